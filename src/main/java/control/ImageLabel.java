/*
 * A JLabel whose paintComponent draws an ImageIcon scaled to the space inside the borders, at the
 * image's proportions and centred.
 */
package control;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that shows its image icon scaled to fit the label, keeping the
 * proportions of the image.
 */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        Icon icon = getIcon();
        // Without an ImageIcon of known size, the label paints normally, text included.
        if (!(icon instanceof ImageIcon) || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            super.paintComponent(g);
            return;
        }
        Image image = ((ImageIcon) icon).getImage();
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        // The smaller ratio fits both sides and the scale can exceed 1, so small images are
        // enlarged. A 1200 x 800 image in 600 x 600 gives 0.5, drawn at 600 x 400.
        double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
        int w = (int) (icon.getIconWidth() * scale);
        int h = (int) (icon.getIconHeight() * scale);
        // Half the unused space goes on each side. In the example, the image sits 100 pixels below
        // the top inset.
        g.drawImage(image, insets.left + (width - w) / 2, insets.top + (height - h) / 2, w, h, this);
    }
}
