/*
 * Shows one Itemgroup record as a Swing form whose six input controls are tied to that record by
 * Beans Binding. The record is held in an EntityContainer. getEntity and setEntity read and
 * replace it there, and every binding reaches its source through that container's itemgroup path
 * in READ_WRITE mode, so edits flow back into the record. initComponents creates, binds and lays
 * out the controls, and the constructor then registers them with the BasePanel helpers. All
 * controls are created disabled, and nothing in this class enables them.
 */
package panel;

import converter.InventoryConverter;

import entity.Itemgroup;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * The form's rows run top to bottom as Code, Category, Group, Series beside Usage, and Status,
 * with the labels in a right-aligned column to the left of the controls.
 */
public class ItemgroupPanel extends BasePanel {

    private BaseLookup categoryCodeField;
    /**
     * Holds the edited Itemgroup and is the source object of every binding in bindingGroup, so the
     * record must be set here rather than on the controls.
     */
    private EntityContainer entityContainer;
    private JComboBox inventoryField;
    private JTextField itemGroupCodeField;
    
    private JTextField itemGroupDescField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private BaseLookup seriesCodeField;
    private JComboBox statusField;
    /**
     * Collects the six bindings so that one bind() call at the end of initComponents binds them
     * all together.
     */
    private BindingGroup bindingGroup;

    /**
     * Creates new form ItemgroupPanel
     */
    public ItemgroupPanel() {
        // initComponents must run first, because the registrations below pass the control fields,
        // which stay null until it creates them.
        initComponents();
        // The code field is the only control registered through addBaseEditableOnAdd; the other
        // five go through addBaseEditableAlways, so the base class is given the code field apart
        // from the rest.
        addBaseEditableOnAdd(itemGroupCodeField);
        addBaseEditableAlways(itemGroupDescField);
        addBaseEditableAlways(categoryCodeField);
        addBaseEditableAlways(seriesCodeField);
        addBaseEditableAlways(inventoryField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns whatever Itemgroup the container holds, which may be null if setEntity has not
        // been called or was given null.
        return entityContainer.getItemgroup();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything that is not an Itemgroup, while null
        // passes the cast and is stored as it is.
        entityContainer.setItemgroup((Itemgroup)entity);
    }

    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        itemGroupDescField = new javax.swing.JTextField();
        statusField = new javax.swing.JComboBox();
        itemGroupCodeField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        seriesCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        inventoryField = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        categoryCodeField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();

        itemGroupDescField.setEnabled(false);
        itemGroupDescField.setName("itemGroupDescField"); // NOI18N

        // The text property with the ON_ACTION_OR_FOCUS_LOST suffix writes back to itemGroupDesc
        // only when the user presses Enter or leaves the field, not on each keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "itemGroupDescFieldText"); // NOI18N
        // A null or unreadable description, such as when no Itemgroup is set, shows as an empty
        // text field instead of failing the binding.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // statusConverter both fills the combo's item list here and converts values on the binding
        // below, so the items shown and the values written to status come from the same object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        // For the combo and lookup bindings, a null or unreadable source leaves the selection or
        // entity null rather than putting a default in its place.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        itemGroupCodeField.setEnabled(false);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "itemGroupCodeFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setLookupType(BaseLookup.LookupType.Series);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // The lookup's entity property holds the selected Series object itself, so seriesCode is
        // bound to an object, not to a text code.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.seriesCode}"), seriesCodeField, BeanProperty.create("entity"), "seriesCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setText("Series:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Two separate InventoryConverter instances are used: this one only fills the combo's
        // items, and the one set on the binding below converts between the selected item and the
        // inventory property.
        inventoryField.setModel(new InventoryConverter().getModel());
        inventoryField.setEnabled(false);
        inventoryField.setName("inventoryField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selectedItem"), "inventoryFieldSelectedItem"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new InventoryConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("Usage:");
        jLabel4.setName("jLabel4"); // NOI18N

        categoryCodeField.setEnabled(false);
        categoryCodeField.setLookupType(BaseLookup.LookupType.Category);
        categoryCodeField.setName("categoryCodeField"); // NOI18N

        // Follows the same pattern as the series lookup, with the lookup type set to Category so
        // the control offers category entities.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.categoryCode}"), categoryCodeField, BeanProperty.create("entity"), "categoryCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Category:");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The series lookup is fixed at 192 pixels wide. It is followed by a 41-pixel gap, the
        // Usage label and the inventory combo, which starts at 157 pixels and takes all the extra
        // width, while every other control spans the full field column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
                        .addGap(41, 41, 41)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inventoryField, 0, 157, Short.MAX_VALUE))
                    .addComponent(itemGroupCodeField)
                    .addComponent(itemGroupDescField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(categoryCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The Category row and its label are fixed at 23 pixels tall, and the final container gap
        // can grow without limit, so any extra height collects below Status instead of stretching
        // the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(inventoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(seriesCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the Series label, which is fixed at 27 pixels, and the series lookup the same
        // height, the larger of their two preferred heights, so the two line up in their shared
        // row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, seriesCodeField});

        // Runs last, after every binding has been added to the group; at this point each
        // READ_WRITE binding copies its current source value from entityContainer into its
        // control.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

}
