/*
 * Lookup list of active item groups with their category name, sorted by group description, with
 * Itemgroup as the entity class.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Item Group List");

        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",CategoryName 'Category' ");
        query.append("FROM itemgroup ");
        // The LEFT JOIN keeps groups that have no category, and their Category column comes back
        // null.
        query.append("LEFT JOIN category ");
        query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
        query.append("WHERE itemgroup.Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY ItemGroupDesc ");
        entityClass = Itemgroup.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
