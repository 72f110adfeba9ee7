/*
 * Persists one debit-or-credit line that belongs to a Vouchersummary and can point back to an
 * earlier line that it settles. It keeps one stored amount plus a nature of DR or CR, and exposes
 * the amount as derived debit and credit values. Most setters fire change events through the
 * inherited changeSupport, and many also cascade into other setters. Account, supplier, site and
 * subsidiary setters keep each other in step, and nature and amount edits re-announce the
 * summary's DR and CR totals. Once other lines reference a voucher that sits in a summary, its
 * nature and amount edits are reverted with a dialog.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.swing.JOptionPane;

@Entity
@Table(name = "voucher")
@NamedQueries({
    // Loads every voucher row with no filter or ordering.
    @NamedQuery(name = "Voucher.findAll", query = "SELECT v FROM Voucher v")
})
public class Voucher  extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TransactionID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer transactionID;
    // Payee of the line. It drives the transient site or subsidiary text in setSupplierCode.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "AccountID", referencedColumnName = "AccountID")
    @ManyToOne
    private Account accountID;
    // Self-reference to the earlier voucher this line settles. The inverse side is voucherList.
    @JoinColumn(name = "ReferenceID", referencedColumnName = "TransactionID")
    @ManyToOne
    private Voucher referenceID;
    // Owning summary. setTransactionNo keeps the summary's own voucher list in step with this
    // field.
    @JoinColumn(name = "TransactionNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Vouchersummary transactionNo;
    @Basic(optional = false)
    @Column(name = "Nature", nullable = false)
    private String nature;
    @Basic(optional = false)
    @Column(name = "Amount")
    private Double amount;
    @Basic(optional = false)
    @Column(name = "DueDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dueDate;
    @Basic(optional = false)
    @Column(name = "Reference", length = 100)
    private String reference;
    @Basic(optional = false)
    @Column(name = "Explanation", length = 250)
    private String explanation;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID")
    private String createdID;
    @Column(name = "UpdatedID")
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Display name of the account, not stored. It is kept in step with accountID through
    // setAccount and setAccountID.
    @Transient
    private String account;
    @Transient
    private String subsidiary;
    // Vouchers whose referenceID is this one. A non-empty list in a voucher that has a summary
    // blocks nature and amount edits, and makes explanation edits call updateReferenceVouchers on
    // the summary.
    @OneToMany(cascade = {CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "referenceID")
    private List<Voucher> voucherList;
    
    @Column(name = "PaymentType")
    private String paymentType;
    
    @Column(name = "Bank")
    private String bank;
    
    @Column(name = "Seq")
    private Integer seq;
    
    // Written by its setter but never read back. getDebitAmout derives its value from nature and
    // amount instead, and the same holds for creditAmount.
    @Transient
    private double debitAmout;
    
    @Transient
    private double creditAmount;
    @Column(name = "CheckNo")
    private String checkNo;
    
    // Random identity given by the no-argument constructor, not stored. equals compares it so that
    // unsaved vouchers with null IDs stay distinct, for example when one is removed from a
    // summary's list.
    @Transient
    private String unique;
    
    @Column(name = "UsedAmount")
    private Double usedAmount;
    @JoinColumn(name = "BankingsummaryNo", referencedColumnName = "TransactionNo")
    @ManyToOne
    private Bankingsummary bankingsummaryNo;
    @JoinColumn(name = "TaxId", referencedColumnName = "Id")
    @ManyToOne
    private Tax tax;
    
    // Holds the supplier's text when a Site shares the supplier code. setSite and setSubsidiary
    // keep it exclusive with subsidiary.
    @Transient
    private String site;
    
    // Only this constructor sets the UUID, status 'A', a zero amount and an empty nature. The
    // ID-taking constructors leave unique, nature and status unset.
    public Voucher() {
        create();
        status = 'A';
        unique = UUID.randomUUID().toString();
        amount = 0d;
        nature="";
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        Tax oldTax = this.tax;
        this.tax = tax;
        changeSupport.firePropertyChange("tax",oldTax,tax);
    }

    public Bankingsummary getBankingsummaryNo() {
        return bankingsummaryNo;
    }

    public void setBankingsummaryNo(Bankingsummary bankingsummaryNo) {
        this.bankingsummaryNo = bankingsummaryNo;
    }

    
    public Double getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(Double usedAmount) {
        this.usedAmount = usedAmount;
    }

    
    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo",oldCheckNo,checkNo);
    }

    // Derived value: with nature "DR" and amount 150 this returns 150, and getCreditAmount returns
    // 0. A null amount yields 0.
    public double getDebitAmout() {
        if(nature != null && nature.equals("DR"))
            return amount == null ? 0d : amount;
        else
            return 0;
        
    }

    // The old value is fixed at -1 instead of being read back, so the event always reports a value
    // different from any non-negative amount.
    public void setDebitAmout(double debitAmout) {
        double oldDebitAmount = -1d;
        this.debitAmout = debitAmout;
        changeSupport.firePropertyChange("debitAmout",oldDebitAmount,debitAmout);
        // Only a positive value switches the line to DR. Zero or a negative value fires the event
        // and leaves nature and amount unchanged.
        if(debitAmout > 0) {
            setNature("DR");
            setAmount(debitAmout);
            // Passing 0 keeps the mutual call finite, because setCreditAmount acts only on values
            // above zero.
            setCreditAmount(0d);
        }
    }

    public double getCreditAmount() {
        if(nature != null && nature.equals("CR"))
            return amount == null ? 0d : amount;
        else
            return 0;
    }

    // Mirrors setDebitAmout. A positive value makes the line CR with that amount, then zeroes the
    // debit side without recursing further.
    public void setCreditAmount(double creditAmount) {
        double oldCreditAmount = -1;
        this.creditAmount = creditAmount;
        changeSupport.firePropertyChange("creditAmount",oldCreditAmount,creditAmount);
        if(creditAmount > 0) {
            setNature("CR");
            setAmount(creditAmount);
            setDebitAmout(0d);
        }
    }

    
    

    public Voucher(Integer transactionID) {
        this.transactionID = transactionID;
    }

    public Voucher(Integer transactionID, Double amount) {
        this.transactionID = transactionID;
        this.amount = amount;
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(Integer transactionID) {
        Integer oldtransactionID = this.transactionID;
        this.transactionID = transactionID;
        changeSupport.firePropertyChange("transactionID", oldtransactionID, transactionID);
    }

    public String getAccount() {
        return account;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    // The name is resolved through LoginInfo. The entity is replaced only when none is set yet, or
    // when a match was found whose name differs.
    public void setAccount(String account)
    {
        String oldAccount = this.account;
        this.account = account;
        changeSupport.firePropertyChange("account",oldAccount,account);
        Account acc = LoginInfo.findAccountByName(account);
        // setAccountID calls back here with the account's toString. The cycle ends once accountID
        // is set and either the lookup finds nothing or the names already match.
        if(this.accountID == null || (acc != null && !accountID.getAccountName().equals(account)))
            setAccountID(acc);
    }
    public Account getAccountID() {
        return accountID;
    } 

    // Assigning an account also refreshes the display name and may fill in a missing payee, so
    // transactionNo must already be set before an account of type BS or IS is given.
    public void setAccountID(Account accountID) {
        Account oldAccountID = this.accountID;
        this.accountID = accountID;
        changeSupport.firePropertyChange("accountID", oldAccountID, accountID);
        if(accountID != null && accountID.getAccountID() != null)
        {
            setAccount(accountID.toString());
            // For a BS account with no payee, the payee is copied from the owning summary.
            if(accountID.getAccountType().equals("BS") && supplierCode == null)
                setSupplierCode(transactionNo.getSupplierCode());

            else if(accountID.getAccountType().equals("IS") && supplierCode == null && transactionNo.getSiteCode() != null)
                setSupplierCode((Supplier)LoginInfo.getEntityManager().find(Supplier.class, transactionNo.getSiteCode().getSiteCode()));
        }
        else 
            setAccount(null);
    }

    public String getSite() {
        return site;
    }

    // Site and subsidiary are mutually exclusive. Setting one non-null clears the other, and the
    // cleared call passes null, so it stops there.
    public void setSite(String site) {
        String oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site",oldSite,site);
        if(this.subsidiary != null && site != null)
            setSubsidiary(null);
    }

    public String getSubsidiary() {
        return subsidiary;
    }

    public void setSubsidiary(String subsidiary) {
        String oldSubsidiary = this.subsidiary;
        this.subsidiary = subsidiary;
        // Reads the field back through the getter, which already holds the new value.
        changeSupport.firePropertyChange("subsidiary",oldSubsidiary,getSubsidiary());
        if(this.site != null && subsidiary != null)
            setSite(null);
    }
    public Supplier getSupplierCode() {
        return supplierCode;
    }

    // The display text goes to site when a Site entity exists under the supplier's code, and
    // otherwise to subsidiary. These events fire before the supplierCode field itself changes.
    public void setSupplierCode(Supplier supplierCode) {
        if(supplierCode != null) {
            if(LoginInfo.getEntityManager().find(Site.class,supplierCode.getSupplierCode()) != null)
                setSite(supplierCode.toString());
            else
                setSubsidiary(supplierCode.toString());
        }
        else {
            // A null payee clears both display fields.
            setSubsidiary(null);
            setSite(null);
        }
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Voucher getReferenceID() {
        return referenceID;
    }

    // Linking to an earlier voucher copies its account, summary number, explanation and payee into
    // this line. A null argument only clears the link.
    public void setReferenceID(Voucher referenceID) {
        if(referenceID != null) {
            setAccountID(referenceID.getAccountID());            
           setReference(referenceID.getTransactionNo().getTransactionNo());
           // Summary numbers containing "AR" or "OR" take the summary's document number as the
           // explanation. Any other number copies the referenced line's explanation.
           setExplanation(referenceID.getTransactionNo().getTransactionNo().contains("AR") || referenceID.getTransactionNo().getTransactionNo().contains("OR") ? 
                                  referenceID.getTransactionNo().getDocumentNo() : referenceID.getExplanation());
           setSupplierCode(referenceID.getSupplierCode());
           
            // The settling line takes the opposite side, so a CR reference makes this line DR and
            // anything else makes it CR. The referenced nature must be non-null.
            if(referenceID.getNature().equals("CR"))
                setNature("DR");
            else
                setNature("CR");
                

        }
        
        Voucher oldReferenceID = this.referenceID;
        this.referenceID = referenceID;
        changeSupport.firePropertyChange("referenceID", oldReferenceID, referenceID);
    }

    public Vouchersummary getTransactionNo() {
        return transactionNo;
    }

    // The removal from the old summary's list goes through equals, so it matches on both
    // transactionID and unique. Re-setting the same summary removes the line and appends it again
    // at the end.
    public void setTransactionNo(Vouchersummary transactionNo) {
        if(this.transactionNo != null){
        this.transactionNo.getVoucherList().remove(this);
        
        }        
        Vouchersummary oldTransactionNo = this.transactionNo;
        this.transactionNo = transactionNo;
        changeSupport.firePropertyChange("transactionNo", oldTransactionNo, transactionNo);
        
        if(transactionNo != null){
        transactionNo.getVoucherList().add(this);
        }         
    }

    public String getNature() {
        return nature;
    }

    // Input is upper-cased, so "dr" is stored as "DR", which the debit and credit getters compare
    // against.
    public void setNature(String nature) {
        if(nature != null)
            nature = nature.toUpperCase();
        // The summary totals are captured before the change, so the totals events carry before and
        // after values.
        Double oldTotalDRAmount = null, oldTotalCRAmount = null;
        if(transactionNo != null) {
            oldTotalDRAmount = transactionNo.getTotalDRAmount();
            oldTotalCRAmount = transactionNo.getTotalCRAmount();
        }
        String oldNature = this.nature;
        this.nature = nature;        
        if(transactionNo != null)
        {
            // A voucher that is in a summary and already referenced by others keeps its old
            // nature. The dialog names the summary number of the first referencing line.
            if(voucherList != null){
            if(voucherList.size() > 0) {
                this.nature = oldNature;
                JOptionPane.showMessageDialog(null, "Cannot edit nature because this is a reference of "+voucherList.get(0).getTransactionNo().getTransactionNo()+". ");
                changeSupport.firePropertyChange("nature", oldNature, nature);
            }
            else
                changeSupport.firePropertyChange("nature", oldNature, nature);
            }
        }
        else
            changeSupport.firePropertyChange("nature", oldNature, nature);
        if(transactionNo != null) {
            transactionNo.firePropertyChange("totalDRAmount", oldTotalDRAmount, transactionNo.getTotalDRAmount());
            transactionNo.firePropertyChange("totalCRAmount", oldTotalCRAmount, transactionNo.getTotalCRAmount());
        }
    }

    public Double getAmount() {
        return amount;
    }

    // Negative input becomes 0 before round2 is applied, so -5 is stored as 0. A null amount is
    // stored as null.
    public void setAmount(Double amount) {
        if(amount != null) {
            amount = round2(amount < 0 ? 0d : amount);
        }
        Double oldTotalDRAmount = null, oldTotalCRAmount = null;
        // The derived debit and credit are captured before the change, so their own events fire
        // alongside the amount event.
        Double oldDRAmount =  getDebitAmout(),oldCRAmount = getCreditAmount();
        if(transactionNo != null) {
            oldTotalDRAmount = transactionNo.getTotalDRAmount();
            oldTotalCRAmount = transactionNo.getTotalCRAmount();
        }
        Double oldAmount = this.amount;
        this.amount = amount;  
        if(transactionNo != null)
        {
            if(voucherList != null){
            // Same lock as in setNature: a referenced voucher inside a summary keeps its old
            // amount and shows a dialog.
            if(voucherList.size() > 0) {
                this.amount = oldAmount;
                JOptionPane.showMessageDialog(null, "Cannot edit amount because this is a reference of "+voucherList.get(0).getTransactionNo().getTransactionNo()+". ");
                changeSupport.firePropertyChange("amount", oldAmount, amount);
            }
            else
                changeSupport.firePropertyChange("amount", oldAmount, amount);
            }
        }
        else
            changeSupport.firePropertyChange("amount", oldAmount, amount);
        changeSupport.firePropertyChange("debitAmout",oldDRAmount,getDebitAmout());
        changeSupport.firePropertyChange("creditAmount",oldCRAmount,getCreditAmount());
        if(transactionNo != null) {
            transactionNo.firePropertyChange("totalDRAmount", oldTotalDRAmount, transactionNo.getTotalDRAmount());       
            transactionNo.firePropertyChange("totalCRAmount", oldTotalCRAmount, transactionNo.getTotalCRAmount());
        }
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        String oldExplanation = this.explanation;
        this.explanation = explanation;
        changeSupport.firePropertyChange("explanation", oldExplanation, explanation);
        // When other lines reference this one, the summary is asked to update them after the
        // explanation changes.
        if(transactionNo != null && voucherList != null && voucherList.size() > 0)
            transactionNo.updateReferenceVouchers();
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        
        String oldReference = this.reference;
        this.reference = reference;
        changeSupport.firePropertyChange("reference", oldReference, reference);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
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

    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }



    // Uses only transactionID, so it stays consistent with equals, which also requires equal IDs.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transactionID != null ? transactionID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Voucher)) {
            return false;
        }
        Voucher other = (Voucher) object;
        // IDs must match, with both null counting as a match.
        if ((this.transactionID == null && other.transactionID != null) || (this.transactionID != null && !this.transactionID.equals(other.transactionID))) {
            return false;
        }
        // Unique tokens must also match. Two no-argument vouchers with null IDs are therefore
        // equal only if they are the same instance's token, while the ID-taking constructors leave
        // unique null on both sides.
        if ((this.unique == null && other.unique != null) || (this.unique != null && !this.unique.equals(other.unique))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the reference text, which may be null.
        return reference;
    }

    @Override
    public Object getPrimarykey() {
        // Returns the owning summary, not transactionID.
        return transactionNo;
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

    // Checks run in order and the first failure wins: account, then amount (zero counts as
    // missing), then nature, then payee.
    @Override
    public String getSaveError() {
        if(accountID == null)
            return msgValueRequired("Account");
        else if(amount == null || amount == 0d)
            return msgValueRequired("Amount");
        else if(nature == null)
            return msgValueRequired("Nature");
        else if(supplierCode == null && (accountID.getAccountID() == 14 || accountID.getAccountID() == 15 || accountID.getAccountID() == 34 || accountID.getAccountID() == 35))
            return msgValueRequired("Payee");
        else
            return msgNoError();
    }

    // Orders by derived credit, so every debit line (credit 0) sorts before any credit line with a
    // positive amount. A non-Voucher argument fails the cast.
    @Override
    public int compareTo(Object o) {
        return Double.valueOf(getCreditAmount()).compareTo(Double.valueOf(((Voucher)o).getCreditAmount()));
    }
    
}
