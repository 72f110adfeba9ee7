/*
 * Lists tax entries in status 'A' with their ATC, description and rate. format() hides the id
 * column and renders the rate with PercentageRenderer.
 */
package lookup;

import entity.Tax;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.PercentageRenderer;

public class TaxDialog extends LookupDialog {

    public TaxDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Tax List");
        
        query.append("SELECT id ");
        query.append(",atc 'ATC' ");
        query.append(",description 'Description' ");
        query.append(",taxRate 'Tax' ");
        query.append("FROM tax ");
        query.append("WHERE Status = 'A' ");

        entityClass = Tax.class;
    }

    @Override
    protected void format() {
        PercentageRenderer percentageRenderer = new PercentageRenderer("0.##");
        // setWidth(0) on its own is clamped to the current minimum width. Once the minimum and
        // maximum are also set to 0, the column stays zero-wide and cannot be dragged open, while
        // remaining in the table.
        table.getColumnModel().getColumn(0).setWidth(0);
        table.getColumnModel().getColumn(0).setMinWidth(0);
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(3).setCellRenderer(percentageRenderer);
    }
}
