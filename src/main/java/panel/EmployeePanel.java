/*
 * Edits one Employee in a Swing form: code, name, password, a supervisor check box bound to the
 * cco property, and status. setEntity puts the employee into an EntityContainer, and the bindings
 * created in initComponents read and write its properties through that container, while getEntity
 * returns the container's current employee. The code field is registered with BasePanel through
 * addBaseEditableOnAdd, while the other four inputs use addBaseEditableAlways. Outside design
 * time, building the form also opens a new EntityManager for the persistence unit named PU.
 */
package panel;

import entity.Employee;

import java.awt.Component;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.BindingGroup;

public class EmployeePanel extends BasePanel {

    public EmployeePanel() {
        // initComponents must run first because it creates the fields registered below; each of
        // them starts disabled.
        initComponents();
        addBaseEditableOnAdd(employeeCodeField);
        addBaseEditableAlways(employeeNameField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(ccoField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getEmployee();
    }

    @Override
    public void setEntity(Object entity) {
        // A null employee passes the cast, while any other type throws ClassCastException; the
        // bindings read employee properties through this container, so no field is set directly
        // here.
        entityContainer.setEmployee((Employee) entity);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // Every panel instance creates its own factory and manager for the unit PU, except at
        // design time, when the field stays null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        employeeCodeField = new JTextField();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        employeeNameField = new JTextField();
        jLabel1 = new JLabel();
        jLabel8 = new JLabel();
        ccoField = new JCheckBox();
        passwordField = new JPasswordField();
        jLabel2 = new JLabel();

        employeeCodeField.setEnabled(false);
        employeeCodeField.setName("employeeCodeField"); // NOI18N

        // text_ON_ACTION_OR_FOCUS_LOST writes the code back to the entity only when Enter is
        // pressed or the field loses focus, not on each keystroke; a null or unreadable code shows
        // as an empty field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeCode}"), employeeCodeField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "employeeCodeFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items come from statusConverter, which the binding below also uses to
        // convert between them and employee.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        employeeNameField.setEnabled(false);
        employeeNameField.setName("employeeNameField"); // NOI18N

        // Uses the same write timing as the code field: Enter or focus loss, with an empty field
        // for a null name.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.employeeName}"), employeeNameField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "employeeNameFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel8.setText("Name:");
        jLabel8.setName("jLabel8"); // NOI18N

        ccoField.setText("supervisor");
        ccoField.setEnabled(false);
        ccoField.setName("ccoField"); // NOI18N

        // The check box's selected state is written straight to employee.cco, with no null or
        // unreadable value configured for this binding.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.cco}"), ccoField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "ccoFieldSelected"); // NOI18N
        bindingGroup.addBinding(binding);

        passwordField.setEnabled(false);
        passwordField.setName("passwordField"); // NOI18N

        // Bound to the plain text property, so unlike code and name the password is written to the
        // entity as it is typed.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${employee.password}"), passwordField, org.jdesktop.beansbinding.BeanProperty.create("text"), "passwordFieldText"); // NOI18N
        binding.setSourceNullValue("null");
        binding.setSourceUnreadableValue("null");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel8).addComponent(jLabel2).addComponent(jLabel1).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(employeeCodeField, GroupLayout.Alignment.TRAILING).addComponent(statusField, 0, 359, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(ccoField).addGap(0, 0, Short.MAX_VALUE)).addComponent(passwordField).addComponent(employeeNameField)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(employeeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(employeeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ccoField).addGap(4, 4, 4).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addContainerGap()));

        // Forces the status label and the combo to the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel6, statusField});

        // Activates all five bindings at once, after every component has been configured.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox ccoField;
    /**
     * Starts disabled and is the only input registered with addBaseEditableOnAdd.
     */
    private JTextField employeeCodeField;
    private JTextField employeeNameField;
    /**
     * Holder whose employee property is the source of all five bindings.
     */
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JPasswordField passwordField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
