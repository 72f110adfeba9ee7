/*
 * Builds a Swing master window for units of measure. It loads every Unitofmeasure row through JPA
 * into an observable list, shows it in a table, and feeds the selected row into a
 * UnitofmeasurePanel for editing. The constructor passes the widgets, list, entity class and
 * entity manager to BaseMaster, which drives the buttons and the filter. On save, customSave
 * compares the edited unit with a refreshed copy read through a second entity manager. It persists
 * a History row for a changed description or status, or one row when a unit is added.
 */
package form.master;

import entity.History;
import entity.Unitofmeasure;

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

import panel.UnitofmeasurePanel;

/**
 * <p>
 * Master Class to handle the Unit of Measure entry. </p>
 * 
 */
public class UnitofmeasureMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Holds the listed units and receives the History rows written in customSave; it is also
     * handed to BaseMaster.
     */
    private EntityManager entityManager;
    /**
     * Read-side manager from its own factory; find on it returns an object separate from the
     * edited one, so stored values can be compared with unsaved edits.
     */
    private EntityManager readEntityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JTable unitTable;
    private List<Unitofmeasure> unitofmeasureList;
    private UnitofmeasurePanel unitofmeasurePanel;
    private Query unitofmeasureQuery;
    private BindingGroup bindingGroup;

    /**
     * Constructor to create a instance and initialize the components in the instance.
     */
    public UnitofmeasureMaster() {
        // Must precede the setters, which all pass fields that initComponents creates.
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(unitTable);
        setBaseList(unitofmeasureList);
        setBaseClass(Unitofmeasure.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(unitofmeasurePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(unitofmeasurePanel.getBaseEditableAlways());
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened and the list is empty; at run time two
        // separate factories for "PU" are created, one per manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        unitofmeasureQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Unitofmeasure u");
        // The query result is taken once here, and this class never reloads it.
        unitofmeasureList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(unitofmeasureQuery.getResultList());
        readEntityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        unitTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        unitofmeasurePanel = new UnitofmeasurePanel();

        // Lets the user resize the window; the vertical layout lets the table absorb extra height.
        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        unitTable.setName("unitTable"); // NOI18N

        // READ strategy: the table reflects the list and entity values but never writes back to
        // them.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, unitofmeasureList, unitTable, "unitTableElements");
        // The order of the column bindings fixes the indexes used below: 0 code, 1 description, 2
        // status.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitOfMeasureCode}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitOfMeasureDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(unitTable);
        // Installs statusRenderer on column 2, the status column; the count check skips this when
        // the binding produced no columns.
        if (unitTable.getColumnModel().getColumnCount() > 0) {
            unitTable.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
        }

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

        unitofmeasurePanel.setName("unitofmeasurePanel"); // NOI18N

        // Pushes the table's selected unit into the panel's entity property whenever the selection
        // changes.
        org.jdesktop.beansbinding.Binding binding = Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, unitTable, ELProperty.create("${selectedElement}"), unitofmeasurePanel, BeanProperty.create("entity"), "unitOfMeasurePanelEntity");
        // When nothing is selected, or selectedElement cannot be read, the panel receives null
        // instead of keeping the previously shown unit.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: the panel and table span the width, the filter combo stays at 201
        // pixels beside a stretching filter field, and the buttons sit after a fixed 294-pixel
        // gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitofmeasurePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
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
                                .addComponent(cancelButton)))
                        .addContainerGap())))
        );
        // Vertical layout: the table prefers 203 pixels but may grow without limit, so resizing
        // the window enlarges the table while the panel and buttons keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitofmeasurePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the selection-to-panel binding; the table binding was already bound above.
        bindingGroup.bind();

        pack();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean canDelete() {
        // The result is true whatever unit is selected, so this class never blocks a delete.
        final Unitofmeasure u = (Unitofmeasure) fetchEntityFromList();
        return true;
    }

    /** {@inheritDoc} */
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
     * Checks the Unit of Measure for any changes and saves them into the History Table.
     */
    @Override
    protected void customSave() {
        // The unit being saved, taken from the bound list through BaseMaster with the user's edits
        // applied.
        final Unitofmeasure u = (Unitofmeasure) fetchEntityFromList();
        // Looks up the stored unit by its code; the result is only dereferenced in the EDIT
        // branch.
        Unitofmeasure oldEntity = (Unitofmeasure) readEntityManager.find(Unitofmeasure.class, u.getUnitOfMeasureCode());
        
        History h = new History();
        // One History row per changed field: primaryKey holds the old value, details the new
        // value, and uniqueKey the unit code. For example, renaming "Kilogram" to "Kilograms"
        // writes field "Description" with those two values. Other form states write nothing.
        if (formState == BaseForm.FormState.EDIT) {
            // refresh rereads the stored state, so a copy cached by an earlier find in
            // readEntityManager cannot skew the comparison.
            readEntityManager.refresh(oldEntity);
            // Objects.equals treats two null descriptions as equal.
            if (!Objects.equals(u.getUnitOfMeasureDesc(), oldEntity.getUnitOfMeasureDesc())) {
                h.setBaseClass("Unit of Measure");
                h.setFieldName("Description");
                h.setType("Edit");
                // The old description is passed as is, without the empty-string substitution used
                // for status text.
                h.setPrimaryKey(oldEntity.getUnitOfMeasureDesc());
                h.setDetails(u.getUnitOfMeasureDesc());
                h.setUniqueKey(u.getUnitOfMeasureCode());
                entityManager.persist(h);
            }
            if (!Objects.equals(u.getStatus(), oldEntity.getStatus())) {
                // A new History is required because the previous one is already managed after
                // persist; editing it would change that row.
                h = new History();
                h.setBaseClass("Unit of Measure");
                h.setFieldName("Status");
                h.setType("Edit");
                // Status values are stored as statusConverter's text for both the old and the new
                // value.
                h.setPrimaryKey(statusConverter.convertForward(oldEntity.getStatus()).toString());
                h.setDetails(statusConverter.convertForward(u.getStatus()).toString());
                h.setUniqueKey(u.getUnitOfMeasureCode());
                entityManager.persist(h);
            }
        } else if (formState == BaseForm.FormState.ADD) {
            // An added unit gets a single row with blank field name, primaryKey and details; only
            // uniqueKey names the new unit code.
            h.setBaseClass("Unit of Measure");
            h.setFieldName("");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(u.getUnitOfMeasureCode());
            entityManager.persist(h);
        }
    }
}
