/*
 * Maintains suppliers: a filterable read-only table, a detail panel bound to the selected row, and
 * supplier-specific hooks for the inherited add, save and delete flow. initComponents loads
 * suppliers through the main entity manager and opens a second manager that reads stored values
 * independently of the edits. canSave refuses a non-empty TIN that another supplier already has,
 * and canDelete refuses a supplier that has purchasing or receiving records. customSave compares
 * the edited supplier with its stored copy and persists one History record per changed field, or a
 * single record on add. performAdd assigns a default area to each new supplier.
 */
package form.master;

import entity.Area;
import entity.History;
import entity.Supplier;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SupplierPanel;

public class SupplierMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    /**
     * Separate persistence context holding stored supplier state, so that customSave can read old
     * values that the edits made through entityManager have not touched.
     */
    private EntityManager freshEntityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private java.util.List<Supplier> supplierList;
    private SupplierPanel supplierPanel;
    private Query supplierQuery;
    private JTable supplierTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * initComponents must come first because every setter below receives a field it creates; the
     * two calls at the end forward the panel's editable-field groups to the base class.
     */
    public SupplierMaster() {
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(supplierTable);
        setBaseList(supplierList);
        setBaseClass(Supplier.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(supplierPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(supplierPanel.getBaseEditableAlways());

    }

    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Supplier code S-0000 and every code starting with "A-" are left out of the list, and the
        // rows are ordered by name, not by code.
        supplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode <> 'S-0000' AND s.supplierCode NOT LIKE 'A-%' ORDER BY s.supplierName");
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(supplierQuery.getResultList());
        // Built from its own factory, so a supplier it finds is a different object from the one in
        // supplierList even when the keys match.
        freshEntityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new JButton();
        filterComboBox = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        supplierTable = new JTable();
        deleteButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        filterField = new JTextField();
        saveButton = new JButton();
        cancelButton = new JButton();
        supplierPanel = new SupplierPanel();

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton");

        filterComboBox.setName("filterComboBox");

        jScrollPane1.setName("jScrollPane1");

        supplierTable.setName("supplierTable");

        // READ only: the table mirrors supplierList, and edits happen through the panel, not in
        // the cells.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, supplierList, supplierTable, "supplierTableElements");

        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${address}"));
        columnBinding.setColumnName("Address");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${phoneNo}"));
        columnBinding.setColumnName("Telephone");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);

        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane1.setViewportView(supplierTable);
        // Guard against an empty column model; once bound there are four columns, so index 1
        // widens Name and index 3 narrows Telephone.
        if (supplierTable.getColumnModel().getColumnCount() > 0) {
            supplierTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            supplierTable.getColumnModel().getColumn(3).setPreferredWidth(50);
        }

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        filterField.setName("filterField");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        supplierPanel.setName("supplierPanel");

        // Selecting a row pushes that supplier into the panel; READ_WRITE also lets an entity set
        // on the panel move the selection.
        Binding supplierBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, supplierTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), supplierPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierPanelEntity");
        // With no selection, or a selection that cannot be read, the panel receives null instead
        // of keeping the previous supplier.
        supplierBinding.setSourceNullValue(null);
        supplierBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(supplierBinding);

        // Same arrangement as the other master forms: filter row, table (the only part that
        // stretches vertically), panel, and buttons aligned to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(supplierPanel, GroupLayout.DEFAULT_SIZE, 765, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 759, Short.MAX_VALUE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(filterButton))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addComponent(addButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(editButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(deleteButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(saveButton)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(cancelButton)))
                                        .addContainerGap())))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(filterButton)
                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(editButton)
                                .addComponent(addButton)
                                .addComponent(cancelButton)
                                .addComponent(deleteButton))
                        .addContainerGap())
        );

        // Binds the still-unbound panel binding; the table binding was bound earlier so its
        // columns existed when the widths were set.
        bindingGroup.bind();

        pack();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
    }

    @Override
    protected boolean canSave() {
        // A null or empty TIN skips the check and the save is allowed; otherwise any other
        // supplier with the same TIN blocks it.
        Supplier s = (Supplier) fetchEntityFromList();
        if (s.getTin() != null && !s.getTin().isEmpty()) {
            // The supplier's own code is excluded, so saving an edited supplier whose TIN did not
            // change does not match itself.
            Query query = entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode <> :supplier AND s.tin = :tin");
            query.setParameter("supplier", s.getSupplierCode());
            query.setParameter("tin", s.getTin());
            List<Supplier> suppliers = query.getResultList();
            if (!suppliers.isEmpty()) {
                // Only the first match is named; for example, a clash with supplier S-0012 on TIN
                // 123 shows "Supplier S-0012 has the same TIN # 123".
                JOptionPane.showMessageDialog(this, "Supplier " + suppliers.get(0).getSupplierCode() + " has the same TIN # " + s.getTin());
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected boolean canDelete() {
        Supplier s = (Supplier) fetchEntityFromList();
        // Delete is blocked when at least one purchasing or receiving record refers to the
        // supplier; only the first number of each kind is shown.
        if (s.getPurchasingsummaryList().size() > 0 || s.getReceivingsummaryList().size() > 0) {
            // The message is assembled from two parts: with purchasing P1 and receiving R1 it ends
            // "P1 & R1", with only P1 it ends "P1", and with only R1 it ends "R1".
            String PONo = s.getPurchasingsummaryList().size() > 0 ? s.getPurchasingsummaryList().get(0).getPurchasingNo() : "";
            String RRNo = "";
            if (s.getPurchasingsummaryList().size() > 0 && s.getReceivingsummaryList().size() > 0) {
                RRNo = " & " + s.getReceivingsummaryList().get(0).getReceivingNo();
            } else if (s.getReceivingsummaryList().size() > 0) {
                RRNo = s.getReceivingsummaryList().get(0).getReceivingNo();
            }
            JOptionPane.showMessageDialog(this, "Supplier is being used in transaction(s): " + PONo + RRNo + "");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void customSave() {
        // Edited supplier, as changed through the panel in the main persistence context.
        Supplier supplier = (Supplier) fetchEntityFromList();

        // Stored state from a separate entity manager, compared against the edited entity
        Supplier oldEntity = freshEntityManager.find(Supplier.class, supplier.getSupplierCode());
        // The first changed field reuses this instance; each later change creates its own History,
        // because a single instance can be persisted only once as one row.
        History history = new History();
        if (formState == BaseForm.FormState.EDIT) {
            // refresh forces a reread from the database, so a copy cached in freshEntityManager by
            // an earlier lookup cannot hide the stored values.
            freshEntityManager.refresh(oldEntity);
            // Objects.equals treats two nulls as equal, so a field that stays empty writes no
            // record, while a change from null to a value does write one.
            if (!Objects.equals(supplier.getSupplierName(), oldEntity.getSupplierName())) {
                history.setBaseClass("Supplier");
                history.setFieldName("Name");
                history.setType("Edit");
                // Each record keeps the old value in primaryKey, the new value in details and the
                // supplier code in uniqueKey; for example, a name change from "Acme" to "Acme Ltd"
                // for S-0005 stores those three strings.
                history.setPrimaryKey(oldEntity.getSupplierName());
                history.setDetails(supplier.getSupplierName());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getAddress(), oldEntity.getAddress())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Address");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getAddress());
                history.setDetails(supplier.getAddress());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getPhoneNo(), oldEntity.getPhoneNo())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Phone No.");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getPhoneNo());
                history.setDetails(supplier.getPhoneNo());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getFaxNo(), oldEntity.getFaxNo())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Fax No.");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getFaxNo());
                history.setDetails(supplier.getFaxNo());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getContactPerson(), oldEntity.getContactPerson())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Contact Person");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getContactPerson());
                history.setDetails(supplier.getContactPerson());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getPosition(), oldEntity.getPosition())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Position");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getPosition());
                history.setDetails(supplier.getPosition());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            // Vatable is a Boolean, so both values are written as "true" or "false" text.
            if (!Objects.equals(supplier.isVatable(), oldEntity.isVatable())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Vatable");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.isVatable().toString());
                history.setDetails(supplier.isVatable().toString());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getTin(), oldEntity.getTin())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Tin");
                history.setType("Edit");
                history.setPrimaryKey(oldEntity.getTin());
                history.setDetails(supplier.getTin());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
            if (!Objects.equals(supplier.getStatus(), oldEntity.getStatus())) {
                history = new History();
                history.setBaseClass("Supplier");
                history.setFieldName("Status");
                history.setType("Edit");
                // Status is written through statusConverter, so the history holds the converted
                // form of the value rather than the raw field.
                history.setPrimaryKey(statusConverter.convertForward(oldEntity.getStatus()).toString());
                history.setDetails(statusConverter.convertForward(supplier.getStatus()).toString());
                history.setUniqueKey(supplier.getSupplierCode());
                entityManager.persist(history);
            }
        } else if (formState == BaseForm.FormState.ADD) {
            history.setBaseClass("Supplier");
            history.setFieldName("Code");
            history.setType("Add");
            history.setPrimaryKey("");
            history.setDetails("");
            history.setUniqueKey(supplier.getSupplierCode());
            entityManager.persist(history);
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base class creates the new supplier, and then the area with key "01" is attached; if
        // no such Area exists, find returns null and the area stays unset.
        Supplier supplier = (Supplier) super.performAdd(evt);
        supplier.setAreaCode(entityManager.find(Area.class, "01"));
        return supplier;
    }
}
