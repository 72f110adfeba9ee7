/*
 * A lookup dialog listing accounts from SQL built in its constructor, sorted by account number and
 * tied to the Account entity. format sizes the columns.
 */
package lookup;

import entity.Account;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccountDialog extends LookupDialog {

    /**
     * A null filter lists every account. The column labels in quotes become the table headers.
     */
    public AccountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Account List");

        query.append("SELECT AccountID 'ID' ");
        query.append(",AccountNo 'Account No' ");
        query.append(",AccountName 'Account Name' ");
        query.append(",Nature 'Nature' ");
        query.append("FROM account ");
        // the callers' filter starts with its own WHERE
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY AccountNo ");
        entityClass = Account.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: 0 is ID, 2 is Account Name, 3 is Nature.
        table.getColumnModel().getColumn(0).setMaxWidth(50);
        table.getColumnModel().getColumn(2).setPreferredWidth(300);
        table.getColumnModel().getColumn(3).setMaxWidth(60);
    }
}
