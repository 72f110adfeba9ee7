package form.transaction;

/** Collection AR: collections of receivables into CV-AR vouchers. */
public class ColllectionEntryARTest extends CollectionEntryTestBase {

    @Override
    String title() {
        return "Collection AR";
    }

    @Override
    String voucherType() {
        return "CV-AR";
    }

    @Override
    String customer() {
        // Each form has its own customer code, which keeps its branch data apart.
        return "ZF";
    }
}
