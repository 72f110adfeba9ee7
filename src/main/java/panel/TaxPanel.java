/*
 * Edit form for one Tax record, whose ATC code, description, tax rate and status are bound to
 * Swing fields. The record is held in an EntityContainer, and every binding reads and writes its
 * value through the container's tax property. setEntity swaps that record, and getEntity returns
 * the one currently held. The converters used for the status and rate come from BasePanel. The
 * constructor sets the ATC code apart from the other fields as editable only when adding.
 */
package panel;

import entity.Tax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class TaxPanel extends BasePanel{
    
    /** Creates new form TaxPanel */
    public TaxPanel() {
        initComponents();
        
        // The ATC code goes to the add-only group, so it cannot be edited later; the other three
        // go to the always-editable group.
        this.addBaseEditableOnAdd(atcField);
        this.addBaseEditableAlways(descriptionField);
        this.addBaseEditableAlways(wTaxField);
        this.addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the Tax the bindings edit, including any values typed into the fields.
        return this.entityContainer.getTax();
    }

    @Override
    public void setEntity(Object entity) {
        // Replaces the Tax that all four bindings point at; a value that is not a Tax throws
        // ClassCastException.
        this.entityContainer.setTax((Tax)entity);
    }
    
    private void initComponents(){
        
        // Collects every binding so they can all be bound together once the fields exist.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();
        
        entityContainer = new EntityContainer();
        atcField = new JTextField();
        descriptionField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        wTaxField = new JFormattedTextField();

        // Fields start disabled, and the constructor only registers them once initComponents has
        // run.
        atcField.setEnabled(false);
        atcField.setName("atcField"); // NOI18N
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${tax.atc}"), atcField, org.jdesktop.beansbinding.BeanProperty.create("text"), "areaCodeFieldText");
        // A null ATC code, or a null tax making the path unreadable, shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${tax.description}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "areaNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("ATC:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo items come from the same converter the binding uses, so each item can be
        // converted back to a stored status.
        statusField.setModel(this.statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${tax.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status leaves the combo with no selected item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel3.setText("Tax Rate(%):");
        jLabel3.setName("jLabel3"); // NOI18N

        wTaxField.setEnabled(false);
        wTaxField.setName("wTaxField"); // NOI18N
        // Binds the field's value rather than its text, so percentageConverter turns the stored
        // rate into the shown percentage and back.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${tax.taxRate}"), wTaxField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(this.percentageConverter);
        bindingGroup.addBinding(binding);

        wTaxField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wTaxFieldActionPerformed(evt);
            }
        });

        // Labels form a right-aligned column, and each field starts at 443 pixels and can stretch
        // to fill the width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
             .addComponent(jLabel6)
             .addComponent(jLabel1)
             .addComponent(jLabel2)
             .addComponent(jLabel3)
)
.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 443, 32767)
             .addComponent(atcField, GroupLayout.Alignment.TRAILING, -1, 443, 32767)
             .addComponent(descriptionField, -1, 443, 32767)
             .addComponent(wTaxField)
).addContainerGap()
)
);
        // -2, -1, -2 are PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE, so each row keeps its
        // preferred height and any extra height goes to the gap below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(atcField, -2, -1, -2)
                .addComponent(jLabel1)
).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel2)
               .addComponent(descriptionField, -2, -1, -2)
).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel3)
               .addComponent(wTaxField, -2, -1, -2)
).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(statusField, -2, -1, -2)
               .addComponent(jLabel6)
).addContainerGap(12, 32767)
)
);
        // Starts every binding in the group, which fills the fields from the current tax.
        bindingGroup.bind();
    }

    private void wTaxFieldActionPerformed(ActionEvent evt) {

    }

    private JTextField atcField;
    private JTextField descriptionField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JComboBox statusField;
    private JFormattedTextField wTaxField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
}
