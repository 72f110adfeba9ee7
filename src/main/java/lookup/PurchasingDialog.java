/*
 * Lists purchase order lines with status 'A' that still have quantity to receive, optionally for
 * one supplier and one site, sorted by category and item name. The picked key is PurchasingID in
 * column 0 and the value is the outstanding balance in the last column.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

@SuppressWarnings("serial")
public class PurchasingDialog extends LookupDialog {
    public PurchasingDialog(Frame parent, String supplierCode, String siteCode, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Purchasing List");
        
        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",PurchasingDate 'Date' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Category' ");
        query.append(",ItemSpecs 'Item Name' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("JOIN site ");
        query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        // Each non-null code adds one equality condition joined with AND; a null code leaves that
        // restriction out.
        if (supplierCode != null) {
            query.append("AND SupplierCode = '").append(supplierCode).append("' ");
        }
        if (siteCode != null) {
            query.append("AND purchasingsummary.SiteCode = '").append(siteCode).append("' ");
        }
        // Keeps only lines whose Balance column (order minus received) is positive.
        query.append("AND OrderQuantity > ReceivedQuantity ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Purchasing.class;
    }

    @Override
    protected void format() {
        // The ID column is shrunk to almost nothing, yet it is still where the key is read.
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        // Column 7 is Balance.
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
    }
}
