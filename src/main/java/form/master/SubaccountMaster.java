/*
 * Presents subaccounts in a read-only table with a detail panel, and supplies the delete and save
 * checks for them. The constructor first runs initComponents, which loads every subaccount ordered
 * by number into an observable list and binds that list to the table. It also binds the selected
 * row to the panel's entity and lays out the filter row, table, panel and buttons. The constructor
 * then hands those components, the list, the entity manager and the panel's editable-field groups
 * to the inherited BaseMaster setters, so each field must already be built when the setters run.
 * canDelete refuses a subaccount that any account still references, and canSave accepts every
 * subaccount.
 */
package form.master;

import entity.Subaccount;

import java.beans.Beans;
import java.util.Collections;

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
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SubaccountPanel;

public class SubaccountMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Created in initComponents and handed to the base class in the constructor, so the same
     * persistence context that loaded subaccountList is the one the base works with.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * Observable wrapper around the query result, so that elements added to or removed from it
     * show up in the bound table without reloading.
     */
    private java.util.List<Subaccount> subaccountList;
    private SubaccountPanel subaccountPanel;
    private Query subaccountQuery;
    private JTable subaccountTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * initComponents must run first: each setter below receives a field that is still null until
     * initComponents assigns it.
     */
    public SubaccountMaster() {
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(subaccountTable);
        setBaseList(subaccountList);
        setBaseClass(Subaccount.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The panel decides which of its fields may be edited only while adding and which may be
        // edited at any time; this form only passes both groups on.
        addBaseEditableOnAdd(subaccountPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(subaccountPanel.getBaseEditableAlways());
    }

    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time a GUI builder creates the form without a database, so the manager and
        // query stay null and the list is empty; at run time the three lines depend on each other
        // in this order.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        subaccountQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Subaccount s ORDER BY s.subaccountno");
        subaccountList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(subaccountQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        subaccountTable = new JTable();
        filterComboBox = new JComboBox<>();
        filterField = new JTextField();
        filterButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        subaccountPanel = new SubaccountPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1");

        subaccountTable.setName("subaccountTable");

        // READ strategy: the table only reflects the list, and its cells are never written back to
        // the entities.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, subaccountList, subaccountTable, "userTableElements");

        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subaccountno}"));
        columnBinding.setColumnName("Sub Account #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);

        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subaccountDesc}"));
        columnBinding.setColumnName("Sub Account Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);

        bindingGroup.addBinding(jTableBinding);
        // Bound here rather than waiting for bindingGroup.bind() so that the table already has its
        // three columns when the column model is adjusted just below.
        jTableBinding.bind();

        jScrollPane1.setViewportView(subaccountTable);
        // With an empty column model, getColumn(2) would throw; after the binding above there are
        // three columns (number, description, status), so index 2 is the status column.
        if (subaccountTable.getColumnModel().getColumnCount() > 0) {
            subaccountTable.getColumnModel().getColumn(2).setResizable(false);
            subaccountTable.getColumnModel().getColumn(2).setPreferredWidth(20);
            // The raw status is a single Character; the renderer inherited from the base class
            // decides how it is drawn in this narrow column.
            subaccountTable.getColumnModel().getColumn(2).setCellRenderer(super.statusRenderer);
        }

        filterComboBox.setName("filterComboBox");

        filterField.setName("filterField");

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton");

        subaccountPanel.setName("subaccountPanel");

        // READ_WRITE between the table's selected element and the panel's entity property:
        // choosing a row shows that subaccount in the panel, and an entity set on the panel is
        // pushed back as the selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, subaccountTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), subaccountPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // Filter controls on top, the table in the middle, which is the only part that grows
        // vertically, then the panel and the button row aligned to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(subaccountPanel, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                                .addComponent(jScrollPane1)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(filterField)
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
                        .addContainerGap())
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
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subaccountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(editButton)
                                .addComponent(addButton)
                                .addComponent(cancelButton)
                                .addComponent(deleteButton))
                        .addContainerGap())
        );

        // Binds the bindings still unbound in the group, which here is the selection-to-panel
        // binding; the table binding was already bound above.
        bindingGroup.bind();

        // Sizes the frame to its components' preferred sizes, so it must follow the layout setup.
        pack();
    }

    @Override
    protected boolean canDelete() {
        Subaccount subaccount = (Subaccount) fetchEntityFromList();
        if (subaccount.getAccountList().size() > 0) {
            JOptionPane.showMessageDialog(this, "Subaccount is being used in Accounts.");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean canSave() {
        return true;
    }
}
