/*
 * Maintains Machine master records in a Swing form and can export one machine's working data to a
 * local database. initComponents loads every Machine through the "PU" persistence unit into an
 * observable list. It binds that list to the table and binds the table's selected row to a
 * MachinePanel. The constructor then passes the widgets, list, entity class and entity manager to
 * the BaseMaster setters. The Generate button reads reference rows for the selected machine from
 * the same "PU" entity manager. It persists them through a second entity manager on the "POS" unit
 * inside one transaction.
 */
package form.master;

import entity.Bank;
import entity.Branch;
import entity.Company;
import entity.Customer;
import entity.Employee;
import entity.Itemprice;
import entity.Machine;
import entity.PaymentMode;
import entity.Salesman;
import entity.Series;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

import panel.MachinePanel;

public class MachineMaster extends BaseMaster {

    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * Opened on the "PU" unit in initComponents. It supplies the table rows, is given to the base
     * class, and is the source every Generate query reads from.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    private JButton generateButton;
    private JScrollPane jScrollPane1;
    /**
     * Observable wrapper over the query result, so adds and removes on it reach the bound table.
     * The same list instance is passed to setBaseList.
     */
    private List<Machine> machineList;
    private MachinePanel machinePanel;
    private Query machineQuery;
    private JTable machineTable;
    private JButton saveButton;
    /**
     * Collects the table binding and the row-to-panel binding so the group can be bound at the end
     * of initComponents.
     */
    private BindingGroup bindingGroup;

    public MachineMaster() {
        // Must run first, because the setters below read fields that stay null until
        // initComponents assigns them.
        initComponents();
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(machineTable);
        // The base class gets the very list the table is bound to, so any add or remove it makes
        // on that list shows in the table.
        setBaseList(machineList);
        setBaseClass(Machine.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // MachinePanel supplies two field groups, registered separately as editable-on-add and
        // editable-always.
        addBaseEditableOnAdd(machinePanel.getBaseEditableOnAdd());
        addBaseEditableAlways(machinePanel.getBaseEditableAlways());
        
    }
    
    /**
     * Returns true with no Machine-specific check, so this form never blocks a save by its own
     * rule.
     */
    @Override
    protected boolean canSave(){
        return true;
    }
    
    /**
     * Likewise unconditional: no check on the selected machine runs here before a delete.
     */
    @Override
    protected boolean canDelete(){
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the GUI builder gets a null manager and an empty list, so no database is
        // opened. At run time the list holds every Machine returned by the unordered "PU" query.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        machineQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Machine m");
        machineList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(machineQuery.getResultList());
        addButton = new JButton();
        saveButton = new JButton();
        jScrollPane1 = new JScrollPane();
        machineTable = new JTable();
        filterField = new JTextField();
        filterComboBox = new JComboBox<String>();
        editButton = new JButton();
        filterButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        machinePanel = new MachinePanel();
        generateButton = new javax.swing.JButton();

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        machineTable.setName("machineTable"); // NOI18N

        // The list is bound to the table read-write, but each column below is set non-editable, so
        // the cells only display. The six columns are indexed 0 to 5 in the order they are added.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, machineList, machineTable, "siteTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${machineID}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${machineName}"));
        columnBinding.setColumnName("Machine Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Follows the machine's siteCode relation and shows that Site's siteName rather than the
        // Site object.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode.siteName}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${serialNo}"));
        columnBinding.setColumnName("Serial No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${floorNo}"));
        columnBinding.setColumnName("Floor No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(machineTable);
        // Status is the sixth column added, so index 5 receives statusRenderer, which is not
        // declared in this class.
        if (machineTable.getColumnModel().getColumnCount() > 0) {
            machineTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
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

        machinePanel.setName("machinePanel"); // NOI18N

        // Keeps the panel's entity property in step with the table's selected row, so choosing a
        // row shows that Machine in the panel. READ_WRITE also lets a change of the panel's entity
        // move the table selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, machineTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), machinePanel, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Generate sits at the left of the button row. A gap that can grow to Short.MAX_VALUE
        // pushes Add, Edit, Delete, Save and Cancel to the right edge.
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
                        .addComponent(generateButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(machinePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: filter controls, the table (preferred height 207, free to grow), the
        // panel at its preferred height, then all six buttons on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(machinePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(generateButton))
                .addContainerGap())
        );

        // Activates the group, which includes the row-to-panel binding that was added above but
        // not bound on its own.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes the layout computes.
        pack();
    }// </editor-fold>

    // Recreates the local POS database and fills it with the data for the selected machine.
    private void generateButtonActionPerformed(ActionEvent evt) {
        // Removes pos.db from the working directory before the POS unit is opened. File.delete
        // signals a missing file by returning false, and that result is ignored.
        new File("pos.db").delete();

		// Opens a separate factory on the "POS" unit. All persists below share its single
		// transaction, so nothing is committed unless every query and persist before the commit
		// completes.
		EntityManager posEntityManager = Beans.isDesignTime() ? null
				: javax.persistence.Persistence.createEntityManagerFactory("POS")
						.createEntityManager();
		posEntityManager.getTransaction().begin();
		
		// Whatever fetchEntityFromList returns is cast to Machine. Its site code drives the Site
		// and Itemprice filters, and the machine itself drives the Withdrawalsummary filter.
		Machine machine = (Machine) fetchEntityFromList();

		// Unfiltered queries take every row of Company, Branch, Employee, Series, PaymentMode,
		// Terms, Salesman, Customer, Transactiontype and Bank. Only Site, Itemprice and
		// Withdrawalsummary are narrowed to the selected machine.
		List<Company> companyList = entityManager.createQuery("SELECT c FROM Company c").getResultList();
		for (Company company : companyList) {
			posEntityManager.persist(company);
		}
		
		// Site
		List<Site> siteList = entityManager.createQuery("SELECT s FROM Site s WHERE s.siteCode = :site").setParameter("site", machine.getSiteCode().getSiteCode()).getResultList();
		for(Site site : siteList){
			posEntityManager.persist(site);
		}
		
		// Machine
		posEntityManager.persist(machine);
		
		// Branch
		List<Branch> branchList = entityManager.createQuery("SELECT b FROM Branch b").getResultList();
		for(Branch branch : branchList){
			posEntityManager.persist(branch);
		}

		// Employee
		List<Employee> employeeList = entityManager.createQuery("SELECT e FROM Employee e").getResultList();
		for (Employee employee : employeeList) {
			posEntityManager.persist(employee);
		}
		
		// Series
		List<Series> seriesList = entityManager.createQuery("SELECT s FROM Series s").getResultList();
		for (Series series : seriesList) {
			posEntityManager.persist(series);
		}

		// Item Price
		List<Itemprice> itempriceList = entityManager.createQuery("SELECT i FROM Itemprice i WHERE i.site = :site").setParameter("site", machine.getSiteCode().getSiteCode()).getResultList();
		for (Itemprice itemprice : itempriceList) {
			posEntityManager.persist(itemprice);
		}

		// Payment Mode
		List<PaymentMode> paymentmodeList = entityManager.createQuery("SELECT p FROM PaymentMode p").getResultList();
		for (PaymentMode paymentmode : paymentmodeList) {
			posEntityManager.persist(paymentmode);
		}

		// Terms
		List<Terms> termsList = entityManager.createQuery("SELECT t FROM Terms t").getResultList();
		for (Terms terms : termsList) {
			posEntityManager.persist(terms);
		}
		
		// Salesman
		List<Salesman> salesmanList = entityManager.createQuery("SELECT u FROM Salesman u").getResultList();
		for (Salesman salesman : salesmanList) {
			posEntityManager.persist(salesman);
		}
		
		// Customer
		List<Customer> customerList = entityManager.createQuery("SELECT c FROM Customer c").getResultList();
		for (Customer customer : customerList) {
			posEntityManager.persist(customer);
		}
		
		//Transaction Type
		List<Transactiontype> transactiontypeList = entityManager.createQuery("SELECT t FROM Transactiontype t").getResultList();
		for (Transactiontype transactiontype : transactiontypeList) {
			posEntityManager.persist(transactiontype);
		}
		
		//Withdrawal Summary
		List<Withdrawalsummary> withdrawalsummaryList = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE FUNC('DATE', w.documentDate) = CURRENT_DATE OR ( w.status = :status AND w.machineID = :machineID )").setParameter("status", 'H').setParameter("machineID", machine).getResultList();
		for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
			posEntityManager.persist(withdrawalsummary);
		}
		
		//Bank
		List<Bank> bankList = entityManager.createQuery("SELECT b FROM Bank b").getResultList();
		for (Bank bank : bankList) {
			posEntityManager.persist(bank);
		}
		

		// Commit writes every persisted row to the POS store. Closing the factory afterwards ends
		// this export, and posEntityManager is not used again.
		posEntityManager.getTransaction().commit();
		posEntityManager.getEntityManagerFactory().close();
		
		// Reached only after the commit and close return, and names the exported machine.
		JOptionPane.showMessageDialog(this, "Successfully generated local file for "+machine.getMachineName()+".");
    }
}
