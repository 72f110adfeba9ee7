/*
 * Describes a machine at a site, stored in the machine table with a name, serial and floor
 * numbers, a last series counter, FTP login values and audit columns. Every setter, the audit ones
 * included, notifies listeners through changeSupport. The overridden listener methods register and
 * remove those listeners on that same object. Saving requires a non-empty machine name, and
 * identity follows the generated machine ID.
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

@Entity
@Table(name = "machine")
@NamedQueries({
    @NamedQuery(name = "Machine.findAll", query = "SELECT m FROM Machine m")})
public class Machine extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Generated on insert, so null on a new machine; equals and hashCode rely on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "MachineID", nullable = false)
    private Integer machineID;
    @Basic(optional = false)
    @Column(name = "MachineName", nullable = false)
    private String machineName;
    // Required site; merge and refresh on the machine cascade to this Site.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    private Site siteCode;
    // Primitive long, so it reads 0 when never set. The getter boxes it and the setter unboxes the
    // Long it receives, so passing null throws NullPointerException.
    @Column(name = "LastSeries")
    private long lastSeries;
    // Primitive char that the constructor sets to 'A'; it is exposed as Character, and the setter
    // unboxes its argument.
    @Basic(optional = false)
    @Column(name = "Status")
    private char status;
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
    @Basic(optional = false)
    @Column(name = "SerialNo")
    private String serialNo;
    @Column(name = "FloorNo")
    private String floorNo;
    // User name and password columns for the machine's FTP access, stored and returned as given.
    @Column(name = "FtpUser")
    private String ftpUser;
    @Column(name = "FtpPass")
    private String ftpPass;

    // Runs the base create() step and makes the machine active with status 'A'.
    public Machine() {
        this.create();
        this.status = 'A';
    }

    public Integer getMachineID() {
        return machineID;
    }

    public void setMachineID(Integer machineID) {
        Integer oldMachineID = this.machineID;
        this.machineID = machineID;
        changeSupport.firePropertyChange("machineID", oldMachineID, machineID);
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        String oldMachineName = this.machineName;
        this.machineName = machineName;
        changeSupport.firePropertyChange("machineName", oldMachineName, machineName);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    // The old value is kept in a local before the field changes, so the event carries both the
    // previous and the new site.
    public void setSiteCode(Site siteCode) {
        Site OldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", OldSiteCode, siteCode);
    }

    public Long getLastSeries() {
        return lastSeries;
    }

    // The old primitive value is boxed before assignment so the event can report it as the
    // previous value.
    public void setLastSeries(Long lastSeries) {
        Long OldLastSeries = this.lastSeries;
        this.lastSeries = lastSeries;
        changeSupport.firePropertyChange("lastSeries", OldLastSeries, lastSeries);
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
    public Date getCreatedDate() {
        return createdDate;
    }

    // Audit setters here fire events too, so listeners also see audit changes.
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

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        String oldSerialNo = this.serialNo;
        this.serialNo = serialNo;
        changeSupport.firePropertyChange("serialNo", oldSerialNo, serialNo);
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        String OldFloorNo = this.floorNo;
        this.floorNo = floorNo;
        changeSupport.firePropertyChange("floorNo", OldFloorNo,floorNo);
    }
    
    public String getFtpUser () {
        return ftpUser;
    }
    
    public void setFtpUser (String ftpUser) {
        String oldFtpUser = this.ftpUser;
        this.ftpUser = ftpUser;
        changeSupport.firePropertyChange("ftpUser", oldFtpUser, ftpUser);
    }
    
    public String getFtpPass () {
        return ftpPass;
    }
    
    public void setFtpPass (String ftpPass) {
        String oldFtpPass = this.ftpPass;
        this.ftpPass = ftpPass;
        changeSupport.firePropertyChange("ftpPass", oldFtpPass, ftpPass);
    }
    

    // Only the ID is hashed, so every unsaved machine hashes to 0, and in equals any two unsaved
    // machines compare equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (machineID != null ? machineID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Machine)) {
            return false;
        }
        Machine other = (Machine) object;
        if ((this.machineID == null && other.machineID != null) || (this.machineID != null && !this.machineID.equals(other.machineID))) {
            return false;
        }
        return true;
    }

    // Shows the machine name, which is null until one is set.
    @Override
    public String toString() {
        return machineName;
    }

    @Override
    public Object getPrimarykey() {
        return machineID;
    }

    // Rejects a null or empty name with msgValueRequired("Machine Name"); a name made only of
    // spaces passes, because only isEmpty is checked.
    @Override
    public String getSaveError() {
        if (machineName == null || machineName.isEmpty()) {
            return msgValueRequired("Machine Name");
        }
        return msgNoError();
    }
    
    // Both listener methods act on changeSupport, the same object every setter fires through, so a
    // listener added here receives every property event of this machine.
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
}
