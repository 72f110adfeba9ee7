/*
 * Tests the Assembly screen, where a product is received at a site and the parts of its recipe in
 * itemitem are withdrawn under the same number. fixture builds the data for a test: a product, one
 * part needed 2 per product, and 10 of that part received at MAIN. generate clicks Add, sets
 * product, quantity and date on the Swing event thread, then clicks Generate to build the parts
 * list from the recipe. create saves that entry and reads the number back. The tests cover series
 * numbering, approve, delete, stock movement on approval, refusal when parts run short, and recipe
 * changes for Pasta items.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.StockTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Item;
import entity.Receivingsummary;

import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

/** Assembly: a product received at the site, its parts (itemitem) withdrawn under the same number. */
public class AssemblyEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // The main window is shown once for the class, and each test opens its own Assembly form.
        showMainWindow();
    }

    /** Product F3P..., made of 2 of part F3C..., of which 10 were received at MAIN. */
    private static String[] fixture(String key) {
        String product = "F3P" + key + RUN;
        // The key letter keeps each test's product and part apart, and RUN is appended to both
        // codes.
        String part = "F3C" + key + RUN;
        item(product, 0);
        item(part, 5);
        // Item1 is the product and Item2 its part; Quantity 2 means two parts for each product
        // made.
        sql("INSERT INTO itemitem (Item1, Item2, Quantity, CreatedID, CreatedDate) VALUES ('" + product + "', '" + part + "', 2, 'test', NOW())");
        received("F3CR" + key + RUN, part, "MAIN", 10);
        return new String[]{product, part};
    }

    /** Add, the product and its quantity, Generate (the parts), Save: returns the assembly number. */
    private static String create(final AssemblyEntry form, final String product, final double quantity) throws Exception {
        generate(form, product, quantity);
        click(form, "saveButton");
        // When the save is refused, no receiving row holds the product, so the query gives null.
        // The shortage test relies on this.
        return (String) value("SELECT ReceivingNo FROM receiving WHERE ItemCode = '" + product + "'");
    }

    /** Add, the product and its quantity, Generate (the parts). */
    private static void generate(final AssemblyEntry form, final String product, final double quantity) throws Exception {
        click(form, "addButton");
        final BaseLookup itemField = field(form, "itemCodeField");
        final JFormattedTextField quantityField = field(form, "receivedQuantityField");
        final JDateChooser date = field(form, "receivedDateField");
        onEdt(() -> {
            // The product entity is looked up through the form's own entity manager before being
            // set into the lookup field.
            itemField.setEntity(form.getBaseEntityManager().find(Item.class, product));
            quantityField.setValue(quantity);
            date.setDate(new Date());
        });
        click(form, "generateButton");
    }

    @Test
    public void assemblyIsSavedWithItsPartsUnderTheNextSeriesNumberAndFoundAgain() throws Exception {
        String[] f = fixture("A");
        AssemblyEntry form = open("Assembly");
        String number = create(form, f[0], 3);

        // the parts list: 3 products x 2 parts each, and the 10 available
        JTable parts = field(form, "withdrawalTable");
        assertEquals(1, parts.getRowCount());
        // Column 2 holds the part quantity: 3 products × 2 parts = 6, within the 10 available.
        assertEquals(6d, (Double) parts.getValueAt(0, 2), 0.001);

        // The assembly series code includes the site, so the number is "AS-MAIN-" plus LastSeries
        // padded to five digits.
        assertEquals("AS-MAIN-" + String.format("%05d", ((Number) value("SELECT LastSeries FROM series WHERE SeriesCode = 'AS-MAIN-'")).longValue()), number);
        assertEquals("N/AS N/AS", statuses(number));
        assertEquals(3d, ((Number) value("SELECT ReceivedQuantity FROM receiving WHERE ReceivingNo = '" + number + "'")).doubleValue(), 0.001);
        // The withdrawal under the same number holds the part with quantity 6.
        assertEquals(f[1] + "/6", value("SELECT CONCAT(ItemCode, '/', ReceivedQuantity) FROM withdrawal WHERE WithdrawalNo = '" + number + "'"));

        search(form, "searchFilter", number, "All", "filterButton");
        List<Receivingsummary> list = field(form, "receivingsummaryList");
        assertEquals(1, list.size());
        assertEquals(number, list.get(0).getReceivingNo());
    }

    @Test
    public void approveMarksTheAssemblyAndItsWithdrawalApproved() throws Exception {
        String[] f = fixture("B");
        AssemblyEntry form = open("Assembly");
        String number = create(form, f[0], 3);

        click(form, "approveButton");
        assertTrue(messages.contains(number + " has been approved."));
        assertEquals("A/AS A/AS", statuses(number));
    }

    @Test
    public void deleteCancelsTheAssemblyAndRemovesItsParts() throws Exception {
        String[] f = fixture("C");
        AssemblyEntry form = open("Assembly");
        String number = create(form, f[0], 3);

        click(form, "deleteButton");
        assertTrue(messages.contains("Record deleted."));
        assertEquals("C/AS C/AS", statuses(number));
        // After delete, no withdrawal lines remain under the number.
        assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = '" + number + "'")).longValue());
    }

    @Test
    public void approvedAssemblyAddsTheProductAndConsumesItsParts() throws Exception {
        String[] f = fixture("D");
        AssemblyEntry form = open("Assembly");
        create(form, f[0], 3);
        assertEquals(0d, stock(f[0], "MAIN"), 0.001);
        // Saving alone moves no stock: the product is still 0 and the part still 10.
        assertEquals(10d, stock(f[1], "MAIN"), 0.001);

        click(form, "approveButton");
        assertEquals(3d, stock(f[0], "MAIN"), 0.001);
        // After approval the product gains 3, and the part loses 3 × 2 = 6, leaving 10 - 6 = 4.
        assertEquals(4d, stock(f[1], "MAIN"), 0.001);
    }

    @Test
    public void assemblyNeedingMorePartsThanInStockIsNotSaved() throws Exception {
        String[] f = fixture("E");
        AssemblyEntry form = open("Assembly");
        // 6 products would need 12 parts against 10 available, so the save is refused and create
        // returns null. The first message names the shortage.
        assertNull(create(form, f[0], 6));
        assertTrue(messages.get(0).startsWith("Not enough available quantity for "));
        // Cancel drops the refused entry from the form.
        click(form, "cancelButton");
    }

    /** A Pasta assembly saved with another use quantity changes its own product's recipe, not another product's. */
    @Test
    public void pastaAssemblyChangesTheRecipeOfItsOwnProductOnly() throws Exception {
        String[] f = fixture("F");
        String other = "F3PP" + RUN;
        item(other, 0);
        // The second product shares the part with the same recipe of 2. The UPDATE prefixes both
        // descriptions with "Pasta ", which puts them in the Pasta case.
        sql("INSERT INTO itemitem (Item1, Item2, Quantity, CreatedID, CreatedDate) VALUES ('" + other + "', '" + f[1] + "', 2, 'test', NOW())",
                "UPDATE item SET ItemDesc = CONCAT('Pasta ', ItemCode) WHERE ItemCode IN ('" + f[0] + "', '" + other + "')");
        AssemblyEntry form = open("Assembly");
        generate(form, other, 3);
        // 9 parts for 3 products is 3 per product.
        edit(field(form, "withdrawalTable"), 0, "Use Qty", 9d);
        click(form, "saveButton");

        // The second product's recipe now reads 9 / 3 = 3.
        assertEquals(3d, ((Number) value("SELECT Quantity FROM itemitem WHERE Item1 = '" + other + "'")).doubleValue(), 0.001);
        // The first product shares the part but keeps its recipe of 2.
        assertEquals(2d, ((Number) value("SELECT Quantity FROM itemitem WHERE Item1 = '" + f[0] + "'")).doubleValue(), 0.001);
    }
}
