/*
 * Builds an edit form for one Unitofmeasure record: a code text field, a description text field
 * and a status combo box, each bound in both directions to a property of the record held in an
 * EntityContainer. setEntity places a record in the container and getEntity reads it back, while
 * the binding group copies values between that record and the widgets. initComponents has to run
 * before the constructor registers the fields with the inherited helpers, because the fields are
 * null until it has built them.
 */
package panel;

import entity.Unitofmeasure;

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

public class UnitofmeasurePanel extends BasePanel
{
    /**
     * Holds the record being edited; every binding path starts at its unitofmeasure property, so
     * the widgets follow whichever record setEntity stores here.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JComboBox statusField;
    private JTextField unitOfMeasureCodeField;
    private JTextField unitOfMeasureDescField;
    private BindingGroup bindingGroup;

    public UnitofmeasurePanel()
    {
        initComponents();
        // The code field goes through addBaseEditableOnAdd while description and status go through
        // addBaseEditableAlways, so the code is registered apart from the other two inputs.
        addBaseEditableOnAdd(unitOfMeasureCodeField);
        addBaseEditableAlways(unitOfMeasureDescField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the record held by the container, including any edits the bindings have already
        // written back into it.
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity)
    {
        // The cast lets null through but throws ClassCastException for any object that is not a
        // Unitofmeasure; the record itself is stored, and the bindings then carry its values to
        // the widgets.
        entityContainer.setUnitofmeasure((Unitofmeasure)entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        unitOfMeasureCodeField = new JTextField();
        unitOfMeasureDescField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox<>();
        jLabel6 = new JLabel();

        // Starts disabled, like the other two inputs; nothing in this class turns them on.
        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField");

        // READ_WRITE keeps the field and unitofmeasure.unitOfMeasureCode in step both ways; the
        // text_ON_ACTION_OR_FOCUS_LOST property means typed text reaches the record only when
        // Enter is pressed or the field loses focus, not on every keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "unitOfMeasureCodeFieldText");
        bindingGroup.addBinding(binding);

        unitOfMeasureDescField.setEnabled(false);
        unitOfMeasureDescField.setName("unitOfMeasureDescField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "unitOfMeasureDescFieldText");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2");

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1");

        // The inherited statusConverter supplies both the combo's items here and the converter on
        // the status binding below, so the listed items are exactly the values it translates
        // between the record's status and the combo selection.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or a path that cannot be read because the container holds no record,
        // leaves the combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one column aligned on their trailing edge so their right sides line up; the
        // inputs share a second column with a preferred width of 445 that can stretch to fill a
        // wider panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 445, Short.MAX_VALUE)
                                        .addComponent(unitOfMeasureCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                                        .addComponent(unitOfMeasureDescField, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows run code, description, status, each label sharing a baseline with its input; the
        // final gap may grow without limit, so extra height collects below the rows instead of
        // spreading them apart.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must follow every addBinding call; binding the group makes the first copy from the
        // container's current record into the widgets.
        bindingGroup.bind();
    }
}
