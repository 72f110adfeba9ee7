/*
 * Maps a row of the image table that stores raw picture bytes keyed by an item code, built on
 * BaseEntity. Setters store the value and report the old and new values through the inherited
 * changeSupport. The byte setter reports its change as the derived "imageIcon" property rather
 * than as "image". getImageIcon turns the stored bytes into a Swing ImageIcon on demand.
 * getSaveError requires only that bytes are present.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is assigned by the caller, up to 45 characters; toString and getPrimarykey both
    // return it.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    // The picture bytes are kept in a large-object column. Null means no picture, and then
    // getImageIcon returns null.
    @Lob
    @Column(name = "Image")
    private byte[] image;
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

    // Runs the inherited create() for a new record. The String constructor skips create() and sets
    // only the key.
    public Image() {
        create();
    }

    public Image(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public byte[] getImage() {
        return image;
    }

    // The old icon is built before the field is replaced, so the event carries icons made from the
    // old and new bytes. Listeners bound to "imageIcon" see this change; no event is fired under
    // the name "image".
    public void setImage(byte[] image) {
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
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

    // A new ImageIcon is built from the bytes on each call, so two calls return two separate
    // objects.
    public ImageIcon getImageIcon() {
        if (image != null) {
            return new ImageIcon(image);
        }
        return null;
    }

    // Based on the code alone, 0 for a null code, matching equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return itemCode;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        if (image == null) {
            return msgValueRequired("Image");
        }
        return msgNoError();
    }
}
