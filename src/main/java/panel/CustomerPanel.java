/*
 * Shows one Customer in a form of text fields for code, name, address, four phone numbers, email
 * and contact details, an integer terms field, a salesman lookup and a status combo box, each
 * two-way bound to the customer held by an EntityContainer. setEntity stores the customer in that
 * container and getEntity returns it, so edits the bindings write back land on the caller's
 * object. initComponents creates and binds every component. Only after it has run does the
 * constructor register the inputs with BasePanel: the customer code through addBaseEditableOnAdd
 * and every other input through addBaseEditableAlways.
 */
package panel;

import entity.Customer;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class CustomerPanel extends BasePanel {

    public CustomerPanel() {
        // Every field is null until this call creates it, so the registrations below must stay
        // after it.
        initComponents();

        // The customer code alone goes through addBaseEditableOnAdd, so whatever that method sets
        // up applies to it and not to the other inputs.
        addBaseEditableOnAdd(customerCodeField);

        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(numberOfDaysField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(phoneNo3Field);
        addBaseEditableAlways(phoneNo1Field);
        addBaseEditableAlways(phoneNo2Field);
        addBaseEditableAlways(emailField);

        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(contactPositionField);
        addBaseEditableAlways(phoneNo4Field);

        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current customer, including values already written back; text
        // still being typed is not in it until its field loses focus or Enter is pressed.
        return entityContainer.getCustomer();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Customer argument fails this cast with ClassCastException; null passes the cast.
        entityContainer.setCustomer((Customer) entity);
    }

    private void initComponents() {

        // All bindings built below are gathered in this group and stay inactive until
        // bindingGroup.bind() at the end of the method.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        addressField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox();
        customerNameField = new javax.swing.JTextField();
        phoneNo1Field = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        salesmanCodeField = new lookup.BaseLookup();
        jLabel9 = new javax.swing.JLabel();
        phoneNo2Field = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        emailField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        contactPersonField = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        phoneNo4Field = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        phoneNo3Field = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        contactPositionField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        numberOfDaysField = new javax.swing.JFormattedTextField();
        jLabel16 = new javax.swing.JLabel();
        customerCodeField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();

        // Every input is created disabled here; nothing in this method enables it again.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // Address text reaches customer.address only on Enter or focus loss. A null or unreadable
        // address, such as when no customer is set, shows as an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "addressFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items come from statusConverter, which is also the binding's converter, so
        // stored status values and listed items are translated by one object in both directions.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem"); // NOI18N
        // Unlike the text fields, a null or unreadable status gives a null selection rather than
        // an empty string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N

        // The name follows the same rules as every plain text field in this panel: written back on
        // Enter or focus loss, and shown as empty for a null or unreadable source.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.customerName}"), customerNameField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "customerNameFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        phoneNo1Field.setEnabled(false);
        phoneNo1Field.setName("phoneNo1Field"); // NOI18N

        // phoneNo1Field is the field placed beside the Telephone: label in the layout.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo1}"), phoneNo1Field, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "phoneNo1FieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel5.setText("Telephone:");
        jLabel5.setName("jLabel5"); // NOI18N

        salesmanCodeField.setEnabled(false);
        // The lookup is set to LookupType.Salesman; its bound value travels through its entity
        // property, not through text.
        salesmanCodeField.setLookupType(lookup.BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        // Binds the lookup's entity property to customer.salesManCode, so that customer property
        // receives whatever object the lookup holds as its entity. A null or unreadable source
        // leaves the lookup with a null entity.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.salesManCode}"), salesmanCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesmanCodeFieldEntity"); // NOI18N
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel9.setText("Handle By:");
        jLabel9.setName("jLabel9"); // NOI18N

        phoneNo2Field.setEnabled(false);
        phoneNo2Field.setName("phoneNo2Field"); // NOI18N

        // phoneNo2Field is the field placed beside the Mobile: label.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo2}"), phoneNo2Field, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "phoneNo2FieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // RIGHT rather than TRAILING; for left-to-right text the two place the label text the same
        // way.
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Mobile:");
        jLabel4.setName("jLabel4"); // NOI18N

        emailField.setEnabled(false);
        emailField.setName("emailField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.email}"), emailField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "emailFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("Email:");
        jLabel12.setName("jLabel12"); // NOI18N

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        // contactPersonField is the field placed beside the Contact: label, while
        // contactPositionField sits beside Position:.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.contactPerson}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "contactPersonFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("Contact:");
        jLabel13.setName("jLabel13"); // NOI18N

        phoneNo4Field.setEnabled(false);
        phoneNo4Field.setName("phoneNo4Field"); // NOI18N

        // phoneNo4Field is the field placed beside the Contact #: label.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo4}"), phoneNo4Field, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "phoneNo4FieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Contact #:");
        jLabel1.setName("jLabel1"); // NOI18N

        phoneNo3Field.setEnabled(false);
        phoneNo3Field.setName("phoneNo3Field"); // NOI18N

        // phoneNo3Field is the field placed beside the Fax: label, so phone field numbers do not
        // follow on-screen order.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.phoneNo3}"), phoneNo3Field, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "phoneNo3FieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Fax:");
        jLabel15.setName("jLabel15"); // NOI18N

        contactPositionField.setEnabled(false);
        contactPositionField.setName("contactPositionField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.contactPosition}"), contactPositionField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "contactPositionFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("Position:");
        jLabel7.setName("jLabel7"); // NOI18N

        // The integer-only NumberFormat parses up to the first non-integer character, so typing
        // 12.7 commits 12, and text with no leading digits fails to parse. The JFormattedTextField
        // default focus-lost behavior then reverts the field to its last valid value.
        numberOfDaysField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getIntegerInstance())));
        numberOfDaysField.setEnabled(false);
        numberOfDaysField.setName("numberOfDaysField"); // NOI18N

        // Binds the committed value, not the text, so only successfully parsed numbers reach
        // customer.numberOfDays, passing through converter.IntegerConverter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.numberOfDays}"), numberOfDaysField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfDaysFieldValue"); // NOI18N
        // No source null or unreadable value is set on this binding, unlike the other bindings in
        // this panel.
        binding.setConverter(new converter.IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Terms (Days):");
        jLabel16.setName("jLabel16"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The customer code binds like the other text fields: written back on Enter or focus loss,
        // empty for a null or unreadable source.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${customer.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "customerCodeFieldText"); // NOI18N
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Code:");
        jLabel8.setName("jLabel8"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a container gap, then a right-aligned label column for Code, Name,
        // Address, Handle By, Telephone, Contact #, Contact and Email, then the field area. Name
        // and code keep a fixed 395-pixel width followed by a 0-to-404-pixel flexible gap. Address
        // spans the whole area. The remaining rows split into a left field column, a middle label
        // column and a right field column. That last column is a non-resizable group, with status
        // allowed up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel12)
                        .addComponent(jLabel13)
                        .addComponent(jLabel1)
                        .addComponent(jLabel5))
                        .addComponent(jLabel3)
                        .addComponent(jLabel9)
                        .addComponent(jLabel2))
                        .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 404, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(phoneNo1Field, GroupLayout.Alignment.TRAILING)
                        .addComponent(contactPersonField, GroupLayout.Alignment.TRAILING)
                        .addComponent(emailField, GroupLayout.Alignment.TRAILING)
                        .addComponent(phoneNo4Field, GroupLayout.Alignment.TRAILING)
                        .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel16, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(numberOfDaysField, GroupLayout.Alignment.TRAILING)
                        .addComponent(phoneNo3Field, GroupLayout.Alignment.TRAILING)
                        .addComponent(phoneNo2Field, GroupLayout.Alignment.TRAILING)
                        .addComponent(contactPositionField, GroupLayout.Alignment.TRAILING)
                        .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 301, Short.MAX_VALUE)))
                        .addComponent(addressField))
                        .addGap(6, 6, 6))
        );

        // Gives the Fax and Mobile labels one shared width, the larger of their two preferred
        // widths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jLabel15, jLabel4});

        // Every left-column label except Code gets one shared width, equal to the widest of them,
        // so their right edges and the fields after them line up.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jLabel1, jLabel12, jLabel13, jLabel2, jLabel3, jLabel5, jLabel7, jLabel9});

        // Rows from the top: code, name, address after a fixed 5-pixel gap, then Handle By beside
        // Terms, Telephone beside Fax, Email beside Mobile, Contact beside Position, and Contact #
        // beside Status. The final container gap can grow to Short.MAX_VALUE, so extra height
        // collects at the bottom and rows keep their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(numberOfDaysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel16)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(phoneNo3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15)
                        .addComponent(phoneNo1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(phoneNo2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(contactPositionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)
                        .addComponent(phoneNo4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Status label and the combo box both take the larger of their two heights, so the
        // label's vertically centered text lines up with the combo box.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel6, statusField});

        // The Handle By row is top-aligned rather than baseline-aligned, so giving the label and
        // the lookup the same height is what keeps the label's centered text level with the
        // lookup.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel9, salesmanCodeField});

        // Must follow every addBinding call; activating the group makes each field start reading
        // from and writing to entityContainer.
        bindingGroup.bind();
    }

    /**
     * Source of every binding in this panel; replacing its customer changes the object all fields
     * read and write.
     */
    private EntityContainer entityContainer;
    private javax.swing.JComboBox statusField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Holds the terms in days; its binding uses the value property with an integer formatter
     * rather than raw text.
     */
    private javax.swing.JFormattedTextField numberOfDaysField;
    private javax.swing.JTextField phoneNo1Field;
    private javax.swing.JTextField customerNameField;
    private javax.swing.JTextField contactPositionField;
    private javax.swing.JTextField addressField;
    private javax.swing.JTextField phoneNo2Field;
    private javax.swing.JTextField contactPersonField;
    /**
     * The lookup exchanges its bound value through its entity property, not through text.
     */
    private lookup.BaseLookup salesmanCodeField;
    private javax.swing.JTextField emailField;
    private javax.swing.JTextField customerCodeField;
    private javax.swing.JTextField phoneNo4Field;
    private javax.swing.JTextField phoneNo3Field;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
