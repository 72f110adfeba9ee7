/*
 * Maps a row of the itemitem table. Each row links an assembled item to one component item with a
 * quantity and an optional unit, and is keyed by an integer id that the database generates.
 * Setters report changes through the inherited changeSupport. Changing the component or the
 * quantity also reports a change to the derived totalCost, which is the quantity times the
 * component's cost. equals falls back to identity for rows without an id. getSaveError requires a
 * component and a non-zero quantity.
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
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns the id on insert. A row built by the no-arg
    // constructor has a null id until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Integer itemItemID;
    // the assembled item that this row is a component of
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item1;
    // the component item
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item item2;
    // A boxed Double, so an unset quantity is null; getSaveError reports that case separately from
    // zero.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    // An optional unit for the quantity. It does not enter getTotalCost and fires no totalCost
    // event.
    @JoinColumn(name = "ItemItemUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure itemItemUnit;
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

    // Runs create() only. Quantity and unit are not given defaults.
    public Itemitem() {
        create();
    }

    public Itemitem(Integer itemItemID) {
        this.itemItemID = itemItemID;
    }

    public Integer getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(Integer itemItemID) {
        Integer oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
    }

    public Item getItem2() {
        return item2;
    }

    // The old total is read before item2 is replaced, so the totalCost event carries the before
    // and after values. Reading it after the assignment would report the new total as the old one.
    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        Double oldTotalCost = getTotalCost();
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
        changeSupport.firePropertyChange("totalCost", oldTotalCost, getTotalCost());
    }

    public Double getQuantity() {
        return quantity;
    }

    // Uses the same order as setItem2. For example, with a component cost of 4.0, changing the
    // quantity from 2.0 to 3.0 fires quantity 2.0→3.0 and totalCost 8.0→12.0, provided get()
    // passes set values through unchanged.
    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        Double oldTotalCost = getTotalCost();
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        changeSupport.firePropertyChange("totalCost", oldTotalCost, getTotalCost());
    }

    public Unitofmeasure getItemItemUnit() {
        return itemItemUnit;
    }

    public void setItemItemUnit(Unitofmeasure itemItemUnit) {
        Unitofmeasure oldItemItemUnit = this.itemItemUnit;
        this.itemItemUnit = itemItemUnit;
        changeSupport.firePropertyChange("itemItemUnit", oldItemItemUnit, itemItemUnit);
    }

    // cost of this component in the assembled item: quantity used times the component's cost
    public Double getTotalCost() {
        // With no component there is no cost to use, so 0.0 is returned and quantity is not read.
        if (item2 == null) {
            return 0.0;
        }
        // Both factors go through the inherited get() before they are multiplied. The component's
        // cost is read on each call, so a later change to that Item's cost changes this total
        // without any event from this row.
        return get(quantity) * get(item2.getCost());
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
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instances whose id fields are not set are equal only to themselves
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        if (this.itemItemID == null || other.itemItemID == null) {
            return this == other;
        }
        if (!this.itemItemID.equals(other.itemItemID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the id, which prints as null for a row that has not been saved.
        return "entity.Itemitem[ itemItemID=" + itemItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    @Override
    public String getSaveError() {
        if (item2 == null) {
            return msgValueRequired("Item");
        }
        if (quantity == null) {
            return msgValueRequired("Quantity");
        }
        if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        }
        return msgNoError();
    }
}
