/*
 * One counted line under a label summary, stored in labeldetails with a generated ID, a sequence
 * number and a quantity. It keeps no audit data: the audit getters return null and the audit
 * setters discard their argument.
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
import javax.persistence.Transient;

@Entity
@Table(name = "labeldetails")
@NamedQueries({
    @NamedQuery(name = "Labeldetails.findAll", query = "SELECT r FROM Labeldetails r")})
public class Labeldetails extends BaseEntity implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;
    // Generated on insert, so null until the row is saved; getPrimarykey returns it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic
    @Column(name = "LabelDetailsID")
    private Long labelDetailsID;
    // Required link to the owning summary, whose labeldetailsList maps back through this field;
    // setLabelNo changes only this side and does not add the row to that list.
    @JoinColumn(name = "LabelNo", referencedColumnName = "LabelNo", nullable = false)
    @ManyToOne(optional = false)
    private Labelsummary labelNo;
    @Column(name = "Seq")
    private Integer seq;
    @Column(name = "Quantity")
    private Double quantity;

    // Runs the base create() step; no field defaults are set.
    public Labeldetails() {
        this.create();
    }

    public Long getLabelDetailsID() {
        return labelDetailsID;
    }

    public void setLabelDetailsID(Long labelDetailsID) {
        this.labelDetailsID = labelDetailsID;
    }

    public Labelsummary getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(Labelsummary labelNo) {
        this.labelNo = labelNo;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    // No field is checked, so saving always gets msgNoError().
    @Override
    public String getSaveError() {
        return msgNoError();
    }
    
    // This entity keeps no audit data; these getters return null, so callers of the audit getters
    // see no values.
    @Override
    public String getUpdatedID() {
        return null;
    }
    @Override
    public void setUpdatedID(String updatedID) {}
    
    @Override
    public Date getUpdatedDate() {
        return null;
    }
    @Override
    public void setUpdatedDate(Date updatedDate) {}

    @Override
    public Object getPrimarykey() {
        return labelDetailsID;
    }

    @Override
    public String getCreatedID() {
        return null;
    }
    @Override
    public void setCreatedID(String createdID) {}
    
    @Override
    public Date getCreatedDate() {
        return null;
    }
    @Override
    public void setCreatedDate(Date createdDate) {}
}
