/*
 * Lists received lines (status 'A' or 'F') of one item, or of items linked to it through itemitem,
 * newest first. Each row shows the price and the price per conversion quantity. The picked key is
 * ReceivingID and the value is the converted price in the last column.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

@SuppressWarnings("serial")
public class ReceivingDialogForCost extends LookupDialog {
    public ReceivingDialogForCost(Frame parent, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",receiving.ReceivingNo 'Trans #' ");
        query.append(",SupplierName 'Supplier' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",ReceivedQuantity 'Quantity' ");
        query.append(",item.BuyUnit 'UOM' ");
        query.append(",Price ");
        query.append(",itemitem.Quantity 'Conversion' ");
        // Example: a price of 120 with a conversion of 12 gives 10.
        query.append(",Price / itemitem.Quantity 'Converted' ");
        query.append("FROM receivingsummary ");
        query.append("JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        // The ON clause only picks itemitem links from the received item to itemCode; a receipt of
        // itemCode itself with no such link keeps NULL Conversion and Converted.
        query.append("LEFT JOIN itemitem ");
        query.append("ON Item1 = receiving.ItemCode ");
        query.append("AND Item2 = '").append(itemCode).append("' ");
        query.append("WHERE receivingsummary.Status IN ('A', 'F') ");
        // A row stays if it is reached through a link or is a receipt of itemCode itself.
        query.append("AND (itemitem.Item2 = '").append(itemCode).append("' OR receiving.ItemCode = '").append(itemCode).append("') ");
        query.append("ORDER BY ActualReceivedDate DESC ");
        
        entityClass = Receiving.class;
    }

    @Override
    protected void format() {
        // Columns 4 to 8 are Quantity, UOM, Price, Conversion and Converted; ID is capped at 50.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(4).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(8).setCellRenderer(new AmountRenderer());
    }
}
