/*
 * Builds a Swing master window for transaction types. It loads every Transactiontype row through
 * JPA into an observable list, binds that list to a table, and binds the selected row to a
 * TransactionTypePanel for editing. The constructor hands the widgets, list, entity class and
 * entity manager to BaseMaster, which runs the add, edit, save, cancel, delete and filter buttons.
 * On save, customSave compares the edited entity with a freshly read database copy from a second
 * entity manager. It then persists one History row for each changed field, or a single row for a
 * new type.
 */
package form.master;

import entity.History;
import entity.Transactiontype;

import form.BaseForm;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.TransactionTypePanel;

/**
 * <p>
 * Master Class to handle the Transaction Type. </p>
 * 
 */
public class TransactionTypeMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Holds the listed entities and receives every History row persisted in customSave; the same
     * manager is handed to BaseMaster in the constructor.
     */
    private EntityManager entityManager;
    /**
     * Separate manager from its own factory, used only to read stored state; it does not hold the
     * edited instance, so find returns a distinct object with the values from the database rather
     * than the unsaved edits.
     */
    private EntityManager readEntityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private TransactionTypePanel transactionTypePanel;
    private JTable transactionTypeTable;
    /**
     * Observable wrapper over the query result; this one list object is bound to the table and
     * given to BaseMaster, so the table tracks adds and removes made through it.
     */
    private List<Transactiontype> transactiontypeList;
    private Query transactiontypeQuery;
    private BindingGroup bindingGroup;

    /**
     * Constructor to create a instance and initialize the components in the instance.
     */
    public TransactionTypeMaster() {
        // initComponents must run first because every setter below passes a field it creates;
        // calling them earlier would hand null to BaseMaster.
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(transactionTypeTable);
        setBaseList(transactiontypeList);
        setBaseClass(Transactiontype.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel decides which of its components belong to each group; this class only forwards
        // both groups.
        addBaseEditableOnAdd(transactionTypePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(transactionTypePanel.getBaseEditableAlways());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the GUI builder gets null managers and an empty list, so no database
        // connection is opened; at run time a new factory for unit "PU" is created here and again
        // for readEntityManager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        transactiontypeQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transactiontype t");
        // The query runs once, here, so the list is a snapshot taken when the window is built;
        // this class never re-runs it.
        transactiontypeList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(transactiontypeQuery.getResultList());
        readEntityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        transactionTypeTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        transactionTypePanel = new TransactionTypePanel();

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        transactionTypeTable.setName("transactionTypeTable"); // NOI18N

        // Uses a READ_WRITE table binding, but every column below is set non-editable, so nothing
        // is typed into the cells; edits go through the panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transactiontypeList, transactionTypeTable, "transactionTableElements");
        // The order of the column bindings fixes the model indexes: 0 type code, 1 series code, 2
        // receiving, 3 withdrawal.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${typeCode}"));
        columnBinding.setColumnName("Type Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seriesCode}"));
        columnBinding.setColumnName("Series Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receiving}"));
        columnBinding.setColumnName("Receiving");
        // Declaring Boolean makes JTable's default renderer draw the flag as a check box instead
        // of text.
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawal}"));
        columnBinding.setColumnName("Withdrawal");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(transactionTypeTable);

        filterField.setName("filterField"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        transactionTypePanel.setName("transactionTypePanel"); // NOI18N

        // Whenever the table selection changes, the selected Transactiontype is pushed into the
        // panel's entity property, so the panel shows the highlighted row.
        org.jdesktop.beansbinding.Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transactionTypeTable, ELProperty.create("${selectedElement}"), transactionTypePanel, BeanProperty.create("entity"), "transactionTypePanelEntity");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: the filter combo stays at 201 pixels while the filter field
        // stretches, the button row starts after a fixed 294-pixel gap, and the table and panel
        // span the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(294, 294, 294)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(transactionTypePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: filter row, then the table at a fixed 193-pixel height, the panel at
        // its preferred height, and a stretchable gap that pushes the button row to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transactionTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection-to-panel binding added to the group; until this call the panel
        // does not follow the table.
        bindingGroup.bind();

        pack();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean canDelete() {
        // Returns true unconditionally, so this class never blocks a delete.
        return true;
    }

    /**{@inheritDoc} */
    @Override
    protected boolean canSave() {
        // Returns true unconditionally, so this class never blocks a save.
        return true;
    }
 
   /** 
    * <p>
    * Overrides the customSave method in the BaseMaster. </p>
    * 
    * <p>
    * Checks the Transaction Type for any changes and saves them into the History Table.
    */
    @Override
    protected void customSave() {
        // Takes the entity being saved from the bound list through BaseMaster; it carries the
        // user's edits.
        Transactiontype transactiontype = (Transactiontype) fetchEntityFromList();
        
        // Looks up the stored row by type code on the second manager; oldEntity is only read
        // inside the EDIT branch, so the ADD path does not depend on this lookup.
        Transactiontype oldEntity = (Transactiontype) readEntityManager.find(Transactiontype.class, transactiontype.getTypeCode());
        
        History h = new History();
        // Each differing field gets its own History row, with primaryKey holding the old value,
        // details the new value and uniqueKey the type code. For example, changing the series code
        // from "A" to "B" writes a row with field "Series Code", primaryKey "A" and details "B".
        // Form states other than EDIT and ADD write nothing.
        if (formState == BaseForm.FormState.EDIT) {
            // refresh reloads oldEntity from the database; without it, a copy cached in
            // readEntityManager by an earlier save could hold stale values and hide or invent
            // differences.
            readEntityManager.refresh(oldEntity);
            // Objects.equals treats two nulls as equal and avoids dereferencing a missing
            // description.
            if (!Objects.equals(transactiontype.getTypeDesc(), oldEntity.getTypeDesc())) {
                h.setBaseClass("Transaction Type");
                h.setFieldName("Description");
                h.setType("Edit");
                // A null old description is stored as an empty string, while the new description
                // is stored as is.
                h.setPrimaryKey(oldEntity.getTypeDesc() != null ? oldEntity.getTypeDesc() : "");
                h.setDetails(transactiontype.getTypeDesc());
                h.setUniqueKey(transactiontype.getTypeCode());
                // Persisted through entityManager, so the history rows join the same persistence
                // context as the edited entity.
                entityManager.persist(h);
            }
            if (!Objects.equals(transactiontype.getSeriesCode(), oldEntity.getSeriesCode())) {
                // A fresh History is needed for each field: after persist, h is managed, and
                // changing it would overwrite that row instead of adding another.
                h = new History();
                h.setBaseClass("Transaction Type");
                h.setFieldName("Series Code");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getSeriesCode() != null ? oldEntity.getSeriesCode() : "");
                h.setDetails(transactiontype.getSeriesCode());
                h.setUniqueKey(transactiontype.getTypeCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(transactiontype.getStatus(), oldEntity.getStatus())) {
                h = new History();
                h.setBaseClass("Transaction Type");
                h.setFieldName("Status");
                h.setType("Edit");
                // Both status values are stored as the text produced by statusConverter, not as
                // the raw status value.
                h.setPrimaryKey(statusConverter.convertForward(oldEntity.getStatus()).toString());
                h.setDetails(statusConverter.convertForward(transactiontype.getStatus()).toString());
                h.setUniqueKey(transactiontype.getTypeCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(transactiontype.isReceiving(), oldEntity.isReceiving())) {
                h = new History();
                h.setBaseClass("Transaction Type");
                h.setFieldName("Receiving");
                h.setType("Edit");
                // Boolean.toString records the flags as "true" or "false".
                h.setPrimaryKey(Boolean.toString(oldEntity.isReceiving()));
                h.setDetails(Boolean.toString(transactiontype.isReceiving()));
                h.setUniqueKey(transactiontype.getTypeCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(transactiontype.isWithdrawal(), oldEntity.isWithdrawal())) {
                h = new History();
                h.setBaseClass("Transaction Type");
                h.setFieldName("Withdrawal");
                h.setType("Edit");
                h.setPrimaryKey(Boolean.toString(oldEntity.isWithdrawal()));
                h.setDetails(Boolean.toString(transactiontype.isWithdrawal()));
                h.setUniqueKey(transactiontype.getTypeCode());
                entityManager.persist(h);
            }
        } else if (formState == BaseForm.FormState.ADD) {
            // A new type gets one History row with blank primaryKey and details, so only the type
            // code in uniqueKey identifies what was added.
            h.setBaseClass("Transaction Type");
            h.setFieldName("Type Code");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(transactiontype.getTypeCode());
            entityManager.persist(h);
        }
    }
}
