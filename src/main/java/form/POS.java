/*
 * Runs a point-of-sale window over one JPA entity manager: at start-up it loads the site named by
 * the System row, fills the item-group panel and builds one home dialog that is reused for
 * choosing orders. The current Withdrawalsummary is the shared state; setWithdrawalsummary
 * switches it, addItem appends Withdrawal lines in memory, and refreshOrder redraws the list,
 * heading and total after each change. Save checks the order, persists a new one under a generated
 * number or merges an existing one, commits, prints the kitchen slip and clears the order. main
 * runs a log-in loop first and opens the window only once a matching employee is found.
 */
package form;

import common.LoginInfo;
import common.ReportLoader;

import entity.Employee;
import entity.Item;
import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import lookup.HomeDialog;

/**
 * The point-of-sale window: the item groups and items as buttons, the current order and its lines.
 * The home dialog picks the order (a table, take out, or a pending order); Save stores it for the
 * kitchen, prints the kitchen slip and goes back to the home dialog.
 */
public class POS extends javax.swing.JFrame {

    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    private Withdrawalsummary withdrawalsummary;
    /**
     * Built once in the constructor and shown again whenever an order is needed; it shares this
     * window's entity manager.
     */
    private HomeDialog homeDialog;
    /**
     * Read once at start-up; its branch code prefixes every new order number, and new orders
     * without a site receive it.
     */
    private Site site;
    private int maxWings;
    /**
     * Formats amounts with grouping and two decimals, e.g. 1234.5 shows as 1,234.50 and 0 as 0.00.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    // </editor-fold>

    public POS() {
        // Must run first: it creates the entity manager that the site query, the panels and the
        // home dialog all use.
        initComponents();
        this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
        // <editor-fold defaultstate="collapsed" desc=" Load Entity ">
        String siteCode = entityManager.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
        // getSingleResult needs exactly one System row with primarykey 1, otherwise JPA throws and
        // the window is never built; find returns null for a code with no Site row.
        site = entityManager.find(Site.class, siteCode);
        // </editor-fold>
        selectItemGroupPanel.initialize();
        // Created after the item groups are loaded; the refreshOrder that follows starts with no
        // order, so the heading is blank and the total reads 0.00.
        homeDialog = new HomeDialog(this, entityManager);
        refreshOrder();
    }

    // <editor-fold defaultstate="collapsed" desc=" Functions ">
    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        // drop the lines added to a saved order and not saved again
        if (this.withdrawalsummary != null && entityManager.contains(this.withdrawalsummary)) {
            entityManager.refresh(this.withdrawalsummary);
        }
        this.withdrawalsummary = withdrawalsummary;
        if (withdrawalsummary != null) {
            // A null number marks an order not yet saved: it gets this site when it has none and
            // the logged-in employee as cashier. A saved order is reloaded instead, so the window
            // shows what is stored rather than whatever the caller held.
            if (withdrawalsummary.getWithdrawalNo() == null) {
                if (withdrawalsummary.getSiteCode() == null) {
                    withdrawalsummary.setSiteCode(site);
                }
                // found again for each order: the report's rollback after a save detaches what was loaded
                if (LoginInfo.getEmployee() != null) {
                    withdrawalsummary.setCashierID(entityManager.find(Employee.class, LoginInfo.getEmployee().getEmployeeCode()));
                }
            } else {
                entityManager.refresh(withdrawalsummary);
            }
        }
        // Runs for every case, including null, which blanks the heading and shows a zero total.
        refreshOrder();
    }

    public void setMaxWings(int maxWings) {
        this.maxWings = maxWings;
    }

    public void loadItems(String itemGroupCode) {
        selectItemPanel.initialize(itemGroupCode);
    }

    public void addItem(Item item) {
        // With no order chosen the click opens the home dialog instead, and the item is not added.
        if (withdrawalsummary == null) {
            showHomeDialog();
            return;
        }
        // Each click adds a new line with quantity 1; clicking the same item twice gives two lines
        // rather than quantity 2. Nothing is written to the database until Save.
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setWithdrawalNo(withdrawalsummary);
        withdrawal.setItemCode(item);
        // An item without a selling price is added at 0.
        withdrawal.setPrice(item.getSellingPrice() != null ? item.getSellingPrice() : 0d);
        withdrawal.setReleasedQuantity(1d);
        withdrawalsummary.getWithdrawalList().add(withdrawal);
        refreshOrder();
        // Scrolls to the line just appended, which is always the last one.
        orderList.ensureIndexIsVisible(orderList.getModel().getSize() - 1);
    }

    private void refreshOrder() {
        // The list model is rebuilt from scratch each time, so the list always mirrors the order's
        // current lines.
        DefaultListModel<Withdrawal> model = new DefaultListModel<>();
        if (withdrawalsummary == null) {
            orderLabel.setText(" ");
            totalLabel.setText(amountFormat.format(0));
        } else {
            // Lines appear in the order's list order, newest last. The heading shows the receiver
            // as the table and the guest count cut to a whole number, e.g. receiver 5 with
            // discount 4.0 gives "Table: 5   Pax: 4", with "   #" and the number added only once
            // the order has been saved.
            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                model.addElement(withdrawal);
            }
            // the home dialog keeps the number of guests in Discount
            orderLabel.setText("Table: " + withdrawalsummary.getReceiver() + "   Pax: " + (int) withdrawalsummary.getDiscount()
                    + (withdrawalsummary.getWithdrawalNo() != null ? "   #" + withdrawalsummary.getWithdrawalNo() : ""));
            // The total is whatever the order's getAmount returns, shown through amountFormat.
            totalLabel.setText(amountFormat.format(withdrawalsummary.getAmount()));
        }
        orderList.setModel(model);
    }

    private void showHomeDialog() {
        // Re-centred before each showing since the window may have moved or been resized.
        homeDialog.setLocationRelativeTo(this);
        homeDialog.setVisible(true);
    }

    // </editor-fold>

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // At design time no entity manager is made and the panels receive null; at run time each
        // POS window opens its own factory for the "PU" unit.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        orderPanel = new javax.swing.JPanel();
        orderLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        orderList = new javax.swing.JList<>();
        jLabel1 = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        homeButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        // Both selection panels are handed the same entity manager as the order.
        selectItemGroupPanel = new panel.SelectItemGroupPanel(entityManager);
        selectItemPanel = new panel.SelectItemPanel(entityManager);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("POS");
        setMinimumSize(new java.awt.Dimension(1024, 768));
        // Showing the window for the first time opens the home dialog, so an order is chosen
        // before any item is clicked.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        orderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Order"));

        orderLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        orderLabel.setText(" ");

        orderList.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        jScrollPane1.setViewportView(orderList);

        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        jLabel1.setText("Total");

        totalLabel.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        totalLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        totalLabel.setText("0.00");

        homeButton.setText("Home");
        homeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeButtonActionPerformed(evt);
            }
        });

        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout orderPanelLayout = new javax.swing.GroupLayout(orderPanel);
        orderPanel.setLayout(orderPanelLayout);
        orderPanelLayout.setHorizontalGroup(
            orderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(orderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
            .addGroup(orderPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(orderPanelLayout.createSequentialGroup()
                .addComponent(homeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        orderPanelLayout.setVerticalGroup(
            orderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(orderPanelLayout.createSequentialGroup()
                .addComponent(orderLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(orderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(totalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(orderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(homeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        selectItemGroupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Item Groups"));

        selectItemPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Items"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(orderPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectItemGroupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectItemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(orderPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(selectItemGroupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(selectItemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        showHomeDialog();
    }//GEN-LAST:event_formWindowOpened

    private void homeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeButtonActionPerformed
        // Clearing first reloads a saved order, dropping lines added since its last save, before
        // another order is picked.
        setWithdrawalsummary(null);
        showHomeDialog();
    }//GEN-LAST:event_homeButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Saving with no order just opens the home dialog again.
        if (withdrawalsummary == null) {
            showHomeDialog();
            return;
        }
        // An order with no lines is refused before any other check.
        if (withdrawalsummary.getWithdrawalList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Record must have at least one detail.");
            return;
        }
        // getSaveError returns the msgNoError value when nothing is wrong, so anything else is
        // shown as the message and the save stops.
        String error = withdrawalsummary.getSaveError();
        if (!error.equals(withdrawalsummary.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        // Decided before the number is generated, so the catch block still knows whether to undo
        // it.
        boolean added = withdrawalsummary.getWithdrawalNo() == null;
        // <editor-fold defaultstate="collapsed" desc=" Save ">
        try {
            // A transaction already open is reused instead of begun twice, which JPA would reject.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            if (added) {
                // a POS order number starts with the branch code (the inventory reports count them by it)
                withdrawalsummary.setWithdrawalNo(BaseForm.generateSeries(entityManager, site.getBranchCode() + "-"));
                // A newly saved order always starts with status 'A'.
                withdrawalsummary.setStatus('A');
                entityManager.persist(withdrawalsummary);
            } else {
                // merge returns the managed copy; reassigning the field makes the update stamps
                // below, and the later refresh, act on that copy rather than on the detached one.
                withdrawalsummary = entityManager.merge(withdrawalsummary);
                // The updater is left null when no employee is logged in.
                withdrawalsummary.setUpdatedID(LoginInfo.getEmployee() != null ? LoginInfo.getEmployee().getEmployeeCode() : null);
                withdrawalsummary.setUpdatedDate(new java.util.Date());
            }
            entityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            if (added) {
                // Only a new order's number is cleared, so a retry generates a fresh one and
                // persists again instead of merging.
                withdrawalsummary.setWithdrawalNo(null);
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
            return;
        }
        // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc=" Print ">
        try {
            // Printing comes after the commit, so a failure here only warns: the order is already
            // stored.
            ReportLoader.printPOSSuspend(withdrawalsummary.getWithdrawalNo(), entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Kitchen slip not printed: " + e.getMessage());
        }
        // Rolls back anything still open after printing, so the next save begins its own
        // transaction.
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().rollback();
        }
        // </editor-fold>
        setWithdrawalsummary(null);
        // The current order is cleared just before, so the window is ready for the next order.
        showHomeDialog();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Logs the cashier in (employee code and password), then opens the POS.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Nimbus is used when installed; any failure is printed and the default look and feel
        // stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            System.out.println(ex.getMessage());
        } catch (InstantiationException ex) {
            System.out.println(ex.getMessage());
        } catch (IllegalAccessException ex) {
            System.out.println(ex.getMessage());
        } catch (UnsupportedLookAndFeelException ex) {
            System.out.println(ex.getMessage());
        }
        // Log-in and the window are both built on the event thread; cancelling the log-in ends the
        // program before any window exists.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (!login()) {
                    System.exit(0);
                }
                POS pos = new POS();
                pos.setVisible(true);
            }
        });
    }

    private static boolean login() {
        // The log-in has its own entity manager, which is kept in LoginInfo; the POS window opens
        // another, which is why setWithdrawalsummary looks the cashier up again by code.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        JTextField codeField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        // Two rows of label and field, laid out in a 2-by-2 grid.
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Employee"));
        panel.add(codeField);
        panel.add(new JLabel("Password"));
        panel.add(passwordField);
        // The same panel is shown again after each failed try, so the typed code and password are
        // still in the fields; Cancel or closing the dialog leaves the loop and returns false.
        while (JOptionPane.showConfirmDialog(null, panel, "POS Log In", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // Both the employee code and the password must match the Employee row exactly.
            List<Employee> employeeList = em.createQuery("SELECT e FROM Employee e WHERE e.employeeCode = :employeeCode AND e.password = :password")
                    .setParameter("employeeCode", codeField.getText()).setParameter("password", new String(passwordField.getPassword())).getResultList();
            if (!employeeList.isEmpty()) {
                LoginInfo.setEntityManager(em);
                // When more than one row matches, the first returned is kept as the logged-in
                // employee.
                LoginInfo.setEmployee(employeeList.get(0));
                return true;
            }
            JOptionPane.showMessageDialog(null, "Wrong employee or password.");
        }
        return false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton homeButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel orderLabel;
    /**
     * Holds the order's Withdrawal objects themselves, each shown as its own text by the list.
     */
    private javax.swing.JList<Withdrawal> orderList;
    private javax.swing.JPanel orderPanel;
    private javax.swing.JButton saveButton;
    private panel.SelectItemGroupPanel selectItemGroupPanel;
    private panel.SelectItemPanel selectItemPanel;
    private javax.swing.JLabel totalLabel;
    // End of variables declaration//GEN-END:variables
}
