/*
 * Builds the SQL for a pick list of active banks, showing code, name and branch, into the
 * inherited query buffer and names Bank as the matching entity class.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Bank List");

        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch 'Branch' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");
        // The filter lands right after the status test, so it must begin with a connector such as
        // "AND "; ORDER BY brings its own leading space, so the filter need not end with one.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY BankName ");
        entityClass = Bank.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
