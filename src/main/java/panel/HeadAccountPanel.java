/*
 * Shows one Headaccount as a form of four inputs: a description text field, a number text field,
 * and type and status combo boxes. initComponents binds each input READ_WRITE to a headaccount
 * property path under entityContainer, stacks them in four label and field rows, and binds the
 * group last. getEntity and setEntity read and replace the Headaccount held by entityContainer,
 * which roots every binding. The constructor registers the four inputs with addBaseEditableAlways
 * after initComponents has created them.
 */
package panel;

import entity.Headaccount;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * HeadAccountPanel
 *
 * Form panel that shows the fields of a head account directly.
 *
 */
public class HeadAccountPanel extends BasePanel {

    /**
     * Builds the form and registers its fields as always editable.
     */
    public HeadAccountPanel() {
        // This call must come first so that the fields passed below already exist.
        initComponents();
        addBaseEditableAlways(headAcctDescField);
        addBaseEditableAlways(headAcctNoField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(typeCombo);
    }

    /**
     * Returns the entity bound to the object.
     *
     * @return The entity bound to the object.
     */
    @Override
    public Object getEntity() {
        // Returns the Headaccount stored in entityContainer, the object the READ_WRITE bindings
        // write edited values into.
        return entityContainer.getHeadaccount();
    }

    /**
     * Sets the entity bound to the object.
     *
     * @param entity
     *            The entity to be bound.
     */
    @Override
    public void setEntity(Object entity) {
        // Only a Headaccount or null passes the cast; anything else throws ClassCastException.
        entityContainer.setHeadaccount((Headaccount) entity);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        statusField = new JComboBox();
        headAcctDescField = new JTextField();
        headAcctNoField = new JTextField();
        jLabel4 = new JLabel();
        typeCombo = new JComboBox();
        jLabel5 = new JLabel();

        setName("headAccountPanel"); // NOI18N

        jLabel2.setText(" Description :");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Status :");
        jLabel3.setName("jLabel3"); // NOI18N

        // The shared statusConverter fills the combo's model and, on the binding below, converts
        // between headaccount.status and the selected entry.
        statusField.setModel(statusConverter.getModel()
        );
        statusField.setName("statusField"); // NOI18N

        // Unlike the typeCombo binding, this binding has no name and leaves null and unreadable
        // source values at the library defaults.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${headaccount.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem")); // NOI18N
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // The description and number fields start disabled, while the status and type combos are
        // left enabled.
        headAcctDescField.setEnabled(false);
        headAcctDescField.setName("headAcctDescField"); // NOI18N

        // No source null or unreadable value is set here, so a null description or a missing
        // headaccount falls back to the library's default handling.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${headaccount.headaccountDesc}"), headAcctDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "headAcctDescFieldText"); // NOI18N
        bindingGroup.addBinding(binding);

        headAcctNoField.setEnabled(false);
        headAcctNoField.setName("headAcctNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${headaccount.headaccountno}"), headAcctNoField, org.jdesktop.beansbinding.BeanProperty.create("text")); // NOI18N
        bindingGroup.addBinding(binding);

        jLabel4.setText(" Head Account No :");
        jLabel4.setName("jLabel4"); // NOI18N

        // The model and the converter come from two separate HeadAccountTypeConverter instances. A
        // null or unreadable type gives a null selection.
        typeCombo.setModel(new converter.HeadAccountTypeConverter().getModel());
        typeCombo.setName("typeCombo"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${headaccount.type}"), typeCombo, org.jdesktop.beansbinding.BeanProperty.create("selectedItem")); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.HeadAccountTypeConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Type:");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The horizontal layout has one right-aligned label column, in which two label texts carry
        // a leading space, and one field column. The number field prefers 418 pixels, and the two
        // combos can stretch to the full column width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel2))
                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(headAcctDescField)
                    .addComponent(headAcctNoField, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical layout has Description, Head Account No, Type and Status rows in that
        // order, each baseline-aligned, with a fixed 6-pixel gap below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(headAcctDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(headAcctNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        // This call activates all four bindings at once; a binding added to the group after this
        // call would not be bound by it.
        bindingGroup.bind();
    }

    // Variables declaration - do not modify
    private EntityContainer entityContainer;
    private JTextField headAcctDescField;
    private JTextField headAcctNoField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JComboBox statusField;
    private JComboBox typeCombo;
    /**
     * Holds the four bindings built in initComponents, all rooted at entityContainer.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
