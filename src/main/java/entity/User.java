/*
 * Maps one row of the user table to a JPA entity keyed by the user code, linked to a required
 * access group and an optional site, with an optional picture stored as bytes. Each setter keeps
 * the old value, assigns the new one, then fires a property change through the inherited
 * changeSupport so bound views follow; the picture is published as the derived imageIcon property
 * rather than as image. The no-argument constructor is the one for new records: it calls the
 * inherited create() and starts the status at 'A'. Equality and hashing use the user code alone,
 * and getSaveError names the first required value still missing before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

/**
 * The named query User.findAll returns every user with no filter or ordering.
 */
@Entity
@Table(name = "user")
@NamedQueries({
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The user code is the primary key, at most 15 characters; it is also what toString, hashCode
    // and getPrimarykey return.
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Column(name = "Password", length = 45)
    private String password;
    @Column(name = "LastName", length = 45)
    private String lastName;
    @Column(name = "FirstName", length = 45)
    private String firstName;
    @Column(name = "MiddleName", length = 45)
    private String middleName;
    // A user must belong to one access group: the column is not nullable and the association is
    // not optional, and getSaveError rejects a null group before the database is reached.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    // The site is optional: no nullable flag and a plain ManyToOne, so a user can be stored
    // without one.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // The picture is kept as raw bytes in a large-object column; getImageIcon turns it into an
    // icon on demand.
    @Lob
    @Column(name = "Image")
    private byte[] image;
    // Status may not be null in the table; only the no-argument constructor gives it a starting
    // value.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    // The created pair is required by the table, while the updated pair may stay null until a
    // later edit.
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

    public User() {
        create();
        status = 'A';
    }

    // Sets only the key: unlike the no-argument constructor it neither calls create() nor sets the
    // status, which stays null.
    public User(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        String oldLastName = this.lastName;
        this.lastName = lastName;
        changeSupport.firePropertyChange("lastName", oldLastName, lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        String oldFirstName = this.firstName;
        this.firstName = firstName;
        changeSupport.firePropertyChange("firstName", oldFirstName, firstName);
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        String oldMiddleName = this.middleName;
        this.middleName = middleName;
        changeSupport.firePropertyChange("middleName", oldMiddleName, middleName);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public byte[] getImage() {
        return image;
    }

    // The old icon is built before the bytes change and the new one after, so listeners on
    // imageIcon get two decoded icons rather than the byte arrays; each call decodes the picture
    // twice.
    public void setImage(byte[] image) {
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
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

    // Decodes the stored bytes into a new ImageIcon on every call, or returns null when there is
    // no picture, so two calls never give the same object.
    public ImageIcon getImageIcon() {
        if (image != null) {
            return new ImageIcon(image);
        }
        return null;
    }

    // The hash is the user code's hash, or 0 with no code, which keeps it consistent with equals
    // comparing codes only.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    // Compares user codes only: two users with null codes are equal, a null code never equals a
    // set one, and anything that is not a User, null included, is unequal. Example: new
    // User("ADMIN") equals a loaded user with code ADMIN whatever their names or groups.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return userCode;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }

    // Checks in a fixed order and returns at the first gap: an empty user code and a null password
    // report only the User ID message. Empty strings count as missing just like null; the site and
    // names are never checked.
    @Override
    public String getSaveError() {
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("User ID");
        }
        if (password == null || password.isEmpty()) {
            return msgValueRequired("Password");
        }
        if (groupCode == null) {
            return msgValueRequired("Access Group");
        }
        return msgNoError();
    }
}
