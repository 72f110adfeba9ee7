/*
 * Lists suppliers in status 'A' with code, name and address, extended by an optional condition
 * from the caller. format() only widens the code column.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Supplier List");

        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        // filter is appended right after the status test, so it has to start with AND.
        if (filter != null) {
            query.append(filter);
        }
        entityClass = Supplier.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
