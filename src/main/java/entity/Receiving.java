/*
 * Models one received stock line, stored in the receiving table and tied to a Receivingsummary
 * header, an item, a customer and optional purchasing, memo and request records. Each setter
 * stores its value and then fires a property-change event through the inherited changeSupport, so
 * bound views can follow edits. Changing price, received quantity or any of the five percentages
 * runs recomputeAmount, which sets amount; setting amount in turn sets vatAmount and notifies the
 * header of its changed totals. Available stock and balance are not stored but worked out on each
 * read from the quantities and amounts. Because recomputeAmount reads receivingNo, the header must
 * be set before price, quantity or percentages are set through their setters.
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
import javax.persistence.Transient;

/**
 * The findAll named query loads every row with no filter or ordering.
 */
@Entity
@Table(name = "receiving")
@NamedQueries({
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r")
})

public class Receiving extends BaseEntity implements Serializable,Comparable {

    // Quantity taken in on this line; with issuedQuantity it gives the available stock reported by
    // getAvailable.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Stored and announced only, with no effect on any other value in this class.
    @Basic(optional = false)
    @Column(name = "ConvertedQuantity", nullable = false)
    private Double convertedQuantity;
    // Quantity already released; recomputeIssuedQuantity replaces it with the sum of the linked
    // withdrawals.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    // Unit price before the percentage discounts; recomputeAmount treats a null price as 0.0 while
    // discounting, but still sets amount to 0.0.
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages are fractions, so 0.1 takes 10% off the running price in
    // recomputeAmount.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private Float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private Float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private Float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private Float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private Float percentage5;
    // Line total after discounts, set by recomputeAmount; setAmount derives vatAmount from it.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // Whether amount includes VAT; setReceivingNo copies it from the header's supplier when the
    // supplier has a value.
    @Basic(optional = false)
    @Column(name = "Vatable", nullable = false)
    private boolean vatable;
    // VAT share of amount, or 0 when not vatable.
    @Basic(optional = false)
    @Column(name = "VatAmount", nullable = false)
    private double vatAmount;
    // Total paid so far, filled from the payment list by recomputePaidAmount or reassignPayments.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    // Also serves as the waybill through setWaybill and getWaybill.
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    @Column(name = "Weight")
    private Double weight;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Database-generated key; it stays null until the row is inserted, and hashCode and
    // getPrimarykey rely on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "Memo")
    private String memo;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Header row this line belongs to; recomputeAmount and the price checks in getSaveError read
    // it, so it must be set before them.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional =false)
    private Customer customerCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    // Payments are mapped by their receivingID field; only merges cascade to them.
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "receivingID")
    private List<Payment> paymentList;
    @JoinColumn(name = "RequestID")
    @ManyToOne
    private Request requestID;
    // Withdrawals and transfers cascade persist, merge and refresh from this line.
    @OneToMany(cascade ={CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    @OneToMany(cascade ={CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "receivingID")
    private List<Transfer> transferList;
    
    
    // Transient, so this flag is never written to the database and is false again on every newly
    // built instance.
    @Transient
    private boolean conversion;
    
   
    @Column(name = "ConversionPrice")
    private Double conversionPrice;

    // Calls the inherited create() and then gives quantities, price and percentages zero values by
    // writing fields directly, so no recompute or change event runs while receivingNo is still
    // null.
    public Receiving() {
        create();
        this.issuedQuantity=0.0;
        this.receivedQuantity=0.0;
        this.convertedQuantity=0.0;
        this.price=0.0;
        this.percentage1=0.0f;
        this.percentage2=0.0f;
        this.percentage3=0.0f;
        this.percentage4=0.0f;
        this.percentage5=0.0f;
        this.conversion=false;
        this.conversionPrice=0.0;
    }

    public Double getConversionPrice() {
        return conversionPrice;
    }

    public void setConversionPrice(Double conversionPrice) {
        Double oldConversionPrice = this.conversionPrice;
        this.conversionPrice = conversionPrice;
        changeSupport.firePropertyChange("conversionPrice", oldConversionPrice, conversionPrice);
    }
    
    

    public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }
    
    
    
     public boolean isConversion() {
        return conversion;
    }

    public void setConversion(boolean conversion) {
        this.conversion = conversion;
    }

    // Besides its own event, also announces the new purchasing number on the header's
    // changeSupport, so both receivingNo and the new purchasing record must be non-null here.
    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
        receivingNo.changeSupport.firePropertyChange("purchasingNo", null, purchasingID.getPurchasingNo());
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    // After storing the header, copies its supplier's VAT flag through setVatable, which also
    // resets vatAmount; when the header, its supplier or the supplier's flag is null the current
    // flag is kept.
    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
        if (receivingNo != null && receivingNo.getSupplierCode()!=null && receivingNo.getSupplierCode().isVatable() != null) {
            setVatable(receivingNo.getSupplierCode().isVatable());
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

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Captures available before the change so the available event carries old and new values; then
    // recomputes the line amount.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        recomputeAmount();
    }
    
    
    

    public Double getConvertedQuantity() {
        return convertedQuantity;
    }

    public void setConvertedQuantity(Double convertedQuantity) {
        Double oldConvertedQuantity = this.convertedQuantity;
        this.convertedQuantity = convertedQuantity;
        changeSupport.firePropertyChange("convertedQuantity", oldConvertedQuantity, convertedQuantity);
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    // Fires an available event as well, since available is derived from this quantity.
    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }

    // Received minus issued, passed to the inherited round2; null when either quantity is null,
    // for example 10.0 received and 3.5 issued gives 6.5.
    public Double getAvailable() {
        if (receivedQuantity!=null && issuedQuantity!=null) {
            return round2(receivedQuantity - issuedQuantity);
        }else{
        return null; }
    }

    
    
    

    public Double getPrice() {
        return price;
    }

    // Every price change recomputes amount, which also moves vatAmount and the header totals.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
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

    // Percentages two to five fire no event of their own; listeners see the effect only through
    // the amount and VAT events from recomputeAmount.
    public void setPercentage2(Float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public Float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(Float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public Float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(Float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public Float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(Float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // VAT is taken as the part of a VAT-inclusive amount above amount divided by 1.12, so 112.0
    // gives 112.0 - 100.0 = 12.0.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        if (vatable) {
            setVatAmount(this.amount - (this.amount / 1.12));
        } else {
            setVatAmount(0);
        }
    }

    public boolean isVatable() {
        return vatable;
    }

    // Same VAT rule as setAmount, but a null amount gives a vatAmount of 0.0 instead of being
    // divided.
    public void setVatable(boolean vatable) {
        boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
        if (vatable) {
            if (amount!=null) {
                setVatAmount(amount - (amount / 1.12));
            } else {
                setVatAmount(0.0);
            }
        } else {
            setVatAmount(0);
        }
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(double vatAmount) {
        double oldVatAmount = this.vatAmount;
        this.vatAmount = vatAmount;
        changeSupport.firePropertyChange("vatAmount", oldVatAmount, vatAmount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    // Balance is read before and after the change so the balance event carries both values.
    public void setPaidAmount(double paidAmount) {
        double oldBalance = getBalance();
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
    }
    
    

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        Double oldWeight = this.weight;
        this.weight = weight;
        changeSupport.firePropertyChange("weight", oldWeight, weight);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

  
    
    public void setWaybill(String waybill){
        setBatchNo(waybill);
    }

    // Returns the batch number when present, otherwise the generated ID as text.
    public String getWaybill() {
        if (batchNo != null) {
            return batchNo;
        }else{
        return  receivingID.toString();
        }
    }

    

    // Header totals are read before the amount changes so the events fired at the end carry old
    // and new values.
    private void recomputeAmount() {
        Double oldTotalAmount=receivingNo.getTotalAmount();
        Double oldOriginalAmount=receivingNo.getOriginalAmount();
        // A null price is treated as zero for the discount steps below.
        Double tempPrice = price;
        if (tempPrice == null) {
            tempPrice = 0.0;
        }

        // each percentage is applied as a successive discount
        tempPrice += tempPrice * ((percentage1 == null ? 0 : percentage1 * -1));
        // Each step multiplies the running price by one minus a percentage: 100.0 with percentage1
        // 0.1 becomes 90.0, then percentage2 0.05 makes it 85.5; null percentages leave it as is.
        tempPrice += tempPrice * ((percentage2 == null ? 0 : percentage2 * -1));
        tempPrice += tempPrice * ((percentage3 == null ? 0 : percentage3 * -1));
        tempPrice += tempPrice * ((percentage4 == null ? 0 : percentage4 * -1));
        tempPrice += tempPrice * ((percentage5 == null ? 0 : percentage5 * -1));


        // Amount is quantity times discounted price, passed to the inherited round6, for example 4
        // x 85.5 = 342.0; when quantity or the stored price is null the amount becomes 0.0.
        if (receivedQuantity != null && price != null) {
            setAmount(round6(receivedQuantity * tempPrice));
        } else {
            setAmount(0.0);
        }
        
        // Lets listeners on the header refresh its original and total amounts after this line
        // changed.
        receivingNo.firePropertyChange("originalAmount", oldOriginalAmount, receivingNo.getOriginalAmount());
        receivingNo.firePropertyChange("totalAmount", oldTotalAmount, receivingNo.getTotalAmount());
    }

    // Sums the released quantity of every linked withdrawal, skipping nulls, and stores it as
    // issued, so withdrawals of 5, null and 3 give 8; withdrawalList must be non-null.
    public void recomputeIssuedQuantity() {
        Double var=0.0;
        for (int i = 0; i < withdrawalList.size(); i++) {
            if (withdrawalList.get(i).getReleasedQuantity()!=null) {
                var+=withdrawalList.get(i).getReleasedQuantity();
            }
        }
        setIssuedQuantity(var);
    }
    
    // Sums paid amounts over all linked payments and stores the total, which also fires a balance
    // event through setPaidAmount.
    public void recomputePaidAmount(){
    Double var = 0.0;
        for (Payment payment : paymentList) {
            var += payment.getPaidAmount();
        }
       
        setPaidAmount(var);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }

    // Only the generated ID feeds the hash, so every unsaved line hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    // Two lines are equal only when ID, purchasing record, item and created date all match, with
    // two nulls counting as a match for each.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        
        
        return true;
    }

    // Renders the optional batch number, the item and the header's receiving number; itemCode and
    // receivingNo must both be set.
    @Override
    public String toString() {
        return (getBatchNo()==null?"":getBatchNo()+" | ")+getItemCode().toString()+" | "+getReceivingNo().getReceivingNo();
    }

    // The generated receivingID is the key handed to the base class.
    @Override
    public Object getPrimarykey() {
        return receivingID;
    }

    // Checks run in order and the first failing one returns its message: header, item, quantity
    // present, quantity not zero, quantity not negative, then price.
    @Override
    public String getSaveError() {
        if (receivingNo == null) {
            return msgValueRequired("Receiving Report No.");
        }
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        if (receivedQuantity == null) {
            return msgValueRequired("Quantity");
        }
        if (receivedQuantity == 0) {
            return msgValueCannotBeZero("Quantity");
        }
        if (receivedQuantity < 0) {
            return msgValueCannotBeNegative("Quantity");
        }
        // A missing price is accepted only when the header's type code is AS.
        if (price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS")) {
            return msgValueRequired("Price");
        }

        // Negative prices are rejected unless the header's type code is DE or a memo is attached.
        if (!receivingNo.getTypeCode().getTypeCode().equals("DE")) {
            if (price != null) {
                if (memoNo == null) {
                    if (price < 0) {
                        return msgValueCannotBeNegative("Price");
                    }
                }
            }
        }
        return msgNoError();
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

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Amount minus paid amount, for example 342.0 - 100.0 = 242.0; null when amount is null.
    public Double getBalance() {
        if (amount != null) {
            return amount - paidAmount;
        }else{
        return null;}
    }
    
    

    // Orders lines by item code; when either line has no item they compare as equal. The argument
    // is cast to Receiving.
    @Override
    public int compareTo(Object t) {
        if (itemCode != null && ((Receiving)t).getItemCode()!=null) {
            return itemCode.getItemCode().compareTo(((Receiving) t).getItemCode().getItemCode());
        }
        return 0;
    }
    
    // Its only lasting effect is giving the item a cost of 0.0 when it has none; otherwise nothing
    // is stored.
    public void recomputeCost(){
        if (itemCode.getCost()==null) {
            itemCode.setCost(0.0);
        }else{
        if (!itemCode.getItemDesc().contains("Pasta")) {
            Double weight=0.0;
        }
        }
        
    }
        
    // Totals the payments into paidAmount like recomputePaidAmount, then fires a further balance
    // event whose new value is the local 0.0; getBalance needs a non-null amount here.
    public void reassignPayments(){
        double oldBalance=getBalance();
        double balance=0.0;
        double amount=0.0;
        for (int i = 0; i < paymentList.size(); i++) {
               amount+=(paymentList.get(i).getPaidAmount());
                
            }
            setPaidAmount(amount);
            changeSupport.firePropertyChange("balance", oldBalance, balance);
            
    }
    
       
}
