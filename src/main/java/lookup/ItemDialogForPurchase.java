/*
 * Lookup list of active non-expense items for buying, with category, group, buying unit and cost,
 * sorted by name and then size; format sizes the columns and renders the price.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ItemDialogForPurchase extends LookupDialog {

    public ItemDialogForPurchase(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        // The two item lookups turn bCache off, while the other lookups here keep the inherited
        // value.
        bCache = false;

        setTitle("Item List");
        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",CategoryName 'Category' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemDesc 'Name' ");
        query.append(",ItemSpecs 'Size' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",Cost 'Price' ");
        query.append("FROM item ");
        // The inner join on the buy unit drops items with no matching unitofmeasure row, while the
        // two LEFT JOINs keep items that have no group or category.
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("LEFT JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("LEFT JOIN category ");
        query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
        query.append("WHERE item.Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        // Groups whose code contains EXPENSE are left out here; ItemExpenseDialog lists exactly
        // those groups.
        query.append(" AND item.ItemGroupCode NOT LIKE '%EXPENSE%' ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order (Code, Category, Group, Name, Size, Unit, Price), so 0
        // is Code, 3 is Name and 6 is Price.
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(6).setMaxWidth(80);
    }
}
