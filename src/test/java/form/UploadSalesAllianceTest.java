package form;

import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * UploadSalesAlliance, run as its own program as the README runs it: for each site with an address it reads today's
 * export of the Alliance point of sale, FOLDER/yyyyMMdd-ADDRESS.xml (FOLDER: the setting UploadSalesAlliance.folder),
 * and writes its sales (pos_sale), payments (pos_sale_payment) and sold products (pos_sale_product) into
 * withdrawalsummary, withdrawalsummarypayment and withdrawal, column by column as the rows of salesfields map them
 * (XmlHandler). The site, the item and the mapping are sample/branch.sql, the export sample/alliance.xml.
 */
public class UploadSalesAllianceTest {

    @Test
    public void writesTheDaysXmlSalesIntoWithdrawals() throws Exception {
        BatchTestSupport.createTables("PU");
        BatchTestSupport.script("PU", "sample/branch.sql");
        // This sales number comes from sample/alliance.xml; its rows are deleted first so that
        // each run checks a fresh insert.
        String no = "AL01-01-0000000123";
        sql("PU", "DELETE FROM withdrawal WHERE WithdrawalNo = '" + no + "'", "DELETE FROM withdrawalsummarypayment WHERE WithdrawalNo = '" + no + "'", "DELETE FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'");
        File folder = Files.createTempDirectory("alliance").toFile();
        // The product name gains an apostrophe and an escaped ampersand, so the test checks that
        // both reach Memo as plain text.
        String xml = new String(Files.readAllBytes(new File("sample/alliance.xml").toPath()), StandardCharsets.UTF_8)
                .replace("<fproduct_name>Wings</fproduct_name><fqty>2</fqty>", "<fproduct_name>Chef's Wings &amp; Rice</fproduct_name><fqty>2</fqty>");
        // Only today's export is read, and the file name joins today's yyyyMMdd with the site's
        // address, alliance.
        Files.write(new File(folder, new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-alliance.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // The folder is given with its trailing separator, so the folder followed by the file name
        // forms the path.
        java.lang.System.setProperty("UploadSalesAlliance.folder", folder.getPath() + File.separator);

        UploadSalesAlliance.main(new String[0]);

        // The document date comes from the export, not from the day of the run.
        assertEquals("A", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "' AND SiteCode = 'AL01' AND TypeCode = 'POS' AND DocumentDate = '2026-12-01'"));
        assertEquals("GCASH", value("PU", "SELECT DeliveredTo FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
        assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawalsummarypayment WHERE WithdrawalNo = '" + no + "' AND Payment = 'GCASH'")).doubleValue(), 0.001);
        // the voided line (status flag W) is left out
        assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '100001'")).doubleValue(), 0.001);
        // The quantity of 2 is the export's fqty; the voided line adds nothing.
        assertEquals(2.0, ((Number) value("PU", "SELECT SUM(ReceivedQuantity) FROM withdrawal WHERE WithdrawalNo = '" + no + "'")).doubleValue(), 0.001);
        assertEquals("Chef's Wings & Rice", value("PU", "SELECT Memo FROM withdrawal WHERE WithdrawalNo = '" + no + "'"));
    }
}
