/*
 * Tests the Accounts Receivable form in two cases. A plain receivable is saved, approved,
 * fulfilled and found again by its document number. A receivable built from a fulfilled transfer
 * also creates a payable trade voucher for the receiving branch. Plain receivables go through
 * addReceivable, while fulfilledTransfer writes the transfer and its parents straight into the
 * database.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static form.transaction.VoucherTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Site;
import entity.Voucher;
import entity.Vouchersummary;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class AREntryTest {

    @BeforeClass
    public static void data() throws Exception {
        setUpData();
    }

    /** A receivable of the payee (as customer) for an income of the site MAIN. */
    static String addReceivable(AREntry form, double amount) throws Exception {
        // The subsidiary is the payee, the header site is MAIN, and the document number is SI-
        // plus UNIQUE, which the later search looks for.
        click(form, "addButton");
        setSubsidiary(form, payeeCode);
        setLookup(form, "siteCodeField", find(form, Site.class, SITE));
        JTextField documentNo = field(form, "documentNoField");
        // The text field is changed on the Swing event thread through onEdt.
        onEdt(() -> documentNo.setText("SI-" + UNIQUE));
        // Choosing the receivable and income accounts adds one line for each.
        clickAndChoose(form, "addDetailButton", receivableId, incomeId);
        JTable voucherTable = field(form, "voucherTable");
        assertEquals(2, voucherTable.getRowCount());
        // The two lines may come in either order. If row 0 shows the receivable account, it is
        // debited and row 1 is the income; otherwise the receivable is row 1 and the income row 1
        // - 1 = 0.
        int receivableRow = receivableName.equals(cellValue(voucherTable, 0, "Account")) ? 0 : 1;
        edit(voucherTable, receivableRow, "Debit", amount);
        // The income line gets the site and a credit equal to the debit, so the voucher balances.
        edit(voucherTable, 1 - receivableRow, "Site", siteName);
        edit(voucherTable, 1 - receivableRow, "Credit", amount);
        click(form, "saveButton");
        return selectedTransactionNo(form);
    }

    @Test
    public void receivableIsSavedApprovedFulfilledAndFoundAgain() throws Exception {
        AREntry form = open("Accounts Receivable");
        String no = addReceivable(form, 800);
        // Numbers are RV- plus five digits.
        assertTrue(no, no.matches("RV-\\d{5}"));

        Vouchersummary saved = saved(no);
        assertEquals("RV", saved.getVoucherType());
        assertEquals("SI-" + UNIQUE, saved.getDocumentNo());
        assertEquals(2, saved.getVoucherList().size());
        // Both lines carry the full 800: the receivable debit on the payee, the income credit on
        // the site.
        for (Voucher v : saved.getVoucherList()) {
            if (v.getAccountID().getAccountID() == receivableId) {
                assertEquals("DR", v.getNature());
                assertEquals(payeeCode, v.getSupplierCode().getSupplierCode());
            } else {
                assertEquals(incomeId, v.getAccountID().getAccountID().intValue());
                assertEquals("CR", v.getNature());
                assertEquals(SITE, v.getSupplierCode().getSupplierCode());
            }
            assertEquals(800, v.getAmount(), 0.001);
        }

        click(form, "approveButton");
        assertEquals('A', saved(no).getStatus());
        click(form, "fulfillButton");
        assertEquals('F', saved(no).getStatus());

        AREntry again = open("Accounts Receivable");
        // A search by the document number with status All finds the fulfilled voucher.
        search(again, "transactionFilter", "SI-" + UNIQUE, "All", "loadButton");
        selectVoucher(again, no);
        assertEquals(2, ((JTable) field(again, "voucherTable")).getRowCount());
    }

    /** A fulfilled transfer of two lines (700 + 50.5) from MAIN to the branch F4BR, which is a site and a subsidiary. */
    private static String fulfilledTransfer() {
        // The shared parents use INSERT IGNORE so a later run reuses them, while the transfer
        // number carries UNIQUE. The two lines total 7 × 100 + 1 × 50.5 = 750.5.
        String transferNo = "F4T" + UNIQUE;
        // the accounts of transfers to company branches: receivable side 125, payable side 127
        sql("INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Nature, Status, CreatedID, CreatedDate) VALUES "
                + "(125, 'Transfers to Branches', 'IS', 'CR', 'A', 'admin', NOW()), (127, 'Transfers from Main', 'IS', 'DR', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO site (SiteCode, SiteName, Franchise, Status, CreatedID, CreatedDate) VALUES ('F4BR', 'F4 Branch', 0, 'A', 'admin', NOW())",
                "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Vatable, Status, CreatedID, CreatedDate) VALUES ('F4BR', 'F4 Branch', 0, 'A', 'admin', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('F4PC', 'piece', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Status, CreatedID, CreatedDate) VALUES ('F4G', 'F4 group', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO item (ItemCode, ItemDesc, Conversion, MaximumLevel, Safety, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) "
                + "VALUES ('F4ITEM', 'F4 item', 1, 0, 0, 'F4PC', 'F4PC', 'F4G', 'A', 'admin', NOW())",
                "INSERT INTO transfersummary (TransferNo, TransferDate, SiteCode1, SiteCode2, PreparedBy, Status, CreatedID, CreatedDate) "
                + "VALUES ('" + transferNo + "', CURDATE(), 'MAIN', 'F4BR', 'admin', 'F', 'admin', NOW())",
                "INSERT INTO transfer (TransferNo, ItemCode, Requested, Quantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES "
                + "('" + transferNo + "', 'F4ITEM', 7, 7, 100, 700, 0, 'admin', NOW()), ('" + transferNo + "', 'F4ITEM', 1, 1, 50.5, 50.5, 0, 'admin', NOW())");
        return transferNo;
    }

    @Test
    public void receivableOfATransferMakesTheBranchsPayableTrade() throws Exception {
        String transferNo = fulfilledTransfer();
        AREntry form = open("Accounts Receivable");
        click(form, "addButton");
        setSubsidiary(form, "F4BR");
        // Choosing transferNo from the list fills the lines from that transfer.
        clickAndChoose(form, "addTranfserButton", transferNo);
        JTable voucherTable = field(form, "voucherTable");
        // the transfer's line and the AR trade line that balances it
        assertEquals(2, voucherTable.getRowCount());
        click(form, "saveButton");
        String no = selectedTransactionNo(form);

        Vouchersummary saved = saved(no);
        // Both sides equal the transfer's 750.5.
        assertEquals(750.5, saved.getTotalDRAmount(), 0.001);
        assertEquals(750.5, saved.getTotalCRAmount(), 0.001);
        for (Voucher v : saved.getVoucherList()) {
            // The account 125 line is a credit keeping the transfer number as its reference, and
            // the other is the AR trade debit. Both name the branch.
            if (v.getAccountID().getAccountID() == 125) {
                assertEquals("CR", v.getNature());
                assertEquals(transferNo, v.getReference());
            } else {
                assertEquals(AR_TRADE, v.getAccountID().getAccountID().intValue());
                assertEquals("DR", v.getNature());
            }
            assertEquals("F4BR", v.getSupplierCode().getSupplierCode());
        }

        // the branch's payable trade, made with the receivable
        String pt = (String) single("SELECT TransactionNo FROM vouchersummary WHERE ReferencePK = '" + no + "'");
        assertTrue(pt, pt.matches("PT-\\d{5}"));
        Vouchersummary payable = saved(pt);
        assertEquals("PT", payable.getVoucherType());
        assertEquals("F4BR", payable.getSupplierCode().getSupplierCode());
        assertEquals("F4BR", payable.getSiteCode().getSiteCode());
        assertEquals(2, payable.getVoucherList().size());
        // The payable carries the same 750.5 on the branch's side.
        assertEquals(750.5, payable.getTotalDRAmount(), 0.001);
        assertEquals(750.5, payable.getTotalCRAmount(), 0.001);
        for (Voucher v : payable.getVoucherList()) {
            // The AP trade line is the credit, the other line the debit.
            assertEquals(v.getAccountID().getAccountID() == AP_TRADE ? "CR" : "DR", v.getNature());
        }
    }
}
