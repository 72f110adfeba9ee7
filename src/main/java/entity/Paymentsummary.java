/*
 * JPA entity for one row of the paymentsummary table: a payment header with its Payment lines and
 * Paymentdetails lines as children. The constructor fills defaults from LoginInfo, and each scalar
 * setter reports its change through the inherited changeSupport so bound views refresh.
 * getTotalAmount and getTotalPayment add up the two child lists. setPaid moves status between 'N'
 * and 'A' and stamps the approver. getSaveError checks the header before passing the payment lines
 * to the inherited list validator. recompute2307 copies the summed payment adjustments into every
 * 'W' detail row.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    // Named query that loads every payment summary with no filter or ordering.
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")})
public class Paymentsummary extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    
    // Natural key of up to 15 characters. equals, hashCode, toString and getPrimarykey all use
    // only this value.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    // Required site join. The constructor fills it from LoginInfo, and getSaveError rejects a null
    // value.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    // Optional supplier join. getSaveError requires it only when type is 'P'.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Primitive char, so it is never null in memory. setPaymentType clears the bank, check number
    // and deposit date for any value other than 'C'.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;    
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    // Selects how getSaveError validates. 'P', 'R' and 'E' send the payment lines to the list
    // validator, and 'P' also requires a supplier.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Holds 'N' or 'A' when written through setPaid. getPaid returns null for any other value.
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
    // Cascades persist, merge and refresh but not remove, so deleting the summary leaves its
    // Payment rows to be handled separately.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE
            , CascadeType.REFRESH}, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    // Cascades every operation, removal included, to the detail rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;
    @Column(name = "Remarks")
    private String remarks;
    @JoinColumn(name = "FulfilledBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User fulfilledBy;
    @Column(name = "FulfilledDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fulfilledDate;

    // create() from the base class runs before the defaults are applied. paymentList starts empty,
    // but paymentdetailsList stays null. Call setPaymentdetailsList, or load the entity, before
    // calling getTotalPayment or recompute2307.
    public Paymentsummary() {
        create();
        // Preparer and site come from whatever LoginInfo holds when the object is built.
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        paymentDate = new Date();
        // New summaries start unpaid, so getPaid returns false.
        status = 'N';
        paymentList = new ArrayList<>();
        siteCode = LoginInfo.getSite();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    // The old value is captured before assignment so listeners receive both the previous and the
    // new value. The other scalar setters follow the same pattern.
    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        Double oldTotalAmount = getTotalAmount();
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Character getPaymentType() {
        return paymentType;
    }        

    // Passing null throws NullPointerException, because the value is unboxed into the primitive
    // field.
    public void setPaymentType(Character paymentType) {
        Character oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
        // Any type other than 'C' clears the bank fields. For example, switching from 'C' to 'X'
        // resets bank, check number and deposit date to null through their setters, and each reset
        // fires its own event.
        if (this.paymentType != 'C') {
            setBankCode(null);
            setCheckNo(null);
            setDepositDate(null);
        }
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

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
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

    public User getFulfilledBy() {
        return fulfilledBy;
    }

    public void setFulfilledBy(User fulfilledBy) {
        User oldFulfilledBy = this.fulfilledBy;
        this.fulfilledBy = fulfilledBy;
        changeSupport.firePropertyChange("fulfilledBy", oldFulfilledBy, fulfilledBy);
    }

    public Date getFulfilledDate() {
        return fulfilledDate;
    }

    public void setFulfilledDate(Date fulfilledDate) {
        Date oldFulfilledDate = this.fulfilledDate;
        this.fulfilledDate = fulfilledDate;
        changeSupport.firePropertyChange("fulfilledDate", oldFulfilledDate, fulfilledDate);
    }

    // Adds every non-null paid amount in paymentList, and returns 0 for an empty list. For
    // example, paid amounts 100, null and 50 give 150.
    public Double getTotalAmount() {
        Double total = 0d;
        for(Payment payment : paymentList) {
            if(payment.getPaidAmount() != null) {
                total += payment.getPaidAmount();
            }
        }
        return total;
    }
    
    // Adds each detail's amount with no null check on the list or its entries.
    public double getTotalPayment() {
        double total = 0;
        for(Paymentdetails paymentdetails : paymentdetailsList) {
            total += paymentdetails.getAmount();
        }
        return total;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        Double oldTotalAmount = getTotalAmount();
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Comparing status to a char literal unboxes it, so status must not be null here. 'N' maps to
    // false, 'A' maps to true, and anything else maps to null.
    public Boolean getPaid() {
        if(status == 'N') {
            return false;
        }
        else if(status == 'A') {
            return true;
        }
        else {
            return null;
        }
    }

    // The old paid value is read before status changes so the "paid" event compares the before and
    // after states.
    public void setPaid(Boolean paid) {
        Boolean oldPaid = getPaid();
        // Null is ignored, and no status change or event occurs.
        if(paid == null) {            
            return;
        }
        else if(paid) {
            // Approval records the current LoginInfo user and time. Setting paid to false clears
            // both.
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        }
        else {
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }
        Double oldTotalAmount = getTotalAmount();
        changeSupport.firePropertyChange("paid", oldPaid, getPaid());
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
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

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replaces the list that getTotalAmount and recompute2307 read, without firing an event.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    // Replaces the list that getTotalPayment and recompute2307 read, without firing an event.
    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Uses only paymentNo, so a summary without a number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two summaries that both have a null paymentNo count as equal. Summaries with different
        // numbers never do.
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null for a summary that has no number yet.
        return paymentNo;
    }
    
    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // Checks run in a fixed order and return the first failure: supplier for type 'P', then
    // payment date, then site. Only then are the payment lines validated, for types 'P', 'R' and
    // 'E'. Any other type passes without checking the lines.
    @Override
    public String getSaveError() {
        if(type == 'P' && supplierCode == null) {
            return msgValueRequired("Supplier");
        }
        else if(paymentDate == null) {
            return msgValueRequired("Payment Date");
        }
        else if(siteCode == null) {
            return msgValueRequired("Site");
        }
        else if(type == 'P' || type == 'R' || type == 'E') {
            return getSaveError(paymentList);
        }
        else {
            return msgNoError();
        }
    }

    @Override
    public void addUpdateListener() {
        if(paymentList != null) {
            for(Payment payment : paymentList) {
                payment.addUpdateListener();
            }
        }
    }

    // Sums the non-null adjustments over all payment lines and writes that total into each detail
    // whose paymentType is 'W'. Details with a null type are skipped. For example, adjustments of
    // 12.5, null and 7.5 set every 'W' detail amount to 20.
    void recompute2307() {
        double totalTax = 0;
        for(Payment payment : paymentList) {
            if(payment.getAdjustment() != null) {
                totalTax += payment.getAdjustment();
            }
        }
        for(Paymentdetails paymentdetails : paymentdetailsList) {
            if(paymentdetails.getPaymentType() != null && paymentdetails.getPaymentType() == 'W') {
                paymentdetails.setAmount(totalTax);
            }
        }
    }
}
