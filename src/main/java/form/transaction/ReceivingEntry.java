/*
 * Runs a Swing entry form for goods-receiving documents. The left pane lists Receivingsummary
 * headers and the right pane shows the Receiving detail lines of the selected header. The
 * FormFunction given to the constructor (Receiving, Expenses, Accounting or Conversion) decides
 * which columns, buttons, filters, reports and posting rules apply. performFilter loads headers
 * into receivingsummaryList; a row change calls rowSelectionChanged, which refills receivingList,
 * and then updateButtonState enables actions by header status ('N', 'A', 'F') and user rights.
 * Approve, fulfill, return and delete each call the base performEdit with entityManager and, when
 * it succeeds, finish with a commit or a rollback. customSave numbers new headers, rebuilds
 * payable vouchers, updates item costs and writes History rows by comparing each header with the
 * stored copy read through a second entity manager, entityManager1.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import converter.TransactionStatusNewConverter;

import editor.DoubleEditor;
import editor.PercentageCustomEditor;

import entity.Account;
import entity.BaseEntity;
import entity.Branchdata;
import entity.Branchdatasummary;
import entity.Customer;
import entity.History;
import entity.Item;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.ItemExpenseDialog;
import lookup.PurchasingDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DateTimeRenderer;
import renderer.DecimalRenderer;
import renderer.PercentageRenderer;
import renderer.TransactionStatusNewRenderer;

/**
 * Subclass of BaseTransaction. The constructor hands this form's table, list, entity class, entity
 * manager, binding group and standard buttons to the base class. The form then adapts the generic
 * flow through the overridden hooks canSave, customSave, performAdd, performEdit, performDelete,
 * performFilter, rowSelectionChanged and setFormState.
 */
public class ReceivingEntry extends BaseTransaction {

    /**
     * Mode the form runs in, fixed for each instance by the constructor and checked by the
     * handlers below. Receiving and Expenses open on 'New' records and apply the system date
     * window. Accounting and Conversion open on 'Approved' records and skip that window.
     * Receiving, Accounting and Conversion preset the site filter to the login site.
     */
    public enum FormFunction {

        Receiving,
        Expenses,
        Accounting,
        Conversion
    }
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addItemButton;
    private JButton addPOButton;
    private JButton addSalesButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JCheckBox conversionStatus;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JLabel doneLabel;
    private JButton editButton;
    private BaseLookup editedByField;
    private JDateChooser editedDateField;
    /**
     * Persistence context that holds every header and line shown on the form. The approve,
     * fulfill, return and delete handlers commit or roll back the transaction on it after
     * performEdit succeeds.
     */
    private EntityManager entityManager;
    /**
     * Second persistence context, used only by customSave to read the stored state of a header and
     * its lines. Because it shares no cache with entityManager, it can give the old values while
     * entityManager holds the unsaved edits.
     */
    private EntityManager entityManager1;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton fulfillButton;
    private BaseLookup fulfilledByField;
    private JDateChooser fulfilledDateField;
    private JButton generateButton;
    private BaseLookup itemFilter;
    private JLabel itemPurchasingLabel;
    private JLabel itemPurchasingLabel1;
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
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printCompleteButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Observable detail list bound to receivingTable. rowSelectionChanged refills it from the
     * selected header. The add and delete handlers change it together with the header's own
     * receiving list, so the table and the entity stay in step.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Observable header list bound to summaryTable and registered as the base list. performFilter
     * clears and refills it; return removes a header from it.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced with a freshly built query on every performFilter call; the initial instance only
     * seeds the empty list.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton returnButton;
    private JButton saveButton;
    private JButton setExpenseButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JCheckBox vatableField;
    /**
     * Holds both table bindings and every field binding to summaryTable's selected element. It is
     * bound once, at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the form for one mode. initComponents must run first, because the base-class setters
     * and the column removals below need the created components. The status and site filters are
     * set before the final performFilter call, so the first load already uses them.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();

        // Hands the header list, table, entity class, entity manager, binding group and standard
        // buttons to BaseTransaction, so its generic add, edit, save, delete and cancel handling
        // acts on this form's controls.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(conversionStatus);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(addSalesButton);
        addBaseEditableAlways(setExpenseButton);

        // The date filter choosers get the base field setup like the other edit controls.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);


        new ExcelAdapter(receivingTable);

        // Appended to the converter's status model. performFilter treats the label 'All' as "no
        // status condition".
        statusFilter.addItem("All");

        // Mode-specific controls start hidden. The branches below turn back on only those that
        // their mode uses.
        doneLabel.setVisible(false);
        conversionStatus.setVisible(false);
        generateButton.setVisible(false);
        setExpenseButton.setVisible(false);
        returnButton.setVisible(false);

        // Columns are removed from the view only. The model keeps all eleven bound columns, so
        // code that maps rows to receivingList by model index is unaffected. Removing view index 4
        // six times strips the consecutive columns Price, Discount, Amount, Converted, use-unit
        // UOM and Remarks. That leaves Description, Specs, Received, UOM and Edited. summaryTable
        // loses its Done column at index 6.
        if (formFunction == FormFunction.Receiving) {
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(4));
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(6));
            generateButton.setVisible(false);
            copyButton.setVisible(false);
            addItemButton.setVisible(false);
            addSalesButton.setVisible(false);
            fulfillButton.setVisible(false);
        } else if (formFunction == FormFunction.Accounting) {
            approveButton.setVisible(false);
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(1));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(7));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(7));
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(6));
            copyButton.setVisible(false);
            addSalesButton.setVisible(false);
        } else if (formFunction == FormFunction.Expenses) {
            returnButton.setVisible(true);
            setExpenseButton.setVisible(true);
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(5));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(6));
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(6));
            addPOButton.setVisible(false);
        } else {
            approveButton.setVisible(false);
            fulfillButton.setVisible(false);
            addButton.setVisible(false);
            deleteButton.setVisible(false);
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(1));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(3));
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(5));
            doneLabel.setVisible(true);
            conversionStatus.setVisible(true);
            generateButton.setVisible(false);
            copyButton.setVisible(false);
            jLabel15.setVisible(false);
            jLabel20.setVisible(false);
            fulfilledByField.setVisible(false);
            fulfilledDateField.setVisible(false);
        }

        // The default status decides what the first load shows: new records in Receiving and
        // Expenses, approved records in Accounting and Conversion.
        if (formFunction == FormFunction.Receiving || formFunction == FormFunction.Expenses) {
            statusFilter.setSelectedItem("New");
        } else {
            statusFilter.setSelectedItem("Approved");
        }

        // Expenses leaves the site filter empty, in line with performAdd clearing the site on new
        // Expenses headers.
        if (formFunction == FormFunction.Receiving || formFunction == FormFunction.Conversion || formFunction == FormFunction.Accounting) {
            siteFilter.setEntity(LoginInfo.getSite());
        }

        // First load with the defaults set above. Passing null is allowed because performFilter
        // never reads its event.
        performFilter(null);
    }

    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The Beans.isDesignTime guards stop a design tool from opening a database connection. At
        // run time a factory is built for the 'PU' persistence unit and an entity manager is taken
        // from it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // 'WHERE 0 = 1' never matches, so both lists start empty. They are wrapped as observable
        // lists so the table bindings see the later clear, add and remove calls made by
        // performFilter, rowSelectionChanged and the handlers.
        receivingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        receivingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(receivingQuery.getResultList());
        vatableField = new JCheckBox();

        // A second factory and entity manager on the same unit. With its own persistence context,
        // customSave can read stored rows that entityManager already holds with pending edits.
        entityManager1 = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        itemPurchasingLabel = new JLabel();
        toDateFilter = new JDateChooser();
        supplierCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        fromDateFilter = new JDateChooser();
        siteFilter = new BaseLookup();
        filterButton = new JButton();
        jLabel19 = new JLabel();
        itemFilter = new BaseLookup();
        itemPurchasingLabel1 = new JLabel();
        jLabel21 = new JLabel();
        statusFilter = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        addItemButton = new JButton();
        receivingNoField = new JTextField();
        documentDateField = new JDateChooser();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        supplierCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        receivedDateField = new JDateChooser();
        jLabel13 = new JLabel();
        receiptNoField = new JTextField();
        jLabel6 = new JLabel();
        numberOfItemsField = new JFormattedTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        cancelButton = new JButton();
        totalAmountField = new JFormattedTextField();
        jLabel7 = new JLabel();
        printCompleteButton = new JButton();
        deleteButton = new JButton();
        addPOButton = new JButton();
        remarksField = new JTextField();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        doneLabel = new JLabel();
        conversionStatus = new JCheckBox();
        generateButton = new JButton();
        editedByField = new BaseLookup();
        jLabel10 = new JLabel();
        editedDateField = new JDateChooser();
        jLabel14 = new JLabel();
        copyButton = new JButton();
        jLabel15 = new JLabel();
        fulfilledByField = new BaseLookup();
        jLabel20 = new JLabel();
        fulfilledDateField = new JDateChooser();
        addSalesButton = new JButton();
        fulfillButton = new JButton();
        setExpenseButton = new JButton();
        returnButton = new JButton();

        vatableField.setEnabled(false);
        vatableField.setName("vatableField"); // NOI18N

        setPreferredSize(new Dimension(1200, 600));

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("Site:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        // dateFormat is not declared in this class, so it comes from the superclass. Every date
        // chooser except editedDateField, which uses dateTimeFormat, shows dates in this format.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        siteFilter.setLookupType(BaseLookup.LookupType.Site);
        siteFilter.setName("siteFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        // A null filter leaves the item lookup unrestricted, unlike the add dialogs, which pass
        // category conditions.
        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        // The status choices come from TransactionStatusNewConverter. performFilter matches the
        // selected label's text against 'New', 'Approved', 'Fulfilled' and 'All'.
        statusFilter.setModel(new TransactionStatusNewConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        // Filter panel: a column of labels, then the lookups and search box, then the date and
        // status labels, then the date choosers, status box and Load button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1)
                    .addComponent(jLabel16))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel18, Alignment.TRAILING)
                    .addComponent(jLabel21, Alignment.TRAILING)
                    .addComponent(jLabel19, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(filterButton, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(toDateFilter, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemPurchasingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(itemPurchasingLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabel19)
                                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(filterButton)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))))
        );

        // Linked vertical sizes keep each label the same height as the lookup or chooser beside
        // it. The detail panel below does the same.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With an auto row sorter, view row numbers stop matching list positions once the user
        // sorts, so code that reads a selected row must convert it to a model index.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE table binding over receivingsummaryList. Every column is non-editable, so the
        // binding in practice mirrors list changes such as performFilter's clear and addAll into
        // the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("PO No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${conversionStatus}"));
        columnBinding.setColumnName("Done");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indices are model positions: 4 Received Date, 5 Status, 6 Done. They are set before the
        // constructor removes Done in three of the modes. The guard skips this when the binding
        // produced no columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(new TransactionStatusNewRenderer());
            summaryTable.getColumnModel().getColumn(6).setPreferredWidth(10);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field is bound to one property of summaryTable's selectedElement, so
        // selecting a row fills the form with no handler code. READ_WRITE lets an edit in the
        // field flow back into the Receivingsummary. A null or unreadable source clears the
        // lookup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Expense");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // text_ON_ACTION_OR_FOCUS_LOST writes the text back to the header only on Enter or on
        // focus loss, not on each keystroke. A missing number shows as an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Voucher No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The detail table also sorts by header click, which is why the handlers convert selected
        // rows with convertRowIndexToModel before indexing receivingList.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Detail columns in model order: 0 Description, 1 Specs, 2 Received, 3 buy UOM, 4 Price, 5
        // Discount, 6 Amount, 7 Converted, 8 use UOM, 9 Remarks, 10 Edited. All start
        // non-editable. updateButtonState later switches Received, Price, Remarks, Discount and
        // Converted on or off by column name through enableColumn.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.buyUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${convertedQuantity}"));
        columnBinding.setColumnName("Converted");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${updatedDate}"));
        columnBinding.setColumnName("Edited");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Editors and renderers are attached by model index here, before the constructor removes
        // view columns, so each stays with its column afterwards. quantityRenderer and
        // amountRenderer are not declared in this class and come from the superclass.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,###.##"));
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            // Price is edited and shown with at least two and up to six decimals. This matches
            // round6, which customSave uses when it writes item costs.
            receivingTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00####"));
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(new DecimalRenderer());
            // Discount uses a percentage editor and renderer; the renderer shows whole numbers
            // while the editor accepts two decimals.
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new PercentageCustomEditor("#,###.##"));
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(new PercentageRenderer("#,###"));
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,###.##"));
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
            // Edited holds the updatedDate that the add handlers stamp on lines added to a
            // fulfilled header, shown with date and time.
            receivingTable.getColumnModel().getColumn(10).setCellRenderer(new DateTimeRenderer());
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        // The approval lookup and date fields are only displays; approve, fulfill and performEdit
        // set these header properties in code and the bindings show the result.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Reference:");
        jLabel6.setName("jLabel6"); // NOI18N

        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only, because the count is derived from the header's lines. Every add or remove
        // handler fires a numberOfItems property change with the old and new counts so that this
        // field refreshes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("No. of Items:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // Shows the header's originalAmount. The approve and generate handlers cast this field's
        // value to double and post it as the header total, so the value must be set when they run.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        printCompleteButton.setMnemonic('P');
        printCompleteButton.setText("Print");
        printCompleteButton.setName("printCompleteButton"); // NOI18N
        printCompleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printCompleteButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addPOButton.setMnemonic('p');
        addPOButton.setText("Add PO");
        addPOButton.setName("addPOButton"); // NOI18N
        addPOButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addPOButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        doneLabel.setText("Done:");
        doneLabel.setName("doneLabel"); // NOI18N

        conversionStatus.setEnabled(false);
        conversionStatus.setName("conversionStatus"); // NOI18N

        // A missing conversionStatus shows as an unticked box rather than leaving the checkbox
        // unchanged.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.conversionStatus}"), conversionStatus, BeanProperty.create("selected"), "conversionStatusSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        generateButton.setMnemonic('v');
        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        editedByField.setEnabled(false);
        editedByField.setLookupType(BaseLookup.LookupType.User);
        editedByField.setName("editedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.editedBy}"), editedByField, BeanProperty.create("entity"), "editedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Edited By:");
        jLabel10.setName("jLabel10"); // NOI18N

        editedDateField.setDateFormatString(dateTimeFormat);
        editedDateField.setEnabled(false);
        editedDateField.setName("editedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.editedDate}"), editedDateField, BeanProperty.create("date"), "editedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Edited Date:");
        jLabel14.setName("jLabel14"); // NOI18N

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Fulfilled By:");
        jLabel15.setName("jLabel15"); // NOI18N

        fulfilledByField.setEnabled(false);
        fulfilledByField.setLookupType(BaseLookup.LookupType.User);
        fulfilledByField.setName("fulfilledByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.fulfilledBy}"), fulfilledByField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setText("Fulfilled Date:");
        jLabel20.setName("jLabel20"); // NOI18N

        fulfilledDateField.setDateFormatString(dateFormat);
        fulfilledDateField.setEnabled(false);
        fulfilledDateField.setName("fulfilledDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.fulfilledDate}"), fulfilledDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        addSalesButton.setMnemonic('t');
        addSalesButton.setText("Add Sales");
        addSalesButton.setName("addSalesButton"); // NOI18N
        addSalesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addSalesButtonActionPerformed(evt);
            }
        });

        fulfillButton.setMnemonic('v');
        fulfillButton.setText("Fulfill");
        fulfillButton.setName("fulfillButton"); // NOI18N
        fulfillButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fulfillButtonActionPerformed(evt);
            }
        });

        setExpenseButton.setMnemonic('t');
        setExpenseButton.setText("Set Expense");
        setExpenseButton.setName("setExpenseButton"); // NOI18N
        setExpenseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setExpenseButtonActionPerformed(evt);
            }
        });

        returnButton.setMnemonic('v');
        returnButton.setText("Return");
        returnButton.setName("returnButton"); // NOI18N
        returnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        // Detail panel: header fields in two label/field columns, the status and action buttons
        // row, a separator, the detail table, and the detail buttons along the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jSeparator1, Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(setExpenseButton)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(addSalesButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addItemButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addPOButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7)
                                    .addComponent(jLabel13)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel10)
                                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(receivingNoField)
                                    .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(receiptNoField)
                                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(remarksField)
                                    .addComponent(editedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fulfilledByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(39, 39, 39)
                                        .addComponent(jLabel9))
                                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(jLabel11, Alignment.TRAILING)
                                            .addComponent(jLabel12, Alignment.TRAILING)
                                            .addComponent(jLabel4, Alignment.TRAILING)
                                            .addComponent(jLabel14, Alignment.TRAILING)
                                            .addGroup(Alignment.TRAILING, jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(jLabel20, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel5, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addComponent(jLabel8, Alignment.TRAILING))))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField, Alignment.TRAILING)
                                    .addComponent(numberOfItemsField, Alignment.TRAILING)
                                    .addComponent(receivedDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(documentDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(editedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fulfilledDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(doneLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(conversionStatus, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(generateButton, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                .addGap(40, 40, 40)
                                .addComponent(copyButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(approveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(returnButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(fulfillButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(printCompleteButton)))))
                .addGap(6, 6, 6))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane2)
                .addContainerGap())
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1, Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4)))
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, Alignment.TRAILING))))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)
                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(fulfilledDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(fulfilledByField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(editedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(jLabel14)
                    .addComponent(editedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(doneLabel))
                    .addComponent(conversionStatus, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(generateButton)
                        .addComponent(approveButton)
                        .addComponent(copyButton)
                        .addComponent(fulfillButton)
                        .addComponent(returnButton)
                        .addComponent(addButton)
                        .addComponent(editButton)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(deleteButton)
                        .addComponent(printCompleteButton)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(addPOButton)
                    .addComponent(addSalesButton)
                    .addComponent(setExpenseButton))
                .addGap(6, 6, 6))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentDateField, jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel5});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, receivingNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, receiptNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, remarksField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel4, siteCodeField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel11, receivedDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, numberOfItemsField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel8, totalAmountField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {editedByField, jLabel10});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {editedDateField, jLabel14});

        jSplitPane1.setRightComponent(jPanel1);

        // The split pane fills the content pane. getContentPane and setBounds come from the frame
        // class further up the hierarchy.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1130, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds every binding in the group that is not yet bound, which here means the field
        // bindings; the two table bindings were bound on their own above.
        bindingGroup.bind();

        setBounds(0, 0, 1138, 600);
    }

    /**
     * Opens the report that matches the mode, for the number of the header returned by
     * fetchEntityFromList. Receiving and Accounting also pass the mode name to their report. Any
     * exception is caught and its message is shown in a dialog instead of propagating to Swing.
     */
    private void printCompleteButtonActionPerformed(ActionEvent evt) {
        try {
            if (formFunction == FormFunction.Conversion) {
                ReportLoader.showConversion(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
            } else if (formFunction == FormFunction.Expenses) {
                ReportLoader.showDirectTransactionReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
            } else if (formFunction == FormFunction.Receiving) {
                ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), formFunction.toString(), entityManager);
            } else {
                ReportLoader.showReceivingReportAccounting(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), formFunction.toString(), entityManager);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Moves the selected header one step forward. From 'N' it approves; in Receiving mode it also
     * recomputes the linked purchase-order quantities and raises the payable voucher. From 'A' it
     * posts the header total into a branch-data summary for today and the header's site, then
     * marks the header 'F'. All of this runs in the transaction that performEdit leaves open and
     * ends in one commit or rollback.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // Detaches every entity in entityManager and drops any changes not yet flushed, before the
        // header is read and performEdit is called.
        entityManager.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // The system date window applies only in Receiving and Expenses. A header with no received
        // date passes these checks and is stopped further down by the status branch, which asks
        // for a date.
        if (formFunction != FormFunction.Conversion && formFunction != FormFunction.Accounting) {
            // before and after are strict comparisons. A received date equal to the window's from
            // or to date passes; one a moment earlier or later is refused with the OLD or FUTURE
            // message.
            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
                JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
                return;
            }

            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
                JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
                return;
            }
        }

        // When performEdit returns false, nothing else happens. When it returns true, a
        // transaction is expected to be open, because every branch below ends with commit or
        // rollback on entityManager.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            // Read again after performEdit, so the changes below land on the object the list holds
            // now.
            receivingsummary = (Receivingsummary) fetchEntityFromList();

            try {
                // Approval needs status 'N' and a received date. Approver and date are stamped on
                // the header; the user is merged so the reference belongs to entityManager's
                // context.
                if (receivingsummary.getStatus() == 'N' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setStatus('A');
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());

                    // Only Receiving mode updates purchase orders here. For each line linked to a
                    // PO line, the PO header is merged, and the PO line equal to the link
                    // recomputes its received quantity, so the order reflects this delivery once
                    // committed.
                    if (formFunction == FormFunction.Receiving) {
                        for (Receiving r : receivingList) {
                            if (r.getPurchasingID() != null) {
                                Purchasingsummary ps = entityManager.merge(r.getPurchasingID().getPurchasingNo());
                                for (Purchasing p : ps.getPurchasingList()) {
                                    if (r.getPurchasingID().equals(p)) {
                                        p.recomputeReceivedQuantity();
                                    }
                                }
                            }
                        }
                        // createAPTrade reads the header and receivingList and persists a voucher
                        // in the same transaction. If it fails, the catch below rolls back the
                        // approval as well.
                        createAPTrade();
                    }

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                } else if (receivingsummary.getStatus() == 'A' && receivingsummary.getActualReceivedDate() != null) {
                    // Native SQL that finds today's branch-data summaries for the header's site,
                    // with the remark for the mode: 'Direct Transactions' for Expenses and
                    // 'Receiving' otherwise. The date is passed as a yyyy-MM-dd string to compare
                    // with DATE(TransactionDate). Ordering by BranchDataNo makes the lowest number
                    // the first row.
                    StringBuilder sb = new StringBuilder();
                    sb.append("    SELECT BranchDataNo ");
                    sb.append("      FROM branchdatasummary ");
                    sb.append("     WHERE DATE(TransactionDate) = ?1 ");
                    sb.append("       AND CustomerFrom = ?2 ");

                    if (formFunction == FormFunction.Expenses) {
                        sb.append("   AND Remarks = 'Direct Transactions' ");
                    } else {
                        sb.append("   AND Remarks = 'Receiving' ");
                    }
                    sb.append("  ORDER BY BranchDataNo ");
                    Query branchdataQuery = entityManager.createNativeQuery(sb.toString());
                    branchdataQuery.setParameter(1, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    branchdataQuery.setParameter(2, receivingsummary.getSiteCode().getSiteCode());
                    List<String> branchdatasummaryList = branchdataQuery.getResultList();
                    String branchDataNo = null;
                    // When several summaries match, the first (lowest number) is reused. When none
                    // match, a new one is created in the else branch below.
                    if (!branchdatasummaryList.isEmpty()) {
                        branchDataNo = branchdatasummaryList.get(0);
                    }
                    if (!branchdatasummaryList.isEmpty()) {
                        // Expenses posts one branch-data line per detail line, with that line's
                        // own amount and item, and raises the summary price by the header total.
                        // Example: lines of 30 and 70 with a total of 100 add 100 to the summary
                        // and two lines of 30 and 70.
                        if (formFunction == FormFunction.Expenses) {
                            Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo);
                            double price = (double) totalAmountField.getValue();
                            branchdatasummary.setPrice(price + branchdatasummary.getPrice());
                            for (Receiving receiving : receivingList) {
                                Branchdata branchdata = new Branchdata();
                                branchdata.setBranchDataNo(branchdatasummary);
                                if ((receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("POS") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("RECEIVING") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("SERVICE CHARGE") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("TRANSFER")) {
                                    branchdata.setPrice(receiving.getAmount());
                                    branchdata.setAmount(receiving.getAmount());
                                } else {
                                    branchdata.setPrice(receiving.getAmount());
                                    branchdata.setAmount(receiving.getAmount());
                                }
                                branchdata.setRemarks(receiving.getRemarks() + " - " + receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
                                branchdata.setItemCode(receiving.getItemCode());
                                branchdatasummary.getBranchdataList().add(branchdata);
                            }
                        } else {
                            // The other modes post one line for the whole header total, under the
                            // item whose key is 'RECEIVING', and add the same total to the summary
                            // price.
                            Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo);
                            Branchdata branchdata = new Branchdata();
                            branchdata.setBranchDataNo(branchdatasummary);
                            branchdatasummary.setPrice((double) totalAmountField.getValue() + branchdatasummary.getPrice());
                            branchdata.setPrice((double) totalAmountField.getValue());
                            branchdata.setAmount((double) totalAmountField.getValue());
                            branchdata.setRemarks(receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
                            branchdatasummary.getBranchdataList().add(branchdata);
                            branchdata.setItemCode(entityManager.find(Item.class, "RECEIVING"));
                        }
                    } else {
                        // No summary exists yet for today and this site. A new 'BR' summary is
                        // built with the customer whose key is the site code, a number from
                        // generateSeries with prefix 'BR-', and the header total as its price.
                        Branchdatasummary branchdatasummary = new Branchdatasummary();
                        branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
                        branchdatasummary.setTransactionType("BR");
                        branchdatasummary.setTransactionDate(new Date());

                        if (formFunction == FormFunction.Expenses) {
                            branchdatasummary.setRemarks("Direct Transactions");
                        } else {
                            branchdatasummary.setRemarks("Receiving");
                        }
                        branchdatasummary.setPreparedBy(LoginInfo.getUser());
                        branchdatasummary.setPrice((double) totalAmountField.getValue());
                        branchdatasummary.setBranchDataNo(generateSeries("BR-"));
                        // Each detail line becomes its own branch-data line, as in the
                        // existing-summary case above.
                        if (formFunction == FormFunction.Expenses) {
                            for (Receiving receiving : receivingList) {
                                Branchdata branchdata = new Branchdata();
                                branchdata.setBranchDataNo(branchdatasummary);
                                if ((receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("POS") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("RECEIVING") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("SERVICE CHARGE") || (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode()).equals("TRANSFER")) {
                                    branchdata.setPrice(receiving.getAmount());
                                    branchdata.setAmount(receiving.getAmount());
                                } else {
                                    branchdata.setPrice(receiving.getAmount());
                                    branchdata.setAmount(receiving.getAmount());
                                }
                                branchdata.setRemarks(receiving.getRemarks() + " - " + receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
                                branchdata.setItemCode(receiving.getItemCode());
                                branchdatasummary.getBranchdataList().add(branchdata);
                                entityManager.persist(branchdatasummary);
                            }
                        } else {
                            // One line for the whole total under the 'RECEIVING' item; persisting
                            // the summary also covers its lines if the mapping cascades.
                            Branchdata branchdata = new Branchdata();
                            branchdata.setBranchDataNo(branchdatasummary);
                            branchdata.setPrice((double) totalAmountField.getValue());
                            branchdata.setAmount((double) totalAmountField.getValue());
                            branchdata.setRemarks(receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
                            branchdatasummary.getBranchdataList().add(branchdata);
                            branchdata.setItemCode(entityManager.find(Item.class, "RECEIVING"));
                            entityManager.persist(branchdatasummary);
                        }
                    }
                    // Fulfilment stamps the merged current user and the time, then commits the
                    // branch data and the new status together.
                    receivingsummary.setFulfilledBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setFulfilledDate(new Date());
                    receivingsummary.setStatus('F');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been fulfilled.");
                } else {
                    if (receivingsummary.getActualReceivedDate() == null) {
                        JOptionPane.showMessageDialog(this, "Please set received date for this record.");
                    } else {
                        JOptionPane.showMessageDialog(this, "This record is already approved.");
                    }
                    entityManager.getTransaction().rollback();
                }

            } catch (Exception e) {
                // On any failure, the in-memory status is set back to 'N' and the whole step is
                // rolled back, including voucher and branch-data rows.
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                receivingsummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }

            // Reloads the lines and button state from the header after the commit or rollback.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected detail lines from the table list, the header and entityManager, and
     * unlinks any PO line. The selection is first copied into objects, because each removal shifts
     * the table's row indices. At least one line is kept: once a single row remains, each further
     * selected line shows a message instead. For example, selecting all three of three rows
     * deletes two and warns once.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {

        List<Receiving> list = new ArrayList<>();

        // convertRowIndexToModel maps sorted view rows to receivingList positions; without it a
        // sorted table would delete the wrong lines.
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++)
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));

        for (int i = 0; i < list.size(); i++) {

            if (receivingTable.getRowCount() <= 1)
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            else {
                Receiving receiving = list.get(i);

                // A line created from a PO is taken out of that PO line's receiving list before
                // the received quantity is recomputed, so the removed quantity no longer counts
                // against the order.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }

                receivingList.remove(receiving);
                // entityManager.remove only marks the line for deletion in the persistence
                // context. Nothing is committed in this handler.
                entityManager.remove(receiving);
                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                // The old count is taken before the removal so the property change carries both
                // values and the read-only numberOfItemsField refreshes.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                // The cursor goes to the last remaining line in view column 2.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(2, 2);

                // The History label follows the mode: 'Receiving Acounting', 'Receiving',
                // 'Conversion' or, for Expenses, 'Direct Transactions'. The History records below
                // use the same mapping. The key joins the header number and the line's primary
                // key.
                LoginInfo.addHistoryWithActionUnique(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")), "Delete Item", receiving.getItemCode().getItemDesc(), "", receiving.getReceivingNo().getReceivingNo() + " | " + receiving.getPrimarykey().toString());
            }
        }
    }

    /**
     * Adds detail lines chosen in an item dialog. Outside Expenses, a multi-select ItemDialog
     * offers raw-category items outside the EXPENSE group, and each pick becomes a line priced at
     * the item's current cost. In Expenses, one pick from ItemExpenseDialog becomes a line with
     * quantity 1. The button is hidden in Receiving mode.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        if (formFunction != FormFunction.Expenses) {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            String filter = null;

            // SQL condition fragment, starting with AND, handed to ItemDialog to narrow the list
            // to the 'raw' category and exclude the 'EXPENSE' item group.
            filter = " AND itemgroup.CategoryCode = 'raw'  AND item.ItemGroupCode <> 'EXPENSE' ";

            ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
            // Places the dialog above the button, right edges aligned, with 5 pixels between them.
            // Example: button at (900, 500) and 100 wide, dialog 400 by 300, gives (600, 195).
            Point p = addItemButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            // The picks are read right after setVisible returns, which works only if the dialog
            // blocks until it is closed.
            itemDialog.setVisible(true);

            for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {

                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
                // refresh reloads the item from the database, so the cost copied below is the
                // stored one and not a value cached in entityManager.
                entityManager.refresh(item);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                // The count is captured before the add so the numberOfItems property change
                // carries old and new values for the bound field.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivingNo.supplierCode = :supplier ORDER BY r.receivingID DESC");
                query.setParameter("item", item);
                query.setParameter("supplier", receivingsummary.getSupplierCode());
                query.setMaxResults(1);
                // A missing item cost falls back to 0.0, so the new line's price is not null.
                if (item.getCost() != null) {
                    receiving.setPrice(item.getCost());
                } else {
                    receiving.setPrice(0.0);
                }
                // Lines added to a fulfilled header get an updated date, which the Edited column
                // shows. Lines added to other headers leave it empty.
                if (receivingsummary.getStatus() == 'F') {
                    receiving.setUpdatedDate(new Date());
                }
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                // Receiving keeps Specs, so Received is view column 2. Accounting and Conversion
                // removed Specs, so Received is view column 1.
                if (formFunction == FormFunction.Receiving) {
                    receivingTable.setColumnSelectionInterval(2, 2);
                } else {
                    receivingTable.setColumnSelectionInterval(1, 1);
                }
            }
        } else {
            // ItemExpenseDialog returns a single key, or null when nothing was chosen. An empty
            // filter and the 'NORMAL' argument are passed as given.
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            StringBuilder filter = new StringBuilder();

            ItemExpenseDialog itemDialog = new ItemExpenseDialog(null, null, filter.toString(), "NORMAL", getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            if (itemDialog.getPrimaryKey() != null) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                entityManager.refresh(item);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                // Expenses lines start with quantity 1.0, so only the price is taken from the
                // item.
                receiving.setReceivedQuantity(1.0);

                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(item);
                if (item.getCost() != null) {
                    receiving.setPrice(item.getCost());
                } else {
                    receiving.setPrice(0.0);
                }
                if (receivingsummary.getStatus() == 'F') {
                    receiving.setUpdatedDate(new Date());
                }
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                // In Expenses mode Received is view column 2, because Specs is kept.
                receivingTable.setColumnSelectionInterval(2, 2);
            }
        }
    }

    /**
     * Creates detail lines from purchase-order lines chosen in PurchasingDialog, which gets the
     * header's site and, when set, its supplier. Each line copies the item, customer, price and
     * five discount percentages of the PO line. Its quantity is what is still open on that PO
     * line. Both sides of the link are set and the line is persisted at once.
     */
    private void addPOButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // A site is required, because the dialog is always limited by site. The supplier may be
        // null, which passes no supplier to the dialog.
        if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            String site = receivingsummary.getSiteCode().getSiteCode();
            String supplier = null;

            if (receivingsummary.getSupplierCode() != null)
                supplier = receivingsummary.getSupplierCode().getSupplierCode();

            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, site, getBaseEntityManager());
            Point p = addPOButton.getLocationOnScreen();
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);
            for (int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {

                // Loaded with a pessimistic read lock, which asks the database to keep others from
                // changing the PO row while the current transaction lasts. JPA requires an active
                // transaction to take this lock.
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);

                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                purchasing.getPurchasingNo().getPurchasingNo();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setCustomerCode(purchasing.getCustomerCode());
                // Open quantity is ordered minus already received. Example: ordered 10 with 4
                // received gives 6. A fully received PO line gives 0, and raising the quantity
                // past the order is refused later by canSave.
                receiving.setReceivedQuantity(purchasing.getOrderQuantity() - purchasing.getReceivedQuantity());
                receiving.setPrice(purchasing.getPrice());
                receiving.setPercentage1(purchasing.getPercentage1());
                receiving.setPercentage2(purchasing.getPercentage2());
                receiving.setPercentage3(purchasing.getPercentage3());
                receiving.setPercentage4(purchasing.getPercentage4());
                receiving.setPercentage5(purchasing.getPercentage5());
                // The new line is also added to the PO line's receiving list, so canSave's
                // over-receipt sum and recomputeReceivedQuantity see it before anything is saved.
                purchasing.getReceivingList().add(receiving);
                entityManager.persist(receiving);

                if (receivingsummary.getStatus() == 'F') {
                    receiving.setUpdatedDate(new Date());
                }

                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(2, 2);

                // Logs the PO number that was added under the 'Receiving' label, whatever the
                // mode.
                LoginInfo.addHistory2("Receiving", "Add PO", purchasing.getPurchasingNo().getPurchasingNo(), "");
            }
        }
    }

    private void generateButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        entityManager.getTransaction().begin();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT BranchDataNo ");
        sb.append("   FROM branchdatasummary ");
        sb.append("   WHERE DATE(TransactionDate) = ?1 ");
        sb.append("   AND CustomerFrom = ?2 ");
        sb.append("   AND Remarks = 'Receiving' ");
        sb.append("   ORDER BY BranchDataNo ");
        Query branchdataQuery = entityManager.createNativeQuery(sb.toString());
        branchdataQuery.setParameter(1, new SimpleDateFormat("yyyy-MM-dd").format(receivingsummary.getActualReceivedDate()));
        branchdataQuery.setParameter(2, receivingsummary.getSiteCode().getSiteCode());
        List<String> branchdatasummaryList = branchdataQuery.getResultList();
        String branchDataNo = null;
        if (!branchdatasummaryList.isEmpty()) {
            branchDataNo = branchdatasummaryList.get(0);
        }
        if (!branchdatasummaryList.isEmpty()) {
            Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo);
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdatasummary.setPrice((double) totalAmountField.getValue() + branchdatasummary.getPrice());
            branchdata.setPrice((double) totalAmountField.getValue());
            branchdata.setAmount((double) totalAmountField.getValue());
            branchdata.setRemarks(receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
            branchdatasummary.getBranchdataList().add(branchdata);
            branchdata.setItemCode(entityManager.find(Item.class, "RECEIVING"));
        } else {
            Branchdatasummary branchdatasummary = new Branchdatasummary();
            branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
            branchdatasummary.setTransactionType("BR");
            branchdatasummary.setTransactionDate(receivingsummary.getActualReceivedDate());
            branchdatasummary.setRemarks("Receiving");
            branchdatasummary.setPreparedBy(entityManager.find(User.class, receivingsummary.getApprovedBy().getUserCode()));
            branchdatasummary.setPrice((double) totalAmountField.getValue());
            branchdatasummary.setBranchDataNo(generateSeries("BR-"));
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setPrice((double) totalAmountField.getValue());
            branchdata.setAmount((double) totalAmountField.getValue());
            branchdata.setRemarks(receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
            branchdatasummary.getBranchdataList().add(branchdata);

            branchdata.setItemCode(entityManager.find(Item.class, "RECEIVING"));
            entityManager.persist(branchdatasummary);

            History h = new History();
            h.setBaseClass("Branch Data");
            h.setFieldName("Branch Data No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(branchdatasummary.getBranchDataNo());
            entityManager.persist(h);

            h = new History();
            h.setBaseClass("Branch Data");
            h.setFieldName("Item Code");
            h.setType("Add Item");
            h.setPrimaryKey("");
            h.setDetails(branchdata.getItemCode().getItemDesc());
            h.setUniqueKey(branchdatasummary.getBranchDataNo() + " | " + branchdata.getItemCode().getItemCode());
            entityManager.persist(h);
        }
        entityManager.getTransaction().commit();

    }

    /**
     * Starts a new header copied from the selected one. It is refused unless the form is in NORMAL
     * state, so a pending add or edit is not replaced by the copy.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {
        if (formState != BaseForm.FormState.NORMAL) {
            JOptionPane.showMessageDialog(this, "Save transaction first before copying.");
            return;
        }

        Receivingsummary source = (Receivingsummary) fetchEntityFromList();
        // Calls the base performAdd directly, skipping this class's override, so no mode-based
        // type code is applied; the source's type code is copied instead. The supplier, site and
        // remarks come across too.
        Receivingsummary destination = (Receivingsummary) super.performAdd(null);
        destination.setSupplierCode(source.getSupplierCode());
        destination.setSiteCode(source.getSiteCode());
        destination.setRemarks(source.getRemarks());
        destination.setTypeCode(source.getTypeCode());

        // Each copied line takes the item, quantity, price and remarks. PO links and discounts are
        // not copied, so the copied lines count against no purchase order.
        for (Receiving sourceDetail : source.getReceivingList()) {
            Receiving destinationDetail = new Receiving();
            destinationDetail.setReceivingNo(destination);
            destinationDetail.setItemCode(sourceDetail.getItemCode());
            destinationDetail.setReceivedQuantity(sourceDetail.getReceivedQuantity());
            destinationDetail.setPrice(sourceDetail.getPrice());
            destinationDetail.setRemarks(sourceDetail.getRemarks());
            destination.getReceivingList().add(destinationDetail);
            receivingList.add(destinationDetail);
        }
        // Focus moves to the received date, which the copy leaves for the user to set.
        receivedDateField.requestFocusInWindow();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
    }

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Adds one line for an item in the POS, RECEIVING, SERVICE CHARGE or TRANSFER categories. The
     * line gets quantity 1 and a price from the refreshed item cost, or 0.0 when the cost is
     * unset. The button is hidden in Receiving and Accounting modes.
     */
    private void addSalesButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        String filter = " AND itemgroup.CategoryCode IN ('POS', 'RECEIVING', 'SERVICE CHARGE', 'TRANSFER') ";
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // A null key means the dialog was closed without a choice, and nothing is added.
        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            entityManager.refresh(item);

            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            receiving.setReceivedQuantity(1.0);

            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

            receiving.setItemCode(item);
            if (item.getCost() != null)
                receiving.setPrice(item.getCost());
            else
                receiving.setPrice(0.0);

            // As with the other add handlers, a line added to a fulfilled header is stamped with
            // an updated date.
            if (receivingsummary.getStatus() == 'F')
                receiving.setUpdatedDate(new Date());
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(2, 2);
        }
    }

    /**
     * Fulfils an approved header. It stamps the fulfilling user and time and sets status 'F' in
     * the transaction left open by performEdit. In Accounting the payable voucher is rebuilt
     * first. updateButtonState enables the button only for 'A' headers in Expenses and Accounting.
     */
    private void fulfillButtonActionPerformed(ActionEvent evt) {
        entityManager.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // The date window again applies only to Receiving and Expenses, with the same strict
        // bounds as in approve.
        if (formFunction != FormFunction.Conversion && formFunction != FormFunction.Accounting) {
            if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
                JOptionPane.showMessageDialog(this, "Cannot fulfill OLD DATE transactions.");
                return;
            }

            if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
                JOptionPane.showMessageDialog(this, "Cannot fulfill FUTURE DATE transactions.");
                return;
            }
        }

        // performEdit must succeed and leave a transaction open, because each branch below commits
        // or rolls back.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();

            try {
                if (receivingsummary.getStatus() == 'N' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setStatus('A');
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());

                    if (formFunction == FormFunction.Receiving) {
                        for (Receiving r : receivingList) {
                            if (r.getPurchasingID() != null) {
                                Purchasingsummary ps = entityManager.merge(r.getPurchasingID().getPurchasingNo());
                                for (Purchasing p : ps.getPurchasingList()) {
                                    if (r.getPurchasingID().equals(p)) {
                                        p.recomputeReceivedQuantity();
                                    }
                                }
                            }
                        }
                    }

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                } else if (receivingsummary.getStatus() == 'A' && receivingsummary.getActualReceivedDate() != null) {
                    // In Accounting, the current voucher is cancelled and a new one is built from
                    // the lines as they stand, so the posted amounts match the header being
                    // fulfilled.
                    if (formFunction == FormFunction.Accounting) {
                        deleteAPTrade();
                        createAPTrade();
                    }

                    receivingsummary.setFulfilledBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setFulfilledDate(new Date());
                    receivingsummary.setStatus('F');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been fulfilled.");
                } else {
                    if (receivingsummary.getActualReceivedDate() == null) {
                        JOptionPane.showMessageDialog(this, "Please set received date for this record.");
                    } else {
                        JOptionPane.showMessageDialog(this, "This record is already approved.");
                    }
                    // Other states roll back the transaction opened by performEdit and leave the
                    // header unchanged.
                    entityManager.getTransaction().rollback();
                }

            } catch (Exception e) {
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't fulfill transaction");
                // On failure, the in-memory status is set back to 'A' before the rollback, the
                // state the header had when fulfilment began.
                receivingsummary.setStatus('A');
                entityManager.getTransaction().rollback();
            }

            // Refreshes the lines and buttons from the header after commit or rollback.
            rowSelectionChanged();
        }
    }

    /**
     * Replaces the item on the selected detail line with one picked in ItemExpenseDialog, and
     * resets its price to that item's cost (0.0 when unset). It acts only in Expenses mode and
     * only with a detail row selected. Quantity and remarks are left as they are.
     */
    private void setExpenseButtonActionPerformed(ActionEvent evt) {
        if (formFunction == FormFunction.Expenses && receivingTable.getSelectedRow() != -1) {
            StringBuilder filter = new StringBuilder();

            ItemExpenseDialog itemDialog = new ItemExpenseDialog(null, null, filter.toString(), "NORMAL", getBaseEntityManager());
            Point p = addItemButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);

            if (itemDialog.getPrimaryKey() != null) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                entityManager.refresh(item);

                // The selected view row is converted to a model index, because receivingTable may
                // be sorted.
                Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
                receiving.setItemCode(item);
                if (item.getCost() != null) {
                    receiving.setPrice(item.getCost());
                } else {
                    receiving.setPrice(0.0);
                }
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(2, 2);
            }
        }
    }

    /**
     * Returns a header in Expenses mode. All its lines are removed, a 'Delete' History record is
     * written, the Purchasingsummary stored under the same number is reset to status 'R' with its
     * approval cleared, and the header itself is removed. All of this is committed together.
     * updateButtonState enables this only for 'N' headers whose number contains 'PO'.
     */
    private void returnButtonActionPerformed(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return;
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        // The date window follows the same rules as approve: Receiving and Expenses only, and a
        // missing date passes.
        if (formFunction != FormFunction.Conversion && formFunction != FormFunction.Accounting) {
            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
                JOptionPane.showMessageDialog(this, "Cannot return OLD DATE transactions.");
                return;
            }

            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
                JOptionPane.showMessageDialog(this, "Cannot return FUTURE DATE transactions.");
                return;
            }
        }
        try {
            if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
                receivingsummary = (Receivingsummary) fetchEntityFromList();

                // The update clause i--, i++ leaves i at 0, so each pass handles the first
                // remaining line. The loop relies on the body removing that line from
                // receivingList and ends when the list is empty. Each line is merged first so the
                // remove acts on a managed instance.
                for (int i = 0; i < receivingList.size(); i--, i++) {
                    Receiving receiving = entityManager.merge(receivingList.get(i));

                    if (receiving.getPurchasingID() != null)
                        receiving.getPurchasingID().getReceivingList().remove(receiving);

                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }

                // The header is removed entirely rather than cancelled; the History record under
                // the mode's label keeps a trace of its number.
                History h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Voucher No.");
                h.setType("Delete");
                h.setPrimaryKey("");
                h.setDetails("");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);

                // Looks up the Purchasingsummary using the header's receiving number as its key.
                // If none exists, merge gets null and throws, and the catch rolls the whole return
                // back.
                Purchasingsummary purchasingsummary = entityManager.merge(entityManager.find(Purchasingsummary.class, receivingsummary.getReceivingNo()));
                purchasingsummary.setStatus('R');
                purchasingsummary.setApprovedBy(null);
                purchasingsummary.setApprovedDate(null);
                // Taking the header out of the bound list removes its row from summaryTable before
                // the database removal is committed.
                receivingsummaryList.remove(receivingsummary);
                entityManager.remove(receivingsummary);
                entityManager.getTransaction().commit();
            }
        } catch (Exception e) {
            // Any failure after performEdit, or inside it, rolls back the transaction and leaves
            // the header and lines in the database as they were.
            entityManager.getTransaction().rollback();
            JOptionPane.showMessageDialog(this, "Can't return transaction");
        }

        // Refreshes the buttons whether or not the return went through.
        updateButtonState();
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // A duplicate is another header of the same supplier with the same non-empty reference
        // that is not cancelled. ':receivingNo IS NULL' lets a new header, which has no number
        // yet, be compared with every existing one. '' <> :invoice means an empty reference never
        // counts as a duplicate.
        Query query = entityManager.createQuery("SELECT w FROM Receivingsummary w WHERE w.receiptNo = :invoice AND( :receivingNo IS NULL OR w.receivingNo <> :receivingNo) AND '' <> :invoice AND w.supplierCode = :supplier AND w.status <> 'C' ");
        query.setParameter("invoice", receivingsummary.getReceiptNo());
        query.setParameter("receivingNo", receivingsummary.getReceivingNo());
        query.setParameter("supplier", receivingsummary.getSupplierCode());
        List<Receivingsummary> list = query.getResultList();

        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Invoice # " + receivingsummary.getReceiptNo() + " already exist.");
            return false;
        }

        if (formFunction == FormFunction.Accounting || formFunction == FormFunction.Receiving) {

            // Sums every receiving line on the linked PO line, including unsaved ones added by
            // addPO, and compares the sum with the order quantity. Example: an order of 10 with
            // lines of 6 and 5 gives 11 and is refused; 6 and 4 gives 10 and passes.
            for (Receiving r : receivingsummary.getReceivingList()) {
                Purchasing p = r.getPurchasingID();
                // details added without a PO have no order quantity to check
                if (p == null) {
                    continue;
                }
                double totalReceivedQty = 0.0;
                for (Receiving receiving : p.getReceivingList()) {
                    totalReceivedQty += receiving.getReceivedQuantity();
                }

                if (totalReceivedQty > p.getOrderQuantity()) {
                    JOptionPane.showMessageDialog(this, "Received Quantity should not be more than order Quantity.");
                    return false;
                }
            }
        }

        // The message uses the form state in lower case. In EDIT state it reads 'Cannot edit OLD
        // DATE transactions.'; in ADD state, 'Cannot add …'.
        if (formFunction != FormFunction.Conversion && formFunction != FormFunction.Accounting) {
            if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
                JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
                return false;
            }

            if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
                JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        receivingTable.setRowSorter(new TableRowSorter<>(receivingTable.getModel()));
        // The list is cleared even when no header is selected, which leaves the detail table
        // empty.
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
            // Lines are put in the natural order of Receiving.
            Collections.sort(receivingList);

            // In Conversion mode, lines whose buy unit and use unit are the same object are
            // dropped from the view list only. i-- makes the next pass look at the element that
            // moved into index i. Example: with lines A, B and C where B is dropped, C moves to
            // index 1 and is checked next.
            for (int i = 0; i < receivingList.size(); i++) {
                if (formFunction == FormFunction.Conversion) {
                    if (receivingList.get(i).getItemCode() != null && receivingList.get(i).getItemCode().getBuyUnit() == receivingList.get(i).getItemCode().getUseUnit()) {
                        receivingList.remove(i);
                        i--;
                    }
                }
            }

            // The first line is selected and scrolled into view when any remain.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Recomputes which actions and detail columns are enabled. Every button handled here starts
     * disabled, and the detail columns start editable, except Received outside Receiving and
     * Expenses. In NORMAL state with a header selected, the columns are locked again and buttons
     * are enabled by mode, header status and rights named baseTitle plus ' - Delete', ' -
     * Approve', and so on. In ADD or EDIT state these buttons stay off.
     */
    private void updateButtonState() {
        deleteButton.setEnabled(false);
        approveButton.setEnabled(false);
        fulfillButton.setEnabled(false);
        editButton.setEnabled(false);
        returnButton.setEnabled(false);
        printCompleteButton.setEnabled(false);

        if (formFunction == FormFunction.Receiving) {
            enableColumn(receivingTable, "Received", true);
        } else if (formFunction == FormFunction.Expenses) {
            enableColumn(receivingTable, "Received", true);
        } else
            enableColumn(receivingTable, "Received", false);

        enableColumn(receivingTable, "Price", true);
        enableColumn(receivingTable, "Remarks", true);
        enableColumn(receivingTable, "Site", true);
        enableColumn(receivingTable, "Discount", true);
        enableColumn(receivingTable, "Converted", true);

        // Equal share of the current total width. Integer division drops the remainder; for
        // example, 1100 pixels over 8 visible columns gives 137 each.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());

        for (int i = 0; i < receivingTable.getColumnCount(); i++) {
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();

            if (formState == BaseForm.FormState.NORMAL) {

                // Receiving and Expenses should not allow editing of Quantity
                if (formFunction == FormFunction.Receiving || formFunction == FormFunction.Expenses) {
                    enableColumn(receivingTable, "Received", false);
                }

                // Delete is offered for any status except fulfilled, to users with the Delete
                // right.
                if (r.getStatus() != 'F') {
                    if (LoginInfo.hasRights(baseTitle + " - Delete")) {
                        deleteButton.setEnabled(true);
                    }
                }

                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Remarks", false);
                enableColumn(receivingTable, "Site", false);
                enableColumn(receivingTable, "Discount", false);
                enableColumn(receivingTable, "Converted", false);


                // In Expenses mode, Return needs a new header, the Return right and a number
                // containing 'PO'. Approve needs a new header, the Approve right, and an item on
                // every line, since setExpenseButton may still have lines to set.
                if (formFunction == FormFunction.Expenses) {
                    if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Return")) {
                        if (r.getReceivingNo().contains("PO")) {
                            returnButton.setEnabled(true);
                        }
                    }
                    if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                        boolean enable = true;
                        for (Receiving receiving : receivingList) {
                            if (receiving.getItemCode() == null) {
                                enable = false;
                            }
                        }
                        // A single line without an item keeps Approve disabled for the whole
                        // header.
                        approveButton.setEnabled(enable);
                    }
                } else {
                    if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                        approveButton.setEnabled(true);
                    }
                }

                if (formFunction == FormFunction.Accounting && r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                // Fulfil applies only to approved headers in Expenses and Accounting, matching the
                // status branch that fulfillButtonActionPerformed acts on.
                if ((formFunction == FormFunction.Expenses || formFunction == FormFunction.Accounting) && r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill")) {
                    fulfillButton.setEnabled(true);
                }
                // Receiving prints only approved or fulfilled headers. The other modes print in
                // any status.
                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    if (formFunction == FormFunction.Receiving) {
                        if (r.getStatus() == 'A' || r.getStatus() == 'F') {
                            printCompleteButton.setEnabled(true);
                        }
                    } else {
                        printCompleteButton.setEnabled(true);
                    }
                }
                // Edit is gated by status: new headers need the Edit right, approved ones Edit
                // Approved, fulfilled ones Edit Fulfilled. performEdit repeats the last two
                // checks.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Edit Approved") && r.getStatus() == 'A') {
                    editButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && r.getStatus() == 'F') {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();
        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();
        // DISTINCT with a LEFT JOIN on the lines lets the item and batch-number conditions test
        // any line while each header is returned once. Headers without lines still match when no
        // line condition is set.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        query.append("   LEFT JOIN receivingsummary.receivingList receiving ");
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        if (siteFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }

        if (itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }

        // The search text is wrapped in % signs, so 'R-12' matches any receiving number, reference
        // or line batch number that contains it.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The selected label maps to a status letter: 'New' to 'N' outside Accounting, 'Approved'
        // to 'A', 'Fulfilled' to 'F', and anything else to 'C'. With 'All' selected, Accounting
        // still hides new headers.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND receivingsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New") && formFunction != FormFunction.Accounting)
                param.put("status", 'N');
            else if (statusFilter.getSelectedItem().toString().equals("Approved"))
                param.put("status", 'A');
            else if (statusFilter.getSelectedItem().toString().equals("Fulfilled"))
                param.put("status", 'F');
            else
                param.put("status", 'C');
        } else {
            if (formFunction == FormFunction.Accounting)
                query.append("AND receivingsummary.status <> 'N' ");
        }
        // Expenses lists only 'DE' headers; the other modes list 'RR' and 'ST' headers, so the two
        // kinds never mix on one form.
        if (formFunction == FormFunction.Expenses) {
            query.append("AND receivingsummary.typeCode.typeCode IN ('DE') ");
        } else {
            query.append("AND receivingsummary.typeCode.typeCode IN ('RR', 'ST') ");
        }
        // Newest received date first, then by descending number within the same date.
        query.append("ORDER BY receivingsummary.actualReceivedDate DESC, receivingsummary.receivingNo DESC ");

        receivingsummaryQuery = entityManager.createQuery(query.toString());

        for (Iterator it = param.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list refreshes summaryTable through its binding.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());

        // After a reload there may be no selection, in which case updateButtonState leaves the
        // header buttons disabled.
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);

        if (formFunction == FormFunction.Expenses) {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "DE"));
            receivingsummary.setSiteCode(null);
        } else {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        }

        updateButtonState();
        return receivingsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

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

        if (formFunction != FormFunction.Conversion && receivingsummary.getVoucherNo() != null) {
            for (Voucher voucher : receivingsummary.getVoucherNo().getVoucherList()) {
                if (!voucher.getVoucherList().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Cannot edit paid receiving.");
                    super.performCancel(evt);
                    return;
                }
            }
        }

        // Editing an approved header restamps its approval with the merged current user and the
        // current time; customSave then logs the changed approved date.
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        receivingsummary.setEditedDate(new Date());
        receivingsummary.setEditedBy(entityManager.merge(LoginInfo.getUser()));
        // Every line is flagged with whether it is being edited from the Conversion form.
        for (Receiving r : receivingsummary.getReceivingList()) {
            r.setConversion(formFunction == FormFunction.Conversion);
        }
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();


        if (formFunction != FormFunction.Conversion && formFunction != FormFunction.Accounting) {
            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
                JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
                return;
            }

            if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
                JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
                return;
            }
        }

        // The paid check here applies in every mode, Conversion included.
        if (receivingsummary.getVoucherNo() != null) {
            for (Voucher voucher : receivingsummary.getVoucherNo().getVoucherList()) {
                if (!voucher.getVoucherList().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Cannot delete paid receiving.");
                    super.performCancel(evt);
                    return;
                }
            }
        }

        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Same idiom as in return: i stays at 0 and each pass removes the first remaining
                // line, merged first so the removal acts on a managed instance.
                for (int i = 0; i < receivingList.size(); i--, i++) {
                    Receiving receiving = entityManager.merge(receivingList.get(i));

                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    }
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }

                // Cancels the old voucher before the status change, so a cancelled receiving
                // leaves no open payable.
                deleteAPTrade();
                receivingsummary.update();
                receivingsummary.setStatus('C');

                History h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Voucher No.");
                h.setType("Delete");
                h.setPrimaryKey("");
                h.setDetails("");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
                entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }

        updateButtonState();
    }

    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.Expenses) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                // Expenses numbers come from generateSeries with 'DE' and the current year and
                // month as yyyyMM. The other modes use the 'RR-' prefix.
                receivingsummary.setReceivingNo(generateSeries("DE", sdf.format(new Date())));
            } else {
                receivingsummary.setReceivingNo(generateSeries("RR-"));
            }
        } else {
            // Editing an approved or fulfilled Receiving header replaces its voucher, so changed
            // amounts reach the payable.
            if (formFunction == FormFunction.Receiving) {
                if (receivingsummary.getStatus() == 'A' || receivingsummary.getStatus() == 'F') {
                    deleteAPTrade();
                    createAPTrade();
                }
            }
        }

        // update item cost
        if (formFunction == FormFunction.Accounting || formFunction == FormFunction.Conversion) {
            // Cost updates may run outside the base save transaction, so one is started when none
            // is active.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            for (Receiving receiving : receivingList) {
                // The item is reloaded so the old cost recorded below is the stored value.
                Item item = entityManager.find(Item.class, receiving.getItemCode().getItemCode());
                entityManager.refresh(item);
                Double oldCost = item.getCost();

                // Converted-price rule, used only for the three named items and only when the
                // converted quantity and price are both non-zero. Example: price 99.5, received 2,
                // converted 3 gives ceil(99.5 × 3 / 2) = ceil(149.25) = 150 as conversion price.
                // The new cost is 150 × 2 / 3 = 100.0, rounded to six decimals.
                if (receiving.getConvertedQuantity() != null && receiving.getConvertedQuantity() != 0 && receiving.getPrice() != 0) {
                    if (item.getItemDesc().contains("Chicken Wings") || item.getItemDesc().contains("Ribs Raw") || item.getItemDesc().contains("Chicken Whole Army Cut")) {
                        receiving.setConversionPrice(Math.ceil((BaseEntity.round2(receiving.getPrice()) * receiving.getConvertedQuantity()) / receiving.getReceivedQuantity()));
                        item.setCost(BaseEntity.round6(receiving.getConversionPrice() * receiving.getReceivedQuantity() / receiving.getConvertedQuantity()));
                    }
                } else {
                    // Other lines act only when the price is non-zero and differs from the item's
                    // cost. Only Accounting writes the new cost; Conversion still logs the change.
                    if (!item.getCost().equals(receiving.getPrice()) && receiving.getPrice() != 0) {
                        if (formFunction == FormFunction.Accounting) {
                            item.setCost(BaseEntity.round6(receiving.getPrice()));
                        }
                        // The price change is logged unless it jumps by more than 100 while the
                        // buy and use units differ. Example: old cost 50 and price 180 differ by
                        // 130, so nothing is logged with differing units, and it is logged when
                        // the units are equal.
                        if (!(Math.abs(receiving.getPrice() - oldCost) > 100) || item.getBuyUnit().equals(item.getUseUnit())) {
                            createHistory(receiving, oldCost);
                        }
                    }
                }
                // Items built from this one (Itemitem rows whose item2 is this item) recompute and
                // update their own cost from the new component cost.
                Query query = entityManager.createQuery("SELECT i.item1 FROM Itemitem i WHERE i.item2 = :item ").setParameter("item", item);
                for (Item composed : (List<Item>) query.getResultList()) {
                    composed.recomputeCost();
                    composed.update();
                }
            }
        }

        // In ADD state the header is new and this find may return null. The value is used only in
        // the EDIT branch.
        Receivingsummary savedSummary = entityManager1.find(Receivingsummary.class, receivingsummary.getReceivingNo());

        History h = new History();

        if (formState == BaseForm.FormState.EDIT) {
            // refresh rereads the row, so an entity that entityManager1 cached during an earlier
            // save is not used as the old value.
            entityManager1.refresh(savedSummary);

            // Each changed header field becomes one History record, with the stored value as
            // primary key, the new value as details, and the receiving number as unique key.
            if (!Objects.equals(receivingsummary.getSupplierCode(), savedSummary.getSupplierCode())) {
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Supplier");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getSupplierCode().toString());
                h.setDetails(receivingsummary.getSupplierCode().toString());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getReceiptNo(), savedSummary.getReceiptNo())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Reference");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getReceiptNo());
                h.setDetails(receivingsummary.getReceiptNo());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getRemarks(), savedSummary.getRemarks())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Remarks");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getRemarks());
                h.setDetails(receivingsummary.getRemarks());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getDocumentDate(), savedSummary.getDocumentDate())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Document Date");
                h.setType("Edit");
                // sdf here is the inherited formatter, because the local sdf above is scoped to
                // its block. Both document dates must be non-null to be formatted.
                h.setPrimaryKey(sdf.format(savedSummary.getDocumentDate()));
                h.setDetails(sdf.format(receivingsummary.getDocumentDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getActualReceivedDate(), savedSummary.getActualReceivedDate())) {
                // A received date is logged only when both the old and the new value exist;
                // setting or clearing it leaves no record.
                if (savedSummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate() != null) {
                    h = new History();
                    h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                    h.setFieldName("Received Date");
                    h.setType("Edit");
                    h.setPrimaryKey(sdf.format(savedSummary.getActualReceivedDate()));
                    h.setDetails(sdf.format(receivingsummary.getActualReceivedDate()));
                    h.setUniqueKey(receivingsummary.getReceivingNo());
                    entityManager.persist(h);
                }
            }

            if (!Objects.equals(receivingsummary.getApprovedDate(), savedSummary.getApprovedDate())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Approved Date");
                h.setType("Edit");
                // A missing approved date is logged as an empty string, so approving or
                // unapproving is recorded on both sides.
                h.setPrimaryKey(savedSummary.getApprovedDate() != null ? sdf.format(savedSummary.getApprovedDate()) : "");
                h.setDetails(receivingsummary.getApprovedDate() != null ? sdf.format(receivingsummary.getApprovedDate()) : "");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            // Only lines with an ID, meaning already stored, are compared; new lines have none and
            // are skipped. The stored line and its PO line are refreshed so the comparison uses
            // database values.
            for (Receiving r : receivingsummary.getReceivingList()) {
                if (r.getReceivingID() != null) {
                    Receiving rTemp = entityManager1.find(Receiving.class, r.getReceivingID());
                    Purchasing pTemp = null;
                    if (r.getPurchasingID() != null) {
                        pTemp = entityManager1.find(Purchasing.class, r.getPurchasingID().getPurchasingID());
                    }
                    entityManager1.refresh(rTemp);
                    if (pTemp != null) {
                        entityManager1.refresh(pTemp);
                    }

                    if (!Objects.equals(r.getReceivedQuantity(), rTemp.getReceivedQuantity())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                        h.setFieldName("Received");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getReceivedQuantity().toString());
                        h.setDetails(r.getReceivedQuantity().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }

                    if (!Objects.equals(r.getRemarks(), rTemp.getRemarks())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                        h.setFieldName("Remarks");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getRemarks());
                        h.setDetails(r.getRemarks());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }

                    if (!Objects.equals(r.getPercentage1(), rTemp.getPercentage1())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                        h.setFieldName("Discount");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getPercentage1().toString());
                        h.setDetails(r.getPercentage1().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }

                    if (!Objects.equals(r.getPrice(), rTemp.getPrice())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                        h.setFieldName("Price");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getPrice().toString());
                        h.setDetails(r.getPrice().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }

                    // A change in the PO line's received quantity is logged against this header's
                    // line, with the stored and new values.
                    if (r.getPurchasingID() != null) {
                        if (!Objects.equals(r.getPurchasingID().getReceivedQuantity(), pTemp.getReceivedQuantity())) {
                            h = new History();
                            h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                            h.setFieldName("Received Qty");
                            h.setType("Edit Item");
                            h.setPrimaryKey(pTemp.getReceivedQuantity().toString());
                            h.setDetails(r.getPurchasingID().getReceivedQuantity().toString());
                            h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                            entityManager.persist(h);
                        }
                    }

                    if (!Objects.equals(r.getConvertedQuantity(), rTemp.getConvertedQuantity())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                        h.setFieldName("Converted");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getConvertedQuantity().toString());
                        h.setDetails(r.getConvertedQuantity().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }
                    entityManager1.refresh(rTemp);
                }
            }

        } else if (formState == BaseForm.FormState.ADD) {
            h = new History();
            h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
            h.setFieldName("Voucher No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails(receivingsummary.getReceivingNo());
            h.setUniqueKey(receivingsummary.getReceivingNo());
            entityManager.persist(h);

            for (Receiving r : receivingsummary.getReceivingList()) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting ? "Receiving Acounting" : (formFunction == FormFunction.Receiving ? "Receiving" : (formFunction == FormFunction.Conversion ? "Conversion" : "Direct Transactions")));
                h.setFieldName("Item Code");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(r.getItemCode().getItemDesc());
                h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                entityManager.persist(h);
            }
        }
        // Fulfilled Accounting headers get their voucher rebuilt after the costs above, so the new
        // voucher uses the saved lines.
        if (formFunction == FormFunction.Accounting) {
            if (receivingsummary.getStatus() == 'F') {
                deleteAPTrade();
                createAPTrade();
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Writes a 'Price Change' History record for the line's item. It stores the header's supplier,
     * the cost before the update and the item's cost afterwards, is keyed by the header's
     * purchasing number, and is labelled with the mode name. In Conversion the item cost is not
     * changed first, so old and new can be equal.
     */
    private void createHistory(Receiving r, Double oldCost) {
        History h = new History();
        h.setSupplierCode(r.getReceivingNo().getSupplierCode());
        h.setItemCode(r.getItemCode());
        h.setOldPrice(oldCost);
        h.setNewPrice(r.getItemCode().getCost());
        h.setBaseClass(formFunction.toString());
        h.setUniqueKey(r.getReceivingNo().getPurchasingNo());
        h.setType("Price Change");
        entityManager.persist(h);
    }

    /**
     * Builds a 'PT' payable voucher for the header returned by fetchEntityFromList: one
     * Vouchersummary numbered with the 'PT-' prefix and two to four Voucher lines whose debits and
     * credits balance. It links the voucher and header both ways and persists everything on
     * entityManager. The header's supplier, site and number must be set.
     */
    private void createAPTrade() {
        Receivingsummary rs = (Receivingsummary) fetchEntityFromList();

        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionDate(new Date());
        vs.setTermCode(rs.getSupplierCode().getTermCode());
        vs.setSupplierCode(rs.getSupplierCode());
        vs.setTransactionNo(generateSeries("PT-"));
        vs.setDocumentNo(rs.getReceivingNo());
        vs.setRepresentative(rs.getReceiptNo());
        vs.setReferencePK(rs.getReceivingNo());
        vs.setVoucherType("PT");
        vs.setSiteCode(rs.getSiteCode());
        vs.setPurchasingNo(rs.getPurchasingNo());
        // Each line adds 'description - quantity unit / ', and the last three characters remove
        // the trailing ' / '. For example, two lines give 'Rice - 2.0 sack / Oil - 5.0 can'. With
        // no lines the builder is empty, and substring with a negative end throws.
        StringBuilder items = new StringBuilder();
        for (Receiving r : receivingList) {
            items.append(r.getItemCode().getItemDesc()).append(" - ").append(r.getReceivedQuantity()).append(" ").append(r.getItemCode().getBuyUnit().toString()).append(" / ");
        }
        vs.setParticulars(items.toString().substring(0, items.toString().length() - 3));
        entityManager.persist(vs);
        rs.setVoucherNo(vs);
        vs.setReceivingNo(rs);

        // Two lines are always written: the net amount and the payable. A vatable supplier adds
        // input tax, and a supplier with a tax ID adds withholding. Example: vatable with a tax ID
        // gives four lines; neither gives two.
        int loop = 2;
        // for adding input tax if vatable
        double netVat = rs.getTotalAmount();
        boolean vatable = false;
        if (rs.getSupplierCode().isVatable()) {
            loop++;
            vatable = true;
        }

        // for withholding tax / taxes and fees
        double wtaxAmount = 0;
        if (rs.getSupplierCode().getTaxID() != null) {
            loop++;
            if (rs.getSupplierCode().isVatable()) {
                // Withholding is computed on the amount before VAT for vatable suppliers. Example:
                // total 1120 at rate 0.01 gives (1120 / 1.12) × 0.01 = 10; a non-vatable total of
                // 1000 at 0.01 also gives 10.
                wtaxAmount = (rs.getTotalAmount() / 1.12) * rs.getSupplierCode().getTaxID().getTaxRate();
            } else {
                wtaxAmount = rs.getTotalAmount() * rs.getSupplierCode().getTaxID().getTaxRate();
            }
        }

        Voucher voucher = null;
        int count = 0;

        // Loop index i becomes a case number. When the supplier is not vatable, i = 2 is sent to
        // case 3, so withholding is written without input tax. Example: total 1120, vatable, 10
        // withheld gives DR 1000, CR 1110, DR 120, CR 10, so both sides total 1120.
        for (int i = 0; i < loop; i++) {
            switch (!vatable && i == 2 ? 3 : i) {
                case 0:
                    // amount net of VAT
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(entityManager.find(Account.class, 71));

                    // netVat is reduced here and reused in case 2, which depends on case 0 running
                    // first in the same call.
                    if (vatable) {
                        netVat = netVat / 1.12;
                    }
                    voucher.setAmount(netVat);
                    voucher.setNature("DR");
                    voucher.setTax((rs.getSupplierCode().getTaxID()));
                    voucher.setReference(rs.getReceivingNo());
                    voucher.setSeq(count);
                    // Balance-sheet accounts ('BS') carry the voucher's supplier. Other accounts
                    // carry the supplier whose key is the header's site code.
                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }
                    vs.getVoucherList().add(voucher);
                    entityManager.persist(voucher);
                    break;
                case 1:
                    // total less withholding tax
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(entityManager.find(Account.class, 34));

                    // The payable credit is the full total less withholding, so the withheld part
                    // is credited separately in case 3.
                    voucher.setAmount(rs.getTotalAmount() - wtaxAmount);
                    voucher.setNature("CR");
                    voucher.setSeq(count);
                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }
                    vs.getVoucherList().add(voucher);
                    entityManager.persist(voucher);
                    break;
                case 2:
                    // input tax
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(entityManager.find(Account.class, 33));

                    // Input tax is the VAT part of the total; for a vatable supplier with total
                    // 1120 and net 1000 it is 120.
                    voucher.setAmount(rs.getTotalAmount() - netVat);
                    voucher.setNature("DR");
                    voucher.setReference(rs.getReceivingNo());
                    voucher.setSeq(count);
                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }
                    vs.getVoucherList().add(voucher);
                    entityManager.persist(voucher);
                    break;
                case 3:
                    // withholding tax
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(entityManager.find(Account.class, 41));

                    voucher.setAmount(wtaxAmount);
                    voucher.setNature("CR");
                    voucher.setSeq(count);
                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }
                    vs.getVoucherList().add(voucher);
                    entityManager.persist(voucher);
                    break;
            }
        }
    }

    /**
     * Cancels the header's current voucher: each line is merged and removed, then the summary is
     * updated and marked 'C'. It returns at once when the header has no voucher. The header keeps
     * pointing at the cancelled voucher until createAPTrade links a new one.
     */
    private void deleteAPTrade() {
        Receivingsummary rs = (Receivingsummary) fetchEntityFromList();
        Vouchersummary vs = rs.getVoucherNo();
        if (vs == null) {
            return;
        }
        // i stays at 0 because the update clause cancels itself, so each pass takes the first
        // remaining line and relies on the body removing it from the list.
        for (int i = 0; i < vs.getVoucherList().size(); i--, i++) {
            Voucher voucher = vs.getVoucherList().get(i);
            entityManager.remove(entityManager.merge(voucher));
            vs.getVoucherList().remove(voucher);
        }
        vs.update();
        vs.setStatus('C');
    }
}
