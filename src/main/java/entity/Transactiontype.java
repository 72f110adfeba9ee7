/*
 * Maps a row of the transactiontype table to a JPA entity keyed by a caller-supplied string type
 * code, with a description, receiving and withdrawal flags, a one-character status, a series code
 * and audit columns. The no-argument constructor calls the inherited create() and starts the
 * entity as status 'A' with both flags false; the other constructors skip create() and assign
 * fields directly. Each setter stores the value and then reports old and new values through the
 * inherited changeSupport. Equality and hashing use typeCode, and getSaveError requires type code,
 * description and series code, reporting the first one missing.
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
@Table(name = "transactiontype")
@NamedQueries({
@NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {
   
    private static final long serialVersionUID = 1L;
    // Not generated, so typeCode must be assigned before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode",nullable = false,length = 15)
    private String typeCode;
    @Basic(optional = false)
    @Column(name = "TypeDesc",nullable = false,length = 45)
    private String typeDesc;
    @Column(name = "Receiving")
    private boolean receiving;
    @Column(name = "Withdrawal")
    private boolean withdrawal;
    // A boxed Character, unlike the primitive flags, so it is null in instances built by the
    // single-argument constructor.
    @Basic(optional = false)
    @Column(name = "Status",nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID",nullable = false,length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate",nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID",length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The column mapping allows null, yet getSaveError refuses a save without a series code.
    @Column(name = "SeriesCode")
    private String seriesCode;    

    public Transactiontype() {
        // create() runs first, so the defaults below are set after it, overriding any values it
        // may give these fields.
        create();
        status='A';
        receiving=false;
        withdrawal=false;
    }

    // Sets only the key: status and the audit fields stay null, both flags stay false, and
    // create() is not called.
    public Transactiontype(String typeCode) {
        this.typeCode = typeCode;
    }

    // The status parameter is a primitive char, boxed into the Character field; no change events
    // fire for these assignments.
    public Transactiontype(String typeCode, String typeDesc, boolean receiving, boolean withdrawal, char Status, String createdID, Date createdDate) {
        this.typeCode = typeCode;
        this.typeDesc = typeDesc;
        this.receiving = receiving;
        this.withdrawal = withdrawal;
        this.status = Status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        String oldTypeDesc=this.typeDesc;
        this.typeDesc = typeDesc;
        changeSupport.firePropertyChange("typeDesc", oldTypeDesc, typeDesc);
    }

    public boolean isReceiving() {
        return receiving;
    }

    public void setReceiving(boolean receiving) {
        boolean oldReceiving=this.receiving;
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public boolean isWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(boolean withdrawal) {
        boolean oldWithdrawal=this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character Status) {
        // Accepts null, unlike the primitive status parameter of the full constructor, so status
        // can be cleared through this setter.
        Character oldStatus=this.status;
        this.status = Status;
        changeSupport.firePropertyChange("status", oldStatus, Status);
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

    
    
    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode){
        String oldSeriesCode=this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // String hash of the code, or 0 when typeCode is null.
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Case-sensitive String comparison of codes; two instances with null typeCode compare
        // equal since neither branch rejects them.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, null when typeDesc was never set.
        return this.typeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.typeCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in field order and the first failure wins: with typeCode "RCV", typeDesc
        // "Receipt" and seriesCode "" the result is the Series Code message; null and empty
        // strings both fail.
        if(this.typeCode==null || this.typeCode.isEmpty())
            return this.msgValueRequired("Type Code");
        else if(this.typeDesc==null || this.typeDesc.isEmpty())
            return this.msgValueRequired("Description");
        else if(this.seriesCode==null || this.seriesCode.isEmpty())
            return this.msgValueRequired("Series Code");
        else
            return this.msgNoError();
    }
    
}
