/*
 * Lists received lines with category, item name, amount and received date, narrowed by caller SQL,
 * site and supplier, ordered by receiving number. The picked key is ReceivingID and the value is
 * the received date in the last column.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

@SuppressWarnings("serial")
public class ReceivingDialogForPayment extends LookupDialog {
    public ReceivingDialogForPayment(Frame parent, String siteCode, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.ReceivingNo 'RR#' ");
        query.append(",ItemDesc 'Category' ");
        query.append(",ItemSpecs 'Item Name' ");
        query.append(",Amount 'Amount' ");
        query.append(",receiving.CreatedDate 'Received Date' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("WHERE 1=1 ");
        if (filter != null) {
            // Appended directly after "WHERE 1=1 ", so it must begin with AND; the site and
            // supplier conditions start with a space, so it need not end with one.
            query.append(filter);
        }
        if (siteCode != null) {
            query.append(" AND receivingsummary.SiteCode = '").append(siteCode).append("' ");
        }
        if (supplierCode != null) {
            query.append(" AND receivingsummary.SupplierCode = '").append(supplierCode).append("' ");
        }
        // Within one receiving number, lines follow DocumentDate.
        query.append("ORDER BY receiving.ReceivingNo, DocumentDate ");
        
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Item Name (column 3) and Amount (column 4) are capped at 90 wide; Amount and Received
        // Date get their renderers.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(3).setMaxWidth(90);
        table.getColumnModel().getColumn(4).setMaxWidth(90);
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new DateRenderer());
    }
}
