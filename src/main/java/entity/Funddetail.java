/*
 * Maps a row of the funddetail table to a JPA entity for one line of a fund transaction, with its
 * payee, amount, VAT type and an optional Account and Fundsummary. Apart from seq, its setters
 * only assign fields and fire no property change events. getSaveError reports the first missing
 * required value before a save.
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
@Table(name = "funddetail")
public class Funddetail extends BaseEntity implements Serializable {

    /**
     * A Long key assigned by the database on insert, and null before then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "Id", nullable = false)
    private Long id;     
    /**
     * An optional many-to-one link to Fundsummary, joined on its TransactionNo column. This side
     * holds the foreign key.
     */
    @JoinColumn(name = "TransactionNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Fundsummary transactionNo;
     @Column(name = "DetailDate")
      @Temporal(javax.persistence.TemporalType.DATE)
    private Date detailDate;
    @Column(name = "Payee")
    private String payee;
     @Column(name = "Particular")
    private String particular;
    @Column(name = "TIN")
    private String tin;
    /**
     * A wrapper Character rather than char, so null means no VAT type has been chosen.
     */
    @Column(name = "VatType")
    private Character vatType;
    /**
     * A wrapper Double, so null is possible, and getSaveError treats null as missing.
     */
    @Column(name = "Amount")    
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @JoinColumn(name = "Account", referencedColumnName = "AccountID")
    @ManyToOne
    private Account account;
    
    /**
     * A primitive int, so it is 0 until set.
     */
    @Column(name = "Seq")
    private int seq;

    /**
     * Only create() runs here, so every reference field, including amount, account and detailDate,
     * starts as null.
     */
    public Funddetail() {
        create();
        
    }

    public int getSeq() {
        return seq;
    }

    /**
     * The only setter in this class that notifies listeners through changeSupport.
     */
    public void setSeq(int seq) {
        int oldSeq= this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

   
         
    /**
     * @return the account
     */
    public Account getAccount() {
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(Account account) {
        // Account and the other plain setters assign their field without an event, so a UI bound
        // through changeSupport will not refresh after they are called.
        this.account = account;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Fundsummary getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(Fundsummary transactionNo) {
        this.transactionNo = transactionNo;
    }

    public Date getDetailDate() {
        return detailDate;
    }

    public void setDetailDate(Date detailDate) {
        this.detailDate = detailDate;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public Character getVatType() {
        return vatType;
    }

    public void setVatType(Character vatType) {
        this.vatType = vatType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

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

    @Override
    public Object getPrimarykey() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getSaveError() {
        
        // Fields are checked in the order date, payee, amount, account, and the first null one is
        // reported. For example, a detail with a date and payee but no amount or account returns
        // the Amount message. An empty payee string passes.
        if (detailDate == null) {
            return msgValueRequired("Date");
        }else if (payee == null) {
            return msgValueRequired("Payee");
        }else if (amount == null) {
            return msgValueRequired("Amount");
        }else if (account== null) {
            return msgValueRequired("Account");
        }        
        return msgNoError();
    }

}
