/*
 * Runs a Swing master form for Bank records. It shows a filterable table of all banks, an edit
 * panel for the selected row, and buttons to add, edit, delete, save or cancel, plus upload and
 * download of a contract file for each bank. initComponents loads every Bank through a JPA entity
 * manager into an observable list, binds that list read-only to the table, and binds the table's
 * selected element read-write to the BankPanel's entity property. The constructor then hands the
 * widgets, list, entity class and entity manager to BaseMaster through the setBase and addBase
 * calls. The file buttons read and write the selected entity's contract bytes, and customSave
 * gives new banks a generated code.
 */
package form.master;

import entity.Bank;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BankPanel;

public class BankMaster extends BaseMaster {

    /**
     * Shows only folders and files whose name ends in .xlsx in the upload chooser. The match is
     * case-sensitive, so a file named REPORT.XLSX is hidden. The download chooser does not use
     * this filter.
     */
    FileFilter fileFilter = new FileFilter() {
        public boolean accept(File f) {
            return f.isDirectory() || f.getName().endsWith(".xlsx");
        }
        public String getDescription() {
            return "XLSX";
        }
    };
    private JButton addButton;
    /**
     * Holds the query results wrapped as an observable list, so the table binding sees rows added
     * to or removed from it; this same list instance is handed to the base class.
     */
    private List<Bank> bankList;
    private BankPanel bankPanel;
    private Query bankQuery;
    private JTable bankTable;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton downloadButton;
    private JButton editButton;
    /**
     * One entity manager per form, created from the PU persistence unit; it loads the list and is
     * passed to the base class.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    private JButton uploadCheckFileButton;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first, because before it every widget field is still null and the
     * setBase calls would register nulls. The upload button is registered as always editable,
     * alongside the panel's own editable fields.
     */
    public BankMaster() {
        initComponents();
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(bankTable);
        setBaseList(bankList);
        setBaseClass(Bank.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        addBaseEditableOnAdd(bankPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(bankPanel.getBaseEditableAlways());
        addBaseEditableAlways(uploadCheckFileButton);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        // Under a GUI designer (design time) no persistence unit is opened and the list is left
        // empty, so the form can be drawn without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Rows come back sorted by bank name and then by branch, so two branches of the same bank
        // sit next to each other in the table.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b ORDER BY b.bankName, b.branch"); // NOI18N
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());

        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        bankTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<String>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        bankPanel = new BankPanel();
        uploadCheckFileButton = new JButton();
        downloadButton = new JButton();

        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        bankTable.setName("bankTable"); // NOI18N

        // READ strategy: the table only reflects the list, and all four columns are set
        // non-editable, so changes are made through the panel instead.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, bankList, bankTable, "bankTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankName}"));
        columnBinding.setColumnName("Bank Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${branch}"));
        columnBinding.setColumnName("Branch");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(bankTable);
        // Column index 3 is the fourth binding, Status, which gets the inherited statusRenderer;
        // the count check keeps getColumn from throwing when the table has no columns.
        if (bankTable.getColumnModel().getColumnCount() > 0) {
            bankTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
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

        bankPanel.setName("bankPanel"); // NOI18N

        // Ties the table's selected row to the panel's entity property in both directions, so
        // picking a row loads that bank into the panel.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, bankTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), bankPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"), "bankPanelEntity");
        // With no row selected, or with a selection that can't be read, the panel receives null
        // instead of keeping the previous bank.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        uploadCheckFileButton.setMnemonic('A');
        uploadCheckFileButton.setText("Upload Check File");
        uploadCheckFileButton.setName("uploadCheckFileButton"); // NOI18N
        // Both file buttons forward their clicks to the private handlers below, which act on
        // whichever bank fetchEntityFromList returns.
        uploadCheckFileButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                uploadCheckFileButtonActionPerformed(evt);
            }
        });

        downloadButton.setText("Download");
        downloadButton.setName("downloadButton"); // NOI18N
        downloadButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                downloadButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bankPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
                .addGroup(layout.createSequentialGroup()
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterButton))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(uploadCheckFileButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(downloadButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filterButton)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(saveButton)
                .addComponent(editButton)
                .addComponent(addButton)
                .addComponent(cancelButton)
                .addComponent(deleteButton)
                .addComponent(uploadCheckFileButton)
                .addComponent(downloadButton))
                .addContainerGap())
                );

        // The group is bound only after both bindings have been added to it and the layout has
        // been built.
        bindingGroup.bind();

        pack();
    }

    /**
     * Reads the chosen file fully into memory and stores the bytes as the selected bank's contract
     * file. It only sets the field on the entity; this handler writes nothing to the database.
     */
    private void uploadCheckFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_uploadCheckFileButtonActionPerformed
        Bank bank = (Bank) fetchEntityFromList();
        // The chooser opens in the /Libraries/Documents folder and lists entries through
        // fileFilter.
        JFileChooser fileChooser = new JFileChooser("/Libraries/Documents");
        fileChooser.setFileFilter(fileFilter);
        fileChooser.showOpenDialog(this);
        // A null selection means no file was chosen, and the bank is left unchanged.
        if (fileChooser.getSelectedFile() != null) {
            Path path = Paths.get(fileChooser.getSelectedFile().getPath());
            try {
                // The whole file becomes one byte array, so a 2 MiB sheet gives an array of
                // 2,097,152 bytes.
                byte[] data = Files.readAllBytes(path);
                bank.setContractFile(data);
            } catch (IOException ex) {
                // A read failure is shown to the user as the exception message and leaves the
                // contract field as it was.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }//GEN-LAST:event_uploadCheckFileButtonActionPerformed

    /**
     * Writes the selected bank's stored contract bytes to a path picked in a save dialog. No file
     * filter is set here, so the user chooses both the name and the extension.
     */
    private void downloadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_downloadButtonActionPerformed
        Bank bank = (Bank) fetchEntityFromList();
        JFileChooser fileChooser = new JFileChooser("/Libraries/Documents");
        fileChooser.showSaveDialog(this);
        if (fileChooser.getSelectedFile() != null) {
            try {
                // An existing file at that path is overwritten from the start.
                FileOutputStream fos = new FileOutputStream(fileChooser.getSelectedFile().getPath());
                fos.write(bank.getContractFile());
                fos.close();
            } catch (FileNotFoundException ex) {
                // FileNotFoundException covers a path that can't be opened for writing, and any
                // other write error lands in the IOException branch; both branches only show the
                // message.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }//GEN-LAST:event_downloadButtonActionPerformed

    /**
     * Every bank may be deleted: the fetched entity has no effect on the result.
     */
    @Override
    protected boolean canDelete() {
        Bank b = (Bank) fetchEntityFromList();
        return true;
    }

    /**
     * Runs as part of saving. A code is assigned only in ADD state, so an edited bank keeps the
     * code it already had; the new code comes from the inherited generateSeries with the B-
     * prefix.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Bank bank = (Bank) fetchEntityFromList();
            bank.setBankCode(generateSeries("B-"));
        }
    }
}
