/*
 * Asks for a number of guests and keeps the answer in a static field that outlives the dialog.
 * Showing the dialog clears the previous answer; OK stores a positive whole number and hides the
 * dialog, while Cancel or the window's close button leaves null. A caller shows the dialog and
 * then reads getPax; for a modal dialog that read happens only after the dialog is hidden, because
 * a modal setVisible(true) blocks until then.
 */
package lookup;

import javax.swing.JOptionPane;

public class PaxDialog extends BaseDialog {

    /**
     * Static, so every PaxDialog instance shares one answer; null means no valid count has been
     * confirmed since the last show.
     */
    private static Integer pax;

    /**
     * Returns the last confirmed count, or null after Cancel, after closing the window, or while a
     * shown dialog is still unconfirmed.
     */
    public static Integer getPax() {
        return pax;
    }

    public PaxDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Pressing Enter in the field fires OK, so a typed count can be confirmed from the
        // keyboard.
        getRootPane().setDefaultButton(okButton);
    }

    @Override
    public void setVisible(boolean visible) {
        // The reset runs before super.setVisible because for a modal dialog that call does not
        // return until the dialog is hidden; this way a count from an earlier show can never be
        // read as the new answer.
        if (visible) {
            pax = null;
            paxField.setText("");
            paxField.requestFocusInWindow();
        }
        super.setVisible(visible);
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        paxField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing from the title bar runs neither button handler, so pax keeps the null it was
        // given when the dialog was shown.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pax");

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Number of Guests:");
        jLabel1.setName("jLabel1"); // NOI18N

        paxField.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        paxField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        paxField.setName("paxField"); // NOI18N

        okButton.setText("OK");
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(paxField, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paxField, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Surrounding spaces are trimmed, so " 4 " gives 4; empty or non-numeric text throws
            // NumberFormatException and falls through to the prompt below.
            int value = Integer.parseInt(paxField.getText().trim());
            // Zero and negative counts are rejected like bad text: "0" shows the message and the
            // dialog stays open with focus back in the field.
            if (value > 0) {
                pax = value;
                setVisible(false);
                return;
            }
        } catch (NumberFormatException e) {
        }
        JOptionPane.showMessageDialog(this, "Please enter the number of guests.");
        paxField.requestFocusInWindow();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Set again even though showing the dialog already cleared it, so Cancel always leaves
        // null.
        pax = null;
        setVisible(false);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField paxField;
    // End of variables declaration
}
