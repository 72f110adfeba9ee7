/*
 * A Swing editor panel for one user group: its code, description and status, and which active
 * access rights it includes. Text fields and the status combo box are bound read-write to the
 * group held in entityContainer. The two lists are rebuilt from the group's access entries each
 * time setEntity runs. The arrow buttons move names between the lists, change the group's access
 * entries in memory, and persist a History record for each name moved.
 */
package panel;

import entity.Access;
import entity.History;
import entity.Usergroup;
import entity.Usergroupaccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Reads the active access names once, when the panel is built, and uses that list for every group
 * shown later.
 */
public class UsergroupPanel extends BasePanel {

    /**
     * Names of active Access rows, with the access code used where the name is null. Loaded once
     * in initComponents and sorted in place by setEntity.
     */
    private List<String> accessList;
    private Query accessQuery;
    /**
     * Source object for every binding, so replacing its usergroup refreshes the bound fields.
     */
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JButton excludeButton;
    private JList excludeList;
    private JTextField groupCodeField;
    private JTextField groupDescField;
    private JButton includeButton;
    private JList includeList;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    /**
     * The code field is registered through a different BasePanel call from the other editable
     * controls.
     */
    public UsergroupPanel() {
        initComponents();
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupDescField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(includeButton);
        addBaseEditableAlways(excludeButton);
    }

    /**
     * initComponents has already created its own entity manager and run the access query with it.
     * This assignment replaces that manager, so findAccess and the History persists use the one
     * passed in.
     */
    public UsergroupPanel(EntityManager entityManager) {
        initComponents();
        this.entityManager = entityManager;
        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(groupDescField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(includeButton);
        addBaseEditableAlways(excludeButton);
    }

    /**
     * Returns the bound group itself, so edits written back by the bindings are already in it.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getUsergroup();
    }

    /**
     * Setting a null entity clears the bound fields but leaves both list models as they were.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setUsergroup((Usergroup) entity);
        if (entity != null) {
            // Collects the names of the group's access entries whose status is 'A'. Entries set to
            // 'C' by the exclude button are skipped, so their names land in the exclude list.
            List<String> userAccessList = new ArrayList<String>();
            for (int i = 0; i < entityContainer.getUsergroup().getUsergroupaccessList().size(); i++) {
                if (entityContainer.getUsergroup().getUsergroupaccessList().get(i).getStatus() == 'A') {
                    userAccessList.add(entityContainer.getUsergroup().getUsergroupaccessList().get(i).getAccessCode().getAccessName());
                }
            }
            // Fresh models are set on every call so names from a previously shown group do not
            // remain.
            DefaultListModel includeModel = new DefaultListModel();
            DefaultListModel excludeModel = new DefaultListModel();
            includeList.setModel(includeModel);
            excludeList.setModel(excludeModel);
            // Sorting here gives both lists alphabetical order. For example, accessList [Reports,
            // Admin, Billing] with Billing active becomes [Admin, Billing, Reports], which gives
            // include [Billing] and exclude [Admin, Reports].
            Collections.sort(accessList);
            for (int i = 0; i < accessList.size(); i++) {
                if (userAccessList.contains(accessList.get(i))) {
                    includeModel.addElement(accessList.get(i));
                } else {
                    excludeModel.addElement(accessList.get(i));
                }

            }

        }
    }

    /**
     * The isDesignTime checks keep a GUI builder from opening the "PU" persistence unit. At design
     * time the access list is simply empty.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        accessQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT COALESCE(a.accessName,a.accessCode) FROM Access a WHERE a.status = 'A'");
        accessList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : accessQuery.getResultList();
        statusField = new JComboBox();
        groupDescField = new JTextField();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        groupCodeField = new JTextField();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        excludeList = new JList();
        jSeparator1 = new JSeparator();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane2 = new JScrollPane();
        includeList = new JList();
        includeButton = new JButton();
        excludeButton = new JButton();

        statusField.setModel(statusConverter.getModel()
        );
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        // The converter and the combo box model both come from statusConverter, so the stored
        // status and the shown item translate through the same object. A null or unreadable source
        // status shows as no selection.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        groupDescField.setEnabled(false);
        groupDescField.setName("groupDescField"); // NOI18N
        // With the text_ON_ACTION_OR_FOCUS_LOST property, a typed value reaches the group only on
        // Enter or when the field loses focus, not on each keystroke. Null or unreadable
        // descriptions show as an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupDesc}"), groupDescField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "groupDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupCode}"), groupCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "groupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        excludeList.setName("excludeList"); // NOI18N
        jScrollPane1.setViewportView(excludeList);

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Exclude");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Include");
        jLabel4.setName("jLabel4"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        includeList.setName("includeList"); // NOI18N
        jScrollPane2.setViewportView(includeList);

        // Both arrow buttons start disabled like the fields, and are registered as always-editable
        // in the constructors.
        includeButton.setText("- >");
        includeButton.setEnabled(false);
        includeButton.setName("includeButton"); // NOI18N
        includeButton.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent evt) {
				includeButtonActionPerformed(evt);
            }
        });

        excludeButton.setText("< -");
        excludeButton.setEnabled(false);
        excludeButton.setName("excludeButton"); // NOI18N
        excludeButton.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent evt) {
				excludeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // In these size arguments, -1 is GroupLayout.DEFAULT_SIZE and 32767 is Short.MAX_VALUE, so
        // those components may stretch without limit when the panel grows.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSeparator1, GroupLayout.Alignment.TRAILING, -1, 602, 32767).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel1).addComponent(jLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(groupCodeField, -1, 524, 32767).addComponent(groupDescField, -1, 524, 32767))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(34, 34, 34).addComponent(jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusField, 0, 524, 32767)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, -1, 271, 32767).addComponent(jLabel3, -1, 271, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(excludeButton).addComponent(includeButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel4, -1, 271, 32767).addComponent(jScrollPane2, -1, 271, 32767)))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(groupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jLabel4)).addGap(4, 4, 4).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, -1, 213, 32767).addGroup(layout.createSequentialGroup().addComponent(includeButton, -1, 103, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(excludeButton, -1, 104, 32767)).addComponent(jScrollPane1, -1, 213, 32767)).addContainerGap()));
        // Bindings take effect only here, after all three are added to the group.
        bindingGroup.bind();
    }

    /**
     * Moves each name selected in the exclude list to the include list. For each one it appends a
     * new active access entry to the group and persists a History record.
     */
    private void includeButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < excludeList.getSelectedValues().length; i++) {
            // getSelectedValues is called again on each pass because removing the value below also
            // removes it from the selection.
            String value = excludeList.getSelectedValues()[i].toString();
            ((DefaultListModel) includeList.getModel()).addElement(value);
            ((DefaultListModel) excludeList.getModel()).removeElement(value);
            // A new entry is added even if the group already holds a 'C' entry for the same
            // access. setEntity treats the name as included if any entry for it is 'A'.
            Usergroupaccess u = new Usergroupaccess();
            u.setGroupCode(entityContainer.getUsergroup());
            u.setAccessCode(findAccess(value));
            u.setStatus('A');
            entityContainer.getUsergroup().getUsergroupaccessList().add(u);
            // The selection array shrinks by one after each removal, so the next name moves to
            // index i. Undoing the loop's increment keeps reading index i until the selection is
            // empty. For example, with two names selected, i stays 0 for both passes and the loop
            // ends when length reaches 0.
            i--;
            History h = new History();
            h.setBaseClass("Access Group");
            h.setFieldName("Include");
            h.setType("Edit");
            h.setPrimaryKey("");
            // For an include, the access code goes in details and the primary key is left empty.
            // For an exclude, the name goes in primary key instead.
            h.setDetails(u.getAccessCode().getAccessCode());
            h.setUniqueKey(entityContainer.getUsergroup().getGroupCode());
            // persist only hands the record to the entity manager. Nothing in this panel commits
            // it.
            entityManager.persist(h);
        }
    }

    /**
     * Mirror of the include action. Entries are not removed from the group; their status is set to
     * 'C', which setEntity then treats as excluded.
     */
    private void excludeButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < includeList.getSelectedValues().length; i++) {
            String value = includeList.getSelectedValues()[i].toString();
            ((DefaultListModel) excludeList.getModel()).addElement(value);
            ((DefaultListModel) includeList.getModel()).removeElement(value);
            // Every entry whose access name matches is changed, so duplicate entries for one
            // access are all closed together.
            for (int j = 0; j < entityContainer.getUsergroup().getUsergroupaccessList().size(); j++) {
                if (entityContainer.getUsergroup().getUsergroupaccessList().get(j).getAccessCode().getAccessName().equals(value)) {
                    entityContainer.getUsergroup().getUsergroupaccessList().get(j).setStatus('C');
                }
            }
            // Same index rewind as in the include loop, because removing the value also shrinks
            // the include list's selection.
            i--;
            History h = new History();
            h.setBaseClass("Access Group");
            h.setFieldName("Exclude");
            h.setType("Edit");
            h.setPrimaryKey(value);
            h.setDetails("");
            h.setUniqueKey(entityContainer.getUsergroup().getGroupCode());
            entityManager.persist(h);
        }
    }

    /**
     * Looks up the Access row for a display name with a bound parameter. It returns the first
     * match when names repeat, and null when none matches.
     */
    public Access findAccess(String accessName) {
        List<Access> accessList = entityManager.createQuery("SELECT a FROM Access a WHERE a.accessName = :accessName ").setParameter("accessName", accessName).getResultList();
        if (accessList == null || accessList.isEmpty()) {
            return null;
        } else {
            return accessList.get(0);
        }
    }
}
