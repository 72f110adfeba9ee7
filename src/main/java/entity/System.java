/*
 * Maps the system table as a JPA entity, one row keyed by a caller-assigned integer holding a site
 * code string, a From and To date range and an integer accountsReceivableID. The no-argument
 * constructor runs the base create() step, while the key-only constructor sets just primarykey.
 * Each setter shown fires a property change through the inherited changeSupport. Inside package
 * entity the simple name System resolves to this class rather than java.lang.System, so
 * standard-library calls there need the full name. getSaveError requires both dates.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "system")
@NamedQueries({
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the key must be set, through the constructor or setPrimarykey,
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "Primarykey", nullable = false)
    private Integer primarykey;
    // Stored as plain text of up to 15 characters, not as a relation to Site.
    @Column(name = "Site", length = 15)
    private String site;
    // TemporalType.DATE keeps only the calendar date, so any time of day set here is dropped when
    // the row is stored.
    @Column(name = "FromDate")
    @Temporal(TemporalType.DATE)
    private Date fromDate;
    @Column(name = "ToDate")
    @Temporal(TemporalType.DATE)
    private Date toDate;
    // the subaccount of the receivable accounts (lookup.VoucherDialog lists their open vouchers)
    @Column(name = "AccountsReceivableID")
    private Integer accountsReceivableID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public System() {
        create();
    }

    // Does not call create(), unlike the no-argument constructor.
    public System(Integer primarykey) {
        this.primarykey = primarykey;
    }

    // The matching getter is the overridden getPrimarykey below, which returns Object rather than
    // Integer.
    public void setPrimarykey(Integer primarykey) {
        Integer oldPrimarykey = this.primarykey;
        this.primarykey = primarykey;
        changeSupport.firePropertyChange("primarykey", oldPrimarykey, primarykey);
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        String oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        Date oldFromDate = this.fromDate;
        this.fromDate = fromDate;
        changeSupport.firePropertyChange("fromDate", oldFromDate, fromDate);
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        Date oldToDate = this.toDate;
        this.toDate = toDate;
        changeSupport.firePropertyChange("toDate", oldToDate, toDate);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    // A null key hashes to 0, and two instances with null keys compare equal in equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (primarykey != null ? primarykey.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.primarykey == null && other.primarykey != null) || (this.primarykey != null && !this.primarykey.equals(other.primarykey))) {
            return false;
        }
        return true;
    }

    // Returns the site code string, or null if it is unset.
    @Override
    public String toString() {
        return site;
    }

    @Override
    public Object getPrimarykey() {
        return primarykey;
    }

    // Only the presence of each date is checked, From Date first, so a row missing both reports
    // From Date; site and accountsReceivableID may stay null.
    @Override
    public String getSaveError() {
        if (fromDate == null) {
            return msgValueRequired("From Date");
        }
        if (toDate == null) {
            return msgValueRequired("To Date");
        }
        return msgNoError();
    }
}
