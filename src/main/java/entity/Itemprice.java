/*
 * Holds one dated price for an item, stored in the itemprice table with audit columns and a site
 * text column. Ten transient boolean flags stand for site numbers 1 to 10. Each flag setter fires
 * its change event and then rebuilds the site text from the login site list, so after any flag
 * change the text matches the checked flags. Setters for business fields notify listeners through
 * changeSupport, while the audit setters assign without notifying. Two prices are equal only when
 * both the generated ID and the effectivity date match.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.Transient;

@Entity
@Table(name = "itemprice")
public class Itemprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * The database generates this on insert (IDENTITY), so it stays null on a new instance until
     * it is persisted, which affects equals and hashCode.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemPriceID", nullable = false)
    private Integer itemPriceID;
    
    /**
     * Stored as a date only; the DATE temporal type drops the time part of the Date.
     */
    @Basic(optional = false)
    @Column(name = "EffectivityDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date effectivityDate;
    
    /**
     * Primitive, so an instance made by the no-argument constructor starts at 0.0 rather than
     * null.
     */
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private double price;
    
    /**
     * The no-argument constructor sets this to 'A'; the other two constructors take it as given or
     * leave it null.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdDate;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Column(name = "UpdatedDate")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    /**
     * The item this price belongs to; persist, merge and refresh on this price cascade to the
     * item, so saving a price with a new Item also saves that Item.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private Item itemCode;
    
    /**
     * Space-separated site codes built by formatSite from the ten flags; it can also be set
     * directly, and then it need not match the flags.
     */
    @Basic(optional = false)
    @Column(name = "Site", length = 255)
    private String site;
    
    /**
     * Transient flags for site numbers 1 to 10, never stored; this class does not set them from
     * the stored site text, so on a loaded row they start false until set.
     */
    @Transient
    private boolean site01;
    
    @Transient
    private boolean site02;
    
    @Transient
    private boolean site03;
    
    @Transient
    private boolean site04;
    
    @Transient
    private boolean site05;
    
    @Transient
    private boolean site06;
    
    @Transient
    private boolean site07;
    
    @Transient
    private boolean site08;
    
    @Transient
    private boolean site09;
    
    @Transient
    private boolean site10;
    
    /**
     * Transient selection flag, not stored and not read by any other member of this class.
     */
    @Transient
    private boolean include;

    /**
     * Starts a new price dated now with status 'A' after the base create() call; the two other
     * constructors skip create() and these defaults.
     */
    public Itemprice() {
        this.create();
        this.effectivityDate = new Date();
        this.status = 'A';
    }

    public Itemprice(Integer itemPriceID) {
        this.itemPriceID = itemPriceID;
    }

    public Itemprice(Integer itemPriceID, Date effectivityDate, double price, Character status, String createdID, Date createdDate) {
        this.itemPriceID = itemPriceID;
        this.effectivityDate = effectivityDate;
        this.price = price;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public Integer getItemPriceID() {
        return itemPriceID;
    }

    public void setItemPriceID(Integer itemPriceID) {
        this.itemPriceID = itemPriceID;
    }

    public Date getEffectivityDate() {
        return effectivityDate;
    }

    public void setEffectivityDate(Date effectivityDate) {
        Date oldEffectivityDate = this.effectivityDate;
        this.effectivityDate = effectivityDate;
        changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    /**
     * Audit setters assign without firing a change event, unlike the business setters above.
     */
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

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        String oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public boolean isSite01() {
        return site01;
    }

    /**
     * Each flag setter fires its own event and then calls formatSite, so a flag change is always
     * followed by a site update through setSite.
     */
    public void setSite01(boolean site01) {
        boolean oldSite01 = this.site01;
        this.site01 = site01;
        changeSupport.firePropertyChange("site01", oldSite01, site01);
        formatSite();
    }

    public boolean isSite02() {
        return site02;
    }

    public void setSite02(boolean site02) {
        boolean oldSite02 = this.site02;
        this.site02 = site02;
        changeSupport.firePropertyChange("site02", oldSite02, site02);
        formatSite();
    }

    public boolean isSite03() {
        return site03;
    }

    public void setSite03(boolean site03) {
        boolean oldSite03 = this.site03;
        this.site03 = site03;
        changeSupport.firePropertyChange("site03", oldSite03, site03);
        formatSite();
    }

    public boolean isSite04() {
        return site04;
    }

    public void setSite04(boolean site04) {
        boolean oldSite04 = this.site04;
        this.site04 = site04;
        changeSupport.firePropertyChange("site04", oldSite04, site04);
        formatSite();
    }

    public boolean isSite05() {
        return site05;
    }

    public void setSite05(boolean site05) {
        boolean oldSite05 = this.site05;
        this.site05 = site05;
        changeSupport.firePropertyChange("site05", oldSite05, site05);
        formatSite();
    }

    public boolean isSite06() {
        return site06;
    }

    public void setSite06(boolean site06) {
        boolean oldSite06 = this.site06;
        this.site06 = site06;
        changeSupport.firePropertyChange("site06", oldSite06, site06);
        formatSite();
    }

    public boolean isSite07() {
        return site07;
    }

    public void setSite07(boolean site07) {
        boolean oldSite07 = this.site07;
        this.site07 = site07;
        changeSupport.firePropertyChange("site07", oldSite07, site07);
        formatSite();
    }

    public boolean isSite08() {
        return site08;
    }

    public void setSite08(boolean site08) {
        boolean oldSite08 = this.site08;
        this.site08 = site08;
        changeSupport.firePropertyChange("site08", oldSite08, site08);
        formatSite();
    }

    public boolean isSite09() {
        return site09;
    }

    public void setSite09(boolean site09) {
        boolean oldSite09 = this.site09;
        this.site09 = site09;
        changeSupport.firePropertyChange("site09", oldSite09, site09);
        formatSite();
    }

    public boolean isSite10() {
        return site10;
    }

    public void setSite10(boolean site10) {
        boolean oldSite10 = this.site10;
        this.site10 = site10;
        changeSupport.firePropertyChange("site10", oldSite10, site10);
        formatSite();
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        boolean oldInclude = this.include;
        this.include = include;
        changeSupport.firePropertyChange("include", oldInclude, include);
    }

    /**
     * Uses only the ID, so objects that equals treats as equal, which share an ID, also share a
     * hash; every unsaved instance hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemPriceID != null ? itemPriceID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemprice)) {
            return false;
        }
        Itemprice other = (Itemprice) object;
        // Two null IDs count as a match here, so two unsaved prices compare by effectivity date
        // alone: the same date means equal.
        if ((this.itemPriceID == null && other.itemPriceID != null) || (this.itemPriceID != null && !this.itemPriceID.equals(other.itemPriceID))) {
            return false;
        }
        // The dates must match as well: ID 7 dated on two different days gives two unequal
        // objects.
        if ((this.effectivityDate == null && other.effectivityDate != null) || (this.effectivityDate != null && !this.effectivityDate.equals(other.effectivityDate))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemprice[ itemPriceID=" + itemPriceID + " ]";
    }

    /**
     * Returns the generated ID, which is null before insert.
     */
    @Override
    public Object getPrimarykey() {
        return itemPriceID;
    }

    /**
     * No field is checked here; the result is always msgNoError().
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }
    
    /**
     * Builds the site text by walking LoginInfo.getSiteList() in its order. For each site whose
     * number is 1 to 10 with the matching flag set, it appends that site's code and a space; the
     * trailing space is trimmed and the result goes through setSite. Example: with flags 1 and 3
     * set and a list holding site 3 before site 1, the text is site 3's code, a space, then site
     * 1's code. Sites numbered outside 1 to 10 are never added, and with no flag set the text
     * becomes empty.
     */
    private void formatSite() {
        String string = "";
        
        for(Site site: LoginInfo.getSiteList()) {
            if(site01 && site.getSiteNo() == 1) {
                string += site.getSiteCode() + " ";
            }
            if(site02 && site.getSiteNo() == 2) {
                string += site.getSiteCode() + " ";
            }
            if(site03 && site.getSiteNo() == 3) {
                string += site.getSiteCode() + " ";
            }
            if(site04 && site.getSiteNo() == 4) {
                string += site.getSiteCode() + " ";
            }
            if(site05 && site.getSiteNo() == 5) {
                string += site.getSiteCode() + " ";
            }
            if(site06 && site.getSiteNo() == 6) {
                string += site.getSiteCode() + " ";
            }
            if(site07 && site.getSiteNo() == 7) {
                string += site.getSiteCode() + " ";
            }
            if(site08 && site.getSiteNo() == 8) {
                string += site.getSiteCode() + " ";
            }
            if(site09 && site.getSiteNo() == 9) {
                string += site.getSiteCode() + " ";
            }
            if(site10 && site.getSiteNo() == 10) {
                string += site.getSiteCode() + " ";
            }
        }
        
        // Trim removes the last separator, and going through setSite rather than the field
        // notifies listeners of the new text.
        this.setSite(string.trim());
    }
    
}
