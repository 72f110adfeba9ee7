package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * UploadBranchData, run as its own program on the branch database: each day's posted sales of a site and shift
 * become one branch data document (BR) for the site's customer, one line per kind of payment; today's day is left out.
 */
public class UploadBranchDataTest {

    @Test
    public void turnsADaysSalesOfASiteAndShiftIntoBranchData() throws Exception {
        BatchTestSupport.createTables("PU");
        // The RUN suffix makes the site and shift new on each run, so rows left by earlier runs
        // never match the queries below.
        String site = "B" + RUN;
        String shift = "bd" + RUN;
        // Each payment lands on an item line: CASH on POS and FOODPANDA on 001303, as the
        // assertions below read them.
        BatchTestSupport.item("PU", "POS", "BDG");
        BatchTestSupport.item("PU", "001303", "BDG");
        // Two days of sales: 100 two days ago and 70 today; only the earlier day may become branch
        // data.
        sql("PU", "INSERT INTO site (SiteCode, SiteName, BranchCode, Address, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', '" + site + "', '5BDF Tower', 'A', 'test', NOW())",
                "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Branch', 'A', 'test', NOW())",
                "INSERT INTO user (UserCode, GroupCode, SiteCode, Status, CreatedID, CreatedDate) VALUES ('" + shift + "', 'ADMIN', '" + site + "', 'A', 'test', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, DocumentDate, EWT, Status, UpdatedID, CreatedID, CreatedDate) VALUES ('" + site + "-1', '" + site + "', 'POS', CURDATE() - INTERVAL 2 DAY, 0, 'A', '" + shift + "', 'test', NOW()), ('" + site + "-2', '" + site + "', 'POS', CURDATE(), 0, 'A', '" + shift + "', 'test', NOW())",
                "INSERT INTO withdrawalsummarypayment (Payment, WithdrawalNo, Amount) VALUES ('CASH', '" + site + "-1', 60), ('FOODPANDA', '" + site + "-1', 40), ('CASH', '" + site + "-2', 70)");

        // the program's own start: the sites and shifts it names
        UploadBranchData.main(new String[0]);
        // the job that main runs for each of them, here for the site and shift above
        Method branchdata = UploadBranchData.class.getDeclaredMethod("branchdata", String.class, String.class);
        // branchdata is private, so it is reached through reflection.
        branchdata.setAccessible(true);
        branchdata.invoke(new UploadBranchData(), site, shift);

        // The shift is kept in Remarks, so the document is found by site, shift and day.
        String no = (String) value("PU", "SELECT BranchDataNo FROM branchdatasummary WHERE CustomerFrom = '" + site + "' AND Remarks = '" + shift + "' AND TransactionDate = CURDATE() - INTERVAL 2 DAY");
        // The summary carries the day's total: 60 + 40 = 100.
        assertEquals(100.0, ((Number) value("PU", "SELECT Price FROM branchdatasummary WHERE BranchDataNo = '" + no + "'")).doubleValue(), 0.001);
        assertEquals(60.0, ((Number) value("PU", "SELECT Price FROM branchdata WHERE BranchDataNo = '" + no + "' AND ItemCode = 'POS'")).doubleValue(), 0.001);
        assertEquals(40.0, ((Number) value("PU", "SELECT Price FROM branchdata WHERE BranchDataNo = '" + no + "' AND ItemCode = '001303'")).doubleValue(), 0.001);
        // today's day is not over: it is left for a later run
        assertEquals(0L, ((Number) value("PU", "SELECT COUNT(*) FROM branchdatasummary WHERE CustomerFrom = '" + site + "' AND TransactionDate = CURDATE()")).longValue());
    }
}
