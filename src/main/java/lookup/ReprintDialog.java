/*
 * Lists withdrawal documents for reprinting. The constructor builds the SQL lookup query, and
 * format() styles the result columns. Each row is one WithdrawalNo in status 'A', with its date,
 * customer name and the sum of its line amounts. A cashier ID, when given, limits the list to that
 * cashier.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReprintDialog extends LookupDialog {

    public ReprintDialog(Frame parent, String cashierID, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Reprint");
        
        query.append("SELECT withdrawalsummary.WithdrawalNo 'No' ");
        // DocumentDate holds milliseconds, and SQLite's 'unixepoch' modifier expects seconds, so
        // the value is divided by 1000 first. For example, 86400000 becomes 86400, which is shown
        // as 1970-01-02 00:00:00.
        query.append(",DATETIME(withdrawalsummary.DocumentDate / 1000, 'unixepoch') 'Inv. Date' ");
        query.append(",CustomerName 'Customer' ");
        query.append(",SUM(Amount) 'Total' ");

        query.append("FROM withdrawalsummary ");
        query.append("JOIN withdrawal ");
        query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("JOIN customer ");
        query.append("ON customer.CustomerCode = withdrawalsummary.CustomerCode ");

        query.append("WHERE withdrawalsummary.Status = 'A' ");
        // A null cashierID adds no condition, so documents from every cashier are listed.
        if (cashierID != null) {
            query.append("AND withdrawalsummary.CashierID = '").append(cashierID).append("' ");
        }
        // Grouping by WithdrawalNo folds the joined withdrawal lines into one row per document,
        // which turns SUM(Amount) into a per-document total.
        query.append("GROUP BY withdrawalsummary.WithdrawalNo ");

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        // These indexes follow the SELECT order above: column 1 is 'Inv. Date' and column 3 is
        // 'Total'. Reordering the selected columns means updating them.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
