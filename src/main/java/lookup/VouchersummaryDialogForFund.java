/*
 * Builds a lookup dialog of payable vouchers. The constructor writes one SQL statement into the
 * inherited query buffer: it joins voucher summaries to their supplier and voucher rows, keeps
 * only one account and rows with an open balance, adds an optional caller filter, and sets the
 * entity class. format then widens the code column.
 */
package lookup;

import entity.Vouchersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class VouchersummaryDialogForFund extends LookupDialog {
    public VouchersummaryDialogForFund(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Payable List");

        query.append("SELECT vs.transactionNo 'Code' "); 
        query.append(",supplierName 'Subject' ");
        query.append(",DATE(transactionDate) 'Date' ");
        query.append("FROM vouchersummary vs ");
        query.append("JOIN supplier ");
        query.append("ON supplier.supplierCode = vs.supplierCode ");
        query.append("JOIN voucher ");
        query.append("ON voucher.TransactionNo = vs.TransactionNo ");
        query.append("WHERE vs.voucherType IN ('PT','PNT') ");
        // The account is the literal 16 concatenated into a quoted string, so the SQL compares
        // AccountID with '16'.
        query.append("AND voucher.AccountID = '" + 16 + "' ");
        // IFNULL counts a missing amount as 0: for amount 100 and usedAmount null the balance is
        // 100 and the row stays; 50 minus 49.995 leaves 0.005 and the row is dropped.
        query.append("AND (IFNULL(voucher.amount,0) - IFNULL(voucher.usedAmount,0)) > 0.01 ");
        
        // The filter is pasted in verbatim just before ORDER BY, so it has to open with a
        // conjunction such as AND and end with a space.
        if (filter !=null) {
            query.append(filter);
        }
        query.append("ORDER BY vs.transactionNo ");

        this.entityClass = Vouchersummary.class;
    }
    
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80); //Code
    }    
}
