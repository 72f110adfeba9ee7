/*
 * Runs every shared collection test against Collection OR, with customer ZG and series CV-OR.
 * Before lines are chosen it selects the morningshift shift. It adds one test: two collections of
 * the same shift, each authorized on the same day, write their sales into one branch data summary
 * whose remarks carry the shift.
 */
package form.transaction;

import static form.MenuTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** Collection OR: collections of receivables into CV-OR vouchers, each of a shift. */
public class ColllectionEntryORTest extends CollectionEntryTestBase {

    @Override
    String title() {
        return "Collection OR";
    }

    @Override
    String voucherType() {
        return "CV-OR";
    }

    @Override
    String customer() {
        return "ZG";
    }

    @Override
    void beforeSelect(BaseTransaction form) throws Exception {
        // This hook runs inside collect after Add, so each saved OR voucher stores the chosen
        // shift.
        select(form, "shiftCombo", "morningshift");
    }

    /**
     * Approve, fulfill and authorize act on the record the form has selected, which collect leaves
     * on the one just saved.
     */
    private void authorize(BaseTransaction form) throws Exception {
        click(form, "approveButton");
        click(form, "fulfillButton");
        click(form, "authorizeButton");
    }

    @Test
    public void collectionsOfOneShiftAndDayShareTheBranchData() throws Exception {
        int first = receivable(100);
        int second = receivable(200);
        BaseTransaction form = open(title());
        String firstNo = collect(form, first, null);
        assertEquals("morningshift", value("SELECT Shift FROM vouchersummary WHERE TransactionNo = '" + firstNo + "'"));
        authorize(form);
        // The second collection is made on the same form after the first is authorized.
        collect(form, second, null);
        authorize(form);

        List<?> summaries = values("SELECT DISTINCT s.BranchDataNo, s.Remarks FROM branchdata d JOIN branchdatasummary s ON s.BranchDataNo = d.BranchDataNo "
                + "WHERE d.ReferencePk IN ('" + salesLine(first) + "', '" + salesLine(second) + "')");
        // DISTINCT over both sales lines gives one row, so both land in the same summary.
        assertEquals(1, summaries.size());
        assertEquals("morningshift", ((Object[]) summaries.get(0))[1]);
    }
}
