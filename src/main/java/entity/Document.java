/*
 * Maps a row of the document table to a JPA entity that holds an uploaded file as raw bytes along
 * with its descriptive fields. Each document belongs to a required Requestsummary and a required
 * uploading User. The constructor runs the inherited create() and stamps the uploader and upload
 * time. Most setters fire a property change on the inherited changeSupport. getImageIcon turns the
 * stored bytes into a Swing icon for display, and getSaveError checks the text fields that must be
 * filled before a save.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.ImageIcon;

@Entity
@Table(name = "document")
public class Document extends BaseEntity implements Serializable {

    /**
     * Stored as a large object column. Its setter fires no change event, so bound listeners are
     * not told when the file bytes change.
     */
    @Lob @Column(name = "DocumentFile")
    private byte[] documentFile;
        
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this on insert, so it is null on a new document.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "DocumentID", nullable = false)
    private Integer documentID;
    @Basic(optional = false)
    @Column(name = "FileName", nullable = false, length = 15)
    private String fileName;
    @Basic(optional = false)
    @Column(name = "DocumentDescription", nullable = false, length = 15)
    private String documentDescription;
    @Basic(optional = false)
    @Column(name = "DocumentType", nullable = false, length = 15)
    private String documentType;
     /**
      * Temporal type DATE keeps only the calendar date, so any time of day set here is dropped
      * when the value is persisted.
      */
     @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date documentDate;
    @Basic(optional = false)
    @Column(name = "DocumentRemarks", nullable = false, length = 15)
    private String documentRemarks;
    @Basic(optional = false)
    @Column(name = "UploadedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date uploadDate;
    /**
     * Joins to User through the UserCode column rather than the user's primary key, and it is
     * required on save.
     */
    @JoinColumn(name = "UploadedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User uploadedBy;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Basic(optional = false)
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Despite its name, this holds the whole Requestsummary entity, joined on the RequestNo
     * column, and it cannot be null when saved.
     */
    @JoinColumn(name = "RequestNo", referencedColumnName = "RequestNo", nullable = false)
    @ManyToOne(optional = false)
    private Requestsummary requestNo;

    /**
     * The uploader is whatever LoginInfo.getUser() returns when the document is constructed, and
     * the upload time is that same moment. Both can still be overwritten through their setters.
     */
    public Document() {
        create();
        uploadedBy = LoginInfo.getUser();
        uploadDate = new Date();
    }

    @Override
    public Object getPrimarykey() {
        return documentID;
    }

    @Override
    public String getSaveError() {

        // Description is checked before remarks, so only the first missing field is reported. For
        // example, with description "" and remarks null, the DocumentDescription message is
        // returned. Empty strings count as missing, as well as null.
        if (documentDescription == null || documentDescription.isEmpty()) {
            return msgValueRequired("DocumentDescription");
        } else if (documentRemarks == null || documentRemarks.isEmpty() ) {
            return msgValueRequired("DocumentRemarks");
        }else{
            return msgNoError();
        } 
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
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        String oldDocumentType = this.documentType;
        this.documentType = documentType;
        changeSupport.firePropertyChange("documentType", oldDocumentType, documentType);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        String oldfileName = this.fileName;
        this.fileName = fileName;
        changeSupport.firePropertyChange("fileName", oldfileName, fileName);
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        String oldDocumentDescription = this.documentDescription;
        this.documentDescription = documentDescription;
        changeSupport.firePropertyChange("documentDescription", oldDocumentDescription, documentDescription);
    }

    public String getDocumentRemarks() {
        return documentRemarks;
    }

    public void setDocumentRemarks(String documentRemarks) {
        String oldDocumentRemarks = this.documentRemarks;
        this.documentRemarks = documentRemarks;
        changeSupport.firePropertyChange("documentRemarks", oldDocumentRemarks, documentRemarks);
    }
     public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date docDate) {
        Date oldDocDate = documentDate;
        this.documentDate = docDate;
        changeSupport.firePropertyChange("documentDate", oldDocDate, docDate);
    }
    public Date getUploadedDate() {
        return uploadDate;
    }

    public void setUploadedDate(Date uploadDate) {
        Date olduploadDate = this.uploadDate;
        this.uploadDate = uploadDate;
        changeSupport.firePropertyChange("uploadDate", olduploadDate, uploadDate);
    }

    public User getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(User uploadedBy) {
        User olduploadedBy = this.uploadedBy;
        this.uploadedBy = uploadedBy;
        changeSupport.firePropertyChange("uploadedBy", olduploadedBy, uploadedBy);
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
    
    /**
     * Builds a new ImageIcon from the stored bytes on each call, and returns null when no file is
     * stored.
     */
    public ImageIcon getImageIcon(){
        if(documentFile!=null)
            return new ImageIcon(documentFile);
        return null;
    }

    public Integer getDocumentID() {
        return documentID;
    }

    public void setDocumentID(Integer disciplinaryImageID) {
        // Builds icons from documentFile before and after assigning the ID, fires them as an
        // imageIcon change, and then calls the inherited update().
        ImageIcon oldImageIcon = getImageIcon();
        this.documentID = disciplinaryImageID;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
        update();
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the ID's hash, or 0 while the ID is null.
        hash += (documentID != null ? documentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Document)) {
            return false;
        }
        Document other = (Document) object;
        if ((this.documentID == null && other.documentID != null) || (this.documentID != null && !this.documentID.equals(other.documentID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Serves as the display text, and is null until a file name is set.
        return fileName;
    }

    /**
     * @param documentFile the documentFile to set
     */
    public void setDocumentFile(byte[] documentFile) {
        // Keeps the caller's array itself, so later changes to that array show up in this entity.
        this.documentFile = documentFile;
    }
    
     /**
     * @return the documentFile
     */
    public byte[] getDocumentFile() {
        return documentFile;
    }

    /**
     * @return the requestNo
     */
    public Requestsummary getRequestNo() {
        return requestNo;
    }

    /**
     * @param requestNo the requestNo to set
     */
    public void setRequestNo(Requestsummary requestNo) {
        Requestsummary oldRequestNo = this.requestNo;
        this.requestNo = requestNo;
        changeSupport.firePropertyChange("requestNo", oldRequestNo, requestNo);
    }

   
}
