/*
 * Runs a full-screen board for POS withdrawal summaries. Five read-only text columns show the two
 * most recently finished orders (status F or O) and up to three active orders (status A), fed
 * through an EntityContainer whose properties are bound to the columns. reloadOrders fills a
 * five-slot array from JPA queries and pushes it into the container. A self-rescheduling loop
 * polls once a second on the event thread and reloads only when the number of active orders
 * changes, also showing a corner dialog with a summed quantity. Pressing Enter sets the order in
 * the third slot to status F.
 */
package form.transaction;

import entity.Withdrawalsummary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame whose five columns, left to right, are titled Done, Done, Dispatch, Prep and Incoming and
 * show slots 0 to 4 of withdrawalsummarys.
 */
public class Kitchen_old extends javax.swing.JFrame {

    /**
     * Created in initComponents from the persistence unit named PU and shared by every query, the
     * reload and the Enter handler; it is null at design time.
     */
    private EntityManager entityManager;
    /**
     * Five display slots: 0 and 1 hold finished orders (1 is the newer), 2 to 4 hold active orders
     * in board order. A null slot shows as an empty column.
     */
    Withdrawalsummary[] withdrawalsummarys = new Withdrawalsummary[]{null, null, null, null, null};
    
    /**
     * One label reused by every corner dialog; adding it to a new dialog takes it out of the
     * previous one, as a Swing component has a single parent.
     */
    private JLabel countLabel = new JLabel("0");
    /**
     * The corner dialog now shown, or null until the active count first changes.
     */
    private JDialog dialog;
    /**
     * Active-order count stored at the last change. Starting at 0 means an empty queue at start-up
     * shows no dialog until an order arrives.
     */
    private int count = 0;
    /**
     * Registered with the global KeyboardFocusManager, so Enter is seen whichever component has
     * focus.
     */
    private final KeyEventDispatcher keyEventDispatcher;
    /**
     * Delays each polling cycle by one second; its tasks only re-post work to the event thread.
     */
    Timer timer = new Timer();
    /**
     * Smallest withdrawalNo among active POS summaries, or null when there are none.
     */
    Query query;
    /**
     * Finished POS summaries, newest updatedDate first; reloadOrders caps it at two rows.
     */
    Query done;
    /**
     * All active POS summaries; only the size of its result is used.
     */
    Query pending;
    /**
     * Database-formatted sum of receivedQuantity over Withdrawal rows in item group WINGS that
     * belong to active POS summaries; IFNULL turns an empty sum into 0 before format is applied
     * with 0 as its second argument.
     */
    Query totalChicken;

    /**
     * Creates new form Kitchen_old
     */
    public Kitchen_old() {
        // Must come first: it creates entityManager, the bound text areas and entityContainer,
        // which the queries below and reloadOrders need.
        initComponents();
        // OR-ing in MAXIMIZED_BOTH keeps any other state bits while maximizing in both directions.
        this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);

        query = entityManager.createQuery("SELECT MIN(w.withdrawalNo) FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A'");
        done = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status IN ('F','O') ORDER BY w.updatedDate DESC");
        pending = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A'");
        totalChicken = entityManager.createQuery("SELECT function('format',function('IFNULL',SUM(w.receivedQuantity),0),0) FROM Withdrawal w JOIN w.withdrawalNo ws JOIN w.itemCode i WHERE i.itemGroupCode.itemGroupCode = 'WINGS' AND ws.typeCode.typeCode = 'POS' AND ws.status = 'A'");

        withdrawalsummarys = new Withdrawalsummary[]{null, null, null, null, null};
        // Fills the board once before polling starts, so it is populated even when the first poll
        // finds no change in the active count.
        reloadOrders();
        loop();
        
        // Only Enter is handled: it closes out the order in slot 2, the Dispatch column.
        keyEventDispatcher = new KeyEventDispatcher() {

            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Acting only on KEY_PRESSED keeps each press to a single update.
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    switch (e.getKeyCode()) {

                        case KeyEvent.VK_ENTER:
                            // Slot 2 is null when there are no active orders, and then Enter does
                            // nothing.
                            if (withdrawalsummarys[2] != null) {
                                // The changes below are made on the instance merge returns, which
                                // the entity manager tracks.
                                Withdrawalsummary withdrawalsummary = entityManager.merge(withdrawalsummarys[2]);
                            withdrawalsummary.setStatus('F');
                            withdrawalsummary.setUpdatedDate(new Date());

                            // The edits are made before the transaction begins; writing them
                            // depends on this commit flushing the entity manager's tracked
                            // changes.
                            entityManager.getTransaction().begin();
                            entityManager.getTransaction().commit();
                            }
                            
                            // The board is not reloaded here: once the order leaves status A the
                            // active count drops by one, so the next poll sees a change and calls
                            // reloadOrders.
                            break;
                    }
                }

                // Returning false lets the key event go on to its normal target.
                return false;
            }
        };

        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    /**
     * Rebuilds the five slots from the database and pushes them into entityContainer, whose
     * bindings update the columns. withdrawalsummaryList is reused as a scratch list for both
     * queries, so it is cleared before each fill.
     */
    private void reloadOrders() {
        withdrawalsummaryList.clear();
        // Every slot is cleared first so a slot with no matching row shows empty instead of
        // keeping an old order.
        withdrawalsummarys[0] = null;
        withdrawalsummarys[1] = null;
        withdrawalsummarys[2] = null;
        withdrawalsummarys[3] = null;
        withdrawalsummarys[4] = null;

        // Fetched first; a null result means no active orders, and slots 2 to 4 then stay empty.
        String withdrawalNo = (String) query.getSingleResult();

        withdrawalsummaryList.addAll(done.setMaxResults(2).getResultList());
        if (!withdrawalsummaryList.isEmpty()) {
            // Fills slots backwards: with rows [A newest, B] the loop sets slot 1 to A, then slot
            // 0 to B, and stops when i falls below 0; with only A, slot 0 stays null.
            for (int i = 1,
                    j = 0; i >= 0 && j < withdrawalsummaryList.size(); j++, i--) {
                withdrawalsummarys[i] = withdrawalsummaryList.get(j) != null ? withdrawalsummaryList.get(j) : null;
            }
        }

        if (withdrawalNo != null) {
            // Active orders sorted by ewt descending, ties by ascending withdrawalNo; the lower
            // bound is the minimum from the first query, so no active order falls below it.
            withdrawalsummaryQuery = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A' AND (:withdrawalNo IS NULL OR w.withdrawalNo >= :withdrawalNo) ORDER BY w.ewt DESC, w.withdrawalNo ");
            withdrawalsummaryQuery.setParameter("withdrawalNo", withdrawalNo);
            withdrawalsummaryList.clear();
            // At most three rows, placed in slots 2, 3 and 4 in order, so the highest ewt lands in
            // the Dispatch column.
            withdrawalsummaryList.addAll(withdrawalsummaryQuery.setMaxResults(3).getResultList());
            for (int i = 0; i < withdrawalsummaryList.size(); i++) {
                withdrawalsummarys[i + 2] = withdrawalsummaryList.get(i);
            }
        }

        // Slot n feeds property withdrawalsummary n+1, which is bound to text area order n+1.
        entityContainer.setWithdrawalsummary1(withdrawalsummarys[0]);
        entityContainer.setWithdrawalsummary2(withdrawalsummarys[1]);
        entityContainer.setWithdrawalsummary3(withdrawalsummarys[2]);
        entityContainer.setWithdrawalsummary4(withdrawalsummarys[3]);
        entityContainer.setWithdrawalsummary5(withdrawalsummarys[4]);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Collects the five column bindings so they can be started together at the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Seed query for the observable list; its rows (type IV, status N, at most three) are
        // cleared by the first reload.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE  w.typeCode.typeCode = 'IV' and w.status = 'N'");
        // Wrapped as an observable list; reloadOrders later clears and refills this same list.
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.setMaxResults(3).getResultList());
        // The condition 1=0 makes this query return no rows, so priorityList starts empty.
        priorityQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE  1=0");
        priorityList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(priorityQuery.getResultList());
        // Holder of five order properties that the column bindings read.
        entityContainer = new panel.EntityContainer();
        jScrollPane1 = new javax.swing.JScrollPane();
        order1 = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        order2 = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        order3 = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        order4 = new javax.swing.JTextArea();
        jScrollPane5 = new javax.swing.JScrollPane();
        order5 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Scroll panes and text areas are made unfocusable so keyboard focus never rests inside
        // the board.
        jScrollPane1.setEnabled(false);
        jScrollPane1.setFocusable(false);

        // Column 1 shows slot 0 as read-only, wrapped, monospaced text.
        order1.setEditable(false);
        order1.setBackground(new java.awt.Color(150, 150, 150));
        order1.setColumns(20);
        order1.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order1.setForeground(new java.awt.Color(50, 50, 50));
        order1.setLineWrap(true);
        order1.setRows(5);
        order1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Done", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 18), new java.awt.Color(50, 50, 255))); // NOI18N
        order1.setFocusable(false);
        order1.setRequestFocusEnabled(false);
        // Binds withdrawalsummary1.display of the container to the area's text; the area is not
        // editable, so changes flow from the container.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary1.display}"), order1, org.jdesktop.beansbinding.BeanProperty.create("text"), "order1Text");
        // A null value or an unreadable path both show as an empty string, so an empty slot clears
        // its column.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane1.setViewportView(order1);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setEnabled(false);
        jScrollPane2.setFocusable(false);

        order2.setEditable(false);
        order2.setBackground(new java.awt.Color(200, 200, 200));
        order2.setColumns(20);
        order2.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order2.setForeground(new java.awt.Color(50, 50, 50));
        order2.setLineWrap(true);
        order2.setRows(5);
        order2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Done", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 18), new java.awt.Color(50, 50, 255))); // NOI18N
        order2.setFocusable(false);
        order2.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary2.display}"), order2, org.jdesktop.beansbinding.BeanProperty.create("text"), "order2Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(order2);

        jScrollPane3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane3.setEnabled(false);
        jScrollPane3.setFocusable(false);

        order3.setEditable(false);
        // The Dispatch column, showing slot 2, gets a red background with white text; Enter acts
        // on this slot.
        order3.setBackground(new java.awt.Color(255, 100, 100));
        order3.setColumns(20);
        order3.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order3.setForeground(new java.awt.Color(255, 255, 255));
        order3.setLineWrap(true);
        order3.setRows(5);
        order3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Dispatch", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 18), new java.awt.Color(50, 50, 255))); // NOI18N
        order3.setFocusable(false);
        order3.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary3.display}"), order3, org.jdesktop.beansbinding.BeanProperty.create("text"), "order3Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(order3);

        jScrollPane4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane4.setEnabled(false);
        jScrollPane4.setFocusable(false);

        order4.setEditable(false);
        // The Prep column shows slot 3.
        order4.setBackground(new java.awt.Color(255, 255, 120));
        order4.setColumns(20);
        order4.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order4.setForeground(new java.awt.Color(50, 50, 50));
        order4.setLineWrap(true);
        order4.setRows(5);
        order4.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Prep", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 18), new java.awt.Color(50, 50, 255))); // NOI18N
        order4.setFocusable(false);
        order4.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary4.display}"), order4, org.jdesktop.beansbinding.BeanProperty.create("text"), "order4Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane4.setViewportView(order4);

        jScrollPane5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane5.setEnabled(false);
        jScrollPane5.setFocusable(false);

        order5.setEditable(false);
        // The Incoming column shows slot 4.
        order5.setBackground(new java.awt.Color(150, 255, 150));
        order5.setColumns(20);
        order5.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order5.setForeground(new java.awt.Color(50, 50, 50));
        order5.setLineWrap(true);
        order5.setRows(5);
        order5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Incoming", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 18), new java.awt.Color(50, 50, 255))); // NOI18N
        order5.setFocusable(false);
        order5.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary5.display}"), order5, org.jdesktop.beansbinding.BeanProperty.create("text"), "order5Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane5.setViewportView(order5);

        // Five columns side by side with zero gaps, each able to stretch to Short.MAX_VALUE so
        // together they fill the maximized frame.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // Every column fills the full height of the frame.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
            .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
            .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
        );

        // Starts all bindings at once, after every one has been added.
        bindingGroup.bind();

        // Sizes the frame to preferred sizes; the constructor then maximizes it.
        pack();
    }// </editor-fold>                        

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Picks Nimbus if installed; otherwise the default look and feel stays, and any
            // failure is printed while start-up continues.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            System.out.println(ex.getMessage());
        } catch (InstantiationException ex) {
            System.out.println(ex.getMessage());
        } catch (IllegalAccessException ex) {
            System.out.println(ex.getMessage());
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            System.out.println(ex.getMessage());
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is built on the event dispatch thread, so the constructor's queries
                // and first reload run there.
                Kitchen_old kitchen = new Kitchen_old();
                kitchen.setVisible(true);
            }
        });
    }

    /**
     * Polls forever: each cycle runs the check on the event thread, and only after it finishes
     * schedules the next cycle one second later, so checks never overlap and the period is one
     * second plus the check time.
     */
    private void loop() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                showRemainingOrdersCount();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Runs on the timer thread and hands the work straight back to the event
                        // thread.
                        loop();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Does work only when the active count differs from count. Example: with count 2 and three
     * active orders it sets the label, reloads the slots, replaces the corner dialog and stores 3;
     * with three again a second later it does nothing.
     */
    private void showRemainingOrdersCount() {
        if (count != pending.getResultList().size()) {
            // The label is sized to match the 150 by 150 dialog that holds it.
            countLabel.setSize(new Dimension(150, 150));
            countLabel.setFont(new Font("Arial", Font.BOLD, 48));
            countLabel.setHorizontalAlignment(SwingConstants.CENTER);

            // The label text changes only when the sum query returns a non-null first value;
            // otherwise it keeps its previous text.
            if ((totalChicken.getResultList().size() > 0) && totalChicken.getResultList().get(0) != null) {
                countLabel.setText(totalChicken.getResultList().get(0).toString());
            }

            reloadOrders();

            // The previous dialog is hidden before its replacement appears.
            if (dialog != null) {
                dialog.setVisible(false);
            }

            // Owned by the board frame.
            dialog = new JDialog(this);
            dialog.setUndecorated(true);
            // An alpha of 20 out of 255 makes the undecorated dialog's background mostly
            // see-through.
            dialog.setBackground(new Color(20, 20, 20, 20));
            dialog.setSize(new Dimension(150, 150));
            dialog.add(countLabel);

            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice defaultScreen = ge.getDefaultScreenDevice();
            Rectangle rect = defaultScreen.getDefaultConfiguration().getBounds();

            // Bottom-right corner of the default screen: on a 1920 by 1080 screen at the origin, x
            // = 1920 - 150 = 1770 and y = 1080 - 150 = 930.
            int x = (int) rect.getMaxX() - dialog.getWidth();
            int y = (int) rect.getMaxY() - dialog.getHeight();
            dialog.setLocation(x, y);

            dialog.setVisible(true);
            // The active list is queried again here, so count holds this second result.
            count = pending.getResultList().size();
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Fields ">                                                 
    private panel.EntityContainer entityContainer;
    /**
     * Scratch list for both reload queries; it is an observable list outside design time.
     */
    private java.util.List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Replaced with a new active-order query on each reload that finds active orders.
     */
    private javax.persistence.Query withdrawalsummaryQuery;
    private java.util.List<Withdrawalsummary> priorityList;
    private javax.persistence.Query priorityQuery;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTextArea order1;
    private javax.swing.JTextArea order2;
    private javax.swing.JTextArea order3;
    private javax.swing.JTextArea order4;
    private javax.swing.JTextArea order5;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration                   
// </editor-fold>  
}
