/*
 * JPA entity for one line of a withdrawal, mapped to the withdrawal table, holding quantities,
 * price, up to five discount fractions, VAT and payment data, and links to its summary, receiving
 * record and item. Setters fire property-change events, and any input that affects the line total
 * ends in recomputeAmount, which rewrites amount and vatAmount. setAmount and setStatus then
 * re-fire the parent summary's total properties so views bound to the summary refresh. A line can
 * be an add-on of another line through addOnTo. The parent's withdrawalList of add-ons feeds its
 * total price and its one-line and multi-line text renderings.
 */
package entity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
import javax.persistence.Transient;

@Entity
@Table(name = "withdrawal")
@NamedQueries({
    // The only named query returns every row without filter or ordering.
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic
    @Column(name = "WithdrawalID")
    private Long withdrawalID;
    @Column(name = "Seq")
    private Integer seq;
    // Transient, so it is never persisted. It only holds a value supplied from outside and is
    // reported through a change event.
    @Transient
    private double inventoryBalance;
    @Column(name = "ReleasedQuantity")
    private Double releasedQuantity;
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    // Kept and fired as-is. Nothing in this class derives it or reads it in a calculation.
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "Vatable", nullable=true)
    private boolean vatable;
    @Basic(optional = false)
    @Column(name = "VatAmount", nullable = true)
    private Double vatAmount;
    // The five percentages are fractions, not whole percents. recomputeAmount multiplies the price
    // by (1 - p) for each, so 0.1 takes 10% off.
    @Basic(optional = false)
    @Column(name = "Percentage1")
    private Float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2")
    private Float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3")
    private Float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4")
    private Float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5")
    private Float percentage5;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Column(name = "Commission", precision = 22)
    private Double commission;
    @Column(name = "ShippingFee", precision = 22)
    private Double shippingFee;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Remarks", length = 100)
    private String remarks;
    @Column(name = "ClaimReference", length = 100)
    private String claimReference;
    @Column(name = "Memo", length = 100)
    private String memo;
    // Owning side of the many-to-one to the summary. The summary's totals are refreshed by firing
    // its events, not by this field.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Item itemCode;
    // Self-reference by WithdrawalID. A non-null value makes this line an add-on of the referenced
    // line, and that line lists it in withdrawalList.
    @JoinColumn(name = "AddOnTo", referencedColumnName = "WithdrawalID")
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    private Withdrawal addOnTo;
    @Column(name = "Seller", length = 100)
    private String seller;
    @Column(name = "OrderItemID")
    private String orderItemID;
    // Status code kept as a single char. The default constructor starts it at 'N', and setStatus
    // refreshes the summary totals after a change.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Inverse side of addOnTo and eagerly fetched. Its contents are summed by getTotalPrice and
    // getDisplay and listed by getAddOn.
    @OneToMany(fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.MERGE}, mappedBy = "addOnTo")
    private List<Withdrawal> withdrawalList;

    // Fields are assigned directly here, so no events fire and nothing is recomputed. The zeros
    // matter because recomputeAmount and getDiscountedPrice unbox all five percentages and would
    // throw on null.
    public Withdrawal() {
        create();
        this.amount = 0.0;
        this.paidAmount = 0.0;
        this.price = 0.0;
        this.percentage1 = 0f;
        this.percentage2 = 0f;
        this.percentage3 = 0f;
        this.percentage4 = 0f;
        this.percentage5 = 0f;
        this.receivedQuantity = 0.0;
        this.status = 'N';
        this.addOnTo = null;
        this.withdrawalList = new ArrayList<>();
        this.vatAmount = 0.0;
    }

    // Only the ID is set. Percentages and withdrawalList stay null, so they must be set before
    // getTotalPrice, getAddOn or recomputeAmount is used on this instance.
    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    // The ID argument is not stored; the ID stays null until the database assigns one. Fields are
    // set without setters, so the given amount is kept as passed rather than recomputed.
    // paidAmount starts equal to amount, return quantity and variance start at zero, and seq
    // starts at 1.
    public Withdrawal(Long withdrawalID, Withdrawalsummary withdrawalNo, Item itemCode, Double releasedQuantity, Double receivedQuantity, Double price, boolean vatable, Double vatAmount, Float percentage1, Double amount, String createdID, Date createdDate, String memo, Character status) {
        this.withdrawalID = null;
        this.withdrawalNo = withdrawalNo;
        this.itemCode = itemCode;
        this.releasedQuantity = releasedQuantity;
        this.receivedQuantity = receivedQuantity;
        this.returnQuantity = 0.0;
        this.variancePercent = 0.0f;
        this.price = price;
        this.vatable = vatable;
        this.vatAmount = vatAmount;
        this.percentage1 = percentage1;
        this.percentage2 = 0f;
        this.percentage3 = 0f;
        this.percentage4 = 0f;
        this.percentage5 = 0f;
        this.amount = amount;
        this.paidAmount = amount;
        this.createdID = createdID;
        this.createdDate = createdDate;
        this.memo = memo;
        this.seq = 1;
        this.status = status;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public double getInventoryBalance() {
        return inventoryBalance;
    }

    public void setInventoryBalance(double inventoryBalance) {
        double oldInventoryBalance = this.inventoryBalance;
        this.inventoryBalance = inventoryBalance;
        changeSupport.firePropertyChange("inventoryBalance", oldInventoryBalance, inventoryBalance);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }

    // A null quantity is stored and announced, but received quantity is left unchanged.
    public void setReleasedQuantity(Double releasedQuantity) {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        if (releasedQuantity != null) {
            // Received becomes released minus return, with a null return counted as 0. Released 10
            // and return 2 give received 8. That setter then reruns recomputeAmount, which
            // subtracts returnQuantity from receivedQuantity again, so the amount is based on 6.
            setReceivedQuantity(releasedQuantity - (returnQuantity == null ? 0 : returnQuantity));
        }
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Any quantity change flows through recomputeAmount, which updates amount, VAT and display
        // in one pass.
        recomputeAmount();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        recomputeAmount();
    }

    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }

    // Adds the unit prices of all add-on lines to this line's price, with no quantities involved.
    // A price of 50 with add-ons at 10 and 5 gives 65. Requires withdrawalList and price to be
    // non-null.
    public Double getTotalPrice() {
        double totalPrice = 0;
        if (withdrawalList.size() > 0) {
            for (Withdrawal w : withdrawalList) {
                totalPrice += w.getPrice();
            }
        }
        return price + totalPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        // The summary total is read before the change so the event carries a true old value
        // alongside the new one.
        Double oldTotalAmount = null;
        Double oldPrice = this.price;
        if (withdrawalNo != null) {
            oldTotalAmount = withdrawalNo.getTotalAmount();
        }
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Runs the full recompute, which already notifies the summary through setAmount. The extra
        // totalAmount event below refires with the total captured before the price change.
        recomputeAmount();

        if (withdrawalNo != null) {
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
        }
    }

    public boolean isVatable() {
        return vatable;
    }

    public void setVatable(boolean vatable) {
        boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
        // The VAT split depends on this flag, so toggling it recomputes amount and vatAmount.
        recomputeAmount();
    }

    public Double getVatAmount() {
        return vatAmount;
    }

    // Only records and announces the value. recomputeAmount is what normally sets it, and any
    // value set here is replaced on the next recompute.
    public void setVatAmount(Double vatAmount) {
        Double oldVatAmount = this.vatAmount;
        this.vatAmount = vatAmount;
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, vatAmount);
    }

    public Float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(Float percentage1) {
        Float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        recomputeAmount();
    }

    public Float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(Float percentage2) {
        Float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

    public Float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(Float percentage3) {
        Float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
    }

    public Float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(Float percentage4) {
        Float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

    public Float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(Float percentage5) {
        Float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

    public String getOrderItemID() {
        return orderItemID;
    }

    public void setOrderItemID(String orderItemID) {
        String oldOrderItemID = this.orderItemID;
        this.orderItemID = orderItemID;
        changeSupport.firePropertyChange("orderItemID", oldOrderItemID, orderItemID);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }

    // Unboxes amount, so it throws if amount is null. With amount 171 and paid 100 it returns 71.
    public Double getBalance() {
        return amount - paidAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldOriginalAmount = null;
        Double oldCredit = null;
        Double oldTotalAmount = null;
        Double oldTotalVat = null;

        Double oldDiscountAmount = null;
        Double oldDiscountedSales = null;

        // All summary figures are captured before the assignment. The events fired after it then
        // carry real before-and-after values for every total this line feeds.
        if (withdrawalNo != null) {
            oldOriginalAmount = withdrawalNo.getOriginalAmount();
            oldTotalAmount = withdrawalNo.getTotalAmount();
            oldTotalVat = withdrawalNo.getTotalVat();

            oldDiscountAmount = withdrawalNo.getDiscountAmount();
            oldDiscountedSales = withdrawalNo.getDiscountedSales();
        }
        
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);

        // update withdrawal summary amounts
        if (withdrawalNo != null) {
            // Five summary properties are refired because each is derived from line amounts.
            // Skipping one would leave views bound to it stale.
            withdrawalNo.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalNo.getOriginalAmount());
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            withdrawalNo.firePropertyChange("totalVat", oldTotalVat, withdrawalNo.getTotalVat());

            // update discounted amounts
            withdrawalNo.firePropertyChange("discountAmount", oldDiscountAmount, withdrawalNo.getDiscountAmount());
            withdrawalNo.firePropertyChange("discountedSales", oldDiscountedSales, withdrawalNo.getDiscountedSales());
        }
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        Double oldCommission = this.commission;
        this.commission = commission;
        changeSupport.firePropertyChange("commission", oldCommission, commission);
    }

    public Double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(Double shippingFee) {
        Double oldShippingFree = this.shippingFee;
        this.shippingFee = shippingFee;
        changeSupport.firePropertyChange("shippingFee", oldShippingFree, shippingFee);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    // The old description is read before the assignment because getItemDesc derives it from the
    // current item.
    public void setItemCode(Item itemCode) {
        String oldItemDesc = getItemDesc();
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());
        if (itemCode != null) {
            // Copies the item's VAT flag through the setter, which recomputes the amount. The memo
            // becomes the item description plus a space and the specs, or just the description
            // when specs are null or empty.
            setVatable(itemCode.isVat());
            setMemo(itemCode.getItemDesc() + (itemCode.getItemSpecs() == null || itemCode.getItemSpecs().isEmpty() ? "" : " " + itemCode.getItemSpecs()));
        }
    }

    // Items whose group code is exactly "MEMO" show this line's remarks instead of the item
    // description. The item's group must be non-null, or this throws.
    public String getItemDesc() {
        if (itemCode != null) {
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO")) {
                return remarks;
            } else {
                return itemCode.getItemDesc();
            }
        } else {
            return null;
        }
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        // The old summary values stay null, so listeners get null as the previous value.
        Double oldOriginalAmount = null;
        Double oldCredit = null;
        Double oldTotalAmount = null;
        Double oldTotalVat = null;

        Double oldDiscountAmount = null;
        Double oldDiscountedSales = null;
        
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
        
        // Summary totals are re-announced after a status change, since the summary reads its lines
        // to produce them.
        if (withdrawalNo != null) {
            withdrawalNo.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalNo.getOriginalAmount());
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            withdrawalNo.firePropertyChange("totalVat", oldTotalVat, withdrawalNo.getTotalVat());
            
            withdrawalNo.firePropertyChange("discountAmount", oldDiscountAmount, withdrawalNo.getDiscountAmount());
            withdrawalNo.firePropertyChange("discountedSales", oldDiscountedSales, withdrawalNo.getDiscountedSales());
        }
    }

    public Withdrawal getAddOnTo() {
        return addOnTo;
    }

    // Only sets the owning reference. The new parent's in-memory withdrawalList is not updated
    // here, so its totals and text reflect this line only once it is in that list.
    public void setAddOnTo(Withdrawal addOnTo) {
        Withdrawal oldAddOnTo = this.addOnTo;
        String oldDisplay = null;
        Double oldTotalPrice = 0.0;
        String oldAddOn = null;
        
        this.addOnTo = addOnTo;
        changeSupport.firePropertyChange("addOnTo", oldAddOnTo, addOnTo);
        // Events go to the new parent only. The previous parent, if any, receives none. Old values
        // are fixed placeholders, not the parent's real prior values.
        if (this.addOnTo != null) {
            this.addOnTo.firePropertyChange("display", oldDisplay, this.addOnTo.getDisplay());
            this.addOnTo.firePropertyChange("totalPrice", oldTotalPrice, this.addOnTo.getTotalPrice());
            this.addOnTo.firePropertyChange("addOn", oldAddOn, this.addOnTo.getAddOn());
        }
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Plain assignment with no event. Code bound to display, totalPrice or addOn sees no change
    // until another event fires.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    // Hash uses only the ID. equals also requires equal IDs (both null or equal), so equal objects
    // always share a hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;        
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        
        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }        
        return true;
    }

    @Override
    public String toString() {
        return getDisplay();
    }

    // Whole-number quantity with grouping. 1234.6 renders as "1,235".
    @Transient
    DecimalFormat quantityFormat = new DecimalFormat("#,##0");

    // Two-decimal money with grouping. 1234.5 renders as "1,234.50".
    @Transient
    DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    // Builds one fixed-width row: memo padded right to 30, quantity left-padded to 4, price and
    // amount left-padded to 10, a tab, then remarks padded to 20. Padding never truncates, so
    // longer values push later columns right.
    public String getDisplay() {
        String addOn = "";
        double totalAddOnPrice = 0;
        double totalAddOnAmount = 0;
        String item = getMemo() != null ? padRight(getMemo(), 30) : "";
        String strQuantity = receivedQuantity != null ? padLeft(quantityFormat.format(receivedQuantity), 4) : "";
        String strPrice = price != null ? padLeft(amountFormat.format(price), 10) : "";
        String strAmount = amount != null ? padLeft(amountFormat.format(getAmount()), 10) : "";
        String strRemarks = remarks != null ? padRight(remarks, 20) : "";

        // With add-ons, the shown price and amount include all add-on prices and amounts. One "Add
        // On" line is appended per child, and each child must have an item.
        if (withdrawalList != null && withdrawalList.size() > 0) {
            for (Withdrawal w : withdrawalList) {
                addOn = addOn + "\n   Add On: " + w.getItemCode().getItemDesc();
                totalAddOnPrice = totalAddOnPrice + w.getPrice();
                totalAddOnAmount = totalAddOnAmount + w.getAmount();
            }
            strPrice = price != null ? padLeft(amountFormat.format(price + totalAddOnPrice), 10) : "";
            strAmount = amount != null ? padLeft(amountFormat.format(getAmount() + totalAddOnAmount), 10) : "";
        }
        return item + strQuantity + strPrice + strAmount + "\t" + strRemarks + addOn;
    }

    // Joins add-on item descriptions after " with", separated by commas. Children "Cable" and
    // "Case" give " with Cable, Case". With no children it returns an empty string.
    public String getAddOn() {
        String addOn = "";
        if (withdrawalList.size() > 0) {
            addOn = addOn + " with";
            for (Withdrawal w : withdrawalList) {
                addOn = addOn + " " + w.getItemCode().getItemDesc() + ",";
            }
            // Removes the comma left after the last description.
            addOn = addOn.substring(0, addOn.length() - 1);
        }
        return addOn;
    }

    // Left-justifies to a minimum width, so padRight("ab", 4) gives "ab  ". Null prints as "null".
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    // Right-justifies to a minimum width, so padLeft("7", 4) gives "   7".
    public static String padLeft(String s, int n) {
        return String.format("%1$" + n + "s", s);
    }    
   
    // The display is captured first so a single event can report the change this recompute causes.
    public void recomputeAmount() {
        String oldDisplay = getDisplay();
        if (receivedQuantity != null && price != null) {
            // Net quantity times discounted unit price. Received 3, return 1, price 100, p1 0.1,
            // p2 0.05 gives 2 × 100 × 0.9 × 0.95 = 171.0. Every percentage must be non-null.
            setAmount((receivedQuantity - (returnQuantity != null ? returnQuantity : 0)) * (price * (1 - percentage1) * (1 - percentage2) * (1 - percentage3) * (1 - percentage4) * (1 - percentage5)));
        } else {
            setAmount(0d);
        }
        // Must run after setAmount, because it reads the new amount. An amount of 112 gives 112 -
        // 112/1.12 = 12.
        if (vatable) {
            setVatAmount(this.amount - (this.amount / 1.12));
        } else {
            setVatAmount(0d);
        }
        changeSupport.firePropertyChange("display", oldDisplay, getDisplay());
    }

    // Resets the payment-related fields.
    public void recomputePaidAmount() {
        // Each reset goes through its setter, so listeners see paid, commission and shipping
        // become 0 and the order item become null.
        double paid = 0;
        double comm = 0;
        double shipping = 0;
        String orderitem = null;
        setPaidAmount(paid);
        setCommission(comm);
        setShippingFee(shipping);
        setOrderItemID(orderitem);
    }
    
    // Same discount chain as recomputeAmount, but per unit and without quantity or VAT. A price of
    // 100 with p1 0.1 gives 90. A null price yields 0 instead of throwing.
    public double getDiscountedPrice() {
        if (price == null) {
            return 0;
        } else {
            return price * (1 - percentage1) * (1 - percentage2) * (1 - percentage3) * (1 - percentage4) * (1 - percentage5);
        }
    }
    
    // The generated WithdrawalID serves as the base entity's key. It is null before the row is
    // saved.
    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    // Always reports no error. This entity applies no validation of its own before saving.
    @Override
    public String getSaveError() {
        return msgNoError();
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
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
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

    public String getRemarks() {
        return remarks;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        String oldSeller = this.seller;
        this.seller = seller;
        changeSupport.firePropertyChange("seller", oldSeller, seller);
    }

    // Captures the display before the assignment, though the change event for remarks is named
    // "memo".
    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        String oldDisplay = getDisplay();
        
        this.remarks = remarks;
        changeSupport.firePropertyChange("memo", oldRemarks, remarks);
        changeSupport.firePropertyChange("display", oldDisplay, getDisplay());
    }

    public String getClaimReference() {
        return claimReference;
    }

    public void setClaimReference(String claimReference) {
        String oldClaimReference = this.claimReference;
        this.claimReference = claimReference;
        changeSupport.firePropertyChange("claimReference", oldClaimReference, claimReference);
    }

    public String getMemo() {
        return memo;
    }

    // The memo is the first column of getDisplay, so a display event follows each memo change.
    public void setMemo(String memo) {
        String oldMemo = this.memo;
        String oldDisplay = getDisplay();
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
        changeSupport.firePropertyChange("display", oldDisplay, getDisplay());
    }

    @Override
    public int compareTo(Object t) {
        return this.getItemCode().getItemCode().compareTo(((Withdrawal) t).getItemCode().getItemCode());
    }
}
