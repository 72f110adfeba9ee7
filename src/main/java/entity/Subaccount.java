/*
 * Maps the subaccount table as a JPA entity: a database-numbered sub account with a description, a
 * number string and a one-character status, plus the Account rows that point to it. The
 * constructor runs the base create() step and sets status to 'A'. The setters for the key,
 * description, number, status and the two ID audit fields fire property changes through the
 * inherited changeSupport, while the two date setters assign without an event. This class only
 * reads the account list, which the persistence provider fills from Account's side. getSaveError
 * asks only for the description.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "subaccount")
public class Subaccount extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The database generates this on insert, so it is null on a new instance until the row is
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SubAccountID")
    private Integer subaccountID;
    /**
     * Marked non-optional for the provider; getSaveError also rejects a null or empty description.
     */
    @Basic(optional = false)
    @Column(name = "SubAccountDesc", length = 100)
    private String subaccountDesc;
    @Basic(optional = false)
    @Column(name = "SubAccountNo")
    private String subaccountno;
    /**
     * A primitive char cannot be null and always holds some value; the constructor sets it to 'A'.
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
     * Account owns the link through its subAccountID field. Only REFRESH cascades, so saving or
     * deleting a Subaccount does not save or delete its accounts.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "subAccountID")
    private List<Account> accountList;

    public Subaccount() {
        create();
        status = 'A';
    }

    public Integer getSubaccountID() {
        return subaccountID;
    }

    public void setSubaccountID(Integer subaccountID) {
        Integer oldSubaccountID = this.subaccountID;
        this.subaccountID = subaccountID;
        changeSupport.firePropertyChange("subaccountID", oldSubaccountID, subaccountID);
    }

    public String getSubaccountDesc() {
        return subaccountDesc;
    }

    public void setSubaccountDesc(String subaccountDesc) {
        String oldSubaccountDesc = this.subaccountDesc;
        this.subaccountDesc = subaccountDesc;
        changeSupport.firePropertyChange("subaccountDesc", oldSubaccountDesc, subaccountDesc);
    }

    public String getSubaccountno() {
        return subaccountno;
    }

    public void setSubaccountno(String subaccountno) {
        String oldSubaccountno = this.subaccountno;
        this.subaccountno = subaccountno;
        changeSupport.firePropertyChange("subaccountno", oldSubaccountno, subaccountno);
    }

    public char getStatus() {
        return status;
    }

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

    public List<Account> getAccountList() {
        return accountList;
    }

    /**
     * Null ids hash to 0 and, by equals, every unsaved sub account compares equal to every other
     * one.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (subaccountID != null ? subaccountID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Subaccount)) {
            return false;
        }
        Subaccount other = (Subaccount) object;
        if ((this.subaccountID == null && other.subaccountID != null) || (this.subaccountID != null && !this.subaccountID.equals(other.subaccountID))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the description, or null if none is set.
     */
    @Override
    public String toString() {
        return subaccountDesc;
    }

    @Override
    public Object getPrimarykey() {
        return subaccountID;
    }

    /**
     * A description made of spaces passes, since only null and zero length are rejected; the
     * number string and the status are not checked.
     */
    @Override
    public String getSaveError() {
        if (subaccountDesc == null || subaccountDesc.isEmpty()) {
            return msgValueRequired("Sub Account Description");
        }
        return msgNoError();
    }
}
