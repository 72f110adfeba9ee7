/*
 * Lists approved request lines that still have quantity left to order, joining each line to its
 * request summary, item and supplying site. The constructor builds the SQL, optionally narrowed by
 * site and by a condition from the caller, and turns on bMultiselect. format() sizes and renders
 * columns by their SELECT position.
 */
package lookup;

import entity.Request;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class RequestDialog extends LookupDialog {

    public RequestDialog(Frame parent, String siteCode1, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Request List");

        query.append("  SELECT RequestID 'ID' ");
        query.append("        ,request.RequestNo 'Request #' ");
        query.append("        ,RequestDate 'Date' ");
        query.append("        ,item.itemDesc'Item' ");
        query.append("        ,site.siteName 'Supplier' ");
        query.append("        ,Quantity - Ordered 'Balance' ");
        query.append("    FROM requestsummary ");
        query.append("    JOIN request ");
        query.append("      ON request.RequestNo = requestsummary.RequestNo ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = request.ItemCode ");
        query.append("    JOIN site ");
        query.append("      ON site.siteCode = requestsummary.siteCode1 ");
        // The always-true 1 = 1 lets every later condition, including the caller's filter, begin
        // with AND.
        query.append("   WHERE 1 = 1 ");
        query.append("   AND requestsummary.status = 'A' AND request.approved = '1' ");
        
        if (siteCode1 != null) {
            query.append("     AND SiteCode1 = '").append(siteCode1).append("' ");
        }
        // filter is pasted in verbatim, so it must be a complete SQL fragment that starts with
        // AND.
        if (filter != null) {
            query.append(filter);
        }
        
        // Only rows with a positive balance remain. Quantity 10 with Ordered 4 shows a balance of
        // 6, while Quantity 10 with Ordered 10 is dropped.
        query.append("     AND Quantity - Ordered > 0 ");
        
        // Without a site code, entityClass is not set here and stays as the base dialog leaves it.
        if (siteCode1 != null) {
            entityClass = Request.class;
        }
        bMultiselect = true;
    }

    @Override
    protected void format() {
        // Column 0 is 'ID', column 2 is 'Date' and column 5 is 'Balance', matching the SELECT
        // order.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
    }
}
