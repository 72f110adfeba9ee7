/*
 * A JPA entity for a vehicle, keyed by a code that the application supplies rather than the
 * database. Its setters fire property changes with old and new values through the inherited
 * changeSupport. Equality and hashing use the code only. toString shows the name, and getSaveError
 * rejects a missing or empty code or name before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "vehicle")
@NamedQueries({
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No @GeneratedValue: the key must be set through setVehicleCode before saving, and it is
    // limited to 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleCode", nullable = false, length = 15)
    private String vehicleCode;
    // Required, up to 100 characters; this is also what toString displays.
    @Basic(optional = false)
    @Column(name = "VehicleName", nullable = false, length = 100)
    private String vehicleName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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

    // For new vehicles: calls the inherited create() and starts the status at 'A'. The code and
    // name are left unset.
    public Vehicle() {
        create();
        status = 'A';
    }

    // Sets only the key; create() is not called and status stays null.
    public Vehicle(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        // The previous value is read first so the event can report both values.
        String oldVehicleCode = this.vehicleCode;
        this.vehicleCode = vehicleCode;
        changeSupport.firePropertyChange("vehicleCode", oldVehicleCode, vehicleCode);
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        String oldVehicleName = this.vehicleName;
        this.vehicleName = vehicleName;
        changeSupport.firePropertyChange("vehicleName", oldVehicleName, vehicleName);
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

    @Override
    public int hashCode() {
        // Hash is the code's hash, or 0 for a null code.
        int hash = 0;
        hash += (vehicleCode != null ? vehicleCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Vehicle)) {
            return false;
        }
        Vehicle other = (Vehicle) object;
        // Two vehicles with equal codes are equal whatever their names. Two null codes also
        // compare equal, because the check falls through to true.
        if ((this.vehicleCode == null && other.vehicleCode != null) || (this.vehicleCode != null && !this.vehicleCode.equals(other.vehicleCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null when the name has not been set.
        return vehicleName;
    }

    @Override
    public Object getPrimarykey() {
        return vehicleCode;
    }

    // Code is checked before name. isEmpty does not trim, so "" fails but "  " passes. Example:
    // code "" with name "Truck" returns the "Code" message.
    @Override
    public String getSaveError() {
        if (vehicleCode == null || vehicleCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (vehicleName == null || vehicleName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
