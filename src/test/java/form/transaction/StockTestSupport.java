package form.transaction;

import static form.MenuTestSupport.sql;
import static form.MenuTestSupport.value;

/**
 * The master data and stock that the stock movement form tests share (transfers, adjustments, repacks, assembly):
 * rows inserted by SQL with codes unique to the run, and the statuses of the documents.
 */
class StockTestSupport {

    /**
     * INSERT IGNORE keeps an existing row with this code, so a repeated call keeps its first
     * markup. The branch code is the site code itself.
     */
    static void site(String siteCode, float markup) {
        sql("INSERT IGNORE INTO site (SiteCode, SiteName, BranchCode, Markup, Franchise, Status, CreatedID, CreatedDate) VALUES ('"
                + siteCode + "', 'Site " + siteCode + "', '" + siteCode + "', " + markup + ", 0, 'A', 'test', NOW())");
    }

    /** Stock received at the site: an approved receiving (RR) of the item. */
    static void received(String receivingNo, String itemCode, String siteCode, double quantity) {
        // Status A makes the receiving count as stock on hand. The price is fixed at 10, so 10
        // received gives an amount of 100.
        sql("INSERT INTO receivingsummary (ReceivingNo, TypeCode, SiteCode, Status, DocumentDate, ActualReceivedDate, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', 'RR', '" + siteCode + "', 'A', NOW(), NOW(), 'admin', 'test', NOW())",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, Price, Amount, IssuedQuantity, PaidAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, VatAmount, Vatable, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', '" + itemCode + "', " + quantity + ", " + quantity + ", 10, " + (10 * quantity) + ", 0, 0, 0, 0, 0, 0, 0, 0, 0, 'test', NOW())");
    }

    /** An active stock item (category raw, an inventory group) that the item lookups list. */
    static void item(String itemCode, double cost) {
        // Every item shares this category, unit and group, so they are inserted with IGNORE. The
        // item itself is a plain INSERT, so a reused item code fails.
        sql("INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('raw', 'Raw', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('F3PC', 'Piece', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status, CreatedID, CreatedDate) VALUES ('F3RAW', 'Stock test group', 'raw', 'Y', 'A', 'test', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, Conversion, Cost, SellingPrice, Safety, MaximumLevel, Image, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) VALUES ('"
                + itemCode + "', 'Item " + itemCode + "', 1, " + cost + ", " + cost + ", 0, 0, '', 'F3PC', 'F3PC', 'F3RAW', 'A', 'test', NOW())");
    }

    /** Status/type of the receiving and of the withdrawal under this number (an adjustment or an assembly has both). */
    static String statuses(String number) {
        // A number with no row on one side reads as "null" there, e.g. "A/RR null".
        return value("SELECT CONCAT(Status, '/', TypeCode) FROM receivingsummary WHERE ReceivingNo = '" + number + "'")
                + " " + value("SELECT CONCAT(Status, '/', TypeCode) FROM withdrawalsummary WHERE WithdrawalNo = '" + number + "'");
    }
}
