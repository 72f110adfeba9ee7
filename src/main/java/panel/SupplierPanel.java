/*
 * Swing form that shows and edits one Supplier through Beans Binding. A single EntityContainer is
 * the source object, and every field, combo box, check box and lookup is tied to one property path
 * under its supplier, such as ${supplier.address}. getEntity and setEntity read and replace that
 * same supplier, so the panel and its caller share one object. The order of construction matters.
 * initComponents builds the components, adds the bindings, lays them out and only then activates
 * the group. The constructor then registers the finished fields with the base panel.
 */
package panel;

import entity.Supplier;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SupplierPanel extends BasePanel  {     
    /**
     * Must run initComponents first, because every field passed to the base-class registration
     * calls below is still null until that method assigns it.
     */
    public SupplierPanel() {
        initComponents();
        
        // The code field is the only one registered through addBaseEditableOnAdd. Every other
        // input, including the status combo, the vatable check box and both lookups, goes through
        // addBaseEditableAlways. A field added to the form later needs one of these calls too.
        addBaseEditableOnAdd(suppierCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(positionField);
        addBaseEditableAlways(faxNoField);
        addBaseEditableAlways(vatableField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(taxField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(companyField);
        addBaseEditableAlways(zipCodeField);
    }
    
    @Override
    public Object getEntity() {
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        entityContainer.setSupplier((Supplier) entity);
    }
    
    /**
     * Builds the components, binds them to entityContainer and lays them out. Bindings are added
     * to the group one by one and stay inactive until the bind call at the end, so nothing is
     * synced while the form is half built.
     */
    @SuppressWarnings("unchecked")
            
    private void initComponents() {
        // The group is created before any binding so that each binding below can be added to it,
        // letting the bind call activate all of them together.
        bindingGroup = new BindingGroup();

        // This container is the source of every binding below. Replacing it would leave the
        // existing bindings attached to the old instance.
        entityContainer = new EntityContainer();
        jLabel4 = new JLabel();
        addressField = new JTextField();
        contactPersonField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        supplierNameField = new JTextField();
        jLabel5 = new JLabel();
        phoneNoField = new JTextField();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        faxNoField = new JTextField();
        jLabel8 = new JLabel();
        positionField = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        vatableField = new JCheckBox();
        suppierCodeField = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel14 = new JLabel();
        companyField = new JTextField();
        jLabel13 = new JLabel();
        
        zipCodeField = new JTextField();
        jLabel15 = new JLabel();
        taxField = new BaseLookup();

        jLabel4.setText("Address:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The text fields are created disabled, and no line in this class enables them again.
        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N

        // READ_WRITE copies the supplier's address into the field when bound and writes edits
        // back. The text_ON_ACTION_OR_FOCUS_LOST variant writes only on Enter or focus loss, not
        // on each keystroke. A null address, or an unreadable path when there is no supplier,
        // shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.address}"), addressField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "addressFieldtext");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards each key release in the address field to the private handler further down. Text
        // changes still reach the supplier only through the binding above.
        addressField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                addressFieldKeyReleased(evt);
            }
        });

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.contactPerson}"), contactPersonField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Contact Person:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo's items come from statusConverter's own model. The same converter is set on
        // the binding below, so the value it produces for a supplier's status matches an item in
        // the list.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the selection instead of choosing an item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter translates in both directions, from the stored status to the selected item
        // when reading and back again when the user picks another entry.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierName}"), supplierNameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "supplierNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone No:");
        jLabel5.setName("jLabel5"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.phoneNo}"), phoneNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "phoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.tin}"), tinField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards key releases in the TIN field to its private handler, as with the address
        // field.
        tinField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tinFieldKeyReleased(evt);
            }
        });

        jLabel7.setText("Tin:");
        jLabel7.setName("jLabel7"); // NOI18N

        faxNoField.setEnabled(false);
        faxNoField.setName("faxNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.faxNo}"), faxNoField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "faxNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel8.setText("Fax No:");
        jLabel8.setName("jLabel8"); // NOI18N

        positionField.setEnabled(false);
        positionField.setName("positionField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.position}"), positionField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "positionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel9.setText("Position:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setText("Vatable:");
        jLabel10.setName("jLabel10"); // NOI18N

        vatableField.setEnabled(false);
        vatableField.setName("vatableField"); // NOI18N

        // The check box binds to the selected property. A null or unreadable vatable value shows
        // as unchecked.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.vatable}"), vatableField, BeanProperty.create("selected"), "vatableFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        suppierCodeField.setEnabled(false);
        suppierCodeField.setName("suppierCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.supplierCode}"), suppierCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "supplierCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setText("Code:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Although declared next to the terms lookup, this WTax label sits in the same vertical
        // row as taxField in the layout below.
        jLabel12.setText("WTax:");
        jLabel12.setName("jLabel12"); // NOI18N

        // The terms lookup is not disabled the way the text fields are. Its binding sets no null
        // or unreadable replacement values, so whatever the library passes for a missing termCode
        // goes to the lookup unchanged.
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N

        // Binds the supplier's termCode to the lookup's entity property, so the lookup holds and
        // returns an object rather than text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.termCode}"), termCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel14.setText("Terms");
        jLabel14.setName("jLabel14"); // NOI18N

        companyField.setEnabled(false);
        companyField.setName("companyField"); // NOI18N

        // The company and zip code bindings use the plain text property. They write back on every
        // change to the field's text, not only on Enter or focus loss as the other text fields do.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.company}"), companyField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setText("Company:");
        jLabel13.setName("jLabel13"); // NOI18N

        zipCodeField.setEnabled(false);
        zipCodeField.setName("zipCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.zipCode}"), zipCodeField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Forwards key releases in the zip code field to its private handler.
        zipCodeField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                zipCodeFieldKeyReleased(evt);
            }
        });

        jLabel15.setText("Zip Code:");
        jLabel15.setName("jLabel15"); // NOI18N
        
        // The tax lookup shares the BaseLookup class with the terms lookup and differs only in its
        // lookup type and bound path.
        taxField.setLookupType(BaseLookup.LookupType.Tax);
        taxField.setName("taxField"); // NOI18N

        // Binds supplier.taxID to the lookup's entity. A null or unreadable value is passed on
        // explicitly as null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${supplier.taxID}"), taxField, BeanProperty.create("entity"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Two columns are laid out horizontally. The nested parallel groups on the left hold the
        // labels, most aligned trailing so their text ends at the fields. The right column holds
        // the inputs. Fields given a preferred width of 436 and a maximum of Short.MAX_VALUE
        // stretch with the panel. The vatable check box is fixed at 21 pixels and followed by a
        // gap that absorbs the extra width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                            .addGap(61, 61, 61)
                                            .addComponent(jLabel8))
                                        .addComponent(jLabel5, Alignment.TRAILING))
                                    .addComponent(jLabel4, Alignment.TRAILING))
                                .addComponent(jLabel2, Alignment.TRAILING))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(53, 53, 53)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(jLabel7)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel10)))
                            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabel3, Alignment.TRAILING)
                                    .addComponent(jLabel11, Alignment.TRAILING))))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel12, Alignment.TRAILING)
                                .addComponent(jLabel14, Alignment.TRAILING)
                                .addComponent(jLabel13, Alignment.TRAILING)
                                .addComponent(jLabel15, Alignment.TRAILING))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(zipCodeField)
                        .addComponent(companyField)
                        .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(suppierCodeField)
                        .addComponent(faxNoField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(addressField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(phoneNoField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(contactPersonField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(positionField, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(tinField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addComponent(statusField, 0, 436, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(vatableField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(taxField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The rows run top to bottom in this order: code, name, address, zip code, phone, fax,
        // contact person, company, position, terms, vatable, WTax, TIN and status. Most rows align
        // on the text baseline. The gap before the vatable row may grow up to Short.MAX_VALUE, so
        // extra panel height collects there and does not stretch the fields. The terms row's group
        // is created non-resizable, and within it the lookup prefers a height of 24.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(suppierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(zipCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15))
               
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel5))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(faxNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addGap(7, 7, 7)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(companyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                        .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel10)
                        .addComponent(vatableField))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel12)
                        .addComponent(taxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    )
        );

        // Gives the vatable label and its check box the same height, so the two line up in their
        // LEADING-aligned row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, vatableField});

        // Activates every binding in the group. Each READ_WRITE binding then copies its current
        // value from entityContainer into its component. This call must stay after all addBinding
        // calls, or the later bindings would stay inactive.
        bindingGroup.bind();
    }

    /**
     * Invoked by the key listener on addressField for every key release.
     */
    private void addressFieldKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * Invoked by the key listener on tinField for every key release.
     */
    private void tinFieldKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * Invoked by the key listener on zipCodeField for every key release.
     */
    private void zipCodeFieldKeyReleased(java.awt.event.KeyEvent evt) {
    }
    
    
    /**
     * The component fields below are assigned only in initComponents and are read by the
     * constructor's registration calls afterwards.
     */
    private JTextField addressField;
    private JTextField contactPersonField;
    /**
     * The source object for every binding. Its supplier is the value returned by getEntity and
     * replaced by setEntity.
     */
    private EntityContainer entityContainer;
    private JTextField faxNoField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTextField phoneNoField;
    private JTextField positionField;
    /**
     * Declared with a raw type. It is created with new JComboBox<>(), and its model is then
     * replaced with the one from statusConverter.
     */
    private JComboBox statusField;
    private JTextField suppierCodeField;
    private JTextField supplierNameField;
    /**
     * Lookup for supplier.taxID with the Tax lookup type, shown in the WTax row.
     */
    private BaseLookup taxField;
    /**
     * Lookup for supplier.termCode with the Terms lookup type.
     */
    private BaseLookup termCodeField;
    private JTextField tinField;
    private JCheckBox vatableField;
    private JTextField zipCodeField;
    private JTextField companyField;
    /**
     * Holds every binding built in initComponents. It is bound once at the end of that method.
     */
    private BindingGroup bindingGroup;
}
