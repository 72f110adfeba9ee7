/*
 * Lists finished (status 'F') transfers with an unpaid balance, one row per transfer number and
 * oldest first. Callers narrow it by destination site and extra SQL; the picked key is the
 * transfer number and the value is the balance.
 */
package lookup;

import entity.Transfersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("serial")
public class NewWithdrawalsummaryDialog extends LookupDialog {
    public NewWithdrawalsummaryDialog(Frame parent, String customerCode, String filter1, String filter2, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Sales/Transfer List");

        query.append("   SELECT transfer.TransferNo 'System #' ");
        query.append("         ,SiteName AS 'Site' ");
        query.append("         ,transfersummary.Remarks 'Remarks' ");
        query.append("         ,transfersummary.TransferDate 'Transfer Date' ");
        query.append("         ,SUM(Amount - PaidAmount) 'Balance' ");
        query.append("     FROM transfersummary ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = transfersummary.SiteCode2 ");
        query.append("     JOIN transfer ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("    WHERE 1 = 1 ");
        query.append("AND ABS(Amount - PaidAmount) > 0.01 ");
        // customerCode and filter1 both restrict SiteCode2, with single quotes doubled ("O'Neil"
        // becomes "O''Neil"); if both are given with different codes no row matches.
        if (customerCode != null) {
            query.append("      AND transfersummary.SiteCode2 = '").append(customerCode.replace("'", "''")).append("' ");
        }
        if (filter1 != null) {
            query.append("AND transfersummary.SiteCode2 = '").append(filter1.replace("'", "''")).append("' ");
            query.append("AND ABS(Amount - PaidAmount) > 0.01 ");
        }
        if (filter2 != null) {
            // Appended as given after text that ends with a space, so it must begin with AND; the
            // next fragment starts with a space, so it need not end with one.
            query.append(filter2);
        }
        query.append(" AND transfersummary.Status = 'F' ");
        // The balance is summed over the transfer's rows after the WHERE test, so rows whose own
        // balance is within 0.01 of zero are excluded from the sum.
        query.append("GROUP BY transfer.TransferNo ");
        query.append("ORDER BY transfersummary.TransferDate ");
        entityClass = Transfersummary.class;
    }

    @Override
    protected void format() {
        // Columns 3 and 4 are Transfer Date and Balance.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
