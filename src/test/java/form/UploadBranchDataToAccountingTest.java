package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * UploadBranchDataToAccounting, run as its own program on the branch database: each day's posted sales of a site and
 * shift become one cash voucher (CV-OR) for the site's supplier, a credit and a debit line per kind of payment; today's
 * day is left out.
 */
public class UploadBranchDataToAccountingTest {

    @Test
    public void turnsADaysSalesOfASiteAndShiftIntoAVoucher() throws Exception {
        BatchTestSupport.createTables("PU");
        String site = "BA" + RUN;
        String shift = "ba" + RUN;
        BatchTestSupport.item("PU", "BA" + RUN, "BAG");
        // Accounts 55 and 131 have fixed IDs and may already exist from earlier runs, so the
        // insert ignores duplicates; the voucher lines are looked up by these IDs.
        sql("PU", "INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Status, CreatedDate) VALUES (55, 'POS sales " + RUN + "', 'IS', 'A', NOW()), (131, 'Branch cash " + RUN + "', 'BS', 'A', NOW())",
                "INSERT INTO site (SiteCode, SiteName, BranchCode, Address, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', '" + site + "', 'Mall', 'A', 'test', NOW())",
                "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', 'A', 'test', NOW())",
                "INSERT INTO user (UserCode, GroupCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('" + shift + "', 'ADMIN', '" + site + "', 'A', 'test', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, EWT, Status, UpdatedID, CreatedID, CreatedDate) VALUES ('" + site + "-1', '" + site + "', 'POS', CURDATE() - INTERVAL 2 DAY, 0, 'A', '" + shift + "', 'test', NOW()), ('" + site + "-2', '" + site + "', 'POS', CURDATE(), 0, 'A', '" + shift + "', 'test', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, ReceivedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('" + site + "-1', 'BA" + RUN + "', 2, 2, 60, 120, 0, 'A', 'test', NOW()), ('" + site + "-2', 'BA" + RUN + "', 1, 1, 70, 70, 0, 'A', 'test', NOW())");

        // main replaces the entity manager held by LoginInfo, so the previous one is kept here and
        // restored in finally for the tests that run after.
        javax.persistence.EntityManager before = common.LoginInfo.getEntityManager();
        try {
            // the program's own start: the sites and shifts it names (main hands its entity manager to LoginInfo)
            UploadBranchDataToAccounting.main(new String[0]);
            // the job that main runs for each of them, here for the site and shift above
            Method branchdata = UploadBranchDataToAccounting.class.getDeclaredMethod("branchdata", String.class, String.class);
            // branchdata is private, so it is reached through reflection.
            branchdata.setAccessible(true);
            branchdata.invoke(new UploadBranchDataToAccounting(), site, shift);
        } finally {
            common.LoginInfo.setEntityManager(before);
        }

        // The voucher is found by supplier (the site), the Shift column, the CV-OR type and the
        // day.
        String no = (String) value("PU", "SELECT TransactionNo FROM vouchersummary WHERE SupplierCode = '" + site + "' AND Shift = '" + shift + "' AND VoucherType = 'CV-OR' AND TransactionDate = CURDATE() - INTERVAL 2 DAY");
        // Two days ago 2 items at 60 were released, 2 × 60 = 120; the credit to account 55 and the
        // debit to account 131 carry the same amount, so the voucher balances.
        assertEquals(120.0, ((Number) value("PU", "SELECT Amount FROM voucher WHERE TransactionNo = '" + no + "' AND Nature = 'CR' AND AccountID = 55")).doubleValue(), 0.001);
        assertEquals(120.0, ((Number) value("PU", "SELECT Amount FROM voucher WHERE TransactionNo = '" + no + "' AND Nature = 'DR' AND AccountID = 131")).doubleValue(), 0.001);
        // today's day is not over: it is left for a later run
        assertEquals(0L, ((Number) value("PU", "SELECT COUNT(*) FROM vouchersummary WHERE SupplierCode = '" + site + "' AND VoucherType = 'CV-OR' AND TransactionDate = CURDATE()")).longValue());
    }
}
