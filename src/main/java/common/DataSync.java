/*
 * Copies withdrawal, receiving and transfer records for the local site from the "Production"
 * persistence unit into the local "PU" unit. Each of the three methods follows the same path. It
 * reads the site code from the local System row with primarykey 1 and lists the summary numbers
 * already stored locally. It then asks production for matching summaries not in that list. For
 * each one it deletes the local detail rows by number in one transaction and merges the production
 * detail rows in a second. The two entity managers and the static site and existList are shared,
 * so each call overwrites what the previous call left there.
 */
package common;

import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Transfer;
import entity.Transfersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class DataSync {

    /**
     * Created once when the class loads and used only for reads; every method reads its summaries
     * and their detail lists through it.
     */
    private static final EntityManager entityManager = Persistence.createEntityManagerFactory("Production").createEntityManager();
    /**
     * Local store that every write goes to; it also supplies the site code and the list of
     * already-stored numbers.
     */
    private static final EntityManager entityManagerLocal = Persistence.createEntityManagerFactory("PU").createEntityManager();
    static Site site;
    static String lastSeries = null;
    static Calendar date = Calendar.getInstance();
    /**
     * Numbers of summaries already present locally, refilled at the start of each method and
     * excluded from the production query.
     */
    static List<String> existList = new ArrayList<>();

    public static void withdrawal() {

        // getSingleResult throws if the local System table has no row with primarykey 1, or more
        // than one, so the sync needs that row to exist.
        String siteCode = entityManagerLocal.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
        site = entityManagerLocal.find(Site.class, siteCode);

        Query existQuery = entityManagerLocal.createQuery("SELECT ws.withdrawalNo FROM Withdrawalsummary ws WHERE ws.siteCode = :site AND ws.status <> 'C' ");
        existQuery.setParameter("site", site);
        existList = existQuery.getResultList();
        
        try {
            Query query1;

            // The NOT IN list is bound only when it has entries, so no empty collection is passed
            // to the IN parameter; with nothing stored locally, the plain query fetches every
            // non-'C' summary of the site.
            if (existList.size() > 0) {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.siteCode = :site AND ws.status <> 'C' AND ws.withdrawalNo NOT IN :list ");
                query1.setParameter("site", site);
                query1.setParameter("list", existList);
            } else {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.siteCode = :site AND ws.status <> 'C' ");
                query1.setParameter("site", site);
            }

            // For example, if the local store holds W1 and production holds W1 and W2 for the
            // site, only W2 comes back and gets copied.
            for (Withdrawalsummary withdrawalsummary : (List<Withdrawalsummary>) query1.getResultList()) {

                // Replace the local detail rows with the production ones
                entityManagerLocal.getTransaction().begin();
                String withdrawalNo = withdrawalsummary.getWithdrawalNo();
                Query delete = entityManagerLocal.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?1");
                delete.setParameter(1, withdrawalNo);
                delete.executeUpdate();
                // The delete is committed on its own, so the old detail rows stay removed even if
                // the inserts below fail and are rolled back.
                entityManagerLocal.getTransaction().commit();

                entityManagerLocal.getTransaction().begin();

                for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                    // Clearing the ID makes merge treat each row as new, so it is inserted as a
                    // copy instead of being matched to a local row by the production ID.
                    withdrawal.setWithdrawalID(null);
                    entityManagerLocal.merge(withdrawal);
                }

                entityManagerLocal.getTransaction().commit();

                System.out.println(withdrawalsummary.toString());

            }

        } catch (NumberFormatException e) {
            System.out.println(e);
        } finally {
            // Rolls back a transaction left open by a failure between begin and commit, so the
            // shared local entity manager is not left mid-transaction for the next call.
            if (entityManagerLocal.getTransaction().isActive()) {
                entityManagerLocal.getTransaction().rollback();
            }
        }

    }

    public static void receiving() {

        String siteCode = entityManagerLocal.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
        site = entityManagerLocal.find(Site.class, siteCode);

        // Only receiving summaries with status 'A' or 'F' and type code 'ADJ' or 'AS' are synced;
        // the same filter is repeated in both production queries so the exclusion list lines up
        // with them.
        Query existQuery = entityManagerLocal.createQuery("SELECT ws.receivingNo FROM Receivingsummary ws WHERE ws.siteCode = :site AND ws.status IN ('A','F') AND ws.typeCode.typeCode IN ('ADJ','AS') ");
        existQuery.setParameter("site", site);
        existList = existQuery.getResultList();
        
        try {
            Query query1;

            if (existList.size() > 0) {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Receiving w JOIN w.receivingNo ws WHERE ws.siteCode = :site AND ws.status IN ('A','F') AND ws.typeCode.typeCode IN ('ADJ','AS') AND ws.receivingNo NOT IN :list ");
                query1.setParameter("site", site);
                query1.setParameter("list", existList);
            } else {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Receiving w JOIN w.receivingNo ws WHERE ws.siteCode = :site AND ws.status IN ('A','F') AND ws.typeCode.typeCode IN ('ADJ','AS') ");
                query1.setParameter("site", site);
            }

            for (Receivingsummary receivingsummary : (List<Receivingsummary>) query1.getResultList()) {

                entityManagerLocal.getTransaction().begin();
                String receivingNo = receivingsummary.getReceivingNo();
                Query delete = entityManagerLocal.createNativeQuery("DELETE FROM receiving WHERE ReceivingNo = ?1");
                delete.setParameter(1, receivingNo);
                delete.executeUpdate();
                entityManagerLocal.getTransaction().commit();

                entityManagerLocal.getTransaction().begin();

                for (Receiving receiving : receivingsummary.getReceivingList()) {
                    // The receiving ID is cleared for the same reason as in withdrawal(): merge
                    // then inserts a new local row.
                    receiving.setReceivingID(null);
                    entityManagerLocal.merge(receiving);
                }

                entityManagerLocal.getTransaction().commit();

                System.out.println(receivingsummary.toString());

            }

        } catch (NumberFormatException e) {
            System.out.println(e);
        } finally {
            if (entityManagerLocal.getTransaction().isActive()) {
                entityManagerLocal.getTransaction().rollback();
            }
        }

    }

    public static void transfer() {

        String siteCode = entityManagerLocal.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
        site = entityManagerLocal.find(Site.class, siteCode);

        // A transfer counts for this site when the site is either siteCode1 or siteCode2, so
        // transfers in both directions are copied.
        Query existQuery = entityManagerLocal.createQuery("SELECT ws.transferNo FROM Transfersummary ws WHERE (ws.siteCode1 = :site OR ws.siteCode2 = :site) AND ws.status IN ('A','F') ");
        existQuery.setParameter("site", site);
        existList = existQuery.getResultList();
        
        try {
            Query query1;

            if (existList.size() > 0) {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Transfer w JOIN w.transferNo ws WHERE (ws.siteCode1 = :site OR ws.siteCode2 = :site) AND ws.status IN ('A','F') AND ws.transferNo NOT IN :list ");
                query1.setParameter("site", site);
                query1.setParameter("list", existList);
            } else {
                query1 = entityManager.createQuery("SELECT DISTINCT ws FROM Transfer w JOIN w.transferNo ws WHERE (ws.siteCode1 = :site OR ws.siteCode2 = :site) AND ws.status IN ('A','F') ");
                query1.setParameter("site", site);
            }

            for (Transfersummary transfersummary : (List<Transfersummary>) query1.getResultList()) {

                entityManagerLocal.getTransaction().begin();
                String transferNo = transfersummary.getTransferNo();
                Query delete = entityManagerLocal.createNativeQuery("DELETE FROM transfer WHERE TransferNo = ?1");
                delete.setParameter(1, transferNo);
                delete.executeUpdate();
                entityManagerLocal.getTransaction().commit();

                entityManagerLocal.getTransaction().begin();

                for (Transfer transfer : transfersummary.getTransferList()) {
                    // Cleared so that merge inserts each transfer line as a new local row.
                    transfer.setTransferID(null);
                    entityManagerLocal.merge(transfer);
                }

                entityManagerLocal.getTransaction().commit();

                System.out.println(transfersummary.toString());

            }

        } catch (NumberFormatException e) {
            System.out.println(e);
        } finally {
            if (entityManagerLocal.getTransaction().isActive()) {
                entityManagerLocal.getTransaction().rollback();
            }
        }

    }

}
