/*
 * Maps one row of the vouchersummary table: a voucher header that owns a list of Voucher lines and
 * a list of Fundsummary records, and links to a supplier, terms, site, transfer, receiving record
 * and the users who prepared, approved, authorized and fulfilled it. Most setters keep the old
 * value and fire a change event through the inherited changeSupport, so bound listeners can follow
 * edits. Changing the date or document number pushes them down to the child vouchers of each line,
 * and changing the supplier copies its terms. Debit and credit totals are built from the lines by
 * nature DR or CR, and getSaveError refuses a save when the date is missing or the two sides
 * differ.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "vouchersummary")

@NamedQueries({
    // findAll selects every row with no filter or ordering.
    @NamedQuery(name = "Vouchersummary.findAll", query = "SELECT v FROM Vouchersummary v")})
public class Vouchersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // Primary key of at most 25 characters; equals, hashCode, toString and getPrimarykey all
    // depend on it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionNo", length = 25)
    private String transactionNo;

    @Basic(optional = false)
    @Column(name = "TransactionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    @Basic(optional = false)
    @Column(name = "DocumentNo", length = 100)
    private String documentNo;

    @Basic(optional = false)
    @Column(name = "Particulars", length = 250)
    private String particulars;

    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;

    @Basic(optional = false)
    @Column(name = "Posted", nullable = false)
    private boolean posted;

    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;

    @Column(name = "UpdatedID")
    private String updatedID;

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Lines owned by this summary: the Voucher side holds the foreign key in its transactionNo
    // field, and CascadeType.ALL makes persist, merge and remove of the summary apply to every
    // line as well.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transactionNo")
    private List<Voucher> voucherList;

    @Column(name = "Representative")
    private String representative;

    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;

    @Column(name = "ReferencePK")
    private String referencePK;

    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;

    @Basic(optional = false)
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    @JoinColumn(name = "FulfilledBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User fulfilledBy;

    @Basic(optional = false)
    @Column(name = "FulfilledDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fulfilledDate;

    @Column(name = "Status")
    private char status;

    @Column(name = "Shift")
    private String shift;

    @Column(name = "VoucherType")
    private String voucherType;

    @JoinColumn(name = "SiteCode", referencedColumnName = "siteCode")
    @ManyToOne

    private Site siteCode;
    // Fund records owned through their vouchersummaryNo field, cascaded like the lines;
    // recomputeUsedAmount sums their totals.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "vouchersummaryNo")
    private List<Fundsummary> fundsummaryList;

    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo")
    @ManyToOne
    private Transfersummary transferNo;

    // Inverse side of a one-to-one whose key column belongs to Receivingsummary.voucherNo, so
    // setting it here alone does not write that column.
    @OneToOne(mappedBy = "voucherNo")
    private Receivingsummary receivingNo;

    // Not stored in the table; it lives only in memory, and setInclude fires no change event.
    @Transient
    private boolean include;

    @Column(name = "PurchasingNo")
    private String purchasingNo;

    @JoinColumn(name = "AuthorizedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User authorizedBy;
    
    @Basic(optional = false)
    @Column(name = "AuthorizedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date authorizedDate;


    // Starts a fresh summary for data entry. It records creation data through the inherited
    // create(), leaves the summary unposted with status 'N' and takes the preparer from the
    // logged-in user. It also starts empty line and fund lists, so the total loops can run, and
    // dates the summary now. Fields are assigned directly, so no change events fire here.
    public Vouchersummary() {

        create();

        posted = false;
        preparedBy = LoginInfo.getUser();
        voucherList = new ArrayList<>();
        status = 'N';
        fundsummaryList = new ArrayList<>();
        
        transactionDate = new Date();
    }

    public User getAuthorizedBy() {
        return authorizedBy;
    }

    public void setAuthorizedBy(User authorizedBy) {
        User oldAuthorizedBy = this.authorizedBy;
        this.authorizedBy = authorizedBy;
        changeSupport.firePropertyChange("authorizedBy", oldAuthorizedBy, authorizedBy);

    }

    public Date getAuthorizedDate() {
        return authorizedDate;
    }

    public void setAuthorizedDate(Date authorizedDate) {
        Date oldAuthorizedDate = this.authorizedDate;
        this.authorizedDate = authorizedDate;
        changeSupport.firePropertyChange("authorizedDate", oldAuthorizedDate, authorizedDate);

    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {

        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);

    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);

    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) {

        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public List<Fundsummary> getFundsummaryList() {
        return fundsummaryList;
    }

    public void setFundsummaryList(List<Fundsummary> fundsummaryList) {
        this.fundsummaryList = fundsummaryList;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        String oldShift = this.shift;
        this.shift = shift;
        changeSupport.firePropertyChange("shift", oldShift, shift);
    }

    public char getStatus() {
        return status;
    }

    public User getFulfilledBy() {
        return fulfilledBy;
    }

    // Fulfilled-by, approved-by, their dates, voucher type, reference key and both lists are set
    // without any change event, so bound listeners do not see these edits.
    public void setFulfilledBy(User fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    public void setStatus(char status) {

        // The old and new codes are autoboxed to Character for the event, so listeners get both
        // status chars.
        char oldchar = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldchar, status);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public Date getFulfilledDate() {
        return fulfilledDate;
    }

    public void setFulfilledDate(Date fulfilledDate) {
        this.fulfilledDate = fulfilledDate;
    }

    public String getReferencePK() {

        return referencePK;
    }

    public void setReferencePK(String referencePK) {
        this.referencePK = referencePK;
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    // Key-only constructor: unlike the no-arg one, it leaves voucherList and fundsummaryList null.
    // The lists must be set before totals, getSaveError, updateReferenceVouchers or
    // recomputeUsedAmount are used.
    public Vouchersummary(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    // Fills only the key and creation fields; the same need to set both lists first applies.
    public Vouchersummary(String transactionNo, String createdID, Date createdDate) {
        this.transactionNo = transactionNo;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    // Only this object's key changes here; each Voucher refers to this object rather than to the
    // string.
    public void setTransactionNo(String transactionNo) {
        String oldtransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldtransactionNo, transactionNo);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {

        Date oldTransactionDate = this.transactionDate;
        this.transactionDate = transactionDate;
        changeSupport.firePropertyChange("transactionDate", oldTransactionDate, transactionDate);

        // Runs after the date event so that the lines' child vouchers get the new date as their
        // due date.
        updateReferenceVouchers();

    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {

        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);

        // A null supplier leaves the current terms as they are; otherwise the supplier's terms
        // replace them, and setTermCode fires its own termCode event after the supplierCode event.
        if (supplierCode != null) {
            setTermCode(supplierCode.getTermCode());
        }
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {

        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);

        // Lines whose parent number contains AR or OR use the document number as their children's
        // explanation, so those children are refreshed here.
        updateReferenceVouchers();
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        String oldParticulars = this.particulars;
        this.particulars = particulars;
        changeSupport.firePropertyChange("particulars", oldParticulars, particulars);
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        boolean oldPosted = this.posted;
        this.posted = posted;
        changeSupport.firePropertyChange("posted", oldPosted, posted);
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

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        String oldRepresentative = this.representative;
        this.representative = representative;
        changeSupport.firePropertyChange("representative", oldRepresentative, representative);

    }

    // Rounds each DR amount before adding it, so the result can differ slightly from
    // getTotalDRAmount, which rounds only the sum. Lines with a null amount or nature are skipped,
    // and the nature must equal "DR" exactly, case included.
    public double getDebit() {
        double debit = 0;

        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null && voucher.getNature().equals("DR")) {
                debit += round2(voucher.getAmount());
            }
        }
        return debit;
    }

    // Mirror of getDebit for lines whose nature equals "CR", rounding each amount before adding.
    public double getCredit() {
        double credit = 0;

        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null && voucher.getNature().equals("CR")) {
                credit += round2(voucher.getAmount());
            }
        }
        return credit;
    }

    @Override
    public int hashCode() {
        // The hash depends on the key only, and a summary with no key hashes to 0.
        int hash = 0;
        hash += (transactionNo != null ? transactionNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vouchersummary)) {
            return false;
        }
        Vouchersummary other = (Vouchersummary) object;
        // Two summaries whose keys are both null count as equal; otherwise the keys must match
        // exactly.
        if ((this.transactionNo == null && other.transactionNo != null) || (this.transactionNo != null && !this.transactionNo.equals(other.transactionNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return transactionNo;
    }

    @Override
    public Object getPrimarykey() {
        return transactionNo;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Sums the raw DR amounts and rounds once at the end, unlike getDebit, which rounds each term.
    public double getTotalDRAmount() {

        double total = 0;

        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null && voucher.getNature().equals("DR")) {
                total += voucher.getAmount();
            }
        }

        return round2(total);
    }

    public double getTotalCRAmount() {

        double total = 0;

        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getNature() != null && voucher.getNature().equals("CR")) {
                total += voucher.getAmount();
            }
        }

        return round2(total);
    }

    // Adds every line whose account ID equals 34, whatever its nature, so both DR and CR amounts
    // of that account go into one total; lines with no amount or account are skipped.
    public double getApTradeAmount() {

        double total = 0;

        for (Voucher voucher : voucherList) {
            if (voucher.getAmount() != null && voucher.getAccountID() != null && voucher.getAccountID().getAccountID() == 34) {
                total += voucher.getAmount();
            }
        }

        return round2(total);
    }

    // Copies this summary's date and explanation (or document number for AR/OR transactions) to the referenced vouchers.
    public void updateReferenceVouchers() {
        // Each line's parent is reached through voucher.getTransactionNo(). Lines whose child list
        // is null are skipped, but every line with children needs a parent. The AR/OR test is a
        // substring match, so those letters anywhere in the parent's number count.
        for (Voucher voucher : voucherList) {
            if (voucher != null && voucher.getVoucherList() != null) {

                for (Voucher vch : voucher.getVoucherList()) {
                    vch.setDueDate(voucher.getTransactionNo().getTransactionDate());
                    vch.setExplanation(
                            voucher.getTransactionNo().getTransactionNo().contains("AR")
                            || voucher.getTransactionNo().getTransactionNo().contains("OR")
                            ? voucher.getTransactionNo().getDocumentNo() : voucher.getExplanation());

                }
            }
        }
    }

    @Override
    public String getSaveError() {

        // The date check comes first, so a missing date is reported even when the two sides are
        // also unbalanced.
        if (transactionDate == null) {
            return msgValueRequired("Date");
        }
        // Both sums are rounded again before they are compared, so tiny floating-point differences
        // do not block a save. The message shows them with grouping and two decimals, so 1234.5
        // appears as 1,234.50.
        if (!round2(getDebit()).equals(round2(getCredit()))) {
            return "Debit: " + new DecimalFormat("#,##0.00").format(getDebit()) + " is not equal to Credit: " + new DecimalFormat("#,##0.00").format(getCredit());
        }
        // With a date and balanced sides, the result is whatever the inherited check of the line
        // list returns.
        return getSaveError(voucherList);

    }

    // Spreads the fund summaries' total over the vouchers of account 16; any remainder goes to the last of them.
    public void recomputeUsedAmount() {
        double totalUsed = 0;
        Voucher tempV = null;
        
        // The pool to spread is the sum of every fund record's total amount.
        for (Fundsummary fundsummary : fundsummaryList) {
            totalUsed += fundsummary.getTotalAmount();
        }
        
        
        // Every line's used amount is cleared first, so lines of other accounts end at zero; each
        // line needs a non-null account for the check below.
        for (Voucher voucher : voucherList) {
            voucher.setUsedAmount(0D);
                        
            if(voucher.getAccountID().getAccountID() == 16){
                        
                    // Fills the account-16 lines in list order. A line that can hold the rest of
                    // the pool takes all of it and empties the pool; otherwise the line takes its
                    // full amount. For example, a pool of 150 over lines of 100 and 30 gives 100
                    // to the first line and 30 to the second, leaving 20.
                    if ((voucher.getAmount()) >= (totalUsed)) {
                        voucher.setUsedAmount(totalUsed);
                        totalUsed = 0D;
                    } else {
                        voucher.setUsedAmount(voucher.getAmount());
                        totalUsed -= voucher.getAmount();
                    }
                    tempV = voucher;
            }
        }
        // A leftover above 0.01 is added onto the last account-16 line, so in the example 20 more
        // goes onto the line of 30. A leftover of 0.01 or less is dropped, and with no account-16
        // line nothing is placed.
        if (totalUsed > .01 && tempV !=null){
            tempV.setUsedAmount(get(tempV.getUsedAmount()) + totalUsed);
        }
    }

}
