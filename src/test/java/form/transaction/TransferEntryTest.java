/*
 * Drives TransferEntry under its three menus. Each test uses its own fixture: an item with cost
 * 10, 10 of it received at MAIN, and a new destination site with a 0.2 markup, all coded with a
 * letter plus RUN. create() adds a transfer to that site with one line and saves it, then reads
 * the number back by the item code, which only that fixture's transfer uses. The tests check
 * series numbering, the price of cost plus markup, and the stock moved on approval. They also
 * cover deletion, the Transfer In, Transfer Out, Transfer Accounting path, and the refusal to send
 * more than the stock.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.StockTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Site;
import entity.Transfersummary;

import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Transfer Out, Transfer In and Transfer Accounting: one form, three functions. */
public class TransferEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // No masterData here: each fixture inserts the rows it needs by SQL.
        showMainWindow();
    }

    /** Stock item F3T..., 10 received at MAIN, and a destination site with a 20% markup. */
    private static String[] fixture(String key) {
        String item = "F3T" + key + RUN;
        String site2 = "F3S" + key + RUN;
        item(item, 10);
        site(site2, 0.2f);
        // An approved RR of 10 at MAIN is the stock the transfers draw on.
        received("F3TR" + key + RUN, item, "MAIN", 10);
        return new String[]{item, site2};
    }

    /** Add, the destination, the item from the lookup with its quantity, Save: returns the transfer number. */
    private static String create(final TransferEntry form, String item, final String site2, double quantity) throws Exception {
        click(form, "addButton");
        // Only the destination is set; the source, which the saved row shows as MAIN, is left as
        // the form fills it.
        setLookup(form, "siteCodeField2", form.getBaseEntityManager().find(Site.class, site2));
        clickAndChoose(form, "addItemButton", item);
        JTable lines = field(form, "transferTable");
        assertEquals(1, lines.getRowCount());
        edit(lines, 0, "Request", quantity);
        assertEquals(quantity, (Double) cellValue(lines, 0, "Request"), 0.001);
        click(form, "saveButton");
        // When the save is refused, no transfer row exists for the item and this yields null,
        // which the over-stock test asserts.
        return (String) value("SELECT TransferNo FROM transfer WHERE ItemCode = '" + item + "'");
    }

    private static String status(String transferNo) {
        return String.valueOf(value("SELECT Status FROM transfersummary WHERE TransferNo = '" + transferNo + "'"));
    }

    @Test
    public void transferOutIsSavedUnderTheNextSeriesNumberAndFoundAgain() throws Exception {
        String[] f = fixture("A");
        TransferEntry form = open("Transfer Out");
        String transferNo = create(form, f[0], f[1], 3);

        // The number is ST- plus the series' LastSeries padded to five digits, so a LastSeries of
        // 37 gives ST-00037.
        assertEquals("ST-" + String.format("%05d", ((Number) value("SELECT LastSeries FROM series WHERE SeriesCode = 'ST-'")).longValue()), transferNo);
        assertEquals("N/MAIN/" + f[1] + "/admin", value("SELECT CONCAT(Status, '/', SiteCode1, '/', SiteCode2, '/', PreparedBy) FROM transfersummary WHERE TransferNo = '" + transferNo + "'"));
        // the price is the item's cost with the destination's markup
        assertEquals("3/12/36", value("SELECT CONCAT(Quantity, '/', Price, '/', Amount) FROM transfer WHERE TransferNo = '" + transferNo + "'"));

        // The All filter lists documents of any status; the search must find exactly this one,
        // with its single line loaded.
        findDocument(form, "searchFilter", transferNo, "All");
        List<Transfersummary> list = field(form, "transfersummaryList");
        assertEquals(1, list.size());
        assertEquals(transferNo, list.get(0).getTransferNo());
        assertEquals(1, ((JTable) field(form, "transferTable")).getRowCount());
    }

    @Test
    public void transferOutIsApprovedByItsButton() throws Exception {
        String[] f = fixture("B");
        TransferEntry form = open("Transfer Out");
        String transferNo = create(form, f[0], f[1], 3);

        click(form, "approveButton");
        assertTrue(messages.contains(transferNo + " has been approved."));
        assertEquals("A/admin", value("SELECT CONCAT(Status, '/', ApprovedBy) FROM transfersummary WHERE TransferNo = '" + transferNo + "'"));
    }

    @Test
    public void deleteCancelsTheTransferAndRemovesItsLines() throws Exception {
        String[] f = fixture("C");
        TransferEntry form = open("Transfer Out");
        String transferNo = create(form, f[0], f[1], 3);
        click(form, "approveButton");

        click(form, "deleteButton");
        assertTrue(messages.contains("Record deleted."));
        assertEquals("C", status(transferNo));
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM transfer WHERE TransferNo = '" + transferNo + "'")).longValue());
        // Approval had moved 3 out of MAIN, leaving 7. After the delete MAIN is back at 10.
        assertEquals(10d, stock(f[0], "MAIN"), 0.001);
    }

    @Test
    public void transferInIsApprovedInTransferOutAndFulfilledInTransferAccounting() throws Exception {
        String[] f = fixture("D");
        TransferEntry in = open("Transfer In");
        // Transfer In hides Approve, so its transfer is approved from Transfer Out instead.
        assertFalse(((javax.swing.JButton) field(in, "approveButton")).isVisible());
        String transferNo = create(in, f[0], f[1], 2);
        // Saved as N with 2 at 12, giving 24.
        assertEquals("N/2/12/24", value("SELECT CONCAT(s.Status, '/', Quantity, '/', Price, '/', Amount) FROM transfer JOIN transfersummary s USING (TransferNo) WHERE TransferNo = '" + transferNo + "'"));

        TransferEntry out = open("Transfer Out");
        findDocument(out, "searchFilter", transferNo, "New");
        click(out, "approveButton");
        assertEquals("A", status(transferNo));

        TransferEntry accounting = open("Transfer Accounting");
        findDocument(accounting, "searchFilter", transferNo, "Approved");
        assertEquals(24d, ((Number) ((javax.swing.JFormattedTextField) field(accounting, "totalAmountField")).getValue()).doubleValue(), 0.001);
        // accounting may correct the price of an approved transfer
        click(accounting, "editButton");
        // Accounting changes the price to 20, so the amount becomes 2 x 20 = 40.
        edit((JTable) field(accounting, "transferTable"), 0, "Price", 20d);
        click(accounting, "saveButton");
        assertEquals("2/20/40", value("SELECT CONCAT(Quantity, '/', Price, '/', Amount) FROM transfer WHERE TransferNo = '" + transferNo + "'"));

        click(accounting, "fulfillButton");
        assertTrue(messages.contains(transferNo + " has been fulfilled."));
        assertEquals("F/admin", value("SELECT CONCAT(Status, '/', FulfilledBy) FROM transfersummary WHERE TransferNo = '" + transferNo + "'"));
    }

    @Test
    public void approvedTransferMovesTheStockFromSite1ToSite2() throws Exception {
        String[] f = fixture("E");
        TransferEntry form = open("Transfer Out");
        create(form, f[0], f[1], 3);
        // a new transfer does not move stock yet
        assertEquals(10d, stock(f[0], "MAIN"), 0.001);
        assertEquals(0d, stock(f[0], f[1]), 0.001);

        // Approval moves 3 from MAIN to the destination site: 10 - 3 = 7 at MAIN and 0 + 3 = 3 at
        // the new site.
        click(form, "approveButton");
        assertEquals(7d, stock(f[0], "MAIN"), 0.001);
        assertEquals(3d, stock(f[0], f[1]), 0.001);
    }

    @Test
    public void transferOfMoreThanTheStockAtSite1IsNotSaved() throws Exception {
        String[] f = fixture("F");
        TransferEntry form = open("Transfer Out");
        // 11 requested against 10 in stock is refused, and the message reports the shortfall as 10
        // - 11 = -1.0.
        assertNull(create(form, f[0], f[1], 11));
        assertTrue(messages.get(0).startsWith("Not enough available quantity for "));
        assertTrue(messages.get(0).endsWith("Quantity missing: -1.0"));
        click(form, "cancelButton");
    }
}
