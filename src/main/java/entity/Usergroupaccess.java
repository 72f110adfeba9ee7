/*
 * A JPA entity that links one user group to one access right, stored as a row of the
 * usergroupaccess table with a database-generated integer key. Each setter reads the old value,
 * stores the new one, then fires a property change through the inherited changeSupport, so bound
 * listeners receive both values. Equality and hashing rest on the key alone. toString shows the
 * linked access, and getSaveError requires both links before a save.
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
@Table(name = "usergroupaccess")
@NamedQueries({
    // The only named query returns every row, with no filter and no ordering.
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is generated by the database on insert (IDENTITY), so it stays null on a new object
    // until the row is written.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UsergroupaccessID", nullable = false)
    private Integer usergroupaccessID;
    // Both links are mandatory (optional = false, nullable = false), and each joins on the
    // same-named column of the referenced entity.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
    // Required in the table; the no-argument constructor fills it with 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    // Creator code is required and limited to 15 characters. The update pair below may stay null.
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

    // Used for new rows. It calls the inherited create() first, then sets the status default, so
    // the object starts with a non-null status.
    public Usergroupaccess() {
        create();
        status = 'A';
    }

    // Key-only form: create() is not called and status stays null, so the required columns are not
    // filled here.
    public Usergroupaccess(Integer usergroupaccessID) {
        this.usergroupaccessID = usergroupaccessID;
    }

    public Integer getUsergroupaccessID() {
        return usergroupaccessID;
    }

    public void setUsergroupaccessID(Integer usergroupaccessID) {
        // The old value must be captured before the assignment, or the change event would report
        // the new value as both old and new.
        Integer oldUsergroupaccessID = this.usergroupaccessID;
        this.usergroupaccessID = usergroupaccessID;
        changeSupport.firePropertyChange("usergroupaccessID", oldUsergroupaccessID, usergroupaccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        Access oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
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
        // The hash is the key's hash, or 0 when the key is null, so every unsaved instance hashes
        // the same.
        int hash = 0;
        hash += (usergroupaccessID != null ? usergroupaccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // Returns false when exactly one key is null or the keys differ. When both keys are null
        // it falls through to true.
        if ((this.usergroupaccessID == null && other.usergroupaccessID != null) || (this.usergroupaccessID != null && !this.usergroupaccessID.equals(other.usergroupaccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the linked access's text, or null when no access is set yet.
        return accessCode != null ? accessCode.toString() : null;
    }

    @Override
    public Object getPrimarykey() {
        return usergroupaccessID;
    }

    // Checks run in order and only the first gap is reported. With both links null, only the
    // "Access Group" message comes back. With both set, the result is msgNoError().
    @Override
    public String getSaveError() {
        if (groupCode == null) {
            return msgValueRequired("Access Group");
        }
        if (accessCode == null) {
            return msgValueRequired("Access");
        }
        return msgNoError();
    }
}
