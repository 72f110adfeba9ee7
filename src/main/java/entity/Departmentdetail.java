/*
 * Maps one amount per period for a department, stored in the departmentdetail table under a
 * generated DepartmentDetailID. Setters fire property-change events through the inherited
 * changeSupport, including the date setters. getSaveError requires a period and then an amount
 * before saving, while the department is required by the mapping itself. Equality, hashing and
 * getPrimarykey rest on the ID alone.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "departmentdetail")
@NamedQueries({
    @NamedQuery(name = "Departmentdetail.findAll", query = "SELECT d FROM Departmentdetail d")})
public class Departmentdetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert; null until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DepartmentDetailID", nullable = false)
    private Integer departmentDetailID;
    // Required department, enforced by the mapping (optional = false) rather than by getSaveError.
    @JoinColumn(name = "DepartmentID", referencedColumnName = "DepartmentID", nullable = false)
    @ManyToOne(optional = false)
    private Department department;
    // month the amount applies to (entered as yyyyMM)
    @Column(name = "Period")
    @Temporal(TemporalType.DATE)
    private Date period;
    // Nullable in the mapping, but getSaveError rejects a missing amount.
    @Column(name = "Amount")
    private Double amount;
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

    // Calls the inherited create() for a new detail.
    public Departmentdetail() {
        create();
    }

    // Sets only the ID and skips create().
    public Departmentdetail(Integer departmentDetailID) {
        this.departmentDetailID = departmentDetailID;
    }

    public Integer getDepartmentDetailID() {
        return departmentDetailID;
    }

    public void setDepartmentDetailID(Integer departmentDetailID) {
        Integer oldDepartmentDetailID = this.departmentDetailID;
        this.departmentDetailID = departmentDetailID;
        changeSupport.firePropertyChange("departmentDetailID", oldDepartmentDetailID, departmentDetailID);
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        Department oldDepartment = this.department;
        this.department = department;
        changeSupport.firePropertyChange("department", oldDepartment, department);
    }

    public Date getPeriod() {
        return period;
    }

    // TemporalType.DATE keeps only the date part when persisted, so any time of day set here is
    // dropped in storage.
    public void setPeriod(Date period) {
        Date oldPeriod = this.period;
        this.period = period;
        changeSupport.firePropertyChange("period", oldPeriod, period);
    }

    public Double getAmount() {
        return amount;
    }

    // Any Double is accepted, including zero and negatives; only null is rejected, and that
    // happens in getSaveError.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    // Hash uses only the ID, so every unsaved detail hashes to 0; keep the ID fixed while the
    // detail sits in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (departmentDetailID != null ? departmentDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Departmentdetail)) {
            return false;
        }
        Departmentdetail other = (Departmentdetail) object;
        // Two details with null IDs pass this test and compare equal.
        if ((this.departmentDetailID == null && other.departmentDetailID != null) || (this.departmentDetailID != null && !this.departmentDetailID.equals(other.departmentDetailID))) {
            return false;
        }
        return true;
    }

    // Debug form, e.g. entity.Departmentdetail[ departmentDetailID=3 ].
    @Override
    public String toString() {
        return "entity.Departmentdetail[ departmentDetailID=" + departmentDetailID + " ]";
    }

    // Returns the Integer ID as the key; null before insert.
    @Override
    public Object getPrimarykey() {
        return departmentDetailID;
    }

    // Checks period first, then amount, returning the message for the first one missing; e.g. a
    // detail with an amount but no period reports Period. The department is not checked here.
    @Override
    public String getSaveError() {
        if (period == null) {
            return msgValueRequired("Period");
        }
        if (amount == null) {
            return msgValueRequired("Amount");
        }
        return msgNoError();
    }
}
