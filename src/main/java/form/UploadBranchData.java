/*
 * For each site code and shift pairing listed in main, builds one Branchdatasummary per calendar
 * day from posted withdrawals, walking day by day from a computed start up to the day before
 * today. For each day that has no non-cancelled summary yet, it gathers that day's withdrawal
 * summaries with status 'A' whose updatedID contains the shift, adds their amounts into
 * per-payment buckets, and persists a header plus one Branchdata line per positive bucket in a
 * single transaction. generateTransactionSeries numbers the header from a per-prefix counter row
 * inside that same transaction. All work shares one static entity manager and runs on the Swing
 * event thread.
 */
package form;

import entity.Branchdata;
import entity.Branchdatasummary;
import entity.Customer;
import entity.Item;
import entity.Series;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalsummary;
import entity.Withdrawalsummarypayment;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.SwingUtilities;

public class UploadBranchData {

  /**
   * Shared by branchdata and the static generateTransactionSeries, so the series counter and the
   * branch rows are written through the same transaction.
   */
  private static final EntityManager entityManager = Persistence.
          createEntityManagerFactory("PU").createEntityManager();

  /**
   * @param args
   *          the command line arguments
   * @throws java.lang.InterruptedException
   * @throws java.lang.reflect.InvocationTargetException
   */
  public static void main(String[] args) throws InterruptedException,
          InvocationTargetException {
    SwingUtilities.invokeAndWait(new Runnable() {
      @Override
      public void run() {
        UploadBranchData uploadSales = new UploadBranchData();
        uploadSales.branchdata("0009", "wingers");
        uploadSales.branchdata("0001", "morningshift");
        uploadSales.branchdata("0001", "nightshift");
        uploadSales.branchdata("0101", "morningshift");
        uploadSales.branchdata("0101", "nightshift");
        uploadSales.branchdata("0102", "morningshift");
        uploadSales.branchdata("0102", "nightshift");
        uploadSales.branchdata("0104", "morningshift");
        uploadSales.branchdata("0104", "nightshift");
        uploadSales.branchdata("0002", "wingers");
        uploadSales.branchdata("0201", "wingers");
        uploadSales.branchdata("0003", "wingers");
        uploadSales.branchdata("0004", "wingers");
        uploadSales.branchdata("0005", "wingers");
        uploadSales.branchdata("0011", "wingers");
        uploadSales.branchdata("0007", "morningshift");
        uploadSales.branchdata("0007", "nightshift");
        uploadSales.branchdata("0008", "wingers");
        uploadSales.branchdata("0010", "morningshift");
        uploadSales.branchdata("0010", "nightshift");
        uploadSales.branchdata("0012", "morningshift");
        uploadSales.branchdata("0012", "nightshift");
        uploadSales.branchdata("0015", "wingers");
        System.out.println("Done");
      }
    });
  }

  /**
   * siteCode is compared with the customer and withdrawal site codes exactly, while shiftCode is
   * matched with LIKE and wildcards on both sides, so any remarks or updatedID containing the
   * shift code counts.
   */
  private void branchdata(String siteCode, String shiftCode) {
    // Per-day buckets, summed across all of a day's withdrawal summaries and set back to zero at
    // the end of each loop pass.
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

    Calendar transactionDate = Calendar.getInstance();
    ArrayList<Withdrawalsummary> withdrawalsumaryList = new ArrayList<>();

    //start upload date
    //day after the latest upload date, or the earliest posted withdrawal date if nothing was uploaded yet
    Query lastBranchdata = entityManager.createQuery("SELECT max(w.transactionDate) FROM Branchdatasummary w WHERE w.remarks LIKE :shift AND w.customerFrom.customerCode = :site");
    lastBranchdata.setParameter("shift", "%" + shiftCode + "%");
    lastBranchdata.setParameter("site", siteCode);
    // max over no rows yields null, meaning this site and shift have never been uploaded; the
    // query is run again below to read the value.
    if ((Date) lastBranchdata.getSingleResult() == null) {
      lastBranchdata = entityManager.createQuery("SELECT min(w.documentDate) FROM Withdrawalsummary w WHERE w.status = 'A' AND w.updatedID LIKE :shift AND w.siteCode.siteCode = :site");
      lastBranchdata.setParameter("shift", "%" + shiftCode + "%");
      lastBranchdata.setParameter("site", siteCode);
      // With no posted withdrawals either, the start falls back to today, which the check before
      // the loop then moves back one month.
      transactionDate.setTime(lastBranchdata.getSingleResult() != null ? (Date) lastBranchdata.getSingleResult() : new Date());
    } else {
      transactionDate.setTime((Date) lastBranchdata.getSingleResult());
      transactionDate.add(Calendar.DATE, 1);
    }
    // Truncating to midnight makes the equality test against stored transaction dates and the
    // day-by-day comparison with newDate work on whole days.
    transactionDate.set(transactionDate.get(Calendar.YEAR), transactionDate.
            get(Calendar.MONTH), transactionDate.get(Calendar.DATE), 0, 0, 0);
    transactionDate.set(Calendar.MILLISECOND, 0);
    //end upload date

    //maximum upload date
    Calendar newDate = Calendar.getInstance();
    // Today at midnight is the exclusive end, so days are uploaded only up to yesterday.
    newDate.setTime(new java.util.Date());
    newDate.set(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.
            get(Calendar.DATE), 0, 0, 0);
    newDate.set(Calendar.MILLISECOND, 0);
    //end maximum upload date

    //customer
    Customer customer = entityManager.find(Customer.class, siteCode);

    //go back one month if the start date is not before today
    if (!transactionDate.getTime().before(newDate.getTime())) {
      // Example: if the last summary was yesterday, the start is today, so it moves back one month
      // and the loop walks that month again, skipping days that already have a summary.
      transactionDate.add(Calendar.MONTH, -1);
    }

    // A do-while runs the body at least once, even when the start is still not before today.
    do {
      // Days that already have a summary other than status 'C' are skipped, so rerunning the job
      // does not duplicate them while cancelled days can be rebuilt.
      Query branchdataexists = entityManager.createQuery("SELECT b FROM Branchdatasummary b WHERE b.transactionDate = :date AND b.remarks LIKE :shift AND b.status <> 'C' AND b.customerFrom.customerCode = :site");
      branchdataexists.setParameter("shift", "%" + shiftCode + "%");
      branchdataexists.setParameter("site", siteCode);
      branchdataexists.setParameter("date", transactionDate.getTime());
      if (branchdataexists.getResultList().size() <= 0) {
        withdrawalsumaryList.clear();
        // FUNCTION('DATE', ...) compares only the date part, so withdrawals stamped at any time of
        // day match the midnight parameter.
        Query query5 = entityManager.createQuery("SELECT ws FROM Withdrawalsummary ws WHERE ws.status = 'A' AND ws.updatedID like :shift AND FUNCTION('DATE',ws.documentDate) = :date AND ws.siteCode.siteCode = :site ");
        query5.setParameter("shift", "%" + shiftCode + "%");
        query5.setParameter("site", siteCode);
        query5.setParameter("date", transactionDate.getTime());
        withdrawalsumaryList.addAll(query5.getResultList());

        // The transaction is only opened when the day has withdrawals; days without any produce
        // nothing.
        if (withdrawalsumaryList.size() > 0) {
          entityManager.getTransaction().begin();
          Branchdatasummary branchdatasummary = new Branchdatasummary();
          branchdatasummary.setCreatedID("upload");
          branchdatasummary.setCustomerFrom(customer);
          branchdatasummary.setTransactionType("BR");
          branchdatasummary.setTransactionDate(transactionDate.getTime());
          branchdatasummary.setRemarks(shiftCode);
          // The user is looked up with the shift code as its key.
          branchdatasummary.setPreparedBy(entityManager.find(User.class, shiftCode));
          branchdatasummary.setPreparedDate(transactionDate.getTime());
          // Takes the next number for this site and month before any row is persisted; the counter
          // change is committed with the rest.
          branchdatasummary.setBranchDataNo(generateTransactionSeries("BR", siteCode,
                  transactionDate.getTime()));

          for (Withdrawalsummary withdrawalsummary : withdrawalsumaryList) {
            // For sites whose address contains "5BDF", amounts come from payment rows split by
            // payment type; for others, every withdrawal line amount goes into totalAmount alone.
            if (withdrawalsummary.getSiteCode().getAddress().contains("5BDF")) {
              List<Withdrawalsummarypayment> withdrawalsummarypaymentList = new ArrayList<>();
              Query paymentQuery = entityManager.
                      createQuery("SELECT wp FROM Withdrawalsummarypayment wp WHERE wp.withdrawalNo = :withdrawalNo ");
              paymentQuery.setParameter("withdrawalNo", withdrawalsummary.getWithdrawalNo());
              withdrawalsummarypaymentList.addAll(paymentQuery.getResultList());
              // Exact matches are tested first and GIFTCHECK by substring, so a code such as
              // "GIFTCHECK500" counts as gift check; codes "4" and "50" count as PAYMAYA, and any
              // unlisted code falls into totalAmount.
              for (Withdrawalsummarypayment wp : withdrawalsummarypaymentList) {
                if (wp.getPayment().equals("GRABFOOD")) {
                  grab += wp.getAmount();
                } else if (wp.getPayment().equals("FOODPANDA")) {
                  panda += wp.getAmount();
                } else if (wp.getPayment().equals("GCASH")) {
                  gcash += wp.getAmount();
                } else if (wp.getPayment().equals("PAYMAYA") || wp.getPayment().
                        equals("4") || wp.getPayment().equals("50")) {
                  paymaya += wp.getAmount();
                } else if (wp.getPayment().equals("WINGERS349")) {
                  wingers += wp.getAmount();
                } else if (wp.getPayment().contains("GIFTCHECK")) {
                  giftCheck += wp.getAmount();
                } else if (wp.getPayment().equals("ONLINE")) {
                  online += wp.getAmount();
                } else if (wp.getPayment().equals("EATIGO")) {
                  eatigo += wp.getAmount();
                } else if (wp.getPayment().equals("ETCASH")) {
                  etCash += wp.getAmount();
                } else if (wp.getPayment().equals("GFCASH")) {
                  gfCash += wp.getAmount();
                } else {
                  totalAmount += wp.getAmount();
                }
              }
            } else {
              for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                totalAmount += withdrawal.getAmount();
              }
            }
          }
          // branch data
          branchdatasummary.setPrice(totalAmount + grab + panda + gcash + paymaya + wingers + giftCheck + eatigo + etCash + gfCash + online);
          // The header is only persisted when that sum is positive.
          if (totalAmount + grab + panda + gcash + paymaya + wingers + giftCheck + eatigo + etCash + gfCash + online > 0) {
            entityManager.persist(branchdatasummary);
          }

          // Each positive bucket becomes one line with a fixed item code; some codes are shared
          // (X-0052 by WINGERS349 and GIFTCHECK, 001448 by EATIGO and ETCASH, 001262 by GRAB FOOD
          // and GFCASH), and only the remarks tell those lines apart.
          if (panda > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001303"));
            branchdata.setRemarks("FOOD PANDA");
            branchdata.setPrice(panda);
            entityManager.persist(branchdata);
          }
          if (grab > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001262"));
            branchdata.setRemarks("GRAB FOOD");
            branchdata.setPrice(grab);
            entityManager.persist(branchdata);
          }
          if (gcash > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001430"));
            branchdata.setRemarks("GCASH");
            branchdata.setPrice(gcash);
            entityManager.persist(branchdata);
          }
          if (paymaya > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001095"));
            branchdata.setRemarks("PAYMAYA");
            branchdata.setPrice(paymaya);
            entityManager.persist(branchdata);
          }
          if (wingers > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "X-0052"));
            branchdata.setRemarks("WINGERS349");
            branchdata.setPrice(wingers);
            entityManager.persist(branchdata);
          }
          if (giftCheck > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "X-0052"));
            branchdata.setRemarks("GIFTCHECK");
            branchdata.setPrice(giftCheck);
            entityManager.persist(branchdata);
          }
          if (eatigo > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001448"));
            branchdata.setRemarks("EATIGO");
            branchdata.setPrice(eatigo);
            entityManager.persist(branchdata);
          }
          if (etCash > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001448"));
            branchdata.setRemarks("ETCASH");
            branchdata.setPrice(etCash);
            entityManager.persist(branchdata);
          }
          if (gfCash > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001262"));
            branchdata.setRemarks("GFCASH");
            branchdata.setPrice(gfCash);
            entityManager.persist(branchdata);
          }
          if (online > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "001184"));
            branchdata.setRemarks("ONLINE");
            branchdata.setPrice(online);
            entityManager.persist(branchdata);
          }
          // The POS line for unclassified amounts carries no remarks.
          if (totalAmount > 0) {
            Branchdata branchdata = new Branchdata();
            branchdata.setBranchDataNo(branchdatasummary);
            branchdata.setCreatedID("upload");
            branchdata.setItemCode(entityManager.find(Item.class, "POS"));
            branchdata.setPrice(totalAmount);
            entityManager.persist(branchdata);
          }
          // Commit writes the header, its lines and the advanced series counter together.
          entityManager.getTransaction().commit();

          System.out.println(branchdatasummary.toString());
        }
      }
      // Moves to the next day and clears the buckets even for skipped days, so one day's amounts
      // never carry into the next.
      transactionDate.add(Calendar.DATE, 1);
      totalAmount = 0;
      grab = 0;
      panda = 0;
      gcash = 0;
      paymaya = 0;
      wingers = 0;
      giftCheck = 0;
      eatigo = 0;
      etCash = 0;
      gfCash = 0;
      online = 0;
    } while (transactionDate.getTime().before(newDate.getTime()));
  }

  /**
   * Builds the prefix seriesCode + yyMM of the date + "-" + siteCode + "-", then appends the
   * counter after advancing it by one, zero-padded to five digits; a counter going from 41 to 42
   * gives a number ending "-00042".
   */
  private static String generateTransactionSeries(String seriesCode,
          String siteCode, java.util.Date transactionDate) {
    try {
      String result = seriesCode + (transactionDate != null ? new SimpleDateFormat(
              "yyMM").format(transactionDate) : "") + "-" + siteCode + "-";
      // A pessimistic lock needs the active transaction opened by the caller; the lock keeps
      // another reader from taking the same number before commit.
      Series s = entityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
      // A prefix seen for the first time gets a new counter row starting at 0, so its first number
      // ends in 00001.
      if (s == null) {
        s = new Series();
        s.setSeriesCode(result);
        s.setSeriesDesc(result);
        s.setLastSeries(0L);
        s.setSeriesLength(11);
        s.setCreatedID("upload");
        s.setCreatedDate(new java.util.Date());
        entityManager.persist(s);
      }
      // The managed entity is changed in place and written when the caller commits.
      s.setLastSeries(s.getLastSeries() + 1);

      return result + String.format("%05d", s.getLastSeries());
    } catch (Exception e) {
      // Any failure, including one from the locked find, reaches the caller unchecked and stops
      // the remaining upload.
      throw new RuntimeException(e);
    }
  }
}
