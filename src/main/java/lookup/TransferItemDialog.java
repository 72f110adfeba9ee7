/*
 * Builds the SQL for an item lookup: active items in four listed categories, with code, category,
 * group, name and use unit. When a site code is given, it adds a computed 'Available' stock column
 * and keeps only items whose computed stock at that site is not zero. The stock expression is
 * written twice, once as the column and once in the WHERE clause, so a change to one must be
 * copied to the other. The whole query is assembled in the constructor, and the entity class is
 * set to Item.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

@SuppressWarnings("CallToThreadDumpStack")
public class TransferItemDialog extends LookupDialog {

    /**
     * Passes a null site, so neither the 'Available' column nor the stock condition is added.
     */
    public TransferItemDialog(Frame parent, String filter, EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }
    
    public TransferItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        bCache = false;
        setTitle("Item List");
        query.append("  SELECT item.ItemCode 'Code' ");
        query.append("        ,CategoryName 'Category' ");
        query.append("        ,ItemGroupDesc 'Group' ");
        query.append("        ,ItemDesc 'Name' ");
        query.append("        ,UnitOfMeasureDesc 'Unit' ");
        // First of five IFNULL terms, each 0 when no rows match, summed into stock. Normal
        // (non-ADJ) receipts with status A or F count ReceivedQuantity times item.conversion when
        // buy and use units match, else ConvertedQuantity; e.g. 2 received with conversion 12 and
        // equal units gives 24.
        if (site != null) {
            // stock on hand at the site: receipts + adjustments - sales - other withdrawals +/- transfers
            query.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = '").append(site).append("'), 0) ");
            // Adjustment receipts (TypeCode ADJ) use the same unit rule, but with mismatched units
            // they fall back to the raw ReceivedQuantity, not ConvertedQuantity.
            query.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = '").append(site).append("'), 0) ");
            // IV and POS withdrawals that are not cancelled are mapped through itemitem. A
            // withdrawn code matching Item1 is charged to Item2, times itemitem.Quantity; e.g. 3
            // sold with Quantity 2 deducts 6 from Item2.
            query.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = '").append(site).append("' AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NOT NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
            // Every other withdrawal type that is not cancelled is deducted one-for-one under its
            // own item code.
            query.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = '").append(site).append("' AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status <> 'C'),0) ");
            // Approved or finished transfers: the quantity is subtracted when this site is
            // SiteCode1 and added when it is SiteCode2; e.g. 10 sent and 4 received nets -6.
            query.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transferItemCode = item.ItemCode AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("') AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) 'Available' ");
        }
        query.append("      FROM item ");
        query.append("      JOIN unitofmeasure ");
        query.append("        ON item.UseUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("      JOIN itemgroup ");
        query.append("        ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append(" LEFT JOIN category ");
        query.append("        ON category.CategoryCode = itemgroup.CategoryCode ");
        query.append("   WHERE item.Status = 'A' ");
        // Category codes are matched literally, exactly as spelled here.
        query.append("     AND category.CategoryCode IN ('raw', 'caterogry A', 'caterogry B', 'TRADING') ");
        // filter must not be null because isEmpty is called on it; a non-empty value follows NOT
        // IN directly, so it must already be a parenthesised list.
        if (!filter.isEmpty()) {
            query.append("      AND item.itemCode NOT IN ").append(filter);
        }
        // Repeats the five-term stock expression and ends it with != 0, so items with negative
        // stock are still listed and only exact zero is dropped.
        if (site != null) {
            // only items with a non-zero stock at the site
            query.append("      AND IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode <> 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = '").append(site).append("'), 0) ");
            query.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.ItemCode AND TypeCode = 'ADJ' AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') AND receivingsummary.SiteCode = '").append(site).append("'), 0) ");
            query.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo JOIN itemitem ON Item1 = withdrawal.ItemCode WHERE Item2 = item.ItemCode AND withdrawalsummary.SiteCode = '").append(site).append("' AND withdrawalsummary.Status <> 'C' AND withdrawalsummary.TypeCode IN ('IV','POS') AND (withdrawalsummary.TableID IS NOT NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%'))),0) ");
            query.append("         -IFNULL((SELECT SUM(ReceivedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.SiteCode = '").append(site).append("' AND TypeCode NOT IN ('IV','POS') AND withdrawalsummary.Status <> 'C'),0) ");
            query.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = '").append(site).append("' THEN -1 ELSE 1 END) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transferItemCode = item.ItemCode AND (SiteCode1 = '").append(site).append("' OR SiteCode2 = '").append(site).append("') AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F')), 0) != 0 ");
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        entityClass = Item.class;
    }
}
