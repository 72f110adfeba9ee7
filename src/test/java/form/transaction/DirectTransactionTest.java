/*
 * Tests the Direct Transactions screen, where one record at a site lists expense and sales lines
 * under a receipt number. newTransaction opens the form and clicks Add. On the Swing event thread
 * it then sets site MAIN, the non-VAT supplier, today's date and the invoice. One test adds an
 * expense line, edits its received quantity and saves it, then finds it by invoice and approves
 * and fulfills it. The other test saves a sales line and checks that it is listed again once its
 * record is selected.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.PurchasingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;

import entity.Site;
import entity.Supplier;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.BeforeClass;
import org.junit.Test;

public class DirectTransactionTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // masterData loads the shared purchasing data, such as the non-VAT supplier and unit,
        // before the window opens.
        masterData();
        showMainWindow();
    }

    /** Direct Transactions opened and Add: the site MAIN, the supplier without VAT, today and the invoice. */
    private static DirectTransaction newTransaction(String invoice) throws Exception {
        DirectTransaction form = open("Direct Transactions");
        click(form, "addButton");
        // Site and supplier entities are found through the form's own entity manager before being
        // set into its lookups.
        final EntityManager em = form.getBaseEntityManager();
        final BaseLookup site = field(form, "siteCodeField");
        final BaseLookup supplier = field(form, "supplierCodeField");
        final JDateChooser receivedDate = field(form, "receivedDateField");
        final JTextField receiptNo = field(form, "receiptNoField");
        onEdt(() -> {
            site.setEntity(em.find(Site.class, "MAIN"));
            supplier.setEntity(em.find(Supplier.class, NON_VAT_SUPPLIER));
            receivedDate.setDate(new Date());
            receiptNo.setText(invoice);
            // postActionEvent fires the field's action listeners as Enter would, so the form takes
            // the invoice in.
            receiptNo.postActionEvent();
        });
        return form;
    }

    @Test
    public void directTransactionOfAnExpenseIsSavedFoundApprovedAndFulfilled() throws Exception {
        String expense = newItem(25, "EXPENSE", UNIT);
        // System.nanoTime makes the invoice distinct, so the later search by document number finds
        // this record.
        String invoice = "OR-" + System.nanoTime();

        DirectTransaction form = newTransaction(invoice);
        clickAndChooseRowsShowing(form, "addExpenseButton", expense);
        final JTable lines = field(form, "expenseTable");
        assertEquals(1, lines.getRowCount());
        assertEquals("Received", lines.getColumnName(2));
        // Three received of an item made with 25 gives a total of 3 × 25 = 75.
        onEdt(() -> lines.setValueAt(3.0, 0, 2));
        assertEquals(75.0, ((Number) ((JFormattedTextField) field(form, "totalAmountField")).getValue()).doubleValue(), 0.001);
        click(form, "saveButton");

        String number = ((JTextField) field(form, "receivingNoField")).getText();
        // The number is "DE-", then the current year and month, then four digits.
        assertTrue(number, number.matches("DE-" + new SimpleDateFormat("yyyyMM").format(new Date()) + "-\\d{4}"));
        // The receiving lines of the number add up to the same 75.
        assertEquals(75.0, ((Number) single("SELECT SUM(Amount) FROM receiving WHERE ReceivingNo = '" + number + "'")).doubleValue(), 0.001);

        // The record is found again among New records by its invoice, and its number must match
        // the one saved.
        findDocument(form, "documentNoFilter", invoice, "New");
        assertEquals(number, ((JTextField) field(form, "receivingNoField")).getText());
        click(form, "approveButton");
        assertEquals("A", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + number + "'").toString());
        click(form, "fulfillButton");
        assertEquals("F", single("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + number + "'").toString());
    }

    /** A saved sales line is listed again among the non-expense lines when its record is selected. */
    @Test
    public void savedSalesLineIsListedAgainWhenItsRecordIsSelected() throws Exception {
        sql("INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('POS', 'Sales', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Status, CreatedID, CreatedDate) VALUES ('F2SALES', 'F2 sales', 'POS', 'A', 'test', NOW())");
        String sales = newItem(40, "F2SALES", UNIT);
        String invoice = "OR-" + System.nanoTime();

        DirectTransaction form = newTransaction(invoice);
        clickAndChooseRowsShowing(form, "addSalesButton", sales);
        click(form, "saveButton");

        findDocument(form, "documentNoFilter", invoice, "New");
        final JTable lines = field(form, "nonExpenseTable");
        assertEquals(1, lines.getRowCount());
        // The sales line appears in the non-expense table, under the description the item was
        // created with.
        assertEquals("F2 item " + sales, cellValue(lines, 0, "Description"));
    }
}
