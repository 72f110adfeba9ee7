/*
 * Maps one purchase-order line, a row of the purchasing table, tied to its PO header
 * (Purchasingsummary), an item, a customer and a request, with a list of receivings against it.
 * Setters fire bean property changes through the inherited changeSupport. Changing the price, a
 * percentage or the order quantity reruns recomputeAmount, which rewrites amount and fires a
 * totalAmount change on the header. Receiving totals flow the other way: recomputeReceivedQuantity
 * sums qualifying receivings, then asks the header to update its status. getSaveError checks the
 * line's values and, as a side effect, makes the request recompute its ordered total with this
 * line included.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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
@Table(name = "purchasing")
@NamedQueries({@NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Request requestID;

    // Fields are assigned directly, not through setters, so recomputeAmount does not run here
    // while purchasingNo is still null. Zeroed quantities let getSaveError subtract them without
    // unboxing a null, and the empty list lets recomputeReceivedQuantity run before any receiving
    // is loaded.
    public Purchasing() {
        create();
        receivedQuantity = 0.0;
        orderQuantity = 0.0;
        price = 0.0;
        receivingList = new ArrayList<Receiving>();
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID,
                purchasingID);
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

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo,
                purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    // The new quantity is stored before recomputeAmount and recomputeOrdered run, so both see it.
    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity,
                orderQuantity);
        recomputeAmount();
        // A line with no request yet skips the request total.
        if (requestID != null) {
            requestID.recomputeOrdered();
        }
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity",
                oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    // No price change event is fired here; listeners learn of it through the amount and
    // totalAmount events that recomputeAmount fires.
    public void setPrice(Double price) {
        this.price = price;
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // Like the other four percentage setters, this recomputes the amount immediately, so
    // purchasingNo must already be set unless price is null.
    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // Called by recomputeAmount, so each recomputation fires an amount change even if the value is
    // unchanged.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode,
                customerCode);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate,
                deliveryDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate,
                createdDate);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate,
                updatedDate);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    // Uses only purchasingID, which keeps it consistent with equals: objects that equals accepts
    // always have equal IDs.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null)
                || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    // Shows the header's PO number, so it needs purchasingNo to be set.
    @Override
    public String toString() {
        return purchasingNo.toString();
    }

    @Override
    public Object getPrimarykey() {
        return this.purchasingID;
    }

    // Checks run in order and the first failure's message is returned; price may be zero but not
    // negative, and order quantity must be positive.
    @Override
    public String getSaveError() {
        if (purchasingNo == null) {
            return msgValueRequired("PO No.");
        } else if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        } else if (orderQuantity == 0) {
            return msgValueCannotBeZero("Order Quantity");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        } else if (round2(getOrderQuantity() - getReceivedQuantity()) < 0) {
            return "Order quantity cannot be less than Received Quantity.";
        }

        // When the request's list does not yet hold this line, it is added just long enough for
        // recomputeOrdered to count it, then removed, so the request's list is left as it was.
        if (requestID != null && !requestID.getPurchasingList().contains(this)) {
            requestID.getPurchasingList().add(this);
            requestID.recomputeOrdered();
            requestID.getPurchasingList().remove(this);
        }
        return msgNoError();
    }

    // A null price sets amount to 0 and returns before purchasingNo is touched; any other path
    // dereferences purchasingNo.
    private void recomputeAmount() {
        if (price == null) {
            setAmount(0D);
            return;
        }
        // The header total is captured before setAmount so the event below carries the before and
        // after totals.
        Double oldTotalAmount = purchasingNo.getTotalAmount();
        double tempPrice = price;
        // The five percentages compound, each applied to the already raised price: price 100 with
        // percentage1 0.1 and percentage2 0.05 gives 110 and then 115.5, and an order quantity of
        // 2 makes amount round6(231).
        tempPrice = tempPrice + (tempPrice * percentage1);
        tempPrice = tempPrice + (tempPrice * percentage2);
        tempPrice = tempPrice + (tempPrice * percentage3);
        tempPrice = tempPrice + (tempPrice * percentage4);
        tempPrice = tempPrice + (tempPrice * percentage5);
        // A null order quantity also yields an amount of 0.
        if (orderQuantity != null && price != null) {
            setAmount(round6(orderQuantity * tempPrice));
        } else {
            setAmount(0D);
        }
        purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, purchasingNo.getTotalAmount());
    }

    // Counts only receivings whose receiving header status is 'A' or 'F', and a null quantity adds
    // 0. For example, receivings of 3 ('A'), 2 ('N') and 4 ('F') give a received quantity of 7.
    public void recomputeReceivedQuantity() {
        Double receivedTotal = 0D;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getReceivingNo().getStatus() == 'A' || receivingList.get(i).getReceivingNo().getStatus() == 'F') {
                receivedTotal = receivedTotal + (receivingList.get(i).getReceivedQuantity() != null ? receivingList.get(i).getReceivedQuantity() : 0);
            }

        }
        setReceivedQuantity(receivedTotal);

        // After the line's own total changes, the header re-checks whether its whole order is now
        // received.
        if (purchasingNo != null) {
            purchasingNo.updateStatus();
        }
    }

    // Returns the live list, not a copy.
    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }
}
