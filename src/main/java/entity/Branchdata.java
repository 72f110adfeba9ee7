/*
 * Maps one line of the branchdata table: an entry under a Branchdatasummary that refers to an item
 * or an account and carries quantity, price and amount. Setters fire property-change events
 * through the inherited changeSupport, and setting price or quantity also recomputes amount, which
 * fires its own event. getSaveError checks that an item or account and then a price are present
 * before saving. Identity rests on the generated BranchDataID alone.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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

@Entity
@Table(name = "branchdata")
@NamedQueries({
    @NamedQuery(name = "Branchdata.findAll", query = "SELECT b FROM Branchdata b")})
public class Branchdata extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled by the database identity column on insert; null on a new line.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "BranchDataID", nullable = false)
    private Long branchDataID;
    // Required parent, enforced by the mapping (optional = false) rather than by getSaveError.
    @JoinColumn(name = "BranchDataNo", referencedColumnName = "BranchDataNo", nullable = false)
    @ManyToOne(optional = false)
    private Branchdatasummary branchDataNo;
    // Item and account are each optional here; getSaveError needs at least one of them.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Account accountID;
    // The mapping annotations sit on fields, so the provider loads quantity, price and amount
    // straight into them without calling the setters, and a loaded amount is kept as stored.
    @Column(name = "Quantity")
    private Double quantity;
    @Column(name = "Price")
    private Double price;
    // Derived by recomputeAmount whenever price or quantity is set through its setter.
    @Column(name = "Amount")
    private Double amount;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "ReferencePK")
    private String referencePk;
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

    // Calls the inherited create() for a new line.
    public Branchdata() {
        create();
    }

    // Sets only the ID and, unlike the no-arg constructor, skips create().
    public Branchdata(Long branchDataID) {
        this.branchDataID = branchDataID;
    }

    public Long getBranchDataID() {
        return branchDataID;
    }

    public void setBranchDataID(Long branchDataID) {
        Long oldBranchDataID = this.branchDataID;
        this.branchDataID = branchDataID;
        changeSupport.firePropertyChange("branchDataID", oldBranchDataID, branchDataID);
    }

    public Branchdatasummary getBranchDataNo() {
        return branchDataNo;
    }

    public void setBranchDataNo(Branchdatasummary branchDataNo) {
        Branchdatasummary oldBranchDataNo = this.branchDataNo;
        this.branchDataNo = branchDataNo;
        changeSupport.firePropertyChange("branchDataNo", oldBranchDataNo, branchDataNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Account getAccountID() {
        return accountID;
    }

    public void setAccountID(Account accountID) {
        Account oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
    }

    public Double getQuantity() {
        return quantity;
    }

    // Fires the quantity event first, then recomputeAmount fires the amount event, so listeners
    // see both changes in that order.
    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        recomputeAmount();
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // A value set here directly is replaced the next time price or quantity is set.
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

    public String getReferencePk() {
        return referencePk;
    }

    public void setReferencePk(String referencePk) {
        String oldReferencePk = this.referencePk;
        this.referencePk = referencePk;
        changeSupport.firePropertyChange("referencePk", oldReferencePk, referencePk);
    }

    // amount = price times quantity; rows without a quantity (uploaded totals, vouchers) carry the price as the amount
    private void recomputeAmount() {
        // Without a price there is no amount, even if a quantity is set.
        if (price == null) {
            setAmount(null);
        } else {
            // Example: price 2.5 and quantity 4 give 10.0; price 2.5 with no quantity gives 2.5.
            // The null check picks 1 before quantity would be unboxed.
            setAmount(price * (quantity == null ? 1 : quantity));
        }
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

    // Date setters here fire change events like the other setters.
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

    // Hash uses only branchDataID, so every unsaved line hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (branchDataID != null ? branchDataID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Branchdata)) {
            return false;
        }
        Branchdata other = (Branchdata) object;
        // Two lines with null IDs pass this test and compare equal.
        if ((this.branchDataID == null && other.branchDataID != null) || (this.branchDataID != null && !this.branchDataID.equals(other.branchDataID))) {
            return false;
        }
        return true;
    }

    // Returns a debug form with the ID, e.g. entity.Branchdata[ branchDataID=7 ].
    @Override
    public String toString() {
        return "entity.Branchdata[ branchDataID=" + branchDataID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return branchDataID;
    }

    // Either an item or an account satisfies the first check, which reports Item when both are
    // null; price is checked next, and amount is not checked because it follows from price.
    @Override
    public String getSaveError() {
        if (itemCode == null && accountID == null) {
            return msgValueRequired("Item");
        }
        if (price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
    }
}
