/*
 * Shows a throwable in a modal error box, with its message on top and its full stack trace in a
 * read-only scrolling area below.
 */
package opus.ui.dialogs;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows an error: its message, and its stack trace below.
 */
public class OpusErrorTraceDialog {

    public static void showErrorDialog(Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        JTextArea area = new JTextArea(trace.toString());
        area.setEditable(false);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(600, 250));
        // String.valueOf turns a null message into the text "null" instead of failing, and the
        // call blocks until the user closes the box.
        JOptionPane.showMessageDialog(null, new Object[]{String.valueOf(error.getMessage()), scroll}, "Error",
                JOptionPane.ERROR_MESSAGE);
    }
}
