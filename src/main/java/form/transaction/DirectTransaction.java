/*
 * Runs a Swing screen for direct-transaction vouchers: Receivingsummary headers limited to
 * transaction type DE, each holding Receiving lines. performFilter fills receivingsummaryList from
 * the filter widgets, and the header fields on the right are bound to summaryTable's selected
 * element. rowSelectionChanged splits that header's lines into expenseList (item group EXPENSE)
 * and nonExpenseList (categories in tempList) for the two detail grids. updateButtonState enables
 * actions from the header's status letter ('N', 'A', 'F') and the user's rights. The approve and
 * fulfill handlers move a header from 'N' to 'A' to 'F' and commit on the shared entityManager,
 * and approving an 'A' header also posts its lines to a Branchdatasummary; customSave reads the
 * stored record through the separate entityManager1 to write a History row per change.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import entity.Branchdata;
import entity.Branchdatasummary;
import entity.Customer;
import entity.History;
import entity.Item;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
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
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.ItemExpenseDialog;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Hands the generated widgets to BaseTransaction through its setters and overrides its hooks:
 * performFilter, performAdd, performEdit, performDelete, canSave, customSave, rowSelectionChanged
 * and setFormState. Status changes, line edits and history rows all go through entityManager.
 * entityManager1 is read only inside customSave, where it stands for what is currently stored.
 */
public class DirectTransaction extends BaseTransaction {

    /**
     * Category codes that put a non-expense line into nonExpenseList. rowSelectionChanged and
     * copyButtonActionPerformed test membership with contains, which compares with equals, so a
     * code has to match exactly, case included. The same four codes are also written out in the
     * addSalesButtonActionPerformed filter string and in the approve handler's if chain, so the
     * lists stay in step only if all three places change together.
     */
    List tempList = Arrays.asList("POS", "RECEIVING", "SERVICE CHARGE", "TRANSFER");

    /**
     * initComponents has to run first, because every setter below receives a field that it
     * creates. After these calls the base form knows which table, list, entity class, buttons and
     * binding group to drive. The constructor ends by loading records, so the screen opens with a
     * filled list rather than the empty starter list.
     */
    public DirectTransaction() {
        initComponents();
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
        addBaseEditableAlways(addExpenseButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(deleteNonExpenseButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addExpenseButton);
        addBaseEditableAlways(addSalesButton);
        addBaseEditableAlways(setExpenseButton);
        // Both date filters start empty; performFilter adds a date bound only when the chooser
        // holds a date, so an empty chooser leaves that side of the range open.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Only expenseTable gets an ExcelAdapter; nonExpenseTable has none, and the adapter
        // reference is not kept past this line.
        ExcelAdapter copyPaste = new ExcelAdapter(expenseTable);
        // "All" is appended to the model installed in initComponents. performFilter compares the
        // selected label with "All" and, on a match, adds no status condition at all.
        statusFilter.addItem("All");
        // Preselecting "New" makes the first load ask for status 'N'. A non-editable JComboBox
        // ignores a label that is not in its model, and in that case the earlier selection stays
        // in place.
        statusFilter.setSelectedItem("New");
        // Loads the initial list with the filters as they stand now; performFilter does not read
        // its event argument, so null is accepted.
        performFilter(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Each of the two entity managers comes from its own createEntityManagerFactory call on
        // the "PU" unit, so entityManager and entityManager1 keep separate caches. customSave
        // depends on that separation to read the stored values of a record while entityManager
        // holds the edited copy.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so these queries only supply empty starting lists.
        // performFilter later replaces receivingsummaryQuery and fills the summary list, and
        // rowSelectionChanged fills the two detail lists straight from the selected header's
        // lines, not through these queries.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        expenseQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        expenseList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(expenseQuery.getResultList());
        vatableField = new javax.swing.JCheckBox();
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // nonExpenseQuery is created on entityManager, like the other two starter queries;
        // entityManager1 runs none of them.
        nonExpenseQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        nonExpenseList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(nonExpenseQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        itemPurchasingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        siteFilter = new lookup.BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemFilter = new lookup.BaseLookup();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        addExpenseButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        expenseTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        supplierCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalAmountField = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        printCompleteButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        editedByField = new lookup.BaseLookup();
        jLabel10 = new javax.swing.JLabel();
        editedDateField = new com.toedter.calendar.JDateChooser();
        jLabel14 = new javax.swing.JLabel();
        copyButton = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        fulfilledByField = new lookup.BaseLookup();
        jLabel20 = new javax.swing.JLabel();
        fulfilledDateField = new com.toedter.calendar.JDateChooser();
        addSalesButton = new javax.swing.JButton();
        fulfillButton = new javax.swing.JButton();
        setExpenseButton = new javax.swing.JButton();
        returnButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        nonExpenseTable = new javax.swing.JTable();
        deleteNonExpenseButton = new javax.swing.JButton();

        vatableField.setEnabled(false);
        vatableField.setName("vatableField"); // NOI18N

        // The preferred size here gives way to setBounds at the end of this method, which sizes
        // the form to 1335 by 600.
        setPreferredSize(new java.awt.Dimension(1200, 600));

        // A divider at 500 pixels gives the filter panel and summary list the left 500 pixels; the
        // record form takes what remains.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("Site:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        // The filters and most date fields use the inherited dateFormat pattern; editedDateField
        // is the one field set to dateTimeFormat, so it also shows the time of the last edit.
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        supplierCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        siteFilter.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteFilter.setName("siteFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        // The status labels come from TransactionStatusNewConverter. performFilter maps "New",
        // "Approved" and "Fulfilled" to 'N', 'A' and 'F', and any other label except "All" to 'C'.
        statusFilter.setModel(new converter.TransactionStatusNewConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addComponent(siteFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(supplierCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel21, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(filterButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemPurchasingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel19)
                                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(filterButton)
                            .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))))
        );

        // linkSize gives each label the height of its neighbouring field so that label and field
        // rows line up.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With an auto-created sorter, a sorted view's row numbers can differ from list positions.
        // This is why the detail handlers pass selected rows through convertRowIndexToModel before
        // indexing expenseList or nonExpenseList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE binding of receivingsummaryList to summaryTable. Every column is marked
        // non-editable, so a header changes only through the bound fields on the right. The order
        // set here fixes the indexes used below: 0 RR No, 1 PO No, 2 Reference, 3 Supplier, 4
        // Received Date, 5 Status.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingNo}"));
        columnBinding.setColumnName("PO No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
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
        // The guard skips width and renderer setup if the binding produced no columns. Column 4
        // gets the date renderer, and column 5 the status renderer with an 80-pixel cap.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(130);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(new renderer.TransactionStatusNewRenderer());
        }

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field below is bound to a property of summaryTable's selectedElement.
        // READ_WRITE pushes a changed field back into the selected Receivingsummary. With no
        // selection the source is unreadable, so lookups and date choosers show null and text
        // fields show an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addExpenseButton.setMnemonic('t');
        addExpenseButton.setText("Add Expense");
        addExpenseButton.setName("addExpenseButton"); // NOI18N
        addExpenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addExpenseButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // text_ON_ACTION_OR_FOCUS_LOST writes the text back only on Enter or when the field loses
        // focus, not on each keystroke. Text that is typed but neither confirmed nor left behind
        // is not yet in the entity.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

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

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Voucher No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        expenseTable.setAutoCreateRowSorter(true);
        expenseTable.setName("expenseTable"); // NOI18N
        expenseTable.setRowHeight(20);

        // The expense grid binds expenseList with columns 0 Description, 1 Specs, 2 Received, 3
        // UOM, 4 Price, 5 Amount, 6 Remarks, 7 Edited. The handlers that add or delete lines
        // select column 2, so the cursor lands on the quantity. Every column starts non-editable
        // here, and updateButtonState switches Received, Price and Remarks by header name.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, expenseList, expenseTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.buyUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${updatedDate}"));
        columnBinding.setColumnName("Edited");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        expenseTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                expenseTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(expenseTable);
        if (expenseTable.getColumnModel().getColumnCount() > 0) {
            expenseTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            // Quantities use "#,###.##", so 1234.5 shows as 1,234.5. Expense prices use
            // "#,##0.00####", which keeps two to six decimals, so 1234.5 shows as 1,234.50. The
            // non-expense grid below uses the two-decimal pattern for both columns.
            expenseTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,###.##"));
            expenseTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            expenseTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00####"));
            expenseTable.getColumnModel().getColumn(4).setCellRenderer(new renderer.DecimalRenderer());
            expenseTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            expenseTable.getColumnModel().getColumn(7).setCellRenderer(new renderer.DateTimeRenderer());
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Reference:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The item count is formatted with "#,##0", so 1234 shows as 1,234 and fractions are not
        // shown.
        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // numberOfItems is bound READ only because it is derived from the line list. The line
        // handlers fire a "numberOfItems" property change carrying the count before and after each
        // change, and that event is what refreshes this field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("No. of Items:");
        jLabel9.setName("jLabel9"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // The total uses "#,##0.00", so 1234.5 shows as 1,234.50. The field is bound to
        // originalAmount. The approve handler reads this field's value, not the entity, as the
        // amount posted to branch data.
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        printCompleteButton.setMnemonic('P');
        printCompleteButton.setText("Print");
        printCompleteButton.setName("printCompleteButton"); // NOI18N
        printCompleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCompleteButtonActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        editedByField.setEnabled(false);
        editedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        editedByField.setName("editedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedBy}"), editedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "editedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Edited By:");
        jLabel10.setName("jLabel10"); // NOI18N

        editedDateField.setDateFormatString(dateTimeFormat);
        editedDateField.setEnabled(false);
        editedDateField.setName("editedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedDate}"), editedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "editedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Edited Date:");
        jLabel14.setName("jLabel14"); // NOI18N

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Fulfilled By:");
        jLabel15.setName("jLabel15"); // NOI18N

        fulfilledByField.setEnabled(false);
        fulfilledByField.setLookupType(lookup.BaseLookup.LookupType.User);
        fulfilledByField.setName("fulfilledByField"); // NOI18N

        // Unlike the other header bindings, the fulfilled-by and fulfilled-date bindings set no
        // source null or unreadable values, so the binding library's own defaults apply when no
        // row is selected.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledBy}"), fulfilledByField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel20.setText("Fulfilled Date:");
        jLabel20.setName("jLabel20"); // NOI18N

        fulfilledDateField.setDateFormatString(dateFormat);
        fulfilledDateField.setEnabled(false);
        fulfilledDateField.setName("fulfilledDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledDate}"), fulfilledDateField, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        addSalesButton.setMnemonic('t');
        addSalesButton.setText("Add Sales");
        addSalesButton.setName("addSalesButton"); // NOI18N
        addSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSalesButtonActionPerformed(evt);
            }
        });

        fulfillButton.setMnemonic('v');
        fulfillButton.setText("Fulfill");
        fulfillButton.setName("fulfillButton"); // NOI18N
        fulfillButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fulfillButtonActionPerformed(evt);
            }
        });

        setExpenseButton.setMnemonic('t');
        setExpenseButton.setText("Set Expense");
        setExpenseButton.setName("setExpenseButton"); // NOI18N
        setExpenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setExpenseButtonActionPerformed(evt);
            }
        });

        returnButton.setMnemonic('v');
        returnButton.setText("Return");
        returnButton.setName("returnButton"); // NOI18N
        returnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        nonExpenseTable.setAutoCreateRowSorter(true);
        nonExpenseTable.setName("nonExpenseTable"); // NOI18N
        nonExpenseTable.setRowHeight(20);

        // The non-expense grid binds nonExpenseList with the same eight columns in the same order
        // as expenseTable. The same column indexes and header names therefore apply to both grids,
        // for the handlers that select column 2 and for updateButtonState, which switches columns
        // by name.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, nonExpenseList, nonExpenseTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.buyUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${updatedDate}"));
        columnBinding.setColumnName("Edited");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        nonExpenseTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nonExpenseTableMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(nonExpenseTable);
        if (nonExpenseTable.getColumnModel().getColumnCount() > 0) {
            nonExpenseTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            nonExpenseTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,###.##"));
            nonExpenseTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            nonExpenseTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,###.##"));
            nonExpenseTable.getColumnModel().getColumn(4).setCellRenderer(new renderer.DecimalRenderer());
            nonExpenseTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            nonExpenseTable.getColumnModel().getColumn(7).setCellRenderer(new renderer.DateTimeRenderer());
        }

        deleteNonExpenseButton.setText("Delete");
        deleteNonExpenseButton.setName("deleteNonExpenseButton"); // NOI18N
        deleteNonExpenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteNonExpenseButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(addSalesButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteNonExpenseButton))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(setExpenseButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(addExpenseButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton)))
                        .addGap(11, 11, 11))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7)
                            .addComponent(jLabel13)
                            .addComponent(jLabel3)
                            .addComponent(jLabel10)
                            .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField)
                            .addComponent(fulfilledByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(receiptNoField)
                            .addComponent(supplierCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(receivingNoField)
                                .addGap(15, 15, 15)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addComponent(jLabel9))
                            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel20, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING))
                            .addComponent(jLabel14, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(fulfilledDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3)
                    .addComponent(jScrollPane2)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(returnButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fulfillButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printCompleteButton))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fulfilledDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(6, 6, 6)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel13, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fulfilledByField, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(6, 6, 6))
                                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(editedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10)
                            .addComponent(editedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(34, 34, 34)
                                .addComponent(jLabel12)))
                        .addGap(6, 6, 6)
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel20, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel14)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printCompleteButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(fulfillButton)
                    .addComponent(returnButton)
                    .addComponent(approveButton)
                    .addComponent(copyButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addSalesButton)
                    .addComponent(deleteNonExpenseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addExpenseButton)
                    .addComponent(deleteDetailButton)
                    .addComponent(setExpenseButton))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, jLabel12, jLabel2, supplierCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel5});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, remarksField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel4, siteCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel9, numberOfItemsField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {editedByField, jLabel10});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {editedDateField, jLabel14});

        // The record form becomes the right side of the split pane; the filter panel and summary
        // list were set as the left side above.
        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1304, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binding the group after every binding has been added starts all header field bindings
        // together.
        bindingGroup.bind();

        setBounds(0, 0, 1335, 600);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints the record that fetchEntityFromList returns by passing its receivingNo and this
     * form's entityManager to ReportLoader. Any exception, a failed cast or lookup included, is
     * reported only as a dialog showing its message.
     */
    private void printCompleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printCompleteButtonActionPerformed
        try {
            ReportLoader.showDirectTransactionReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_printCompleteButtonActionPerformed

    /**
     * Moves the selected header one step: from 'N' to 'A', or from 'A' to 'F' while posting its
     * lines to branch data. It first clears entityManager, which detaches every entity it holds,
     * and then checks the received date against the system period before calling performEdit. Each
     * path after performEdit ends by committing or rolling back entityManager's transaction, so
     * that call is expected to leave one active. rowSelectionChanged then rebuilds the detail
     * grids from the result.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        entityManager.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // A received date before the system period's fromDate is refused, and so is one after
        // toDate. A header with no received date passes both checks and is stopped later with
        // "Please set received date". Example: a date one day before fromDate gives the OLD DATE
        // message and nothing is edited.
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
            return;
        }
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
            return;
        }
        // The header is fetched again after performEdit succeeds, because the earlier instance was
        // read before the edit began and before any reload that performEdit may do.
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();
            try {
                // A header in 'N' that has a received date is only approved here: status 'A', the
                // approver, and the approval time now, then a commit. It is not fulfilled in the
                // same click.
                if (receivingsummary.getStatus() == 'N' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setStatus('A');
                    // merge hands back a managed copy of the logged-in user to link, since clear()
                    // above left entityManager holding no entities.
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                } else if (receivingsummary.getStatus() == 'A' && receivingsummary.getActualReceivedDate() != null) {
                    //INSERT TO BRANCHDATA
                    StringBuilder sb = new StringBuilder();
                    // Finds a branch data summary for today, for the customer whose code equals
                    // the voucher's site code, with remarks 'Direct Transactions'. ORDER BY makes
                    // the lowest BranchDataNo the one reused when several match. The date goes in
                    // as a "yyyy-MM-dd" string and is compared with DATE(TransactionDate), which
                    // drops the time of day, so any time today matches.
                    sb.append("    SELECT BranchDataNo ");
                    sb.append("      FROM branchdatasummary ");
                    sb.append("     WHERE DATE(TransactionDate) = ?1 ");
                    sb.append("       AND CustomerFrom = ?2 ");
                    sb.append("   AND Remarks = 'Direct Transactions' ");
                    sb.append("  ORDER BY BranchDataNo ");
                    Query branchdatasummaryQuery = entityManager.createNativeQuery(sb.toString());
                    branchdatasummaryQuery.setParameter(1, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    branchdatasummaryQuery.setParameter(2, receivingsummary.getSiteCode().getSiteCode());
                    // The native query selects a single column, so each result element is a
                    // BranchDataNo value, not an entity; the first one is then used as the key for
                    // find.
                    List<String> branchdatasummaryList = branchdatasummaryQuery.getResultList();
                    String branchDataNo = null;
                    if (!branchdatasummaryList.isEmpty()) {
                        branchDataNo = branchdatasummaryList.get(0);
                    }
                    // When a summary exists, it is loaded by that number and this voucher's total
                    // is added to its price. For example, an existing price of 500 and a voucher
                    // total of 200 give 700.
                    if (!branchdatasummaryList.isEmpty()) {
                        Branchdatasummary branchdatasummary = (Branchdatasummary) entityManager.find(Branchdatasummary.class, branchDataNo);
                        // The cast unboxes the field's value. An empty field or a non-Double value
                        // throws here, and the catch below turns that into "Can't approve
                        // transaction" and a rollback.
                        double price = (double) totalAmountField.getValue();
                        branchdatasummary.setPrice(price + branchdatasummary.getPrice());
                        // One Branchdata row is made per receiving line, expense or not. Price and
                        // amount both take the line's amount. The remarks read "line remarks -
                        // supplier code - voucher number", and a null line remark prints as "null"
                        // through string concatenation.
                        for (Receiving receiving : receivingsummary.getReceivingList()) {

                            Branchdata branchdata = new Branchdata();
                            branchdata.setBranchDataNo(branchdatasummary);
                            // Walking from itemCode to the item group to the category needs every
                            // step to be set; a null anywhere throws, and the catch rolls back the
                            // whole approval.
                            if (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("POS")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("RECEIVING")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("SERVICE CHARGE")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("TRANSFER")) {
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
                        // Otherwise a new summary is built: type "BR", dated now, and remarks
                        // "Direct Transactions", so the lookup above finds it on later approvals
                        // that day for the same site. The customer is looked up by the site code,
                        // the price equals this voucher's total, and the number comes from
                        // generateSeries("BR-").
                        Branchdatasummary branchdatasummary = new Branchdatasummary();
                        branchdatasummary.setCustomerFrom((Customer) entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
                        branchdatasummary.setTransactionType("BR");
                        branchdatasummary.setTransactionDate(new Date());
                        branchdatasummary.setRemarks("Direct Transactions");
                        branchdatasummary.setPreparedBy(LoginInfo.getUser());
                        branchdatasummary.setPrice((Double) totalAmountField.getValue());
                        branchdatasummary.setBranchDataNo(generateSeries("BR-"));

                        for (Receiving receiving : receivingsummary.getReceivingList()) {
                            Branchdata branchdata = new Branchdata();
                            branchdata.setBranchDataNo(branchdatasummary);
                            if (receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("POS")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("RECEIVING")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("SERVICE CHARGE")
                                    || receiving.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode().equals("TRANSFER")) {
                                branchdata.setPrice(receiving.getAmount());
                                branchdata.setAmount(receiving.getAmount());
                            } else {
                                branchdata.setPrice(receiving.getAmount());
                                branchdata.setAmount(receiving.getAmount());
                            }
                            branchdata.setRemarks(receiving.getRemarks() + " - " + receivingsummary.getSupplierCode().getSupplierCode() + " - " + receivingsummary.getReceivingNo());
                            branchdata.setItemCode(receiving.getItemCode());
                            branchdatasummary.getBranchdataList().add(branchdata);
                            // persist runs once per line. JPA ignores persist on an entity that is
                            // already managed, so only the first call adds the summary itself, and
                            // a voucher with no lines never persists it.
                            entityManager.persist(branchdatasummary);
                        }
                    }

                    // Once branch data is posted, the header becomes 'F' with the fulfiller and
                    // time stamped. A single commit writes the status change and the branch data
                    // together, so a failure keeps both out.
                    receivingsummary.setFulfilledBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setFulfilledDate(new Date());
                    receivingsummary.setStatus('F');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been fulfilled.");
                } else {
                    // Every other case lands here: no received date, or a status other than 'N'
                    // and 'A'. The message names the reason, and the open transaction is rolled
                    // back without any change.
                    if (receivingsummary.getActualReceivedDate() == null) {
                        JOptionPane.showMessageDialog(this, "Please set received date for this record.");
                    } else {
                        JOptionPane.showMessageDialog(this, "This record is already approved.");
                    }
                    entityManager.getTransaction().rollback();
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                // On any failure the in-memory status is set back to 'N' and the transaction is
                // rolled back; the user sees one general message whatever the cause.
                receivingsummary.setStatus('N');
                entityManager.getTransaction().rollback();
            }
            // Rebuilding the detail grids and buttons from the header refreshes the screen after a
            // commit and after a rollback alike.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Deletes the selected expense lines. Selected rows are turned into model positions and
     * collected before anything is removed, since each removal shifts expenseTable's rows. Each
     * pass rechecks expenseTable's row count, so one expense line always stays: with three lines
     * all selected, the first two are deleted and the third gets the "last remaining detail"
     * message. Lines in nonExpenseTable do not count toward that minimum.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        List<Receiving> list = new ArrayList<Receiving>();
        for (int i = 0; i < expenseTable.getSelectedRows().length; i++) {
            list.add(expenseList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            if (expenseTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = (Receiving) list.get(i);
                // A line tied to a purchasing line is first taken off that line's list, and
                // recomputeReceivedQuantity then works out the purchasing line's received total
                // without it.
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                // The line leaves expenseList, the persistence context and the header's own list.
                // The old count is read before the header's list changes, so the property change
                // carries before and after values, for example 5 then 4.
                expenseList.remove(receiving);

                entityManager.remove(receiving);

                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                expenseTable.requestFocusInWindow();

                expenseTable.setColumnSelectionInterval(2, 2);

                // Each deletion is logged with the item description and a key of the line's
                // voucher and its primary key, joined by " | ".
                LoginInfo.addHistoryWithActionUnique("Direct Transactions", "Delete Item",
                        receiving.getItemCode().getItemDesc(), "", receiving.getReceivingNo() + " | " + receiving.getPrimarykey());
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Adds one expense line, chosen in ItemExpenseDialog, to the record fetchEntityFromList
     * returns. The dialog's primary key is read right after setVisible returns, so nothing is
     * added when no item is chosen. The item is refreshed so that its current cost seeds the
     * price. The line starts at quantity 1, joins the header's list with a numberOfItems change,
     * and is appended to expenseList, so it shows as the last row with the Received cell focused.
     */
    private void addExpenseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addExpenseButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        StringBuilder filter = new StringBuilder();
        ItemExpenseDialog itemDialog = new ItemExpenseDialog(null, null, filter.toString(), "NORMAL", getBaseEntityManager());
        Point p = addExpenseButton.getLocationOnScreen();
        // Places the dialog so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button. With the button at (900, 700), 100 wide, and a 400 by
        // 300 dialog, p becomes (600, 395).
        p.move(p.x - itemDialog.getWidth() + addExpenseButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);

            receiving.setReceivedQuantity(Double.valueOf(1));
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            // An item with no cost gets price 0, so the new line's price is not left null for the
            // amount column or for later comparisons.
            if (item.getCost() != null) {
                receiving.setPrice(item.getCost());
            } else {
                receiving.setPrice(Double.valueOf(0));
            }
            // Only lines added to a header that is already 'F' get updatedDate stamped, and that
            // value shows in the Edited column.
            if (receivingsummary.getStatus() == 'F') {
                receiving.setUpdatedDate(new Date());
            }
            expenseList.add(receiving);

            selectRow(expenseTable, expenseList.size() - 1);
            expenseTable.requestFocusInWindow();

            expenseTable.setColumnSelectionInterval(2, 2);
            // Clearing the other grid's selection keeps the delete and set buttons acting on one
            // grid at a time.
            nonExpenseTable.clearSelection();
        }

    }//GEN-LAST:event_addExpenseButtonActionPerformed

    /**
     * Starts a new header copied from the selected one. It is refused unless the form is in NORMAL
     * state, so a record still being added or edited is not copied. super.performAdd is called
     * directly, which skips this class's performAdd, so the type code and site are taken from the
     * source instead of being reset to DE and null.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        if (formState != FormState.NORMAL) {
            JOptionPane.showMessageDialog(this, "Save transaction first before copying.");
            return;
        }
        Receivingsummary source = (Receivingsummary) fetchEntityFromList();
        Receivingsummary destination = (Receivingsummary) super.performAdd(null);
        // Supplier, site, remarks and type code carry over. Received date, reference and approval
        // fields are left for the new record, and focus moves to receivedDateField so the date is
        // entered first.
        destination.setSupplierCode(source.getSupplierCode());
        destination.setSiteCode(source.getSiteCode());
        destination.setRemarks(source.getRemarks());
        destination.setTypeCode(source.getTypeCode());

        // Each source line becomes a new line with the same item, quantity, price and remarks. It
        // joins a grid by the rule in rowSelectionChanged: item group EXPENSE first, otherwise a
        // category in tempList. A line that matches neither still belongs to the new header but
        // shows in neither grid.
        for (Receiving sourceDetail : source.getReceivingList()) {
            Receiving destinationDetail = new Receiving();
            destinationDetail.setReceivingNo(destination);
            destinationDetail.setItemCode(sourceDetail.getItemCode());
            destinationDetail.setReceivedQuantity(sourceDetail.getReceivedQuantity());
            destinationDetail.setPrice(sourceDetail.getPrice());
            destinationDetail.setRemarks(sourceDetail.getRemarks());
            destination.getReceivingList().add(destinationDetail);
            if (sourceDetail.getItemCode().getItemGroupCode().getItemGroupCode().equals("EXPENSE")) {
                expenseList.add(destinationDetail);
            } else {
                if (tempList.contains(sourceDetail.getItemCode().getItemGroupCode().getCategoryCode().getCategoryCode())) {
                    nonExpenseList.add(destinationDetail);
                }
            }
        }
        receivedDateField.requestFocusInWindow();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    }//GEN-LAST:event_saveButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
    }//GEN-LAST:event_addButtonActionPerformed

    /**
     * Adds one sales-side line the way the expense handler adds an expense line. It picks from
     * ItemDialog, narrowed by a condition naming the four category codes in tempList, and appends
     * the line to nonExpenseList. The dialog is positioned against addExpenseButton with the same
     * arithmetic as in addExpenseButtonActionPerformed.
     */
    private void addSalesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addSalesButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        String filter = " AND itemgroup.CategoryCode IN ('POS', 'RECEIVING', 'SERVICE CHARGE', 'TRANSFER') ";
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        Point p = addExpenseButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addExpenseButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        if (itemDialog.getPrimaryKey() != null) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);

            receiving.setReceivedQuantity(Double.valueOf(1));
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            if (item.getCost() != null) {
                receiving.setPrice(item.getCost());
            } else {
                receiving.setPrice(Double.valueOf(0));
            }
            if (receivingsummary.getStatus() == 'F') {
                receiving.setUpdatedDate(new Date());
            }
            nonExpenseList.add(receiving);

            selectRow(nonExpenseTable, nonExpenseList.size() - 1);
            nonExpenseTable.requestFocusInWindow();

            nonExpenseTable.setColumnSelectionInterval(2, 2);
            expenseTable.clearSelection();
        }

    }//GEN-LAST:event_addSalesButtonActionPerformed

    /**
     * Takes the same steps as the approve handler for an 'N' header. For an 'A' header it sets
     * only the fulfiller, time and status 'F' before the commit, with no branch data posting. The
     * date checks compare the received date with the system period before performEdit is called.
     */
    private void fulfillButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fulfillButtonActionPerformed
        entityManager.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill OLD DATE transactions.");
            return;
        }
        if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill FUTURE DATE transactions.");
            return;
        }
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();
            try {
                if (receivingsummary.getStatus() == 'N' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setStatus('A');
                    receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                } else if (receivingsummary.getStatus() == 'A' && receivingsummary.getActualReceivedDate() != null) {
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
                // The exception is printed to standard output, the in-memory status is set back to
                // 'A', and the transaction is rolled back.
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't fulfill transaction");
                receivingsummary.setStatus('A');
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }//GEN-LAST:event_fulfillButtonActionPerformed

    /**
     * Replaces the item of the selected expense line with one picked in ItemExpenseDialog, keeping
     * its quantity, price and remarks. Nothing happens unless a row is selected in expenseTable
     * and an item is chosen. The view row is converted to its model position before indexing
     * expenseList, so a sorted grid still changes the right line.
     */
    private void setExpenseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setExpenseButtonActionPerformed
        if (expenseTable.getSelectedRow() != -1) {
            StringBuilder filter = new StringBuilder();
            ItemExpenseDialog itemDialog = new ItemExpenseDialog(null, null, filter.toString(), "NORMAL", getBaseEntityManager());
            Point p = addExpenseButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addExpenseButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            if (itemDialog.getPrimaryKey() != null) {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                entityManager.refresh(item);
                Receiving receiving = (Receiving) expenseList.get(expenseTable.convertRowIndexToModel(expenseTable.getSelectedRow()));
                receiving.setItemCode(item);
                expenseTable.requestFocusInWindow();

                expenseTable.setColumnSelectionInterval(2, 2);
            }
        }
    }//GEN-LAST:event_setExpenseButtonActionPerformed

    /**
     * Sends a voucher back to its purchase order. updateButtonState enables this only for an 'N'
     * header whose receivingNo contains "PO", and the handler adds its own selection and date
     * checks. In one transaction it deletes every line, logs a Delete history, sets the
     * Purchasingsummary with the same number to 'R' with its approval cleared, and deletes the
     * header. Any exception rolls all of it back, including the one merge throws when find returns
     * null.
     */
    private void returnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnButtonActionPerformed
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return;
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot return OLD DATE transactions.");
            return;
        }
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot return FUTURE DATE transactions.");
            return;
        }
        try {
            if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
                receivingsummary = (Receivingsummary) fetchEntityFromList();
                // The update i--, i++ leaves i at 0, so each pass handles the first line, and the
                // loop ends once the removals have emptied the header's list.
                for (int i = 0; i < receivingsummary.getReceivingList().size(); i--, i++) {
                    Receiving receiving = entityManager.merge(receivingsummary.getReceivingList().get(i));
                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    }
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }

                History h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Voucher No.");
                h.setType("Delete");
                h.setPrimaryKey("");
                h.setDetails("");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);

                // The purchase order is looked up by the voucher's own receivingNo, so the two
                // records share one number.
                Purchasingsummary purchasingsummary = entityManager.merge(entityManager.find(Purchasingsummary.class, receivingsummary.getReceivingNo()));
                purchasingsummary.setStatus('R');
                purchasingsummary.setApprovedBy(null);
                purchasingsummary.setApprovedDate(null);
                receivingsummaryList.remove(receivingsummary);
                entityManager.remove(receivingsummary);
                entityManager.getTransaction().commit();
            }
        } catch (Exception e) {
            entityManager.getTransaction().rollback();
            JOptionPane.showMessageDialog(this, "Can't return transaction");
        }
        // The buttons are recomputed after success or failure.
        updateButtonState();
    }//GEN-LAST:event_returnButtonActionPerformed

    /**
     * Takes the steps of deleteDetailButtonActionPerformed on nonExpenseTable. Rows are collected
     * first as model positions, one non-expense line is kept, and the purchasing link is updated.
     * The count change is fired, and the deletion is logged with the voucher number read from the
     * line's header.
     */
    private void deleteNonExpenseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteNonExpenseButtonActionPerformed
        List<Receiving> list = new ArrayList<Receiving>();
        for (int i = 0; i < nonExpenseTable.getSelectedRows().length; i++) {
            list.add(nonExpenseList.get(nonExpenseTable.convertRowIndexToModel(nonExpenseTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            if (nonExpenseTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = (Receiving) list.get(i);
                if (receiving.getPurchasingID() != null) {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                nonExpenseList.remove(receiving);

                entityManager.remove(receiving);

                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                nonExpenseTable.requestFocusInWindow();

                nonExpenseTable.setColumnSelectionInterval(2, 2);

                LoginInfo.addHistoryWithActionUnique("Direct Transactions", "Delete Item",
                        receiving.getItemCode().getItemDesc(), "", receiving.getReceivingNo().getReceivingNo() + " | " + receiving.getPrimarykey());
            }
        }
    }//GEN-LAST:event_deleteNonExpenseButtonActionPerformed

    /**
     * A selected non-expense row clears expenseTable's selection, so setExpenseButton and the two
     * delete buttons see one grid selected at a time.
     */
    private void nonExpenseTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_nonExpenseTableMouseClicked
        if (nonExpenseTable.getSelectedRow() != -1) {
            expenseTable.clearSelection();
        }
    }//GEN-LAST:event_nonExpenseTableMouseClicked

    /**
     * Does for expenseTable what nonExpenseTableMouseClicked does for nonExpenseTable.
     */
    private void expenseTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_expenseTableMouseClicked
        if (expenseTable.getSelectedRow() != -1) {
            nonExpenseTable.clearSelection();
        }
    }//GEN-LAST:event_expenseTableMouseClicked

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed


    /**
     * The base form is allowed to delete at any time; performDelete and updateButtonState apply
     * the checks on selection, dates, status and rights.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Refuses a save when another voucher from the same supplier, not in status 'C', already uses
     * this reference, or when the received date is outside the system period. ":receivingNo IS
     * NULL" lets a new record with no number yet be compared with all others, while a stored
     * record skips itself. "'' <> :invoice" skips the check for an empty reference, and a null
     * reference matches nothing. Example: saving reference 1001 for a supplier that has another
     * 'A' voucher with 1001 gives "Invoice # 1001 already exist."
     */
    @Override
    protected boolean canSave() {        
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        Query query = entityManager.createQuery(
                "SELECT w FROM Receivingsummary w WHERE w.receiptNo = :invoice "
                + "AND( :receivingNo IS NULL OR w.receivingNo <> :receivingNo) "
                + "AND '' <> :invoice "
                + "AND w.supplierCode = :supplier "
                + "AND w.status <> 'C' ");
        query.setParameter("invoice", receivingsummary.getReceiptNo());
        query.setParameter("receivingNo", receivingsummary.getReceivingNo());
        query.setParameter("supplier", receivingsummary.getSupplierCode());
        List<Receivingsummary> list = query.getResultList();
        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Invoice # "
                    + receivingsummary.getReceiptNo() + " already exist.");
            return false;
        }

        // check if receivedDateField is out of range
        if (receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            // The message names the action from formState's string in lower case, so a state whose
            // string is EDIT gives "Cannot edit OLD DATE transactions."
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }
        if (receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }

        return true;
    }

    /**
     * Runs when the summary selection changes, and the status handlers call it directly. New
     * TableRowSorters drop any sort the user set on the detail grids before their lists are
     * cleared. With a header selected, its lines are split between the grids, each list is sorted
     * by Receiving's own ordering, the first expense row is selected and the buttons are updated.
     * The base class's handling runs last in every case.
     */
    @Override
    protected void rowSelectionChanged() {
        expenseTable.setRowSorter(new TableRowSorter(expenseTable.getModel()));
        expenseList.clear();
        expenseTable.getTableHeader().resizeAndRepaint();
        nonExpenseTable.setRowSorter(new TableRowSorter(nonExpenseTable.getModel()));
        nonExpenseList.clear();
        nonExpenseTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {
            
            Receivingsummary rs = (Receivingsummary) fetchEntityFromList();
            for (Receiving r : rs.getReceivingList()) {
                Item item = r.getItemCode();
                // A line without its own item borrows its purchasing line's item for the split
                // only; the line itself is left unchanged.
                if (item == null) {
                    item = r.getPurchasingID().getItemCode();
                }
                // Item group EXPENSE is tested first, so an expense item goes to expenseList even
                // if its category is in tempList; items matching neither stay off both grids.
                if (item.getItemGroupCode().getItemGroupCode().equals("EXPENSE")) {
                    expenseList.add(r);
                } else {
                    if (tempList.contains(item.getItemGroupCode().getCategoryCode().getCategoryCode())) {
                        nonExpenseList.add(r);
                    }
                }
            }
            // Collections.sort uses Receiving's compareTo, so both grids show lines in that order
            // rather than the header's list order.
            Collections.sort(expenseList);
            Collections.sort(nonExpenseList);

            if (!expenseList.isEmpty()) {
                expenseTable.setRowSelectionInterval(0, 0);
                expenseTable.scrollRectToVisible(expenseTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Recomputes the action buttons and editable columns. Everything starts disabled, with every
     * named column editable. Then, only in NORMAL state with a header selected, the columns are
     * locked and each button is re-enabled from the header's status and a right named baseTitle
     * plus a suffix. Outside NORMAL state the status buttons stay off and the grids stay editable.
     */
    private void updateButtonState() {
        deleteButton.setEnabled(false);
        approveButton.setEnabled(false);
        fulfillButton.setEnabled(false);
        editButton.setEnabled(false);
        returnButton.setEnabled(false);
        printCompleteButton.setEnabled(false);
        enableColumn(expenseTable, "Received", true);
        enableColumn(expenseTable, "Price", true);
        enableColumn(expenseTable, "Remarks", true);
        enableColumn(expenseTable, "Site", true);
        enableColumn(expenseTable, "Discount", true);
        enableColumn(expenseTable, "Converted", true);
        enableColumn(nonExpenseTable, "Received", true);
        enableColumn(nonExpenseTable, "Price", true);
        enableColumn(nonExpenseTable, "Remarks", true);
        enableColumn(nonExpenseTable, "Site", true);
        enableColumn(nonExpenseTable, "Discount", true);
        enableColumn(nonExpenseTable, "Converted", true);
        
        // Each expense column gets an even share of the grid's total width with a 500-pixel cap;
        // 800 pixels over 8 columns gives 100 each, and integer division drops any remainder.
        int columnWidth = (int) Math.floor(expenseTable.getColumnModel().getTotalColumnWidth() / expenseTable.getColumnCount());
        for (int i = 0; i < expenseTable.getColumnCount(); i++) {
            expenseTable.getColumnModel().getColumn(i).setMaxWidth(500);
            expenseTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            expenseTable.getColumnModel().getColumn(i).setResizable(true);
        }
        if (summaryTable.getSelectedRow() != -1) {
            
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            if (formState == BaseForm.FormState.NORMAL) {

                // Delete is offered for every status except 'F', given the Delete right.
                if ((r.getStatus() != 'F' )
                        && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
                enableColumn(expenseTable, "Received", false);
                enableColumn(expenseTable, "Price", false);
                enableColumn(expenseTable, "Remarks", false);
                enableColumn(expenseTable, "Site", false);
                enableColumn(expenseTable, "Discount", false);
                enableColumn(expenseTable, "Converted", false);
                enableColumn(nonExpenseTable, "Received", false);
                enableColumn(nonExpenseTable, "Price", false);
                enableColumn(nonExpenseTable, "Remarks", false);
                enableColumn(nonExpenseTable, "Site", false);
                enableColumn(nonExpenseTable, "Discount", false);
                enableColumn(nonExpenseTable, "Converted", false);

                // Return needs status 'N', the Return right and "PO" somewhere in receivingNo.
                if (r.getStatus() == 'N'
                        && LoginInfo.hasRights(baseTitle + " - Return")
                        && r.getReceivingNo().contains("PO")) {
                    returnButton.setEnabled(true);
                }
                // Approve stays off while any line in either grid still has no item of its own,
                // even if rowSelectionChanged placed it using its purchasing line's item.
                if (r.getStatus() == 'N'
                        && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    boolean enable = true;
                    for (Receiving rec : expenseList) {
                        if (rec.getItemCode() == null) {
                            enable = false;
                        }
                    }

                    for (Receiving rec : nonExpenseList) {
                        if (rec.getItemCode() == null) {
                            enable = false;
                        }
                    }
                    approveButton.setEnabled(enable);
                }

                if (r.getStatus() == 'A'
                        && LoginInfo.hasRights(baseTitle + " - Fulfill")) {
                    fulfillButton.setEnabled(true);
                }
               

                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printCompleteButton.setEnabled(true);
                }

                // Edit is offered per status with a separate right: Edit for 'N', Edit Approved
                // for 'A' and Edit Fulfilled for 'F'. performEdit checks the last two again.
                if (r.getStatus() == 'N'
                        && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Edit Approved")
                        && r.getStatus() == 'A') {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(baseTitle + " - Edit Fulfilled")
                        && r.getStatus() == 'F') {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Rebuilds receivingsummaryList from the filters with a JPQL query assembled piece by piece.
     * Each active filter appends one condition and puts its value in param, and the values are
     * bound by name once the text is complete. The LEFT JOIN to the lines lets the item and batch
     * filters test lines, and DISTINCT folds the repeated header rows the join produces, while
     * headers without lines still appear.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        query.append("   LEFT JOIN receivingsummary.receivingList receiving ");
        query.append("  WHERE 1 = 1 ");

        if (this.supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        if (this.siteFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }

        if (this.itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }

        // The search text is wrapped in % on both sides, so "123" matches any voucher number,
        // reference or line batch number that contains 123.
        if (!this.documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            param.put("filter", '%' + this.documentNoFilter.getText() + '%');
        }

        // Both date bounds are inclusive and compare the stored actualReceivedDate with the
        // chooser's date, time of day included.
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The selected label picks the status letter; every label other than All, New, Approved
        // and Fulfilled maps to 'C'.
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

        // Only type DE is listed; results are ordered by received date, newest first, then by
        // voucher number descending.
        query.append("AND receivingsummary.typeCode.typeCode IN ('DE') ");
        query.append("ORDER BY receivingsummary.actualReceivedDate DESC, receivingsummary.receivingNo DESC ");
        System.out.println(query);

        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();

            receivingsummaryQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list refreshes summaryTable, and updateButtonState then
        // recomputes the buttons for whatever is selected now.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());

        updateButtonState();
    }

    /**
     * Sets type DE on the new header so performFilter will list it once saved, and clears the site
     * so that the user picks one.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary r = (Receivingsummary) super.performAdd(evt);
        r.setTypeCode(entityManager.find(Transactiontype.class, "DE"));
        r.setSiteCode(null);
        updateButtonState();
        return r;
    }

    /**
     * Enters edit mode, then backs out when the user lacks the right for an 'A' or 'F' header. The
     * expenseTable row is read before super.performEdit and selected again after it. For an 'A'
     * header the approval is stamped again with the editor and the time. Every edit that goes
     * ahead stamps editedBy and editedDate and sets conversion to false on each line.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = expenseTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(expenseTable, row);

        // cancel the edit when the user lacks rights for the record's status
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (!LoginInfo.hasRights(baseTitle + " - Edit Approved") && receivingsummary.getStatus() == 'A') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            // After the dialog, super.performCancel undoes the edit that super.performEdit just
            // started, and the method returns without stamping anything.
            super.performCancel(evt);
            return;
        } else if (!LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && receivingsummary.getStatus() == 'F') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
            return;
        }

        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }

        receivingsummary.setEditedDate(new Date());
        receivingsummary.setEditedBy(entityManager.merge(LoginInfo.getUser()));
        for (Receiving r : receivingsummary.getReceivingList()) {
            r.setConversion(false);
        }
    }

    /**
     * Cancels a voucher rather than removing its header. After the selection and date checks and a
     * confirmation, it deletes the lines held in expenseList, calls update on the header, sets
     * status 'C' and logs a Delete history, all in one commit. Answering No rolls back instead. A
     * 'C' header is left out of canSave's duplicate-reference check and is listed by performFilter
     * under the label that maps to 'C'.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
        }
        if (receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
        }        
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();

            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // As in the return handler, i stays at 0, so each pass removes the first entry of
                // expenseList until the list is empty.
                for (int i = 0; i < expenseList.size(); i--, i++) {
                    Receiving receiving = entityManager.merge(expenseList.get(i));
                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    }

                    expenseList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }
                receivingsummary.update();

                receivingsummary.setStatus('C');

                History h = new History();
                h.setBaseClass("Direct Transactions");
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

    /**
     * Runs during a save to number new vouchers and write History rows. In ADD state the number
     * comes from generateSeries with prefix "DE" and the current year and month as six "yyyyMM"
     * digits. entity1 is the stored copy read through entityManager1. In EDIT state it is
     * refreshed from the database, and each header field that differs gives a History row with the
     * old value in primaryKey, the new value in details and the voucher number as uniqueKey.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            receivingsummary.setReceivingNo(generateSeries("DE", sdf.format(new Date())));
        }
        Receivingsummary entity1 = (Receivingsummary) entityManager1.find(Receivingsummary.class, receivingsummary.getReceivingNo());
        History h = new History();

        if (formState == BaseForm.FormState.EDIT) {
            entityManager1.refresh(entity1);
            if (!Objects.equals(receivingsummary.getSupplierCode(), entity1.getSupplierCode())) {
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Supplier");
                h.setType("Edit");
                h.setPrimaryKey(entity1.getSupplierCode().toString());
                h.setDetails(receivingsummary.getSupplierCode().toString());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getReceiptNo(), entity1.getReceiptNo())) {
                h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Reference");
                h.setType("Edit");
                h.setPrimaryKey(entity1.getReceiptNo());
                h.setDetails(receivingsummary.getReceiptNo());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getRemarks(), entity1.getRemarks())) {
                h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Remarks");
                h.setType("Edit");
                h.setPrimaryKey(entity1.getRemarks());
                h.setDetails(receivingsummary.getRemarks());
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }
            if (!Objects.equals(receivingsummary.getDocumentDate(), entity1.getDocumentDate())) {
                h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Document Date");
                h.setType("Edit");
                h.setPrimaryKey(sdf.format(entity1.getDocumentDate()));
                h.setDetails(sdf.format(receivingsummary.getDocumentDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }
            if (!Objects.equals(receivingsummary.getActualReceivedDate(), entity1.getActualReceivedDate())) {
                // A received-date change is logged only when both the old and the new date are
                // set; adding or clearing the date leaves no row.
                if (entity1.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate() != null) {
                    h = new History();
                    h.setBaseClass("Direct Transactions");
                    h.setFieldName("Received Date");
                    h.setType("Edit");
                    h.setPrimaryKey(sdf.format(entity1.getActualReceivedDate()));
                    h.setDetails(sdf.format(receivingsummary.getActualReceivedDate()));
                    h.setUniqueKey(receivingsummary.getReceivingNo());
                    entityManager.persist(h);
                }
            }
            if (!Objects.equals(receivingsummary.getApprovedDate(), entity1.getApprovedDate())) {
                h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Approved Date");
                h.setType("Edit");
                // Unlike the received date, the approved date is logged when either side is null,
                // with an empty string standing in for the absent date.
                h.setPrimaryKey(entity1.getApprovedDate() != null ? sdf.format(entity1.getApprovedDate()) : "");
                h.setDetails(receivingsummary.getApprovedDate() != null ? sdf.format(receivingsummary.getApprovedDate()) : "");
                h.setUniqueKey(receivingsummary.getReceivingNo());
                entityManager.persist(h);
            }
            // Line comparisons cover only lines that have a receivingID. rTemp and pTemp are the
            // stored line and its purchasing line read through entityManager1 and refreshed, so
            // cached reads do not hide database values. Each differing value gives an "Edit Item"
            // row keyed by voucher number and item code joined by " | ".
            for (Receiving r : receivingsummary.getReceivingList()) {
                if (r.getReceivingID() != null) {
                    Receiving rTemp = (entityManager1.find(Receiving.class, r.getReceivingID()));
                    Purchasing pTemp = null;
                    if (r.getPurchasingID() != null) {
                        pTemp = (entityManager1.find(Purchasing.class, r.getPurchasingID().getPurchasingID()));
                    }
                    entityManager1.refresh(rTemp);
                    if (pTemp != null) {
                        entityManager1.refresh(pTemp);
                    }
                    if (!Objects.equals(r.getReceivedQuantity(), rTemp.getReceivedQuantity())) {
                        h = new History();
                        h.setBaseClass("Direct Transactions");
                        h.setFieldName("Received");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getReceivedQuantity().toString());
                        h.setDetails(r.getReceivedQuantity().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }
                    if (!Objects.equals(r.getRemarks(), rTemp.getRemarks())) {
                        h = new History();
                        h.setBaseClass("Direct Transactions");
                        h.setFieldName("Remarks");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getRemarks());
                        h.setDetails(r.getRemarks());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }
                    // percentage1 is the value logged under the field name Discount.
                    if (!Objects.equals(r.getPercentage1(), rTemp.getPercentage1())) {
                        h = new History();
                        h.setBaseClass("Direct Transactions");
                        h.setFieldName("Discount");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getPercentage1().toString());
                        h.setDetails(r.getPercentage1().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }
                    if (!Objects.equals(r.getPrice(), rTemp.getPrice())) {
                        h = new History();
                        h.setBaseClass("Direct Transactions");
                        h.setFieldName("Price");
                        h.setType("Edit Item");
                        h.setPrimaryKey(rTemp.getPrice().toString());
                        h.setDetails(r.getPrice().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                        entityManager.persist(h);
                    }
                    // The purchasing line's received quantity is compared as well, and a change
                    // there is logged as Received Qty.
                    if (r.getPurchasingID() != null) {
                        if (!Objects.equals(r.getPurchasingID().getReceivedQuantity(), pTemp.getReceivedQuantity())) {
                            h = new History();
                            h.setBaseClass("Direct Transactions");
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
                        h.setBaseClass("Direct Transactions");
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
            // A new voucher has nothing stored to compare with. One row records its number, and
            // one row per line records the item description, keyed by voucher number and item
            // code.
            h = new History();
            h.setBaseClass("Direct Transactions");
            h.setFieldName("Voucher No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails(receivingsummary.getReceivingNo());
            h.setUniqueKey(receivingsummary.getReceivingNo());
            entityManager.persist(h);

            for (Receiving r : receivingsummary.getReceivingList()) {
                h = new History();
                h.setBaseClass("Direct Transactions");
                h.setFieldName("Item Code");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(r.getItemCode().getItemDesc());
                h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());
                entityManager.persist(h);
            }
        }
    }

    /**
     * Every state change recomputes the buttons, so the NORMAL-only actions switch off when
     * entering ADD or EDIT and come back when the form returns to NORMAL.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Builds a "Price Change" row for a line's item from the given old cost and the item's current
     * cost, keyed by the header's purchasingNo. persist only registers it with entityManager, so
     * it is written at that manager's next commit.
     */
    private void createHistory(Receiving r, Double oldCost) {
        History h = new History();
        h.setSupplierCode(r.getReceivingNo().getSupplierCode());
        h.setItemCode(r.getItemCode());
        h.setOldPrice(oldCost);
        h.setNewPrice(r.getItemCode().getCost());
        h.setBaseClass("Expenses");
        h.setUniqueKey(r.getReceivingNo().getPurchasingNo());
        h.setType("Price Change");
        entityManager.persist(h);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton addExpenseButton;
    private JButton addSalesButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton deleteNonExpenseButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    private BaseLookup editedByField;
    private JDateChooser editedDateField;
    /**
     * Main persistence context: filtering, line edits, status changes and history rows all use it,
     * and the approve, fulfill, return and delete handlers commit or roll back its transaction.
     */
    private EntityManager entityManager;
    /**
     * Second persistence context, read only in customSave to see what is stored, apart from the
     * edits entityManager is holding.
     */
    private EntityManager entityManager1;
    /**
     * Observable list behind expenseTable, holding the selected header's lines whose item group is
     * EXPENSE; rowSelectionChanged clears and refills it.
     */
    private List<Receiving> expenseList;
    private Query expenseQuery;
    private JTable expenseTable;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton fulfillButton;
    private BaseLookup fulfilledByField;
    private JDateChooser fulfilledDateField;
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
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    /**
     * Observable list behind nonExpenseTable, holding the selected header's lines whose category
     * code is in tempList.
     */
    private List<Receiving> nonExpenseList;
    private Query nonExpenseQuery;
    private JTable nonExpenseTable;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printCompleteButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    private JTextField receivingNoField;
    /**
     * Observable list behind summaryTable; performFilter clears it and refills it, and the return
     * handler removes the returned header from it.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced on each performFilter call by the query that call assembles.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton returnButton;
    private JButton saveButton;
    private JButton setExpenseButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    /**
     * Raw combo box whose selected label performFilter maps to a status letter, or to no status
     * condition for "All".
     */
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    /**
     * Shows originalAmount of the selected header; the approve handler reads its value as the
     * amount posted to branch data.
     */
    private JFormattedTextField totalAmountField;
    private JCheckBox vatableField;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
