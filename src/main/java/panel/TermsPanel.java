/*
 * Edit form for one Terms record, covering its code, description, number of days, reference date
 * and status. Each Swing field is bound through Beans Binding to a property of the Terms held in
 * an EntityContainer. setEntity swaps the record and getEntity returns it with whatever the user
 * typed. The constructor makes the code editable only when adding, while the other four fields are
 * editable at any time. Both combo boxes offer fixed choices, and converters map those choices to
 * and from the stored values.
 */
package panel;

import converter.ReferenceDateConverter;

import entity.Terms;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Unchecked and raw-type warnings come from the untyped JComboBox and DefaultComboBoxModel used
 * below.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TermsPanel extends BasePanel{

    /** Creates new form TermsPanel */
    public TermsPanel() {
        initComponents();
        
        // The terms code is registered as editable only on add; every other field stays editable.
        this.addBaseEditableOnAdd(termsCodeField);
        this.addBaseEditableAlways(termsDescField);
        this.addBaseEditableAlways(numberOfDaysField);
        this.addBaseEditableAlways(referenceDateField);
        this.addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the Terms the bindings write into, so unsaved edits are included.
        return this.entityContainer.getTerms();
    }

    @Override
    public void setEntity(Object entity) {
        // Points every binding at the given Terms; an object of another type throws
        // ClassCastException.
        this.entityContainer.setTerms((Terms)entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(){

        // All bindings are added to this group first and only start working when bind() runs at
        // the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        numberOfDaysField = new JFormattedTextField();
        termsDescField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        termsCodeField = new JTextField();
        referenceDateField = new JComboBox();
        statusField = new JComboBox();
        jLabel5 = new JLabel();

        jLabel3.setText("No. of Days");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Reference Date");
        jLabel4.setName("jLabel4"); // NOI18N

        // Integer-only formatting: text that does not parse as a whole number is not committed to
        // the field's value.
        numberOfDaysField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getIntegerInstance())));
        numberOfDaysField.setEnabled(false);
        numberOfDaysField.setName("numberOfDaysField"); // NOI18N
        // Two-way binding of the field's value; integerConverter changes the formatter's number to
        // the type of numberOfDays and back, and a null count leaves the field empty.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${terms.numberOfDays}"), numberOfDaysField, org.jdesktop.beansbinding.BeanProperty.create("value"), "lastSeriesFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.integerConverter);
        bindingGroup.addBinding(binding);

        termsDescField.setEnabled(false);
        termsDescField.setName("termsDescField"); // NOI18N
        // Text is written back only on Enter or when focus leaves the field, not on every
        // keystroke.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${terms.termDesc}"), termsDescField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "termsDescFieldText");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        termsCodeField.setEnabled(false);
        termsCodeField.setName("termsCodeField"); // NOI18N
        // Same write-back rule as the description, so a code typed without pressing Enter or
        // leaving the field is not yet in the entity.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${terms.termCode}"), termsCodeField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "termsCodeFieldText");
        bindingGroup.addBinding(binding);

        // Index -1 shows no choice until the binding sets one from the record.
        referenceDateField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Delivery Date", "Invoice Date" }));
        referenceDateField.setSelectedIndex(-1);
        referenceDateField.setEnabled(false);
        referenceDateField.setName("referenceDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${terms.referenceDate}"), referenceDateField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "referenceDateFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts between the stored referenceDate and the two combo labels; a null value leaves
        // nothing selected.
        binding.setConverter(new ReferenceDateConverter());
        bindingGroup.addBinding(binding);

        // The items are fixed here rather than taken from statusConverter, so they must be labels
        // statusConverter can convert.
        statusField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Active", "Inactive" }));
        statusField.setSelectedIndex(-1);
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${terms.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.statusConverter);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column, and the fields share a left edge, start at 368
        // pixels and can stretch to fill the width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel4)
                .addComponent(jLabel3)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel5)
).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(termsCodeField, GroupLayout.Alignment.TRAILING, -1, 368, 32767)
             .addComponent(termsDescField, -1, 368, 32767)
             .addComponent(numberOfDaysField, -1, 368, 32767)
             .addComponent(referenceDateField, 0, 368, 32767)
             .addComponent(statusField, 0, 368, 32767)
    ).addContainerGap()
)
);
        // -2, -1, -2 are PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE, so every field keeps its
        // preferred height; the last two rows align by edge rather than by baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(termsCodeField, -2, -1, -2)
                .addComponent(jLabel1)
    ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                   .addComponent(jLabel2)
                   .addComponent(termsDescField, -2, -1, -2)
    ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                   .addComponent(numberOfDaysField, -2, -1, -2)
                   .addComponent(jLabel3)
    ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                   .addComponent(jLabel4)
                   .addComponent(referenceDateField, -2, -1, -2)
    ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                   .addComponent(jLabel5)
                   .addComponent(statusField, -2, -1, -2)
             ).addContainerGap(-1, 32767)
    )
);
        // Axis 1 is SwingConstants.VERTICAL, so each combo box and its label get the same height
        // and line up without baseline alignment.
        layout.linkSize(1, new Component[] {jLabel4, referenceDateField});
        layout.linkSize(1, new Component[] {jLabel5, statusField});
        // Runs last so every binding added above starts at once and fills the fields from the
        // current terms.
        bindingGroup.bind();
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JComboBox referenceDateField;
    private JComboBox statusField;
    private JFormattedTextField numberOfDaysField;
    private JTextField termsCodeField;
    private JTextField termsDescField;
    private EntityContainer entityContainer;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
}
