/*
 * Builds the SQL for a pick list of active user groups, showing code and description, into the
 * inherited query buffer and names Usergroup as the matching entity class.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("User Group List");

        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupDesc 'Description' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");
        // A filter comes right after the status test, so it must begin with a connector such as
        // "AND ".
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY GroupDesc ");
        entityClass = Usergroup.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
