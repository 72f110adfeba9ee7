/*
 * Edits a Section through a form with a department lookup and a section-name text field, each
 * bound read-write to the section held in an EntityContainer. getEntity and setEntity read and
 * replace that section, and the bindings move values between it and the two fields. The
 * constructor must build and bind the form first, then register both fields with the BasePanel
 * editable lists, since the fields do not exist until initComponents runs.
 */
package panel;

import entity.Section;

import java.awt.Component;

import javax.swing.GroupLayout;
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

public class SectionPanel extends BasePanel {

    /** Creates new form SectionPanel */
    public SectionPanel() {
        initComponents();
        // Both fields start disabled in initComponents, so enabling them is left to the BasePanel
        // registrations made here; sectionNameField is passed to both addBaseEditableAlways and
        // addBaseEditableOnAdd.
        addBaseEditableAlways(departmentField);
        addBaseEditableAlways(sectionNameField);
        addBaseEditableOnAdd(sectionNameField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSection();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything that is not a Section makes the cast throw ClassCastException; if the section
        // or its name is null, the name field shows an empty string through the substitutes set on
        // its binding.
        entityContainer.setSection((Section) entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        sectionNameField = new JTextField();
        jLabel4 = new JLabel();
        departmentField = new BaseLookup();

        jLabel1.setText("Department:");
        jLabel1.setName("jLabel1"); // NOI18N

        sectionNameField.setEnabled(false);
        sectionNameField.setName("sectionNameField"); // NOI18N

        // READ_WRITE with the plain "text" property, so the field and section.sectionName update
        // each other as the user types rather than on focus loss; a null or unreadable name is
        // shown as "".
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${section.sectionName}"), sectionNameField, BeanProperty.create("text"), "sectionNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Section Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        departmentField.setEnabled(false);
        // The filter text and the Department lookup type are handed to the lookup unchanged.
        departmentField.setFilter("AND Inventory <> 2");
        departmentField.setLookupType(BaseLookup.LookupType.Department);
        departmentField.setName("departmentField"); // NOI18N

        // Whatever the lookup exposes as its "entity" property is written straight into
        // section.departmentID, with no converter and no null or unreadable substitutes, unlike
        // the name binding above.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${section.departmentID}"), departmentField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sectionNameField)
                    .addComponent(departmentField, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(departmentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(sectionNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Linking the vertical size gives the lookup and its label the same height, so the first
        // row's trailing alignment lines up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {departmentField, jLabel1});

        // bind() starts only the bindings already added to the group, so it has to stay after
        // every addBinding call.
        bindingGroup.bind();
    }


    private BaseLookup departmentField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JTextField sectionNameField;
    private BindingGroup bindingGroup;

}
