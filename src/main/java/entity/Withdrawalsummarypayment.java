/*
 * A JPA entity holding one payment line of a withdrawal summary: a payment label, a withdrawal
 * number and an amount, under a database-generated Long key. Unlike the entities with audit data,
 * its audit accessors return null and drop writes, and getSaveError reports no error in every
 * case. The amount is exposed as the property "amount" although its field carries another name.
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
import javax.persistence.Table;

// The table has exactly the columns Id, Payment, WithdrawalNo, Amount, in that order: XmlHandler inserts rows
// with "INSERT INTO withdrawalsummarypayment VALUES (0, payment, withdrawalNo, amount)". EclipseLink creates the
// columns after the key in the order of the field names, hence the amount field's name sorts after withdrawalNo.
@Entity
@Table(name = "withdrawalsummarypayment")
public class Withdrawalsummarypayment extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database (IDENTITY). getPrimarykey and equality both use it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "Id", nullable = false)
    private Long id;
    /**
     * All three data columns are nullable; payment and withdrawalNo hold at most 45 characters.
     */
    @Column(name = "Payment", length = 45)
    private String payment;
    @Column(name = "WithdrawalNo", length = 45)
    private String withdrawalNo;
    /**
     * Public accessors call this property "amount" and fire their events under that name, so
     * callers never see the field's name.
     */
    @Column(name = "Amount")
    private Double withdrawalPaymentAmount;

    /**
     * Does not call create() and sets no status, unlike the entities that keep audit columns.
     */
    public Withdrawalsummarypayment() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        Long oldId = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldId, id);
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        String oldPayment = this.payment;
        this.payment = payment;
        changeSupport.firePropertyChange("payment", oldPayment, payment);
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Double getAmount() {
        return withdrawalPaymentAmount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.withdrawalPaymentAmount;
        this.withdrawalPaymentAmount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    // The table keeps no audit columns.
    @Override
    public String getCreatedID() {
        return null;
    }

    /**
     * Audit setters discard their argument and fire no event, so values set here are lost and the
     * getters keep returning null.
     */
    @Override
    public void setCreatedID(String createdID) {
    }

    @Override
    public Date getCreatedDate() {
        return null;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
    }

    @Override
    public String getUpdatedID() {
        return null;
    }

    @Override
    public void setUpdatedID(String updatedID) {
    }

    @Override
    public Date getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
    }

    @Override
    public int hashCode() {
        // Hash is the key's hash, or 0 while the row is unsaved.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummarypayment)) {
            return false;
        }
        Withdrawalsummarypayment other = (Withdrawalsummarypayment) object;
        // Keys decide equality: a null key against a non-null key is unequal, and two null keys
        // are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the payment label, which may be null.
        return payment;
    }

    @Override
    public Object getPrimarykey() {
        return this.id;
    }

    /**
     * No field is required here, so every instance passes the save check.
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
