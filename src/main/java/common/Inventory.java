/*
 * Computes the on-hand balance of one item at one site with a single native SQL query run over the
 * JDBC connection behind a JPA entity manager. The query adds receipts and incoming transfers and
 * subtracts withdrawals and outgoing transfers. Every part is limited to records dated on or
 * before today, and IFNULL turns a part with no rows into 0.
 */
package common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;

public class Inventory {

    /**
     * Formats today's date as a yyyy-MM-dd literal, which is placed into every sub-select as the
     * cutoff date.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns the Balance column for one item and site. For example, 10 received on 'RR' plus 2 on
     * other receiving types, minus 3 withdrawn, plus 4 transferred in, minus 1 transferred out,
     * gives 12.
     */
    public static Double getAvailableQuantity(String itemCode, String siteCode, EntityManager entityManager) {

        StringBuilder sb = new StringBuilder();
        // For 'RR' receipts, ConvertedQuantity is used whenever UseUnit differs from BuyUnit, so
        // the amounts are counted in the use unit.
        sb.append("         select IFNULL((SELECT SUM(CASE WHEN UseUnit <> BuyUnit THEN ConvertedQuantity ELSE ReceivedQuantity End) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo "
                + "WHERE receiving.ItemCode = item.itemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.siteCode AND receivingsummary.TypeCode = 'RR' AND DATE(ActualReceivedDate) <= '"+sdf.format(new Date())+"'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo "
                + "WHERE receiving.ItemCode = item.itemCode AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = site.siteCode AND receivingsummary.TypeCode <> 'RR' AND DATE(ActualReceivedDate) <= '"+sdf.format(new Date())+"'), 0) ");
        // Each 'IV' or 'POS' withdrawal line deducts ReceivedQuantity times the itemitem Quantity
        // that links the withdrawn item (Item1) to this item (Item2). For example, 2 sold with a
        // link quantity of 3 removes 6. Rows with a TableID count only when the withdrawal number
        // starts with the site's BranchCode.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode "
                + "WHERE Item2 = item.itemCode AND SiteCode = site.siteCode AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) AND Receiver <> 'Take Out' AND DATE(withdrawalsummary.CreatedDate) <= '"+sdf.format(new Date())+"'),0) ");
        // Other withdrawal types, except 'IV', 'POS' and 'DR', count only with status 'A' and are
        // dated by DeliveryDate.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.itemCode AND SiteCode = site.siteCode "
                + "AND TypeCode NOT IN ('IV','POS', 'DR') AND withdrawalsummary.Status = 'A' AND DATE(DeliveryDate) <= '"+sdf.format(new Date())+"'),0) ");
        // Transfers where this site is SiteCode2 add to the balance; the next sub-select subtracts
        // those where it is SiteCode1.
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo "
                + "WHERE ItemCode = item.itemCode AND SiteCode2 = site.siteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '"+sdf.format(new Date())+"'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo "
                + "WHERE ItemCode = item.itemCode AND SiteCode1 = site.siteCode AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') AND DATE(TransferDate) <= '"+sdf.format(new Date())+"'), 0) 'Balance'");
        sb.append("         FROM item "
                + " JOIN site on site.siteCode = ? ");
        sb.append("         WHERE item.itemCode = ? ");
        Connection conn = entityManager.unwrap(Connection.class);
        try {
            // Parameter 1 is the site code in the join and parameter 2 is the item code in the
            // WHERE clause, matching the order of the placeholders.
            PreparedStatement stmt = conn.prepareStatement(sb.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, siteCode);
            stmt.setString(2, itemCode);
            ResultSet rs = stmt.executeQuery();
            // If the item or the site does not exist, there is no row, getDouble fails, and the
            // error is rethrown as a RuntimeException.
            rs.next();
            return rs.getDouble("Balance");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }
}
