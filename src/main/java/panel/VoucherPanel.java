/*
 * Shows a Vouchersummary read only in a non-modal dialog. The dialog has header fields
 * (transaction number, date, document number, supplier, site, particulars, preparer and a posted
 * flag), a table of the voucher lines, and the total debit and credit. The constructor builds and
 * binds the controls in initComponents, then stores the summary in entityContainer, the root of
 * every binding path. Every binding uses the READ strategy, copying only from the entity to the
 * control, and each bound control is non-editable or disabled. Close and the window's close box
 * both dispose the dialog.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Vouchersummary;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * VoucherPanel
 *
 * Window that shows a voucher (a referenced voucher, from the voucher entry
 * forms' "View" button): its header and its entries, read only.
 */
public class VoucherPanel extends JDialog {

    /**
     * The Frame cast selects the JDialog(Frame, boolean) overload over the other constructors a
     * bare null would match. The dialog has no owner and does not block the caller.
     */
    public VoucherPanel(Vouchersummary vouchersummary) {
        super((Frame) null, false);
        // entityContainer exists only after initComponents, so the summary can be stored only
        // after this call.
        initComponents();
        entityContainer.setVouchersummary(vouchersummary);
    }

    /**
     * Silences the unchecked warnings from calls on the raw JTableBinding and ColumnBinding types
     * below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        transactionNoField = new JTextField();
        transactionDateField = new JDateChooser();
        documentNoField = new JTextField();
        supplierCodeField = new BaseLookup();
        siteCodeField = new BaseLookup();
        particularsField = new JTextField();
        preparedByField = new BaseLookup();
        postedField = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        voucherTable = new JTable();
        totalDRField = new JFormattedTextField();
        totalCRField = new JFormattedTextField();
        closeButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();

        // The window's close box disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Voucher");

        transactionNoField.setEditable(false);
        transactionNoField.setName("transactionNoField"); // NOI18N

        // READ copies transactionNo into the field and never back, and the field cannot be edited.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.transactionNo}"), transactionNoField, BeanProperty.create("text"), "transactionNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Dates show as month/day/four-digit year. The chooser is disabled so no date can be
        // picked, and a null or unreadable date clears it.
        transactionDateField.setDateFormatString("MM/dd/yyyy");
        transactionDateField.setEnabled(false);
        transactionDateField.setName("transactionDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.transactionDate}"), transactionDateField, BeanProperty.create("date"), "transactionDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentNoField.setEditable(false);
        documentNoField.setName("documentNoField"); // NOI18N

        // documentNo appears beside the Reference label, through the layout pairing below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        supplierCodeField.setEnabled(false);
        // The lookup uses the Supplier type and is bound through its entity property to
        // supplierCode. In the layout it sits beside the Payee label.
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The site and prepared-by lookups follow the same pattern, using the Site and User lookup
        // types.
        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        particularsField.setEditable(false);
        particularsField.setName("particularsField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.particulars}"), particularsField, BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        postedField.setText("Posted");
        postedField.setEnabled(false);
        postedField.setName("postedField"); // NOI18N

        // A null or unreadable posted value is mapped to false, so a missing flag shows as an
        // unchecked box.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.posted}"), postedField, BeanProperty.create("selected"), "postedFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        voucherTable.setName("voucherTable"); // NOI18N

        // Each table row is one element of voucherList, and each column binding reads a property
        // of that element. The column indexes used below are 0 Account, 1 Payee, 2 Check No, 3
        // Date, 4 Bank, 5 Debit, 6 Credit, 7 Explanation, 8 Reference.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.voucherList}"), voucherTable, "voucherTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountID}"));
        columnBinding.setColumnName("Account");
        // The Account and Payee columns are declared with entity classes. JTable has no default
        // renderer registered for those classes, so it falls back to its Object renderer, which
        // shows each value's toString.
        columnBinding.setColumnClass(entity.Account.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Payee");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The dueDate property appears under the Date heading and is drawn by DateRenderer below.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Debit reads debitAmout and Credit reads creditAmount. Both are declared Double and drawn
        // by AmountRenderer below.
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
        // Bound here, ahead of the group, so the column model holds all nine columns before the
        // widths and renderers below are set.
        jTableBinding.bind();
        jScrollPane1.setViewportView(voucherTable);
        // The guard only checks for an empty column model. The indexes follow the column order
        // above, so changing that order moves these settings onto other columns.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            // Account and Explanation prefer a width of 200 and Payee prefers 150. Date, Debit and
            // Credit get their renderers.
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            voucherTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
            voucherTable.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
            voucherTable.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
            voucherTable.getColumnModel().getColumn(7).setPreferredWidth(200);
        }

        // Two decimals with grouping, so a total of 50000 shows as 50,000.00 in an English locale.
        // The separators follow the default locale.
        totalDRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDRField.setEditable(false);
        totalDRField.setHorizontalAlignment(JTextField.RIGHT);
        totalDRField.setName("totalDRField"); // NOI18N

        // Each total is bound to value, so the formatter converts the number for display, and a
        // null total leaves the field empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.totalDRAmount}"), totalDRField, BeanProperty.create("value"), "totalDRFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Same formatter and right alignment as the debit total, so the two totals are formatted
        // alike.
        totalCRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalCRField.setEditable(false);
        totalCRField.setHorizontalAlignment(JTextField.RIGHT);
        totalCRField.setName("totalCRField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.totalCRAmount}"), totalCRField, BeanProperty.create("value"), "totalCRFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // In look and feels that support mnemonics, Alt+C presses Close.
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The layout pairs these labels with their fields: System # with transactionNo, Date with
        // transactionDate, Reference with documentNo, Payee with the supplier lookup, and Site,
        // Particulars and Prepared By with their own fields. The posted checkbox carries its own
        // text and has no label.
        jLabel1.setText("System #:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Reference:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Payee:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Site:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setText("Particulars:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Prepared By:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Total Debit:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("Total Credit:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Across the dialog, the left column pair (System #, Reference, Payee, Particulars, with
        // fields preferring 300) and the right pair (Date, Site, Prepared By, with fields
        // preferring 200 and the posted box beneath) are separated by 18 pixels. The table spans
        // the full width, preferring 850 pixels. The bottom row sits at the trailing edge: debit
        // total, credit total and Close, with each total field fixed at 130 pixels and 18-pixel
        // gaps between the groups.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transactionNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(documentNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(particularsField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transactionDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(postedField)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalDRField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalCRField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        // Down the dialog, every row aligns on baselines, and the posted checkbox shares the
        // particulars row. Only the table, with a preferred height of 250 and no maximum, absorbs
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(transactionNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(transactionDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(particularsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postedField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(totalDRField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(totalCRField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        // Binding waits until every binding has been added to the group.
        bindingGroup.bind();

        // pack sizes the dialog from the layout's preferred sizes, so it must follow the layout
        // setup.
        pack();
    }

    /**
     * dispose releases the dialog's window. Nothing else runs when the dialog closes.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Holds the summary being shown. Every binding path in this class starts at its vouchersummary
     * property.
     */
    private EntityContainer entityContainer;
    private JTextField transactionNoField;
    private JDateChooser transactionDateField;
    private JTextField documentNoField;
    private BaseLookup supplierCodeField;
    private BaseLookup siteCodeField;
    private JTextField particularsField;
    private BaseLookup preparedByField;
    private JCheckBox postedField;
    private JScrollPane jScrollPane1;
    private JTable voucherTable;
    private JFormattedTextField totalDRField;
    private JFormattedTextField totalCRField;
    private JButton closeButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Collects the bindings made in initComponents so they are bound as one group.
     */
    private BindingGroup bindingGroup;
}
