/*
 * Links one customer to one item as a row of customeritem, keyed by a number the database assigns
 * on insert. The two links hold entity objects joined through their code columns, and getSaveError
 * requires the customer and then the item. The setters for the key, the links and the audit IDs
 * fire property changes. The two date setters only store their values. The constructor calls the
 * base class's create(); there is no status field.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customeritem")
public class Customeritem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY leaves this key null until the insert runs; the provider then writes the value the
     * database generated back into this field.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerItemID", nullable = false)
    private Long customerItemID;
    /**
     * Holds a Customer entity, not a code string, joined on its CustomerCode column; a ManyToOne
     * is loaded eagerly by default in JPA.
     */
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    /**
     * Holds an Item entity, joined on the ItemCode column of both tables.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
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

    public Customeritem() {
        create();
    }

    public Long getCustomerItemID() {
        return customerItemID;
    }

    public void setCustomerItemID(Long customerItemID) {
        Long oldCustomerItemID = this.customerItemID;
        this.customerItemID = customerItemID;
        changeSupport.firePropertyChange("customerItemID", oldCustomerItemID, customerItemID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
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

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Stores the date without firing a property change, so listeners are not told of the new
     * value.
     */
    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Like setCreatedDate, this fires no property change.
     */
    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Gives 0 while the key is still null, and the key's hash once the database has assigned
        // it.
        hash += (customerItemID != null ? customerItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        // Compares generated keys only: two unsaved links, both with a null key, are equal even
        // when their customers and items differ.
        if ((this.customerItemID == null && other.customerItemID != null) || (this.customerItemID != null && !this.customerItemID.equals(other.customerItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the item's text, or an empty string while no item is set, so callers never get
        // null from here.
        return itemCode == null ? "" : itemCode.toString();
    }

    @Override
    public Object getPrimarykey() {
        return this.customerItemID;
    }

    @Override
    public String getSaveError() {
        // The customer is checked first: when both links are missing, the message names Customer.
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
