/*
 * Builds the SQL for a pick list of active salesmen, showing code and name, into the inherited
 * query buffer and names Salesman as the matching entity class.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Salesman List");

        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");
        // A filter is placed right after the status test, so it must open with a connector such as
        // "AND "; ORDER BY supplies its own leading space.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY SalesManName ");
        entityClass = Salesman.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
