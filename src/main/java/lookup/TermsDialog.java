/*
 * Builds the SQL for a pick list of active payment terms, showing code, description and number of
 * days, and names Terms as the matching entity class.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Terms List");

        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append(",NumberOfDays 'Days' ");
        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");
        // A filter follows the status test directly, so it must open with a connector such as "AND
        // ".
        if (filter != null) {
            query.append(filter);
        }
        // Sorting on NumberOfDays lists terms from fewest to most days rather than alphabetically.
        query.append(" ORDER BY NumberOfDays ");
        entityClass = Terms.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
