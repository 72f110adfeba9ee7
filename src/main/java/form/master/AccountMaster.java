/*
 * A Swing screen that lists every Account in a table and shows the selected one in an AccountPanel
 * for editing. initComponents opens a JPA entity manager, loads all accounts into an observable
 * list and binds it read-only to the table. It also binds the table's selected element read-write
 * to the panel's entity property. The constructor then passes the table, list, entity manager,
 * filter controls and action buttons to the base class through its setters. canDelete refuses
 * deletion of accounts that have vouchers, canSave always allows saving, and Copy puts the whole
 * table on the system clipboard.
 */
package form.master;

import entity.Account;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Collections;
import java.util.List;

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
import javax.swing.TransferHandler;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.AccountPanel;

public class AccountMaster extends BaseMaster {

    private List<Account> accountList;
    private AccountPanel accountPanel;
    private Query accountQuery;
    private JTable accountTable;
    private JButton addButton;
    private JButton cancelButton;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton printButton;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    public AccountMaster() {
        // Has to run first, because the setters below take the fields that it creates.
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(accountTable);
        setBaseList(accountList);
        setBaseClass(Account.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // Registers the panel's fields that are editable only when adding, and those editable at
        // all times.
        addBaseEditableOnAdd(accountPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(accountPanel.getBaseEditableAlways());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // At design time there is no entity manager, query or list, so a GUI builder can show the
        // form without a database. At run time each screen creates its own factory from the "PU"
        // persistence unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Sorted by account number, then by head account and sub account.
        accountQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT a FROM Account a order by  a.accountNo,a.headAccountID, a.subAccountID\n");
        // Wrapped as an observable list, so entries added to or removed from it show up in the
        // bound table.
        accountList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(accountQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        accountTable = new JTable();
        filterComboBox = new JComboBox();
        filterField = new JTextField();
        editButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        saveButton = new JButton();
        addButton = new JButton();
        accountPanel = new AccountPanel();
        printButton = new JButton();
        copyButton = new JButton();
        filterButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        accountTable.setName("accountTable"); // NOI18N

        // READ means the table only shows the list and never writes edits back, and every column
        // below is also set to non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, accountList, accountTable, "userTableElements");
        // A nested EL path shows the related head account's description instead of the entity
        // itself.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${headAccountID.headaccountDesc}"));
        columnBinding.setColumnName("Head Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subAccountID.subaccountDesc}"));
        columnBinding.setColumnName("Sub Account ID");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountNo}"));
        columnBinding.setColumnName("Account No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountName}"));
        columnBinding.setColumnName("Account Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountType}"));
        columnBinding.setColumnName("Account Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(accountTable);
        // Index 6 is the seventh column binding above, Status, which is drawn with the inherited
        // statusRenderer.
        if (accountTable.getColumnModel().getColumnCount() > 0) {
            accountTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        filterComboBox.setName("filterComboBox"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        accountPanel.setName("accountPanel"); // NOI18N

        // Selecting a row pushes that Account into the panel, and READ_WRITE lets changes flow
        // back along the same binding.
        Binding entityBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, accountTable, ELProperty.create("${selectedElement}"), accountPanel, BeanProperty.create("entity"));
        bindingGroup.addBinding(entityBinding);

        printButton.setMnemonic('A');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        copyButton.setText("Copy");
        copyButton.setName("copyButton");
        copyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterField).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterButton)))).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(printButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(filterButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE).addGap(3, 3, 3).addComponent(accountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveButton).addComponent(editButton).addComponent(addButton).addComponent(cancelButton).addComponent(deleteButton).addComponent(printButton).addComponent(copyButton)).addContainerGap()));

        // Activates the bindings in the group, the selection-to-panel binding among them.
        bindingGroup.bind();

        pack();
    }

    private void copyButtonActionPerformed(ActionEvent evt) {
        copyToClipboard();
    }

    private void printButtonActionPerformed(ActionEvent evt) {
        Account account = (Account) fetchEntityFromList();
    }

    protected void copyToClipboard() {
        // Read before selectAll, which replaces the user's selection.
        int row = baseTable.getSelectedRow();
        // Selecting every row makes the transfer handler export the whole table, not just the
        // selected row.
        baseTable.selectAll();
        TransferHandler th = baseTable.getTransferHandler();
        // Without a transfer handler nothing is copied, but the selection is still restored below.
        if (th != null) {
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            th.exportToClipboard(baseTable, cb, TransferHandler.COPY);
        }
        // Restores the single row that was selected before, or clears the selection if none was.
        if (row >= 0) {
            baseTable.setRowSelectionInterval(row, row);
        } else {
            baseTable.clearSelection();
        }
    }

    @Override
    protected boolean canDelete() {
        Account account = (Account) fetchEntityFromList();
        if (account.getVoucherList().size() > 0) {
            JOptionPane.showMessageDialog(this, "Account is being used in transactions.");
            return false;
        }
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }
}
