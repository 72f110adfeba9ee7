/*
 * Shows one Item as a form: initComponents creates the text fields, combo boxes and a group
 * lookup, and ties each one with a READ_WRITE Beans Binding to a property path under item in
 * entityContainer. It then lays them out in two label and field columns and binds the group last.
 * getEntity and setEntity read and replace the Item held by entityContainer, which is the single
 * root of every binding. Every input starts disabled, and the constructor registers each one with
 * addBaseEditableAlways only after initComponents has created it.
 */
package panel;

import entity.Item;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

/**
 * ExpensesPanel
 *
 * Form panel that shows the fields of an expense item directly.
 *
 */
public class ExpensesPanel extends BasePanel {

    /**
     * Builds the form and registers its fields as always editable.
     */
    public ExpensesPanel() {
        // initComponents must run first: before it, every field is still null, and the
        // registrations below would pass null.
        initComponents();
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the entity bound to the object.
     *
     * @return The entity bound to the object.
     */
    @Override
    public Object getEntity() {
        // Hands back the Item stored in entityContainer, the same object the READ_WRITE bindings
        // write edited values into.
        return entityContainer.getItem();
    }

    /**
     * Sets the entity bound to the object.
     *
     * @param entity
     *            The entity to be bound.
     */
    @Override
    public void setEntity(Object entity) {
        // Only an Item or null passes the cast; any other type throws ClassCastException. Once
        // stored in entityContainer, it becomes the root of every ${item...} path bound below.
        entityContainer.setItem((Item) entity);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Every binding made below is collected in this group and activated together by the bind
        // call at the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityContainer = new EntityContainer();
        itemDescField = new JTextField();
        itemSpecsField = new JTextField();
        statusField = new JComboBox();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        itemGroupCodeField = new lookup.BaseLookup();
        jLabel2 = new JLabel();
        typeField = new JComboBox();
        sellingPriceField = new JFormattedTextField();
        jLabel5 = new JLabel();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // A null description, or an unreadable path such as when no Item is set, shows as an empty
        // string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemDesc}"), itemDescField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemDescFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemSpecs}"), itemSpecsField, org.jdesktop.beansbinding.BeanProperty.create("text"), "itemSpecsFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The same statusConverter object supplies the combo's model and, on the binding below,
        // converts between item.status and the selected entry, so the listed entries and the
        // converted values come from one place.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        // A null or unreadable status gives a null selected item, so the combo shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Usage:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel4.setText("Model:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        itemGroupCodeField.setEnabled(false);
        // The lookup receives this filter text and the Itemgroup lookup type. Its binding below
        // targets the lookup's entity property rather than text, so item.itemGroupCode holds
        // whatever object the lookup exposes as its entity.
        itemGroupCodeField.setFilter("AND Inventory <> 2");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemGroupCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The model here and the converter set below come from two separate ItemTypeConverter
        // instances, unlike status, which shares one.
        typeField.setModel(new converter.ItemTypeConverter().getModel()
        );
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.type}"), typeField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "typeFieldSelectedItem"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.ItemTypeConverter());
        bindingGroup.addBinding(binding);

        // The pattern #,##0.00 groups thousands and fixes two decimals, so 1234.5 displays as
        // 1,234.50 and 0 displays as 0.00.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${item.sellingPrice}"), sellingPriceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "sellingPriceFieldValue"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between item.sellingPrice and the field's value property, in both
        // directions of this READ_WRITE binding.
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Price:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The horizontal layout has a 20-pixel left gap, then right-aligned labels Usage,
        // Description and Price with their fields. An 18-pixel gap follows, then right-aligned
        // labels Model, Item Group and Status with their fields. The type combo prefers 312 pixels
        // and the group lookup prefers 178.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellingPriceField)
                    .addComponent(itemDescField)
                    .addComponent(typeField, 0, 312, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemSpecsField, GroupLayout.Alignment.TRAILING)
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The vertical layout gives three rows: Usage with Item Group, Description with Model,
        // then Price with Status. The type combo is pushed down 3 pixels so that it sits beside
        // the taller lookup.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap())
        );
        // Each text field is given the same height as its label so that the paired rows line up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemDescField, jLabel3});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        // This call runs only after all six bindings have been added; a binding added to the group
        // after this call would not be bound by it.
        bindingGroup.bind();
    }

    // Variables declaration - do not modify
    private EntityContainer entityContainer;
    private JTextField itemDescField;
    private lookup.BaseLookup itemGroupCodeField;
    private JTextField itemSpecsField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private JComboBox typeField;
    /**
     * Holds the six bindings built in initComponents, one per input, all rooted at
     * entityContainer.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
