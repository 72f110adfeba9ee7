/*
 * Runs UploadInventory's main against the branch (PU) and head office (Production) databases and
 * checks that one posted issuance is copied. The site and branch code come from PU's System row.
 * The withdrawal number is the branch code plus a run suffix, so it is unique. Both databases get
 * the item, and head office gets the site and the IV type when they are missing.
 */
package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * UploadInventory, run as its own program: the branch's (PU) posted issuances, status O, are copied with their lines
 * to the head office database (Production); the branch is the site of the System row.
 */
public class UploadInventoryTest {

    @Test
    public void copiesPostedWithdrawalsOfTheBranchToTheHeadOffice() throws Exception {
        BatchTestSupport.createTables("PU");
        BatchTestSupport.createTables("Production");
        String site = (String) value("PU", "SELECT Site FROM system WHERE Primarykey = 1");
        String branch = (String) value("PU", "SELECT BranchCode FROM site WHERE SiteCode = '" + site + "'");
        String no = branch + "-UI" + RUN;
        String item = "UI" + RUN;
        BatchTestSupport.item("PU", item, "UIG");
        BatchTestSupport.item("Production", item, "UIG");
        // INSERT IGNORE keeps rows left by earlier runs.
        sql("Production", "INSERT IGNORE INTO site (SiteCode, SiteName, BranchCode, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', '" + branch + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO transactiontype (TypeCode, TypeDesc, Receiving, Withdrawal, Status, CreatedID, CreatedDate) VALUES ('IV', 'Issuance', 0, 1, 'A', 'test', NOW())");
        // status O marks the header as posted.
        sql("PU", "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, DeliveryDate, EWT, Status, CreatedID, CreatedDate) VALUES ('" + no + "', '" + site + "', 'IV', CURDATE(), CURDATE(), 0, 'O', 'test', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('" + no + "', '" + item + "', 3, 3, 5, 15, 0, 'A', 'test', NOW())");

        UploadInventory.main(new String[0]);

        assertEquals("O", value("Production", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
        // the copied line must carry three units at price 5, an amount of 15.
        assertEquals(15.0, ((Number) value("Production", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '" + item + "'")).doubleValue(), 0.001);
    }
}
