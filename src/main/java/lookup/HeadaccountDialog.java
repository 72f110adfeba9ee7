/*
 * Lookup list of active head accounts by ID, number and description, sorted by account number,
 * with Headaccount as the entity class.
 */
package lookup;

import entity.Headaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HeadaccountDialog extends LookupDialog {

    public HeadaccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Head Account List");

        query.append("SELECT HeadAccountID 'ID' ");
        query.append(",HeadAccountNo 'Account No' ");
        query.append(",HeadAccountDesc 'Description' ");
        query.append("FROM headaccount ");
        query.append("WHERE Status = 'A' ");
        // The filter is spliced in right after the status test, so it has to continue the WHERE
        // clause, for example by starting with AND; the space before ORDER BY keeps it apart from
        // a filter with no trailing space.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY HeadAccountNo ");
        entityClass = Headaccount.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(50);
    }
}
