/*
 * Swing master-detail screen for item records: a sortable table of items on top and an item panel
 * below for the selected row, with the add, edit, save, cancel, delete and filter flow driven by
 * the BaseMaster superclass through the hooks this class overrides. The table, the base class and
 * the filter all share one observable list, and the table's selection is bound into the panel, so
 * loading rows or changing selection updates both views. On save, a second entity manager reads
 * the stored copy of the item so that changed fields can be written as History rows. Deletion is
 * blocked while the item is a component of another item. A stock card dialog can be opened for the
 * selected item.
 */
package form.master;

import converter.ItemTypeConverter;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.History;
import entity.Item;
import entity.Itemitem;
import entity.Unitofmeasure;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import lookup.StockCardDialog;

/**
 * Two entity managers are used: entityManager holds the items being edited and receives every
 * write, while entityManager1 is only used to read stored values for comparison on save.
 */
public class ItemMaster extends BaseMaster {

    /**
     * Observable list that backs the table binding; it is filled in place by performFilter and
     * given to the base class, so the same reference must be kept for the life of the form.
     */
    private List<Item> itemList;
    private EntityManager entityManager;



    // Variables declaration
    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    /**
     * Created from its own factory, separate from entityManager, so that find and refresh on it
     * return the database values and not the in-memory copies being edited.
     */
    private EntityManager entityManager1;
    private javax.swing.JButton filterButton;
    private javax.swing.JComboBox filterComboBox;
    private javax.swing.JTextField filterField;
    private panel.ItemPanel itemPanel;
    private javax.persistence.Query itemQuery;
    private javax.swing.JTable itemTable;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton viewStockCardButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Creates new form ItemMaster
     */
    public ItemMaster() {
        // The components must exist before they are handed to the base class, so initComponents
        // runs first.
        initComponents();

        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(itemTable);
        setBaseList(itemList);
        setBaseClass(Item.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // Panel fields that open only while adding are registered apart from those that stay open
        // in both add and edit, and the group code field is added to the always-editable set.
        addBaseEditableOnAdd(itemPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemPanel.getBaseEditableAlways());
        addBaseEditableAlways(itemPanel.getItemGroupCodeField());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened, so the GUI builder can render the form
        // without a database; each call here builds a new EntityManagerFactory.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0=1 is never true, so this query returns no rows and the table starts
        // empty until the Load button runs performFilter.
        itemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i JOIN i.itemGroupCode g WHERE g.itemGroupCode <> 'EXPENSE'  AND 0=1 ORDER BY i.itemCode");
        // Wrapped as an observable list so that clear, addAll and set calls on it are shown in the
        // bound table without rebuilding the binding.
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemQuery.getResultList());
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemTable = new javax.swing.JTable();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        filterField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        // The panel receives the same entity manager as the form, so lookups it makes and the
        // items in the table belong to one persistence context.
        itemPanel = new panel.ItemPanel(entityManager);
        viewStockCardButton = new javax.swing.JButton();
        filterComboBox = new javax.swing.JComboBox<>();

        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1100, 630));

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter, view row indexes differ from list indexes once the user sorts, which
        // is why rowSelectionChanged converts them.
        itemTable.setAutoCreateRowSorter(true);
        itemTable.setName("itemTable"); // NOI18N

        // READ strategy: the table only reflects the list and never writes cell changes back to
        // the entities.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, itemList, itemTable, "itemTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemGroupCode.categoryCode.categoryName}"));
        columnBinding.setColumnName("Category");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemGroupCode}"));
        columnBinding.setColumnName("Group");
        columnBinding.setColumnClass(entity.Itemgroup.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${useUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Use Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${cost}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${barcode}"));
        columnBinding.setColumnName("Barcode");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sellingPrice}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${img}"));
        columnBinding.setColumnName("Image");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${printCount}"));
        columnBinding.setColumnName("Print");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);
        // Columns exist only after the binding above is bound; the indexes here follow the order
        // of the column bindings (3 Description, 5 Cost, 7 Status, 8 Price, 9 Image, 10 Print), so
        // adding or reordering a binding shifts them.
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            itemTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            itemTable.getColumnModel().getColumn(5).setCellRenderer(new renderer.DecimalRenderer());
            itemTable.getColumnModel().getColumn(7).setCellRenderer(statusRenderer);
            itemTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            itemTable.getColumnModel().getColumn(8).setCellRenderer(new renderer.AmountRenderer());
            itemTable.getColumnModel().getColumn(9).setResizable(false);
            itemTable.getColumnModel().getColumn(9).setPreferredWidth(40);
            itemTable.getColumnModel().getColumn(10).setCellEditor(new IntegerEditor("#"));
        }

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        itemPanel.setName("itemPanel"); // NOI18N

        // Two-way binding of the table's selected element to the panel's entity property:
        // selecting a row shows that item in the panel.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), itemPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemPanelEntity");
        // When nothing is selected the panel's entity is set to null rather than left on the last
        // item.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        // Only this button has a listener here; the other buttons were given to the base class in
        // the constructor, which handles their actions.
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        // These three labels are compared as exact strings in performFilter, so renaming one here
        // needs the same change there.
        filterComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Item", "Bundled Item", "Non-Bundled Item" }));
        filterComboBox.setName("filterComboBox"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(viewStockCardButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(addButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton))
                            .addComponent(jScrollPane1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterField)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(viewStockCardButton))
                .addContainerGap())
        );

        // Activates the group, including the selection-to-panel binding; the table binding was
        // already bound on its own above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the stock card of the selected item for the logged-in user's site, sharing the form's
     * entity manager.
     */
    private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
        Item item = (Item) fetchEntityFromList();
        // An item that has only just been added gets its code on save, so while the code is still
        // null no dialog is opened.
        if (item.getItemCode() != null) {
            StockCardDialog dialog = new StockCardDialog(null, null, common.LoginInfo.getUser().getSiteCode().getSiteCode(), item.getItemCode(), entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            // Places the dialog so its bottom edge sits 5 pixels above the button; with the button
            // at y=600 and a dialog 400 high, the dialog's top is at y=195.
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            // Data is loaded before the dialog is made visible so it opens already filled.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * Refuses deletion while the item appears as item2 of any Itemitem row; the message names only
     * the first parent found (its item1 code), even if several exist.
     */
    @Override
    protected boolean canDelete() {
        Item i = (Item) fetchEntityFromList();
        Query query = entityManager.createQuery("SELECT i FROM Itemitem i WHERE i.item2 = :item");
        query.setParameter("item", i);
        List<Itemitem> list = query.getResultList();
        if (!list.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Item being used as part of " + list.get(0).getItem1().getItemCode());
            return false;
        } else {
            return true;
        }
    }

    /**
     * No checks beyond those of the base class; every save is allowed to go ahead.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Runs during the base save: in ADD it assigns the item code from a series, then in EDIT it
     * records each changed field as a History row or in ADD a single "Add" row. Each History
     * stores the old value in primaryKey, the new value in details and the item code in uniqueKey.
     */
    @Override
    protected void customSave() {
        Item item = (Item) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // The series comes from the item's group; for "I-" the generated value is cut to
            // characters 2 to 7, which drops the two-character prefix and needs at least eight
            // characters, while any other series keeps the full generated value.
            if (item.getItemGroupCode().getSeriesCode().getSeriesCode().equals("I-")) {
                item.setItemCode(generateSeries("I-").substring(2, 8));
            } else {
                item.setItemCode(generateSeries(item.getItemGroupCode().getSeriesCode().getSeriesCode()));
            }
            // A picked image is keyed by item code, so it takes the code that was just generated.
            if (itemPanel.getImage() != null) {
                itemPanel.getImage().setItemCode(item.getItemCode());
            }
        }
        // Looked up by the code now held on the item, which is why this runs after code
        // generation.
        Item persistedItem = entityManager1.find(Item.class, item.getItemCode());
        History h = new History();
        if (formState == BaseForm.FormState.EDIT) {
            // Refresh discards any cached copy in entityManager1 so that the comparison below runs
            // against the current database row.
            entityManager1.refresh(persistedItem);
            // Objects.equals treats two nulls as equal, so a field that stays null writes no
            // history; a null price on either side is stored as null text.
            if (!Objects.equals(item.getSellingPrice(), persistedItem.getSellingPrice())) {
                h.setBaseClass("Item");
                h.setFieldName("Price");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getSellingPrice() == null ? null : persistedItem.getSellingPrice().toString());
                h.setDetails(item.getSellingPrice() == null ? null : item.getSellingPrice().toString());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getCost(), persistedItem.getCost())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Cost");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getCost() == null ? null : persistedItem.getCost().toString());
                h.setDetails(item.getCost() == null ? null : item.getCost().toString());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getItemSpecs(), persistedItem.getItemSpecs())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Specs");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getItemSpecs());
                h.setDetails(item.getItemSpecs());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getSafety(), persistedItem.getSafety())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Reorder Level");
                h.setType("Edit");
                // An old reorder level of null is recorded as an empty string, while a new null is
                // recorded as null.
                h.setPrimaryKey(persistedItem.getSafety() != null ? persistedItem.getSafety().toString() : "");
                h.setDetails(item.getSafety() == null ? null : item.getSafety().toString());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getBarcode(), persistedItem.getBarcode())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Barcode");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getBarcode());
                h.setDetails(item.getBarcode());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getType(), persistedItem.getType())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Usage");
                h.setType("Edit");
                // The usage type is stored as the text ItemTypeConverter gives for it, not as the
                // raw value.
                h.setPrimaryKey(new ItemTypeConverter().convertForward(persistedItem.getType()).toString());
                h.setDetails(new ItemTypeConverter().convertForward(item.getType()).toString());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            // Units and groups are compared as entities but logged by their descriptions.
            if (!Objects.equals(item.getUseUnit(), persistedItem.getUseUnit())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Use Unit");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getUseUnit().getUnitOfMeasureDesc());
                h.setDetails(item.getUseUnit().getUnitOfMeasureDesc());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getItemGroupCode(), persistedItem.getItemGroupCode())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Group");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getItemGroupCode().getItemGroupDesc());
                h.setDetails(item.getItemGroupCode().getItemGroupDesc());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getItemDesc(), persistedItem.getItemDesc())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Item Description");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getItemDesc());
                h.setDetails(item.getItemDesc());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getBuyUnit(), persistedItem.getBuyUnit())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Buy Unit");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getBuyUnit().getUnitOfMeasureDesc());
                h.setDetails(item.getBuyUnit().getUnitOfMeasureDesc());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(item.getConversion(), persistedItem.getConversion())) {
                h = new History();
                h.setBaseClass("Item");
                h.setFieldName("Conversion");
                h.setType("Edit");
                h.setPrimaryKey(persistedItem.getConversion().toString());
                h.setDetails(item.getConversion().toString());
                h.setUniqueKey(item.getItemCode());
                entityManager.persist(h);
            }
            // Compares each component line of the bundle with its stored row; lines without a
            // primary key are new and have no stored row, so they are skipped.
            for (Itemitem ii : item.getItemitemList()) {
                if (ii.getPrimarykey() != null) {
                    Itemitem oldIi = entityManager1.find(Itemitem.class, ii.getItemItemID());
                    // Refreshed for the same reason as the item above, so the old unit and
                    // quantity come from the database.
                    entityManager1.refresh(oldIi);
                    if (!Objects.equals(ii.getItemItemUnit(), oldIi.getItemItemUnit())) {
                        h = new History();
                        h.setBaseClass("Item");
                        h.setFieldName("Unit");
                        h.setType("Edit - Item");
                        // An old unit of null is logged as an empty string.
                        h.setPrimaryKey(oldIi.getItemItemUnit() != null ? oldIi.getItemItemUnit().toString() : "");
                        h.setDetails(ii.getItemItemUnit().toString());
                        h.setUniqueKey(item.getItemCode());
                        entityManager.persist(h);
                    }
                    if (!Objects.equals(ii.getQuantity(), oldIi.getQuantity())) {
                        h = new History();
                        h.setBaseClass("Item");
                        h.setFieldName("Quantity");
                        h.setType("Edit - Item");
                        h.setPrimaryKey(oldIi.getQuantity() != null ? oldIi.getQuantity().toString() : "");
                        h.setDetails(ii.getQuantity() == null ? null : ii.getQuantity().toString());
                        h.setUniqueKey(item.getItemCode());
                        entityManager.persist(h);
                    }
                }
            }
        } else if (formState == BaseForm.FormState.ADD) {
            h.setBaseClass("Item");
            h.setFieldName("Code");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(item.getItemCode());
            entityManager.persist(h);
        }
    }

    /**
     * The item is fetched before the base edit runs and its cost is recomputed once the base edit
     * has finished.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        Item item = (Item) fetchEntityFromList();
        super.performEdit(evt);
        item.recomputeCost();
    }

    /**
     * New items default to the unit of measure with key "PCS" as buy unit; if that row does not
     * exist, find returns null and the buy unit is left null.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Item item = (Item) super.performAdd(evt);
        item.setBuyUnit(entityManager.find(Unitofmeasure.class, "PCS"));
        return item;
    }

    /**
     * Reloads the list from one of three queries chosen by the combo box. All three keep only
     * status 'A' items outside the EXPENSE group and match the filter text against code,
     * description, specs, group description, lazada and barcode.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // Non-bundled means the item's code is not item1 of any Itemitem row, that is, the item
        // has no components.
        if (filterComboBox.getSelectedItem().toString().equals("Non-Bundled Item")) {
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode <> 'EXPENSE' AND (i.itemCode NOT IN (SELECT ii.item1.itemCode FROM Itemitem ii) AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter)) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            // The text is wrapped in % for a substring match: "bolt" becomes "%bolt%"; an empty
            // field gives "%%", which matches any non-null value.
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        } else if (filterComboBox.getSelectedItem().toString().equals("Bundled Item")) {
            // Bundled means the item's code appears as item1 in at least one Itemitem row.
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode <> 'EXPENSE' AND (i.itemCode IN (SELECT ii.item1.itemCode FROM Itemitem ii) AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter)) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        } else {
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode <> 'EXPENSE' AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        }
        // Cleared and refilled in place rather than replaced, because the table binding and the
        // base class hold this list reference.
        itemList.clear();
        itemList.addAll(itemQuery.getResultList());
    }

    /**
     * Keeps the selected list entry in step with entityManager: the selected row is reloaded from
     * the database and the list slot is replaced with the managed instance, so the panel edits an
     * attached entity.
     */
    @Override
    protected void rowSelectionChanged() {
        // -1 means no selection, which happens while the list is being cleared or refilled.
        if (itemTable.getSelectedRow() > -1) {
            // Converts the view row to the model index, since the table may be sorted.
            Item selectedItem = itemList.get(itemTable.convertRowIndexToModel(itemTable.getSelectedRow()));
            // In ADD state the selected item is new and has no stored row yet, so it is not
            // refreshed; otherwise unsaved changes are dropped and the item is reloaded from the
            // database.
            if (formState != BaseForm.FormState.ADD) {
                entityManager.refresh(entityManager.merge(selectedItem));
            }
            selectedItem = entityManager.merge(selectedItem);
            // The list slot gets the managed instance returned by merge, which may be a different
            // object from the one the list held.
            itemList.set(itemTable.convertRowIndexToModel(itemTable.getSelectedRow()), selectedItem);
        }
    }

}
