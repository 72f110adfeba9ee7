/*
 * Copies open withdrawal summaries for this site's branch from the local "PU" persistence unit to
 * the "Production" unit. It reads the site code from the local System row and asks production for
 * the latest delivery date among withdrawal numbers starting with the branch code. If production
 * has no such date, it selects every open local summary. Otherwise it steps that date back one day
 * and selects open local summaries delivered after it whose numbers production does not already
 * hold. For each selected summary, it replaces the production withdrawal lines with the local
 * ones, in one transaction per summary.
 */
package form;

import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.SwingUtilities;

public class UploadInventory {
    
    static Timer timer = new Timer(true);
    /**
     * em writes to the "Production" unit and emLocal reads the "PU" unit; both are created once at
     * class load and shared by the whole run.
     */
    static EntityManager em = Persistence.createEntityManagerFactory("Production").createEntityManager();
    static EntityManager emLocal = Persistence.createEntityManagerFactory("PU").createEntityManager();
    /**
     * Stays null when production has no dated summary for the branch, which selects the
     * upload-everything query below.
     */
    static Calendar cal = null;
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    static javax.persistence.Query toUploadQuery;
    
    public static void main(String[] args) throws InterruptedException, InvocationTargetException{
        SwingUtilities.invokeAndWait(new Runnable(){
            @Override
            public void run() {
                uploadInventory();
            }
        });
    }
    
    private static void uploadInventory(){
        try {
            List<String> existList = new ArrayList();
            //INITIALIZE VALUES
            String siteCode = emLocal.createQuery("SELECT s.site FROM System s WHERE s.primarykey = 1").getSingleResult().toString();
            Site site = emLocal.find(Site.class, siteCode);
            javax.persistence.Query dateQuery = em.createQuery("SELECT MAX(ws.deliveryDate) FROM Withdrawalsummary ws WHERE ws.withdrawalNo like :code");
            // The trailing % makes LIKE match every number that begins with the branch code, e.g.
            // code "B1" matches "B1000123".
            dateQuery.setParameter("code", site.getBranchCode()+"%");
            // Each getResultList call runs the query again; MAX yields one row whose value is null
            // when nothing matches, hence the second check.
            if (!dateQuery.getResultList().isEmpty() && dateQuery.getResultList().get(0) != null){
                cal = Calendar.getInstance();
                cal.setTime((java.util.Date) dateQuery.getResultList().get(0));
                // Moving back one day makes the last delivered day be checked again, e.g. a latest
                // delivery on the 10th gives a cutoff of the 9th.
                cal.add(Calendar.DATE, -1);
            }
            if (cal == null){
                toUploadQuery = emLocal.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.status = 'O' ");
            } else {
                javax.persistence.Query existQuery = em.createQuery("SELECT ws.withdrawalNo FROM Withdrawalsummary ws WHERE ws.withdrawalNo like :code AND ws.deliveryDate > :date");
                existQuery.setParameter("code", site.getBranchCode()+"%");
                existQuery.setParameter("date", cal.getTime());
                existList = existQuery.getResultList();
                if (existList.size() > 0){
                    // NOT IN leaves out summaries that production already holds after the cutoff,
                    // so only new ones are sent.
                    toUploadQuery = emLocal.createQuery("SELECT DISTINCT ws FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.status = 'O' AND ws.deliveryDate > :date AND ws.withdrawalNo NOT IN :list ");
                    toUploadQuery.setParameter("list", existList);
                    toUploadQuery.setParameter("date", cal.getTime());
                }
            }
            for (Withdrawalsummary ws : (List<Withdrawalsummary>) toUploadQuery.getResultList()){
                em.getTransaction().begin();
                try {
                    String withdrawalNo = ws.getWithdrawalNo();
                    // Existing production lines for this number are deleted first, so a resend
                    // replaces lines rather than adding copies.
                    javax.persistence.Query delete =  em.createNativeQuery("DELETE FROM withdrawal WHERE WithdrawalNo = ?");
                    delete.setParameter(1, withdrawalNo);
                    delete.executeUpdate();
                    for (Withdrawal w : ws.getWithdrawalList()){
                        // Clearing the local ID makes merge treat each line as a new row instead
                        // of one keyed by the local ID.
                        w.setWithdrawalID(null);
                        em.merge(w);
                    }
                    em.getTransaction().commit();
                } catch (RuntimeException e) {
                    // After rollback the exception is rethrown and ends the loop; summaries
                    // committed earlier stay in production.
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    throw e;
                }
                System.out.println(ws.toString());
            }
            System.out.println("Done");
        }catch(NumberFormatException e){
            System.out.println(e);
        }
    }
}
