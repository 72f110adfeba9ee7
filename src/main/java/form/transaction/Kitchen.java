/*
 * Runs a full-screen kitchen display that shows point-of-sale withdrawal summaries in five columns
 * and lets staff finish the order being dispatched with the Enter key. A single long-lived
 * EntityManager feeds JPQL queries, and reloadOrders fills a five-slot array with two recently
 * finished orders followed by up to three pending ones, lowest number first. It pushes that array
 * into an EntityContainer whose display properties are bound to the text areas. loop repeats the
 * count update and the reload every 500 ms by moving between the shared static Timer and the Swing
 * event thread, so every query and UI update runs on that thread. A separate static routine copies
 * open orders from the local database to the unit named "Production" on a five-minute chain.
 */
package form.transaction;

import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Kitchen extends javax.swing.JFrame {

    private final KeyEventDispatcher keyEventDispatcher;
    /**
     * Five display slots in screen order: 0 and 1 hold finished orders (older, then newer), 2 is
     * the Dispatch order that Enter acts on, 3 is Prep and 4 is Incoming. A null slot makes its
     * column show empty text.
     */
    Withdrawalsummary withdrawalsummarys[] = {null, null, null, null, null};
    private javax.swing.JDialog dialog;
    private int count = 0;
    /**
     * One Timer thread shared by both refresh chains. A Timer built with new Timer() is not a
     * daemon, so it keeps the JVM running until EXIT_ON_CLOSE ends it.
     */
    static Timer timer = new Timer();
    /**
     * Built once in the constructor against entityManager and run again on every refresh. query
     * gives the lowest pending withdrawal number, done gives orders with status F or O newest
     * first, and pending gives all orders with status A.
     */
    Query query, done, pending, totalChicken, totalFries, totalOrders;
    URL in;
    AudioInputStream audioIn;
    DataLine.Info info;
    Clip clip;
    /**
     * Shared calendar that uploadInventory resets to the current time and then moves back one day
     * on each run.
     */
    static Calendar cal = Calendar.getInstance();
    /**
     * Remote EntityManager, created on the first upload and reused after that.
     */
    static EntityManager em;
    /**
     * Local EntityManager created when the class initializes, from its own factory apart from the
     * instance's entityManager. uploadInventory reads the site and the orders through it.
     */
    static EntityManager emLocal = Persistence.createEntityManagerFactory("PU").createEntityManager();

    /**
     * Builds the frame, plays the startup chime, prepares the queries, fills the slots once,
     * starts the refresh loop and hooks the Enter key. initComponents must run first because it
     * creates entityManager, which every query here uses.
     */
    public Kitchen() {
        initComponents();
        // OR-ing in MAXIMIZED_BOTH keeps any other state bits while making the frame fill the
        // screen.
        this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
        // The chime plays once. Any audio failure only prints a short message, and the frame is
        // still built.
        try {
            in = getClass().getResource("/common/chimes.wav");
            audioIn = AudioSystem.getAudioInputStream(in);
            info = new DataLine.Info(Clip.class,
                    audioIn.getFormat());
            // AudioSystem.getLine throws IllegalArgumentException when no line supports the clip's
            // format, which is why that exception is caught together with
            // LineUnavailableException.
            clip = (Clip) AudioSystem.getLine(info);
            clip.open(audioIn);
            // start returns at once, so the clip plays in the background while construction
            // continues.
            clip.start();
        } catch (UnsupportedAudioFileException e) {
            System.out.println("Audio File");
        } catch (IOException e) {
            System.out.println("IO");
        } catch (LineUnavailableException | IllegalArgumentException e) {
            System.out.println("line unavailable");
        }
        // MIN over the pending orders gives the starting number for the slot query in
        // reloadOrders. It is null when no order has status A.
        query = entityManager.createQuery("SELECT MIN(w.withdrawalNo) FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A'");
        // Sorted by updatedDate descending, so the most recently finished order comes first.
        // reloadOrders caps the result at two rows.
        done = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status IN ('F','O') ORDER BY w.updatedDate DESC");
        pending = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A'");
        // IFNULL turns the sum over no rows into 0, and the database format function renders it
        // with no decimals, so these queries return text rather than a number.
        totalOrders = entityManager.createQuery("SELECT function('format',function('IFNULL',SUM(w.receivedQuantity),0),0) FROM Withdrawal w JOIN w.withdrawalNo ws JOIN w.itemCode i WHERE ws.typeCode.typeCode = 'POS' AND ws.status = 'A'");
        // Sums the quantities of pending lines whose item group is WINGS or CHICKEN. The label
        // shows the returned text as it is.
        totalChicken = entityManager.createQuery("SELECT function('format',function('IFNULL',SUM(w.receivedQuantity),0),0) FROM Withdrawal w JOIN w.withdrawalNo ws JOIN w.itemCode i WHERE (i.itemGroupCode.itemGroupCode = 'WINGS' OR i.itemGroupCode.itemGroupCode = 'CHICKEN') AND ws.typeCode.typeCode = 'POS' AND ws.status = 'A'");
        totalFries = entityManager.createQuery("SELECT function('format',function('IFNULL',SUM(w.receivedQuantity),0),0) FROM Withdrawal w JOIN w.withdrawalNo ws JOIN w.itemCode i WHERE i.itemGroupCode.itemGroupCode = 'FRIES' AND ws.typeCode.typeCode = 'POS' AND ws.status = 'A'");
        withdrawalsummarys = new Withdrawalsummary[]{null, null, null, null, null};
        // Fills the slots once so the screen is populated before the first timer tick. loop then
        // repeats the refresh.
        reloadOrders();
        loop();

        //adding KeyEventDispatcher        
        keyEventDispatcher = new KeyEventDispatcher() {

            // The dispatcher sees key events before the focused component does. Every text area
            // and scroll pane is non-focusable, so this is the only path by which Enter reaches
            // the order logic.
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Only KEY_PRESSED is handled, so one press of Enter acts once and is not repeated
                // on KEY_RELEASED.
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.VK_ENTER:
                            // Enter marks the order in the "Dispatch" slot as finished
                            if (withdrawalsummarys[2] != null) {
                                // merge returns the managed instance for this order. Field changes
                                // made on it before begin are still written when the transaction
                                // commits.
                                Withdrawalsummary withdrawalsummary = entityManager.merge(withdrawalsummarys[2]);
                                // Status F takes the order out of the pending queries, and with
                                // updatedDate set to now it sorts first in done. The next refresh
                                // therefore moves it into slot 1 and shifts the next pending order
                                // into Dispatch.
                                withdrawalsummary.setStatus('F');
                                withdrawalsummary.setUpdatedDate(new Date());
                                entityManager.getTransaction().begin();
                                entityManager.getTransaction().commit();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the event continue through normal dispatch.
                return false;
            }
        };

        // Registered on the global KeyboardFocusManager and not removed here, so it stays active
        // for the life of the application.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    /**
     * Rebuilds the five slots from fresh query results and pushes them into entityContainer, whose
     * bindings redraw the text areas. It uses the generated withdrawalsummaryList as scratch space
     * and replaces withdrawalsummaryQuery, so those fields lose the values initComponents gave
     * them.
     */
    private void reloadOrders() {
        withdrawalsummaryList.clear();
        // Clearing every slot first means a column whose order has left the results shows empty
        // text instead of a stale order.
        withdrawalsummarys[0] = null;
        withdrawalsummarys[1] = null;
        withdrawalsummarys[2] = null;
        withdrawalsummarys[3] = null;
        withdrawalsummarys[4] = null;
        String withdrawalNo = (String) query.getSingleResult();
        // At most two finished orders, newest first.
        withdrawalsummaryList.addAll(done.setMaxResults(2).getResultList());
        if (!withdrawalsummaryList.isEmpty()) {
            // most recently finished order goes to slot 1, the one before it to slot 0
            for (int i = 1, j = 0; i >= 0 && j < withdrawalsummaryList.size(); i--, j++) {
                // With only one finished order, only slot 1 is filled and slot 0 stays null. The
                // loop stops after two rows because i drops below zero.
                withdrawalsummarys[i] = withdrawalsummaryList.get(j) != null ? (Withdrawalsummary) withdrawalsummaryList.get(j) : null;
            }
        }
        // Pending slots are filled only when some order has status A. Otherwise slots 2 to 4 stay
        // null and their columns show empty.
        if (withdrawalNo != null) {
            // withdrawalNo is the minimum pending number, so the >= filter keeps every pending
            // order, and the ascending sort with three rows picks the three lowest. For example,
            // pending 105, 101, 108 and 103 give slots 2, 3 and 4 the values 101, 103 and 105.
            withdrawalsummaryQuery = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status = 'A' AND (:withdrawalNo IS NULL OR w.withdrawalNo >= :withdrawalNo) ORDER BY w.withdrawalNo ");
            withdrawalsummaryQuery.setParameter("withdrawalNo", (String) withdrawalNo);
            withdrawalsummaryList.clear();
            withdrawalsummaryList.addAll(withdrawalsummaryQuery.setMaxResults(3).getResultList());
            for (int i = 0; i < withdrawalsummaryList.size(); i++) {
                // Offset by two so pending orders land in Dispatch, Prep and Incoming. With fewer
                // than three pending orders, the later slots stay null.
                withdrawalsummarys[i + 2] = withdrawalsummaryList.get(i);
            }
        }
        // Each setter feeds one binding set up in initComponents. A null slot makes
        // ${withdrawalsummaryN.display} unreadable, and the text area then shows the empty string
        // set for that case.
        entityContainer.setWithdrawalsummary1(withdrawalsummarys[0]);
        entityContainer.setWithdrawalsummary2(withdrawalsummarys[1]);
        entityContainer.setWithdrawalsummary3(withdrawalsummarys[2]);
        entityContainer.setWithdrawalsummary4(withdrawalsummarys[3]);
        entityContainer.setWithdrawalsummary5(withdrawalsummarys[4]);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All five text bindings go into this group and take effect together when bind() is called
        // near the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time in the GUI builder no database is opened: the queries become null and the
        // lists empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // This first query only seeds the list. reloadOrders clears the list on its first run and
        // replaces the query whenever an order is pending.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE  w.typeCode.typeCode = 'IV' and w.status = 'N'");
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.setMaxResults(3).getResultList());
        // WHERE 1=0 never matches, so priorityList starts empty.
        priorityQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE  1=0");
        priorityList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(priorityQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        jScrollPane1 = new javax.swing.JScrollPane();
        order1 = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        order2 = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        order3 = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        order4 = new javax.swing.JTextArea();
        friesCountLabel = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        order5 = new javax.swing.JTextArea();
        chickenCountLabel = new javax.swing.JLabel();
        ordersCountLabel = new javax.swing.JLabel();
        ordersCountLabel1 = new javax.swing.JLabel();
        friesCountLabel1 = new javax.swing.JLabel();
        chickenCountLabel1 = new javax.swing.JLabel();

        // Closing the window ends the JVM, which also stops the non-daemon timer thread.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The scroll panes and text areas are disabled and non-focusable. Key input reaches the
        // order logic only through the global key dispatcher.
        jScrollPane1.setEnabled(false);
        jScrollPane1.setFocusable(false);

        order1.setEditable(false);
        order1.setBackground(new java.awt.Color(150, 150, 150));
        order1.setColumns(20);
        // Font style 0 is plain and 1 is bold. Order text is 24-point monospace.
        order1.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order1.setForeground(new java.awt.Color(50, 50, 50));
        order1.setLineWrap(true);
        order1.setRows(5);
        order1.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(),
            "Done",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("SansSerif", 1, 18),
            new java.awt.Color(50, 50, 255)));
        order1.setFocusable(false);
        order1.setRequestFocusEnabled(false);
        // The binding is READ_WRITE, but the area is not editable, so text flows only from
        // entityContainer's first slot into order1.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary1.display}"), order1, org.jdesktop.beansbinding.BeanProperty.create("text"), "order1Text");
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
        order2.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(),
            "Done",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("SansSerif", 1, 18),
            new java.awt.Color(50, 50, 255)));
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
        order3.setBackground(new java.awt.Color(255, 100, 100));
        order3.setColumns(20);
        order3.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order3.setForeground(new java.awt.Color(255, 255, 255));
        order3.setLineWrap(true);
        order3.setRows(5);
        order3.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(),
            "Dispatch",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("SansSerif", 1, 18),
            new java.awt.Color(50, 50, 255)));
        order3.setFocusable(false);
        order3.setRequestFocusEnabled(false);
        // Binds slot 2, the order that Enter finishes, to the red Dispatch area.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary3.display}"), order3, org.jdesktop.beansbinding.BeanProperty.create("text"), "order3Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(order3);

        jScrollPane4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane4.setEnabled(false);
        jScrollPane4.setFocusable(false);

        order4.setEditable(false);
        order4.setBackground(new java.awt.Color(255, 255, 120));
        order4.setColumns(20);
        order4.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order4.setForeground(new java.awt.Color(50, 50, 50));
        order4.setLineWrap(true);
        order4.setRows(5);
        order4.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(),
            "Prep",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("SansSerif", 1, 18),
            new java.awt.Color(50, 50, 255)));
        order4.setFocusable(false);
        order4.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary4.display}"), order4, org.jdesktop.beansbinding.BeanProperty.create("text"), "order4Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane4.setViewportView(order4);

        // The fries count uses the yellow of the Prep column above it and shows 0 until the first
        // refresh.
        friesCountLabel.setBackground(new java.awt.Color(255, 255, 120));
        friesCountLabel.setFont(new java.awt.Font("Liberation Mono", 1, 48)); // NOI18N
        friesCountLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        friesCountLabel.setText("0");
        friesCountLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        friesCountLabel.setOpaque(true);

        jScrollPane5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane5.setEnabled(false);
        jScrollPane5.setFocusable(false);

        order5.setEditable(false);
        order5.setBackground(new java.awt.Color(150, 255, 150));
        order5.setColumns(20);
        order5.setFont(new java.awt.Font("Liberation Mono", 0, 24)); // NOI18N
        order5.setForeground(new java.awt.Color(50, 50, 50));
        order5.setLineWrap(true);
        order5.setRows(5);
        order5.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(),
            "Incoming",
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("SansSerif", 1, 18),
            new java.awt.Color(50, 50, 255)));
        order5.setFocusable(false);
        order5.setRequestFocusEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary5.display}"), order5, org.jdesktop.beansbinding.BeanProperty.create("text"), "order5Text");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane5.setViewportView(order5);

        // The chicken count uses the green of the Incoming column above it.
        chickenCountLabel.setBackground(new java.awt.Color(150, 255, 150));
        chickenCountLabel.setFont(new java.awt.Font("Liberation Mono", 1, 80)); // NOI18N
        chickenCountLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        chickenCountLabel.setText("0");
        chickenCountLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        chickenCountLabel.setOpaque(true);

        // The pending-order count uses the red of the Dispatch column above it.
        ordersCountLabel.setBackground(new java.awt.Color(255, 100, 100));
        ordersCountLabel.setFont(new java.awt.Font("Liberation Mono", 1, 80)); // NOI18N
        ordersCountLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ordersCountLabel.setText("0");
        ordersCountLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ordersCountLabel.setOpaque(true);

        ordersCountLabel1.setBackground(new java.awt.Color(255, 100, 100));
        ordersCountLabel1.setFont(new java.awt.Font("Liberation Mono", 1, 36)); // NOI18N
        ordersCountLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ordersCountLabel1.setText("Orders");
        ordersCountLabel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ordersCountLabel1.setOpaque(true);

        friesCountLabel1.setBackground(new java.awt.Color(255, 255, 120));
        friesCountLabel1.setFont(new java.awt.Font("Liberation Mono", 1, 36)); // NOI18N
        friesCountLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        friesCountLabel1.setText("Fries");
        friesCountLabel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        friesCountLabel1.setOpaque(true);

        chickenCountLabel1.setBackground(new java.awt.Color(150, 255, 150));
        chickenCountLabel1.setFont(new java.awt.Font("Liberation Mono", 1, 36)); // NOI18N
        chickenCountLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        chickenCountLabel1.setText("Chicken");
        chickenCountLabel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        chickenCountLabel1.setOpaque(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Five columns with a preferred width of 218 that can all grow. The last three stack a
        // count title and a count under their text area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(ordersCountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ordersCountLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(friesCountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(friesCountLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(chickenCountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(chickenCountLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
            )
        );
        // The two Done areas span the full height. The other three areas take the space left above
        // a 35-pixel title row and a 112-pixel count row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jScrollPane2)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 699, Short.MAX_VALUE)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chickenCountLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(friesCountLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ordersCountLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chickenCountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ordersCountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(friesCountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        // Forces the three title labels to one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {chickenCountLabel1, friesCountLabel1, ordersCountLabel1});

        // Starts all bindings, copying the container's current values, still empty at this point,
        // into the text areas.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Nimbus is used when it is installed. If no installed look and feel matches, or setting
        // it fails, the default stays and only the message is printed.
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
        // The frame is created on the event thread, which the constructor's Swing setup and its
        // first loop call expect.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Kitchen lq = new Kitchen();
                lq.setVisible(true);
            }
        });
    }

    /**
     * Refreshes the counts and slots on the Swing event thread, then asks the shared Timer to call
     * loop again 500 ms later, which moves back onto the event thread. The next run is scheduled
     * only after the current one finishes, so runs never overlap and the period is 500 ms plus the
     * refresh time. An exception thrown by the refresh ends the chain, because the schedule call
     * is never reached.
     */
    private void loop() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showRemainingOrdersCount();
                // A new TimerTask is created for each run because a TimerTask cannot be scheduled
                // twice.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loop();
                    }
                }, 500);
            }
        });
    }

    /**
     * Same chain as loop with a 300000 ms delay: the upload runs on the event thread, then the
     * next one is scheduled on the shared Timer. Any exception other than the
     * NumberFormatException caught in uploadInventory stops the chain.
     */
    private static void loopUploadInventory() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                uploadInventory();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loopUploadInventory();
                    }
                }, 300000); //5 minutes
            }
        });
    }

    /**
     * Copies local summaries with status O to the database behind the Production unit, replacing
     * their lines there. When this branch already has remote orders with a delivery date in the
     * last day, those order numbers are skipped. Each chosen summary has its remote lines deleted
     * and its local lines merged again.
     */
    private static void uploadInventory() {
        try {
            if (em == null) {
                em = Persistence.createEntityManagerFactory("Production").createEntityManager();
            }
            // cal becomes the same time yesterday, so a run at 14:00 compares delivery dates
            // against 14:00 on the day before.
            cal.setTime(new Date());
            cal.add(Calendar.DATE, -1);
            Query toUploadQuery, existQuery;
            List<Withdrawalsummary> withdrawalsummaryList;
            List<String> existList = new ArrayList<>();
            // The site code comes from the System row with primary key 1. getSingleResult throws
            // when that row is absent, and only NumberFormatException is caught below.
            String siteCode = emLocal.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
            Site site = emLocal.find(Site.class, siteCode);
            existQuery = em.createQuery("SELECT ws.withdrawalNo FROM Withdrawalsummary ws WHERE ws.withdrawalNo like :code AND ws.deliveryDate > :date");
            // Remote numbers are matched by prefix: the branch code followed by anything.
            existQuery.setParameter("code", site.getBranchCode() + "%");
            existQuery.setParameter("date", cal.getTime());
            existList = existQuery.getResultList();
            // The NOT IN filter is built only when remote numbers exist. With none, every local
            // summary with status O is chosen, with no date limit.
            if (existList.size() > 0) {
                toUploadQuery = emLocal.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.status = 'O' AND ws.deliveryDate > :date AND ws.withdrawalNo NOT IN :list ");
                toUploadQuery.setParameter("list", existList);
                toUploadQuery.setParameter("date", cal.getTime());
            } else {
                toUploadQuery = emLocal.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.status = 'O' ");
            }
            withdrawalsummaryList = toUploadQuery.getResultList();
            for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
                // Deleting and re-adding run in two separate transactions, so the delete is
                // committed before any line is merged.
                em.getTransaction().begin();
                String withdrawalNo = withdrawalsummary.getWithdrawalNo();
                // Native SQL keyed on WithdrawalNo removes every remote line of this order.
                Query delete = em.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?");
                delete.setParameter(1, withdrawalNo);
                delete.executeUpdate();
                em.getTransaction().commit();
                em.getTransaction().begin();
                for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                    // Clearing the ID makes merge treat each line as a new row rather than an
                    // update matched by the local key.
                    withdrawal.setWithdrawalID(null);
                    em.merge(withdrawal);
                }
                em.getTransaction().commit();
                System.out.println(withdrawalsummary.toString());
            }
            System.out.println("Done");
        } catch (NumberFormatException e) {
            System.out.println(e);
        }
    }

    /**
     * Updates the three count labels and then reloads the slots; loop calls it on the event
     * thread. Each getResultList call runs its query again, so pending executes several times per
     * refresh.
     */
    private void showRemainingOrdersCount() {
        if (count != pending.getResultList().size()) {}
        // The label shows the number of pending orders, so four rows show 4, and it shows 0 when
        // there are none.
        if (!pending.getResultList().isEmpty() && pending.getResultList().get(0) != null) {
            ordersCountLabel.setText(String.valueOf(pending.getResultList().size()));
        } else {
            ordersCountLabel.setText("0");
        }
        // A label is updated only when the first value is not null. With IFNULL in the query the
        // value is text such as 0, so the label does not keep an old count.
        if (!totalChicken.getResultList().isEmpty() && totalChicken.getResultList().get(0) != null) {
            chickenCountLabel.setText(totalChicken.getResultList().get(0).toString());
        }
        if (!totalFries.getResultList().isEmpty() && totalFries.getResultList().get(0) != null) {
            friesCountLabel.setText(totalFries.getResultList().get(0).toString());
        }
        // Slots reload on every tick, so a change written by Enter or by another client shows
        // within about half a second.
        reloadOrders();
        count = pending.getResultList().size();
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel chickenCountLabel;
    private javax.swing.JLabel chickenCountLabel1;
    /**
     * Holds the five slot objects. Its withdrawalsummary1 to withdrawalsummary5 properties are the
     * sources of the text-area bindings.
     */
    private panel.EntityContainer entityContainer;
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JLabel friesCountLabel;
    private javax.swing.JLabel friesCountLabel1;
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
    private javax.swing.JLabel ordersCountLabel;
    private javax.swing.JLabel ordersCountLabel1;
    private java.util.List<entity.Withdrawalsummary> priorityList;
    private javax.persistence.Query priorityQuery;
    /**
     * Observable list that reloadOrders uses as a buffer for query results.
     */
    private java.util.List<entity.Withdrawalsummary> withdrawalsummaryList;
    private javax.persistence.Query withdrawalsummaryQuery;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
