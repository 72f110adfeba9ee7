/*
 * Builds the SQL for a pick list of receiving reports with status A or F, optionally limited to
 * one supplier, showing supplier name, receipt number, received date and outstanding balance,
 * oldest date first. format attaches date and amount renderers to the matching columns.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("serial")
public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("RR List");

        query.append("   SELECT receivingsummary.ReceivingNo 'System #' ");
        query.append("         ,SupplierName AS 'Supplier' ");
        query.append("         ,ReceiptNo 'Receipt #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        // The join to receiving yields one row per receiving line, and GROUP BY ReceivingNo folds
        // them back to one row per report; e.g. lines of 100 with 40 paid and 50 with nothing paid
        // give a balance of 60 + 50 = 110.
        query.append("         ,SUM(Amount - PaidAmount) 'Balance' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN supplier ");
        query.append("       ON receivingsummary.SupplierCode = supplier.SupplierCode ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("    WHERE receivingsummary.Status IN ('A', 'F') ");
        if (supplierCode != null) {
            query.append("      AND receivingsummary.SupplierCode = '");
            // Single quotes in the code are doubled so they stay inside the SQL literal, e.g. AB'C
            // is written as 'AB''C'.
            query.append(supplierCode.replace("'", "''")).append("' ");
        }
        // The filter goes in before GROUP BY, so it acts as one more WHERE condition and must
        // start with a connector such as "AND ".
        if (filter != null) {
            query.append(filter);
        }
        query.append(" GROUP BY receivingsummary.ReceivingNo ");
        query.append("ORDER BY ActualReceivedDate ");

        this.entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: column 3 is Date and column 4 is Balance.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
