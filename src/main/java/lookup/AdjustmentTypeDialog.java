/*
 * A lookup dialog that lists active supplier rows as adjustment types, sorted by name and tied to
 * the Supplier entity from the entity package.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AdjustmentTypeDialog extends LookupDialog {

    public AdjustmentTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Adjustment Type List");

        // the type of an adjustment is kept in the supplier of the receiving summary
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Type' ");
        query.append("FROM supplier ");
        // The fixed condition comes first and the filter is appended right after it. A non-null
        // filter must therefore continue that condition, for example by starting with AND.
        query.append("WHERE Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY SupplierName ");
        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        // Column 0 is the code column.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
