/*
 * Builds a master-detail voucher screen whose behaviour is chosen by a FormFunction value. The
 * left table lists Vouchersummary headers found by performFilter; selecting one makes
 * rowSelectionChanged load that header's Voucher lines into voucherTable. The constructor
 * registers the generated widgets, lists and entity manager with the BaseTransaction base class,
 * and the overridden hooks (performEdit, canSave, beforeSave, customSave, canDelete, setFormState)
 * adapt add, edit, save and delete to vouchers. Detail lines hold account and subsidiary as plain
 * names; accountMap and subsidiaryMap, filled once in the constructor, turn those names back into
 * Account and Supplier entities when lines are validated, saved or deleted. Lines can also be
 * generated from other vouchers through the AP, AR, advances and account lookups, each appending
 * to voucherList with the next sequence number.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import control.Java2sAutoComboBox;

import converter.IntegerConverter;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.StringEditor;

import entity.Account;
import entity.Supplier;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import lookup.AccountDialog;
import lookup.VoucherAccountDialog;
import lookup.VoucherDialog;
import net.sf.jasperreports.engine.JRException;

import panel.VoucherPanel;

/**
 * One instance serves a single FormFunction for its whole life. The value is read by the
 * constructor's visibility and column tweaks, print1ButtonActionPerformed,
 * selectAccountButtonActionPerformed, customSave and performFilter.
 */
public class VoucherEntry extends BaseTransaction {

    /**
     * Stored before initComponents runs. Its enum name, two letters for every value, is the prefix
     * customSave gives new transaction numbers. It is also the text performFilter compares with
     * the first two characters of vs.transactionNo, so saving and filtering stay consistent.
     */
    FormFunction formFunction;
    /**
     * Maps each active account's name to its Account entity and is filled in the constructor from
     * accountList. Detail lines carry only the name shown in the Account column, so canSave,
     * beforeSave and canDelete resolve the entity through this map. A name that is not a key
     * resolves to null. If two accounts share a name, the one later in the name-sorted list
     * replaces the earlier one.
     */
    HashMap accountMap = new HashMap();
    /**
     * Maps each active supplier's name to its Supplier entity, filled the same way as accountMap.
     * A subsidiary name that is not a key resolves to a null supplier, and canSave accepts that.
     */
    HashMap subsidiaryMap = new HashMap();

    /**
     * Selects the screen variant. In the constructor each value decides which buttons stay visible
     * and which columns are removed. In print1ButtonActionPerformed it picks the report. CA and LV
     * have no report branch there, so Print Document does nothing for them.
     */
    public enum FormFunction {
        AP, AR, CV, OR, PV, JV, CA, LV;
    }

    /**
     * Order matters here. formFunction is stored before initComponents runs. initComponents must
     * come before the base-class setters and the combo loops, because it creates the widgets and
     * fills accountList and supplierList. The column removals below rely on the column order that
     * the generated bindings produce.
     */
    public VoucherEntry(FormFunction formFunction) {

        this.formFunction = formFunction;

        initComponents();
        // Hands the generated tables, list, entity class, entity manager, binding group and
        // buttons to BaseTransaction. Print Document is registered as the base print button and
        // print2Button, labelled Print Check, as the base post button.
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
        setBasePostButton(print2Button);
        // These header fields and detail buttons are added to the always-editable set. Several of
        // them are created disabled in initComponents, so they rely on the base class to switch
        // them on.
        addBaseEditableAlways(transactionDateField);
        addBaseEditableAlways(subsidiaryIDField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(particularsField);
        addBaseEditableAlways(representativeField);
        addBaseEditableAlways(termsField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(selectAPButton);
        addBaseEditableAlways(selectARButton);
        addBaseEditableAlways(selectAdvancesButton);
        addBaseEditableAlways(selectAccountButton);

        // Tweaks

        if (formFunction == FormFunction.PV) {
            // For PV the summary table loses its third view column, Subject. removeColumn only
            // hides the column from the view; the supplierCode binding stays in the table model.
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
        }

        // JV also drops the Subject column, and JV alone keeps the Compute button; every other
        // value hides it, PV included.
        if (formFunction == FormFunction.JV) {
            vouchersummaryTable.getColumnModel().removeColumn(vouchersummaryTable.getColumnModel().getColumn(2));
        } else {
            computeButton.setVisible(false);
        }

        // The empty then-branches in these blocks keep a button for the listed values. Select AP
        // survives only for CV and PV.
        if (formFunction == FormFunction.CV || formFunction == FormFunction.PV) {
        } else {
            selectAPButton.setVisible(false);
        }

        // Only CV keeps Print Check, Print Deposit Slip and Print Transmittal.
        if (formFunction == FormFunction.CV) {
        } else {
            print2Button.setVisible(false);
            print3Button.setVisible(false);
            print4Button.setVisible(false);
        }

        // Select AR stays for CV and OR.
        if (formFunction == FormFunction.CV || formFunction == FormFunction.OR) {
        } else {
            selectARButton.setVisible(false);
        }

        // Advances stays for AR, OR and JV.
        if (formFunction == FormFunction.AR || formFunction == FormFunction.OR || formFunction == FormFunction.JV) {
        } else {
            selectAdvancesButton.setVisible(false);
        }

        // AP drops view column 8, Reference. This must run before the removals below, because each
        // removal shifts later columns left. Removing index 8 first still hits the original
        // Reference column.
        if (formFunction == FormFunction.AP) {
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(8));
        }

        // For every value except OR, index 4 is removed three times. Each removal shifts the next
        // column into index 4, so Type, Bank and Date go in that order. For AP this leaves
        // Account, Subsidiary, Nature, Amount and Explanation. The editors set on these columns in
        // initComponents stay attached to their TableColumn objects, so OR keeps its payment combo
        // and date editor.
        if (formFunction != FormFunction.OR) {
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
            voucherTable.getColumnModel().removeColumn(voucherTable.getColumnModel().getColumn(4));
        }

        // The list starts with an empty entry, so the first choice in the combo is blank. The
        // names added after it are the same strings used as accountMap keys, so every listed name
        // resolves in canSave.
        List<String> accounts = new ArrayList<String>();
        accounts.add("");
        for (Account a : accountList) {
            accounts.add(a.getAccountName());
            accountMap.put(a.getAccountName(), a);
        }

        // Account is view column 0 and is never removed, so this index is stable for every
        // FormFunction. The auto-completing combo, with strict mode off, is wrapped in a
        // DefaultCellEditor. The name it leaves in the cell is matched against accountMap at
        // validation time.
        Java2sAutoComboBox accountCombo = new Java2sAutoComboBox(accounts);
        accountCombo.setStrict(false);
        voucherTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(accountCombo));

        // Built like the account list: a blank first entry, then the active supplier names, with
        // each name also stored as a subsidiaryMap key.
        List<String> subsidiaries = new ArrayList<String>();
        subsidiaries.add("");
        for (Supplier s : supplierList) {
            subsidiaries.add(s.getSupplierName());
            subsidiaryMap.put(s.getSupplierName(), s);
        }

        Java2sAutoComboBox subsidiaryCombo = new Java2sAutoComboBox(subsidiaries);
        subsidiaryCombo.setStrict(false);
        // View column 1, Subsidiary, gets the same kind of editor. A blank subsidiary, or one that
        // is not a key in subsidiaryMap, leaves the line without a supplier after canSave.
        voucherTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(subsidiaryCombo));


        // Only users whose group code is exactly ADMIN get the Posted checkbox in the
        // always-editable set. performEdit uses the same test to decide whether a posted record
        // may be edited.
        if (LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            addBaseEditableAlways(postedField);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The binding group collects every binding created below and activates all of them through
        // the single bindingGroup.bind() call near the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened and each list falls back to an empty list.
        // At run time one entity manager from the PU unit serves every query, find, persist and
        // remove on this screen.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0 = 1 condition matches no row, so the summary and detail lists start empty but
        // observable. performFilter and rowSelectionChanged fill them later, and the bound tables
        // follow through the observable wrapper.
        vouchersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e from Vouchersummary e WHERE 0 = 1");
        vouchersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(vouchersummaryQuery.getResultList());
        voucherQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT v from Voucher v WHERE 0 = 1");
        voucherList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(voucherQuery.getResultList());
        // Only accounts with status 'A', sorted by name, are loaded. The constructor reads this
        // list once to build the Account combo and accountMap, so both reflect the accounts
        // present when the form was opened.
        accountQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a WHERE a.status = 'A' ORDER BY a.accountName");
        accountList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(accountQuery.getResultList());
        // Loads active suppliers sorted by name; they feed the Subsidiary combo and subsidiaryMap
        // the same way.
        supplierQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.status = 'A' ORDER BY s.supplierName");
        supplierList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(supplierQuery.getResultList());
        natureCombo = new javax.swing.JComboBox<String>();
        paymentCombo = new javax.swing.JComboBox();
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
        termsField = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        representativeField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        particularsField = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        subsidiaryIDField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        postedField = new javax.swing.JCheckBox();
        print1Button = new javax.swing.JButton();
        print2Button = new javax.swing.JButton();
        print3Button = new javax.swing.JButton();
        print4Button = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        selectAPButton = new javax.swing.JButton();
        selectARButton = new javax.swing.JButton();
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
        accountFilter = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        transactionToDateFilter = new com.toedter.calendar.JDateChooser();
        subsidiaryFilter = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();

        natureCombo.setEditable(true);
        // The editable nature combo offers CR and DR, the two nature values the compute and
        // account-selection handlers test for.
        natureCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"CR", "DR"}));

        // The payment choices, with a leading blank, become the editor of the Type column (model
        // index 4) further down.
        paymentCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"", "Cash", "Check", "Online"}));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The preferred and maximum size are both 1300 by 600 pixels; pack() at the end sizes the
        // frame from the layout.
        setMaximumSize(new java.awt.Dimension(1300, 600));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        // The split starts with 400 pixels for the filter panel and summary list on the left.
        jSplitPane1.setDividerLocation(400);

        // Row sorting is on, so every handler that reads the selected detail row converts the view
        // row with convertRowIndexToModel before indexing voucherList.
        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setRowHeight(28);

        // READ_WRITE table binding over voucherList. Adding or removing Voucher objects in that
        // list adds or removes rows, and cell edits write back into the Voucher properties.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, voucherList, voucherTable);
        // The nine column bindings fix the model order: Account, Subsidiary, Nature, Amount, Type,
        // Bank, Date, Explanation, Reference. The constructor's index-based removals depend on
        // this order. Account and Subsidiary bind the plain name properties, not the linked
        // entities.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${account}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(String.class);
        // Each column starts read-only. setFormState opens the named columns through enableColumn
        // whenever the form leaves NORMAL state.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subsidiary}"));
        columnBinding.setColumnName("Subsidiary");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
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
        // The count check skips these settings if the binding produced no columns. The indexes
        // here still follow the full nine-column order, because the constructor removes columns
        // only after initComponents returns.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            // Nature is narrow (50 pixels) and edits as free text through StringEditor; the
            // handlers that later test the nature compare it with exactly "DR" or "CR".
            voucherTable.getColumnModel().getColumn(2).setCellEditor(new StringEditor());
            // Amount edits through a DoubleEditor with pattern #,##0.00, so 1234.5 shows as
            // 1,234.50. amountRenderer comes from the base class.
            voucherTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            voucherTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            // The payment combo goes on Type, and the date editor and renderer go on Date. These
            // settings apply to OR only, because other forms remove Type and Date from the view.
            voucherTable.getColumnModel().getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(paymentCombo));
            voucherTable.getColumnModel().getColumn(6).setCellEditor(new DateEditor());
            voucherTable.getColumnModel().getColumn(6).setCellRenderer(dateRenderer);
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

        // The header fields are created disabled and bound READ_WRITE to the selected row of
        // vouchersummaryTable. Changing the selection refreshes them, and edits flow back into
        // that Vouchersummary.
        transactionDateField.setDateFormatString(dateFormat);
        transactionDateField.setEnabled(false);
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionDate}"), transactionDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        // A null or unreadable source, such as when no row is selected, shows an empty date
        // instead of failing.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Transaction No");

        transactionField.setEnabled(false);
        // Transaction No stays disabled and is never added to the always-editable set. Its value
        // is produced by customSave when a record is added.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transactionNo}"), transactionField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");

        documentNoField.setEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        // For text fields a null source maps to an empty string, so losing the selection blanks
        // the field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        documentNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                documentNoFieldActionPerformed(evt);
            }
        });

        jLabel5.setText("Reference");

        // Terms shows whole numbers with pattern #,##0. IntegerConverter converts between the
        // field's value and the entity property.
        termsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        termsField.setEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.terms}"), termsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "termsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel14.setText("Terms");

        representativeField.setEnabled(false);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.representative}"), representativeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "representativeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setText("Representative");

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(
                    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
                            false).add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE).add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jLabel5,
                            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE).add(jLabel14).add(jLabel15)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(representativeField,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(termsField).add(transactionDateField,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).add(transactionField).add(documentNoField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(7, 7, 7)));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.BASELINE).add(transactionField,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel2)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
                    false).add(transactionDateField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel4,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.BASELINE).add(documentNoField,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(
                    jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(
                    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(representativeField,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel15)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(
                    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(
                            termsField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel14)).addContainerGap()));

        jPanel1Layout.linkSize(new java.awt.Component[]{jLabel4, transactionDateField}, org.jdesktop.layout.GroupLayout.VERTICAL);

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
        // The Subject lookup binds its entity straight to the summary's supplierCode. The AP, AR,
        // advances and account handlers read that supplier's code to narrow their dialogs.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), subsidiaryIDField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "subsidiaryIDFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Subject");

        postedField.setText("Posted");
        postedField.setEnabled(false);
        // A null or unreadable posted value shows as unchecked, so an empty selection never
        // displays as posted.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.posted}"), postedField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "postedFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(
                    jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
                    false).add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64,
                    Short.MAX_VALUE).add(jLabel3,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
                    jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                            jPanel2Layout.createSequentialGroup().add(postedField).add(0, 0, Short.MAX_VALUE)).add(jScrollPane2).add(subsidiaryIDField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.LEADING).add(jLabel3,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(subsidiaryIDField,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.LEADING).add(jLabel6).add(
                    jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(
                    postedField).addContainerGap()));

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel3, subsidiaryIDField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new java.awt.Component[]{jLabel6, jScrollPane2}, org.jdesktop.layout.GroupLayout.VERTICAL);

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

        org.jdesktop.layout.GroupLayout rightPanel1Layout = new org.jdesktop.layout.GroupLayout(rightPanel1);
        rightPanel1.setLayout(rightPanel1Layout);
        rightPanel1Layout.setHorizontalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                    rightPanel1Layout.createSequentialGroup().addContainerGap().add(rightPanel1Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.LEADING).add(rightPanel1Layout.createSequentialGroup().add(
                            jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)).add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane3).add(
                            org.jdesktop.layout.GroupLayout.TRAILING, rightPanel1Layout.createSequentialGroup().add(
                            print1Button).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            print2Button).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            print3Button).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            print4Button).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE).add(addButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            editButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            deleteButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            saveButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton))).add(0, 0, 0)));
        rightPanel1Layout.setVerticalGroup(
            rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rightPanel1Layout.createSequentialGroup().add(
                    rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                    jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.UNRELATED).add(
                    rightPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rightPanel1Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.BASELINE).add(
                    print1Button).add(print2Button).add(print3Button).add(
                    print4Button)).add(rightPanel1Layout.createParallelGroup(
                    org.jdesktop.layout.GroupLayout.BASELINE).add(saveButton).add(
                    editButton).add(addButton).add(cancelButton).add(deleteButton))).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
                    jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE).addContainerGap()));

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
        totalCRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(4);
        // The DR, CR and BAL fields cannot be edited; they only display totals of the selected
        // summary with pattern #,##0.00.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalCRAmount}"), totalCRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(4);
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount}"), totalDRField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(4);
        // The balance is computed by this EL expression as DR minus CR. With DR 1,500.00 and CR
        // 1,200.00 it shows 300.00; a negative value means the credits exceed the debits.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, vouchersummaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalDRAmount - selectedElement.totalCRAmount}"), balanceField, org.jdesktop.beansbinding.BeanProperty.create("value"));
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
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rightPanelLayout.createSequentialGroup().add(rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(
                    rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).add(
                    rightPanelLayout.createSequentialGroup().addContainerGap().add(jLabel1).add(2, 2, 2).add(
                            totalDRField).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel7).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            totalCRField).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel10).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(balanceField).add(49, 49, 49).add(viewButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(computeButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(selectAccountButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(selectAdvancesButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(selectAPButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(selectARButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(addDetailButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(deleteDetailButton,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(7,
                    7, 7))).add(0, 0, 0)));
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rightPanelLayout.createSequentialGroup().add(0, 0, 0).add(
                    rightPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                    rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(addDetailButton).add(
                            deleteDetailButton).add(selectAPButton).add(selectARButton).add(
                            jLabel1).add(jLabel7).add(totalCRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(totalDRField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel10).add(balanceField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(
                            selectAdvancesButton).add(computeButton).add(selectAccountButton).add(
                            viewButton)).add(8, 8, 8))
        );

        jSplitPane1.setRightComponent(rightPanel);

        // Rows are sortable, so base-class code that reads the summary selection has to account
        // for view-to-model conversion in the same way voucherTable does.
        vouchersummaryTable.setAutoCreateRowSorter(true);
        vouchersummaryTable.setMaximumSize(new java.awt.Dimension(600, 600));
        vouchersummaryTable.setRowHeight(24);

        // The summary binding has four columns: System #, Date, Subject and Remarks. Column 2,
        // Subject, is the one the constructor removes for PV and JV.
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
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${particulars}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(vouchersummaryTable);
        if (vouchersummaryTable.getColumnModel().getColumnCount() > 0) {
            vouchersummaryTable.getColumnModel().getColumn(0).setPreferredWidth(15);
            vouchersummaryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
            vouchersummaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            vouchersummaryTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            vouchersummaryTable.getColumnModel().getColumn(3).setPreferredWidth(120);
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

        jLabel11.setText("Account");

        transactionToDateFilter.setDateFormatString(dateFormat);

        subsidiaryFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);

        jLabel12.setText("Subject");

        jLabel13.setText("To Date");

        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().addContainerGap().add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                    jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE).add(leftPanelLayout.createSequentialGroup().add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel8).add(jLabel9).add(jLabel11).add(jLabel12).add(
                            jLabel13)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(
                            org.jdesktop.layout.GroupLayout.LEADING).add(transactionToDateFilter,
                            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING,
                            subsidiaryFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, accountFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                            325, Short.MAX_VALUE).add(org.jdesktop.layout.GroupLayout.TRAILING, leftPanelLayout.createSequentialGroup().add(
                            transactionFilter).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                            loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(
                            1, 1, 1)).add(
                            transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325,
                            Short.MAX_VALUE)))).addContainerGap()));
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(leftPanelLayout.createSequentialGroup().addContainerGap().add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
                    false).add(transactionFromDateFilter, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel8,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel13).add(transactionToDateFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                    leftPanelLayout.createParallelGroup(
                            org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING,
                            jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(accountFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30,
                    org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(
                    leftPanelLayout.createParallelGroup(
                            org.jdesktop.layout.GroupLayout.LEADING).add(
                            subsidiaryFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel12)).addPreferredGap(
                    org.jdesktop.layout.LayoutStyle.RELATED).add(
                    leftPanelLayout.createParallelGroup(
                            org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING,
                            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(
                            transactionFilter, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
                            28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabel9,
                            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(org.jdesktop.layout.GroupLayout.TRAILING,
                            loadButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28,
                            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                    jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE).addContainerGap()));

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel8, transactionFromDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{accountFilter, jLabel11}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel12, subsidiaryFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        leftPanelLayout.linkSize(new java.awt.Component[]{jLabel13, transactionToDateFilter}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jSplitPane1.setLeftComponent(leftPanel);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(0, 0, 0).add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1161, Short.MAX_VALUE).add(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jSplitPane1)
        );

        // Activates every binding collected in the group. Until this call, none of the header
        // fields follow the table selection.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Appends one detail line for each account picked in the lookup. Each new line carries only
     * the summary link, the account name and the next sequence number; nature, amount and
     * subsidiary are filled in the table afterwards.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        // lookup account dialog - one shot
        StringBuilder filter = new StringBuilder();
        // The filter restricts the lookup to status 'A' accounts, the same set accountMap was
        // built from, so an account name added here resolves in canSave.
        filter.append(" WHERE status = 'A' ");

        AccountDialog accountDialog = new AccountDialog(null, filter.toString(), getBaseEntityManager());
        // set location of the lookup dialog
        Point p = selectAccountButton.getLocationOnScreen();
        // Anchors the dialog to the Accounts button: right edges aligned, bottom 5 pixels above
        // it. Example: button at x 900, y 700, width 100 and a 500 by 300 dialog gives x = 900 -
        // 500 + 100 = 500 and y = 700 - 300 - 5 = 395.
        p.move(p.x - accountDialog.getWidth() + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);

        accountDialog.loadData();
        accountDialog.setVisible(true);

        // The selection is read after setVisible returns. A null key list adds no lines.
        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));

                // load summary voucher
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

                // create voucher
                Voucher voucher = new Voucher();
                // Links the new line to the summary selected on the left; the table binding shows
                // it as soon as it is added to voucherList.
                voucher.setTransactionNo(vouchersummary);
                voucher.setAccount(account.getAccountName());
                // Both branches give size + 1: with 3 lines the new one gets 4, and with none it
                // gets 1. The numbers stay 1..n only because deleteDetailButtonActionPerformed
                // renumbers the lines after each removal.
                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                }
                voucherList.add(voucher);
            }
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected detail line from the summary, from any voucher it references, from the
     * table and from the entity manager, then renumbers the remaining lines.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        // Nothing happens when no detail row is selected.
        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
            // A line that other vouchers point to, meaning a non-empty voucherList, is refused.
            // The message names the first referencing transaction, and the line and its links stay
            // intact.
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
            } else {
                // update debit and credit totals on parent
                double oldTotalDR = vouchersummary.getTotalDRAmount();
                double oldTotalCR = vouchersummary.getTotalCRAmount();
                // The line is taken out of both sides of each relationship: the summary's
                // collection, the referenced voucher's collection when there is one, and the table
                // list. Only then is it removed from the entity manager.
                vouchersummary.getVoucherList().remove(voucher);
                if (voucher.getReferenceID() != null) {
                    voucher.getReferenceID().getVoucherList().remove(voucher);
                }
                voucherList.remove(voucher);
                entityManager.remove(voucher);
                // Change events for both totals let the bound DR, CR and BAL fields re-read the
                // summary.
                vouchersummary.firePropertyChange("totalDRAmount", oldTotalDR, vouchersummary.getTotalDRAmount());
                vouchersummary.firePropertyChange("totalCRAmount", oldTotalCR, vouchersummary.getTotalCRAmount());

                // update sequence
                int i = 1;
                for (Voucher v : voucherList) {
                    v.setSeq(i);
                    i++;
                }
            }
        }

    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Lets the user pick AP vouchers and adds one line for each, referencing the picked voucher
     * and carrying the amount the dialog returns for it.
     */
    private void selectAPButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectAPButtonActionPerformed
        //  voucher summary
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        // When the summary has a Subject, its supplier code narrows the lookup; otherwise null is
        // passed.
        String subsidiary = null;
        if (vouchersummary.getSupplierCode() != null) {
            subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }

        // Opens the voucher lookup in AP mode. Its key list and value list are read in parallel
        // afterwards, so index i of one belongs with index i of the other.
        VoucherDialog voucherDialog = new VoucherDialog(null, "AP", subsidiary, null, entityManager);
        voucherDialog.loadData();
        // set location of the lookup dialog
        Point p = selectAPButton.getLocationOnScreen();
        // Places the dialog above the button, with its right edge 5 pixels past the button's right
        // edge and its bottom 5 pixels above the button.
        p.move(p.x - voucherDialog.getWidth() + selectAPButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        // makes it visible
        voucherDialog.setVisible(true);

        // Each picked voucher becomes a new line that references it and takes its dialog amount.
        // Account, subsidiary and nature are left for the user to fill in the table.
        for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
            Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setReferenceID(reference);
            voucher.setAmount(voucherDialog.getValueList().get(i));
            if (voucherList.isEmpty()) {
                voucher.setSeq(1);
            } else {
                voucher.setSeq(voucherList.size() + 1);
            }
            voucherList.add(voucher);
        }
    }//GEN-LAST:event_selectAPButtonActionPerformed

    /**
     * Same flow as Select AP, but in AR mode; each new line also gets a due date.
     */
    private void selectARButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectARButtonActionPerformed
        //  voucher summary
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        String subsidiary = null;
        if (vouchersummary.getSupplierCode() != null) {
            subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }

        VoucherDialog voucherDialog = new VoucherDialog(null, "AR", subsidiary, null, entityManager);
        voucherDialog.loadData();
        // set location of the lookup dialog
        Point p = selectARButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectARButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        // makes it visible
        voucherDialog.setVisible(true);

        // Lines are built only when the dialog reports a primary key; the key list and value list
        // are then walked in parallel.
        if (voucherDialog.getPrimaryKey() != null) {
            for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
                Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
                Voucher voucher = new Voucher();
                voucher.setTransactionNo(vouchersummary);
                voucher.setReferenceID(reference);
                voucher.setAmount(voucherDialog.getValueList().get(i));
                // The due date is copied from the transaction date of the referenced voucher's
                // summary.
                voucher.setDueDate(reference.getTransactionNo().getTransactionDate());
                if (voucherList.isEmpty()) {
                    voucher.setSeq(1);
                } else {
                    voucher.setSeq(voucherList.size() + 1);
                }
                voucherList.add(voucher);
            }
        }
    }//GEN-LAST:event_selectARButtonActionPerformed

    /**
     * Opens the report that matches the form's FormFunction for the selected summary's transaction
     * number. CA and LV match no branch, so nothing opens for them.
     */
    private void print1ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_print1ButtonActionPerformed
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (formFunction == FormFunction.AP) {
            ReportLoader.showAPTradeAcctg(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.AR) {
            ReportLoader.showAccountsReceivableAcctg(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.CV) {
            // The check voucher report is the only one that also receives the summary's total CR
            // amount.
            ReportLoader.showCheckVoucherAcctg(vouchersummary.getTransactionNo(), vouchersummary.getTotalCRAmount(), entityManager);
        }

        if (formFunction == FormFunction.OR) {
            ReportLoader.showOfficialReceiptAcctg(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.PV) {
            ReportLoader.showPettyCashVoucherAcctg(vouchersummary.getTransactionNo(), entityManager);
        }

        if (formFunction == FormFunction.JV) {
            ReportLoader.showJournalVoucherAcctg(vouchersummary.getTransactionNo(), entityManager);
        }

    }//GEN-LAST:event_print1ButtonActionPerformed

    /**
     * Prints a check for the Subject's supplier name, the selected detail row's due date and the
     * summary's total CR amount. The button is visible only on CV forms.
     */
    private void print2ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_print2ButtonActionPerformed
        //  voucher summary
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // Without a selected detail row nothing is printed.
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
                // A report failure is only logged at SEVERE; no message is shown to the user.
                Logger.getLogger(VoucherEntry.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }//GEN-LAST:event_print2ButtonActionPerformed

    /**
     * Same flow as Select AP, but the lookup runs in JV mode; the picked vouchers become
     * referenced lines with the amounts returned by the dialog.
     */
    private void selectAdvancesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectAdvancesButtonActionPerformed
        //  voucher summary
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        String subsidiary = null;
        if (vouchersummary.getSupplierCode() != null) {
            subsidiary = vouchersummary.getSupplierCode().getSupplierCode();
        }

        VoucherDialog voucherDialog = new VoucherDialog(null, "JV", subsidiary, null, entityManager);
        voucherDialog.loadData();
        // set location of the lookup dialog
        Point p = selectAdvancesButton.getLocationOnScreen();
        p.move(p.x - voucherDialog.getWidth() + selectAdvancesButton.getWidth() + 5, p.y - voucherDialog.getHeight() - 5);
        voucherDialog.setLocation(p);
        // makes it visible
        voucherDialog.setVisible(true);

        for (int i = 0; i < voucherDialog.getPrimaryKeyList().size(); i++) {
            Voucher reference = entityManager.find(Voucher.class, voucherDialog.getPrimaryKeyList().get(i));
            Voucher voucher = new Voucher();
            voucher.setTransactionNo(vouchersummary);
            voucher.setReferenceID(reference);
            voucher.setAmount(voucherDialog.getValueList().get(i));
            if (voucherList.isEmpty()) {
                voucher.setSeq(1);
            } else {
                voucher.setSeq(voucherList.size() + 1);
            }
            voucherList.add(voucher);
        }


    }//GEN-LAST:event_selectAdvancesButtonActionPerformed

    private void print3ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_print3ButtonActionPerformed
        //  voucher summary
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // Opens the deposit slip for the selected summary. setFormState disables this button while
        // the form is being edited.
        ReportLoader.showDepositSlip(vs.getTransactionNo(), entityManager);
    }//GEN-LAST:event_print3ButtonActionPerformed

    private void print4ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_print4ButtonActionPerformed
        //  voucher summary
        Vouchersummary vs = (Vouchersummary) fetchEntityFromList();
        // Opens the bank transmittal for the selected summary; like the deposit slip, it is
        // disabled outside NORMAL state.
        ReportLoader.showBankTransmittal(vs.getTransactionNo(), entityManager);
    }//GEN-LAST:event_print4ButtonActionPerformed

    /**
     * Sets the selected line's amount so that its account's ledger for the same subsidiary ends at
     * a balance the user types. The button is visible only on JV forms.
     */
    private void computeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_computeButtonActionPerformed
        // validate details first
        if (canSave()) {
            Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
            // get current selection
            if (voucherTable.getSelectedRow() != -1) {
                Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));
                double amount = 0;
                // Sums every voucher of the line's account that has the same supplier, where two
                // nulls count as equal. DR adds and any other nature subtracts. Example: DR 5,000
                // and CR 2,000 give a net of 3,000.
                for (Voucher loop : voucher.getAccountID().getVoucherList()) {
                    if (java.util.Objects.equals(loop.getSupplierCode(), voucher.getSupplierCode())) {
                        if (loop.getNature().equals("DR")) {
                            amount += loop.getAmount();
                        } else {
                            amount -= loop.getAmount();
                        }
                    }
                }
                JTextField field = new JTextField();
                // An OK/Cancel message dialog holds a text field for the ending balance and is
                // widened to 400 pixels so the field is usable.
                JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Ending Balance: "), field}, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = jop.createDialog("Ledger");
                dialog.setSize(400, dialog.getHeight());
                dialog.setVisible(true);

                // Proceeds only when OK was pressed (value 0, JOptionPane.OK_OPTION). Cancel or
                // closing the dialog leaves the amount untouched.
                if (jop.getValue() != null && jop.getValue().equals(0)) {
                    try {
                        // Thousands separators are removed before parsing. Continuing the example:
                        // an entry of "1,200" becomes 1200, and the amount becomes 3,000 - 1,200 =
                        // 1,800. Text that is not a number shows a message instead.
                        Double ending = Double.valueOf(field.getText().replace(",", ""));
                        voucher.setAmount(amount - ending);
                    } catch (NumberFormatException ex) {
                        JOptionPane.showMessageDialog(this, "Invalid ending balance.");
                    }
                }
            }
        }
    }//GEN-LAST:event_computeButtonActionPerformed

    /**
     * For each account picked, opens a second lookup of that account's vouchers and adds one
     * referencing line for each voucher chosen there.
     */
    private void selectAccountButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectAccountButtonActionPerformed
        // lookup account dialog - one shot
        AccountDialog accountDialog = new AccountDialog(null, null, getBaseEntityManager());
        // set location of the lookup dialog
        Point p = selectAccountButton.getLocationOnScreen();
        // Same anchoring as in addDetailButtonActionPerformed: right edges aligned with the
        // Accounts button and the dialog's bottom 5 pixels above it.
        p.move(p.x - accountDialog.getWidth() + selectAccountButton.getWidth(), p.y - accountDialog.getHeight() - 5);
        accountDialog.setLocation(p);

        accountDialog.loadData();
        accountDialog.setVisible(true);

        if (accountDialog.getPrimaryKeyList() != null) {
            for (int k = 0; k < accountDialog.getPrimaryKeyList().size(); k++) {
                Account account = entityManager.find(Account.class, accountDialog.getPrimaryKeyList().get(k));

                // The summary is fetched per picked account; each generated line is linked to it.
                Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

                Integer accountID = null;
                accountID = account.getAccountID();

                String subsidiaryID = null;
                if (vouchersummary.getSupplierCode() != null) {
                    subsidiaryID = vouchersummary.getSupplierCode().getSupplierCode();
                }

                // The inner lookup runs in JV mode for the picked account's ID, narrowed by the
                // Subject's supplier code when there is one.
                VoucherAccountDialog voucheraccountDialog = new VoucherAccountDialog(null, "JV", accountID, subsidiaryID, entityManager);
                voucheraccountDialog.loadData();
                // set location of the lookup dialog
                Point q = selectAccountButton.getLocationOnScreen();
                // Positions the inner dialog above the Accounts button; its horizontal offset uses
                // the Advances button's width.
                q.move(q.x - voucheraccountDialog.getWidth() + selectAdvancesButton.getWidth() + 5, q.y - voucheraccountDialog.getHeight() - 5);
                voucheraccountDialog.setLocation(q);
                // makes it visible
                voucheraccountDialog.setVisible(true);

                // A null key list from the inner dialog adds no lines for that account.
                if (voucheraccountDialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < voucheraccountDialog.getPrimaryKeyList().size(); i++) {
                        Voucher reference = entityManager.find(Voucher.class, voucheraccountDialog.getPrimaryKeyList().get(i));
                        Voucher voucher = new Voucher();
                        voucher.setTransactionNo(vouchersummary);
                        voucher.setReferenceID(reference);
                        // Only OR forms copy the referenced voucher's transaction date as the due
                        // date.
                        if (formFunction == FormFunction.OR) {
                            voucher.setDueDate(reference.getTransactionNo().getTransactionDate());
                        }
                        double amount = voucheraccountDialog.getValueList().get(i);
                        // A negative dialog amount flips the new line's nature between CR and DR
                        // and is stored as positive. Example: -250 on a line whose nature is CR
                        // becomes DR 250.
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
    }//GEN-LAST:event_selectAccountButtonActionPerformed

    /**
     * Opens the voucher that the selected detail line refers to, in a separate panel.
     */
    private void viewButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewButtonActionPerformed
        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        if (voucherTable.getSelectedRowCount() != 0) {
            Voucher voucher = voucherList.get(voucherTable.convertRowIndexToModel(voucherTable.getSelectedRow()));

            if (voucher != null) {

                // A line without a reference value shows "No reference voucher".
                if (voucher.getReference() != null) {
                    // The line's reference value is used as the primary key of a Vouchersummary.
                    // When found, that voucher opens in a VoucherPanel centred on screen;
                    // otherwise a message is shown.
                    Vouchersummary refVoucher = entityManager.find(Vouchersummary.class, voucher.getReference());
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
    }//GEN-LAST:event_viewButtonActionPerformed

    private void documentNoFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_documentNoFieldActionPerformed
    }//GEN-LAST:event_documentNoFieldActionPerformed

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Blocks editing of a posted record unless the user's group code is ADMIN; otherwise the base
     * edit proceeds.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // fetch record

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();

        // prevent edit if posted and not administrator
        if (vouchersummary.isPosted() && !LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            JOptionPane.showMessageDialog(this, "Cannot edit POSTED transactions.");
        } else {
            super.performEdit(evt);
        }
    }

    /**
     * Validates every detail line before saving. As a side effect it also links each line to its
     * Account and Supplier through the name maps, and computeButtonActionPerformed relies on those
     * links.
     */
    @Override
    protected boolean canSave() {
        int sequence = 0;
        for (Voucher voucher : voucherList) {
            sequence++;
            // Lines already referenced by other vouchers may not change account or subsidiary.
            // Their current names are compared with the names of the linked entities. Example: a
            // referenced line still linked to account A, whose Account cell now reads B, is
            // refused.
            if (voucher.getVoucherList() != null) {
                if (voucher.getVoucherList().size() > 0 && !voucher.getAccountID().getAccountName().equals(voucher.getAccount())) {
                    JOptionPane.showMessageDialog(this, "Account in line " + sequence + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                } else if (voucher.getVoucherList().size() > 0 && !java.util.Objects.equals(voucher.getSupplierCode() == null ? null : voucher.getSupplierCode().getSupplierName(), voucher.getSubsidiary())) {
                    JOptionPane.showMessageDialog(this, "Subsidiary in line " + sequence + " should not be changed as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo() + ". ");
                    return false;
                } else {
                    // retrieve account from map
                    voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                    // retrieve subsidiary from map
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                    // ensure account is valid
                    if (voucher.getAccountID() == null) {
                        JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                        return false;
                    }
                }
            } else {
                // retrieve account from map
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                // retrieve subsidiary from map
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                // ensure account is valid
                if (voucher.getAccountID() == null) {
                    JOptionPane.showMessageDialog(this, voucher.msgValueRequired("Account"));
                    return false;
                }

            }

        }
        return true;
    }

    @Override
    protected void beforeSave() {
        // Re-resolves names to entities for each line. Referenced lines whose mapped account or
        // supplier differs from their current link are left alone. Unlike canSave, this test
        // compares entities from the maps rather than names.
        for (Voucher voucher : voucherList) {
            if (voucher.getVoucherList() != null) {
                if ((voucher.getVoucherList().size() > 0 && !voucher.getAccountID().equals(accountMap.get(voucher.getAccount())))
                        || (voucher.getVoucherList().size() > 0 && !java.util.Objects.equals(voucher.getSupplierCode(), subsidiaryMap.get(voucher.getSubsidiary())))) {
                } else {
                    // retrieve account from map
                    voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                    // retrieve subsidiary from map
                    voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
                }
            } else {
                // retrieve account from map
                voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
                // retrieve subsidiary from map
                voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        // Any state other than NORMAL, such as add or edit, opens the detail columns for editing
        // and disables the deposit slip and transmittal buttons.
        boolean val = formState != BaseForm.FormState.NORMAL;
        // Columns are addressed by header name, so these calls do not depend on which columns the
        // constructor removed for this FormFunction.
        enableColumn(voucherTable, "Date", val);
        enableColumn(voucherTable, "Account", val);
        enableColumn(voucherTable, "Subsidiary", val);
        enableColumn(voucherTable, "Nature", val);
        enableColumn(voucherTable, "Amount", val);
        enableColumn(voucherTable, "Explanation", val);
        enableColumn(voucherTable, "Type", val);
        enableColumn(voucherTable, "Bank", val);
        print3Button.setEnabled(!val);
        print4Button.setEnabled(!val);
    }

    @Override
    protected void performCancel(ActionEvent evt) {
        super.performCancel(evt);
    }

    @Override
    protected void customSave() {

        Vouchersummary v = (Vouchersummary) fetchEntityFromList();

        // Only new records get a number: generateSeries is called with the form prefix, for
        // example "CV-" on a CV form. performFilter's two-character test later matches that
        // prefix. Edited records keep their existing number.
        if (formState == BaseForm.FormState.ADD) {
            v.setTransactionNo(generateSeries(formFunction.toString() + "-"));
        }

        // Persists the summary; the detail lines are not persisted individually here.
        entityManager.persist(v);

    }

    /**
     * Reloads the detail lines for the newly selected summary, then lets the base class react to
     * the selection.
     */
    @Override
    protected void rowSelectionChanged() {

        Vouchersummary vouchersummary = (Vouchersummary) fetchEntityFromList();
        // Cleared first, so the detail table empties even when the selection is lost or the
        // fetched entity is null.
        voucherList.clear();
        if (vouchersummaryTable.getSelectedRow() != -1 && vouchersummary != null) {
            // Loads the lines directly from the database by summary.
            List<Voucher> voucherListFromDB = entityManager.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :transNo ").setParameter("transNo", vouchersummary).getResultList();
            for (Voucher voucher : voucherListFromDB) {

                voucherList.add(voucher);
                // Copies the linked entities' names into the plain name properties that the
                // Account and Subsidiary columns show. canSave and beforeSave later compare and
                // resolve these names.
                if (voucher.getAccountID() != null) {
                    voucher.setAccount(voucher.getAccountID().getAccountName());
                }
                if (voucher.getSupplierCode() != null) {
                    voucher.setSubsidiary(voucher.getSupplierCode().getSupplierName());
                }
            }
            // The lines are put into Voucher's natural order.
            Collections.sort(voucherList);
        }


        // The base behaviour runs only after the detail list is rebuilt.
        super.rowSelectionChanged();
    }

    /**
     * Rebuilds the summary list from a JPQL query assembled from the filter panel; only non-empty
     * filters add conditions, and all conditions are ANDed after the prefix test.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The old results are dropped first; the new ones are appended at the end.
        vouchersummaryList.clear();

        // will hold parameters
        HashMap map = new HashMap();

        // build the query statement
        StringBuilder sb = new StringBuilder();

        // DISTINCT collapses the repeated summaries that the join produces. Example: a summary
        // with three matching lines still appears as one row.
        sb.append("SELECT DISTINCT vs ");
        sb.append("FROM Vouchersummary vs ");

        // The detail join, aliased v, is added only when the account filter or the search text
        // needs it. Unmatched summaries still survive the join, so the search can hit their own
        // fields.
        if (accountFilter.getEntity() != null || !transactionFilter.getText().isEmpty()) {
            sb.append("LEFT JOIN vs.voucherList v ");
        }

        // restrict to this form's transaction type
        sb.append("WHERE SUBSTRING(vs.transactionNo, 1, 2) = '").append(formFunction.toString()).append("' ");

        // The account filter keeps summaries that have at least one line on the chosen account.
        if (accountFilter.getEntity() != null) {
            sb.append("AND v.accountID = :account ");
            map.put("account", accountFilter.getEntity());
        }

        if (subsidiaryFilter.getEntity() != null) {
            sb.append("AND vs.supplierCode = :subsidiary ");
            map.put("subsidiary", subsidiaryFilter.getEntity());
        }

        // The search text is wrapped as %text% and matched against the summary's number, document
        // number and remarks, and the line's reference and explanation. Example: "123" finds
        // "CV-01234". The text is not trimmed, so a lone space still counts as a search.
        if (!transactionFilter.getText().isEmpty()) {
            sb.append("AND (vs.transactionNo LIKE :search ");
            sb.append(" OR vs.documentNo LIKE :search ");
            sb.append(" OR vs.particulars LIKE :search ");
            sb.append(" OR v.reference LIKE :search ");
            sb.append(" OR v.explanation LIKE :search) ");
            map.put("search", "%" + transactionFilter.getText() + "%");
        }

        // Both date bounds are inclusive and each is applied only when set.
        if (transactionFromDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate >= :fromDate ");
            map.put("fromDate", transactionFromDateFilter.getDate());
        }

        if (transactionToDateFilter.getDate() != null) {
            sb.append("AND vs.transactionDate <= :toDate ");
            map.put("toDate", transactionToDateFilter.getDate());
        }

        // add parameters here
        Query query = entityManager.createQuery(sb.toString());
        // Binds every collected parameter by name, so each condition appended above needs a
        // matching map entry.
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            query.setParameter(key, map.get(key));
        }

        // The results are added to the observable list that the summary table is bound to.
        vouchersummaryList.addAll(query.getResultList());
    }

    /**
     * Refuses deleting the whole voucher when any of its lines is referenced elsewhere, naming the
     * first referencing transaction.
     */
    @Override
    protected boolean canDelete() {
        for (Voucher voucher : voucherList) {
            // Before the check, the links are refreshed from the current names, as in canSave.
            voucher.setAccountID((Account) accountMap.get(voucher.getAccount()));
            voucher.setSupplierCode((Supplier) subsidiaryMap.get(voucher.getSubsidiary()));
            if (voucher.getVoucherList() != null && !voucher.getVoucherList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete as this record is being referenced by " + voucher.getVoucherList().get(0).getTransactionNo().getTransactionNo());
                return false;
            }
        }
        return true;
    }    // Variables declaration - do not modify//GEN-BEGIN:variables
    private lookup.BaseLookup accountFilter;
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JFormattedTextField balanceField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton computeButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JButton editButton;
    /**
     * The one entity manager of the form. It is also handed to the base class and the lookup
     * dialogs, and used for every find, query, persist and remove here.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton loadButton;
    /**
     * Offers CR and DR and is editable; it is set up in initComponents.
     */
    private javax.swing.JComboBox<String> natureCombo;
    private javax.swing.JTextArea particularsField;
    /**
     * Editor for the Type column, which stays visible only on OR forms.
     */
    private javax.swing.JComboBox paymentCombo;
    private javax.swing.JCheckBox postedField;
    private javax.swing.JButton print1Button;
    private javax.swing.JButton print2Button;
    private javax.swing.JButton print3Button;
    private javax.swing.JButton print4Button;
    private javax.swing.JTextField representativeField;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel rightPanel1;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton selectAPButton;
    private javax.swing.JButton selectARButton;
    private javax.swing.JButton selectAccountButton;
    private javax.swing.JButton selectAdvancesButton;
    private lookup.BaseLookup subsidiaryFilter;
    private lookup.BaseLookup subsidiaryIDField;
    private javax.persistence.Query supplierQuery;
    private javax.swing.JFormattedTextField termsField;
    private javax.swing.JFormattedTextField totalCRField;
    private javax.swing.JFormattedTextField totalDRField;
    private com.toedter.calendar.JDateChooser transactionDateField;
    private javax.swing.JTextField transactionField;
    private javax.swing.JTextField transactionFilter;
    private com.toedter.calendar.JDateChooser transactionFromDateFilter;
    private com.toedter.calendar.JDateChooser transactionToDateFilter;
    private javax.swing.JButton viewButton;
    private javax.persistence.Query voucherQuery;
    private javax.swing.JTable voucherTable;
    private javax.persistence.Query vouchersummaryQuery;
    private javax.swing.JTable vouchersummaryTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    /**
     * Observable detail lines of the selected summary, bound to voucherTable. The add and select
     * handlers append to it, deleteDetailButtonActionPerformed removes from it, and
     * rowSelectionChanged replaces its contents.
     */
    private java.util.List<entity.Voucher> voucherList;
    /**
     * Observable summaries bound to the left table; performFilter clears and refills it.
     */
    private java.util.List<entity.Vouchersummary> vouchersummaryList;
    /**
     * Active accounts sorted by name, read once by the constructor to build the Account combo and
     * accountMap.
     */
    private java.util.List<entity.Account> accountList;
    /**
     * Active suppliers sorted by name, read once by the constructor to build the Subsidiary combo
     * and subsidiaryMap.
     */
    private java.util.List<entity.Supplier> supplierList;
    private javax.persistence.Query accountQuery;
    // End of variables declaration//GEN-END:variables
}
