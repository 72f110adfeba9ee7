/*
 * Edit form for a vehicle's code, name and status. Each field is bound READ_WRITE to the vehicle
 * held in entityContainer, so setEntity swaps the record on display and getEntity returns the same
 * object with the user's edits. All three fields start disabled. The constructor hands them to the
 * inherited add-mode and always-editable lists, and BasePanel uses those lists to decide which
 * fields open up.
 */
package panel;

import entity.Vehicle;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class VehiclePanel extends BasePanel {

    public VehiclePanel() {
        initComponents();
        // The code is registered as editable on add only, while name and status are editable
        // always.
        addBaseEditableOnAdd(codeField);
        addBaseEditableAlways(nameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getVehicle();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast means anything other than a Vehicle or null fails here; the bindings then read
        // the new vehicle's properties.
        entityContainer.setVehicle((Vehicle) entity);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        codeField = new JTextField();
        nameField = new JTextField();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();

        // Disabled until the inherited editing logic enables it.
        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // The text_ON_ACTION_OR_FOCUS_LOST property writes back only when Enter is pressed or
        // focus leaves, not on each keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.vehicleCode}"), codeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "codeFieldText");
        // A null or unreadable code, as when no vehicle is set, shows as empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        nameField.setEnabled(false);
        nameField.setName("nameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.vehicleName}"), nameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "nameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The same statusConverter supplies the combo's items and converts the selected item to
        // and from the stored status, so the offered items match what it can translate.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${vehicle.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status shows no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(codeField, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                    .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 345, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds all three bindings at once, after they are added.
        bindingGroup.bind();
    }

    private EntityContainer entityContainer;
    private JTextField codeField;
    private JTextField nameField;
    /**
     * The combo's items come from statusConverter.getModel().
     */
    private JComboBox statusField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private BindingGroup bindingGroup;
}
