/*
 * Thin JDialog that only passes the owner frame and the modal flag on to JDialog.
 */
package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
