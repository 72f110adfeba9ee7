package form.transaction;

import static form.MenuTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entity.Vouchersummary;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** Multiple Entry: batch posting of the vouchers of one type. */
public class MultipleEntryTest {

    @BeforeClass
    public static void setUp() throws Exception {
        showMainWindow();
    }

    /** Two unposted journal vouchers and one payable voucher of this run; returns the form loaded with the run's unposted journals. */
    private static MultipleEntry load(String key) throws Exception {
        // The key keeps each test's vouchers apart. The PT voucher must be left out by the General
        // Journal filter, so two are expected, not three.
        sql("INSERT INTO vouchersummary (TransactionNo, VoucherType, TransactionDate, Particulars, Posted, Status, CreatedID, CreatedDate) VALUES "
                + "('F3J1" + key + RUN + "', 'GJ', NOW(), 'batch', 0, 'A', 'test', NOW()), "
                + "('F3J2" + key + RUN + "', 'GJ', NOW(), 'batch', 0, 'A', 'test', NOW()), "
                + "('F3J3" + key + RUN + "', 'PT', NOW(), 'batch', 0, 'A', 'test', NOW())");
        MultipleEntry form = open("Multiple Entry");
        final JComboBox type = field(form, "typeField");
        final JComboBox status = field(form, "statusField");
        final JTextField search = field(form, "transactionFilter");
        onEdt(() -> {
            type.setSelectedItem("General Journal");
            status.setSelectedItem("Unposted");
            search.setText(key + RUN);
        });
        click(form, "loadButton");
        return form;
    }

    /** How many of the three vouchers of this key are posted. */
    private static long posted(String key) {
        // The underscore matches one character, the digit 1 to 3. With Posted at 0 or 1 the sum
        // counts posted vouchers, e.g. 2.
        return ((Number) value("SELECT SUM(Posted) FROM vouchersummary WHERE TransactionNo LIKE 'F3J_" + key + RUN + "'")).longValue();
    }

    @Test
    public void loadFindsTheUnpostedVouchersOfTheChosenType() throws Exception {
        MultipleEntry form = load("A");
        List<Vouchersummary> list = field(form, "vouchersummaryList");
        assertEquals(2, list.size());
        // The load order is not fixed, so either row may be the first journal.
        assertTrue(list.get(0).getTransactionNo().startsWith("F3J1") || list.get(1).getTransactionNo().startsWith("F3J1"));
    }

    @Test
    public void postAllAndSavePostTheLoadedVouchers() throws Exception {
        MultipleEntry form = load("B");
        click(form, "editButton");
        click(form, "PostAllbutton");
        click(form, "saveButton");
        // the two journals, not the payable voucher
        assertEquals(2, posted("B"));

        // posted vouchers are no longer listed as unposted
        click(form, "loadButton");
        assertEquals(0, ((List<?>) field(form, "vouchersummaryList")).size());
    }

    @Test
    public void cancelLeavesTheVouchersUnposted() throws Exception {
        MultipleEntry form = load("C");
        click(form, "editButton");
        click(form, "PostAllbutton");
        // Cancel after Post All discards it: nothing is posted until Save.
        click(form, "cancelButton");
        assertEquals(0, posted("C"));
    }
}
