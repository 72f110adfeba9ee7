/*
 * Finds every purchasing summary with status 'A' and delivery type 'S' that is joined from at
 * least one Purchasing row, and sets its status to 'O' when its date needed is more than 30 days
 * from today as measured by BaseForm.getDaysDifference. The work runs once on the Swing event
 * thread through invokeAndWait, so main returns only after it ends, and each changed summary is
 * merged and committed in its own transaction.
 */
package form;

import entity.Purchasingsummary;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.SwingUtilities;

public class ClosePO {

  static Timer timer = new Timer(true);
  /**
   * Single entity manager, created when the class loads, through which the query and every update
   * go.
   */
  static EntityManager em = Persistence.createEntityManagerFactory("Production").
          createEntityManager();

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
        uploadInventory();
      }
    });
  }

  private static void uploadInventory() {
    try {
      List<Purchasingsummary> psList = new ArrayList<>();

      StringBuilder query = new StringBuilder();
      query.append(" SELECT DISTINCT purchasingsummary ");
      query.append("   FROM Purchasing purchasing ");
      query.append("   JOIN purchasing.purchasingNo purchasingsummary ");
      // DISTINCT keeps a summary joined from several Purchasing rows from being handled more than
      // once; "1 = 1" does not change the result.
      query.append("  WHERE 1 = 1 AND purchasingsummary.status = 'A' AND purchasingsummary.deliveryType = 'S' ");

      Query q = em.createQuery(query.toString());
      psList.addAll(q.getResultList());

      for (Purchasingsummary ps : psList) {
        // Summaries with no date needed are left unchanged.
        if (ps.getDateNeeded() != null && BaseForm.getDaysDifference(ps.getDateNeeded(), new Date()) > 30) {
          em.getTransaction().begin();
          Purchasingsummary purchasingsummary = em.merge(ps);
          purchasingsummary.setStatus('O');
          em.getTransaction().commit();
        }
      }
      System.out.println("Done.");
    } catch (NumberFormatException e) {
      System.out.println(e);
    }
  }


}
