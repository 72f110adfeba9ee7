/*
 * Loads today's XML sales exports into the local "PU" database for each active site with a
 * non-blank address. A site's file is found by the date and the site address. For each mapping
 * from upload table to point-of-sale table, it parses the file with an XmlHandler set up with the
 * entity manager, both table names and that upload table's Salesfields rows ordered by seq. Each
 * statement the handler collects then runs as a native update in its own transaction. A statement
 * that fails is rolled back, printed and skipped.
 */
package form;

import entity.Salesfields;
import entity.Site;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class UploadSalesAlliance {
    
    public static void main (String [] args) throws IOException, SAXException, ParserConfigurationException{
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        //INPUT THE sales_fields.table_name and its corresponding table name
        HashMap table = new HashMap();
        // Each key starts with one digit, so the same upload table can map to two point-of-sale
        // tables; the digit is removed when the key is read.
        table.put("1withdrawalsummary", "pos_sale");
        table.put("2withdrawal", "pos_sale_product");
        table.put("3withdrawalsummary", "pos_sale_payment"); 
        List<Site> siteList = entityManager.createQuery("SELECT s FROM Site s WHERE s.address IS NOT NULL AND TRIM(s.address) <> '' AND s.status = 'A'").getResultList();
        for (Site site: siteList){
            //explicitly define the file name
            Calendar cal = Calendar.getInstance();
            cal.setTime(new java.util.Date());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-");
            // The folder comes from the UploadSalesAlliance.folder property; e.g. address "mactan"
            // gives the folder plus today's yyyyMMdd, a dash and "mactan.xml".
            File inputFile = new File(System.getProperty("UploadSalesAlliance.folder", "/xampp/htdocs/")+sdf.format(cal.getTime())+site.getAddress()+".xml");
            if (inputFile.exists()) {
                // parse and get the XML document
                System.out.println(inputFile.getAbsolutePath());
                Iterator<String> keys = table.keySet().iterator();
                while( keys.hasNext() ){
                    String key = keys.next();
                    String uploadTable = key.substring(1, key.length());
                    System.out.println(uploadTable);
                    String posTable = table.get(key).toString();
                    // A new factory, parser and handler are made for each mapping, so values
                    // collected for one table are not reused for another.
                    SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                    // Both external entity features are turned off before the parser is created.
                    saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser saxParser = saxParserFactory.newSAXParser();
                    XmlHandler handler = new XmlHandler();
                    handler.setEntityManager(entityManager);
                    handler.setPosTable(posTable);
                    handler.setUploadTable(uploadTable);
                    List<Salesfields> sfList = entityManager.createQuery("SELECT s FROM Salesfields s WHERE s.tableName = :tableName ORDER BY s.seq ")
                            .setParameter("tableName", uploadTable)
                            .getResultList();
                    handler.setSalesfieldsList(sfList);
                    HashMap map = new HashMap ();
                    for (Salesfields sf : sfList){
                        map.put(sf.getXmlField() == null ? sf.getUploadField() : sf.getXmlField(), 
                                (sf.getDefaultValue() != null && sf.getDefaultValue().equals("xml")) ? null : sf.getDefaultValue());
                    }
                    // The same file is parsed once for each mapping.
                    saxParser.parse(inputFile, handler);
                    List<StringBuilder> queryList = handler.getValuesList();
                    for (StringBuilder query: queryList){
                        try{
                            System.out.println(query.toString());
                            entityManager.getTransaction().begin();
                            javax.persistence.Query execquery =  entityManager.createNativeQuery(query.toString());
                            execquery.executeUpdate();
                            entityManager.getTransaction().commit();
                        } catch (Exception e){
                            if (entityManager.getTransaction().isActive()){
                                entityManager.getTransaction().rollback();
                            }
                            System.out.println("ERROR: " + query);
                        }
                    }
                }
            }
        }
    }
    
}
