/*
 * Lookup list of receiving lines that still hold stock to issue, taken from receipts with status A
 * or F and joined to item and buying unit. The list can be narrowed by site, by customer and by a
 * caller filter, and it is sorted by item name, specs and then receipt date.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

@SuppressWarnings("serial")
public class ReceivingDialog extends LookupDialog {
    public ReceivingDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");

        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.ReceivingNo 'RR #' ");
        query.append(",ActualReceivedDate 'Date' ");
        query.append(",ItemDesc 'Category' ");
        query.append(",ItemSpecs 'Item Name' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        // The balance is received minus issued, and the WHERE test below keeps only positive
        // balances: 10 received with 7 issued shows 3, while 10 received with 10 issued is left
        // out.
        query.append(",ReceivedQuantity - IssuedQuantity 'Balance' ");
        query.append("FROM receiving ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE receivingsummary.Status IN ('A', 'F') ");
        query.append("AND ReceivedQuantity - IssuedQuantity > 0 ");
        if (siteCode != null) {
            query.append("AND receivingsummary.SiteCode = '").append(siteCode).append("' ");
        }
        if (customerCode != null) {
            // Single quotes are doubled so the code stays inside the SQL literal; for example, A'B
            // becomes A''B.
            query.append("AND receiving.CustomerCode = '").append(customerCode.replace("'", "''")).append("' ");
        }
        if (filter != null) {
            query.append(filter);
        }
        // The leading space keeps ORDER BY apart from a filter that has no trailing space.
        query.append(" ORDER BY ItemDesc, ItemSpecs, ActualReceivedDate ");

        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: 0 is the ID, 2 the received date and 6 the balance.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}
