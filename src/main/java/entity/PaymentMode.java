/*
 * Persists a payment mode row (description, add-on and auto-slip flags, status and audit stamps)
 * and tells registered listeners about each property change. Each setter saves the old value,
 * assigns the new one, then fires through a per-instance PropertyChangeSupport that is kept out of
 * persistence. The description setter also writes a history entry through LoginInfo. Identity for
 * equals and hashCode rests only on the generated ID, and getSaveError allows a save only when the
 * description is non-empty.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "paymentmode")
@NamedQueries(value = {
@NamedQuery(name = "PaymentMode.findAll", query = "SELECT p FROM PaymentMode p")
})
public class PaymentMode extends BaseEntity implements Serializable {

    // Marked transient so JPA does not map it; the listener registry lives only in memory, each
    // instance gets its own, and addPropertyChangeListener and removePropertyChangeListener
    // register against it.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private static final long serialVersionUID = 1L;
    // Null until the database assigns an identity value on insert; equals, hashCode and
    // getPrimarykey all read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentModeID", nullable = false)
    private Integer paymentmodeID;
    @Basic(optional = false)
    @Column(name = "PaymentModeDesc", nullable = false)
    private String paymentmodeDesc;
    @Column(name = "HasAddOn")
    private boolean hasAddOn;
    @Column(name = "HasAutoSlip")
    private boolean hasAutoSlip;
    // As a primitive char it is never null; the constructor starts it at 'A'.
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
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


    // Runs the inherited create() before setting status to 'A'; the ID stays null until the row is
    // persisted.
    public PaymentMode() {
        this.create();
        status = 'A';
    }

    public Integer getPaymentmodeID() {
        return paymentmodeID;
    }

    public void setPaymentmodeID(Integer paymentmodeID) {
        Integer oldPaymentmodeID = this.paymentmodeID;
        this.paymentmodeID = paymentmodeID;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same ID twice notifies listeners once.
        changeSupport.firePropertyChange("paymentmodeID", oldPaymentmodeID, paymentmodeID);
    }

    public String getPaymentmodeDesc() {
        return paymentmodeDesc;
    }

    public void setPaymentmodeDesc(String paymentmodeDesc) {
        String oldPaymentmodeDesc = this.paymentmodeDesc;
        this.paymentmodeDesc = paymentmodeDesc;
        changeSupport.firePropertyChange("paymentmodeDesc", oldPaymentmodeDesc, paymentmodeDesc);
        // A history entry is written on every call, even when the description is unchanged; a null
        // old value is sent as an empty string, and so is the key of an unsaved mode, e.g. naming
        // a new mode Cash logs old "" and new Cash with key "".
        LoginInfo.addHistory("PAYABLE", "Payment Mode", (oldPaymentmodeDesc != null ? oldPaymentmodeDesc : ""), paymentmodeDesc, (this.getPrimarykey() != null ? this.getPrimarykey().toString() : ""));
    }

    public boolean isHasAddOn() {
        return hasAddOn;
    }

    public void setHasAddOn(boolean hasAddOn) {
        boolean OldHasAddon = this.hasAddOn;
        this.hasAddOn = hasAddOn;
        changeSupport.firePropertyChange("hasAddOn", OldHasAddon, hasAddOn);

    }

    public boolean isHasAutoSlip() {
        return hasAutoSlip;
    }

    public void setHasAutoSlip(boolean hasAutoSlip) {
        boolean OldHasAutoSlip = this.hasAutoSlip;
        this.hasAutoSlip = hasAutoSlip;
        changeSupport.firePropertyChange("hasAutoSlip", OldHasAutoSlip, hasAutoSlip);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character for the event, so setting 'A' over 'A' fires nothing.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the ID feeds the hash, giving 0 for unsaved modes, which matches equals because
        // equals also compares only the ID.
        hash += (paymentmodeID != null ? paymentmodeID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaymentMode)) {
            return false;
        }
        PaymentMode other = (PaymentMode) object;
        // Returns false only when exactly one side has a null ID or the two IDs differ; two
        // unsaved modes with null IDs therefore compare equal.
        if ((this.paymentmodeID == null && other.paymentmodeID != null) || (this.paymentmodeID != null && !this.paymentmodeID.equals(other.paymentmodeID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description as-is, so a mode without one yields null.
        return paymentmodeDesc;
    }

    @Override
    public Object getPrimarykey() {
        return paymentmodeID;
    }

    @Override
    public String getSaveError() {
        // isEmpty checks length only, so a description made of spaces passes; otherwise the
        // message names the missing field.
        if(paymentmodeDesc == null || paymentmodeDesc.isEmpty()){
            return msgValueRequired("Payment Mode Description");
        }
        return msgNoError();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners added here receive every event fired by the setters above, including changes
        // to the audit fields.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
