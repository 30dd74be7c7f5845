package opus.ui.components;

import javax.swing.JFrame;

/**
 * The frame every window of the program is built on.
 */
public class JOpusFrame extends JFrame {
}
