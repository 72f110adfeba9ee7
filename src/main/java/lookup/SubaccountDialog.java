/*
 * Builds the SQL for a pick list of active sub accounts, showing ID, number and description,
 * ordered by number, and names Subaccount as the matching entity class.
 */
package lookup;

import entity.Subaccount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SubaccountDialog extends LookupDialog {

    public SubaccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Sub Account List");

        query.append("SELECT SubAccountID 'ID' ");
        query.append(",SubAccountNo 'Sub Account No' ");
        query.append(",SubAccountDesc 'Description' ");
        query.append("FROM subaccount ");
        query.append("WHERE Status = 'A' ");
        // A filter lands right after the status test and must begin with a connector such as "AND
        // ".
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY SubAccountNo ");
        entityClass = Subaccount.class;
    }

    @Override
    protected void format() {
        // Caps column 0, the ID column, at 50 pixels, where the other lookups give their first
        // column a preferred width of 80.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
    }
}
