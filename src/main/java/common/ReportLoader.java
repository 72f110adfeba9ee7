/*
 * Fills compiled JasperReports templates loaded from the classpath at report/<name>.jasper and
 * delivers the result in one of several ways: an in-app viewer panel, the standalone JasperViewer,
 * a silent print to the default printer, a PDF or XLSX file opened with the desktop's default
 * program, or a plain-text export sent directly to print services. Most public methods put a few
 * arguments into a raw HashMap under the parameter names their template expects and hand it to one
 * private delivery path. Paths that take an EntityManager fill over that manager's JDBC
 * connection, begin a transaction when none is active, and roll back just the transaction they
 * began. The accounting voucher methods pass a page limit; when the first fill exceeds it, the
 * same parameters are filled again into the template whose name ends in Full.
 */
package common;

import control.JasperViewPanel;

import entity.Bank;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Has no fields and every method is static. Each call loads its template again from the classpath,
 * so nothing is carried over between reports.
 */
public class ReportLoader {

    /**
     * Fills from the rows and columns of a Swing table model instead of a database, with an empty
     * parameter map. The false passed to JasperViewer keeps the JVM running when the viewer window
     * is closed.
     */
    public static void loadReport(String reportName, TableModel tableModel) throws JRException {
        // The template path is built from the report name, so a name of Inventory resolves to
        // report/Inventory.jasper on the system class path; other loaders in this class use the
        // same scheme.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(tableModel));
        JasperViewer.viewReport(jasperPrint,false);
    }
    
    /**
     * Public entry for database-backed reports. It passes a page limit of 0, which the private
     * overload reads as "never switch to the Full template".
     */
    public static void loadReport(String reportName,  HashMap hm,EntityManager entityManager) throws JRException {
        loadReport(reportName, hm, entityManager, 0);
    }
    
    /**
     * Shared viewer path for most database reports. It loads the template, fills it over the
     * entity manager's connection, may refill from the Full variant when a positive page limit is
     * exceeded, and shows the result in the application's viewer panel.
     */
    private static void loadReport(String reportName, HashMap hm,EntityManager entityManager,int pages) throws JRException {
        // This writes into the caller's map on every call. Any value a caller stored under this
        // key before the call is replaced with report/, and the key stays in the map afterwards.
        hm.put("SUBREPORT_DIR", "report/");
        boolean closeEntityManager = false;
        // The transaction is opened here only when the caller has none. The flag records ownership
        // so that the finally block rolls back only this method's transaction and leaves a
        // caller's transaction open.
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        try {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        // Sets the Excel cell-type detection property on this loaded report object. It affects
        // exports made from the viewer and does not change the resource file.
        jasperReport.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
        // Passes the template's own pagination flag as the built-in parameter. Because the same
        // map is reused for a Full refill, the Full template receives the first template's flag,
        // not its own.
        hm.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());
        // The report queries run on the JDBC connection unwrapped from the entity manager, inside
        // the transaction opened above or inside the caller's transaction.
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        // Too many pages: switch to the "Full" variant of the report
        if(pages>0 && jasperPrint.getPages().size()>pages){
            // Worked case: with a limit of 1 and a first fill of 3 pages, the name
            // AccountsPayableTrade becomes report/AccountsPayableTradeFull.jasper. With a limit of
            // 0 this branch is never taken, whatever the page count.
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+"Full.jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        }
        // The base report name is set even when the Full template produced the print.
        jasperPrint.setName(reportName);
        // The print goes to the application's viewer panel, not to JasperViewer.
        JasperViewPanel.viewReport(jasperPrint);
        } finally {
        // Because this is in finally, an owned transaction is rolled back even when loading,
        // filling or viewing throws. Nothing the fill did through this connection is committed.
        if(closeEntityManager){
            entityManager.getTransaction().rollback();
        }
        }
    }
        
    /**
     * Fills the template and prints it without showing anything on screen. The transaction
     * handling follows the same ownership rule as the viewer path.
     */
    private static void printReport(String reportName, HashMap hm,EntityManager entityManager) throws JRException{
        boolean closeEntityManager = false;
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        // The false argument suppresses the print dialog, so the job goes straight to the default
        // printer.
        JasperPrintManager.printReport(jasperPrint,false);
        if(closeEntityManager){
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Does exactly what printReport does. It prints silently to the default printer and does not
     * open a viewer.
     */
    private static void showReport(String reportName, HashMap hm,EntityManager entityManager) throws JRException{
        boolean closeEntityManager = false;
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        JasperPrintManager.printReport(jasperPrint,false);
        if(closeEntityManager){
            entityManager.getTransaction().rollback();
        }
    }
    
    /**
     * Exports the filled report to a PDF file and opens it with the desktop's default PDF handler.
     * An owned transaction is rolled back in finally.
     */
    private static void loadReportAsPDF(String reportName, HashMap hm,EntityManager entityManager) throws JRException {
        // The output path is fixed inside the JVM temp directory. Each call overwrites the
        // temp.pdf written by the previous call.
        String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        try {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        JasperExportManager.exportReportToPdfFile(jasperPrint, temp+"/temp.pdf");
        try {
            // If no application can open the file, the IOException is swallowed. The PDF stays on
            // disk and the rollback still runs.
            Desktop.getDesktop().open(new File(temp+"/temp.pdf"));
        } catch (IOException ex) {
            ex.getMessage();
        }
        
        } finally {
        if(closeEntityManager){
            entityManager.getTransaction().rollback();
        }
        }
    }
    
        /**
         * Combines the page-limit fallback of the viewer path with PDF export. A fill longer than
         * the limit is exported from the Full template, while a limit of 0 keeps the first fill.
         */
        private static void loadAcctgReportAsPDF(String reportName, HashMap hm,EntityManager entityManager,int pages) throws JRException {
        
        String temp = System.getProperty("java.io.tmpdir");
        boolean closeEntityManager = false;
        if(!entityManager.getTransaction().isActive()){
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        // Same switch rule as the viewer path: it applies only for a positive limit and when the
        // page count is strictly greater, so exactly reaching the limit keeps the original
        // template.
        if(pages>0 && jasperPrint.getPages().size()>pages){
            jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+"Full.jasper"));
            jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));
        }
        JasperExportManager.exportReportToPdfFile(jasperPrint, temp+"/temp.pdf");
        try {
            Desktop.getDesktop().open(new File(temp+"/temp.pdf"));
        } catch (IOException ex) {
            ex.getMessage();
        }
      
        if(closeEntityManager){
            entityManager.getTransaction().rollback();
        }
    }
    
        
    /**
     * Exports the filled report to an XLSX workbook and opens it with the desktop's default
     * spreadsheet program. The XLSX export options are set directly on the exporter.
     */
    private static void loadReportAsExcel(String reportName, HashMap hm, EntityManager entityManager) throws JRException {
        String temp = System.getProperty("java.io.tmpdir");

        boolean closeEntityManager = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeEntityManager = true;
        }
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));

        JRXlsxExporter exporter = new JRXlsxExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));

        // The name is relative, so the file lands in the process's working directory, not the temp
        // directory. The timestamp has 14 digits, so two exports within the same second get the
        // same name and the second overwrites the first.
        File file = new File("temp" + new SimpleDateFormat("MMddyyyyHHmmss").format(new Date()) + ".xlsx");
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(file));

        SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
        // Each report page becomes its own worksheet.
        configuration.setOnePagePerSheet(true);
        // Numeric and date cells are written as typed cells instead of text.
        configuration.setDetectCellType(true);
        // Row spans are kept as they are, and images and shapes are left out of the workbook.
        configuration.setCollapseRowSpan(false);
        configuration.setIgnoreGraphics(true);
        exporter.setConfiguration(configuration);

        // A failed export shows the exception in a dialog, but the method still tries to open the
        // file afterwards.
        try {
            exporter.exportReport();
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(null, ex);
        }
        try {
            Desktop.getDesktop().open(file);
            // Deletion is registered only after the open call succeeds. The external program can
            // still read the file, which is removed when the JVM exits; if opening fails, the file
            // is left in place.
            file.deleteOnExit();
        } catch (IOException ex) {
            ex.getMessage();
            System.out.println(ex);
        }

        if (closeEntityManager) {
            entityManager.getTransaction().rollback();
        }
    }
    
    
    /**
     * Same table-model path as the first overload, but with caller-supplied parameters. The
     * caller's map is passed through unchanged, with no subreport directory or pagination entries
     * added.
     */
    public static void loadReport(String reportName, HashMap hm, TableModel tableModel) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/"+reportName+".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, new JRTableModelDataSource(tableModel));
        JasperViewer.viewReport(jasperPrint,false);
    }

    /**
     * Prints the text export to every print service whose name contains a fixed model string,
     * instead of just the default printer.
     */
    private static void printMultiplePrinters(String reportName, HashMap hm, EntityManager entityManager) {
        printReportLX300(reportName, hm, entityManager,true);
    }
    
    /**
     * Prints the text export only to the default print service.
     */
    private static void printReportLX300(String reportName, HashMap hm, EntityManager entityManager) {
        printReportLX300(reportName, hm, entityManager, false);
    }
    
        /**
         * Turns the filled report into fixed-width plain text and sends the bytes straight to
         * print services. This suits character-based printers that print raw text. Checked
         * failures are rethrown unchecked, and an owned transaction is rolled back in finally.
         */
        private static void printReportLX300(String reportName, HashMap hm, EntityManager entityManager, boolean multiplePrinters) {
        boolean closeEntityManager = false;
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeEntityManager = true;
            }
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, hm, (Connection) entityManager.unwrap(Connection.class));

            // Creates a uniquely named .txt file in the system temp directory. Each call gets its
            // own file, unlike the fixed PDF name above.
            File file = File.createTempFile("temp", ".txt");
            JRTextExporter exporter = new JRTextExporter();
            SimpleTextReportConfiguration config = new SimpleTextReportConfiguration();
            // Each text character stands for a cell 5 points wide and 10 points high. For example,
            // a field 100 points wide at x 50 takes 20 characters starting at column 10. The page
            // is cut to 30 characters per line.
            config.setCharHeight(10f);
            config.setCharWidth(5f);
            config.setPageWidthInChars(30);
            
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint) {
            });
            exporter.setExporterOutput(new SimpleWriterExporterOutput(file) {
            });
            exporter.setConfiguration(config);
            // The whole text file is written before any print job is created, so the printer
            // receives a finished file.
            exporter.exportReport();
            if (multiplePrinters) {
                getPrinters(file);
            } else {
                getPrinter(file);
            }
        } catch (JRException e) {
            // All three checked exceptions are wrapped unchecked, so this method declares none.
            // Callers that catch only JRException will not see these failures as JRException.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (PrintException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs after printing or after a failure, so an owned transaction never outlives the
            // call.
            if (closeEntityManager) {
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Sends the file to the default print service as a single document.
     */
    private static void getPrinter(File file) throws PrintException, FileNotFoundException{
        // The AUTOSENSE flavor leaves it to the print service to work out the data format from the
        // bytes.
        DocFlavor f = DocFlavor.INPUT_STREAM.AUTOSENSE;
        // An empty attribute set sends the job with the printer's default settings.
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
        DocPrintJob job = ps.createPrintJob();
        FileInputStream fis = new FileInputStream(file);
        Doc doc = new SimpleDoc(fis,f,null);
        job.print(doc, pras);
        // The temp file is deleted as soon as print returns.
        file.delete();
    }
    
    /**
     * Sends the same file as a separate job to each matching service, then deletes it.
     */
    private static void getPrinters(File file) throws PrintException, FileNotFoundException{
        DocFlavor f = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        // Only services that accept the autosense stream flavor are returned, so the name filter
        // below runs on that subset.
        PrintService[] printservice = PrintServiceLookup.lookupPrintServices(f, pras);
        
        // Send the file to every XP-58 printer found
        for (int i = 0; i < printservice.length; i++) {
            // The match is a case-sensitive substring test on the service name. Services that do
            // not contain the model string receive nothing.
            if (printservice[i].getName().contains("XP-58")) {
                DocPrintJob job = printservice[i].createPrintJob();
                // A new stream is opened for each matching printer, because one job consumes the
                // stream it is given.
                FileInputStream fis = new FileInputStream(file);
                Doc doc = new SimpleDoc(fis, f, null);
                job.print(doc, pras);
            }
        }
        // The file is deleted once, after the loop, including when no service matched and nothing
        // was printed.
        file.delete();
    }

    /**
     * The logo is passed under the lowercase key logo. Report parameter names are case-sensitive,
     * so this template needs that spelling, while the others here use Logo.
     */
    public static void showPurchaseOrder(String purchasingNo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("purchasingNo", purchasingNo);
            // The logo is read from the class path as a BufferedImage and handed to the template
            // as a parameter value.
            BufferedImage image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("logo", image);
            ReportLoader.loadReport("PurchaseOrder_1",hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Failures are written to standard output and the viewer is not opened.
     */
    public static void showFundMonitoring(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("transactionNo", transactionNo);
            ReportLoader.loadReport("FundMonitoring", hm,entityManager);
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    public static void showPurchaseOrderLong(String purchasingNo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("purchasingNo", purchasingNo);
            BufferedImage image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("logo", image);
            ReportLoader.loadReport("PurchaseOrderLong",hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * The map is built outside the try, and only the report call is guarded. Any exception is
     * swallowed without a message.
     */
    public static void showJournalVoucher(String journalNo, EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("JournalNo", journalNo);

        try {
            ReportLoader.loadReport("JournalVoucher", hm, entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Uses the same template as showSalesInvoiice below, but adds the Logo image. The other method
     * passes only the withdrawal number.
     */
    public static void showSalesInvoice(String withdrawalNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("withdrawalNo", withdrawalNo);
            BufferedImage image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("Logo", image);
            ReportLoader.loadReport("SalesInvoice", hm, entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Goes through the PDF path, so the result opens in the external PDF program, not the in-app
     * viewer.
     */
    public static void showDeliveryReceipt(String withdrawalNo, EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        try {
            ReportLoader.loadReportAsPDF("DeliveryReceipt", hm, entityManager);
        } catch (Exception e) {
        }
    }

    /**
     * Same PDF path as the full delivery receipt, but with the content-only template and the same
     * parameter key.
     */
    public static void showDeliveryReceiptContentOnly(String withdrawalNo, EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        try {
            ReportLoader.loadReportAsPDF("DeliveryReceiptContentOnly", hm, entityManager);
        } catch (Exception e) {
        }
    }

    /**
     * The two transfer-receipt methods differ only in the template they load: TransferFinal here,
     * TransferLengthwise in the next method.
     */
    public static void showTransferReceipt(String withdrawalNo, EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        
        try {
            ReportLoader.loadReport("TransferFinal", hm,entityManager);
        } catch (Exception e) {
        }
    }

    public static void showTransferReceipt2(String withdrawalNo,EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        
        try {
            ReportLoader.loadReport("TransferLengthwise", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    public static void showConsignmentReceipt(String withdrawalNo,EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        try {
            ReportLoader.loadReport("ConsignmentFinal", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    public static void showSalesInvoiice(String withdrawalNo,EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("withdrawalNo", withdrawalNo);
        try {
            ReportLoader.loadReport("SalesInvoice", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * A page limit of 2 applies. A form that fills 3 or more pages is refilled from
     * ReturnFormFull, while 1 or 2 pages keep ReturnForm.
     */
    public static void showReturnForm(String returnNo,EntityManager entityManager) {
        HashMap hm = new HashMap();
        hm.put("returnNo", returnNo);
        try {
            ReportLoader.loadReport("ReturnForm", hm,entityManager,2);
        } catch (Exception e) {
        }
    }
    
    public static void showWaybill(String withdrawalNo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("withdrawalNo", withdrawalNo);
            BufferedImage image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("Logo", image);
            ReportLoader.loadReport("Waybill", hm,entityManager);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike most neighbours, this one catches nothing. A logo read failure or a fill error
     * reaches the caller as IOException or JRException.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager entityManager) throws JRException, IOException {
        HashMap hm = new HashMap();
        hm.put("receiptNo",receiptNo);
        BufferedImage image = null;
        image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
        hm.put("Logo", image);
        ReportLoader.loadReport("OfficialReceipt",hm,entityManager);
    }
    
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("receiptNo",receiptNo);
            BufferedImage image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("Logo", image);
            ReportLoader.loadReport("AcknowledgementReceipt", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * An empty map is enough, because the viewer path still adds the subreport directory and
     * pagination entries before filling.
     */
    public static void showInventoryReport(EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            ReportLoader.loadReport("Inventory", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Fills from an in-memory table model, so no database connection or transaction is involved.
     * The date is passed just as a parameter.
     */
    public static void showDayInventoryReport(Date date, TableModel tableModel) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        ReportLoader.loadReport("Inventory_1", hm, tableModel);
    }

    /**
     * The whole list is stored as one parameter value. The template receives every withdrawal
     * number together in a single fill.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("withdrawalNo", withdrawalNo);
            ReportLoader.loadReport("DeliverySlip", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * Prints the delivery-slip template through the plain-text path to the default printer. The
     * RuntimeException that path can throw is caught and dropped here.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("withdrawalNo", withdrawalNo);
            ReportLoader.printReportLX300("DeliverySlip", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * The preparedBy value is the string form of the current login user, taken at the time of the
     * call.
     */
    public static void showStatementOfAccount(String customerCode,Date fromDate,Date toDate, EntityManager entityManager) {
         try {
            HashMap hm = new HashMap();
            hm.put("customerCode", customerCode);
            hm.put("fromDate", fromDate);
            hm.put("toDate", toDate);
            hm.put("preparedBy", LoginInfo.getUser().toString());
            ReportLoader.loadReport("StatementOfAccount", hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    public static void showChecklist(String receivingNo, EntityManager entityManager)  throws IOException,JRException{
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        ReportLoader.loadReport("Checklist", hm,entityManager);
    }
    
    /**
     * The prefix test is case-sensitive. A number starting with RR selects the receiving content
     * template, and any other number, including rr, selects Voucher.
     */
    public static void showReceivingReportContentOnly(String receivingNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        // Example: RR123 is filled into ReceivingReportContent, and PV123 into Voucher with the
        // same receivingNo key.
        if(receivingNo.startsWith("RR")){
            ReportLoader.loadReport("ReceivingReportContent", hm,entityManager);
        }
        else{
            ReportLoader.loadReport("Voucher", hm,entityManager);
        }        
    }
    
    /**
     * Same RR prefix routing as above, but formFunction is also passed, and the RR case uses the
     * full ReceivingReport template.
     */
    public static void showReceivingReport(String receivingNo, String formFunction, EntityManager entityManager)  throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        hm.put("formFunction", formFunction);
        if(receivingNo.startsWith("RR")){
            ReportLoader.loadReport("ReceivingReport", hm,entityManager);
        }
        else{
            ReportLoader.loadReport("Voucher", hm, entityManager);
        }        
    }
    
    /**
     * Same RR routing and parameters as showReceivingReport. The RR case loads the accounting
     * variant of the template.
     */
    public static void showReceivingReportAccounting(String receivingNo, String formFunction, EntityManager entityManager)  throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        hm.put("formFunction", formFunction);
        if(receivingNo.startsWith("RR")){
            ReportLoader.loadReport("ReceivingReportAccounting", hm,entityManager);
        }
        else{
            ReportLoader.loadReport("Voucher", hm,entityManager);
        }        
    }
    
    public static void showConversion(String receivingNo, EntityManager entityManager)  throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        ReportLoader.loadReport("Conversion", hm,entityManager);         
    }
    
    public static void showAssembly(String receivingNo, EntityManager entityManager)  throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        ReportLoader.loadReport("Assembly", hm,entityManager);         
    }
    
    public static void showLabel(String receivingNo, EntityManager entityManager)  throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        ReportLoader.loadReport("Sticker_Label", hm,entityManager);         
    }
    
    /**
     * Its body is identical to showReceivingReportContentOnly: the same prefix test, templates and
     * key.
     */
    public static void showReceivingReportContent(String receivingNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        if(receivingNo.startsWith("RR")){
            ReportLoader.loadReport("ReceivingReportContent", hm,entityManager);
        }
        else{
            ReportLoader.loadReport("Voucher", hm,entityManager);
        }        
    }
    
    /**
     * Opens in the external PDF program, not the in-app viewer.
     */
    public static void showAdjustment(String adjustmentNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("adjustmentNo", adjustmentNo);
        ReportLoader.loadReportAsPDF("Adjustment", hm,entityManager);
    }
    
    public static void showTransfer(String transferNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("transferNo", transferNo);
        ReportLoader.loadReportAsPDF("Transfer", hm,entityManager);
    }
    
    /**
     * Differs from showTransfer only in the template it loads.
     */
    public static void showTransferLazada(String transferNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("transferNo", transferNo);
        ReportLoader.loadReportAsPDF("TransferLazada", hm,entityManager);
    }
    
    public static void showTransmittal(String grsNo, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("grsNo", grsNo);
        ReportLoader.loadReportAsPDF("Transmittal", hm,entityManager);
    }
     
    /**
     * Uses the same template as the customer-and-date overload, but supplies only statementNo. The
     * template receives none of that overload's keys.
     */
    public static void showStatementOfAccount(String statementNo,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("statementNo", statementNo);
        ReportLoader.loadReport("StatementOfAccount", hm,entityManager);
    }
        
    public static void showAging(Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        ReportLoader.loadReport("Aging",hm,entityManager);
    }
    
    public static void showAgingWithDetails(String siteCode, String customerCode, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("siteCode", siteCode);
        hm.put("customerCode", customerCode);
        ReportLoader.loadReport("AgingWithDetails",hm,entityManager);
    }
    
        /**
         * Passes only the site code; the detailed payables variant below takes the same single
         * parameter.
         */
        public static void showAgingPayables(String siteCode,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("siteCode", siteCode);
        ReportLoader.loadReport("AgingPayables",hm,entityManager);
    }
    
    public static void showAgingWithDetailPayables(String siteCode, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("siteCode", siteCode);
        ReportLoader.loadReport("AgingWithDetailPayables",hm,entityManager);
    }
        
    /**
     * The list goes in as one receivingID parameter and the labels open as a PDF. printLabel below
     * fills the same template and prints it silently.
     */
    public static void showLabel(List list,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("receivingID", list);
        ReportLoader.loadReportAsPDF("Label",hm,entityManager);
    }
    
    public static void printLabel(List list, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("receivingID", list);
        ReportLoader.printReport("Label", hm,entityManager);
    }
    
    public static void showRequest(String requestNo, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("requestNo", requestNo);
        ReportLoader.loadReport("Request", hm,entityManager);
    }
    
    public static void showMonthlyActualPrice(Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        ReportLoader.loadReport("MonthlyActualPrice", hm,entityManager);
    }
    
    /**
     * Fills and opens the same MonthlyActualPrice template in the in-app viewer, with the same
     * date parameter as showMonthlyActualPrice.
     */
    public static void showMonthlyActualPriceExcel(Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        ReportLoader.loadReport("MonthlyActualPrice", hm,entityManager);
    }
    
    public static void showMonthlyAverageCost(Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        ReportLoader.loadReport("MonthlyAverageCost", hm,entityManager);
    }
    
    /**
     * dateInt is the year of the given date, formatted with yyyy and parsed back to an Integer.
     * The full date is passed under date as well.
     */
    public static void showYearlyAverageCost(Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("date", date);
        hm.put("dateInt", Integer.valueOf(new SimpleDateFormat("yyyy").format(date)));
        ReportLoader.loadReport("YearlyAverageCost", hm,entityManager);
    }
    
    public static void showUnassignedReport(String supplierCode,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("supplierCode", supplierCode);
        ReportLoader.loadReport("UnassignedReport", hm,entityManager);
    }
    
    public static void showRequestBranch(String requestNo,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("requestNo", requestNo);
        ReportLoader.loadReport("RequestBranch", hm,entityManager);
    }
    
    public static void showPurchaseRequest(String requestNo,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("requestNo", requestNo);
        ReportLoader.loadReport("PurchaseRequest", hm,entityManager);
    }
    
    public static void showPurchaseRequestBranch(String requestNo, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("requestNo", requestNo);
        ReportLoader.loadReport("PurchaseRequestBranch", hm,entityManager);
    }
    
    /**
     * Only JRException is caught here. Runtime failures from the fill or the viewer still reach
     * the caller.
     */
    public static void showMemo(String memoNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("memoNo", memoNo);
            ReportLoader.loadReport("Memo", hm,entityManager);
        } catch (JRException e) {
        }
    }
    
    public static void showPayment(String paymentNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("paymentNo", paymentNo);
            ReportLoader.loadReport("Payment", hm,entityManager);
        } catch (JRException e) {
        }
    }
    
    public static void showTripTicket(String counterNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("counterNo", counterNo);
            ReportLoader.loadReport("TripTicket", hm,entityManager);
        } catch (JRException e) {
        }
    }
    
    /**
     * The Logo image and payrollNo are passed together. Any failure, including a missing logo
     * resource, ends the method without a message.
     */
    public static void showPayslip(String payrollNo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("payrollNo", payrollNo);
            BufferedImage image = null;
            image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("Logo", image);
            ReportLoader.loadReport("Payslip", hm,entityManager);
        } catch (Exception e) {
            e.getMessage();
        }        
    }
        
    /**
     * The bank code is used directly as the template name, so each bank code needs its own
     * report/<bankCode>.jasper resource.
     */
    public static void showCheck(String bankCode,String supplierName,Date date,Double amount, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("supplierName", supplierName);
        hm.put("date", date);
        hm.put("amount", amount);
        // The amount goes to the template twice: as a number and as the text produced by
        // NumberToWordsConverter.
        hm.put("amountInWords",NumberToWordsConverter.convert(amount));
        ReportLoader.loadReport(bankCode, hm, entityManager);        
    }
    
    /**
     * Prints the Check template as fixed-width text to the default printer. Failures arrive as
     * RuntimeException, because this method declares nothing.
     */
    public static void printCheck(Date date,String supplierName,Double amount, EntityManager entityManager)   {
        HashMap hm = new HashMap();
        hm.put("supplierName", supplierName);
        hm.put("date", date);
        hm.put("amount", amount);
        hm.put("amountInWords",NumberToWordsConverter.convert(amount));
        ReportLoader.printReportLX300("Check", hm, entityManager);        
    }
    
    public static void showCheckVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("paymentNo", paymentNo);
        ReportLoader.loadReport("CheckVoucher",hm,entityManager);
    }
    
    public static void showCheckVoucherDirectExpense(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("paymentNo", paymentNo);
        ReportLoader.loadReport("CheckVoucherDirectExpense",hm,entityManager);
    }
    
    public static void showInvoice(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("paymentNo", paymentNo);
        ReportLoader.loadReport("Invoice",hm,entityManager);
    }
    
    public static void showReceivableVoucher(String paymentNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("paymentNo", paymentNo);
        ReportLoader.loadReport("ReceivableVoucher",hm,entityManager);
    }
    
    /**
     * The int bounds are autoboxed to Integer values in the map.
     */
    public static void showWinners(String raffleNo, int start, int end,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("raffleNo", raffleNo);
        hm.put("start", start);
        hm.put("end", end);
        ReportLoader.loadReport("Winners", hm,entityManager);
    }
    
    public static void showDailySummary(Date startDate,Date endDate, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("StartDate", startDate);
            hm.put("EndDate", endDate);
            ReportLoader.loadReport("DailySummary", hm,entityManager);
        } catch (JRException e) {
        }
    }
    
    public static void showDailySalesReportByCustomer(Date date, EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("Date", date);
        ReportLoader.loadReport("DailySalesReportByCustomer",hm,entityManager);
    }
    
    public static void showMonthlySalesReportByCustomer(Date startDate, Date endDate,EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("StartDate", startDate);
        hm.put("EndDate", endDate);
        ReportLoader.loadReport("MonthlySalesReportByCustomer",hm,entityManager);
    }
    
    public static void showMonthlySalesReportByItem(Date startDate, Date endDate,EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("StartDate", startDate);
        hm.put("EndDate", endDate);
        ReportLoader.loadReport("MonthlySalesReportByItem",hm,entityManager);
    }
    
    public static void showOutputVATSummary(Date fromDate,Date toDate, EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("fromDate", fromDate);
        hm.put("toDate", toDate);
        ReportLoader.loadReport("OutputVatSummary",hm,entityManager);
    }
    
    public static void showInputVATSummary(Date fromDate,Date toDate,EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("fromDate", fromDate);
        hm.put("toDate", toDate);
        ReportLoader.loadReport("InputVatSummary",hm,entityManager);
    }
    
    public static void showBankDisbursement(Date fromDate,Date toDate,EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("fromDate", fromDate);
        hm.put("toDate", toDate);
        ReportLoader.loadReport("bankDisbursement",hm,entityManager);
    }
    
    /**
     * The boolean is passed under ShowMemo as a Boolean value. A logo read failure is logged as
     * severe, while a fill failure is swallowed.
     */
    public static void showCounter(String counterNo, boolean showMemo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("counterNo", counterNo);
            hm.put("ShowMemo", showMemo);
            BufferedImage image = null;
            image = ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png"));
            hm.put("Logo", image);
            ReportLoader.loadReport("Counter", hm,entityManager);
        }catch (JRException e) {
        } catch (IOException ex) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static void showLiquidation(Date startDate,Date endDate,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("StartDate", startDate);
            hm.put("EndDate", endDate);
            ReportLoader.loadReport("Liquidation", hm,entityManager);
        } catch (JRException e) {
        }
    }
    
    /**
     * All three bank values come from getters on the given Bank entity, evaluated before the fill.
     */
    public static void showLedger(Bank bank, Date date, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("Bank", bank.getBankCode());
            hm.put("BankName", bank.getBankName());
            hm.put("AccountNo", bank.getBranch());
            hm.put("Date", date);
            ReportLoader.loadReport("Ledger", hm, entityManager);
        } catch (JRException e) {
        }
    }
    
    /**
     * Any failure shows its message in a dialog. The site code goes into the map under the
     * supplierCode key, the key this template reads.
     */
    public static void showIncomeStatement(String siteCode,Date fromDate,boolean onlyPosted,Date toDate,boolean detail,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("supplierCode", siteCode);
            hm.put("fromDate", fromDate);
            hm.put("toDate", toDate);
            hm.put("onlyPosted", onlyPosted);
            hm.put("detail", detail);
            ReportLoader.loadReport("IncomeStatement_1", hm,entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
            /**
             * Takes the same parameters and keys as showIncomeStatement above; only the template
             * differs.
             */
            public static void showIncomeStatementBasis(String siteCode,Date fromDate,boolean onlyPosted,Date toDate,boolean detail,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("supplierCode", siteCode);
            hm.put("fromDate", fromDate);
            hm.put("toDate", toDate);
            hm.put("onlyPosted", onlyPosted);
            hm.put("detail", detail);
            ReportLoader.loadReport("IncomeStatementCashBasis", hm,entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * This overload uses its own key names (siteCode, startDate, endDate, showDetail) and
     * template, and it throws instead of showing a dialog.
     */
    public static void showIncomeStatement(String siteCode,Date startDate,Date endDate,boolean detail,EntityManager entityManager) throws IOException, JRException{
        HashMap hm = new HashMap();
        hm.put("siteCode", siteCode);
        hm.put("startDate", startDate);
        hm.put("endDate", endDate);
        hm.put("showDetail", detail);
        ReportLoader.loadReport("IncomeStatement",hm,entityManager);
    }
    
    /**
     * Prints one separate job per withdrawal number, each with a one-element list, so every label
     * is filled and printed on its own. An empty input list prints nothing.
     */
    public static void printMetrodealLabel(List<String> withdrawalNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        for(String temp : withdrawalNo){
            List<String> tempList = new ArrayList<>();
            tempList.add(temp);
            // The map is cleared before each pass so that only the current number's list is in it
            // when the next job is filled.
            hm.clear();
            hm.put("withdrawalNo", tempList);
            ReportLoader.printReport("MetrodealLabel", hm,entityManager);
        }
    }
    
    /**
     * Same per-number loop as above, printing with the in-house label template.
     */
    public static void printInhouseLabel(List<String> withdrawalNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        for(String temp : withdrawalNo){
            List<String> tempList = new ArrayList<>();
            tempList.add(temp);
            hm.clear();
            hm.put("withdrawalNo", tempList);
            ReportLoader.printReport("InhouseLabel", hm,entityManager);
        }
    }
    
    /**
     * Wraps the single number in a one-element list, so the template gets the same list-typed
     * parameter as the print loop above.
     */
    public static void showMetrodealLabel(String withdrawalNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        List<String> tempList = new ArrayList<>();
        tempList.add(withdrawalNo);
        hm.put("withdrawalNo", tempList);
        ReportLoader.loadReport("MetrodealLabel", hm,entityManager);
    }
    
    /**
     * Prints through the plain-text path to the default printer. Failures arrive as
     * RuntimeException, even though the signature declares checked exceptions.
     */
    public static void printPOSReceipt(String withdrawalNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("WithdrawalNo", withdrawalNo);
        ReportLoader.printReportLX300("PosResumed_1", hm,entityManager);
    }
    
    /**
     * Prints the suspend slip through the plain-text path to every print service whose name
     * matches the model filter.
     */
    public static void printPOSSuspend(String withdrawalNo, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("WithdrawalNo", withdrawalNo);
        ReportLoader.printMultiplePrinters("PosSuspend_1", hm,entityManager);
    }
    
    /**
     * Opens the EOD template in the in-app viewer instead of printing it. The date and end bounds
     * go in as Long values, and the subreport key set here is overwritten with the same value by
     * the viewer path.
     */
    public static void printEOD(Long date, Long end, String cashier,String shift, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("Date", date);
        hm.put("End", end);
        hm.put("Cashier", cashier);
        hm.put("Shift", shift);
        hm.put("SUBREPORT_DIR", "report/");
        ReportLoader.loadReport("EOD", hm,entityManager);
    }
    
    /**
     * Same template as printEOD, but with a Date and no End or Shift values.
     */
    public static void showEOD(Date date, String cashier, EntityManager entityManager) throws IOException, JRException {
        HashMap  hm = new HashMap();
        hm.put("Date", date);
        hm.put("Cashier", cashier);
        ReportLoader.loadReport("EOD", hm,entityManager);
    }
    
    /**
     * Both of these print through the plain-text path to the default printer.
     */
    public static void printCashCount(Date date, String shift, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("Date", date);
        hm.put("Shift", shift);
        ReportLoader.printReportLX300("CashCount", hm,entityManager);
    }
    
        public static void printCashDenomination(Integer cashierCashID, EntityManager entityManager) throws IOException, JRException {
        HashMap hm = new HashMap();
        hm.put("CashierCashID",cashierCashID);
        ReportLoader.printReportLX300("CashIn", hm,entityManager);
    }
    
    /**
     * The caller's map is filled in place: the subreport directory and pagination flag stay in it
     * after the call. A JRException only has its message printed to standard output.
     */
    public static void showGeneric(String reportName, HashMap hm, EntityManager entityManager){
        try {
            ReportLoader.loadReport(reportName, hm,entityManager);
        } catch (JRException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Despite its name, this overload opens the CheckPortrait template in the in-app viewer; it
     * does not print.
     */
    public static void printCheck(String supplierName, Date date, Double amount, EntityManager entityManager) throws JRException {
    HashMap hm = new HashMap();
    String pattern = "MM dd yyyy";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
    hm.put("supplierName", supplierName);
    // String.replace with an empty target inserts the replacement before each character and at the
    // end. For example, ab becomes three spaces, a, three spaces, b, three spaces, so a
    // ten-character MM dd yyyy value grows to 43 characters.
    hm.put("date", simpleDateFormat.format(date).replace("", "   "));
    hm.put("amount", amount);
    hm.put("amountInWords",NumberToWordsConverter.convert(amount));
    ReportLoader.loadReport("CheckPortrait", hm, entityManager);
    }
    
    public static void showBranchYearSummary(String branch,Date date,EntityManager entityManager) throws JRException{
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        // Year goes in as a four-digit string, not a number.
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        ReportLoader.loadReport("BranchYearSummary",hm,entityManager);
    }
    
    public static void showBranchMonthSummary(String branch,Date date,EntityManager entityManager) throws JRException{
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        // Month is formatted with a leading dash. For example, the third month gives -03, and the
        // first month gives -01.
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("BranchMonthSummary",hm,entityManager);
    }
    
    /**
     * The net figure is computed by a separate native query before the fill. If that query or the
     * fill fails, the method returns without a message.
     */
    public static void showBranchChecks(String branch,Date date,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("Branch", branch);
            // The amount comes from getNetProfit, which receives the branch code as its customer
            // parameter.
            hm.put("Amount",getNetProfit(entityManager,branch,date));
            hm.put("TransactionDate", date);
            ReportLoader.loadReport("BranchChecks",hm,entityManager);
        } catch (Exception e) {
        }
    }
    
    /**
     * The branch is passed as a Short here, while the other branch summaries pass a String.
     */
    public static void showShiftReportComparison(Short branch, Date date,EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("ShiftReportComparison", hm,entityManager);
    }

    /**
     * The selector chooses the workbook template: 1 picks CheckIssuances, 2 picks
     * CheckIssuances_1, and any other value, such as 0 or 3, picks CheckIssuances_2. Failures
     * appear in a dialog.
     */
    public static void showCheckIssuances(int x, Date startDate, Date endDate, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("startDate", startDate);
            hm.put("endDate", endDate);
            switch(x){
                case 1: ReportLoader.loadReportAsExcel("CheckIssuances", hm,entityManager);break;
                case 2: ReportLoader.loadReportAsExcel("CheckIssuances_1", hm, entityManager);break;
                default: ReportLoader.loadReportAsExcel("CheckIssuances_2", hm, entityManager);break;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    // Parameters: ?1 customer, ?2 year, ?3 month (1-12)
    private static Double getNetProfit(EntityManager entityManager,String customer,Date date){
        // Adds seven subquery totals for one customer and month. Each total is wrapped in IFNULL
        // with 0 and rounded to two decimals before adding, so a month with no rows gives 0. The
        // first term adds branchdata amounts negated. The last term sums a per-summary balance
        // grouped by BranchDataNo and skips rows whose Remarks equal N/A. Under SQL comparison
        // rules, a NULL Remarks is also skipped.
        String query = "SELECT\n" +
"ROUND(IFNULL(\n" +
"(SELECT    SUM(branchdata.Amount * -1) 'Amount'\n" +
"      FROM branchdatasummary\n" +
"      JOIN branchdata\n" +
"        ON branchdata.BranchDataNo = branchdatasummary.BranchDataNo\n" +
"      JOIN item\n" +
"        ON item.ItemCode = branchdata.ItemCode\n" +
"      JOIN customer\n" +
"        ON customer.CustomerCode = CustomerFrom\n" +
"     WHERE YEAR(TransactionDate) = ?2\n" +
"       AND MONTH(TransactionDate) = RIGHT(?3, 2)\n" +
"       AND CustomerFrom = ?1), 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(Kilos)\n" +
"     FROM branchdatasummary\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)), 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(Price)\n" +
"     FROM branchdatasummary\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)) , 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(ConFee * Discount)\n" +
"     FROM branchdatasummary\n" +
"     JOIN customer\n" +
"       ON CustomerFrom = CustomerCode\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)), 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(Steam)\n" +
"     FROM branchdatasummary\n" +
"     JOIN customer\n" +
"       ON CustomerFrom = CustomerCode\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)), 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(Others)\n" +
"     FROM branchdatasummary\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)), 0), 2)\n" +
"        +\n" +
"ROUND(IFNULL(\n" +
"(SELECT   SUM(Amount)\n" +
"     FROM (\n" +
"   SELECT IFNULL(Actual, 0) - IFNULL(Kilos, 0) - IFNULL(branchdatasummary.Price, 0) + IFNULL(SUM(branchdata.Amount), 0) - IFNULL(Confee, 0) * Discount - IFNULL(Steam, 0) - IFNULL(Others, 0) AS 'Amount'\n" +
"     FROM branchdatasummary\n" +
"LEFT JOIN branchdata\n" +
"       ON branchdata.BranchDataNo = branchdatasummary.BranchDataNo\n" +
"     JOIN customer\n" +
"       ON CustomerFrom = CustomerCode\n" +
"    WHERE CustomerFrom = ?1\n" +
"      AND YEAR(TransactionDate) = ?2\n" +
"      AND MONTH(TransactionDate) = RIGHT(?3, 2)\n" +
"      AND branchdatasummary.Remarks <> 'N/A'\n" +
" GROUP BY branchdatasummary.BranchDataNo) as temp), 0), 2) ";
        
        // Native query with positional parameters, so the numbers in the SQL text map to the
        // setParameter indexes below.
        Query statement = entityManager.createNativeQuery(query);
        statement.setParameter(1, customer);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The year is taken from a default Calendar set to the given date, in the JVM's default
        // time zone.
        statement.setParameter(2, cal.get(Calendar.YEAR));
        // Calendar months count from 0, so 1 is added. For example, index 6 becomes 7. RIGHT of 7
        // with a length of 2 is still 7, which then matches MONTH values of 7.
        statement.setParameter(3, cal.get(Calendar.MONTH)+1);
        // The query returns one row with one column, and that value is cast directly to Double.
        return (Double) statement.getSingleResult();
    }
    
    /**
     * Builds the same Branch, Year and Month values as the month summary, and fills the details
     * template.
     */
    public static void showBranchMonthDetails(String branch,Date date, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("BranchMonthDetails",hm,entityManager);
    }
    
        /**
         * Same three parameters as the month details, with the template variant that includes
         * checks.
         */
        public static void showBranchMonthDetailsWithChecks(String branch, Date date, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("BranchMonthDetailsWithChecks",hm,entityManager);
    }
        
            public static void showBranchMonthSales(String branch, Date date, EntityManager entityManager) throws JRException {
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("BranchMonthDetailsSales",hm,entityManager);
    }
    
    public static void showShiftReportSummary(String branch, Date date, EntityManager entityManager)  throws JRException {
        HashMap hm = new HashMap();
        hm.put("Branch", branch);
        hm.put("Year", new SimpleDateFormat("yyyy").format(date));
        hm.put("Month", new SimpleDateFormat("-MM").format(date));
        ReportLoader.loadReport("ShiftReportSummary",hm,entityManager);
    }
    
    /**
     * Takes just the receiving number, with no prefix routing, unlike the receiving report
     * methods.
     */
    public static void showDirectTransactionReport(String receivingNo, EntityManager entityManager) throws JRException,IOException {
        HashMap hm = new HashMap();
        hm.put("receivingNo", receivingNo);
        ReportLoader.loadReport("DirectTransactionReport", hm, entityManager);  
    }
    
    /**
     * Fill failures are logged as severe through java.util.logging, and nothing is shown to the
     * user.
     */
    public static void showReceivingsummaryReport(String supplierCode,Date startDate,Date endDate, EntityManager entityManager){
        HashMap hm = new HashMap();
        hm.put("Supplier", supplierCode);
        hm.put("StartDate",startDate);
        hm.put("EndDate",endDate);
        try {
            ReportLoader.loadReport("ReceivingSummary",hm,entityManager);
        } catch (JRException ex) {
            Logger.getLogger(ReportLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * A page limit of 1 makes any voucher longer than one page refill from
     * AccountsPayableTradeFull. On any failure, a fixed dialog text is shown whatever the cause,
     * and any transaction still active is rolled back, including one the caller opened.
     */
    public static void showAPTradeAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("AccountsPayableTrade", hm,  entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview. ");
            // The viewer path has already rolled back a transaction it opened. This check
            // therefore only catches a transaction that was active before the call.
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    public static void showAPNonTradeAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("AccountsPayableNonTrade", hm,  entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview. ");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Passes the whole list of transaction numbers as one parameter, along with the supplier and
     * the current user's string form as fulfilledBy. The page limit is 1.
     */
    public static void showFulfilledAPReport( List<String> transactionNos, String supplier, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("transactionNos", transactionNos);
            hm.put("supplier", supplier);
            hm.put("fulfilledBy",LoginInfo.getUser().toString());
            ReportLoader.loadReport("PayableVoucherTrade", hm,  entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview. ");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Same one-page limit, fixed failure dialog and rollback as the payables voucher methods
     * above.
     */
    public static void showAccountsReceivableAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("AccountsReceivable", hm,  entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview. ");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * The three receipt methods differ only in the template they load (OR, ORAR, ORSI). Each uses
     * a one-page limit.
     */
    public static void showOfficialReceiptAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("OR", hm, entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    public static void showOfficialReceiptARAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("ORAR", hm, entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
     public static void showOfficialReceiptSIAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("ORSI", hm, entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Same one-page limit and failure handling as the other accounting vouchers.
     */
    public static void showJournalVoucherAcctg(String transactionNo,EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("JournalVoucherAcctg", hm, entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Only the wording of the amount is passed; the numeric amount is not put in the map. The page
     * limit is 1.
     */
    public static void showCheckVoucherAcctg(String transactionNo,Double amount, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            hm.put("amountInWords",NumberToWordsConverter.convert(amount));
            
            ReportLoader.loadReport("CheckVoucherAcctg", hm, entityManager, 1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Unlike its neighbours, this call passes no page limit, so a petty cash voucher is never
     * switched to a Full template.
     */
    public static void showPettyCashVoucherAcctg(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("PettyCashVoucher", hm,  entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Exports a fixed check template to PDF with the payee, document number, amount and amount in
     * words. Any failure shows a fixed check-preview message and rolls back a still-active
     * transaction.
     */
    public static void showCheck(String supplierName, String documentNo, Double amount, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("supplierName",supplierName);
            hm.put("documentNo", documentNo);
            hm.put("amount", amount);
            hm.put("amountInWords",NumberToWordsConverter.convert(amount));
            ReportLoader.loadReportAsPDF("PBCOM_1", hm, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "There is an existing preview of check.Close the existing preview.");
            if(entityManager.getTransaction().isActive()){
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Failures show the exception message in a dialog, and no transaction cleanup is done here.
     */
    public static void showDepositSlip(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("DepositSlip", hm, entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    public static void showBankTransmittal(String transactionNo, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("TransactionNo", transactionNo);
            ReportLoader.loadReport("BankTransmittal", hm,  entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The subreport directory set here matches the value the viewer path writes anyway. onlyPosted
     * is passed as a Boolean.
     */
    public static void showTrialBalance(Date transDate ,boolean onlyPosted, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("transDate", transDate);
            hm.put("onlyPosted", onlyPosted);
            hm.put("SUBREPORT_DIR", "report/");
            ReportLoader.loadReport("TrialBalance", hm,  entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
    /**
     * Passes the date under Date, together with the Detail and onlyPosted flags, and the same
     * subreport directory.
     */
    public static void showBalanceSheet(Date Date ,boolean detail,boolean onlyPosted, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("Date", Date);
            hm.put("onlyPosted", onlyPosted);
            hm.put("Detail", detail);
            hm.put("SUBREPORT_DIR", "report/");
            ReportLoader.loadReport("BalanceSheet", hm,  entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * The year is passed as a String and the account as an Integer. Failures show their message in
     * a dialog.
     */
    public static void showYTDBranchLedger(Integer accountID,String siteCode, String year, EntityManager entityManager) {
        try {
            HashMap hm = new HashMap();
            hm.put("year", year);
            hm.put("accountID", accountID);
            hm.put("siteCode", siteCode);
            hm.put("SUBREPORT_DIR", "report/");
            ReportLoader.loadReport("YTDBranchLedger", hm,  entityManager);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
    
}
