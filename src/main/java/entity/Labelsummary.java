/*
 * Groups the labels made for one receiving record and holds the pack count, the quantity per pack
 * and the detail rows. Setting the pack count recomputes the quantity per pack from the receiving
 * record's total assembled quantity, so the receiving record should be linked before packs are
 * set. Equality and hashing follow the receiving record, not the generated label number.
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
import javax.persistence.Transient;

@Entity
@Table(name = "labelsummary")
@NamedQueries({
    @NamedQuery(name = "Labelsummary.findAll", query = "SELECT r FROM Labelsummary r")})
public class Labelsummary extends BaseEntity implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;
    // Generated on insert and null on a new instance.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic
    @Column(name = "LabelNo")
    private Long labelNo;
    // Required receiving record; setPacks uses its total assembled quantity to derive the quantity
    // per pack.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "CreatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Packs")
    private Double packs;
    @Column(name = "QuantityPerPack")
    private Double quantityPerPack;
    // Inverse side of Labeldetails.labelNo, so the details own the foreign key; merging a summary
    // cascades the merge to the listed details.
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "labelNo")
    private List<Labeldetails> labeldetailsList;

    // New summaries start with zero packs, zero per pack and an empty, modifiable detail list.
    public Labelsummary() {
        this.create();
        this.packs = 0.0;
        this.quantityPerPack = 0.0;
        labeldetailsList = new ArrayList<>();
    }

    public Long getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(Long labelNo) {
        this.labelNo = labelNo;
    }

    public List<Labeldetails> getLabeldetailsList() {
        return labeldetailsList;
    }

    public void setLabeldetailsList(List<Labeldetails> labeldetailsList) {
        this.labeldetailsList = labeldetailsList;
    }

    public Double getPacks() {
        return packs;
    }

    // Fires the packs event first, then derives the quantity per pack.
    public void setPacks(Double packs) {
        Double oldPacks = this.packs;
        this.packs = packs;
        changeSupport.firePropertyChange("packs", oldPacks, packs);

        // Recomputes only when a receiving record is linked, packs is non-null and the quotient
        // differs from the stored value. For example, a total of 120 with 4 packs gives 30, which
        // goes through setQuantityPerPack and fires a second event; if 30 is already stored,
        // nothing more fires.
        if (receivingNo != null && (packs != null && ((receivingNo.getTotalAssembledQty() / packs) != quantityPerPack))) {
            setQuantityPerPack(receivingNo.getTotalAssembledQty() / packs);
        }
    }

    public Double getQuantityPerPack() {
        return quantityPerPack;
    }

    // Setting this directly does not change packs, so the two can differ until packs is set again.
    public void setQuantityPerPack(Double quantityPerPack) {
        Double oldQuantityPerPack = this.quantityPerPack;
        this.quantityPerPack = quantityPerPack;
        changeSupport.firePropertyChange("quantityPerPack", oldQuantityPerPack, quantityPerPack);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    // Linking a record does not recompute the quantity per pack; only setPacks does.
    public void setReceivingNo(Receivingsummary receivingNo) {
        this.receivingNo = receivingNo;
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

    // Hashes and compares by receiving record, so two summaries for the same receiving record are
    // equal whatever their label numbers, and any two summaries with no record linked are equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Labelsummary)) {
            return false;
        }
        Labelsummary other = (Labelsummary) object;
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return labelNo.toString();
    }

    @Override
    public Object getPrimarykey() {
        return labelNo;
    }

    @Override
    public String getSaveError() {
        return msgNoError();
        
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    // This entity keeps no updated audit fields; each of these four methods throws
    // UnsupportedOperationException, so callers must not use them on a summary.
    @Override
    public String getUpdatedID() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedID(String updatedID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getUpdatedDate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
