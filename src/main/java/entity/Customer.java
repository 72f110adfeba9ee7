/*
 * Maps the customer table, keyed by a CustomerCode string that the application assigns, together
 * with contact data, payment days, a discount, an optional salesman and a list of Customerdetail
 * rows. Most setters fire property-change events through the inherited changeSupport, while the
 * date setters and the detail-list setter assign silently. New customers start with status 'A',
 * zero days and an empty detail list. getSaveError only requires a non-empty name, and identity
 * rests on the code alone.
 */
package entity;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "customer")
public class Customer extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Inverse side of Customerdetail.customerCode with CascadeType.ALL, so persisting, merging or
     * removing a customer carries over to the details in this list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "customerCode")
    private List<Customerdetail> customerdetailList;
    private static final long serialVersionUID = 1L;
    /**
     * Not generated, so the application assigns the code before persisting.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Column(name = "IdentificationNo", length = 45)
    private String identificationNo;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    @Column(name = "Address", length = 255)
    private String address;
    /**
     * Four separate phone columns, 45 characters each, each with its own getter, setter and event
     * name phoneNo1 to phoneNo4.
     */
    @Column(name = "PhoneNo1", length = 45)
    private String phoneNo1;
    @Column(name = "PhoneNo2", length = 45)
    private String phoneNo2;
    @Column(name = "PhoneNo3", length = 45)
    private String phoneNo3;
    @Column(name = "PhoneNo4", length = 45)
    private String phoneNo4;
    /**
     * Stored as free text up to 100 characters with no format check here.
     */
    @Column(name = "Email", length = 100)
    private String email;
    @Column(name = "ContactPerson", length = 45)
    private String contactPerson;
    @Column(name = "ContactPosition", length = 45)
    private String contactPosition;
    /**
     * Starts at 0 in the constructor; as an Integer it can still be set to null.
     */
    @Column(name = "NumberOfDays")
    private Integer numberOfDays;
    @Column(name = "Discount")
    private Double discount;
    /**
     * Optional salesman joined on SalesManCode.
     */
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    /**
     * Boxed Character here, unlike Account's primitive status, so null is possible in memory
     * though the column is declared not nullable; the constructor sets 'A'.
     */
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    /**
     * Calls the inherited create(), then sets status 'A', zero days and an empty ArrayList, so
     * getCustomerdetailList is non-null on a new customer.
     */
    public Customer() {
        create();
        status = 'A';
        numberOfDays = 0;
        customerdetailList = new ArrayList<>();
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Changing the code changes the value used by equals, hashCode and getPrimarykey.
     */
    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        String oldIdentificationNo = this.identificationNo;
        this.identificationNo = identificationNo;
        changeSupport.firePropertyChange("identificationNo", oldIdentificationNo, identificationNo);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        String oldPhoneNo1 = this.phoneNo1;
        this.phoneNo1 = phoneNo1;
        changeSupport.firePropertyChange("phoneNo1", oldPhoneNo1, phoneNo1);
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        String oldPhoneNo2 = this.phoneNo2;
        this.phoneNo2 = phoneNo2;
        changeSupport.firePropertyChange("phoneNo2", oldPhoneNo2, phoneNo2);
    }

    public String getPhoneNo3() {
        return phoneNo3;
    }

    public void setPhoneNo3(String phoneNo3) {
        String oldPhoneNo3 = this.phoneNo3;
        this.phoneNo3 = phoneNo3;
        changeSupport.firePropertyChange("phoneNo3", oldPhoneNo3, phoneNo3);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String oldPhoneNo4 = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", oldPhoneNo4, phoneNo4);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getContactPosition() {
        return contactPosition;
    }

    public void setContactPosition(String contactPosition) {
        String oldContactPosition = this.contactPosition;
        this.contactPosition = contactPosition;
        changeSupport.firePropertyChange("contactPosition", oldContactPosition, contactPosition);
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    /**
     * Accepts null, replacing the 0 set by the constructor.
     */
    public void setNumberOfDays(Integer numberOfDays) {
        Integer oldNumberOfDays = this.numberOfDays;
        this.numberOfDays = numberOfDays;
        changeSupport.firePropertyChange("numberOfDays", oldNumberOfDays, numberOfDays);
    }

    public Double getDiscount() {
        return discount;
    }

    /**
     * No range or scale check is done here; the given Double is stored and announced as is.
     */
    public void setDiscount(Double discount) {
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    /**
     * Links or clears the salesman; null leaves the customer without one.
     */
    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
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
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * This and setUpdatedDate assign without firing a property-change event.
     */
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

    /**
     * Returns the field itself, so callers adding or removing details change this customer's list
     * directly; each detail must also point back through its customerCode, which owns the
     * relationship.
     */
    public List<Customerdetail> getCustomerdetailList() {
        return customerdetailList;
    }

    /**
     * Replaces the list without firing an event; passing null discards the empty list made by the
     * constructor.
     */
    public void setCustomerdetailList(List<Customerdetail> customerdetailList) {
        this.customerdetailList = customerdetailList;
    }

    /**
     * Hash uses only customerCode, so customers without a code all hash to 0; keep the code fixed
     * while the customer sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Customers match on code; two with null codes compare equal.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the name, so a customer without a name shows as null.
     */
    @Override
    public String toString() {
        return customerName;
    }

    /**
     * The code itself is the key value, e.g. a customer coded C001 returns the String C001.
     */
    @Override
    public Object getPrimarykey() {
        return this.customerCode;
    }

    /**
     * The only check: a null or empty name returns the Customer Name message; a name of only
     * spaces passes, since isEmpty does not trim.
     */
    @Override
    public String getSaveError() {
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Customer Name");
        }
        return msgNoError();
    }
}
