/*
 * Builds a non-modal, read-only dialog that shows one Receivingsummary as header fields, a table
 * of items and a total. The constructor first calls initComponents. That method creates every
 * widget, ties each data widget to a path under entityContainer's receivingsummary with one-way
 * READ bindings, lays everything out with GroupLayout and activates the binding group. Only then
 * does the constructor hand the summary to the container, so every value on screen arrives through
 * the bindings. Nothing flows back into the entity, and the only user action is closing, which
 * disposes the dialog.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Receivingsummary;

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
import renderer.PercentageRenderer;
import renderer.QuantityRenderer;

/**
 * ReceivingPanelFull
 *
 * Window that shows the whole receiving report a trade payable voucher refers
 * to (APVoucherTrade's "View" button): its header and its items, read only.
 */
public class ReceivingPanelFull extends JDialog {

    /**
     * Takes the summary to display. initComponents has to run first, so that entityContainer and
     * its bindings exist before the summary is placed into the container as the last step.
     */
    public ReceivingPanelFull(Receivingsummary receivingsummary) {
        // The null is cast to Frame to pick the JDialog(Frame, boolean) constructor, because a
        // bare null would match several owner overloads. The dialog gets no owner, and false makes
        // it non-modal, so the window that opened it stays usable.
        super((Frame) null, false);
        initComponents();
        // This runs after bindingGroup.bind(), so the widgets rely on the READ bindings picking up
        // this property change to show the summary. If null is passed, the null and unreadable
        // placeholders set up in initComponents stay in place.
        entityContainer.setReceivingsummary(receivingsummary);
    }

    /**
     * The unchecked warnings come from the raw JTableBinding and ColumnBinding types used for the
     * item table.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Created first so that each binding made below can be added to it as it is built. None of
        // them is active until bindingGroup.bind() near the end.
        bindingGroup = new BindingGroup();

        // Every ${receivingsummary...} path below is evaluated against this bean. The constructor
        // supplies its summary only after this method returns.
        entityContainer = new EntityContainer();
        receivingNoField = new JTextField();
        purchasingNoField = new JTextField();
        receiptNoField = new JTextField();
        supplierCodeField = new BaseLookup();
        siteCodeField = new BaseLookup();
        termCodeField = new BaseLookup();
        receivedDateField = new JDateChooser();
        documentDateField = new JDateChooser();
        preparedByField = new BaseLookup();
        approvedByField = new BaseLookup();
        remarksField = new JTextField();
        jScrollPane1 = new JScrollPane();
        receivingTable = new JTable();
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
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();

        // Closing from the window frame releases the dialog, just as the Close button does. A new
        // instance is built for each summary shown.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Receiving Report");

        receivingNoField.setEditable(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // READ strategy: the text follows receivingNo one way and never writes back, and the field
        // is also non-editable. Both the null and the unreadable cases show an empty string
        // instead of leaving earlier text in place.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.receivingNo}"), receivingNoField, BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        purchasingNoField.setEditable(false);
        purchasingNoField.setName("purchasingNoField"); // NOI18N

        // Same one-way pattern for purchasingNo, which appears next to the "PO No:" label, with an
        // empty string for null or unreadable sources.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.purchasingNo}"), purchasingNoField, BeanProperty.create("text"), "purchasingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        receiptNoField.setEditable(false);
        receiptNoField.setName("receiptNoField"); // NOI18N

        // The field that sits beside the "Reference:" label shows receiptNo. Null or unreadable
        // values again show as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.receiptNo}"), receiptNoField, BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Lookups and date choosers are disabled as whole components. The plain text fields use
        // setEditable(false) instead, which keeps their text selectable while still blocking
        // input.
        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        // Binds the lookup's entity property to the summary's supplierCode object itself, not to a
        // code string. Null passes straight through for missing or unreadable values, so the
        // lookup is left empty rather than showing placeholder text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Site lookup, bound the same way to the siteCode entity of the summary, with null for
        // missing values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        termCodeField.setEnabled(false);
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        // Terms lookup, bound to termCode. It shares the top row with the RR number in the layout.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Dates show as a two-digit month, a two-digit day and a four-digit year separated by
        // slashes. The chooser is disabled, so its calendar popup can't change the value.
        receivedDateField.setDateFormatString("MM/dd/yyyy");
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // The "Received Date:" chooser reads actualReceivedDate. A null date leaves the chooser
        // blank.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.actualReceivedDate}"), receivedDateField, BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString("MM/dd/yyyy");
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        // The document date uses the same format and the same null handling as the received date.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.documentDate}"), documentDateField, BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Both preparedBy and approvedBy use the User lookup type, and each binds its user entity
        // directly, with null for absent values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        remarksField.setEditable(false);
        remarksField.setName("remarksField"); // NOI18N

        // Remarks are bound one way like the other text fields. Long remarks are not wrapped,
        // since this is a single-line JTextField.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        receivingTable.setName("receivingTable"); // NOI18N

        // The table rows are the elements of receivingsummary.receivingList, read one way. Each
        // column binding below evaluates its path against one element, and paths that begin with
        // itemCode reach into that row's linked item.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.receivingList}"), receivingTable, "receivingTableElements");
        // The order of these column bindings fixes the indices the renderers use after binding: 0
        // Description, 1 Specs, 2 Received, 3 UOM, 4 Price, 5 Discount, 6 Amount, 7 Remarks.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Received quantity is typed Double and rendered by QuantityRenderer at index 2.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The UOM column shows the item's buyUnit object, typed as Unitofmeasure so that the table
        // looks up a renderer for that class.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.buyUnit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Discount reads percentage1 as a Float. It is the only numeric column that is not Double,
        // and it gets the percentage renderer at index 5.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        // Amount is shown exactly as each element stores it. The table does not compute it from
        // price, quantity and discount.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // The table binding is bound at once, ahead of the group, so the JTable already has its
        // eight columns when the renderers are attached below. bindingGroup.bind() later binds
        // only bindings that are still unbound, so this one is not bound a second time.
        jTableBinding.bind();
        jScrollPane1.setViewportView(receivingTable);
        // The guard skips renderer setup if binding produced no columns. Indices are positional,
        // so adding, removing or reordering the column bindings above means updating 0, 2, 4, 5
        // and 6 here, otherwise a width or renderer lands on the wrong column.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            // Description gets a preferred width of 250 pixels, and the other columns keep the
            // table's default widths.
            receivingTable.getColumnModel().getColumn(0).setPreferredWidth(250);
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(new QuantityRenderer());
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
            // The discount renderer is given the pattern "0.00", which means two decimal places.
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(new PercentageRenderer("0.00"));
            receivingTable.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        }

        // Shows the total with grouping separators and exactly two decimals, so 12345.6 appears as
        // 12,345.60 and 0 as 0.00. The field is non-editable, so the formatter is only used for
        // display.
        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEditable(false);
        totalAmountField.setHorizontalAlignment(JTextField.RIGHT);
        totalAmountField.setName("totalAmountField"); // NOI18N

        // The total comes from the summary's originalAmount; it is not summed from the Amount
        // column. A null amount sets a null value, which leaves the field empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${receivingsummary.originalAmount}"), totalAmountField, BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // C is the mnemonic key for Close, shown underlined in the button text.
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        // Close is the only action in the dialog. It forwards to closeButtonActionPerformed, which
        // disposes the window.
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Labels are not tied to fields with setLabelFor. Each label is paired with its field only
        // through the GroupLayout groups below.
        jLabel1.setText("RR No:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("PO No:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Reference:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Supplier:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Site:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setText("Terms:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Received Date:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText("Document Date:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("Prepared By:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setText("Approved By:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel11.setText("Remarks:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setText("Total Amount:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Horizontally there is a left block of right-aligned labels (jLabel1 to jLabel5 and
        // jLabel11) whose fields prefer 300 pixels, an 18-pixel gap, and a right block (jLabel6 to
        // jLabel10) whose fields prefer 200 pixels. Below them sit the table, preferring 850
        // pixels, and a right-aligned bottom row with the total label, a fixed 130-pixel total
        // field and Close. The fields and the table may stretch to Short.MAX_VALUE as the dialog
        // widens.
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
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(purchasingNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(receiptNoField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(remarksField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9)
                            .addComponent(jLabel10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(receivedDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        // Vertically, each row pairs a left field with a right one: RR No with Terms, PO No with
        // Received Date, Reference with Document Date, Supplier with Prepared By, Site with
        // Approved By, and then Remarks alone. The table prefers 250 pixels and is the component
        // given room to grow in height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(purchasingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        // Activates every binding that is not yet bound, filling the widgets from whatever the
        // container holds at this point, which is before the constructor supplies the summary.
        // Later changes to receivingsummary reach the widgets through the READ bindings.
        bindingGroup.bind();

        // Sizes the window from the layout's preferred sizes. This happens before any summary is
        // set, and pack is not called again, so longer values shown later don't resize the window.
        pack();
    }

    /**
     * Releases the dialog and its native resources, the same way the frame's close control does
     * under DISPOSE_ON_CLOSE.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Bean the bindings read from. Its receivingsummary property is the single source for every
     * value the dialog shows.
     */
    private EntityContainer entityContainer;
    private JTextField receivingNoField;
    private JTextField purchasingNoField;
    private JTextField receiptNoField;
    private BaseLookup supplierCodeField;
    private BaseLookup siteCodeField;
    private BaseLookup termCodeField;
    private JDateChooser receivedDateField;
    private JDateChooser documentDateField;
    private BaseLookup preparedByField;
    private BaseLookup approvedByField;
    private JTextField remarksField;
    private JScrollPane jScrollPane1;
    /**
     * Its columns come from the JTableBinding created in initComponents, not from a table model
     * set directly.
     */
    private JTable receivingTable;
    /**
     * Holds the total as a value shown through the #,##0.00 formatter, not as raw text.
     */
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
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    /**
     * Holds every binding created in initComponents, the table binding included, and bind() on it
     * activates them together.
     */
    private BindingGroup bindingGroup;
}
