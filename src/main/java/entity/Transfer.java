/*
 * Models one item line of a stock transfer as a JPA entity whose setters fire property-change
 * events through changeSupport, so bound views see each edit. Setting quantity or price recomputes
 * the line amount and then tells the owning Transfersummary that its total changed. Setting the
 * paid amount fires both paidAmount and the derived balance. The paid amount is either summed from
 * this line's own payments by recomputePaidAmount or handed out by the summary's reassignPayments.
 * Changing the receiving detaches the line from the previous Receiving and asks that Receiving to
 * recompute its issued quantity.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "transfer")
@NamedQueries({
    @NamedQuery(name = "Transfer.findAll", query = "SELECT r FROM Transfer r")})
public class Transfer extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransferID", nullable = false)
    private Long transferID;
    @Basic(optional = false)
    @Column(name = "Requested", nullable = false)
    private double requested;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)  
    private double paidAmount;
    // These are payments recorded against this single line, and only recomputePaidAmount reads
    // them. The list is null on a new object, since neither the constructor nor any method here
    // fills it.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "transferID")
    private List<Payment> paymentList;
    
    // Quantity and price are assigned directly, which skips recomputeAmount, so amount stays null
    // until a setter runs.
    public Transfer() {
        create();
        quantity = 0.;
        price = 0.;
    }
    
    public Long getTransferID() {
        return transferID;
    }
    
    public void setTransferID(Long transferID) {
        Long oldTransferID = this.transferID;
        this.transferID = transferID;
        changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }
    
    public double getRequested() {
        return requested;
    }
    
    public void setRequested(double requested) {
        double oldRequested = this.requested;
        this.requested = requested;
        changeSupport.firePropertyChange("requested", oldRequested, requested);
    }
    
    public Double getQuantity() {
        return quantity;
    }
    
    // Requires transferNo to be set first, because recomputeAmount reads that summary's total and
    // fires its event.
    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        recomputeAmount();
    }
    
    public Double getPrice() {
        return price;
    }
    
    // The field keeps round6 of the given price, while the event carries the price as passed. The
    // amount is then recomputed from the stored, rounded value.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = round6(price);
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }
    
    public Double getAmount() {
        return amount;
    }
    
    // Fires only the amount event. recomputeAmount, which calls this, is the one that notifies the
    // summary's totalAmount.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }
    
    public Item getItemCode() {
        return itemCode;
    }
    
    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }
    
    public Transfersummary getTransferNo() {
        return transferNo;
    }
    
    public void setTransferNo(Transfersummary transferNo) {
        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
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
    
    public String getRemarks() {
        return remarks;
    }
    
    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public double getPaidAmount() {
        return paidAmount;
    }

    // The old balance is read before assigning, so the balance event carries the before and after
    // values. getBalance unboxes amount, so amount must already be set.
    public void setPaidAmount(double paidAmount) {
        double oldBalance = getBalance();
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }
    
    @Override
    public int hashCode() {
        // Hashes only the ID, which stays consistent with equals because equal lines share the ID.
        // Every unsaved line hashes to 0.
        int hash = 0;
        hash += (transferID != null ? transferID.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfer)) {
            return false;
        }
        Transfer other = (Transfer) object;
        if ((this.transferID == null && other.transferID != null) || (this.transferID != null && !this.transferID.equals(other.transferID))) {
            return false;
        }
        // Besides the ID, the item must also match for two lines to be equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Shows the owning summary's transfer number, so transferNo must be set before printing.
        return transferNo.getTransferNo();
    }
    
    public Object getPrimarykey() {
        return transferID;
    }
    
    public String getSaveError() {
        // A missing item is the only condition reported here.
        if (itemCode == null) return msgValueRequired("Item");
        return msgNoError();
    }

    public int compareTo(Object t) {
        // Throws ClassCastException for a non-Transfer argument and needs both items set. Lines
        // sort by their item code.
        Transfer other = (Transfer) t;
        return this.itemCode.getItemCode().compareTo(other.getItemCode().getItemCode());
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        // Only the previous receiving is updated: this line is removed from its list and its
        // issued quantity is recomputed. remove matches by equals, so the first equal entry goes.
        // The new receiving's list is not touched here.
        if (oldReceivingID != null) {
            oldReceivingID.getTransferList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }
    
    private void recomputeAmount() {
        // The summary total is read before the amount changes, so the event carries the old and
        // new totals.
        Double oldTotalAmount = transferNo.getTotalAmount();
        Double tempPrice = price;
        if (tempPrice == 0.)
            tempPrice = 0.;
        // A zero quantity or price gives amount 0. Otherwise quantity 3 and price 2.5 set the
        // amount to round6(7.5).
        if (quantity != 0. && price != 0.)
            setAmount(round6(quantity * tempPrice));
        else
            setAmount(0.);
        transferNo.firePropertyChange("totalAmount", oldTotalAmount, transferNo.getTotalAmount());
    }
    
    /**
     * Get the balance.
     * 
     * @return double the difference between the amount and payment.
     */
    public Double getBalance() {
        // A zero amount gives a zero balance even if something was paid. Otherwise amount 100 with
        // 30 paid leaves 70.
        if (amount != 0.)
            return this.amount - paidAmount;
        else
            return 0.;
    }
    
    public void recomputePaidAmount() {
        // Sums this line's own payments, ignoring the summary's payment list. It goes through
        // setPaidAmount so the paidAmount and balance events fire. An empty list gives 0.
        Double total = 0.;
        for (Payment payment : paymentList) {
            total += payment.getPaidAmount();
        }
        setPaidAmount(total);
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
    }
    
}
