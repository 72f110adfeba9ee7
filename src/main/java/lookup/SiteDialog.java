/*
 * Builds the SQL for a pick list of active sites, showing code, name, branch code and address, and
 * names Site as the matching entity class.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        this.setTitle("Site List");

        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append(",BranchCode 'Branch' ");
        query.append(",Address 'Address' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        // A filter follows the status test directly, so it must start with a connector such as
        // "AND "; the leading space before ORDER BY keeps the clauses separate.
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY SiteName ");
        entityClass = Site.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
