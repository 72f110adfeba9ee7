/*
 * Builds an item's stock card: a date-ordered list of movements with quantities in and out and a
 * running balance. Four SELECTs joined by UNION ALL supply receipts, invoice and POS withdrawals
 * (including sales of other items that contain it through itemitem), other withdrawals, and
 * transfers. Balance is selected as NULL and filled in by format() from the loaded rows. A Price
 * column is added to every branch only when the login site code is MW.
 */
package lookup;

import common.LoginInfo;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateTimeRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {

    public StockCardDialog(Frame parent, String filter, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Stock Card");
        // itemCode is passed through escape() once here, before it is quoted into the branches
        // below.
        itemCode = escape(itemCode);

        // In a UNION the result column names come from this first SELECT, so these aliases label
        // the whole table. The later branches only have to match the column count and order.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        // For 'RR' receipts whose UseUnit differs from BuyUnit, ConvertedQuantity is counted;
        // every other case counts ReceivedQuantity.
        query.append("         ,SUM(CASE WHEN TypeCode <> 'RR' THEN ReceivedQuantity ELSE (CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity END) END) 'In' ");
        query.append("         ,NULL 'Out' ");
        query.append("         ,NULL 'Balance' ");
        // This check is repeated in every branch and in format(). The column must appear in all
        // four branches, or the UNION fails on mismatched column counts.
        if (LoginInfo.getSite().getSiteCode().equals("MW")) {
            // For converted receipts, the price per received unit is spread over the converted
            // quantity. For example, Price 120 for 2 received that convert to 24 gives 120 * 2 /
            // 24 = 10.
            query.append("         ,CASE WHEN TypeCode <> 'RR' THEN Price ELSE (CASE WHEN UseUnit <> BuyUnit THEN Price * ReceivedQuantity / ConvertedQuantity ELSE Price END) END AS 'Price' ");
        }
        query.append("         ,PreparedBy 'User' ");
        query.append("     FROM receiving ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = receiving.ItemCode ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE receiving.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND receivingsummary.SiteCode = '").append(siteCode).append("' ");
        }
        query.append("      AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        query.append(" GROUP BY receiving.ReceivingNo, Price ");

        query.append("    UNION ALL ");

        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,withdrawal.CreatedDate ");
        query.append("         ,CustomerName ");
        query.append("         ,StatementNo ");
        query.append("         ,NULL ");
        // A line matched through itemitem is multiplied by that component quantity, so selling 3
        // of an item holding 2 of this one gives 6 out. A direct sale has Item1 NULL and counts 1
        // per unit.
        query.append("         ,SUM(ReceivedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) ");
        query.append("         ,NULL ");
        if (LoginInfo.getSite().getSiteCode().equals("MW")) {
            query.append("         ,Price ");
        }
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawal ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // The LEFT JOIN adds lines whose item lists the requested item as item2, while still
        // keeping direct lines that have no itemitem match.
        query.append("LEFT JOIN itemitem ");
        query.append("       ON item1 = withdrawal.ItemCode ");
        query.append("      AND item2 = '").append(itemCode).append("' ");
        query.append("LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = withdrawalsummary.SiteCode ");
        query.append("    WHERE (withdrawal.ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        if (siteCode != null) {
            query.append("      AND withdrawalsummary.SiteCode = '").append(siteCode).append("' ");
        }
        query.append("      AND withdrawalsummary.Status <> 'C' ");
        query.append("      AND TypeCode IN ('IV','POS') ");
        query.append("      AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) ");
        // Under SQL NULL rules, this comparison also drops rows whose Receiver is NULL, not only
        // those equal to 'Take Out'.
        query.append("      AND Receiver <> 'Take Out' ");
        query.append("     GROUP BY withdrawal.WithdrawalNo ");

        query.append("    UNION ALL ");

        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,StatementNo ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReceivedQuantity) ");
        query.append("         ,NULL ");
        if (LoginInfo.getSite().getSiteCode().equals("MW")) {
            query.append("         ,Price ");
        }
        query.append("         ,PreparedBy ");
        query.append("     FROM withdrawal ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE withdrawal.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND withdrawalsummary.SiteCode = '").append(siteCode).append("' ");
        }
        // This branch takes only status 'A', while the invoice and POS branch accepts any status
        // except 'C'.
        query.append("      AND withdrawalsummary.Status = 'A' ");
        //exclude invoice and POS, already covered
        query.append("      AND TypeCode NOT IN ('IV','POS', 'DR') ");
        query.append(" GROUP BY withdrawal.WithdrawalNo ");

        query.append("    UNION ALL ");

        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        // A transfer counts as In when the site is the receiving SiteCode2, and as Out when it is
        // the sending SiteCode1. The other column stays NULL, so format() skips it.
        query.append("         ,CASE WHEN SiteCode2 = '").append(siteCode).append("' THEN transfer.Quantity ELSE NULL END ");
        query.append("         ,CASE WHEN SiteCode1 = '").append(siteCode).append("' THEN transfer.Quantity ELSE NULL END ");
        query.append("         ,NULL ");
        if (LoginInfo.getSite().getSiteCode().equals("MW")) {
            query.append("         ,Price ");
        }
        query.append("         ,PreparedBy ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = transfer.ItemCode ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode1 ");
        query.append("    WHERE item.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND (SiteCode1 = '").append(siteCode).append("' OR SiteCode2 = '").append(siteCode).append("') ");            
        }
        query.append("      AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        // ORDER BY 2 sorts the whole union by the date column, and the running balance in format()
        // follows that order.
        query.append(" ORDER BY 2 ");
    }

    @Override
    protected void format() {
        AmountRenderer amountRenderer = new AmountRenderer();
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        // Column 1 holds dates; columns 4 to 6 are In, Out and Balance. Column 7 is Price only for
        // site MW; otherwise it is User and keeps its default renderer.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateTimeRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        if (LoginInfo.getSite().getSiteCode().equals("MW")) {
            table.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);

        //Calculate and set running total here
        double running = 0;
        // Walks the rows in table order, adding In and subtracting Out, and writes the total into
        // Balance. For example, In 10, Out 3, Out 2 gives balances of 10, 7 and 5.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 4) != null) {
                // Cells go through toString and Double.valueOf, so each non-null In or Out cell
                // must hold numeric text, or a NumberFormatException is thrown.
                running += Double.valueOf(table.getValueAt(i, 4).toString());
            }
            if (table.getValueAt(i, 5) != null) {
                running -= Double.valueOf(table.getValueAt(i, 5).toString());
            }
            table.setValueAt(running, i, 6);
        }
        table.doLayout();
    }
}
