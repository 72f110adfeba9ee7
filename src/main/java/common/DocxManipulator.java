/*
 * Builds the BIR Form 2307 for one voucher from a Word template and shows it. generate2307 loads
 * the voucher lines that carry a tax and the first company, then has write2307 fill a file in the
 * temp folder. It then opens the file or reports where it was saved. write2307 works out the
 * quarter, totals the lines per tax and builds a map of placeholder values. It then expands the
 * template's ${atc} table row into one row per tax and replaces placeholders through replace. Any
 * exception raised along the way ends in a dialog showing its message.
 */
package common;

import dto.WithholdingTaxDto;

import entity.Company;
import entity.Supplier;
import entity.Voucher;
import entity.Vouchersummary;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;

/**
 * Fills Word templates (src/main/resources/template) with the data of a
 * transaction. Placeholders are written ${name} in the template.
 */
public class DocxManipulator {

    /**
     * Classpath resource path, read with getResourceAsStream in write2307.
     */
    private static final String TEMPLATE_2307 = "/template/2307.docx";

    /**
     * Writes the BIR Form 2307 (Certificate of Creditable Tax Withheld at
     * Source) of a voucher and opens it. The income payments are the voucher
     * lines that carry a withholding tax (ATC), totalled per ATC in the month
     * of the quarter the voucher is dated; the tax withheld is that total
     * times the ATC's rate.
     */
    public static void generate2307(Vouchersummary vouchersummary, EntityManager entityManager) {
        // A null summary does nothing and shows no dialog.
        if (vouchersummary == null) {
            return;
        }
        try {
            // Only lines with a tax are read, in seq order, so each tax's row in the form appears
            // in the order of its first line.
            List<Voucher> vouchers = entityManager.createQuery("SELECT v FROM Voucher v WHERE v.transactionNo = :transactionNo AND v.tax IS NOT NULL ORDER BY v.seq")
                    .setParameter("transactionNo", vouchersummary)
                    .getResultList();
            List<Company> companies = entityManager.createQuery("SELECT c FROM Company c ORDER BY c.companyCode").getResultList();
            // The payor is the company with the lowest companyCode; with no company at all the
            // payor fields are left empty.
            Company company = companies.isEmpty() ? null : companies.get(0);

            // Every character other than a letter, digit or hyphen becomes an underscore, so
            // "CV/001 A" gives 2307-CV_001_A.docx. Generating the same voucher again overwrites
            // that file.
            File file = new File(System.getProperty("java.io.tmpdir"), "2307-" + vouchersummary.getTransactionNo().replaceAll("[^A-Za-z0-9-]", "_") + ".docx");
            // The stream is closed before the file is opened, so the viewer gets a complete
            // document.
            try (OutputStream out = new FileOutputStream(file)) {
                write2307(vouchersummary, vouchers, company, out);
            }

            // Without desktop support for opening files, the user is told the path instead.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(file);
            } else {
                JOptionPane.showMessageDialog(null, "BIR Form 2307 saved to " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    private static void write2307(Vouchersummary vouchersummary, List<Voucher> vouchers, Company company, OutputStream out) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

        // the quarter of the voucher date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(vouchersummary.getTransactionDate());
        // The result is the month's position in its quarter, 0 to 2. August (MONTH 7) gives 1, so
        // the next step moves back one month to the first of July.
        int monthOfQuarter = calendar.get(Calendar.MONTH) % 3;
        // Moving to day 1 first makes the period start on the first of the month. It also lets the
        // later step land on the first of the next quarter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthOfQuarter);
        String periodFrom = dateFormat.format(calendar.getTime());
        // The first day of the next quarter minus one day is the last day of the quarter, e.g. the
        // end of September for August.
        calendar.add(Calendar.MONTH, 3);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String periodTo = dateFormat.format(calendar.getTime());

        // income payments per ATC
        List<WithholdingTaxDto> taxes = new ArrayList<WithholdingTaxDto>();
        for (Voucher voucher : vouchers) {
            boolean found = false;
            // Lines are grouped by Tax.equals. A tax is added to the list only when no entry
            // matches it, so each tax appears once.
            for (WithholdingTaxDto dto : taxes) {
                if (dto.getTax().equals(voucher.getTax())) {
                    // A line with a null amount counts as 0.
                    dto.setAmount(dto.getAmount() + amount(voucher.getAmount()));
                    found = true;
                }
            }
            if (!found) {
                taxes.add(new WithholdingTaxDto(amount(voucher.getAmount()), voucher.getTax()));
            }
        }

        Map<String, String> values = new HashMap<String, String>();
        Supplier payee = vouchersummary.getSupplierCode();
        values.put("periodFrom", periodFrom);
        values.put("periodTo", periodTo);
        values.put("payeeTin", payee == null ? "" : text(payee.getTin()));
        values.put("payeeName", payee == null ? "" : text(payee.getSupplierName()));
        values.put("payeeAddress", payee == null ? "" : text(payee.getAddress()));
        values.put("payeeZipCode", payee == null ? "" : text(payee.getZipCode()));
        values.put("payorTin", company == null ? "" : text(company.getTin()));
        values.put("payorName", company == null ? "" : text(company.getCompanyName()));
        values.put("payorAddress", vouchersummary.getSiteCode() == null ? "" : text(vouchersummary.getSiteCode().getAddress()));
        values.put("payorZipCode", "");
        values.put("transactionNo", text(vouchersummary.getTransactionNo()));

        // Tax withheld is each group's amount times its rate. A group of 10,000 with a rate of
        // 0.02 adds 200.00.
        double total = 0;
        double totalTaxWithheld = 0;
        for (WithholdingTaxDto dto : taxes) {
            total += dto.getAmount();
            totalTaxWithheld += dto.getAmount() * dto.getTax().getTaxRate();
        }
        // All payments go into the column of the voucher's month within the quarter; the other two
        // month columns stay blank. August fills totalMonth2.
        for (int i = 1; i <= 3; i++) {
            values.put("totalMonth" + i, i == monthOfQuarter + 1 ? amountFormat.format(total) : "");
        }
        values.put("grandTotal", amountFormat.format(total));
        values.put("totalTaxWithheld", amountFormat.format(totalTaxWithheld));

        try (InputStream in = DocxManipulator.class.getResourceAsStream(TEMPLATE_2307);
                XWPFDocument document = new XWPFDocument(in)) {
            for (XWPFTable table : document.getTables()) {
                // the row holding ${atc} is repeated for each ATC
                for (int r = 0; r < table.getNumberOfRows(); r++) {
                    XWPFTableRow templateRow = table.getRow(r);
                    // rowText joins the cell texts, so the row is found even when Word split
                    // ${atc} over several runs.
                    if (!rowText(templateRow).contains("${atc}")) {
                        continue;
                    }
                    for (int i = 0; i < taxes.size(); i++) {
                        WithholdingTaxDto dto = taxes.get(i);
                        Map<String, String> lineValues = new HashMap<String, String>();
                        lineValues.put("description", text(dto.getTax().getDescription()));
                        lineValues.put("atc", text(dto.getTax().getAtc()));
                        for (int m = 1; m <= 3; m++) {
                            lineValues.put("month" + m, m == monthOfQuarter + 1 ? amountFormat.format(dto.getAmount()) : "");
                        }
                        lineValues.put("total", amountFormat.format(dto.getAmount()));
                        lineValues.put("taxWithheld", amountFormat.format(dto.getAmount() * dto.getTax().getTaxRate()));

                        // The template row's XML is copied so each new row keeps its cell
                        // formatting. Copy i goes to r + 1 + i, right after the template and the
                        // earlier copies. Removing the template row at r then shifts them all up
                        // into its place. Only the first ${atc} row of a table is expanded. With
                        // no taxes the template row is just removed.
                        XWPFTableRow row = new XWPFTableRow((CTRow) templateRow.getCtRow().copy(), table);
                        for (XWPFTableCell cell : row.getTableCells()) {
                            for (XWPFParagraph paragraph : cell.getParagraphs()) {
                                replace(paragraph, lineValues);
                            }
                        }
                        table.addRow(row, r + 1 + i);
                    }
                    table.removeRow(r);
                    break;
                }
                // The document-level values are filled in after the rows are expanded. This fills
                // header and total cells, including the new rows. Placeholders that no map knows
                // stay as written.
                for (XWPFTableRow row : table.getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        for (XWPFParagraph paragraph : cell.getParagraphs()) {
                            replace(paragraph, values);
                        }
                    }
                }
            }
            // Paragraphs outside tables are filled from the same map.
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                replace(paragraph, values);
            }
            document.write(out);
        }
    }

    // a placeholder may be split over several runs: the paragraph's text goes into its first run
    private static void replace(XWPFParagraph paragraph, Map<String, String> values) {
        // getText joins the runs, so a placeholder split across runs is matched as a whole.
        String text = paragraph.getText();
        if (!text.contains("${")) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text = text.replace("${" + entry.getKey() + "}", entry.getValue());
        }
        List<XWPFRun> runs = paragraph.getRuns();
        // Runs are removed from the last one down so the remaining indexes stay valid. The whole
        // paragraph then takes the formatting of its first run.
        for (int i = runs.size() - 1; i > 0; i--) {
            paragraph.removeRun(i);
        }
        // Position 0 replaces the first run's text rather than appending to it.
        runs.get(0).setText(text, 0);
    }

    private static String rowText(XWPFTableRow row) {
        StringBuilder sb = new StringBuilder();
        for (XWPFTableCell cell : row.getTableCells()) {
            sb.append(cell.getText());
        }
        return sb.toString();
    }

    /**
     * A null amount counts as 0 in the sums.
     */
    private static double amount(Double amount) {
        return amount == null ? 0 : amount;
    }

    /**
     * Null fields become empty text so placeholders are still replaced.
     */
    private static String text(String text) {
        return text == null ? "" : text;
    }
}
