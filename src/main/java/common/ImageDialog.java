/*
 * A dialog that shows one image in an ImageLabel filling its centre. setImage swaps the icon,
 * sizes the label from the image and packs the dialog around it.
 */
package common;

import control.ImageLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Shows an image (e.g. an item's picture) scaled to the dialog.
 */
public class ImageDialog extends JDialog {

    private ImageLabel imageLabel;

    public ImageDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        imageLabel = new ImageLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Image");

        imageLabel.setName("imageLabel"); // NOI18N
        // The initial size holds until an image with a known size is set.
        imageLabel.setPreferredSize(new Dimension(600, 600));
        getContentPane().add(imageLabel, BorderLayout.CENTER);

        pack();
    }

    public void setImage(Image image) {
        ImageIcon icon = new ImageIcon(image);
        imageLabel.setIcon(icon);
        // An icon whose size is unknown (-1) leaves the previous size in place.
        if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
            // the image's own size, at most 800 x 600
            double scale = Math.min(1.0, Math.min(800.0 / icon.getIconWidth(), 600.0 / icon.getIconHeight()));
            imageLabel.setPreferredSize(new Dimension((int) (icon.getIconWidth() * scale), (int) (icon.getIconHeight() * scale)));
        }
        // Packing again resizes the dialog to the new preferred size.
        pack();
    }
}
