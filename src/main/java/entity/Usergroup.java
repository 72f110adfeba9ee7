/*
 * Maps a row of the usergroup table to a JPA entity keyed by the group code, with a description, a
 * required status and the list of access rows that point back to it. Its setters fire property
 * changes through the inherited changeSupport, except the list setter, which only assigns. New
 * groups come from the no-argument constructor, which calls create(), starts the status at 'A' and
 * gives an empty access list. Equality and hashing use the group code alone, and getSaveError
 * requires only that code.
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
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The named query Usergroup.findAll returns every group with no filter or ordering.
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The group code is the primary key, at most 15 characters, and is also what getPrimarykey
    // returns and what User rows join on.
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
    @Column(name = "GroupDesc", length = 100)
    private String groupDesc;
    // Status may not be null in the table; only the no-argument constructor sets it.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    // The access rows own the link through their groupCode field, so the foreign key is written
    // from that side; persist, merge and refresh on a group cascade to the rows in this list,
    // while removal does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "groupCode")
    private List<Usergroupaccess> usergroupaccessList;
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

    // The list starts empty rather than null so access rows can be added to a new group at once.
    public Usergroup() {
        create();
        status = 'A';
        usergroupaccessList = new ArrayList<>();
    }

    // Sets only the key: the status stays null, create() is not called and the access list is left
    // null.
    public Usergroup(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        String oldGroupDesc = this.groupDesc;
        this.groupDesc = groupDesc;
        changeSupport.firePropertyChange("groupDesc", oldGroupDesc, groupDesc);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Usergroupaccess> getUsergroupaccessList() {
        return usergroupaccessList;
    }

    // Replaces the list reference as given and fires no property change, unlike the other setters.
    public void setUsergroupaccessList(List<Usergroupaccess> usergroupaccessList) {
        this.usergroupaccessList = usergroupaccessList;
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

    // The hash is the group code's hash, or 0 with no code, matching equals, which looks only at
    // the code.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    // Compares group codes only: two groups with null codes are equal, a null code never equals a
    // set one, and any non-Usergroup, null included, is unequal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    // Shows the description, not the code, wherever a group is turned into text; the result is
    // null when no description is set.
    @Override
    public String toString() {
        return groupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    // Only the code is required, and an empty code counts as missing just like null; a blank
    // description still passes.
    @Override
    public String getSaveError() {
        if (groupCode == null || groupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
