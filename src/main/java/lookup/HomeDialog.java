/*
 * Shows the start screen of a point-of-sale flow: a panel of dining tables for starting a new
 * order and a list of pending orders that is reloaded every two seconds. Proceed, Take Out or a
 * double-click on a pending order hands a Withdrawalsummary to the owning POS frame and hides the
 * dialog, and Cancel Order deletes the selected order over JDBC. The manager passed in serves the
 * JPA lookups and the tables panel. A second manager, built in initComponents, supplies the raw
 * connection for the list and for deletes. The constructor starts the refresh loop, which hops
 * from a java.util.Timer thread onto the event thread.
 */
package lookup;

import entity.Item;
import entity.Series;
import entity.Tables;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import form.POS;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import renderer.QuantityRenderer;

public class HomeDialog extends BaseDialog {
    // <editor-fold defaultstate="collapsed" desc=" Variables ">

    private EntityManager entityManager;

    /**
     * Built fresh by Proceed or Take Out and handed to pos, so each new order starts from an empty
     * summary.
     */
    Withdrawalsummary withdrawalsummary;
    /**
     * Prepared once in the constructor; ordersQuery takes a :table parameter that is set on each
     * Proceed.
     */
    Query ordersQuery, withdrawalsummaryQuery;
    Tables tableID;
    POS pos;
    PaxDialog paxDialog;
    /**
     * Guest count for the new order; as a field it keeps its value between Proceed presses when
     * neither branch there assigns it.
     */
    Integer pax;
    /**
     * Each refresh schedules the next one on this timer; the timer thread only posts work to the
     * event thread.
     */
    Timer timer = new Timer();
    /**
     * Flips in loadPendingOrders so that, while a row is selected, a reload happens only on every
     * second tick.
     */
    boolean skip = false;
    Transactiontype transactionType;

    Item item;
    Series series;

    // </editor-fold>

    public HomeDialog(java.awt.Frame parent, EntityManager e) {
        super(parent, true);
        entityManager = e;
        initComponents();
        // <editor-fold defaultstate="collapsed" desc=" Load Entity ">
        transactionType = entityManager.find(Transactiontype.class, "POS");
        // </editor-fold>
        item = entityManager.find(Item.class, "na");

        // The parent must be a POS frame or this cast throws ClassCastException; every chosen or
        // new order is handed to it.
        pos = (POS) parent;
        // One PaxDialog is created here and reused by every Proceed.
        paxDialog = new PaxDialog((Frame) this.getParent(), true);

        pendingOrdersTable.addMouseListener(mouseListener);

        tablesPanel.initialize();

        // Orders for one table with status A or F, newest number first, so get(0) in
        // proceedButtonActionPerformed is that table's latest order.
        ordersQuery = entityManager.createQuery(
                "SELECT ws "
                + "       FROM Withdrawalsummary ws "
                + "      WHERE ws.typeCode.typeCode = 'POS' "
                + "        AND ws.status IN ('A','F')"
                + "        AND ws.tableID = :table "
                + "   ORDER BY ws.withdrawalNo DESC "
        );

        withdrawalsummaryQuery = entityManager.createQuery(
                "SELECT ws "
                + "       FROM Withdrawalsummary ws "
                + "      WHERE ws.withdrawalNo = :withdrawalNo "
        );

        // <editor-fold defaultstate="collapsed" desc=" Row Selection Listener ">
        ListSelectionListener listener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while a selection is still being dragged, so the
                // button state is set once per final selection.
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        };
        pendingOrdersTable.getSelectionModel().addListSelectionListener(listener);
        // </editor-fold>

        loop();
    }

    @Override
    public void setVisible(boolean visible) {
        // Rebuilds the tables panel on every show, not only at construction.
        if (visible == true) {
            tablesPanel.initialize();
        }
        super.setVisible(visible);
    }

    // <editor-fold defaultstate="collapsed" desc=" Functions ">
    // <editor-fold defaultstate="collapsed" desc=" Row Selection Changed ">
    private void rowSelectionChanged() {
        // -1 means no row is selected, so Cancel is enabled only while an order is picked.
        if (pendingOrdersTable.getSelectedRow() != -1) {
            cancelOrderButton.setEnabled(true);
        } else {
            cancelOrderButton.setEnabled(false);
        }
    }
    // </editor-fold>
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Listeners ">

    // <editor-fold defaultstate="collapsed" desc=" Mouse Listener ">
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // Column 2 holds the hidden WithdrawalNo; getSelectedRow and getValueAt both use view
            // indices, so sorting the table keeps them matched.
            if (evt.getClickCount() == 2 && pendingOrdersTable.getSelectedRow() != -1) {
                // Loads the order by primary key through the JPA manager and gives it to pos to
                // continue.
                pos.setWithdrawalsummary(entityManager.find(Withdrawalsummary.class, pendingOrdersTable.getValueAt(pendingOrdersTable.getSelectedRow(), 2).toString()));
                setVisible(false);
            }
        }
    };
    // </editor-fold>

    // </editor-fold>  
    private EntityManager entityManager1;
    private javax.swing.JButton cancelOrderButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane3;
    private control.ResultSetTable pendingOrdersTable;
    private javax.swing.JButton proceedButton;
    private panel.TablesPanel tablesPanel;
    private javax.swing.JButton takeOutButton;
    // End of variables declaration

    private void initComponents() {

        // A second manager from the PU unit, created only at run time (null in a GUI designer);
        // the JDBC work in this dialog goes through it.
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jPanel2 = new javax.swing.JPanel();
        cancelOrderButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        pendingOrdersTable = new control.ResultSetTable();
        jPanel1 = new javax.swing.JPanel();
        proceedButton = new javax.swing.JButton();
        // Built with entityManager, which the constructor assigns before calling initComponents;
        // swapping those two steps would pass null here.
        tablesPanel = new panel.TablesPanel(entityManager);
        takeOutButton = new javax.swing.JButton();

        // Minimum, maximum and preferred sizes are all 1024x768, so the dialog keeps that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(1024, 768));
        setMinimumSize(new java.awt.Dimension(1024, 768));
        setPreferredSize(new java.awt.Dimension(1024, 768));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Pending Order"));

        cancelOrderButton.setText("Cancel Order");
        cancelOrderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelOrderButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setPreferredSize(null);

        pendingOrdersTable.setAutoCreateRowSorter(true);
        // Starts with an empty model; columns and rows come from loadResultSet on each refresh,
        // and the auto row sorter lets users re-sort them.
        pendingOrdersTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        pendingOrdersTable.setPreferredScrollableViewportSize(null);
        pendingOrdersTable.setPreferredSize(null);
        pendingOrdersTable.setRowHeight(40);
        jScrollPane3.setViewportView(pendingOrdersTable);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(112, 112, 112)
                        .addComponent(cancelOrderButton, javax.swing.GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelOrderButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "New Order"));

        proceedButton.setText("Proceed");
        proceedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proceedButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tablesPanelLayout = new javax.swing.GroupLayout(tablesPanel);
        tablesPanel.setLayout(tablesPanelLayout);
        tablesPanelLayout.setHorizontalGroup(
            tablesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        tablesPanelLayout.setVerticalGroup(
            tablesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 662, Short.MAX_VALUE)
        );

        takeOutButton.setText("Take Out");
        takeOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                takeOutButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(takeOutButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 186, Short.MAX_VALUE)
                .addComponent(proceedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(tablesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tablesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(proceedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(takeOutButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    // <editor-fold defaultstate="collapsed" desc=" Buttons ">
    private void cancelOrderButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        // Reads the selected row's hidden WithdrawalNo. The list is not reloaded here; the next
        // timed refresh drops the deleted order.
        if (pendingOrdersTable.getSelectedRow() != -1) {
            String withdrawalNo = pendingOrdersTable.getValueAt(pendingOrdersTable.getSelectedRow(), 2).toString();
            System.out.println(withdrawalNo);
            // <editor-fold defaultstate="collapsed" desc=" Start Transaction ">
            if (!entityManager1.getTransaction().isActive()) {
                // Joins a transaction that is already open rather than starting a second one; the
                // commit below ends it either way.
                entityManager1.getTransaction().begin();
            }
            // </editor-fold>

            Connection conn = entityManager1.unwrap(java.sql.Connection.class
            );
            try {
                StringBuilder sb = new StringBuilder();
                // <editor-fold defaultstate="collapsed" desc=" Delete Withdrawal ">
                sb.append(" DELETE FROM withdrawal ");
                sb.append("  WHERE WithdrawalNo = ? ");
                // Deletes the detail lines in withdrawal first and then the summary row with the
                // same number, inside one transaction, so the catch rolls both back if either
                // statement throws.
                PreparedStatement stmt = conn.prepareStatement(sb.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, withdrawalNo);
                stmt.executeUpdate();
                // </editor-fold> 
                // <editor-fold defaultstate="collapsed" desc=" Delete Withdrawal Summary ">
                sb = new StringBuilder();
                sb.append(" DELETE FROM withdrawalsummary ");
                sb.append("  WHERE WithdrawalNo = ? ");
                stmt = conn.prepareStatement(sb.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, withdrawalNo);
                stmt.executeUpdate();
                // </editor-fold>

                // <editor-fold defaultstate="collapsed" desc=" Commit ">
                entityManager1.getTransaction().commit();
                // </editor-fold>
            } catch (SQLException ex) {
                System.out.println(ex.getMessage());
                // Undoes both deletes when an SQLException occurs while the transaction is still
                // open, then shows the database message.
                if (entityManager1.getTransaction().isActive()) {
                    entityManager1.getTransaction().rollback();
                }
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }

        }
    }

    private void proceedButtonActionPerformed(final java.awt.event.ActionEvent evt) {
        // Without a table picked in tablesPanel nothing is created; the panel is only
        // reinitialized at the end.
        if (tablesPanel.getTableID() != null) {
            tableID = tablesPanel.getTableID();
            ordersQuery.setParameter("table", tableID);
            // With no open order on the table, the guest count is asked for. Otherwise the count
            // stored in the latest order's discount field is reused when it is above 0, for
            // example a discount of 4 gives pax 4.
            if (ordersQuery.getResultList().isEmpty()) {
                showPaxDialog();
                // Read through PaxDialog's static getPax, not through the paxDialog instance.
                pax = PaxDialog.getPax();
            } else if (!ordersQuery.getResultList().isEmpty() && ((Withdrawalsummary) ordersQuery.getResultList().get(0)).getDiscount() > 0) {
                // The double is cast to int, so a stored 3.7 would become 3.
                pax = (int) ((Withdrawalsummary) ordersQuery.getResultList().get(0)).getDiscount();
            }
            // If pax is still null, no summary is made and the dialog stays open.
            if (pax != null) {
                withdrawalsummary = new Withdrawalsummary();
                withdrawalsummary.setTableID(tableID);
                withdrawalsummary.setReceiver(tablesPanel.getTables());
                withdrawalsummary.setTypeCode(transactionType);
                // The guest count travels in the discount field of the new summary.
                withdrawalsummary.setDiscount(pax);
                pos.setWithdrawalsummary(withdrawalsummary);
                pos.setMaxWings(0);
                setVisible(false);
            }
        }
        // Runs after every press, whether or not an order was started.
        tablesPanel.initialize();
    }

    private void takeOutButtonActionPerformed(final java.awt.event.ActionEvent evt) {

        // A take-out order has no table, a fixed count of 1 and the receiver 'Take Out', and no
        // PaxDialog is shown.
        pax = 1;
        tableID = null;

        withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setTableID(tableID);
        withdrawalsummary.setReceiver("Take Out");
        withdrawalsummary.setTypeCode(transactionType);
        withdrawalsummary.setDiscount(pax);
        pos.setWithdrawalsummary(withdrawalsummary);
        setVisible(false);
    }
    // </editor-fold>

    private void showPaxDialog() {
        paxDialog.setLocation(0, 0);
        paxDialog.setVisible(true);
    }

    private void loadPendingOrders() {
        // While a row is selected, skip every other refresh so the selection is not lost right away
        if (pendingOrdersTable.getSelectedRow() != -1 && !skip) {
            // With a row selected, the first tick only sets the flag and returns. The next tick
            // finds skip true, reloads, and clears it at the end.
            skip = true;
            return;
        }

        // Numbers rows through the MySQL user variable @rownum, which the derived table r resets
        // to 0 on every run. Only POS orders with status A appear, in WithdrawalNo order, in the
        // columns '#', 'Table #' and WithdrawalNo.
        String query = "SELECT @rownum := @rownum + 1 '#', Receiver 'Table #', WithdrawalNo FROM withdrawalsummary, (SELECT @rownum := 0) r WHERE TypeCode = 'POS' AND Status = 'A' ORDER BY WithdrawalNo";

        // getResultSet returns null after an SQL error, and that value is passed straight on here.
        pendingOrdersTable.loadResultSet(getResultSet(query));

        // <editor-fold defaultstate="collapsed" desc=" Format ">
        
        pendingOrdersTable.getColumnModel().getColumn(0).setPreferredWidth(5);
        // Column widths and renderers are set again after every load.
        pendingOrdersTable.getColumnModel().getColumn(0).setCellRenderer(new QuantityRenderer());
        // Hide the WithdrawalNo column
        pendingOrdersTable.getColumnModel().getColumn(2).setMaxWidth(0);
        pendingOrdersTable.getColumnModel().getColumn(2).setPreferredWidth(0);
        // </editor-fold>

        skip = false;
    }

    /**
     * Runs raw SQL on entityManager1's connection. It begins a transaction only when none is open
     * and rolls back only the one it began, so an outer transaction such as cancel's is left
     * alone. It returns null when the query throws, after showing the message.
     */
    protected java.sql.ResultSet getResultSet(String query) {
        ResultSet rs = null;
        boolean close = false;

        // <editor-fold defaultstate="collapsed" desc=" Transaction ">
        if (!entityManager1.getTransaction().isActive()) {
            entityManager1.getTransaction().begin();
            close = true;
        }
        // </editor-fold>

        Connection conn = entityManager1.unwrap(java.sql.Connection.class);
        try {
            // Requests a scroll-sensitive, updatable result set from the driver.
            Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(query);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        // <editor-fold defaultstate="collapsed" desc=" Rollback ">
        if (close) {
            entityManager1.getTransaction().rollback();
        }
        // </editor-fold>

        return rs;
    }

    // Reloads the pending orders on the EDT, then schedules itself again after 2 seconds
    private void loop() {
        // invokeLater keeps table work on the event thread even though the TimerTask runs on the
        // timer's own thread. Each run schedules exactly one new task, so the refresh repeats
        // every 2000 ms whether the dialog is shown or hidden.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loadPendingOrders();

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loop();
                    }
                }, 2000);
            }
        });
    }
}
