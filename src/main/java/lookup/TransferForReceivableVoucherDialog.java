/*
 * Lists transfers in status 'F' that still have unpaid lines and are not yet referenced by any
 * voucher. Each row names the sending and receiving sites and totals the transfer's line amounts,
 * and format() renders the date and amount columns.
 */
package lookup;

import entity.Transfersummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class TransferForReceivableVoucherDialog extends LookupDialog {

    public TransferForReceivableVoucherDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Transfer List");

        query.append("SELECT transfersummary.TransferNo 'TransferNo' ");
        query.append(",TransferDate 'Date' ");
        query.append(",fromSite.siteName 'From' ");
        query.append(",toSite.siteName 'To' ");
        query.append(",Sum(IFNULL(transfer.amount,0)) 'Amount' ");
        query.append("FROM transfersummary ");
        query.append("JOIN transfer ON transfer.transferNo = transfersummary.transferNo ");
        // The site table is joined twice under aliases, so each row can show both the sending and
        // the receiving site names.
        query.append("JOIN site fromSite ON fromSite.siteCode = transfersummary.siteCode1 ");
        query.append("JOIN site toSite ON toSite.siteCode = transfersummary.siteCode2 ");
        query.append("WHERE transfersummary.Status = 'F' ");
        // This test runs per line, before grouping. A line of 100 with 50 paid is kept and adds
        // its full 100, while one with 99.995 paid is dropped; a NULL paidamount counts as 0.
        query.append(" AND (amount - IFNULL(paidamount,0)) > 0.01 ");
        if (filter != null) {
            query.append(filter);
        }

        // The IS NOT NULL guard matters because NOT IN against a list that contains a NULL matches
        // no rows at all.
        query.append(" AND transfersummary.transferNo NOT IN (select reference from voucher where reference is not null) ");
        query.append(" GROUP BY transfer.transferNo ");
        entityClass = Transfersummary.class;
    }

    @Override
    protected void format() {
        // Column 1 is 'Date' and column 4 is 'Amount'.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
