/*
 * Persists one payment line under a payment summary, holding type, bank, check data, amount, cash
 * tendered, approval and audit fields, and fires a property change from each setter. Some setters
 * reach other state: setPaymentType asks the owning summary to recompute, setCash also reports the
 * derived change, and setPaid maps a yes/no flag onto status plus approver and approval date. The
 * constructor sets defaults only for status, shift and amount. The caller must set the summary and
 * withdrawal references before setPaymentType or getChange runs.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "paymentdetails")
public class Paymentdetails extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    /**
     * Null until insert assigns an identity value; equals compares rows with a null ID by object
     * identity.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic
    @Column(name = "PaymentDetailsID")
    private Long paymentDetailsID;
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private Character paymentType;
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "Payee", length = 45)
    private String payee;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    /**
     * The constructor does not set it, so it is null until setCash runs; getChange subtracts from
     * it.
     */
    @Basic(optional = false)
    @Column(name = "Cash")
    private Double cash;
    /**
     * getPaid unboxes it, so it has to stay non-null there; the constructor starts it at 'A'.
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
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @Column(name = "Shift", length = 8)
    private String shift;

    /**
     * Runs the inherited create(), then sets status to 'A', copies the current shift from
     * LoginInfo and sets amount to zero; cash, paymentNo and withdrawalNo stay null.
     */
    public Paymentdetails() {
        this.create();
        status = 'A';
        shift = LoginInfo.getShift();
        amount = Double.valueOf(0);
    }

    public Long getPaymentDetailsID() {
        return paymentDetailsID;
    }

    public void setPaymentDetailsID(Long paymentDetailsID) {
        Long OldPaymentDetailsID = this.paymentDetailsID;
        this.paymentDetailsID = paymentDetailsID;
        changeSupport.firePropertyChange("paymentDetailsID", OldPaymentDetailsID, paymentDetailsID);
    }

    public Character getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Character paymentType) {
        Character oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
        // Called after the event fires, so listeners see the new type before the summary
        // recomputes; paymentNo must already be set or this call throws a NullPointerException.
        paymentNo.recompute2307();
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary OldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", OldWithdrawalNo, withdrawalNo);
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        String oldShift = this.shift;
        this.shift = shift;
        changeSupport.firePropertyChange("shift", oldShift, shift);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        String oldPayee = this.payee;
        this.payee = payee;
        changeSupport.firePropertyChange("payee", oldPayee, payee);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        Double oldTotalAmount = null;
        this.amount = amount;
        // Only the amount event fires; equals also compares amount, so changing it changes which
        // saved rows compare equal.
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        // The old change has to be read before cash is reassigned, because getChange derives it
        // from cash; e.g. with discounted sales 800, moving cash from 900 to 1000 fires change 100
        // then 200.
        Double OldChange = this.getChange();
        Double OldCash = this.cash;
        this.cash = cash;
        changeSupport.firePropertyChange("cash", OldCash, cash);
        changeSupport.firePropertyChange("change", OldChange, this.getChange());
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

    public Boolean getPaid() {
        // status is unboxed here; 'N' means unpaid, 'A' means paid, and any other code yields
        // null.
        if (status == 'N') {
            return false;
        } else if (status == 'A') {
            return true;
        }
        return null;
    }

    public void setPaid(Boolean paid) {
        Boolean oldPaid = this.getPaid();
        // A null flag is ignored and fires no event, leaving status and approval untouched.
        if (paid == null) {
            return;
        } else if (paid) {
            // Marking as paid stamps the logged-in user and the current time as approver and
            // approval date; each inner setter fires its own event before the final paid event.
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        } else {
            // Marking as unpaid clears the approver and approval date along with setting status
            // 'N'.
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }
        changeSupport.firePropertyChange("paid", oldPaid, this.getPaid());
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);

    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so the hash never shifts as ID or amount change and stays
        // consistent with equals; hash-based sets keep all rows in one bucket.
        int hash = 0;

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instances whose id fields are not set are equal only to themselves
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        if (this.paymentDetailsID == null || other.paymentDetailsID == null) {
            // Unsaved rows are equal only to themselves, so two new lines with the same amount
            // stay distinct.
            return this == other;
        }
        if (!this.paymentDetailsID.equals(other.paymentDetailsID)) {
            return false;
        }
        // Rows with the same ID still differ when their amounts differ, e.g. ID 5 with 100.0
        // against ID 5 with 150.0; Objects.equals also handles null amounts.
        if (!Objects.equals(this.amount, other.amount)) {
            return false;
        }
        return true;
    }

    @Override
    public Object getPrimarykey() {
        return paymentDetailsID;
    }

    @Override
    public String getSaveError() {
        // No field is checked, so every payment line passes the save check.
        return msgNoError();
    }

    /**
     * withdrawalNo must be non-null. Without discounted sales the change is 0; otherwise it is
     * cash minus discounted sales, e.g. cash 1000 and sales 800 give 200, and cash must then be
     * non-null to unbox.
     */
    public Double getChange() {
        Double change = Double.valueOf(0);
        if (this.withdrawalNo.getDiscountedSales() != null) {
            change = cash - this.withdrawalNo.getDiscountedSales();
        }
        return change;
    }
}
