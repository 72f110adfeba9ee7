/*
 * Maps one row of the receivingsummary table as a JPA entity: a receiving document keyed by its
 * receiving number. It carries site, supplier, shipper, user and date columns, plus the Receiving
 * lines, Payment rows and Labelsummary rows that refer back to it by receivingNo. Most setters
 * keep the old value and fire a property change through the inherited changeSupport, so bound
 * listeners see each edit. Item count, totals, balance and purchasing number are worked out from
 * the receiving lines on each call rather than stored. getSaveError checks header fields in a
 * fixed order, then spreads the summed payments over the lines through reassignPayments before the
 * lines themselves are checked.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The findAll named query selects every summary with no filter or ordering.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({@NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")
		})

public class Receivingsummary extends BaseEntity implements Serializable {
    // Required column; the constructor sets it to the creation time, and getSaveError rejects a
    // value later than the current time.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Primary key, at most 45 characters. The constructor does not set it, so a new instance has a
    // null key until setReceivingNo is called, and equals and hashCode depend on it.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    // Required join; the constructor fills it from LoginInfo.getSite(), and getSaveError reports
    // it first when null.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;   
    @Column(name = "ReceiptNo", length = 1000)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    // Required join with MERGE cascade, so merging this summary also merges the state of the
    // referenced User.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false, cascade = CascadeType.MERGE)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "EditedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User editedBy;
    @Column(name = "EditedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date editedDate;    
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Each Receiving owns the foreign key through its receivingNo field. Persist, merge and
    // refresh cascade to the lines, but removal does not. The constructor leaves this list null.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // Only merges cascade to payments. reassignPayments adds up their paid amounts and hands the
    // total out across receivingList.
    @OneToMany(cascade = CascadeType.MERGE, mappedBy = "receivingNo")
    private List<Payment> paymentList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Labelsummary> labelsummaryList;
    @Column(name = "ConversionStatus", length = 45)
    private boolean conversionStatus;
    @JoinColumn(name = "FulfilledBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User fulfilledBy;
    @Column(name = "FulfilledDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fulfilledDate;
    
    // CascadeType.ALL also covers REMOVE, so removing this summary removes the linked
    // Vouchersummary as well.
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "VoucherNo", referencedColumnName = "TransactionNo")
    private Vouchersummary voucherNo;

    
    // Calls the inherited create() first, then sets status 'N', the current user as preparer, the
    // current site, now for document and delivery dates, and an empty label list. receivingList
    // and paymentList stay null, which the null-checking getters below allow for.
    public Receivingsummary() {
    	create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        documentDate = new Date();
        deliveryDate = new Date();
        siteCode = LoginInfo.getSite();
        labelsummaryList = new ArrayList<>();
    }

    public Vouchersummary getVoucherNo() {
    	return voucherNo;
    }
    
    public void setVoucherNo(Vouchersummary voucherNo) {
    	this.voucherNo = voucherNo;
    }
    
    
    public String getReceivingNo() {
        return receivingNo;
    }

    // Same setter pattern as most properties here: keep the old value, assign, then fire a change
    // named after the field so listeners get both values.
    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
	}

	public User getEditedBy() {
        return editedBy;
    }

    public void setEditedBy(User editedBy) {
        User oldEditedBy = this.editedBy;
        this.editedBy = editedBy;
        changeSupport.firePropertyChange("editedBy", oldEditedBy, editedBy);
    }

    public Date getEditedDate() {
        return editedDate;
    }

    public void setEditedDate(Date editedDate) {
        Date oldEditedDate = this.editedDate;
        this.editedDate = editedDate;
        changeSupport.firePropertyChange("editedDate", oldEditedDate, editedDate );
    }

    public User getFulfilledBy() {
        return fulfilledBy;
    }

    public void setFulfilledBy(User fulfilledBy) {
        User oldFulfilledBy = this.fulfilledBy;
        this.fulfilledBy = fulfilledBy;
        changeSupport.firePropertyChange("fulfilledBy", oldFulfilledBy, fulfilledBy);
    }

    public Date getFulfilledDate() {
        return fulfilledDate;
    }

    public void setFulfilledDate(Date fulfilledDate) {
        Date oldFulfilledDate = this.fulfilledDate;
        this.fulfilledDate = fulfilledDate;
        changeSupport.firePropertyChange("fulfilledDate", oldFulfilledDate, fulfilledDate);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // No change event fires here, so listeners are not told when the whole list is replaced.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // Returns 0 when the lines were never loaded or set, instead of throwing.
    public int getNumberOfItems() {
    	if (receivingList != null) {
            return receivingList.size();
    	} else return 0;
    }

    // Adds up line amounts and skips null ones; with lines of 40.0, null and 60.0 the result is
    // 100.0, and it is 0.0 when the list is null.
    public Double getOriginalAmount() {
        Double totalAmount = 0D;
        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getAmount() != null) totalAmount = totalAmount + receiving.getAmount();
            }
        }
        return totalAmount;
    }
    
    // Adds up the same non-null line amounts as getOriginalAmount, read by index, so both return
    // the same value for the same list.
    public Double getTotalAmount() {
        Double totalAmount = 0D;
        if (receivingList != null) {
            for (int i=0; i<receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) totalAmount = totalAmount + receivingList.get(i).getAmount();
            }
        }
        return totalAmount;
    }

    public boolean isConversionStatus() {
        return conversionStatus;
    }

    public void setConversionStatus(boolean conversionStatus) {
        boolean oldConversionStatus = this.conversionStatus;
        this.conversionStatus = conversionStatus;
        changeSupport.firePropertyChange("conversionStatus", oldConversionStatus, conversionStatus);
    }

    @Override
    public int hashCode() {
        // Hashes on the key alone, in line with equals; every instance with a null key hashes to
        // 0.
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Two summaries are equal when both keys are null or both are equal strings; no other
        // field is compared.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows just the receiving number, which is null before a key is assigned.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {
    	// Checks run in order and the first failing one decides the message, so a missing site
    	// hides every later problem.
    	if (siteCode == null) {
            return msgValueRequired("Site");
        } else if (!(typeCode.getTypeCode().equals("AS") || typeCode.getTypeCode().equals("ADJ") ||
        		typeCode.getTypeCode().equals("TRANS") || typeCode.getTypeCode().equals("REPACK")) 
        		&&supplierCode == null) { //adjustment report entry does not have supplier
            // Supplier is required unless the type code is AS, ADJ, TRANS or REPACK. The test
            // reads typeCode.getTypeCode() directly, so a type must be set before this point.
            return msgValueRequired("Supplier");
        } else if (documentDate == null) {
            return msgValueRequired("Document Date");
        } else if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date", "Today");
        } else if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        } else if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date", "Today");
        }else if (deliveryDate == null) {
            return msgValueRequired("Delivery Date");
        } else if (deliveryDate.after(new Date())) {
            return msgValueCannotBeLater("Delivery Date", "Today");
        } else if ((approvedDate != null) && approvedDate.after(new Date())) {
            return msgValueCannotBeLater("Approved Date", "Today");
        }
    	// Runs only after all header checks pass, and changes the paid amount of each line before
    	// the lines are validated, so validation has side effects on the lines.
    	reassignPayments();
        if (typeCode != null) {
	    	// TRANS, REPACK and ADJ documents may be saved with no lines. Any other type with an
	    	// empty list still goes on to the per-line check.
	    	if (receivingList.isEmpty() && (typeCode.getTypeCode().equals("TRANS") || typeCode.getTypeCode().equals("REPACK") || typeCode.getTypeCode().equals("ADJ"))) {
	    		return msgNoError();
	    	}
        }
        // Hands the lines to the inherited list overload for per-line errors.
        return getSaveError(receivingList);
    }

	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(Date documentDate) {
		Date oldDocumentDate = this.documentDate;
		this.documentDate = documentDate;
		changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	// Unlike most setters here, this one fires no change event. The created and updated date
	// setters below behave the same way.
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public Date getActualReceivedDate() {
		return actualReceivedDate;
	}

	public void setActualReceivedDate(Date actualReceivedDate) {
		Date oldActualReceivedDate = this.actualReceivedDate;
		this.actualReceivedDate = actualReceivedDate;
		changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String containerNo) {
		String oldContainerNo = this.containerNo;
		this.containerNo = containerNo;
		changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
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
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List<Payment> getPaymentList() {
		return paymentList;
	}

	public void setPaymentList(List<Payment> paymentList) {
		this.paymentList = paymentList;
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
    public void addUpdateListener() {
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }

    // Recomputes the paid amount of every line from the payment total and fires a "balance" change
    // from the value before the call to the new sum. When paymentList is null no line is touched,
    // and the event reports a new balance of 0.
    public void reassignPayments() {
        double oldBalance = getBalance();
        double balance = 0D;
        Receiving receiving;
        double amount = 0D;
        if (paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                // Adds up paidAmount over every payment. A null paidAmount would fail on unboxing
                // here.
                amount = amount + paymentList.get(i).getPaidAmount();
            }
            // Fills lines in list order, each up to its full amount. Payments of 150 against line
            // amounts 100 and 80 give 100 to the first line, leaving 50, and 50 to the second,
            // leaving 0.
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).setPaidAmount(0D);
                // The amount > 0 test sends a zero-amount line with nothing left into the else
                // branch, so it gets 0 either way.
                if ((amount >= receivingList.get(i).getAmount()) && (amount > 0D)) {
                    receivingList.get(i).setPaidAmount(receivingList.get(i).getAmount());
                    amount = amount - receivingList.get(i).getAmount();
                } else {
                    // A line that cannot be fully covered takes whatever is left, possibly 0, and
                    // every later line then gets 0.
                    receivingList.get(i).setPaidAmount(amount);
                    amount = 0D;
                }
                // The balance is built from each line's own getBalance after its paid amount is
                // set.
                balance += receivingList.get(i).getBalance();
            }
            // Money left after all lines are fully paid goes onto the last line. Payments of 200
            // against 100 and 80 leave 20, so the last line is paid 100 and the balance drops by
            // 20. This step reads the last element, so it assumes at least one line.
            if (amount > 0D) {
                receiving = receivingList.get(receivingList.size()-1);
                receiving.setPaidAmount(receiving.getPaidAmount()+amount);
                balance = balance - amount;
            }
        }        
            changeSupport.firePropertyChange("balance", oldBalance, balance);
    }

    // Adds up the lines' non-null balances. Unlike getNumberOfItems, it expects receivingList to
    // be non-null.
    public double getBalance() {
        double amount = 0D;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getBalance() != null) {
                amount = amount + receivingList.get(i).getBalance();
            }
        }
        return amount;
    }


    // Keeps overwriting the result, so it returns the purchasing number of the last line that has
    // a purchasingID, or an empty string when none do. It also expects a non-null list.
    public String getPurchasingNo() {
    	String purchasingNo = "";
	    for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getPurchasingID() != null) {
            	purchasingNo = receivingList.get(i).getPurchasingID().getPurchasingNo().getPurchasingNo();
            }
        }
	    return purchasingNo;
    }
    
    // Adds up the non-null received quantities of all lines; with 5.0, null and 2.5 the result is
    // 7.5. It expects a non-null list.
    public Double getTotalAssembledQty() {
    	Double amount = 0D;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getReceivedQuantity() != null) {
                amount = amount + receivingList.get(i).getReceivedQuantity();
            }
        }
        return amount;
    }
   
	public List<Labelsummary> getLabelsummaryList() {
		return labelsummaryList;
	}
	
	// Replaces the list reference the constructor set up. No change event fires.
	public void setLabelsummaryList(
			List<Labelsummary> labelsummaryList) {
		this.labelsummaryList = labelsummaryList;
	}

}
