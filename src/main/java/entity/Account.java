/*
 * Maps one row of the account table as a JPA entity whose setters fire property-change events
 * through the inherited changeSupport, so bound components see each edit. An account may point to
 * a head account and a sub account, and vouchers refer back to it. New instances start with status
 * 'A', identity rests on the generated AccountID alone, and getSaveError reports the first
 * required value that is missing before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "account")
public class Account extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database identity column on insert, so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AccountID")
    private Integer accountID;
    /**
     * Optional link joined on HeadAccountID; null leaves the account without a head account.
     */
    @JoinColumn(name = "HeadAccountID", referencedColumnName = "HeadAccountID")
    @ManyToOne
    private Headaccount headAccountID;
    @JoinColumn(name = "SubAccountID", referencedColumnName = "SubAccountID")
    @ManyToOne
    private Subaccount subAccountID;
    @Column(name = "AccountNo", length = 45)
    private String accountNo;
    @Basic(optional = false)
    @Column(name = "AccountName", nullable = false, length = 100)
    private String accountName;
    @Column(name = "AccountType", length = 2)
    private String accountType;
    @Column(name = "Nature", length = 2)
    private String nature;
    /**
     * Primitive char, so it can never be null; the constructor sets 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Inverse side of Voucher.accountID with only REFRESH cascading, so vouchers are persisted and
     * removed on their own; there is no setter.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "accountID")
    private List<Voucher> voucherList;

    /**
     * Calls the inherited create() first, then defaults status to 'A'.
     */
    public Account() {
        create();
        status = 'A';
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        Integer oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public Headaccount getHeadAccountID() {
        return headAccountID;
    }

    public void setHeadAccountID(Headaccount headAccountID) {
        Headaccount oldHeadAccountID = this.headAccountID;
        this.headAccountID = headAccountID;
        changeSupport.firePropertyChange("headAccountID", oldHeadAccountID, headAccountID);
    }

    public Subaccount getSubAccountID() {
        return subAccountID;
    }

    public void setSubAccountID(Subaccount subAccountID) {
        Subaccount oldSubAccountID = this.subAccountID;
        this.subAccountID = subAccountID;
        changeSupport.firePropertyChange("subAccountID", oldSubAccountID, subAccountID);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        String oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        String oldAccountName = this.accountName;
        this.accountName = accountName;
        changeSupport.firePropertyChange("accountName", oldAccountName, accountName);
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        String oldAccountType = this.accountType;
        this.accountType = accountType;
        changeSupport.firePropertyChange("accountType", oldAccountType, accountType);
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        String oldNature = this.nature;
        this.nature = nature;
        changeSupport.firePropertyChange("nature", oldNature, nature);
    }

    public char getStatus() {
        return status;
    }

    /**
     * The char is boxed for the event, so listeners receive Character values.
     */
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
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Unlike the other setters, this one and setUpdatedDate assign the field without firing a
     * property-change event.
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Returns the field itself; on a new account it is null, since the constructor does not create
     * a list.
     */
    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    /**
     * Hash uses only accountID, so every unsaved account hashes to 0; keep the ID fixed while the
     * account sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accountID != null ? accountID.hashCode() : 0);
        return hash;
    }

    /**
     * Accounts are equal when their IDs match; two accounts with null IDs also compare equal, so
     * unsaved accounts are not told apart.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Account)) {
            return false;
        }
        Account other = (Account) object;
        if ((this.accountID == null && other.accountID != null) || (this.accountID != null && !this.accountID.equals(other.accountID))) {
            return false;
        }
        return true;
    }

    /**
     * Returns accountName, which is null until a name is set.
     */
    @Override
    public String toString() {
        return accountName;
    }

    @Override
    public Object getPrimarykey() {
        return accountID;
    }

    /**
     * Checks name, then type, then nature, returning the message for the first that is null or
     * empty; e.g. a named account with type "" reports Account Type. Only when all three are
     * present does it return msgNoError().
     */
    @Override
    public String getSaveError() {
        if (accountName == null || accountName.isEmpty()) {
            return msgValueRequired("Account Name");
        }
        if (accountType == null || accountType.isEmpty()) {
            return msgValueRequired("Account Type");
        }
        if (nature == null || nature.isEmpty()) {
            return msgValueRequired("Nature");
        }
        return msgNoError();
    }
}
