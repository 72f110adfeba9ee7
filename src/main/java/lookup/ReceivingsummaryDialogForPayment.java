/*
 * Lists finished (status 'F') receivings for payment, one row per receiving number with the unpaid
 * balance summed over its lines. The optional supplier code and SQL narrow the rows; the picked
 * key is the receiving number and the value is the balance.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("serial")
public class ReceivingsummaryDialogForPayment extends LookupDialog {
    public ReceivingsummaryDialogForPayment(Frame parent, String filter1, String filter2, boolean detail, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");

        query.append("SELECT receiving.ReceivingNo 'System #'");
        query.append(",receivingsummary.ReceiptNo 'Receipt #'");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",SUM(Amount - PaidAmount) 'Balance' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("WHERE 1 = 1 ");

        if (filter1 != null) {
            // Single quotes in the supplier code get a backslash ("O'Brien" becomes "O\'Brien");
            // the line test below then drops lines within 0.01 of fully paid before summing.
            query.append("AND receivingsummary.SupplierCode = '").append(filter1.replace("'", "\\'")).append("' ");
            query.append("AND ABS(Amount - PaidAmount) > 0.01 ");
        }
        if (filter2 != null) {
            // Appended as given, so it must begin with AND; the next fragment starts with a space.
            query.append(filter2);
        }
        query.append(" AND receivingsummary.Status =  'F' ");
        query.append(" GROUP BY receiving.ReceivingNo ");
        query.append(" ORDER BY ItemDesc");
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Columns 2 and 3 are Date and Balance.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
