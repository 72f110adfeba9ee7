/*
 * Maps one row of the customerdetail table: an owner name and a percentage attached to a Customer,
 * in effect from a start date to an optional end date, plus audit fields. Setters assign the field
 * and then fire a property change through the inherited changeSupport. getSaveError checks owner,
 * percentage and start date in that order and reports the first one that is missing. equals
 * compares the id, owner and creation date while hashCode uses the id alone, which still gives
 * equal objects equal hashes.
 */
package entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Customerdetail.findAll returns every row with no filter or ordering.
 */
@Entity
@Table(name = "customerdetail")
@NamedQueries(@NamedQuery(name = "Customerdetail.findAll", query = "SELECT c FROM Customerdetail c"))
public class Customerdetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves this Long id null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerDetailID", nullable = false)
    private Long customerDetailID;
    /**
     * With no cascade and no optional=false, the Customer may be left null. A Customer that has
     * not been persisted must be saved on its own before this row is flushed.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    /**
     * The column is declared non-null. getSaveError catches a null owner but lets an empty string
     * through.
     */
    @Column(name = "Owner", nullable = false, length = 45)
    private String owner;
    /**
     * As a Float object, percentage can be null. getSaveError rejects null, but no range check is
     * applied to the value.
     */
    @Basic(optional = false)
    @Column(name = "Percentage", nullable = false)
    private Float percentage;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    /**
     * Both DATE columns keep only the day. getSaveError requires startDate, while endDate may stay
     * null.
     */
    @Column(name = "StartDate")
    @Temporal(TemporalType.DATE)
    private Date startDate;
    @Column(name = "EndDate")
    @Temporal(TemporalType.DATE)
    private Date endDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;


    /**
     * Only create() from BaseEntity runs. This constructor gives no field declared here a default,
     * so owner, percentage and both dates stay unset until their setters run.
     */
    public Customerdetail() {
        create();
    }

    public Long getCustomerDetailID() {
        return customerDetailID;
    }

    public void setCustomerDetailID(Long customerDetailID) {
        Long oldCustomerDetailID = this.customerDetailID;
        this.customerDetailID = customerDetailID;
        changeSupport.firePropertyChange("customerDetailID", oldCustomerDetailID, customerDetailID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        String oldOwner = this.owner;
        this.owner = owner;
        changeSupport.firePropertyChange("owner", oldOwner, owner);
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        Float oldPercentage = this.percentage;
        this.percentage = percentage;
        changeSupport.firePropertyChange("percentage", oldPercentage, percentage);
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


    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the Date passed in and fires the startDate change the same way the other setters do.
     */
    public void setStartDate(Date startDate) {
        Date oldStartDate = this.startDate;
        this.startDate = startDate;
        changeSupport.firePropertyChange("startDate", oldStartDate, startDate);
        Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        if (startDate != null) {
            dateFormat.format(startDate);
        }
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        Date oldEndDate = this.endDate;
        this.endDate = endDate;
        changeSupport.firePropertyChange("endDate", oldEndDate, endDate);
        Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        if (endDate != null) {
            dateFormat.format(endDate);
        }
    }

    /**
     * Hashes on customerDetailID alone. Objects that equals accepts always share that id, so they
     * also share a hash.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerDetailID != null ? customerDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customerdetail)) {
            return false;
        }
        Customerdetail other = (Customerdetail) object;
        if ((this.customerDetailID == null && other.customerDetailID != null) || (this.customerDetailID != null && !this.customerDetailID.equals(other.customerDetailID))) {
            return false;
        }
        // Beyond the id, owner and createdDate must also match, and both null counts as a match.
        // For example, two rows with id 5 but different owners are unequal, and two unsaved rows
        // with null ids are equal only when owner and createdDate agree.
        if ((this.owner == null && other.owner != null) || (this.owner != null && !this.owner.equals(other.owner))) {
            return false;
        }
        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns owner as is, so a detail with no owner yet yields null.
        return owner;
    }

    @Override
    public Object getPrimarykey() {
        return customerDetailID;
    }

    @Override
    public String getSaveError() {
        // Only the first missing field is reported. For example, owner "X" with percentage null
        // returns msgValueRequired("Percentage") without looking at startDate, and a row with all
        // three set returns msgNoError().
        if (owner == null) {
            return msgValueRequired("Owner");
        } else if (percentage == null) {
            return msgValueRequired("Percentage");
        } else if (startDate == null) {
            return msgValueRequired("Start Date");
        }else{
            return msgNoError();
        }
    }
}
