/*
 * Maps one row of the "branchdatasummary" table to a JPA entity that owns a cascaded list of
 * Branchdata lines and links to the users and customers involved. Each setter reads the old value,
 * stores the new one and fires a property change through the inherited changeSupport, so bound
 * listeners see every edit. getTotalAmount and getTotalSales walk the line list and sum amounts
 * into two groups, split by item group code "POS" or by head account type. getSaveError runs the
 * header checks in a fixed order, clears customerTo unless the type is "BT", and then hands the
 * line list to the inherited list check.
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
@Table(name = "branchdatasummary")
@NamedQueries({
    // Returns every row with no filter or ordering.
    @NamedQuery(name = "Branchdatasummary.findAll", query = "SELECT b FROM Branchdatasummary b")
})
public class Branchdatasummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The string key is the only input to hashCode, equals, toString and getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "BranchDataNo", nullable = false, length = 30)
    private String branchDataNo;

    // getSaveError requires this to be non-empty, and only the codes "BC" and "BT" change what it
    // does.
    @Basic(optional = false)
    @Column(name = "TransactionType", nullable = false, length = 2)
    private String transactionType;

    @Basic(optional = false)
    @Column(name = "TransactionDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;

    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;

    // Nullable. None of the code here sets it.
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    // Changing kilos or price through their setters also calls recomputeCost.
    @Column(name = "Kilos")
    private Double kilos;

    @Column(name = "Price")
    private Double price;

    @Column(name = "Actual")
    private Double actual;

    @Column(name = "ConFee")
    private Double conFee;

    @Column(name = "SecretShop")
    private Double secretShop;

    @Column(name = "Steam")
    private Double steam;

    @Column(name = "MemberCard")
    private Double membercard;

    @Column(name = "OthersDesc")
    private String othersDesc;

    @Column(name = "Others")
    private Double others;

    @Column(name = "Remarks")
    private String remarks;

    // The no-arg constructor sets this to 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    // This field and the three audit fields below back the overridden BaseEntity accessors, so the
    // base class reads and writes them through those methods.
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

    // The no-arg constructor fills this from LoginInfo.getUser().
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne
    private User preparedBy;

    // Optional. getSaveError clears it for every transaction type except "BT".
    @JoinColumn(name = "CustomerTo", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerTo;

    // Required both here and by getSaveError, which checks it before any other field.
    @JoinColumn(name = "CustomerFrom", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerFrom;

    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;

    @JoinColumn(name = "EditedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User editedBy;

    @Column(name = "EditedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date editedDate;

    // Cascade ALL passes persist, merge, remove and refresh from the summary to its lines. Because
    // of mappedBy, the foreign key is written from each Branchdata's branchDataNo field, so adding
    // a line to this list alone does not link it in the database.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "branchDataNo")
    private List<Branchdata> branchdataList;

    // Calls create() first, then records the logged-in user and the current time as preparer,
    // starts with status 'N' and an empty list. JPA also uses this constructor when it loads a
    // row, and then overwrites these fields with the stored values.
    public Branchdatasummary() {
        create();
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        status = 'N';
        branchdataList = new ArrayList<>();
    }

    // Sets only the key. create() is not called, and branchdataList stays null, unlike with the
    // no-arg constructor.
    public Branchdatasummary(String branchDataNo) {
        this.branchDataNo = branchDataNo;
    }

    // Fills the columns that are not nullable plus the two required links. The line list and the
    // optional fields stay null.
    public Branchdatasummary(String branchDataNo, String transactionType, Date transactionDate, Date preparedDate, char status, String createdID, Date createdDate, User preparedBy, Customer customerFrom) {
        this.branchDataNo = branchDataNo;
        this.transactionType = transactionType;
        this.transactionDate = transactionDate;
        this.preparedDate = preparedDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
        this.preparedBy = preparedBy;
        this.customerFrom = customerFrom;
    }

    public String getBranchDataNo() {
        return branchDataNo;
    }

    // Every setter here follows the same order: capture the old value, assign, then fire.
    // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
    public void setBranchDataNo(String branchDataNo) {
        String oldBranchDataNo = this.branchDataNo;
        this.branchDataNo = branchDataNo;
        changeSupport.firePropertyChange("branchDataNo", oldBranchDataNo, branchDataNo);
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        String oldTransactionType = this.transactionType;
        this.transactionType = transactionType;
        changeSupport.firePropertyChange("transactionType", oldTransactionType, transactionType);
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        Date oldTransactionDate = this.transactionDate;
        this.transactionDate = transactionDate;
        changeSupport.firePropertyChange("transactionDate", oldTransactionDate, transactionDate);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Double getKilos() {
        return kilos;
    }

    // recomputeCost runs after the event fires, so listeners see the new kilos before any
    // recomputation.
    public void setKilos(Double kilos) {
        Double oldKilos = this.kilos;
        this.kilos = kilos;
        changeSupport.firePropertyChange("kilos", oldKilos, kilos);
        recomputeCost();
    }

    public Double getPrice() {
        // A null price becomes 0.0 in the field itself, and no change event is fired for that.
        // After the first read, the getter never returns null.
        if (price == null) {
            price = 0.0;
        }
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // Same follow-up as setKilos: the cost is recomputed after the new price is announced.
        recomputeCost();
    }

    public Double getActual() {
        return actual;
    }

    public void setActual(Double actual) {
        Double oldActual = this.actual;
        this.actual = actual;
        changeSupport.firePropertyChange("actual", oldActual, actual);
    }

    public Double getConFee() {
        return conFee;
    }

    public void setConFee(Double conFee) {
        Double oldConFee = this.conFee;
        this.conFee = conFee;
        // getConFee() returns the field that was just assigned, so the new value in the event is
        // the same as conFee.
        changeSupport.firePropertyChange("conFee", oldConFee, getConFee());
    }

    public Double getSteam() {
        return steam;
    }

    public void setSteam(Double steam) {
        Double oldSteam = this.steam;
        this.steam = steam;
        changeSupport.firePropertyChange("steam", oldSteam, steam);
    }

    public Double getSecretShop() {
        return secretShop;
    }

    public void setSecretShop(Double secretShop) {
        Double oldsecretShop = this.secretShop;
        this.secretShop = secretShop;
        changeSupport.firePropertyChange("secretShop", oldsecretShop, secretShop);
    }

    public Double getMembercard() {
        return membercard;
    }

    public void setMembercard(Double membercard) {
        Double oldmembercard = this.membercard;
        this.membercard = membercard;
        changeSupport.firePropertyChange("membercard", oldmembercard, membercard);
    }

    public String getOthersDesc() {
        return othersDesc;
    }

    public void setOthersDesc(String othersDesc) {
        String oldOthersDesc = this.othersDesc;
        this.othersDesc = othersDesc;
        changeSupport.firePropertyChange("othersDesc", oldOthersDesc, othersDesc);
    }

    public Double getOthers() {
        return others;
    }

    public void setOthers(Double others) {
        Double oldOthers = this.others;
        this.others = others;
        changeSupport.firePropertyChange("others", oldOthers, others);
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

    // The status is a single character. Only the no-arg constructor gives it a starting value
    // ('N').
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

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerTo() {
        return customerTo;
    }

    public void setCustomerTo(Customer customerTo) {
        Customer oldCustomerTo = this.customerTo;
        this.customerTo = customerTo;
        changeSupport.firePropertyChange("customerTo", oldCustomerTo, customerTo);
    }

    public Customer getCustomerFrom() {
        return customerFrom;
    }

    public void setCustomerFrom(Customer customerFrom) {
        Customer oldCustomerFrom = this.customerFrom;
        this.customerFrom = customerFrom;
        changeSupport.firePropertyChange("customerFrom", oldCustomerFrom, customerFrom);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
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

    public List<Branchdata> getBranchdataList() {
        return branchdataList;
    }

    public void setBranchdataList(List<Branchdata> branchdataList) {
        // Replaces the list reference without firing a change event.
        this.branchdataList = branchdataList;
    }

    // A line that has an item counts unless its item group code is "POS". A line with no item
    // counts only when its account's head account type is 'E'. Lines with a null amount are
    // skipped. Example lines: POS item 100, other-group item 40, no item with type 'E' 25, no item
    // with type 'I' 10. The total is 40 + 25 = 65.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        for (Branchdata branchdata : branchdataList) {
            if (branchdata.getItemCode() != null) {
                // This chain reads the group code from the item's group. For a line with an item,
                // the account is never consulted.
                if (!branchdata.getItemCode().getItemGroupCode().getItemGroupCode().equals("POS")) {
                    if (branchdata.getAmount() != null) {
                        totalAmount += branchdata.getAmount();
                    }
                }
            } else if (branchdata.getAccountID().getHeadAccountID().getType() == 'E'
                    && branchdata.getAmount() != null) {
                // Lines with no item reach this branch, which reads the account chain instead of
                // the item chain.
                totalAmount += branchdata.getAmount();
            }
        }
        return totalAmount;
    }

    // Mirrors getTotalAmount with the opposite selection: POS-group items, plus non-item lines
    // whose head account type is 'I'. With the same four example lines, the result is 100 + 10 =
    // 110.
    public Double getTotalSales() {
        Double totalAmount = 0.0;
        for (Branchdata branchdata : branchdataList) {
            if (branchdata.getItemCode() != null) {
                // This check is the exact complement of the one in getTotalAmount, so a line with
                // an item and an amount lands in exactly one of the two totals.
                if (branchdata.getItemCode().getItemGroupCode().getItemGroupCode().equals("POS")) {
                    if (branchdata.getAmount() != null) {
                        totalAmount += branchdata.getAmount();
                    }
                }
            } else if (branchdata.getAccountID().getHeadAccountID().getType() == 'I'
                    && branchdata.getAmount() != null) {
                totalAmount += branchdata.getAmount();
            }
        }
        return totalAmount;
    }

    // Uses only the key, so a summary with no key hashes to 0, and this matches equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (branchDataNo != null ? branchDataNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Branchdatasummary)) {
            return false;
        }
        Branchdatasummary other = (Branchdatasummary) object;
        // Two summaries that both have a null key compare equal. Otherwise the keys must match by
        // String.equals, and all other fields are ignored.
        if ((this.branchDataNo == null && other.branchDataNo != null) || (this.branchDataNo != null && !this.branchDataNo.equals(other.branchDataNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Branchdatasummary[ branchDataNo=" + branchDataNo + " ]";
    }

    // Gives BaseEntity the string key as this entity's identifier.
    @Override
    public Object getPrimarykey() {
        return branchDataNo;
    }

    // Called from setKilos, setPrice and getSaveError (for type "BC"). Anything added here runs on
    // each of those paths.
    public void recomputeCost() {

    }

    // Returns the message for the first check that fails, so the order of the checks decides which
    // error the user sees. If every header check passes, the inherited check on the line list
    // decides the result.
    @Override
    public String getSaveError() {
        if (customerFrom == null) {
            return msgValueRequired("Customer From");
        }
        if (customerFrom != null && customerTo != null) {
            // Compares object identity, not equals. Two different Customer instances with the same
            // code pass this check.
            if (customerFrom == customerTo) {
                return "Customer To must not be equal with Customer From";
            }
        }
        if (transactionType == null || transactionType.isEmpty()) {
            return msgValueRequired("Type");
        }
        if (transactionDate == null) {
            return msgValueRequired("Transaction Date");
        }
        // The message calls this field "Shift". Only null is rejected, so an empty string passes.
        if (remarks == null) {
            return msgValueRequired("Shift");
        }
        // transactionType is known to be non-empty here, because of the check above. A "BC" record
        // recomputes its cost before the lines are checked.
        if (transactionType.equals("BC")) {
            recomputeCost();
        }
        if (!transactionType.equals("BT")) {
            // Clears the target customer through the setter, so listeners are told. This runs
            // during validation, before the line checks, even if those checks then report an
            // error.
            setCustomerTo(null);
        }
        // The final answer comes from the inherited overload, which is given the line list and the
        // flag false.
        return getSaveError(branchdataList, false);
    }

}
