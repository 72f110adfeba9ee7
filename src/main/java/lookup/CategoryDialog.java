/*
 * Builds the SQL for a pick list of active categories, showing code and name, into the inherited
 * query buffer and names Category as the matching entity class.
 */
package lookup;

import entity.Category;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CategoryDialog extends LookupDialog {

    public CategoryDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Category List");

        query.append("SELECT CategoryCode 'Code' ");
        query.append(",CategoryName 'Category' ");
        query.append("FROM category ");
        query.append("WHERE Status = 'A' ");
        // Appended directly after the status test, so a filter must start with a connector such as
        // "AND "; the leading space before ORDER BY keeps the two apart.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY CategoryName ");
        entityClass = Category.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
