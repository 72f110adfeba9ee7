/*
 * Maps the section table as a JPA entity: a named section with a database-generated integer key,
 * an optional Department link, and created and updated audit columns. The no-argument constructor
 * runs the base create() step before any setter is used. Every setter, the audit ones included,
 * fires a property change with old and new values through the inherited changeSupport, so bound
 * listeners see each edit. Identity rests on sectionID, while the name serves as display text and
 * is the only field getSaveError demands.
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
@Table(name = "section")
@NamedQueries({
    // Section.findAll returns every row, with no filter and no ordering.
    @NamedQuery(name = "Section.findAll", query = "SELECT s FROM Section s")})
public class Section extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns this value on insert, so it stays null on a new Section
    // until the provider writes the row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SectionID", nullable = false)
    private Integer sectionID;
    @Column(name = "SectionName", length = 45)
    private String sectionName;
    // DepartmentID stores the key of the linked Department; the join is nullable, so a section may
    // exist without a department.
    @JoinColumn(name = "DepartmentID", referencedColumnName = "DepartmentID")
    @ManyToOne
    private Department departmentID;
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

    public Section() {
        this.create();
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public void setSectionID(Integer sectionID) {
        Integer oldSectionID = this.sectionID;
        this.sectionID = sectionID;
        changeSupport.firePropertyChange("sectionID", oldSectionID, sectionID);
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        String oldSectionName = this.sectionName;
        this.sectionName = sectionName;
        changeSupport.firePropertyChange("sectionName", oldSectionName, sectionName);
    }

    public Department getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Department departmentID) {
        Department oldDepartmentID = this.departmentID;
        this.departmentID = departmentID;
        changeSupport.firePropertyChange("departmentID", oldDepartmentID, departmentID);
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
        // Every Section with a null sectionID hashes to 0 and, by equals below, compares equal to
        // every other such Section, so unsaved sections collapse into one entry in a hash set.
        int hash = 0;
        hash += (sectionID != null ? sectionID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Section)) {
            return false;
        }
        Section other = (Section) object;
        if ((this.sectionID == null && other.sectionID != null) || (this.sectionID != null && !this.sectionID.equals(other.sectionID))) {
            return false;
        }
        return true;
    }

    // Returns null when no name has been set.
    @Override
    public String toString() {
        return this.sectionName;
    }

    @Override
    public Object getPrimarykey() {
        return this.sectionID;
    }

    // A null or zero-length name fails, but a name made only of spaces passes because isEmpty
    // tests length alone; otherwise the base no-error message is returned.
    @Override
    public String getSaveError() {
        if (this.sectionName == null || this.sectionName.isEmpty())
            return this.msgValueRequired("Section Name");
        else
            return this.msgNoError();
    }
}
