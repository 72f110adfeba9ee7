/*
 * Maps a row of the terms table to a JPA entity keyed by a caller-supplied string code, holding a
 * description, a day count, a one-character reference date value, a one-character status and audit
 * columns. The no-argument constructor calls the inherited create() and defaults status to 'A' and
 * numberOfDays to 0. Most setters report the old and new value through the inherited
 * changeSupport; the two date setters only store. Equality and hashing use termCode, and
 * getSaveError requires a non-empty code and description, checked in that order.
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
@Table(name="terms")
@NamedQueries({
@NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "CreatedDate",nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // No generator annotation, so termCode must be set before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode",nullable = false,length = 15)
    private String termCode;
    @Basic(optional = false)
    @Column(name = "TermDesc",nullable = false,length = 45)
    private String termDesc;
    @Basic(optional = false)
    @Column(name = "NumberOfDays",nullable = false)
    private Integer numberOfDays;
    @Basic(optional = false)
    @Column(name = "ReferenceDate",nullable = false)
    private char referenceDate;
    @Basic(optional = false)
    @Column(name = "Status",nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID",nullable = false,length = 15)
    private String createdID;
    @Column(name = "UpdatedID",length = 15)
    private String updatedID;

    public Terms() {
        this.create();
        status='A';
        numberOfDays=0;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getTermDesc() {
        return termDesc;
    }

    public void setTermDesc(String termDesc) {
        String oldTermDesc=this.termDesc;
        this.termDesc = termDesc;
        changeSupport.firePropertyChange("termDesc", oldTermDesc, termDesc);
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        Integer oldNumberOfDays=this.numberOfDays;
        this.numberOfDays = numberOfDays;
        changeSupport.firePropertyChange("numberOfDays", oldNumberOfDays, numberOfDays);
    }

    // Autoboxes the primitive field, so the result is never null.
    public Character getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(Character referenceDate) {
        Character oldReferenceDate=this.referenceDate;
        // Unboxing happens here, so passing null throws a NullPointerException before any change
        // event fires.
        this.referenceDate = referenceDate;
        changeSupport.firePropertyChange("referenceDate", oldReferenceDate, referenceDate);
    }
    
    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus=this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
    public int hashCode() {
        int hash = 0;
        // String hash of the code, or 0 when termCode is null; the value stays stable once the
        // code is set because nothing generates it.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Compares codes with String.equals, so case matters: "NET30" and "net30" are different
        // terms; two null codes compare equal.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description, which is null until termDesc is set.
        return this.termDesc;
    }

    @Override
    public Object getPrimarykey() {
        return this.termCode;
    }

    @Override
    public String getSaveError() {
        // An empty string fails as well as null; with code "" the Code message is returned before
        // the description is examined.
        if(this.termCode == null || this.termCode.isEmpty())
            return this.msgValueRequired("Code");
        else if(this.termDesc == null || this.termDesc.isEmpty())
            return this.msgValueRequired("Description");
        else
            return this.msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Stores without firing a change event, so bound listeners do not see this change.
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        // Likewise stores without notifying listeners.
        this.updatedDate = updatedDate;
    }

}
