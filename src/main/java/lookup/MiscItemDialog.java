/*
 * Lists items in department '00' with their group, description and selling price; the item code in
 * column 0 is the picked key and the price in the last column is the picked value.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

@SuppressWarnings("serial")
public class MiscItemDialog extends LookupDialog {
    public MiscItemDialog(Frame parent, String filter, EntityManager entityManager) {
        // Delegates with a null site.
        this(parent, null, filter, entityManager);
    }

    public MiscItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        // Uncached, so every loadData runs the query again.
        bCache = false;

        setTitle("Miscellaneous Item List");

        query.append("SELECT item.ItemCode 'No.' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",SellingPrice 'Price' ");
        query.append("FROM item ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN category ");
        query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
        query.append("JOIN department ");
        query.append("ON department.DepartmentCode = category.DepartmentCode ");
        query.append("WHERE department.DepartmentCode = '00' ");
        
        entityClass = Item.class;
    }

    @Override
    protected void format() {
        // Column 3 is Price.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
