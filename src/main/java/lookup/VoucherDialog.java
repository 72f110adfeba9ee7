/*
 * Builds the SQL for a lookup of voucher lines with a positive remaining balance whose Nature
 * matches their account's Nature. The type argument renames the settled-amount column and adds an
 * AR or AP account condition. A supplier code and a raw SQL fragment can narrow the result
 * further, and the finished query is printed to standard output.
 */
package lookup;

import entity.Voucher;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("CallToThreadDumpStack")
public class VoucherDialog extends LookupDialog {

    public VoucherDialog(Frame parent, String type, String subsidiary, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Voucher List");
        query.append("SELECT TransactionID 'ID' ");
        query.append(",TransactionDate 'Date' ");
        query.append(",main.TransactionNo 'Trans #' ");
        query.append(",account.accountName 'Account' ");
        query.append(",supplierName 'Subsidiary' ");
        query.append(",DocumentNo as 'Reference'");
        query.append(",Amount 'Amount' ");

        // type must be non-null; PV labels the settled column 'Liquidated', any other type labels
        // it 'Paid'.
        if (!type.equals("PV")) {
            query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Paid' ");
        } else {
            query.append(",(SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID) AS 'Liquidated' ");
        }

        // Balance is the rounded amount minus the rounded amounts of all referencing vouchers,
        // with no sign by Nature; e.g. 100 minus 30 and 20 gives 50.
        query.append(", ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0) as 'Balance'");
        query.append("FROM voucher main ");
        query.append("JOIN vouchersummary ");
        query.append("ON main.TransactionNo = vouchersummary.TransactionNo ");
        query.append("JOIN supplier ");
        query.append("ON supplier.supplierCode = main.supplierCode ");
        query.append("JOIN account ");
        query.append("ON account.AccountID = main.AccountID ");
        // Joined with ON 1=1, so each row of `system` is paired with every voucher line; the AR
        // condition uses it for AccountsReceivableID.
        query.append("JOIN `system` ");
        query.append("ON 1=1 ");
        // Only strictly positive balances are kept, so fully settled or overpaid lines are
        // dropped.
        query.append("WHERE (ROUND(Amount,2) - IFNUll((SELECT SUM(ROUND(Amount,2)) FROM voucher WHERE ReferenceID = main.TransactionID),0)) > 0 ");
        query.append("AND main.Nature = account.Nature ");
        query.append("AND main.ReferenceID is null ");
        
        // AR keeps lines whose SubAccountID equals the system's AccountsReceivableID, AP keeps
        // account IDs 34 or 35, and any other type adds no condition.
        if(type.equals("AR"))
            query.append("AND AccountsReceivableID = SubAccountID ");
        else if(type.equals("AP"))
            query.append("AND (main.AccountID = 34 || main.AccountID = 35) ");
        if(subsidiary != null) {
            query.append("AND main.supplierCode = '").append(subsidiary).append("' ");
        }
        // The filter is appended as raw SQL with no leading AND, so it must supply its own.
        if(filter != null) {
            query.append(filter);
        }
        System.out.println(query);
        entityClass = Voucher.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        // Columns 6, 7 and 8 are Amount, Paid or Liquidated, and Balance.
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(8).setCellRenderer(new AmountRenderer());
    }
}
