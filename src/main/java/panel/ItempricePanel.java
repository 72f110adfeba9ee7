/*
 * Builds a Swing form that shows and edits one Itemprice record: an item lookup, an effectivity
 * date, a price, a status and up to ten site checkboxes. initComponents creates the widgets and
 * ties each one with a READ_WRITE binding to a property under itemprice on a shared
 * EntityContainer. getEntity and setEntity therefore only read or replace that container's
 * itemprice, and the widgets reach the record through those bindings. The constructor then
 * registers every input with the BasePanel. It also shows only the site checkboxes whose numbers
 * appear in the logged-in site list, captioned with those sites' names.
 */
package panel;

import common.LoginInfo;

import entity.Itemprice;
import entity.Site;

public class ItempricePanel extends BasePanel {

    /** Creates new form ItempricePanel */
    public ItempricePanel() {
        // Must come first, because every field used below is null until initComponents creates it,
        // and the bindings are only activated at the end of that method.
        initComponents();

        // Registers all fourteen input widgets with the BasePanel through addBaseEditableAlways.
        // This includes every site checkbox, whether or not it ends up visible, and each widget
        // was created disabled in initComponents.
        addBaseEditableAlways(itemCodeField);
        addBaseEditableAlways(effectivityDateField);
        addBaseEditableAlways(priceField);
        addBaseEditableAlways(site01Field);
        addBaseEditableAlways(site02Field);
        addBaseEditableAlways(site03Field);
        addBaseEditableAlways(site04Field);
        addBaseEditableAlways(site05Field);
        addBaseEditableAlways(site06Field);
        addBaseEditableAlways(site07Field);
        addBaseEditableAlways(site08Field);
        addBaseEditableAlways(site09Field);
        addBaseEditableAlways(site10Field);
        addBaseEditableAlways(statusField);

        // Hides all ten site checkboxes first, so only sites actually present in the login's site
        // list appear and a null or empty list shows none. Under GroupLayout's default handling of
        // visibility, a hidden checkbox takes no room in the column.
        site01Field.setVisible(false);
        site02Field.setVisible(false);
        site03Field.setVisible(false);
        site04Field.setVisible(false);
        site05Field.setVisible(false);
        site06Field.setVisible(false);
        site07Field.setVisible(false);
        site08Field.setVisible(false);
        site09Field.setVisible(false);
        site10Field.setVisible(false);

        // A null site list skips the loop entirely and leaves every checkbox hidden; getSiteList
        // is called once for this check and again for the loop.
        if (LoginInfo.getSiteList() != null) {
            for (Site site : LoginInfo.getSiteList()) {
                // Maps the site number onto the matching checkbox, shows it and replaces its
                // default caption, such as Site 3, with the site's name. Numbers outside 1 to 10
                // match no case and are ignored, and if two sites share a number the later one in
                // the list sets the caption. Example: a list holding site 2 named North and site
                // 12 shows only site02Field, captioned North.
                switch (site.getSiteNo()) {
                    case 1:
                        site01Field.setVisible(true);
                        site01Field.setText(site.getSiteName());
                        break;
                    case 2:
                        site02Field.setVisible(true);
                        site02Field.setText(site.getSiteName());
                        break;
                    case 3:
                        site03Field.setVisible(true);
                        site03Field.setText(site.getSiteName());
                        break;
                    case 4:
                        site04Field.setVisible(true);
                        site04Field.setText(site.getSiteName());
                        break;
                    case 5:
                        site05Field.setVisible(true);
                        site05Field.setText(site.getSiteName());
                        break;
                    case 6:
                        site06Field.setVisible(true);
                        site06Field.setText(site.getSiteName());
                        break;
                    case 7:
                        site07Field.setVisible(true);
                        site07Field.setText(site.getSiteName());
                        break;
                    case 8:
                        site08Field.setVisible(true);
                        site08Field.setText(site.getSiteName());
                        break;
                    case 9:
                        site09Field.setVisible(true);
                        site09Field.setText(site.getSiteName());
                        break;
                    case 10:
                        site10Field.setVisible(true);
                        site10Field.setText(site.getSiteName());
                        break;
                }
            }
        }
    }

    /**
     * Returns the same Itemprice instance the bindings read from and write to, so values changed
     * in the bound widgets are found on this object.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItemprice();
    }

    /**
     * Casts the argument to Itemprice, so any other type throws ClassCastException, while null
     * passes the cast and is stored as it is.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setItemprice((Itemprice) entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Collects every binding made below so they can all be activated together by the single
        // bind call at the end of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The one source object for the form; every binding's EL path starts at its itemprice
        // property, so replacing that property is how a different record reaches the form.
        entityContainer = new panel.EntityContainer();
        itemCodeField = new lookup.BaseLookup();
        jLabel1 = new javax.swing.JLabel();
        effectivityDateField = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        priceField = new javax.swing.JFormattedTextField();
        jLabel3 = new javax.swing.JLabel();
        site01Field = new javax.swing.JCheckBox();
        site02Field = new javax.swing.JCheckBox();
        site03Field = new javax.swing.JCheckBox();
        site04Field = new javax.swing.JCheckBox();
        site05Field = new javax.swing.JCheckBox();
        site06Field = new javax.swing.JCheckBox();
        site07Field = new javax.swing.JCheckBox();
        site08Field = new javax.swing.JCheckBox();
        site09Field = new javax.swing.JCheckBox();
        site10Field = new javax.swing.JCheckBox();
        statusField = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();

        itemCodeField.setEnabled(false);
        // Configures the lookup for items; its entity property, not a text value, is what gets
        // bound to itemprice.itemCode below.
        itemCodeField.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // READ_WRITE works in both directions: the lookup's entity is filled from
        // itemprice.itemCode, and a change in the lookup is written back to it. A null code and an
        // unreadable path, as when itemprice itself is null, both give the lookup a null entity.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.itemCode}"), itemCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Item:"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // dateFormat is inherited, as this class does not declare it; the chooser displays and
        // parses dates with that pattern.
        effectivityDateField.setDateFormatString(dateFormat);
        effectivityDateField.setEnabled(false);
        effectivityDateField.setName("effectivityDateField"); // NOI18N

        // Binds the chooser's date to itemprice.effectivityDate in both directions; a null or
        // unreadable source leaves the chooser with a null date.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.effectivityDate}"), effectivityDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "effectivityDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Effectivity Date:"); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Shows the price with thousands separators and always two decimals, for example 1234.5 as
        // 1,234.50 and 0 as 0.00. The same DecimalFormat parses typed text back into a number.
        priceField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        priceField.setEnabled(false);
        priceField.setName("priceField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.price}"), priceField, org.jdesktop.beansbinding.BeanProperty.create("value"), "priceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between itemprice.price and the field's value and converts in both
        // directions, since the binding is READ_WRITE.
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel3.setText("Price:"); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // Default caption, replaced by the site's name in the constructor when site number 1 is in
        // the login's site list.
        site01Field.setText("Site 1");
        site01Field.setEnabled(false);
        site01Field.setName("site01Field"); // NOI18N

        // Each site checkbox binds its selected state to the matching site flag on the record.
        // Null or unreadable sources become false, so a missing flag, or no record at all, shows
        // the box unticked. The same pattern repeats for sites 2 to 10 below.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site01}"), site01Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site01FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site02Field.setText("Site 2");
        site02Field.setEnabled(false);
        site02Field.setName("site02Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site02}"), site02Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site02FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site03Field.setText("Site 3");
        site03Field.setEnabled(false);
        site03Field.setName("site03Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site03}"), site03Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site03FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site04Field.setText("Site 4");
        site04Field.setEnabled(false);
        site04Field.setName("site04Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site04}"), site04Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site04FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site05Field.setText("Site 5");
        site05Field.setEnabled(false);
        site05Field.setName("site05Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site05}"), site05Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site05FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site06Field.setText("Site 6");
        site06Field.setEnabled(false);
        site06Field.setName("site06Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site06}"), site06Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site06FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site07Field.setText("Site 7");
        site07Field.setEnabled(false);
        site07Field.setName("site07Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site07}"), site07Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site07FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site08Field.setText("Site 8");
        site08Field.setEnabled(false);
        site08Field.setName("site08Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site08}"), site08Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site08FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site09Field.setText("Site 9");
        site09Field.setEnabled(false);
        site09Field.setName("site09Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site09}"), site09Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site09FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        site10Field.setText("Site 10");
        site10Field.setEnabled(false);
        site10Field.setName("site10Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.site10}"), site10Field, org.jdesktop.beansbinding.BeanProperty.create("selected"), "site10FieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // The combo offers exactly two choices, New and Approved, in that order.
        statusField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "New", "Approved" }));
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        // TransactionStatusConverter translates between the entity's status value and the combo's
        // string entries; a null or unreadable status sets the selected item to null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${itemprice.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.TransactionStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel4.setText("Status:"); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // Horizontally, the four labels share one right-aligned column, followed by a fixed
        // 4-pixel gap and one column holding every input. Only the date chooser states a preferred
        // width, 316, and the lookup, chooser and status combo may stretch to fill the panel. The
        // site boxes sit in a nested group whose trailing gap absorbs spare width, so they keep
        // their natural width, and their order inside that group has no effect on placement.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(effectivityDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                    .addComponent(itemCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(priceField)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(site10Field)
                            .addComponent(site07Field)
                            .addComponent(site06Field)
                            .addComponent(site05Field)
                            .addComponent(site04Field)
                            .addComponent(site03Field)
                            .addComponent(site02Field)
                            .addComponent(site01Field)
                            .addComponent(site09Field)
                            .addComponent(site08Field))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(statusField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the item, date, price and status rows come first, each label beside its
        // input, with price and status aligned on their text baseline. The ten site boxes follow,
        // stacked from 1 to 10, and the item lookup is fixed at 27 pixels tall. The gap before
        // site10Field may grow without limit, so any extra height pushes site 10 to the bottom
        // edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(itemCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(effectivityDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(priceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site01Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site02Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site03Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site04Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site05Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site06Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site07Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site08Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(site09Field)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(site10Field)
                .addContainerGap())
        );

        // Gives each label the same height as its input, so the Item label matches the 27-pixel
        // lookup and the date label matches the chooser.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeField, jLabel1});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {effectivityDateField, jLabel2});

        // Activates every binding at once, which copies the container's current values into the
        // widgets. It has to stay last, after all bindings have been added to the group, or later
        // ones would not be bound.
        bindingGroup.bind();
    }

    // Variables declaration
    private com.toedter.calendar.JDateChooser effectivityDateField;
    /**
     * Holds the current record for the whole panel; getEntity, setEntity and every binding go
     * through this one instance, so it must not be replaced after initComponents.
     */
    private panel.EntityContainer entityContainer;
    private lookup.BaseLookup itemCodeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JFormattedTextField priceField;
    /**
     * Checkboxes for site numbers 1 to 10, in order; the constructor shows only those found in the
     * login's site list and sets their captions.
     */
    private javax.swing.JCheckBox site01Field;
    private javax.swing.JCheckBox site02Field;
    private javax.swing.JCheckBox site03Field;
    private javax.swing.JCheckBox site04Field;
    private javax.swing.JCheckBox site05Field;
    private javax.swing.JCheckBox site06Field;
    private javax.swing.JCheckBox site07Field;
    private javax.swing.JCheckBox site08Field;
    private javax.swing.JCheckBox site09Field;
    private javax.swing.JCheckBox site10Field;
    private javax.swing.JComboBox statusField;
    /**
     * Owns all the bindings created in initComponents; nothing in this class unbinds them, so they
     * stay active for the panel's lifetime.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
