/*
 * Posts each branch's daily sales from withdrawal summaries into accounting as CV-OR voucher
 * summaries, each with matching credit and debit voucher lines. main runs branchdata once for each
 * site and shift pair, in a fixed order, on the Swing event thread. branchdata picks a start day
 * and walks forward one day at a time while the day is before today. For each day it skips any day
 * already posted, sums that day's amounts into per-payment buckets, and writes one summary plus a
 * CR/DR pair for each positive bucket inside a single transaction. generateSeries supplies the
 * summary's transaction number inside that same transaction, and all three methods share the
 * single static EntityManager.
 */
package form;

import common.LoginInfo;

import entity.Account;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.User;
import entity.Voucher;
import entity.Vouchersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;
import entity.Withdrawalsummarypayment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.SwingUtilities;

/**
 * Holds no instance state; every method works through the static entityManager, so an instance
 * exists only to call branchdata on.
 */
public class UploadBranchDataToAccounting{

    /**
     * Created once, when the class loads, from the persistence unit named PU; this one
     * EntityManager serves every query, find, persist and transaction here and is also handed to
     * LoginInfo, so all work has to stay on one thread, which main arranges by running everything
     * inside one invokeAndWait.
     */
    private static final EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        // Must run before any upload so that code reached through LoginInfo uses this same
        // EntityManager and its transactions.
        LoginInfo.setEntityManager(entityManager);

        // invokeAndWait blocks main until the whole batch is finished; an exception from any
        // upload stops the remaining calls and reaches main wrapped in InvocationTargetException,
        // so Done is printed only when every pair has completed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                UploadBranchDataToAccounting uploadSales = new UploadBranchDataToAccounting();

                // Each call handles one site code and shift code pair in this order; sites listed
                // with both morningshift and nightshift get a separate summary per shift per day,
                // because the shift code filters every query and is stored on the summary.
                uploadSales.branchdata("0009","wingers");

                uploadSales.branchdata("0001","morningshift");
                uploadSales.branchdata("0001","nightshift");

                uploadSales.branchdata("0101","morningshift");
                uploadSales.branchdata("0101","nightshift");
                uploadSales.branchdata("0102","morningshift");
                uploadSales.branchdata("0102","nightshift");
                uploadSales.branchdata("0104","morningshift");
                uploadSales.branchdata("0104","nightshift");


                uploadSales.branchdata("0002","wingers");

                uploadSales.branchdata("0201","wingers");

                uploadSales.branchdata("0003","wingers");
                uploadSales.branchdata("0004","wingers"); 
                uploadSales.branchdata("0005","wingers"); 
                uploadSales.branchdata("0011","wingers");

                uploadSales.branchdata("0007","morningshift");
                uploadSales.branchdata("0007","nightshift");

                uploadSales.branchdata("0008","wingers");

                uploadSales.branchdata("0010","morningshift");
                uploadSales.branchdata("0010","nightshift");

                uploadSales.branchdata("0012","morningshift");
                uploadSales.branchdata("0012","nightshift");
                uploadSales.branchdata("0015","wingers");

                System.out.println("Done");
            }
        });
    }

     /**
      * Fills in every unposted day for one site and shift. For each day it either skips the day,
      * because a non-cancelled CV-OR already exists, or builds one Vouchersummary from that day's
      * active withdrawal summaries. Days with no rows or a non-positive total write nothing. Each
      * posted day commits in its own transaction, so days finished before a failure stay
      * committed, and the next run starts after the latest posted day.
      */
     private void branchdata(String siteCode,String shiftCode) {
        // Per-day running totals: totalAmount collects POS and unlisted payment amounts, and each
        // other variable collects one payment label group; all are reset at the end of every loop
        // pass.
        double totalAmount = 0;
        double grab = 0;
        double panda = 0;
        double gcash = 0;
        double paymaya = 0;
        double wingers = 0;
        double giftCheck = 0;
        double eatigo = 0;
        double etCash = 0;
        double gfCash = 0;
        double online = 0;

        Vouchersummary summary;
        Voucher voucher;
        // Day being processed; it is truncated to midnight below and moves forward one day per
        // pass.
        Calendar transactionDate = Calendar.getInstance();
        Query branchdataexists, withdrawalsummaryQuery;
        List<Withdrawalsummary> withdrawalsumaryList = new ArrayList<>();
        List<Withdrawalsummarypayment> withdrawalsummarypaymentList;

        // Finds the latest day already posted for this site and shift; any summary whose shift
        // contains shiftCode matches, and this query has no status filter, so a cancelled summary
        // still counts when choosing the start day.
        Query lastBranchdata = entityManager.createQuery("SELECT max(w.transactionDate) FROM Vouchersummary w WHERE w.shift LIKE :shift AND w.supplierCode.supplierCode = :site AND w.voucherType = 'CV-OR' ");
        lastBranchdata.setParameter("shift", "%"+shiftCode+"%");
        lastBranchdata.setParameter("site",siteCode);
        // A null maximum means nothing is posted yet: fall back to the earliest active withdrawal
        // summary for the site and shift from the query's year threshold onward, and with none at
        // all start from today.
        if((Date) lastBranchdata.getSingleResult() == null ){
            lastBranchdata = entityManager.createQuery("SELECT min(w.documentDate) FROM Withdrawalsummary w WHERE w.status = 'A' AND w.updatedID LIKE :shift AND w.siteCode.siteCode = :site AND FUNCTION('YEAR',w.documentDate) >= '2023' ");
            lastBranchdata.setParameter("shift", "%" + shiftCode + "%");
            lastBranchdata.setParameter("site", siteCode);
            if((Date) lastBranchdata.getSingleResult() != null ){
                //get the first date
                transactionDate.setTime((Date) lastBranchdata.getSingleResult());
            }else{
                // Today is not before today, so the check further down pulls this start back one
                // month.
                transactionDate.setTime(new Date());
            }
        }else{
            // Resume on the day after the latest posted day; add on DAY_OF_MONTH rolls over month
            // and year ends.
            transactionDate.setTime((Date) lastBranchdata.getSingleResult());
            transactionDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Truncates to midnight; the six-field set leaves milliseconds untouched, hence the next
        // line. The exact-match date query and both before() comparisons rely on this and on
        // newDate both being at midnight.
        transactionDate.set(transactionDate.get(Calendar.YEAR),transactionDate.get(Calendar.MONTH),transactionDate.get(Calendar.DAY_OF_MONTH),0,0,0);
        transactionDate.set(Calendar.MILLISECOND, 0);
        // Today at midnight is the exclusive end of the loop, so today itself is never processed.
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(new Date());
        newDate.set(newDate.get(Calendar.YEAR),newDate.get(Calendar.MONTH),newDate.get(Calendar.DAY_OF_MONTH),0,0,0);
        newDate.set(Calendar.MILLISECOND, 0);

        // The site code doubles as the Supplier key, matching the supplierCode filter used in the
        // queries; this supplier is reused on every summary and voucher line of this call.
        Supplier supplier = entityManager.find(Supplier.class, siteCode);

        // If the start is today or later, either because everything is posted up to yesterday or
        // because there was no data, step back one month so the loop rescans recent days; the
        // existence check skips posted days, so only gaps get filled. Example: latest posting
        // yesterday gives start today, which is not before today, so start becomes today minus one
        // month.
        if (!transactionDate.getTime().before(newDate.getTime())) {
            transactionDate.add(Calendar.MONTH, -1);
        }
        // A do-while always runs the body once, even when the start still is not before today
        // after the one-month step back.
        do {
            // 1st check if existing OR
            branchdataexists = entityManager.createQuery("SELECT b FROM Vouchersummary b WHERE b.transactionDate = :date AND b.shift LIKE :shift AND b.status <> 'C' AND b.supplierCode.supplierCode = :site AND b.voucherType = 'CV-OR' ");
            branchdataexists.setParameter("shift", "%" + shiftCode + "%");
            branchdataexists.setParameter("site", siteCode);
            branchdataexists.setParameter("date", transactionDate.getTime());
            if (branchdataexists.getResultList().size() > 0) {
                // already uploaded, no need to re upload
            } else {
                // The list is reused across days, so it is emptied before the current day is
                // loaded.
                withdrawalsumaryList.clear();

                // DATE() drops the time from documentDate, so any time on the day matches the
                // midnight parameter; only status A rows whose updatedID contains the shift code
                // are taken.
                withdrawalsummaryQuery = entityManager.createQuery("SELECT ws FROM Withdrawalsummary ws WHERE ws.status = 'A' AND ws.updatedID like :shift AND FUNCTION('DATE',ws.documentDate) = :date AND ws.siteCode.siteCode = :site ");
                withdrawalsummaryQuery.setParameter("shift","%"+shiftCode+"%");
                withdrawalsummaryQuery.setParameter("site",siteCode);
                withdrawalsummaryQuery.setParameter("date", transactionDate.getTime());
                withdrawalsumaryList.addAll(withdrawalsummaryQuery.getResultList() );
                // With no rows nothing is built, and the buckets are still zero for the reset
                // below.
                if (withdrawalsumaryList.size() > 0) {
                    // Built before the totals are known but persisted only if the day's total
                    // turns out positive; otherwise the object is simply dropped.
                    summary = new Vouchersummary();
                    summary.setCreatedID("upload");
                    summary.setSupplierCode(supplier);
                    summary.setSiteCode(entityManager.find(Site.class,siteCode));
                    summary.setTransactionDate(transactionDate.getTime());
                    summary.setShift(shiftCode);
                    // The shift code is also used as the User key for preparedBy; find returns
                    // null when no such user exists.
                    summary.setPreparedBy(entityManager.find(User.class, shiftCode));
                    summary.setVoucherType("CV-OR");

                    for (Withdrawalsummary w : withdrawalsumaryList) {
                        // Rows whose site address contains this marker are split by payment label
                        // from Withdrawalsummarypayment; all other rows add each Withdrawal amount
                        // to totalAmount, so they only ever produce the POS pair.
                        if (w.getSiteCode().getAddress().contains("5BDF")) {
                            withdrawalsummarypaymentList = new ArrayList<>();

                            // One query per withdrawal summary; payments are linked by
                            // withdrawalNo.
                            Query withdrawalsummarypaymentQuery = entityManager.createQuery("SELECT wp FROM Withdrawalsummarypayment wp WHERE wp.withdrawalNo = :withdrawalNo ");
                            withdrawalsummarypaymentQuery.setParameter("withdrawalNo", w.getWithdrawalNo());
                            withdrawalsummarypaymentList.addAll(withdrawalsummarypaymentQuery.getResultList());

                            for (Withdrawalsummarypayment wp1 : withdrawalsummarypaymentList) {
                                // The first matching branch wins. Every label is an exact match
                                // except the gift check group, which takes any label containing
                                // GIFTCHECK; the codes 4 and 50 share the paymaya bucket. Example:
                                // payments of 150 under 4, 200 under WINGERS349 and 500 under an
                                // unlisted label give paymaya 150, wingers 200 and totalAmount
                                // 500.
                                if (wp1.getPayment().equals("GRABFOOD")) {
                                    grab += wp1.getAmount();
                                } else if (wp1.getPayment().equals("FOODPANDA")) {
                                    panda += wp1.getAmount();
                                } else if (wp1.getPayment().equals("GCASH")) {
                                    gcash += wp1.getAmount();
                                } else if (wp1.getPayment().equals("PAYMAYA") || wp1.getPayment().equals("4")|| wp1.getPayment().equals("50")) {
                                    paymaya += wp1.getAmount();
                                } else if (wp1.getPayment().equals("WINGERS349")) {
                                    wingers += wp1.getAmount();
                                } else if (wp1.getPayment().contains("GIFTCHECK")) {
                                    giftCheck += wp1.getAmount();
                                } else if (wp1.getPayment().equals("ONLINE")) {
                                    online += wp1.getAmount();
                                } else if (wp1.getPayment().equals("EATIGO")) {
                                    eatigo += wp1.getAmount();
                                } else if (wp1.getPayment().equals("ETCASH")) {
                                    etCash += wp1.getAmount();
                                } else if (wp1.getPayment().equals("GFCASH")) {
                                    gfCash += wp1.getAmount();
                                } else {

                                    // Unlisted labels are posted with the POS pair.
                                    totalAmount += wp1.getAmount();
                                }
                            }

                        } else {

                            for (Withdrawal withdrawal : w.getWithdrawalList()) {
                                totalAmount += withdrawal.getAmount();
                            }
                        }

                    }
                    // The gate uses the sum of all buckets: a day totalling zero or less writes no
                    // summary and no lines, and uses no series number, since the transaction and
                    // generateSeries come after this check. Each bucket is still posted only when
                    // its own value is above zero.
                    if (totalAmount + grab + panda + gcash + paymaya + wingers + giftCheck + eatigo + etCash + gfCash + online <= 0d) {
                        //donot create cv if no amount
                    } else {
                        // Begun before generateSeries so that the series increment, the summary
                        // and all its lines commit together; the pessimistic lock in
                        // generateSeries also needs an active transaction.
                        entityManager.getTransaction().begin();
                        // Gives a number such as CV-OR-00042, set before persist so the summary is
                        // stored with it.
                        summary.setTransactionNo(generateSeries("CV-OR-"));
                        entityManager.persist(summary);

                        // Each positive bucket writes a CR line and a DR line of the same amount
                        // under this summary, so every summary balances. The CR account is fixed
                        // per bucket; for this bucket and the next two, the DR account is 4 for
                        // site 0015 and 3 for every other site.
                        if (panda > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            // Accounts are fetched by primary key; find returns null for an id
                            // that does not exist, leaving accountID empty.
                            voucher.setAccountID(entityManager.find(Account.class, 56));
                            voucher.setAmount(panda);
                            voucher.setNature("CR");
                            voucher.setExplanation("PANDA");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            if (siteCode.equals("0015")) {
                                voucher.setAccountID(entityManager.find(Account.class, 4));
                            } else {
                                voucher.setAccountID(entityManager.find(Account.class, 3));
                            }
                            voucher.setAmount(panda);
                            voucher.setNature("DR");
                            voucher.setExplanation("PANDA");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // Same pair pattern, with CR account 57 and the same site 0015 split on
                        // the DR side.
                        if (grab > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 57));
                            voucher.setAmount(grab);
                            voucher.setNature("CR");
                            voucher.setExplanation("GRAB");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            if (siteCode.equals("0015")) {
                                voucher.setAccountID(entityManager.find(Account.class, 4));
                            } else {
                                voucher.setAccountID(entityManager.find(Account.class, 3));
                            }
                            voucher.setAmount(grab);
                            voucher.setNature("DR");
                            voucher.setExplanation("GRAB");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // CR account 142, with the same site 0015 split on the DR side.
                        if (gcash > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 142));
                            voucher.setAmount(gcash);
                            voucher.setNature("CR");
                            voucher.setExplanation("GCASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            if (siteCode.equals("0015")) {
                                voucher.setAccountID(entityManager.find(Account.class, 4));
                            } else {
                                voucher.setAccountID(entityManager.find(Account.class, 3));
                            }
                            voucher.setAmount(gcash);
                            voucher.setNature("DR");
                            voucher.setExplanation("GCASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // Unlike the three buckets above, the DR side here is account 4 for every
                        // site.
                        if (paymaya > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 59));
                            voucher.setAmount(paymaya);
                            voucher.setNature("CR");
                            voucher.setExplanation("PAYMAYA");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 4));
                            voucher.setAmount(paymaya);
                            voucher.setNature("DR");
                            voucher.setExplanation("PAYMAYA");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // From here until the POS block, the DR side is account 14 for every site;
                        // the CR side is account 55 for wingers, etCash, gfCash and online, and
                        // 118 and 58 for giftCheck and eatigo.
                        if (wingers > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 55));
                            voucher.setAmount(wingers);
                            voucher.setNature("CR");
                            voucher.setExplanation("WINGERS");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(wingers);
                            voucher.setNature("DR");
                            voucher.setExplanation("WINGERS");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        if (giftCheck > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 118));
                            voucher.setAmount(giftCheck);
                            voucher.setNature("CR");
                            voucher.setExplanation("GIFT CHECK");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(giftCheck);
                            voucher.setNature("DR");
                            voucher.setExplanation("GIFT CHECK");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        if (eatigo > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 58));
                            voucher.setAmount(eatigo);
                            voucher.setNature("CR");
                            voucher.setExplanation("EATIGO");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(eatigo);
                            voucher.setNature("DR");
                            voucher.setExplanation("EATIGO");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // Uses the same CR and DR accounts as wingers, gfCash and online, so only
                        // the explanation text tells these lines apart.
                        if (etCash > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 55));
                            voucher.setAmount(etCash);
                            voucher.setNature("CR");
                            voucher.setExplanation("ET CASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(etCash);
                            voucher.setNature("DR");
                            voucher.setExplanation("ET CASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        if (gfCash > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 55));
                            voucher.setAmount(gfCash);
                            voucher.setNature("CR");
                            voucher.setExplanation("GF CASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(gfCash);
                            voucher.setNature("DR");
                            voucher.setExplanation("GF CASH");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        if (online > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 55));
                            voucher.setAmount(online);
                            voucher.setNature("CR");
                            voucher.setExplanation("ONLINE");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 14));
                            voucher.setAmount(online);
                            voucher.setNature("DR");
                            voucher.setExplanation("ONLINE");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // POS total: unlisted payment labels from marker sites plus every
                        // withdrawal amount from other sites; the DR side is account 4 for site
                        // 0015 and 131 otherwise.
                        if (totalAmount > 0d) {
                            //crcard
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            voucher.setAccountID(entityManager.find(Account.class, 55));
                            voucher.setAmount(totalAmount);
                            voucher.setNature("CR");
                            voucher.setExplanation("POS");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);

                            //dr account
                            voucher = new Voucher();
                            voucher.setCreatedID("upload");
                            voucher.setTransactionNo(summary);
                            if (siteCode.equals("0015")) {
                                voucher.setAccountID(entityManager.find(Account.class, 4));
                            } else {
                                voucher.setAccountID(entityManager.find(Account.class, 131));
                            }
                            voucher.setAmount(totalAmount);
                            voucher.setNature("DR");
                            voucher.setExplanation("POS");
                            voucher.setSupplierCode(summary.getSupplierCode());
                            entityManager.persist(voucher);
                        }

                        // Writes the summary, its lines and the series increment together; an
                        // exception before this point propagates out of run and ends the whole
                        // batch.
                        entityManager.getTransaction().commit();

                        // Printed only for posted days, so the console lists each newly issued
                        // number.
                        System.out.println(summary.getTransactionNo());
                    }
                }
                
            }

            // Advances one day and zeroes every bucket; this also runs for skipped days, so each
            // pass starts from zero.
            transactionDate.add(Calendar.DAY_OF_MONTH, 1);
            totalAmount = 0d;
            grab = 0d;
            panda = 0d;
            gcash = 0d;
            paymaya = 0d;
            wingers = 0d;
            giftCheck = 0d;
            eatigo = 0d;
            etCash = 0d;
            gfCash = 0d;
            online = 0d;
        } while (transactionDate.getTime().before(newDate.getTime()));
    }

    /**
     * Returns the next number for a series code. It reads the Series row under PESSIMISTIC_READ,
     * creates the row at zero if it is missing, increments lastSeries, and zero-pads the value to
     * seriesLength minus the code length. It runs inside the caller's open transaction, and the
     * change to the managed entity is written at commit.
     */
    public String generateSeries(String seriesID) {
        try {

            Series s;
            String result = seriesID;

            s = entityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            // First use of a code creates the row with room for five digits: CV-OR- is six
            // characters, so seriesLength becomes 11.
            if (s == null) {
                s = new Series();
                s.setCreatedID("upload");
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(0l);
                s.setSeriesLength(result.length() + 5);
                entityManager.persist(s);
            }
            // The increment happens before formatting, so the first number issued for a new code
            // is 1.
            s.setLastSeries(s.getLastSeries() + 1);
            // Example: code CV-OR- with length 11 gives the format %05d; lastSeries 41 becomes 42,
            // and the result is CV-OR-00042. The width is only a minimum, so past 99999 the number
            // simply gets longer.
            result = s.getSeriesCode() + String.format("%0" + Integer.toString(s.getSeriesLength() - s.getSeriesCode().length()) + "d", s.getLastSeries());
            return result;
        } catch (Exception e) {
            // Any failure, lock and persistence errors included, is rethrown unchecked and ends
            // both branchdata and the batch in main.
            throw new RuntimeException(e);
        }
    
    }

}
