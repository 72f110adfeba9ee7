/*
 * Builds a lookup dialog with one row per withdrawal document, showing the customer, document
 * numbers, pick date and outstanding total. The constructor joins summaries to customers and
 * withdrawal lines, optionally to transfers by trip number, and groups by withdrawal number. An
 * optional customer code and raw filter narrow the rows.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");

        query.append("   SELECT withdrawal.WithdrawalNo 'System #' "); 
        query.append("         ,CustomerName AS 'Customer' ");
        query.append("         ,DocumentNo 'Invoice #' ");
        query.append("         ,StatementNo 'Order #' "); 
        query.append("         ,TripNo 'Picking #' ");
        query.append("         ,transfersummary.PickedDate 'Pick Date' ");
        // Sums the unpaid part of every line in the group; lines of 300/100 and 200/200 give 200 +
        // 0 = 200.
        query.append("         ,SUM(Amount - PaidAmount) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN customer ");
        query.append("       ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // LEFT JOIN keeps documents with no matching transfer; their Pick Date comes back null.
        query.append("LEFT JOIN transfersummary ");
        query.append("       ON transfersummary.TransferNo = withdrawalsummary.TripNo ");
        query.append("    WHERE 1 = 1 ");
        if (customerCode != null) {
            query.append("      AND withdrawalsummary.CustomerCode = '");
            query.append(customerCode.replace("'", "''")).append("' ");
        }
        // Appended before GROUP BY, so the filter acts on individual lines before they are summed,
        // and it needs a leading AND.
        if (filter !=null) {
            query.append(filter);
        }
        query.append("GROUP BY withdrawal.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate ");

        this.entityClass = Withdrawalsummary.class;
    }
    
    @Override
    protected void format() {
        // Column 5 is Pick Date and column 6 the summed Amount.
        table.getColumnModel().getColumn(5).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
    }    
}
