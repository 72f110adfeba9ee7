/*
 * Configures a lookup dialog listing active customers with their salesman, ordered by name and
 * leaving out any customer whose name contains Walk In.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {
    
    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Customer List");
        
        query.append("SELECT CustomerCode 'Code' ");
        query.append(",IdentificationNo 'Identification No' ");
        query.append(",CustomerName 'Name' ");
        query.append(",SalesManName 'Salesman' ");
        query.append(",Address 'Address' ");
        query.append("FROM customer ");
        // Left join keeps customers without a salesman; their Salesman column is null.
        query.append("LEFT JOIN salesman ");
        query.append("ON salesman.SalesManCode = customer.SalesManCode ");
        query.append("WHERE customer.Status = 'A' ");
        query.append(" AND customerName NOT LIKE '%Walk In%' ");
        query.append("ORDER BY CustomerName ");
        entityClass = Customer.class;
    }
    
    /**
     * Only the Code column is widened to 80 pixels; the other columns keep their default widths.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
