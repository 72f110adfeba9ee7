/*
 * Lists transfer summaries with source site, destination site and date, narrowed by SQL that
 * callers supply. The picked key is the transfer number and the value is the date in the last
 * column.
 */
package lookup;

import entity.Transfersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

@SuppressWarnings("serial")
public class PickAndPackDialog extends LookupDialog {
    public PickAndPackDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Sales Order List");

        query.append("  SELECT TransferNo 'Transfer #' ");
        query.append("        ,SiteCode1 'From' ");
        query.append("        ,SiteCode2 'To' ");
        query.append("        ,TransferDate 'Date' ");
        query.append("    FROM transfersummary ");
        query.append("   WHERE 1=1 ");
        if (filter != null) {
            // Appended directly after "WHERE 1=1 ", so it must begin with AND.
            query.append(filter);
        }
        entityClass = Transfersummary.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        // Column 1 is the source site.
        table.getColumnModel().getColumn(1).setPreferredWidth(400);
    }
}
