/*
 * Shows a Transfersummary read only in a non-modal dialog. The dialog has a header (transfer
 * number, date, from and to sites, remarks, and the preparing and approving users), a table of the
 * transfer lines, and the total amount. The constructor builds and binds every control first, then
 * stores the summary in entityContainer, whose transfersummary property is the root of every
 * binding path. Every binding uses the READ strategy, so values flow only from the entity to the
 * controls, and every bound control is either non-editable or disabled. Both the Close button and
 * the window's close box dispose the dialog.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Transfersummary;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import renderer.QuantityRenderer;

/**
 * TransferPanel
 *
 * Window that shows the transfer a receivable voucher refers to (AREntry's
 * "View" button): its header and its items, read only.
 */
public class TransferPanel extends JDialog {

    /**
     * The Frame cast selects the JDialog(Frame, boolean) overload, since a bare null would match
     * more than one constructor. The dialog has no owner and is not modal, so the caller keeps
     * running while it is open.
     */
    public TransferPanel(Transfersummary transfersummary) {
        super((Frame) null, false);
        // initComponents creates entityContainer, so it must run before the summary is stored
        // there.
        initComponents();
        // A null summary leaves every control empty or cleared, because the null and unreadable
        // values set below map to the same thing.
        entityContainer.setTransfersummary(transfersummary);
    }

    /**
     * Silences the unchecked warnings from calls on the raw JTableBinding and ColumnBinding types
     * below.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        transferNoField = new JTextField();
        transferDateField = new JDateChooser();
        siteCode1Field = new BaseLookup();
        siteCode2Field = new BaseLookup();
        remarksField = new JTextField();
        preparedByField = new BaseLookup();
        approvedByField = new BaseLookup();
        jScrollPane1 = new JScrollPane();
        transferTable = new JTable();
        totalAmountField = new JFormattedTextField();
        closeButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();

        // Closing the window from its close box disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Transfer");

        transferNoField.setEditable(false);
        transferNoField.setName("transferNoField"); // NOI18N

        // READ copies transferNo into the field and never back. With setEditable(false) the user
        // can select the text but not change it.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.transferNo}"), transferNoField, BeanProperty.create("text"), "transferNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The chooser shows dates as month/day/four-digit year. It is disabled so no date can be
        // picked.
        transferDateField.setDateFormatString("MM/dd/yyyy");
        transferDateField.setEnabled(false);
        transferDateField.setName("transferDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.transferDate}"), transferDateField, BeanProperty.create("date"), "transferDateFieldDate");
        // A null date, or a path that cannot be read, clears the chooser.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCode1Field.setEnabled(false);
        // The lookup is bound through its entity property rather than through text, so it receives
        // the value of siteCode1 itself. A null value leaves it with no entity.
        siteCode1Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode1Field.setName("siteCode1Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.siteCode1}"), siteCode1Field, BeanProperty.create("entity"), "siteCode1FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCode2Field.setEnabled(false);
        // Same setup as the first site lookup, but fed from siteCode2.
        siteCode2Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode2Field.setName("siteCode2Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.siteCode2}"), siteCode2Field, BeanProperty.create("entity"), "siteCode2FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        remarksField.setEditable(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        // The prepared-by and approved-by lookups use the User type and are bound through their
        // entity property, like the site lookups.
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        transferTable.setName("transferTable"); // NOI18N

        // Each table row is one element of transferList, and the column bindings below read from
        // that element, so itemCode.barcode is the barcode of the row's itemCode. The order of the
        // column bindings fixes the indexes used for widths and renderers: 0 SKU, 1 Item Name, 2
        // Quantity, 3 Unit, 4 Price, 5 Amount, 6 Remarks.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.transferList}"), transferTable, "transferTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.barcode}"));
        columnBinding.setColumnName("SKU");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Quantity, Price and Amount are declared as Double so the table treats them as numbers.
        // The renderers set below control how they are drawn.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The unit is read two steps below the row, through the item's useUnit.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.useUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // The table binding is bound here, ahead of the group, so the column model already holds
        // its columns when the widths and renderers below are applied.
        jTableBinding.bind();
        jScrollPane1.setViewportView(transferTable);
        // The guard only checks whether the column model is empty. The indexes follow the column
        // order above, so inserting or removing a column binding before Amount moves these
        // settings onto other columns.
        if (transferTable.getColumnModel().getColumnCount() > 0) {
            // Item Name gets a preferred width of 250, the only column width set here. Quantity is
            // drawn by QuantityRenderer, and Price and Amount by AmountRenderer.
            transferTable.getColumnModel().getColumn(1).setPreferredWidth(250);
            transferTable.getColumnModel().getColumn(2).setCellRenderer(new QuantityRenderer());
            transferTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
            transferTable.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        }

        // The formatter shows the total with grouping and exactly two decimals. For example,
        // 1234.5 appears as 1,234.50 in an English locale; the separators come from the default
        // locale.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEditable(false);
        // Right alignment keeps the last digits of totals of any length flush against the field's
        // right edge.
        totalAmountField.setHorizontalAlignment(JTextField.RIGHT);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // The total is bound to value rather than text, so the formatter above converts the number
        // for display. A null total leaves the field empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${transfersummary.totalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // In look and feels that support mnemonics, Alt+C presses Close.
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        // The anonymous listener only forwards the event to closeButtonActionPerformed.
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Transfer Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The layout pairs From with the siteCode1 lookup and To with the siteCode2 lookup.
        jLabel3.setText("From:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("To:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Remarks:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setText("Prepared By:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Across the dialog, two label-and-field column pairs sit side by side with an 18-pixel
        // gap between them. The left labels are transfer no, from, to and remarks, and their
        // fields prefer 300 pixels. The right labels are date, prepared by and approved by, and
        // their fields prefer 200 pixels. All of these fields can grow. The table spans the full
        // width, preferring 750 pixels. The total and Close row sits against the trailing edge,
        // with the total field fixed at 130 pixels.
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
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(siteCode1Field, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(siteCode2Field, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transferDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        // Down the dialog, the three header rows center their components, while the remarks row
        // and the bottom row align on baselines. Only the table, with a preferred height of 250
        // and no maximum, takes extra height when the dialog grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(transferNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(transferDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCode1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        // Binding waits until every binding has been added to the group.
        bindingGroup.bind();

        // pack sizes the dialog from the layout's preferred sizes, so it must come after the
        // layout is set.
        pack();
    }

    /**
     * dispose releases the dialog's window. Nothing else runs when the dialog closes.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Holds the summary being shown. Every binding path in this class starts at its
     * transfersummary property.
     */
    private EntityContainer entityContainer;
    private JTextField transferNoField;
    private JDateChooser transferDateField;
    private BaseLookup siteCode1Field;
    private BaseLookup siteCode2Field;
    private JTextField remarksField;
    private BaseLookup preparedByField;
    private BaseLookup approvedByField;
    private JScrollPane jScrollPane1;
    private JTable transferTable;
    private JFormattedTextField totalAmountField;
    private JButton closeButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Collects the bindings made in initComponents so they are bound as one group.
     */
    private BindingGroup bindingGroup;
}
