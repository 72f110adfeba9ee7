/*
 * Maintains Section records in a Swing form. initComponents loads every Section through the "PU"
 * persistence unit into an observable list shown in a two-column table, and binds the selected row
 * to a SectionPanel. The constructor then gives the widgets, list, entity class and entity manager
 * to the BaseMaster setters. canSave and canDelete return true without checks, so the form adds no
 * rule of its own before a save or delete.
 */
package form.master;

import entity.Department;
import entity.Section;

import java.beans.Beans;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import panel.SectionPanel;

public class SectionMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened on the "PU" unit in initComponents; it loads the table rows and is handed to the base
     * class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable result list shared by the table binding and setBaseList, so list changes reach
     * the table.
     */
    private List<Section> sectionList;
    private SectionPanel sectionPanel;
    private JTable sectionTable;
    private Query sectiontQuery;
    /**
     * Groups the table binding and the row-to-panel binding for the final bind call.
     */
    private BindingGroup bindingGroup;

    public SectionMaster() {
        // Must run before the setters, which read fields that are null until initComponents
        // assigns them.
        initComponents();
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(sectionTable);
        setBaseList(sectionList);
        setBaseClass(Section.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // SectionPanel supplies two field groups, registered separately as editable-on-add and
        // editable-always.
        addBaseEditableOnAdd(sectionPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(sectionPanel.getBaseEditableAlways());
        
    }
    
    /**
     * Unconditional true; no Section-specific validation runs before a save.
     */
    @Override
    protected boolean canSave(){
        return true;
    }
    
    /**
     * Unconditional true; nothing about the selected section is checked before a delete.
     */
    @Override
    protected boolean canDelete(){
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no manager and the list is empty, so the GUI builder opens no
        // database. At run time the list holds every Section from the unordered query.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        sectiontQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Section a");
        sectionList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(sectiontQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        sectionTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<String>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        sectionPanel = new SectionPanel();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        sectionTable.setName("sectionTable"); // NOI18N

        // Unlike the machine table, no column here is marked non-editable, so both are left at the
        // column binding's default editability.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, sectionList, sectionTable, "sectionTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${sectionName}"));
        columnBinding.setColumnName("Section Name");
        columnBinding.setColumnClass(String.class);
        // The column class is Department, so unless a renderer is registered for that class,
        // JTable falls back to its Object renderer and the cell shows the Department's toString.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${departmentID}"));
        columnBinding.setColumnName("Department ID");
        columnBinding.setColumnClass(Department.class);
        // If the bound source list is null or cannot be read, the table receives null instead of
        // failing.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(sectionTable);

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

        sectionPanel.setName("sectionPanel"); // NOI18N

        // Choosing a row puts that Section into the panel's entity property. READ_WRITE also lets
        // a change of the panel's entity move the table selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, sectionTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), sectionPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A fixed 294-pixel gap sits before Add, and a flexible gap after Cancel takes any extra
        // width.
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
                    .addComponent(sectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Filter row on top, then the table (preferred height 197, free to grow), the panel at its
        // preferred height, and the five buttons on one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Activates the group, including the selection binding that was only added above.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes the layout computes.
        pack();
    }// </editor-fold>

}
