/*
 * Shows one Account for editing. Seven inputs are bound READ_WRITE through Beans Binding to
 * properties of the account held by entityContainer, so the inputs read from that account and
 * write edits back into it. getEntity and setEntity are the panel's way in and out, and both go
 * through the container rather than a field of this class. initComponents builds the inputs,
 * creates the bindings and binds them; the constructor then passes each input to the inherited
 * addBaseEditableAlways. Every input starts disabled.
 */
package panel;

import entity.Account;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class AccountPanel extends BasePanel {

    public AccountPanel() {
        // initComponents must run first: until it does, the input fields are null and would be
        // handed to addBaseEditableAlways as null.
        initComponents();
        addBaseEditableAlways(headAccountField);
        addBaseEditableAlways(subAccountField);
        addBaseEditableAlways(accountNoField);
        addBaseEditableAlways(accountNameField);
        addBaseEditableAlways(accountTypeField);
        addBaseEditableAlways(natureField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Reads the account from the same container that the bindings use as their source, so
        // edits already written back by the inputs are included.
        return entityContainer.getAccount();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything but an Account or null; the account is
        // placed on the container that every binding reads through ${account...}.
        entityContainer.setAccount((Account) entity);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Collects every binding so that all of them are activated by the single bind call at the
        // end.
        bindingGroup = new BindingGroup();

        // Root of every binding's source path: each EL expression starts at this container's
        // account property.
        entityContainer = new EntityContainer();
        headAccountField = new BaseLookup();
        subAccountField = new BaseLookup();
        accountNoField = new JTextField();
        accountNameField = new JTextField();
        accountTypeField = new JComboBox<>();
        natureField = new JComboBox<>();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();

        headAccountField.setEnabled(false);
        headAccountField.setLookupType(BaseLookup.LookupType.Headaccount);
        headAccountField.setName("headAccountField"); // NOI18N

        // The lookup's entity property, not its text, is exchanged with account.headAccountID; a
        // null or unreadable source clears the lookup.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.headAccountID}"), headAccountField, BeanProperty.create("entity"), "headAccountFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        subAccountField.setEnabled(false);
        subAccountField.setLookupType(BaseLookup.LookupType.Subaccount);
        subAccountField.setName("subAccountField"); // NOI18N

        // Same pattern as the head account lookup, tied to account.subAccountID.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.subAccountID}"), subAccountField, BeanProperty.create("entity"), "subAccountFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        accountNoField.setEnabled(false);
        accountNoField.setName("accountNoField"); // NOI18N

        // text_ON_ACTION_OR_FOCUS_LOST writes back to accountNo only when Enter is pressed or
        // focus leaves the field, not on every keystroke; a null or unreadable source shows as an
        // empty field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountNo}"), accountNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "accountNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        accountNameField.setEnabled(false);
        accountNameField.setName("accountNameField"); // NOI18N

        // Same write-back timing and empty-text substitute as the account number, applied to
        // accountName.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountName}"), accountNameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "accountNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // BS = balance sheet account, IS = income statement account
        accountTypeField.setModel(new DefaultComboBoxModel<>(new String[] { "BS", "IS" }));
        accountTypeField.setEnabled(false);
        accountTypeField.setName("accountTypeField"); // NOI18N

        // No converter is set, so the selected string is written unchanged to account.accountType;
        // a null or unreadable source leaves the selection empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.accountType}"), accountTypeField, BeanProperty.create("selectedItem"), "accountTypeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // As with account type, the selected "DR" or "CR" string goes straight into account.nature
        // with no converter.
        natureField.setModel(new DefaultComboBoxModel<>(new String[] { "DR", "CR" }));
        natureField.setEnabled(false);
        natureField.setName("natureField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.nature}"), natureField, BeanProperty.create("selectedItem"), "natureFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The inherited statusConverter supplies the combo's items here and, at the binding below,
        // translates between those items and account.status, so the model and the binding have to
        // use the same converter.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${account.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Without this converter the displayed item itself would be written into account.status.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Head Account:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Sub Account:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Account No:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Account Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Account Type:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel6.setText("Nature:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel7.setText("Status:");
        jLabel7.setName("jLabel7"); // NOI18N

        // Horizontally: labels 1 to 4 are right-aligned beside the four left inputs, then an 18
        // pixel gap, then labels 5 to 7 beside the three combos; left inputs prefer 260 pixels and
        // combos 150, and both can stretch.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(headAccountField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(subAccountField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(accountNoField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(accountNameField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accountTypeField, 0, 150, Short.MAX_VALUE)
                    .addComponent(natureField, 0, 150, Short.MAX_VALUE)
                    .addComponent(statusField, 0, 150, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically each row centers a left pair with a right pair (head account with type, sub
        // account with nature, account number with status); account name sits alone on the fourth
        // row, and the final gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(headAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(accountTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(subAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(natureField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(accountNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(accountNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The bindings take effect only here, after all of them have been added; this is the point
        // where the inputs first load from the container.
        bindingGroup.bind();
    }

    /**
     * Holds the current account; getEntity and setEntity delegate to it and all bindings read
     * through it.
     */
    private EntityContainer entityContainer;
    private BaseLookup headAccountField;
    private BaseLookup subAccountField;
    private JTextField accountNoField;
    private JTextField accountNameField;
    private JComboBox accountTypeField;
    private JComboBox natureField;
    private JComboBox statusField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Owns all seven bindings; bound once at the end of initComponents.
     */
    private BindingGroup bindingGroup;
}
