/*
 * Turns the records of a point-of-sale XML feed into SQL statement text, parsed as SAX events, and
 * also runs some deletes right away through JPA. Callers must set the record element name, the
 * target table, the field mappings and the entity manager before parsing, and then read the
 * statements from getValuesList. When a record element opens, startElement resets the per-record
 * state. endElement copies each child element's text into the matching Salesfields entries, after
 * normalising some fields and resolving site and terminal. When the record element closes,
 * endElement builds statements from those values. characters gathers the element text into a
 * buffer that each start tag clears.
 */
package form;

import entity.Salesfields;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {

    /**
     * Used for Site lookups and for deletes that commit in their own transactions while parsing is
     * still going on.
     */
    private EntityManager entityManager = null;
    private Withdrawalsummary withdrawalsummary = null;
    private Withdrawal withdrawal = null;
    private List<Salesfields> salesfieldsList = null;
    /**
     * Created on the first record start, so it stays null if no record element appears. Statements
     * from all records pile up here and this class never clears them.
     */
    private List<StringBuilder> valuesList = null;
    private StringBuilder values = new StringBuilder();
    /**
     * The current element's text, trimmed and with newlines removed, or null when blank. Some
     * child handlers rewrite it before it is copied into the mappings.
     */
    private String data = null;
    private String uploadTable = null;
    /**
     * Matched case-insensitively against tag names. The exact value "pos_sale_payment" switches
     * endElement to payment mode.
     */
    private String posTable = null;
    private String siteCode = null;
    private String terminal = null;
    /**
     * Set when an fstatus_flag element holds "W". The next record built in insert mode is then
     * dropped, and only that path clears the flag again.
     */
    private Boolean itemVoid = false;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdfString = new SimpleDateFormat("yyyyMMdd");
    /**
     * sdf is the output format; sdfString parses 8-character values and sdfTimeString parses
     * 14-character values.
     */
    SimpleDateFormat sdfTimeString = new SimpleDateFormat("yyyyMMddHHmmss");
    Date createdDate = null;
    /**
     * Filled by the fqty and fuomqty elements and never reset between records. Their product
     * replaces the ReceivedQuantity and ReleasedQuantity columns.
     */
    private double multiplier, qty;
    private String payment = null;
    private StringBuilder textBuffer = new StringBuilder();

    public void setUploadTable(String uploadTable) {
        this.uploadTable = uploadTable;
    }

    public void setPosTable(String posTable) {
        this.posTable = posTable;
    }

    public void setSalesfieldsList(List<Salesfields> sfList) {
        this.salesfieldsList = sfList;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Returns the same list the handler keeps appending to, or null if no record element was seen.
     */
    public List<StringBuilder> getValuesList() {
        return valuesList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        data = null;
        textBuffer.setLength(0);
        if (qName.equalsIgnoreCase(posTable)) {
            payment = null;
            if (valuesList == null) {
                valuesList = new ArrayList<StringBuilder>();
            }
            // Clearing each mapping means a field missing from this record comes out as NULL
            // instead of the previous record's value.
            for (Salesfields sf : salesfieldsList) {
                sf.setValue(null);
            }
            siteCode = null;
            terminal = null;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equalsIgnoreCase(posTable)) {
            values = new StringBuilder();
            // In payment mode a record yields nothing unless both site and terminal were resolved.
            if (posTable.equals("pos_sale_payment") && siteCode != null && terminal != null) {
                String withdrawalNo = "";
                Double paymentAmount = 0.00, paymentDiscount = 0.00;
                // Filled as the loop walks the mappings, so at fhandling it holds only the fields
                // that come before it in list order, plus fhandling itself.
                HashMap map = new HashMap();
                for (Salesfields sf : salesfieldsList) {
                    if (sf.getXmlField() != null) {
                        map.put(sf.getXmlField(), sf.getValue());
                    }
                    if (sf.getUploadField().equals("WithdrawalNo")) {
                        // Example: site "AB12", terminal "3" and value "42" give
                        // "AB12-3-0000000042". A non-numeric or null value throws here.
                        withdrawalNo = siteCode + "-" + terminal + String.format("-%010d", Integer.parseInt(sf.getValue().toString()));
                        // Old payment rows for this withdrawal are deleted and committed at once,
                        // before any returned statement runs, so loading the same data again
                        // replaces the rows instead of adding to them.
                        entityManager.getTransaction().begin();
                        entityManager.createNativeQuery("DELETE FROM withdrawalsummarypayment WHERE WithdrawalNo = ?").setParameter(1, withdrawalNo).executeUpdate();
                        entityManager.getTransaction().commit();
                        // An UPDATE is queued only if an finfo1 element was seen in this record.
                        if (payment != null) {
                            values = new StringBuilder();
                            values.append("UPDATE ").append(uploadTable).append(" SET DeliveredTo = '");
                            values.append(sqlEscape(payment)).append("' WHERE WithdrawalNo = '").append(withdrawalNo).append("';");
                            valuesList.add(values);
                        }
                    } else if (sf.getXmlField() != null && sf.getXmlField().equals("famount")) {
                        // Ends up in the total only if famount comes before fhandling in the
                        // mapping list.
                        paymentAmount = Double.valueOf(sf.getValue().toString());
                    } else if (sf.getXmlField() != null && sf.getXmlField().equals("fhandling")) {
                        paymentDiscount = Double.valueOf(sf.getValue().toString());
                        values = new StringBuilder();
                        Double tempAmount = 0.00;
                        // Both branches come down to amount plus handling: 100 with -5 gives 95,
                        // and 100 with 5 gives 105.
                        if (paymentDiscount < 0) {
                            tempAmount = paymentAmount - Math.abs(paymentDiscount);
                        } else {
                            tempAmount = paymentAmount + paymentDiscount;
                        }
                        // An absent finfo1 becomes "CASH". withdrawalNo is still "" if the
                        // WithdrawalNo mapping comes later in the list.
                        values.append(" INSERT INTO withdrawalsummarypayment VALUES (0,'").append(map.get("finfo1") == null ? "CASH" : sqlEscape(map.get("finfo1").toString())).append("','").append(withdrawalNo).append("',").append(tempAmount).append(");");
                        valuesList.add(values);
                    }
                }
            } else if (!posTable.equals("pos_sale_payment")) {
                // Summary tables use MySQL's INSERT IGNORE, so rows with a duplicate key are
                // skipped without an error.
                if (uploadTable.contains("summary")) {
                    values.append("INSERT IGNORE INTO ").append(uploadTable).append(" VALUES (");
                } else {
                    values.append("INSERT INTO ").append(uploadTable).append(" VALUES (");
                }
                for (Salesfields sf : salesfieldsList) {
                    // Payment-only fields are left out, so the target table's columns must line up
                    // with the remaining mappings in order.
                    if (sf.getXmlField() != null && (sf.getXmlField().equalsIgnoreCase("famount") || sf.getXmlField().equalsIgnoreCase("fhandling"))) {
                        continue;
                    }
                    // A null value becomes NULL before any other case is tried, the quantity
                    // columns included.
                    if (sf.getValue() == null) {
                        values.append("NULL,");
                    } else if (sf.getUploadField().equals("WithdrawalNo") && siteCode != null && terminal != null) {
                        values.append("'").append(siteCode).append("-").append(terminal).append(String.format("-%010d", Integer.parseInt(sf.getValue().toString()))).append("',");
                        // For detail tables, rows with this withdrawal number are deleted and
                        // committed first, so the insert replaces them.
                        if (!uploadTable.contains("summary")) {
                            String withdrawalNo = siteCode + "-" + terminal + String.format("-%010d", Integer.parseInt(sf.getValue().toString()));
                            entityManager.getTransaction().begin();
                            entityManager.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?").setParameter(1, withdrawalNo).executeUpdate();
                            entityManager.getTransaction().commit();
                        }


                    } else if (sf.getUploadField().equals("ReceivedQuantity") || sf.getUploadField().equals("ReleasedQuantity")) {
                        // Example: fqty 2 and fuomqty 12 give 24.0.
                        values.append(qty * multiplier).append(",");

                    } else if (sf.getType().contains("int") || sf.getType().contains("float") || sf.getType().contains("bit") || sf.getType().contains("double")) {
                        values.append(sf.getValue().toString()).append(",");
                    } else if (sf.getType().contains("date")) {
                        try {
                            // Eight characters are read as yyyyMMdd, anything else as
                            // yyyyMMddHHmmss. Both are written back as yyyy-MM-dd HH:mm:ss.
                            if (sf.getValue().toString().length() == 8) {
                                values.append("'").append(sdf.format(sdfString.parse(sf.getValue().toString()))).append("',");
                            } else {
                                values.append("'").append(sdf.format(sdfTimeString.parse(sf.getValue().toString()))).append("',");
                            }
                        } catch (ParseException ex) {
                            Logger.getLogger(XmlHandler.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else {
                        values.append("'").append(sqlEscape(sf.getValue().toString())).append("',");
                    }
                }

                // Drops the trailing comma: "VALUES ('a',NULL," becomes "VALUES ('a',NULL".
                values = new StringBuilder(values.toString().trim().substring(0, values.toString().length() - 1));
                values.append(");\n");
                if (!itemVoid) {
                    valuesList.add(values);
                }
                itemVoid = false;
            }
        } else {
            // Child names are matched with contains, so any tag that includes the substring
            // matches too. An empty element leaves data null, and parseDouble then throws.
            if (qName.contains("fqty")) {
                qty = Double.parseDouble(data);
            }

            if (qName.contains("fuomqty")) {
                multiplier = Double.parseDouble(data);
            }

            if (qName.contains("finfo1")) {
                payment = data;
            }

            if (qName.contains("fstatus_flag") && data.equals("W")) {
                itemVoid = true;
            }

            if (qName.contains("fdiscount_percent")) {
                if (Double.parseDouble(data) > 0) {
                    System.out.println(Double.parseDouble(data));
                }
                // Turns a percentage into a fraction: "15" becomes "0.15".
                data = String.valueOf(Double.parseDouble(data) / 100.00);
            }
            if (qName.contains("fsc_discp")) {
                data = String.valueOf(Double.parseDouble(data) / 100.00);
            }
            if (qName.equalsIgnoreCase("fcreated_date")) {
                try {
                    createdDate = sdfTimeString.parse(data);
                } catch (ParseException ex) {
                    Logger.getLogger(XmlHandler.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (qName.equalsIgnoreCase("fpubid")) {
                // Keeps the text from index 14 on. For example, a 16-character value keeps its
                // last two characters.
                terminal = data.substring(14, data.length());
            }
            if (qName.equalsIgnoreCase("fofficeid")) {
                // The first four characters count as the site code only if a Site row has that
                // code; otherwise siteCode keeps its earlier value.
                data = data.substring(0, 4);
                Query query = entityManager.createQuery("SELECT s.siteCode FROM Site s WHERE s.siteCode = :site").setParameter("site", data);
                if (!query.getResultList().isEmpty()) {
                    siteCode = query.getResultList().get(0).toString();
                }
            }
            if (qName.equalsIgnoreCase("fsiteid")) {
                data = data.substring(0, 4);
                Query query = entityManager.createQuery("SELECT s.siteCode FROM Site s WHERE s.siteCode = :site").setParameter("site", data);
                if (!query.getResultList().isEmpty()) {
                    siteCode = query.getResultList().get(0).toString();
                }
            }
            if (qName.equalsIgnoreCase("fproductid")) {
                // Pads short numeric ids with zeros: "123" becomes "000123".
                if (data != null && data.length() < 6) {
                    data = String.format("%06d", Integer.parseInt(data));
                }
            }
            // Runs for every child element. Mappings with default "xml" take the text only when
            // their field name matches the tag. Every other mapping is reset to its default, and
            // SiteCode is overwritten whenever a site is known.
            for (Salesfields sf : salesfieldsList) {
                if (sf.getDefaultValue() != null && sf.getDefaultValue().equals("xml")) {
                    if (qName.equalsIgnoreCase(sf.getXmlField())) {
                        sf.setValue(data);
                    }
                } else {
                    sf.setValue(sf.getDefaultValue());
                }
                if (sf.getUploadField().equals("SiteCode")) {
                    if (siteCode != null) {
                        sf.setValue(siteCode);
                    }
                }
            }
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        textBuffer.append(ch, start, length);
        String text = textBuffer.toString();
        text = text.trim().replace("\n", "");
        data = text.isEmpty() ? null : text;
    }

    /**
     * Doubles backslashes and single quotes, so it's becomes it''s inside the quoted SQL literal.
     */
    private static String sqlEscape(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }
}
