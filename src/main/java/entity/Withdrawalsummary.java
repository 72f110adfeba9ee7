/*
 * JPA entity for one withdrawal header, mapped to the withdrawalsummary table, which owns a list
 * of Withdrawal lines and links to payment details, payments, customer, salesman, cashier,
 * machine, table and site. The monetary getters derive everything from the lines: the plain amount
 * sum, that sum raised by the service-charge fraction, the discount taken from it, VAT unless EWT
 * is set, and the balance against cash paid. Each setter records the old value, assigns, then
 * fires a property change through the inherited changeSupport, and setters that move totals also
 * fire events for the affected derived values so bound views refresh. Identity, hashing, toString
 * and the primary key all come from withdrawalNo.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The findAll named query returns every header row; Comparable is implemented raw, so compareTo
 * casts its argument.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({ @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w") })
public class Withdrawalsummary extends BaseEntity implements Serializable, Comparable {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private static final long serialVersionUID = 1L;
    // Primary key supplied by the caller, since no generation strategy is declared; equals,
    // hashCode, toString and getPrimarykey all read it.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    // Required site; getSaveError refuses to save when it is null, which can happen if LoginInfo
    // has no site when the no-arg constructor runs.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)

    private Site siteCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Column(name = "Receiver")
    private String receiver;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.DATE)
    private Date deliveryDate;
    @Column(name = "Pickeddate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date pickedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // Fraction of the total taken off, so 0.1 means ten percent; getDiscountAmount multiplies the
    // total by it.
    @Column(name = "Discount")
    private float discount;
    // Fraction added on top of the line amounts: getTotalAmount multiplies their sum by one plus
    // this value.
    @Column(name = "ServiceCharge")

    private float serviceCharge;
    // When true, getTotalVat returns zero and compareTo stops ordering by withdrawalNo.
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "DeliveredTo")
    private String deliveredTo;
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    // Header status; the no-arg constructor starts it at 'N'.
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
    // Lines are joined through their withdrawalNo field; PERSIST and MERGE cascade, so saving the
    // header also saves new or changed lines, and every total below iterates this list.
    @OneToMany(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE }, mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    // Loaded eagerly together with the header; getBalance sums the cash of these entries.
    @OneToMany(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.MERGE }, mappedBy = "withdrawalNo")
    private List<Paymentdetails> paymentdetailsList;
    // Neither constructor initialises this list, so it stays null on a new object until set or
    // loaded.
    @OneToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;
    @Column(name = "PreparedBy")
    private String preparedBy;
    @Column(name = "ApprovedBy")
    private String approvedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    @JoinColumn(name = "CashierID", referencedColumnName = "EmployeeCode")
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
    private Employee cashierID;
    @JoinColumn(name = "MachineID", referencedColumnName = "MachineID")
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
    private Machine machineID;
    @Column(name = "LoyaltyCardNo")
    private String loyaltycardNo;
    @JoinColumn(name = "TableID", referencedColumnName = "TableID")
    @ManyToOne
    private Tables tableID;
    // </editor-fold>

    public Withdrawalsummary() {
        // Defaults for a new header: preparedBy is copied only when a user is logged in, both
        // dates start at the current moment, and discount and service charge start at zero so
        // totals equal the plain line sum.
        create();
        status = 'N';
        if (LoginInfo.getUser() != null)
            preparedBy = LoginInfo.getUser().getUserCode();
        documentDate = new Date();
        deliveryDate = new Date();
        ewt = false;
        discount = 0;
        serviceCharge = 0;
        siteCode = LoginInfo.getSite();
        // Starting with empty lists lets the totals, getBalance, getDisplay and getSaveError run
        // on a fresh header without null lists.
        withdrawalList = new ArrayList<>();
        paymentdetailsList = new ArrayList<>();
    }

    // Only the key is set; status, dates and both lists stay unset.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // Copies every argument as given, but only withdrawalList is created here; paymentdetailsList
    // stays null, and discount, serviceCharge and ewt keep their zero and false field defaults.
    public Withdrawalsummary(String withdrawalNo, Site siteCode, Customer customerCode, String documentNo,
            Date documentDate, Date deliveryDate, Date approvedDate, String preparedBy, String approvedBy,
            Transactiontype typeCode, String remarks, Character status, String createdID, Date createdDate,
            String updatedID, Date updatedDate, String receiver, String loyaltyCardNo, Employee cashierID,
            Machine machineID, String statementNo) {
        this.withdrawalNo = withdrawalNo;
        this.siteCode = siteCode;
        this.customerCode = customerCode;
        this.documentNo = documentNo;
        this.documentDate = documentDate;
        this.deliveryDate = deliveryDate;
        this.approvedDate = approvedDate;
        this.preparedBy = preparedBy;
        this.approvedBy = approvedBy;
        this.typeCode = typeCode;
        this.remarks = remarks;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
        this.updatedID = updatedID;
        this.updatedDate = updatedDate;
        this.receiver = receiver;
        this.loyaltycardNo = loyaltyCardNo;
        this.cashierID = cashierID;
        this.machineID = machineID;
        this.statementNo = statementNo;
        this.withdrawalList = new ArrayList<>();
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and Setters">
    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        // The old value is captured before assignment so listeners receive both values;
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        String oldReceiver = this.receiver;
        this.receiver = receiver;
        changeSupport.firePropertyChange("receiver", oldReceiver, receiver);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Date getPickedDate() {
        return pickedDate;
    }

    public void setPickedDate(Date pickedDate) {
        Date oldPickedDate = this.pickedDate;
        this.pickedDate = pickedDate;
        changeSupport.firePropertyChange("pickedDate", oldPickedDate, pickedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        // Derived values are snapshotted before the discount changes, because reading them
        // afterwards would give old equal to new and the events would not be sent.
        double oldBalance = getBalance();
        float oldDiscount = this.discount;
        double oldDiscountAmount = getDiscountAmount();
        double oldDiscountedSales = getDiscountedSales();
        this.discount = discount;
        // Each line recomputes its amount before the new derived values are read for the events
        // below.
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).recomputeAmount();
        }
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance, getBalance());
        changeSupport.firePropertyChange("discountAmount", oldDiscountAmount, getDiscountAmount());
        changeSupport.firePropertyChange("discountedSales", oldDiscountedSales, getDiscountedSales());
    }

    public float getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(float serviceCharge) {
        // The total is read before assignment; raising serviceCharge from 0 to 0.1 on lines
        // summing to 100 moves it from 100 to about 110.
        double oldTotalAmount = getTotalAmount();
        float oldServiceCharge = this.serviceCharge;
        this.serviceCharge = serviceCharge;
        changeSupport.firePropertyChange("serviceCharge", oldServiceCharge, serviceCharge);
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        // Snapshots are taken before the flag flips; switching ewt to true drops totalVat to zero.
        double oldDiscountAmount = getDiscountAmount();
        double oldTotalVat = getTotalVat();
        double oldTotalAmount = getTotalAmount();
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        changeSupport.firePropertyChange("discountAmount", oldDiscountAmount, getDiscountAmount());
        changeSupport.firePropertyChange("totalVat", oldTotalVat, getTotalVat());
        changeSupport.firePropertyChange("totalAmount", oldTotalAmount, getTotalAmount());
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        // Surrounding whitespace is removed before storing, so " S1 " is stored and reported as
        // "S1"; null passes through unchanged.
        if (statementNo != null)
            statementNo = statementNo.trim();
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getDeliveredTo() {
        return deliveredTo;
    }

    public void setDeliveredTo(String deliveredTo) {
        String oldDeliveredTo = this.deliveredTo;
        this.deliveredTo = deliveredTo;
        changeSupport.firePropertyChange("deliveredTo", oldDeliveredTo, deliveredTo);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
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

    public Employee getCashierID() {
        return cashierID;
    }

    public void setCashierID(Employee cashierID) {
        Employee OldCashierID = this.cashierID;
        this.cashierID = cashierID;
        changeSupport.firePropertyChange("cashierID", OldCashierID, cashierID);
    }

    public Machine getMachineID() {
        return machineID;
    }

    public void setMachineID(Machine machineID) {
        Machine OldMachineID = this.machineID;
        this.machineID = machineID;
        changeSupport.firePropertyChange("machineID", OldMachineID, machineID);
    }

    public String getLoyaltycardNo() {
        return loyaltycardNo;
    }

    public void setLoyaltycardNo(String loyaltycardNo) {
        String OldLoyaltyCardNo = this.loyaltycardNo;
        this.loyaltycardNo = loyaltycardNo;
        changeSupport.firePropertyChange("loyaltycardNo", OldLoyaltyCardNo, loyaltycardNo);
    }

    public Tables getTableID() {
        return tableID;
    }

    public void setTableID(Tables tableID) {
        Tables oldTableID = this.tableID;
        this.tableID = tableID;
        changeSupport.firePropertyChange("tableID", oldTableID, tableID);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        // Replaces the list outright and fires no property event, unlike the scalar setters.
        this.withdrawalList = withdrawalList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // </editor-fold>
    public Double getOriginalAmount() {
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null
                        && withdrawal.getStatus() != 'C') {
                    totalAmount += withdrawal.getReleasedQuantity() * withdrawal.getPrice();
                }
            }
        }
        return totalAmount;
    }

    public double getDiscountAmount() {
        // With a total of 110 and a discount of 0.1 this gives 11.0.
        return getTotalAmount() * discount;
    }

    public Double getTotalAmount() {
        // Sums the amount of each line with a non-null amount and a status other than 'C'.
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getAmount() != null && withdrawal.getStatus() != 'C') {
                    totalAmount += withdrawal.getAmount();
                }
            }
        }
        // One plus serviceCharge is computed in float before widening to double, so a charge of
        // 0.1f on 100 yields about 110.0000001 instead of exactly 110.
        totalAmount = totalAmount * (1.0f + serviceCharge);

        return totalAmount;
    }

    public Double getAmount() {
        // Same sum and filter as getTotalAmount, without the service-charge factor.
        Double totalAmount = 0.0;
        if (withdrawalList != null) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getAmount() != null && withdrawal.getStatus() != 'C') {
                    totalAmount += withdrawal.getAmount();
                }
            }
        }
        return totalAmount;
    }

    public Double getTotalVat() {
        Double totalVat = 0.0;
        // With ewt set the loop is skipped and the result is 0.0; otherwise the VAT of each line
        // with a non-null amount and a status other than 'C' is added.
        if (withdrawalList != null && !isEwt()) {
            for (Withdrawal withdrawal : withdrawalList) {
                if (withdrawal.getAmount() != null && withdrawal.getStatus() != 'C') {
                    totalVat += withdrawal.getVatAmount();
                }
            }
        }
        return totalVat;
    }


    public Double getDiscountedSales() {
        // Equals the total times one minus the discount: 110 - 11 = 99.
        return getTotalAmount() - getDiscountAmount();
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        String oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public String getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(String preparedBy) {
        String oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        // The customer event fires first, then setDiscountAndEWT runs, and the customer's salesman
        // is copied only when both the customer and its salesman are non-null; otherwise the
        // current salesman is kept.
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        setDiscountAndEWT();
        if (customerCode != null)
            if (customerCode.getSalesManCode() != null)
                setSalesManCode(customerCode.getSalesManCode());
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    @Override
    public int hashCode() {
        // Uses only the key, so it agrees with equals; a null key hashes to 0.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two headers are equal when their keys are equal or both are null, so two unsaved headers
        // without keys compare as equal.
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null)
                || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return withdrawalNo;
    }

    public String getDisplay() {
        // A null receiver prints as "null" in the header line.
        StringBuilder sb = new StringBuilder("Table: " + receiver + "\n\n");
        for (Withdrawal withdrawal : withdrawalList) {

            // Received quantity is formatted with grouping and no decimals, so 1234 prints as
            // "1,234", followed by the item's location and a dashed separator line.
            sb.append(new DecimalFormat("#,###").format(withdrawal.getReceivedQuantity())).append("  ")
                    .append(withdrawal.getItemCode().getLocation()).append("\n");
            sb.append("-------------\n");

        }
        return sb.toString();
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and the first failure's message is returned: missing site, a
        // document date or approved date after the current moment, then any error reported by the
        // inherited list check over the lines.
        if (siteCode == null)
            return msgValueRequired("Site Code");
        if (documentDate != null)
            if (documentDate.after(new Date()))
                return msgValueCannotBeLater("DR Date", "Today");
        if (approvedDate != null)
            if (approvedDate.after(new Date()))
                return msgValueCannotBeLater("Approved Date", "Today");
        // The line check is skipped for an empty list, which falls through to msgNoError.
        if (!withdrawalList.isEmpty()) {
            return getSaveError(withdrawalList);
        }
        return msgNoError();
    }

    private void setDiscountAndEWT() {
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
    }

    public void reassignPayments() {
        // The event carries the current balance as old value and the local zero as new value.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        amount += discount;

        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    public double getBalance() {
        // Cash from every payment detail is summed and the discounted sales subtracted; 50 paid
        // against 99 gives -49, so a negative result is the part still owed.
        double totalPaid = 0;
        // Payment
        for (Paymentdetails pd : paymentdetailsList) {
            totalPaid += pd.getCash();
        }
        return totalPaid - getDiscountedSales();
    }

    public double getOrderBalance() {
        double orderBalance = 0;
        return orderBalance;
    }

    public Date getDueDate() {
        // Adds the customer's day count to the document date; a negative count moves the date
        // earlier, and both documentDate and customerCode must be non-null. A document on day 10
        // with 30 days gives day 40 counted through the calendar.
        Calendar cal = Calendar.getInstance();
        cal.setTime(documentDate);
        cal.add(Calendar.DATE, customerCode.getNumberOfDays()); // minus number would decrement the days

        return cal.getTime();
    }

    public int getNumberOfItems() {
        // Counts distinct item codes among lines that are not add-ons, using Item.equals through
        // contains; lines A, A, B and an add-on C give 2.
        List<Item> itemList = new ArrayList<>();
        for (Withdrawal withdrawal : withdrawalList) {
            if (!itemList.contains(withdrawal.getItemCode()) && withdrawal.getAddOnTo() == null) {
                itemList.add(withdrawal.getItemCode());
            }
        }
        return itemList.size();
    }

    @Override
    public int compareTo(Object t) {
        Withdrawalsummary other = (Withdrawalsummary) t;
        // A header without EWT orders by withdrawalNo; one with EWT returns 0 against another EWT
        // header and 1 against one without.
        if (!ewt) {
            return withdrawalNo.compareTo(other.getWithdrawalNo());
        }
        return Boolean.compare(ewt, other.isEwt());
    }

}
