/*
 * Maps the fundsummary table as a JPA entity: a header keyed by a transaction number string,
 * optionally linked to one Vouchersummary and owning a cascaded list of Funddetail rows. The
 * constructor runs the base create() step and starts an empty detail list, which getTotalAmount
 * and getSaveError both iterate. The setters for the key and the voucher link announce changes
 * through the inherited changeSupport, while the audit setters and the list setter assign without
 * an event. Identity, equality and display text all come from transactionNo.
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
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "fundsummary")
public class Fundsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionNo", nullable = false, length = 25)
    private String transactionNo;
    /**
     * The VouchersummaryNo column holds the TransactionNo of the linked Vouchersummary; a null
     * value leaves the header unlinked.
     */
    @JoinColumn(name = "VouchersummaryNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Vouchersummary vouchersummaryNo;
    /**
     * Funddetail owns this relationship through its transactionNo field, so a detail added here is
     * stored against this header only once that field points back to it. With CascadeType.ALL,
     * persisting, merging or removing the header does the same to every listed detail.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transactionNo")
    private List<Funddetail> funddetailList;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Fundsummary() {
        create();
        funddetailList = new ArrayList<>();
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        String oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
    }

    public Vouchersummary getVouchersummaryNo() {
        return vouchersummaryNo;
    }

    public void setVouchersummaryNo(Vouchersummary vouchersummaryNo) {
        Vouchersummary oldVouchersummaryNo = this.vouchersummaryNo;
        this.vouchersummaryNo = vouchersummaryNo;
        changeSupport.firePropertyChange("vouchersummaryNo", oldVouchersummaryNo, vouchersummaryNo);
    }

    public List<Funddetail> getFunddetailList() {
        return funddetailList;
    }

    public void setFunddetailList(List<Funddetail> funddetailList) {
        this.funddetailList = funddetailList;
    }

    /**
     * Sums the detail amounts and skips nulls, so an empty list gives 0.0; for example, amounts
     * 100.0, null and 25.5 give 125.5. The list must be non-null, which holds unless
     * setFunddetailList was given null.
     */
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        for (Funddetail funddetail : funddetailList) {
            if (funddetail.getAmount() != null) {
                totalAmount += funddetail.getAmount();
            }
        }
        return totalAmount;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transactionNo != null ? transactionNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Fundsummary)) {
            return false;
        }
        Fundsummary other = (Fundsummary) object;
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

    /**
     * Validation is handed to the BaseEntity overload that takes the detail list; no header field
     * is checked here.
     */
    @Override
    public String getSaveError() {
        return getSaveError(funddetailList);
    }
}
