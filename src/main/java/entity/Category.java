/*
 * Maps a row of the category table to an entity whose key is a code the application assigns.
 * Setters fire property changes with the old and new value, so bound fields stay in step with the
 * entity. getSaveError requires the code and then the name. The no-argument constructor calls the
 * base class's create() and sets the status to 'A'. Unlike the other code tables, status is a
 * primitive char, so it is never null.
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
@Table(name = "category")
@NamedQueries({
    // Fetches all category rows, without a filter or order.
    @NamedQuery(name = "Category.findAll", query = "SELECT c FROM Category c")})
public class Category extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator fills this key, so it must be set before persisting; getSaveError rejects null
    // or empty codes.
    @Id
    @Basic(optional = false)
    @Column(name = "CategoryCode", nullable = false, length = 45)
    private String categoryCode;
    // Not null in the schema; getSaveError checks it before a save.
    @Basic(optional = false)
    @Column(name = "CategoryName", nullable = false, length = 100)
    private String categoryName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Not checked by getSaveError; TIMESTAMP keeps both date and time.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Category() {
        create();
        status = 'A';
    }

    public Category(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        String oldCategoryCode = this.categoryCode;
        this.categoryCode = categoryCode;
        changeSupport.firePropertyChange("categoryCode", oldCategoryCode, categoryCode);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        String oldCategoryName = this.categoryName;
        this.categoryName = categoryName;
        changeSupport.firePropertyChange("categoryName", oldCategoryName, categoryName);
    }

    public char getStatus() {
        return status;
    }

    // The old and new status are passed as char values, and the event fires after the field is
    // set.
    public void setStatus(char status) {
        char oldStatus = this.status;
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
        // A null code hashes to 0, and any other code uses the code's own hash, in step with
        // equals.
        hash += (categoryCode != null ? categoryCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // Compares codes only: two instances with null codes are equal, and the name and status do
        // not take part.
        if ((this.categoryCode == null && other.categoryCode != null) || (this.categoryCode != null && !this.categoryCode.equals(other.categoryCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives the name only, so a category built from a code alone returns null.
        return categoryName;
    }

    @Override
    public Object getPrimarykey() {
        return categoryCode;
    }

    @Override
    public String getSaveError() {
        // Returns the first failure: with both fields empty, the message names Code; a value made
        // only of spaces passes because isEmpty does not trim.
        if (categoryCode == null || categoryCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (categoryName == null || categoryName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
