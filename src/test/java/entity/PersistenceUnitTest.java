/*
 * Persists a Salesfields row through unit PU and reads it back by its seq key.
 */
package entity;

import static org.junit.Assert.assertEquals;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

public class PersistenceUnitTest {

    @Test
    public void persistsAndReadsBackThroughPU() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        Salesfields field = new Salesfields();
        field.setXmlField("TotalSales");
        field.setTableName("branchdata");
        em.getTransaction().begin();
        em.persist(field);
        em.getTransaction().commit();
        // clear() detaches the entity, so find() must read the row from the database instead of
        // returning the cached instance.
        em.clear();

        Salesfields read = em.find(Salesfields.class, field.getSeq());
        assertEquals("TotalSales", read.getXmlField());
        assertEquals("branchdata", read.getTableName());
    }
}
