/*
 * Edits one Department in a Swing form: its name and status through bindings on an
 * EntityContainer, and its detail rows (a period and an amount each) in a table. The caller
 * supplies the EntityManager. setEntity puts a department into the container and copies its detail
 * list into the observable list the table is bound to, and getEntity returns whatever department
 * the container holds. The + and - buttons create or delete a Departmentdetail through the
 * EntityManager and apply the same change to both the table list and the department's own list, so
 * the two stay in step without a reload.
 */
package panel;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Department;
import entity.Departmentdetail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import renderer.DateRenderer;

public class DepartmentPanel extends BasePanel {

    public DepartmentPanel(EntityManager entityManager) {
        // Must be assigned before initComponents, which calls createQuery on it outside design
        // time; swapping the two lines would throw a NullPointerException there.
        this.entityManager = entityManager;
        initComponents();
        // The name field and status combo start disabled in initComponents; these five components
        // are registered with BasePanel only after initComponents has created them.
        addBaseEditableAlways(departmentNameField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(addButton);
        addBaseEditableAlways(removeButton);
        addBaseEditableAlways(departmenDetailTable);
        // Makes the table commit a cell being edited when focus leaves it, so a typed period or
        // amount is stored instead of being left in the editor.
        departmenDetailTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    @Override
    public Object getEntity() {
        // Returns the container's current department, including any edits the READ_WRITE bindings
        // have written into it, or null if none was set.
        return entityContainer.getDepartment();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast accepts null; any object that is not a Department throws ClassCastException
        // before the list is touched.
        entityContainer.setDepartment((Department) entity);
        Department department = (Department) entity;
        // The list is cleared in place rather than replaced because the table binding holds this
        // exact instance; with a null department the table stays empty.
        departmentdetailList.clear();
        if (department != null) {
            departmentdetailList.addAll(department.getDepartmentdetailList());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time there is no EntityManager, so the query is skipped and the list below is
        // an empty one.
        departmentdetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Department c");
        // Wrapping the results in an observable list lets the table binding see later add, remove
        // and clear calls and update its rows to match.
        departmentdetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(departmentdetailQuery.getResultList());
        entityContainer = new EntityContainer();
        departmentNameField = new JTextField();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        departmenDetailTable = new JTable();
        addButton = new JButton();
        removeButton = new JButton();

        departmentNameField.setEnabled(false);
        departmentNameField.setName("departmentNameField"); // NOI18N

        // Edits in the name field are written back to department.departmentName; when the
        // department is null or the property unreadable, the field receives null.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${department.departmentName}"), departmentNameField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Department:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo's items come from statusConverter, which the binding below also uses to
        // convert between those items and the department's status value.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${department.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        departmenDetailTable.setName("departmenDetailTable"); // NOI18N

        // Each element of departmentdetailList becomes a row, with period and amount read from and
        // written back to that element.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, departmentdetailList, departmenDetailTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${period}"));
        columnBinding.setColumnName("Period(YYYYMM)");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        // Bound here, ahead of the group, so the table model and its two columns exist; otherwise
        // the column count check below would see zero and the custom editors and renderers would
        // never be installed.
        jTableBinding.bind();
        jScrollPane1.setViewportView(departmenDetailTable);
        if (departmenDetailTable.getColumnModel().getColumnCount() > 0) {
            // Period is typed as a six-digit year and month in yyyyMM form and shown as the full
            // month name followed by the year.
            departmenDetailTable.getColumnModel().getColumn(0).setCellEditor(new DateEditor("yyyyMM"));
            departmenDetailTable.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer("MMMMM yyyy"));
            // Amount uses DoubleEditor for input and the inherited amountRenderer for display.
            departmenDetailTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor());
            departmenDetailTable.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
        }

        addButton.setText("+");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText("-");
        removeButton.setName("removeButton"); // NOI18N
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(7, 7, 7).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel6))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(removeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(departmentNameField, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(departmentNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(32, 32, 32).addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(removeButton))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Activates the name and status bindings, which read the container's current department
        // into the two fields.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Does nothing without a current department. The new detail gets its department link and is
     * persisted with period and amount unset; adding it to departmentdetailList shows it as a new
     * row, and adding it to the department's own list keeps the entity consistent with the table.
     */
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        Department department = entityContainer.getDepartment();
        if (department == null) {
            return;
        }
        Departmentdetail dd = new Departmentdetail();
        dd.setDepartment(department);
        entityManager.persist(dd);
        departmentdetailList.add(dd);
        department.getDepartmentdetailList().add(dd);
    }//GEN-LAST:event_addButtonActionPerformed

    private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        Department department = entityContainer.getDepartment();
        // getSelectedRow returns -1 when no row is selected, so the method leaves before touching
        // any list.
        int selectedRow = departmenDetailTable.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        // The selection is a view index; convertRowIndexToModel maps it to the list position,
        // which can differ from it once the table is sorted.
        Departmentdetail dd = departmentdetailList.get(departmenDetailTable.convertRowIndexToModel(selectedRow));
        if (department == null || dd == null) {
            return;
        }
        // Removed from the table list, then from the department's list, then from the persistence
        // context, mirroring the three steps of the add handler.
        departmentdetailList.remove(dd);
        department.getDepartmentdetailList().remove(dd);
        entityManager.remove(dd);
    }//GEN-LAST:event_removeButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    EntityManager entityManager;
    private JButton addButton;
    private JTable departmenDetailTable;
    private JTextField departmentNameField;
    /**
     * Source of the table rows; it stays the same instance for the panel's lifetime and is
     * refilled by setEntity.
     */
    private java.util.List<entity.Departmentdetail> departmentdetailList;
    private javax.persistence.Query departmentdetailQuery;
    /**
     * Holder whose department property is the source of the name and status bindings.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JButton removeButton;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
