/*
 * Swing internal frame for entering journal vouchers: a left pane lists voucher summaries filtered
 * by voucher type, status, account, subject, search text and date range, and a right pane shows
 * the selected summary's header fields and its detail lines. Selecting a summary makes
 * rowSelectionChanged reload the detail lines from the database into voucherList and turn the
 * stored account and supplier entities into the name strings that the table's combo editors edit.
 * canSave, beforeSave and canDelete map those names back to entities through accountMap and
 * subsidiaryMap. Header fields are bound read-write to the selected summary, and the inherited
 * add, edit, save, cancel and delete flow runs through the hooks overridden here. Approve,
 * Fulfill, Authorize and Return move a summary between statuses 'N', 'A', 'F' and 'T', refuse
 * dates outside the system's open period, and commit on the form's single entity manager, with
 * changes written to a log.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import dto.WithholdingTaxDto;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Account;
import entity.Site;
import entity.Supplier;
import entity.Tax;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import lookup.AccountDialog;
import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.VoucherAccountDialog;
import lookup.VoucherDialog;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.SwingBindings;

import panel.TransactionPanel;
import panel.VoucherPanel;

public class JVEntry extends BaseTransaction {

    /**
     * Maps each active account's name to its Account entity. Detail lines carry the account only
     * as the name string typed or picked in the Account column, and this map turns that string
     * back into an entity. If two accounts share a name, the one later in name order overwrites
     * the earlier, and a name that is not in the map resolves to null.
     */
    HashMap accountMap = new HashMap();
    /**
     * Maps supplier names to Supplier entities for both the Payee and the Site column, because
     * sites are looked up as suppliers that have the same code. It is filled once in the
     * constructor from the active supplier list, and a name not found here resolves to null when
     * lines are validated or saved.
     */
    HashMap subsidiaryMap = new HashMap();
   
    /**
     * Wires the widgets built by initComponents into the inherited form machinery, then builds the
     * name lists for the detail table's combo editors. It must run after initComponents, because
     * accountList, supplierList, entityManager and the table columns are all created there.
     */
    public JVEntry() {
        initComponents();
        // The base form drives selection, add, edit, save, cancel, delete and print through the
        // table, list, entity class, entity manager, binding group and buttons registered in this
        // block.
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

        // Registers the header fields and detail buttons with the base form. Several of them are
        // created disabled in initComponents, so their enabled state is left to the base form from
        // here on.
        addBaseEditableAlways(transactionDateField);
        addBaseEditableAlways(subsidiaryIDField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(particularsField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(selectAdvancesButton);
        addBaseEditableAlways(selectAccountButton);
        addBaseEditableAlways(reopenButton);
        addBaseEditableAlways(addTaxButton);

        // Both buttons stay hidden, so the advance-selection and ledger-compute handlers below are
        // reached only if these two lines change.
        selectAdvancesButton.setVisible(false);
        computeButton.setVisible(false);

        // The Account combo list starts with an empty entry so that a cell can be cleared. The
        // names follow accountList's order, which the account query sorts by account name.
        List<String> accounts = new ArrayList<String>();
        accounts.add("");
        for (Account a : accountList) {
            accounts.add(a.getAccountName());
            accountMap.put(a.getAccountName(), a);
        }

        // All three combo editors get setStrict(false). A name that ends up in a cell but is not a
        // key of accountMap resolves to a null account, which canSave rejects with the
        // required-value message.
        Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
        accountCombo.setStrict(false);
        // Column 0 is the Account column because of the binding order in initComponents.
        // Reordering those column bindings would attach this editor to a different column.
        voucherTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(accountCombo));

        List<String> site = new ArrayList<String>();
        site.add("");

        // Each active supplier is split by whether a Site row exists under the same code:
        // suppliers with one go to the Site column's list, the rest to the Payee list. Every
        // supplier goes into subsidiaryMap under its name either way, and each supplier costs one
        // Site lookup.
        List<String> payee = new ArrayList<String>();
        payee.add("");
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

        // Column 2 is Payee and column 1 is Site in the binding order set in initComponents;
        // rowSelectionChanged uses the same site test to decide which of the two columns shows a
        // stored supplier.
        voucherTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(payeeCombo));

        Java2sAutoComboBox siteCombo = new Java2sAutoComboBox(site);
        siteCombo.setStrict(false);
        voucherTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(siteCombo));


        // Only users whose group code is exactly "ADMIN" get the Posted check box as an
        // always-editable field. performEdit likewise lets only this group start editing a posted
        // summary.
        if (LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            addBaseEditableAlways(postedField);
        }

        // The status filter defaults to "New", drops "Returned" and "Closed" from the converter's
        // model, and gains an "All" entry that performFilter treats as no status condition. The
        // items are edited here because initComponents gives the combo the model from
        // statusConverter.
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Returned");
        statusFilter.removeItem("Closed");
        statusFilter.addItem("All");

        // Runs the first search with the default filters so the summary list is filled when the
        // form opens; the summary query built in initComponents returns no rows.
        performFilter(null);

        // Makes an open cell editor commit when focus leaves the table, so a value still being
        // typed reaches the Voucher before a button such as Save or Compute Tax reads it.
        voucherTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    }

    /**
     * Builds the widgets, the JPA queries and their observable lists, the table columns and all
     * Beans Binding links, and binds the whole binding group at the end. At design time the entity
     * manager and every query are null and every list empty, so a GUI builder can create the form
     * without a database.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The single entity manager of the form, created from the "PU" persistence unit. Every
        // query, find, persist, merge, remove and transaction in this class goes through it, so
        // entities from other entity managers must be merged before being linked.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition WHERE 0 = 1 matches no row, so the summary and detail lists start empty;
        // performFilter fills the summary list and rowSelectionChanged fills the detail list.
        vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        vouchersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : (List)ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : (List)ObservableCollections.observableList(voucherQuery.getResultList());
        // Only accounts and suppliers with status 'A' are loaded, and only once per form instance;
        // accounts or suppliers added or changed later do not reach the combo lists or the lookup
        // maps while this form stays open.
        accountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
        accountList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : (List)ObservableCollections.observableList(accountQuery.getResultList());
        supplierQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A' ORDER BY s.supplierName");
        supplierList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : (List)ObservableCollections.observableList(supplierQuery.getResultList());
        natureCombo = new javax.swing.JComboBox();
        paymentCombo = new javax.swing.JComboBox();
        // Active taxes fill taxCombo through the combo binding below, and that combo becomes the
        // cell editor of the ATC column.
        taxQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Tax a WHERE a.status = 'A'");
        taxList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : (List)ObservableCollections.observableList(taxQuery.getResultList());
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
        documentNoField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        particularsField = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        subsidiaryIDField = new BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        postedField = new javax.swing.JCheckBox();
        siteCodeField = new BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        print1Button = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        fulfillButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        addTaxButton = new javax.swing.JButton();
        print2307Button = new javax.swing.JButton();
        reopenButton = new javax.swing.JButton();
        trackingButton = new javax.swing.JButton();
        authorizeButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        totalCRField = new javax.swing.JFormattedTextField();
        totalDRField = new javax.swing.JFormattedTextField();
        jLabel10 = new javax.swing.JLabel();
        balanceField = new javax.swing.JFormattedTextField();
        selectAdvancesButton = new javax.swing.JButton();
        computeButton = new javax.swing.JButton();
        selectAccountButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        leftPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vouchersummaryTable = new javax.swing.JTable();
        transactionFromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        transactionFilter = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        loadButton = new javax.swing.JButton();
        accountFilter = new BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subsidiaryFilter = new BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<String>();
        jLabel16 = new javax.swing.JLabel();

        natureCombo.setEditable(true);
        natureCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "CR", "DR" }));

        paymentCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"", "Cash" , "Check", "Online"}));

        // Read-write binding of the tax list to the combo's items; it is added to the group and
        // bound together with everything else at the end of this method.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, taxList, taxCombo);
        bindingGroup.addBinding(jComboBoxBinding);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        jSplitPane1.setDividerLocation(400);

        // Both tables sort by clicking a header, so a view row can differ from the model row.
        // Every handler that reads the detail table converts the view row with
        // convertRowIndexToModel before indexing voucherList.
        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setRowHeight(28);

        // Detail columns in model order: 0 Account, 1 Site, 2 Payee, 3 ATC, 4 Check No, 5 Date, 6
        // Bank, 7 Debit, 8 Credit, 9 Explanation, 10 Reference. The constructor and the block
        // after this binding attach editors and widths by these indices.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
        // Account, Site and Payee bind to the Voucher's name strings, not to its accountID or
        // supplierCode; canSave, beforeSave and canDelete resolve the entities from these strings.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${account}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(String.class);
        // Columns are created read-only; updateButtonState later passes true to enableColumn for
        // the named columns whenever the form is not in NORMAL state.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${site}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiary}"));
        columnBinding.setColumnName("Payee");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${tax}"));
        columnBinding.setColumnName("ATC");
        columnBinding.setColumnClass(entity.Tax.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Debit reads the property spelled debitAmout on Voucher; addLog compares the same getter,
        // so the name here must match the Voucher method.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${debitAmout}"));
        columnBinding.setColumnName("Debit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${creditAmount}"));
        columnBinding.setColumnName("Credit");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${explanation}"));
        columnBinding.setColumnName("Explanation");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${reference}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(voucherTable);
        // The size tweaks and editors are set only when the binding has already created columns,
        // since indices up to 9 are valid only then.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            // Column 3 (ATC) edits through the tax combo and column 5 (Date) through DateEditor.
            // Columns 7 and 8 (Debit, Credit) edit through DoubleEditor with the #,##0.00 pattern,
            // under which 1234.5 formats as 1,234.50.
            voucherTable.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(taxCombo));
        voucherTable.getColumnModel().getColumn(5).setCellEditor(new DateEditor());
        voucherTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            voucherTable.getColumnModel().getColumn(7).setPreferredWidth(50);
            voucherTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
        voucherTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
        voucherTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(9).setPreferredWidth(100);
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

        // Header fields bind read-write to properties of the summary selected in
        // vouchersummaryTable, so choosing a row fills them and edits write straight into that
        // Vouchersummary. A null source value shows an empty date chooser when nothing is
        // selected.
        transactionDateField.setDateFormatString(dateFormat);
        transactionDateField.setEnabled(false);
        org.jdesktop.beansbinding.Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, BeanProperty.create("date"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Transaction No");

        transactionField.setEnabled(false);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.transactionNo}"), transactionField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");

        documentNoField.setEnabled(false);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        // A null or unreadable document number shows as an empty string instead of leaving the
        // previous row's text in the field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        documentNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                documentNoFieldActionPerformed(evt);
            }
        });

        jLabel5.setText("Reference");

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
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(transactionField)
                    .add(documentNoField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE))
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
                    .add(documentNoField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(new java.awt.Component[] {jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        particularsField.setColumns(20);
        particularsField.setRows(5);
        particularsField.setEnabled(false);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.particulars}"), particularsField, BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        jScrollPane2.setViewportView(particularsField);

        jLabel6.setText("Remarks");

        subsidiaryIDField.setLookupType(BaseLookup.LookupType.Supplier);
        // The Subject lookup binds its entity to the summary's supplierCode. The advance and
        // account selection handlers pass this supplier's code to their dialogs, and
        // addTaxButtonActionPerformed reads its vatable flag.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.supplierCode}"), subsidiaryIDField, BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Subject");

        postedField.setText("Posted");
        postedField.setEnabled(false);
        // The box shows unchecked when nothing is selected or the value is null; the constructor
        // registers it as always editable only for ADMIN users.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.posted}"), postedField, BeanProperty.create("selected"), "postedFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        // The Site lookup binds to siteCode; addTaxButtonActionPerformed uses that code to find a
        // matching Supplier for tax lines on accounts whose type is not "BS".
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Site");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jLabel14, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(postedField)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jScrollPane2)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(siteCodeField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(siteCodeField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(postedField)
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
        // Labelled Compute Tax; its handler adds tax lines from the current details and then
        // disables this button.
        addTaxButton.setText("Compute Tax");
        addTaxButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTaxButtonActionPerformed(evt);
            }
        });

        print2307Button.setText("Print 2307");
        print2307Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print2307ButtonActionPerformed(evt);
            }
        });

        reopenButton.setMnemonic('A');
        // Labelled Return; its handler sends the summary back to status 'N' and clears the
        // approval and fulfilment fields.
        reopenButton.setText("Return");
        reopenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reopenButtonActionPerformed(evt);
            }
        });

        trackingButton.setText("TRX Details");
        trackingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trackingButtonActionPerformed(evt);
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
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane3)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, rightPanel1Layout.createSequentialGroup()
                        .add(print1Button)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(trackingButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(authorizeButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fulfillButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(approveButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(reopenButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addTaxButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(print2307Button)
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
                        .add(cancelButton)))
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
                    .add(print1Button)
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(approveButton)
                        .add(fulfillButton)
                        .add(reopenButton)
                        .add(trackingButton)
                        .add(authorizeButton))
                    .add(rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(saveButton)
                        .add(editButton)
                        .add(addButton)
                        .add(cancelButton)
                        .add(deleteButton)
                        .add(copyButton)
                        .add(print2307Button)
                        .add(addTaxButton)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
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
        totalCRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(JTextField.RIGHT);
        // The DR and CR fields show totalCRAmount and totalDRAmount of the selected summary.
        // deleteDetailButtonActionPerformed fires property changes under these names so the fields
        // refresh after a line is removed.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(JTextField.RIGHT);
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(JTextField.RIGHT);
        // Balance is an EL expression, debit total minus credit total: DR 1,500.00 and CR 1,000.00
        // show 500.00, and a balanced voucher shows 0.00. The field is not editable, so the value
        // only flows from the summary to the screen.
        binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, ELProperty.create("${selectedElement.totalDRAmount - selectedElement.totalCRAmount}"), balanceField, BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        selectAdvancesButton.setText("Advances");
        selectAdvancesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAdvancesButtonActionPerformed(evt);
            }
        });

        computeButton.setText("Compute");
        computeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                computeButtonActionPerformed(evt);
            }
        });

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
                        .add(computeButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectAccountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectAdvancesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(deleteDetailButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(7, 7, 7)))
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
                    .add(jLabel1)
                    .add(jLabel7)
                    .add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(selectAdvancesButton)
                    .add(computeButton)
                    .add(selectAccountButton)
                    .add(viewButton))
                .add(8, 8, 8))
        );

        jSplitPane1.setRightComponent(rightPanel);

        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // Summary columns are display-only. The selection in this table drives every header
        // binding above and, through the base form, rowSelectionChanged.
        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryList, vouchersummaryTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transactionNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${transactionDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        // The Date column uses the inherited dateRenderer and the Status column the inherited
        // statusRenderer, which turn the stored values into display text.
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(120);
        vouchersummaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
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

        // The status items come from statusConverter's model; the constructor then edits that
        // list, and performFilter maps the chosen label back with convertReverse.
        statusFilter.setModel(statusConverter.getModel());

        jLabel16.setText("Status:");

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                    .add(leftPanelLayout.createSequentialGroup()
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel9)
                            .add(jLabel11)
                            .add(jLabel12)
                            .add(jLabel13)
                            .add(jLabel16, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(statusFilter, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, accountFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup()
                                .add(transactionFilter)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(1, 1, 1))
                            .add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))))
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
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 573, Short.MAX_VALUE)
                .addContainerGap())
        );
        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);
        leftPanelLayout.linkSize(new java.awt.Component[] {accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);
        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel12, subsidiaryFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);
        leftPanelLayout.linkSize(new java.awt.Component[] {jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jSplitPane1.setLeftComponent(leftPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jSplitPane1)
                .add(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1)
        );

        // All bindings added to the group become active here, so the header fields track the
        // selected summary from this point on.
        bindingGroup.bind();

        // Sets the initial bounds to 1589 by 600 pixels, wider than the 1300 pixel preferred and
        // maximum size set earlier in this method.
        setBounds(0, 0, 1589, 600);
    }
    
    /**
     * Adds one blank detail line per account chosen in the account dialog. Each new Voucher gets
     * only its parent summary, the account name and a sequence number; the Account entity,
     * supplier and amounts come later from the table cells and from canSave or beforeSave.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Launch Account Dialog.

        StringBuilder filter = new StringBuilder();
        // Restricts the dialog to accounts with status 'A', the same accounts loaded into
        // accountMap, so a picked name resolves when the form is saved.
        filter.append(" WHERE status = 'A' ");

        AccountDialog accountDialog = new AccountDialog(null, filter.toString(), getBaseEntityManager());

        // The dialog is anchored to selectAccountButton: their right edges align and the dialog's
        // bottom sits 5 pixels above the button. Example: a button at x 800 with width 100 and a
        // dialog 500 wide give x 400, so the dialog ends at 900.
        java.awt.Point p = selectAccountButton.getLocationOnScreen();

        // Re-calculate dialog box coordinates.
        p.move((p.x - accountDialog.getWidth()) + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);

        // Data is loaded before the dialog is shown; the chosen keys are read right after
        // setVisible(true).
        accountDialog.loadData();
        accountDialog.setVisible(true);

        // A null key list adds nothing; each key is looked up as an Account in the form's entity
        // manager.
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = (Account) entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));

                 // The current summary is fetched inside the loop, and it is the same selected
                 // summary for every key.
                 Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
                 Voucher voucher = new Voucher();
                 voucher.setTransactionNo(vouchersummary);
                 voucher.setAccount(account.getAccountName());
                 // Both branches give the list size plus one, so lines number 1, 2, 3 in insertion
                 // order; after a deletion the remaining lines are renumbered to stay gapless.
                 if(voucherList.isEmpty()){
                     voucher.setSeq(1);
                 }else{
                    voucher.setSeq(voucherList.size()+1);
                 }
                 // Adding to the observable voucherList makes the bound table show the new row at
                 // once. The Voucher is not persisted here; that is left to the save flow.
                 voucherList.add(voucher);
            }
        }
    }

    /**
     * Removes the selected detail line from the summary's list, from the list of the voucher it
     * references and from the table, removes it through the entity manager and renumbers the rest.
     * Nothing happens when no row is selected.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (voucherTable.getSelectedRowCount() != 0) {
            // The view row is converted to a model index because the detail table may be sorted.
            Voucher voucher = (Voucher) voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));

            // A line that other vouchers reference cannot be removed; the message names the
            // transaction of the first referencing voucher.
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
            } else {
                // The totals are read before the line leaves the summary's list and again in the
                // change events, which carry both values so the bound DR, CR and BAL fields can
                // refresh.
                double oldTotalDR = vouchersummary.getTotalDRAmount();
                double oldTotalCR = vouchersummary.getTotalCRAmount();
                vouchersummary.getVoucherList().remove(voucher);

                // Also drops the line from the list of the voucher it references, so both sides of
                // that link agree in memory.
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
    }

    /**
     * Shows the journal voucher report for the selected summary, passing its transaction number
     * and the form's entity manager.
     */
    private void print1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        ReportLoader.showJournalVoucherAcctg(vouchersummary.getTransactionNo(), entityManager);
    }

    /**
     * Adds lines that reference existing vouchers chosen in VoucherDialog, each with the amount
     * the dialog returned for it. The dialog is scoped to the summary's subject supplier, when one
     * is set, and to the voucher types allowed for the current user.
     */
    private void selectAdvancesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        String subsidiary = null;
        if(vouchersummary.getSupplierCode() != null){
          subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }

        String filter = null;
        // One specific user code gets both 'S-GJ' and 'GJ' vouchers; every other user only 'GJ'.
        // The same split appears in performAdd and performFilter and has to stay in step with
        // them.
        if (LoginInfo.getUser().getUserCode().equals("5bdf")){
            filter = " AND (vouchersummary.voucherType = 'S-GJ' OR vouchersummary.voucherType = 'GJ') ";
        }else{
            filter = "  AND (vouchersummary.voucherType = 'GJ') ";
        }
        VoucherDialog voucherDialog = new VoucherDialog(null,"JV", subsidiary,filter, entityManager);

        voucherDialog.loadData();

        java.awt.Point p = selectAdvancesButton.getLocationOnScreen();
        // Right edge aligned to the Advances button plus 5 pixels, with the dialog's bottom 5
        // pixels above the button.
        p.move((p.x - voucherDialog.getWidth()) + selectAdvancesButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);

        voucherDialog.setVisible(true);

        // getPrimaryKeyList and getValueList are read as parallel lists: the amount at index i
        // belongs to the voucher key at index i.
        for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
            Voucher reference = (Voucher) entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));

            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setReferenceID(reference);
            // Only the reference, the parent summary and the amount are set; account and nature
            // are left for the table and the save flow.
            voucher.setAmount(((Double) voucherDialog.getValueList().get(i)));

            if(voucherList.isEmpty()){
                voucher.setSeq(1);
            }else{
                voucher.setSeq(voucherList.size()+1);
            }

            voucherList.add(voucher);
        }
    }

    /**
     * Sets the selected line's amount to the gap between its account's ledger balance for the same
     * supplier and an ending balance the user types. canSave runs first because it also resolves
     * every line's accountID and supplierCode from the typed names, and the loop below reads both.
     */
    private void computeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(canSave()){
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRow() != -1) {
            Voucher voucher = (Voucher) voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
            double amount = 0.00;
            // Sums every voucher on the line's account whose supplier equals this line's, with
            // Objects.equals treating two nulls as equal: DR amounts add and all others subtract.
            // Example: DR 5,000 and CR 1,500 give 3,500.
            for(Voucher loop : voucher.getAccountID().getVoucherList()){
                if(Objects.equals(loop.getSupplierCode(), voucher.getSupplierCode())){
                    if(loop.getNature().equals("DR")){
                        amount += loop.getAmount();
                    }else{
                        amount -= loop.getAmount();
                    }
                }
            }

            JTextField field = new JTextField();
            JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Ending Balance: "), field},
                    JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION);
            // The dialog is widened to 400 pixels and keeps its computed height.
            JDialog dialog = jop.createDialog("Ledger");
            dialog.setSize(400, dialog.getHeight());
            dialog.setVisible(true);
            // OK is reported as the Integer 0; a cancelled or closed dialog leaves the amount
            // unchanged.
            if (jop.getValue() != null && jop.getValue().equals(0)) {
               try {
                   // Commas are stripped before parsing, so "3,000.50" becomes 3000.50, and with a
                   // ledger sum of 3,500 the line amount becomes 499.50. Text that still fails to
                   // parse shows a message and leaves the amount as it was.
                   Double ending = Double.valueOf(field.getText().replace(",", ""));
                   voucher.setAmount(amount - ending);
               } catch (NumberFormatException ex) {
                   JOptionPane.showMessageDialog(this, "Invalid ending balance.");
               }
            }
            }
        }
    }   

    /**
     * Two-step pick: first one or more accounts from AccountDialog, then, for each account,
     * vouchers of that account for the summary's subject through VoucherAccountDialog. Each picked
     * voucher becomes a new line that references it and carries the dialog's amount, with the sign
     * moved into the nature.
     */
    private void selectAccountButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // No status filter string is passed here, where addDetailButtonActionPerformed passes
        // status = 'A'.
        AccountDialog accountDialog = new AccountDialog(null,null, getBaseEntityManager());

        java.awt.Point p = selectAccountButton.getLocationOnScreen();

        // Re-calculate dialog box coordinates.
        p.move((p.x - accountDialog.getWidth()) + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);

        accountDialog.loadData();
        accountDialog.setVisible(true);

        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = (Account) entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));

                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

                // Only the account's numeric ID and the subject's supplier code, which is null
                // when no subject is set, go to VoucherAccountDialog together with the "JV" label.
                Integer accountID = null;
                accountID = account.getAccountID();

                String subsidiaryID = null;
                if (vouchersummary.getSupplierCode() != null) {
                    subsidiaryID = vouchersummary.getSupplierCode().getSupplierCode();
                }
                VoucherAccountDialog voucheraccountDialog = new VoucherAccountDialog(null, "JV", accountID, subsidiaryID, entityManager);

                voucheraccountDialog.loadData();

                java.awt.Point q = selectAccountButton.getLocationOnScreen();
                // Placed from selectAccountButton's position plus selectAdvancesButton's width and
                // 5 pixels; both buttons are laid out at a width of 100, and the dialog's bottom
                // sits 5 pixels above.
                q.move((q.x - voucheraccountDialog.getWidth()) + selectAdvancesButton.getWidth()  + 5, q.y - voucheraccountDialog.getHeight() - 5);
                voucheraccountDialog.setLocation(q);

                voucheraccountDialog.setVisible(true);

                if (voucheraccountDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < voucheraccountDialog.getPrimaryKeyList().size(); i++) {
                        Voucher reference = (Voucher) entityManager.find(Voucher.class, voucheraccountDialog.getPrimaryKeyList().get(i));

                        Voucher voucher = new Voucher();
                        voucher.setTransactionNo(vouchersummary);
                        // Update Transaction Reference.
                        voucher.setReferenceID(reference);
                        // Update amount.
                        double amount = ((Double) voucheraccountDialog.getValueList().get(i));
                        // Update nature. Automatic inversion of Dr and Cr.
                        if (amount < 0) {
                            // The test reads the nature a new Voucher starts with, since nothing
                            // has set it yet. Example: -250.00 on a line starting as CR becomes DR
                            // with 250.00.
                            if (voucher.getNature().equals("CR")) {
                                voucher.setNature("DR");
                            } else {
                                voucher.setNature("CR");
                            }
                            amount *= -1;
                        }
                        // Zero and positive amounts keep the starting nature and are stored as
                        // returned by the dialog.
                        voucher.setAmount(amount);

                        // Same numbering as the other add handlers: the new line gets the list
                        // size plus one.
                        if (voucherList.isEmpty()) {
                            voucher.setSeq(1);
                        } else {
                            voucher.setSeq(voucherList.size() + 1);
                        }

                        // Add Voucher to List.
                        voucherList.add(voucher);
                    }
                }
            }
        }
    }

    /**
     * Opens the summary whose primary key equals the selected line's reference string in a
     * VoucherPanel window centred on the screen. Nothing happens when no detail row is selected.
     */
    private void viewButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = (Voucher) voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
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

    /**
     * Pressing Enter in the reference field does nothing beyond what the text binding already
     * writes.
     */
    private void documentNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Left empty; the constructor passes loadButton to setBaseFilterButton, and the search itself
     * lives in performFilter.
     */
    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {        
    }

    /**
     * Moves a summary from 'N' to 'A', recording the approving user, the time and a log entry in
     * one commit. The date window is checked first, so a summary dated before LoginInfo's system
     * from date or after its to date is refused before any edit begins.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if(vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())){
            JOptionPane.showMessageDialog(this,"Cannot approve OLD DATE transactions.");
            return;
        }else if(vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())){
            JOptionPane.showMessageDialog(this,"Cannot approve FUTURE DATE transactions.");
            return;
        }
        // The inherited performEdit(entityManager, table, list) gates the change; only when it
        // returns true does the code go on to commit or roll back the entity manager's
        // transaction. The summary is fetched again after that call, and that copy is the one
        // changed.
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            //Commit changes to database
            try {
                // Only a summary still in 'N' is approved; for any other status nothing is set and
                // nothing is committed.
                if (vouchersummary.getStatus() == 'N') {
                    vouchersummary.setStatus('A');
                    // merge returns the managed copy of the logged-in user, so approvedBy links to
                    // an entity of this form's entity manager.
                    vouchersummary.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setApprovedDate(new java.util.Date());
                    addLog(baseTitle, "Status", "Approve", "", "Approved",vouchersummary.getTransactionNo(), entityManager);

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been approved.");
                }
            } catch (Exception e) {
                // On any failure the status goes back to 'N' in memory and the transaction is
                // rolled back, so the row does not show as approved.
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                vouchersummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }
            // Reloads the detail lines and recomputes which workflow buttons are enabled for the
            // new status.
            rowSelectionChanged();
        }
    }

    /**
     * Same flow as approval for the next step: the date window, then the edit gate, then 'A'
     * becomes 'F' with the fulfilling user, time and log entry; a failure restores 'A' and rolls
     * back.
     */
    private void fulfillButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if(vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())){
            JOptionPane.showMessageDialog(this,"Cannot fulfill OLD DATE transactions.");
            return;
        }else if(vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())){
            JOptionPane.showMessageDialog(this,"Cannot fulfill FUTURE DATE transactions.");
            return;
        }
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            //Commit changes to database
            try {
                if (vouchersummary.getStatus() == 'A') {
                    vouchersummary.setStatus('F');
                    vouchersummary.setFulfilledBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setFulfilledDate(new java.util.Date());
                    addLog(baseTitle, "Status", "Fulfill", "", "Fulfilled",vouchersummary.getTransactionNo(), entityManager);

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
     * Creates a new summary through performAdd and copies the source's date, remarks, subject and
     * reference, plus each detail line's account, payee, site, ATC, sequence, explanation, nature
     * and amount. Lines are copied as name strings, so their entities are resolved on save like
     * any typed line.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The source must be read before performAdd, because afterwards fetchEntityFromList
        // returns the new summary.
        Vouchersummary source = (Vouchersummary) fetchEntityFromList();
        if (source == null) {
            return;
        }

        performAdd(evt);
        Vouchersummary target = (Vouchersummary) fetchEntityFromList();
        target.setTransactionDate(source.getTransactionDate());
        target.setParticulars(source.getParticulars());
        target.setSupplierCode(source.getSupplierCode());
        
        target.setDocumentNo(source.getDocumentNo());
        // A numeric reference is incremented, so "1005" becomes "1006"; a reference that does not
        // parse as an int, such as "JV-7", an empty one or null, is kept as copied because the
        // exception is ignored.
        try {
            int checkNo = Integer.parseInt(target.getDocumentNo());
            checkNo++;
            target.setDocumentNo(Integer.toString(checkNo));
        } catch (Exception e) {
        }

        for (Voucher sourceVoucher : source.getVoucherList()) {
            Voucher targetVoucher = new Voucher();
            targetVoucher.setTransactionNo(target);
            targetVoucher.setAccount(sourceVoucher.getAccount());
            targetVoucher.setSubsidiary(sourceVoucher.getSubsidiary());
            targetVoucher.setSite(sourceVoucher.getSite());
            targetVoucher.setTax(sourceVoucher.getTax());
            targetVoucher.setSeq(sourceVoucher.getSeq());
            targetVoucher.setExplanation(sourceVoucher.getExplanation());
            targetVoucher.setNature(sourceVoucher.getNature());
            targetVoucher.setAmount(sourceVoucher.getAmount());
            voucherList.add(targetVoucher);
        }
    }

    /**
     * Computes tax lines from the current details. When the subject supplier is vatable it divides
     * each line's amount by 1.12 and adds one DR input-tax line; it then adds one CR line per ATC
     * code at that code's rate. The new lines are persisted at once and the button is then
     * disabled.
     */
    private void addTaxButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary source = (Vouchersummary) fetchEntityFromList();
        if (source == null) {
            return;
        }  
        Voucher voucher;
        // Check if subsidiary is vatable.
        boolean isVatable = source.getSupplierCode() != null && source.getSupplierCode().getVatable();

        // Accumulated amount of all details
        double total = 0;

        // Object model hold ATC object with its corresponding amount.
        List<WithholdingTaxDto> tempList = new ArrayList<WithholdingTaxDto>();

        // Recaclate amount if vatable &
        // Bind ATC amount to its corresponding
        // expense amount.
        for (int i = 0; i < voucherTable.getRowCount(); i++) {
            // Rows are walked in view order and mapped to model indices, so each line is visited
            // once whatever the table's sort.
            voucher = (Voucher) voucherList.get(voucherTable.convertRowIndexToModel(i));
            // The total takes each amount before the division, so it is the gross sum. Example:
            // lines of 560 and 560 give a total of 1,120, and when vatable each line becomes 500.
            total += voucher.getAmount();
            if (isVatable) {
                voucher.setAmount(voucher.getAmount() / 1.12);
            }
            // Lines sharing an ATC code are pooled: the DTO amount accumulates the net amounts
            // through the inherited get helper, so two 500 lines under one code give a base of
            // 1,000.
            if (voucher.getTax() != null) {
                boolean found = false;
                for (WithholdingTaxDto dto : tempList) {
                    if (dto.getTax().equals(voucher.getTax())) {
                        dto.setAmount(get(dto.getAmount()) + get(voucher.getAmount()));
                        found = true;
                    }
                }
                if (!found) {
                    tempList.add(new WithholdingTaxDto(voucher.getAmount(), voucher.getTax()));
                }
            }
        }

        // Calculate Input Tax
        voucher = new Voucher();
       
        // Input tax is taken from the gross total: 1,120 / 1.12 × 0.12 = 120, posted as a DR line
        // on the account with ID 33.
        if (isVatable) {
            voucher = new Voucher();
            voucher.setTransactionNo(source);
            voucher.setAccountID(entityManager.find(Account.class, 33));
            voucher.setAmount((total / 1.12) * 0.12);
            voucher.setNature("DR");

            // For an account of type "BS" the line takes the summary's subject; for other types it
            // takes the Supplier whose code equals the summary's site code, and gets no supplier
            // when no site is set.
            if("BS".equals(voucher.getAccountID().getAccountType())){
                voucher.setSupplierCode(source.getSupplierCode());
            }else{
                if(source.getSiteCode() != null){
                    voucher.setSupplierCode(entityManager.find(Supplier.class, source.getSiteCode().getSiteCode()));
                }
            }
            voucherList.add(voucher);
            // The sequence is set after adding, so the list size already counts this line: with 2
            // lines before, the new one gets 3.
            voucher.setSeq(voucherList.size());
            entityManager.persist(voucher);

        }
        // Loop thru ATC object and Bind to proper account.
        for (WithholdingTaxDto dto : tempList) {
            voucher = new Voucher();
            voucher.setTransactionNo(source);
            voucher.setAccountID(entityManager.find(Account.class, 41));
            voucher.setAmount((dto.getAmount()) * dto.getTax().getTaxRate());
            voucher.setNature("CR");

            if("BS".equals(voucher.getAccountID().getAccountType())){
                voucher.setSupplierCode(source.getSupplierCode());
            }else{
                if(source.getSiteCode() != null){
                    voucher.setSupplierCode(entityManager.find(Supplier.class, source.getSiteCode().getSiteCode()));
                }
            }
            voucherList.add(voucher);
            voucher.setSeq(voucherList.size());
            entityManager.persist(voucher);
        }
        addTaxButton.setEnabled(false);
    }

    private void print2307ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Passes the selected summary and the form's entity manager to
        // DocxManipulator.generate2307.
        DocxManipulator.generate2307((Vouchersummary) fetchEntityFromList(), entityManager);
    }

    /**
     * Returns a summary to 'N' after a yes/no confirmation, clearing the approving and fulfilling
     * user and their dates; the authorization fields are not touched here. Declining the
     * confirmation rolls the transaction back.
     */
    private void reopenButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = null;
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            try {
                vouchersummary = (Vouchersummary) fetchEntityFromList();

                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to return this record?", "Return Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    vouchersummary.setStatus('N');
                    vouchersummary.setApprovedBy(null);
                    vouchersummary.setApprovedDate(null);
                    vouchersummary.setFulfilledBy(null);
                    vouchersummary.setFulfilledDate(null);
                    vouchersummary.update();
                    // The log records the return as a status change to "New" under the summary's
                    // transaction number.
                    addLog(baseTitle, "Status", "New", "","New", vouchersummary.getTransactionNo(), entityManager);

                    entityManager.getTransaction().commit();

                    JOptionPane.showMessageDialog(this, vouchersummary.getTransactionNo() + " has been returned.");
                } else {
                    entityManager.getTransaction().rollback();
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't return transaction");
                // A failure shows a message and rolls back; the in-memory status already set to
                // 'N' is not restored here.
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    /**
     * Shows the selected summary's transaction details in a BaseDialog holding a TransactionPanel,
     * and gives the panel its dialog. Nothing opens when no summary is selected.
     */
    private void trackingButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (vouchersummary != null) {
            TransactionPanel transactionPanel = new TransactionPanel(entityManager);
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
     * Last workflow step: 'F' becomes 'T' with the authorizing user, time and log entry, under the
     * same date window and edit gate as approval; a failure restores 'F' and rolls back.
     */
    private void authorizeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if(vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())){
            JOptionPane.showMessageDialog(this,"Cannot authorize OLD DATE transactions.");
            return;
        }else if(vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())){
            JOptionPane.showMessageDialog(this,"Cannot authorize FUTURE DATE transactions.");
            return;
        }
        if (performEdit(entityManager, vouchersummaryTable, vouchersummaryList)) {
            vouchersummary = (Vouchersummary) fetchEntityFromList();
            try {
                if (vouchersummary.getStatus() == 'F') {
                    vouchersummary.setStatus('T');
                    vouchersummary.setAuthorizedBy((User) entityManager.merge(LoginInfo.getUser()));
                    vouchersummary.setAuthorizedDate(new java.util.Date());
                    addLog(baseTitle, "Status", "Authorize", "", "Authorized",vouchersummary.getTransactionNo(), entityManager);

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
     * Checks run in order: nothing selected, date before the open period, date after it, then a
     * posted summary and a user outside the ADMIN group. The first match shows its message and the
     * base edit is not started.
     */
    @Override
    protected void performEdit(java.awt.event.ActionEvent evt){
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        if(vouchersummary == null){
            JOptionPane.showMessageDialog(this, "No record selected for edit.");
            return;
        }else if(vouchersummary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())){
            JOptionPane.showMessageDialog(this,"Cannot edit OLD DATE transactions.");
            return;
        }else if(vouchersummary.getTransactionDate().after(LoginInfo.getSystem().getToDate())){
            JOptionPane.showMessageDialog(this,"Cannot edit FUTURE DATE transactions.");
            return;
        }else if(vouchersummary.isPosted() && !LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")){
           JOptionPane.showMessageDialog(this, "Cannot edit POSTED transactions.");
            return;
        }
        super.performEdit(evt);
    }
    
    /**
     * Validates the form before save and, along the way, resolves each line's accountID and
     * supplierCode from the name strings in the table. It returns false at the first failing line,
     * with a message naming the line's 1-based position in voucherList.
     */
    @Override
    protected boolean canSave() {
        Vouchersummary summary = (Vouchersummary)fetchEntityFromList();
        if(summary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())){
            // The message takes its verb from the form state in lower case, so in ADD state it
            // reads "Cannot add OLD DATE transactions.".
            JOptionPane.showMessageDialog(this,"Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }else if(summary.getTransactionDate().after(LoginInfo.getSystem().getToDate())){
            JOptionPane.showMessageDialog(this,"Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }
        int sequence = 0;
        for (Voucher voucher : voucherList) {
            ++sequence;
            if (voucher.getVoucherList() != null) {
                if(voucher.getVoucherList().size() > 0 && !voucher.getAccountID().getAccountName().equals(voucher.getAccount())){
                    JOptionPane.showMessageDialog(this, "Account in line " + sequence + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                }else if(voucher.getVoucherList().size() > 0 && !Objects.equals(voucher.getSupplierCode() == null ? null : voucher.getSupplierCode().getSupplierName(), voucher.getSubsidiary() != null ? voucher.getSubsidiary() : voucher.getSite())){
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should not be changed as this record is being referenced by " +voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                }
                // Payee takes precedence over Site when both are set. A name missing from the maps
                // gives null, and a null account stops the save with the required-value message.
                voucher.setAccountID((Account) this.accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSite()));
                }

                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }
            } else {
                voucher.setAccountID((Account) this.accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSite()));
                }
                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }
            }

            // Lines on accounts of type "IS" must carry a supplier that also exists as a Site; a
            // Payee that is not a site, or no supplier at all, fails with the line's position.
            if(voucher.getAccountID().getAccountType().equals("IS")){
                Site site = voucher.getSupplierCode() == null ? null : (Site) entityManager.find(Site.class, voucher.getSupplierCode().getSupplierCode());
                if(site == null){
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should be a site.");
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Copies the resolved entities onto each line right before saving. Lines nobody references are
     * always re-resolved from their names; a referenced line is re-resolved only when its stored
     * account and supplier still match the names in the table.
     */
    @Override
    protected void beforeSave() {
        for (Voucher voucher : voucherList) {
            // Leave account and subsidiary untouched when a referenced voucher's account or subsidiary was changed.
            if (voucher.getVoucherList() != null) {
                // Nested tests: re-resolve only when the line has no references or its stored
                // account equals the map entry for its account name, and then only when it has no
                // references or its stored supplier equals the map entry for its Payee name. The
                // second test reads the Payee name only, so a referenced line whose supplier came
                // from the Site column keeps its stored values here.
                if (voucher.getVoucherList().size() <= 0 || voucher.getAccountID().equals(this.accountMap.get(voucher.getAccount()))) {
                    if (voucher.getVoucherList().size() <= 0 || Objects.equals(voucher.getSupplierCode(), this.subsidiaryMap.get(voucher.getSubsidiary()))) {
                        voucher.setAccountID((Account) this.accountMap.get(voucher.getAccount()));

                        if (voucher.getSubsidiary() != null) {
                            voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSubsidiary()));
                        } else {
                            voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSite()));
                        }
                    }
                }
            } else {
                voucher.setAccountID((Account) this.accountMap.get(voucher.getAccount()));

                if (voucher.getSubsidiary() != null) {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSubsidiary()));
                } else {
                    voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSite()));
                }
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // After the base changes state, the detail columns and workflow buttons are recomputed,
        // and Copy follows Add's enabled state.
        super.setFormState(formState);
        updateButtonState();
        this.copyButton.setEnabled(this.addButton.isEnabled());
    }

    @Override
    protected void performCancel(java.awt.event.ActionEvent evt) {
        // Adds nothing to the base cancel.
        super.performCancel(evt);
    }

    /**
     * New summaries get voucher type 'S-GJ' for one specific user code and 'GJ' for everyone else;
     * customSave later uses this type as the transaction number prefix.
     */
    @Override
    protected Object performAdd(java.awt.event.ActionEvent evt) {
        Vouchersummary summary = (Vouchersummary)super.performAdd(evt);
        if (LoginInfo.getUser().getUserCode().equals("5bdf")){
            summary.setVoucherType("S-GJ");
        }else {
            summary.setVoucherType("GJ");
        }
        return summary;
    }

    /**
     * On add, the transaction number is generated from the voucher type and a dash, such as "GJ-";
     * on edit it is kept. Blank explanations are then filled, the change log is written and the
     * summary is persisted.
     */
    @Override
    protected void customSave() {
        Vouchersummary v = (Vouchersummary) fetchEntityFromList();

        if (formState == BaseForm.FormState.ADD) {
            v.setTransactionNo(generateSeries(v.getVoucherType() + "-"));
        }

        // Blank explanations take the first non-null explanation met in list order, and lines
        // before it stay blank. Example: null, "Rent", null becomes null, "Rent", "Rent".
        String remarks = null;
        for (Voucher voucher : voucherList) {
            if (remarks == null) {
                remarks = voucher.getExplanation();
            }

            if (voucher.getExplanation() == null) {
                voucher.setExplanation(remarks);
            }
        }
        addLog();
        entityManager.persist(v);
    }

    /**
     * Rebuilds voucherList from the database for the newly selected summary, filling the Account,
     * Site and Payee name strings the table edits, then lets the base react and refreshes the
     * buttons. The list is cleared first, so with no selection the detail table is empty.
     */
    @Override
    protected void rowSelectionChanged() {
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        this.voucherList.clear();

        if (vouchersummaryTable.getSelectedRow() != -1 && vouchersummary != null) {
            // Retrieve Journal Details. 
            List<Voucher> voucherListFromDB = entityManager.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :transNo ").setParameter("transNo", vouchersummary).getResultList();

            for (Voucher voucher : voucherListFromDB){
                this.voucherList.add(voucher);

                // Bind Account Object to the Selected Account Name.
                if(voucher.getAccountID() != null){
                 // The account name is what the Account cell shows and what canSave later maps
                 // back through accountMap; a line with no account keeps whatever name it already
                 // had.
                 voucher.setAccount(voucher.getAccountID().getAccountName());
                }
                
                // Bind Supplier Object to the Selected Supplier Name. 
                if(voucher.getSupplierCode() != null){

                    // Check if supplier is a site; if not, it should be a subsidiary.
                    if (entityManager.find(Site.class,voucher.getSupplierCode().getSupplierCode()) != null){
                        voucher.setSite(voucher.getSupplierCode().getSupplierName());
                    }else{
                        voucher.setSubsidiary(voucher.getSupplierCode().getSupplierName());
                    }
                }
            }
            // Sorted by Voucher's natural ordering after loading.
            Collections.sort(this.voucherList);
        } 
        super.rowSelectionChanged();

        updateButtonState();
    }

    /**
     * Builds a JPQL query from the filter widgets, sets named parameters from a map and replaces
     * the summary list with the results. The status goes into the text as a quoted literal;
     * account, subject, search text and dates go in as parameters.
     */
    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        this.vouchersummaryList.clear();

        HashMap map = new HashMap();
        StringBuilder sb = new StringBuilder();
        // DISTINCT removes the repeats the join to detail lines would produce when several lines
        // of one summary match.
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");
        
        // The join is added only when a later clause uses the alias v, which is the case for the
        // account filter and the search text.
        if (this.accountFilter.getEntity() != null || !this.transactionFilter.getText().isEmpty()) {
            sb.append("LEFT JOIN vs.voucherList v ");
        }
        
        if (LoginInfo.getUser().getUserCode().equals("5bdf")) {
            sb.append("WHERE (vs.voucherType = 'S-GJ' OR vs.voucherType = 'GJ') ");
        }else{
            sb.append("WHERE vs.voucherType = 'GJ' ");
        }

        // The "All" entry skips the status clause; any other label is mapped back through
        // statusConverter and quoted into the query.
        if (!this.statusFilter.getSelectedItem().equals("All")) {
            sb.append(" AND vs.status = '").append((Object) statusConverter.convertReverse(this.statusFilter.getSelectedItem())).append("' ");
        }

        if (this.accountFilter.getEntity() != null) {
            sb.append("AND v.accountID = :account ");
            map.put("account", this.accountFilter.getEntity());
        }

        if (this.subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.supplierCode = :subsidiary ");
            map.put("subsidiary", this.subsidiaryFilter.getEntity());
        }
        
        // The text is wrapped in % on both sides, so "105" matches any transaction number,
        // reference, remarks, detail reference or explanation that contains "105".
        if (!this.transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search ");
            sb.append(" OR v.explanation LIKE :search) ");
            map.put("search", "%" + this.transactionFilter.getText() + "%");
        }

        if (this.transactionFromDateFilter.getDate() != null) {
            // FUNCTION('DATE', ...) compares calendar dates only, so both bounds include every
            // time on their days.
            sb.append("AND FUNCTION('DATE',vs.transactionDate) >= FUNCTION('DATE',:fromDate) ");
            map.put("fromDate", this.transactionFromDateFilter.getDate());
        }

        if (this.transactionToDateFilter.getDate() != null) {
            sb.append("AND FUNCTION('DATE',vs.transactionDate) <= FUNCTION('DATE',:toDate) ");
            map.put("toDate", this.transactionToDateFilter.getDate());
        }

        Query query = entityManager.createQuery(sb.toString());

        // Every collected parameter is set by its key; the keys match the :names appended above,
        // so a new clause needs both its text and its map entry.
        Iterator keys = map.keySet().iterator();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            query.setParameter(key, map.get(key));
        }

        this.vouchersummaryList.addAll(query.getResultList());
    }

    /**
     * Resolves each line's entities from its names, then refuses deletion if any line is
     * referenced by another voucher, naming the first referencing transaction.
     */
    @Override
    protected boolean canDelete() {
        for (Voucher voucher : this.voucherList) {
            voucher.setAccountID((Account) this.accountMap.get(voucher.getAccount()));

            if (voucher.getSubsidiary() != null) {
                voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSubsidiary()));
            } else {
                voucher.setSupplierCode((Supplier) this.subsidiaryMap.get(voucher.getSite()));
            }

            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return false;
            }
        }
        return true;
    }

    /**
     * Detail columns are editable in every state but NORMAL. The workflow buttons are disabled
     * first and re-enabled only in NORMAL state with a summary selected, by status and by rights
     * named from this form's title.
     */
    private void updateButtonState() {
        boolean val = this.formState != BaseForm.FormState.NORMAL;
        enableColumn(voucherTable, "Account", val);
        enableColumn(voucherTable, "Payee", val);
        enableColumn(voucherTable, "Site", val);
        enableColumn(voucherTable, "Debit", val);
        enableColumn(voucherTable, "Credit", val);
        enableColumn(voucherTable, "Explanation", val);
        enableColumn(voucherTable, "Check No", val);
        enableColumn(voucherTable, "ATC", val);
        enableColumn(voucherTable, "Bank", val);

        this.approveButton.setEnabled(false);
        this.fulfillButton.setEnabled(false);
        this.authorizeButton.setEnabled(false);
        this.editButton.setEnabled(false);
        this.reopenButton.setEnabled(false);

        Vouchersummary vs = (Vouchersummary) this.fetchEntityFromList();

        if (vs != null
                && this.formState == BaseForm.FormState.NORMAL) {
            // Approve needs 'N', Fulfill 'A' and Authorize 'F'. Edit needs 'N' with the Edit
            // right, 'A' with Edit Approved or 'F' with Edit Fulfilled, and Return is offered for
            // any status other than 'N' and 'C' with the Return right.
            if (vs.getStatus() == 'N' && LoginInfo.hasRights(this.baseTitle + " - Approve")) {
                this.approveButton.setEnabled(true);
            }
            if (vs.getStatus() == 'A' && LoginInfo.hasRights(this.baseTitle + " - Fulfill")) {
                this.fulfillButton.setEnabled(true);
            }
            if (vs.getStatus() == 'F' && LoginInfo.hasRights(this.baseTitle + " - Authorize")) {
                this.authorizeButton.setEnabled(true);
            }
            if (vs.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                this.editButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(this.baseTitle + " - Edit Approved") && vs.getStatus() == 'A') {
                this.editButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(this.baseTitle + " - Edit Fulfilled") && vs.getStatus() == 'F') {
                this.editButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(this.baseTitle + " - Return") && (vs.getStatus() != 'N' && vs.getStatus() != 'C')) {
                this.reopenButton.setEnabled(true);
            }
        }
    }

    /**
     * Deletes the detail lines and marks the summary 'C' instead of removing it, after the
     * selection check, the date window, the performEdit gate and a confirmation. Declining rolls
     * the transaction back.
     */
    @Override
    protected void performDelete(java.awt.event.ActionEvent evt) {
        if (this.vouchersummaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();
        if (summary.getTransactionDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
        } else if (summary.getTransactionDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
        }
        if (performEdit(entityManager, this.vouchersummaryTable, vouchersummaryList)) {
            summary = (Vouchersummary) fetchEntityFromList();

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The update step i--, i++ leaves i at 0, so each pass takes the first remaining
                // line and removes it, and the loop ends once voucherList is empty.
                for (int i = 0; i < this.voucherList.size(); i--, i++) {
                    Voucher voucher = (Voucher) this.voucherList.get(i);
                    this.voucherList.remove(voucher);
                    // merge supplies the managed instance that remove requires, and the line is
                    // also dropped from the summary's own list.
                    entityManager.remove(entityManager.merge(voucher));
                    summary.getVoucherList().remove(voucher);
                }
                summary.update();
                // The summary stays in the database with status 'C'; updateButtonState then leaves
                // Return disabled for it.
                summary.setStatus('C');
                addLog(this.baseTitle, summary.getTransactionNo(), "Delete", "", "Delete",summary.getTransactionNo(), entityManager);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    /**
     * Writes one change-log entry per difference between the stored summary and the edited one.
     * With no stored copy it logs a single Add; otherwise it compares the header fields, then
     * detail lines matched by transactionID.
     */
    private void addLog() {
        Vouchersummary oldSummary = (Vouchersummary) fetchEntityFromDB();
         
        Vouchersummary summary = (Vouchersummary) fetchEntityFromList();
       
        if (oldSummary == null) {
            addLog(baseTitle, "Transaction No", "Add", "", summary.getTransactionNo(),summary.getTransactionNo(), entityManager);
        } else {
            // Each header comparison uses Objects.equals, so a change from or to null counts, and
            // the values go through the inherited getString for the log text.
            if (!Objects.equals(oldSummary.getTransactionDate(), summary.getTransactionDate())) {
                addLog(baseTitle, "Date", "Edit", getString(oldSummary.getTransactionDate()), getString(summary.getTransactionDate()),summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getRepresentative(), summary.getRepresentative())) {
                addLog(baseTitle, "Reference","Edit", getString(oldSummary.getRepresentative()), getString(summary.getRepresentative()),summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getTermCode(), summary.getTermCode())) {
                addLog(baseTitle, "Term","Edit", getString(oldSummary.getTermCode()), getString(summary.getTermCode()),summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSupplierCode(), summary.getSupplierCode())) {
                addLog(baseTitle, "Subject","Edit", getString(oldSummary.getSupplierCode()), getString(summary.getSupplierCode()),summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getSiteCode(), summary.getSiteCode())) {
                addLog(baseTitle, "Site","Edit", getString(oldSummary.getSiteCode()), getString(summary.getSiteCode()),summary.getTransactionNo(), entityManager);
            }
            if (!Objects.equals(oldSummary.getParticulars(), summary.getParticulars())) {
                addLog(baseTitle, "Remarks","Edit", getString(oldSummary.getParticulars()), getString(summary.getParticulars()),summary.getTransactionNo(), entityManager);
            }

            // tempList holds lines already logged as added, since the check below runs once per
            // stored line and would otherwise log the same new line several times.
            List<Voucher> tempList = new ArrayList();
            for (Voucher oldDetail : oldSummary.getVoucherList()) {
                // A stored line whose ID is no longer in the summary's own list is logged as
                // deleted, under the transaction number and its account name.
                if (summary.getVoucherList().stream().noneMatch(current -> Objects.equals(current.getTransactionID(), oldDetail.getTransactionID()))) {
                    addLog(baseTitle, "Item", "Delete Item",getString(oldDetail.getAccount()),"",summary.getTransactionNo() + " | " + oldDetail.getAccount(), entityManager);    
                }
                for (Voucher detail : voucherList) {
                    // Lines matched by ID are compared field by field: account, supplier, ATC,
                    // debit, credit and explanation. Each entry is keyed by the transaction
                    // number, " | " and the line's account name.
                    if (Objects.equals(oldDetail.getTransactionID(), detail.getTransactionID())) {      
                        if (!Objects.equals(oldDetail.getAccountID(), detail.getAccountID())) {
                            addLog(baseTitle, "Account","Edit",getString(oldDetail.getAccountID()),getString(detail.getAccountID()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        } 
                        if (!Objects.equals(oldDetail.getSupplierCode(), detail.getSupplierCode())) {
                            addLog(baseTitle, "Subsidiary","Edit",getString(oldDetail.getSupplierCode()),getString(detail.getSupplierCode()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        } 
                        if (!Objects.equals(oldDetail.getTax(), detail.getTax())) {
                            addLog(baseTitle, "ATC","Edit",getString(oldDetail.getTax()),getString(detail.getTax()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        } 
                        if (!Objects.equals(oldDetail.getDebitAmout(), detail.getDebitAmout())) {
                            addLog(baseTitle, "Debit Amount","Edit",getString(oldDetail.getDebitAmout()),getString(detail.getDebitAmout()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        } 
                        if (!Objects.equals(oldDetail.getCreditAmount(), detail.getCreditAmount())) {
                            addLog(baseTitle, "Credit Amount","Edit",getString(oldDetail.getCreditAmount()),getString(detail.getCreditAmount()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        }
                        if (!Objects.equals(oldDetail.getExplanation(), detail.getExplanation())) {
                            addLog(baseTitle, "Explanation","Edit",getString(oldDetail.getExplanation()),getString(detail.getExplanation()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                        } 
                    }  
                    // A current line whose ID matches no stored line is logged as an added item,
                    // once.
                    if(oldSummary.getVoucherList().stream().noneMatch(saved -> Objects.equals(saved.getTransactionID(), detail.getTransactionID())) && !tempList.contains(detail)){
                        tempList.add(detail);
                        addLog(baseTitle, "Item", "Add Item",getString(oldDetail.getAccount()),getString(detail.getAccount()),summary.getTransactionNo() + " | " + detail.getAccount(), entityManager);
                    }
                }
            }
        }
    }
    
    /**
     * Account lookup in the filter pane; when set, performFilter joins the detail lines and
     * filters on their account.
     */
    private BaseLookup accountFilter;
    /**
     * Active accounts sorted by name, loaded once; the constructor builds the Account combo list
     * and accountMap from it.
     */
    private List<Account> accountList;
    private Query accountQuery;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addTaxButton;
    private javax.swing.JButton approveButton;
    private JButton authorizeButton;
    private JFormattedTextField balanceField;
    private JButton cancelButton;
    private JButton computeButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoField;
    private JButton editButton;
    /**
     * The form's only entity manager; queries, bindings, saves and workflow commits all share its
     * persistence context and transaction.
     */
    private EntityManager entityManager;
    private javax.swing.JButton fulfillButton;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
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
    private javax.swing.JComboBox<String> natureCombo;
    private javax.swing.JTextArea particularsField;
    private JComboBox paymentCombo;
    private JCheckBox postedField;
    private JButton print1Button;
    private JButton print2307Button;
    private JButton reopenButton;
    private JPanel rightPanel;
    private JPanel rightPanel1;
    private JButton saveButton;
    private JButton selectAccountButton;
    private JButton selectAdvancesButton;
    private BaseLookup siteCodeField;
    /**
     * Status filter whose items come from statusConverter, changed in the constructor and read by
     * performFilter.
     */
    private javax.swing.JComboBox<String> statusFilter;
    private BaseLookup subsidiaryFilter;
    private BaseLookup subsidiaryIDField;
    /**
     * Active suppliers sorted by name, loaded once; the source of the Payee and Site combo lists
     * and of subsidiaryMap.
     */
    private List<Supplier> supplierList;
    private Query supplierQuery;
    private JComboBox taxCombo;
    /**
     * Active taxes bound to taxCombo, the ATC column's editor.
     */
    private List<Tax> taxList;
    private Query taxQuery;
    private JFormattedTextField totalCRField;
    private JFormattedTextField totalDRField;
    private JButton trackingButton;
    private JDateChooser transactionDateField;
    private JTextField transactionField;
    /**
     * Free-text search; a non-empty value adds the join to detail lines and a LIKE test over five
     * fields.
     */
    private JTextField transactionFilter;
    private JDateChooser transactionFromDateFilter;
    private JDateChooser transactionToDateFilter;
    private javax.swing.JButton viewButton;
    /**
     * Observable list bound to the detail table; it holds the lines of the selected summary, is
     * rebuilt by rowSelectionChanged and is grown by the add, copy and tax handlers.
     */
    private List<Voucher> voucherList;
    private Query voucherQuery;
    private javax.swing.JTable voucherTable;
    /**
     * Observable list bound to the summary table, replaced by each performFilter run.
     */
    private List<Vouchersummary> vouchersummaryList;
    private Query vouchersummaryQuery;
    private javax.swing.JTable vouchersummaryTable;
    /**
     * Group holding every binding built in initComponents and bound at the end of it; the base
     * form also receives it in the constructor.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
}
