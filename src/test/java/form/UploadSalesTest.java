package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import com.toedter.calendar.JDateChooser;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * UploadSales, run as its own program: it asks for a date, then copies that day's sales of the point-of-sale
 * database (Microsoft SQL Server in the shop, reached at the setting UploadSales.url) into the branch's withdrawals.
 * Here the point-of-sale database is H2 in MSSQLServer mode, named like the site's address (the program finds its
 * site by the last part of the URL).
 */
public class UploadSalesTest {

    @Test
    public void copiesTheDaysPointOfSaleSalesIntoWithdrawals() throws Exception {
        String name = "pos" + RUN;
        String no = "97-0001" + RUN; // the site code, '-', the sales number
        java.lang.System.setProperty("UploadSales.url", "jdbc:h2:mem:" + name);
        try (Connection pos = DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=MSSQLServer");
                Statement s = pos.createStatement()) {
            s.execute("CREATE SCHEMA dbo");
            s.execute("CREATE TABLE dbo.MstUser (ID INT PRIMARY KEY, UserName VARCHAR(50))");
            s.execute("CREATE TABLE dbo.MstItem (ID INT PRIMARY KEY, BarCode VARCHAR(50), ItemDescription VARCHAR(100))");
            s.execute("CREATE TABLE dbo.TrnSales (ID INT PRIMARY KEY, SalesNumber VARCHAR(20), CustomerId VARCHAR(20), ManualInvoiceNumber VARCHAR(20), "
                    + "SalesDate DATETIME, Remarks VARCHAR(100), IsCancelled BIT, EntryDateTime DATETIME, UpdateDateTime DATETIME, TableId VARCHAR(20), "
                    + "SeniorCitizenId VARCHAR(20), TerminalId VARCHAR(10), EntryUserId INT)");
            s.execute("CREATE TABLE dbo.TrnSalesLine (ID INT PRIMARY KEY, SalesId INT, ItemId INT, UserId INT, Quantity DECIMAL(18, 2), Price DECIMAL(18, 2), "
                    + "TaxRate DECIMAL(18, 2), TaxAmount DECIMAL(18, 2), DiscountRate DECIMAL(18, 2), Amount DECIMAL(18, 2), SalesLineTimeStamp DATETIME)");
            s.execute("CREATE TABLE dbo.TrnCollection (ID INT PRIMARY KEY, SalesID INT, CollectionNumber VARCHAR(20))");
            s.execute("INSERT INTO dbo.MstUser VALUES (1, 'cashier')");
            s.execute("INSERT INTO dbo.MstItem VALUES (1, 'US" + RUN + "', 'Wings')");
            s.execute("INSERT INTO dbo.TrnSales VALUES (1, '0001" + RUN + "', 'US" + RUN + "', 'INV-1', CURRENT_TIMESTAMP, 'table 4', 0, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, '4', NULL, '1', 1)");
            s.execute("INSERT INTO dbo.TrnSalesLine VALUES (1, 1, 1, 1, 2, 75, 12, 16.07, 0, 150, CURRENT_TIMESTAMP)");
            s.execute("INSERT INTO dbo.TrnCollection VALUES (1, 1, 'OR-1')");

            BatchTestSupport.createTables("PU");
            BatchTestSupport.item("PU", "US" + RUN, "USG");
            sql("PU", "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('US" + RUN + "', 'Walk-in', 'A', 'test', NOW())");
            // the program's site codes are two characters (it takes the sales number from the fourth character on)
            sql("PU", "INSERT INTO site (SiteCode, SiteName, BranchCode, Address, Status, CreatedID, CreatedDate) VALUES ('97', 'Point of sale site', '97', '" + name + "', 'A', 'test', NOW()) "
                    + "ON DUPLICATE KEY UPDATE Address = '" + name + "'");

            // the program asks for the date in a dialog: today is filled in as the dialog opens, then the dialog
            // is answered OK (here, or by another test's dialog answerer)
            AWTEventListener today = event -> {
                HierarchyEvent e = (HierarchyEvent) event;
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && e.getChanged() instanceof JDialog
                        && "Upload Sales".equals(((JDialog) e.getChanged()).getTitle()) && e.getChanged().isShowing()) {
                    find((JDialog) e.getChanged(), JDateChooser.class).setDate(new Date());
                }
            };
            Toolkit.getDefaultToolkit().addAWTEventListener(today, AWTEvent.HIERARCHY_EVENT_MASK);
            try {
                UploadSales.main(new String[0]);
                for (int i = 0; i < 300 && value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'") == null; i++) {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            if (window instanceof JDialog && window.isShowing() && "Upload Sales".equals(((JDialog) window).getTitle())) {
                                find((JDialog) window, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
                            }
                        }
                    });
                    Thread.sleep(100);
                }
            } finally {
                Toolkit.getDefaultToolkit().removeAWTEventListener(today);
            }

            assertEquals("A", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "' AND TypeCode = 'IV' AND SiteCode = '97'"));
            assertEquals("US" + RUN, value("PU", "SELECT CustomerCode FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
            assertEquals("OR-1", value("PU", "SELECT StatementNo FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
            assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = 'US" + RUN + "'")).doubleValue(), 0.001);
        }
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
