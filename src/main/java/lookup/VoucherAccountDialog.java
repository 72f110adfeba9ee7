/*
 * Builds the SQL for a lookup of voucher lines with an outstanding balance that are not themselves
 * tied to another entry. The result can be narrowed to one account and one supplier code, and
 * format renders the date and the three amount columns.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("CallToThreadDumpStack")
public class VoucherAccountDialog extends LookupDialog {

    public VoucherAccountDialog(Frame parent, String type, Integer account, String subsidiary, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Voucher List");
        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",supplierName 'Subsidiary' ");
        query.append(",DocumentNo as 'Reference'");
        query.append(",Amount 'Amount' ");
        // 'Paid' sums the raw amounts of every voucher whose ReferenceID points at this line,
        // whatever its Nature.
        query.append(",(SELECT SUM(Amount) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        // Balance is this line's amount rounded to 2 places, minus a signed sum of the referencing
        // vouchers: opposite Nature reduces it and the same Nature adds back. For example, 100
        // with an opposite-nature payment of 30 gives 70, and a same-nature entry of 10 raises it
        // to 80.
        query.append(",ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        // LEFT JOIN keeps lines with no supplier, whose 'Subsidiary' column is then NULL.
        query.append("LEFT JOIN supplier ");
        query.append("ON supplier.supplierCode = main.supplierCode ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        // Uses the same balance formula as a filter. Because of ABS, lines with a positive or a
        // negative balance of at least 0.01 are both kept.
        query.append("WHERE ABS(ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount * CASE WHEN main.Nature = voucher.Nature THEN -1 ELSE 1 END, 2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) >= 0.01 ");
        query.append("AND main.Reference is null ");
        
        if(account != null)
            query.append(" AND main.AccountID = ").append(account);
        
        if(subsidiary != null)
            query.append(" AND main.supplierCode = '").append(subsidiary).append("' ");
        
        entityClass = Voucher.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        // Columns 5, 6 and 7 are Amount, Paid and Balance.
        table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
