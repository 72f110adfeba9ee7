/*
 * Salesfields is a JPA entity describing one sales field: its XML field name, upload field name,
 * type, default value and target table, keyed by a generated seq. The value field is transient, so
 * it holds a per-use value in memory only and is never persisted. Equality, hashing and toString
 * rest on xmlField alone, not on seq.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "salesfields")
public class Salesfields implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "Seq")
    private Integer seq;
    @Column(name = "")
    private String xmlField;
    @Column(name = "")
    private String uploadField;
    @Column(name = "")
    private String type;
    @Column(name = "")
    private String defaultValue;
    @Column(name = "")
    private String tableName;
    @Transient
    private Object value;

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getXmlField() {
        return xmlField;
    }

    public void setXmlField(String xmlField) {
        this.xmlField = xmlField;
    }

    public String getUploadField() {
        return uploadField;
    }

    public void setUploadField(String uploadField) {
        this.uploadField = uploadField;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (xmlField != null ? xmlField.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesfields)) {
            return false;
        }
        Salesfields other = (Salesfields) object;
        if ((this.xmlField == null && other.xmlField != null) || (this.xmlField != null && !this.xmlField.equals(other.xmlField))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Salesfields[ id=" + xmlField + " ]";
    }

}
