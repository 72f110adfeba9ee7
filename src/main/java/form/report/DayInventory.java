/*
 * Builds a one-day stock movement report for one site and one date, shown in a sortable table with
 * a total quantity and a total cost below it. loadData puts together one large SQL query from the
 * filter fields, with the date formatted into every subquery. For each item the query returns that
 * day's inflows and outflows, the running balance at the end of the day, and that balance priced
 * at the item's cost. It then works out each row's Beginning in Java by undoing the day's
 * movements. performFilter checks that a site is set, then calls loadData and refreshTotal in that
 * order, because refreshTotal reads the column index that loadData sets. The buttons under the
 * table pass the selected row's item code (column 0) to stock card, image and all-warehouse
 * dialogs.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ImageDialog;
import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Category;
import entity.Image;
import entity.Item;
import entity.Site;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JOptionPane;

import lookup.BaseLookup;
import lookup.InventoryDialog;
import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

/**
 * Report window that registers its table, entity manager, filter button and group field with
 * BaseReport, and supplies the query through performFilter.
 */
public class DayInventory extends BaseReport {
    /**
     * Created in initComponents and handed to the base class, the lookup dialogs and the receipt
     * viewer, so all of them share one persistence context.
     */
    private EntityManager entityManager;
    /**
     * Column of the Ending quantity. It stays -1 until loadData sets it to 13, so refreshTotal is
     * only meaningful after a load. The total cost is read three columns to its right, at 16.
     */
    int totalColIndex = -1;
    
    /**
     * Order matters here. initComponents must run first, because it creates every component and
     * the entity manager, and those are then passed to the base-class setters. Passing them
     * earlier would hand over nulls.
     */
    public DayInventory() {
        initComponents();
        setBaseTable(resultTable);
        // entityManager is assigned inside initComponents. This call therefore passes the live
        // manager, or null when running in a GUI designer.
        setBaseEntityManager(entityManager);
        // No action listener is added to filterButton in this class. The button is only registered
        // with the base class here, along with groupField as its filter field.
        setBaseFilterButton(filterButton);
        setBaseFilterField(groupField);
        // The site lookup starts on the logged-in user's site, so the first Load passes the site
        // check in performFilter without any input.
        siteCodeField.setEntity(LoginInfo.getSite());
        PropertyChangeListener pcs = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (!evt.getPropertyName().equals("entity")) {
                    if (evt.getPropertyName().equals("date")) {
                    }
                }
            }
        };
        dateField.addPropertyChangeListener(pcs);
        // Applies the base class's common field setup to the date chooser after the listener is
        // attached.
        setFieldProperties(dateField);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        // The report date starts at the current moment. Only its calendar day matters, because
        // loadData formats it as yyyy-MM-dd.
        dateField.setDate(cal.getTime());
    }

    /**
     * Creates and lays out every widget, and wires the copy, print, stock card, image and total
     * stock buttons to their handlers. Besides the UI, it also creates the entity manager.
     */
    private void initComponents() {
        // A real entity manager is made only outside design time. Each call builds a new
        // EntityManagerFactory for the "PU" unit, so each form instance gets its own factory.
        entityManager = java.beans.Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        groupField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        totalField = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        itemNameField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        siteCodeField = new BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        withQuantityField = new javax.swing.JCheckBox();
        viewImageButton = new javax.swing.JButton();
        dateField = new JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        categoryCodeField = new BaseLookup();
        jLabel7 = new javax.swing.JLabel();
        viewTotalStocks = new javax.swing.JButton();
        totalCostField = new javax.swing.JFormattedTextField();
        jLabel2 = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Lets users sort by clicking a header. The button handlers read cells through the table's
        // view indices, so they still pick the row the user sees as selected.
        resultTable.setAutoCreateRowSorter(true);
        // Starts with an empty model that has no columns. Columns appear only when loadData loads
        // the result set.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        groupField.setName("groupField"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        // Read-only total quantity with grouping and two decimals, so a sum of 1234.5 shows as
        // 1,234.50.
        totalField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Group:");
        jLabel3.setName("jLabel3"); // NOI18N

        itemNameField.setName("itemNameField"); // NOI18N

        jLabel4.setText("Item Name:");
        jLabel4.setName("jLabel4"); // NOI18N

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Starts checked, so by default loadData adds a WHERE clause that drops items whose ending
        // balance is zero.
        withQuantityField.setSelected(true);
        withQuantityField.setText("with Quantity only");
        withQuantityField.setName("withQuantityField"); // NOI18N

        viewImageButton.setMnemonic('v');
        viewImageButton.setText("View Image");
        viewImageButton.setName("viewImageButton"); // NOI18N
        viewImageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewImageButtonActionPerformed(evt);
            }
        });

        // Uses the display pattern inherited from BaseReport. This only affects how the chooser
        // shows the date; the query formats it separately.
        dateField.setDateFormatString(dateFormat);
        dateField.setName("dateField"); // NOI18N

        jLabel5.setText("As of:");
        jLabel5.setName("jLabel5"); // NOI18N

        categoryCodeField.setLookupType(BaseLookup.LookupType.Category);
        categoryCodeField.setName("categoryCodeField"); // NOI18N

        jLabel7.setText("Category:");
        jLabel7.setName("jLabel7"); // NOI18N

        viewTotalStocks.setMnemonic('t');
        viewTotalStocks.setText("View Total Stocks (All Warehouse)");
        viewTotalStocks.setName("viewTotalStocks"); // NOI18N
        viewTotalStocks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewTotalStocksActionPerformed(evt);
            }
        });

        totalCostField.setEditable(false);
        // Same #,##0.00 read-only formatting as totalField, used for the summed Cost column.
        totalCostField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalCostField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalCostField.setName("totalCostField"); // NOI18N

        jLabel2.setText("Total Cost:");
        jLabel2.setName("jLabel2"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 722, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel4)
                                    .addComponent(jLabel6)
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel7))
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(dateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                                    .addComponent(groupField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                    .addComponent(itemNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                    .addComponent(categoryCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(withQuantityField)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(viewImageButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(filterButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(copyButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(viewTotalStocks)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(viewStockCardButton)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalCostField, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );

        // Forces the group, item name and site fields to share one width so the filter column
        // lines up.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {groupField, itemNameField, siteCodeField});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(categoryCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(groupField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(withQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(copyButton)
                    .addComponent(filterButton)
                    .addComponent(viewStockCardButton)
                    .addComponent(viewTotalStocks))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(viewImageButton)
                    .addComponent(totalCostField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap())
        );

        // Gives the site label and lookup the same height, and the next call does the same for the
        // category pair, so each label lines up with its taller lookup widget.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, siteCodeField});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {categoryCodeField, jLabel7});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Delegates to the base class's clipboard copy of the table.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * Sends the table's filtered model to the "Inventory_1" Jasper report. Any JRException is
     * shown to the user as a message dialog and not thrown further.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            ReportLoader.loadReport("Inventory_1", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Opens the stock card for the selected item at the chosen site. Nothing happens when no row
     * is selected.
     */
    private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
        if (resultTable.getSelectedRow() != -1) {
            // Column 0 holds the item code from the query's first select column.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            // The site stays null when the lookup is empty. This cannot happen after a successful
            // Load, but the lookup can be cleared afterwards.
            String site = null;
            if (siteCodeField.getEntity() != null) {
                site = ((Site) siteCodeField.getEntity()).getSiteCode();
            }
            StockCardDialog dialog = new StockCardDialog(null, null, site, itemCode, entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            // Computes a spot just below the button and right-aligned to it. The next line centres
            // the dialog on screen, so this point is not used for placement.
            p.move(p.x - dialog.getWidth() + viewStockCardButton.getWidth() + 5, p.y + viewStockCardButton.getHeight() + 5);
            dialog.setLocationRelativeTo(null);
            // Data is loaded before the size is fixed at 1200 by 600 and before the dialog is
            // shown.
            dialog.loadData();
            dialog.setSize(1200, 600);
            dialog.setVisible(true);
            // After the dialog is shown, a chosen primary key that starts with "DR" opens the
            // matching delivery receipt using the same entity manager. Any other key, or none,
            // does nothing.
            if(dialog.getPrimaryKey() != null) { 
                if(dialog.getPrimaryKey().toString().startsWith("DR")) {
                    ReportLoader.showDeliveryReceipt(dialog.getPrimaryKey().toString(), entityManager);
                } 
            }
        }
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * Shows the stored picture of the selected item in an ImageDialog centred on this window.
     */
    private void viewImageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewImageButtonActionPerformed
        if (resultTable.getSelectedRow() == -1) {
            return;
        }
        // Looks up the Item by the code in column 0, then the Image by that item's code, so both
        // use the same key.
        Item item = entityManager.find(Item.class, resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString());
        Image image = entityManager.find(Image.class, item.getItemCode());
        // Items without an Image row are skipped and no dialog appears.
        if (image != null) {
            ImageDialog imageDialog = new ImageDialog(null, true);
            imageDialog.setImage(image.getImageIcon().getImage());
            imageDialog.setLocationRelativeTo(this);
            imageDialog.setVisible(true);
        }
    }//GEN-LAST:event_viewImageButtonActionPerformed

    /**
     * Opens the all-warehouse stock view for the selected item. The site argument is null, so the
     * dialog is not limited to the report's site.
     */
    private void viewTotalStocksActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewTotalStocksActionPerformed
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            // Stays empty when no Item entity matches the code, so the dialog still opens with
            // just the code.
            String itemDesc = "";
            Item item = entityManager.find(Item.class, itemCode);
            if (item != null) {
                itemDesc = item.toString();
            }
            InventoryDialog dialog = new InventoryDialog(null, itemCode, itemDesc, null, entityManager);
            Point p = viewTotalStocks.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + viewTotalStocks.getWidth() + 5, p.y + viewTotalStocks.getHeight() + 5);
            dialog.setLocationRelativeTo(null);
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewTotalStocksActionPerformed

    /**
     * Sums the Ending column (index 13) and the Cost column (index 16) over every row the table
     * reports, then shows both sums. With an empty table both fields show 0.00. For example, two
     * rows with Ending 4 and 6 and Cost 40 and 90 give a quantity of 10.00 and a cost of 130.00.
     */
    private void refreshTotal() {
        double total = 0;
        double totalCost = 0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                // Each cell is cast from Object to double, which requires the loaded value to be a
                // Double.
                total += (double) resultTable.getValueAt(i, totalColIndex);
                totalCost += (double) resultTable.getValueAt(i, totalColIndex + 3);
            }
        }
        totalField.setValue(total);
        totalCostField.setValue(totalCost);
    }

    /**
     * Called by the base class for a Load. A site is required because loadData casts the site
     * lookup's entity to Site and joins on its code.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        if (siteCodeField.getEntity() == null) {
            // The message text comes from the logged-in user's msgValueRequired, with "Site" as
            // the field name.
            JOptionPane.showMessageDialog(this, LoginInfo.getUser().msgValueRequired("Site"));
            return;
        }
        // loadData must run first, because it sets totalColIndex and replaces the table contents
        // that refreshTotal sums.
        loadData();
        refreshTotal();
    }

    // Escapes user text for use inside a quoted SQL literal
    private static String escapeSql(String text) {
        // For example, it's becomes it''s, and a single backslash becomes two, so the text stays
        // inside the surrounding quotes.
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds and runs the report query, loads the result into the table, sets renderers and
     * widths, and then fills in each row's Beginning value. It produces 18 columns in this order:
     * Code, Category, Group, Item Description, Beginning, Received, ADJ IN, Assembly In, Trans IN,
     * Sales, ADJ OUT, Assembly Out, Trans OUT, Ending, Unit, Cost/Unit, Cost, MOQ. Every column
     * index used below depends on this order.
     */
    private void loadData() {
        StringBuilder sb = new StringBuilder();
        // yyyy-MM-dd matches the text form MySQL's DATE() compares against, so each subquery can
        // match on a whole calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,CategoryName 'Category' ");
        sb.append("         ,ItemGroupDesc 'Group' ");
        sb.append("         ,ItemDesc 'Item Description' ");
        // Beginning is selected as a constant 0 placeholder. It is overwritten after loading by
        // the loop at the end of this method.
        sb.append("         ,0 AS 'Beginning' ");
        // Received counts only RR receipts with status A or F at this site on the chosen day. When
        // the use unit differs from the buy unit it takes the converted quantity, so it is counted
        // in use units. IFNULL turns "no rows" into 0.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND DATE(ActualReceivedDate) = '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'Received' ");
        // ADJ IN and the next column use the same receipt filter as Received, with type ADJ and
        // AS. They sum the raw received quantity with no unit conversion.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'ADJ' AND DATE(ActualReceivedDate) = '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'ADJ IN' ");
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'AS' AND DATE(ActualReceivedDate) = '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'Assembly In' ");
        // Trans IN sums A or F transfers whose destination, SiteCode2, is this site on the chosen
        // day. Trans OUT further down matches the source, SiteCode1, instead.
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) = '").append(sdf.format(dateField.getDate())).append("'), 0) 'Trans IN' ");
        // Sales comes from IV and POS withdrawals not in status C. Each one is joined through
        // itemitem, so a sold item counts against its component item Item2, scaled by the itemitem
        // quantity. Take Out receivers are excluded, and so are rows with a TableID unless the
        // withdrawal number starts with the site's branch code. The day is taken from the created
        // date.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND DATE(withdrawalsummary.CreatedDate) = '").append(sdf.format(dateField.getDate())).append("'),0) AS 'Sales' ");
        // ADJ OUT and Assembly Out need status A exactly and are dated by DeliveryDate, unlike the
        // receipt columns, which also accept F.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A' AND withdrawalsummary.TypeCode = 'ADJ' AND DATE(DeliveryDate) = '").append(sdf.format(dateField.getDate())).append("'),0) AS 'ADJ OUT' ");
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A' AND withdrawalsummary.TypeCode = 'AS' AND DATE(DeliveryDate) = '").append(sdf.format(dateField.getDate())).append("'),0) AS 'Assembly Out' ");
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) = '").append(sdf.format(dateField.getDate())).append("'), 0) 'Trans OUT' ");
        // Ending is the running balance up to and including the chosen day, built with <= instead
        // of =. It adds RR receipts (in use units), other receipt types and transfers in. It
        // subtracts component-based sales, status-A withdrawals other than IV, POS and DR, and
        // transfers out.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode <> 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND DATE(withdrawalsummary.CreatedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        // This deduction leaves out IV and POS, which the sales term above already covers, and DR,
        // so they are not counted twice or at all.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' AND DATE(DeliveryDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append(" AS 'Ending' ");
        sb.append("         ,UseUnit 'Unit' ");
        // A missing cost is read as 0, so such items show zero Cost and add nothing to the total
        // cost.
        sb.append("         ,IFNULL(Cost, 0) 'Cost/Unit' ");
        // Cost repeats the whole Ending expression and multiplies it by the unit cost. For
        // example, an ending of 12 at 2.50 each gives 30.00. Any change to the Ending formula must
        // be made here as well, and in the quantity filter below.
        sb.append("         ,(IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode <> 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out'  AND DATE(withdrawalsummary.CreatedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' AND DATE(DeliveryDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0)) * IFNULL(Cost,0) 'Cost' ");
        sb.append("         ,IFNULL(Safety, 0) 'MOQ' ");
        sb.append("     FROM item ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN category ");
        sb.append("       ON category.CategoryCode = itemgroup.CategoryCode ");
        sb.append("     JOIN site ");
        // Joins the single chosen site by code to every item. Each item therefore appears once,
        // and the subqueries can refer to site.SiteCode and site.BranchCode.
        sb.append("       ON site.SiteCode = '").append(((Site) siteCodeField.getEntity()).getSiteCode()).append("' ");
        // Only items flagged as inventory items are listed.
        sb.append("    WHERE Inventory = 1 ");

        // When checked, the full Ending expression is repeated here and must not be zero. Items
        // with negative balances are therefore kept, and only exact zeros are dropped.
        if (withQuantityField.isSelected()) {
            sb.append("         AND (IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
            sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode <> 'RR' AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
            sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND DATE(withdrawalsummary.CreatedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
            sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' AND DATE(DeliveryDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
            sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
            sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0)) != 0 ");
        }
        // Narrows the result to the chosen category when one is picked. With no category, all
        // categories are listed.
        if (categoryCodeField.getEntity() != null) {
            sb.append("  AND category.CategoryCode = '").append(((Category) categoryCodeField.getEntity()).getCategoryCode()).append("' ");
        }
        // Group and item-name filters match anywhere in the text. Empty fields add no condition.
        // The item name is checked against both ItemSpecs and ItemDesc.
        if (!groupField.getText().isEmpty()) {
            sb.append("  AND ItemGroupDesc LIKE '%").append(escapeSql(groupField.getText())).append("%' ");
        }
        if (!itemNameField.getText().isEmpty()) {
            sb.append("  AND (ItemSpecs LIKE '%").append(escapeSql(itemNameField.getText())).append("%' OR ItemDesc LIKE '%").append(escapeSql(itemNameField.getText())).append("%'  ) ");
        }
        // Sorts by the second, third and fourth select columns: Category, then Group, then Item
        // Description.
        sb.append("ORDER BY 2,3,4 ");

        // getResultSet comes from the base class and runs the query through it. The table's
        // columns are rebuilt from the result set, which is why widths and renderers are set after
        // this call.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        resultTable.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Every one of the 18 columns gets the inherited belowMinimumRenderer. Column 17 must
        // exist, or this throws.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(1).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(2).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(10).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(11).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(12).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(13).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(14).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(15).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(16).setCellRenderer(belowMinimumRenderer);
        resultTable.getColumnModel().getColumn(17).setCellRenderer(belowMinimumRenderer);
        // Narrows the Cost/Unit column after its renderer is set, and after the description column
        // was widened to 250 above.
        resultTable.getColumnModel().getColumn(15).setPreferredWidth(5);

        // Marks column 13 (Ending) for refreshTotal. The cost it sums sits at 13 + 3 = 16.
        totalColIndex = 13;

        baseSorter = null;

        // Beginning is worked out as the Ending balance minus the day's net movement. The day's
        // outflows (columns 9 to 12) are added back and its inflows (5 to 8) are taken away. For
        // example, Ending 10, Received 5 and Sales 3 give 10 + 3 - 5 = 8. Every cell in columns 5
        // to 13 must hold a Double for the casts.
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            double beginning = 0;
            beginning = (double) resultTable.getValueAt(i, 13)
                    + (double) resultTable.getValueAt(i, 12)
                    + (double) resultTable.getValueAt(i, 11)
                    + (double) resultTable.getValueAt(i, 10)
                    + (double) resultTable.getValueAt(i, 9)
                    - (double) resultTable.getValueAt(i, 8)
                    - (double) resultTable.getValueAt(i, 7)
                    - (double) resultTable.getValueAt(i, 6)
                    - (double) resultTable.getValueAt(i, 5);
            // The result is written into column 4 in view row order, which is the same order used
            // to read the row.
            resultTable.setValueAt(beginning, i, 4);
        }
    }

    @Override
    protected void formLoad() {
        // Adds nothing beyond the base class's form loading.
        super.formLoad();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BaseLookup categoryCodeField;
    private javax.swing.JButton copyButton;
    private JDateChooser dateField;
    private javax.swing.JButton filterButton;
    private javax.swing.JTextField groupField;
    private javax.swing.JTextField itemNameField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * This button group and summaryOrDetail are created in initComponents, but no buttons are
     * added to either one here.
     */
    private javax.swing.ButtonGroup meatOrSupplies;
    private javax.swing.JButton printButton;
    /**
     * Holds the loaded result set. Every button handler and refreshTotal read from this table
     * using view row indices.
     */
    private ResultSetTable resultTable;
    private BaseLookup siteCodeField;
    private javax.swing.ButtonGroup summaryOrDetail;
    /**
     * Shows the sum of the Cost column after each Load, formatted like totalField.
     */
    private javax.swing.JFormattedTextField totalCostField;
    private javax.swing.JFormattedTextField totalField;
    private javax.swing.JButton viewImageButton;
    private javax.swing.JButton viewStockCardButton;
    private javax.swing.JButton viewTotalStocks;
    /**
     * Checked by default. When set, loadData adds the non-zero Ending condition to the query.
     */
    private javax.swing.JCheckBox withQuantityField;
    // End of variables declaration//GEN-END:variables
}
