/*
 * Imports point-of-sale sales from an ODBC source into the local "PU" unit as Withdrawalsummary
 * rows, each with its Withdrawal lines. The constructor finds the Site whose address equals the
 * last colon segment of the connection URL, then asks for a date in a modal dialog and runs one
 * upload for it. uploadwithdrawalsummary works out a resume point from local 'IV' summaries,
 * builds the source query with that filter, and replaces each fetched sale locally in its own
 * transaction. loopUploadSales repeats the upload every five minutes for a fixed date.
 */
package form;

import com.toedter.calendar.JDateChooser;

import entity.Customer;
import entity.Employee;
import entity.Item;
import entity.Machine;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class UploadSales {

    /**
     * Set through the UploadSales.url system property; the text after the last colon names the
     * site, e.g. "jdbc:odbc:mactan" gives "mactan".
     */
    private final static String connectionUrl = System.getProperty("UploadSales.url", "jdbc:odbc:mactan");
    private final static EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    static Site site;
    /**
     * Static and kept between calls; it is set only when no updated date is found, and it drives
     * the sales-number filter.
     */
    static String lastSeries;
    static Calendar date = Calendar.getInstance();
    static List<String> withdrawalNoList = null;
    /**
     * Reassigned at the start of every upload pass.
     */
    Date lastUpdated = null;
    /**
     * Non-daemon timer, used only by loopUploadSales to schedule the next pass.
     */
    Timer timer = new Timer();

    public UploadSales() {
        System.out.println("Connection OK");
        String siteName = connectionUrl.substring(connectionUrl.lastIndexOf(':') + 1, connectionUrl.length());
        Query siteQuery = entityManager.createQuery(""
                + "SELECT s "
                + "FROM Site s "
                + "WHERE s.address = :siteName ");
        siteQuery.setParameter("siteName", siteName);
        System.out.println(siteName);
        // getSingleResult throws unless exactly one Site has this address.
        site = (Site) siteQuery.getSingleResult();

        JDateChooser dateField = new JDateChooser();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Date: "), dateField}, JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Upload Sales");
        // The dialog from createDialog is modal, so this blocks until it closes; the upload runs
        // whenever a date was picked, whichever button closed it.
        dialog.setVisible(true);
        if (dateField.getDate() != null) {
            uploadwithdrawalsummary((Date) dateField.getDate());
        }
    }

    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new UploadSales();
            }
        });
    }

    /**
     * Runs one pass on the Swing event thread, then schedules the next pass five minutes later
     * with the same date, so each pass filters on that same day.
     */
    private void loopUploadSales(final Date date) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                uploadwithdrawalsummary(date);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread only calls back here, and the work moves back onto the
                        // event thread through invokeLater.
                        loopUploadSales(date);
                    }
                }, 5 * 60 * 1000); // 5 minute delay
            }
        });
    }

    private void uploadwithdrawalsummary(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Finds the 'IV' summary of this site's "-0001" series with the latest updatedDate, as
            // the point to resume from.
            Query lastSeriesQuery = entityManager.createQuery(""
                    + "SELECT w "
                    + "FROM Withdrawalsummary w "
                    + "WHERE w.typeCode.typeCode = 'IV' "
                    + "AND w.withdrawalNo like :lastSeries "
                    + "AND w.updatedDate = (SELECT MAX(ws.updatedDate) FROM Withdrawalsummary ws WHERE ws.withdrawalNo like :lastSeries) ");
            // The pattern is the site code plus "-0001%", e.g. site code "MC" gives "MC-0001%".
            lastSeriesQuery.setParameter("lastSeries", site.getSiteCode() + "-0001%");
            // getResultList runs the query a second time to read the first row.
            lastUpdated = (lastSeriesQuery.getResultList().isEmpty()) ? null : ((Withdrawalsummary) lastSeriesQuery.getResultList().get(0)).getUpdatedDate();
            System.out.println(lastUpdated);
            if (lastUpdated == null) {
                // With no updated date recorded, the highest withdrawal number in the series is
                // the resume point.
                lastSeriesQuery = entityManager.createQuery(""
                        + "SELECT w "
                        + "FROM Withdrawalsummary w "
                        + "WHERE w.typeCode.typeCode = 'IV' "
                        + "AND w.withdrawalNo like :lastSeries "
                        + "AND w.withdrawalNo = (SELECT MAX(ws.withdrawalNo) FROM Withdrawalsummary ws WHERE ws.withdrawalNo like :lastSeries) ");
                lastSeriesQuery.setParameter("lastSeries", site.getSiteCode() + "-0001%");
                if (!lastSeriesQuery.getResultList().isEmpty()) {
                    lastSeries = ((Withdrawalsummary) lastSeriesQuery.getResultList().get(0)).getWithdrawalNo();
                }
            } else {
                System.out.println(sdf.format(lastUpdated));
            }
            System.out.println(lastSeries);

            Connection conn = DriverManager.getConnection(connectionUrl);
            Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            System.out.println("created statement");
            StringBuilder sb = new StringBuilder();
            // WithdrawalNo is the site code, a dash and SalesNumber, e.g. "MC" and "0001000123"
            // give "MC-0001000123"; the substring(3) calls later recover SalesNumber for a
            // two-character code.
            sb.append(" SELECT '").append(site.getSiteCode()).append("-").append("' + SalesNumber AS WithdrawalNo ");
            // The site code is put into the SQL unquoted.
            sb.append(" ,").append(site.getSiteCode()).append(" AS SiteCode ");
            sb.append(" ,CustomerId AS CustomerCode ");
            sb.append(" ,ManualInvoiceNumber AS DocumentNo ");
            sb.append(" ,SalesDate AS DocumentDate ");
            sb.append(" ,SalesDate AS DeliveryDate ");
            sb.append(" ,SalesDate AS ApprovedDate ");
            sb.append(" ,UserName AS PreparedBy ");
            sb.append(" ,UserName AS ApprovedBy ");
            sb.append(" ,'IV' AS TypeCode ");
            sb.append(" ,Remarks AS Remarks ");
            // Cancelled sales get 'C', others 'A'; the status is read as its first character when
            // the summary is built.
            sb.append(" ,CASE WHEN IsCancelled = 1 THEN 'C' ELSE 'A' END AS Status ");
            sb.append(" ,UserName AS CreatedID "); //create
            sb.append(" ,dbo.TrnSales.EntryDateTime AS CreatedDate "); //create
            sb.append(" ,UserName AS UpdatedID "); //update
            sb.append(" ,dbo.TrnSales.UpdateDateTime AS UpdatedDate "); //update
            sb.append(" ,TableId AS Receiver ");
            sb.append(" ,SeniorCitizenId AS LoyaltyCardNo ");
            sb.append(" ,UserName AS CashierID ");
            sb.append(" ,TerminalId AS MachineID ");
            // The highest collection number for the sale, or null when it has none.
            sb.append(" ,(SELECT MAX(CollectionNumber) FROM dbo.TrnCollection WHERE SalesID = dbo.TrnSales.ID) AS StatementNo ");
            sb.append(" FROM dbo.TrnSales  ");
            sb.append(" JOIN dbo.MstUser ");
            sb.append("   ON dbo.MstUser.ID = dbo.TrnSales.EntryUserId ");
            sb.append(" WHERE 1 = 1 ");
            // A chosen date comes first and matches the update day; without one, the sale number
            // after lastSeries is used, then the last update date; if none is known, every sale is
            // fetched.
            if (date != null) {
                sb.append("   AND CONVERT(date, dbo.TrnSales.UpdateDateTime) = '").append(sdf.format(date)).append("' ");
            } else if (lastUpdated == null && lastSeries != null) {
                // With lastSeries "MC-0001000123" this keeps sales whose number compares as text
                // greater than "0001000123".
                sb.append("   AND SalesNumber like '0001%' AND SalesNumber > '").append(lastSeries.substring(3, lastSeries.length())).append("' ");
            } else if (lastUpdated != null) {
                // sdf keeps only the day, so this compares with the start of that day and sales
                // updated later that day are fetched again.
                sb.append("   AND dbo.TrnSales.UpdateDateTime > '").append(sdf.format(lastUpdated)).append("' ");
            }
            sb.append(" ORDER BY SalesDate ");
            ResultSet rs = stmt.executeQuery(sb.toString());
            //for each fetched record:
            //			delete records from withdrawals having similar no.
            //			insert new record on withdrawals and withdrawalsummary
            while (rs.next()) {
                // One transaction per sale; one that fails is rolled back in the finally block,
                // and earlier sales stay committed.
                entityManager.getTransaction().begin();
                String withdrawalNo = rs.getString("WithdrawalNo");
                // Lines are deleted before their summary because each line refers to the summary's
                // number.
                Query query1 = entityManager.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?;");
                query1.setParameter(1, withdrawalNo);
                query1.executeUpdate();
                query1 = entityManager.createNativeQuery("DELETE FROM withdrawalsummary WHERE WithdrawalNo = ?;");
                query1.setParameter(1, withdrawalNo);
                query1.executeUpdate();
                // Flushing sends the deletes before the new summary with the same number is
                // persisted.
                entityManager.flush();
                // Indexes follow the select order: 5 to 7 are the document, delivery and approval
                // dates, 19 is the cashier looked up as an Employee, and 20 is TerminalId decoded
                // to an Integer machine key, which throws NumberFormatException for text that is
                // not a number.
                Withdrawalsummary withdrawalsummary = (new Withdrawalsummary(
                        withdrawalNo,
                        site,
                        entityManager.find(Customer.class, rs.getString("CustomerCode")),
                        rs.getString("DocumentNo"),
                        rs.getTimestamp(5),
                        rs.getTimestamp(6),
                        rs.getTimestamp(7),
                        rs.getString(8),
                        rs.getString(9),
                        entityManager.find(Transactiontype.class, rs.getString(10)),
                        rs.getString(11),
                        rs.getString(12).charAt(0),
                        rs.getString(13),
                        rs.getTimestamp(14),
                        rs.getString(15),
                        rs.getTimestamp(16),
                        rs.getString(17),
                        rs.getString(18),
                        entityManager.find(Employee.class, rs.getString(19)),
                        entityManager.find(Machine.class, Integer.decode(rs.getString(20))),
                        rs.getString(21)
                ));
                StringBuilder withdrawalquery = new StringBuilder();
                withdrawalquery.append(" SELECT null AS WithdrawalID ");
                withdrawalquery.append(" ,'" + withdrawalsummary.getWithdrawalNo() + "'  AS WithdrawalNo ");
                withdrawalquery.append(" ,BarCode AS ItemCode ");
                withdrawalquery.append(" ,Quantity AS ReleasedQuantity ");
                withdrawalquery.append(" ,Quantity AS ReceivedQuantity ");
                withdrawalquery.append(" ,trnsalesline.Price AS Price ");
                withdrawalquery.append(" ,CASE WHEN TaxRate > 0 THEN 1 ELSE 0 END AS Vatable ");
                withdrawalquery.append(" ,TaxAmount AS VatAmount ");
                withdrawalquery.append(" ,DiscountRate /100 AS Percentage1 ");
                withdrawalquery.append(" ,trnsalesline.Amount AS Amount ");
                withdrawalquery.append(" ,UserName AS CreatedID ");
                withdrawalquery.append(" ,SalesLineTimeStamp AS CreatedDate ");
                withdrawalquery.append(" ,ItemDescription AS Memo ");
                withdrawalquery.append(" ,CASE WHEN IsCancelled = 1 THEN 'C' ELSE 'A' END AS Status ");
                withdrawalquery.append(" FROM dbo.TrnSalesLine ");
                withdrawalquery.append(" JOIN dbo.TrnSales ");
                withdrawalquery.append("   ON dbo.TrnSales.ID = dbo.TrnSalesLine.SalesId ");
                withdrawalquery.append(" JOIN dbo.MstItem ");
                withdrawalquery.append("   ON dbo.MstItem.ID = dbo.TrnSalesLine.ItemId ");
                withdrawalquery.append(" JOIN dbo.MstUser ");
                withdrawalquery.append("   ON dbo.MstUser.ID = dbo.TrnSalesLine.UserId ");
                // Drops the three-character prefix, site code and dash, to match the source
                // SalesNumber.
                withdrawalquery.append(" WHERE  SalesNumber = '" + (withdrawalsummary.getWithdrawalNo()).substring(3, withdrawalsummary.getWithdrawalNo().length()) + "' ");
                // A second statement on the same connection reads the lines while rs is still
                // open.
                Statement stmtt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSet rss = stmtt.executeQuery(withdrawalquery.toString());
                while (rss.next()) {
                    // The ID is null so the database assigns it on insert; Percentage1 is the
                    // discount rate already divided by 100 in the source query.
                    Withdrawal withdrawal = (new Withdrawal(
                            null,
                            withdrawalsummary,
                            entityManager.find(Item.class, rss.getString(3)),
                            rss.getDouble(4),
                            rss.getDouble(5),
                            rss.getDouble(6),
                            rss.getBoolean(7),
                            rss.getDouble(8),
                            rss.getFloat(9),
                            rss.getDouble(10),
                            rss.getString(11),
                            rss.getTimestamp(12),
                            rss.getString(13),
                            rss.getString(14).charAt(0)
                    ));
                    // Lines are attached to the summary's list before the summary is persisted and
                    // committed.
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                }
                rss.close();
                stmtt.close();
                entityManager.persist(withdrawalsummary);
                entityManager.getTransaction().commit();
                System.out.println(withdrawalsummary.toString());
            }
            rs.close();
            stmt.close();
            conn.close();
        } catch (SQLException e) {
            System.out.println("SQL Exception:");

            // Prints the chain of errors.
            while (e != null) {
                System.out.println("State  : " + e.getSQLState());
                System.out.println("Message: " + e.getMessage());
                System.out.println("Error  : " + e.getErrorCode());
                e = e.getNextException();
            }
        } catch (NumberFormatException e) {
            System.out.println(e);
        } finally {
            // Rolls back a transaction left open by a failing sale, so the shared entity manager
            // can begin the next one.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
        }
    }
}
