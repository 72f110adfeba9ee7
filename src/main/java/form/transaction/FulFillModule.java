/*
 * Lists approved 'PT' vouchers for the supplier picked in the lookup, optionally narrowed by PO
 * number and status, and lets the user tick rows to fulfill or print. Load runs performFilter,
 * which rebuilds the query, refills the shared observable list and recomputes the two totals. The
 * table is bound to that list, so Include ticks land on the Vouchersummary objects that Fulfill
 * and Print then read. A supplier must be chosen before Load or Print do anything, and one
 * EntityManager is shared by the query, the lookup, the fulfill transaction and the report.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import entity.Receivingsummary;
import entity.Supplier;
import entity.Vouchersummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Fulfillment window built on BaseTransaction, which supplies amountRenderer and statusConverter
 * used below.
 */
public class FulFillModule extends BaseTransaction {

  /**
   * Single persistence context for the whole window; it is created in initComponents and handed to
   * the supplier lookup, the fulfill transaction and the report loader.
   */
  private EntityManager entityManager;
  private JButton jButton1;
  private JButton jButton2;
  private JButton jButton3;
  private JLabel jLabel1;
  private JLabel jLabel16;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JScrollPane jScrollPane1;
  private JTable jTable1;
  /**
   * Observable list backing the table; it is cleared and refilled in place rather than replaced,
   * so the table binding keeps watching the same instance.
   */
  private List<Vouchersummary> list;
  private JTextField poFilter;
  /**
   * Replaced by a freshly built query on every filter run.
   */
  private Query query;
  private JComboBox<String> statusFilter;
  private BaseLookup supplierFilter;
  private JFormattedTextField totalInvoiceField;
  private JFormattedTextField totalPayableField;
  private BindingGroup bindingGroup;

  public FulFillModule() {
    // Must run first, because it creates both entityManager and supplierFilter that the next line
    // links.
    initComponents();
    this.supplierFilter.setEntityManager(entityManager);
  }

  private void initComponents() {
    this.bindingGroup = new BindingGroup();

    // At design time no persistence unit is opened, so a GUI builder can render the form without
    // the "PU" database.
    this.entityManager = Beans
        .isDesignTime() ? null : Persistence.createEntityManagerFactory("PU")
        .createEntityManager();
    // Starts with an empty result; rows are loaded by performFilter
    this.query = Beans.isDesignTime() ? null : this.entityManager
        .createQuery("SELECT v FROM Vouchersummary v WHERE 0=1");
    // Wrapping the result in an observable list lets clear and addAll in performFilter refresh the
    // table automatically.
    this.list = Beans.isDesignTime() ? Collections.<Vouchersummary>emptyList()
        : ObservableCollections.observableList(this.query.getResultList());

    this.jScrollPane1 = new JScrollPane();
    this.jTable1 = new JTable();
    this.jButton1 = new JButton();
    this.jButton2 = new JButton();
    this.jButton3 = new JButton();
    this.supplierFilter = new BaseLookup();
    this.jLabel1 = new JLabel();
    this.jLabel2 = new JLabel();
    this.poFilter = new JTextField();
    this.jLabel3 = new JLabel();
    this.totalInvoiceField = new JFormattedTextField();
    this.totalPayableField = new JFormattedTextField();
    this.jLabel4 = new JLabel();
    this.statusFilter = new JComboBox<>();
    this.jLabel16 = new JLabel();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // READ_WRITE lets the editable Include checkbox write back into each Vouchersummary's include
    // property; every other column is set non-editable.
    JTableBinding jTableBinding = SwingBindings.createJTableBinding(
        AutoBinding.UpdateStrategy.READ_WRITE, this.list,
        this.jTable1);
    JTableBinding.ColumnBinding columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${transactionNo}"));
    columnBinding.setColumnName("Transaction No");
    columnBinding.setColumnClass(String.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${supplierCode}"));
    columnBinding.setColumnName("Supplier");
    columnBinding.setColumnClass(Supplier.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${representative}"));
    columnBinding.setColumnName("Ref No #");
    columnBinding.setColumnClass(String.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${purchasingNo}"));
    columnBinding.setColumnName("PO #");
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${receivingNo}"));
    columnBinding.setColumnName("Receiving #");
    columnBinding.setColumnClass(Receivingsummary.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${totalDRAmount}"));
    columnBinding.setColumnName("Invoice Amount");
    columnBinding.setColumnClass(Double.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${apTradeAmount}"));
    columnBinding.setColumnName("Payable Amount");
    columnBinding.setColumnClass(Double.class);
    columnBinding.setEditable(false);
    columnBinding = jTableBinding
        .addColumnBinding(ELProperty.create("${include}"));
    columnBinding.setColumnName("Include");
    columnBinding.setColumnClass(Boolean.class);
    this.bindingGroup.addBinding(jTableBinding);
    jTableBinding.bind();
    this.jScrollPane1.setViewportView(this.jTable1);
    // Guards the index lookups; Invoice Amount is column 5 and Payable Amount column 6 in the
    // binding order above, so both get amountRenderer.
    if (this.jTable1.getColumnModel().getColumnCount() > 0) {
      this.jTable1.getColumnModel().getColumn(5)
          .setCellRenderer(this.amountRenderer);
      this.jTable1.getColumnModel().getColumn(6)
          .setCellRenderer(this.amountRenderer);
    }

    this.jButton1.setText("Load");
    this.jButton1.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    this.jButton2.setText("Fulfill");
    this.jButton2.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });

    this.jButton3.setText("Print");
    this.jButton3.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    this.supplierFilter.setLookupType(BaseLookup.LookupType.Supplier);

    this.jLabel1.setText("Supplier:");

    this.jLabel2.setText("PO #:");

    this.jLabel3.setText("Total Invoice:");

    this.totalInvoiceField.setEditable(false);
    // Totals are shown with grouping and two decimals, e.g. 1234.5 appears as 1,234.50.
    this.totalInvoiceField.setFormatterFactory(
        new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,###.00"))));

    this.totalPayableField.setEditable(false);
    this.totalPayableField.setFormatterFactory(
        new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,###.00"))));

    this.jLabel4.setText("Total Payable:");

    // The combo's entries come from statusConverter, and performFilter converts the chosen entry
    // back through the same converter.
    this.statusFilter.setModel(statusConverter.getModel());

    this.jLabel16.setText("Status:");

    // In the size arguments, 32767 is the maximum size, -2 is GroupLayout.PREFERRED_SIZE and -1 is
    // GroupLayout.DEFAULT_SIZE.
    GroupLayout layout = new GroupLayout(this.getContentPane());
    this.getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                    this.jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 805,
                    32767).addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.DEFAULT_SIZE, 32767)
                        .addComponent(this.jButton1)
                        .addGroup(layout.createSequentialGroup().addGap(8, 8, 8).addComponent(this.jLabel2,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)))
                    .addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
                            GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(this.jButton2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jButton3))
                            .addComponent(this.supplierFilter, GroupLayout.DEFAULT_SIZE, 336, 32767)
                            .addComponent(this.poFilter))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                        this.jLabel16, -2, 50, -2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                        this.statusFilter, 0, GroupLayout.DEFAULT_SIZE, 32767))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(this.jLabel3)
                    .addGap(18, 18, 18).addComponent(this.totalInvoiceField, -2, 141, -2)
                    .addGap(18, 18, 18)
                    .addComponent(this.jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(this.totalPayableField, -2, 141, -2))).addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(this.supplierFilter, GroupLayout.DEFAULT_SIZE, 24, 32767)
                            .addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, 32767))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.statusFilter, -2, GroupLayout.DEFAULT_SIZE, -2)
                            .addComponent(this.jLabel16)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.jLabel2, -2, 24, -2)
                        .addComponent(this.poFilter, -2,
                            GroupLayout.DEFAULT_SIZE, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                        this.jButton1).addComponent(this.jButton2).addComponent(this.jButton3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jScrollPane1,
                    -1, 252, 32767).addGap(10, 10, 10).addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.BASELINE).addComponent(
                            this.totalPayableField, -2, GroupLayout.DEFAULT_SIZE, -2)
                        .addComponent(this.jLabel4)
                        .addComponent(this.totalInvoiceField, -2, GroupLayout.DEFAULT_SIZE, -2)
                        .addComponent(this.jLabel3))
                .addContainerGap()));
    // Binds the group after layout so the table binding is active once the window is shown.
    this.bindingGroup.bind();

    this.pack();
  }

  private void jButton1ActionPerformed(ActionEvent evt) {
    performFilter(evt);
  }

  private void jButton2ActionPerformed(ActionEvent evt) {
    // Every included row is updated inside one transaction, so either all of them are committed
    // or, on any exception, all are rolled back.
    try {
      this.entityManager.getTransaction().begin();
      for (Vouchersummary v : this.list) {
        if (v.isInclude()) {
          // merge returns the managed copy; the status, user and date are set on that copy, and it
          // is the copy that is written on commit.
          Vouchersummary summary = this.entityManager.merge(v);
          summary.setStatus('F');
          summary.setFulfilledBy(LoginInfo.getUser());
          summary.setFulfilledDate(new Date());
        }
      }
      this.entityManager.getTransaction().commit();
      // Also shown when no row was ticked, since the loop then changes nothing and the commit
      // still succeeds.
      JOptionPane.showMessageDialog(null, "Transactions fulfilled.");
    } catch (Exception e) {
      this.entityManager.getTransaction().rollback();
      JOptionPane.showMessageDialog(null, "Failed.");
    }
  }

  private void jButton3ActionPerformed(ActionEvent evt) {
    // Transaction numbers are gathered in table order from rows whose Include box is ticked.
    List<String> transactionNos = new ArrayList<>();
    for (Vouchersummary vs : this.list) {
      if (vs.isInclude()) {
        transactionNos.add(vs.getTransactionNo());
      }
    }
    Supplier supplierObject = (Supplier) this.supplierFilter.getEntity();
    if (supplierObject == null) {
      JOptionPane.showMessageDialog(null, "Select supplier first.");
      return;
    }
    // The report title uses the supplier's company when one is set and falls back to the supplier
    // name otherwise.
    String supplier = supplierObject.getSupplierName();
    if (supplierObject.getCompany() != null) {
      supplier = supplierObject.getCompany();
    }
    // With nothing ticked no report is opened and no message is shown.
    if (!transactionNos.isEmpty()) {
      ReportLoader.showFulfilledAPReport(transactionNos, supplier, entityManager);
    }
  }

  @Override
  protected void performFilter(ActionEvent evt) {
    // Loading needs a supplier; without one the list and totals keep their previous contents.
    if (this.supplierFilter.getEntity() == null) {
      JOptionPane.showMessageDialog(null, "Select supplier first.");
      return;
    }
    this.list.clear();
    // Named parameters are collected while the JPQL text is built and set on the query afterwards,
    // since the query object can only be created once the text is complete.
    HashMap param = new HashMap();
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT v FROM Vouchersummary v  ");
    // Base condition: only 'PT' vouchers with status 'A'. For example, supplier S and PO "123"
    // give this clause plus supplierCode = :supplier and purchasingNo = :poNo, with two parameters
    // bound.
    sb.append(" WHERE v.voucherType = 'PT' AND v.status = 'A' ");
    if (this.supplierFilter.getEntity() != null) {
      sb.append(" AND v.supplierCode = :supplier ");
      param.put("supplier",
          this.supplierFilter.getEntity());
    }
    // An empty PO field adds no condition, so all POs of the supplier match.
    if (this.poFilter.getText() != null && !this.poFilter.getText().isEmpty()) {
      sb.append(" AND v.purchasingNo = :poNo");
      param.put("poNo", this.poFilter.getText());
    }
    // Choosing "All" adds no extra condition; any other entry is converted back through
    // statusConverter and written as a quoted literal into the query text.
    if (!this.statusFilter.getSelectedItem().equals("All")) {
      sb.append(" AND v.status = '").
          append((Object) this.statusConverter.convertReverse(this.statusFilter.getSelectedItem())).
          append("' ");
    }
    this.query = this.entityManager.createQuery(sb.toString());
    Iterator keys = param.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      this.query.setParameter(key, param.get(key));
    }
    // Filling the existing observable list, not assigning a new one, is what updates the bound
    // table.
    this.list.addAll(this.query.getResultList());

    updateButtonState();
    // Totals are recomputed after the list is refilled so they match the rows just loaded.
    refreshTotals();
  }
  
  private void updateButtonState() {
  }

  /**
   * Sums over every loaded row, whether or not Include is ticked: invoice from totalDRAmount and
   * payable from totalCRAmount. For example, rows with DR 100.50 and 49.50 give a Total Invoice of
   * 150.00; an empty list shows 0 in both fields.
   */
  private void refreshTotals() {
    double totalInvoice = 0;
    double totalPayable = 0;
    for (Vouchersummary vs : this.list) {
      totalInvoice += vs.getTotalDRAmount();
      totalPayable += vs.getTotalCRAmount();
    }
    this.totalInvoiceField.setValue(totalInvoice);
    this.totalPayableField.setValue(totalPayable);
  }
}
