/*
 * Builds the SQL for a pick list of active users, showing code, last and first name and group
 * description, and names User as the matching entity class.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("User List");

        query.append("SELECT UserCode 'Code' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");
        query.append(",GroupDesc 'Group' ");
        // user is quoted with backticks because it is a reserved word in MySQL; the LEFT JOIN
        // keeps users whose GroupCode matches no usergroup row, leaving their Group empty.
        query.append("FROM `user` ");
        query.append("LEFT JOIN usergroup ");
        query.append("ON usergroup.GroupCode = `user`.GroupCode ");
        // usergroup also has a Status column, as UsergroupDialog shows, so the table name is
        // needed to keep the reference unambiguous; any filter follows here and must begin with
        // "AND ".
        query.append("WHERE `user`.Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        // Orders by last name, and by first name among users who share a last name.
        query.append(" ORDER BY LastName, FirstName ");
        entityClass = User.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
