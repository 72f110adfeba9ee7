/*
 * Shows one Category in a small form of a code field, a name field and a status combo box, each
 * two-way bound to the category held by an EntityContainer. setEntity puts a category into that
 * container and getEntity returns it, so edits the bindings write back land on the object the
 * caller passed in. initComponents creates and binds the components. Only after it has run does
 * the constructor register them with BasePanel: the code field through addBaseEditableOnAdd, and
 * the name and status fields through addBaseEditableAlways.
 */
package panel;

import entity.Category;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class CategoryPanel extends BasePanel {

    public CategoryPanel() {
        initComponents();

        // The code field alone goes through addBaseEditableOnAdd, so whatever that method sets up
        // applies to it and not to name or status.
        addBaseEditableOnAdd(categoryCodeField);

        addBaseEditableAlways(categoryNameField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current category, including edits already written back by the
        // bindings; text still being typed is not in it until the field loses focus or Enter is
        // pressed.
        return entityContainer.getCategory();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Category argument fails this cast with ClassCastException; null passes the cast.
        entityContainer.setCategory((Category) entity);
    }

    private void initComponents() {

        // Every binding built below is collected in this group and none is live until bind() at
        // the end of the method.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        categoryNameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        categoryCodeField = new javax.swing.JTextField();
        statusField = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();

        // Every input is created disabled here; nothing in this method enables it again.
        categoryNameField.setEnabled(false);
        categoryNameField.setName("categoryNameField"); // NOI18N

        // READ_WRITE with text_ON_ACTION_OR_FOCUS_LOST copies the field's text into
        // category.categoryName only on Enter or focus loss, not on each keystroke, while
        // source-side changes are pushed into the field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${category.categoryName}"), categoryNameField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "categoryNameFieldText"); // NOI18N
        // A null name, or a path that cannot be read, such as when no category is set, shows as an
        // empty string in the field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        categoryCodeField.setEnabled(false);
        categoryCodeField.setName("categoryCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${category.categoryCode}"), categoryCodeField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "categoryCodeFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo's items come from statusConverter, and the same converter is set on the
        // binding below, so a stored status and a listed item are translated by one object in both
        // directions.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${category.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        // Unlike the text fields, a null or unreadable status gives a null selection rather than
        // an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:");
        jLabel4.setName("jLabel4"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a fixed 27-pixel left margin, a label column aligned on its right edge, a
        // standard related gap, then a field column that can stretch up to Short.MAX_VALUE, and a
        // fixed 6-pixel right margin.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(categoryCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                        .addComponent(categoryNameField, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                        .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(6, 6, 6))
        );
        // Vertically there is one row each for code, name and status, each label sitting on its
        // field's text baseline, with a 6-pixel top margin and related gaps between rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(categoryNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                )
        );

        // Must follow every addBinding call; activating the group is what makes the fields start
        // reading from and writing to entityContainer.
        bindingGroup.bind();
    }

    /**
     * Source of every binding in this panel; replacing its category changes the object all three
     * fields read and write.
     */
    private EntityContainer entityContainer;
    private javax.swing.JComboBox statusField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField categoryNameField;
    private javax.swing.JTextField categoryCodeField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
