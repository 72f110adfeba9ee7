/*
 * JPA entity for one row of the history table, holding a text entry described by a base class, a
 * type, a primary key string and details, with an optional field name, unique key, supplier or
 * item link and old/new price pair. The id is generated by the database, and the created ID and
 * date are required columns. Setters for the text, id and created fields report each change
 * through the inherited changeSupport, so bound listeners see updates. The supplier, item and
 * price setters assign silently and fire no change event.
 */
package entity;

import java.beans.PropertyChangeListener;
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
@Table(name = "history")
@NamedQueries({
    @NamedQuery(name = "History.findAll", query = "SELECT h FROM History h")})
public class History extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The IDENTITY strategy leaves this null until the row is inserted, and the database then
    // assigns the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HistoryID", nullable = false)
    private Integer historyID;
    // The base class and type are required and limited to 200 characters, so both must be set
    // before saving.
    @Basic(optional = false)
    @Column(name = "BaseClass", nullable = false, length = 200)
    private String baseClass;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false, length = 200)
    private String type;
    // The primary key is stored as free text up to 200 characters, not as a typed key, so it can
    // point at entities whose ids are of any type.
    @Column(name = "PrimaryKey", length = 200)
    private String primaryKey;
    @Column(name = "Details", length = 200)
    private String details;
    // The created ID is limited to 15 characters and, with the created date, may not be null in
    // the table.
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "FieldName", length = 200)
    private String fieldName;
    @Column(name = "UniqueKey", length = 200)
    private String uniqueKey;
    // Both joins are optional, so an entry can name a supplier, an item, both or neither.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = true)
    @ManyToOne(optional = true)
    private Supplier supplierCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = true)
    @ManyToOne(optional = true)
    private Item itemCode;
    // The price columns are nullable, so entries that carry no price change leave both null.
    @Column(name = "OldPrice")
    
    private Double oldPrice;
    @Column(name = "NewPrice")
    
    private Double newPrice;

    // Every constructor calls create() as its last step, after any passed values are assigned.
    public History() {
        create();
    }

    // Values that are not passed, here fieldName and uniqueKey, stay null.
    public History(String baseClass, String type, String primaryKey, String details) {
        this.baseClass = baseClass;
        this.type = type;
        this.primaryKey = primaryKey;
        this.details = details;
        create();
    }

    public History(String baseClass, String type, String primaryKey, String details, String uniqueKey) {
        this.baseClass = baseClass;
        this.type = type;
        this.primaryKey = primaryKey;
        this.details = details;
        this.uniqueKey = uniqueKey;
        create();
    }

    // The widest overload; supplier, item and prices must still be set through their setters.
    public History(String baseClass, String type, String primaryKey, String details, String fieldName, String uniqueKey) {
        this.baseClass = baseClass;
        this.type = type;
        this.primaryKey = primaryKey;
        this.details = details;
        this.fieldName = fieldName;
        this.uniqueKey = uniqueKey;
        create();
    }

    public Integer getHistoryID() {
        return historyID;
    }

    // PropertyChangeSupport does not fire when old and new values are equal and non-null, so
    // setting the same id twice notifies listeners once.
    public void setHistoryID(Integer historyID) {
        Integer oldHistoryID = this.historyID;
        this.historyID = historyID;
        changeSupport.firePropertyChange("historyID", oldHistoryID, historyID);
    }

    public String getBaseClass() {
        return baseClass;
    }

    public void setBaseClass(String baseClass) {
        String oldBaseClass = this.baseClass;
        this.baseClass = baseClass;
        changeSupport.firePropertyChange("baseClass", oldBaseClass, baseClass);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    // Unlike the text setters, this and the other relation and price setters fire no change event.
    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(Double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public Double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(Double newPrice) {
        this.newPrice = newPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        String oldPrimaryKey = this.primaryKey;
        this.primaryKey = primaryKey;
        changeSupport.firePropertyChange("primaryKey", oldPrimaryKey, primaryKey);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        String oldDetails = this.details;
        this.details = details;
        changeSupport.firePropertyChange("details", oldDetails, details);
    }

    // createdID and createdDate implement the BaseEntity accessors and fire events named
    // "createdID" and "createdDate".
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
    public int hashCode() {
        // Only historyID feeds the hash, so the hash is 0 before insert and takes the id's hash
        // afterwards; this stays consistent with equals, which requires equal ids.
        int hash = 0;
        hash += (historyID != null ? historyID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two entries are equal only when historyID, uniqueKey and details all match, with two
        // nulls counting as a match; for example, two unsaved entries with the same details and no
        // unique key compare equal.
        if (!(object instanceof History)) {
            return false;
        }
        History other = (History) object;
        if ((this.historyID == null && other.historyID != null) || (this.historyID != null && !this.historyID.equals(other.historyID))) {
            return false;
        }
        if ((this.uniqueKey == null && other.uniqueKey != null) || (this.uniqueKey != null && !this.uniqueKey.equals(other.uniqueKey))) {
            return false;
        }
        if ((this.details == null && other.details != null) || (this.details != null && !this.details.equals(other.details))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns just the base class, which may be null on an entry made with the no-argument
        // constructor.
        return baseClass;
    }

    @Override
    public Object getPrimarykey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getSaveError() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getUpdatedID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedID(String updatedID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getUpdatedDate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are kept in the shared changeSupport and receive every event fired by the
        // setters above.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        String oldFieldName = this.fieldName;
        this.fieldName = fieldName;
        changeSupport.firePropertyChange("fieldName", oldFieldName, fieldName);
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        String oldUniqueKey = this.uniqueKey;
        this.uniqueKey = uniqueKey;
        changeSupport.firePropertyChange("uniqueKey", oldUniqueKey, uniqueKey);
    }

}
