/*
 * Maps a row of the area table to an entity keyed by a code that the application sets. Each setter
 * fires a property change carrying the old and new value, which lets bound form fields track
 * edits. getSaveError requires both code and name, checking them in that order. The no-argument
 * constructor calls the base class's create() and starts the status at 'A'. The one-argument
 * constructor fills only the code.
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
@Table(name = "area")
@NamedQueries({
    // Loads every area row, unfiltered and unordered.
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The application must assign this key before persisting, because no generator is declared;
    // getSaveError rejects null or empty codes.
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 15)
    private String areaCode;
    // The schema declares this column not null, and getSaveError enforces that before a save.
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false, length = 100)
    private String areaName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // getSaveError does not check this field; TIMESTAMP stores both the date and the time.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Area() {
        create();
        status = 'A';
    }

    // Sets the code only: create() is skipped, and name, status and audit fields stay null.
    public Area(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    // Listeners receive the old and the new code after the field has changed.
    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, areaName);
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
        // Hashes on the code alone, giving 0 when it is null, which keeps the hash consistent with
        // equals.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Equality rests on the code only; two instances with null codes compare equal, whatever
        // their names.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name alone, so an instance built from a code only yields null here.
        return areaName;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in order: with both code and name empty, the message names Code, and the name
        // is checked only once a code is present.
        if (areaCode == null || areaCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (areaName == null || areaName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
