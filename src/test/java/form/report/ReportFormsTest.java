/*
 * Checks the report forms on rows it writes straight into the database: once before the class, one
 * item with a known day of stock movements, and in single tests the extra rows a report needs.
 * Each test opens a form by its menu name through MenuTestSupport, sets filters or lookups by the
 * form's field names, clicks buttons and reads back the result table or total fields. It then
 * closes any report viewer and the form. The codes made here carry ID, so rows of one run do not
 * collide with rows of an earlier one, and each expected number follows from the rows inserted
 * here.
 */
package form.report;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.setLookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import form.BaseForm;
import form.MenuTestSupport;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The report forms opened from the Report menu, on rows inserted here: receiving, withdrawal and transfer rows
 * (as the transaction forms leave them once approved) for the inventory reports, sales for Deliveries, price
 * change history and purchase requests.
 */
public class ReportFormsTest {

    /**
     * A short per-run suffix: the clock in milliseconds modulo 100,000,000, written in base 36 and
     * upper case. Since 36^5 = 60,466,176 and 36^6 = 2,176,782,336, the remainder (at most
     * 99,999,999) takes at most six characters, and the suffix repeats only after 100,000,000 ms,
     * about 27.8 hours.
     */
    private static final String ID = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase();
    /**
     * The item code, at most eight characters; the report rows are looked up by it.
     */
    private static final String ITEM = "RI" + ID;

    /**
     * Item ITEM at site MAIN: 100 received yesterday; today 20 received, 5 adjusted in, 7 transferred in,
     * 10 sold, 3 adjusted out, 4 transferred out: beginning 100, ending 115, cost 10 a unit, MOQ 200.
     */
    private static void insertMovements(EntityManager em) {
        // The two sites use INSERT IGNORE so an existing MAIN or RSITE row is kept, while the
        // category, group and item are new for each ID. The item's Safety value of 200 is the MOQ
        // the reports show. The sums are 100 + 20 + 5 + 7 - 10 - 3 - 4 = 115 for the ending and
        // 115 × 10 = 1150 for the cost.
        sql(em, "INSERT IGNORE INTO site (SiteCode, SiteName, BranchCode, Status, CreatedID, CreatedDate) VALUES ('MAIN', 'Main Store', 'MAIN', 'A', 'test', NOW()), ('RSITE', 'Report test site', 'RSITE', 'A', 'test', NOW())",
                "INSERT INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('RC" + ID + "', 'Report test', 'A', 'test', NOW())",
                "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status, CreatedID, CreatedDate) VALUES ('RG" + ID + "', 'Group " + ID + "', 'RC" + ID + "', '1', 'A', 'test', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, Cost, Safety, MaximumLevel, Image, Status, CreatedID, CreatedDate) VALUES ('" + ITEM + "', 'Report item', 'RG" + ID + "', 'PC', 'PC', 1, 10, 200, 0, '', 'A', 'test', NOW())",
                "INSERT INTO itemitem (Item1, Item2, Quantity, CreatedID, CreatedDate) VALUES ('" + ITEM + "', '" + ITEM + "', 1, 'test', NOW())",
                receiving("RR", "RRB", "CURDATE() - INTERVAL 1 DAY", 100),
                receiving("RR", "RRT", "CURDATE()", 20),
                receiving("ADJ", "AJT", "CURDATE()", 5),
                transfer("TI", "RSITE", "MAIN", 7),
                transfer("TO", "MAIN", "RSITE", 4),
                withdrawal("IV", "IV", 10),
                withdrawal("AJ", "ADJ", 3));
    }

    /**
     * Two statements joined by "; " for sql to split: an approved summary at MAIN and its single
     * line at price 10, so 100 units give an amount of 1000. The date is pasted in unquoted, so it
     * must be an SQL expression such as CURDATE(), evaluated by the database. Type RR counts as
     * received (as beginning when dated yesterday), ADJ as adjustment in.
     */
    private static String receiving(String type, String prefix, String date, int quantity) {
        return "INSERT INTO receivingsummary (ReceivingNo, TypeCode, SiteCode, Status, ActualReceivedDate, DocumentDate, PreparedBy, TermCode) VALUES ('"
                + prefix + ID + "', '" + type + "', 'MAIN', 'A', " + date + ", " + date + ", 'admin', 'COD'); "
                + "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('"
                + prefix + ID + "', '" + ITEM + "', " + quantity + ", " + quantity + ", 0, 10, " + (10 * quantity) + ", 0, 0, 0, 0, 0, 0, 0, 'test', NOW())";
    }

    /**
     * The same two-statement form for a transfer dated today from site from to site to; with MAIN
     * as the receiver it counts as Trans IN, as the sender as Trans OUT.
     */
    private static String transfer(String prefix, String from, String to, int quantity) {
        return "INSERT INTO transfersummary (TransferNo, SiteCode1, SiteCode2, Status, TransferDate, PreparedBy, CreatedID, CreatedDate) VALUES ('" + prefix + ID + "', '" + from + "', '" + to + "', 'A', CURDATE(), 'admin', 'test', NOW()); "
                + "INSERT INTO transfer (TransferNo, ItemCode, Quantity, Requested, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('" + prefix + ID + "', '" + ITEM + "', " + quantity + ", " + quantity + ", 10, " + (10 * quantity) + ", 0, 'test', NOW())";
    }

    /**
     * The same form for an approved withdrawal at MAIN dated today, at a price of 25. Type IV is a
     * sale, and 10 units make the 250 the Deliveries test expects. Type ADJ is an adjustment out.
     * The receiver Walk-in is what Deliveries shows as customer.
     */
    private static String withdrawal(String prefix, String type, int quantity) {
        return "INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, SiteCode, CustomerCode, Receiver, Status, DeliveryDate, DocumentDate, ApprovedDate, CreatedID, CreatedDate) VALUES ('" + prefix + ID + "', '" + type + "', 'MAIN', 'RCUST', 'Walk-in', 'A', CURDATE(), CURDATE(), NOW(), 'test', NOW()); "
                + "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, ReleasedQuantity, Price, Amount, PaidAmount, Percentage1, Percentage2, VariancePercent, Status, CreatedID, CreatedDate) VALUES ('" + prefix + ID + "', '" + ITEM + "', " + quantity + ", " + quantity + ", 25, " + (25 * quantity) + ", 0, 0, 0, 0, 'A', 'test', NOW())";
    }

    /** Runs the statements in one transaction; the parents that the reports do not read are left out. */
    private static void sql(EntityManager em, String... statements) {
        // Foreign-key checks are switched off for the session so rows can reference parents never
        // inserted, such as the customer RCUST, and switched back on before the commit.
        em.getTransaction().begin();
        em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 0").executeUpdate();
        for (String statement : statements) {
            // Each argument may hold several statements separated by "; ", so no value inside a
            // statement may contain that pair of characters.
            for (String single : statement.split("; ")) {
                em.createNativeQuery(single).executeUpdate();
            }
        }
        em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 1").executeUpdate();
        em.getTransaction().commit();
    }

    /**
     * Runs once before the tests, which rely on these rows; the production copy is written
     * separately by the Branch Inventory test.
     */
    @BeforeClass
    public static void insertRows() {
        insertMovements(MenuTestSupport.entityManager());
    }

    /** The row shown whose first column is code, as a map of column name to value. */
    private static java.util.Map<String, Object> row(JTable table, int column, String code) {
        // Scans the rows in view order and returns the first whose cell in column, turned into
        // text, equals code; a null cell reads as "null". Duplicate column names keep only the
        // last value.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (code.equals(String.valueOf(table.getValueAt(i, column)))) {
                java.util.Map<String, Object> row = new java.util.HashMap<>();
                for (int j = 0; j < table.getColumnCount(); j++) {
                    row.put(table.getColumnName(j), table.getValueAt(i, j));
                }
                return row;
            }
        }
        // Failing here turns a missing row into a test failure rather than a null map.
        throw new AssertionError(code + " is not shown");
    }

    /** The print button shows the rows in a report viewer: closes it. */
    private static void closePrint() {
        // Only the first showing JasperViewer is disposed; disposed viewers are not showing and
        // are passed over.
        for (Window window : Window.getWindows()) {
            if (window instanceof JasperViewer && window.isShowing()) {
                window.dispose();
                return;
            }
        }
        // The messages recorded by MenuTestSupport are added to the failure text.
        throw new AssertionError("no report shown; messages: " + MenuTestSupport.messages);
    }

    /**
     * Report cells hold boxed numbers of varying types; going through Number compares them all as
     * doubles. A text cell or a null cell fails with an exception.
     */
    private static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    /**
     * The expected day of ITEM, taken straight from insertMovements, with a tolerance of 0.001 for
     * decimal cells.
     */
    private static void assertDayBalance(java.util.Map<String, Object> row) {
        assertEquals(100, number(row.get("Beginning")), 0.001);
        assertEquals(20, number(row.get("Received")), 0.001);
        assertEquals(5, number(row.get("ADJ IN")), 0.001);
        assertEquals(7, number(row.get("Trans IN")), 0.001);
        assertEquals(10, number(row.get("Sales")), 0.001);
        assertEquals(3, number(row.get("ADJ OUT")), 0.001);
        assertEquals(4, number(row.get("Trans OUT")), 0.001);
        assertEquals(115, number(row.get("Ending")), 0.001);
    }

    @Test
    public void dayInventoryShowsTheDaysMovementsAndBalanceAndCopiesThem() throws Exception {
        // Filtering on the group description narrows the table to ITEM, the only item in group
        // "Group " + ID.
        BaseForm form = MenuTestSupport.open("Day Inventory");
        ((JTextField) field(form, "groupField")).setText("Group " + ID);
        click(form, "filterButton");
        JTable table = (JTable) field(form, "resultTable");
        assertEquals(1, table.getRowCount());
        java.util.Map<String, Object> row = row(table, 0, ITEM);
        assertDayBalance(row);
        // Cost is the ending times the unit cost, 115 × 10 = 1150, and the two totals add up the
        // single row.
        assertEquals(1150, number(row.get("Cost")), 0.001);
        assertEquals(115.0, number(((JFormattedTextField) field(form, "totalField")).getValue()), 0.001);
        assertEquals(1150.0, number(((JFormattedTextField) field(form, "totalCostField")).getValue()), 0.001);

        // Copy fills the system clipboard, so the test needs a desktop with a clipboard; the text
        // must hold the item code and its ending 115.
        click(form, "copyButton");
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied, copied.contains(ITEM) && copied.contains("115"));
        // Print must open a report viewer, which closePrint then closes.
        click(form, "printButton");
        closePrint();
        form.dispose();
    }

    @Test
    public void branchInventoryReadsTheProductionDatabase() throws Exception {
        // The form reads the Production persistence unit, so the same movements with the same
        // codes are written there first through a new factory.
        insertMovements(Persistence.createEntityManagerFactory("Production").createEntityManager());
        BaseForm form = MenuTestSupport.open("Branch Inventory");
        ((com.toedter.calendar.JDateChooser) field(form, "dateField")).setDate(new java.util.Date());
        click(form, "filterButton");
        assertDayBalance(row((JTable) field(form, "resultTable"), 0, ITEM));

        ((javax.swing.JCheckBox) field(form, "withQuantityField")).setSelected(true);
        ((com.toedter.calendar.JDateChooser) field(form, "dateField")).setDate(new java.util.Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L));
        // Tomorrow, 86,400,000 ms ahead, has no movements, so with the quantity box checked the
        // item is still listed. Its beginning and ending both carry today's ending of 115.
        click(form, "filterButton");
        java.util.Map<String, Object> row = row((JTable) field(form, "resultTable"), 0, ITEM);
        assertEquals("no movement on that day, still in stock", 115, number(row.get("Ending")), 0.001);
        assertEquals(115, number(row.get("Beginning")), 0.001);
        form.dispose();
    }

    @Test
    public void moqDayInventoryListsTheItemBelowItsMinimum() throws Exception {
        // The ending 115 is below the MOQ 200 taken from the item's Safety value, which is why
        // ITEM is listed.
        BaseForm form = MenuTestSupport.open("MOQ Day Inventory");
        ((JTextField) field(form, "groupField")).setText("Group " + ID);
        click(form, "filterButton");
        JTable table = (JTable) field(form, "resultTable");
        java.util.Map<String, Object> row = row(table, 0, ITEM);
        assertEquals(115, number(row.get("Ending")), 0.001);
        assertEquals(200, number(row.get("MOQ")), 0.001);
        assertEquals(115.0, number(((JFormattedTextField) field(form, "totalField")).getValue()), 0.001);
        form.dispose();
    }

    @Test
    public void moqInventoryListsTheItemsBelowTheirMoqOnOpening() throws Exception {
        // A second item in its own group: 30 received, 5 sold (IV) and 2 adjusted out (ADJ), all
        // today. So beginning is 0, ending is 30 - 5 - 2 = 23 and cost is 23 × 10 = 230.
        String item = "RM" + ID;
        sql(MenuTestSupport.entityManager(),
                "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Inventory, Status, CreatedID, CreatedDate) VALUES ('RM" + ID + "', 'MOQ group', 'RC" + ID + "', '2', 'A', 'test', NOW())",
                "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, Cost, Safety, MaximumLevel, Lazada, Image, Status, CreatedID, CreatedDate) VALUES ('" + item + "', 'MOQ item', 'RM" + ID + "', 'PC', 'PC', 1, 10, 0, 0, '40', '', 'A', 'test', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, TypeCode, SiteCode, Status, ActualReceivedDate, DocumentDate, PreparedBy, TermCode) VALUES ('RM" + ID + "', 'RR', 'MAIN', 'A', NOW(), NOW(), 'admin', 'COD')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('RM" + ID + "', '" + item + "', 30, 30, 0, 10, 300, 0, 0, 0, 0, 0, 0, 0, 'test', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, SiteCode, Status, DeliveryDate, DocumentDate, ApprovedDate, CreatedID, CreatedDate) VALUES ('RM" + ID + "', 'IV', 'MAIN', 'A', CURDATE(), CURDATE(), NOW(), 'test', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, ReleasedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('RM" + ID + "', '" + item + "', 5, 5, 25, 125, 0, 'A', 'test', NOW())",
                "INSERT INTO withdrawalsummary (WithdrawalNo, TypeCode, SiteCode, Status, DeliveryDate, DocumentDate, ApprovedDate, CreatedID, CreatedDate) VALUES ('RJ" + ID + "', 'ADJ', 'MAIN', 'A', CURDATE(), CURDATE(), NOW(), 'test', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReceivedQuantity, ReleasedQuantity, Price, Amount, PaidAmount, Status, CreatedID, CreatedDate) VALUES ('RJ" + ID + "', '" + item + "', 2, 2, 10, 20, 0, 'A', 'test', NOW())");
        // No filter is set: the form lists its rows as it opens.
        BaseForm form = MenuTestSupport.open("MOQ Inventory");
        java.util.Map<String, Object> row = row((JTable) field(form, "resultTable"), 0, item);
        assertEquals(30, number(row.get("Received")), 0.001);
        assertEquals("the adjustment is not a sale", 5, number(row.get("Sales")), 0.001);
        assertEquals(2, number(row.get("ADJ OUT")), 0.001);
        assertEquals(23, number(row.get("Ending")), 0.001);
        assertEquals(0, number(row.get("Beginning")), 0.001);
        assertEquals(230, number(row.get("Cost")), 0.001);
        form.dispose();
    }

    @Test
    public void deliveriesShowsTheSalesLinesAndTheirTotals() throws Exception {
        // The customer of the sales lines; INSERT IGNORE keeps an existing RCUST row.
        sql(MenuTestSupport.entityManager(),
                "INSERT IGNORE INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('RCUST', 'Report customer', 'A', 'test', NOW())");
        BaseForm form = MenuTestSupport.open("Deliveries");
        ((JTextField) field(form, "withdrawalNoFilter")).setText(ID);
        // The filter is the run's ID, which both IV + ID and AJ + ID contain. Only the IV sale is
        // expected, and its 10 units at 25 give 250.
        click(form, "loadButton");
        JTable table = (JTable) field(form, "resultTable");
        assertEquals(1, table.getRowCount());
        java.util.Map<String, Object> row = row(table, 0, "IV" + ID);
        assertEquals("Walk-in", row.get("Customer"));
        assertEquals(10, number(row.get("Quantity")), 0.001);
        assertEquals(250, number(row.get("Amount")), 0.001);
        assertEquals(10.0, number(((JFormattedTextField) field(form, "quantityField")).getValue()), 0.001);
        assertEquals(250.0, number(((JFormattedTextField) field(form, "amountField")).getValue()), 0.001);
        click(form, "printButton");
        closePrint();
        form.dispose();
    }

    @Test
    public void priceChangeHistoryShowsTheChangesOfTheSupplier() throws Exception {
        EntityManager em = MenuTestSupport.entityManager();
        // Two price changes of ITEM for one supplier, 8 to 9 yesterday and 9 to 10 now. The form's
        // range starts today, so only the second is shown.
        sql(em, "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('RS" + ID + "', 'Report supplier', 'A', 'test', NOW())",
                "INSERT INTO history (BaseClass, Type, PrimaryKey, Details, FieldName, UniqueKey, ItemCode, SupplierCode, OldPrice, NewPrice, CreatedID, CreatedDate) VALUES "
                + "('Receiving', 'Price Change', 'RRB" + ID + "', '', 'Price', '1', '" + ITEM + "', 'RS" + ID + "', 8, 9, 'test', NOW() - INTERVAL 1 DAY), "
                + "('Receiving', 'Price Change', 'RRT" + ID + "', '', 'Price', '2', '" + ITEM + "', 'RS" + ID + "', 9, 10, 'test', NOW())");
        BaseForm form = MenuTestSupport.open("Price Change History");
        // The supplier lookup gets the entity read back through the same EntityManager that
        // inserted it.
        setLookup(form, "supplierFilter", em.find(entity.Supplier.class, "RS" + ID));
        click(form, "filterButton");
        JTable table = (JTable) field(form, "resultTable");
        assertEquals("only today's change: the form opens from today", 1, table.getRowCount());
        // Column 2 holds the old price 9 and column 4 the new price 10; column 3 must be filled.
        assertEquals(9, number(table.getValueAt(0, 2)), 0.001);
        assertEquals(10, number(table.getValueAt(0, 4)), 0.001);
        assertTrue("the previous change is the last purchase", table.getValueAt(0, 3) != null);
        form.dispose();
    }

    @Test
    public void purchaseRequestsOfTheBranchAndOfAllSites() throws Exception {
        // Two open requests with status N, PRM at MAIN and PRS at RSITE. PRM has three lines with
        // Approved 1, 1 and 0, giving 2 approved and 1 disapproved. PRS has one approved line.
        sql(MenuTestSupport.entityManager(),
                "INSERT INTO requestsummary (RequestNo, Type, Status, SiteCode1, SiteCode2, RequestDate, PreparedBy, ApprovedBy, Remarks, CreatedID, CreatedDate) VALUES "
                + "('PRM" + ID + "', 'PR', 'N', 'MAIN', 'RSITE', NOW(), 'admin', 'admin', 'main request', 'test', NOW()), "
                + "('PRS" + ID + "', 'PR', 'N', 'RSITE', 'MAIN', NOW(), 'admin', 'admin', 'branch request', 'test', NOW())",
                "INSERT INTO request (RequestNo, ItemCode, Quantity, Ordered, Price, Amount, Approved, CreatedID, CreatedDate) VALUES "
                + "('PRM" + ID + "', '" + ITEM + "', 1, 0, 0, 0, 1, 'test', NOW()), ('PRM" + ID + "', '" + ITEM + "', 2, 0, 0, 0, 1, 'test', NOW()), "
                + "('PRM" + ID + "', '" + ITEM + "', 3, 0, 0, 0, 0, 'test', NOW()), ('PRS" + ID + "', '" + ITEM + "', 1, 0, 0, 0, 1, 'test', NOW())");
        BaseForm branch = MenuTestSupport.open("Purchase Request - Branch");
        ((JTextField) field(branch, "filterField")).setText(ID);
        click(branch, "loadButton");
        JTable table = (JTable) field(branch, "resultTable");
        assertEquals("the admin's site MAIN only", 1, table.getRowCount());
        // The request number sits in column 1 of this table.
        java.util.Map<String, Object> row = row(table, 1, "PRM" + ID);
        assertEquals(2, number(row.get("Approved Items")), 0.001);
        assertEquals(1, number(row.get("Disapproved Items")), 0.001);
        branch.dispose();

        BaseForm main = MenuTestSupport.open("Purchase Request - Main");
        ((JTextField) field(main, "filterField")).setText(ID);
        click(main, "loadButton");
        // The main form lists the requests of every site, so both PRM and PRS.
        assertEquals(2, ((JTable) field(main, "resultTable")).getRowCount());
        main.dispose();
    }
}
