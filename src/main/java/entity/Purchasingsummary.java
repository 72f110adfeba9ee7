/*
 * Maps a purchase-order header, a row of purchasingsummary keyed by the PurchasingNo string, and
 * owns its Purchasing lines, which persist, merge and refresh with it. A new header takes its
 * preparer and site from LoginInfo, gets today's date and starts with status 'N'. Totals, item
 * counts and request numbers are derived on demand from purchasingList, and recomputeAmount in
 * each line reads getTotalAmount before and after changing its amount. updateStatus, called from a
 * line's recomputeReceivedQuantity, compares received and ordered sums across all lines. Saving
 * validates the header fields first, then passes the lines to the base class check.
 */
package entity;

import common.LoginInfo;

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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "purchasingsummary")
@NamedQueries({@NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
public class Purchasingsummary extends BaseEntity
        implements Serializable {

    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne(cascade = CascadeType.MERGE)
    private User approvedBy;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "RequestNo")
    private String requestNo;
    @Column(name = "DateRequested")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateRequested;
    @Column(name = "DateNeeded")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateNeeded;
    // Not set by the constructor, so it stays null until set or loaded; most readers below treat
    // null as no lines.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "DeliveryType")
    private char deliveryType;

    // preparedBy and siteCode come from the login session when the object is built, so a header
    // built outside a login session may start with whatever LoginInfo returns then.
    public Purchasingsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        purchasingDate = new Date();
        siteCode = LoginInfo.getSite();
        status = 'N';
    }

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    // The char field is boxed on return.
    public Character getStatus() {
        return status;
    }

    // Unboxing a null Character into the char field would throw NullPointerException. The new
    // status is also written to standard output.
    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
        java.lang.System.out.println(status);
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getDateRequested() {
        return dateRequested;
    }

    public void setDateRequested(Date dateRequested) {
        Date oldDateRequested = this.dateRequested;
        this.dateRequested = dateRequested;
        changeSupport.firePropertyChange("dateRequested", oldDateRequested, dateRequested);
    }

    public Date getDateNeeded() {
        return dateNeeded;
    }

    public void setDateNeeded(Date dateNeeded) {
        Date oldDateNeeded = this.dateNeeded;
        this.dateNeeded = dateNeeded;
        changeSupport.firePropertyChange("dateNeeded", oldDateNeeded,
                dateNeeded);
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

    // Gathers distinct request numbers in first-seen order through Request, then its request
    // number object, and joins them by stripping the brackets from List.toString. Two lines on
    // "PR1" and one on "PR2" give "PR1, PR2", and no requests give "". The loop needs
    // purchasingList to be non-null.
    public String getPRNos() {
        List<String> prNos = new ArrayList<String>();
        for (Purchasing p : purchasingList) {
            if (p.getRequestID() != null && !prNos.contains(p.getRequestID().getRequestNo().getRequestNo())) {
                prNos.add(p.getRequestID().getRequestNo().getRequestNo());
            }
        }
        return prNos.toString().replace("[", "").replace("]", "");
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

    public char getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(char deliveryType) {
        char oldDeliveryType = this.deliveryType;
        this.deliveryType = deliveryType;
        changeSupport.firePropertyChange("deliveryType", oldDeliveryType,
                deliveryType);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode,
                supplierCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy,
                approvedBy);
    }

    // Uses only purchasingNo, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        if ((this.purchasingNo == null && other.purchasingNo != null)
                || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    // Returns the PO number, which is null before one is assigned.
    @Override
    public String toString() {
        return this.purchasingNo;
    }

    @Override
    public Object getPrimarykey() {
        return this.purchasingNo;
    }

    // Header fields are checked in order and the first failure is reported; a PO date later than
    // the current time is rejected. Only when the header passes are the lines checked through the
    // base class.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (supplierCode == null) {
            return msgValueRequired("Supplier");
        } else if (termCode == null) {
            return msgValueRequired("Terms");
        } else if (purchasingDate == null) {
            return msgValueRequired("PO Date");
        } else if (purchasingDate.after(new Date())) {
            return msgValueCannotBeLater("PO Date", "Today");
        }
        return getSaveError(purchasingList);
    }

    public int getNumberOfItems() {
        if (purchasingList != null) {
            return purchasingList.size();
        } else {
            return 0;
        }
    }

    // Lines with a null amount are skipped, and a null or empty list totals 0. A line's
    // recomputeAmount calls this before and after changing its own amount to build the totalAmount
    // event.
    public Double getTotalAmount() {
        Double totalAmount = 0D;
        if (purchasingList != null) {
            for (int i = 0; i < purchasingList.size(); i++) {
                if (purchasingList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + purchasingList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }

    public Date getPurchasingDate() {
        return purchasingDate;
    }

    public void setPurchasingDate(Date purchasingDate) {
        Date oldPurchasingDate = this.purchasingDate;
        this.purchasingDate = purchasingDate;
        changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate,
                approvedDate);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike most setters here, the date and no change event are assigned directly.
    @Override
    public void setCreatedDate(Date createdDate) {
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

    // Registers the header's own listener first and then each line's, so edits to lines are
    // tracked too.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (purchasingList != null) {
            for (int i = 0; i < purchasingList.size(); i++) {
                purchasingList.get(i).addUpdateListener();
            }
        }
    }

    // Null quantities count as 0. When total received reaches total ordered, for example lines
    // ordered 10 and 5 with received 10 and 5, the status becomes 'O'. An empty list also gives 0
    // >= 0 and sets 'O'. Otherwise the status is left unchanged and is never moved back from 'O'
    // here, and a null list leaves it untouched.
    public void updateStatus() {
        if (purchasingList != null) {
            double orderQty = 0;
            double receivedQty = 0;
            for (Purchasing p : purchasingList) {
                if (p.getReceivedQuantity() != null) {
                    receivedQty += p.getReceivedQuantity();
                }
                if (p.getOrderQuantity() != null) {
                    orderQty += p.getOrderQuantity();
                }
            }
            if (receivedQty >= orderQty) {
                setStatus('O');
            }
        }
    }
}
