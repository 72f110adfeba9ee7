/*
 * Edits a transaction type's code, description, series code, receiving and withdrawal flags and
 * status, keeping each widget in two-way sync with the Transactiontype held in an EntityContainer.
 * initComponents creates every input disabled, attaches a READ_WRITE binding from each to a
 * property under ${transactiontype}, lays them out and binds the group. The constructor then
 * registers the widgets with the base panel as either editable only when adding or editable
 * always. getEntity and setEntity read and replace the object that the bindings resolve against.
 * The text fields push changes to the entity only on Enter or focus loss.
 */
package panel;

import entity.Transactiontype;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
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

public class TransactionTypePanel extends BasePanel {
    
    /**
     * initComponents must run before the registrations below, because the fields they pass are
     * created there and would still be null otherwise.
     */
    public TransactionTypePanel() {
        initComponents();
        
        // field to be saved for new entity and can't be modified after that
        addBaseEditableOnAdd(typeCodeField);
        
        // field can be edited even after the entity was saved
        addBaseEditableAlways(typeDescField);
        
        // field to be saved for new entity and can't be modified after that
        addBaseEditableOnAdd(seriesCodeField);
        
        // field can be edited even after the entity was saved
        addBaseEditableAlways(isReceivingField);
        // The withdrawal flag and the status combo follow the same always-editable rule as the
        // receiving flag.
        addBaseEditableAlways(isWithdrawalField);
        addBaseEditableAlways(statusField);
    }
    
    /**
     * Returns the type held by the container, including edits already written back by the
     * bindings.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getTransactiontype();
    }

    /**
     * Stores the type that the ${transactiontype...} bindings resolve against. An argument of
     * another class fails the cast with ClassCastException, while null passes it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setTransactiontype((Transactiontype) entity);        
    }
    
    private EntityContainer entityContainer;
    private JCheckBox isReceivingField;
    private JCheckBox isWithdrawalField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JTextField seriesCodeField;
    private JComboBox statusField;
    private JTextField typeCodeField;
    private JTextField typeDescField;
    private BindingGroup bindingGroup;

     
    private void initComponents() {
        // Bindings are gathered here as they are built and are activated together at the end of
        // this method.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer ();
        typeCodeField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        isReceivingField = new JCheckBox();
        isWithdrawalField = new JCheckBox();
        seriesCodeField = new JTextField();
        typeDescField = new JTextField();
        jLabel3 = new JLabel();

        typeCodeField.setEnabled(false);
        typeCodeField.setName("typeCodeField"); // NOI18N

        // The text_ON_ACTION_OR_FOCUS_LOST property writes the typed code into typeCode only when
        // Enter is pressed or the field loses focus, not on each keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.typeCode}"), typeCodeField,
                BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "typeCodeFieldText");
        bindingGroup.addBinding(binding);
        jLabel2.setText("Series Code:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Type Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // statusConverter is inherited. It supplies the combo's item model and, through
        // setConverter below, converts between the entity's status value and the selected item.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.status}"), statusField,
                BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or a path that cannot be read such as no transactiontype yet, leaves the
        // combo with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        isReceivingField.setText("Receiving");
        isReceivingField.setEnabled(false);
        isReceivingField.setName("isReceivingField"); // NOI18N

        // The receiving binding sets no null or unreadable substitute, unlike the withdrawal
        // binding below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.receiving}"), isReceivingField,
                BeanProperty.create("selected"), "isReceivingFieldSelected");
        bindingGroup.addBinding(binding);

        isWithdrawalField.setText("Withdrawal");
        isWithdrawalField.setEnabled(false);
        isWithdrawalField.setName("isWithdrawalField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.withdrawal}"), isWithdrawalField,
                BeanProperty.create("selected"), "isWithdrawalFieldSelected");
        // A null withdrawal value or an unreadable path, for example before any transactiontype is
        // set, shows the box unchecked.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // The series code and the description also commit only on Enter or focus loss, like the
        // type code.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.seriesCode}"), seriesCodeField,
                BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "seriesCodeFieldText");
        bindingGroup.addBinding(binding);

        typeDescField.setEnabled(false);
        typeDescField.setName("typeDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                entityContainer, ELProperty.create("${transactiontype.typeDesc}"), typeDescField,
                BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "typeDescFieldText");
        bindingGroup.addBinding(binding);
        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal layout: labels sit in a left column. The type code and description share a
        // column beside the two check boxes, while the series code field and the status combo span
        // the full field width; the combo has a minimum of 0 and a preferred width of 364.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel1)))
                    .addComponent(jLabel2)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 364, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(typeCodeField)
                            .addComponent(typeDescField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(isWithdrawalField)
                            .addComponent(isReceivingField)))
                    .addComponent(seriesCodeField))
                .addContainerGap())
        );
        // Vertical layout: the receiving box shares the type code row and the withdrawal box sits
        // beside the description row. A stretchable gap before the status row pushes that row to
        // the bottom when the panel grows.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(isReceivingField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(isWithdrawalField)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(typeDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );
        // Runs after every binding is added, so all widgets are filled from the container's
        // current transactiontype in one step.
        bindingGroup.bind();
    }
}
