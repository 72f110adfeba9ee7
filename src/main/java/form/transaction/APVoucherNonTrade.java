/*
 * Form for keeping voucher headers and their debit and credit lines: filtered Vouchersummary rows
 * appear on the left, and the selected header's Voucher lines appear in an editable table on the
 * right. One EntityManager serves every query, edit, status change and delete. Header fields bind
 * to the selected summary, and rowSelectionChanged reloads its lines from the database on each
 * selection. Saving runs through base-form hooks: baseValidation adds a balancing credit line,
 * canSave and beforeSave turn typed names back into Account and Supplier references, and
 * customSave numbers the record and logs changes. Approve moves status N to A, fulfill moves A to
 * F, and delete sets C.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import dto.WithholdingTaxDto;

import entity.Account;
import entity.BaseEntity;
import entity.Site;
import entity.Supplier;
import entity.Tax;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lookup.AccountDialog;
import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.VoucherAccountDialog;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;

import panel.TransactionPanel;

/**
 * This is the Non Trade Voucher form.
 */
public class APVoucherNonTrade extends BaseTransaction {

    /**
     * The single EntityManager created in initComponents and handed to the base form. Every query,
     * merge, persist, commit and rollback in this form goes through it, so all handlers share its
     * open transaction.
     */
    private EntityManager entityManager;
    private BindingGroup bindingGroup;
    /**
     * Detail lines of the currently selected summary, bound to voucherTable. rowSelectionChanged
     * clears and refills it, and the detail handlers add, remove and renumber lines in it
     * directly.
     */
    private List<Voucher> voucherList;
    private Query voucherQuery;
    /**
     * Header rows shown in vouchersummaryTable. It starts empty, performFilter refills it, and the
     * base form reads the selected entity from it.
     */
    private List<Vouchersummary> vouchersummaryList;
    private Query vouchersummaryQuery;
    private JComboBox<String> natureCombo;
    private JComboBox paymentCombo;
    /**
     * Active taxes, bound to taxCombo, which becomes the editor for the ATC column of the detail
     * table.
     */
    private List<Tax> taxList;
    private Query taxQuery;
    private JComboBox taxCombo;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addTaxButton;
    private JButton approveButton;
    private JFormattedTextField balanceField;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    private JButton fulfillButton;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JButton loadButton;
    private JTextField transactionField;
    private BaseLookup termCodeField;
    private JTextField representativeField;
    private JButton trackingButton;
    private JButton print1Button;
    private JPanel rightPanel;
    private JPanel rightPanel1;
    private JButton saveButton;
    private JButton selectAccountButton;
    private BaseLookup siteCodeField;
    private JComboBox<String> statusFilter;
    private JDateChooser transactionDateField;
    private JDateChooser transactionFromDateFilter;
    private JTextArea particularsField;
    private BaseLookup subsidiaryFilter;
    private BaseLookup subsidiaryIDField;
    private JTextField transactionFilter;
    private JDateChooser transactionToDateFilter;
    private JTable voucherTable;
    private JTable vouchersummaryTable;
    private JFormattedTextField totalCRField;
    private JFormattedTextField totalDRField;
    private List<Account> accountList;
    private Query accountQuery;
    private List<Supplier> supplierList;
    private Query supplierQuery;
    /**
     * Maps account name to Account, filled in the constructor from the active accounts. canSave,
     * beforeSave and canDelete use it to turn the name in the Account column back into an entity.
     * When a name appears twice, the later account wins.
     */
    HashMap accountMap = new HashMap();
    /**
     * Maps supplier name to Supplier for every active supplier, whether that supplier went into
     * the Site list or the Payee list. It resolves both columns, and a name not in the map
     * resolves to null.
     */
    HashMap subsidiaryMap = new HashMap();

    /**
     * Constructor.
     */
    public APVoucherNonTrade() {
        // initComponents must run first, because it creates the entity manager, lists, tables and
        // buttons that the base-form setters below receive.
        initComponents();
        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseFilterButton(loadButton);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        setBasePrintButton(print1Button);

        addBaseEditableAlways(transactionDateField);
        addBaseEditableAlways(subsidiaryIDField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(particularsField);
        addBaseEditableAlways(representativeField);
        addBaseEditableAlways(addTaxButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(selectAccountButton);

        // Choices for the Account column editor start with an empty string, so the drop-down
        // offers a blank entry ahead of the active account names, which follow in query order.
        List<String> accounts = new ArrayList<>();
        accounts.add("");
        for (Account a : accountList) {
            accounts.add(a.getAccountName());
            accountMap.put(a.getAccountName(), a);
        }
        Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
        accountCombo.setStrict(false);
        voucherTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(accountCombo));

        List<String> site = new ArrayList<>();
        site.add("");

        List<String> payee = new ArrayList<>();
        payee.add("");

        // Suppliers are split by whether a Site row exists with the supplier's code as its key.
        // Those with one go to the Site column list, and the rest go to the Payee list. Either way
        // the name goes into subsidiaryMap, so both columns resolve through the same map.
        for (Supplier s : supplierList) {
            if (entityManager.find(Site.class, s.getSupplierCode()) == null) {
                payee.add(s.getSupplierName());
            } else {
                site.add(s.getSupplierName());
            }
            subsidiaryMap.put(s.getSupplierName(), s);
        }

        Java2sAutoComboBox payeeCombo = new Java2sAutoComboBox(payee);
        payeeCombo.setStrict(false);
        // Column indexes follow the binding order in initComponents: 0 Account, 1 Site, 2 Payee, 3
        // ATC, 4 Debit, 5 Credit, 6 Explanation. Changing the binding order means changing these
        // indexes too.
        voucherTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(payeeCombo));

        Java2sAutoComboBox siteCombo = new Java2sAutoComboBox(site);
        siteCombo.setStrict(false);
        voucherTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(siteCombo));

        // The default status is selected before the extra entries are removed and "All" is
        // appended. As a result, the first load below lists only summaries whose status is the one
        // "New" converts to.
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Returned");
        statusFilter.removeItem("Closed");
        statusFilter.addItem("All");

        // Passing null is fine because performFilter never reads its event. This call runs the
        // first load with the default filters.
        performFilter(null);
        // This standard JTable client property stops cell editing when the table loses focus. A
        // value still being typed is therefore written into the bound Voucher before a button such
        // as Save acts on the list.
        voucherTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and every list is empty. At run time a new
        // factory for the "PU" unit is created, and its EntityManager is shared by the whole form.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The always-false condition yields no rows. This gives an empty list the table can bind
        // to before any data is loaded; performFilter and rowSelectionChanged fill these lists
        // later.
        vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        // Wrapping the result in an observable list lets the bound table see later adds, removes
        // and clears. That is how the filter and detail handlers update the display without
        // rebinding.
        vouchersummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : (List)ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : (List)ObservableCollections.observableList(voucherQuery.getResultList());
        // Only accounts with status 'A' are loaded, ordered by name. This order is the order of
        // the Account column choices built in the constructor.
        accountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
        accountList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : (List)ObservableCollections.observableList(accountQuery.getResultList());
        // Active suppliers, ordered by name, feed the Site choice list, the Payee choice list and
        // subsidiaryMap.
        supplierQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A' ORDER BY s.supplierName");
        supplierList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : (List)ObservableCollections.observableList(supplierQuery.getResultList());
        natureCombo = new javax.swing.JComboBox<>();
        paymentCombo = new javax.swing.JComboBox<>();
        taxQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Tax a WHERE a.status = 'A'");
        taxList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : (List)ObservableCollections.observableList(taxQuery.getResultList());
        taxCombo = new javax.swing.JComboBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        rightPanel1 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        voucherTable = new javax.swing.JTable();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        transactionDateField = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        transactionField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        representativeField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        termCodeField = new lookup.BaseLookup();
        jLabel17 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        particularsField = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        subsidiaryIDField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        print1Button = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        fulfillButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        addTaxButton = new javax.swing.JButton();
        trackingButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        totalCRField = new javax.swing.JFormattedTextField();
        totalDRField = new javax.swing.JFormattedTextField();
        jLabel10 = new javax.swing.JLabel();
        balanceField = new javax.swing.JFormattedTextField();
        selectAccountButton = new javax.swing.JButton();
        leftPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vouchersummaryTable = new javax.swing.JTable();
        transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        transactionFilter = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        loadButton = new javax.swing.JButton();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subsidiaryFilter = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        jLabel16 = new javax.swing.JLabel();

        natureCombo.setEditable(true);
        natureCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "CR", "DR" }));

        paymentCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "", "Cash", "Check", "Online" }));

        // The READ_WRITE binding puts the active Tax entities into taxCombo. Picking one in the
        // ATC column stores the Tax object itself on the line.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, taxList, taxCombo);
        bindingGroup.addBinding(jComboBoxBinding);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        jSplitPane1.setDividerLocation(400);

        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setRowHeight(28);

        // Detail table columns. All but ATC are marked non-editable here, and updateButtonState
        // later turns them on or off through enableColumn depending on the form state.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${account}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${site}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiary}"));
        columnBinding.setColumnName("Payee");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${tax}"));
        columnBinding.setColumnName("ATC");
        columnBinding.setColumnClass(entity.Tax.class);
        // The property name must match the Voucher getter spelled getDebitAmout, which addLog and
        // createVoucher also call.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${debitAmout}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${creditAmount}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${explanation}"));
        columnBinding.setColumnName("Explanation");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(voucherTable);
        // This guard runs the per-column setup only once the binding has created columns. Index 3
        // gets the tax editor, and indexes 4 and 5 get two-decimal number editors and the amount
        // renderer.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(taxCombo));
            voucherTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            voucherTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(5).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(6).setPreferredWidth(100);
        }

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");

        editButton.setMnemonic('E');
        editButton.setText("Edit");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        transactionDateField.setDateFormatString(dateFormat);
        transactionDateField.setEnabled(false);

        // Each header field binds to selectedElement of the summary table. Picking a row shows
        // that summary's values, and edits write straight into the same entity.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Transaction No");

        transactionField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionNo}"), transactionField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");

        representativeField.setEnabled(false);

        // A null or unreadable source shows as an empty string, so the field clears instead of
        // keeping the previous row's text when nothing is selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.representative}"), representativeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "representativeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setText("Reference");

        termCodeField.setLookupType(lookup.BaseLookup.LookupType.Terms);
        // BaseLookup fields bind their entity property, so the summary holds entity references
        // rather than plain codes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel17.setText("Terms");

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel15)
                    .add(jLabel17))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(representativeField)
                    .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .add(transactionField)
                    .add(termCodeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .add(7, 7, 7))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(transactionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(representativeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(termCodeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(new java.awt.Component[] {jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        particularsField.setColumns(20);
        particularsField.setRows(5);
        particularsField.setEnabled(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.particulars}"), particularsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(particularsField);

        jLabel6.setText("Remarks");

        subsidiaryIDField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), subsidiaryIDField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Supplier");

        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel5.setText("Site");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(siteCodeField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane2)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(siteCodeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(new java.awt.Component[] {jLabel3, subsidiaryIDField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new java.awt.Component[] {jLabel6, jScrollPane2}, org.jdesktop.layout.GroupLayout.VERTICAL);

        print1Button.setText("Print Document");
        print1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print1ButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('A');
        approveButton.setText("Approve");
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        fulfillButton.setMnemonic('A');
        fulfillButton.setText("Fulfill");
        fulfillButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fulfillButtonActionPerformed(evt);
            }
        });

        copyButton.setMnemonic('A');
        copyButton.setText("Copy");
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        addTaxButton.setMnemonic('A');
        addTaxButton.setText("Compute Tax");
        addTaxButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTaxButtonActionPerformed(evt);
            }
        });

        trackingButton.setText("TRX Details");
        trackingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trackingButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanel1Layout = new org.jdesktop.layout.GroupLayout(rightPanel1);
        rightPanel1.setLayout(rightPanel1Layout);
        rightPanel1Layout.setHorizontalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, rightPanel1Layout.createSequentialGroup()
                        .add(print1Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addTaxButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(trackingButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fulfillButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(approveButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(copyButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(editButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(deleteButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(saveButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton))
                    .add(rightPanel1Layout.createSequentialGroup()
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        rightPanel1Layout.setVerticalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(print1Button)
                        .add(addTaxButton))
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(fulfillButton)
                        .add(approveButton)
                        .add(trackingButton))
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(saveButton)
                        .add(editButton)
                        .add(addButton)
                        .add(cancelButton)
                        .add(deleteButton)
                        .add(copyButton)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addContainerGap())
        );

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("DR:");

        jLabel7.setText("CR:");

        totalCRField.setEditable(false);
        totalCRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        // Read-only totals bound to the selected summary. deleteDetailButtonActionPerformed fires
        // property changes on these property names so the fields redraw after a line is removed.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        // The balance is worked out by the EL expression on each change and is never stored. For
        // example, 1,500.00 debit minus 1,200.00 credit shows 300.00.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount - selectedElement.totalCRAmount}"), balanceField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        selectAccountButton.setText("Accounts");
        selectAccountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAccountButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(2, 2, 2)
                .add(totalDRField)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(totalCRField)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel10)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(balanceField)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(selectAccountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(addDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(deleteDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7))
            .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(addDetailButton)
                    .add(deleteDetailButton)
                    .add(jLabel1)
                    .add(jLabel7)
                    .add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(selectAccountButton))
                .add(8, 8, 8))
        );

        jSplitPane1.setRightComponent(rightPanel);

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // The header table shows totalDRAmount under "Amount" and shows the status character
        // through statusRenderer in column 5.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transactionDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Subject");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${representative}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalDRAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(70);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(70);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(70);
            vouchersummaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
        }

        transactionFromDateFilter.setDateFormatString(dateFormat);

        jLabel8.setText("From Date");

        jLabel9.setText("Search");

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        transactionToDateFilter.setDateFormatString(dateFormat);

        subsidiaryFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        // The status filter takes the converter's model, and the constructor later trims and
        // extends its entries.
        statusFilter.setModel(statusConverter.getModel());

        jLabel16.setText("Status:");

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                    .add(leftPanelLayout.createSequentialGroup()
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel9)
                            .add(jLabel12)
                            .add(jLabel13)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel16, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(statusFilter, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                .add(transactionFilter)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(1, 1, 1))
                            .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE))))
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(statusFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(transactionFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
                .addContainerGap())
        );

        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel12, subsidiaryFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jSplitPane1.setLeftComponent(leftPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1)
        );

        // All bindings are added to the group first and bound together here, so the field bindings
        // start only after both tables exist.
        bindingGroup.bind();

        setBounds(0, 0, 1172, 600);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds a detail line for each account picked in the account dialog.
     *
     * @param evt
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        // The account dialog receives a filter clause that limits it to accounts with status 'A'.
        StringBuilder filter = new StringBuilder();
        filter.append(" WHERE status = 'A' ");
        AccountDialog accountDialog = new AccountDialog(null, filter.toString(), getBaseEntityManager());
        Point p = selectAccountButton.getLocationOnScreen();
        // The dialog is placed so its right edge lines up with the Accounts button and its bottom
        // sits 5 pixels above it. Example: with the button at x=900 and width 100, and a dialog
        // 600 wide, x = 900 - (600 - 100) = 400, so the dialog spans 400 to 1000.
        p.move((p.x - (accountDialog.getWidth() - selectAccountButton.getWidth())), (p.y - accountDialog.getHeight() - 5));
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);

        // A null key list means nothing was chosen, and no line is added. Each chosen key is
        // looked up again through this form's entity manager, so the line takes the name of a
        // managed Account.
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = (Account) entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setAccount(account.getAccountName());

                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                    voucher.setExplanation(voucherList.get(voucherList.size() - 1).getExplanation());
                }

                voucherList.add(voucher);
            }
        }
    }

    /**
     * Removes the selected detail line unless it is referenced elsewhere.
     *
     * @param evt
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // The summary is fetched before the selection is checked. Only its totals and line list
        // are used, and only when a detail row is selected.
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (voucherTable.getSelectedRowCount() != 0) {
            // The table can be sorted, so the selected view row is converted to a model index
            // before voucherList is read.
            Voucher voucher = (Voucher) voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));

            // A line that other vouchers point back to through its voucherList is kept. The
            // message names the transaction of the first referring line.
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + ((Voucher) voucher.getVoucherList().get(0)).getTransactionNo().getTransactionNo());
                return;
            }

            // Totals are captured before removal so the property-change events below carry old and
            // new values, which makes the bound DR and CR fields redraw.
            double oldTotalDR = vouchersummary.getTotalDRAmount();
            double oldTotalCR = vouchersummary.getTotalCRAmount();
            // The line is detached from its summary, from the line it references, from the
            // displayed list and from the persistence context, in that order.
            vouchersummary.getVoucherList().remove(voucher);
            if (voucher.getReferenceID() != null) {
                voucher.getReferenceID().getVoucherList().remove(voucher);
            }
            voucherList.remove(voucher);
            entityManager.remove(voucher);
            vouchersummary.firePropertyChange("totalDRAmount", oldTotalDR, vouchersummary.getTotalDRAmount());
            vouchersummary.firePropertyChange("totalCRAmount", oldTotalCR, vouchersummary.getTotalCRAmount());

            int i = 1;
            for (Voucher v : voucherList) {
                v.setSeq(i);
                i++;
            }
        }
    }

    /**
     * This is for printing the form.
     *
     * @param evt
     */
    private void print1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        // The report is looked up by the selected summary's transaction number and run with the
        // form's entity manager.
        ReportLoader.showAPNonTradeAcctg(vouchersummary.getTransactionNo(), entityManager);
    }

    /**
     * This is for selecting accounts.
     *
     * @param evt
     */
    private void selectAccountButtonActionPerformed(ActionEvent evt) {
        // Unlike the dialog in Add Detail, this one gets a null filter, so it is not limited to
        // accounts with status 'A'.
        AccountDialog accountDialog = new AccountDialog(null, null, getBaseEntityManager());
        Point p = selectAccountButton.getLocationOnScreen();
        p.move((p.x - (accountDialog.getWidth() - selectAccountButton.getWidth())), (p.y - accountDialog.getHeight() - 5));
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);

        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = (Account) entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
                Integer accountID = null;
                accountID = account.getAccountID();
                String subsidiaryID = null;

                // When the summary has a supplier, its code is passed to the second dialog
                // together with the chosen account's ID. With no supplier, the dialog gets null.
                if (vouchersummary.getSupplierCode() != null) {
                    subsidiaryID = vouchersummary.getSupplierCode().getSupplierCode();
                }

                VoucherAccountDialog voucheraccountDialog = new VoucherAccountDialog(null, "JV", accountID, subsidiaryID, entityManager);
                voucheraccountDialog.loadData();
                Point q = selectAccountButton.getLocationOnScreen();
                q.move(q.x - voucheraccountDialog.getWidth() + selectAccountButton.getWidth() + 5, q.y - voucheraccountDialog.getHeight() - 5);
                voucheraccountDialog.setLocation(q);
                voucheraccountDialog.setVisible(true);

                if (voucheraccountDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < voucheraccountDialog.getPrimaryKeyList().size(); i++) {
                        // The picked keys and the value list are read at the same index i, so each
                        // referenced line's amount must sit at the same position as its key.
                        Voucher reference = (Voucher) entityManager.find(Voucher.class, voucheraccountDialog.getPrimaryKeyList().get(i));
                        Voucher voucher = new Voucher();
                        voucher.setTransactionNo(vouchersummary);
                        voucher.setReferenceID(reference);
                        double amount = (Double) voucheraccountDialog.getValueList().get(i);

                        // A negative amount flips the new line's nature between CR and DR and is
                        // then stored as positive. For example, -250 on a CR line becomes a DR
                        // line of 250.
                        if (amount < 0) {
                            if (voucher.getNature().equals("CR")) {
                                voucher.setNature("DR");
                            } else {
                                voucher.setNature("CR");
                            }
                            amount *= -1;
                        }

                        voucher.setAmount(amount);

                        // Sequence and explanation follow the same rule as in Add Detail: the
                        // first line gets 1, and later ones get the size plus one and copy the
                        // previous explanation.
                        if (voucherList.isEmpty()) {
                            voucher.setSeq(1);
                        } else {
                            voucher.setSeq(voucherList.size() + 1);
                            voucher.setExplanation(voucherList.get(voucherList.size() - 1).getExplanation());
                        }

                        voucherList.add(voucher);
                    }
                }
            }
        }
    }

    /**
     * Load button handler; does nothing here.
     *
     * @param evt
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * This is for approving the transaction.
     *
     * @param evt
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // Approval is refused when the transaction date falls before the system's from date or
        // after its to date, both read from LoginInfo.
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
            return;
        }

        if (vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
            return;
        }

        // performEdit from the base form must return true before anything changes. The commit and
        // rollback below then act on the entity manager's transaction, and the summary is fetched
        // again after the call.
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();

            try {
                // Only a record with status 'N' moves to 'A'. Before committing, the approving
                // user is merged into this context and the approval date and a status log entry
                // are set.
                if (vouchersummary.getStatus() == 'N') {
                    vouchersummary.setStatus('A');
                    vouchersummary.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setApprovedDate(new Date());
                    addLog(baseTitle, "Status", "Approve", "", "Approved", vouchersummary.getTransactionNo(), entityManager);
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been approved.");
                }
            } catch (Exception e) {
                // On any failure, the in-memory status goes back to 'N' and the transaction is
                // rolled back, so the row does not show as approved.
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                vouchersummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }

            // Reloading the lines and button states shows the current status whether or not
            // approval succeeded.
            rowSelectionChanged();
        }
    }

    /**
     * This is for fulfilling the transaction.
     *
     * @param evt
     */
    private void fulfillButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill OLD DATE transactions.");
            return;
        }

        if (vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill FUTURE DATE transactions.");
            return;
        }

        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();

            try {
                // This follows the same flow as approval, one step later: only 'A' moves to 'F',
                // and the fulfilling user and date are recorded. A failure restores 'A' and rolls
                // back.
                if (vouchersummary.getStatus() == 'A') {
                    vouchersummary.setStatus('F');
                    vouchersummary.setFulfilledBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setFulfilledDate(new Date());
                    addLog(baseTitle, "Status", "Fulfill", "", "Fulfilled", vouchersummary.getTransactionNo(), entityManager);
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been fulfilled.");
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't fulfill transaction");
                vouchersummary.setStatus('A');
                entityManager.getTransaction().rollback();
            }

            rowSelectionChanged();
        }
    }

    /**
     * This is for copying the selected row/transaction.
     *
     * @param evt
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        Vouchersummary source = (Vouchersummary) fetchEntityFromList();

        if (source == null) {
            return;
        }

        // The copied fields go into whatever fetchEntityFromList returns after performAdd. The
        // code treats that as the newly added summary, not the source.
        performAdd(evt);
        Vouchersummary target = (Vouchersummary) fetchEntityFromList();
        target.setSiteCode(source.getSiteCode());
        target.setTransactionDate(new Date());
        target.setParticulars(source.getParticulars());
        target.setSupplierCode(source.getSupplierCode());
        target.setDocumentNo(source.getDocumentNo());

        // A numeric document number is incremented, so "1041" becomes "1042". For a non-numeric
        // value, parseInt throws, the exception is swallowed, and the copied value stays
        // unchanged.
        try {
            int checkNo = Integer.parseInt(target.getDocumentNo());
            checkNo++;
            target.setDocumentNo(Integer.toString(checkNo));
        } catch (Exception e) {
        }

        // Lines are copied by value into new Voucher objects tied to the new summary. Sequence,
        // tax and reference links are not copied.
        for (Voucher sourceVoucher : source.getVoucherList()) {
            Voucher targetVoucher = new Voucher();
            targetVoucher.setTransactionNo(target);
            targetVoucher.setAccount(sourceVoucher.getAccount());
            targetVoucher.setSubsidiary(sourceVoucher.getSubsidiary());
            targetVoucher.setSite(sourceVoucher.getSite());
            targetVoucher.setExplanation(sourceVoucher.getExplanation());
            targetVoucher.setNature(sourceVoucher.getNature());
            targetVoucher.setAmount(sourceVoucher.getAmount());
            voucherList.add(targetVoucher);
        }
    }

    /**
     * Add button handler; does nothing here.
     *
     * @param evt
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * This is for computing the tax.
     *
     * @param evt
     */
    private void addTaxButtonActionPerformed(ActionEvent evt) {
        Vouchersummary source = (Vouchersummary) fetchEntityFromList();

        if (source == null) {
            return;
        }

        // Line amounts are divided by 1.12 only when the summary has a supplier flagged vatable.
        // Without a supplier the flag is false.
        boolean isVatable = source.getSupplierCode() != null && source.getSupplierCode().getVatable();
        Voucher voucher;
        double total = 0.0;
        List<WithholdingTaxDto> tempList = new ArrayList<>();

        // Rows are walked in table order, and each view row is mapped to its model index. total
        // keeps the amounts before division, while each line's own amount is replaced by the
        // divided value.
        for (int i = 0; i < voucherTable.getRowCount(); i++) {
            voucher = voucherList.get(voucherTable.convertRowIndexToModel(i));
            total += voucher.getAmount();

            if (isVatable) {
                voucher.setAmount(voucher.getAmount() / 1.12);
            }

            // Lines with a tax are grouped by equal Tax, summing their amounts after the division
            // above; the inner loop does not stop at the first match. Two lines of 500 with the
            // same tax give one entry of 1,000.
            if (voucher.getTax() != null) {
                boolean found = false;

                for (WithholdingTaxDto dto1 : tempList) {
                    if (dto1.getTax().equals(voucher.getTax())) {
                        dto1.setAmount(get(dto1.getAmount()) + get(voucher.getAmount()));
                        found = true;
                    }
                }

                if (!found) {
                    tempList.add(new WithholdingTaxDto(voucher.getAmount(), voucher.getTax()));
                }
            }
        }

        voucher = new Voucher();

        // When vatable, one DR line on account 33 holds total / 1.12 * 0.12. For example, lines of
        // 560 and 1,120 give a total of 1,680; the lines become 500 and 1,000, and the new line is
        // 180.
        if (isVatable) {
            voucher = new Voucher();
            voucher.setTransactionNo(source);
            voucher.setAccountID((Account) entityManager.find(Account.class, 33));
            voucher.setAmount((total / 1.12) * 0.12);
            voucher.setNature("DR");

            // If the account's type is "BS", the line takes the summary's supplier. Other types
            // take the Supplier whose key equals the summary's site code, and stay without one
            // when no site is set.
            if ("BS".equals(voucher.getAccountID().getAccountType())) {
                voucher.setSupplierCode(source.getSupplierCode());
            } else {
                if (source.getSiteCode() != null) {
                    voucher.setSupplierCode((Supplier) entityManager.find(Supplier.class, source.getSiteCode().getSiteCode()));
                }
            }

            // Each new line is added to the list before its sequence is set, so the sequence
            // equals its position. It is then persisted at once.
            voucherList.add(voucher);
            voucher.setSeq(voucherList.size());
            entityManager.persist(voucher);
        }

        // One CR line on account 41 is added per tax group, with amount equal to the group amount
        // times the tax rate. A group of 1,000 at rate 0.02 gives 20.
        for (WithholdingTaxDto dto1 : tempList) {
            voucher = new Voucher();
            voucher.setTransactionNo(source);
            voucher.setAccountID((Account) entityManager.find(Account.class, 41));
            voucher.setAmount(dto1.getAmount() * dto1.getTax().getTaxRate());
            voucher.setNature("CR");

            if ("BS".equals(voucher.getAccountID().getAccountType())) {
                voucher.setSupplierCode(source.getSupplierCode());
            } else {
                if (source.getSiteCode() != null) {
                    voucher.setSupplierCode((Supplier) entityManager.find(Supplier.class, source.getSiteCode().getSiteCode()));
                }
            }

            voucherList.add(voucher);
            voucher.setSeq(voucherList.size());
            entityManager.persist(voucher);
        }
        // The button is disabled after a single run. Nothing in this form turns it back on.
        addTaxButton.setEnabled(false);
    }

    /**
     * For viewing the transaction details the user is referenced to.
     *
     * @param evt
     */
    private void trackingButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary != null) {
            TransactionPanel transactionPanel = new TransactionPanel(entityManager);
            // The panel gets the selected summary and a reference to the dialog that holds it.
            // Nothing happens when no row is selected.
            transactionPanel.setEntity(vouchersummary);
            BaseDialog dialog = new BaseDialog(null, true);
            dialog.setTitle("Transaction Details");
            dialog.add(transactionPanel);
            transactionPanel.setDialog(dialog);
            dialog.pack();
            dialog.setVisible(true);
        }
    }

    /**
     * Override.
     *
     * @param evt
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary == null) {
            JOptionPane.showMessageDialog(this, "No record selected for edit.");
            return;
        }

        if (vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot edit OLD DATE transactions.");
            return;
        }

        if (vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot edit FUTURE DATE transactions.");
            return;
        }

        // Posted records can be edited only by users whose group code is "ADMIN". The date checks
        // come first, so even those users cannot edit outside the system's date range.
        if (vouchersummary.isPosted() && !LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            JOptionPane.showMessageDialog(this, "Cannot edit POSTED transactions.");
            return;
        }

        super.performEdit(evt);
    }

    /**
     * Override.
     *
     * @return
     */
    @Override
    protected boolean canSave() {
        // The message wording uses the current form state in lower case, so an add reads "Cannot
        // add OLD DATE transactions."
        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();

        if (summary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() +  " OLD DATE transactions.");
            return false;
        }

        if (summary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() +  " FUTURE DATE transactions.");
            return false;
        }

        // sequence counts lines in list order for the messages, and it can differ from a line's
        // stored seq.
        int sequence = 0;

        for (Voucher voucher : voucherList) {
            sequence++;

            // For lines referred to by other vouchers, a changed account name or subsidiary name
            // stops the save. The subsidiary name is compared with the Payee column when that is
            // set, otherwise with the Site column.
            if (voucher.getVoucherList() != null) {
                if (voucher.getVoucherList().size() > 0 && !voucher.getAccountID().getAccountName().equals(voucher.getAccount())) {
                    JOptionPane.showMessageDialog(this, "Account in line " + sequence + " should not be changed as this record is being referenced by " + ((Voucher) voucher.getVoucherList().get(0)).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                }

                if (voucher.getVoucherList().size() > 0 && !voucher.getSupplierCode().getSupplierName().equals(voucher.getSubsidiary() != null ? voucher.getSubsidiary() : voucher.getSite())) {
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should not be changed as this record is being referenced by " + ((Voucher) voucher.getVoucherList().get(0)).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                }

                // Display names are turned back into entities through the maps filled in the
                // constructor. An unknown or blank name resolves to null and stops the save with a
                // required-value message.
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                }

                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }
                if (voucher.getSupplierCode() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Subsidiary"));
                    return false;
                }
            } else {
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                }

                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }

                if (voucher.getSupplierCode() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Subsidiary"));
                    return false;
                }
            }

            // Lines on an account of type "IS" need a supplier that also exists as a Site. A payee
            // with no Site row is rejected, and the message gives its line number.
            if (voucher.getAccountID().getAccountType().equals("IS")) {
                Site site = entityManager.find(Site.class, voucher.getSupplierCode().getSupplierCode());

                if (site == null) {
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should be a site.");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Override.
     */
    @Override
    protected void beforeSave() {
        // Before saving, this repeats the name-to-entity resolution of canSave. The exception is a
        // line referenced elsewhere whose resolved account or Payee supplier differs from what it
        // holds; that line is skipped and keeps its current references.
        for (Voucher voucher : voucherList) {
            if (voucher.getVoucherList() != null) {
                if ((voucher.getVoucherList().size() > 0 && !voucher.getAccountID().equals((Account) accountMap.get(voucher.getAccount())))
                        || (voucher.getVoucherList().size() > 0 && !voucher.getSupplierCode().equals((Supplier) subsidiaryMap.get(voucher.getSubsidiary())))) {
                    continue;
                }

                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                }
            } else {
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                }
            }
        }
    }

    /**
     * Override.
     *
     * @param formState
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
        // Copy is enabled exactly when Add is, once the base form has set Add for the new state.
        copyButton.setEnabled(addButton.isEnabled());
    }

    /**
     * Override
     *
     * @param evt
     */
    @Override
    protected void performCancel(ActionEvent evt) {
        super.performCancel(evt);
    }

    /**
     * Override.
     */
    @Override
    protected void customSave() {
        Vouchersummary v = (Vouchersummary) fetchEntityFromList();

        // Only new records get a number, from generateSeries with the voucher type and a dash as
        // prefix (for example "PNT-"). Edited records keep their number.
        if (formState == FormState.ADD) {
            v.setTransactionNo(generateSeries(v.getVoucherType() + "-"));
        }

        String remarks = null;

        // The first non-null explanation fills later blank ones, while blanks before it stay
        // blank. For example, null, "Rent", null becomes null, "Rent", "Rent".
        for (Voucher voucher : voucherList) {
            if (remarks == null) {
                remarks = voucher.getExplanation();
            }
            if (voucher.getExplanation() == null) {
                voucher.setExplanation(remarks);
            }
        }

        // The change log is written before persist, while fetchEntityFromDB can still return the
        // stored version for comparison.
        addLog();
        entityManager.persist(v);
    }

    /**
     * Override.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void rowSelectionChanged() {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        // The detail list is cleared on every selection change, so with no row selected the table
        // shows nothing.
        voucherList.clear();

        if (vouchersummaryTable.getSelectedRow() != -1 && vouchersummary != null) {
            // Lines are loaded fresh by query for the selected summary, rather than read from the
            // summary's own collection.
            List<Voucher> voucherListFromDB = entityManager.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :transNo ").setParameter("transNo", vouchersummary).getResultList();

            for (Voucher voucher : voucherListFromDB) {
                voucherList.add(voucher);

                // Display columns are filled from the entity references. The account name goes to
                // Account. The supplier name goes to Site when a Site exists with that code,
                // otherwise to Payee.
                if (voucher.getAccountID() != null) {
                    voucher.setAccount(voucher.getAccountID().getAccountName());
                }

                if (voucher.getSupplierCode() != null) {
                    if (entityManager.find(Site.class, voucher.getSupplierCode().getSupplierCode()) != null) {
                        voucher.setSite(voucher.getSupplierCode().getSupplierName());
                        continue;
                    }

                    voucher.setSubsidiary(voucher.getSupplierCode().getSupplierName());
                }
            }

            // The lines are sorted by Voucher's natural ordering before the base form handles the
            // new row.
            Collections.sort(voucherList);
        }

        super.rowSelectionChanged();
        updateButtonState();
    }

    /**
     * Filter the source table of the form.
     *
     * @param evt
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        vouchersummaryList.clear();
        HashMap<String, Object> map = new HashMap<>();

        StringBuilder sb = new StringBuilder();
        // DISTINCT is needed because the query runs over detail lines joined to their summary, so
        // a summary would otherwise come back once per matching line. Because it is an inner join,
        // a summary without lines is not listed.
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Voucher v ");
        sb.append(" JOIN v.transactionNo vs ");

        // Which voucher types are listed depends on the logged-in user's code: the user code in
        // this check sees both types, and everyone else sees only 'PNT'. performAdd uses the same
        // check.
        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            sb.append("WHERE (vs.voucherType = 'S-PNT' OR vs.voucherType = 'PNT') ");
        } else {
            sb.append("WHERE vs.voucherType = 'PNT' ");
        }

        // Choosing "All" adds no status condition. Otherwise the selected label is converted back
        // to its status code and written into the query text.
        if (!statusFilter.getSelectedItem().equals("All")) {
            sb.append(" AND vs.status = '").append(statusConverter.convertReverse(statusFilter.getSelectedItem())).append("' ");
        }

        if (subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.supplierCode = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }

        // The search text is wrapped in wildcards, so "rent" becomes "%rent%" and is matched
        // against the transaction number, the remarks, and any line's reference or explanation.
        if (!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search ");
            sb.append(" OR v.explanation LIKE :search) ");
            map.put("search", "%" + transactionFilter.getText() + "%");
        }

        if (transactionFromDateFilter.getDate() != null) {
            sb.append("AND FUNCTION('DATE',vs.transactionDate) >= FUNCTION('DATE',:fromDate) ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }

        if (transactionToDateFilter.getDate() != null) {
            sb.append("AND FUNCTION('DATE',vs.transactionDate) <= FUNCTION('DATE',:toDate) ");
            map.put("toDate", transactionToDateFilter.getDate());
        }

        Query query = entityManager.createQuery(sb.toString());

        // Named parameters are collected in the map while the text is built and bound once the
        // query exists. Each parameter is therefore set only if its clause was added.
        Iterator<String> keys = map.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }

        // Results are appended to the cleared observable list, which updates the bound table.
        vouchersummaryList.addAll(query.getResultList());
    }

    /**
     * Override.
     *
     * @return
     */
    @Override
    protected boolean canDelete() {
        // Each line's references are first resolved from its display names, as in canSave. Any
        // line referenced by another voucher blocks the delete.
        for (Voucher voucher : voucherList) {
            voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));

            if (voucher.getSubsidiary() != null) {
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
            } else {
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
            }

            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + ((Voucher) voucher.getVoucherList().get(0)).getTransactionNo().getTransactionNo());
                return false;
            }
        }

        return true;
    }

    /**
     * Control the state of buttons and fields based on current form state and
     * row selected.
     */
    private void updateButtonState() {
        // Detail columns are editable only outside NORMAL state, that is, while adding or editing.
        boolean val = formState != FormState.NORMAL;

        enableColumn(voucherTable, "Account", val);
        enableColumn(voucherTable, "Payee", val);
        enableColumn(voucherTable, "Site", val);
        enableColumn(voucherTable, "Debit", val);
        enableColumn(voucherTable, "ATC", val);
        enableColumn(voucherTable, "Credit", val);
        enableColumn(voucherTable, "Explanation", val);

        // All four buttons are disabled first and then enabled by status and rights, so a button
        // whose rule is not met stays off.
        deleteButton.setEnabled(false);
        approveButton.setEnabled(false);
        fulfillButton.setEnabled(false);
        editButton.setEnabled(false);

        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();

        if (vs != null) {
            if (formState != FormState.ADD) {
                // Outside ADD, the selected summary is merged and refreshed from the database, so
                // the status checks below see the stored status. A new, unsaved summary is not
                // refreshed.
                entityManager.refresh(entityManager.merge(vs));
            }

            if (formState == FormState.NORMAL) {
                // Delete is allowed for status 'N', and for 'A' only with the Fulfill right.
                // Approve needs 'N' and the Approve right, and fulfill needs 'A' and the Fulfill
                // right.
                if (vs.getStatus() == 'N'
                        || (vs.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill"))) {
                    deleteButton.setEnabled(true);
                }

                if (vs.getStatus() == 'N'
                        && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                if (vs.getStatus() == 'A'
                        && LoginInfo.hasRights(baseTitle + " - Fulfill")) {
                    fulfillButton.setEnabled(true);
                }

                // Edit is enabled by any one of three status-and-right pairs: 'N' with Edit, 'A'
                // with Edit Approved, or 'F' with Edit Fulfilled.
                if (vs.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Edit Approved") && vs.getStatus() == 'A') {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && vs.getStatus() == 'F') {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Override.
     *
     * @param evt
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (vouchersummaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();

        if (summary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
        }

        if (summary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
        }

        // As with approval, the base performEdit must succeed first. Declining the confirmation
        // rolls back its transaction.
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            summary = (Vouchersummary) fetchEntityFromList();

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The update step decrements and then increments, so i stays 0. Each pass removes
                // the head line, and the loop ends when voucherList is empty. Each line is merged
                // before removal so the removal acts on a managed instance.
                for (int i = 0; i < voucherList.size(); i--, i++) {
                    Voucher voucher = voucherList.get(i);
                    voucherList.remove(voucher);
                    entityManager.remove(entityManager.merge(voucher));
                    summary.getVoucherList().remove(voucher);
                }

                // The summary itself is not removed. It is updated, marked 'C', logged and
                // committed.
                summary.update();
                summary.setStatus('C');
                addLog(baseTitle, summary.getTransactionNo(), "Delete", "", "Delete", summary.getTransactionNo(), entityManager);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }

        // This runs whether or not the delete went through, so the buttons match the summary's
        // current status.
        updateButtonState();
    }

    /**
     * Override.
     *
     * @param evt
     * @return
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base form creates the new summary. Its voucher type follows the same user-code check
        // as in performFilter.
        Vouchersummary summary = (Vouchersummary) super.performAdd(evt);

        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            summary.setVoucherType("S-PNT");
        } else {
            summary.setVoucherType("PNT");
        }

        // A supplier picked in the filter is carried into the new summary as its default.
        if (subsidiaryFilter.getEntity() != null) {
            summary.setSupplierCode((Supplier) subsidiaryFilter.getEntity());
        }

        return summary;
    }

    /**
     * This is for automatically creating a AP - Trade voucher.
     */
    private void createVoucher() {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        double totalDR = 0;
        double totalCR = 0;
        Voucher apTrade = null;

        // totalDR sums every line's debit amount. totalCR sums the CR lines except the one on
        // account 35, which is kept aside as the line to adjust.
        for (Voucher v : voucherList) {
            totalDR += v.getDebitAmout();

            if (v.getNature().equals("CR")) {
                if (v.getAccountID().getAccountID() == 35) {
                    apTrade = v;
                } else {
                    totalCR += v.getAmount();
                }
            }
        }

        // A line is added or changed only when the summary's debit total exceeds its credit total
        // by more than 0.01. Example: lines with debits of 1,000, other credits of 300 and no
        // account-35 line, with the summary showing the same, give a new CR line of 700 on account
        // 35 that takes the remarks as its explanation.
        if ((vs.getTotalDRAmount() - vs.getTotalCRAmount()) > 0.01) {
            if (apTrade == null) {
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vs);
                voucher.setSupplierCode(vs.getSupplierCode());
                voucher.setAccountID((Account) entityManager.find(Account.class, 35));
                voucher.setNature("CR");
                voucher.setAmount(totalDR - totalCR);
                voucher.setExplanation(vs.getParticulars());
                voucher.setSeq(voucherList.size() + 1);
                entityManager.persist(voucher);
                voucherList.add(voucher);
            } else {
                // An existing account-35 line is rewritten only when its amount differs from
                // round2 of the difference. A matching amount is left alone.
                if (!apTrade.getAmount().equals(BaseEntity.round2(totalDR - totalCR))) {
                    apTrade.setAmount(totalDR - totalCR);
                }
            }
        }
    }

    /**
     * Override.
     *
     * @return
     */
    @Override
    protected boolean baseValidation() {
        // The balancing line is created before the base validation runs, so those checks already
        // see it.
        createVoucher();
        return super.baseValidation();
    }

    /**
     * This is for logging the transaction.
     */
    private void addLog() {
        // The stored version is read first. When none exists, the record is new and only an "Add"
        // entry with the transaction number is written.
        Vouchersummary oldSummary = (Vouchersummary) fetchEntityFromDB();
        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();

        if (oldSummary == null) {
            addLog(baseTitle, "Transaction No", "Add", "",
                    summary.getTransactionNo(), summary.getTransactionNo(), entityManager);
        } else {
            // Each header field that differs between the stored and the current summary gets one
            // log entry, with the old and new values as strings.
            if (!Objects.equals(oldSummary.getTransactionDate(), summary.getTransactionDate())) {
                addLog(baseTitle, "Date", "Edit", getString(oldSummary.getTransactionDate()),
                        getString(summary.getTransactionDate()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getRepresentative(), summary.getRepresentative())) {
                addLog(baseTitle, "Reference", "Edit", getString(oldSummary.getRepresentative()),
                        getString(summary.getRepresentative()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getTermCode(), summary.getTermCode())) {
                addLog(baseTitle, "Term", "Edit", getString(oldSummary.getTermCode()),
                        getString(summary.getTermCode()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSupplierCode(), summary.getSupplierCode())) {
                addLog(baseTitle, "Subject", "Edit", getString(oldSummary.getSupplierCode()),
                        getString(summary.getSupplierCode()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSiteCode(), summary.getSiteCode())) {
                addLog(baseTitle, "Site", "Edit", getString(oldSummary.getSiteCode()),
                        getString(summary.getSiteCode()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getParticulars(), summary.getParticulars())) {
                addLog(baseTitle, "Remarks", "Edit", getString(oldSummary.getParticulars()),
                        getString(summary.getParticulars()), summary.getTransactionNo(), entityManager);
            }

            List<Voucher> tempList = new ArrayList<>();

            // A stored line whose transaction ID no longer appears in the summary's line list is
            // logged as a deleted item, together with its account.
            for (Voucher oldDetail : oldSummary.getVoucherList()) {
                if (summary.getVoucherList().stream().noneMatch(current -> Objects.equals(current.getTransactionID(), oldDetail.getTransactionID()))) {
                    addLog(baseTitle, "Item", "Delete Item", getString(oldDetail.getAccount()),
                            "", summary.getTransactionNo() + " | " + oldDetail.getAccount(), entityManager);
                }
                for (Voucher detail : voucherList) {
                    // Lines are matched by transaction ID. For each match, every differing field
                    // among account, subsidiary, tax, debit, credit and explanation gets its own
                    // entry, keyed by transaction number and account.
                    if (Objects.equals(oldDetail.getTransactionID(), detail.getTransactionID())) {
                        if (!Objects.equals(oldDetail.getAccountID(), detail.getAccountID())) {
                            addLog(baseTitle, "Account", "Edit", getString(oldDetail.getAccountID()),
                                    getString(detail.getAccountID()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getSupplierCode(), detail.getSupplierCode())) {
                            addLog(baseTitle, "Subsidiary", "Edit", getString(oldDetail.getSupplierCode()),
                                    getString(detail.getSupplierCode()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getTax(), detail.getTax())) {
                            addLog(baseTitle, "ATC", "Edit", getString(oldDetail.getTax()),
                                    getString(detail.getTax()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getDebitAmout(), detail.getDebitAmout())) {
                            addLog(baseTitle, "Debit Amount", "Edit", getString(oldDetail.getDebitAmout()),
                                    getString(detail.getDebitAmout()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getCreditAmount(), detail.getCreditAmount())) {
                            addLog(baseTitle, "Credit Amount", "Edit", getString(oldDetail.getCreditAmount()),
                                    getString(detail.getCreditAmount()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getExplanation(), detail.getExplanation())) {
                            addLog(baseTitle, "Explanation", "Edit", getString(oldDetail.getExplanation()),
                                    getString(detail.getExplanation()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                    }
                    // A current line whose ID matches no stored line is logged as added. tempList
                    // makes sure it is logged only once, even though this check runs inside the
                    // loop over every stored line.
                    if (oldSummary.getVoucherList().stream().noneMatch(saved -> Objects.equals(saved.getTransactionID(), detail.getTransactionID())) && !tempList.contains(detail)) {
                        tempList.add(detail);
                        addLog(baseTitle, "Item", "Add Item",
                                getString(oldDetail.getAccount()), getString(detail.getAccount()),
                                summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                    }
                }
            }
        }
    }
}
