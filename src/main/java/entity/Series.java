/*
 * Maps a row of the series table to a bean keyed by the string seriesCode, whose setters report
 * each change to changeSupport listeners. The no-argument constructor runs the inherited create()
 * and sets seriesLength to zero, so a fresh instance fails getSaveError until a non-zero length is
 * given. getSaveError checks the required fields first and the numeric ranges after, and returns
 * the first message it finds. equals and hashCode use only seriesCode.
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
@Table(name = "series")
@NamedQueries({
    // Returns every row with no filter and no ORDER BY, so callers get no guaranteed order.
    @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s")})
public class Series extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "SeriesLength", nullable = false)
    private Integer seriesLength;
    @Basic(optional = false)
    @Column(name = "SeriesDesc", nullable = false, length = 45)
    private String seriesDesc;
    @Basic(optional = false)
    @Column(name = "LastSeries", nullable = false)
    private Long lastSeries;
    private static final long serialVersionUID = 1L;
    // Primary key of at most 15 characters; equals, hashCode, toString and getPrimarykey all rest
    // on it.
    @Id
    @Basic(optional = false)
    @Column(name = "SeriesCode", nullable = false, length = 15)
    private String seriesCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    public Series() {
        create();
        // Zero is exactly the value getSaveError rejects for Length, so a caller must set a real
        // length before saving.
        seriesLength=0;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        String oldSeriesCode = this.seriesCode;
        this.seriesCode = seriesCode;
        changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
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

    public Integer getSeriesLength() {
        return seriesLength;
    }

    public void setSeriesLength(Integer seriesLength) {
        Integer oldSeriesLength = this.seriesLength;
        this.seriesLength = seriesLength;
        changeSupport.firePropertyChange("seriesLength", oldSeriesLength, seriesLength);
    }

    @Override
    public int hashCode() {
        // Uses only seriesCode so it agrees with equals; a null code hashes to 0, and changing the
        // code while the object sits in a hash-based collection leaves it filed under the old
        // hash.
        int hash = 0;
        hash += (seriesCode != null ? seriesCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Series)) {
            return false;
        }
        Series other = (Series) object;
        // Two instances whose codes are both null compare equal, while a null code on one side
        // only makes them unequal.
        if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the key itself, which is null until a code is set.
        return seriesCode;
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        String oldSeriesDesc = this.seriesDesc;
        this.seriesDesc = seriesDesc;
        changeSupport.firePropertyChange("seriesDesc", oldSeriesDesc, seriesDesc);
    }

    public Long getLastSeries() {
        return lastSeries;
    }

    public void setLastSeries(Long lastSeries) {
        Long oldLastSeries = this.lastSeries;
        this.lastSeries = lastSeries;
        changeSupport.firePropertyChange("lastSeries", oldLastSeries, lastSeries);
    }

    @Override
    public Object getPrimarykey() {
        return this.seriesCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order: presence of code, description, last series and length, then
        // ranges. For example, code "INV", description "Invoice", lastSeries 5 and the default
        // length 0 pass every presence check and stop at Length cannot be zero.
        if (this.seriesCode==null || this.seriesCode.isEmpty()) return msgValueRequired("Code");
        if (this.seriesDesc==null || this.seriesDesc.isEmpty()) return msgValueRequired("Description");
        if (this.lastSeries==null) return msgValueRequired("Last Series");
        if (this.seriesLength==null) return msgValueRequired("Length");
        
        // The range checks come after the null checks because comparing a null Long or Integer
        // would unbox it and throw NullPointerException.
        if (this.lastSeries<0) return msgValueCannotBeNegative("Last Series");
        if (this.seriesLength==0) return msgValueCannotBeZero("Length");
        
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    // Unlike the other setters, the two date setters fire no property change, so bound listeners
    // do not see audit date updates.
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

}
