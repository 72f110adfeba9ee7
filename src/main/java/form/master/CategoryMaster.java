/*
 * Runs a Swing master form for Category records and writes a History row for each change it saves.
 * initComponents loads all categories through one entity manager into an observable list, shows
 * them read-only in a two-column table, and binds the selected row to the CategoryPanel's entity
 * property. A second entity manager, opened on the same persistence unit, reads the stored copy of
 * a category so that customSave can compare it with the edited one. History rows are persisted
 * through the main entity manager: one for each changed field on edit, and one on add.
 */
package form.master;

import converter.MasterStatusConverter;

import entity.Category;
import entity.History;

import form.BaseForm;

import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.CategoryPanel;

public class CategoryMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private List<Category> categoryList;
    private CategoryPanel categoryPanel;
    private Query categoryQuery;
    private JTable categoryTable;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    /**
     * Kept apart from entityManager so that its find returns a separate instance loaded from the
     * database, not the managed instance the form is editing.
     */
    private EntityManager historyEntityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, so that the setBase calls receive the created widgets, list
     * and entity manager instead of nulls.
     */
    public CategoryMaster() {
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(categoryTable);
        setBaseList(categoryList);
        setBaseClass(Category.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(categoryPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(categoryPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The query has no ORDER BY, so rows appear in whatever order the database returns them.
        categoryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Category c"); // NOI18N
        categoryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(categoryQuery.getResultList());
        // Opens a second factory on PU and gives the history manager its own persistence context;
        // at design time it stays null.
        historyEntityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();

        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        categoryTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<String>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        categoryPanel = new CategoryPanel();

        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        categoryTable.setName("categoryTable"); // NOI18N

        // Read-only table of code and name. Changes are made through the panel, by way of the
        // selection binding below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, categoryList, categoryTable, "categoryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${categoryCode}"));
        columnBinding.setColumnName("Category Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${categoryName}"));
        columnBinding.setColumnName("Category Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(categoryTable);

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

        categoryPanel.setName("categoryPanel"); // NOI18N

        // Selecting a row pushes that category into the panel. The binding is READ_WRITE, and no
        // selection maps to null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, categoryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), categoryPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "categoryPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
                .addComponent(categoryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(categoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
                .addContainerGap())
                );

        // The group is bound only after both bindings have been added to it and the layout has
        // been built.
        bindingGroup.bind();

        pack();
    }

    /**
     * Every category may be deleted.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Records what a save changes. For an edit that renames Tools to Hardware, it writes a History
     * with primary key Tools, details Hardware and the category code as unique key; a status
     * change adds a second record built the same way.
     */
    @Override
    protected void customSave() {
        Category category = (Category) fetchEntityFromList();
        // a separate entity manager supplies the stored state to compare the edit against
        Category oldEntity = (Category) historyEntityManager.find(Category.class, category.getCategoryCode());
        // This first History object is used either for the name change on edit or for the add
        // record; a status change gets its own object.
        History h = new History();
        if (formState == BaseForm.FormState.EDIT) {
            // Reloads the stored copy from the database, because the history manager may still
            // hold a version cached by an earlier find in this form.
            historyEntityManager.refresh(oldEntity);
            // Objects.equals treats two nulls as equal, and counts a null on only one side as a
            // change.
            if (!Objects.equals(category.getCategoryName(), oldEntity.getCategoryName())) {
                h.setBaseClass("Category");
                h.setFieldName("Name");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getCategoryName());
                h.setDetails(category.getCategoryName());
                h.setUniqueKey(category.getCategoryCode());
                // Persisted through the form's entity manager, not through the history manager.
                entityManager.persist(h);
            }
            if (!Objects.equals(category.getStatus(), oldEntity.getStatus())) {
                h = new History();
                h.setBaseClass("Category");
                h.setFieldName("Status");
                h.setType("Edit");
                // The old and new status are both passed through
                // MasterStatusConverter.convertForward and stored in string form, rather than as
                // the raw status value.
                h.setPrimaryKey(new MasterStatusConverter().convertForward(oldEntity.getStatus()).toString());
                h.setDetails(new MasterStatusConverter().convertForward(category.getStatus()).toString());
                h.setUniqueKey(category.getCategoryCode());
                entityManager.persist(h);
            }
        } else if (formState == BaseForm.FormState.ADD) {
            h.setBaseClass("Category");
            h.setFieldName("");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails(category.getCategoryName());
            h.setUniqueKey(category.getCategoryCode());
            entityManager.persist(h);
        }
    }
}
