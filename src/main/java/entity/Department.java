/*
 * Maps one row of the department table to a JPA entity that other code edits through bean-style
 * setters. Each setter except setDepartmentdetailList assigns its field and then fires a property
 * change on the inherited changeSupport, so bound listeners follow edits. The no-argument
 * constructor runs the inherited create() before setting defaults. getPrimarykey and getSaveError
 * supply the key and the pre-save validation message that the BaseEntity contract asks for.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "department")
@NamedQueries
        (
                @NamedQuery(name = "Department.findAll", query = "SELECT a FROM Department a")
        )
public class Department extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns the key on insert, so this stays null on a new
    // instance until it is saved, unless it is set directly.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DepartmentID", nullable = false, length = 4)
    private Integer departmentID;
    @Basic(optional = false)
    @Column(name = "DepartmentName", nullable = false, length = 45)
    private String departmentName;
    @Basic(optional = false)
    @Column(name = "Signatory1", nullable = false, length = 45)
    private String signatory1;
    @Basic(optional = false)
    @Column(name = "Signatory2", nullable = false, length = 45)
    private String signatory2;
    @Basic(optional = false)
    @Column(name = "Signatory3", nullable = false, length = 45)
    private String signatory3;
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
    @Column(name = "Status")
    private char status;
    // Departmentdetail's department field owns the foreign key, so changes made only to this list
    // are not written. Only refresh cascades, so persisting or removing a department does not
    // persist or remove its details.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "department")
    private List<Departmentdetail> departmentdetailList;

    // create() runs first, so anything it sets is in place before status is set and the list is
    // created.
    public Department() {
        create();
        setStatus('A');
        // A new department starts with an empty list rather than null, so callers can add details
        // straight away.
        departmentdetailList = new ArrayList<>();
    }

    public List<Departmentdetail> getDepartmentdetailList() {
        return departmentdetailList;
    }

    public void setDepartmentdetailList(List<Departmentdetail> departmentdetailList) {
        this.departmentdetailList = departmentdetailList;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The event fires after the assignment, so a listener that reads the getter sees the new
        // value.
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Department(Integer departmentID) {
        this.departmentID = departmentID;
    }

    public Integer getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Integer departmentID) {
        Integer oldDepartmentID = this.departmentID;
        this.departmentID = departmentID;
        changeSupport.firePropertyChange("departmentID", oldDepartmentID, departmentID);
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        String oldDepartmentName = this.departmentName;
        this.departmentName = departmentName;
        changeSupport.firePropertyChange("departmentName", oldDepartmentName, departmentName);
    }

    public String getSignatory1() {
        return signatory1;
    }

    public void setSignatory1(String signatory1) {
        String oldSignatory1 = this.signatory1;
        this.signatory1 = signatory1;
        changeSupport.firePropertyChange("signatory1", oldSignatory1, signatory1);
    }

    public String getSignatory2() {
        return signatory2;
    }

    public void setSignatory2(String signatory2) {
        String oldSignatory2 = this.signatory2;
        this.signatory2 = signatory2;
        changeSupport.firePropertyChange("signatory2", oldSignatory2, signatory2);
    }

    public String getSignatory3() {
        return signatory3;
    }

    public void setSignatory3(String signatory3) {
        String oldSignatory3 = this.signatory3;
        this.signatory3 = signatory3;
        changeSupport.firePropertyChange("signatory3", oldSignatory3, signatory3);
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
        // Uses the ID's hash, or 0 while the ID is null, so every unsaved department hashes alike.
        hash += (departmentID != null ? departmentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Department)) {
            return false;
        }
        Department other = (Department) object;
        // The two are equal when both IDs are null or both are equal. For example, IDs 3 and 3
        // give true, while 3 and null give false.
        if ((this.departmentID == null && other.departmentID != null) || (this.departmentID != null && !this.departmentID.equals(other.departmentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Serves as the display text, so it is null until a name is set.
        return departmentName;
    }

    @Override
    public Object getPrimarykey() {
        return departmentID;
    }

    @Override
    public String getSaveError() {

        // Only null is rejected, so an empty name passes validation.
        if (departmentName == null) {
            return msgValueRequired("Name");
        }

        return msgNoError();
    }
}
