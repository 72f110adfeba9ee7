/*
 * Maps one row of the branch table, keyed by branchCode and tied to a required Company, as a JPA
 * entity. Each setter fires a property change through the inherited changeSupport, so bound UI and
 * the update listener see edits to any field. New branches get their audit stamp and status 'A'
 * from the constructor, but the code has to be assigned separately. Equality, hashing and
 * validation follow the same pattern as Bank.
 */
package entity;

import java.beans.PropertyChangeListener;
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
@Table(name = "branch")
@NamedQueries({
    @NamedQuery(name = "Branch.findAll", query = "SELECT b FROM Branch b")})
public class Branch extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "BranchCode", nullable = false)
    private String branchCode;
    @Basic(optional = false)
    @Column(name = "BranchName", nullable = false)
    private String branchName;
    @Column(name = "Address")
    private String address;
    // The join is non-optional and non-nullable, so a branch must have a company before it can be
    // persisted.
    @JoinColumn(name = "CompanyCode", referencedColumnName = "CompanyCode", nullable = false)
    @ManyToOne(optional = false)
    private Company companyCode;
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

    // This is the only constructor: it stamps the creator from the current login and defaults
    // status to 'A', leaving branchCode null until it is set.
    public Branch() {
        create();
        this.status = 'A';
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        String oldBranchCode = this.branchCode;
        this.branchCode = branchCode;
        changeSupport.firePropertyChange("branchCode", oldBranchCode, branchCode);
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        String oldBranchName = this.branchName;
        this.branchName = branchName;
        changeSupport.firePropertyChange("branchName", oldBranchName, branchName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String OldAddress = this.address;
        this.address = address;
        // No event fires when the old and new addresses are equal and non-null.
        changeSupport.firePropertyChange("address", OldAddress, address);
    }

     public Company getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Company companyCode) {
        Company OldCompanyCode = this.companyCode;
        this.companyCode = companyCode;
        // Company is compared with its own equals when deciding whether to fire.
        changeSupport.firePropertyChange("companyCode", OldCompanyCode, companyCode);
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

    @Override
    public int hashCode() {
        // Uses only branchCode so the hash agrees with equals; branches with a null code hash to
        // 0.
        int hash = 0;
        hash += (branchCode != null ? branchCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Branch)) {
            return false;
        }
        Branch other = (Branch) object;
        if ((this.branchCode == null && other.branchCode != null) || (this.branchCode != null && !this.branchCode.equals(other.branchCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the branch name, which is null for a branch not yet named.
        return this.branchName;
    }

    @Override
    public Object getPrimarykey() {
        return this.branchCode;
    }

    @Override
    public String getSaveError() {
        // Only the name is checked here; the company requirement is enforced by the mapping, not
        // by this method.
        if(this.branchName == null || this.branchName.isEmpty())
            return msgValueRequired("Branch Name");
        return msgNoError();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }
}
