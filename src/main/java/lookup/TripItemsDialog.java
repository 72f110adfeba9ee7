/*
 * Builds the SQL for a lookup of one customer's DR and IV documents with status N that are not yet
 * on a trip. Numbers already taken can be excluded, and format renders the order-date column.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

@SuppressWarnings("CallToThreadDumpStack")
public class TripItemsDialog extends LookupDialog {

    public TripItemsDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");
        
        query.append("   SELECT withdrawalsummary.WithdrawalNo 'DR No' ");
        query.append("         ,withdrawalsummary.StatementNo 'Order #' ");
        query.append("         ,DocumentDate 'Order Date' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // Only documents with no TripNo yet qualify.
        query.append("    WHERE withdrawalsummary.TripNo IS NULL ");
        query.append("      AND withdrawalsummary.TypeCode IN ('DR', 'IV') ");
        query.append("      AND withdrawalsummary.Status = 'N' ");
        query.append("      AND withdrawalsummary.CustomerCode = '").append(customerCode).append("' ");
        
        // filter must be non-null; a non-empty value follows NOT IN and must be a parenthesised
        // list of withdrawal numbers.
        if (!filter.isEmpty()) 
            query.append("      AND withdrawalsummary.WithdrawalNo NOT IN ").append(filter);
    }

    @Override
    protected void format() {
        // Column 2 is 'Order Date', the raw DocumentDate.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    }
}
