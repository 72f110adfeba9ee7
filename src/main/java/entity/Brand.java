/*
 * Maps the brand table, keyed by a single-character BrandCode that the application assigns, since
 * no generator is declared. Setters fire property-change events through the inherited
 * changeSupport, including the two date setters. Equality, hashing and getPrimarykey all use the
 * code alone, toString shows the name, and getSaveError only requires that a code is set.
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
@Table(name = "brand")
@NamedQueries({
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")})
public class Brand extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Not generated, so the code must be set before saving; getSaveError enforces this.
    @Id
    @Basic(optional = false)
    @Column(name = "BrandCode", nullable = false)
    private Character brandCode;
    // Optional, at most 45 characters; toString returns it.
    @Column(name = "BrandName", length = 45)
    private String brandName;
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

    // Calls the inherited create() for a new brand.
    public Brand() {
        create();
    }

    // Sets only the code and skips create().
    public Brand(Character brandCode) {
        this.brandCode = brandCode;
    }

    public Character getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Character brandCode) {
        Character oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        String oldBrandName = this.brandName;
        this.brandName = brandName;
        changeSupport.firePropertyChange("brandName", oldBrandName, brandName);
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

    // Fires a change event like the other setters.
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

    // Hash is the code's hash, so a brand with no code hashes to 0; keep the code fixed while the
    // brand sits in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Brand)) {
            return false;
        }
        Brand other = (Brand) object;
        // Brands match only on code; two brands with no code compare equal.
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode))) {
            return false;
        }
        return true;
    }

    // Returns brandName, so a brand without a name shows as null.
    @Override
    public String toString() {
        return brandName;
    }

    // Returns the Character code as the key value, e.g. 'X'.
    @Override
    public Object getPrimarykey() {
        return brandCode;
    }

    // The only check is that a code is present; a missing name does not block saving.
    @Override
    public String getSaveError() {
        if (brandCode == null) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
