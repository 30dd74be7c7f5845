package opus.ui.tools;

import javax.swing.UIManager;

public class UITools {

    /**
     * Uses the Nimbus look and feel where the JDK has it; otherwise the default one stays.
     */
    public static void setNimbusUI() {
        // Call before any component is built; components made earlier keep the old look.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
                try {
                    UIManager.setLookAndFeel(info.getClassName());
                } catch (ReflectiveOperationException | javax.swing.UnsupportedLookAndFeelException e) {
                    // the default look and feel stays
                }
                // Stops at Nimbus whether or not it could be set.
                return;
            }
        }
    }
}
