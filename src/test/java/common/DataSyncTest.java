/*
 * Builds the branch (PU) and head-office (Production) schemas, seeds one withdrawal, one
 * adjustment receiving and one transfer addressed to the branch's site, clicks the main window's
 * Data Sync item, and checks the branch then holds each copied line by its amount. Every row the
 * test owns is keyed by one code built from RUN.
 */
package common;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import form.BatchTestSupport;
import form.MenuTestSupport;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * DataSync copies from the head office database (Production) to the branch (PU) what the head office made for the
 * branch (the site of the System row): withdrawals, adjustments / assemblies (receivings) and transfers, with their
 * lines. The main window's menu item "Data Sync" runs its three jobs.
 */
public class DataSyncTest {

    @Test
    public void copiesTheHeadOfficeDocumentsOfTheBranch() throws Exception {
        BatchTestSupport.createTables("PU");
        BatchTestSupport.createTables("Production");
        // The target site is read from the branch's System row, so the seeded documents follow
        // whatever site that row names.
        String site = (String) value("PU", "SELECT Site FROM system WHERE Primarykey = 1");
        // Shared rows (the branch site, user group and transaction types) use INSERT IGNORE so
        // they may already exist; rows keyed by this code use plain INSERT.
        String c = "DS" + RUN;
        BatchTestSupport.item("Production", c, "DSG");
        // The user c and its group come before the receiving and transfer that name c as
        // PreparedBy; the transfer goes from site c (SiteCode1) to the branch (SiteCode2), and the
        // other two documents carry the branch as SiteCode.
        sql("Production",
                "INSERT IGNORE INTO site (SiteCode, SiteName, BranchCode, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', '" + site + "', 'A', 'test', NOW())",
                "INSERT INTO site (SiteCode, SiteName, BranchCode, Status, CreatedID, CreatedDate) VALUES ('" + c + "', 'Head office', '" + c + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO usergroup (GroupCode, Status, CreatedID, CreatedDate) VALUES ('TEST', 'A', 'test', NOW())",
                "INSERT INTO user (UserCode, GroupCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('" + c + "', 'TEST', '" + c + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO transactiontype (TypeCode, TypeDesc, Receiving, Withdrawal, Status, CreatedID, CreatedDate) VALUES ('IV', 'Issuance', 0, 1, 'A', 'test', NOW()), ('ADJ', 'Inventory Adjustment', 1, 0, 'A', 'test', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, EWT, Status, CreatedID, CreatedDate) VALUES ('" + c + "-W', '" + site + "', 'IV', CURDATE(), 0, 'A', 'test', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('" + c + "-W', '" + c + "', 4, 4, 5, 20, 0, 'A', 'test', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, SiteCode, TypeCode, DocumentDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('" + c + "-R', '" + site + "', 'ADJ', NOW(), 'A', '" + c + "', 'test', NOW())",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Vatable, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) "
                + "VALUES ('" + c + "-R', '" + c + "', 6, 6, 0, 5, 30, 0, 0, 0, 0, 0, 0, 0, 0, 'test', NOW())",
                "INSERT INTO transfersummary (TransferNo, SiteCode1, SiteCode2, TransferDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('" + c + "-T', '" + c + "', '" + site + "', CURDATE(), 'A', '" + c + "', 'test', NOW())",
                "INSERT INTO transfer (TransferNo, ItemCode, Quantity, Requested, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('" + c + "-T', '" + c + "', 7, 7, 5, 35, 0, 'test', NOW())");

        JMenuItem item = MenuTestSupport.menuItem(MenuTestSupport.mainMDI(), "Data Sync");
        // The click runs on the event dispatch thread as Swing requires; the message is read right
        // after it returns, so the test assumes the jobs finish within the click.
        MenuTestSupport.onEdt(item::doClick);
        assertEquals("Data Sync done.", MenuTestSupport.lastMessage());

        // Amounts equal quantity times price as seeded: 4×5=20, 6×5=30 and 7×5=35; the sum over
        // number and item finds the copied line, and the 0.001 delta absorbs floating-point
        // rounding.
        assertEquals(20.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + c + "-W' AND ItemCode = '" + c + "'")).doubleValue(), 0.001);
        assertEquals(30.0, ((Number) value("PU", "SELECT SUM(Amount) FROM receiving WHERE ReceivingNo = '" + c + "-R' AND ItemCode = '" + c + "'")).doubleValue(), 0.001);
        assertEquals(35.0, ((Number) value("PU", "SELECT SUM(Amount) FROM transfer WHERE TransferNo = '" + c + "-T' AND ItemCode = '" + c + "'")).doubleValue(), 0.001);
    }
}
