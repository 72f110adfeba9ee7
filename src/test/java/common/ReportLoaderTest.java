/*
 * Seeds a journal voucher and an inventory adjustment once per class, then drives each
 * ReportLoader output. The preview window is found among open frames and its filled print read
 * through reflection, the adjustment PDF and the Excel file are opened with PDF and POI readers,
 * and a table model is passed to the inventory viewer. The tests share the static entity manager
 * and the suffix-keyed rows from insertDocuments, and closeWindows disposes all frames afterwards.
 */
package common;

import static form.MenuTestSupport.component;
import static form.MenuTestSupport.created;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import control.JasperViewPanel;

import entity.Account;
import entity.Item;
import entity.Itemgroup;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The compiled reports (report/*.jasper, built from src/main/resources/report)
 * filled from MariaDB rows through ReportLoader's paths: the preview
 * (JasperViewPanel), the PDF file, the Excel file and the table model viewer.
 */
public class ReportLoaderTest {

    /**
     * Shared by the tests and passed into ReportLoader; the file tests roll back any transaction
     * it is left with.
     */
    private static EntityManager em;
    /**
     * Appended to the supplier, account, group, item and document codes so repeated runs don't
     * collide.
     */
    private static String suffix;
    private static Vouchersummary journal;
    private static Receivingsummary adjustment;
    private static Account account;
    private static Item item;

    @BeforeClass
    public static void insertDocuments() {
        em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The millisecond clock modulo 100,000,000, written in base 36 and upper-cased, gives at
        // most six characters, since 36^6 exceeds that bound.
        suffix = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase();
        em.getTransaction().begin();

        // Site MAIN and unit PC are reused when present and created only when missing.
        Site site = em.find(Site.class, "MAIN");
        if (site == null) {
            site = created(new Site());
            site.setSiteCode("MAIN");
            site.setSiteName("Main Store");
            site.setBranchCode("MAIN");
            em.persist(site);
        }
        // The admin user and the ADJ type are only looked up; these tests never create them.
        User admin = em.find(User.class, "admin");
        Supplier supplier = created(new Supplier());
        supplier.setSupplierCode("RS" + suffix);
        supplier.setSupplierName("Report Supplier " + suffix);
        supplier.setStatus('A');
        em.persist(supplier);
        account = created(new Account());
        account.setAccountNo("RPT-" + suffix);
        account.setAccountName("Report Cash " + suffix);
        account.setAccountType("BS");
        account.setStatus('A');
        em.persist(account);
        // Flushing makes the new account visible to the lookup behind setAccountID below.
        em.flush();
        // Voucher.setAccountID looks the account up through LoginInfo's entity manager
        LoginInfo.setEntityManager(em);

        // a journal voucher with a debit and a credit line
        journal = created(new Vouchersummary());
        journal.setTransactionNo("JV-RPT" + suffix);
        journal.setSupplierCode(supplier);
        journal.setSiteCode(site);
        journal.setParticulars("Report test journal");
        em.persist(journal);
        // Equal debit and credit lines of 1500.25 make a balanced voucher; the preview test
        // expects 1,500.25 four times in the print.
        String[][] lines = {{"DR", "1500.25"}, {"CR", "1500.25"}};
        for (int i = 0; i < lines.length; i++) {
            Voucher voucher = created(new Voucher());
            voucher.setTransactionNo(journal);
            voucher.setAccountID(account);
            voucher.setNature(lines[i][0]);
            voucher.setAmount(Double.valueOf(lines[i][1]));
            // Seq numbers the lines from 1 in array order.
            voucher.setSeq(i + 1);
            em.persist(voucher);
        }

        // an inventory adjustment: 12 in (receiving) and 3 out (the withdrawal with the same number)
        Unitofmeasure unit = em.find(Unitofmeasure.class, "PC");
        if (unit == null) {
            unit = created(new Unitofmeasure());
            unit.setUnitOfMeasureCode("PC");
            unit.setUnitOfMeasureDesc("Piece");
            unit.setStatus('A');
            em.persist(unit);
        }
        Itemgroup group = created(new Itemgroup());
        group.setItemGroupCode("RG" + suffix);
        group.setItemGroupDesc("Report group");
        group.setStatus('A');
        em.persist(group);
        item = created(new Item());
        item.setItemCode("RI" + suffix);
        item.setItemDesc("Report Widget " + suffix);
        item.setItemGroupCode(group);
        item.setUseUnit(unit);
        item.setBuyUnit(unit);
        item.setSafety(0d);
        item.setMaximumLevel(0d);
        em.persist(item);

        Transactiontype adj = em.find(Transactiontype.class, "ADJ");
        adjustment = created(new Receivingsummary());
        adjustment.setReceivingNo("AJ-RPT" + suffix);
        adjustment.setTypeCode(adj);
        adjustment.setSiteCode(site);
        adjustment.setPreparedBy(admin);
        adjustment.setSupplierCode(supplier);
        adjustment.setActualReceivedDate(new Date());
        em.persist(adjustment);
        Receiving receiving = created(new Receiving());
        receiving.setReceivingNo(adjustment);
        receiving.setItemCode(item);
        // 12 pieces at 10 each give the 120 amount; the Excel test looks for 12, 10 and 120 among
        // the sheet's numbers.
        receiving.setReceivedQuantity(12d);
        receiving.setPrice(10d);
        receiving.setAmount(120d);
        em.persist(receiving);
        Withdrawalsummary out = created(new Withdrawalsummary());
        // The PDF test expects the item on both an IN and an OUT line of this single number.
        out.setWithdrawalNo(adjustment.getReceivingNo());
        out.setTypeCode(adj);
        out.setSiteCode(site);
        em.persist(out);
        Withdrawal withdrawal = created(new Withdrawal());
        withdrawal.setWithdrawalNo(out);
        withdrawal.setItemCode(item);
        withdrawal.setReceivedQuantity(3d);
        em.persist(withdrawal);

        // One commit covers all seeded rows, so each test starts with no open transaction.
        em.getTransaction().commit();
    }

    @AfterClass
    public static void closeWindows() {
        // Disposes all frames still open, such as report windows a failed test did not reach.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /**
     * Collects the full text of every text element on every page, in page order, so the tests can
     * match printed fields exactly.
     */
    private static List<String> texts(JasperPrint jasperPrint) {
        List<String> texts = new ArrayList<>();
        for (JRPrintPage page : jasperPrint.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        return texts;
    }

    // preview: the voucher entry's print button opens JasperViewPanel with the filled voucher
    @Test(timeout = 120000)
    public void journalVoucherPreviewShowsTheVoucherLines() throws Exception {
        // The preview frame is found below by title and visibility among all open frames, then
        // disposed once its panel is taken.
        ReportLoader.showJournalVoucherAcctg(journal.getTransactionNo(), em);

        JasperViewPanel panel = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && "JournalVoucherAcctg".equals(frame.getTitle())) {
                panel = component(((JFrame) frame).getContentPane(), JasperViewPanel.class, null);
                frame.dispose();
            }
        }
        assertNotNull("preview window", panel);
        // JasperViewPanel keeps the filled print in a private field, read here by reflection.
        Field field = JasperViewPanel.class.getDeclaredField("jasperPrint");
        field.setAccessible(true);
        List<String> texts = texts((JasperPrint) field.get(panel));
        assertTrue(texts.toString(), texts.contains("No. " + journal.getTransactionNo()));
        // The supplier name is printed upper-cased.
        assertTrue(texts.toString(), texts.contains(("Report Supplier " + suffix).toUpperCase()));
        // The account name appears once for each of the two lines; the amount 1,500.25 appears
        // four times.
        assertEquals(texts.toString(), 2, texts.stream().filter(t -> t.equals("Report Cash " + suffix)).count());
        assertEquals(texts.toString(), 4, texts.stream().filter(t -> t.equals("1,500.25")).count());
        // The preview must leave no transaction open on the shared entity manager.
        assertFalse(em.getTransaction().isActive());
    }

    // PDF: the adjustment entry's print button writes temp.pdf in the temporary folder
    @Test(timeout = 120000)
    public void adjustmentPrintsAPdfWithTheItemsInAndOut() throws Exception {
        // Deleting an earlier temp.pdf first makes the exists check prove that this run wrote the
        // file.
        File pdf = new File(System.getProperty("java.io.tmpdir"), "temp.pdf");
        pdf.delete();
        try {
            ReportLoader.showAdjustment(adjustment.getReceivingNo(), em);
        } catch (UnsupportedOperationException noDesktop) {
            // no desktop to open the file with: the file is written before
        } finally {
            // Rolled back in finally so a transaction left open, even by a failed call, does not
            // reach the next test.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        // Only page 1 is read, upper-cased so the checks don't depend on the report's letter case.
        String content = new PdfTextExtractor(reader).getTextFromPage(1).toUpperCase();
        reader.close();
        assertTrue(content, content.contains("NO. " + adjustment.getReceivingNo()));
        // Each adjustment line prints its direction before the item code: IN for the 12 received
        // and OUT for the 3 withdrawn.
        assertTrue(content, content.contains("IN " + item.getItemCode()) && content.contains("OUT " + item.getItemCode()));
        assertTrue(content, content.contains(("Report Widget " + suffix).toUpperCase()));
    }

    // Excel: ReportLoader's Excel path writes tempMMddyyyyHHmmss.xlsx in the working folder
    @Test(timeout = 120000)
    public void excelExportHasTheReceivingLines() throws Exception {
        // One second of slack keeps a file written in the same second as the start, given coarse
        // file timestamps.
        long start = System.currentTimeMillis() - 1000;
        HashMap hm = new HashMap();
        hm.put("receivingNo", adjustment.getReceivingNo());
        // loadReportAsExcel is private, so it is called by reflection with the report name,
        // parameters and entity manager.
        Method excel = ReportLoader.class.getDeclaredMethod("loadReportAsExcel", String.class, HashMap.class, EntityManager.class);
        excel.setAccessible(true);
        try {
            // The method is static, so the target is null; the Voucher report with receivingNo set
            // is expected to fill from the adjustment's receiving lines.
            excel.invoke(null, "Voucher", hm, em);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Reflection wraps the call's exceptions; only UnsupportedOperationException, thrown
            // when no desktop can open the written file, is tolerated.
            if (!(e.getCause() instanceof UnsupportedOperationException)) {
                throw e;
            }
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
        // The 14 digits match the MMddyyyyHHmmss stamp; the time filter drops files from earlier
        // runs, and exactly one must remain.
        File[] files = new File(".").listFiles((dir, name) -> name.matches("temp\\d{14}\\.xlsx") && new File(dir, name).lastModified() >= start);
        assertEquals(1, files.length);
        List<Object> cells = new ArrayList<>();
        try (Workbook workbook = WorkbookFactory.create(files[0])) {
            Sheet sheet = workbook.getSheetAt(0);
            for (Row row : sheet) {
                for (Cell cell : row) {
                    // Numbers are kept as Double and text as String; blank, formula and other
                    // cells are skipped.
                    switch (cell.getCellType()) {
                        case NUMERIC: cells.add(cell.getNumericCellValue()); break;
                        case STRING: cells.add(cell.getStringCellValue()); break;
                        default: break;
                    }
                }
            }
        } finally {
            // The workbook is deleted even when reading fails, so stray files don't pile up in the
            // working folder.
            files[0].delete();
        }
        assertTrue(cells.toString(), cells.contains("No. " + adjustment.getReceivingNo()));
        assertTrue(cells.toString(), cells.contains(item.getItemDesc()));
        // 12, 10 and 120 are the seeded quantity, price and amount, read back as doubles.
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList(12.0, 10.0, 120.0)));
    }

    // table model: the inventory forms print the rows shown through JasperViewer
    @Test(timeout = 120000)
    public void inventoryPrintTakesTheColumnsOfTheInventoryForms() throws Exception {
        // The 18 column names follow the inventory forms' table.
        Vector<String> columns = new Vector<>(Arrays.asList("Code", "Category", "Group", "Item Description", "Beginning",
                "Received", "ADJ IN", "Assembly In", "Trans IN", "Sales", "ADJ OUT", "Assembly Out", "Trans OUT",
                "Ending", "Unit", "Cost/Unit", "Cost", "MOQ"));
        DefaultTableModel model = new DefaultTableModel(columns, 0);
        // The row restates the seeded movement: beginning 0 plus 12 received less 3 out gives
        // ending 9, and 9 at 10 per unit gives cost 90; Category is null and Beginning is a Long.
        model.addRow(new Object[]{item.getItemCode(), null, "Report group", item.getItemDesc(), 0L, 12.0, 0.0, 0.0, 0.0,
            0.0, 3.0, 0.0, 0.0, 9.0, "PC", 10.0, 90.0, 0.0});
        // The check below only needs a visible JasperViewer frame to appear; the report's contents
        // are not inspected.
        ReportLoader.loadReport("Inventory_1", model);

        JasperViewer viewer = null;
        for (Frame frame : Frame.getFrames()) {
            // Each visible viewer found is disposed, and the last one is kept for the assertion.
            if (frame instanceof JasperViewer && frame.isVisible()) {
                viewer = (JasperViewer) frame;
                frame.dispose();
            }
        }
        assertNotNull("viewer window", viewer);
    }
}
