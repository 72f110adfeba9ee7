/*
 * Lists withdrawal documents of one status: held ones ('H') when resuming, otherwise those in
 * status 'A'. Each row is one WithdrawalNo, with its date, receiver or customer, rounded total and
 * the combined line memos. format() renders the total and widens the memo column.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ResumeDialog extends LookupDialog {

    public ResumeDialog(Frame parent, String cashierID, boolean resume, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Open POS Invoices: Browse");
        
        query.append("SELECT withdrawalsummary.WithdrawalNo 'No' ");
        query.append(",DATETIME(withdrawalsummary.DocumentDate / 1000, 'unixepoch') 'Date' ");
        // Receiver is shown when present; CustomerName is used only when Receiver is NULL.
        query.append(",IFNULL(Receiver,CustomerName) 'Customer' ");
        query.append(",ROUND(SUM(Amount), 2) 'Total' ");
        // Each line's memo is wrapped in parentheses, and a NULL memo gives "()". GROUP_CONCAT
        // then joins them with commas, so memos "x" and NULL give "(x),()".
        query.append(",IFNULL(GROUP_CONCAT('(' || IFNULL(Memo,'') || ')'),'') 'Items' ");

        query.append("FROM withdrawalsummary ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("JOIN customer ");
        query.append("ON customer.CustomerCode = withdrawalsummary.CustomerCode ");

        query.append("WHERE 1=1 ");
        // resume true selects status 'H'; false selects 'A'.
        if (resume) {
            query.append("AND withdrawalsummary.Status = 'H' ");
        } else {
            query.append("AND withdrawalsummary.Status = 'A' ");
        }
        if (cashierID != null) {
            query.append("AND withdrawalsummary.CashierID = '").append(cashierID).append("' ");
        }
        query.append("GROUP BY withdrawalsummary.WithdrawalNo ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        // Column 3 is 'Total' and column 4 is 'Items'. The wide Items column leaves room for the
        // joined memos.
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(4).setPreferredWidth(600);
    }
}
