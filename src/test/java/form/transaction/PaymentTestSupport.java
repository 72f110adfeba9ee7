package form.transaction;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.clickAndChoose;
import static form.MenuTestSupport.edit;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.setLookup;
import static form.MenuTestSupport.sql;

import entity.Paymentsummary;

import form.MenuTestSupport;

import javax.swing.JTable;

/**
 * What the payment form tests share: a payment's supplier or customer, its documents and payment details, and
 * SQL for the documents it pays.
 */
class PaymentTestSupport {

    /** A payment form's Add, its supplier or customer, and the documents chosen with its detail button. */
    static void add(Object form, Object subject, Object... documentKeys) throws Exception {
        // Add comes first so that the supplier or customer and the chosen documents go into a new
        // payment.
        click(form, "addButton");
        setLookup(form, "supplierCustomerCodeField", subject);
        clickAndChoose(form, "addDetailButton", documentKeys);
    }

    /** A payment detail (+) of this type and amount. */
    static void pay(Object form, char type, double amount) throws Exception {
        click(form, "addPaymentDetailsButton");
        JTable details = field(form, "paymentdetailsTable");
        // The (+) button is taken to append the new detail as the table's last row, and that row
        // is the one edited.
        int row = details.getRowCount() - 1;
        edit(details, row, "Payment Type", type);
        edit(details, row, "Amount", amount);
    }

    /**
     * Saves the form and returns the payment number of the form's selected summary, so the save
     * must leave the new payment selected.
     */
    static String save(Object form) throws Exception {
        click(form, "saveButton");
        return MenuTestSupport.<Paymentsummary>selected(form).getPaymentNo();
    }

    /** An item of a group of this category (INSERT IGNORE: the codes are the caller's). */
    static void item(String itemCode, String itemGroupCode, String categoryCode) {
        // INSERT IGNORE leaves existing rows as they are, so repeated calls with the same codes do
        // no harm. The rows go parent first: the item names the group and the PC unit, and the
        // group names the category.
        sql("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PC', 'Piece', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('" + categoryCode + "', '" + categoryCode + "', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Status, CreatedID, CreatedDate) VALUES ('" + itemGroupCode + "', '" + itemGroupCode + "', '" + categoryCode + "', 'A', 'admin', NOW())",
                "INSERT IGNORE INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, MaximumLevel, Safety, Status, CreatedID, CreatedDate) VALUES ('"
                + itemCode + "', 'Item " + itemCode + "', '" + itemGroupCode + "', 'PC', 'PC', 1, 0, 0, 'A', 'admin', NOW())");
    }

    /** A fulfilled receiving of the supplier at MAIN, one line per amount (quantity 1 at that price, nothing paid). */
    static void receiving(String receivingNo, String supplierCode, String itemCode, double... amounts) {
        // A plain INSERT, so receivingNo must be new. The receipt number is "SI-" followed by it.
        sql("INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SupplierCode, SiteCode, DocumentDate, ActualReceivedDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', 'SI-" + receivingNo + "', '" + supplierCode + "', 'MAIN', CURDATE(), CURDATE(), 'F', 'admin', 'admin', NOW())");
        // Each amount becomes one line of quantity 1 with Price = Amount, so amounts 100 and 50
        // give two lines, 150 in all. With no amounts the summary has no lines.
        for (double amount : amounts) {
            sql("INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, ConvertedQuantity, IssuedQuantity, Price, Amount, PaidAmount, VatAmount, Vatable, "
                    + "Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('"
                    + receivingNo + "', '" + itemCode + "', 1, 1, 0, " + amount + ", " + amount + ", 0, 0, 0, 0, 0, 0, 0, 0, 'admin', NOW())");
        }
    }

    /** A fulfilled transfer from MAIN to the site, one line at this amount (nothing paid). */
    static void transfer(String transferNo, String siteCode, String itemCode, double amount) {
        // A plain INSERT, so transferNo must be new. The remarks are "DR-" followed by it.
        sql("INSERT INTO transfersummary (TransferNo, SiteCode1, SiteCode2, TransferDate, Remarks, Status, PreparedBy, CreatedID, CreatedDate) VALUES ('"
                + transferNo + "', 'MAIN', '" + siteCode + "', CURDATE(), 'DR-" + transferNo + "', 'F', 'admin', 'admin', NOW())",
                "INSERT INTO transfer (TransferNo, ItemCode, Quantity, Price, Amount, PaidAmount, Requested, CreatedID, CreatedDate) VALUES ('"
                + transferNo + "', '" + itemCode + "', 1, " + amount + ", " + amount + ", 0, 0, 'admin', NOW())");
    }
}
