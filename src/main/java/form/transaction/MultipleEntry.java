/*
 * Lists voucher summaries from the database and lets a user mark them as posted in a batch, then
 * print or open a single one. The Load button runs performFilter, which builds a JPQL query from
 * the type, date, subject, account, subsidiary, search and status fields and refills the list
 * bound to the table. Edit begins a transaction on the form's one EntityManager and turns on the
 * Posted column, Select All sets posted on every loaded row, Save commits, and Cancel rolls back
 * and reloads. Print and View act only on the row fetched from the table.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Vouchersummary;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

import panel.VoucherPanel;

public class MultipleEntry extends BaseTransaction {

    private JButton PostAllbutton;
    private BaseLookup accountFilter;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * One EntityManager per form, made from the "PU" persistence unit; the startup query, every
     * filter query, the edit transaction and the report calls in printButtonActionPerformed all go
     * through it.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JPanel leftPanel;
    private JButton loadButton;
    private JButton printButton;
    private JButton saveButton;
    private JComboBox<String> statusField;
    private BaseLookup subjectFilter;
    private BaseLookup subsidiaryFilter;
    private JTextField transactionFilter;
    private JDateChooser transactionFromDateFilter;
    private JDateChooser transactionToDateFilter;
    private JComboBox typeField;
    private JButton viewButton;
    /**
     * The table binding is attached to this exact list object, so performFilter empties and
     * refills it in place; assigning a new list here would leave the table showing the old rows.
     */
    private List<Vouchersummary> vouchersummaryList;
    private Query vouchersummaryQuery;
    private JTable vouchersummaryTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because every field handed to the base class below is still
     * null until it has built the components.
     */
    public MultipleEntry() {

        initComponents();

        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseFilterButton(loadButton);
        setBaseSaveButton(saveButton);
        setBaseEditButton(editButton);
        setBaseCancelButton(cancelButton);
        // The Select All button is registered through addBaseEditableAlways, separately from the
        // Load, Save, Edit and Cancel buttons given their own setters above.
        addBaseEditableAlways(PostAllbutton);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened, so the entity manager, query and list fall
        // back to null or an empty list and the builder can draw the form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the form opens with an empty table and shows data
        // only after the first Load.
        vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        // The result is wrapped as an observable list so the table binding sees the adds and
        // removes that performFilter makes later.
        vouchersummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        leftPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vouchersummaryTable = new javax.swing.JTable();
        transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        transactionFilter = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        loadButton = new javax.swing.JButton();
        accountFilter = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subjectFilter = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        subsidiaryFilter = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        editButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        PostAllbutton = new javax.swing.JButton();
        typeField = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        statusField = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // The binding is READ_WRITE, yet each column below is marked non-editable, so no cell of
        // the table can be edited when the form opens.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode.supplierName}"));
        columnBinding.setColumnName("Subject");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${particulars}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${credit}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${posted}"));
        columnBinding.setColumnName("Posted");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        // Column indexes follow the order of the column bindings above: 0 System #, 1 Date, 2
        // Subject, 3 Remarks, 4 Amount; reordering the bindings shifts which column gets these
        // widths and renderers.
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(15);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellEditor(new editor.DateEditor());
            // dateRenderer, amountRenderer and dateFormat are not declared in this class, so they
            // come from the inherited base form.
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(120);
            vouchersummaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        transactionFromDateFilter.setDateFormatString(dateFormat);

        jLabel8.setText("From Date");

        jLabel9.setText("Search");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");

        jLabel11.setText("Account");

        transactionToDateFilter.setDateFormatString(dateFormat);

        subjectFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        subsidiaryFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);

        jLabel14.setText("Subsidiary");

        editButton.setMnemonic('e');
        editButton.setText("Edit");

        saveButton.setMnemonic('s');
        saveButton.setText("Save");

        // The button labelled Select All is wired to PostAllbuttonActionPerformed, which flags
        // every loaded row as posted rather than selecting table rows.
        PostAllbutton.setText("Select All");
        PostAllbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PostAllbuttonActionPerformed(evt);
            }
        });

        // These strings must match the case labels in performFilter character for character, since
        // the switch there chooses the WHERE clause by the selected text.
        typeField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Payable Voucher - Trade", "Payable Voucher - Non Trade", "Disbursement Voucher", "Receivable Voucher", "Collection Voucher - OR", "Collection Voucher - AR", "Collection Voucher - SI", "Petty Cash Voucher", "General Journal"}));

        jLabel1.setText("Type");

        printButton.setText("Print");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // performFilter reads this box by index, not text: 0 is All, 1 is Unposted and 2 is
        // Posted, so the order of these entries must stay as it is.
        statusField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"All", "Unposted", "Posted"}));

        jLabel2.setText("Status");

        cancelButton.setText("Cancel");

        viewButton.setText("View");
        viewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1276, Short.MAX_VALUE)
                    .add(leftPanelLayout.createSequentialGroup()
                        .add(editButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(saveButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(PostAllbutton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(printButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(viewButton))
                    .add(leftPanelLayout.createSequentialGroup()
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(jLabel9)
                            .add(jLabel11)
                            .add(jLabel12)
                            .add(jLabel13)
                            .add(jLabel14)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, subjectFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, accountFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                .add(transactionFilter)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(1, 1, 1))
                            .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE)
                            .add(typeField, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(statusField, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
            .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(leftPanelLayout.createSequentialGroup()
                    .add(132, 132, 132)
                    .add(cancelButton)
                    .addContainerGap(1089, Short.MAX_VALUE)))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(typeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(subjectFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(statusField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(transactionFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(saveButton)
                        .add(PostAllbutton)
                        .add(printButton)
                        .add(viewButton))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                        .add(editButton)
                        .addContainerGap())))
            .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                    .addContainerGap(539, Short.MAX_VALUE)
                    .add(cancelButton)
                    .addContainerGap()))
        );

        // Each linkSize call gives a label and its field the same height so they stay level in
        // their row.
        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[] {accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel12, subjectFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0))
        );

        // Binds the whole group, which holds the table binding added above.
        bindingGroup.bind();

        pack();
    }

    /**
     * Works on the row returned by fetchEntityFromList; when nothing comes back it returns without
     * a message, unlike View.
     */
    private void printButtonActionPerformed(ActionEvent evt) {

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (vouchersummary == null) {
            return;
        }

        // The report is chosen by the leading letters of the transaction number, each prefix
        // tested on its own, so a number such as "CV-0012" reaches only the check voucher report,
        // and a number with none of these prefixes prints nothing.
        if (vouchersummary.getTransactionNo().startsWith("AP")) {
        }

        if (vouchersummary.getTransactionNo().startsWith("AR")) {
            ReportLoader.showAccountsReceivableAcctg(vouchersummary.getTransactionNo(),
                    entityManager);
        }

        // The check voucher report is the only one that also receives an amount, the summary's
        // total CR amount.
        if (vouchersummary.getTransactionNo().startsWith("CV")) {
            ReportLoader.showCheckVoucherAcctg(vouchersummary.getTransactionNo(), vouchersummary.
                    getTotalCRAmount(),
                    entityManager);
        }

        if (vouchersummary.getTransactionNo().startsWith("OR")) {
            ReportLoader.
                    showOfficialReceiptAcctg(vouchersummary.getTransactionNo(),
                            entityManager);
        }

        if (vouchersummary.getTransactionNo().startsWith("PV")) {
            ReportLoader.
                    showPettyCashVoucherAcctg(vouchersummary.getTransactionNo(),
                            entityManager);
        }

        if (vouchersummary.getTransactionNo().startsWith("JV")) {
            ReportLoader.
                    showJournalVoucher(vouchersummary.getTransactionNo(),
                            entityManager);
        }
    }

    /**
     * Sets posted on every row currently in the list, not just the selected ones; the change stays
     * on the loaded entities until a commit in performSave writes it, and Cancel rolls it back.
     */
    private void PostAllbuttonActionPerformed(ActionEvent evt) {

        for (Vouchersummary vouchersummary : vouchersummaryList) {
            vouchersummary.setPosted(true);
        }
    }

    /**
     * The voucher panel is built from the selected summary and centred on the screen by passing
     * null to setLocationRelativeTo; with no selection a message is shown instead.
     */
    private void viewButtonActionPerformed(ActionEvent evt) {

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (vouchersummary != null) {
            VoucherPanel voucherpanel = new VoucherPanel(vouchersummary);
            voucherpanel.setLocationRelativeTo(null);
            voucherpanel.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, "Select a detail to view");
        }
    }

    /**
     * Builds the query text and a map of named parameters side by side, so user input is bound as
     * parameters and never spliced into the JPQL string. Every clause after the switch starts with
     * AND, so it depends on the switch having written the WHERE.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder sb = new StringBuilder();
        // DISTINCT is needed because the optional join below yields one row per detail line; a
        // summary with three lines that match the account filter would otherwise show three times.
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");

        // The join to the detail lines is added only when a filter reads a column of v, which are
        // the account, subsidiary and search filters; without it those clauses could not refer to
        // v.
        if (accountFilter.getEntity() != null
                || subsidiaryFilter.getEntity() != null
                || !transactionFilter.getText().isEmpty()) {
            sb.append("LEFT JOIN vs.voucherList v ");
        }

        // Each type adds the WHERE clause with its voucher type code; for one user code the clause
        // also admits a second code with an "S-" prefix, such as 'S-PT' next to 'PT'.
        switch (typeField.getSelectedItem().toString()) {
            case "Payable Voucher - Trade":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-PT' OR vs.voucherType = 'PT') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'PT' ");
                }
                break;
            case "Payable Voucher - Non Trade":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-PNT' OR vs.voucherType = 'PNT') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'PNT' ");
                }
                break;
            case "Disbursement Voucher":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-DV' OR vs.voucherType = 'DV') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'DV' ");
                }
                break;
            case "Receivable Voucher":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-RV' OR vs.voucherType = 'RV') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'RV' ");
                }
                break;
            case "Collection Voucher - OR":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-CV-OR' OR vs.voucherType = 'CV-OR') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'CV-OR' ");
                }
                break;
            case "Collection Voucher - AR":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-CV-AR' OR vs.voucherType = 'CV-AR') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'CV-AR' ");
                }
                break;
            case "Collection Voucher - SI":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-CV-SI' OR vs.voucherType = 'CV-SI') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'CV-SI' ");
                }
                break;
            case "Petty Cash Voucher":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-PV' OR vs.voucherType = 'PV') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'PV' ");
                }
                break;
            case "General Journal":
                if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
                    sb.append("WHERE (vs.voucherType = 'S-GJ' OR vs.voucherType = 'GJ') ");
                } else {
                    sb.append("WHERE vs.voucherType = 'GJ' ");
                }
                break;
        }

        // Keys here must match the named parameters written into the query text, because each
        // entry is later bound by its key.
        HashMap map = new HashMap();

        // The subject filter tests the summary's own supplierCode, while the subsidiary filter
        // further down tests the supplierCode of the detail lines through the join.
        if (subjectFilter.getEntity() != null) {
            sb.append("AND vs.supplierCode = :subject ");
            map.put("subject", subjectFilter.getEntity());
        }

        if (accountFilter.getEntity() != null) {
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }

        if (subsidiaryFilter.getEntity() != null) {
            sb.append("AND v.supplierCode = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }

        // The search text is wrapped in % signs, so "123" becomes "%123%" and matches anywhere in
        // the transaction number, document number, particulars or any detail line's reference; one
        // parameter serves all four LIKE tests.
        if (!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search) ");
            map.put("search", "%" + transactionFilter.getText() + "%");
        }

        // Both date bounds are inclusive, and either may be left empty to leave that side of the
        // range open.
        if (transactionFromDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate >= :fromDate ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }

        if (transactionToDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate <= :toDate ");
            map.put("toDate", transactionToDateFilter.getDate());
        }

        // Users without unpost rights only ever see unposted vouchers
        if (LoginInfo.hasRights("Batch Posting - Unpost")) {
            // With the unpost right, index 1 keeps only unposted rows, index 2 only posted rows,
            // and index 0 adds no condition.
            if (statusField.getSelectedIndex() == 1) {
                sb.append("AND vs.posted = 0 ");
            }
            if (statusField.getSelectedIndex() == 2) {
                sb.append("AND vs.posted = 1 ");
            }
        } else {
            // Without the right, All and Unposted both reduce to posted = 0, and Posted adds a
            // condition that is never true, so the list comes back empty instead of showing posted
            // rows.
            if (statusField.getSelectedIndex() == 0) {
                sb.append("AND vs.posted = 0 ");
            }
            if (statusField.getSelectedIndex() == 1) {
                sb.append("AND vs.posted = 0 ");
            }
            if (statusField.getSelectedIndex() == 2) {
                sb.append("AND 1 <> 1 ");
            }
        }

        // Each key in the map is bound once; the search parameter is set a single time even though
        // it appears in four LIKE tests.
        Query query = entityManager.createQuery(sb.toString());
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }
        // Clearing and refilling the bound list in place is what makes the table show the new
        // result.
        vouchersummaryList.clear();
        vouchersummaryList.addAll(query.getResultList());
    }

    /**
     * Rolls back the edit transaction, which drops uncommitted changes such as rows flagged by
     * Select All, then passes false to enableColumn for Posted and re-runs the filter. The null
     * event is fine because performFilter never reads its argument.
     */
    @Override
    protected void performCancel(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        setFormState(BaseForm.FormState.NORMAL);
        enableColumn(vouchersummaryTable, "Posted", false);
        performFilter(null);
    }

    /**
     * begin is called only when no transaction is active, so pressing Edit a second time does not
     * start a nested one. The table is enabled, and true is passed to enableColumn for Posted,
     * paired with the false passed by Save and Cancel.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        setFormState(BaseForm.FormState.EDIT);
        vouchersummaryTable.setEnabled(true);
        enableColumn(vouchersummaryTable, "Posted", true);
    }

    /**
     * Commits only when a transaction is active, so Save without a prior Edit just returns the
     * form to NORMAL state. After the commit the posted flags set in the table or by Select All
     * are in the database, and false is again passed to enableColumn for the Posted column.
     */
    @Override
    protected void performSave(ActionEvent evt) {
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
        setFormState(BaseForm.FormState.NORMAL);
        enableColumn(vouchersummaryTable, "Posted", false);
    }
}
