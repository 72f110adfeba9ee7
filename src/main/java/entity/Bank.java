/*
 * Maps one row of the bank table, keyed by bankCode, as a JPA entity. Each setter fires a property
 * change through the inherited changeSupport, so bound form fields and any listener added by
 * addUpdateListener see each edit. Equality and hashing use bankCode alone. getSaveError checks
 * only that a name is present.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "bank")
@NamedQueries({
    @NamedQuery(name = "Bank.findAll", query = "SELECT b FROM Bank b")})
public class Bank extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "BankCode", nullable = false, length = 15)
    private String bankCode;
    @Column(name = "BankName", length = 45)
    private String bankName;
    @Column(name = "Branch", length = 45)
    private String branch;
    // The contract file is stored as a large object holding raw bytes; the getter and setter hand
    // over the same array reference.
    @Basic(optional = false)
    @Lob
    @Column(name = "ContractFile")
    private byte[] contractFile;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // Runs create() first so the creator and creation time are stamped from the current login,
    // then defaults status to 'A'.
    public Bank() {
        create();
        this.status='A';
    }

    // Unlike the no-arg constructor, this one skips create(), so createdID and createdDate stay
    // null and status keeps the char default '\0'.
    public Bank(String bankCode) {
        this.bankCode = bankCode;
    }

    // Assigns the fields directly instead of through the setters, so no change events fire; no
    // listener could be registered yet anyway.
    public Bank(String bankCode, char status, String createdID, Date createdDate) {
        this.bankCode = bankCode;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        String oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // setting the same code twice raises no event.
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        String oldBankName = this.bankName;
        this.bankName = bankName;
        changeSupport.firePropertyChange("bankName", oldBankName, bankName);
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        String oldBranch = this.branch;
        this.branch = branch;
        changeSupport.firePropertyChange("branch", oldBranch, branch);
    }
    
    public byte[] getContractFile() {
        return contractFile;
    }

    public void setContractFile(byte[] contractFile) {
        byte[] oldContractFile = this.contractFile;
        this.contractFile = contractFile;
        changeSupport.firePropertyChange("contractFile", oldContractFile, contractFile);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The char values are boxed to Character for the event; setting the same status again
        // fires nothing.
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
    public int hashCode() {
        int hash = 0;
        hash += (bankCode != null ? bankCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Bank)) {
            return false;
        }
        Bank other = (Bank) object;
        if ((this.bankCode == null && other.bankCode != null) || (this.bankCode != null && !this.bankCode.equals(other.bankCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: name "Metro" and branch "East" give "Metro | East"; with a null branch it gives
        // just "Metro", and a null name prints as "null".
        return this.bankName + (this.branch == null ? "" : " | " + this.branch);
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
    public Object getPrimarykey() {
        return this.bankCode;
    }
    @Override
    public String getSaveError() {
        // An empty or null name fails; otherwise the "OK" value from msgNoError tells callers the
        // record can be saved.
        if(this.bankName == null || this.bankName.isEmpty())
            return msgValueRequired("Name");
        return msgNoError();
    }
}
