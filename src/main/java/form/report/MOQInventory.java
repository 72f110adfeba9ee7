/*
 * Lists inventory items whose computed stock is below the MOQ value, with movement columns and a
 * stock cost for each. The constructor builds the Swing table, gives it and the JPA entity manager
 * to BaseReport, and loads data at once. performFilter reloads through the same path. loadData
 * builds one SQL string with today's date as every cutoff, runs it through the inherited
 * getResultSet, loads the rows into the ResultSetTable, sets renderers by column index, and then
 * fills the Beginning column in place from the other cells. Column positions are fixed by the
 * SELECT order, so later code reads cells by number.
 */
package form.report;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MOQInventory extends BaseReport {
 
    /**
     * Index of the Ending column used for totals; -1 until loadData has run once, then 12.
     */
    int totalColIndex = -1;
            
    public MOQInventory() {
        // Must run first so that resultTable and entityManager exist before they are handed to the
        // base class below.
        this.initComponents();
        
        this.setBaseTable(resultTable);
        this.setBaseEntityManager(entityManager);
        
        new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(evt.getPropertyName().equals("entity")) {
                    
                } else if(evt.getPropertyName().equals("date")) {
                }
            }
        };
        
        // Loads immediately, so the report has rows as soon as it is constructed, before any
        // filter action.
        loadData();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // At design time no persistence unit is opened and entityManager stays null. At run time a
        // new factory is created for the unit "PU" and one EntityManager is taken from it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Auto row sorting lets users sort by clicking a header. The model set next has no columns
        // and no rows; loadResultSet replaces both later.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane stretches in both directions, with a preferred size of 722 by 165 pixels
        // and default gaps around it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 722, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds up the Ending column (index 12) over all rows; with no rows the loop is skipped and the
     * total stays 0. Each cell must hold a Double, because the cast throws ClassCastException for
     * another type and NullPointerException for null.
     */
    private void refreshTotal() {
        double total = 0;
        
        if(resultTable.getRowCount() > 0) {
            for(int i = 0; i < resultTable.getRowCount(); i++)
                total += (double)resultTable.getValueAt(i, 12);
        }
    }
    
    @Override
    protected void performFilter(ActionEvent evt) {
        loadData();
        refreshTotal();
    }
    
    private void loadData() {
        StringBuilder sb = new StringBuilder();
        // Each cutoff below formats new Date() separately as yyyy-MM-dd and compares it as a SQL
        // string literal with DATE(...) of the row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,CategoryName 'Category' ");
        sb.append("         ,ItemGroupDesc 'Group' ");
        sb.append("         ,ItemDesc 'Description' ");
        sb.append("         ,ItemSpecs 'Item Name' ");
        // Selected as 0 only to reserve column 5; the loop at the end of this method overwrites
        // it.
        sb.append("         ,0 AS 'Beginning' ");
        // Received counts approved ('A') receipts that are not adjustments, dated up to today.
        // IFNULL turns an item with no receipts into 0 instead of NULL, and the same pattern
        // guards every sum below.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.Status = 'A' AND receivingsummary.TypeCode <> 'ADJ' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) AS 'Received' ");
        // ADJ IN is the same receipt sum, restricted to TypeCode 'ADJ'.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.Status = 'A' AND receivingsummary.TypeCode = 'ADJ' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) AS 'ADJ IN' ");
        // Trans IN sums transfer quantities dated exactly today, not up to today as the Ending
        // column does.
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND DATE(TransferDate) = '").append(sdf.format(new Date())).append("'), 0) 'Trans IN' ");
        // Sales adds direct withdrawals of this item to withdrawals of any item linked through
        // itemitem (Item1 withdrawn, Item2 this item), scaled by itemitem.Quantity. Cancelled
        // ('C') and adjustment withdrawals are left out, and ApprovedDate is the cutoff. Example:
        // 3 direct units plus 2 units of a linked item with Quantity 6 give 3 + 12 = 15.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode <> 'ADJ' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode <> 'ADJ' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) AS 'Sales' ");
        // ADJ OUT uses the same two parts as Sales, limited to TypeCode 'ADJ'.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode = 'ADJ' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode = 'ADJ' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) AS 'ADJ OUT' ");
        // Trans OUT uses the same transfer sum as Trans IN, so a transfer dated today shows in
        // both columns.
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND DATE(TransferDate) = '").append(sdf.format(new Date())).append("'), 0) 'Trans OUT' ");
        // Ending is all approved receipts, adjustments included, minus all non-cancelled
        // withdrawals of the item and of linked items, plus all transfers up to today. Transfer
        // quantities are added as they are, so a negative quantity lowers stock.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.Status = 'A' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.Status <> 'C' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND withdrawalsummary.Status <> 'C' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * 1) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND DATE(TransferDate) <= '").append(sdf.format(new Date())).append("'), 0) 'Ending' ");
        // MOQ comes from the item's Lazada column, which is also the threshold in the WHERE
        // clause.
        sb.append("         ,Lazada 'MOQ' ");
        sb.append("         ,BuyUnit 'Unit' ");
        sb.append("         ,IFNULL(Cost, 0) 'Cost/Unit' ");
        // Cost multiplies a quantity by the unit cost, using 0 when Cost is NULL. That quantity
        // also counts receipts and transfers of linked items scaled by itemitem.Quantity, and it
        // subtracts withdrawals by DeliveryDate rather than ApprovedDate, so it can differ from
        // Ending. Example: quantity 8 at 2.5 gives 20.
        sb.append("         ,(IFNULL((SELECT SUM(ReceivedQuantity * itemitem.Quantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo JOIN itemitem ON Item1 = receiving.ItemCode WHERE Item2 = item.ItemCode AND receivingsummary.Status = 'A' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE item.ItemCode = ItemCode AND receivingsummary.Status = 'A' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.Status <> 'C' AND DATE(DeliveryDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE item.ItemCode = ItemCode AND withdrawalsummary.Status <> 'C' AND DATE(DeliveryDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * 1) * itemitem.Quantity FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo JOIN itemitem ON Item1 = transfer.ItemCode WHERE Item2 = item.ItemCode AND DATE(TransferDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * 1) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE item.ItemCode = ItemCode AND DATE(TransferDate) <= '").append(sdf.format(new Date())).append("'), 0)) * IFNULL(Cost,0) 'Cost' ");
        sb.append("     FROM item ");
        // These inner joins keep only items that have an item group, and only groups that have a
        // category.
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN category ");
        sb.append("       ON category.CategoryCode = itemgroup.CategoryCode ");
        // Lists only items with Inventory = 2 whose stock, computed as in Ending, is below MOQ.
        // Ending 4 with MOQ 10 is kept; Ending 10 with MOQ 10 is not. A NULL Lazada makes the
        // comparison NULL, so that item is dropped.
        sb.append("    WHERE Inventory = 2 ");
        sb.append("     AND IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND receivingsummary.Status = 'A' AND DATE(ActualReceivedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo LEFT JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = withdrawal.ItemCode AND withdrawalsummary.Status <> 'C' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE item.ItemCode = Item2 AND withdrawalsummary.Status <> 'C' AND DATE(ApprovedDate) <= '").append(sdf.format(new Date())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * 1) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND DATE(TransferDate) <= '").append(sdf.format(new Date())).append("'), 0) < Lazada ");
        
        // getResultSet runs the SQL through the base class, and loadResultSet rebuilds the table's
        // columns and rows from the result.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        
        // Columns 5 to 13 (Beginning through MOQ) get the quantity renderer, and 15 and 16
        // (Cost/Unit and Cost) get the amount renderer. These indexes follow the SELECT order, and
        // getColumn throws if the result has fewer columns.
        resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(10).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(11).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(12).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(13).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(15).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(16).setCellRenderer(amountRenderer);
        
        // Marks Ending as the totals column. It also sets the inherited baseSorter field to null
        // after every reload.
        totalColIndex = 12;
        baseSorter = null;
        
        // Derive the beginning balance back from the ending balance and the day's movements
        for(int i = 0; i < resultTable.getRowCount(); i++) {
            double beginning = 0;
            
            // Ending + Trans OUT + ADJ OUT + Sales - Trans IN - ADJ IN - Received. Example: 10 + 0
            // + 1 + 5 - 0 - 2 - 4 = 10. Each cell is cast to double, so all seven must hold Double
            // values.
            beginning = (double)resultTable.getValueAt(i, 12) + (double)resultTable.getValueAt(i, 11) + (double)resultTable.getValueAt(i, 10) + (double)resultTable.getValueAt(i, 9) - (double)resultTable.getValueAt(i, 8) - (double)resultTable.getValueAt(i, 7) - (double)resultTable.getValueAt(i, 6);
                    
            // Replaces the 0 placeholder selected for column 5.
            resultTable.setValueAt(beginning, i, 5);
        }
    }
    
    @Override
    protected void formLoad() {
        super.formLoad();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    private control.ResultSetTable resultTable;
    private javax.swing.ButtonGroup summaryOrDetail;
    // End of variables declaration//GEN-END:variables
}
