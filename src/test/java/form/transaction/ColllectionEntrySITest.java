package form.transaction;

/** Collection SI: collections of receivables into CV-SI vouchers. */
public class ColllectionEntrySITest extends CollectionEntryTestBase {

    @Override
    String title() {
        return "Collection SI";
    }

    @Override
    String voucherType() {
        return "CV-SI";
    }

    @Override
    String customer() {
        // Each form has its own customer code, which keeps its branch data apart.
        return "ZH";
    }
}
