/*
 * Maps the tax table as a JPA entity: a tax row with a database-generated id, the ATC code, a
 * description, a float rate and a one-character status. The constructor runs the base create()
 * step, sets status to 'A' and sets the rate to 0, so a new Tax passes the rate checks in
 * getSaveError. The setters for the business fields and the ID audit fields fire property changes
 * through the inherited changeSupport, while the two date setters assign without an event.
 * Equality follows the generated id, and toString shows the ATC.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "tax")
public class Tax extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this on insert, so it is null on an unsaved Tax.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "Id", nullable = false)
    private Integer id;
    /**
     * Required by both the mapping and getSaveError, and limited to 15 characters.
     */
    @Basic(optional = false)
    @Column(name = "ATC", nullable = false, length = 15)
    private String atc;
    @Column(name = "Description", length = 255)
    private String description;
    /**
     * The column is non-null; getSaveError accepts zero and any positive value.
     */
    @Basic(optional = false)
    @Column(name = "TaxRate", nullable = false)
    private Float taxRate;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Tax() {
        create();
        status = 'A';
        taxRate = 0f;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        Integer oldId = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldId, id);
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        String oldAtc = this.atc;
        this.atc = atc;
        changeSupport.firePropertyChange("atc", oldAtc, atc);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public Float getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Float taxRate) {
        Float oldTaxRate = this.taxRate;
        this.taxRate = taxRate;
        changeSupport.firePropertyChange("taxRate", oldTaxRate, taxRate);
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

    /**
     * Null ids hash to 0 and compare equal in equals, so every unsaved Tax equals every other one.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Tax)) {
            return false;
        }
        Tax other = (Tax) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the ATC, or null until one is set.
     */
    @Override
    public String toString() {
        return atc;
    }

    @Override
    public Object getPrimarykey() {
        return this.id;
    }

    /**
     * The checks stop at the first failure, in the order ATC, rate present, rate sign. For
     * example, an empty ATC with a rate of -0.5 reports the ATC; with the ATC set, the same rate
     * reports the negative-value message, while 0 passes because only values below zero fail.
     */
    @Override
    public String getSaveError() {
        if (atc == null || atc.isEmpty()) {
            return msgValueRequired("ATC");
        }
        if (taxRate == null) {
            return msgValueRequired("Tax Rate");
        }
        if (taxRate < 0) {
            return msgValueCannotBeNegative("Tax Rate");
        }
        return msgNoError();
    }
}
