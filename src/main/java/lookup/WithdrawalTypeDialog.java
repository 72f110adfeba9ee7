/*
 * Builds the SQL for a pick list of active transaction types that are flagged for withdrawal,
 * showing code and description, and names Transactiontype as the matching entity class.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {

    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Withdrawal Type List");

        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append("FROM transactiontype ");
        query.append("WHERE Status = 'A' ");
        // ReceivingTypeDialog reads the same table but tests the Receiving flag instead; a filter
        // follows this condition and must begin with "AND ".
        query.append("AND Withdrawal = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY TypeDesc ");
        entityClass = Transactiontype.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
