/*
 * Lookup list of active expense items, meaning those whose group code contains EXPENSE, with cost
 * and buying unit, sorted by name and then specs.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ItemExpenseDialog extends LookupDialog {

    public ItemExpenseDialog(Frame parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);

        bCache = false;

        setTitle("Expense List");
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Name' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",Cost 'Price' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE item.Status = 'A' ");
        // The pattern matches EXPENSE anywhere in the group code, so both EXPENSE and a code such
        // as OFFICE-EXPENSE qualify.
        query.append("AND item.ItemGroupCode LIKE '%EXPENSE%' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // In this SELECT order (Code, Name, Specs, Price, Unit), Price is column 3, not column 6
        // as in the purchase lookup.
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(1).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
