/*
 * Swing entry form for assembly records. Each record is a Receivingsummary with type code AS and
 * one Receiving line for the assembled item. It is paired with a Withdrawalsummary under the same
 * number, whose Withdrawal lines consume component items. The left panel filters and lists
 * records, while the right panel is bound to the selected row and to entityContainer, which holds
 * the current Receiving and Withdrawalsummary. performAdd builds the paired objects, Generate
 * expands the item's component list into lines, canSave checks stock and dates, and customSave
 * numbers the record and logs History rows through entityManager, comparing against stored copies
 * read via entityManager1.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.DoubleConverter;
import converter.TransactionStatusNewConverter;

import entity.BaseEntity;
import entity.Customer;
import entity.History;
import entity.Item;
import entity.Itemitem;
import entity.Labelsummary;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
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
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import lookup.BaseDialog;
import lookup.BaseLookup;
import lookup.ReceivingDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;
import panel.LabelPanel;

public class AssemblyEntry extends BaseTransaction {

    private JButton addButton;
    private JButton addSourceButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteSourceButton;
    private JDateChooser documentDateField;
    private JButton editButton;
    private BaseLookup editedByField;
    private JDateChooser editedDateField;
    /**
     * Holds the Receiving and Withdrawalsummary of the record on screen, plus a Labelsummary when
     * a new label is started. The assembled item, quantity and unit fields bind to its receiving
     * property, so each setReceiving call repaints them without touching the table binding.
     */
    private EntityContainer entityContainer;
    /**
     * Working persistence context. Loads, merges, locks, persists and commits on the form all go
     * through it, and it is also handed to the base class in the constructor.
     */
    private EntityManager entityManager;
    /**
     * Second context created from its own factory call. customSave reads the stored header, lines
     * and purchasing rows through it, so they are not the in-memory objects being edited in
     * entityManager, and compares the two to write History rows.
     */
    private EntityManager entityManager1;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton generateButton;
    private BaseLookup itemCodeField;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printButton1;
    private JDateChooser receivedDateField;
    private JFormattedTextField receivedQuantityField;
    private JTextField receivingNoField;
    /**
     * Observable list behind summaryTable. performFilter clears and refills it, and the add-detail
     * error path replaces elements in place with merged copies.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as a query that matches nothing and is replaced by the JPQL that performFilter builds
     * on each load.
     */
    private Query receivingsummaryQuery;
    private JTextField remarkField;
    private JButton saveButton;
    private JTextField searchFilter;
    private BaseLookup siteCodeField;
    /**
     * Hidden in the constructor, though updateButtonState still toggles its enabled flag under the
     * Approve and Edit rights.
     */
    private JButton sourceTotalButton;
    /**
     * Items come from TransactionStatusNewConverter plus an added "All". performFilter matches the
     * selected text against "All", "New", "Approved" and "Fulfilled", and any other text filters
     * on status C.
     */
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private BaseLookup unitField;
    /**
     * Observable list of the withdrawal lines shown in withdrawalTable. rowSelectionChanged clears
     * and reloads it, Generate and Add Detail append to it, and canSave and customSave walk it
     * line by line.
     */
    private List<Withdrawal> withdrawalList;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Collects every binding built in initComponents so they can be bound together at the end and
     * registered with the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components first, because each base-class setter below is given a field that
     * initComponents creates; a setter called earlier would receive null. It then registers the
     * table, list, entity class, entity manager, bindings and buttons with the base class.
     */
    public AssemblyEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);

        // The lookup, date, quantity and remark fields named here are created with
        // setEnabled(false) in initComponents. They are handed to the base class, which decides
        // when they become editable.
        addBaseEditableAlways(itemCodeField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(receivedQuantityField);
        addBaseEditableAlways(remarkField);
        addBaseEditableAlways(addSourceButton);
        addBaseEditableAlways(deleteSourceButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        addBaseEditableAlways(generateButton);
        addBaseEditableAlways(siteCodeField);

        sourceTotalButton.setVisible(false);

        // "All" is not part of the converter's model, so it is appended here. Selecting "New"
        // replaces the index chosen in initComponents, so the first load lists only status N
        // records.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");

        // Loads the initial list with the filters as they stand: no item, empty search, no dates
        // and status New.
        performFilter(null);
    }

    /**
     * Generated setup of components, bindings and layout. Outside design time the entity managers,
     * queries and observable lists are created first, because the table bindings below take those
     * lists as their sources.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Entity manager for the "PU" persistence unit. At design time it is null, and the queries
        // and lists that depend on it fall back to null and empty lists.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 matches no row, so the form opens with an empty list that is still a real
        // query result; performFilter later supplies the actual query.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapped as an observable list so the JTableBinding sees adds, removes and sets and
        // updates summaryTable without a manual model refresh.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        // Same empty-start pattern for the withdrawal lines; rowSelectionChanged, Generate and Add
        // Detail fill this list later.
        withdrawalList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        // A separate factory call gives entityManager1 a persistence context of its own, apart
        // from the one the form edits in.
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        receivingNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel12 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel13 = new JLabel();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        deleteButton = new JButton();
        jScrollPane3 = new JScrollPane();
        withdrawalTable = new JTable();
        addSourceButton = new JButton();
        deleteSourceButton = new JButton();
        sourceTotalButton = new JButton();
        itemCodeField = new BaseLookup();
        receivedQuantityField = new JFormattedTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        generateButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        jLabel8 = new JLabel();
        unitField = new BaseLookup();
        printButton = new JButton();
        jLabel14 = new JLabel();
        editedByField = new BaseLookup();
        jLabel18 = new JLabel();
        editedDateField = new JDateChooser();
        printButton1 = new JButton();
        jLabel19 = new JLabel();
        remarkField = new JTextField();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();
        jLabel21 = new JLabel();
        statusFilter = new JComboBox();

        setPreferredSize(new java.awt.Dimension(1025, 600));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds summaryTable rows to receivingsummaryList. All four columns are read-only, so the
        // table serves as a record picker and edits go through the detail fields instead.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Assembly No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Document No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Widths and renderers are applied by column index. That only works once the binding has
        // created the columns, hence the count check.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            // Column 2 is Received Date and uses the date renderer from the base class; column 3
            // is Status, drawn by TransactionStatusNewRenderer with a capped width.
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(new renderer.TransactionStatusNewRenderer());
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        // Header fields bind to summaryTable's selectedElement, so they follow the selected row; a
        // null or unreadable source shows as an empty lookup.
        org.jdesktop.beansbinding.Binding binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N
        // The text is written back to the entity only on Enter or focus loss. With no selection,
        // the field shows an empty string.
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receivingNoFieldText");
        binding12.setSourceNullValue("");
        binding12.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding12);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Assembly No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        jLabel11.setText("Assembly Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("Checked By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Withdrawal columns reuse entity properties under other captions. shippingFee holds the
        // available stock that Generate fills in, and commission holds the balance that canSave
        // computes as available minus use quantity.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${shippingFee}"));
        columnBinding.setColumnName("Available Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Use Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${commission}"));
        columnBinding.setColumnName("Balance Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        // Index 1 is Available Qty, 2 is Use Qty and 3 is Balance Qty. The Use Qty column gets a
        // DoubleEditor with pattern #,##0.00 and is the column that updateButtonState switches by
        // name.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(2).setMaxWidth(100);
            withdrawalTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setMaxWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(4).setMaxWidth(100);
        }

        addSourceButton.setMnemonic('t');
        addSourceButton.setText("Add Detail");
        addSourceButton.setName("addSourceButton"); // NOI18N
        addSourceButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSourceButtonActionPerformed(evt);
            }
        });

        deleteSourceButton.setText("Delete Detail");
        deleteSourceButton.setName("deleteSourceButton"); // NOI18N
        deleteSourceButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteSourceButtonActionPerformed(evt);
            }
        });

        sourceTotalButton.setText("View Total");
        sourceTotalButton.setName("sourceTotalButton"); // NOI18N
        sourceTotalButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sourceTotalButtonActionPerformed(evt);
            }
        });

        itemCodeField.setEnabled(false);
        // Extra condition text for the assembled-item lookup. It begins with AND, so it extends an
        // existing condition rather than forming one on its own.
        String filter = " AND itemgroup.CategoryCode LIKE 'caterogry%'  AND item.ItemGroupCode <> 'EXPENSE' ";
        itemCodeField.setFilter(filter);
        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N
        // The assembled-item field binds to entityContainer rather than to the table, so it
        // changes when performAdd or rowSelectionChanged calls setReceiving.
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${receiving.itemCode}"), itemCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemCodeFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);
        // Whole-number display pattern #,##0. The DoubleConverter below turns the field value into
        // the Double that the receiving stores, which Generate multiplies by each component
        // quantity.
        receivedQuantityField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));

        receivedQuantityField.setEnabled(false);
        receivedQuantityField.setName("receivedQuantityField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${receiving.receivedQuantity}"), receivedQuantityField, org.jdesktop.beansbinding.BeanProperty.create("value"), "receivedQuantityField");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        binding12.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding12);

        jLabel2.setText("Assembled Qty:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("Assembled Item:");
        jLabel3.setName("jLabel3"); // NOI18N

        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding12.setSourceNullValue(null);
        binding12.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding12);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Unit:");
        jLabel8.setName("jLabel8"); // NOI18N

        unitField.setEnabled(false);
        unitField.setLookupType(BaseLookup.LookupType.Item);
        unitField.setName("unitField"); // NOI18N
        // Shows the use-unit description of the assembled item, read through entityContainer's
        // receiving like the item field above.
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${receiving.itemCode.useUnit.unitOfMeasureDesc}"), unitField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding12);

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel14.setText("Last Edited By:");
        jLabel14.setName("jLabel14"); // NOI18N

        editedByField.setEnabled(false);
        editedByField.setLookupType(BaseLookup.LookupType.User);
        editedByField.setName("editedByField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedBy}"), editedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding12);

        jLabel18.setText("Edited Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        // Edited date uses the date-time format, while the other header dates use the date-only
        // format.
        editedDateField.setDateFormatString(dateTimeFormat);
        editedDateField.setEnabled(false);
        editedDateField.setName("editedDateField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedDate}"), editedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding12);

        printButton1.setText("Print Label");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel19.setText("Remark:");
        jLabel19.setName("jLabel19"); // NOI18N

        remarkField.setEnabled(false);
        remarkField.setName("remarkField"); // NOI18N
        binding12 = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarkField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding12);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel13)
                .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addComponent(jLabel1)
                .addComponent(jLabel8))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(editedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(receivingNoField)
                .addComponent(itemCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(unitField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(20, 20, 20)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(editedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(receivedQuantityField, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(jScrollPane3)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(generateButton)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(approveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton1))
                .addComponent(remarkField))))
                .addGap(6, 6, 6))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jSeparator1)
                .addContainerGap())
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addSourceButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteSourceButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceTotalButton)
                .addContainerGap()));
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel1, jLabel13, jLabel14, jLabel3, jLabel7, jLabel8});

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel12)
                .addComponent(itemCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(unitField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(receivedQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(editedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(editedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel18, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(remarkField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(addButton)
                .addComponent(saveButton)
                .addComponent(cancelButton)
                .addComponent(editButton)
                .addComponent(approveButton)
                .addComponent(deleteButton)
                .addComponent(generateButton)
                .addComponent(printButton)
                .addComponent(printButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 3, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(deleteSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(sourceTotalButton))));
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, itemCodeField, jLabel1, jLabel12, jLabel3, jLabel4, receivingNoField, siteCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel8, receivedDateField, unitField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, jLabel2, preparedByField, receivedQuantityField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, approvedDateField, jLabel5, jLabel7});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        // The converter supplies the status labels. Index 3 is chosen here, but the constructor
        // later selects "New" after appending "All".
        statusFilter.setModel(new TransactionStatusNewConverter().getModel());
        statusFilter.setSelectedIndex(3);
        statusFilter.setName("statusFilter"); // NOI18N
        statusFilter.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusFilterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel17))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel21)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(searchFilter)
                .addComponent(statusFilter, 0, 103, Short.MAX_VALUE)))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addGap(18, 18, 18)
                .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(filterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10)
                .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel15))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(jLabel16))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(jLabel21))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 657, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)))
                .addContainerGap()));

        // All collected bindings are bound in one step after every component and layout group
        // exists.
        bindingGroup.bind();

        pack();
    }

    /**
     * Expands the assembled item's component list into withdrawal lines. Each Itemitem yields a
     * line for its item2 with use quantity = assembled quantity × component quantity; for example,
     * 10 assembled at 0.5 per unit gives 5. Each line also records the component's available stock
     * at the header's site in shippingFee and gets a 1-based seq.
     */
    private void generateButtonActionPerformed(ActionEvent evt) {
        // Both the item and the quantity must be set, because the loop reads the item's component
        // list and multiplies by the quantity.
        if (entityContainer.getReceiving().getItemCode() == null) {
            JOptionPane.showMessageDialog(this, "Please select assembled item first.");
            return;
        }

        if (entityContainer.getReceiving().getReceivedQuantity() == null) {
            JOptionPane.showMessageDialog(this, "Please input assembled quantity first.");
            return;
        }

        // The selected header supplies the site code for the stock query.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

        for (Itemitem itemitem : entityContainer.getReceiving().getItemCode().getItemitemList()) {
            double quantity = entityContainer.getReceiving().getReceivedQuantity() * itemitem.getQuantity();

            Withdrawal withdrawal = new Withdrawal();
            // Links both sides of the line-to-summary relation, so the summary's list and the line
            // agree before anything is persisted.
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawal.setItemCode(itemitem.getItem2());
            // Generated lines carry price 0, while lines added through Add Detail copy the source
            // receiving's price.
            withdrawal.setPrice(0d);
            withdrawal.setReleasedQuantity(quantity);

            // Available stock of the component item at the site
            StringBuilder sb = new StringBuilder();

            // First term: approved or fulfilled (A or F) non-ADJ receipts of the item at the site,
            // in use units. When buy and use unit match it takes received quantity × the item's
            // conversion, otherwise the stored converted quantity. IFNULL turns an empty sum into
            // 0, so one term with no rows does not make the whole total null.
            sb.append("         SELECT IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND receivingsummary.Status IN( 'A', 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
            // Second term adds ADJ receipts in the same way, but keeps the raw received quantity
            // when the units differ instead of the converted one.
            sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND receivingsummary.Status IN ('A','F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
            // Third term subtracts IV and POS withdrawals not in status C, counted through
            // itemitem. A withdrawal of a parent item (Item1) removes its quantity × the per-unit
            // quantity of this component (Item2); for example, 4 parents at 0.25 each removes 1.
            sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
            // Fourth term subtracts direct withdrawals of the item of every other type whose
            // summary status is neither N nor C.
            sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status NOT  IN ('N', 'C')),0) ");
            // Fifth term nets approved or fulfilled transfers. The quantity counts −1 when the
            // site is the source SiteCode1 and +1 when it is the destination, so 5 sent out and 3
            // received gives −2.
            sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) ");
            sb.append("         FROM item ");
            sb.append("         JOIN site ");
            // Joining one site row to one item row makes the query return a single row holding the
            // sum; ?1 and ?2 are the positional parameters set below.
            sb.append("           ON site.SiteCode = ?1 ");
            sb.append("        WHERE item.ItemCode = ?2 ");

            Query query = entityManager.createNativeQuery(sb.toString());
            query.setParameter(1, receivingsummary.getSiteCode().getSiteCode());
            query.setParameter(2, withdrawal.getItemCode().getItemCode());

            // The native result is read as a double and later displayed under Available Qty.
            double available = (double) query.getResultList().get(0);

            withdrawal.setShippingFee(available);
            // seq numbers lines from 1 in the order they enter withdrawalList.
            withdrawal.setSeq(withdrawalList.size() + 1);
            withdrawalList.add(withdrawal);
        }

        // Disabled after one pass, since each further click would append another full set of lines
        // to the same lists.
        generateButton.setEnabled(false);

    }

    /**
     * Totals use quantity per source item and shows the result in a two-column dialog. Items are
     * collected in order of first appearance using equals, then each one is summed over all lines;
     * two lines of one item with 3 and 4 show as a single row of 7. The source item is read
     * through each line's receivingID.
     */
    private void sourceTotalButtonActionPerformed(ActionEvent evt) {
        List<Item> itemList = new ArrayList<>();
        DefaultTableModel model = new DefaultTableModel();
        model.addColumn("Item");
        model.addColumn("Quantity");

        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReceivingID().getItemCode() != null) {
                if (!itemList.contains(withdrawalList.get(i).getReceivingID().getItemCode())) {
                    itemList.add(withdrawalList.get(i).getReceivingID().getItemCode());
                }
            }
        }

        for (int i = 0; i < itemList.size(); i++) {
            double quantity = 0;

            for (int j = 0; j < withdrawalList.size(); j++) {
                if (itemList.get(i).equals(withdrawalList.get(j).getReceivingID().getItemCode())) {
                    quantity += withdrawalList.get(j).getReleasedQuantity();
                }
            }

            Object[] toDisplay = new Object[2];
            toDisplay[0] = itemList.get(i).toString();
            toDisplay[1] = quantity;

            model.addRow(toDisplay);
        }

        JTable table = new JTable(model);
        table.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(1).setMaxWidth(100);

        JScrollPane scrollPane = new JScrollPane(table);
        table.setFillsViewportHeight(true);
        table.setRowHeight(20);

        BaseDialog dialog = new BaseDialog(null, true);
        // The dialog is placed at half the form's width and height.
        dialog.setLocation(getWidth() / 2, getHeight() / 2);
        dialog.add(scrollPane);
        dialog.setSize(400, 300);
        dialog.setTitle("Source Totals");
        dialog.setVisible(true);
    }

    /**
     * Removes the selected withdrawal lines from the table, the withdrawal summary and the
     * persistence context while keeping at least one line.
     */
    private void deleteSourceButtonActionPerformed(ActionEvent evt) {
        List<Withdrawal> list = new ArrayList<>();

        // Selected rows are converted from view to model indices because withdrawalTable can be
        // sorted. They are collected before any removal, so removals do not shift indices that
        // have not yet been read.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }

        for (int i = 0; i < list.size(); i++) {
            // The row count is checked on every pass and falls as the bound list shrinks. With
            // three rows all selected, two are removed and the third shows the message.
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Withdrawal withdrawal = list.get(i);
                withdrawalList.remove(withdrawal);

                // Marks the line for deletion in the working context; the delete reaches the
                // database only when the transaction commits.
                entityManager.remove(withdrawal);

                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                // The old count is captured before the removal, so the numberOfItems event carries
                // both the old and the new value to its listeners.
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                // Selects the last row, focuses the table and puts the cursor in column 2, Use
                // Qty, ready for the next edit.
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(2, 2);
            }
        }
    }

    /**
     * Lets the user pick receivings from ReceivingDialog and adds one withdrawal line per pick.
     * Each line is linked to that receiving and copies its item and price.
     */
    private void addSourceButtonActionPerformed(ActionEvent evt) {
        StringBuilder filter = new StringBuilder();

        // Each receiving already used by a line is excluded by ID, so the dialog does not offer it
        // a second time; item.Type = 'R' is always appended after those exclusions.
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReceivingID() != null) {
                filter.append("AND ReceivingID <> ").append(withdrawalList.get(i).getReceivingID().getReceivingID().toString()).append(" ");
            }
        }
        filter.append("AND item.Type = 'R' ");

        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // The dialog is scoped by the header's site and the withdrawal summary's customer code,
        // and it shares the base entity manager.
        ReceivingDialog receivingDialog = new ReceivingDialog(null, receivingsummary.getSiteCode().getSiteCode(), withdrawalsummary.getCustomerCode().getCustomerCode(), filter.toString(), getBaseEntityManager());
        Point p = addSourceButton.getLocationOnScreen();
        // Aligns the dialog's right edge with the button's and places it 5 pixels above. A button
        // at x 500 and width 100 with a 400-wide dialog puts the dialog at x 200.
        p.move(p.x - receivingDialog.getWidth() + addSourceButton.getWidth(), p.y - receivingDialog.getHeight() - 5);
        receivingDialog.setLocation(p);
        // Data is loaded before the dialog is shown; the loop below then reads the primary keys
        // the user chose.
        receivingDialog.loadData();
        receivingDialog.setVisible(true);

        for (int k = 0; k < receivingDialog.getPrimaryKeyList().size(); k++) {
            try {
                // Each receiving is read with a pessimistic read lock, which JPA grants only
                // inside an active transaction; any failure to read or lock goes to the catch
                // block.
                Receiving receiving = entityManager.find(Receiving.class, receivingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);

                // Same before-and-after count pattern as in Delete Detail, so listeners see the
                // item count grow.
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());

                withdrawal.setReceivingID(receiving);
                withdrawal.setItemCode(receiving.getItemCode());

                // The line is also added to the receiving's own withdrawal list, so both sides of
                // that relation match.
                receiving.getWithdrawalList().add(withdrawal);
                withdrawal.setPrice(receiving.getPrice());

                withdrawalList.add(withdrawal);

                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(2, 2);
            } catch (Exception e) {
                // On any failure the transaction is rolled back and a new one started. Rollback
                // detaches the managed objects, so the header, the withdrawal summary and every
                // line are merged back, and the merged copies are put where the form holds them.
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();

                // indexOf is taken before the merge, so the old element's position receives its
                // managed copy.
                receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()), (Receivingsummary) entityManager.merge(fetchEntityFromList()));
                entityContainer.setWithdrawalsummary(entityManager.merge(withdrawalsummary));
                for (int i = 0; i < withdrawalList.size(); i++) {
                    withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                }
            }
        }
    }

    /**
     * Moves a New record and its withdrawal summary to status A after the date and locking checks.
     * It stamps approver and date on both and commits together with the pending History entries.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // The assembly date must fall inside the system's from–to window; dates before it count as
        // old and dates after it as future.
        if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
            return;
        }

        if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
            return;
        }

        // Only a true result proceeds. Every branch below then commits or rolls back
        // entityManager's transaction, so the code expects that call to have left one active.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            // Re-read from the list after performEdit, which is given that list, instead of
            // reusing the reference taken before the call.
            receivingsummary = (Receivingsummary) fetchEntityFromList();
            try {
                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                // Only status N is approved; any other status shows a message and rolls back.
                if (receivingsummary.getStatus() == 'N') {
                    receivingsummary.setStatus('A');
                    // The header stores the user entity merged into this context, while the
                    // withdrawal summary stores only the user code.
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());

                    withdrawalsummary.setStatus('A');
                    withdrawalsummary.setApprovedBy(LoginInfo.getUser().getUserCode());
                    withdrawalsummary.setApprovedDate(new Date());

                    LoginInfo.addHistory2("Assembly", "Approved", "", receivingsummary.getReceivingNo());

                    // Every queued History entry, including the one just added, is persisted in
                    // the same transaction as the status change.
                    for (History h : LoginInfo.getHistoryList()) {
                        entityManager.persist(h);
                    }

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                    // Cleared after the commit, so the same entries are not persisted again by a
                    // later action.
                    LoginInfo.getHistoryList().clear();
                } else {
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }

            } catch (Exception e) {
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                // The in-memory status is set back to N before rolling back, so the form shows the
                // record as unapproved.
                receivingsummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }
            // Reloads the withdrawal lines and button states for the current row, whichever branch
            // ran.
            rowSelectionChanged();
        }
    }

    /**
     * Shows the assembly report for the selected record's number; report and I/O errors are logged
     * rather than shown to the user.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showAssembly(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (JRException ex) {
            Logger.getLogger(AssemblyEntry.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(AssemblyEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Opens the label panel for the selected record, reusing its first Labelsummary or creating a
     * new one.
     */
    private void printButton1ActionPerformed(ActionEvent evt) {

        Receivingsummary rs = (Receivingsummary) fetchEntityFromList();

        if (rs == null) {
            JOptionPane.showMessageDialog(null, "No selected item.");
        } else {
            // Refreshed from the database, so the receiving, item and label data read below are
            // current.
            entityManager.refresh(rs);

            // The label is based on the first receiving line, which performAdd creates as the
            // assembled item's line.
            Receiving r = rs.getReceivingList().get(0);
            if (r.getItemCode().getBarcode().isEmpty()){
                JOptionPane.showMessageDialog(null, "Item barcode must not be  empty.");
            }
            // An item without days-to-expire stops here with a message, and no label dialog opens.
            if (r.getItemCode().getExpire() == null) {
                JOptionPane.showMessageDialog(null, "Item Days to expire must not be empty.");
            } else {

                Labelsummary ls = null;

                // A new Labelsummary is linked to the header and stored in entityContainer; an
                // existing one is taken from the header's list.
                if (rs.getLabelsummaryList().isEmpty()) {

                    ls = new Labelsummary();
                    ls.setReceivingNo(rs);
                    entityContainer.setLabelsummary(ls);
                } else {
                    ls = rs.getLabelsummaryList().get(0);
                }
                rs.getLabelsummaryList().add(ls);

                BaseDialog dialog = new BaseDialog(null, false);
                LabelPanel panel1 = new LabelPanel(dialog);

                panel1.setEntity(ls);
                dialog.getContentPane().add(panel1);
                dialog.pack();
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        }
    }

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    private void statusFilterActionPerformed(ActionEvent evt) {
    }

    /**
     * Always allows deletion at this level; the status and rights checks sit in updateButtonState
     * and performDelete.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Validates the record before saving and stops at the first failure with a message. The checks
     * are: document number present, the withdrawal summary reports no save error, at least one
     * line, enough stock for each stock-tracked line, and the assembly date inside the system
     * window.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();

        if (receivingsummary.getReceiptNo() == null || receivingsummary.getReceiptNo().isEmpty()) {
            JOptionPane.showMessageDialog(this, receivingsummary.msgValueRequired("Document No."));
            return false;
        }

        // The summary's save error is compared with its own no-error text, and anything else is
        // shown as the reason.
        if (!withdrawalsummary.getSaveError().equals(withdrawalsummary.msgNoError())) {
            JOptionPane.showMessageDialog(this, withdrawalsummary.getSaveError());
            return false;
        }

        if (withdrawalList.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Record must have at least one detail.");
            return false;
        }

        for (int i = 0; i < withdrawalList.size(); i++) {
            Withdrawal withdrawal = withdrawalList.get(i);

            // Only lines without a source receiving are checked, and only when the item's group
            // inventory flag is not '0'. Lines from Add Detail draw on a chosen receiving instead.
            if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() != '0') {

                // Available stock of the component item at the site
                StringBuilder sb = new StringBuilder();

                // Same five-term stock sum as in Generate, here with the receiving item column
                // qualified and the A/F statuses written as OR conditions.
                sb.append("         SELECT IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
                sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
                sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
                sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status NOT  IN ('N', 'C')),0) ");
                sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) ");
                sb.append("         FROM item ");
                sb.append("         JOIN site ");
                sb.append("           ON site.SiteCode = ?1 ");
                sb.append("        WHERE item.ItemCode = ?2 ");

                Query query = entityManager.createNativeQuery(sb.toString());
                query.setParameter(1, receivingsummary.getSiteCode().getSiteCode());
                query.setParameter(2, withdrawal.getItemCode().getItemCode());

                double available = (double) query.getResultList().get(0);

                Double quantity = withdrawal.getReleasedQuantity();
                // The balance is stored in commission, shown as Balance Qty, before the
                // comparison, so a failing line still shows its negative balance. For example, 12
                // available and 15 used stores −3 and shows "Quantity missing: -3".
                withdrawal.setCommission(BaseEntity.round6(available - quantity));
                if (quantity > available) {
                    JOptionPane.showMessageDialog(this, "Not enough available quantity for " + withdrawal.getItemCode() + ".\nQuantity missing: " + BaseEntity.round6(available - quantity));
                    return false;
                }

            }
        }

        if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            // formState supplies the verb; with plain enum text, ADD gives "Cannot add OLD DATE
            // transactions.".
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }

        if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }

        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A new row sorter drops any sort left from the previous record before the list is cleared
        // and refilled.
        withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            // A record without a number has not been saved and has no stored withdrawal summary,
            // so the summary set up by performAdd stays in entityContainer.
            if (receivingsummary.getReceivingNo() != null) {
                // The withdrawal summary is found by the record's number, because customSave gives
                // both summaries the same number. Its lines fill withdrawalList, and the first one
                // is selected.
                Withdrawalsummary withdrawalsummary = entityManager.merge(entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo()));
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                if (withdrawalTable.getRowCount() > 0) {
                    withdrawalTable.setRowSelectionInterval(0, 0);
                }
            }

            // The first receiving line of the selected record becomes entityContainer's receiving,
            // which drives the assembled item, quantity and unit fields.
            Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.receivingNo = :receivingNo");
            query.setParameter("receivingNo", fetchEntityFromList());
            List<Receiving> result = query.getResultList();

            if (!result.isEmpty()) {
                entityContainer.setReceiving(result.get(0));
            }

            updateButtonState();
        }

        super.rowSelectionChanged();
    }

    /**
     * Recomputes the action buttons from form state, selection, record status and the user's
     * rights.
     */
    private void updateButtonState() {
        // Everything starts disabled with Use Qty editable, so while adding or editing these
        // buttons stay off and the Use Qty column stays open.
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        sourceTotalButton.setEnabled(false);
        enableColumn(withdrawalTable, "Use Qty", true);
        printButton1.setEnabled(formState == FormState.NORMAL);

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            // In the normal state Use Qty is locked, and each button needs both a status and a
            // right named after baseTitle. Status N with Approve and Edit rights enables Approve,
            // Edit and View Total; status A with Edit Approved enables Edit; any status except C
            // with Delete enables Delete.
            if (formState == FormState.NORMAL) {
                enableColumn(withdrawalTable, "Use Qty", false);
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                    sourceTotalButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                    sourceTotalButton.setEnabled(true);
                }
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                    sourceTotalButton.setEnabled(true);
                }
                if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Builds a new assembly: the base class's new header, a paired withdrawal summary and one
     * empty receiving line. entityContainer holds all of them until customSave persists them.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // Type AS is the same code performFilter selects on. Both summaries share it, and
        // customSave takes the numbering series from it.
        Transactiontype type = entityManager.find(Transactiontype.class, "AS");

        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        // Supplier and customer are looked up by a fixed code. Both document fields start as
        // "ASSEMBLY", which satisfies canSave's document-number check unless the user clears it.
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "MW"));
        receivingsummary.setTypeCode(type);
        receivingsummary.setReceiptNo("ASSEMBLY");

        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, "MW"));
        withdrawalsummary.setTypeCode(type);
        // A fresh empty list, so Generate and Add Detail have somewhere to append lines.
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        withdrawalsummary.setDocumentNo("ASSEMBLY");
        entityContainer.setWithdrawalsummary(withdrawalsummary);

        Receiving receiving = new Receiving();
        // Linked both ways, so the header's receiving list, which customSave walks for History,
        // contains this line.
        receiving.setReceivingNo(receivingsummary);
        receivingsummary.getReceivingList().add(receiving);
        entityContainer.setReceiving(receiving);

        return receivingsummary;
    }

    /**
     * Enters edit mode, keeping the withdrawal row selection across the base call. It then blocks
     * approved or fulfilled records for users lacking the matching right, and otherwise stamps the
     * editor and the time.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int withdrawalRow = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, withdrawalRow);

        // The header is read after the base call, so the status tested is the one left in the
        // list.
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // Status A needs the Edit Approved right and status F the Edit Fulfilled right; without
        // it, the edit is cancelled through the base class.
        if (!LoginInfo.hasRights(baseTitle + " - Edit Approved") && receivingsummary.getStatus() == 'A') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
            return;
        }

        if (!LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && receivingsummary.getStatus() == 'F') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
            return;
        }
        // The editor is the logged-in user merged into entityManager, so the reference belongs to
        // the working context.
        receivingsummary.setEditedBy(entityManager.merge(LoginInfo.getUser()));
        receivingsummary.setEditedDate(new Date());
    }

    /**
     * Saves the record. On add it numbers the header and persists the withdrawal summary; it then
     * updates recipe quantities for some items and writes History rows. On edit the rows record
     * old and new values, and on add they list the new lines. The method persists but does not
     * commit.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (formState == FormState.ADD) {
            // The number comes from the type's series and the site. The withdrawal summary
            // receives the same number, which rowSelectionChanged later uses to find it.
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), null));

            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            // Delivery date, preparer and site are copied from the header so the two summaries
            // match.
            withdrawalsummary.setDeliveryDate(receivingsummary.getActualReceivedDate());
            withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy().getUserCode());
            withdrawalsummary.setSiteCode(receivingsummary.getSiteCode());
            entityManager.persist(withdrawalsummary);

        }

        // Starts a transaction only when none is active.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }

        for (Withdrawal withdrawal : withdrawalList) {

            // The parent item is found and refreshed on each pass, so its description is read from
            // the database.
            Item item = entityManager.find(Item.class, entityContainer.getReceiving().getItemCode().getItemCode());
            entityManager.refresh(item);

            // Reads the prices of the component item's receivings. The eclipselink.refresh hint
            // makes the query refresh cached entities from the database, and the first price is
            // taken.
            Query query = entityManager.createQuery("SELECT r.price FROM Receiving r WHERE r.itemCode = :item");
            query.setParameter("item", withdrawal.getItemCode());
            query.setHint("eclipselink.refresh", "true");
            List<Double> list = query.getResultList();

            // Finds the recipe link whose parent item1 is the assembled item and whose component
            // item2 is this line's item.
            Query itemitemQuery = entityManager.createQuery("SELECT i.itemItemID FROM Itemitem i WHERE i.item2 = :item AND i.item1 = :parent");
            itemitemQuery.setParameter("item", withdrawal.getItemCode());
            itemitemQuery.setParameter("parent", item);
            itemitemQuery.setHint("eclipselink.refresh", "true");
            List<Integer> itemitemIdList = itemitemQuery.getResultList();

            double price = list.get(0);

            // For parent items whose description contains the text tested here, a non-zero use
            // quantity rewrites the recipe quantity per unit. For example, 7.5 used for 10
            // assembled sets 0.75, which the next Generate multiplies by the assembled quantity.
            if (item.getItemDesc().contains("Pasta") && !itemitemIdList.isEmpty()) {
                Itemitem itemitem = entityManager.find(Itemitem.class, itemitemIdList.get(0));

                if (withdrawal.getReleasedQuantity() != null && withdrawal.getReleasedQuantity() != 0) {
                    itemitem.setQuantity(withdrawal.getReleasedQuantity() / entityContainer.getReceiving().getReceivedQuantity());

                }
            }
        }

        // Stored copy read through entityManager1, so it reflects the database rather than the
        // edited header; only the edit branch reads it.
        Receivingsummary savedSummary = entityManager1.find(Receivingsummary.class, receivingsummary.getReceivingNo());

        // One History object serves the first change, and each later change builds a new one,
        // since every row is persisted separately.
        History h = new History();

        if (formState == FormState.EDIT) {
            // Refreshed because entityManager1 is kept across saves and could still hold a copy
            // from an earlier read.
            entityManager1.refresh(savedSummary);

            // Each changed header field becomes one History row with the field name, the stored
            // value as primaryKey, the new value as details and the record number as uniqueKey.
            if (!Objects.equals(receivingsummary.getSupplierCode(), savedSummary.getSupplierCode())) {
                h.setBaseClass("Assembly");
                h.setFieldName("Supplier");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getSupplierCode().toString());
                h.setDetails(receivingsummary.getSupplierCode().toString());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getReceiptNo(), savedSummary.getReceiptNo())) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Reference");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getReceiptNo());
                h.setDetails(receivingsummary.getReceiptNo());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getRemarks(), savedSummary.getRemarks())) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Remarks");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getRemarks());
                h.setDetails(receivingsummary.getRemarks());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getDocumentDate(), savedSummary.getDocumentDate())) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Document Date");
                h.setType("Edit");
                // Dates are compared as Date objects and written as text through sdf.
                h.setPrimaryKey(sdf.format(savedSummary.getDocumentDate()));
                h.setDetails(sdf.format(receivingsummary.getDocumentDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getActualReceivedDate(), savedSummary.getActualReceivedDate())) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Assembly Date");
                h.setType("Edit");
                h.setPrimaryKey(sdf.format(savedSummary.getActualReceivedDate()));
                h.setDetails(sdf.format(receivingsummary.getActualReceivedDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getApprovedDate(), savedSummary.getApprovedDate())) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Approved Date");
                h.setType("Edit");
                // The approved date can be empty before approval, so a null on either side is
                // written as an empty string.
                h.setPrimaryKey(savedSummary.getApprovedDate() != null ? sdf.format(savedSummary.getApprovedDate()) : "");
                h.setDetails(receivingsummary.getApprovedDate() != null ? sdf.format(receivingsummary.getApprovedDate()) : "");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            // Each receiving line is compared with its stored copy, and line History rows use
            // "<number> | <item code>" as uniqueKey.
            for (Receiving r : receivingsummary.getReceivingList()) {
                Receiving rTemp = entityManager1.find(Receiving.class, r.getReceivingID());
                entityManager1.refresh(rTemp);

                Purchasing pTemp = null;

                // The purchasing row is loaded only when the line has one, and the
                // received-quantity check below carries the same condition.
                if (r.getPurchasingID() != null) {
                    pTemp = entityManager1.find(Purchasing.class, r.getPurchasingID().getPurchasingID());
                    entityManager1.refresh(pTemp);
                }

                if (!Objects.equals(r.getReceivedQuantity(), rTemp.getReceivedQuantity())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Assembled Qty");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getReceivedQuantity().toString());
                    h.setDetails(r.getReceivedQuantity().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (!Objects.equals(r.getRemarks(), rTemp.getRemarks())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Remarks");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getRemarks());
                    h.setDetails(r.getRemarks());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (!Objects.equals(r.getPercentage1(), rTemp.getPercentage1())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Discount");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getPercentage1().toString());
                    h.setDetails(r.getPercentage1().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (!Objects.equals(r.getPrice(), rTemp.getPrice())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Price");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getPrice().toString());
                    h.setDetails(r.getPrice().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (!Objects.equals(r.getPrice(), rTemp.getPrice())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Price");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getPrice().toString());
                    h.setDetails(r.getPrice().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (r.getPurchasingID() != null && !Objects.equals(r.getPurchasingID().getReceivedQuantity(), pTemp.getReceivedQuantity())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Received Qty");
                    h.setType("Edit Item");
                    h.setPrimaryKey(pTemp.getReceivedQuantity().toString());
                    h.setDetails(r.getPurchasingID().getReceivedQuantity().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                if (!Objects.equals(r.getConvertedQuantity(), rTemp.getConvertedQuantity())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Converted");
                    h.setType("Edit Item");
                    h.setPrimaryKey(rTemp.getConvertedQuantity().toString());
                    h.setDetails(r.getConvertedQuantity().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                    entityManager.persist(h);
                }

                entityManager1.refresh(rTemp);
            }
            // Use-quantity changes on withdrawal lines are logged the same way, with type "Edit
            // Item - Withdrawal".
            for (Withdrawal w : withdrawalList) {
                Withdrawal wTemp = entityManager1.find(Withdrawal.class, w.getWithdrawalID());
                entityManager1.refresh(wTemp);

                if (!Objects.equals(w.getReleasedQuantity(), wTemp.getReleasedQuantity())) {
                    h = new History();
                    h.setBaseClass("Assembly");
                    h.setFieldName("Use Qty");
                    h.setType("Edit Item - Withdrawal");
                    h.setPrimaryKey(wTemp.getReleasedQuantity().toString());
                    h.setDetails(w.getReleasedQuantity().toString());
                    h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + w.getItemCode().getItemCode());
                    entityManager.persist(h);
                }
            }
        } else if (formState == FormState.ADD) {
            // On add there is no prior value, so primaryKey is empty. One row is written for the
            // header, one per receiving line with the item description and one per withdrawal
            // line.
            h = new History();
            h.setBaseClass("Assembly");
            h.setFieldName("Assembly No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails(receivingsummary.getReceivingNo());
            h.setUniqueKey(receivingsummary.getReceivingNo());
            entityManager.persist(h);

            for (Receiving r : receivingsummary.getReceivingList()) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Item Code");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(r.getItemCode().getItemDesc());
                h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                entityManager.persist(h);
            }

            for (Withdrawal w : withdrawalList) {
                h = new History();
                h.setBaseClass("Assembly");
                h.setFieldName("Item Code");
                h.setType("Add Item - Withdrawal");
                h.setPrimaryKey("");
                h.setDetails(w.getItemCode().getItemDesc());
                h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + w.getItemCode().getItemCode());
                entityManager.persist(h);
            }
        }


    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Records are selected through their receiving lines so the item filter can test each
        // line's item. DISTINCT keeps a record with several lines to one row, and the inner join
        // leaves out records with no line.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        // Keeps type AS, the code performAdd assigns, as well as records with no type at all.
        query.append("  WHERE (receivingsummary.typeCode IS NULL OR receivingsummary.typeCode.typeCode = 'AS') ");

        if (itemCodeFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }

        // Search wraps the text in %, so "12" becomes %12% and matches either number field
        // anywhere within it.
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }

        // Date bounds are inclusive, and each is optional.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // Status labels map to codes N, A and F; any other label except All maps to C.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND receivingsummary.status = :status ");

            if (statusFilter.getSelectedItem().toString().equals("New")) {
                param.put("status", 'N');
            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            } else if (statusFilter.getSelectedItem().toString().equals("Fulfilled")) {
                param.put("status", 'F');
            } else {
                param.put("status", 'C');
            }
        }

        // Newest assembly date first, with ties broken by number in descending order.
        query.append("ORDER BY receivingsummary.actualReceivedDate DESC, receivingsummary.receivingNo DESC ");
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        // Parameters are bound from the map by name; :search appears twice in the text but is
        // bound once.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list refreshes summaryTable through the binding.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
        }

        if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
        }

        // The rest runs only when performEdit succeeds, and each branch either commits or rolls
        // back the transaction.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();
            // The withdrawal summary is merged, so the list the removals below change belongs to
            // the managed instance.
            Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The index stays at 0 while each detail is removed from the list
                for (int i = 0; i < withdrawalList.size(); i--, i++) {
                    Withdrawal withdrawal = withdrawalList.get(i);
                    withdrawal.setReleasedQuantity(0d);
                    withdrawalList.remove(withdrawal);

                    // merge returns the managed copy, which is what remove needs; the original is
                    // then taken out of the summary's list.
                    entityManager.remove(entityManager.merge(withdrawal));
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }

                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                receivingsummary.update();
                // Status C is the state that updateButtonState refuses to offer for deletion
                // again.
                receivingsummary.setStatus('C');

                LoginInfo.addHistory("Assembly", "Delete", "", "",receivingsummary.getReceivingNo());

                for (History h : LoginInfo.getHistoryList()) {
                    // Queued History entries are persisted through baseEntityManager before the
                    // commit.
                    baseEntityManager.persist(h);
                }

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
                LoginInfo.getHistoryList().clear();
            } else {
                // Answering No rolls back, leaving the record as it was.
                entityManager.getTransaction().rollback();
            }
        }
        // Button states are recomputed on every path that gets past the early checks.
        updateButtonState();
    }
}
