package form.transaction;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.findDocument;
import static form.MenuTestSupport.single;
import static form.MenuTestSupport.sql;

import form.MenuTestSupport;

/**
 * What the purchasing and receiving tests share: their master rows, approved purchase orders, and the receivings and
 * vouchers written.
 */
class PurchasingTestSupport {

    /**
     * Fixed codes, inserted with INSERT IGNORE, so every test class and every run shares the same
     * rows.
     */
    static final String SUPPLIER = "F2SUP";
    static final String NON_VAT_SUPPLIER = "F2SUPNV";
    static final String TERMS = "F2T30";
    static final String UNIT = "F2PC";
    static final String BOX = "F2BOX";
    static final String GROUP = "F2RAW";

    /** Supplier, terms, unit, item group and the accounts that the approvals post to. */
    static void masterData() {
        // Terms come before the suppliers that name them, and the category before the item groups.
        // The account IDs are the ones that the voucher asserts check.
        sql("INSERT IGNORE INTO terms (TermCode, TermDesc, NumberOfDays, ReferenceDate, Status, CreatedID, CreatedDate) VALUES ('" + TERMS + "', '30 days', 30, 'D', 'A', 'test', NOW())",
                "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Vatable, TermCode, Status, CreatedID, CreatedDate) VALUES ('" + SUPPLIER + "', 'F2 Supplier', 1, '" + TERMS + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO supplier (SupplierCode, SupplierName, Vatable, TermCode, Status, CreatedID, CreatedDate) VALUES ('" + NON_VAT_SUPPLIER + "', 'F2 Supplier without VAT', 0, '" + TERMS + "', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('" + UNIT + "', 'piece', 'A', 'test', NOW())",
                "INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('" + BOX + "', 'box', 'A', 'test', NOW())",
                "INSERT IGNORE INTO category (CategoryCode, CategoryName, Status, CreatedID, CreatedDate) VALUES ('raw', 'Raw materials', 'A', 'test', NOW()), ('EXPENSE', 'Expenses', 'A', 'test', NOW())",
                "INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, CategoryCode, Status, CreatedID, CreatedDate) VALUES ('" + GROUP + "', 'F2 raw', 'raw', 'A', 'test', NOW()), "
                + "('EXPENSE', 'Expenses', 'EXPENSE', 'A', 'test', NOW())",
                "INSERT IGNORE INTO account (AccountID, AccountName, AccountType, Nature, Status, CreatedDate) VALUES (71, 'Purchases', 'IS', 'DR', 'A', NOW()), (34, 'Accounts Payable Trade', 'BS', 'CR', 'A', NOW()), "
                + "(35, 'Accounts Payable Non-Trade', 'BS', 'CR', 'A', NOW()), (33, 'Input Tax', 'BS', 'DR', 'A', NOW()), (41, 'Withholding Tax Payable', 'BS', 'CR', 'A', NOW())");
    }

    /** A new raw item (its own code, so that its stock starts at zero) bought and used by the piece at this cost. */
    static String newItem(double cost) {
        return newItem(cost, GROUP, UNIT);
    }

    /** A new item of this group, bought by this unit and used by the piece. */
    static String newItem(double cost, String group, String buyUnit) {
        // nanoTime gives each call a new code, so the item has no stock from earlier tests.
        String code = "F2I" + System.nanoTime();
        // The use unit is always UNIT and the conversion is stored as 1, even when buyUnit is BOX.
        sql("INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, Cost, Conversion, MaximumLevel, Safety, Image, BuyUnit, UseUnit, ItemGroupCode, Status, CreatedID, CreatedDate) "
                + "VALUES ('" + code + "', 'F2 item " + code + "', 'spec', " + cost + ", 1, 0, 0, '', '" + buyUnit + "', '" + UNIT + "', '" + group + "', 'A', 'test', NOW())");
        return code;
    }

    /** An approved purchase request of one line for the main site; returns its number. */
    static String newRequest(String itemCode, double quantity, double price) {
        // The remainder keeps at most 12 digits, so the number is at most 16 characters including
        // "F2PR".
        String requestNo = "F2PR" + (System.nanoTime() % 1000000000000L);
        // The request is already approved and nothing is ordered, so Purchasing can add it. Its
        // amount is quantity x price, e.g. 5 x 10 = 50.
        sql("INSERT INTO requestsummary (RequestNo, RequestDate, Status, SiteCode1, SiteCode2, PreparedBy, ApprovedBy, CreatedID, CreatedDate) "
                + "VALUES ('" + requestNo + "', CURDATE(), 'A', 'MAIN', 'MAIN', 'admin', 'admin', 'test', NOW())",
                "INSERT INTO request (RequestNo, ItemCode, Quantity, Ordered, Price, Amount, Approved, CreatedID, CreatedDate) "
                + "VALUES ('" + requestNo + "', '" + itemCode + "', " + quantity + ", 0, " + price + ", " + quantity * price + ", 1, 'test', NOW())");
        return requestNo;
    }

    /** A purchase order of this request, saved and approved in Purchasing; returns its number. */
    static String approvedPurchaseOrder(String supplier, String request) throws Exception {
        return approvedPurchaseOrder(supplier, request, "approveButton");
    }

    /** A purchase order of this request, saved and approved in Purchasing by this button (Approve PO or DT). */
    static String approvedPurchaseOrder(String supplier, String request, String approveButton) throws Exception {
        PurchaseEntry purchasing = MenuTestSupport.open("Purchasing");
        String poNo = PurchaseEntryTest.newPurchaseOrder(purchasing, supplier, request);
        findDocument(purchasing, "documentNoFilter", poNo, "New");
        click(purchasing, approveButton);
        // The form is disposed so that the caller can open its own.
        purchasing.dispose();
        return poNo;
    }

    /** The receiving that the approval of this purchase order prepared. */
    static String preparedReceiving(String poNo) {
        // DISTINCT gives the number once even when the receiving has several lines of the order.
        return (String) single("SELECT DISTINCT r.ReceivingNo FROM receiving r JOIN purchasing p ON p.PurchasingID = r.PurchasingID "
                + "WHERE p.PurchasingNo = '" + poNo + "'");
    }

    /**
     * The sum of the voucher's amounts on this account and nature. IFNULL gives 0 when there is no
     * such line, so asserts compare a number rather than null.
     */
    static double voucherAmount(String voucherNo, int account, String nature) {
        return ((Number) single("SELECT IFNULL(SUM(Amount), 0) FROM voucher WHERE TransactionNo = '" + voucherNo + "' AND AccountID = " + account
                + " AND Nature = '" + nature + "'")).doubleValue();
    }
}
