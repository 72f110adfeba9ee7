/*
 * Builds a per-item inventory report for the logged-in site. For each inventory item it shows the
 * movements on a chosen date (received, adjustments, assembly, transfers in and out, sales), the
 * ending balance through that date, the unit and the MOQ. A load runs through performFilter:
 * loadData builds one SQL string, fills resultTable through the inherited getResultSet and
 * computes the Beginning column in Java, and then refreshTotal sums the Ending column into
 * totalField. The renderers, the total and the beginning formula all use fixed column indexes 0 to
 * 15, so they depend on the query's select-list order. Copy, Print and View Stock Card act on the
 * rows the table holds when they are pressed.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

/**
 * Uses inherited members that are not declared here: getResultSet, copyToClipboard,
 * belowMinimumRenderer, baseSorter and dateFormat.
 */
public class BranchInventory extends BaseReport
{
	/**
	 * Stays -1 until the first loadData sets it. refreshTotal reads it only inside its row loop,
	 * and only loadData puts rows into the table, so the -1 is never used as an index.
	 */
	int totalColIndex = -1;
	/**
	 * Read once in the constructor and reused by every query and every stock card, so an open form
	 * keeps reporting the site that was current when it was built.
	 */
	String site;
	
	public BranchInventory()
	{
		// Must come before the setBase calls, because they receive the components that
		// initComponents creates and would otherwise get nulls.
		initComponents();
		setBaseTable(resultTable);
		setBaseEntityManager(entityManager);
		setBaseFilterButton(filterButton);
		setFieldProperties(dateField);
		
		// Requires LoginInfo.getSite() to be non-null when the form is constructed.
		site = LoginInfo.getSite().getSiteCode();
	}
    
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Is null at design time; at runtime it comes from the "Production" persistence unit. It
        // is handed to the base class and to each StockCardDialog.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("Production").createEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        filterButton = new javax.swing.JButton();
        totalField = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        withQuantityField = new javax.swing.JCheckBox();
        dateField = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter the user can re-sort. getSelectedRow, getValueAt and setValueAt in
        // this class all work in view indexes, so they stay consistent with each other after
        // sorting.
        resultTable.setAutoCreateRowSorter(true);
        // Starts as an empty model; loadResultSet replaces the rows and columns on each load.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {

            },
            new String []
            {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });

        // No action listener is added here. The button is given to the base class through
        // setBaseFilterButton in the constructor.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        // Shows the read-only total with grouping and two decimals, so a total of 1234.5 appears
        // as 1,234.50.
        totalField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        // Selected by default, so a first load hides items whose ending balance is exactly zero.
        withQuantityField.setSelected(true);
        withQuantityField.setText("with Quantity only");
        withQuantityField.setName("withQuantityField"); // NOI18N

        // Uses the inherited dateFormat for display only. The query formats the date separately
        // with yyyy-MM-dd.
        dateField.setDateFormatString(dateFormat);
        dateField.setName("dateField"); // NOI18N

        jLabel5.setText("Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(withQuantityField)
                        .addGap(0, 111, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(filterButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(viewStockCardButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(withQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(copyButton)
                    .addComponent(filterButton)
                    .addComponent(viewStockCardButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void copyButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_copyButtonActionPerformed
    {//GEN-HEADEREND:event_copyButtonActionPerformed
        // Delegates to the inherited copyToClipboard.
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

	private void printButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printButtonActionPerformed
    {//GEN-HEADEREND:event_printButtonActionPerformed
        try
		{
			// Passes the table's filtered model, so the printed report has the same rows the table
			// shows, under the report name "Inventory_1".
			ReportLoader.loadReport("Inventory_1", resultTable.getFilteredModel());
		}
		catch (JRException ex)
		{
			// A report failure is shown as a message dialog instead of being thrown out of the
			// button handler.
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
    }//GEN-LAST:event_printButtonActionPerformed

	private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_viewStockCardButtonActionPerformed
    {//GEN-HEADEREND:event_viewStockCardButtonActionPerformed
        // With no row selected the button does nothing.
        if (resultTable.getSelectedRow() != -1)
		{
			// Column 0 is the Code column of the query, so the dialog gets the item code of the
			// selected row.
			String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(),0).toString();
				// The dialog gets this form's site and entity manager, so it reads the same site
				// and persistence context as the report.
				StockCardDialog dialog = new StockCardDialog(null, null, site, itemCode, entityManager);
				
				java.awt.Point p = viewStockCardButton.getLocationOnScreen();		
				p.move(p.x - dialog.getWidth() + viewStockCardButton.getWidth() + 5, p.y + viewStockCardButton.getHeight() + 5);			
				
				// Passing null to setLocationRelativeTo centres the dialog on the screen.
				dialog.setLocationRelativeTo(null);
				// Loads the dialog's data before showing it, so it opens already filled.
				dialog.loadData();
				dialog.setVisible(true);
		}
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * Adds up column totalColIndex (the Ending column after a load) over the rows the table view
     * currently has. For endings 40, 12.5 and 0 the result is 52.5, which totalField shows as
     * 52.50.
     */
    private void refreshTotal()
	{
		double total = 0;
		// With no rows the total stays 0.
		if (resultTable.getRowCount() > 0)
		{
			for (int i = 0; i < resultTable.getRowCount(); i++)
				total += (double)resultTable.getValueAt(i, totalColIndex);
		}

		totalField.setValue(total);
	}

	/**
	 * The order matters: loadData fills the table and sets totalColIndex, and only then can
	 * refreshTotal sum that column.
	 */
	@Override
	protected void performFilter(java.awt.event.ActionEvent evt)
	{
		loadData();
		refreshTotal();
	}
	
	/**
	 * Builds the whole report as one SQL string with the select columns in this order: 0 Code, 1
	 * Category, 2 Group, 3 Item Description, 4 Beginning, 5 Received, 6 ADJ IN, 7 Assembly In, 8
	 * Trans IN, 9 Sales, 10 ADJ OUT, 11 Assembly Out, 12 Trans OUT, 13 Ending, 14 Unit, 15 MOQ.
	 */
	private void loadData()
    {
		StringBuilder sb = new StringBuilder();

        Date date = new Date();
        // Formats the chosen day as yyyy-MM-dd, the form the query's DATE(...) comparisons use.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // <editor-fold defaultstate="collapsed" desc="Query">
		sb.append("   SELECT item.ItemCode 'Code' ");
		sb.append("         ,CategoryName 'Category' ");
		sb.append("         ,ItemGroupDesc 'Group' ");
		sb.append("         ,ItemDesc 'Item Description' ");
		// Column 4 is a placeholder of 0. loadData overwrites it row by row after the result set
		// is loaded.
		sb.append("         ,0 AS 'Beginning' ");
        //<editor-fold defaultstate="collapsed" desc="Received">
		sb.append("         ,IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) AS 'Received' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Adj In">
		sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode ");
		// Counts receiving documents of type ADJ with status A or F at the site on the chosen day.
		sb.append("AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'ADJ' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) AS 'ADJ IN' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Assembly In">
		sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode ");
		// Counts receiving documents of type AS with status A or F on the chosen day.
		sb.append("AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'AS' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) AS 'Assembly In' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Trans In">
		sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) 'Trans IN' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Sales">
		sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) AS 'Sales' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Adj Out">
		sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode ");
		// Withdrawal adjustments (type ADJ) count only with status A, while receiving adjustments
		// accept A or F.
		sb.append("AND SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A' AND withdrawalsummary.TypeCode = 'ADJ' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) AS 'ADJ OUT' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Assembly Out">
		sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode ");
		// Assembly out counts withdrawals of type AS with status A on the chosen day.
		sb.append("AND SiteCode = site.SiteCode AND withdrawalsummary.Status = 'A' AND withdrawalsummary.TypeCode = 'AS' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) AS 'Assembly Out' ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Trans Out">
		sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) = '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) 'Trans OUT' ");
            //</editor-fold>
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
        //<editor-fold defaultstate="collapsed" desc="+Non RR">
		sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
		sb.append("WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode ");
		sb.append("AND receivingsummary.TypeCode <> 'RR' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="-Sales">
		sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) ");
		sb.append("FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode ");
		sb.append("AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="-Non Sales">
		sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		// Subtracts every withdrawal type other than IV, POS and DR that has status A.
		sb.append("WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' ");
		sb.append("AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="+Trans IN">
		sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
            //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="-Trans Out">
		sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
            //</editor-fold>
        sb.append(" AS 'Ending' ");
		sb.append("         ,UseUnit 'Unit' ");
		// An item with no Safety value shows an MOQ of 0.
		sb.append("         ,IFNULL(Safety, 0) 'MOQ' ");
		sb.append("     FROM item ");
		sb.append("     JOIN itemgroup ");
		sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
		sb.append("     JOIN category ");
		sb.append("       ON category.CategoryCode = itemgroup.CategoryCode ");
		// Joins the single site row chosen by the login site code, so every item row sees the same
		// SiteCode and BranchCode in the subqueries.
		sb.append("     JOIN site ");
		sb.append("       ON site.SiteCode = '").append(site).append("' ");
		// Only items with Inventory = 1 are listed.
		sb.append("    WHERE Inventory = 1 ");
		
		// Repeats the Ending expression inside the WHERE clause and keeps items whose balance is
		// not 0, whether positive or negative. Any change to the Ending expression has to be made
		// here as well, or the filter and the shown balance will disagree.
		if (withQuantityField.isSelected())
        {
            //<editor-fold defaultstate="collapsed" desc="Receiving">
			sb.append("         AND (IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode = 'RR' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
                //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="+Non RR">
			sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode AND receivingsummary.TypeCode <> 'RR' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(ActualReceivedDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
                //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="-Sales">
			sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) ");
                //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="-Non Sales">
			sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(DeliveryDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')),0) ");
                //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="+Trans IN">
			sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0) ");
                //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="-Trans Out">
			sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = SiteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND ('").append(dateField.getDate() == null ? "" : dateField.getDate()).append("' = '' OR DATE(TransferDate) <= '").append(dateField.getDate() == null ? "" : sdf.format(dateField.getDate())).append("')), 0)) != 0 ");
                //</editor-fold>
        }
		
        // Sorts by the 2nd, 3rd and 4th select columns: Category, Group, then Item Description.
        sb.append("ORDER BY 2,3,4 ");// </editor-fold>
		
        // Runs the query through the inherited getResultSet and replaces the table's contents with
        // the result.
        resultTable.loadResultSet(getResultSet(sb.toString()));
		resultTable.getColumnModel().getColumn(3).setPreferredWidth(250);
		// Sets belowMinimumRenderer on all 16 columns, indexes 0 to 15. If the query returned
		// fewer columns, getColumn would throw.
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
		
		// Column 13 is Ending, the column refreshTotal sums.
		totalColIndex = 13;
		
		baseSorter = null;
		
		//For Beginning Value
		for (int i = 0; i < resultTable.getRowCount(); i++)
		{
			//Beginning 
			double beginning = 0;
			// Beginning is the ending balance with the shown movements undone: it adds back the
			// outflows in columns 9 to 12 and takes away the inflows in columns 5 to 8. With
			// Ending 40, Received 30, Sales 10 and the rest 0, beginning = 40 + 10 − 30 = 20. Each
			// of columns 5 to 13 must hold a Double for these casts.
			beginning = (double)resultTable.getValueAt(i,13) + (double)resultTable.getValueAt(i,12) + (double)resultTable.getValueAt(i,11) + (double)resultTable.getValueAt(i,10) + (double)resultTable.getValueAt(i,9) 
					- (double)resultTable.getValueAt(i,8) - (double)resultTable.getValueAt(i,7) - (double)resultTable.getValueAt(i,6) - (double)resultTable.getValueAt(i,5);
			
			// Writes into column 4 of the same view row that was read, replacing the 0 placeholder
			// from the query.
			resultTable.setValueAt(beginning, i, 4);
			
		}
    }

    @Override
	protected void formLoad()
	{
		// Adds nothing to the inherited form-load behaviour.
		super.formLoad();
	}
    
    private javax.swing.JButton copyButton;
    private com.toedter.calendar.JDateChooser dateField;
    /**
     * Created in initComponents and shared with the base class and with every stock card dialog
     * this form opens.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    private javax.swing.JButton printButton;
    private control.ResultSetTable resultTable;
    private javax.swing.ButtonGroup summaryOrDetail;
    private javax.swing.JFormattedTextField totalField;
    private javax.swing.JButton viewStockCardButton;
    private javax.swing.JCheckBox withQuantityField;
    // End of variables declaration//GEN-END:variables
}
