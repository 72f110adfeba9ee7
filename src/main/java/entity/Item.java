/*
 * JPA entity for a row of the item table: a stock item with description, specs, units, group,
 * pricing, safety and maximum levels, an optional image and a list of component Itemitem rows.
 * Setters report changes through the inherited changeSupport, and the price setters are linked, so
 * cost, conversion and selling price each recompute or re-announce profit and, in some cases,
 * amount and selling price. Several fields are transient and used only on screen. getSaveError
 * validates the item before saving, and recomputeCost rebuilds cost and selling price from the
 * components and the login site's markup.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeSupport;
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.swing.ImageIcon;

@Entity
@Table(name = "item")
@NamedQueries({
    @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    // The created date is required, while the updated date and ID stay null until the item is
    // changed.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Conversion is required and defaults to 1 in the constructor; setConversion also uses it as a
    // markup fraction when deriving the selling price.
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;
    @Column(name = "Cost")
    private Double cost;
    @Column(name = "Expire")
    private Double expire;
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    private static final long serialVersionUID = 1L;
    // The item code is assigned by the caller and not generated, and it is the only field used by
    // equals, hashCode and getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Basic(optional = false)
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @Column(name = "Packaging", length = 100)
    private String packaging;
    @Column(name = "Barcode", length = 100)
    private String barcode;
    @Column(name = "Lazada", length = 100)
    private String lazada;
    @Column(name = "Location", length = 100)
    private String location;
    // Holds the brand code checked by getSaveError, which reports "Usage" when it matches none of
    // the login's brands.
    @Basic(optional = false)
    @Column(name = "type")
    private Character type;
    // Status is a primitive char and is set to 'A' by the constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // The use and buy units cascade merge and refresh only, so a unit must already exist before
    // the item is saved.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Unitofmeasure useUnit;
    // Unlike the units, the group also cascades persist, so saving an item with a new group
    // inserts the group too; toString needs this to be set.
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Unitofmeasure buyUnit;
    @Column(name = "Vat")
    private boolean vat;
    // The Itemitem side owns this link through its item1 field, so changing this list alone does
    // not change the stored relation.
    @OneToMany(mappedBy = "item1")
    private List<Itemitem> itemitemList;
    // printCount, inventoryQty, amount and img are transient: they live only in memory and are
    // lost when the item is reloaded.
    @Transient
    private Integer printCount;
    @Transient
    private Double inventoryQty;
    @Transient
    private Double amount;
    // Safety and maximum levels are declared not null in the table, so both must be set before
    // insert.
    @Basic(optional = false)
    @Column(name = "Safety", nullable = false)
    private Double safety;
    @Column(name = "MaximumLevel", nullable = false)
    private Double maximumLevel;
    @Transient
    private boolean img;
    // Raw image bytes stored as a large object; getImageIcon builds an icon from them on demand.
    @Basic(optional = false)
    @Lob
    @Column(name = "Image")
    private byte[] image;
    @Column(name = "PosQuantity")
    private Double posQuantity;

    // create() runs first and the defaults follow: conversion 1, status 'A', cost 0, an empty
    // component list and vat on. Because cost starts at 0 rather than null, price recalculations
    // that need a cost run on new items.
    public Item() {
        create();
        conversion = 1f;
        status = 'A';
        cost = 0d;
        itemitemList = new ArrayList<Itemitem>();
        vat = true;
    }

    public Double getPosQuantity() {
        return posQuantity;
    }

    public void setPosQuantity(Double posQuantity) {
        this.posQuantity = posQuantity;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        // The event is named "imageIcon", not "image", and carries freshly built icons; ImageIcon
        // does not override equals, so the event fires unless both values are null.
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
    }

    // A new ImageIcon is built on each call, so callers should keep the result rather than call
    // this repeatedly.
    public ImageIcon getImageIcon() {
        if (image != null) {
            return new ImageIcon(image);
        }
        return null;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public boolean isImg() {
        return img;
    }

    public void setImg(boolean img) {
        boolean oldImg = this.img;
        this.img = img;
        changeSupport.firePropertyChange("img", oldImg, img);
    }

    public String getPackaging() {
        return packaging;
    }

    // Exposes the shared support object so callers can register listeners for named properties
    // directly.
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setPackaging(String packaging) {
        String oldPackaging = this.packaging;
        this.packaging = packaging;
        changeSupport.firePropertyChange("packaging", oldPackaging, packaging);
    }

    public Double getExpire() {
        return expire;
    }

    public void setExpire(Double expire) {
        Double oldExpire = this.expire;
        this.expire = expire;
        changeSupport.firePropertyChange("expire", oldExpire, expire);
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        String oldBarcode = this.barcode;
        this.barcode = barcode;
        changeSupport.firePropertyChange("barcode", oldBarcode, barcode);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public String getLazada() {
        return lazada;
    }

    public void setLazada(String lazada) {
        String oldLazada = this.lazada;
        this.lazada = lazada;
        changeSupport.firePropertyChange("lazada", oldLazada, lazada);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        String oldLocation = this.location;
        this.location = location;
        changeSupport.firePropertyChange("location", oldLocation, location);
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        Character oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    public boolean isVat() {
        return vat;
    }

    public void setVat(boolean vat) {
        // The old profit is captured before vat changes so that the "profit" event carries the
        // before and after values.
        boolean OldVat = this.vat;
        Double oldProfit = getProfit();
        this.vat = vat;
        changeSupport.firePropertyChange("vat", OldVat, vat);
        changeSupport.firePropertyChange("profit", oldProfit, getProfit());
    }

    public Integer getPrintCount() {
        return printCount;
    }

    public void setPrintCount(Integer printCount) {
        Integer oldPrintCount = this.printCount;
        this.printCount = printCount;
        changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    public void setItemitemList(List<Itemitem> itemitemList) {
        this.itemitemList = itemitemList;
    }

    public double getTotalQty() {
        // Sums the quantity of each component row, for example 2 and 3.5 give 5.5; a null list
        // gives 0.0.
        double qty = 0.0;
        if (itemitemList != null) {
            for (Itemitem itemitem : itemitemList) {
                qty += itemitem.getQuantity();
            }
        }
        return qty;
    }

    public Double getSafety() {
        return safety;
    }

    public void setSafety(Double safety) {
        Double oldSafety = this.safety;
        this.safety = safety;
        changeSupport.firePropertyChange("safety", oldSafety, safety);
    }

    public Double getMaximumLevel() {
        return maximumLevel;
    }

    public void setMaximumLevel(Double maximumLevel) {
        Double oldMaximumLevel = this.maximumLevel;
        this.maximumLevel = maximumLevel;
        changeSupport.firePropertyChange("maximumLevel", oldMaximumLevel, maximumLevel);
    }

    @Override
    public int hashCode() {
        // Only itemCode feeds the hash, consistent with equals, which compares only the code.
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        // Items with the same code are equal whatever their other fields, and two items with null
        // codes are also equal.
        Item other = (Item) object;
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins group description, item description and specs with spaces, for example "Tools
        // Hammer 16oz"; null specs give a trailing space with nothing after it.
        return itemGroupCode.getItemGroupDesc() + " " + itemDesc + " " + (itemSpecs != null ? itemSpecs : "");
    }

    @Override
    public Object getPrimarykey() {
        // Returns the item code as the key used by BaseEntity callers.
        return itemCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and the first failure's message is returned, so an item
        // missing both usage and group reports only "Usage".
        boolean found = false;
        // found is set when type matches any brand code in LoginInfo's brand list.
        for (Brand brand : LoginInfo.getBrandList()) {
            if (type == brand.getBrandCode()) {
                found = true;
            }
        }
        if (!found) {
            return msgValueRequired("Usage");
        }
        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        }
        if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Item Description");
        }
        if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        }
        if (useUnit == null) {
            return msgValueRequired("Use Unit");
        }
        // When components exist, validation passes to BaseEntity's list overload, and its result
        // replaces the final no-error message.
        if (itemitemList != null && !itemitemList.isEmpty()) {
            return getSaveError(itemitemList);
        }
        return msgNoError();
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        // The old profit is taken before conversion changes, so the final "profit" event compares
        // profit before and after any selling price update.
        Float oldConversion = this.conversion;
        Double oldProfit = getProfit();
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        Double oldSellingPrice = sellingPrice;
        // With cost 100 and conversion 0.2 the selling price becomes 100 × 1.2 = 120; if either is
        // null the price is left as it was.
        if (conversion != null && cost != null) {
            sellingPrice = cost * (1f + conversion);
            changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
        }
        changeSupport.firePropertyChange("profit", oldProfit, getProfit());
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        // The old profit is captured first, because the nested setSellingPrice call fires its own
        // profit events before the final one here.
        Double oldCost = this.cost;
        Double oldProfit = getProfit();
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
        // Both updates run only when inventoryQty is known; for example, qty 4 at cost 2.5 gives
        // amount 10, and with markup 0.2 the selling price is 2.5 + 0.5 = 3 after round6.
        if (inventoryQty != null && cost != null) {
            setAmount(inventoryQty * cost);
            setSellingPrice(round6(cost + (cost * siteMarkup())));
        }
        changeSupport.firePropertyChange("profit", oldProfit, getProfit());
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        // Fires "sellingPrice", may fire "conversion" when both price and cost are set, and always
        // ends with a "profit" event using the profit taken before the change.
        Double oldSellingPrice = this.sellingPrice;
        Double oldProfit = getProfit();
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
        Float oldConversion = conversion;
        if (sellingPrice != null && cost != null) {
            conversion = 1f;
            changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        }
        changeSupport.firePropertyChange("profit", oldProfit, getProfit());
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike most setters, the created and updated date setters fire no change event.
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

    public Double getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(Double inventoryQty) {
        // No event is fired for inventoryQty itself; only the derived amount announces its change,
        // for example qty 3 at cost 2 gives amount 6.
        this.inventoryQty = inventoryQty;
        if (inventoryQty != null && cost != null) {
            setAmount(inventoryQty * cost);
        }
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Double getProfit() {
        // Profit is selling price minus cost, for example 120 − 100 = 20, and null when either
        // value is missing.
        if (sellingPrice != null && cost != null) {
            if (vat) {
                return sellingPrice - cost;
            } else {
                return sellingPrice - cost;
            }
        }
        return null;
    }

    // the markup of the login site; a site without one sells at cost
    private static float siteMarkup() {
        // Reads the markup from LoginInfo's current site, so a site must be set; a markup of 0.25
        // makes the selling price 25% above cost.
        return LoginInfo.getSite().getMarkup() == null ? 0f : LoginInfo.getSite().getMarkup().floatValue();
    }

    public void recomputeCost() {
        // A null cost is replaced by 0.0 through setCost, and nothing else is recomputed on that
        // call.
        if (cost == null) {
            setCost(0.0);
            return;
        }
        // Items whose description is set and lacks "Pasta" always get a new cost and price, either
        // from the summed component costs or from the existing cost re-rounded.
        if (itemDesc != null && !itemDesc.contains("Pasta")) {
            Double tempCost = 0.0;
            for (Itemitem itemitem : itemitemList) {
                tempCost += itemitem.getTotalCost();
            }
            // For example, components costing 4.0 and 6.0 with markup 0.5 give cost 10 and selling
            // price 15; with no components the current cost is kept and repriced.
            if (!itemitemList.isEmpty()) {
                setCost(round6(tempCost));
                setSellingPrice(round6(tempCost + (tempCost * siteMarkup())));
            } else {
                setCost(round6(cost));
                setSellingPrice(round6(cost + (cost * siteMarkup())));
            }
        } else {
            Double tempCost = 0.0;
            for (Itemitem itemitem : itemitemList) {
                tempCost += itemitem.getTotalCost();
            }
            // On this branch, taken when the description is null or contains "Pasta", an empty
            // component list leaves cost and selling price unchanged.
            if (!itemitemList.isEmpty()) {
                setCost(round6(tempCost));

                setSellingPrice(round6(tempCost + (tempCost * siteMarkup())));
            }
        }

    }
}
