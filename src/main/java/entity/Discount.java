/*
 * Maps a row of the discount table to a code and a description, with no status field and no named
 * query. The application sets the code as the key, and getSaveError requires the code and then the
 * description. Setters for the code, the description and the audit IDs fire property changes; the
 * two date setters do not. There is only a no-argument constructor, and it calls the base class's
 * create().
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "discount")
public class Discount extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    /**
     * No generator is declared, so the code must be set before persisting; getSaveError rejects
     * null or empty codes.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "DiscountCode", nullable = false, length = 15)
    private String discountCode;
    /**
     * Nullable in the schema, yet getSaveError still refuses a save without a description.
     */
    @Column(name = "DiscountDesc", length = 45)
    private String discountDesc;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Discount() {
        create();
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        String oldDiscountCode = this.discountCode;
        this.discountCode = discountCode;
        changeSupport.firePropertyChange("discountCode", oldDiscountCode, discountCode);
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        String oldDiscountDesc = this.discountDesc;
        this.discountDesc = discountDesc;
        changeSupport.firePropertyChange("discountDesc", oldDiscountDesc, discountDesc);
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
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Assigns the date without a property change event; setUpdatedDate works the same way.
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Gives 0 for a null code and the code's own hash otherwise, in step with equals.
        hash += (discountCode != null ? discountCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Discount)) {
            return false;
        }
        Discount other = (Discount) object;
        // Compares codes only, so two instances with null codes are equal.
        if ((this.discountCode == null && other.discountCode != null) || (this.discountCode != null && !this.discountCode.equals(other.discountCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, or null when none is set.
        return discountDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.discountCode;
    }

    @Override
    public String getSaveError() {
        // Checks the code before the description: with both empty, the message names Code.
        if (discountCode == null || discountCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (discountDesc == null || discountDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
