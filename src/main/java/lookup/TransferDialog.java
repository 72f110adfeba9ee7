/*
 * Lists transfers in status 'A' sent from one site, showing number, date and the destination site
 * code.
 */
package lookup;

import entity.Transfer;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class TransferDialog extends LookupDialog {

    public TransferDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Transfer List");

        query.append("SELECT TransferNo 'TransferNo' ");
        query.append(",TransferDate 'Date' ");
        query.append(",SiteCode2 'To' ");
        query.append("FROM transfersummary ");
        query.append("WHERE Status = 'A' ");
        // Here filter is a site code, not a SQL fragment; it is quoted as the value SiteCode1 must
        // equal.
        query.append("AND SiteCode1 = '").append(filter).append("' ");
        entityClass = Transfer.class;
    }

    @Override
    protected void format() {
        // Column 1 is 'Date'.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
    }
}
