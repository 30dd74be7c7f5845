/*
 * Passes a throwable on to the shared error dialog.
 */
package opus.ui.tools.throwables;

import opus.ui.dialogs.OpusErrorTraceDialog;

public class ShowThrowable {

    public static void showThrowable(Throwable error) {
        OpusErrorTraceDialog.showErrorDialog(error);
    }
}
