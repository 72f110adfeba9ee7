/*
 * Maps the site table as a JPA entity keyed by a caller-assigned site code string. It carries a
 * name, branch, number, address, markup, franchise flag, an optional Area link and a one-character
 * status. The no-argument constructor runs the base create() step and defaults status to 'A' and
 * franchise to false, whereas the one-argument constructor sets only the code and leaves every
 * other field null. Each setter fires a property change through the inherited changeSupport.
 * Equality and hashing follow siteCode, toString gives the site name for display, and getSaveError
 * requires the code and the name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "site")
@NamedQueries({
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the code must be set before persisting; the column allows up to
    // 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    // Required by both the mapping and getSaveError, and limited to 100 characters.
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 100)
    private String siteName;
    @Column(name = "BranchCode", length = 15)
    private String branchCode;
    @Column(name = "SiteNo")
    private Integer siteNo;
    @Column(name = "Address", length = 255)
    private String address;
    // The Float is stored as given; this class applies no range or scale to it.
    @Column(name = "Markup")
    private Float markup;
    @Column(name = "Franchise")
    private Boolean franchise;
    // AreaCode holds the key of the linked Area; null leaves the site without an area.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // The column is non-null. The no-argument constructor sets 'A', but a Site built by the
    // code-only constructor holds null here until setStatus is called.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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

    public Site() {
        create();
        status = 'A';
        franchise = false;
    }

    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        String oldBranchCode = this.branchCode;
        this.branchCode = branchCode;
        changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
    }

    public Integer getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(Integer siteNo) {
        Integer oldSiteNo = this.siteNo;
        this.siteNo = siteNo;
        changeSupport.firePropertyChange("siteNo", oldSiteNo, siteNo);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public Float getMarkup() {
        return markup;
    }

    public void setMarkup(Float markup) {
        Float oldMarkup = this.markup;
        this.markup = markup;
        changeSupport.firePropertyChange("markup", oldMarkup, markup);
    }

    // A null franchise, as left by the code-only constructor, reads as false; only a stored true
    // returns true.
    public boolean isFranchise() {
        return franchise != null && franchise;
    }

    // The primitive argument is boxed into the field, and the event carries that boxed value, so
    // listeners never receive null as the new value.
    public void setFranchise(boolean franchise) {
        Boolean oldFranchise = this.franchise;
        this.franchise = franchise;
        changeSupport.firePropertyChange("franchise", oldFranchise, this.franchise);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // A null siteCode hashes to 0, and two sites with null codes also compare equal in equals.
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    // Returns siteName, which is null on a Site made by the code-only constructor.
    @Override
    public String toString() {
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    // The checks run in the order code, then name, so a site missing both reports the code first.
    // Each check rejects null or zero length but accepts blank text, and the other fields, status
    // and area included, are not checked.
    @Override
    public String getSaveError() {
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
