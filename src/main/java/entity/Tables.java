/*
 * Maps a row of the tables table to a JPA entity keyed by a database-generated integer, with a
 * code, a group number, a position and audit columns recording who created and last updated it and
 * when. Each setter stores the new value and then reports the old and new value through the
 * inherited changeSupport, so bound listeners see the edit. Equality and hashing use only tableID,
 * and getSaveError gates a save on tableCode being present.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name="tables")
@XmlRootElement
@NamedQueries({
// JPQL query returning every row of the table, unfiltered and in no set order.
@NamedQuery(name = "Tables.findAll", query = "SELECT s FROM Tables s")})
public class Tables extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns the key on insert, so a new instance keeps a null
    // tableID until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TableID",nullable = false)
    private Integer tableID;
    @Column(name = "TableCode",length=45)
    private String tableCode;    
    @Basic(optional = false)
    @Column(name = "TableGroup",nullable = false)
    private Integer tableGroup;    
    @Basic(optional = false)
    @Column(name = "Position")
    private Integer position;
    @Basic(optional = false)
    @Column(name = "CreatedID",nullable = false,length=15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate",nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID",length=15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Only this constructor calls the inherited create(); the other two set fields directly and
    // fire no change events.
    public Tables() {
        this.create();
    }

    public Tables(Integer sectionID) {
        this.tableID = sectionID;
    }

    // Assigns the key and creation audit values straight to the fields, bypassing the setters, so
    // no listener is told of them.
    public Tables(Integer sectionID, String createdID, Date createdDate) {
        this.tableID = sectionID;
        this.createdID = createdID;
        this.createdDate = createdDate;
    
    }
    
    public Integer getTableID() {
        return tableID;
    }

    public void setTableID(Integer tableID) {
        Integer oldTableID=this.tableID;
        this.tableID = tableID;
        // Fired after the field is written, so a listener reading the property back gets the new
        // value.
        changeSupport.firePropertyChange("tableID", oldTableID, tableID);
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        String oldTableCode=this.tableCode;
        this.tableCode = tableCode;
        changeSupport.firePropertyChange("tableCode", oldTableCode, tableCode);
    }

    public Integer getTableGroup() {
        return tableGroup;
    }

    public void setTableGroup(Integer tableGroup) {
        Integer oldTableGroup=this.tableGroup;
        this.tableGroup = tableGroup;
        changeSupport.firePropertyChange("tableGroup", oldTableGroup, tableGroup);
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        Integer oldPosition=this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

        
    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID=this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate=this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID=this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate=this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    
    @Override
    public int hashCode() {
        // Depends only on the key: a null tableID gives 0, a tableID of 7 gives 0 + 7 = 7, so the
        // hash changes once the database assigns the key.
        int hash = 0;
        hash += (tableID != null ? tableID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Tables)) {
            return false;
        }
        Tables other = (Tables) object;
        // Rejects when exactly one key is null or the keys differ; two instances whose tableID are
        // both null fall through and compare equal.
        if ((this.tableID == null && other.tableID != null) || (this.tableID != null && !this.tableID.equals(other.tableID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // May return null, since tableCode has no default.
        return this.tableCode;
    }

    @Override
    public Object getPrimarykey() {
        return this.tableID;
    }

    @Override
    public String getSaveError() {
        // Checks only for null, so an empty tableCode passes; a null one returns the
        // required-value message naming Table Name, otherwise the inherited no-error message.
        if(this.tableCode==null)
            return this.msgValueRequired("Table Name");
        else
            return this.msgNoError();
    }
    
}
