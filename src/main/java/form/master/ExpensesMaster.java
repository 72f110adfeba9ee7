/*
 * Maintains items of the EXPENSE item group on a screen with a filterable table, a detail panel
 * bound to the selected row, and New, Edit, Delete, Save, Cancel and Load buttons. The constructor
 * hands the widgets, the item list and the entity manager to the base class, and the overridden
 * methods supply the screen-specific steps. New presets the group and buy unit. Saving gives a new
 * item a series-based code and writes one History row per tracked field, comparing the edited item
 * with a copy read through a second entity manager. Delete is refused while any Itemitem row links
 * the item as item2, and Load reruns one of three queries into the same bound list.
 */
package form.master;

import converter.ItemTypeConverter;

import entity.History;
import entity.Item;
import entity.Itemgroup;
import entity.Itemitem;
import entity.Unitofmeasure;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;

import javax.persistence.Query;
import javax.swing.JOptionPane;

public class ExpensesMaster extends BaseMaster {
    
    public ExpensesMaster() {
        // The components must exist before the setters below, because each setter receives a field
        // that initComponents assigns.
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
        // The item panel reports its own editable components: one set is editable only while
        // adding, the other whenever the form is editable.
        addBaseEditableOnAdd(itemPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(itemPanel.getBaseEditableAlways());
        // The group code field is registered as always editable, so the group can still be changed
        // on an existing item.
        addBaseEditableAlways(itemPanel.getItemGroupCodeField());
    }
    
    @Override
    protected boolean canDelete() {
        // Reads the entity behind the current selection. The query then finds every Itemitem row
        // whose item2 is this item.
        Item item = (Item) fetchEntityFromList();
        
        Query query = entityManager.createQuery("SELECT i FROM Itemitem i WHERE i.item2 = :item");
        query.setParameter("item", item);
        List<Itemitem> list = query.getResultList();
        
        // Only the first linking row is named in the message. For example, if items X1 and X2 both
        // list this item as item2, the dialog names one of them and the delete stops with false.
        if (!list.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Item being used as part of " + list.get(0).getItem1().getItemCode());
            return false;
        }
        
        return true;
    }
    
    @Override
    protected boolean canSave() {
        // Save is never blocked here, so the only checks before customSave are whatever the base
        // class and the panel apply.
        return true;
    }
    
    @Override
    protected void customSave() {
        // In ADD state the new code comes from generateSeries, which is passed the series code of
        // the item's group. The group must therefore be set, which performAdd does by default.
        Item item = (Item) fetchEntityFromList();
        
        if (formState == BaseForm.FormState.ADD) {
            item.setItemCode(generateSeries(item.getItemGroupCode().getSeriesCode().getSeriesCode()));
            
            // An attached image is stamped with the same code so it is stored under the new item.
            if (itemPanel.getImage() != null) {
                itemPanel.getImage().setItemCode(item.getItemCode());
            }
        }
        
        // Stored copy from a separate entity manager, compared against the edited item to record history
        Item savedItem = refreshManager.find(Item.class, item.getItemCode());
        History history = new History();
        
        // refresh reloads savedItem from the database, so the comparison uses stored values and
        // not a copy cached by an earlier save. Because refreshManager is a separate entity
        // manager, savedItem is a different object from item, which is the managed instance being
        // edited.
        if (formState == BaseForm.FormState.EDIT) {
            refreshManager.refresh(savedItem);
            
            // Objects.equals treats two nulls as equal, so a field left empty on both sides writes
            // no history. In each row, PrimaryKey holds the old value, Details holds the new value
            // and UniqueKey holds the item code. For example, a price change from 10 to 12 on item
            // E001 stores "10", "12" and "E001".
            if (!Objects.equals(item.getSellingPrice(), savedItem.getSellingPrice())) {
                history.setBaseClass("Expenses");
                history.setFieldName("Price");
                history.setType("Edit");
                // Numeric fields become strings only when non-null, so clearing a price stores a
                // null new value instead of throwing.
                history.setPrimaryKey(savedItem.getSellingPrice() == null ? null : savedItem.getSellingPrice().toString());
                history.setDetails(item.getSellingPrice() == null ? null : item.getSellingPrice().toString());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getCost(), savedItem.getCost())) {
                // A fresh History is created for each changed field, because persisting the same
                // instance twice would leave only one row.
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Cost");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getCost() == null ? null : savedItem.getCost().toString());
                history.setDetails(item.getCost() == null ? null : item.getCost().toString());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getItemSpecs(), savedItem.getItemSpecs())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Specs");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getItemSpecs());
                history.setDetails(item.getItemSpecs());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getSafety(), savedItem.getSafety())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Reorder Level");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getSafety() == null ? null : savedItem.getSafety().toString());
                history.setDetails(item.getSafety() == null ? null : item.getSafety().toString());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getBarcode(), savedItem.getBarcode())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Barcode");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getBarcode());
                history.setDetails(item.getBarcode());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getType(), savedItem.getType())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Usage");
                history.setType("Edit");
                // Usage is stored as the text that ItemTypeConverter.convertForward returns for
                // the type, not as the raw type value.
                history.setPrimaryKey(new ItemTypeConverter().convertForward(savedItem.getType()).toString());
                history.setDetails(new ItemTypeConverter().convertForward(item.getType()).toString());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getUseUnit(), savedItem.getUseUnit())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Use Unit");
                history.setType("Edit");
                // The unit, group and conversion rows below dereference both copies without a null
                // check, so both must have those values set to reach this point.
                history.setPrimaryKey(savedItem.getUseUnit().getUnitOfMeasureDesc());
                history.setDetails(item.getUseUnit().getUnitOfMeasureDesc());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getItemGroupCode(), savedItem.getItemGroupCode())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Group");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getItemGroupCode().getItemGroupDesc());
                history.setDetails(item.getItemGroupCode().getItemGroupDesc());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getItemDesc(), savedItem.getItemDesc())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Item Description");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getItemDesc());
                history.setDetails(item.getItemDesc());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getBuyUnit(), savedItem.getBuyUnit())) {
                history = new History();
                history.setBaseClass("Expenses");
                history.setFieldName("Buy Unit");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getBuyUnit().getUnitOfMeasureDesc());
                history.setDetails(item.getBuyUnit().getUnitOfMeasureDesc());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
            
            if (!Objects.equals(item.getConversion(), savedItem.getConversion())) {
                history = new History();
                history.setBaseClass("Item");
                history.setFieldName("Conversion");
                history.setType("Edit");
                history.setPrimaryKey(savedItem.getConversion().toString());
                history.setDetails(item.getConversion().toString());
                history.setUniqueKey(item.getItemCode());
                entityManager.persist(history);
            }
        } else if (formState == BaseForm.FormState.ADD) {
            // An added item gets one row per tracked field, with an empty old value in PrimaryKey.
            // This first row reuses the History created before the branch.
            history.setBaseClass("Expenses");
            history.setFieldName("Price");
            history.setType("Add");
            history.setPrimaryKey("");
            // Optional values fall back to an empty string here, unlike EDIT, where a missing
            // value stays null.
            history.setDetails(item.getSellingPrice() != null ? item.getSellingPrice().toString() : "");
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Cost");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getCost() != null ? item.getCost().toString() : "");
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Specs");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getItemSpecs() != null ? item.getItemSpecs() : "");
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Reorder Level");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getSafety() != null ? item.getSafety().toString() : "");
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Barcode");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getBarcode() != null ? item.getBarcode() : "");
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Usage");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(new ItemTypeConverter().convertForward(item.getType()).toString());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Use Unit");
            history.setType("Add");
            history.setPrimaryKey("");
            // Use unit, group, description, buy unit and conversion are read without a fallback,
            // so an added item needs a use unit, a buy unit and a conversion to be saved.
            history.setDetails(item.getUseUnit().getUnitOfMeasureDesc());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Group");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getItemGroupCode().getItemGroupDesc());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Item Description");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getItemDesc());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Expenses");
            history.setFieldName("Buy Unit");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getBuyUnit().getUnitOfMeasureDesc());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
            
            history = new History();
            history.setBaseClass("Item");
            history.setFieldName("Conversion");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails(item.getConversion().toString());
            history.setUniqueKey(item.getItemCode());
            entityManager.persist(history);
        }
    }
    
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected item is fetched before the base edit runs. Its cost is recomputed once the
        // base edit step has finished.
        Item item = (Item) fetchEntityFromList();
        super.performEdit(evt);
        item.recomputeCost();
    }
    
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new item. It is then defaulted to the EXPENSE group and the
        // PCS buy unit. find returns null when no row has that key, so both keys must exist in the
        // database for customSave to reach the series code.
        Item item = (Item) super.performAdd(evt);
        item.setItemGroupCode(entityManager.find(Itemgroup.class, "EXPENSE"));
        item.setBuyUnit(entityManager.find(Unitofmeasure.class, "PCS"));
        return item;
    }
    
    @Override
    protected void performFilter(ActionEvent evt) {
        // The branch is chosen by the exact text of the combo box entry, so these strings must
        // match the model set in initComponents. "All Item" falls through to the else branch.
        if (filterComboBox.getSelectedItem().toString().equals("Non-Bundled Item")) {
            // Non-bundled means the item's code never appears as item1 in any Itemitem row. Every
            // branch keeps only active ('A') items of the EXPENSE group and searches several text
            // columns with one shared pattern.
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode = 'EXPENSE' AND (i.itemCode NOT IN (SELECT ii.item1.itemCode FROM Itemitem ii) AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter)) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            // Wrapping the text in % gives a substring match. For example, "pen" becomes "%pen%"
            // and matches "Stipend". Empty text gives "%%", which matches any non-null code, so
            // the whole selected set is listed.
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        } else if (filterComboBox.getSelectedItem().toString().equals("Bundled Item")) {
            // Bundled is the reverse: the code appears as item1 in at least one Itemitem row.
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode = 'EXPENSE' AND (i.itemCode IN (SELECT ii.item1.itemCode FROM Itemitem ii) AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter)) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        } else {
            itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.status = 'A' AND i.itemGroupCode.itemGroupCode = 'EXPENSE' AND (i.itemCode LIKE :filter OR i.itemDesc LIKE :filter OR i.itemSpecs LIKE :filter OR i.itemGroupCode.itemGroupDesc LIKE :filter OR i.lazada LIKE :filter OR i.barcode LIKE :filter) ORDER BY i.itemGroupCode.itemGroupDesc, i.itemDesc, i.itemSpecs, i.buyUnit.unitOfMeasureCode");
            itemQuery.setParameter("filter", "%" + filterField.getText() + "%");
        }
        
        // The list is changed in place, not replaced, because this same observable list instance
        // is bound to the table. A new list would not reach the binding.
        itemList.clear();
        itemList.addAll(itemQuery.getResultList());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All bindings collect in this group and are activated together near the end of the
        // method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Inside a visual designer, Beans.isDesignTime() is true, so no database is opened and the
        // list is empty.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The first load has no status filter and is sorted by code, so inactive EXPENSE items
        // appear until Load is pressed.
        itemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i JOIN i.itemGroupCode g WHERE g.itemGroupCode LIKE 'EXPENSE' ORDER BY i.itemCode");
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemQuery.getResultList());
        // Each createEntityManagerFactory call builds a new factory, so refreshManager has its own
        // persistence context. customSave relies on this to read a copy that is not the edited
        // instance.
        refreshManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemTable = new javax.swing.JTable();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        filterField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        // The panel shares the screen's entity manager, so entities it looks up belong to the same
        // persistence context as the edited item.
        itemPanel = new panel.ItemPanel(entityManager);
        filterComboBox = new javax.swing.JComboBox();

        setResizable(true);
        setPreferredSize(new java.awt.Dimension(1100, 630));

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        itemTable.setAutoCreateRowSorter(true);
        itemTable.setName("itemTable"); // NOI18N

        // The READ strategy copies list changes into the table but never writes table edits back.
        // Every column is also marked non-editable.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, itemList, itemTable, "itemTableElements");
        // The path runs through the group to its category. Beans Binding treats an unreadable
        // source value as missing instead of failing the whole row.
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
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);
        // Indexes follow the binding order: 3 is Description and 5 is Status. The count check
        // avoids indexing an empty column model. statusRenderer is not declared in this class.
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            itemTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            itemTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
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

        // READ_WRITE keeps the panel's entity in step with the selected row in both directions.
        // With no selection, the null source value passes null to the panel.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), itemPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // These strings are compared literally in performFilter.
        filterComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Item", "Bundled Item", "Non-Bundled Item" }));
        filterComboBox.setName("filterComboBox"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 1082, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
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
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binding happens only after every binding has been added, so the table and panel receive
        // their first values together.
        bindingGroup.bind();

        // pack sizes the window from the layout, which starts from the preferred size set earlier.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    /**
     * This is the working persistence context for listing, adding, saving and deleting items, and
     * it is shared with itemPanel.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * This manager is used only to read and refresh the stored copy of an item for history
     * comparison.
     */
    private javax.persistence.EntityManager refreshManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JComboBox filterComboBox;
    private javax.swing.JTextField filterField;
    /**
     * This is the observable list displayed by itemTable. It must keep the same instance for the
     * binding to keep working.
     */
    private java.util.List<entity.Item> itemList;
    private panel.ItemPanel itemPanel;
    /**
     * Holds the query chosen by the most recent Load, or the initial query until then.
     */
    private javax.persistence.Query itemQuery;
    private javax.swing.JTable itemTable;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton saveButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
