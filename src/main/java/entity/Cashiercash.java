/*
 * Maps one row of the cashiercash table: a cash transaction tied to a machine and an employee. It
 * carries a type, an amount, a shift, remarks, audit fields and twelve integer count columns.
 * Every setter stores the new value and then reports the old and new values through the inherited
 * changeSupport, so listeners added with addPropertyChangeListener see each change after the field
 * already holds it. The constructor zeroes the counts and stamps the transaction date and time,
 * and the database assigns transID on insert. Identity rests on transID alone, and getSaveError
 * applies no field checks.
 */
package entity;

import java.beans.PropertyChangeListener;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Cashiercash.findAll loads every row with no filter or ordering, so callers that need a subset or
 * a sort apply it to the result themselves.
 */
@Entity
@Table(name = "cashiercash")
@NamedQueries(@NamedQuery(name = "Cashiercash.findAll", query = "SELECT c FROM Cashiercash c"))
public class Cashiercash extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation leaves transID null on a new object until the provider inserts the row,
     * so hashCode, equals and getPrimarykey all see null before that insert.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransID", nullable = false)
    private Integer transID;
    /**
     * CascadeType.ALL includes PERSIST and REMOVE. Persisting a transaction also persists a new
     * Machine set here, and removing a transaction removes the Machine it points to as well.
     */
    @JoinColumn(name = "MachineID", referencedColumnName = "MachineID")
    @ManyToOne(cascade=CascadeType.ALL, optional = false)
    private Machine machineID;
    /**
     * Only PERSIST, MERGE and REFRESH cascade here, so deleting a transaction leaves the Employee
     * row in place, unlike the machine relation above.
     */
    @JoinColumn(name = "EmployeeCode", referencedColumnName = "EmployeeCode")
    @ManyToOne(cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Employee employeeCode;
    @Column(name = "Type")
    private String type;
    @Column(name = "Amount")
    private Double amount;
    /**
     * TemporalType.DATE keeps only the calendar day; the clock time of the transaction is held in
     * the separate time column below.
     */
    @Column(name = "TransDate")
    @Temporal(TemporalType.DATE)
    private Date transDate;
    /**
     * TIMESTAMP keeps date and clock time. After construction this field and transDate hold the
     * same instant, but only this column keeps the time of day.
     */
    @Column(name = "Time")
    @Temporal(TemporalType.TIMESTAMP)
    private Date time;
    @Column(name = "CashShift", length = 8)
    private String cashShift;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    /**
     * The audit columns are declared non-null, but getSaveError checks none of them, so a missing
     * createdID or createdDate is not caught here and is left to the provider or database at
     * insert.
     */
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
    /**
     * The twelve count fields are primitive int, so they can never be null and read as zero even
     * without the constructor's assignments. Nothing in this class derives amount from them;
     * amount is set on its own through setAmount.
     */
    @Column(name = "P1000", nullable = false)
    private int p1000;
    @Column(name = "P500", nullable = false)
    private int p500;
    @Column(name = "P200", nullable = false)
    private int p200;
    @Column(name = "P100", nullable = false)
    private int p100;
    @Column(name = "P50", nullable = false)
    private int p50;
    @Column(name = "P20", nullable = false)
    private int p20;
    @Column(name = "P10", nullable = false)
    private int p10;
    @Column(name = "P5", nullable = false)
    private int p5;
    @Column(name = "P1", nullable = false)
    private int p1;
    @Column(name = "C25", nullable = false)
    private int c25;
    @Column(name = "C10", nullable = false)
    private int c10;
    @Column(name = "C5", nullable = false)
    private int c5;

    /**
     * create() from BaseEntity runs first, before any field declared here is assigned.
     */
    public Cashiercash(){
         create();
         p1000 = 0;
         p500 = 0;
         p200 = 0;
         p100 = 0;
         p50 = 0;
         p20 = 0;
         p10 = 0;
         p5 = 0;
         p1 = 0;
         c25 = 0;
         c10 = 0;
         c5 = 0;
         // Both dates take the construction instant, so a record built now and saved later carries
         // the construction time unless setTransDate or setTime replace it.
         transDate = new Date();
         time = new Date();
    }

    public Integer getTransID() {
        return transID;
    }

    public void setTransID(Integer transID) {
        this.transID = transID;
    }

    public Machine getMachineID() {
        return machineID;
    }

    /**
     * Each setter follows the same order: keep the old value, assign the new one, then fire under
     * the field's name. Because of that order, a listener reading the getter inside its callback
     * already sees the new value.
     */
    public void setMachineID(Machine machineID) {
        Machine oldMachineID = this.machineID;
        this.machineID = machineID;
        changeSupport.firePropertyChange("machineID", oldMachineID, machineID);
    }

    public Employee getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(Employee employeeCode) {
        Employee oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        Date oldTransDate = this.transDate;
        this.transDate = transDate;
        changeSupport.firePropertyChange("transDate", oldTransDate, transDate);
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        Date oldTime = this.time;
        this.time = time;
        changeSupport.firePropertyChange("time", oldTime, time);
    }

    public String getCashShift() {
        return cashShift;
    }

    public void setCashShift(String cashShift) {
        String oldCashShift = this.cashShift;
        this.cashShift = cashShift;
        changeSupport.firePropertyChange("cashShift", oldCashShift, cashShift);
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

    public int getP1000() {
        return p1000;
    }

    /**
     * The property name string passed to firePropertyChange is what listeners match on, so
     * renaming a field without renaming its string leaves listeners for that property without
     * updates.
     */
    public void setP1000(int p1000) {
        int oldP1000 = this.p1000;
        this.p1000 = p1000;
        changeSupport.firePropertyChange("p1000", oldP1000, p1000);
    }

    public int getP500() {
        return p500;
    }

    public void setP500(int p500) {
        int oldP500 = this.p500;
        this.p500 = p500;
        changeSupport.firePropertyChange("p500", oldP500, p500);
    }

    public int getP200() {
        return p200;
    }

    public void setP200(int p200) {
        int oldP200 = this.p200;
        this.p200 = p200;
        changeSupport.firePropertyChange("p200", oldP200, p200);
    }

    public int getP100() {
        return p100;
    }

    public void setP100(int p100) {
        int oldP100 = this.p100;
        this.p100 = p100;
        changeSupport.firePropertyChange("p100", oldP100, p100);
    }

    public int getP50() {
        return p50;
    }

    public void setP50(int p50) {
        int oldP50 = this.p50;
        this.p50 = p50;
        changeSupport.firePropertyChange("p50", oldP50, p50);
    }

    public int getP20() {
        return p20;
    }

    public void setP20(int p20) {
        int oldP20 = this.p20;
        this.p20 = p20;
        changeSupport.firePropertyChange("p20", oldP20, p20);
    }

    public int getP10() {
        return p10;
    }

    public void setP10(int p10) {
        int oldP10 = this.p10;
        this.p10 = p10;
        changeSupport.firePropertyChange("p10", oldP10, p10);
    }

    public int getP5() {
        return p5;
    }

    public void setP5(int p5) {
        int oldP5 = this.p5;
        this.p5 = p5;
        changeSupport.firePropertyChange("p5", oldP5, p5);
    }

    public int getP1() {
        return p1;
    }

    public void setP1(int p1) {
        int oldP1 = this.p1;
        this.p1 = p1;
        changeSupport.firePropertyChange("p1", oldP1, p1);
    }

    public int getC25() {
        return c25;
    }

    public void setC25(int c25) {
        int oldC25 = this.c25;
        this.c25 = c25;
        changeSupport.firePropertyChange("c25", oldC25, c25);
    }

    public int getC10() {
        return c10;
    }

    public void setC10(int c10) {
        int oldC10 = this.c10;
        this.c10 = c10;
        changeSupport.firePropertyChange("c10", oldC10, c10);
    }

    public int getC5() {
        return c5;
    }

    public void setC5(int c5) {
        int oldC5 = this.c5;
        this.c5 = c5;
        changeSupport.firePropertyChange("c5", oldC5, c5);
    }

    /**
     * The hash is the transID hash, or 0 while transID is null, which matches equals comparing
     * transID alone.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transID != null ? transID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Cashiercash)) {
            return false;
        }
        Cashiercash other = (Cashiercash) object;
        // Instances differ when exactly one id is null or when both ids are set but differ; two
        // instances whose ids are both null pass both tests and compare equal.
        if ((this.transID == null && other.transID != null) || (this.transID != null && !this.transID.equals(other.transID))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the generated transID, which is null until the row has been inserted.
     */
    @Override
    public Object getPrimarykey() {
        return transID;
    }

    /**
     * Always returns msgNoError(), so no check in this class blocks a save.
     */
    @Override
    public String getSaveError() {
        return msgNoError();
    }

    /**
     * Registration goes to the same inherited changeSupport that every setter fires through, so a
     * listener added here hears every property of this entity.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


}
