/*
 * Checks the number series that forms hand out per save: code series through a master form, and
 * area and dated transaction series through a transaction form. Every test uses codes beginning
 * "FB", which setUp deletes from the series table first, so each starts with no stored series.
 * Each number is generated inside a begin and commit pair, as in a form's save. The stored counter
 * is reread through a separate entity manager to see what was committed.
 */
package form;

import static org.junit.Assert.assertEquals;

import entity.Series;

import form.master.BaseMaster;
import form.transaction.BaseTransaction;

import java.util.Calendar;
import java.util.Date;
import java.util.function.Supplier;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SeriesGenerationTest {

    /**
     * one manager is shared by the forms and the save helper; tearDown rolls back a transaction a
     * failed test left open before closing it.
     */
    private EntityManager entityManager;

    @Before
    public void setUp() {
        entityManager = MenuTestSupport.entityManager();
        entityManager.getTransaction().begin();
        // the LIKE pattern covers every code used here: FBC-, FBG, FBD, FB and FBV.
        entityManager.createNativeQuery("DELETE FROM series WHERE SeriesCode LIKE 'FB%'").executeUpdate();
        entityManager.getTransaction().commit();
    }

    @After
    public void tearDown() {
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().rollback();
        }
        entityManager.close();
    }

    // a form takes one number per save: inside the save's transaction, committed with it
    private String save(Supplier<String> generate) {
        entityManager.getTransaction().begin();
        String result = generate.get();
        entityManager.getTransaction().commit();
        return result;
    }

    private BaseForm master() {
        // an empty anonymous subclass given the test's entity manager, so generateSeries runs with
        // the behaviour BaseMaster supplies.
        BaseForm form = new BaseMaster() {
        };
        form.setBaseEntityManager(entityManager);
        return form;
    }

    private BaseForm transaction() {
        BaseForm form = new BaseTransaction() {
        };
        form.setBaseEntityManager(entityManager);
        return form;
    }

    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, and Calendar months start at 0, so date(2024, 3, 5) is
        // midnight on 5 March 2024.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    private Series saved(String seriesCode) {
        // a fresh manager reads the committed row rather than one held by the test's manager.
        EntityManager em = MenuTestSupport.entityManager();
        return em.find(Series.class, seriesCode);
    }

    @Test
    public void newCodeSeriesStartsAtOneAndPadsToCodeLengthPlusFive() {
        BaseForm form = master();
        // "FBC-" has 4 characters, so the length is 4 + 5 = 9, and "FBC-00001" is nine characters
        // long.
        assertEquals("FBC-00001", save(() -> form.generateSeries("FBC-")));
        assertEquals("FBC-00002", save(() -> form.generateSeries("FBC-")));

        assertEquals(Long.valueOf(2), saved("FBC-").getLastSeries());
        assertEquals(Integer.valueOf(9), saved("FBC-").getSeriesLength());
    }

    @Test
    public void existingCodeSeriesContinuesWithItsOwnLength() {
        entityManager.getTransaction().begin();
        Series s = new Series();
        s.setSeriesCode("FBG");
        s.setSeriesDesc("Item group series");
        s.setLastSeries(41L);
        s.setSeriesLength(8);
        entityManager.persist(s);
        entityManager.getTransaction().commit();

        BaseForm form = master();
        // the stored length of 8 with last number 41 gives 42, padded to "FBG" plus "00042", which
        // is 8 characters.
        assertEquals("FBG00042", save(() -> form.generateSeries("FBG")));
        assertEquals(Long.valueOf(42), saved("FBG").getLastSeries());
    }

    @Test
    public void areaSeriesCountsPerCodeAndAreaWithFourDigits() {
        BaseForm form = transaction();
        // the counter is kept per code and date text: 01/16 starts again at 0001 while 01/15 goes
        // on to 0002.
        assertEquals("FBD-01/15/2024-0001", save(() -> form.generateSeries("FBD", "01/15/2024")));
        assertEquals("FBD-01/16/2024-0001", save(() -> form.generateSeries("FBD", "01/16/2024")));
        assertEquals("FBD-01/15/2024-0002", save(() -> form.generateSeries("FBD", "01/15/2024")));
    }

    @Test
    public void transactionSeriesCountsPerTypeMonthAndSite() {
        BaseForm form = transaction();
        // the date gives year and month as "2403"; a new month or a new site starts again at
        // 00001.
        assertEquals("FB2403-S01-00001", save(() -> form.generateTransactionSeries("FB", "S01", date(2024, 3, 5))));
        assertEquals("FB2403-S01-00002", save(() -> form.generateTransactionSeries("FB", "S01", date(2024, 3, 31))));
        assertEquals("FB2404-S01-00001", save(() -> form.generateTransactionSeries("FB", "S01", date(2024, 4, 1))));
        assertEquals("FB2403-S02-00001", save(() -> form.generateTransactionSeries("FB", "S02", date(2024, 3, 5))));
        // without a date (purchase orders, assemblies) the series runs per type and site only
        assertEquals("FB-S01-00001", save(() -> form.generateTransactionSeries("FB", "S01", null)));
    }

    @Test
    public void transactionSeriesWithoutSiteCountsPerTypeAndYear() {
        BaseForm form = transaction();
        // only the two-digit year is used, so both 2024 dates share "24" and 2025 starts again at
        // 00001.
        assertEquals("FBV24-00001", save(() -> form.generateTransactionSeries("FBV", date(2024, 1, 2))));
        assertEquals("FBV24-00002", save(() -> form.generateTransactionSeries("FBV", date(2024, 12, 31))));
        assertEquals("FBV25-00001", save(() -> form.generateTransactionSeries("FBV", date(2025, 1, 1))));
    }
}
