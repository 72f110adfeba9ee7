/*
 * Computes one item's stock at every active site and a total row, writing a MySQL query into the
 * inherited query buffer in the constructor and titling the dialog with the item description.
 * Stock per site is receipts plus adjustments, minus sales and other withdrawals, plus net
 * transfers. A UNION ALL branch sums the same formula over all active sites into a 'TOTAL QTY'
 * row, and format renders the quantity column.
 */
package lookup;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class InventoryDialog extends LookupDialog {

    public InventoryDialog(java.awt.Frame parent, String itemCode, String itemDesc, String date, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle(itemDesc);

        // The leading space on each site name makes ORDER BY 1 sort the site rows ahead of 'TOTAL
        // QTY'.
        query.append("  SELECT CONCAT(' ',SiteName) 'Site' ");
        // Non-ADJ receipts with status A or F at this site: when BuyUnit equals UseUnit the
        // received count is multiplied by conversion, otherwise ConvertedQuantity is used; 10
        // received with conversion 12 adds 120. IFNULL makes a site with no rows add 0 instead of
        // turning the whole sum NULL.
        query.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        // ADJ receipts use the same multiply when the units match, otherwise the raw
        // ReceivedQuantity.
        query.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        // Subtracts IV and POS withdrawals that are not cancelled, mapped from the sold item
        // (Item1) to this item (Item2) through itemitem and multiplied by itemitem.Quantity. A row
        // with a TableID counts only when its withdrawal number starts with the site's BranchCode.
        query.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
        // Subtracts withdrawals of every other type one to one, except those with status N or C.
        query.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status NOT  IN ('N', 'C')),0) ");
        // Transfers with status A or F count negative when SiteCode1 matches and positive
        // otherwise: 5 sent out subtracts 5, and 5 received adds 5.
        query.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) 'Quantity' ");
        query.append("    FROM site ");
        query.append("    JOIN item ");
        // The item code passes through escape before being placed inside the quotes.
        query.append("      ON item.ItemCode = '").append(escape(itemCode)).append("' ");
        // The join condition is always true, so each site row pairs with every system row.
        query.append("    JOIN system ");
        query.append("      ON 1 = 1 ");
        query.append("   WHERE site.Status = 'A' ");

        query.append(" UNION ALL");

        // The same five terms, summed across all active sites and grouped by item into a single
        // total row.
        query.append("  SELECT 'TOTAL QTY'  ");
        query.append("         ,SUM(IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND receivingsummary.Status IN( 'A', 'F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        query.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND receivingsummary.Status IN ('A','F') AND receivingsummary.SiteCode = site.SiteCode), 0) ");
        query.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
        query.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = site.SiteCode AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status NOT  IN ('N', 'C')),0) ");
        query.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0)) 'Quantity' ");
        query.append("    FROM site ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = '").append(escape(itemCode)).append("' ");
        query.append("    JOIN system ");
        query.append("      ON 1 = 1 ");
        query.append("   WHERE site.Status = 'A' ");
        query.append(" GROUP BY item.ItemCode");

        query.append(" ORDER BY 1 asc ");
    }

    protected void format() {
        // Column 1 holds the quantity; column 0 is the site label.
        table.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
    }
}
