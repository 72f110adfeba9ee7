/*
 * A JPA entity for one payment line in the payment table, tied to a required payment summary and
 * to withdrawal, transfer and receiving records and their summaries. Every setter fires a property
 * change through the changeSupport inherited from BaseEntity. The amount setters also push the
 * change outward: setPaidAmount and setShippingFee make linked records recompute paid amounts, and
 * setAdjustment makes linked summaries reassign payments and the payment summary recompute2307.
 * setCommission derives a new adjustment from a receiving total, so one call can start several of
 * these updates, and getSaveError runs the reassignment again before reporting.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "payment")
@NamedQueries({
    // The named query returns every payment row with no filter or ordering.
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // The six links declared from here down cascade only MERGE and REFRESH, so merging or
    // refreshing a payment carries over to them, while persisting or removing it does not.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Transfersummary transferNo;
    @JoinColumn(name = "TransferID", referencedColumnName = "TransferID")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Transfer transferID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Withdrawal withdrawalID;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Receiving receivingID;
    @Column(name = "PaidAmount", precision = 22)
    private Double paidAmount;
    @Column(name = "Commission", precision = 22)
    private Double commission;
    // Unlike the other amounts this is a primitive double, so it starts at 0 and can never be
    // null.
    @Column(name = "ShippingFee", precision = 22)
    private double shippingFee;
    @Column(name = "Adjustment", precision = 22)
    private Double adjustment;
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
    // This link has no cascade, so the payment summary must be saved on its own; setAdjustment
    // always dereferences it, and setPaidAmount does too when a transfer or receiving summary is
    // set.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    @Column(name = "OrderItemID")
    private String orderItemID;

    // The persistence provider also uses this no-argument constructor when loading rows, so
    // create() from BaseEntity runs for loaded payments as well as new ones.
    public Payment() {

        this.create();
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        this.changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        this.changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Transfer getTransferID() {
        return transferID;
    }

    public void setTransferID(Transfer transferID) {
        Transfer oldTransferID = this.transferID;
        this.transferID = transferID;
        this.changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) {
        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        // The summary total is captured before any change so the totalAmount event at the end
        // carries old and new values; the new total is read only after the linked records have
        // been updated.
        Double oldTotalAmount = null;
        Double oldPaidAmount = this.paidAmount;
        if (this.paymentNo != null) {
            oldTotalAmount = this.paymentNo.getTotalAmount();
        }
        this.paidAmount = paidAmount;
        // Each recompute below runs after the new amount is stored in this.paidAmount.
        if (this.withdrawalID != null) {
            this.withdrawalID.recomputePaidAmount();
        }
        if (this.transferNo != null) {
            // When the transfer summary has no number yet, or shares the payment summary's number,
            // the first transfer line's price follows the paid amount; the transfer list must then
            // hold at least one line and paymentNo must be set.
            if (this.transferNo.getTransferNo() == null || this.transferNo.getTransferNo().equals(this.paymentNo.getPaymentNo())) {
                this.transferNo.getTransferList().get(0).setPrice(paidAmount);
            }
            // Reassignment runs whether or not the line price was changed.
            this.transferNo.reassignPayments();
        }
        if (this.transferID != null) {
            this.transferID.recomputePaidAmount();
        }
        if (this.receivingNo != null) {
            // Same rule as for transfers: an unnumbered receiving summary, or one numbered like
            // the payment summary, has its first receiving line priced at the paid amount.
            if (this.receivingNo.getReceivingNo() == null || this.receivingNo.getReceivingNo().equals(this.paymentNo.getPaymentNo())) {
                this.receivingNo.getReceivingList().get(0).setPrice(paidAmount);
            }
            this.receivingNo.reassignPayments();
        }
        if (this.receivingID != null) {
            this.receivingID.recomputePaidAmount();
        }
        // The payment's own event fires only after all linked records are updated, and the
        // summary's totalAmount event follows it.
        this.changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        if (this.paymentNo != null) {
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
        }

    }

    public Double getAdjustment() {
        return adjustment;
    }

    // The event fires before the reassignments, so listeners see the new adjustment while summary
    // totals are still being redistributed.
    public void setAdjustment(Double adjustment) {
        Double oldAdjustment = this.adjustment;
        this.adjustment = adjustment;
        this.changeSupport.firePropertyChange("adjustment", oldAdjustment, adjustment);
        if (this.withdrawalNo != null) {
            this.withdrawalNo.reassignPayments();
        }
        if (this.receivingNo != null) {
            this.receivingNo.reassignPayments();
        }
        if (this.transferNo != null) {
            this.transferNo.reassignPayments();
        }
        // recompute2307 is called on the payment summary without a null check, so paymentNo must
        // be set before any adjustment is applied.
        this.paymentNo.recompute2307();
    }

    public String getOrderItemID() {
        return orderItemID;
    }

    public void setOrderItemID(String orderItemID) {
        String oldOrderItemID = this.orderItemID;
        this.orderItemID = orderItemID;
        changeSupport.firePropertyChange("orderItemID", oldOrderItemID, orderItemID);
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

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        Double oldCommission = this.commission;
        this.commission = commission;
        changeSupport.firePropertyChange("commission", oldCommission, commission);
        // The adjustment is the receiving total net of 12% VAT times the commission rate: total
        // 1120, vatable supplier, commission 0.05 gives 1120 / 1.12 = 1000, times 0.05 = 50; for a
        // non-vatable supplier the total is not divided, and a null commission gives 0.
        if (this.receivingNo != null && this.receivingNo.getTotalAmount() != null && this.receivingNo.getSupplierCode() != null) {
            setAdjustment((this.receivingNo.getTotalAmount() / (this.receivingNo.getSupplierCode().isVatable() ? 1.12 : 1.0)) * (commission != null ? commission : 0));
        }
        // When both the receiving summary and a receiving line are linked, setAdjustment runs
        // twice, and this line-level value, based on the line amount, overwrites the summary-level
        // one; each call triggers its own reassignment.
        if (this.receivingID != null && this.receivingID.getAmount() != null && this.receivingID.getReceivingNo().getSupplierCode() != null) {
            setAdjustment((this.receivingID.getAmount() / (this.receivingID.getReceivingNo().getSupplierCode().isVatable() ? 1.12 : 1.0)) * (commission != null ? commission : 0));
        }
    }

    public double getShippingFee() {
        return shippingFee;
    }

    // Only a linked withdrawal is recomputed here; transfer and receiving records are not updated
    // by a shipping fee change.
    public void setShippingFee(double shippingFee) {
        double oldShippingFree = this.shippingFee;
        this.shippingFee = shippingFee;
        if (this.withdrawalID != null) {
            this.withdrawalID.recomputePaidAmount();
        }
        changeSupport.firePropertyChange("shippingFee", oldShippingFree, shippingFee);
    }

    // Only the id feeds the hash, which matches equals because equal payments always have equal
    // ids; all unsaved payments with a null id hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    // Equality needs the same id, receiving summary, withdrawal summary and receiving line;
    // transfer links, amounts and the payment summary are not compared, so two unsaved payments
    // with null ids and the same three links count as equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    // BaseEntity reads the key through this method; it is null until the database assigns the
    // identity value.
    @Override
    public Object getPrimarykey() {
        return this.paymentID;
    }

    // Reassignment runs on every linked summary as a side effect of checking, and the method then
    // always returns msgNoError(), so it never reports a save error itself.
    @Override
    public String getSaveError() {
        if (this.withdrawalNo != null) {
            this.withdrawalNo.reassignPayments();
        }
        if (this.receivingNo != null) {
            this.receivingNo.reassignPayments();
        }
        if (this.transferNo != null) {
            this.transferNo.reassignPayments();
        }
        return this.msgNoError();
    }
}
