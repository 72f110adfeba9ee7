/*
 * Models the header of a stock transfer from one site (siteCode1) to another (siteCode2) as a JPA
 * entity. It owns the Transfer lines, payments and voucher summaries that point back to it through
 * transferNo. A new header takes the logged-in site and user from LoginInfo. Lines report amount
 * changes back here through getTotalAmount and a totalAmount event, and getBalance sums the line
 * balances. Before saving, getSaveError checks both sites and then reassignPayments spreads the
 * header's payments over the lines in list order, so every line's paid amount is rewritten
 * whenever validation passes.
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

@Entity
@Table(name = "transfersummary")
@NamedQueries({
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is an assigned string, not a generated one, so it must be set before persisting.
    // equals, hashCode and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private String transferNo;
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date transferDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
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
    // siteCode1 is the source (reported as "Branch" in validation) and siteCode2 the destination.
    // getSaveError rejects the two being equal.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Persisting or merging the header cascades to its lines. Removal does not cascade, as REMOVE
    // is not listed.
    @OneToMany(cascade = {CascadeType.REFRESH, CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "transferNo")
    private List<Transfer> transferList;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "EditedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User editedBy;
    @Column(name = "EditedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date editedDate;
    @JoinColumn(name = "PickedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User pickedBy;
    @Column(name = "PickedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date pickedDate;
    // These are payments against the whole transfer, which reassignPayments distributes over the
    // lines. The list is null on a new object until set or loaded.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "transferNo")
    private List<Payment> paymentList;
    @JoinColumn(name = "FulfilledBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User fulfilledBy;
    @Column(name = "FulfilledDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fulfilledDate;
    // ALL includes REMOVE, so deleting the header also deletes its voucher summaries.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transferNo")
    private List<Vouchersummary> vouchersummaryList;
    
    // Defaults are status 'N', the current time as both transfer and approval date, and the login
    // site as source. The current user becomes preparer and approver only when someone is logged
    // in. paymentList stays null.
    public Transfersummary() {
        create();
        status = 'N';
        transferDate = new Date();
        transferList = new ArrayList<Transfer>();
        siteCode1 = LoginInfo.getSite();
        approvedDate = new Date();
        if (LoginInfo.getUser() != null) {
            preparedBy = LoginInfo.getUser();
            approvedBy = LoginInfo.getUser();
        }
        vouchersummaryList = new ArrayList<Vouchersummary>();
    }

    public List<Vouchersummary> getVouchersummaryList() {
        return vouchersummaryList;
    }

    public void setVouchersummaryList(List<Vouchersummary> vouchersummaryList) {
        this.vouchersummaryList = vouchersummaryList;
    }
    
    public String getTransferNo() {
        return transferNo;
    }
    
    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }
    
    public Date getTransferDate() {
        return transferDate;
    }
    
    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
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
    
    public String getCreatedID() {
        return createdID;
    }
    
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }
    
    public Date getCreatedDate() {
        return createdDate;
    }
    
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }
    
    public String getUpdatedID() {
        return updatedID;
    }
    
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }
    
    public Date getUpdatedDate() {
        return updatedDate;
    }
    
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    
    public Site getSiteCode1() {
        return siteCode1;
    }
    
    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }
    
    public Site getSiteCode2() {
        return siteCode2;
    }
    
    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }
    
    public User getPreparedBy() {
        return preparedBy;
    }
    
    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }
    
    public List<Transfer> getTransferList() {
        return transferList;
    }
    
    // Unlike the scalar setters, the list setters fire no property-change event.
    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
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
    
    public User getEditedBy() {
        return editedBy;
    }
    
    public void setEditedBy(User editedBy) {
        User oldEditedBy = this.editedBy;
        this.editedBy = editedBy;
        changeSupport.firePropertyChange("editedBy", oldEditedBy, editedBy);
    }
    
    public Date getEditedDate() {
        return editedDate;
    }
    
    public void setEditedDate(Date editedDate) {
        Date oldEditedDate = this.editedDate;
        this.editedDate = editedDate;
        changeSupport.firePropertyChange("editedDate", oldEditedDate, editedDate);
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
    
    public User getPickedBy() {
        return pickedBy;
    }
    
    public void setPickedBy(User pickedBy) {
        User oldPickedBy = this.pickedBy;
        this.pickedBy = pickedBy;
        changeSupport.firePropertyChange("pickedBy", oldPickedBy, pickedBy);
    }
    
    public Date getPickedDate() {
        return pickedDate;
    }
    
    public void setPickedDate(Date pickedDate) {
        Date oldPickedDate = this.pickedDate;
        this.pickedDate = pickedDate;
        changeSupport.firePropertyChange("pickedDate", oldPickedDate, pickedDate);
    }
    
    public List<Payment> getPaymentList() {
        return paymentList;
    }
    
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }
    
    @Override
    public int hashCode() {
        // Hashes only the transfer number, matching equals. Headers whose number is still null are
        // all equal and all hash to 0.
        int hash = 0;
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return transferNo;
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failing message is returned.
        if (siteCode1 == null) return msgValueRequired("Branch");
        if (siteCode2 == null) return msgValueRequired("Destination");
        if (siteCode1.equals(siteCode2)) return "Source and Destination cannot be equal!";
        // Runs only once both sites pass, and rewrites every line's paid amount as a side effect
        // of validation.
        reassignPayments();
        return msgNoError();
    }
    
    public Double getTotalAmount() {
        // Lines with a null or zero amount are skipped, and every other amount passes through
        // round2 before being added. A null or empty list gives 0. Transfer.recomputeAmount reads
        // this before and after each change to fire totalAmount.
        Double totalAmount = 0.;
        if (transferList != null) {
            for (int i = 0; i < transferList.size(); i++) {
                if (transferList.get(i).getAmount() != null && transferList.get(i).getAmount() != 0.)
                    totalAmount += round2(transferList.get(i).getAmount());
            }
        }
        return totalAmount;
    }

    public void reassignPayments() {
        // Captured before any line changes, so the final event can report the change.
        double oldBalance = getBalance();
        double balance = 0.0;
        double amount = 0.0;

        // A null paymentList counts as no payments, yet every line is still reset below.
        // transferList must not be null, and every line's amount must be set.
        for (int i = 0; paymentList != null && i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }

        // Distribute the total payments over the transfer lines in order
        for (int j = 0; j < transferList.size(); j++) {
            transferList.get(j).setPaidAmount(0);
            // Each line, in list order, is paid in full while the remainder covers it; otherwise
            // it gets whatever is left. For example, payments of 150 over amounts 100, 80 and 50
            // pay 100, 50 and 0, leaving line balances 0, 30 and 50 and a total balance of 80.
            if (amount >= transferList.get(j).getAmount() && amount != 0.0) {
                transferList.get(j).setPaidAmount(transferList.get(j).getAmount());
                amount = amount - transferList.get(j).getAmount();
            } else {
                transferList.get(j).setPaidAmount(amount);
                amount = 0.0;
            }
            balance += transferList.get(j).getBalance();
        }

        // Any overpayment goes to the last line
        if (amount > 0.0 && !transferList.isEmpty()) {
            Transfer transfer = transferList.get(transferList.size() - 1);
            transfer.setPaidAmount(transfer.getPaidAmount() + amount);
            balance -= amount;
        }
        // The event uses the locally summed balance rather than calling getBalance again.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }
    
    public double getBalance() {
        // A line with amount 0 contributes 0 whatever was paid on it, and an empty list gives 0.
        double amount = 0.0;
        for (int i = 0; i < transferList.size(); i++) {
            if ((transferList.get(i).getBalance() != null)) {
                amount += transferList.get(i).getBalance();
            }
        }
        return amount;
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
    }
    
}
