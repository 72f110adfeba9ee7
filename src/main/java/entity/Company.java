/*
 * Maps one row of the company table: a name, tax and accreditation identifiers, vendor
 * identifiers, an issued date, a one-character status and audit fields. Setters assign the field
 * and then fire a property change through the inherited changeSupport, so listeners registered
 * with addPropertyChangeListener observe each update. A new instance starts with status 'A', and
 * the database assigns companyCode on insert. The company name is the only field checked before
 * saving, and it is also the text toString returns.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Company.findAll returns every company with no filter or ordering.
 */
@Entity
@Table(name = "company")
@NamedQueries({@NamedQuery(name = "Company.findAll", query = "SELECT c FROM Company c")})
public class Company extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves companyCode null until the row is inserted, so before that
    // hashCode returns 0 and getPrimarykey returns null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CompanyCode", nullable = false)
    private Integer companyCode;
    @Basic(optional = false)
    @Column(name = "CompanyName", nullable = false)
    private String companyName;
    @Column(name="Tin")
    private String tin;
    @Column(name = "AccreditationNo")
    private String accreditationNo;
    @Column(name="SNo")
    private String sNo;
    @Column(name = "MinNo")
    private String minNo;
    // A primitive char cannot hold null, so status always has a value. The constructor sets 'A',
    // and setStatus accepts any character because no list of allowed codes is checked here.
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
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
    @Column(name = "VendorTin")
    private String vendortin;
    @Column(name = "VendorAccreditationNo")
    private String vendoraccreditationNo;
    // DATE keeps only the day part of issuedDate, unlike the TIMESTAMP audit dates, which keep the
    // time too.
    @Column(name = "IssuedDate")
    @Temporal(TemporalType.DATE)
    private Date issuedDate;

    // create() from BaseEntity runs first; the status then defaults to 'A' until setStatus changes
    // it.
    public Company() {
        create();
        status = 'A';
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Integer companyCode) {
        Integer oldCompanyCode = this.companyCode;
        this.companyCode = companyCode;
        changeSupport.firePropertyChange("companyCode", oldCompanyCode, companyCode);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAccreditationNo() {
        return accreditationNo;
    }

    public void setAccreditationNo(String accreditationNo) {
        String OldAccreditationNo = this.accreditationNo;
        this.accreditationNo = accreditationNo;
        changeSupport.firePropertyChange("accreditationNo", OldAccreditationNo, accreditationNo);
    }

    // With a lower-case s after get and set, bean introspection names the property sNo, the same
    // name setsNo fires.
    public String getsNo() {
        return sNo;
    }

    public void setsNo(String sNo) {
        String OldSNo = this.sNo;
        this.sNo = sNo;
        changeSupport.firePropertyChange("sNo", OldSNo, sNo);
    }

    public String getMinNo() {
        return minNo;
    }

    public void setMinNo(String minNo) {
        String OldMinNo = this.minNo;
        this.minNo = minNo;
        changeSupport.firePropertyChange("minNo", OldMinNo, minNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String OldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", OldTin, tin);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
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

    public String getVendoraccreditationNo() {
        return vendoraccreditationNo;
    }

    public void setVendoraccreditationNo(String vendoraccreditationNo) {
        String OldVendorAccreditationNo = this.vendoraccreditationNo;
        this.vendoraccreditationNo = vendoraccreditationNo;
        changeSupport.firePropertyChange("vendoraccreditationNo", OldVendorAccreditationNo, vendoraccreditationNo);
    }

    public Date getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(Date issuedDate) {
        Date OldIssuedDate = this.issuedDate;
        this.issuedDate = issuedDate;
        changeSupport.firePropertyChange("issuedDate", OldIssuedDate, issuedDate);
    }

    public String getVendortin() {
        return vendortin;
    }

    public void setVendortin(String vendortin) {
        String OldVendorTin = this.vendortin;
        this.vendortin = vendortin;
        changeSupport.firePropertyChange("vendortin", OldVendorTin, vendortin);
    }

    // Hashes on companyCode only, giving 0 before insert, in step with equals, which also compares
    // only companyCode.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (companyCode != null ? companyCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Company)) {
            return false;
        }
        Company other = (Company) object;
        // Companies differ when exactly one code is null or when the codes differ; two unsaved
        // companies with null codes compare equal.
        if ((this.companyCode == null && other.companyCode != null) || (this.companyCode != null && !this.companyCode.equals(other.companyCode))) {
            return false;
        }
        return true;
    }

    // Returns companyName directly, so a company with no name yet yields null rather than a
    // placeholder string.
    @Override
    public String toString() {
        return companyName;
    }

    @Override
    public Object getPrimarykey() {
        return companyCode;
    }

    @Override
    public String getSaveError() {
        // A null or empty name fails with msgValueRequired("Company Name"). A name made only of
        // spaces is not empty and passes. For example, companyName "" returns the required-value
        // message, while "X" falls through to msgNoError().
        if (companyName == null || companyName.isEmpty()) {
            return msgValueRequired("Company Name");
        }

        return msgNoError();
    }

    // Listeners added here receive the events every setter above fires through changeSupport.
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
