/*
 * Runs the screen for direct-expense payment vouchers, the Paymentsummary records of type 'E'. The
 * left side holds filters and a summary list. The right side holds header fields, payment-method
 * rows and two grids of payment lines. The constructor hands its widgets to BaseTransaction and
 * loads summaries with performFilter. Each row change runs rowSelectionChanged, which refills the
 * method grid and splits the payment lines between the expense and sales grids by item group.
 * Save, delete, approve and fulfill work on the shared entityManager and write History audit rows.
 * Approve moves status N to A, fulfill moves A to F, and delete sets C.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.PaymentTypeConverter;
import converter.TransactionStatusNewConverter;

import editor.DoubleEditor;
import editor.PercentageEditor;

import entity.Bank;
import entity.BaseEntity;
import entity.History;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ReceivingsummaryDialogForPayment;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

import renderer.PaymentTypeRenderer;
import renderer.TransactionStatusNewRenderer;

/**
 * The set-up calls in the constructor and the hooks overridden below (performFilter, performAdd,
 * performEdit, performDelete, canSave, customSave, rowSelectionChanged, setFormState) belong to
 * BaseTransaction.
 */
public class PayableForDirectTransaction extends BaseTransaction {

    String type = "AR";
    /**
     * Item-group codes whose receiving rows go to the sales grid. Rows in group EXPENSE go to the
     * expense grid instead, and a row in any other group appears in neither grid. The raw List
     * holds Strings, so contains compares with String.equals.
     */
    List tempList = Arrays.asList(new String[]{"POS", "RECEIVING", "SERVICE CHARGE", "TRANSFER"});
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addPaymentDetailsButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private BaseLookup approvedByField1;
    private JDateChooser approvedDateField;
    private JDateChooser approvedDateField1;
    private JComboBox bankCombo;
    private List<Bank> bankList;
    private Query bankQuery;
    private JButton cancelButton;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerSupplierLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton deletePaymentDetailsButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The working persistence context for this screen. The summary query, bank list, both payment
     * grids, history rows and the approve, fulfill and delete transactions all go through it. The
     * constructor registers it with setBaseEntityManager.
     */
    private EntityManager entityManager;
    /**
     * A second, independent persistence context built from its own factory. Only customSave reads
     * from it, to find and refresh the stored copies of the summary, payment details and payments.
     * Edits held in entityManager can then be compared with database values for the audit trail.
     */
    private EntityManager entityManager1;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JButton fulfillButton;
    private JLabel jLabel1;
    private JLabel jLabel12;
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
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JDateChooser paymentDateField;
    /**
     * Payment lines of the selected summary whose receiving row is in item group EXPENSE. The list
     * is observable, so the expense grid's binding sees adds and removes. rowSelectionChanged and
     * addDetailButtonActionPerformed fill it; delete empties it.
     */
    private List<Payment> paymentExpenseList;
    private Query paymentExpenseQuery;
    private JTable paymentExpenseTable;
    private JTextField paymentNoField;
    /**
     * Payment lines whose receiving row's item group is one of tempList's codes. It is bound to
     * the sales grid and kept in step with the expense list by the same methods.
     */
    private List<Payment> paymentSalesList;
    private Query paymentSalesQuery;
    private JTable paymentSalesTable;
    private JComboBox paymentTypeCombo;
    /**
     * Payment-method rows (type, check number, bank, deposit date, amount) of the selected
     * summary, mirrored from its getPaymentdetailsList. Adds and removes are made on both lists so
     * the grid and the entity agree.
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Rows of the left-hand summary table. Each performFilter call clears and refills it, and the
     * constructor registers it as the base list.
     */
    private List<Paymentsummary> paymentsummaryList;
    private Query paymentsummaryQuery;
    private BaseLookup preparedByField;
    private JDateChooser preparedDateField;
    private JButton printCheckButton;
    private JButton printDocumentButton;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCustomerCodeField;
    private JDateChooser toDateFilter;
    private JLabel withdrawalNoLabel;
    private JLabel withdrawalNoLabel1;
    private JLabel withdrawalNoLabel2;
    /**
     * Collects every binding made in initComponents. It is bound once at the end of that method
     * and then passed to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because every setBase and addBase call passes a widget that
     * it creates. Before it runs those fields are still null. The status filter default is set
     * before performFilter so the first load uses it.
     */
    public PayableForDirectTransaction() {
        initComponents();

        // Hands the summary table, its list, the entity class, the manager, the binding group and
        // the standard action buttons to the base class. The approve button is passed as the post
        // button.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePostButton(approveButton);

        // paymentDateField and documentNoField are created disabled in initComponents, so these
        // registrations are what let the base class open them. Only the supplier lookup is
        // registered through addBaseEditableOnAdd.
        addBaseEditableAlways(siteCodeField);
        addBaseEditableOnAdd(supplierCustomerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);

        // The two date filters start empty. performFilter adds a date bound only when a chooser
        // holds a date.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        setBasePrintButton(printDocumentButton);
        setBasePostButton(printCheckButton);

        // 'All' is appended to the converter's status model so that performFilter can leave out
        // the status clause. Selecting 'New' makes the first load show only status N summaries,
        // provided the model holds that entry.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");

        // Loads the summary list once at start-up with the default filters. Passing null works
        // because performFilter never reads its event.
        performFilter(null);
    }

    /**
     * Builds the widgets, bindings and layout. The entity managers and the empty queries come
     * first because the table and combo bindings below wrap their lists. At design time every
     * manager and query is null and each list is an empty list.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each Persistence.createEntityManagerFactory call builds a separate factory for unit PU.
        // entityManager and entityManager1 therefore share no cache or transaction.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so each such query yields an empty result that is
        // wrapped as an observable list. The bindings attach to these list objects. Later code
        // fills them in place rather than replacing them, which keeps the tables bound.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentExpenseQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentExpenseList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentExpenseQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new JComboBox();
        paymentTypeCombo = new JComboBox();
        // Only banks with status 'A', ordered by name then branch, feed the bank combo used as the
        // Bank column editor in the payment-method grid. The list is read once here and never
        // reloaded.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ORDER BY b.bankName, b.branch");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The sales grid's empty starting list also comes from entityManager, not entityManager1.
        paymentSalesQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentSalesList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentSalesQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        statusFilter = new JComboBox();
        jLabel3 = new JLabel();
        siteCodeFilter = new BaseLookup();
        jLabel8 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentExpenseTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        supplierCustomerCodeField = new BaseLookup();
        withdrawalNoLabel1 = new JLabel();
        jLabel9 = new JLabel();
        preparedDateField = new JDateChooser();
        amountField = new JFormattedTextField();
        paymentDateField = new JDateChooser();
        paymentNoField = new JTextField();
        preparedByField = new BaseLookup();
        jLabel5 = new JLabel();
        withdrawalNoLabel = new JLabel();
        approvedByField = new BaseLookup();
        withdrawalNoLabel2 = new JLabel();
        approvedDateField = new JDateChooser();
        jLabel6 = new JLabel();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        printCheckButton = new JButton();
        printDocumentButton = new JButton();
        addDetailButton = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addPaymentDetailsButton = new JButton();
        deletePaymentDetailsButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        deleteButton = new JButton();
        approveButton = new JButton();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        approvedDateField1 = new JDateChooser();
        approvedByField1 = new BaseLookup();
        fulfillButton = new JButton();
        jScrollPane4 = new JScrollPane();
        paymentSalesTable = new JTable();

        bankCombo.setName("bankCombo"); // NOI18N

        // Binds bankList to the combo's items, so the Bank column editor offers Bank entities as
        // its choices.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        // The payment-type codes come from PaymentTypeConverter's model. The renderer below shows
        // each code's converted text instead of the raw value.
        paymentTypeCombo.setModel(new PaymentTypeConverter().getModel());
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N

        // DefaultListCellRenderer first sets the colours and focus. Only the text is then replaced
        // with paymentTypeConverter.convertForward(value). A null value keeps the default text, so
        // null is never passed to the converter.
        paymentTypeCombo.setRenderer(new DefaultListCellRenderer()  {
         @Override
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if(value != null) {
               setText(paymentTypeConverter.convertForward(value).toString());
            }
            return this;
         }
      });

      // The whole form prefers 1100 x 600. The split pane inside prefers 1200 x 623, and its
      // divider starts 500 pixels from the left, which is the width given to the filter and
      // summary side.
      setPreferredSize(new java.awt.Dimension(1100, 600));

      jSplitPane1.setDividerLocation(500);
      jSplitPane1.setName("jSplitPane1"); // NOI18N
      jSplitPane1.setPreferredSize(new java.awt.Dimension(1200, 623));

      jPanel3.setName("jPanel3"); // NOI18N

      jPanel2.setName("jPanel2"); // NOI18N

      jLabel17.setText("Search:");
      jLabel17.setName("jLabel17"); // NOI18N

      documentNoFilter.setName("documentNoFilter"); // NOI18N

      // dateFormat is not declared in this class; it comes from the superclass, so every date
      // chooser on this form shares one display pattern.
      toDateFilter.setDateFormatString(dateFormat
   );
      toDateFilter.setName("toDateFilter"); // NOI18N

      // This lookup feeds the supplier clause of performFilter, which casts its entity to
      // Supplier. It is given the Customer lookup type and then the Supplier type, which matches
      // the Supplier label beside it.
      customerCodeFilter.setHasTransaction(true);
      customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
      customerCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
      customerCodeFilter.setName("customerCodeFilter"); // NOI18N

      customerSupplierLabel.setText("Supplier:");
      customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

      jLabel15.setText("Date:");
      jLabel15.setName("jLabel15"); // NOI18N

      fromDateFilter.setDateFormatString(dateFormat
   );
      fromDateFilter.setName("fromDateFilter"); // NOI18N

      filterButton.setMnemonic('L');
      filterButton.setText("Load");
      filterButton.setName("filterButton"); // NOI18N
      // The Load button's own handler is empty. The constructor also passes the button to
      // setBaseFilterButton.
      filterButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            filterButtonActionPerformed(evt);
         }
      });

      jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel16.setText("To:");
      jLabel16.setName("jLabel16"); // NOI18N

      // The status filter's items come from TransactionStatusNewConverter. performFilter compares
      // the selected item's text with All, New, Approved and Fulfilled, and treats any other text
      // as status C.
      statusFilter.setModel(new TransactionStatusNewConverter().getModel());
      statusFilter.setName("statusFilter"); // NOI18N

      jLabel3.setText("Status:");
      jLabel3.setName("jLabel3"); // NOI18N

      siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
      siteCodeFilter.setName("siteCodeFilter"); // NOI18N

      jLabel8.setText("Site:");
      jLabel8.setName("jLabel8"); // NOI18N

      // Filter panel. A column of right-aligned labels comes first, then the search, status and
      // site fields, then the date labels, the from and to choosers and the Load button. The
      // supplier lookup spans the whole field area.
      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(jLabel17)
               .addComponent(customerSupplierLabel)
               .addComponent(jLabel3)
               .addComponent(jLabel8))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(statusFilter, GroupLayout.Alignment.LEADING, 0, 205, Short.MAX_VALUE)
                     .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING)
                     .addComponent(siteCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                     .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                     .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                     .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
               .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            .addContainerGap())
      );
      jPanel2Layout.setVerticalGroup(
         jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(customerSupplierLabel)
               .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(jLabel15)
                  .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGap(8, 8, 8)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel16))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(filterButton))
               .addGroup(jPanel2Layout.createSequentialGroup()
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel3))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                     .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
            .addContainerGap())
      );

      // Linked vertical sizes make each date chooser as tall as its label, and the supplier lookup
      // as tall as the Supplier label, so the rows line up.
      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

      jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, customerSupplierLabel});

      customerSupplierLabel.getAccessibleContext().setAccessibleName("");

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      // Sorting is enabled, so the view order of rows can differ from the order of
      // paymentsummaryList.
      summaryTable.setAutoCreateRowSorter(true);
      summaryTable.setName("summaryTable"); // NOI18N
      // Shows the payment number, supplier, payment date, total amount and status of each summary.
      // All five columns are read-only through the binding, and the Supplier column holds the
      // Supplier entity itself.
      org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
      org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
      columnBinding.setColumnName("Payment No");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
      columnBinding.setColumnName("Supplier");
      columnBinding.setColumnClass(Supplier.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
      columnBinding.setColumnName("Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
      columnBinding.setColumnName("Status");
      columnBinding.setColumnClass(Character.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane1.setViewportView(summaryTable);
      // The column-count guard skips the width and renderer set-up when the binding made no
      // columns. The indices are 0 number, 1 supplier, 2 date, 3 amount and 4 status, so
      // reordering the bindings above means changing them too.
      if (summaryTable.getColumnModel().getColumnCount() > 0) {
         summaryTable.getColumnModel().getColumn(0).setPreferredWidth(70);
         summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
         summaryTable.getColumnModel().getColumn(2).setPreferredWidth(60);
         summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
         summaryTable.getColumnModel().getColumn(3).setPreferredWidth(80);
         summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
         summaryTable.getColumnModel().getColumn(4).setPreferredWidth(40);
         summaryTable.getColumnModel().getColumn(4).setCellRenderer(new TransactionStatusNewRenderer());
      }

      // Left side of the split pane. The filter panel sits on top at its preferred height, and the
      // summary table below takes the remaining space.
      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(
         jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel3Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            .addContainerGap())
      );
      jPanel3Layout.setVerticalGroup(
         jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel3Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1)
            .addGap(0, 0, 0))
      );

      jSplitPane1.setLeftComponent(jPanel3);

      jPanel1.setName("jPanel1"); // NOI18N
      jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

      saveButton.setMnemonic('S');
      saveButton.setText("Save");
      saveButton.setName("saveButton"); // NOI18N

      editButton.setMnemonic('E');
      editButton.setText("Edit");
      editButton.setName("editButton"); // NOI18N

      addButton.setMnemonic('A');
      addButton.setText("New");
      addButton.setName("addButton"); // NOI18N

      jScrollPane2.setName("jScrollPane2"); // NOI18N

      // Sorting is enabled, so deleteDetailButtonActionPerformed converts the selected view row
      // with convertRowIndexToModel before it reads paymentExpenseList.
      paymentExpenseTable.setAutoCreateRowSorter(true);
      paymentExpenseTable.setName("paymentExpenseTable"); // NOI18N
      paymentExpenseTable.setRowHeight(20);
      // Column order is 0 System #, 1 Document #, 2 Date, 3 Description, 4 Remaining, 5 Paid
      // Amount, 6 Tax Rate, 7 Tax Amount, 8 Site. The editor and renderer set-up below and the
      // column selections in the handlers depend on these indices.
      jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentExpenseList, paymentExpenseTable, "paymentTableElements");
      // A payment can point at a receiving summary directly (receivingNo) or through a receiving
      // row (receivingID). The number, document and remaining columns use the direct summary when
      // it is set. Otherwise they fall back to the row's summary, or to the row's own balance.
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null ? receivingID.receivingNo.receivingNo : receivingNo.receivingNo}"));
      columnBinding.setColumnName("System #");
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null ? receivingID.receivingNo.receiptNo : receivingNo.receiptNo}"));
      columnBinding.setColumnName("Document #");
      columnBinding.setEditable(false);
      // Date and Site have no such fallback. Date reads only the direct summary, and Site reads
      // only the row's summary.
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.actualReceivedDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.itemCode.itemDesc}"));
      columnBinding.setColumnName("Description");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null ? receivingID.balance : receivingNo.balance}"));
      columnBinding.setColumnName("Remaining");
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
      columnBinding.setColumnName("Paid Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      // commission is shown as Tax Rate and adjustment as Tax Amount. customSave logs changes to
      // them under the same labels.
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${commission}"));
      columnBinding.setColumnName("Tax Rate");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
      columnBinding.setColumnName("Tax Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.receivingNo.siteCode.siteName}"));
      columnBinding.setColumnName("Site");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      // A click that selects a row here clears the sales grid's selection. This leaves a single
      // payment grid with a selection for Delete Detail to act on.
      paymentExpenseTable.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
            paymentExpenseTableMouseClicked(evt);
         }
      });
      jScrollPane2.setViewportView(paymentExpenseTable);
      // Remaining and Tax Amount use the amount renderer. Paid Amount gets a DoubleEditor with
      // pattern #,##0.00, which writes 1234.5 as 1,234.50. Tax Rate gets a PercentageEditor and
      // the percentage renderer. The indices follow the column order above.
      if (paymentExpenseTable.getColumnModel().getColumnCount() > 0) {
         paymentExpenseTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
         paymentExpenseTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
         paymentExpenseTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
         paymentExpenseTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
         paymentExpenseTable.getColumnModel().getColumn(6).setCellEditor(new PercentageEditor("#,##0.00"));
         paymentExpenseTable.getColumnModel().getColumn(6).setCellRenderer(percentageRenderer);
         paymentExpenseTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
      }

      deleteDetailButton.setText("Delete Detail");
      deleteDetailButton.setName("deleteDetailButton"); // NOI18N
      deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            deleteDetailButtonActionPerformed(evt);
         }
      });

      jSeparator1.setName("jSeparator1"); // NOI18N

      cancelButton.setText("Cancel");
      cancelButton.setName("cancelButton"); // NOI18N
      cancelButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      });

      customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      customerCodeLabel.setText("Supplier:");
      customerCodeLabel.setName("customerCodeLabel"); // NOI18N

      jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel12.setText("Payment Date:");
      jLabel12.setName("jLabel12"); // NOI18N

      supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N
      // The header fields are bound to properties of summaryTable's selected element, so choosing
      // a summary row fills them. Because the bindings are READ_WRITE, edits are written back to
      // that Paymentsummary. The supplier lookup holds the Supplier entity itself.
      org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
      bindingGroup.addBinding(binding);
      // The supplier lookup's filter follows the area code of the selected summary's site. A null
      // or unreadable value along that path gives a null filter.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
      supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Supplier);
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      withdrawalNoLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
      withdrawalNoLabel1.setText("Document No.:");
      withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

      jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel9.setText("Amount:");
      jLabel9.setName("jLabel9"); // NOI18N

      // The prepared, approved and fulfilled dates and users are display-only. Their widgets start
      // disabled and are not registered as editable. The approve and fulfill handlers set the
      // approved and fulfilled values.
      preparedDateField.setDateFormatString(dateFormat
   );
      preparedDateField.setEnabled(false);
      preparedDateField.setName("preparedDateField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      // Shows the summary's totalAmount with pattern #,##0.00, so 15000 appears as 15,000.00.
      // canSave compares this total with getTotalPayment.
      amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
      amountField.setEnabled(false);
      amountField.setName("amountField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
      bindingGroup.addBinding(binding);

      paymentDateField.setDateFormatString(dateFormat
   );
      paymentDateField.setEnabled(false);
      paymentDateField.setName("paymentDateField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      paymentNoField.setEditable(false);
      paymentNoField.setEnabled(false);
      paymentNoField.setName("paymentNoField"); // NOI18N
      // The payment number is read-only, and a null number shows as an empty string. customSave
      // assigns the number when an added summary is saved.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "paymentNoFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      preparedByField.setEnabled(false);
      preparedByField.setLookupType(BaseLookup.LookupType.User);
      preparedByField.setName("preparedByField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel5.setText("Prepared Date:");
      jLabel5.setName("jLabel5"); // NOI18N

      withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      withdrawalNoLabel.setText("Payment No:");
      withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

      approvedByField.setEnabled(false);
      approvedByField.setLookupType(BaseLookup.LookupType.User);
      approvedByField.setName("approvedByField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      withdrawalNoLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
      withdrawalNoLabel2.setText("Prepared By:");
      withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

      approvedDateField.setDateFormatString(dateFormat
   );
      approvedDateField.setEnabled(false);
      approvedDateField.setName("approvedDateField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel6.setText("Approved Date:");
      jLabel6.setName("jLabel6"); // NOI18N

      // Created disabled, but the constructor registers it with addBaseEditableAlways. Its
      // READ_WRITE binding writes the typed text back to documentNo when the user presses Enter or
      // leaves the field.
      documentNoField.setEnabled(false);
      documentNoField.setName("documentNoField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "documentNoFieldText");
      binding.setSourceNullValue("");
      binding.setSourceUnreadableValue("");
      bindingGroup.addBinding(binding);

      jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel1.setText("Approved By:");
      jLabel1.setName("jLabel1"); // NOI18N

      printCheckButton.setText("Print Check");
      printCheckButton.setName("printCheckButton"); // NOI18N
      printCheckButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            printCheckButtonActionPerformed(evt);
         }
      });

      printDocumentButton.setText("Print Document");
      printDocumentButton.setName("printDocumentButton"); // NOI18N
      printDocumentButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            printDocumentButtonActionPerformed(evt);
         }
      });

      addDetailButton.setMnemonic('t');
      addDetailButton.setText("Add Detail");
      addDetailButton.setName("addDetailButton"); // NOI18N
      addDetailButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            addDetailButtonActionPerformed(evt);
         }
      });

      jScrollPane3.setName("jScrollPane3"); // NOI18N

      // Payment-method grid with column order 0 Payment Type, 1 Check No, 2 Bank, 3 Deposit Date,
      // 4 Amount. No auto row sorter is enabled on it.
      paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
      paymentdetailsTable.setRowHeight(20);
      jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
      columnBinding.setColumnName("Payment Type");
      columnBinding.setColumnClass(Character.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
      columnBinding.setColumnName("Check No");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
      columnBinding.setColumnName("Bank");
      columnBinding.setColumnClass(Bank.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
      columnBinding.setColumnName("Deposit Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
      columnBinding.setColumnName("Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      jScrollPane3.setViewportView(paymentdetailsTable);
      // Payment Type edits use the payment-type combo and its renderer, and Bank edits use the
      // active-bank combo. Deposit Date uses a DateEditor and Amount a two-decimal DoubleEditor.
      // Bank is given a preferred width of 300 pixels.
      if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
         paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
         paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
         paymentdetailsTable.getColumnModel().getColumn(2).setPreferredWidth(300);
         paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
         paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new editor.DateEditor());
         paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
         paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
         paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
      }

      // The + and - buttons add an empty payment-method row or remove the selected one. The
      // constructor registers both with addBaseEditableAlways.
      addPaymentDetailsButton.setText("+");
      addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
      addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            addPaymentDetailsButtonActionPerformed(evt);
         }
      });

      deletePaymentDetailsButton.setText("-");
      deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
      deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            deletePaymentDetailsButtonActionPerformed(evt);
         }
      });

      // Site of the selected summary. performAdd sets it to null on a new summary, so a new record
      // starts with no site chosen.
      siteCodeField.setLookupType(BaseLookup.LookupType.Site);
      siteCodeField.setName("siteCodeField"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
      binding.setSourceNullValue(null);
      binding.setSourceUnreadableValue(null);
      bindingGroup.addBinding(binding);

      jLabel2.setText("Site:");
      jLabel2.setName("jLabel2"); // NOI18N

      deleteButton.setText("Delete");
      deleteButton.setName("deleteButton"); // NOI18N

      // Approve turns a New (N) summary into Approved (A), and Fulfill turns Approved into
      // Fulfilled (F). updateButtonState enables each button only for the matching status and user
      // rights.
      approveButton.setMnemonic('v');
      approveButton.setText("Approve");
      approveButton.setName("approveButton"); // NOI18N
      approveButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            approveButtonActionPerformed(evt);
         }
      });

      jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel4.setText("Fulfilled By:");
      jLabel4.setName("jLabel4"); // NOI18N

      jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
      jLabel7.setText("Fulfilled Date:");
      jLabel7.setName("jLabel7"); // NOI18N

      approvedDateField1.setDateFormatString(dateFormat
   );
      approvedDateField1.setEnabled(false);
      approvedDateField1.setName("approvedDateField1"); // NOI18N
      // approvedDateField1 and approvedByField1 show fulfilledDate and fulfilledBy. In the layout
      // they sit beside the Fulfilled Date and Fulfilled By labels.
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledDate}"), approvedDateField1, org.jdesktop.beansbinding.BeanProperty.create("date"));
      bindingGroup.addBinding(binding);

      approvedByField1.setEnabled(false);
      approvedByField1.setLookupType(BaseLookup.LookupType.User);
      approvedByField1.setName("approvedByField1"); // NOI18N
      binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledBy}"), approvedByField1, org.jdesktop.beansbinding.BeanProperty.create("entity"));
      bindingGroup.addBinding(binding);

      fulfillButton.setMnemonic('v');
      fulfillButton.setText("Fulfill");
      fulfillButton.setName("fulfillButton"); // NOI18N
      fulfillButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            fulfillButtonActionPerformed(evt);
         }
      });

      jScrollPane4.setName("jScrollPane4"); // NOI18N

      // Sales grid with the same columns as the expense grid, listing payments whose receiving row
      // is in one of tempList's groups. No per-column renderers or editors are set on it.
      paymentSalesTable.setAutoCreateRowSorter(true);
      paymentSalesTable.setName("paymentSalesTable"); // NOI18N
      paymentSalesTable.setRowHeight(20);
      jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentSalesList, paymentSalesTable);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null ? receivingID.receivingNo.receivingNo: receivingNo.receivingNo}"));
      columnBinding.setColumnName("System #");
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null ? receivingID.receivingNo.receiptNo : receivingNo.receiptNo}"));
      columnBinding.setColumnName("Document #");
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.actualReceivedDate}"));
      columnBinding.setColumnName("Date");
      columnBinding.setColumnClass(java.util.Date.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.itemCode.itemDesc}"));
      columnBinding.setColumnName("Description");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo == null?receivingID.balance: receivingNo.balance}"));
      columnBinding.setColumnName("Remaining");
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
      columnBinding.setColumnName("Paid Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${commission}"));
      columnBinding.setColumnName("Tax Rate");
      columnBinding.setColumnClass(Double.class);
      columnBinding.setEditable(false);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
      columnBinding.setColumnName("Tax Amount");
      columnBinding.setColumnClass(Double.class);
      columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.receivingNo.siteCode.siteName}"));
      columnBinding.setColumnName("Site");
      columnBinding.setColumnClass(String.class);
      columnBinding.setEditable(false);
      bindingGroup.addBinding(jTableBinding);
      jTableBinding.bind();
      // A click that selects a row here clears the expense grid's selection. Delete Detail checks
      // the expense grid first, so a leftover expense selection would otherwise take precedence.
      paymentSalesTable.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
            paymentSalesTableMouseClicked(evt);
         }
      });
      jScrollPane4.setViewportView(paymentSalesTable);

      // Right side of the split pane. It holds the header fields in two label-and-field column
      // pairs, then the +/- buttons beside the payment-method grid. Below come the action buttons
      // (print buttons left, state and edit buttons right), a separator, the sales grid, the
      // expense grid and the Add/Delete Detail buttons.
      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jScrollPane2)
         .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(withdrawalNoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                     .addComponent(customerCodeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                     .addComponent(withdrawalNoLabel1, GroupLayout.Alignment.TRAILING)
                     .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(withdrawalNoLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(paymentNoField)
                     .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(documentNoField)
                     .addComponent(supplierCustomerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(approvedByField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addGap(18, 18, 18)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                     .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                     .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                     .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                     .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(paymentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                     .addComponent(amountField, GroupLayout.Alignment.TRAILING)
                     .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(preparedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(approvedDateField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(printCheckButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(printDocumentButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(fulfillButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(approveButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(addButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(editButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(deleteButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(saveButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(cancelButton))
               .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                  .addGap(0, 0, Short.MAX_VALUE)
                  .addComponent(addDetailButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(deleteDetailButton))
               .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                     .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jScrollPane3))))
         .addComponent(jScrollPane4)
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(withdrawalNoLabel)
                  .addComponent(jLabel2))
               .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(customerCodeLabel)
               .addComponent(jLabel12))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(withdrawalNoLabel1)
                  .addComponent(jLabel5))
               .addComponent(preparedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(withdrawalNoLabel2)
               .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(approvedDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jLabel9)))
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                     .addComponent(jLabel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jLabel4)
                     .addComponent(approvedByField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                  .addGap(2, 2, 2)
                  .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
               .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(addButton)
               .addComponent(saveButton)
               .addComponent(cancelButton)
               .addComponent(editButton)
               .addComponent(printCheckButton)
               .addComponent(printDocumentButton)
               .addComponent(deleteButton)
               .addComponent(approveButton)
               .addComponent(fulfillButton))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(deleteDetailButton)
               .addComponent(addDetailButton))
            .addContainerGap())
      );

      // Linked vertical sizes keep each label as tall as the field in the same row.
      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeLabel, jLabel12, paymentDateField, supplierCustomerCodeField});

      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {documentNoField, jLabel5, preparedDateField, withdrawalNoLabel1});

      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {amountField, jLabel9});

      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, paymentNoField, siteCodeField, withdrawalNoLabel});

      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel6});

      jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedByField, jLabel1, preparedByField, withdrawalNoLabel2});

      jSplitPane1.setRightComponent(jPanel1);

      // The split pane fills the content pane and grows from its preferred 1119 x 604.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1119, Short.MAX_VALUE)
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE)
      );

      // Activates the group's bindings, so the header fields start following summaryTable's
      // selection.
      bindingGroup.bind();

      // Sizes the window to the preferred sizes of its layouts.
      pack();
    }

   /**
    * Deletes the selected payment line from whichever payment grid has a selected row, checking
    * the expense grid first. It logs a History row, detaches the payment from each parent that
    * references it, and removes it from the grid list and the persistence context. It then lets
    * each parent recompute with reassignPayments and drops the payment from the summary's list.
    * With no selection in either grid, nothing happens.
    */
   private void deleteDetailButtonActionPerformed(ActionEvent evt) {
      if(paymentExpenseTable.getSelectedRow() != -1) {
         // Each grid must keep at least one line. With one row the message is shown and nothing is
         // removed, even if the other grid has several lines.
         if (paymentExpenseTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
         } else {
            // The view row is converted to a model index because the grid can be sorted. For
            // example, view row 0 after sorting by Remaining can be row 3 of paymentExpenseList.
            Payment payment = paymentExpenseList.get(paymentExpenseTable.convertRowIndexToModel(paymentExpenseTable.getSelectedRow()));
            // The audit row is built before the amount is zeroed, so primaryKey records the
            // original paid amount. Its new value is empty, and it is keyed by the summary's
            // payment number.
            History h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("");
            h.setType("Delete Item");
            h.setPrimaryKey(payment.getPaidAmount().toString());//old
            h.setDetails("");//new
            h.setUniqueKey(payment.getPaymentNo().getPaymentNo());
            entityManager.persist(h);
            
            // Zeroed after logging, so the payment carries no amount while its parents are
            // reassigned below.
            payment.setPaidAmount(0d);

            // The payment is taken out of the payment list of each parent it references:
            // withdrawal, receiving summary, receiving row and transfer. A null reference means
            // there is no such parent.
            if(payment.getWithdrawalNo() != null) {
               payment.getWithdrawalNo().getPaymentList().remove(payment);
            }
            if(payment.getReceivingNo() != null) {
               payment.getReceivingNo().getPaymentList().remove(payment);
            }
            if(payment.getReceivingID() != null) {
               payment.getReceivingID().getPaymentList().remove(payment);
            }
            if(payment.getTransferNo() != null) {
               payment.getTransferNo().getPaymentList().remove(payment);
            }
            paymentExpenseList.remove(payment);
            // After the remove, the payment object still holds its parent references. The checks
            // below therefore reach the same parents, and reassignPayments runs on lists that no
            // longer contain it.
            entityManager.remove(payment);
            if(payment.getWithdrawalNo() != null) {
               payment.getWithdrawalNo().reassignPayments();
            }
            if(payment.getReceivingNo() != null) {
               payment.getReceivingNo().reassignPayments();
            }
            if(payment.getReceivingID() != null) {
               payment.getReceivingID().reassignPayments();
            }
            if(payment.getTransferNo() != null) {
               payment.getTransferNo().reassignPayments();
            }

            // Also dropped from the summary's own payment list, so the summary no longer
            // references it.
            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            paymentsummary.getPaymentList().remove(payment);

            // Focus returns to the grid with column 4 (Remaining) selected.
            paymentExpenseTable.requestFocusInWindow();
            paymentExpenseTable.setColumnSelectionInterval(4, 4);
         }
      }else if (paymentSalesTable.getSelectedRow() != -1){
         // Same steps for the sales grid, reached only when the expense grid has no selected row.
         if (paymentSalesTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
         } else {
            Payment payment = paymentSalesList.get(paymentSalesTable.convertRowIndexToModel(paymentSalesTable.getSelectedRow()));
            History h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("");
            h.setType("Delete Item");
            h.setPrimaryKey(payment.getPaidAmount().toString());//old
            h.setDetails("");//new
            h.setUniqueKey(payment.getPaymentNo().getPaymentNo());
            entityManager.persist(h);
            
            payment.setPaidAmount(0d);

            if(payment.getWithdrawalNo() != null) {
               payment.getWithdrawalNo().getPaymentList().remove(payment);
            }
            if(payment.getReceivingNo() != null) {
               payment.getReceivingNo().getPaymentList().remove(payment);
            }
            if(payment.getReceivingID() != null) {
               payment.getReceivingID().getPaymentList().remove(payment);
            }
            if(payment.getTransferNo() != null) {
               payment.getTransferNo().getPaymentList().remove(payment);
            }
            paymentSalesList.remove(payment);
            entityManager.remove(payment);
            if(payment.getWithdrawalNo() != null) {
               payment.getWithdrawalNo().reassignPayments();
            }
            if(payment.getReceivingNo() != null) {
               payment.getReceivingNo().reassignPayments();
            }
            if(payment.getReceivingID() != null) {
               payment.getReceivingID().reassignPayments();
            }
            if(payment.getTransferNo() != null) {
               payment.getTransferNo().reassignPayments();
            }

            Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
            paymentsummary.getPaymentList().remove(payment);

            paymentSalesTable.requestFocusInWindow();
            paymentSalesTable.setColumnSelectionInterval(4, 4);
         }
      }
   }

   /**
    * Prints a check for the selected payment-method row, using the summary's supplier name and the
    * row's deposit date and amount. Only rows of type 'C' print; any other type gets a message. A
    * JRException is logged at SEVERE and not shown to the user.
    */
   private void printCheckButtonActionPerformed(ActionEvent evt) {
      Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      if(paymentdetails.getPaymentType().equals('C')) {
         try {
            ReportLoader.printCheck(paymentsummary.getSupplierCode().getSupplierName(), paymentdetails.getDepositDate(), paymentdetails.getAmount(), entityManager);
         } catch (JRException ex) {
            Logger.getLogger(PayableForDirectTransaction.class.getName()).log(Level.SEVERE, null, ex);
         }
      } else {
         JOptionPane.showMessageDialog(this, "Please choose a check payment type. ");
      }
   }

   /**
    * Opens the voucher report for the summary's payment number, chosen by type: 'P' gives the
    * check voucher, 'E' the direct-expense voucher, and anything else the receivable voucher.
    * Summaries loaded by performFilter or created by performAdd have type 'E'. Report and I/O
    * errors are shown in a dialog.
    */
   private void printDocumentButtonActionPerformed(ActionEvent evt) {
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      try {
         if(paymentsummary.getType() == 'P') {
            ReportLoader.showCheckVoucher(paymentsummary.getPaymentNo(), entityManager);
         } else if(paymentsummary.getType() == 'E'){
            ReportLoader.showCheckVoucherDirectExpense(paymentsummary.getPaymentNo(), entityManager);
         }else{
            ReportLoader.showReceivableVoucher(paymentsummary.getPaymentNo(), entityManager);
         }
      } catch (JRException e) {
         JOptionPane.showMessageDialog(this, e.getMessage());
      } catch (IOException e) {
         JOptionPane.showMessageDialog(this, e.getMessage());
      }
   }

   /**
    * Lets the user pick receiving summaries of the summary's supplier in
    * ReceivingsummaryDialogForPayment. It then adds one Payment for each receiving row that has a
    * non-zero balance and is not already a line of this summary. Each new payment is linked to
    * both the summary and the receiving row and routed to a grid by item group.
    */
   private void addDetailButtonActionPerformed(ActionEvent evt) {
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      // Without a supplier the dialog has nothing to filter on, so the user is told and nothing
      // else runs.
      if(paymentsummary.getSupplierCode() == null){
         JOptionPane.showMessageDialog(this, "No Supplier selected.");
      }else{
         String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();
         StringBuilder filter = new StringBuilder();
         // Extra SQL conditions for the dialog: only these category codes, and none of the
         // receiving rows already on the expense grid. For example, with expense lines for rows 10
         // and 12 the string ends AND receiving.ReceivingID <> '10' AND receiving.ReceivingID <>
         // '12'.
         filter.append(" AND itemgroup.CategoryCode IN ('POS', 'RECEIVING', 'SERVICE CHARGE', 'TRANSFER','EXPENSE') ");
         for(int i = 0; i < paymentExpenseList.size(); i++) {
            filter.append("AND receiving.ReceivingID <> '").append(paymentExpenseList.get(i).getReceivingID().getReceivingID().toString()).append("' ");
         }
         // The selection is read right after setVisible returns, which relies on the dialog
         // blocking until it is closed.
         ReceivingsummaryDialogForPayment receivingForPaymentDialog = new ReceivingsummaryDialogForPayment(null, supplierCode, filter.toString(), true, getBaseEntityManager());

         // Aligns the dialog's right edge with the button's right edge and puts its bottom 5
         // pixels above the button. With the button at x 900, width 100, and a dialog 600 wide, x
         // becomes 900 - 600 + 100 = 400.
         Point p = addDetailButton.getLocationOnScreen();
         p.move(p.x-receivingForPaymentDialog.getWidth()+addDetailButton.getWidth(), p.y-receivingForPaymentDialog.getHeight()-5);
         receivingForPaymentDialog.setLocation(p);

         receivingForPaymentDialog.loadData();
         receivingForPaymentDialog.setVisible(true);
         // Gathers the existing lines of both grids, so the duplicate check also covers sales
         // lines, which the SQL filter above does not exclude.
         List<Payment> oldPaymentList = new ArrayList<Payment>();
         oldPaymentList.addAll(paymentExpenseList);
         oldPaymentList.addAll(paymentSalesList);
         // When the dialog's key list is null, nothing is added.
         if(receivingForPaymentDialog.getPrimaryKeyList() != null) {
            for(int i=0; i<receivingForPaymentDialog.getPrimaryKeyList().size(); i++) {
               // Each key is looked up as a Receivingsummary by its string form, and every
               // receiving row of that summary is considered.
               Receivingsummary receivingNo = (Receivingsummary) entityManager.find(Receivingsummary.class, receivingForPaymentDialog.getPrimaryKeyList().get(i).toString());
               for (Receiving receiving : receivingNo.getReceivingList()) {
                  boolean dupli = false;
                  // A receiving row counts as a duplicate when any existing line already points at
                  // it through receivingID. Lines that reference only a receiving summary directly
                  // never match.
                  for(Payment oldPayment : oldPaymentList) {
                     if(oldPayment.getReceivingID()!=null && oldPayment.getReceivingID().equals(receiving)) {
                        dupli = true;
                     }
                  }
                  // Math.abs lets negative balances through as well as positive ones. Only an
                  // exact zero balance is skipped.
                  if(!dupli && Math.abs(receiving.getBalance()) > 0) {
                     Payment payment = new Payment();
                     payment.setPaymentNo(paymentsummary);
                     paymentsummary.getPaymentList().add(payment);
                     payment.setReceivingID(receiving);
                     receiving.getPaymentList().add(payment);
                     // The paid amount starts at the row's full remaining balance, passed through
                     // BaseEntity.round6.
                     payment.setPaidAmount(BaseEntity.round6(receiving.getBalance()));
                     // Item group EXPENSE goes to the expense grid and a tempList group goes to
                     // the sales grid. A row in any other group is still linked to the summary and
                     // the receiving row but is shown in neither grid.
                     if(receiving.getItemCode().getItemGroupCode().getItemGroupCode().equals("EXPENSE")){
                        paymentExpenseList.add(payment);
                     }else{
                        if (tempList.contains(receiving.getItemCode().getItemGroupCode().getItemGroupCode())) {
                           paymentSalesList.add(payment);
                        }
                     }
                  }
               }
               // After each chosen receiving summary, the last expense line is selected and focus
               // moves to column 3 (Description).
               selectRow(paymentExpenseTable, paymentExpenseList.size()-1);
               paymentExpenseTable.requestFocusInWindow();
               paymentExpenseTable.setColumnSelectionInterval(3, 3);
            }
         }
      }
   }

   /**
    * Adds an empty payment-method row linked to the selected summary. It goes into both the
    * summary's own list and the grid list, so the grid shows it and the summary holds it.
    */
   private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      Paymentdetails paymentdetails = new Paymentdetails();
      paymentdetails.setPaymentNo(paymentsummary);
      paymentsummary.getPaymentdetailsList().add(paymentdetails);
      paymentdetailsList.add(paymentdetails);
   }

   /**
    * Removes the selected payment-method row from the summary, the grid and the persistence
    * context. It then logs the row's old amount as a History row keyed by the payment number. With
    * no selection it only shows a message.
    */
   private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {
      if(paymentdetailsTable.getSelectedRow() != -1) {
         // Stops any cell edit first, so the typed value reaches the row before it is read. This
         // also keeps the editor from pointing at a row that is about to disappear.
         if (paymentdetailsTable.isEditing()) {
            paymentdetailsTable.getCellEditor().stopCellEditing();
         }
         Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
         Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));

         paymentsummary.getPaymentdetailsList().remove(paymentdetails);
         paymentdetailsList.remove(paymentdetails);
         entityManager.remove(paymentdetails);
         // Built after the remove, from the removed object, which still holds its amount.
         History h = new History();
         h.setBaseClass("Payable of Direct Transactions");
         h.setFieldName("");
         h.setType("Delete Item");
         h.setPrimaryKey(paymentdetails.getAmount().toString());//old
         h.setDetails("");//new
         h.setUniqueKey(paymentsummary.getPaymentNo());
         entityManager.persist(h);

      } else {
         JOptionPane.showMessageDialog(this, "Nothing to remove.");
      }
   }

   /**
    * Approves a New summary. It clears the persistence context and re-reads the summary, and
    * refuses it when its created date lies outside the system's from/to window. It then opens the
    * summary through performEdit, turns status N into A with the current user and time, persists
    * the queued history and commits. Any other status, or any exception, rolls back.
    */
   private void approveButtonActionPerformed(ActionEvent evt) {
      // Clearing detaches every managed object, so unflushed changes held by this context are
      // dropped before the checks.
      entityManager.clear();
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

      // before and after are strict, so a created date exactly equal to the from or to date
      // passes. Only dates earlier than the from date or later than the to date are refused.
      if (paymentsummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
         JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
         return;
      }

      if (paymentsummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
         JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
         return;
      }

      // Approval goes on only when performEdit returns true. The commit and rollback calls below
      // rely on entityManager's transaction being open after that call, and the summary is fetched
      // again after it.
      if(performEdit(entityManager, summaryTable, paymentsummaryList)) {
         paymentsummary = (Paymentsummary) fetchEntityFromList();
         try {
            if(paymentsummary.getStatus() == 'N') {
               paymentsummary.setStatus('A');
               // The logged-in user is merged so that approvedBy holds an instance managed by this
               // context, which was just cleared.
               paymentsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
               paymentsummary.setApprovedDate(new Date());
               LoginInfo.addHistory2("Payment", "Approved", "", paymentsummary.getPaymentNo());

               // History rows queued in LoginInfo, including the one just added, are persisted
               // through baseEntityManager before the commit. The queue is cleared only after the
               // commit succeeds.
               for(History h : LoginInfo.getHistoryList()) {
                    baseEntityManager.persist(h);
                }

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo()+" has been approved.");
                LoginInfo.getHistoryList().clear();
            } else {
                JOptionPane.showMessageDialog(this, "This record cannot be approved.");
                entityManager.getTransaction().rollback();
            }
         } catch (Exception e) {
            // On failure the status is set back to N in memory and the transaction is rolled back.
            System.out.println(e);
            JOptionPane.showMessageDialog(this, "Can't approve transaction");
            paymentsummary.setStatus('N');
            entityManager.getTransaction().rollback();
         }
         // Reloads the detail grids and button states for the current row, whether or not approval
         // succeeded.
         rowSelectionChanged();
      }
   }

   /**
    * The next step after approval. After the same context clear and created-date checks, an
    * Approved summary becomes Fulfilled with the current user and time. Any other status rolls
    * back with a message, and an exception sets the status back to A and rolls back.
    */
   private void fulfillButtonActionPerformed(ActionEvent evt) {
      entityManager.clear();
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

      if (paymentsummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
         JOptionPane.showMessageDialog(this, "Cannot fulfill OLD DATE transactions.");
         return;
      }

      if (paymentsummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
         JOptionPane.showMessageDialog(this, "Cannot fulfill FUTURE DATE transactions.");
         return;
      }

      if(performEdit(entityManager, summaryTable, paymentsummaryList)) {
         paymentsummary = (Paymentsummary) fetchEntityFromList();
         try {
            if(paymentsummary.getStatus() == 'A') {
               paymentsummary.setStatus('F');
               paymentsummary.setFulfilledBy(entityManager.merge(LoginInfo.getUser()));
               paymentsummary.setFulfilledDate(new Date());
               LoginInfo.addHistory2("Payment", "Fulfilled", "", paymentsummary.getPaymentNo());

               for(History h : LoginInfo.getHistoryList()) {
                    baseEntityManager.persist(h);
                }

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo()+" has been fulfilled.");
                LoginInfo.getHistoryList().clear();
            } else {
                JOptionPane.showMessageDialog(this, "This record cannot be fulfilled.");
                entityManager.getTransaction().rollback();
            }
         } catch (Exception e) {
            System.out.println(e);
            JOptionPane.showMessageDialog(this, "Can't fulfill transaction");
            paymentsummary.setStatus('A');
            entityManager.getTransaction().rollback();
         }
         rowSelectionChanged();
      }
   }

    /**
     * Does nothing; the constructor also registers the button through setBaseFilterButton.
     */
    private void filterButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Selecting an expense line by mouse deselects the sales grid, which makes the expense line
     * the target of Delete Detail.
     */
    private void paymentExpenseTableMouseClicked(MouseEvent evt) {
        if(paymentExpenseTable.getSelectedRow() != -1) {
            paymentSalesTable.clearSelection();
        }
    }

    private void paymentSalesTableMouseClicked(MouseEvent evt) {
        if(paymentSalesTable.getSelectedRow() != -1) {
            paymentExpenseTable.clearSelection();
        }
    }

    /**
     * Does nothing; the constructor also registers the Cancel button through setBaseCancelButton.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
    }

   /**
    * Always allows deletion. The date-window and confirmation checks are in performDelete, and the
    * Delete button's enabled state is set in updateButtonState.
    */
   @Override
   protected boolean canDelete() {
      return true;
   }

   /**
    * Refuses to save unless getTotalPayment matches getTotalAmount and the created date lies
    * within the system window. The difference is rounded to a whole unit, so small gaps pass. A
    * total of 1000.40 against payments of 1000.00 gives round(0.40) = 0 and saves. 1000.60 gives
    * round(0.60) = 1 and is refused as too little. Payments of 1000.60 against 1000.00 give
    * round(-0.60) = -1 and are refused as too much.
    */
   @Override
   protected boolean canSave() {
      Paymentsummary pm = (Paymentsummary) fetchEntityFromList();
      if(Math.round(pm.getTotalAmount()-pm.getTotalPayment()) > 0) {
         JOptionPane.showMessageDialog(this, "Payments is lesser than Paid Amount, total payments = " + new DecimalFormat("#,##0.00").format(pm.getTotalPayment()));
         return false;
      } else if(Math.round(pm.getTotalAmount()-pm.getTotalPayment()) < 0) {
         JOptionPane.showMessageDialog(this, "Payments is greater than Paid Amount, total payments = " + new DecimalFormat("#,##0.00").format(pm.getTotalPayment()));
         return false;
      }

      // The verb in the message is the lower-cased form state, so in ADD state it reads 'Cannot
      // add OLD DATE transactions.' when FormState's toString returns the constant name.
      if (pm.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
         JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
         return false;
      }

      if (pm.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
         JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
         return false;
      }
      return true;
   }

   /**
    * Rebuilds the three detail grids for the summary now selected. If a row is selected, it copies
    * the summary's payment methods, sorts its payments into the expense or sales grid, selects the
    * first row of each non-empty grid and refreshes the buttons. The base class runs last.
    */
   @Override
   protected void rowSelectionChanged() {
      /**
       * Replace the row sorters before the lists are cleared.
       */
      paymentExpenseTable.setRowSorter(new TableRowSorter<>(paymentExpenseTable.getModel()));
      paymentExpenseList.clear();
      paymentdetailsList.clear();
      paymentExpenseTable.getTableHeader().resizeAndRepaint();
      
      paymentSalesTable.setRowSorter(new TableRowSorter<>(paymentSalesTable.getModel()));
      paymentSalesList.clear();
      paymentdetailsList.clear();
      paymentSalesTable.getTableHeader().resizeAndRepaint();

      if (summaryTable.getSelectedRow() != -1) {
         Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
         // Copies the summary's own detail objects into the grid list, so grid edits reach the
         // same Paymentdetails instances.
         paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
         // Each payment is expected to have a receiving row, because that row's item group decides
         // the grid. EXPENSE goes to the expense grid, tempList groups go to the sales grid, and
         // any other group is not shown.
         for(Payment payment : paymentsummary.getPaymentList()) {
            if(payment.getReceivingID().getItemCode().getItemGroupCode().getItemGroupCode().equals("EXPENSE")){
               paymentExpenseList.add(payment);
            }else{
               if (tempList.contains(payment.getReceivingID().getItemCode().getItemGroupCode().getItemGroupCode())) {
                  paymentSalesList.add(payment);
               }
            }
         }
         // Both payment grids get row 0 selected when they have lines. Delete Detail then prefers
         // the expense grid until a click in the sales grid clears that selection.
         if(!paymentExpenseList.isEmpty()) {
            paymentExpenseTable.setRowSelectionInterval(0, 0);
            paymentExpenseTable.scrollRectToVisible(paymentExpenseTable.getCellRect(0, 0, true));
         }
         if(!paymentSalesList.isEmpty()) {
            paymentSalesTable.setRowSelectionInterval(0, 0);
            paymentSalesTable.scrollRectToVisible(paymentSalesTable.getCellRect(0, 0, true));
         }
         if(!paymentdetailsList.isEmpty()) {
            paymentdetailsTable.setRowSelectionInterval(0, 0);
            paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
         }

         // Buttons are recomputed only when a summary is selected; with no selection they keep
         // their previous state.
         updateButtonState();
      }
      // The base class's handling runs after the grids are filled.
      super.rowSelectionChanged();
   }

   /**
    * Recomputes the enabled state of the action buttons and calls enableColumn on the editable
    * columns of the three grids. It first turns every button off and passes true for the columns.
    * Only in NORMAL state with a selected summary are buttons switched on by status and rights,
    * with the same columns then passed false. The column flag therefore differs between viewing
    * and adding or editing.
    */
   private void updateButtonState() {
      deleteButton.setEnabled(false);
      approveButton.setEnabled(false);
      fulfillButton.setEnabled(false);
      printDocumentButton.setEnabled(false);
      editButton.setEnabled(false);

      enableColumn(paymentExpenseTable, "Discount", true);
      enableColumn(paymentExpenseTable, "Paid Amount", true);
      enableColumn(paymentExpenseTable, "Tax Rate", true);
      
      enableColumn(paymentdetailsTable, "Payment Type", true);
      enableColumn(paymentdetailsTable, "Bank", true);
      enableColumn(paymentdetailsTable, "Check No", true);
      enableColumn(paymentdetailsTable, "Deposit Date", true);
      enableColumn(paymentdetailsTable, "Amount", true);
      
      enableColumn(paymentSalesTable, "Discount", true);
      enableColumn(paymentSalesTable, "Paid Amount", true);
      enableColumn(paymentSalesTable, "Tax Rate", true);

      if(summaryTable.getSelectedRow() != -1) {
         Paymentsummary selected = (Paymentsummary) fetchEntityFromList();
         if(formState == FormState.NORMAL) {
            // Status N with Approve rights enables Approve, status A with Fulfill rights enables
            // Fulfill, and a summary in A or F can print its document.
            if(selected.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
               approveButton.setEnabled(true);
            }
            if (selected.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill")) {
               fulfillButton.setEnabled(true);
            }
            if(selected.getStatus() == 'A' || selected.getStatus() == 'F') {
               printDocumentButton.setEnabled(true);
            }
            // Edit is allowed with plain Edit rights for any status other than A and F, which
            // includes N and C. It needs Edit Approved rights for A and Edit Fulfilled rights for
            // F. performEdit checks these two special rights again.
            if(selected.getStatus() != 'A' && selected.getStatus() != 'F' && LoginInfo.hasRights(baseTitle + " - Edit")) {
               editButton.setEnabled(true);
            }
            if(selected.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
               editButton.setEnabled(true);
            }
            if (selected.getStatus() == 'F' && LoginInfo.hasRights(baseTitle + " - Edit Fulfilled")) {
               editButton.setEnabled(true);
            }
            // Delete is open for every status except F, given Delete rights.
            if(selected.getStatus() != 'F' && LoginInfo.hasRights(baseTitle + " - Delete")) {
               deleteButton.setEnabled(true);
            }

            enableColumn(paymentExpenseTable, "Discount", false);
            enableColumn(paymentExpenseTable, "Paid Amount", false);
            enableColumn(paymentExpenseTable, "Tax Rate", false);
            
            enableColumn(paymentSalesTable, "Discount", false);
            enableColumn(paymentSalesTable, "Paid Amount", false);
            enableColumn(paymentSalesTable, "Tax Rate", false);
            
            enableColumn(paymentdetailsTable, "Payment Type", false);
            enableColumn(paymentdetailsTable, "Bank", false);
            enableColumn(paymentdetailsTable, "Check No", false);
            enableColumn(paymentdetailsTable, "Deposit Date", false);
            enableColumn(paymentdetailsTable, "Amount", false);
         }
      }
   }

   /**
    * Reloads the summary list from a JPQL query built from the filter widgets. Only type 'E'
    * summaries are read. Each filled widget adds an AND clause whose named parameter is stored in
    * a map, and the parameters are bound in a loop. The results replace the list contents, and
    * each loaded summary is refreshed from the database.
    */
   @Override
   protected void performFilter(ActionEvent evt) {
      // Cleared in place so the table binding keeps the same list object.
      paymentsummaryList.clear();

      HashMap param = new HashMap();
      StringBuilder query = new StringBuilder();
      // DISTINCT keeps one result per summary even though fetching payments and details multiplies
      // the joined rows. receivingsummary is joined without FETCH so the search text can also
      // match receipt and receiving numbers.
      query.append(" SELECT DISTINCT paymentsummary ");
      query.append("   FROM Paymentsummary paymentsummary ");
      query.append("   LEFT JOIN FETCH paymentsummary.paymentList payment ");
      query.append("   LEFT JOIN FETCH paymentsummary.paymentdetailsList paymentdetails ");
      query.append("   LEFT JOIN payment.receivingNo receivingsummary ");
      query.append(" WHERE paymentsummary.type = 'E' ");

      if(customerCodeFilter.getEntity() != null) {
         query.append("AND paymentsummary.supplierCode = :supplier ");
         param.put("supplier", (Supplier) customerCodeFilter.getEntity());
      }
      // The status text maps to codes: New to N, Approved to A, Fulfilled to F, and any other text
      // except All to C. All adds no status clause.
      if(!statusFilter.getSelectedItem().toString().equals("All")) {
         query.append("AND paymentsummary.status = :status ");
         if(statusFilter.getSelectedItem().toString().equals("New")) {
            param.put("status", 'N');
         } else if(statusFilter.getSelectedItem().toString().equals("Approved")) {
            param.put("status", 'A');
         }else if(statusFilter.getSelectedItem().toString().equals("Fulfilled")) {
            param.put("status", 'F');
         } else {
            param.put("status", 'C');
         }
      }
      // The search text is wrapped in % on both sides, so 123 becomes %123% and matches anywhere
      // in the payment number, document number, a check number, or a linked receipt or receiving
      // number. An empty box adds no clause.
      if(!documentNoFilter.getText().isEmpty()) {
         query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter OR paymentdetails.checkNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receivingsummary.receivingNo LIKE :filter) ");
         param.put("filter", "%"+documentNoFilter.getText()+"%");
      }
      // Each date bound is optional and inclusive (>= and <=).
      if(fromDateFilter.getDate() != null) {
         query.append("AND paymentsummary.paymentDate >= :fromDate ");
         param.put("fromDate", fromDateFilter.getDate());
      }
      if(toDateFilter.getDate() != null) {
         query.append("AND paymentsummary.paymentDate <= :toDate ");
         param.put("toDate", toDateFilter.getDate());
      }
      if(siteCodeFilter.getEntity() != null) {
         query.append("AND paymentsummary.siteCode = :site ");
         param.put("site", siteCodeFilter.getEntity());
      }
      // The query is rebuilt on every call and replaces the field's earlier query; the result list
      // object stays the same.
      paymentsummaryQuery = entityManager.createQuery(query.toString());

      // Each key is put into the map only together with its clause, so every named placeholder in
      // the text gets exactly its value.
      for (Iterator it = param.keySet().iterator(); it.hasNext();) {
         String key = (String) it.next();
         paymentsummaryQuery.setParameter(key, param.get(key));
      }
      paymentsummaryList.addAll(paymentsummaryQuery.getResultList());

      // Button states are recomputed before the refresh loop.
      updateButtonState();

      // The same context may already hold these objects from an earlier load or edit. Refreshing
      // overwrites their in-memory state with database values.
      for(Paymentsummary ps : paymentsummaryList) {
         entityManager.refresh(ps);
      }

      summaryTable.repaint();
   }

   /**
    * Lets the base class create the new summary, then marks it type 'E' so that performFilter's
    * type condition includes it. It also clears the site.
    */
   @Override
   protected Object performAdd(ActionEvent evt) {
      Paymentsummary paymentsummary = (Paymentsummary)super.performAdd(evt);
      paymentsummary.setType('E');
      paymentsummary.setSiteCode(null);
      return paymentsummary;
   }

   /**
    * Starts an edit through the base class. It then cancels the edit with a message when the
    * summary is Approved and the user lacks Edit Approved rights, or Fulfilled and the user lacks
    * Edit Fulfilled rights. Otherwise it selects again the expense row that was selected before.
    */
   @Override
   protected void performEdit(ActionEvent evt) {
      // Captured before the base call so the same expense row can be selected again afterwards.
      int row = paymentExpenseTable.getSelectedRow();
      super.performEdit(evt);
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      if (!LoginInfo.hasRights(baseTitle + " - Edit Approved") && paymentsummary.getStatus()=='A') {
         JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
         super.performCancel(evt);
      } else if (!LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && paymentsummary.getStatus()=='F') {
         JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
         super.performCancel(evt);
      } else {
        selectRow(paymentExpenseTable, row);
      }
   }

   /**
    * On an added summary, first assigns a payment number from the CV series and the payment date.
    * It then compares the edited objects with copies read through entityManager1. In EDIT it
    * persists, through entityManager, one History row for each changed header, payment-method or
    * payment field. In ADD it persists one row for the header, each payment method and each
    * payment.
    */
   @Override
   protected void customSave() {
      Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();
      if(formState == FormState.ADD) {
         paymentsummary.setPaymentNo(generateTransactionSeries("CV", paymentsummary.getPaymentDate()));
         // A payment whose receiving row has no ID yet gets that row's receiving summary numbered
         // with the new payment number.
         for(Payment payment : paymentsummary.getPaymentList()) {
            if(payment.getReceivingID().getReceivingID() == null) {
               payment.getReceivingID().getReceivingNo().setReceivingNo(paymentsummary.getPaymentNo());
            }
         }
      }

      // The stored copy comes from the second context, so it reflects the database rather than the
      // unsaved edits in entityManager. In EDIT it is also refreshed to discard any cached state.
      Paymentsummary oldEntity = (Paymentsummary) entityManager1.find(Paymentsummary.class, paymentsummary.getPaymentNo());
      History h = new History();
      if(formState == FormState.EDIT) {
         entityManager1.refresh(oldEntity);
         // Header fields are compared with Objects.equals, which treats two nulls as equal. The
         // old value goes into primaryKey and the new one into details, both as display text.
         if (!Objects.equals(paymentsummary.getCustomerCode(), oldEntity.getCustomerCode())) {
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Customer");
            h.setType("Edit");
            h.setPrimaryKey(oldEntity.getCustomerCode().getCustomerName());//old
            h.setDetails(paymentsummary.getCustomerCode().getCustomerName());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         if (!Objects.equals(paymentsummary.getSupplierCode(), oldEntity.getSupplierCode())) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Supplier");
            h.setType("Edit");
            h.setPrimaryKey(oldEntity.getSupplierCode().getSupplierName());//old
            h.setDetails(paymentsummary.getSupplierCode().getSupplierName());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         if (!Objects.equals(paymentsummary.getSiteCode(), oldEntity.getSiteCode())) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Site");
            h.setType("Edit");
            h.setPrimaryKey(oldEntity.getSiteCode().getSiteName());//old
            h.setDetails(paymentsummary.getSiteCode().getSiteName());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         if (!Objects.equals(paymentsummary.getPaymentDate(), oldEntity.getPaymentDate())) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Payment Date");
            h.setType("Edit");
            h.setPrimaryKey(sdf.format(oldEntity.getPaymentDate()));//old
            h.setDetails(sdf.format(paymentsummary.getPaymentDate()));//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         if (!Objects.equals(paymentsummary.getDocumentNo(), oldEntity.getDocumentNo())) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Document No");
            h.setType("Edit");
            h.setPrimaryKey(oldEntity.getDocumentNo());//old
            h.setDetails(paymentsummary.getDocumentNo());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         // Only payment methods that already have a primary key are compared; rows added during
         // this edit produce no History here.
         for (Paymentdetails pd : paymentdetailsList) {
            if (pd.getPrimarykey() != null) {//old record
               Paymentdetails oldPD = (Paymentdetails) entityManager1.find(Paymentdetails.class, pd.getPaymentDetailsID());
               entityManager1.refresh(oldPD);
               if(!Objects.equals(pd.getPaymentType(), oldPD.getPaymentType())){
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Payment Type");
                  h.setType("Edit Item - Payment Details");
                  // When no payment type was stored, the entry is written with empty old, new and
                  // key values.
                  if (oldPD.getPaymentType() != null) {
                     h.setPrimaryKey(paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());//old
                     h.setDetails(paymentTypeConverter.convertForward(pd.getPaymentType()).toString());//new
                     h.setUniqueKey(paymentsummary.getPaymentNo() + " | " + paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());
                  } else {
                     h.setPrimaryKey("");//old
                     h.setDetails("");//new
                     h.setUniqueKey("");
                  }
                  entityManager.persist(h);
               }
               if (!Objects.equals(pd.getCheckNo(), oldPD.getCheckNo())) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Check No");
                  h.setType("Edit Item - Payment Details");
                  h.setPrimaryKey(oldPD.getCheckNo());//old
                  h.setDetails(pd.getCheckNo());//new
                  // The key for each method change is the payment number, then ' | ', then the
                  // stored payment type's text.
                  h.setUniqueKey(paymentsummary.getPaymentNo() + " | " + paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());
                  entityManager.persist(h);
               }
               if (!Objects.equals(pd.getBankCode(), oldPD.getBankCode())) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Bank");
                  h.setType("Edit Item - Payment Details");
                  if (oldPD.getBankCode() != null) {
                     h.setPrimaryKey(oldPD.getBankCode().getBankName());//old
                  } else {
                     h.setPrimaryKey("");//old
                  }
                  h.setDetails(pd.getBankCode().getBankName());//new
                  h.setUniqueKey(paymentsummary.getPaymentNo() + " | " + paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());
                  entityManager.persist(h);
               }
               // A deposit-date change is logged only when a date was stored before, so filling a
               // previously empty date writes no row.
               if (oldPD.getDepositDate() != null && !Objects.equals(pd.getDepositDate(), oldPD.getDepositDate())) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Deposit Date");
                  h.setType("Edit Item - Payment Details");
                  h.setPrimaryKey(sdf.format(oldPD.getDepositDate()));//old
                  h.setDetails(sdf.format(pd.getDepositDate()));//new
                  h.setUniqueKey(paymentsummary.getPaymentNo() + " | " + paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());
                  entityManager.persist(h);
               }
               if (!Objects.equals(pd.getAmount(), oldPD.getAmount())) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Amount");
                  h.setType("Edit Item - Payment Details");
                  h.setPrimaryKey(oldPD.getAmount().toString());//old
                  h.setDetails(pd.getAmount().toString());//new
                  if (oldPD.getPaymentType() != null) {
                     h.setUniqueKey(paymentsummary.getPaymentNo() + " | " + paymentTypeConverter.convertForward(oldPD.getPaymentType()).toString());
                  } else {
                     h.setUniqueKey("");
                  }
                  entityManager.persist(h);
               }
            }
         }
         // Payments with a primary key are compared for paid amount, tax rate (commission) and tax
         // amount (adjustment). The two tax fields are logged only when they had a stored value.
         for (Payment p : paymentsummary.getPaymentList()) {
            if (p.getPrimarykey() != null) {//old record
               Payment oldP = (Payment) entityManager1.find(Payment.class, p.getPaymentID());
               entityManager1.refresh(oldP);
               if (!Objects.equals(p.getPaidAmount(), oldP.getPaidAmount())) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Paid Amount");
                  h.setType("Edit Item - Payment");
                  h.setPrimaryKey(oldP.getPaidAmount().toString());//old
                  h.setDetails(p.getPaidAmount().toString());//new
                  h.setUniqueKey(paymentsummary.getPaymentNo());
                  entityManager.persist(h);
               }
               if (!Objects.equals(p.getCommission(), oldP.getCommission()) && oldP.getCommission() != null) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Tax Rate");
                  h.setType("Edit Item - Payment");
                  h.setPrimaryKey(oldP.getCommission().toString());//old
                  h.setDetails(p.getCommission().toString());//new
                  h.setUniqueKey(paymentsummary.getPaymentNo());
                  entityManager.persist(h);
               }
               if (!Objects.equals(p.getAdjustment(), oldP.getAdjustment()) && oldP.getAdjustment() != null) {
                  h = new History();
                  h.setBaseClass("Payable of Direct Transactions");
                  h.setFieldName("Tax Amount");
                  h.setType("Edit Item - Payment");
                  h.setPrimaryKey(oldP.getAdjustment().toString());//old
                  h.setDetails(p.getAdjustment().toString());//new
                  h.setUniqueKey(paymentsummary.getPaymentNo());
                  entityManager.persist(h);
               }
            }
         }
      } else if(formState == FormState.ADD) {
         // In ADD there is one header row for the new payment number, then one row per payment
         // method with its amount and one per payment with its paid amount. Every row has an empty
         // old value.
         h.setBaseClass("Payable of Direct Transactions");
         h.setFieldName("Payment No.");
         h.setType("Add");
         h.setPrimaryKey("");//old
         h.setDetails("");//new
         h.setUniqueKey(paymentsummary.getPaymentNo());
         entityManager.persist(h);
         for (Paymentdetails pd : paymentdetailsList) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Amount");
            h.setType("Add Item - Payment Details");
            h.setPrimaryKey("");//old
            h.setDetails(pd.getAmount().toString());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
         for (Payment p : paymentsummary.getPaymentList()) {
            h = new History();
            h.setBaseClass("Payable of Direct Transactions");
            h.setFieldName("Paid Amount");
            h.setType("Add Item - Payment");
            h.setPrimaryKey("");//old
            h.setDetails(p.getPaidAmount().toString());//new
            h.setUniqueKey(paymentsummary.getPaymentNo());
            entityManager.persist(h);
         }
      }      
   }

   /**
    * Every form-state change recomputes the buttons. Entering EDIT, for example, leaves approve,
    * fulfill, print document, edit and delete disabled, since they are enabled only in NORMAL.
    */
   @Override
   protected void setFormState(FormState formState) {
      super.setFormState(formState);
      updateButtonState();
   }

   /**
    * Deletes a summary by cancelling it rather than removing it. It passes the selection,
    * date-window and confirmation checks and a successful performEdit. Each payment line in the
    * two grids is detached from its parents, reassigned, and removed from the summary and the
    * context. The summary and its payment methods get status C, and a Delete history entry is
    * persisted. Finally the transaction is committed.
    */
   @Override
   protected void performDelete(ActionEvent evt) {
      // baseTable is the table registered through setBaseTable, here the summary table.
      if (baseTable.getSelectedRow() == -1) {
         JOptionPane.showMessageDialog(this, "No record selected to delete.");
      } else {
			Paymentsummary paymentsummary = (Paymentsummary) fetchEntityFromList();

         // Same created-date window as approve and fulfill; a refusal returns before any
         // confirmation is asked.
         if (paymentsummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            return;
         }

         if (paymentsummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            return;
         }

         if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
				if(performEdit(entityManager, summaryTable, paymentsummaryList)) {
               paymentsummary = (Paymentsummary) fetchEntityFromList();
               // Each parent is reassigned right after the payment leaves its list. The loop walks
               // the grid list and removes from the summary's own list, which is a separate list,
               // so the iteration is not disturbed.
               for(Payment payment : paymentExpenseList) {
                  if(payment.getWithdrawalNo() != null) {
                     payment.getWithdrawalNo().getPaymentList().remove(payment);
                     payment.getWithdrawalNo().reassignPayments();
                  }
                  if(payment.getReceivingNo() != null) {
                     payment.getReceivingNo().getPaymentList().remove(payment);
                     payment.getReceivingNo().reassignPayments();
                  }
                  if (payment.getReceivingID() != null) {
                     payment.getReceivingID().getPaymentList().remove(payment);
                     payment.getReceivingID().reassignPayments();
                  }
                  if (payment.getTransferNo() != null) {
                     payment.getTransferNo().getPaymentList().remove(payment);
                     payment.getTransferNo().reassignPayments();
                  }
                  paymentsummary.getPaymentList().remove(payment);
                  entityManager.remove(payment);
               }
               // Same steps for the lines of the sales grid.
               for(Payment payment : paymentSalesList) {
                  if(payment.getWithdrawalNo() != null) {
                     payment.getWithdrawalNo().getPaymentList().remove(payment);
                     payment.getWithdrawalNo().reassignPayments();
                  }
                  if(payment.getReceivingNo() != null) {
                     payment.getReceivingNo().getPaymentList().remove(payment);
                     payment.getReceivingNo().reassignPayments();
                  }
                  if (payment.getReceivingID() != null) {
                     payment.getReceivingID().getPaymentList().remove(payment);
                     payment.getReceivingID().reassignPayments();
                  }
                  if (payment.getTransferNo() != null) {
                     payment.getTransferNo().getPaymentList().remove(payment);
                     payment.getTransferNo().reassignPayments();
                  }
                  paymentsummary.getPaymentList().remove(payment);
                  entityManager.remove(payment);
               }
               // The grids are emptied only after both loops finish. Removing from these lists
               // inside their own for-each loops would break the iteration.
               paymentExpenseList.clear();
               paymentSalesList.clear();
               // Status C keeps the summary in the database. performFilter reads it back under All
               // or under any status text other than New, Approved or Fulfilled.
               paymentsummary.setStatus('C');

               for(Paymentdetails pd : paymentdetailsList) {
                  pd.setStatus('C');
               }

               // The history entry is keyed by the summary's primary key and added to LoginInfo's
               // queue. Every queued entry is persisted, and the queue is cleared after the
               // commit.
               LoginInfo.addHistoryWithActionUnique("Payable of Direct Transactions", "Delete", "", "", paymentsummary.getPrimarykey().toString());
               for(History h : LoginInfo.getHistoryList()) {
                  entityManager.persist(h);
               }

               // The commit goes through baseEntityManager, the manager registered with
               // setBaseEntityManager(entityManager), while the persist and remove calls above use
               // entityManager directly.
               baseEntityManager.getTransaction().commit();
               LoginInfo.getHistoryList().clear();

               JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
         }
      }
   }
}
