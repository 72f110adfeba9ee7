/*
 * Swing form that lists receiving headers (Receivingsummary) on the left and, on the right, shows
 * the selected header's fields and its detail lines (Receiving) taken from purchase order lines.
 * performFilter fills the header list from a JPQL query built from the filter panel. Selecting a
 * header makes rowSelectionChanged copy its details into receivingList, and updateButtonState then
 * enables actions by status and user rights. Approval, deletion and return first call the base
 * class's performEdit(entityManager, summaryTable, receivingsummaryList) and then commit or roll
 * back entityManager's transaction themselves. Approving a header in status N sets it to A,
 * recomputes received quantities on the linked purchase lines and writes a voucher summary whose
 * debit and credit lines sum to the same amount; approving an A header sets it to F. customSave
 * compares the edited entities with copies read through a second entity manager and records each
 * changed field as a History row.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import control.ExcelAdapter;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Account;
import entity.History;
import entity.Purchasing;
import entity.Purchasingsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Voucher;
import entity.Vouchersummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.PurchasingDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DateTimeRenderer;

/**
 * Hooks into BaseTransaction by registering its table, list, entity manager and buttons in the
 * constructor and by overriding the can/perform/save callbacks. The status letters N, A, F and C
 * are the ones performFilter maps from the New, Approved and Fulfilled filter choices and from any
 * other choice.
 */
public class ReceivingEntryNew extends BaseTransaction {

    private JButton addButton;
    private JButton addPOButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JCheckBox conversionStatus;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JLabel doneLabel;
    private JButton editButton;
    private BaseLookup editedByField;
    private JDateChooser editedDateField;
    /**
     * Main persistence context. Both lists are loaded through it, and every save, approval,
     * deletion and return commits or rolls back its transaction, so the entities shown in both
     * tables are managed here.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * Second persistence context, used only in customSave to read the stored versions of a header,
     * its lines and their purchase lines, so they can be compared with the edited instances held
     * by entityManager.
     */
    private javax.persistence.EntityManager entityManager1;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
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
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JButton printCompleteButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Detail rows bound to receivingTable. They are rebuilt from the selected header's receiving
     * list on each selection change and kept in step by hand whenever lines are added, split or
     * removed.
     */
    private List<entity.Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Starts as a query that matches nothing (0 = 1), so the detail table opens empty.
     */
    private javax.persistence.Query receivingQuery;
    private JTable receivingTable;
    /**
     * Header rows bound to summaryTable and handed to the base class. performFilter clears and
     * refills this list, and every header field reads the selected element of it.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * performFilter replaces this with the query it builds from the filter panel; the initial
     * query matches nothing.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton returnButton;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JButton splitButton;
    /**
     * Items come from the model of TransactionStatusNewConverter plus an "All" entry added in the
     * constructor. performFilter compares the selected text with "All", "New", "Approved" and
     * "Fulfilled".
     */
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JCheckBox vatableField;
    /**
     * Collects every binding made in initComponents. It is passed to the base class and bound
     * once, at the end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components and hands the table, list, entity manager and main buttons to the base
     * class. It then runs an initial load limited to status New and the logged-in user's site.
     */
    public ReceivingEntryNew() {
        initComponents();

        // These registrations must come after initComponents, because the components and
        // receivingsummaryList do not exist before it runs.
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
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(conversionStatus);
        addBaseEditableAlways(splitButton);
        addBaseEditableAlways(addPOButton);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // copy/paste support for the detail table
        new ExcelAdapter(receivingTable);

        // for default selected value of status filter
        this.statusFilter.addItem("All");
        // Hidden here and never shown again in this class. updateButtonState still sets
        // returnButton's enabled state.
        doneLabel.setVisible(false);
        conversionStatus.setVisible(false);
        returnButton.setVisible(false);

        // Selecting "New" before the first performFilter limits the initial list to status N. A
        // non-editable JComboBox ignores a selection that is not among its items.
        this.statusFilter.setSelectedItem("New");
        // Sets the site filter to the logged-in user's site, so the first load shows only that
        // site's receivings.
        this.siteFilter.setEntity(common.LoginInfo.getSite());

        // performFilter does not read its event argument, so null is passed for this first load
        // from code.
        this.performFilter(null);

    }

    /**
     * Creates the components, the two entity managers and the bindings. These bindings tie the
     * header fields to the selected summary row and the detail table to receivingList. The binding
     * group is bound only at the end, after every binding has been added.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each entity manager comes from its own factory for the "PU" unit. At design time both
        // stay null and the lists fall back to empty lists, so a GUI builder can still draw the
        // form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // The observable wrapper lets the JTableBinding see later add, remove and clear calls and
        // refresh summaryTable without rebinding.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        vatableField = new JCheckBox();
        // Kept separate from entityManager, so the entities it loads are distinct instances that
        // the edits made through the main context do not touch.
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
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
        statusFilter = new JComboBox<String>();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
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
        editedByField = new BaseLookup();
        jLabel10 = new JLabel();
        editedDateField = new JDateChooser();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        fulfilledByField = new BaseLookup();
        jLabel20 = new JLabel();
        fulfilledDateField = new JDateChooser();
        returnButton = new JButton();
        splitButton = new JButton();

        // vatableField is created and disabled only; it is not bound and not placed in any layout.
        vatableField.setEnabled(false);
        vatableField.setName("vatableField"); // NOI18N

        setMinimumSize(new java.awt.Dimension(70, 45));
        setPreferredSize(new java.awt.Dimension(1300, 600));

        // Gives the filter and summary pane 400 pixels; the detail pane takes the rest of the
        // width.
        jSplitPane1.setDividerLocation(400);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("Site:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // Each lookup takes its entity type from setLookupType. performFilter reads the chosen
        // entity through getEntity.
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

        // No listener is added here; the button is handed to the base class in the constructor.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemPurchasingLabel1.setText("Item:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        // The converter's model supplies the status choices; the constructor appends "All"
        // afterwards.
        statusFilter.setModel(new converter.TransactionStatusNewConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        // Filter panel: a trailing-aligned label column, then the lookups and search text, then
        // the date and status labels, then the date choosers, status combo and Load button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemPurchasingLabel1)
                    .addComponent(jLabel16))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addComponent(siteFilter, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(filterButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // In the vertical layout the status combo sits in its own branch, beside the stacked
        // supplier, site, item and search rows.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel21))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemPurchasingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(itemPurchasingLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel19)
                                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterButton)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17)))))
        );

        // linkSize gives a label and its field the same height, so their rows line up.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting reorders the view only. Any row index read from a table must go through
        // convertRowIndexToModel before it is used on a list, as the detail delete and split
        // handlers do.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE table binding over receivingsummaryList. Each column binding below reads one
        // Receivingsummary property and is set read-only.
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
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Binding the table here creates its columns, which the renderer setup below needs.
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Skipped when the binding produced no columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            // Column 4 is Received Date and column 5 is Status, following the order of the column
            // bindings above. Reordering those bindings means changing these indexes too.
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(new renderer.TransactionStatusNewRenderer());
        }

        // Left pane: the filter panel above the summary table, both stretching to the width of the
        // pane.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)).addGap(0, 0, 0)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1).addContainerGap()));

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        // Right pane: header fields and action buttons at the top, the detail table and its
        // buttons below.
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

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

        // Each header binding reads a property of summaryTable's selected element. READ_WRITE
        // writes the field's value back into that Receivingsummary, so editing a field edits the
        // managed entity directly.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        // With no row selected, or with a null property, the lookup shows no entity.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // text_ON_ACTION_OR_FOCUS_LOST writes the text back only on Enter or when the field loses
        // focus, not on every keystroke.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "receivingNoFieldText");
        // A null or unreadable value shows as an empty field.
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

        // Sorts the view only, like summaryTable. rowSelectionChanged also installs a fresh
        // TableRowSorter on every header change.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Detail columns in binding order: 0 Description, 1 Specs, 2 Received, 3 UOM, 4 Batch No,
        // 5 Expiry Date, 6 Edited. The editor and renderer setup below and the
        // setColumnSelectionInterval(2, 2) calls depend on these positions.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Set read-only here. updateButtonState later passes this column title to enableColumn,
        // with true first and with false in NORMAL state when a header is selected.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.buyUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${batchNo}"));
        columnBinding.setColumnName("Batch No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // This title text is also the key that updateButtonState passes to enableColumn, so
        // renaming it means changing that call as well.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${expiryDate}"));
        columnBinding.setColumnName("Expiry Date(MMDDYY)");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        // Shows the line's updatedDate, which addPOButtonActionPerformed sets on lines added to a
        // fulfilled header.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${updatedDate}"));
        columnBinding.setColumnName("Edited");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            // The Received quantity uses a DoubleEditor with the pattern "#,###.##" and the
            // inherited quantityRenderer.
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,###.##"));
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            // The MMddyy editor matches the format named in the column title.
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new DateEditor("MMddyy"));
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            // The Edited column shows date and time, unlike the date-only renderer on the expiry
            // column.
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(new DateTimeRenderer());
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

        // Whole numbers with grouping, e.g. 1234 shows as 1,234.
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only. Methods that add or remove lines fire a numberOfItems property change so that
        // this binding shows the new count.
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

        // Two decimals with grouping, e.g. 1234.5 shows as 1,234.50.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // Bound to originalAmount, while createAPTrade uses getTotalAmount for the voucher
        // amounts.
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

        // A null or unreadable value shows the box unticked.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.conversionStatus}"), conversionStatus, BeanProperty.create("selected"), "conversionStatusSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        editedByField.setEnabled(false);
        editedByField.setLookupType(BaseLookup.LookupType.User);
        editedByField.setName("editedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.editedBy}"), editedByField, BeanProperty.create("entity"), "editedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Edited By:");
        jLabel10.setName("jLabel10"); // NOI18N

        // Uses the date-time format; the other header date choosers use the date-only format.
        editedDateField.setDateFormatString(dateTimeFormat);
        editedDateField.setEnabled(false);
        editedDateField.setName("editedDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.editedDate}"), editedDateField, BeanProperty.create("date"), "editedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setText("Edited Date:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Fulfilled By:");
        jLabel15.setName("jLabel15"); // NOI18N

        fulfilledByField.setEnabled(false);
        fulfilledByField.setLookupType(BaseLookup.LookupType.User);
        fulfilledByField.setName("fulfilledByField"); // NOI18N

        // No null or unreadable value is set for this binding or the fulfilled-date binding,
        // unlike the other header bindings.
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

        returnButton.setMnemonic('v');
        returnButton.setText("Return");
        returnButton.setName("returnButton"); // NOI18N
        returnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        splitButton.setText("Split");
        splitButton.setName("splitButton"); // NOI18N
        splitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                splitButtonActionPerformed(evt);
            }
        });

        // Horizontal layout: a label column, a field column, a second label column and a second
        // field column. The action button row spans the fields, and the detail buttons sit
        // right-aligned under the table.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7)
                                    .addComponent(jLabel13))
                                .addComponent(doneLabel, GroupLayout.Alignment.TRAILING))
                            .addComponent(jLabel3)
                            .addComponent(jLabel10)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(conversionStatus, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(approveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(returnButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printCompleteButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(remarksField, GroupLayout.Alignment.LEADING)
                                    .addComponent(fulfilledByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(preparedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(receiptNoField, GroupLayout.Alignment.LEADING)
                                    .addComponent(receivingNoField, GroupLayout.Alignment.LEADING)
                                    .addComponent(supplierCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(editedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(17, 17, 17)
                                        .addComponent(jLabel9))
                                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(fulfilledDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(numberOfItemsField, GroupLayout.Alignment.LEADING)
                                    .addComponent(receivedDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField, GroupLayout.Alignment.LEADING)
                                    .addComponent(documentDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(editedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(splitButton)
                        .addGap(2, 2, 2)
                        .addComponent(addPOButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically the two field columns stack independently. Below them come the button row, a
        // separator, the detail table (which takes any extra height) and the detail buttons.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                            .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(fulfilledByField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6))
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel10)
                            .addComponent(editedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(fulfilledDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(editedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(doneLabel))
                    .addComponent(conversionStatus, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(deleteButton)
                        .addComponent(printCompleteButton)
                        .addComponent(addButton)
                        .addComponent(returnButton)
                        .addComponent(approveButton)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(splitButton)
                    .addComponent(addPOButton))
                .addGap(6, 6, 6))
        );

        // Each linkSize call gives the listed labels and fields the same height.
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

        // The split pane fills the content pane, with a container gap on the left side only.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1038, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Activates every binding in the group, so the header fields start showing the selected
        // summary's values.
        bindingGroup.bind();

        // Initial bounds; the preferred size set earlier is 1300 by 600.
        setBounds(0, 0, 1046, 591);
    }

    /**
     * Runs the receiving report for the selected header's receiving number through ReportLoader,
     * passing the main entity manager. Any exception is shown as a message instead of propagating.
     * updateButtonState enables this button only for status A or F when the user has the Print
     * right.
     */
    private void printCompleteButtonActionPerformed(ActionEvent evt) {
        try {
            ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(),
                    "Receiving",
                    entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Moves the selected header forward one step: N becomes A, with purchase quantities recomputed
     * and a voucher created; A becomes F; anything else is rolled back with a message. The
     * received-date window and the canApprove quantity check run first.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // Detaches every entity held by entityManager before the checks and the base performEdit
        // call.
        entityManager.clear();
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // A received date before the system's from date, or after its to date, is refused. A null
        // date passes both checks and is caught by the branch test further down, which asks for a
        // received date.
        if(receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(common.LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
            return;
        }
        if(receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(common.LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
            return;
        }
        // && short-circuits, so performEdit runs only when the quantities pass. After it returns
        // true, every path below ends in commit or rollback on entityManager's transaction.
        if (canApprove() && performEdit(this.entityManager, this.summaryTable, this.receivingsummaryList)) {
            receivingsummary = (Receivingsummary) fetchEntityFromList();

            try {
                // Example: a header with status N and a received date inside the period becomes A,
                // approved by the current user now; approving it again later takes the A branch
                // and makes it F.
                if (receivingsummary.getStatus().charValue() == 'N' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setStatus('A');
                    // merge returns the copy of the logged-in user managed by entityManager, so
                    // the relation points at an entity in this context.
                    receivingsummary.setApprovedBy(this.entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setApprovedDate(new Date());

                    // recompute purchasing received quantity
                    recomputePurchasingReceivedQuantity();

                    // Runs after the status change and the quantity recompute and before the
                    // commit, so the voucher summary and its lines are written in the same
                    // transaction as the approval.
                    createAPTrade();
                    this.entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
                } else if (receivingsummary.getStatus().charValue() == 'A' && receivingsummary.getActualReceivedDate() != null) {
                    receivingsummary.setFulfilledBy(this.entityManager.merge(LoginInfo.getUser()));
                    receivingsummary.setFulfilledDate(new Date());
                    receivingsummary.setStatus('F');
                    this.entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been fulfilled.");
                } else {
                    if(receivingsummary.getActualReceivedDate() == null)
                        JOptionPane.showMessageDialog(this, "Please set received date for this record.");
                    else
                        JOptionPane.showMessageDialog(this, "This record is already approved.");
                        
                    // Nothing is to be saved on this path, so the transaction is rolled back.
                    this.entityManager.getTransaction().rollback();
                }
            } catch (Exception e) {
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't approve transaction");
                // Puts the in-memory status back to N, because a JPA rollback does not restore
                // field values on entity objects.
                receivingsummary.setStatus('N');
                this.entityManager.getTransaction().rollback();
            }
            // Rebuilds the detail list and the button states from the header's current status.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected lines from the header, from the purchase lines they came from and from
     * the persistence context; nothing is committed here. The selected lines are collected as
     * objects before any removal, because removing one shifts the row indexes of the rest.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        List<Receiving> list = new ArrayList<Receiving>();
        for (int i = 0; i < this.receivingTable.getSelectedRows().length; i++) {
            // convertRowIndexToModel maps the sorted view row to its index in receivingList.
            list.add(this.receivingList.get(this.receivingTable.convertRowIndexToModel(this.receivingTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // Checked on every pass, so deletion stops with one line left. For example, with all 3
            // rows selected, two are removed and the third produces this message.
            if (this.receivingTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = (Receiving) list.get(i);

                if (receiving.getPurchasingID() != null) {
                    // Unlinks the line from its purchase line. That purchase line's received
                    // quantity is recomputed only when the header's status is A.
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    if (receiving.getReceivingNo().getStatus().charValue() == 'A') {
                        receiving.getPurchasingID().recomputeReceivedQuantity();
                    }
                }
                this.receivingList.remove(receiving);
                this.entityManager.remove(receiving);

                // recompute number of items
                Receivingsummary receivingSummary = (Receivingsummary) fetchEntityFromList();
                // Read before the removal so the property change carries the old and new counts,
                // e.g. 4 then 3, and the READ-bound item count refreshes.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());

                // Moves the selection to the last line and puts focus on column 2, the Received
                // quantity.
                selectRow(this.receivingTable, this.receivingList.size() - 1);
                this.receivingTable.requestFocusInWindow();
                this.receivingTable.setColumnSelectionInterval(2, 2);

                // The History key is "receiving number | primary key", or "| New" for a line that
                // has no primary key yet.
                common.LoginInfo.addHistoryWithActionUnique(
                        "Receiving",
                        "Delete Item",
                        receiving.getItemCode().getItemDesc(),
                        "",
                        receiving.getReceivingNo().getReceivingNo() + " | " + (receiving.getPrimarykey() == null ? "New" : receiving.getPrimarykey().toString()));
            }
        }
    }

    /**
     * Lets the user pick purchase lines for the header's site, and its supplier if one is set, in
     * a PurchasingDialog. It adds one detail line for each chosen key, filled in from that
     * purchase line. A site is required; without one only a message appears.
     */
    private void addPOButtonActionPerformed(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            String site = receivingsummary.getSiteCode().getSiteCode();
            String supplier = null;
            if (receivingsummary.getSupplierCode() != null) {
                supplier = receivingsummary.getSupplierCode().getSupplierCode();
            }

            // null is passed as the supplier when the header has none.
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, site, this.getBaseEntityManager());
            Point p = this.addPOButton.getLocationOnScreen();
            // Places the dialog so its right edge lines up with the button's right edge and its
            // bottom sits 5 pixels above the button. For example, a button at x 900 with width 80
            // and a dialog 600 wide gives x 380.
            p.move(p.x - purchasingDialog.getWidth() + this.addPOButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);

            purchasingDialog.setLocation(p);
            purchasingDialog.loadData();
            // The chosen keys are read from getPrimaryKeyList after this call returns.
            purchasingDialog.setVisible(true);

            for(int k=0; k < purchasingDialog.getPrimaryKeyList().size(); k++) {
                // PESSIMISTIC_READ asks the database for a shared lock on the purchase line while
                // it is read; in JPA a pessimistic lock mode needs an active transaction.
                Purchasing purchasing = this.entityManager.find(entity.Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);

                // Read before the add so the numberOfItems change event carries the old and new
                // counts.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                purchasing.getPurchasingNo().getPurchasingNo();

                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setCustomerCode(purchasing.getCustomerCode());
                // Defaults to the quantity still outstanding on the purchase line; e.g. 10 ordered
                // with 4 received gives 6.
                receiving.setReceivedQuantity(purchasing.getOrderQuantity() - purchasing.getReceivedQuantity());
                receiving.setPrice(purchasing.getPrice());
                receiving.setPercentage1(purchasing.getPercentage1());
                receiving.setPercentage2(purchasing.getPercentage2());
                receiving.setPercentage3(purchasing.getPercentage3());
                receiving.setPercentage4(purchasing.getPercentage4());
                receiving.setPercentage5(purchasing.getPercentage5());
                // Links both sides, so the purchase line's receiving list, which canApprove sums
                // over, includes the new line.
                purchasing.getReceivingList().add(receiving);
                this.entityManager.persist(receiving);

                // On a fulfilled header the new line gets an updated date, which shows in the
                // Edited column.
                if (receivingsummary.getStatus().charValue() == 'F') {
                    receiving.setUpdatedDate(new Date());
                }

                // Added to the bound list as well, because that list is filled only when the
                // header is selected.
                this.receivingList.add(receiving);
                selectRow(this.receivingTable, this.receivingList.size() - 1);
                this.receivingTable.requestFocusInWindow();
                this.receivingTable.setColumnSelectionInterval(2, 2);

                common.LoginInfo.addHistory2("Receiving",
                                "Add PO",
                                purchasing.getPurchasingNo().getPurchasingNo(),
                                "");
            }
        }
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
    }

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Deletes the selected header and all its lines, logs a Delete History row and updates the
     * Purchasingsummary stored under the same key as the receiving number, all in one commit. Any
     * exception rolls the whole transaction back.
     */
    private void returnButtonActionPerformed(ActionEvent evt) {

        if(summaryTable.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "No record selected.");
            return;
        }

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Uses the same open-period window as approval and deletion: dates before the system's
        // from date or after its to date are refused.
        if(receivingsummary.getActualReceivedDate().before(common.LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot return OLD DATE transactions.");
            return;
        }
        if(receivingsummary.getActualReceivedDate().after(common.LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot return FUTURE DATE transactions.");
            return;
        }

        try {
            if (performEdit(this.entityManager, this.summaryTable, this.receivingsummaryList)) {

                receivingsummary = (Receivingsummary) fetchEntityFromList();

                // The update step decrements and then increments i, so i stays 0. Each pass
                // handles the first element and removes it from receivingList, and the loop ends
                // once that list is empty.
                for (int i = 0; i < this.receivingList.size(); i--, i++) {

                    // merge supplies the managed instance that entityManager.remove works on.
                    entity.Receiving receiving = this.entityManager.merge(receivingList.get(i));

                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    }
                    this.receivingList.remove(receiving);
                    this.entityManager.remove(receiving);

                    receivingsummary.getReceivingList().remove(receiving);
                }

                History h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Voucher No.");
                h.setType("Delete");
                h.setPrimaryKey("");
                h.setDetails("");
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);

                // Looked up with the receiving number as the Purchasingsummary key. If no row has
                // that key, find returns null and the steps that follow fail, so the catch rolls
                // everything back.
                Purchasingsummary purchasingsummary = this.entityManager.merge(this.entityManager.find(Purchasingsummary.class, receivingsummary.getReceivingNo()));

                // Sets the purchase summary to status R and clears its approver and approval date.
                purchasingsummary.setStatus('R');
                purchasingsummary.setApprovedBy(null);
                purchasingsummary.setApprovedDate(null);

                // Removed from the bound list so the summary table drops the row, then scheduled
                // for deletion in the context.
                this.receivingsummaryList.remove(receivingsummary);
                this.entityManager.remove(receivingsummary);

                this.entityManager.getTransaction().commit();
            }
        } catch (Exception e) {
            this.entityManager.getTransaction().rollback();
        }
        // Runs after success and after failure, so the buttons match whatever header is selected
        // now.
        updateButtonState();
    }

    /**
     * Splits the selected line into single-unit lines. For a count n greater than 1 it adds n - 1
     * copies with quantity 1 and lowers the original by n - 1; e.g. a line of 5 split with count 3
     * leaves the original at 3 plus two new lines of 1. A count of 0 or 1, or a blank field,
     * changes nothing.
     */
    private void splitButtonActionPerformed(ActionEvent evt) {
        if (receivingTable.getSelectedRow() > -1) {
            final JFormattedTextField countField = new JFormattedTextField(new DecimalFormat("###"));
            JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Count: "), countField},
                    JOptionPane.INFORMATION_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION);

            JDialog dialog = jop.createDialog("Enter count");

            // Requests focus for the count field once the dialog is shown. invokeLater queues the
            // request behind the dialog's own focus handling, so the typed count goes into the
            // field.
            dialog.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            countField.requestFocusInWindow();
                        }
                    });
                }
            });

            dialog.setVisible(true);

            // OK_OPTION is 0; Cancel or a null value skips the split.
            if (jop.getValue() != null && jop.getValue().equals(0)) {
                Receiving receiving = this.receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
                // A blank field gives a null value, which is treated as 0.
                int count = countField.getValue() == null ? 0 : ((Long)countField.getValue()).intValue();
                if (count > 1) {
                    // After the decrement, count is the number of copies to add.
                    count--;
                    Receivingsummary summary = (Receivingsummary)fetchEntityFromList();
                    for (int x = 0; x < count; x++) {
                        Receiving copy = new Receiving();
                        copy.setReceivingNo(summary);
                        copy.setItemCode(receiving.getItemCode());
                        copy.setPrice(receiving.getPrice());
                        // Only item, price and purchase line are copied from the original; its
                        // other fields are not.
                        copy.setPurchasingID(receiving.getPurchasingID());
                        // Adding the copy to the purchase line's receiving list keeps canApprove's
                        // sum right: the copies plus the reduced original come to the same total
                        // quantity.
                        receiving.getPurchasingID().getReceivingList().add(copy);
                        copy.setReceivedQuantity(1.0d);
                        
                        summary.getReceivingList().add(copy);
                        this.receivingList.add(copy);
                        this.receivingTable.requestFocusInWindow();
                        this.entityManager.persist(copy);
                    }
                    // Runs once, after the loop; e.g. 5 - 2 = 3 for a split count of 3.
                    receiving.setReceivedQuantity(receiving.getReceivedQuantity() - count);
                }
            }
        }
    }

    /**
     * Allows deletion at this level; performDelete makes its own checks on date, payment and
     * confirmation.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Blocks a save in three cases: another non-cancelled header for the same supplier already
     * uses this reference, the received date falls outside the system's period, or canApprove
     * finds that received quantities would exceed an order quantity.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // :receivingNo IS NULL lets a new header with no number yet be compared against every
        // other header; otherwise the header itself is excluded by its number. The '' <> :invoice
        // term keeps an empty reference from matching, and headers with status C are ignored.
        Query query = entityManager.createQuery("SELECT w FROM Receivingsummary w WHERE w.receiptNo = :invoice AND( :receivingNo IS NULL OR w.receivingNo <> :receivingNo) AND '' <> :invoice AND w.supplierCode = :supplier AND w.status <> 'C' ");
        query.setParameter("invoice", receivingsummary.getReceiptNo());
        query.setParameter("receivingNo", receivingsummary.getReceivingNo());
        query.setParameter("supplier", receivingsummary.getSupplierCode());
        List<Receivingsummary> list = query.getResultList();
        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Invoice # " + receivingsummary.getReceiptNo() + " already exist.");
            return false;
        }
        
        // The verb in the message comes from the current formState's text, lowercased.
        if(receivingsummary.getActualReceivedDate().before(common.LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }
        
        if(receivingsummary.getActualReceivedDate().after(common.LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }
        
        // Save applies the same quantity rule as approval, so an edit cannot push received
        // quantities past an order quantity.
        return this.canApprove();
    }

    /**
     * Refills the detail table from the newly selected header and refreshes the button states
     * before the base class reacts to the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter drops any column sort left from the previous header, so the lines appear
        // in the order set by the Collections.sort below.
        this.receivingTable.setRowSorter(new TableRowSorter<>(this.receivingTable.getModel()));
        // Cleared even when nothing is selected, so the detail table is empty when no header is
        // chosen.
        this.receivingList.clear();
        this.receivingTable.getTableHeader().resizeAndRepaint();
        if (this.summaryTable.getSelectedRow() != -1) {
            this.receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
            // Sorts by the natural ordering of Receiving.
            Collections.sort(this.receivingList);
            if (!this.receivingList.isEmpty()) {
                // Selects the first line and scrolls to it.
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            // Called only when a header is selected; with none selected the buttons keep their
            // previous state.
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Disables every action button and enables the named detail columns. Then, only for a selected
     * header in NORMAL state, it locks those columns again and enables buttons according to the
     * header's status and the user's rights. In ADD or EDIT state the buttons stay disabled here
     * and the columns stay enabled.
     */
    private void updateButtonState() {
        deleteButton.setEnabled(false);
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        returnButton.setEnabled(false);
        printCompleteButton.setEnabled(false);
        enableColumn(receivingTable, "Received", true);
        enableColumn(receivingTable, "Price", true);
        enableColumn(receivingTable, "Remarks", true);
        enableColumn(receivingTable, "Site", true);
        enableColumn(receivingTable, "Discount", true);
        enableColumn(receivingTable, "Converted", true);
        enableColumn(receivingTable, "Expiry Date(MMDDYY)", true);
        enableColumn(receivingTable, "Batch No", true);


        // Spreads the current total width evenly: 700 pixels over 7 columns gives 100 each. The
        // integer division already drops any remainder before Math.floor.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());
        for (int i = 0; i < receivingTable.getColumnCount(); i++) {
            // Caps each column at 500 pixels and leaves it resizable.
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }

        if (this.summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            if (formState == BaseForm.FormState.NORMAL) {
                enableColumn(receivingTable, "Received", false);
                
                // Delete needs a status other than F plus the Delete right, so N, A and C headers
                // qualify.
                if (r.getStatus().charValue() != 'F' && LoginInfo.hasRights(this.baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }

                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Remarks", false);
                enableColumn(receivingTable, "Site", false);
                enableColumn(receivingTable, "Discount", false);
                enableColumn(receivingTable, "Converted", false);
                
                // The button approves only N headers, although approveButtonActionPerformed also
                // handles A.
                if (r.getStatus().charValue() == 'N' && LoginInfo.hasRights(this.baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }

                // Printing needs status A or F as well as the Print right.
                if (LoginInfo.hasRights(this.baseTitle + " - Print")) {
                    if(r.getStatus().charValue() == 'A' || r.getStatus().charValue() == 'F')
                        printCompleteButton.setEnabled(true);
                }

                // Edit rights depend on status: N needs Edit, A needs Edit Approved and F needs
                // Edit Fulfilled. No right enables editing for a C header.
                if (r.getStatus().charValue() == 'N' && LoginInfo.hasRights(this.baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(this.baseTitle + " - Edit Approved") && r.getStatus().charValue() == 'A') {
                    editButton.setEnabled(true);
                }

                if (LoginInfo.hasRights(this.baseTitle + " - Edit Fulfilled") && r.getStatus().charValue() == 'F') {
                    editButton.setEnabled(true);
                }

            }
        }
    }

    /**
     * Replaces the header list with the result of a JPQL query built from whichever filters are
     * set, then refreshes the buttons.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        this.receivingsummaryList.clear();

        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // WHERE 1 = 1 lets each optional condition below start with AND. The item and batch
        // conditions filter on the LEFT JOIN to the lines, and DISTINCT stops a header with
        // several matching lines from appearing more than once.
        query.append(" SELECT DISTINCT receivingsummary ")
          .append("   FROM Receivingsummary receivingsummary ")
          .append("   LEFT JOIN receivingsummary.receivingList receiving ")
          .append("  WHERE 1 = 1 ");

        if (this.supplierCodeFilter.getEntity() != null) {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", this.supplierCodeFilter.getEntity());
        }

        if (this.siteFilter.getEntity() != null) {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", this.siteFilter.getEntity());
        }

        // With an item chosen, only headers that have at least one line for that item remain,
        // because the condition applies to the joined line rows.
        if (this.itemFilter.getEntity() != null) {
            query.append("AND receiving.itemCode = :item ");
            param.put("item", this.itemFilter.getEntity());
        }

        if (!this.documentNoFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            // The search text can match anywhere in a value: typing 123 binds %123% against the
            // receiving number, the reference and each line's batch number.
            param.put("filter", "%" + this.documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive.
        if (this.fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", this.fromDateFilter.getDate());
        }

        if (this.toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", this.toDateFilter.getDate());
        }

        // Maps the chosen text to a stored letter: New to N, Approved to A, Fulfilled to F, and
        // any other choice except All to C.
        if (!this.statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND receivingsummary.status = :status ");
            if(this.statusFilter.getSelectedItem().toString().equals("New")){
                param.put("status", 'N');
            }
            else if(this.statusFilter.getSelectedItem().toString().equals("Approved")){
                param.put("status", 'A');
            }
            else if(this.statusFilter.getSelectedItem().toString().equals("Fulfilled")){
                param.put("status", 'F');
            }
            else{
                param.put("status", 'C');
            }
        }
            // Always limited to headers of transaction type RR or ST, newest received date first,
            // then by descending receiving number.
            query.append("AND receivingsummary.typeCode.typeCode IN ('RR', 'ST') ");
            query.append("ORDER BY receivingsummary.actualReceivedDate DESC, receivingsummary.receivingNo DESC ");

        this.receivingsummaryQuery = this.entityManager.createQuery(query.toString());
        
        // Binds each collected parameter by name. The map holds only the names whose conditions
        // were appended, so no parameter is left unbound.
        Iterator<String> keys = param.keySet().iterator();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            this.receivingsummaryQuery.setParameter(key, param.get(key));
        }
        
        // The observable list notifies the table binding, so the summary table refreshes as the
        // rows arrive.
        this.receivingsummaryList.addAll(this.receivingsummaryQuery.getResultList());
        
        updateButtonState();
    }

    /**
     * Lets the base class create the new header, then gives it transaction type RR, which
     * performFilter's RR/ST restriction accepts.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        receivingsummary.setTypeCode(this.entityManager.find(Transactiontype.class, "RR"));
        updateButtonState();
        return receivingsummary;
    }

    /**
     * Puts the form into edit mode through the base class. It backs out with performCancel when
     * the user lacks the right for an A or F header, or when any voucher line under the header's
     * voucher summary has entries of its own. Otherwise it stamps the editor, re-stamps the
     * approval on A headers and clears each line's conversion flag.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The detail selection is saved before the base call and restored after it.
        int row = this.receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(this.receivingTable, row);

        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        if (!LoginInfo.hasRights(this.baseTitle + " - Edit Approved") && r.getStatus().charValue() == 'A') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
            return;
        }
        if (!LoginInfo.hasRights(this.baseTitle + " - Edit Fulfilled") && r.getStatus().charValue() == 'F') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
            return;
        }

        // A voucher line with a non-empty voucher list counts as payment, and paid receivings
        // cannot be edited.
        if(r.getVoucherNo() != null){
            for(Voucher voucher: r.getVoucherNo().getVoucherList())
                if(!voucher.getVoucherList().isEmpty()){
                    JOptionPane.showMessageDialog(null, "Cannot edit paid receiving.");
                    super.performCancel(evt);
                    return;
                }
        }

        // An approved header that is being edited gets a new approval date and the current user as
        // approver.
        if (r.getStatus().charValue() == 'A') {
            r.setApprovedDate(new Date());
            r.setApprovedBy(this.entityManager.merge(LoginInfo.getUser()));
        }

        r.setEditedDate(new Date());
        r.setEditedBy(this.entityManager.merge(LoginInfo.getUser()));
        
        // Resets every line's conversion flag for this edit.
        for(Receiving item: r.getReceivingList()){
            item.setConversion(false);
        }
    }

    /**
     * Cancels the selected header after the checks and a Yes answer to the confirmation. Its lines
     * are removed and their purchase lines recomputed, its voucher lines are removed and their
     * summary set to C, and the header itself stays with status C. A Delete History row is
     * written, all in one commit.
     */
    @Override
    protected void performDelete(ActionEvent evt) {

        if(summaryTable.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        // Uses the same open-period window as approval; a null received date passes both checks.
        if(receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().before(common.LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
        }
        if(receivingsummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate().after(common.LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
        }
        // Paid receivings, found the same way as in performEdit, cannot be deleted.
        if(receivingsummary.getVoucherNo() != null){
            for(Voucher voucher: receivingsummary.getVoucherNo().getVoucherList())
                if(!voucher.getVoucherList().isEmpty()){
                    JOptionPane.showMessageDialog(null, "Cannot delete paid receiving.");
                    super.performCancel(evt);
                    return;
                }
        }

        if (performEdit(this.entityManager, this.summaryTable, this.receivingsummaryList)) {

            receivingsummary = (Receivingsummary) fetchEntityFromList();

            // Option type 0 is YES_NO_OPTION and message type 2 is WARNING_MESSAGE; a result of 0
            // means YES_OPTION. Any other answer rolls the transaction back.
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", 0, 2) == 0) {

                // i stays at 0 because the update step decrements and then increments it. Each
                // pass removes the first element of receivingList until the list is empty.
                for (int i = 0; i < this.receivingList.size(); i--, i++) {
                    // recompute received qty upon deletion
                    entity.Receiving receiving = this.entityManager.merge(receivingList.get(i));

                    if (receiving.getPurchasingID() != null) {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);

                        if (receiving.getPurchasingID() != null) {
                            // Runs after the line has been taken off the purchase line's list, so
                            // the recomputed received quantity no longer includes it.
                            receiving.getPurchasingID().recomputeReceivedQuantity();
                        }
                    }
                    this.receivingList.remove(receiving);
                    this.entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }

                // Must run while the header still refers to its voucher summary; deleteAPTrade
                // does nothing when there is none.
                deleteAPTrade();
                receivingsummary.update();
                // The header row stays, set to C, instead of being removed. canSave's duplicate
                // check ignores C headers, and the status filter reaches them only through its
                // fallback choice.
                receivingsummary.setStatus('C');

                History h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Voucher No.");
                h.setType("Delete");
                h.setPrimaryKey("");
                h.setDetails("");
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);

                this.entityManager.getTransaction().commit();

                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                this.entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    /**
     * Runs during save. On ADD it assigns a new RR- number; when an A or F header is edited it
     * recomputes purchase received quantities. It then persists History rows describing the
     * changes through entityManager, so they are saved with the record.
     */
    @Override
    protected void customSave() {

        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();

        if (formState == BaseForm.FormState.ADD) {
            // generateSeries supplies the next number with the RR- prefix.
            receivingsummary.setReceivingNo(this.generateSeries("RR-"));
        } else {
            // For A and F headers, the same per-line recompute as in approval is repeated on the
            // managed copies that merge returns, so edited quantities reach the purchase lines.
            if (receivingsummary.getStatus().charValue() == 'A' || receivingsummary.getStatus().charValue() == 'F'){
                for (Receiving r : this.receivingList) {
                    if (r.getPurchasingID() != null) {
                        
                        Purchasingsummary ps = this.entityManager.merge(r.getPurchasingID().getPurchasingNo());
                        for(Purchasing p: ps.getPurchasingList()){
                            if(r.getPurchasingID().equals(p)){
                                p.recomputeReceivedQuantity();
                            }
                        }
                    }
                }
            }
        }

        // Read through entityManager1 to get the stored state rather than the edited instance held
        // by entityManager. On ADD the new number is not stored yet, and that branch does not use
        // the result.
        Receivingsummary savedSummary = entityManager1.find(Receivingsummary.class, receivingsummary.getReceivingNo());
        History h = new History();

        if (formState == BaseForm.FormState.EDIT) {
            // refresh reloads from the database; entityManager1 keeps entities from earlier finds
            // and would otherwise compare against values from a previous save.
            this.entityManager1.refresh(savedSummary);

            // Each changed header field gives one History row, with the old value as primary key,
            // the new value as details and the receiving number as unique key. For example, a
            // reference changed from A1 to A2 gives field "Reference", primary key A1 and details
            // A2.
            if (!Objects.equals(receivingsummary.getSupplierCode(), savedSummary.getSupplierCode())) {
                h.setBaseClass("Receiving");
                h.setFieldName("Supplier");
                h.setType("Edit");
                // Fills the History created before this if; each later check starts a new one.
                h.setPrimaryKey(savedSummary.getSupplierCode().toString());
                h.setDetails(receivingsummary.getSupplierCode().toString());
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getReceiptNo(), savedSummary.getReceiptNo())) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Reference");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getReceiptNo());
                h.setDetails(receivingsummary.getReceiptNo());
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getRemarks(), savedSummary.getRemarks())) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Remarks");
                h.setType("Edit");
                h.setPrimaryKey(savedSummary.getRemarks());
                h.setDetails(receivingsummary.getRemarks());
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getDocumentDate(), savedSummary.getDocumentDate())) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Document Date");
                h.setType("Edit");
                h.setPrimaryKey(sdf.format(savedSummary.getDocumentDate()));
                h.setDetails(sdf.format(receivingsummary.getDocumentDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            // Logged only when both the old and new received dates are present, since both are
            // formatted with sdf.
            if (!Objects.equals(receivingsummary.getActualReceivedDate(), savedSummary.getActualReceivedDate()) && (savedSummary.getActualReceivedDate() != null && receivingsummary.getActualReceivedDate() != null)) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Received Date");
                h.setType("Edit");
                h.setPrimaryKey(sdf.format(savedSummary.getActualReceivedDate()));
                h.setDetails(sdf.format(receivingsummary.getActualReceivedDate()));
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            if (!Objects.equals(receivingsummary.getApprovedDate(), savedSummary.getApprovedDate())) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Approved Date");
                h.setType("Edit");
                // Either approval date may be null, so a missing one is logged as an empty string.
                h.setPrimaryKey(savedSummary.getApprovedDate() != null ? sdf.format(savedSummary.getApprovedDate()) : "");
                h.setDetails(receivingsummary.getApprovedDate() != null ? sdf.format(receivingsummary.getApprovedDate()) : "");
                h.setUniqueKey(receivingsummary.getReceivingNo());

                this.entityManager.persist(h);
            }

            // Lines without an id are new and are skipped. For the others, the stored line and its
            // purchase line are reloaded through entityManager1 and compared field by field.
            for (Receiving r : receivingsummary.getReceivingList()) {
                if (r.getReceivingID() != null) {
                    Receiving r0 = this.entityManager1.find(Receiving.class, r.getReceivingID());
                    Purchasing p0 = null;
                    
                    if(r.getPurchasingID() != null)
                        p0 = this.entityManager1.find(Purchasing.class, r.getPurchasingID().getPurchasingID());

                    // Refreshed so the comparison uses database values and not copies cached from
                    // an earlier save.
                    this.entityManager1.refresh(r0);
                    
                    if(p0 != null)
                        this.entityManager1.refresh(p0);

                    if (!Objects.equals(r.getReceivedQuantity(), r0.getReceivedQuantity())) {
                        h = new History();
                        h.setBaseClass("Receiving");
                        h.setFieldName("Received");
                        h.setType("Edit Item");
                        h.setPrimaryKey(r0.getReceivedQuantity().toString());
                        h.setDetails(r.getReceivedQuantity().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                        this.entityManager.persist(h);
                    }
                    if (!Objects.equals(r.getRemarks(), r0.getRemarks())) {
                        h = new History();
                        h.setBaseClass("Receiving");
                        h.setFieldName("Remarks");
                        h.setType("Edit Item");
                        h.setPrimaryKey(r0.getRemarks());
                        h.setDetails(r.getRemarks());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                        this.entityManager.persist(h);
                    }
                    if (!Objects.equals(r.getPercentage1(), r0.getPercentage1())) {
                        h = new History();
                        h.setBaseClass("Receiving");
                        h.setFieldName("Discount");
                        h.setType("Edit Item");
                        h.setPrimaryKey(r0.getPercentage1().toString());
                        h.setDetails(r.getPercentage1().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                        this.entityManager.persist(h);
                    }
                    if (!Objects.equals(r.getPrice(), r0.getPrice())) {
                        h = new History();
                        h.setBaseClass("Receiving");
                        h.setFieldName("Price");
                        h.setType("Edit Item");
                        h.setPrimaryKey(r0.getPrice().toString());
                        h.setDetails(r.getPrice().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                        this.entityManager.persist(h);
                    }
                    if (r.getPurchasingID() != null) {
                        // Compares the purchase line's received quantity, which the recompute at
                        // the start of this method may have changed, with the stored value.
                        if (!Objects.equals(r.getPurchasingID().getReceivedQuantity(), p0.getReceivedQuantity())) {
                            h = new History();
                            h.setBaseClass("Receiving");
                            h.setFieldName("Received Qty");
                            h.setType("Edit Item");
                            h.setPrimaryKey(p0.getReceivedQuantity().toString());
                            h.setDetails(r.getPurchasingID().getReceivedQuantity().toString());
                            h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                            this.entityManager.persist(h);
                        }
                    }
                    if (!Objects.equals(r.getConvertedQuantity(), r0.getConvertedQuantity())) {
                        h = new History();
                        h.setBaseClass("Receiving");
                        h.setFieldName("Converted");
                        h.setType("Edit Item");
                        h.setPrimaryKey(r0.getConvertedQuantity().toString());
                        h.setDetails(r.getConvertedQuantity().toString());
                        h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                        this.entityManager.persist(h);
                    }

                    this.entityManager1.refresh(r0);
                }
            }

        } else if (formState == BaseForm.FormState.ADD) {

            // A new header gets one Add row for the header and one Add Item row for each line,
            // keyed "receiving number | item code".
            h = new History();
            h.setBaseClass("Receiving");
            h.setFieldName("Voucher No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails(receivingsummary.getReceivingNo());
            h.setUniqueKey(receivingsummary.getReceivingNo());

            this.entityManager.persist(h);

            for (Receiving r : receivingsummary.getReceivingList()) {
                h = new History();
                h.setBaseClass("Receiving");
                h.setFieldName("Item Code");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(r.getItemCode().getItemDesc());
                h.setUniqueKey(receivingsummary.getReceivingNo() + " | " + r.getItemCode().getItemCode());

                this.entityManager.persist(h);
            }

        }
    }

    /**
     * Every state change through this override also refreshes the buttons and which columns can be
     * edited.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Builds the voucher summary and its ledger lines for a header being approved. Example with a
     * vatable supplier, a tax rate of 0.01 and a total of 1120: net is 1120 / 1.12 = 1000 and
     * withholding is 1000 × 0.01 = 10. That gives debit 1000 (account 71), credit 1110 (account
     * 34), debit 120 (account 33) and credit 10 (account 41), so debits and credits both come to
     * 1120.
     */
    private void createAPTrade() {
        Receivingsummary rs = (Receivingsummary) fetchEntityFromList();
        
        Vouchersummary vs = new Vouchersummary();
        vs.setTransactionDate(new Date());
            vs.setTermCode(rs.getSupplierCode().getTermCode());
        vs.setSupplierCode(rs.getSupplierCode());
        
        // The voucher summary gets the next PT- number and refers back to the header's receiving
        // number, reference and purchase number.
        vs.setTransactionNo(this.generateSeries("PT-"));
        vs.setDocumentNo(rs.getReceivingNo());
        vs.setRepresentative(rs.getReceiptNo());
        vs.setReferencePK(rs.getReceivingNo());
        vs.setVoucherType("PT");
        vs.setSiteCode(rs.getSiteCode());
        vs.setPurchasingNo(rs.getPurchasingNo());

            StringBuilder items = new StringBuilder();
            // Particulars list each line as "description - quantity unit", joined by " / ".
            for(Receiving r: this.receivingList){
                items.append(r.getItemCode().getItemDesc());
                items.append(" - ");
                items.append(r.getReceivedQuantity());
                items.append(" ");
                items.append(r.getItemCode().getBuyUnit().toString());
                items.append(" / ");
            }

            // Drops the final " / ". With no lines the string is empty and substring throws
            // StringIndexOutOfBoundsException; approveButtonActionPerformed catches it and rolls
            // back.
            vs.setParticulars(items.toString().substring(0, items.toString().length() - 3));

        this.entityManager.persist(vs);

        // Linked both ways; performEdit and performDelete reach the voucher lines through
        // rs.getVoucherNo().
        rs.setVoucherNo(vs);
        vs.setReceivingNo(rs);

        // Two lines are always written. A vatable supplier adds the line from case 2, and a
        // supplier with a tax ID adds the withholding line from case 3.
        int loop = 2;
        double netVat = rs.getTotalAmount();
        boolean vatable = false;

        if (rs.getSupplierCode().isVatable()) {
            loop++;
            vatable = true;
        }

        double wtaxAmount = 0;
        if (rs.getSupplierCode().getTaxID() != null) {
            loop++;
            if (rs.getSupplierCode().isVatable()) {
                // For a vatable supplier the withholding is taken on the total divided by 1.12,
                // e.g. 1120 at 0.01 gives 10. Otherwise it is taken on the full total, e.g. 500 at
                // 0.02 gives 10.
                wtaxAmount = (rs.getTotalAmount() / 1.12) * rs.getSupplierCode().getTaxID().getTaxRate();
            } else {
                wtaxAmount = rs.getTotalAmount() * rs.getSupplierCode().getTaxID().getTaxRate();
            }
        }

        Voucher voucher = null;
        int count = 0;
        for (int i = 0; i < loop; i++) {
            // Without VAT the third pass jumps to case 3, so the withholding line is written
            // without the case 2 line; a non-vatable supplier with a tax ID runs cases 0, 1 and 3.
            // count numbers the written lines from 1 upward.
            switch (!vatable && i == 2 ? 3 : i) {
                case (0):
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(this.entityManager.find(Account.class, 71));

                    // netVat is reduced here and case 2 reads it afterwards, so case 0 must run
                    // before case 2.
                    if (vatable) {
                        netVat = netVat / 1.12;
                    }

                    voucher.setAmount(netVat);
                    voucher.setNature("DR");
                    voucher.setTax(rs.getSupplierCode().getTaxID());
                    voucher.setReference(rs.getReceivingNo());
                    voucher.setSeq(count);

                    // Accounts of type "BS" carry the header's supplier; other accounts carry the
                    // Supplier whose key equals the header's site code.
                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(this.entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }

                    vs.getVoucherList().add(voucher);
                    this.entityManager.persist(voucher);
                    break;

                case (1):
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(this.entityManager.find(Account.class, 34));
                    // The credit is the total less the withholding amount.
                    voucher.setAmount(rs.getTotalAmount() - wtaxAmount);
                    voucher.setNature("CR");
                    voucher.setSeq(count);

                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(this.entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }

                    vs.getVoucherList().add(voucher);
                    this.entityManager.persist(voucher);
                    break;

                case (2):
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(this.entityManager.find(Account.class, 33));
                    // The difference between the total and the net amount, i.e. what the 1.12
                    // division took off in case 0; 120 in the 1120 example.
                    voucher.setAmount(rs.getTotalAmount() - netVat);
                    voucher.setNature("DR");
                    voucher.setReference(rs.getReceivingNo());
                    voucher.setSeq(count);

                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(this.entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }

                    vs.getVoucherList().add(voucher);
                    this.entityManager.persist(voucher);
                    break;

                case (3):
                    count++;
                    voucher = new Voucher();
                    voucher.setTransactionNo(vs);
                    voucher.setAccountID(this.entityManager.find(Account.class, 41));
                    // Credits the withholding amount, which balances the reduced credit from case
                    // 1.
                    voucher.setAmount(wtaxAmount);
                    voucher.setNature("CR");
                    voucher.setSeq(count);

                    if ("BS".equals(voucher.getAccountID().getAccountType())) {
                        voucher.setSupplierCode(vs.getSupplierCode());
                    } else {
                        voucher.setSupplierCode(this.entityManager.find(Supplier.class, rs.getSiteCode().getSiteCode()));
                    }

                    vs.getVoucherList().add(voucher);
                    this.entityManager.persist(voucher);
                    break;
            }
        }
    }

    /**
     * Removes every voucher line of the header's voucher summary and sets that summary to status
     * C. A header without a voucher summary is left as it is.
     */
    private void deleteAPTrade() {
        Receivingsummary rs = (Receivingsummary) fetchEntityFromList();
        Vouchersummary vs = rs.getVoucherNo();
        if (vs == null) {
            return;
        }
        // i stays at 0; each pass removes the first voucher until the list is empty.
        for (int i = 0; i < vs.getVoucherList().size(); i--, i++) {
            Voucher voucher = (Voucher) vs.getVoucherList().get(i);

            // merge first, so remove acts on the managed instance.
            this.entityManager.remove(this.entityManager.merge(voucher));
            vs.getVoucherList().remove(voucher);
        }
        vs.update();
        vs.setStatus('C');
    }

    /**
     * For each of the header's lines, sums the received quantities over its purchase line's
     * receivings that belong to this header or to an A or F header, and refuses if the sum exceeds
     * the ordered quantity. Example: with 10 ordered, an approved receiving holding 6 and this one
     * 5, the sum is 11 > 10 and the method returns false. New and cancelled receivings of other
     * headers are not counted.
     */
    private boolean canApprove() {
        Receivingsummary summary = (Receivingsummary) fetchEntityFromList();

        for(Receiving r: summary.getReceivingList()){
            Purchasing p = r.getPurchasingID();
            double totalReceivedQty = 0;
            
            for(Receiving r1: p.getReceivingList()){
                // Lines of this header count whatever its status.
                if(!r1.getReceivingNo().equals(summary) && r1.getReceivingNo().getStatus().charValue() != 'A' && r1.getReceivingNo().getStatus().charValue() != 'F'){
                    continue;
                }
                
                totalReceivedQty+=r1.getReceivedQuantity();
            }
            
            // An exact match with the ordered quantity is allowed; only a sum above it fails.
            if(totalReceivedQty > p.getOrderQuantity()){
                JOptionPane.showMessageDialog(this, "Received Quantity should not be more than order Quantity.");
                return false;
            }
        }
        return true;
    }

    /**
     * For each line that has a purchase line, merges the purchase summary into entityManager and
     * recomputes the received quantity on its matching managed line. The change is then written by
     * the approval commit.
     */
    private void recomputePurchasingReceivedQuantity(){
        for (Receiving r : this.receivingList) {
            if (r.getPurchasingID() != null) {
                Purchasingsummary ps = this.entityManager.merge(r.getPurchasingID().getPurchasingNo());
                for(Purchasing p: ps.getPurchasingList()){
                    if(r.getPurchasingID().equals(p)){
                        p.recomputeReceivedQuantity();
                    }
                }
            }
        }
    }
}
