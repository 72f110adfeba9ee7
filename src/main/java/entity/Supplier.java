/*
 * Maps a row of the supplier table to a bean keyed by supplierCode, holding contact, tax and area
 * details, links to Area, Tax and Terms, and the purchasing and receiving summaries that reference
 * the supplier. Most setters report old and new values to changeSupport, and the setters for code,
 * name, contact person and address upper-case their input before storing it. The no-argument
 * constructor runs the inherited create() and defaults status to 'A' and vatable to false.
 * getSaveError requires a name, plus a TIN and address when the supplier is vatable; equals and
 * hashCode compare only supplierCode.
 */
package entity;

import java.io.Serializable;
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
@Table(name = "supplier")
@NamedQueries({
    // Returns every supplier with no filter and no ORDER BY.
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Both summary lists are inverse sides owned by a supplierCode field on the summary entities;
    // persist, merge and refresh cascade to them, but removal does not, and their setters fire no
    // change event.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "supplierCode")
    private List<Purchasingsummary> purchasingsummaryList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "supplierCode")
    private List<Receivingsummary> receivingsummaryList;
    private static final long serialVersionUID = 1L;
    // Primary key of up to 45 characters, stored upper-cased when set through setSupplierCode.
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 45)
    private String supplierCode;
    @Basic(optional = false)
    @Column(name = "SupplierName", nullable = false, length = 100)
    private String supplierName;
    @Column(name = "ContactPerson", length = 45)
    private String contactPerson;
    @Column(name = "Position", length = 45)
    private String position;
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    @Column(name = "FaxNo", length = 45)
    private String faxNo;
    @Column(name = "Address", length = 255)
    private String address;
    // A boxed Boolean, so it can be null; getSaveError treats null the same as false.
    @Column(name = "Vatable", length = 45)
    private Boolean vatable;
    @Column(name = "Tin", length = 45)
    private String tin;
    // Many-to-one link joined on AreaCode; no optional=false is given, so a supplier may have no
    // area.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Joined from the TaxID column to the Id column of Tax; its setter fires no change event,
    // unlike setTermCode and setAreaCode.
    @JoinColumn(name = "TaxID", referencedColumnName = "Id")
    @ManyToOne
    private Tax taxID;
    
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Company")
    private String company;
    @Column(name = "ZipCode")
    private String zipCode;

    
    public Supplier() {
        create();
        status = 'A';
        // Starting at false makes getSaveError skip the TIN and address checks until the flag is
        // switched on.
        vatable = false;
    }

    public Tax getTaxID() {
        return taxID;
    }

    public void setTaxID(Tax taxID) {
        this.taxID = taxID;
    }
    
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        String oldZipCode = this.zipCode;
        this.zipCode = zipCode;
        changeSupport.firePropertyChange("zipCode", oldZipCode, zipCode);
    }

    public String getCompany() {
        return company;
    }
    
    
    public void setCompany(String company) {
        String oldCompany = this.company;
        this.company = company;
        changeSupport.firePropertyChange("company", oldCompany, company);
    }
    
     public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    // Sets only the key: create() is not called, so status and vatable stay null and the other
    // fields keep their Java defaults.
    public Supplier(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    // Boxes the char status into the Character field; vatable stays null and create() is not
    // called.
    public Supplier(String supplierCode, String supplierName, char status, String createdID, Date createdDate) {
        this.supplierCode = supplierCode;
        this.supplierName = supplierName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        // Upper-casing happens before the old value is captured, so the stored value and the
        // event's new value are both upper case; for example "acme01" is stored as "ACME01". A
        // null argument throws NullPointerException here, so the code cannot be cleared through
        // this setter.
        supplierCode = supplierCode.toUpperCase();
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        // Same upper-casing as the code, so "acme trading" is stored as "ACME TRADING", and a null
        // name throws instead of clearing the field.
        supplierName = supplierName.toUpperCase();
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        // Upper-cased like the name, while position, phone, fax and TIN are stored exactly as
        // given.
        contactPerson = contactPerson.toUpperCase();
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        String oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // Upper-cased like the name; a null address throws NullPointerException, so the address
        // can only be emptied with an empty string, which getSaveError treats as missing for a
        // vatable supplier.
        address = address.toUpperCase();
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    // Both isVatable and getVatable return the same boxed field, which may be null after the
    // one-argument or five-argument constructor.
    public Boolean isVatable() {
        return vatable;
    }
    public Boolean getVatable() {
        return vatable;
    }
    public void setVatable(Boolean vatable) {
        Boolean oldVatable = this.vatable;
        this.vatable = vatable;
        changeSupport.firePropertyChange("vatable", oldVatable, vatable);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only supplierCode so it stays consistent with equals; a null code hashes to 0.
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Two suppliers whose codes are both null compare equal, while a null code on one side
        // only makes them unequal.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows company unless get(company) returns an empty string, in which case it falls back
        // to supplierName, which may itself be null.
        return get(company).isEmpty() ? supplierName : company;
    }

    @Override
    public Object getPrimarykey() {
        return this.supplierCode;
    }

    @Override
    public String getSaveError() {
        // supplierCode and status are not checked here; only the name is always required, and an
        // empty name fails just like a null one.
        if (supplierName == null || supplierName.isEmpty()) {
            return msgValueRequired("Supplier Name");
        }
        // The null test comes first because unboxing a null Boolean would throw. For example, name
        // "ACME", vatable true, tin "123-456" and address "" returns the message for Address,
        // while the same supplier with vatable false or null passes.
        if (vatable != null && vatable) {
            if (tin == null || tin.isEmpty()) {
                return msgValueRequired("Tin");
            }
            if (address == null || address.isEmpty()) {
                return msgValueRequired("Address");
            }
        }
        return msgNoError();
    }

    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public void setReceivingsummaryList(List<Receivingsummary> receivingsummaryList) {
        this.receivingsummaryList = receivingsummaryList;
    }

    public List<Purchasingsummary> getPurchasingsummaryList() {
        return purchasingsummaryList;
    }

    public void setPurchasingsummaryList(List<Purchasingsummary> purchasingsummaryList) {
        this.purchasingsummaryList = purchasingsummaryList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike most setters, the two date setters fire no property change, so bound listeners do
        // not see audit date updates.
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

}
