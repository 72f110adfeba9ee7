/*
 * Maps a row of the access table to an entity keyed by a code that the application sets, not a
 * generator. Each setter fires a property change carrying the old and new value, so bound form
 * fields follow the entity, and getSaveError reports the first missing required value before a
 * save. The no-argument constructor calls the base class's create() and starts the status at 'A'.
 * The one-argument constructor sets only the code.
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
@Table(name = "access")
@NamedQueries({
    // Returns every access row, with no filter or order.
    @NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a")})
public class Access extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator fills this key, so it must be set before persisting; getSaveError rejects null
    // or empty codes.
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 45)
    private String accessCode;
    @Column(name = "AccessName", length = 100)
    private String accessName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Required by the schema, but getSaveError does not check it; TIMESTAMP keeps both the date
    // and the time of day.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Access() {
        create();
        status = 'A';
    }

    // Builds a key-only instance: create() is not called, and status, name and audit fields stay
    // null.
    public Access(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    // The event fires after the field is updated, so a listener that reads the entity sees the new
    // code.
    public void setAccessCode(String accessCode) {
        String oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        String oldAccessName = this.accessName;
        this.accessName = accessName;
        changeSupport.firePropertyChange("accessName", oldAccessName, accessName);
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
        // A null code hashes to 0, and any other code uses its own hash, so two entities that are
        // equal by code share a hash.
        hash += (accessCode != null ? accessCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        // Only the codes are compared: two instances whose codes are both null are equal, and
        // names, status and audit fields are ignored.
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Falls back to the code when no name is set, so an instance built from a code alone still
        // shows text.
        return accessName != null ? accessName : accessCode;
    }

    @Override
    public Object getPrimarykey() {
        return accessCode;
    }

    @Override
    public String getSaveError() {
        // Only the code is checked; a code made only of spaces passes because isEmpty does not
        // trim, and column lengths are not checked here.
        if (accessCode == null || accessCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
