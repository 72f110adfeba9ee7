package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import entity.Account;
import entity.BaseEntity;
import entity.Branchdata;
import entity.Branchdatasummary;
import entity.Customer;
import entity.History;
import entity.Item;
import entity.Site;
import entity.Supplier;
import entity.Transfer;
import entity.Transfersummary;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;
import entity.Withdrawal;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.TransferItemDialog;

import panel.EntityContainer;

public final class TransferEntry extends BaseTransaction{
    public enum FormFunction{TransferIN,TransferOUT,Accounting};    
    
    FormFunction formFunction;
    
    public TransferEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        
        initComponents();
        
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(transfersummaryList);
        setBaseClass(Transfersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        addBaseEditableOnAdd(siteCode1Field);
        addBaseEditableAlways(siteCodeField2);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(requestDateField);
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        generateButton.setVisible(false);
        
        statusFilter.addItem("All");
        if (formFunction==FormFunction.TransferOUT) {
            totalAmountLabel.setVisible(false);
            totalAmountField.setVisible(false);
            generateButton.setVisible(false);
            fulfillButton.setVisible(false);
        }
        else {
            approveButton.setVisible(false);
        }
        if (formFunction==FormFunction.TransferOUT) statusFilter.setSelectedItem("New");
        else {
            statusFilter.setSelectedItem("Approved");
            printButton1.setVisible(false);
        }        
        
        performFilter(null);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        transfersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfersummary t WHERE 0 = 1");
        transfersummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transfersummaryQuery.getResultList());
        transferQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfer t WHERE 0 = 1");
        transferList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(transferQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        entityManager1 = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        preparedByField = new lookup.BaseLookup();
        transferNoField = new javax.swing.JTextField();
        requestDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        transferTable = new javax.swing.JTable();
        addItemButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        siteCode1Field = new lookup.BaseLookup();
        siteCodeField2 = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        totalAmountLabel = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        generateButton = new javax.swing.JButton();
        editedByField = new lookup.BaseLookup();
        jLabel7 = new javax.swing.JLabel();
        editDateField = new com.toedter.calendar.JDateChooser();
        jLabel9 = new javax.swing.JLabel();
        printButton1 = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel11 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        approvedByField1 = new lookup.BaseLookup();
        jLabel19 = new javax.swing.JLabel();
        approvedDateField1 = new com.toedter.calendar.JDateChooser();
        fulfillButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        itemCodeFilter = new lookup.BaseLookup();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        site1Filter = new lookup.BaseLookup();
        site2Filter = new lookup.BaseLookup();
        jLabel8 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        filterButton = new javax.swing.JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transfersummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferNo}"));
        columnBinding.setColumnName("Transfer No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode1.siteName}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode2.siteName}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferDate}"));
        columnBinding.setColumnName("Transfer Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(new renderer.TransactionStatusNewRenderer());
        }

        jPanel1.setName("jPanel1"); // NOI18N
        java.awt.Dimension preferredSize1 = new java.awt.Dimension(723, 500);
        jPanel1.setPreferredSize(preferredSize1);

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        transferNoField.setEnabled(false);
        transferNoField.setName("transferNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferNo}"), transferNoField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "transferNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        requestDateField.setDateFormatString(dateFormat);
        requestDateField.setEnabled(false);
        requestDateField.setName("requestDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferDate}"), requestDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "requestDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Transfer Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("Last Edited By:");
        jLabel6.setName("jLabel6"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        transferTable.setAutoCreateRowSorter(true);
        transferTable.setName("transferTable"); // NOI18N

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transferList, transferTable, "requestTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.barcode}"));
        columnBinding.setColumnName("SKU");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Request");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.useUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${updatedDate}"));
        columnBinding.setColumnName("Edited");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(transferTable);
        if (transferTable.getColumnModel().getColumnCount() > 0) {
            transferTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            transferTable.getColumnModel().getColumn(2).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            transferTable.getColumnModel().getColumn(2).setCellRenderer(new renderer.QuantityRenderer());
            transferTable.getColumnModel().getColumn(4).setCellRenderer(new renderer.DecimalRenderer());
            transferTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            transferTable.getColumnModel().getColumn(6).setPreferredWidth(150);
            transferTable.getColumnModel().getColumn(7).setCellRenderer(new renderer.DateTimeRenderer());
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        siteCode1Field.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCode1Field.setName("siteCode1Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode1}"), siteCode1Field, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCode1FieldEntity");
        bindingGroup.addBinding(binding);

        siteCodeField2.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField2.setName("siteCodeField2"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode2}"), siteCodeField2, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeField2Entity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("From:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        totalAmountLabel.setText("Total Amount:");
        totalAmountLabel.setName("totalAmountLabel"); // NOI18N

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        generateButton.setMnemonic('v');
        generateButton.setText("Generate");
        generateButton.setName("generateButton"); // NOI18N
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        editedByField.setEnabled(false);
        editedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        editedByField.setName("editedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedBy}"), editedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "editedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("Remarks:");
        jLabel7.setName("jLabel7"); // NOI18N

        editDateField.setDateFormatString(dateTimeFormat);
        editDateField.setEnabled(false);
        editDateField.setName("editDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.editedDate}"), editDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "editDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Edit Date:");
        jLabel9.setName("jLabel9"); // NOI18N

        printButton1.setText("Print Half");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateTimeFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Approved Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel14.setText("Approved By:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel18.setText("Fulfilled By:");
        jLabel18.setName("jLabel18"); // NOI18N

        approvedByField1.setEnabled(false);
        approvedByField1.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField1.setName("approvedByField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledBy}"), approvedByField1, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel19.setText("Fulfilled Date:");
        jLabel19.setName("jLabel19"); // NOI18N

        approvedDateField1.setDateFormatString(dateTimeFormat);
        approvedDateField1.setEnabled(false);
        approvedDateField1.setName("approvedDateField1"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.fulfilledDate}"), approvedDateField1, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        fulfillButton.setText("Fulfill");
        fulfillButton.setName("fulfillButton"); // NOI18N
        fulfillButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fulfillButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addComponent(jSeparator1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel14)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel7)
                            .addComponent(jLabel13)
                            .addComponent(jLabel6)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(transferNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(editedByField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(siteCode1Field, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedByField1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel12)
                                    .addComponent(jLabel3)
                                    .addComponent(totalAmountLabel)
                                    .addComponent(jLabel9)
                                    .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(requestDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(siteCodeField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalAmountField, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(editDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(approvedDateField1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(remarksField)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addItemButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(generateButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fulfillButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel1, jLabel13, jLabel14, jLabel2, jLabel6, jLabel7});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(transferNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(requestDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(siteCode1Field, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(siteCodeField2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(totalAmountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel11)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(approvedByField1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approvedDateField1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton)
                    .addComponent(approveButton)
                    .addComponent(generateButton)
                    .addComponent(printButton1)
                    .addComponent(fulfillButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
                    .addComponent(deleteDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addItemButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, remarksField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {requestDateField, transferNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel2, siteCode1Field});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, siteCodeField2});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {editedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {editDateField, jLabel11, jLabel9});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel14});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        jLabel4.setText("Sender:");
        jLabel4.setName("jLabel4"); // NOI18N

        site1Filter.setLookupType(lookup.BaseLookup.LookupType.Site);
        site1Filter.setName("site1Filter"); // NOI18N

        site2Filter.setLookupType(lookup.BaseLookup.LookupType.Site);
        site2Filter.setName("site2Filter"); // NOI18N

        jLabel8.setText("Receiver:");
        jLabel8.setName("jLabel8"); // NOI18N

        statusFilter.setModel(new converter.TransactionStatusNewConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel17)
                    .addComponent(jLabel10)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(site1Filter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                            .addComponent(searchFilter, javax.swing.GroupLayout.Alignment.LEADING))
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(19, 19, 19)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addComponent(jLabel8)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(site2Filter, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(filterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 153, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(site1Filter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(site2Filter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addGap(0, 0, 0))
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel4, site1Filter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, site2Filter});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 734, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 720, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
        if (transfersummary.getSiteCode1()==null || transfersummary.getSiteCode2()==null) {
            JOptionPane.showMessageDialog(this, transfersummary.msgValueRequired("From and To"));
        }
        else {
            Item item;
            if (formFunction==FormFunction.TransferIN) {
                TransferItemDialog itemDialog = new TransferItemDialog(null,null, "", getBaseEntityManager());

                java.awt.Point p = addItemButton.getLocationOnScreen();
                p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
                itemDialog.setLocation(p);

                itemDialog.loadData();
                itemDialog.setVisible(true);
                
                for (int i=0;i< itemDialog.getPrimaryKeyList().size();i++) {
                    item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
                    entityManager.refresh(item);

                    Transfer transfer = new Transfer();
                    transfer.setTransferNo(transfersummary);
                    transfersummary.getTransferList().add(transfer);
                    transfer.setItemCode(item);

                    if (item.getCost()!=null && transfersummary.getSiteCode2().getMarkup()!=null) transfer.setPrice(item.getCost() + (item.getCost() * transfersummary.getSiteCode2().getMarkup().floatValue()));
                    else transfer.setPrice(0d);

                    if (transfersummary.getStatus()=='F') transfer.setUpdatedDate(new Date());

                    transferList.add(transfer);

                    selectRow(transferTable, transferList.size()-1);
                    transferTable.requestFocusInWindow();
                    transferTable.setColumnSelectionInterval(1, 1);

                    if (formState==FormState.EDIT) {

                    }
                }

            }
            else {
                TransferItemDialog itemDialog = new TransferItemDialog(null,null, "", getBaseEntityManager());

                java.awt.Point p = addItemButton.getLocationOnScreen();
                p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
                itemDialog.setLocation(p);

                itemDialog.loadData();
                itemDialog.setVisible(true);

                for (int i=0;i< itemDialog.getPrimaryKeyList().size();i++) {
                    item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
                    entityManager.refresh(item);
                    
                    Transfer transfer = new Transfer();
                    transfer.setTransferNo(transfersummary);
                    transfersummary.getTransferList().add(transfer);
                    transfer.setItemCode(item);

                    if (item.getCost()!=null && transfersummary.getSiteCode2()!=null && transfersummary.getSiteCode2().getMarkup()!=null) {
                        transfer.setPrice(item.getCost() + (item.getCost() * transfersummary.getSiteCode2().getMarkup().floatValue()));
                    }
                    else transfer.setPrice(0d);

                    if (transfersummary.getStatus()=='F') transfer.setUpdatedDate(new Date());

                    transferList.add(transfer);

                    selectRow(transferTable, transferList.size()-1);
                    transferTable.requestFocusInWindow();
                    transferTable.setColumnSelectionInterval(1, 1);

                    if (formState==FormState.EDIT) {

                    }
                }
            }
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        List<Transfer> list = new ArrayList<>();
        
        for (int i=0;i<transferTable.getSelectedRows().length;i++) {
            list.add(transferList.get(transferTable.convertRowIndexToModel(transferTable.getSelectedRows()[i])));
        }
        
        for (int i=0;i<list.size();i++) {
            if (transferTable.getRowCount()<=1) JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            else {
                Transfer transfer = list.get(i);
                transferList.remove(transfer);
                entityManager.remove(transfer);
                Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
                transfersummary.getTransferList().remove(transfer);
                selectRow(transferTable, transferList.size()-1);
                transferTable.requestFocusInWindow();
                transferTable.setColumnSelectionInterval(2, 2);

                if (formState==FormState.EDIT) {
                    LoginInfo.addHistory("Transfer", "Delete Item", transfer.getItemCode().toString(), "", transfer.getPrimarykey().toString());
                }
                
                for (History h:LoginInfo.getHistoryList()) {
                    if (!h.getDetails().equalsIgnoreCase(transfer.getItemCode().toString()) && h.getPrimaryKey().equalsIgnoreCase(transfer.getItemCode().toString())) {

                    }
                }
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
        if (formFunction==FormFunction.TransferOUT) ReportLoader.showTransferReceipt(transfersummary.getTransferNo(), entityManager);
        else ReportLoader.showConsignmentReceipt(transfersummary.getTransferNo(), entityManager);
    }//GEN-LAST:event_printButtonActionPerformed

    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve OLD DATE transactions.");
        } else if (transfersummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot approve FUTURE DATE transactions.");
        } else if (performEdit(entityManager, summaryTable, transfersummaryList)) {
            Transfersummary t = (Transfersummary) fetchEntityFromList();
            try {
                if (t.getStatus() == 'N') {
                    t.setStatus('A');
                    t.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                    t.setApprovedDate(new Date());

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, t.getTransferNo() + " has been approved.");
                } 
                else if (t.getStatus() == 'A') {
                    t.setStatus('F');
                    t.setFulfilledBy((User) entityManager.merge(LoginInfo.getUser()));
                    t.setFulfilledDate(new Date());

                    StringBuilder sb = new StringBuilder();
                    sb.append(" SELECT BranchDataNo ");
                    sb.append("   FROM branchdatasummary ");
                    sb.append("   WHERE DATE(TransactionDate) = '").append(new SimpleDateFormat("yyyy-MM-dd").format(t.getTransferDate())).append("' ");
                    sb.append("   AND CustomerFrom = ?1 ");
                    sb.append("   AND Remarks = 'Transfer' ");
                    sb.append("   ORDER BY BranchDataNo ");
                    List<String> branchdatasummaryList = entityManager.createNativeQuery(sb.toString()).setParameter(1, t.getSiteCode1().getSiteCode()).getResultList();
                    String branchDataNo = null;

                    if (!branchdatasummaryList.isEmpty()) branchDataNo = branchdatasummaryList.get(0);

                    if (!branchdatasummaryList.isEmpty()) {
                        Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo);

                        Branchdata branchdata = new Branchdata();
                        branchdata.setBranchDataNo(branchdatasummary);
                        branchdatasummary.setPrice((Double) totalAmountField.getValue() + branchdatasummary.getPrice());
                        branchdata.setPrice((Double) totalAmountField.getValue());
                        branchdata.setAmount((Double) totalAmountField.getValue());
                        branchdata.setRemarks(t.getTransferNo());
                        branchdatasummary.getBranchdataList().add(branchdata);
                        branchdata.setItemCode(entityManager.find(Item.class, "SALES"));
                    } 
                    else {
                        Branchdatasummary branchdatasummary = new Branchdatasummary();
                        branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, t.getSiteCode1().getSiteCode()));
                        branchdatasummary.setTransactionType("BR");
                        branchdatasummary.setTransactionDate(t.getTransferDate());
                        branchdatasummary.setRemarks("Transfer");
                        branchdatasummary.setPreparedBy(entityManager.find(User.class, t.getFulfilledBy().getUserCode()));
                        branchdatasummary.setPrice((Double) totalAmountField.getValue());
                        branchdatasummary.setBranchDataNo(generateSeries("BR-"));

                        Branchdata branchdata = new Branchdata();
                        branchdata.setBranchDataNo(branchdatasummary);
                        branchdata.setPrice((Double) totalAmountField.getValue());
                        branchdata.setAmount((Double) totalAmountField.getValue());
                        branchdata.setRemarks(t.getTransferNo());
                        branchdatasummary.getBranchdataList().add(branchdata);
                        branchdata.setItemCode(entityManager.find(Item.class, "SALES"));

                        entityManager.persist(branchdatasummary);
                    }

                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(" SELECT BranchDataNo ");
                    sb1.append("   FROM branchdatasummary ");
                    sb1.append("   WHERE DATE(TransactionDate) = '").append(new SimpleDateFormat("yyyy-MM-dd").format(t.getTransferDate())).append("' ");
                    sb1.append("   AND CustomerFrom = ?1 ");
                    sb1.append("   AND Remarks = 'Transfer' ");
                    sb1.append("   ORDER BY BranchDataNo ");
                    List<String> branchdatasummaryList2 = entityManager.createNativeQuery(sb1.toString()).setParameter(1, t.getSiteCode2().getSiteCode()).getResultList();
                    String branchDataNo2 = null;

                    if (!branchdatasummaryList2.isEmpty()) {
                        branchDataNo2 = branchdatasummaryList2.get(0);
                    }

                    if (!branchdatasummaryList2.isEmpty()) {
                        Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo2);

                        Branchdata branchdata = new Branchdata();
                        branchdata.setBranchDataNo(branchdatasummary);
                        branchdatasummary.setPrice((Double) totalAmountField.getValue() + branchdatasummary.getPrice());
                        branchdata.setPrice((Double) totalAmountField.getValue());
                        branchdata.setAmount((Double) totalAmountField.getValue());
                        branchdata.setRemarks(t.getTransferNo());
                        branchdatasummary.getBranchdataList().add(branchdata);
                        branchdata.setItemCode(entityManager.find(Item.class, "EXPENSES"));
                    } else {
                        Branchdatasummary branchdatasummary = new Branchdatasummary();
                        branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, t.getSiteCode2().getSiteCode()));
                        branchdatasummary.setTransactionType("BR");
                        branchdatasummary.setTransactionDate(t.getTransferDate());
                        branchdatasummary.setRemarks("Transfer");
                        branchdatasummary.setPreparedBy(entityManager.find(User.class, t.getFulfilledBy().getUserCode()));
                        branchdatasummary.setPrice((Double) totalAmountField.getValue());
                        branchdatasummary.setBranchDataNo(generateSeries("BR-"));

                        Branchdata branchdata = new Branchdata();
                        branchdata.setBranchDataNo(branchdatasummary);
                        branchdata.setPrice((Double) totalAmountField.getValue());
                        branchdata.setAmount((Double) totalAmountField.getValue());
                        branchdata.setRemarks(t.getTransferNo());
                        branchdatasummary.getBranchdataList().add(branchdata);
                        branchdata.setItemCode(entityManager.find(Item.class, "EXPENSES"));

                        entityManager.persist(branchdatasummary);
                    }

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, t.getTransferNo() + " has been fulfilled.");
                } 
                else {
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }
            } 
            catch (Exception e) {
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't approved transaction");
                
                t.setStatus('N');
                
                entityManager.getTransaction().rollback();
            }
            
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    private void generateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generateButtonActionPerformed
        Transfersummary t = (Transfersummary)fetchEntityFromList();
        entityManager.getTransaction().begin();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT BranchDataNo ");
        sb.append("   FROM branchdatasummary ");
        sb.append("   WHERE DATE(TransactionDate) = '").append(new SimpleDateFormat("yyyy-MM-dd").format(t.getTransferDate())).append("' ");
        sb.append("   AND CustomerFrom = ?1 ");
        sb.append("   AND Remarks = 'Transfer' ");
        sb.append("   ORDER BY BranchDataNo ");
        List<String> branchdatasummaryList = entityManager.createNativeQuery(sb.toString()).setParameter(1, t.getSiteCode1().getSiteCode()).getResultList();
        String branchDataNo = null;

        if (!branchdatasummaryList.isEmpty()) {
            branchDataNo = branchdatasummaryList.get(0);
        }

        if (!branchdatasummaryList.isEmpty()) {
            Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo);

            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdatasummary.setPrice((Double) totalAmountField.getValue() + branchdatasummary.getPrice());
            branchdata.setPrice((Double) totalAmountField.getValue());
            branchdata.setAmount((Double) totalAmountField.getValue());
            branchdata.setRemarks(t.getTransferNo());
            branchdatasummary.getBranchdataList().add(branchdata);
            branchdata.setItemCode(entityManager.find(Item.class, "SALES"));
        } 
        else {
            Branchdatasummary branchdatasummary = new Branchdatasummary();
            branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, t.getSiteCode1().getSiteCode()));
            branchdatasummary.setTransactionType("BR");
            branchdatasummary.setTransactionDate(t.getTransferDate());
            branchdatasummary.setRemarks("Transfer");
            branchdatasummary.setPreparedBy(entityManager.find(User.class, t.getApprovedBy().getUserCode()));
            branchdatasummary.setPrice((Double) totalAmountField.getValue());
            branchdatasummary.setBranchDataNo(generateSeries("BR-"));

            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setPrice((Double) totalAmountField.getValue());
            branchdata.setAmount((Double) totalAmountField.getValue());
            branchdata.setRemarks(t.getTransferNo());
            branchdatasummary.getBranchdataList().add(branchdata);
            branchdata.setItemCode(entityManager.find(Item.class, "SALES"));

            entityManager.persist(branchdatasummary);
        }

        StringBuilder sb1 = new StringBuilder();
        sb1.append(" SELECT BranchDataNo ");
        sb1.append("   FROM branchdatasummary ");
        sb1.append("   WHERE DATE(TransactionDate) = '").append(new SimpleDateFormat("yyyy-MM-dd").format(t.getTransferDate())).append("' ");
        sb1.append("   AND CustomerFrom = ?1 ");
        sb1.append("   AND Remarks = 'Transfer' ");
        sb1.append("   ORDER BY BranchDataNo ");
        List<String> branchdatasummaryList2 = entityManager.createNativeQuery(sb1.toString()).setParameter(1, t.getSiteCode2().getSiteCode()).getResultList();
        String branchDataNo2 = null;

        if (!branchdatasummaryList2.isEmpty()) {
            branchDataNo2 = branchdatasummaryList2.get(0);
        }

        if (!branchdatasummaryList2.isEmpty()) {
            Branchdatasummary branchdatasummary = entityManager.find(Branchdatasummary.class, branchDataNo2);

            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdatasummary.setPrice((Double) totalAmountField.getValue() + branchdatasummary.getPrice());
            branchdata.setPrice((Double) totalAmountField.getValue());
            branchdata.setAmount((Double) totalAmountField.getValue());
            branchdata.setRemarks(t.getTransferNo());
            branchdatasummary.getBranchdataList().add(branchdata);
            branchdata.setItemCode(entityManager.find(Item.class, "EXPENSES"));
        } 
        else {
            Branchdatasummary branchdatasummary = new Branchdatasummary();
            branchdatasummary.setCustomerFrom(entityManager.find(Customer.class, t.getSiteCode2().getSiteCode()));
            branchdatasummary.setTransactionType("BR");
            branchdatasummary.setTransactionDate(t.getTransferDate());
            branchdatasummary.setRemarks("Transfer");
            branchdatasummary.setPreparedBy(entityManager.find(User.class, t.getApprovedBy().getUserCode()));
            branchdatasummary.setPrice((Double) totalAmountField.getValue());
            branchdatasummary.setBranchDataNo(generateSeries("BR-"));

            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setPrice((Double) totalAmountField.getValue());
            branchdata.setAmount((Double) totalAmountField.getValue());
            branchdata.setRemarks(t.getTransferNo());
            branchdatasummary.getBranchdataList().add(branchdata);
            branchdata.setItemCode(entityManager.find(Item.class, "EXPENSES"));

            entityManager.persist(branchdatasummary);
        }
        
        LoginInfo.addHistory("Transfer", "Generate", t.getTransferNo(), "", t.getPrimarykey().toString());
        
        entityManager.getTransaction().commit();
    }//GEN-LAST:event_generateButtonActionPerformed

    private void printButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButton1ActionPerformed
        Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
        if (formFunction==FormFunction.TransferOUT) ReportLoader.showTransferReceipt2(transfersummary.getTransferNo(), entityManager);
        else ReportLoader.showConsignmentReceipt(transfersummary.getTransferNo(), entityManager);
    }//GEN-LAST:event_printButton1ActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
    }//GEN-LAST:event_addButtonActionPerformed

    private void fulfillButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fulfillButtonActionPerformed
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill OLD DATE transactions.");
        } 
        else if (transfersummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot fulfill FUTURE DATE transactions.");
        } 
        else if (performEdit(entityManager, summaryTable, transfersummaryList)) {
            Transfersummary t = (Transfersummary) fetchEntityFromList();
            try {
                if (t.getStatus() == 'N') {
                    t.setStatus('A');
                    t.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                    t.setApprovedDate(new Date());

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, t.getTransferNo() + " has been approved.");
                } 
                else if (t.getStatus() == 'A') {
                    t.setStatus('F');
                    t.setFulfilledBy((User) entityManager.merge(LoginInfo.getUser()));
                    t.setFulfilledDate(new Date());

                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, t.getTransferNo() + " has been fulfilled.");
                } 
                else {
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }
            } 
            catch (Exception e) {
                System.out.println(e);
                JOptionPane.showMessageDialog(this, "Can't fulfill transaction");
                
                t.setStatus('A');
                
                entityManager.getTransaction().rollback();
            }
            
            rowSelectionChanged();
        }
    }//GEN-LAST:event_fulfillButtonActionPerformed

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
    }//GEN-LAST:event_editButtonActionPerformed
            
    @Override
    protected boolean canDelete() {
        return true;
    }
    
    @Override
    protected void rowSelectionChanged() {
        transferList.clear();
        transferTable.setRowSorter(new TableRowSorter(transferTable.getModel()));
        transferTable.getTableHeader().resizeAndRepaint();
                
        if (summaryTable.getSelectedRow()!=-1) {
            Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
            transferList.addAll(transfersummary.getTransferList());
            
            if (transfersummary.getTransferNo()!= null && transferTable.getRowCount()>0) transferTable.setRowSelectionInterval(0, 0);
            
            updateButtonState();
        }
        super.rowSelectionChanged();
    }
    
    private void updateButtonState() {
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        
        if (formFunction==FormFunction.Accounting) enableColumn(transferTable, "Request", false);
        else enableColumn(transferTable, "Request", true);
        
        if (formFunction!=FormFunction.Accounting) {
            enableColumn(transferTable, "Price", false);
            enableColumn(transferTable, "Amount", false);
        }
        else {
            enableColumn(transferTable, "Price", true);
            enableColumn(transferTable, "Amount", true);
        }
        
        enableColumn(transferTable, "Remarks", true);
        
        approveButton.setEnabled(false);
        fulfillButton.setEnabled(false);
        printButton.setEnabled(false);
        printButton1.setEnabled(false);
        
        if (summaryTable.getSelectedRow() != -1) {
            Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();

            if (formState == FormState.NORMAL) {
                enableColumn(transferTable, "Request", false);
                enableColumn(transferTable, "Price", false);
                enableColumn(transferTable, "Remarks", false);
                
                if (transfersummary.getStatus() != 'F' && LoginInfo.hasRights(baseTitle + " - Delete")) deleteButton.setEnabled(true);
                
                if (transfersummary.getStatus() != 'N') printButton1.setEnabled(true);
                
                if (transfersummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) approveButton.setEnabled(true);
                
                if (formFunction==FormFunction.Accounting) {
                    if (transfersummary.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Fulfill")) fulfillButton.setEnabled(true);
                
                    if (transfersummary.getStatus() == 'F') printButton.setEnabled(true);
                }
                
                if (formFunction==FormFunction.TransferOUT && transfersummary.getStatus() == 'A') printButton.setEnabled(true);

                if (transfersummary.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) editButton.setEnabled(true);
                
                if (LoginInfo.hasRights(baseTitle + " - Edit Approved") && transfersummary.getStatus() == 'A') editButton.setEnabled(true);
                
                if (LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && transfersummary.getStatus() == 'F') editButton.setEnabled(true);
            }
        }
    }
    
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = transferTable.getSelectedRow();
        super.performEdit(evt);
        Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
        if (!LoginInfo.hasRights(baseTitle + " - Edit Approved") && transfersummary.getStatus()=='A') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
        }
        else if (!LoginInfo.hasRights(baseTitle + " - Edit Fulfilled") && transfersummary.getStatus()=='F') {
            JOptionPane.showMessageDialog(null, "Please wait. Checking latest transaction Status");
            super.performCancel(evt);
        }
        else {
            // ====================== check Vouchers ==================================
            for (Vouchersummary vs:transfersummary.getVouchersummaryList()) {
                for (Voucher voucher:vs.getVoucherList()) {
                    if (!voucher.getVoucherList().isEmpty()) {
                        JOptionPane.showMessageDialog(null,"Cannot edit paid receiving.");
                        super.performCancel(evt);
                        return;
                    }
                }
            }
            selectRow(transferTable, row);

            transfersummary.setEditedDate(new Date());
            transfersummary.setEditedBy((User)entityManager.merge(LoginInfo.getUser()));

            if (formFunction==FormFunction.Accounting) {
                if (!entityManager.getTransaction().isActive()) entityManager.getTransaction().begin(); 
                
                Item item;
                for (Transfer transfer:transferList) {
                    item = entityManager.find(Item.class, transfer.getItemCode().getItemCode());
                    entityManager.refresh(item);

                    // get latest price if cost or markup has changed
                    if (item.getCost() != null && transfersummary.getSiteCode2().getMarkup() != null && (item.getCost() * (1f + transfersummary.getSiteCode2().getMarkup())) != transfer.getPrice()) {
                        transfer.setPrice(item.getCost() * (1f + transfersummary.getSiteCode2().getMarkup()));
                    }
                }
            }
        }
    }
    
    @Override 
    protected void customSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        
        if (formState == FormState.ADD) {
            transfersummary.setTransferNo(generateSeries("ST-"));
        }
        
        if (formFunction == FormFunction.Accounting && !entityManager.getTransaction().isActive()) entityManager.getTransaction().begin(); 

        Transfersummary oldEntity = entityManager1.find(Transfersummary.class, transfersummary.getTransferNo());
        History h = new History();

        if (formState == FormState.EDIT) {
            entityManager1.refresh(oldEntity);

            if (!Objects.equals(transfersummary.getSiteCode1(), oldEntity.getSiteCode1())) {
                h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                h.setFieldName("From");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getSiteCode1().toString());
                h.setDetails(transfersummary.getSiteCode1().toString());
                h.setUniqueKey(transfersummary.getTransferNo());

                entityManager.persist(h);
            }

            if (!Objects.equals(transfersummary.getSiteCode2(), oldEntity.getSiteCode2())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                h.setFieldName("To");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getSiteCode2().toString());
                h.setDetails(transfersummary.getSiteCode2().toString());
                h.setUniqueKey(transfersummary.getTransferNo());

                entityManager.persist(h);
            }

            if (!Objects.equals(transfersummary.getRemarks(), oldEntity.getRemarks())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                h.setFieldName("Remarks");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getRemarks());
                h.setDetails(transfersummary.getRemarks());
                h.setUniqueKey(transfersummary.getTransferNo());

                entityManager.persist(h);
            }

            if (!Objects.equals(transfersummary.getTransferDate(), oldEntity.getTransferDate())) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                h.setFieldName("Trasfer Date");
                h.setType("Edit");
                h.setPrimaryKey(sdf.format(oldEntity.getTransferDate()));
                h.setDetails(sdf.format(transfersummary.getTransferDate()));
                h.setUniqueKey(transfersummary.getTransferNo());

                entityManager.persist(h);
            }

            Transfer oldT;
            for (Transfer t : transfersummary.getTransferList()) {
                if (t.getTransferID()!=null) {
                    oldT = entityManager1.find(Transfer.class, t.getTransferID());
                    entityManager1.refresh(oldT);

                    if (!Objects.equals(t.getQuantity(), oldT.getQuantity())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                        h.setFieldName("Request");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldT.getQuantity().toString());
                        h.setDetails(t.getQuantity().toString());
                        h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                        entityManager.persist(h);
                    }

                    if (!Objects.equals(t.getPrice(), oldT.getPrice())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                        h.setFieldName("Price");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldT.getPrice().toString());
                        h.setDetails(t.getPrice().toString());
                        h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                        entityManager.persist(h);
                    }

                    if (!Objects.equals(t.getAmount(), oldT.getAmount())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                        h.setFieldName("Amount");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldT.getAmount().toString());
                        h.setDetails(t.getAmount().toString());
                        h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                        entityManager.persist(h);
                    }

                    if (!Objects.equals(t.getRemarks(), oldT.getRemarks())) {
                        h = new History();
                        h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                        h.setFieldName("Remarks");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldT.getRemarks());
                        h.setDetails(t.getRemarks());
                        h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                        entityManager.persist(h);
                    }
                }
                else {
                    h = new History();
                    h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                    h.setFieldName("Item Code");
                    h.setType("Add Item");
                    h.setPrimaryKey("");
                    h.setDetails(t.getItemCode().getItemDesc());
                    h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                    entityManager.persist(h);
                }
            }
        }
        else if (formState == FormState.ADD) {
            h = new History();
            h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
            h.setFieldName("Transfer No.");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(transfersummary.getTransferNo());

            entityManager.persist(h);

            for (Transfer t : transfersummary.getTransferList()) {
                h = new History();
                h.setBaseClass(formFunction == FormFunction.Accounting? "Transfer Accounting" : "Transfer");
                h.setFieldName("Item Code");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(t.getItemCode().getItemDesc());
                h.setUniqueKey(transfersummary.getTransferNo() + " | " + t.getItemCode().getItemCode());

                entityManager.persist(h);
            }
        }
    }
    
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
    
    @Override
    protected void performFilter(ActionEvent evt) {
        transfersummaryList.clear();
        
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        
        query.append(" SELECT DISTINCT transfersummary ");
        query.append("   FROM Transfersummary transfersummary ");
        query.append("   LEFT JOIN transfersummary.transferList transfer ");
        query.append("  WHERE 1 = 1 ");
        
        if (itemCodeFilter.getEntity()!=null) {
            query.append("AND transfer.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (transfersummary.transferNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        
        if (fromDateFilter.getDate()!=null) {
            query.append("AND transfersummary.transferDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        
        if (toDateFilter.getDate()!=null) {
            query.append("AND transfersummary.transferDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        
        if (site1Filter.getEntity()!=null) {
            query.append("AND transfersummary.siteCode1 = :fromSite ");
            param.put("fromSite", (Site)site1Filter.getEntity());
        }
        
        if (site2Filter.getEntity()!=null) {
            query.append("AND transfersummary.siteCode2 = :toSite ");
            param.put("toSite", (Site)site2Filter.getEntity());
        }
        
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND transfersummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New") && formFunction!=FormFunction.Accounting) {
                param.put("status", 'N');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                param.put("status", 'A');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Fulfilled")) {
                param.put("status", 'F');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Cancelled")) {
                param.put("status", 'C');
            }
            else {
                query.append("AND 0=1 ");
            }
        }
        else {
            if (formFunction==FormFunction.Accounting) query.append("AND transfersummary.status <> 'N' ");
        }
        
        transfersummaryQuery = entityManager.createQuery(query.toString());
        
        Iterator keys = param.keySet().iterator();
        
        while(keys.hasNext()) {
            String key = (String)keys.next();
            transfersummaryQuery.setParameter(key, param.get(key));
        }

        transfersummaryList.addAll(transfersummaryQuery.getResultList());
    }
    
    @Override
    protected boolean canSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        Query query;
        // check available quantity of inventory items at the sending site
        for (int i=0;i<transferList.size();i++) {
            Transfer transfer = transferList.get(i);
            if (transfer.getItemCode().getItemGroupCode().getInventory() != '\u0000' && formFunction != FormFunction.Accounting) {
                StringBuilder sb = new StringBuilder();
                sb.append("         SELECT IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
                sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
                sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND withdrawalsummary.TableID IS NULL),0) ");
                sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status NOT  IN ('N', 'C')),0) ");
                if (transfer.getTransferID()==null) sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) ");
                else sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.TransferID <> ").append(transfer.getTransferID()).append(" AND transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) ");
                sb.append("         FROM item ");
                sb.append("         JOIN site ");
                sb.append("           ON site.SiteCode = ?1 ");
                sb.append("        WHERE item.ItemCode = ?2 ");
                
                query = entityManager.createNativeQuery(sb.toString());
                query.setParameter(1, transfersummary.getSiteCode1().getSiteCode());
                query.setParameter(2, transfer.getItemCode().getItemCode());
                double available = (double)query.getResultList().get(0);
                Double quantity = transfer.getQuantity();
                if (quantity > available) {
                    JOptionPane.showMessageDialog(this, "Not enough available quantity for "+transfer.getItemCode() +".\nQuantity missing: "+ BaseEntity.round6(available - quantity));
                    return false;
                }
            }
        }
        
        if (transfersummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " OLD DATE transactions.");
            return false;
        }
        else if (transfersummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) {
            JOptionPane.showMessageDialog(this, "Cannot " + formState.toString().toLowerCase() + " FUTURE DATE transactions.");
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow()==-1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        }
        else {
            Transfersummary transfersummary = (Transfersummary)fetchEntityFromList();
                
            if (transfersummary.getCreatedDate().before(LoginInfo.getSystem().getFromDate())) JOptionPane.showMessageDialog(this, "Cannot delete OLD DATE transactions.");
            else if (transfersummary.getCreatedDate().after(LoginInfo.getSystem().getToDate())) JOptionPane.showMessageDialog(this, "Cannot delete FUTURE DATE transactions.");
            else {
                // ====================== check Vouchers ==================================
                for (Vouchersummary vs: transfersummary.getVouchersummaryList()) {
                    for (Voucher voucher: vs.getVoucherList()) {
                        if (!voucher.getVoucherList().isEmpty()) {
                            JOptionPane.showMessageDialog(null, "Cannot delete paid transfer.");
                            super.performCancel(evt);
                            return;
                        }
                    }
                }                
                if (performEdit(entityManager,summaryTable,transfersummaryList)) {
                    transfersummary = (Transfersummary) fetchEntityFromList();

                    if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                        Transfer transfer;

                        for (int i=0;i<transferList.size();i--,i++) {
                            transfer = transferList.get(i);
                            transferList.remove(transfer);
                            entityManager.remove(entityManager.merge(transfer));
                            transfersummary.getTransferList().remove(transfer);
                        }

                        transfersummary.update();
                        transfersummary.setStatus('C');
                        History history = new History(baseTitle, "Delete", transfersummary.getTransferNo(), "");
                        baseEntityManager.persist(history);
                        for (History h:LoginInfo.getHistoryList()) {
                            baseEntityManager.persist(h);
                        }

                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Record deleted.");
                        
                        LoginInfo.getHistoryList().clear();
                    }
                    else {
                        entityManager.getTransaction().rollback();
                    }
                }
                updateButtonState();
            }
        }
    }
    
    private void createVoucher() {
        Transfersummary summary = (Transfersummary) fetchEntityFromList();
        
        Vouchersummary rv = new Vouchersummary();
        rv.setTransactionDate(summary.getTransferDate());
        rv.setSupplierCode(entityManager.find(Supplier.class, summary.getSiteCode2().getSiteCode()));
        rv.setSiteCode(summary.getSiteCode1());
        rv.setTransactionNo(generateSeries(entityManager, "RV-"));
        rv.setDocumentNo(summary.getTransferNo());
        rv.setReferencePK(summary.getTransferNo());
        rv.setShift("Transfer");
        rv.setVoucherType("RV");
        rv.setTransferNo(summary);
        entityManager.persist(rv);
        
        Voucher voucher = null;
        int count = 0;
        for (int i=0;i<2;i++) {
            if (i==0) {
                count++;
                voucher = new Voucher();
                voucher.setTransactionNo(rv);
                voucher.setAccountID(entityManager.find(Account.class, 14));
                voucher.setAmount(Math.abs(summary.getTotalAmount()));
                if (summary.getTotalAmount() > 0) voucher.setNature("DR");
                else voucher.setNature("CR");
                voucher.setReference(summary.getTransferNo());
                voucher.setSeq(count);
                voucher.setSupplierCode(rv.getSupplierCode());
                rv.getVoucherList().add(voucher);
                entityManager.persist(voucher);
            }
            else if (i==1) {
                count++;
                voucher = new Voucher();
                voucher.setTransactionNo(rv);
                if (summary.getSiteCode2().isFranchise()) voucher.setAccountID(entityManager.find(Account.class, 126));
                else voucher.setAccountID(entityManager.find(Account.class, 125));
                voucher.setAmount(Math.abs(summary.getTotalAmount()));
                if (summary.getTotalAmount() > 0) voucher.setNature("CR");
                else voucher.setNature("DR");
                voucher.setReference(summary.getTransferNo());
                voucher.setSeq(count);
                voucher.setSupplierCode(rv.getSupplierCode());
                rv.getVoucherList().add(voucher);
                entityManager.persist(voucher);
            }
        }
        System.out.println("Created RV: " + rv.getTransactionNo());
        
        Vouchersummary apTrade = new Vouchersummary();
        apTrade.setTransactionDate(new Date());
        apTrade.setSupplierCode(entityManager.find(Supplier.class, summary.getSiteCode2().getSiteCode()));
        apTrade.setSiteCode(summary.getSiteCode2());
        apTrade.setTransactionNo(generateSeries(entityManager, "PT-"));
        apTrade.setDocumentNo(summary.getTransferNo());
        apTrade.setReferencePK(summary.getTransferNo());
        apTrade.setShift("Transfer");
        apTrade.setVoucherType("PT");
        apTrade.setTransferNo(summary);
        entityManager.persist(apTrade);
        
        count = 0;
        for (int i=0;i<2;i++) {
            if (i==0) {
                count++;
                voucher = new Voucher();
                voucher.setTransactionNo(apTrade);
                if (summary.getSiteCode2().isFranchise()) voucher.setAccountID(entityManager.find(Account.class, 128));
                else voucher.setAccountID(entityManager.find(Account.class, 127));
                voucher.setAmount(summary.getTotalAmount());
                voucher.setNature("DR");
                voucher.setReference(summary.getTransferNo());
                voucher.setSeq(count);
                voucher.setSupplierCode(apTrade.getSupplierCode());
                apTrade.getVoucherList().add(voucher);
                entityManager.persist(voucher);
            }
            else if (i==1) {
                count++;
                voucher = new Voucher();
                voucher.setTransactionNo(apTrade);
                voucher.setAccountID(entityManager.find(Account.class, 34));
                voucher.setAmount(summary.getTotalAmount());
                voucher.setNature("CR");
                voucher.setReference(summary.getTransferNo());
                voucher.setSeq(count);
                voucher.setSupplierCode(apTrade.getSupplierCode());
                apTrade.getVoucherList().add(voucher);
                entityManager.persist(voucher);
            }
        }
        System.out.println("Created AP: " + apTrade.getTransactionNo());
    }
    
    private EntityContainer entityContainer;
    private EntityManager entityManager,entityManager1;
    private Query transfersummaryQuery;
    
    private Query transferQuery;
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addItemButton;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private lookup.BaseLookup approvedByField1;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private com.toedter.calendar.JDateChooser approvedDateField1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton editButton;
    private com.toedter.calendar.JDateChooser editDateField;
    private lookup.BaseLookup editedByField;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JButton fulfillButton;
    private javax.swing.JButton generateButton;
    private lookup.BaseLookup itemCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton printButton1;
    private javax.swing.JTextField remarksField;
    private com.toedter.calendar.JDateChooser requestDateField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private lookup.BaseLookup site1Filter;
    private lookup.BaseLookup site2Filter;
    private lookup.BaseLookup siteCode1Field;
    private lookup.BaseLookup siteCodeField2;
    private javax.swing.JComboBox statusFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JFormattedTextField totalAmountField;
    private javax.swing.JLabel totalAmountLabel;
    private List<Transfer> transferList;
    private javax.swing.JTextField transferNoField;
    private javax.swing.JTable transferTable;
    private List<Transfersummary> transfersummaryList;
    private Query withdrawalQuery;
    private List<Withdrawal> withdrawalList;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
