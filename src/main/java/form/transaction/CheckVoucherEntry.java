/*
 * Runs a Swing internal frame for entering disbursement vouchers and moving them through an
 * approval workflow. Vouchers are of type DV, or S-DV as well for the user code 5bdf. The left
 * pane lists Vouchersummary headers found by performFilter. Selecting a header makes
 * rowSelectionChanged load its Voucher detail lines into voucherList, which the right-hand grid
 * edits through Beans Binding. The grid holds account and payee names, which canSave and
 * beforeSave turn back into entities through accountMap and subsidiaryMap. Approve, Fulfill and
 * Authorize move a header from status N to A to F to T, each committing on the one EntityManager
 * that every query and edit shares.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Account;
import entity.Branchdata;
import entity.Branchdatasummary;
import entity.Customer;
import entity.Site;
import entity.Supplier;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.AccountDialog;
import lookup.BaseLookup;
import lookup.VoucherAccountDialog;
import lookup.VoucherDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import panel.VoucherPanel;

public class CheckVoucherEntry extends BaseTransaction {

    /**
     * Maps each active account's name to its Account, filled in the constructor. The grid stores
     * only the account name, so canSave, beforeSave and canDelete look up the entity here. A name
     * that is not in the map yields null, which canSave reports as a required value.
     */
    HashMap accountMap = new HashMap();
    /**
     * Maps each active supplier's name to its Supplier, covering both payees and sites. If two
     * suppliers share a name, the later one in the name-ordered query replaces the earlier,
     * because HashMap.put overwrites. Lookups of a blank or unknown name yield null.
     */
    HashMap subsidiaryMap = new HashMap();
    private BaseLookup accountFilter;
    private List<Account> accountList;
    private Query accountQuery;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton approveButton;
    private JButton authorizeButton;
    private JFormattedTextField balanceField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton fulfillButton;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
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
    private JComboBox<String> natureCombo;
    private JTextArea particularsField;
    private JComboBox paymentCombo;
    private JButton print1Button;
    private JButton print2307Button;
    private JButton print2Button;
    private JButton print3Button;
    private JButton print4Button;
    private JTextField representativeField;
    private JButton returnButton;
    private JPanel rightPanel;
    private JPanel rightPanel1;
    private JButton saveButton;
    private JButton selectAPButton;
    private JButton selectARButton;
    private JButton selectAccountButton;
    private JButton selectCashButton;
    private JComboBox<String> statusFilter;
    private BaseLookup subsidiaryFilter;
    private BaseLookup subsidiaryIDField;
    private List<Supplier> supplierList;
    private Query supplierQuery;
    private BaseLookup termCodeField;
    private JFormattedTextField totalCRField;
    private JFormattedTextField totalDRField;
    private JDateChooser transactionDateField;
    private JTextField transactionField;
    private JTextField transactionFilter;
    private JDateChooser transactionFromDateFilter;
    private JDateChooser transactionToDateFilter;
    private JButton viewButton;
    /**
     * Detail lines of the selected header. The list is observable, so adds and removes show in
     * voucherTable at once. rowSelectionChanged clears and rebuilds it from the database on each
     * selection change.
     */
    private List<Voucher> voucherList;
    private Query voucherQuery;
    private JTable voucherTable;
    /**
     * Headers shown in the left table. performFilter clears and refills this list; the header form
     * fields follow the table's selected element.
     */
    private List<Vouchersummary> vouchersummaryList;
    private Query vouchersummaryQuery;
    private JTable vouchersummaryTable;
    private BindingGroup bindingGroup;

    /**
     * Builds the components, hands the header table, list, entity class, entity manager and
     * binding group to the base class, and registers the buttons it drives. It then sets up the
     * grid's name editors and runs the first search. initComponents must run first, because every
     * field used here is created there.
     */
    public CheckVoucherEntry() {
        initComponents();

        setBaseTable(vouchersummaryTable);
        setBaseList(vouchersummaryList);
        setBaseClass(Vouchersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);

        setBaseFilterButton(this.loadButton);
        setBaseAddButton(this.addButton);
        setBaseSaveButton(this.saveButton);
        setBaseCancelButton(this.cancelButton);
        setBaseDeleteButton(this.deleteButton);
        setBaseEditButton(this.editButton);
        setBasePrintButton(this.print1Button);
        setBasePostButton(this.print2Button);

        // Registers these header fields and detail buttons with the base as always editable.
        // initComponents creates several of the header fields disabled, so their enabled state
        // after construction is left to the base class.
        addBaseEditableAlways(this.transactionDateField);
        addBaseEditableAlways(this.subsidiaryIDField);
        addBaseEditableAlways(this.particularsField);
        addBaseEditableAlways(this.representativeField);
        addBaseEditableAlways(this.termCodeField);
        addBaseEditableAlways(this.addDetailButton);
        addBaseEditableAlways(this.deleteDetailButton);
        addBaseEditableAlways(this.selectAPButton);
        addBaseEditableAlways(this.selectARButton);
        addBaseEditableAlways(this.selectAccountButton);
        addBaseEditableAlways(this.selectCashButton);

        // Deposit slip and transmittal printing are hidden on this form, although their handlers
        // stay wired.
        print3Button.setVisible(false);
        print4Button.setVisible(false);

        // The leading empty string gives the account editor a blank choice. Names enter the combo
        // list and accountMap in the same loop, so every name offered can be resolved at save
        // time.
        List<String> accounts = new ArrayList<>();
        accounts.add("");
        for (Account a : accountList) {
            accounts.add(a.getAccountName());
            accountMap.put(a.getAccountName(), a);
        }
        // Column 0 is Account because it is the first column binding made in initComponents. Every
        // column index used here depends on that binding order.
        Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
        accountCombo.setStrict(false);
        voucherTable.getColumnModel().
                getColumn(0).
                setCellEditor(new DefaultCellEditor(accountCombo));

        List<String> site = new ArrayList<>();
        site.add("");

        // A supplier counts as a site when a Site row exists under its supplier code; it then goes
        // to the Site list, and otherwise to the Payee list. Both kinds go into subsidiaryMap.
        // This runs one entityManager.find per active supplier, so startup work grows with the
        // supplier count.
        List<String> payee = new ArrayList<>();
        payee.add("");
        for (Supplier s : supplierList) {
            if (entityManager.find(Site.class, s.getSupplierCode()) == null) {
                payee.add(s.getSupplierName());
            } else {
                site.add(s.getSupplierName());
            }
            subsidiaryMap.put(s.getSupplierName(), s);
        }
        // Column 2 is Payee and column 1 is Site, following the binding order in initComponents.
        Java2sAutoComboBox payeeCombo = new Java2sAutoComboBox(payee);
        payeeCombo.setStrict(false);
        voucherTable.getColumnModel().
                getColumn(2).
                setCellEditor(new DefaultCellEditor(payeeCombo));
        
        Java2sAutoComboBox siteCombo = new Java2sAutoComboBox(site);
        siteCombo.setStrict(false);
        voucherTable.getColumnModel().
                getColumn(1).
                setCellEditor(new DefaultCellEditor(siteCombo));

        // The status combo comes from statusConverter's model. Here "Closed" is removed and "All"
        // is appended; performFilter drops the status condition for "All". "New" is preselected,
        // so the first search shows only headers with that status.
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Closed");
        statusFilter.addItem("All");
        // The free account picker and the Add Detail button are hidden. Detail lines are then
        // added through Cash, Select AP and Select AR.
        selectAccountButton.setVisible(false);
        addDetailButton.setVisible(false);

        // Initial search using the filters as set above: status New, and no dates, account,
        // subject or search text.
        performFilter(null);
        // This standard JTable client property stops cell editing when the table loses focus. A
        // value typed into a cell therefore reaches the bound Voucher before a button such as Save
        // reads voucherList.
        voucherTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Creates and wires every component. Outside design time it opens an EntityManager on
     * persistence unit "PU" and runs the account and supplier queries at once. The two "WHERE 0 =
     * 1" queries return no rows, so the header and detail lists start empty and are filled later
     * by performFilter and rowSelectionChanged. The layout places filters on the left and the
     * header form, action buttons, detail grid and totals on the right of a split pane.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        vouchersummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        vouchersummaryList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        voucherQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(voucherQuery.getResultList());
        // Only accounts and suppliers with status 'A' are loaded, in name order. The constructor
        // reads these lists once to build the editor lists and maps, so rows added later are not
        // offered until a new frame is opened.
        accountQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
        accountList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(accountQuery.getResultList());
        supplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A' ORDER BY s.supplierName");
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(supplierQuery.getResultList());
        natureCombo = new JComboBox<>();
        paymentCombo = new JComboBox<>();
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        rightPanel1 = new JPanel();
        jScrollPane3 = new JScrollPane();
        voucherTable = new JTable();
        cancelButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        jPanel1 = new JPanel();
        transactionDateField = new JDateChooser();
        jLabel2 = new JLabel();
        transactionField = new JTextField();
        jLabel4 = new JLabel();
        jLabel14 = new JLabel();
        representativeField = new JTextField();
        jLabel15 = new JLabel();
        termCodeField = new BaseLookup();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        particularsField = new JTextArea();
        jLabel6 = new JLabel();
        subsidiaryIDField = new BaseLookup();
        jLabel3 = new JLabel();
        print1Button = new JButton();
        print2Button = new JButton();
        print3Button = new JButton();
        print4Button = new JButton();
        approveButton = new JButton();
        fulfillButton = new JButton();
        print2307Button = new JButton();
        returnButton = new JButton();
        authorizeButton = new JButton();
        deleteDetailButton = new JButton();
        addDetailButton = new JButton();
        selectAPButton = new JButton();
        selectARButton = new JButton();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        totalCRField = new JFormattedTextField();
        totalDRField = new JFormattedTextField();
        jLabel10 = new JLabel();
        balanceField = new JFormattedTextField();
        selectAccountButton = new JButton();
        viewButton = new JButton();
        selectCashButton = new JButton();
        leftPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        vouchersummaryTable = new JTable();
        transactionFromDateFilter = new JDateChooser();
        jLabel8 = new JLabel();
        transactionFilter = new JTextField();
        jLabel9 = new JLabel();
        loadButton = new JButton();
        accountFilter = new BaseLookup();
        jLabel11 = new JLabel();
        transactionToDateFilter = new JDateChooser();
        subsidiaryFilter = new BaseLookup();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        statusFilter = new JComboBox<>();
        jLabel16 = new JLabel();

        natureCombo.setEditable(true);
        natureCombo.setModel(new DefaultComboBoxModel<>(new String[]{"CR", "DR"}));

        paymentCombo.setModel(new DefaultComboBoxModel(new String[]{"", "Cash", "Check", "Online"}));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new Dimension(1300, 600));
        setPreferredSize(new Dimension(1300, 600));

        jSplitPane1.setDividerLocation(320);

        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setRowHeight(28);

        // The detail grid is bound READ_WRITE to voucherList. Each column binding is created
        // non-editable, and updateButtonState later toggles editability by column name through
        // enableColumn. The order of addColumnBinding calls fixes the indexes used below and in
        // the constructor: 0 Account, 1 Site, 2 Payee, 3 Check No, 4 Date, 5 Debit, 6 Credit, 7
        // Explanation, 8 Reference.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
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
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        // The property name debitAmout resolves to the Voucher getter getDebitAmout.
        // selectCashButtonActionPerformed and addLog call that getter too, so the spelling must
        // stay consistent with the entity.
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
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${reference}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(voucherTable);
        // The index-based setup below runs only when the model has columns. It assumes the full
        // set of bound columns in binding order, so inserting a binding above shifts every index
        // here.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            // The Date column gets a DateEditor and the shared date renderer. The Debit and Credit
            // columns get DoubleEditor and amountRenderer with pattern "#,##0.00", so 1234.5 is
            // shown as 1,234.50.
            voucherTable.getColumnModel().getColumn(4).setCellEditor(new DateEditor());
            voucherTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            voucherTable.getColumnModel().getColumn(5).setPreferredWidth(50);
            voucherTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(7).setPreferredWidth(100);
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

        transactionDateField.setDateFormatString(dateFormat);
        transactionDateField.setEnabled(false);

        // Each header field is bound to the same property of the header table's selectedElement.
        // Selecting a row fills the fields, and edits in them write back into the selected
        // Vouchersummary. With no selection, or an unreadable value, the date shows null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Transaction No");

        transactionField.setEnabled(false);

        // The transaction number field has no null value set, unlike the neighbouring bindings,
        // and it is created disabled, so users never type the number; customSave generates it on
        // add.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionNo}"), transactionField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");

        jLabel14.setText("Terms");

        representativeField.setEnabled(false);

        // For text fields the null and unreadable source values are "", so with no header selected
        // the field shows empty text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.representative}"), representativeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "representativeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setText("Reference:");

        termCodeField.setLookupType(BaseLookup.LookupType.Terms);

        // The terms lookup exchanges whole entities with the header through its "entity" property;
        // it does not exchange a code string.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.termCode}"), termCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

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
                                        .add(jPanel1Layout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(jLabel14)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(representativeField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                                        .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                                        .add(termCodeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel14))
                                .addContainerGap())
        );

        jPanel1Layout.linkSize(new java.awt.Component[]{jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        particularsField.setColumns(20);
        particularsField.setRows(5);
        particularsField.setEnabled(false);

        // The remarks area uses the same "" fallback as the reference field, so a header with null
        // particulars shows an empty area.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.particulars}"), particularsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(particularsField);

        jLabel6.setText("Remarks");

        subsidiaryIDField.setLookupType(BaseLookup.LookupType.Supplier);

        // The Subject lookup holds the header's Supplier entity. performAdd may preset it from
        // subsidiaryFilter, and the AP, AR and account pickers read it to limit their lists.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), subsidiaryIDField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Subject");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                        .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                                        .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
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
                                        .add(jLabel6)
                                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel3, subsidiaryIDField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel6, jScrollPane2}, org.jdesktop.layout.GroupLayout.VERTICAL);

        // The constructor also registers this button as the base print button and print2Button as
        // the base post button, besides these direct listeners.
        print1Button.setText("Print Document");
        print1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print1ButtonActionPerformed(evt);
            }
        });

        print2Button.setText("Print Check");
        print2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print2ButtonActionPerformed(evt);
            }
        });

        print3Button.setText("Print Deposit Slip");
        print3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print3ButtonActionPerformed(evt);
            }
        });

        print4Button.setText("Print Transmittal");
        print4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print4ButtonActionPerformed(evt);
            }
        });

        // Approve, Fulfill, Return and Authorize all use mnemonic 'A', the same as the Add button.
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

        print2307Button.setText("Print 2307");
        print2307Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print2307ButtonActionPerformed(evt);
            }
        });

        returnButton.setMnemonic('A');
        returnButton.setText("Return");
        returnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        authorizeButton.setMnemonic('A');
        authorizeButton.setText("Authorize");
        authorizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                authorizeButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanel1Layout = new org.jdesktop.layout.GroupLayout(rightPanel1);
        rightPanel1.setLayout(rightPanel1Layout);
        rightPanel1Layout.setHorizontalGroup(
                rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(rightPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(rightPanel1Layout.createSequentialGroup()
                                                .add(print1Button, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(print2Button)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(print3Button)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(print4Button)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(approveButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(returnButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(authorizeButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(print2307Button)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(fulfillButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(addButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(editButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(deleteButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(saveButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(cancelButton))
                                        .add(rightPanel1Layout.createSequentialGroup()
                                                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(jScrollPane3))
                                .add(0, 0, 0))
        );
        rightPanel1Layout.setVerticalGroup(
                rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(rightPanel1Layout.createSequentialGroup()
                                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(print1Button)
                                                .add(print2Button)
                                                .add(print3Button)
                                                .add(print4Button)
                                                .add(approveButton)
                                                .add(returnButton))
                                        .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(fulfillButton)
                                                .add(print2307Button)
                                                .add(authorizeButton))
                                        .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(saveButton)
                                                .add(editButton)
                                                .add(addButton)
                                                .add(cancelButton)
                                                .add(deleteButton)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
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

        selectAPButton.setText("Select AP");
        selectAPButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAPButtonActionPerformed(evt);
            }
        });

        selectARButton.setText("Select AR");
        selectARButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectARButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("DR:");

        jLabel7.setText("CR:");

        totalCRField.setEditable(false);
        // The three total fields are read-only and formatted "#,##0.00". They only show values
        // bound from the selected header.
        totalCRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        // BAL is an EL expression: the selected header's DR total minus its CR total. For example
        // DR 1,500.00 and CR 1,200.00 show 300.00, and a balanced voucher shows 0.00. With no
        // selection the field shows null.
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

        viewButton.setText("View Ref.");
        viewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        selectCashButton.setText("Cash");
        selectCashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectCashButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(rightPanelLayout.createSequentialGroup()
                                .add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                        .add(rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                                                .add(49, 49, 49)
                                                .add(viewButton)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(selectCashButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(selectAccountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(selectAPButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(selectARButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(addDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(deleteDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(7, 7, 7))
                                )
                                .add(0, 0, 0))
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
                                        .add(selectAPButton)
                                        .add(selectARButton)
                                        .add(jLabel1)
                                        .add(jLabel7)
                                        .add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel10)
                                        .add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(selectAccountButton)
                                        .add(viewButton)
                                        .add(selectCashButton))
                                .add(8, 8, 8))
        );

        jSplitPane1.setRightComponent(rightPanel);

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // The header list columns are System #, Date, Subject, Reference, Amount and Status.
        // Amount shows totalDRAmount, so the list shows the debit side of each voucher.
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
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        // Renderers at indexes 1, 4 and 5 follow this binding order: Date, Amount and Status.
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            vouchersummaryTable.getColumnModel().getColumn(5).setPreferredWidth(60);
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

        accountFilter.setLookupType(BaseLookup.LookupType.Account);

        jLabel11.setText("Account");

        transactionToDateFilter.setDateFormatString(dateFormat);

        subsidiaryFilter.setLookupType(BaseLookup.LookupType.Supplier);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        // performFilter passes the selected entry of this model back through
        // statusConverter.convertReverse to get the stored status value.
        statusFilter.setModel(statusConverter.getModel());

        jLabel16.setText("Status:");

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .add(leftPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                        .add(jLabel8)
                                                        .add(jLabel9)
                                                        .add(jLabel11)
                                                        .add(jLabel12)
                                                        .add(jLabel13)
                                                        .add(jLabel16))
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, statusFilter, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, accountFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                                                .add(transactionFilter)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(1, 1, 1))
                                                        .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))))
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
                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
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
                                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                                .addContainerGap())
        );

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel12, subsidiaryFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jSplitPane1.setLeftComponent(leftPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jSplitPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1532, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jSplitPane1)
        );

        // The group is bound only after every binding has been added, so all header fields track
        // the table selection from the start.
        bindingGroup.bind();

        // The frame starts wider (1548) than the maximum and preferred width of 1300 set earlier.
        setBounds(0, 0, 1548, 600);
    }

    /**
     * Opens an account picker limited to active accounts. Its right edge is aligned with the
     * button's right edge and its bottom sits 5 pixels above the button. With the button at x 900
     * and width 100, a 400-wide dialog gets x = 900 - 400 + 100 = 600. Each picked account becomes
     * a detail line holding only the account name; the Account entity is resolved from accountMap
     * at save.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        StringBuilder filter = new StringBuilder();
        filter.append(" WHERE status = 'A' ");

        AccountDialog accountDialog = new AccountDialog(null, filter.toString(), getBaseEntityManager());

        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - accountDialog.getWidth() + addDetailButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);
        Account account;
        Vouchersummary vouchersummary;
        Voucher voucher;

        // A null key list means nothing was chosen, and then no line is added.
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                //Create Voucher
                account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                vouchersummary = (Vouchersummary) fetchEntityFromList();
                voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setAccount(account.getAccountName());
                // The new line continues the numbering. With 3 lines it gets 4; an empty list gets
                // 1, which size + 1 would also give.
                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                }
                voucherList.add(voucher);
            }
        }

    }

    /**
     * Removes the selected detail line from the header's list, from the referenced voucher's
     * back-list, from the grid and from the entity manager, then renumbers. The view row is
     * converted to a model index because the grid has a row sorter: after sorting, view row 0 may
     * be model row 5.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(
                    voucherTable.convertRowIndexToModel(
                            voucherTable.getSelectedRow()));
            // A line that other vouchers point to cannot be removed. The message names the
            // transaction number of the first referencing voucher.
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by "
                        + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return;
            }
            // The totals are read before the removal and again afterward through the getters. Both
            // are fired as property changes, so the bound DR, CR and BAL fields refresh. The
            // totals are fired only after the line has left the header's own voucherList.
            double oldTotalDR = vouchersummary.getTotalDRAmount();
            double oldTotalCR = vouchersummary.getTotalCRAmount();
            vouchersummary.getVoucherList().remove(voucher);
            if (voucher.getReferenceID() != null) {
                voucher.getReferenceID().getVoucherList().remove(voucher);
            }
            voucherList.remove(voucher);
            entityManager.remove(voucher);
            vouchersummary.firePropertyChange("totalDRAmount", oldTotalDR, vouchersummary.getTotalDRAmount());
            vouchersummary.firePropertyChange("totalCRAmount", oldTotalCR, vouchersummary.getTotalCRAmount());
            //resequence
            int i = 1;

            for (Voucher v : voucherList) {
                v.setSeq(i);
                i++;
            }
        }
    }

    /**
     * Adds detail lines that reference open payable lines. The dialog is limited to the header's
     * subject code, or null when no subject is set. It also limits voucher types to PNT and PT,
     * plus S-PNT and S-PT for user code 5bdf, and to headers with status F. Each picked line
     * becomes a new detail that references it, with the amount the dialog returns at the same
     * index.
     */
    private void selectAPButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        Voucher reference;

        String subsidiary = null;
        if (vouchersummary.getSupplierCode() != null) {
            subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }
        String filter = null;
        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            filter = " AND (vouchersummary.voucherType = 'S-PNT' OR vouchersummary.voucherType = 'S-PT' OR vouchersummary.voucherType = 'PNT' OR vouchersummary.voucherType = 'PT') ";
        } else {
            filter = "  AND (vouchersummary.voucherType = 'PNT' OR vouchersummary.voucherType = 'PT') ";
        }
        filter = filter + "  AND (vouchersummary.status = 'F') ";
        VoucherDialog voucherDialog = new VoucherDialog(null, "AP", subsidiary, filter, entityManager);

        voucherDialog.loadData();
        Point p = selectAPButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectAPButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);

        // The value list is read at the same index as the key list, so the dialog must return the
        // two lists in step. Each value is cast to double.
        for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
            reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setReferenceID(reference);
            voucher.setAmount((double) voucherDialog.getValueList().get(i));

            if (voucherList.isEmpty()) {
                voucher.setSeq(1);
            } else {
                voucher.setSeq(voucherList.size() + 1);
            }

            voucherList.add(voucher);
        }
    }

    /**
     * The receivable version limits types to RV, plus S-RV for user code 5bdf, and sets no status
     * condition. Lines are added only when getPrimaryKey is non-null. Each new line also takes its
     * due date from the referenced line's header transaction date.
     */
    private void selectARButtonActionPerformed(ActionEvent evt) {

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        Voucher reference;

        String subsidiary = null;

        if (vouchersummary.getSupplierCode() != null) {
            subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }
        String filter = null;
        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            filter = " AND (vouchersummary.voucherType = 'S-RV' OR vouchersummary.voucherType = 'RV') ";
        } else {
            filter = "  AND (vouchersummary.voucherType = 'RV') ";
        }
        VoucherDialog voucherDialog = new VoucherDialog(null, "AR", subsidiary, filter, entityManager);

        voucherDialog.loadData();
        Point p = selectARButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectARButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        voucherDialog.setVisible(true);
        if (voucherDialog.getPrimaryKey() != null) {
            for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
                reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setReferenceID(reference);
                voucher.setAmount((double) voucherDialog.getValueList().get(i));
                voucher.setDueDate(reference.getTransactionNo().getTransactionDate());

                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                }

                voucherList.add(voucher);
            }
        }
    }

    /**
     * Shows the voucher document for the selected header, passing the header's total CR as the
     * amount.
     */
    private void print1ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        ReportLoader.showCheckVoucherAcctg(vouchersummary.getTransactionNo(), vouchersummary.getTotalCRAmount(), entityManager);
    }

    /**
     * Prints a check for the selected detail line. The payee is the header subject's supplier
     * name, the date is the line's due date, and the amount is the header's total CR, not the
     * line's own amount. Without a selected detail row nothing happens. Report errors go to the
     * log at SEVERE and are not shown to the user.
     */
    private void print2ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRow() == -1) {
            return;
        }
        Voucher voucher = voucherList.get(
                voucherTable.convertRowIndexToModel(
                        voucherTable.getSelectedRow()));
        if (voucher != null) {
            try {
                ReportLoader.printCheck(vs.getSupplierCode().getSupplierName(), voucher.getDueDate(), vs.getTotalCRAmount(), entityManager);
            } catch (JRException ex) {
                Logger.getLogger(CheckVoucherEntry.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Deposit slip for the selected header's transaction number. The button is hidden in the
     * constructor.
     */
    private void print3ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        ReportLoader.showDepositSlip(vs.getTransactionNo(), entityManager);
    }

    /**
     * Bank transmittal for the selected header's transaction number. The button is hidden in the
     * constructor.
     */
    private void print4ButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        ReportLoader.showBankTransmittal(vs.getTransactionNo(), entityManager);
    }

    /**
     * Picks in two levels. An unfiltered account picker comes first; for each chosen account a
     * VoucherAccountDialog opens in mode "JV" for that account ID and the header's subject code.
     * Each line picked there becomes a detail that references it. The second dialog is placed 5
     * pixels further right than the first.
     */
    private void selectAccountButtonActionPerformed(ActionEvent evt) {
        AccountDialog accountDialog = new AccountDialog(null, null, getBaseEntityManager());

        Point p = selectAccountButton.getLocationOnScreen();
        p.move(p.x - accountDialog.getWidth() + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);
        Account account;
        Vouchersummary vouchersummary;
        Voucher voucher;

        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                vouchersummary = (Vouchersummary) fetchEntityFromList();

                Integer accountID = null;
                accountID = account.getAccountID();
                String subsidiaryID = null;

                if (vouchersummary.getSupplierCode() != null) {
                    subsidiaryID = vouchersummary.getSupplierCode().getSupplierCode();
                }

                VoucherAccountDialog voucheraccountDialog = new VoucherAccountDialog(null, "JV", accountID, subsidiaryID, entityManager);

                voucheraccountDialog.loadData();
                Point q = selectAccountButton.getLocationOnScreen();
                q.move(q.x - voucheraccountDialog.getWidth() + selectAccountButton.getWidth() + 5, q.y - voucheraccountDialog.getHeight() - 5);
                voucheraccountDialog.setLocation(q);
                voucheraccountDialog.setVisible(true);

                Voucher reference;
                if (voucheraccountDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < voucheraccountDialog.getPrimaryKeyList().size(); i++) {
                        reference = entityManager.find(Voucher.class, voucheraccountDialog.getPrimaryKeyList().get(i));

                        voucher = new Voucher();
                        voucher.setTransactionNo(vouchersummary);
                        voucher.setReferenceID(reference);
                        double amount = (double) voucheraccountDialog.getValueList().get(i);

                        // A negative value flips the line's nature and stores the magnitude, so
                        // -250.00 on a CR line becomes DR 250.00. The nature read here is whatever
                        // a new Voucher starts with.
                        if (amount < 0) {
                            if (voucher.getNature().equals("CR")) {
                                voucher.setNature("DR");
                            } else {
                                voucher.setNature("CR");
                            }
                            amount = amount * -1;
                        }
                        voucher.setAmount(amount);
                        if (voucherList.isEmpty()) {
                            voucher.setSeq(1);
                        } else {
                            voucher.setSeq(voucherList.size() + 1);
                        }

                        voucherList.add(voucher);
                    }
                }
            }
        }
    }

    /**
     * Opens, in a VoucherPanel centred on screen, the header named by the selected detail's
     * reference field, looked up as a Vouchersummary key. A line with no reference shows "No
     * reference voucher". Without a selected detail row nothing happens.
     */
    private void viewButtonActionPerformed(ActionEvent evt) {

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(
                    voucherTable.convertRowIndexToModel(
                            voucherTable.getSelectedRow()));
            if (voucher != null) {
                if (voucher.getReference() != null) {
                    Vouchersummary refVoucher = (Vouchersummary) entityManager.find(Vouchersummary.class, voucher.getReference());
                    if (refVoucher != null) {
                        VoucherPanel voucherpanel = new VoucherPanel(refVoucher);
                        voucherpanel.setLocationRelativeTo(null);
                        voucherpanel.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(this, "Select a detail to view");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "No reference voucher");
                }
            }
        }
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * The header's transaction date must lie within the system period. Because before and after
     * are strict, dates equal to either bound pass: in a period from the 1st to the 31st, a
     * voucher dated the 31st passes. After performEdit returns true, a header with status N
     * becomes A with approver and time, is logged and committed. Any other status changes nothing
     * here.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
            return;
        }
        if (vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
            return;
        }

        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            try {
                if (vouchersummary.getStatus() == 'N') {
                    vouchersummary.setStatus('A');
                    // The logged-in user is merged, so the approver is the instance managed by
                    // this entity manager rather than a detached copy.
                    vouchersummary.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setApprovedDate(new Date());
                    addLog(baseTitle, "Status", "Approve", "", "Approved", vouchersummary.getTransactionNo(), entityManager);
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been approved.");
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                vouchersummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    /**
     * Mirrors approval for the step from status A to F. It uses the same period check and records
     * the fulfilling user and time; on failure the status is restored to A.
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
     * Adds a balancing CR line for each account picked from those with subaccountID 1. The amount
     * is the sum of debits minus the sum of credits over the grid at that moment. With one debit
     * line of 1,000.00 and a credit line of 200.00, the cash line is CR 800.00. The sums are
     * recomputed for each picked account from the current voucherList.
     */
    private void selectCashButtonActionPerformed(ActionEvent evt) {

        AccountDialog accountDialog = new AccountDialog(null, " WHERE subaccountID = 1 ", getBaseEntityManager());

        Point p = selectCashButton.getLocationOnScreen();
        p.move(p.x - accountDialog.getWidth() + selectCashButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);
        accountDialog.loadData();
        accountDialog.setVisible(true);
        Account account;
        Vouchersummary vouchersummary;
        Voucher voucher;
        double totalDR;
        double totalCR;
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));
                vouchersummary = (Vouchersummary) fetchEntityFromList();
                voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setAccount(account.getAccountName());
                voucher.setNature("CR");
                totalDR = 0;
                totalCR = 0;
                for (Voucher v : voucherList) {
                    totalDR = totalDR + v.getDebitAmout();
                    totalCR = totalCR + v.getCreditAmount();
                }
                voucher.setAmount(totalDR - totalCR);
                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                }
                voucherList.add(voucher);
            }
        }
    }

    /**
     * Builds the 2307 document from the selected header through DocxManipulator, using this entity
     * manager.
     */
    private void print2307ButtonActionPerformed(ActionEvent evt) {
        DocxManipulator.generate2307((Vouchersummary) fetchEntityFromList(), entityManager);
    }

    /**
     * After confirmation the header gets status R and its approver and approval date are cleared.
     * Every detail line is deleted, and each header those lines referenced is set back to status
     * A. The header itself is kept. Answering No rolls back the transaction performEdit left open.
     */
    private void returnButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = null;

        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            try {
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to return this record?", "Return Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    vouchersummary.setStatus('R');
                    vouchersummary.setApprovedBy(null);
                    vouchersummary.setApprovedDate(null);
                    vouchersummary.update();
                    addLog(baseTitle, "Status", "Return", "", "Returned", vouchersummary.getTransactionNo(), entityManager);

                    Vouchersummary refSummary;
                    // The update "i--, i++" leaves i at 0, so each pass takes the current first
                    // line and then removes it; the loop ends once the list is empty. With 3 lines
                    // it runs 3 times.
                    for (int i = 0; i < voucherList.size(); i--, i++) {
                        Voucher voucher = voucherList.get(i);
                        Voucher reference = voucher.getReferenceID();
                        if (reference != null) {
                            // The reference is refreshed from the database before its header is
                            // merged, so the status change is applied to the stored state rather
                            // than a stale copy.
                            entityManager.refresh(reference);
                            refSummary = (Vouchersummary) entityManager.merge(reference.getTransactionNo());
                            refSummary.setStatus('A');
                        }

                        voucherList.remove(voucher);
                        entityManager.remove(entityManager.merge(voucher));
                        vouchersummary.getVoucherList().remove(voucher);
                    }
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been returned.");
                } else {
                    entityManager.getTransaction().rollback();
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't return transaction");
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    /**
     * Authorization moves a header from status F to T. createBranchData runs in the same
     * transaction before the commit, so an exception there rolls back the authorization as well,
     * and the in-memory status returns to F.
     */
    private void authorizeButtonActionPerformed(ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot authorize OLD DATE transactions.");
            return;
        }
        if (vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot authorize FUTURE DATE transactions.");
            return;
        }

        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            try {
                if (vouchersummary.getStatus() == 'F') {
                    vouchersummary.setStatus('T');
                    vouchersummary.setAuthorizedBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setAuthorizedDate(new Date());
                    addLog(baseTitle, "Status", "Authorize", "", "Authorized", vouchersummary.getTransactionNo(), entityManager);
                    createBranchData();
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been authorized.");
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't authorize transaction");
                vouchersummary.setStatus('F');
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    /**
     * Checks before the base edit starts: a header must be selected, its date must lie within the
     * system period, and a posted header may be edited only by a user in group ADMIN.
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
        if (vouchersummary.isPosted() && !LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            JOptionPane.showMessageDialog(this, "Cannot edit POSTED transactions.");
            return;
        }

        super.performEdit(evt);
    }

    /**
     * Validates every detail line before saving. sequence is the 1-based position in voucherList,
     * used as the line number in messages. It returns false at the first failure after showing the
     * message.
     */
    @Override
    protected boolean canSave() {
        Vouchersummary summary = ((Vouchersummary) fetchEntityFromList());

        if (summary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot "
                    + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }

        if (summary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot "
                    + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }

        int sequence = 0;

        for (Voucher voucher : voucherList) {
            sequence++;
            if (voucher.getVoucherList() != null) {
                //while details is being referenced, do not change account and subsidiary
                if (voucher.getVoucherList().size() > 0 && !voucher.getAccountID().getAccountName().equals(voucher.getAccount())) {
                    JOptionPane.showMessageDialog(this, "Account in line " + sequence + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                } else if (voucher.getVoucherList().size() > 0 && !voucher.getSupplierCode().getSupplierName().equals(voucher.getSubsidiary() != null ? voucher.getSubsidiary() : voucher.getSite())) {
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                } else {
                    // Resolves names to entities. A payee name takes priority over a site name, so
                    // a line with both keeps the payee.
                    voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                    if (voucher.getSubsidiary() != null) {
                        voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                    } else {
                        voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                    }

                    if (voucher.getAccountID() == null) {
                        JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                        return false;
                    } else if (voucher.getSupplierCode() == null) {
                        JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Subsidiary"));
                        return false;
                    }
                }
            } else {
                // Lines that no voucher references are resolved the same way and must end with
                // both an Account and a Supplier.
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                }
                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                } else if (voucher.getSupplierCode() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Subsidiary"));
                    return false;
                }
            }

            
            if(voucher.getAccountID().getAccountType().equals("IS")){                
                Site site = entityManager.find(Site.class,voucher.getSupplierCode().getSupplierCode());
                if(site == null){
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should be a site.");
                    return false;
                }
            }
            
        }

        // Reached only when every line has an account, a subsidiary and, for IS accounts, a site.
        return true;
    }

    /**
     * Resolves the links again just before saving. Referenced lines whose resolved account differs
     * from the stored one keep their stored Account and Supplier. The second check compares only
     * the payee name, not the site. Every other line takes its entities from the maps, with payee
     * preferred over site.
     */
    @Override
    protected void beforeSave() {
        for (Voucher voucher : voucherList) {
            if (voucher.getVoucherList() != null) {
                //while details is being referenced, do not change account and subsidiary
                if (voucher.getVoucherList().size() > 0 && !voucher.getAccountID().equals((Account) accountMap.get(voucher.getAccount()))) {

                } else if (voucher.getVoucherList().size() > 0 && !voucher.getSupplierCode().equals((Supplier) subsidiaryMap.get(voucher.getSubsidiary()))) {

                } else {
                    voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                    if (voucher.getSubsidiary() != null) {
                        voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                    } else {
                        voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
                    }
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
     * The button and column states depend on the form state, so they are refreshed after every
     * change.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performCancel(ActionEvent evt) {
        super.performCancel(evt);
    }

    /**
     * A new header gets type DV, or S-DV for user code 5bdf. The type sets the number prefix in
     * customSave and which headers performFilter shows. When a subject is chosen in the filter, it
     * becomes the new header's subject.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Vouchersummary summary = (Vouchersummary) super.performAdd(evt);
        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            summary.setVoucherType("S-DV");
        } else {
            summary.setVoucherType("DV");
        }
        if (subsidiaryFilter.getEntity() != null) {
            summary.setSupplierCode((Supplier) subsidiaryFilter.getEntity());
        }
        return summary;
    }

    /**
     * Only a new header gets a number, from the series for its type plus "-", such as "DV-". An
     * edited header keeps its number. addLog() compares the header with its stored copy before
     * persist is called.
     */
    @Override
    protected void customSave() {
        Vouchersummary v = (Vouchersummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            v.setTransactionNo(generateSeries(v.getVoucherType() + "-"));
        }
        addLog();
        entityManager.persist(v);
    }

    /**
     * Reloads the selected header's detail lines from the database into voucherList and fills each
     * line's display names for the grid. The account name comes from its Account. The supplier
     * name goes into Site when a Site row exists for its code, and otherwise into Payee, matching
     * how the constructor split the editor lists.
     */
    @Override
    protected void rowSelectionChanged() {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        voucherList.clear();
        if (vouchersummaryTable.getSelectedRow() != -1 && vouchersummary != null) {
            List<Voucher> voucherListFromDB = entityManager.createQuery("SELECT v FROM Voucher v "
                    + "WHERE v.transactionNo = :transNo "
            )
                    .setParameter("transNo", vouchersummary)
                    .getResultList();

            for (Voucher voucher : voucherListFromDB) {
                voucherList.add(voucher);
                if (voucher.getAccountID() != null) {
                    voucher.setAccount(voucher.getAccountID().getAccountName());
                }
                if (voucher.getSupplierCode() != null) {
                    if (entityManager.find(Site.class, voucher.getSupplierCode().getSupplierCode()) != null) {
                        voucher.setSite(voucher.getSupplierCode().getSupplierName());
                    } else {
                        voucher.setSubsidiary(voucher.getSupplierCode().getSupplierName());
                    }
                }

            }

            // Sorts by Voucher's natural ordering, since the query has no ORDER BY.
            Collections.sort(voucherList);
        }
        super.rowSelectionChanged();
        updateButtonState();

    }

    /**
     * Builds a JPQL query from the filters and replaces the header list with its results. Named
     * parameters are collected in a map and bound after the text is complete, so only parameters
     * that appear in the text are set.
     */
    @Override
    protected void performFilter(ActionEvent evt) {

        vouchersummaryList.clear();
        HashMap map = new HashMap();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");

        // The detail join is added only when the account or search condition reads detail fields.
        // DISTINCT keeps a header with several matching lines from appearing more than once.
        if (accountFilter.getEntity() != null || !transactionFilter.getText().isEmpty()) {
            sb.append("LEFT JOIN vs.voucherList v ");
        }

        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            sb.append("WHERE (vs.voucherType = 'S-DV' OR vs.voucherType = 'DV') ");
        } else {
            sb.append("WHERE vs.voucherType = 'DV' ");
        }
        if (!statusFilter.getSelectedItem().equals("All")) {
            // The selected status entry is turned into its stored value through convertReverse and
            // written into the query text. "All" adds no condition.
            sb.append(" AND vs.status = '").append(statusConverter.convertReverse(statusFilter.getSelectedItem())).append("' ");
        }
        if (accountFilter.getEntity() != null) {
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }
        if (subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.supplierCode = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }
        if (!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search ");
            sb.append(" OR v.explanation LIKE :search) ");
            // The search text is wrapped in wildcards, so "123" becomes "%123%". This matches
            // headers whose number, document number or remarks contain 123, or any of whose lines
            // has 123 in its reference or explanation.
            map.put("search", "%" + transactionFilter.getText() + "%");
        }
        if (transactionFromDateFilter.getDate() != null) {
            // FUNCTION('DATE', ...) compares calendar dates only, so the time of day is ignored
            // and both bounds are inclusive.
            sb.append("AND FUNCTION('DATE',vs.transactionDate) >= FUNCTION('DATE',:fromDate) ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }
        if (transactionToDateFilter.getDate() != null) {
            sb.append("AND FUNCTION('DATE',vs.transactionDate) <= FUNCTION('DATE',:toDate) ");
            map.put("toDate", transactionToDateFilter.getDate());
        }

        Query query = entityManager.createQuery(sb.toString());
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }
        vouchersummaryList.addAll(query.getResultList());
    }

    /**
     * Resolves each line's links as canSave does, then refuses the delete when any line is
     * referenced by another voucher, naming the first referencing transaction.
     */
    @Override
    protected boolean canDelete() {
        for (Voucher voucher : voucherList) {
            voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
            if (voucher.getSubsidiary() != null) {
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
            } else {
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSite()));
            }
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return false;
            }
        }
        return true;
    }

    /**
     * val is true while adding or editing. Grid columns are editable only then, and the printing
     * buttons are enabled only outside it. Workflow buttons start disabled and are enabled only in
     * NORMAL state: Approve for N, Fulfill for A and Authorize for F, each needing the matching
     * right. Edit needs "Edit" for N, "Edit Approved" for A or "Edit Fulfilled" for F.
     */
    private void updateButtonState() {
        boolean val = formState != FormState.NORMAL;

        enableColumn(voucherTable, "Check No", val);
        enableColumn(voucherTable, "Date", val);
        enableColumn(voucherTable, "Account", val);
        enableColumn(voucherTable, "Payee", val);
        enableColumn(voucherTable, "Site", val);
        enableColumn(voucherTable, "Debit", val);
        enableColumn(voucherTable, "Credit", val);
        enableColumn(voucherTable, "Explanation", val);

        returnButton.setEnabled(false);
        print3Button.setEnabled(!val);
        print2307Button.setEnabled(!val);
        print4Button.setEnabled(!val);
        approveButton.setEnabled(false);
        fulfillButton.setEnabled(false);
        editButton.setEnabled(false);
        authorizeButton.setEnabled(false);

        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        if (vs != null && formState == FormState.NORMAL) {
            // Return is offered for every status except R, given the Return right.
            returnButton.setEnabled(vs.getStatus() != 'R' && LoginInfo.hasRights(baseTitle + " - Return"));
            if (vs.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }

            if (vs.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill")) {
                fulfillButton.setEnabled(true);

            }

            if (vs.getStatus() == 'F' && LoginInfo.hasRights(baseTitle + " - Authorize")) {
                authorizeButton.setEnabled(true);
            }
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

    /**
     * Deletes softly. The period is checked and performEdit must succeed; after confirmation,
     * every detail line is removed and the header is kept with status C. Answering No rolls back.
     * The button states are refreshed afterward in every case.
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

        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            summary = (Vouchersummary) fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The same "i--, i++" update as in the return handler: i stays 0 and the first
                // line is removed each pass until the list is empty.
                for (int i = 0; i < voucherList.size(); i--, i++) {
                    Voucher voucher = voucherList.get(i);

                    voucherList.remove(voucher);
                    entityManager.remove(entityManager.merge(voucher));
                    summary.getVoucherList().remove(voucher);
                }
                summary.update();
                summary.setStatus('C');
                addLog(baseTitle, summary.getTransactionNo(), "Delete", "", "Delete", summary.getTransactionNo(), entityManager);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    /**
     * Writes audit entries. A header with no stored copy gets one "Add" entry with its new number.
     * Otherwise each changed header field gets an "Edit" entry with old and new values. Detail
     * lines are matched by transactionID: stored lines missing from the header's list are logged
     * as deleted, and field changes on matched grid lines are logged per field.
     */
    private void addLog() {
        Vouchersummary oldSummary = (Vouchersummary) fetchEntityFromDB();
        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();
        if (oldSummary == null) {
            addLog(baseTitle, "Transaction No", "Add", "", summary.getTransactionNo(), summary.getTransactionNo(), entityManager);
        } else {
            if (!Objects.equals(oldSummary.getTransactionDate(), summary.getTransactionDate())) {
                addLog(baseTitle, "Date", "Edit", getString(oldSummary.getTransactionDate()), getString(summary.getTransactionDate()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getRepresentative(), summary.getRepresentative())) {
                addLog(baseTitle, "Reference", "Edit", getString(oldSummary.getRepresentative()), getString(summary.getRepresentative()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getTermCode(), summary.getTermCode())) {
                addLog(baseTitle, "Term", "Edit", getString(oldSummary.getTermCode()), getString(summary.getTermCode()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSupplierCode(), summary.getSupplierCode())) {
                addLog(baseTitle, "Subject", "Edit", getString(oldSummary.getSupplierCode()), getString(summary.getSupplierCode()), summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSiteCode(), summary.getSiteCode())) {
                addLog(baseTitle, "Site", "Edit", getString(oldSummary.getSiteCode()), getString(summary.getSiteCode()), summary.getTransactionNo(), entityManager);
            }            
            if (!Objects.equals(oldSummary.getParticulars(), summary.getParticulars())) {
                addLog(baseTitle, "Remarks", "Edit", getString(oldSummary.getParticulars()), getString(summary.getParticulars()), summary.getTransactionNo(), entityManager);
            }

            List<Voucher> tempList = new ArrayList<>();

            for (Voucher oldDetail : oldSummary.getVoucherList()) {
                // Deleted items are found against the header's own voucherList, while field
                // changes and added items are checked against the grid's voucherList.
                if (summary.getVoucherList().stream().noneMatch(current -> Objects.equals(current.getTransactionID(), oldDetail.getTransactionID()))) {
                    addLog(baseTitle, "Item", "Delete Item", getString(oldDetail.getAccount()), "", summary.getTransactionNo() + " | " + oldDetail.getAccount(), entityManager);
                }
                for (Voucher detail : voucherList) {
                    if (Objects.equals(oldDetail.getTransactionID(), detail.getTransactionID())) {
                        if (!Objects.equals(oldDetail.getAccountID(), detail.getAccountID())) {
                            addLog(baseTitle, "Account", "Edit", getString(oldDetail.getAccountID()), getString(detail.getAccountID()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getSupplierCode(), detail.getSupplierCode())) {
                            addLog(baseTitle, "Subsidiary", "Edit", getString(oldDetail.getSupplierCode()), getString(detail.getSupplierCode()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getTax(), detail.getTax())) {
                            addLog(baseTitle, "ATC", "Edit", getString(oldDetail.getTax()), getString(detail.getTax()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getDebitAmout(), detail.getDebitAmout())) {
                            addLog(baseTitle, "Debit Amount", "Edit", getString(Double.valueOf(oldDetail.getDebitAmout())), getString(Double.valueOf(detail.getDebitAmout())), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getCreditAmount(), detail.getCreditAmount())) {
                            addLog(baseTitle, "Credit Amount", "Edit", getString(Double.valueOf(oldDetail.getCreditAmount())), getString(Double.valueOf(detail.getCreditAmount())), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getExplanation(), detail.getExplanation())) {
                            addLog(baseTitle, "Explanation", "Edit", getString(oldDetail.getExplanation()), getString(detail.getExplanation()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }

                    }
                    // A grid line without a stored match is logged as "Add Item" once: tempList
                    // records it, so the check repeated for each stored line does not log it
                    // again.
                    if (oldSummary.getVoucherList().stream().noneMatch(saved -> Objects.equals(saved.getTransactionID(), detail.getTransactionID())) && !tempList.contains(detail)) {
                        tempList.add(detail);
                        addLog(baseTitle, "Item", "Add Item", getString(oldDetail.getAccount()), getString(detail.getAccount()), summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                    }

                }
            }

        }
    }

    /**
     * Collects source lines for branch data when a header is authorized. For each detail that
     * references a line in a PT or PNT voucher, that voucher's lines of account type IS, or with
     * account ID 33 or 41, are gathered. Their amounts are summed with signs set by comparing each
     * line's nature to its account's nature. Nothing is written when no line qualifies.
     */
    private void createBranchData() {
        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();
        List<Voucher> tempList = new ArrayList<>();
        double tempTotalAmount = 0;

        for (Voucher v : summary.getVoucherList()) {
            if (v.getReferenceID() != null) {
                if (v.getReferenceID().getTransactionNo().getVoucherType().equals("PT") || v.getReferenceID().getTransactionNo().getVoucherType().equals("PNT")) {
                    for (Voucher apVoucher : v.getReferenceID().getTransactionNo().getVoucherList()) {
                        // IS lines always add their amount. For account 33 a line whose nature
                        // matches the account's adds and one that differs subtracts; account 41 is
                        // the reverse. Example: IS 1,000.00, an account 33 line of 200.00 with
                        // differing nature, and an account 41 line of 50.00 with matching nature
                        // give 1,000 - 200 - 50 = 750.00.
                        if (apVoucher.getAccountID().getAccountType().equals("IS")) {
                            tempList.add(apVoucher);
                            tempTotalAmount = tempTotalAmount + apVoucher.getAmount();
                        } else if (apVoucher.getAccountID().getAccountID() == 33 || apVoucher.getAccountID().getAccountID() == 41) {
                            tempList.add(apVoucher);
                            if (apVoucher.getAccountID().getAccountID() == 33) {
                                if (!apVoucher.getNature().equals(apVoucher.getAccountID().getNature())) {
                                    tempTotalAmount = tempTotalAmount - apVoucher.getAmount();
                                } else {
                                    tempTotalAmount = tempTotalAmount + apVoucher.getAmount();
                                }
                            } else {
                                if (!apVoucher.getNature().equals(apVoucher.getAccountID().getNature())) {
                                    tempTotalAmount = tempTotalAmount + apVoucher.getAmount();
                                } else {
                                    tempTotalAmount = tempTotalAmount - apVoucher.getAmount();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reuses the branch summary found for the authorization date, the customer whose code
        // equals the subject's supplier code, and remarks "N/A". Only when none exists is a new
        // one made, numbered from the "BR" series and priced at the computed total. An existing
        // summary's price is left unchanged.
        if (!tempList.isEmpty()) {
            Branchdatasummary branchSummary = (Branchdatasummary) LoginInfo.findBranchdatasummary(summary.getAuthorizedDate(), entityManager.find(Customer.class, summary.getSupplierCode().getSupplierCode()), "N/A", entityManager);
            if (branchSummary == null) {
                branchSummary = new Branchdatasummary();
                branchSummary.setCreatedID(LoginInfo.getUser().getUserCode());
                branchSummary.setCustomerFrom(entityManager.find(Customer.class, summary.getSupplierCode().getSupplierCode()));
                branchSummary.setTransactionType("BR");
                branchSummary.setTransactionDate(summary.getAuthorizedDate());
                branchSummary.setRemarks("N/A");
                branchSummary.setPreparedBy(summary.getAuthorizedBy());
                branchSummary.setPreparedDate(summary.getTransactionDate());
                branchSummary.setBranchDataNo(generateTransactionSeries("BR", summary.getSupplierCode().getSupplierCode(), summary.getAuthorizedDate()));
                branchSummary.setPrice(tempTotalAmount);
                entityManager.persist(branchSummary);
            }
            for (Voucher tempVoucher : tempList) {
                Branchdata branchdata = new Branchdata();
                branchdata.setBranchDataNo(branchSummary);
                branchdata.setCreatedID(summary.getCreatedID());
                branchdata.setAccountID(tempVoucher.getAccountID());
                branchdata.setRemarks(tempVoucher.getTransactionNo().getTransactionNo());

                // Each row's sign has its own rule. Account 33 is negated when its nature differs
                // from the account's. Every other collected line, IS or 41, is negated when the
                // natures match. An IS line of 1,000.00 whose nature matches its account is stored
                // as -1,000.00.
                double amount = tempVoucher.getAmount();
                if (tempVoucher.getAccountID().getAccountID() == 33) {
                    if (!tempVoucher.getNature().equals(tempVoucher.getAccountID().getNature())) {
                        amount = amount * -1;
                    }
                } else {
                    if (tempVoucher.getNature().equals(tempVoucher.getAccountID().getNature())) {
                        amount = amount * -1;
                    }
                }

                branchdata.setPrice(amount);
                // The source line's transactionID is stored as text, linking each branch row back
                // to the voucher line it came from.
                branchdata.setReferencePk(tempVoucher.getTransactionID().toString());
                entityManager.persist(branchdata);
            }
        }
    }

}
