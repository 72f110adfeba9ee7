package form;

import static form.BatchTestSupport.RUN;
import static form.BatchTestSupport.sql;
import static form.BatchTestSupport.value;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * UploadSalesAlliance, run as its own program: for each site with an address it reads today's export of the
 * Alliance point of sale, FOLDER/yyyyMMdd-ADDRESS.xml (FOLDER: the setting UploadSalesAlliance.folder), and writes
 * its sales (pos_sale), payments (pos_sale_payment) and sold products (pos_sale_product) into withdrawalsummary,
 * withdrawalsummarypayment and withdrawal, column by column as the rows of salesfields map them (XmlHandler).
 */
public class UploadSalesAllianceTest {

    @Test
    public void writesTheDaysXmlSalesIntoWithdrawals() throws Exception {
        BatchTestSupport.createTables("PU");
        String site = "L" + RUN.substring(RUN.length() - 3);
        String address = "alliance" + RUN;
        String item = "AL" + RUN;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        BatchTestSupport.item("PU", item, "ALG");
        sql("PU", "INSERT INTO site (SiteCode, SiteName, BranchCode, Address, Status, CreatedID, CreatedDate) VALUES ('" + site + "', 'Alliance site', '" + site + "', '" + address + "', 'A', 'test', NOW()) "
                + "ON DUPLICATE KEY UPDATE Address = '" + address + "', Status = 'A'");

        // the mapping: one salesfields row per column of the table, in the table's column order (the program
        // writes INSERT ... VALUES (...) with every column), then the payment fields of pos_sale_payment
        Map<String, String[]> summary = new HashMap<>();
        summary.put("WithdrawalNo", new String[]{"fsale_no", "xml"});
        summary.put("SiteCode", new String[]{null, null});
        summary.put("DocumentDate", new String[]{"fsale_date", "xml"});
        summary.put("DeliveredTo", new String[]{"finfo1", "xml"});
        summary.put("CreatedDate", new String[]{"fcreated_date", "xml"});
        summary.put("CreatedID", new String[]{null, "alliance"});
        summary.put("EWT", new String[]{null, "0"});
        summary.put("Status", new String[]{null, "A"});
        summary.put("TypeCode", new String[]{null, "POS"});
        Map<String, String[]> detail = new HashMap<>();
        detail.put("WithdrawalNo", new String[]{"fsale_no", "xml"});
        detail.put("ItemCode", new String[]{"fproductid", "xml"});
        detail.put("Memo", new String[]{"fproduct_name", "xml"});
        detail.put("ReleasedQuantity", new String[]{"fqty", "xml"});
        detail.put("ReceivedQuantity", new String[]{"fqty", "xml"});
        detail.put("ReturnQuantity", new String[]{null, "0"});
        detail.put("Price", new String[]{"fprice", "xml"});
        detail.put("Percentage1", new String[]{"fdiscount_percent", "xml"});
        detail.put("Amount", new String[]{"ftotal", "xml"});
        detail.put("PaidAmount", new String[]{"ftotal", "xml"});
        detail.put("Vatable", new String[]{null, "1"});
        detail.put("Seq", new String[]{null, "1"});
        detail.put("Status", new String[]{null, "A"});
        detail.put("CreatedID", new String[]{null, "alliance"});
        detail.put("CreatedDate", new String[]{"fcreated_date", "xml"});
        sql("PU", "DELETE FROM salesfields WHERE TableName IN ('withdrawalsummary', 'withdrawal')");
        // numbered above those that the entity's own sequence hands out
        int seq = ((Number) value("PU", "SELECT GREATEST(IFNULL(MAX(Seq), 0), 1000000) FROM salesfields")).intValue();
        try (Connection connection = BatchTestSupport.connect("PU"); Statement statement = connection.createStatement()) {
            for (String table : new String[]{"withdrawalsummary", "withdrawal"}) {
                Map<String, String[]> fields = table.equals("withdrawal") ? detail : summary;
                StringBuilder insert = new StringBuilder("INSERT INTO salesfields (Seq, TableName, UploadField, XmlField, DefaultValue, Type) VALUES ");
                try (ResultSet columns = connection.createStatement().executeQuery("SELECT COLUMN_NAME, DATA_TYPE FROM information_schema.COLUMNS "
                        + "WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = '" + table + "' ORDER BY ORDINAL_POSITION")) {
                    while (columns.next()) {
                        String[] field = fields.getOrDefault(columns.getString(1), new String[]{null, null});
                        insert.append(String.format("(%d, '%s', '%s', %s, %s, '%s'), ", ++seq, table, columns.getString(1),
                                quote(field[0]), quote(field[1]), columns.getString(2)));
                    }
                }
                if (table.equals("withdrawalsummary")) {
                    insert.append(String.format("(%d, '%s', 'Amount', 'famount', 'xml', 'double'), ", ++seq, table));
                    insert.append(String.format("(%d, '%s', 'Handling', 'fhandling', 'xml', 'double'), ", ++seq, table));
                }
                statement.executeUpdate(insert.substring(0, insert.length() - 2));
            }
        }

        String ids = "<fofficeid>" + site + "-OFFICE</fofficeid><fpubid>ALLIANCE-TERM-01</fpubid><fsale_no>123</fsale_no>";
        File folder = Files.createTempDirectory("alliance").toFile();
        Files.write(new File(folder, today + "-" + address + ".xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<alliance>\n"
                + "<pos_sale>" + ids + "<fsale_date>" + today + "</fsale_date><fcreated_date>" + today + "093000</fcreated_date><finfo1>GCASH</finfo1></pos_sale>\n"
                + "<pos_sale_product>" + ids + "<fproductid>" + item + "</fproductid><fproduct_name>Wings</fproduct_name><fqty>2</fqty><fuomqty>1</fuomqty>"
                + "<fprice>75</fprice><fdiscount_percent>0</fdiscount_percent><ftotal>150</ftotal><fcreated_date>" + today + "093000</fcreated_date><fstatus_flag>N</fstatus_flag></pos_sale_product>\n"
                + "<pos_sale_product>" + ids + "<fproductid>" + item + "</fproductid><fproduct_name>Wings</fproduct_name><fqty>5</fqty><fuomqty>1</fuomqty>"
                + "<fprice>75</fprice><fdiscount_percent>0</fdiscount_percent><ftotal>375</ftotal><fcreated_date>" + today + "093000</fcreated_date><fstatus_flag>W</fstatus_flag></pos_sale_product>\n"
                + "<pos_sale_payment>" + ids + "<finfo1>GCASH</finfo1><famount>150</famount><fhandling>0</fhandling></pos_sale_payment>\n"
                + "</alliance>\n").getBytes(StandardCharsets.UTF_8));
        java.lang.System.setProperty("UploadSalesAlliance.folder", folder.getPath() + File.separator);

        UploadSalesAlliance.main(new String[0]);

        String no = site + "-01-0000000123";
        assertEquals("A", value("PU", "SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "' AND SiteCode = '" + site + "' AND TypeCode = 'POS' AND DocumentDate = CURDATE()"));
        assertEquals("GCASH", value("PU", "SELECT DeliveredTo FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'"));
        assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawalsummarypayment WHERE WithdrawalNo = '" + no + "' AND Payment = 'GCASH'")).doubleValue(), 0.001);
        // the voided line (status flag W) is left out
        assertEquals(150.0, ((Number) value("PU", "SELECT SUM(Amount) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '" + item + "'")).doubleValue(), 0.001);
        assertEquals(2.0, ((Number) value("PU", "SELECT SUM(ReceivedQuantity) FROM withdrawal WHERE WithdrawalNo = '" + no + "'")).doubleValue(), 0.001);
    }

    private static String quote(String text) {
        return text == null ? "NULL" : "'" + text + "'";
    }
}
