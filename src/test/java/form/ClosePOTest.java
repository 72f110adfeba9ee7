/*
 * Builds the head office rows that one purchase order needs, which are a site, user, supplier,
 * item and approved request, plus two orders. It then runs ClosePO as a program and reads each
 * order's status back. Only the order's age separates the two cases.
 */
package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * ClosePO, run as its own program on the head office database: a served-by-supplier (delivery type S) purchase
 * order still open (A) more than 30 days after its date needed is closed (O); a younger one stays open.
 */
public class ClosePOTest {

    @Test
    public void closesOpenPurchaseOrdersNeededMoreThanThirtyDaysAgo() throws Exception {
        // Opening unit Production once creates the entity tables in an empty database.
        BatchTestSupport.createTables("Production");
        // All the inserted rows share this run-unique code, so reruns do not clash and the rows
        // point at each other.
        String c = "CP" + RUN;
        BatchTestSupport.item("Production", c, "CPG" + RUN);
        // Each row that names a code is inserted after the row holding that code. The purchasing
        // insert joins both summaries with the request, so each order gets one line with the
        // request's generated RequestID. OLD was needed 40 days ago and NEW 5 days ago.
        sql("Production",
                "INSERT INTO site (SiteCode, SiteName, BranchCode, Status, CreatedID, CreatedDate) VALUES ('" + c + "', 'ClosePO site', '" + c + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO usergroup (GroupCode, Status, CreatedID, CreatedDate) VALUES ('TEST', 'A', 'test', NOW())",
                "INSERT INTO user (UserCode, GroupCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('" + c + "', 'TEST', '" + c + "', 'A', 'test', NOW())",
                "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + c + "', 'ClosePO supplier', 'A', 'test', NOW())",
                "INSERT INTO requestsummary (RequestNo, RequestDate, Status, PreparedBy, ApprovedBy, SiteCode1, SiteCode2, CreatedID, CreatedDate) VALUES ('" + c + "', CURDATE(), 'A', '" + c + "', '" + c + "', '" + c + "', '" + c + "', 'test', NOW())",
                "INSERT INTO request (RequestNo, ItemCode, Quantity, Ordered, Price, Amount, CreatedID, CreatedDate) VALUES ('" + c + "', '" + c + "', 1, 1, 10, 10, 'test', NOW())",
                "INSERT INTO purchasingsummary (PurchasingNo, PurchasingDate, DateNeeded, DeliveryType, Status, PreparedBy, SiteCode, SupplierCode, CreatedID, CreatedDate) VALUES "
                + "('" + c + "-OLD', NOW(), NOW() - INTERVAL 40 DAY, 'S', 'A', '" + c + "', '" + c + "', '" + c + "', 'test', NOW()), "
                + "('" + c + "-NEW', NOW(), NOW() - INTERVAL 5 DAY, 'S', 'A', '" + c + "', '" + c + "', '" + c + "', 'test', NOW())",
                "INSERT INTO purchasing (PurchasingNo, ItemCode, RequestID, OrderQuantity, ReceivedQuantity, Price, Amount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) "
                + "SELECT p.PurchasingNo, '" + c + "', r.RequestID, 1, 0, 10, 10, 0, 0, 0, 0, 0, 'test', NOW() FROM purchasingsummary p, request r WHERE p.PurchasingNo LIKE '" + c + "-%' AND r.RequestNo = '" + c + "'");

        // ClosePO is started through main, as it runs on its own, and works on the rows committed
        // above.
        ClosePO.main(new String[0]);

        // 40 days is past the 30-day limit, so this order is closed.
        assertEquals("O", value("Production", "SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + c + "-OLD'"));
        // 5 days is within the limit, so this order stays open.
        assertEquals("A", value("Production", "SELECT Status FROM purchasingsummary WHERE PurchasingNo = '" + c + "-NEW'"));
    }
}
