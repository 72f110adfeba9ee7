/*
 * Swing master form for customer records, built on BaseMaster. The constructor builds the
 * generated widgets and persistence objects, then passes the filter controls, tables, list, entity
 * manager, binding group and buttons to the base class. Selecting a row in the customer table
 * binds that customer into the customer panel, and rowSelectionChanged refills the detail table
 * from the customer's detail collection. The + and - buttons add or remove detail rows in both
 * that collection and the displayed list. On save, customSave compares the edited customer and its
 * details with copies freshly read through a second entity manager, and persists one History row
 * per changed field.
 */
package form.master;

import entity.Customer;
import entity.Customerdetail;
import entity.History;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.Objects;

/**
 * Customer master screen; the constructor depends on initComponents having created every field it
 * hands to the base class.
 */
public class CustomerMaster extends BaseMaster {

    /**
     * Creates new form CustomerMaster
     */
    public CustomerMaster() {
        // Must run before the setters below, because every field they receive is created here and
        // would still be null otherwise.
        initComponents();

        // Registers each widget, the list, entity class, entity manager and binding group with
        // BaseMaster, so the base class's generic handlers can act on this form's components.
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(customerTable);
        setBaseList(customerList);
        setBaseClass(Customer.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        // The customer panel supplies its own two groups of editable components, one passed as
        // editable on add and one as always editable.
        addBaseEditableOnAdd(customerPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(customerPanel.getBaseEditableAlways());

        // The New button is still registered with the base class above but is hidden from the user
        // once registration is done.
        addButton.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding created below so they can all be bound together near the end of
        // this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time in a GUI builder no persistence unit is opened; at runtime this opens a
        // factory for unit "PU" and an entity manager that holds all edits and History rows.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Customers load sorted by name. The result is wrapped in an observable list, so adds and
        // removes on customerList show up in the bound table.
        customerQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customer c ORDER BY c.customerName");
        customerList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(customerQuery.getResultList());
        // The condition 0 = 1 matches no rows, so the detail list starts empty. It is filled only
        // by rowSelectionChanged, from the selected customer.
        customerdetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customerdetail c WHERE 0 = 1");
        customerdetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(customerdetailQuery.getResultList());
        // A second factory and entity manager with its own persistence context. Objects found here
        // are separate instances from the ones being edited in entityManager, so they can show
        // database values for comparison in customSave.
        oldEntityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        addButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        customerTable = new javax.swing.JTable();
        filterField = new javax.swing.JTextField();
        filterComboBox = new javax.swing.JComboBox<>();
        editButton = new javax.swing.JButton();
        filterButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        customerPanel = new panel.CustomerPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        customerDetailTable = new javax.swing.JTable();
        addPercentageButton = new javax.swing.JButton();
        deletePercentageButton = new javax.swing.JButton();

        setResizable(true);

        addButton.setMnemonic('A');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter the view order can differ from the model order once the user sorts by
        // a column header.
        customerTable.setAutoCreateRowSorter(true);
        customerTable.setName("customerTable"); // NOI18N

        // Each column below is bound non-editable, so the customer table is display-only; edits go
        // through the customer panel.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, customerList, customerTable, "customerTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${identificationNo}"));
        columnBinding.setColumnName("Identification No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerName}"));
        columnBinding.setColumnName("Customer Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${contactPerson}"));
        columnBinding.setColumnName("Contact Person");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerTable);
        // Column 1 is Identification No. The guard covers the case where binding created no
        // columns, such as an empty design-time model.
        if (customerTable.getColumnModel().getColumnCount() > 0) {
            customerTable.getColumnModel().getColumn(1).setPreferredWidth(200);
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

        customerPanel.setName("customerPanel"); // NOI18N

        // Pushes the selected customer into the panel's entity property. With READ_WRITE the
        // panel's entity also flows back to the table's selection.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, customerTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement}"), customerPanel, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        customerDetailTable.setName("customerDetailTable"); // NOI18N

        // The detail table shows customerdetailList, the display copy of the selected customer's
        // details, not the customer's own collection.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, customerdetailList, customerDetailTable, "customerDetailTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${owner}"));
        columnBinding.setColumnName("Owner");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage}"));
        columnBinding.setColumnName("Percentage");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${startDate}"));
        columnBinding.setColumnName("Start Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${endDate}"));
        columnBinding.setColumnName("End Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        // Null or unreadable source values are shown as null cells instead of failing the binding.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(customerDetailTable);
        // Columns 1 to 3 are Percentage, Start Date and End Date. They get a float editor with
        // pattern #,##0.00 and date editors, plus the percentageRenderer and dateRenderer fields
        // for display.
        if (customerDetailTable.getColumnModel().getColumnCount() > 0) {
            customerDetailTable.getColumnModel().getColumn(1).setCellEditor(new editor.FloatEditor("#,##0.00"));            customerDetailTable.getColumnModel().getColumn(1).setCellRenderer(percentageRenderer);
            customerDetailTable.getColumnModel().getColumn(2).setCellEditor(new editor.DateEditor());            customerDetailTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            customerDetailTable.getColumnModel().getColumn(3).setCellEditor(new editor.DateEditor());            customerDetailTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
        }

        addPercentageButton.setMnemonic('A');
        addPercentageButton.setText("+");
        addPercentageButton.setName("addPercentageButton"); // NOI18N
        // Forwards clicks on + to addPercentageButtonActionPerformed.
        addPercentageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPercentageButtonActionPerformed(evt);
            }
        });

        deletePercentageButton.setMnemonic('A');
        deletePercentageButton.setText("-");
        deletePercentageButton.setName("deletePercentageButton"); // NOI18N
        // Forwards clicks on - to deletePercentageButtonActionPerformed.
        deletePercentageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePercentageButtonActionPerformed(evt);
            }
        });

        // Stacks, from top to bottom: the filter row, the customer table, the customer panel, the
        // detail table with the + and - buttons beside it, and the action button row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 862, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 201, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(customerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 862, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(addPercentageButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deletePercentageButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(8, 8, 8)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 262, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addPercentageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletePercentageButton, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton))
                .addContainerGap())
        );

        // Binds every binding in the group at once, including the selectedElement link from the
        // table to the panel.
        bindingGroup.bind();

        // Sizes the window to the preferred sizes set in the layout groups above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Creates an empty detail row for the customer returned by fetchEntityFromList, which the form
     * treats as the current one.
     */
    private void addPercentageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addPercentageButtonActionPerformed
        Customer customer = (Customer) fetchEntityFromList();

        Customerdetail cd = new Customerdetail();
        // Sets the detail's back-reference to its customer so both sides of the relationship
        // agree.
        cd.setCustomerCode(customer);
        // Adding to the customer's own collection keeps the row after a selection change.
        // rowSelectionChanged rebuilds customerdetailList from this collection, so a row added
        // only to the display list would vanish.
        customer.getCustomerdetailList().add(cd);
        // Shows the new row in the detail table. It has no ID yet, so customSave's edit branch
        // skips it when writing history.
        customerdetailList.add(cd);
    }//GEN-LAST:event_addPercentageButtonActionPerformed

    private void deletePercentageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deletePercentageButtonActionPerformed
        Customer customer = (Customer) fetchEntityFromList();
        // Converts the selected view row to a model index before indexing customerdetailList.
        // Without a row sorter the index is returned unchanged.
        Customerdetail cd = customerdetailList.get(customerDetailTable.convertRowIndexToModel(customerDetailTable.getSelectedRow()));

        // Removes the row from the customer's collection and from the display list, so it neither
        // reappears on reselection nor stays in the table.
        customer.getCustomerdetailList().remove(cd);
        customerdetailList.remove(cd);

        // Marks the detail for deletion in the main persistence context. Under JPA, removing an
        // entity that was never persisted, such as a row just added with +, is ignored.
        entityManager.remove(cd);
    }//GEN-LAST:event_deletePercentageButtonActionPerformed

    /**
     * Returns true for every selection, so no customer is ever blocked from deletion here.
     */
    @Override
    protected boolean canDelete() {
        Customer c = (Customer) fetchEntityFromList();
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    @Override
    protected void performSave(ActionEvent evt) {
        // Commits any value still being typed into a detail cell, so it is written to the bound
        // Customerdetail before saving. Otherwise the last edit would be lost.
        if (customerDetailTable.isEditing()) {
            customerDetailTable.getCellEditor().stopCellEditing();
        }

        // A selected row means the table has at least one row, so selecting row 0 and scrolling to
        // its cell rect cannot go out of range.
        if (customerDetailTable.getSelectedRow() != -1) {
            customerDetailTable.setRowSelectionInterval(0, 0);
            customerDetailTable.scrollRectToVisible(customerDetailTable.getCellRect(0, 0, true));
        }

        // The base class carries out the save itself once the detail table's pending edit is
        // committed.
        super.performSave(evt);
    }

    @Override
    protected void customSave() {
        Customer customer = (Customer) fetchEntityFromList();

        // On add, the customer code is generated with prefix "C-" before the lookup below, because
        // that code is the key passed to find.
        if (formState == BaseForm.FormState.ADD) {
            customer.setCustomerCode(generateSeries("C-"));
        }

        // Reads the stored customer through the second entity manager. On add no stored row exists
        // yet, so JPA find returns null, and oldEntity is only used in the edit branch.
        Customer oldEntity = (Customer) oldEntityManager.find(entity.Customer.class, customer.getCustomerCode());

        // The name block uses this instance; every later block allocates its own History, so each
        // persist adds a separate row.
        History h = new History();

        if (formState == BaseForm.FormState.EDIT) {
            // The second entity manager may still hold an instance cached from an earlier save.
            // Refreshing reloads the database values, so comparisons are not made against stale
            // data.
            oldEntityManager.refresh(oldEntity);

            // Objects.equals is null-safe. Each History row records the field label, type "Edit",
            // the old value in primaryKey, the new value in details, and the customer code in
            // uniqueKey. Example: a name changed from "North Store" to "North Stores" stores
            // primaryKey "North Store" and details "North Stores".
            if (!Objects.equals(customer.getCustomerName(), oldEntity.getCustomerName())) {
                h.setBaseClass("Customer");
                h.setFieldName("Name");
                h.setType("Edit");
                // Unlike the blocks that follow, a null old name is stored as null rather than
                // mapped to "".
                h.setPrimaryKey(oldEntity.getCustomerName());
                h.setDetails(customer.getCustomerName());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getAddress(), oldEntity.getAddress())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Address");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getAddress());
                h.setDetails(customer.getAddress());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            // Compares the salesman references with Objects.equals and records the salesman names.
            // A missing old salesman becomes "", a missing new one stays null.
            if (!Objects.equals(customer.getSalesManCode(), oldEntity.getSalesManCode())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Handle By");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getSalesManCode() != null ? oldEntity.getSalesManCode().getSalesManName() : "");
                h.setDetails(customer.getSalesManCode() == null ? null : customer.getSalesManCode().getSalesManName());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            // In this and each block that follows, a null old value is stored as "" while the new
            // value is stored as is, possibly null.
            if (!Objects.equals(customer.getPhoneNo1(), oldEntity.getPhoneNo1())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Phone No");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getPhoneNo1() != null ? oldEntity.getPhoneNo1() : "");
                h.setDetails(customer.getPhoneNo1());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getEmail(), oldEntity.getEmail())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Email");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getEmail() != null ? oldEntity.getEmail() : "");
                h.setDetails(customer.getEmail());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getContactPerson(), oldEntity.getContactPerson())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Contact");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getContactPerson() != null ? oldEntity.getContactPerson() : "");
                h.setDetails(customer.getContactPerson());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getPhoneNo4(), oldEntity.getPhoneNo4())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Contact #");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getPhoneNo4() != null ? oldEntity.getPhoneNo4() : "");
                h.setDetails(customer.getPhoneNo4());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            // Terms are stored as text. Example: a change from 30 to 45 days records primaryKey
            // "30" and details "45".
            if (!Objects.equals(customer.getNumberOfDays(), oldEntity.getNumberOfDays())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Terms (Days)");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getNumberOfDays() != null ? oldEntity.getNumberOfDays().toString() : "");
                h.setDetails(customer.getNumberOfDays() == null ? null : customer.getNumberOfDays().toString());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getPhoneNo3(), oldEntity.getPhoneNo3())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Fax");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getPhoneNo3() != null ? oldEntity.getPhoneNo3() : "");
                h.setDetails(customer.getPhoneNo3());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getPhoneNo2(), oldEntity.getPhoneNo2())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Mobile");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getPhoneNo2() != null ? oldEntity.getPhoneNo2() : "");
                h.setDetails(customer.getPhoneNo2());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            if (!Objects.equals(customer.getContactPosition(), oldEntity.getContactPosition())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Positon");
                h.setType("Edit");
                h.setPrimaryKey(oldEntity.getContactPosition() != null ? oldEntity.getContactPosition() : "");
                h.setDetails(customer.getContactPosition());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            // Both statuses pass through statusConverter.convertForward, so the history holds the
            // converted values rather than the raw stored status.
            if (!Objects.equals(customer.getStatus(), oldEntity.getStatus())) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("Status");
                h.setType("Edit");
                h.setPrimaryKey(statusConverter.convertForward(oldEntity.getStatus()).toString());
                h.setDetails(statusConverter.convertForward(customer.getStatus()).toString());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }

            // Only detail rows that already have an ID are compared. Rows added with + during this
            // edit have no ID and produce no history, and rows removed with - are no longer in the
            // list.
            for (Customerdetail cd : customerdetailList) {
                if (cd.getCustomerDetailID() != null) {
                    // Same find-and-refresh step as for the customer, so each row is compared with
                    // current database values.
                    Customerdetail oldCD = (Customerdetail) oldEntityManager.find(Customerdetail.class, cd.getCustomerDetailID());

                    oldEntityManager.refresh(oldCD);

                    // Detail changes use type "Edit Item" and are keyed to the parent customer's
                    // code, not the detail ID.
                    if (!Objects.equals(cd.getOwner(), oldCD.getOwner())) {
                        h = new History();

                        h.setBaseClass("Customer");
                        h.setFieldName("Owner");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldCD.getOwner() != null ? oldCD.getOwner() : "");
                        h.setDetails(cd.getOwner());
                        h.setUniqueKey(customer.getCustomerCode());
                        entityManager.persist(h);
                    }

                    if (!Objects.equals(cd.getPercentage(), oldCD.getPercentage())) {
                        h = new History();

                        h.setBaseClass("Customer");
                        h.setFieldName("Percentage");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldCD.getPercentage() != null ? oldCD.getPercentage().toString() : "");
                        h.setDetails(cd.getPercentage() == null ? null : cd.getPercentage().toString());
                        h.setUniqueKey(customer.getCustomerCode());
                        entityManager.persist(h);
                    }

                    // Dates are formatted with sdf for both the old and the new value; a null new
                    // date is stored as null.
                    if (!Objects.equals(cd.getStartDate(), oldCD.getStartDate())) {
                        h = new History();

                        h.setBaseClass("Customer");
                        h.setFieldName("Start Date");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldCD.getStartDate() != null ? sdf.format(oldCD.getStartDate()) : "");
                        h.setDetails(cd.getStartDate() == null ? null : sdf.format(cd.getStartDate()));
                        h.setUniqueKey(customer.getCustomerCode());
                        entityManager.persist(h);
                    }

                    if (!Objects.equals(cd.getEndDate(), oldCD.getEndDate())) {
                        h = new History();

                        h.setBaseClass("Customer");
                        h.setFieldName("End Date");
                        h.setType("Edit Item");
                        h.setPrimaryKey(oldCD.getEndDate() != null ? sdf.format(oldCD.getEndDate()) : "");
                        h.setDetails(cd.getEndDate() == null ? null : sdf.format(cd.getEndDate()));
                        h.setUniqueKey(customer.getCustomerCode());
                        entityManager.persist(h);
                    }
                }
            }
        } else if (formState == BaseForm.FormState.ADD) {
            h = new History();

            h.setBaseClass("Customer");
            h.setFieldName("Code");
            h.setType("Add");
            h.setPrimaryKey("");
            h.setDetails("");
            h.setUniqueKey(customer.getCustomerCode());
            entityManager.persist(h);

            for (Customerdetail cd : customerdetailList) {
                h = new History();

                h.setBaseClass("Customer");
                h.setFieldName("");
                h.setType("Add Item");
                h.setPrimaryKey("");
                h.setDetails(cd.getOwner());
                h.setUniqueKey(customer.getCustomerCode());
                entityManager.persist(h);
            }
        }
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        Customer customer = (Customer) super.performAdd(evt);

        return customer;
    }

    @Override
    protected void rowSelectionChanged() {
        // Clearing first keeps details of the previous customer from piling up. When no row is
        // selected the list stays empty.
        customerdetailList.clear();

        // Fetched before the selection check; with no row selected, whatever this returns goes
        // unused.
        Customer customer = (Customer) fetchEntityFromList();

        if (customerTable.getSelectedRow() != -1) {
            // Copies references, not objects, so edits made in the detail table change the
            // customer's own Customerdetail instances.
            customerdetailList.addAll(customer.getCustomerdetailList());
        }

        super.rowSelectionChanged();
    }

    /**
     * Passes true for all four detail columns, then false when a customer row is selected and the
     * form is NORMAL. The columns therefore get true in any other state, or when no customer is
     * selected.
     */
    private void updateButtonState() {
        enableColumn(customerDetailTable, "Owner", true);
        enableColumn(customerDetailTable, "Percentage", true);
        enableColumn(customerDetailTable, "Start Date", true);
        enableColumn(customerDetailTable, "End Date", true);

        if (customerTable.getSelectedRow() != -1 && formState == BaseForm.FormState.NORMAL) {
            enableColumn(customerDetailTable, "Owner", false);
            enableColumn(customerDetailTable, "Percentage", false);
            enableColumn(customerDetailTable, "Start Date", false);
            enableColumn(customerDetailTable, "End Date", false);
        }
    }

    @Override
    protected void setFormState(FormState formState) {
        // updateButtonState reads the formState field, not this parameter, so it runs only after
        // super.setFormState.
        super.setFormState(formState);

        updateButtonState();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addPercentageButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTable customerDetailTable;
    /**
     * Observable so the table binding tracks rows added or removed by the base class or the
     * filter.
     */
    private java.util.List<entity.Customer> customerList;
    private panel.CustomerPanel customerPanel;
    private javax.persistence.Query customerQuery;
    private javax.swing.JTable customerTable;
    /**
     * Display copy of the selected customer's details; customSave iterates this list, not the
     * customer's collection.
     */
    private java.util.List<entity.Customerdetail> customerdetailList;
    private javax.persistence.Query customerdetailQuery;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deletePercentageButton;
    private javax.swing.JButton editButton;
    /**
     * Main context: holds the edited customers, detail removals and every History row persisted
     * here.
     */
    private javax.persistence.EntityManager entityManager;
    /**
     * Within this class, used only for find and refresh, to read stored values that customSave
     * compares against.
     */
    private javax.persistence.EntityManager oldEntityManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JComboBox filterComboBox;
    private javax.swing.JTextField filterField;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton saveButton;
    /**
     * Holds the customer table, panel and detail table bindings, bound together in initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
