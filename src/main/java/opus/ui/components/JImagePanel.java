/*
 * Loads an image from the classpath on setImgName and stretches it over the panel's current size
 * on each repaint.
 */
package opus.ui.components;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that paints the image /Images/&lt;imgName&gt; over its whole area.
 */
public class JImagePanel extends JPanel {

    private Image image;

    public void setImgName(String imgName) {
        URL url = getClass().getResource("/Images/" + imgName);
        // A name with no matching resource leaves image null, so the panel then paints only its
        // background.
        image = url == null ? null : new ImageIcon(url).getImage();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
