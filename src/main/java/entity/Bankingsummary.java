/*
 * Maps the header of a banking transaction as a JPA entity with the default table name, keyed by
 * transactionNo. It links an Account, an approving User and a Vouchersummary, and holds the
 * Voucher rows that point back to it. Only the approvedID and approvedDate setters fire change
 * events; every other setter assigns silently, so bindings and the update listener never see those
 * edits. getTotalAmount adds up the amounts of the detail vouchers.
 */
package entity;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Bankingsummary extends BaseEntity {

    @Id
    @Basic(optional = false)
    @Column(name = "TransactionNo", nullable = false, length = 15)
    private String transactionNo;
    /**
     * Status is a boxed Character, so unlike the primitive status in Bank it can be null; the
     * constructor starts it at 'N'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "TransactionDate")
    private Date transactionDate;
    @JoinColumn(name = "Account", referencedColumnName = "AccountID")
    @ManyToOne
    private Account account;

    /**
     * Voucher.bankingsummaryNo owns the link, so adding a voucher to this list alone does not tie
     * it to the header in the database. Only REFRESH cascades, so persisting or removing the
     * header does not persist or remove its vouchers.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "bankingsummaryNo")
    private List<Voucher> detailList;
    @JoinColumn(name = "ApprovedID", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedID;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    
    @JoinColumn(name = "VouchersummaryNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Vouchersummary vouchersummaryNo;

    /**
     * Stamps the creator through create(), dates the transaction now, and starts with an empty
     * detail list so getTotalAmount can run before any vouchers are added.
     */
    public Bankingsummary() {
        this.create();
        this.transactionDate = new Date();
        this.status = 'N';
        this.detailList = new ArrayList<>();
    }

    public Vouchersummary getVouchersummaryNo() {
        return vouchersummaryNo;
    }

    public void setVouchersummaryNo(Vouchersummary vouchersummaryNo) {
        this.vouchersummaryNo = vouchersummaryNo;
    }
    
    public User getApprovedID() {
        return approvedID;
    }

    public void setApprovedID(User approvedID) {
        User oldID = this.approvedID;
        this.approvedID = approvedID;
        changeSupport.firePropertyChange("approvedID", oldID, approvedID);
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        return hash;
    }

    public List<Voucher> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Voucher> detailList) {
        this.detailList = detailList;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        final Bankingsummary other = (Bankingsummary) obj;
        
        if (!Objects.equals(this.transactionNo, other.transactionNo)) {
            return false;
        }
        return true;
    }

    @Override
    public Object getPrimarykey() {
        return this.transactionNo;
    }

    @Override
    public String getSaveError() {
        if (this.transactionDate == null) {
            return msgValueRequired("Transaction Date");
        }
        
        if (this.account == null) {
            return msgValueRequired("Bank");
        }
        
        return msgNoError();
    }

    /**
     * Adds the amount of each detail voucher, e.g. 100.5 and 49.5 give 150.0; an empty list gives
     * 0.0.
     */
    public Double getTotalAmount() {
        double amount = 0;
        for (Voucher v : detailList) {
            amount+=v.getAmount();
        }
        return amount;
    }

    /**
     * Lets callers register listeners on the same support object that the approval setters fire
     * through.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }
}
