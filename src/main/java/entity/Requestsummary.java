/*
 * Requestsummary is the JPA entity for a request header, keyed by its request number. It owns the
 * Request lines, their documents, the two sites, the preparer and the approver. The constructor
 * fills in defaults from the current date and the login user. The total amount, the approved and
 * disapproved line counts and the linked purchase-order numbers are never stored; they are
 * recomputed from requestList on each call. Request lines fire totalAmount, itemsApproved and
 * itemsDisapproved events on this object when their amounts or approval change, and saving
 * validates through the inherited getSaveError over the same lines.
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
@Table(name = "requestsummary")
@NamedQueries({
        @NamedQuery(name = "Requestsummary.findAll", query = "SELECT r FROM Requestsummary r")})
public class Requestsummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "RequestNo", nullable = false, length = 20)
    private String requestNo;
    @Basic(optional = false)
    @Column(name = "RequestDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date requestDate;
    @Column(name = "Remarks", length = 100)
    private String remarks;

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


    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;

    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;

    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;

    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "requestNo")
    private List<Request> requestList;

    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;

    @Column(name = "Type")
    private String type;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "requestNo")
    private List<Document> documentList;

    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User approvedBy;

    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    public Requestsummary() {
        // A new summary is dated now, is prepared by the current login user and starts with an
        // empty, non-null line list. The aggregate getters and getPONos rely on that list.
        create();
        this.requestDate = new Date();
        this.preparedBy = LoginInfo.getUser();
        requestList = new ArrayList<Request>();
        this.status = 'N';
    }

    public String getRequestNo() {
        return requestNo;
    }


    public List<Document> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<Document> documentList) {
        this.documentList = documentList;
    }

    public void setRequestNo(String requestNo) {
        String oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApproveDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApproveDate, approvedDate);
    }

    public void setRequestDate(Date requestDate) {
        Date oldRequestDate = this.requestDate;
        this.requestDate = requestDate;
        changeSupport.firePropertyChange("requestDate", oldRequestDate, requestDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public String getType() {
        return type;
    }

    // Each purchase-order number is collected once, in first-seen order across lines and their
    // purchasings. The list's "[a, b]" form has its brackets stripped to give "a, b". With no
    // purchasings the result is an empty string.
    public String getPONos() {
        List<String> poNos = new ArrayList<String>();
        for (Request r : requestList) {
            for (Purchasing p : r.getPurchasingList()) {
                if (!poNos.contains(p.getPurchasingNo().getPurchasingNo())) {
                    poNos.add(p.getPurchasingNo().getPurchasingNo());
                }
            }
        }
        return poNos.toString().replace("[", "").replace("]", "");
    }


    public void setType(String type) {
        this.type = type;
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


    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }


    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Request> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }

    // A null list gives 0.0, and lines whose amount is null are skipped. For example, amounts
    // 10.0, null and 5.5 give 15.5.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (requestList != null) {
            for (int i = 0; i < requestList.size(); i++) {
                if (requestList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + requestList.get(i).getAmount();
                }
            }
        }
        return totalAmount;
    }

    // Counts lines of type 'A' that are approved. The count is returned as a Double, so three such
    // lines with two approved give 2.0.
    public Double getItemsApproved() {
        Double totalAmount = 0.0;
        if (requestList != null) {
            for (int i = 0; i < requestList.size(); i++) {
                if (requestList.get(i).getType() == 'A' && requestList.get(i).isApproved()) {
                    totalAmount++;
                }
            }
        }
        return totalAmount;
    }

    // The mirror count: lines of type 'A' that are not approved. Lines of any other type appear in
    // neither count.
    public Double getItemsDisapproved() {
        Double totalAmount = 0.0;
        if (requestList != null) {
            for (int i = 0; i < requestList.size(); i++) {
                if (requestList.get(i).getType() == 'A' && !requestList.get(i).isApproved()) {
                    totalAmount++;
                }
            }
        }
        return totalAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestNo != null ? requestNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Requestsummary)) {
            return false;
        }
        Requestsummary other = (Requestsummary) object;
        if ((this.requestNo == null && other.requestNo != null) || (this.requestNo != null && !this.requestNo.equals(other.requestNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare request number, which may be null before one is assigned.
        return requestNo;
    }

    @Override
    public Object getPrimarykey() {
        return requestNo;

    }

    @Override
    public String getSaveError() {
        // Validation is delegated to the inherited list helper, applied to this summary's request
        // lines.
        return getSaveError(requestList);
    }
}
