/*
 * Builds the SQL for a pick list of every discount, showing code and description, into the
 * inherited query buffer and names Discount as the matching entity class.
 */
package lookup;

import entity.Discount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DiscountDialog extends LookupDialog {

    public DiscountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Discount List");

        query.append("SELECT DiscountCode 'Code' ");
        query.append(",DiscountDesc 'Description' ");
        query.append("FROM discount ");
        // WHERE 1 is always true, so no row is excluded; it gives an appended filter a condition
        // to follow with "AND ...", as in the lookups that test Status.
        query.append("WHERE 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY DiscountDesc ");
        entityClass = Discount.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
