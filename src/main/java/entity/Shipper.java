/*
 * Maps a row of the shipper table to a bean keyed by shipperCode, with a status character, audit
 * fields and the receiving summaries that reference the shipper. Every setter except
 * setReceivingsummaryList reports its old and new values to changeSupport. Only the no-argument
 * constructor runs the inherited create() and defaults status to 'A'; the other two constructors
 * assign fields directly. getSaveError checks only that code and name are present, and equals and
 * hashCode compare only shipperCode.
 */
package entity;

import java.io.Serializable;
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

@Entity
@Table(name = "shipper")
@NamedQueries({
    // Returns every shipper with no filter and no ORDER BY.
    @NamedQuery(name = "Shipper.findAll", query = "SELECT s FROM Shipper s")
})
public class Shipper extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ShipperCode", nullable = false, length = 15)
    private String shipperCode;
    @Basic(optional = false)
    @Column(name = "ShipperName", nullable = false, length = 45)
    private String shipperName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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
    // Inverse side of the relation, owned by the shipperCode field of Receivingsummary; persist,
    // merge and refresh cascade from a shipper to its summaries, but removal does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "shipperCode")
    private List<Receivingsummary> receivingsummaryList;

    public Shipper() {
        this.create();
        status='A';
    }

    // Sets only the key: create() is not called and every other field keeps its Java default.
    public Shipper(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    // Fills every non-nullable column directly, without calling create() and without firing change
    // events.
    public Shipper(String shipperCode, String shipperName, char status, String createdID, Date createdDate) {
        this.shipperCode = shipperCode;
        this.shipperName = shipperName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        String oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        String oldShipperName = this.shipperName;
        this.shipperName = shipperName;
        changeSupport.firePropertyChange("shipperName", oldShipperName, shipperName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char values are boxed to Character to be passed as the event's old and new values.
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

    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public void setReceivingsummaryList(List<Receivingsummary> receivingsummaryList) {
        // Replaces the list reference without firing a change event.
        this.receivingsummaryList = receivingsummaryList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only shipperCode so it stays consistent with equals; a null code hashes to 0.
        hash += (shipperCode != null ? shipperCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Shipper)) {
            return false;
        }
        Shipper other = (Shipper) object;
        // Two shippers whose codes are both null compare equal, while a null code on one side only
        // makes them unequal.
        if ((this.shipperCode == null && other.shipperCode != null) || (this.shipperCode != null && !this.shipperCode.equals(other.shipperCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays the name, not the key, so two shippers with the same name print alike and a
        // shipper with no name prints null.
        return shipperName;
    }

    @Override
    public Object getPrimarykey() {
        return shipperCode;
    }

    @Override
    public String getSaveError() {
        // Only null is rejected here: an empty code or name passes, and status is not checked. The
        // code is tested first, so a shipper missing both fields reports Shipper Code.
        if (shipperCode==null) return msgValueRequired("Shipper Code");
        if (shipperName==null) return msgValueRequired("Shipper Name");
        
        return msgNoError();
    }
    
}
