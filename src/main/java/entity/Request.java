/*
 * Request is a JPA entity for one line of a request summary: an item, its requested quantity,
 * price, derived amount, ordered quantity and approval state. Each setter fires a property-change
 * event through the inherited changeSupport so bound views refresh. Price and quantity changes
 * recompute the amount, and every amount change re-announces the parent summary's total. Approving
 * or unapproving a line stamps or clears the approver and date, then re-announces the parent's
 * approved and disapproved counts. recomputeOrdered rebuilds the ordered figure from the line's
 * receivings and purchasings, and getBalance subtracts that figure from the requested quantity.
 */
package entity;

import common.LoginInfo;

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
@Table(name = "request")
@NamedQueries({
        @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})
public class Request extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;

    @Basic(optional = false)
    @Column(name = "Ordered", nullable = false)
    private double ordered;

    // Starts at 0.0, so a new line already has a non-null price when the amount is first
    // recomputed.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price = 0.0;

    // Derived value: recomputeAmount writes price times quantity here, or 0.00 when either is
    // missing.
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

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;

    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "requestID")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "requestID")
    private List<Receiving> receivingList;

    @Column(name = "Approved")
    private boolean approved;

    @Column(name = "ApprovedBy", length = 15)
    private String approvedBy;

    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    @Column(name = "Seq")
    private int seq;

    @Column(name = "Description")
    private String description;

    // Primitive char, so it is '\0' until set. The summary counts a line toward approval totals
    // only when this is 'A'.
    @Column(name = "Type")
    private char type;

    public Request() {
        create();
    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        Long oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);

        // Keeps amount in step. For example, quantity 4 with price 2.5 sets the amount to 10.0.
        recomputeAmount();
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        boolean oldApproved = this.approved;
        this.approved = approved;
        changeSupport.firePropertyChange("approved", oldApproved, approved);
        // Approving records the current login user's code and the current time. Unapproving clears
        // both, so the stamps always match the flag.
        if (approved) {
            setApprovedBy(LoginInfo.getUser().getUserCode());
            setApprovedDate(new Date());
        } else {
            setApprovedBy(null);
            setApprovedDate(null);
        }
        ((Requestsummary) requestNo).changeSupport.firePropertyChange("itemsApproved", null, requestNo.getItemsApproved());
        ((Requestsummary) requestNo).changeSupport.firePropertyChange("itemsDisapproved", null, requestNo.getItemsDisapproved());
    }

    public double getOrdered() {
        return ordered;
    }


    public int getSeq() {
        return seq;
    }

    // Remaining quantity still to be ordered. For example, quantity 10 with ordered 6 gives 4.
    public double getBalance() {
        return quantity - ordered;
    }


    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }


    public void setSeq(int seq) {
        int oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);

    }


    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        String oldApprovedBy = this.approvedBy;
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

    public void setOrdered(double ordered) {
        double oldOrdered = this.ordered;
        this.ordered = ordered;
        changeSupport.firePropertyChange("ordered", oldOrdered, ordered);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldTotalAmount = null;
        Double oldPrice = this.price;
        // The parent total is read before the price changes, so the event below carries the true
        // before and after values.
        if (requestNo != null) {
            oldTotalAmount = requestNo.getTotalAmount();
        }
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // recomputeAmount goes through setAmount, which fires its own totalAmount event. The one
        // below then covers the whole price change.
        recomputeAmount();
        if (requestNo != null) {
            requestNo.firePropertyChange("totalAmount", oldTotalAmount, requestNo.getTotalAmount());
        }
    }

    public Double getAmount() {
        return amount;
    }

    // Each direct or recomputed amount change tells the parent summary that its totalAmount
    // changed, comparing the sums taken before and after the write.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        Double oldTotalAmount = null;
        if (requestNo != null) {
            oldTotalAmount = requestNo.getTotalAmount();
        }
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        if (requestNo != null) {
            requestNo.firePropertyChange("totalAmount", oldTotalAmount, requestNo.getTotalAmount());
        }
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Requestsummary getRequestNo() {
        return requestNo;
    }


    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // A missing price or a missing quantity both give an amount of 0.00 instead of leaving the
    // previous amount in place.
    private void recomputeAmount() {
        if (price == null) {
            setAmount(0.00);
            return;
        }
        Double tempPrice = price;
        if (quantity != null && price != null) {
            setAmount(quantity * tempPrice);
        } else {
            setAmount(0.00);
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestID != null ? requestID.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
            return false;
        }

        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }

        if ((this.description == null && other.description != null) || (this.description != null && !this.description.equals(other.description))) {
            return false;
        }

        if (this.seq != other.seq) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return requestNo.getRequestNo();
    }

    @Override
    public Object getPrimarykey() {
        return requestID;

    }

    @Override
    public String getSaveError() {
        if (quantity == null) {
            return msgValueRequired("Order Quantity");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Order Quantity");
        } else if (quantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        }
        return msgNoError();
    }

    // Received quantities and purchasing order quantities go into one sum. For example, receivings
    // of 3 and 2 plus a purchasing of 5 set ordered to 10. Both lists must be loaded.
    public void recomputeOrdered() {
        double order = 0;
        for (Receiving receiving : receivingList) {
            order += receiving.getReceivedQuantity();
        }

        for (Purchasing purchasing : purchasingList) {
            order += purchasing.getOrderQuantity();
        }

        setOrdered(order);

    }

    @Override
    public int compareTo(Object o) {
        return itemCode.getItemCode().compareTo(((Request) o).getItemCode().getItemCode());
    }

}
