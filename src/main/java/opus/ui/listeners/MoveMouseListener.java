/*
 * Moves the window that holds a component as the mouse is dragged on that component. The press
 * records a starting screen point, and each drag step shifts the window by how far the mouse moved
 * since the last step.
 */
package opus.ui.listeners;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Dragging the component moves the window that holds it. Register it as both mouse and mouse
 * motion listener.
 */
public class MoveMouseListener extends MouseAdapter {

    private final JComponent target;
    private Point start;

    public MoveMouseListener(JComponent target) {
        this.target = target;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        start = e.getLocationOnScreen();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Window window = SwingUtilities.getWindowAncestor(target);
        if (start != null && window != null) {
            Point now = e.getLocationOnScreen();
            // Screen coordinates are needed because the component moves with the window. For
            // example, start (100,50) and now (110,45) move the window by +10, -5, and now becomes
            // the next start.
            window.setLocation(window.getX() + now.x - start.x, window.getY() + now.y - start.y);
            start = now;
        }
    }
}
