/*
 * Maps a row of the headaccount table to a JPA entity for a top-level account grouping, with a
 * description, number, status and type. Account rows refer to it through the mapped accountList.
 * The constructor runs the inherited create() and sets both status and type to 'A'. Setters for
 * its own fields, createdID and updatedID fire property changes on changeSupport, while the date
 * setters do not.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "headaccount")
public class Headaccount extends BaseEntity implements Serializable {

    /**
     * The database assigns this on insert, so it is null on a new head account.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "HeadAccountID")
    private Integer headaccountID;
    @Basic(optional = false)
    @Column(name = "HeadAccountDesc", length = 100)
    private String headaccountDesc;
    @Basic(optional = false)
    @Column(name = "HeadAccountNo")
    private String headaccountno;
    /**
     * A non-nullable char, set to 'A' by the constructor so that a new row satisfies the column
     * constraint.
     */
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
    /**
     * Account's field named HeadAccountID owns this relationship, and only refresh cascades. No
     * initializer or setter exists, so on a newly constructed instance this is null.
     */
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "HeadAccountID")
    private List<Account> accountList;
    
    /**
     * Also non-nullable and set to 'A' by the constructor.
     */
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;


    public Headaccount() {
        create();
        status='A';
        type = 'A';
    }

    public Integer getHeadaccountID() {
        return headaccountID;
    }

    public void setHeadaccountID(Integer headaccountID) {
        Integer oldHeadaccountID = this.headaccountID;
        this.headaccountID = headaccountID;
        changeSupport.firePropertyChange("headaccountID", oldHeadaccountID, headaccountID);
    }

    public String getHeadaccountDesc() {
        return headaccountDesc;
    }

    public void setHeadaccountDesc(String headaccountDesc) {
        String oldHeadAccountDesc = this.headaccountDesc;
        this.headaccountDesc = headaccountDesc;
        changeSupport.firePropertyChange("headaccountDesc", oldHeadAccountDesc, headaccountDesc);
    }

    public String getHeadaccountno() {
        return headaccountno;
    }

    public void setHeadaccountno(String headaccountno) {
        String oldHeadaccountNo = this.headaccountno;
        this.headaccountno = headaccountno;
        changeSupport.firePropertyChange("headaccountno", oldHeadaccountNo, headaccountno);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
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
    
    @Override
    public int hashCode() {
        // Ignores all fields and returns 0 for every instance.
        int hash = 0;
        return hash;
    }


    @Override
    public String toString() {
        return headaccountDesc;
    }

    @Override
    public Object getPrimarykey() {
        return headaccountID;
    }

    @Override
    public String getSaveError() {

        // Both null and empty descriptions are rejected; the number, status and type are not
        // checked.
        if (headaccountDesc == null || headaccountDesc.isEmpty()) {
            return msgValueRequired("Head Account Description");
        }

        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Assigns the date without firing a change event, as setUpdatedDate also does.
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

    public List<Account> getAccountList() {
        return accountList; 
    }
     
}
