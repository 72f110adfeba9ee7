/*
 * Configures a lookup dialog of one customer's active DR and IV withdrawal summaries that have no
 * GrsNo yet. It shows withdrawal number, statement number and approved date. The inner join keeps
 * only summaries whose customer code exists in the customer table.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class GrsItemsDialog extends LookupDialog {

    public GrsItemsDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("DR List");
        
        query.append("   SELECT withdrawalsummary.WithdrawalNo 'DR No' ");
        query.append("         ,withdrawalsummary.StatementNo 'Order #' ");
        query.append("         ,ApprovedDate 'Packed Date' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE withdrawalsummary.GrsNo IS NULL ");
        query.append("      AND withdrawalsummary.TypeCode IN ('DR', 'IV') ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        // Quotes in the code are doubled so it stays inside the SQL literal
        query.append("      AND withdrawalsummary.CustomerCode = '")
                .append(customerCode == null ? null : customerCode.replace("'", "''")).append("' ");
        // filter must not be null; when non-empty it is appended as-is after NOT IN, so it has to
        // be a parenthesised SQL list of withdrawal numbers to exclude, such as ('A1','A2').
        if (!filter.isEmpty()) {
            query.append("      AND withdrawalsummary.WithdrawalNo NOT IN ").append(filter);
        }
    }
    
    /**
     * Column 2 is Packed Date, so it is drawn with DateRenderer.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    } 
}
