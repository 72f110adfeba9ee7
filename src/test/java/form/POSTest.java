/*
 * Drives the point-of-sale window end to end in one test. It seeds the database with the rows the
 * screen reads, logs in a new cashier, clicks through a take-out order on the Swing event thread,
 * and checks the saved withdrawal with native SQL. Shared reference rows are looked up first and
 * created only when absent, so repeated runs reuse them. The item and cashier get a per-run
 * suffix, so this run's order line can be found on its own.
 */
package form;

import static form.MenuTestSupport.component;
import static form.MenuTestSupport.created;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Category;
import entity.Company;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Site;
import entity.Transactiontype;
import entity.Unitofmeasure;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.HomeDialog;

import org.junit.Test;

import panel.SelectItemGroupPanel;
import panel.SelectItemPanel;

public class POSTest {

    @Test
    public void takeOutOrderGetsTheChosenItemAndIsSavedForTheKitchen() throws Exception {
        // nanoTime modulo 1000000000 keeps at most nine digits for the codes, so a value ending in
        // ...123456789 gives "123456789".
        String unique = Long.toString(java.lang.System.nanoTime() % 1000000000L);
        EntityManager em = entityManager();
        // all seeding runs in this one transaction and is committed before the window is built, so
        // the screen reads committed rows.
        em.getTransaction().begin();
        // the POS reads its site from System, HomeDialog's tables panel the layout from company 1
        entity.System system = em.find(entity.System.class, 1);
        // a System row with key 1 left by an earlier run is kept, and its site code, not "T1", is
        // the one the Site lookup below uses.
        if (system == null) {
            system = created(new entity.System());
            system.setPrimarykey(1);
            system.setSite("T1");
            em.persist(system);
        }
        Site site = em.find(Site.class, system.getSite());
        if (site == null) {
            site = created(new Site());
            site.setSiteCode(system.getSite());
            site.setSiteName("Test Site");
            // the branch code is the site code, and the saved withdrawal number is later expected
            // to start with it and a dash.
            site.setBranchCode(system.getSite());
            em.persist(site);
        }
        if (em.find(Company.class, 1) == null) {
            Company company = created(new Company());
            company.setCompanyName("Test Company");
            em.persist(company);
        }
        if (em.find(Transactiontype.class, "POS") == null) {
            Transactiontype type = created(new Transactiontype());
            type.setTypeCode("POS");
            type.setTypeDesc("Point of Sale");
            type.setWithdrawal(true);
            em.persist(type);
        }
        // SelectItemGroupPanel lists these group codes of the 'final' category
        Category category = em.find(Category.class, "final");
        if (category == null) {
            category = created(new Category());
            category.setCategoryCode("final");
            category.setCategoryName("Final");
            em.persist(category);
        }
        Itemgroup itemgroup = em.find(Itemgroup.class, "c. CHICKEN ORDERS");
        if (itemgroup == null) {
            itemgroup = created(new Itemgroup());
            itemgroup.setItemGroupCode("c. CHICKEN ORDERS");
            itemgroup.setItemGroupDesc("Chicken Orders");
            itemgroup.setCategoryCode(category);
            em.persist(itemgroup);
        }
        // one of the groups that SelectItemPanel lists first, and again after "Done"
        if (em.find(Itemgroup.class, "WINGS") == null) {
            Itemgroup wings = created(new Itemgroup());
            wings.setItemGroupCode("WINGS");
            wings.setItemGroupDesc("Wings");
            wings.setCategoryCode(category);
            em.persist(wings);
        }
        Unitofmeasure unit = em.find(Unitofmeasure.class, "PC");
        if (unit == null) {
            unit = created(new Unitofmeasure());
            unit.setUnitOfMeasureCode("PC");
            unit.setUnitOfMeasureDesc("Piece");
            em.persist(unit);
        }
        // the item is always new, and its description is the button text clicked in
        // SelectItemPanel; one piece at the selling price of 99.0 is what the saved line is
        // checked against.
        Item item = created(new Item());
        item.setItemCode("POS-" + unique);
        item.setItemDesc("Test Wings " + unique);
        item.setItemGroupCode(itemgroup);
        item.setUseUnit(unit);
        item.setBuyUnit(unit);
        item.setSellingPrice(99.0);
        item.setSafety(0.0);
        item.setMaximumLevel(0.0);
        item.setImage(new byte[0]);
        em.persist(item);
        Employee cashier = created(new Employee());
        cashier.setEmployeeCode("C" + unique);
        cashier.setEmployeeName("Test Cashier");
        cashier.setPassword("secret");
        em.persist(cashier);
        em.getTransaction().commit();

        // logged in as POS.main logs in
        LoginInfo.setEntityManager(em);
        LoginInfo.setEmployee(cashier);
        // the finally clears the logged-in employee even when an assertion fails.
        try {
            // the one-element array lets the lambda on the event thread hand the new POS back, and
            // invokeAndWait makes sure construction finished before it is used.
            final POS[] pos = new POS[1];
            SwingUtilities.invokeAndWait(() -> pos[0] = new POS());
            // opening the window shows the home dialog (modal): take out starts the order
            SwingUtilities.invokeLater(() -> pos[0].setVisible(true));
            HomeDialog home = waitForWindow(HomeDialog.class, true);
            // buttons are found by their text inside a container; "Take Out" later comes back as
            // the order's receiver.
            click(component(home, AbstractButton.class, "Take Out"));
            waitForWindow(HomeDialog.class, false);

            // the group button shows the seeded group's description "Chicken Orders", not its
            // code.
            click(component(component(pos[0], SelectItemGroupPanel.class, null), AbstractButton.class, "Chicken Orders"));
            click(component(component(pos[0], SelectItemPanel.class, null), AbstractButton.class, item.getItemDesc()));
            // "Done" goes back to the item groups, not only to the one chosen on the left
            click(component(component(pos[0], SelectItemPanel.class, null), AbstractButton.class, "Done"));
            // the Wings group's button must be in SelectItemPanel after Done, so the panel lists
            // the groups again.
            assertNotNull(component(component(pos[0], SelectItemPanel.class, null), AbstractButton.class, "Wings"));
            // saving goes back to the home dialog for the next order
            SwingUtilities.invokeLater(() -> component(pos[0], AbstractButton.class, "Save").doClick());
            waitForWindow(HomeDialog.class, true);

            EntityManager check = entityManager();
            // line and summary are joined on the withdrawal number and filtered by this run's item
            // code, so exactly one row means one line was saved for this order.
            List<Object[]> rows = check.createNativeQuery("SELECT ws.WithdrawalNo, ws.Status, ws.TypeCode, ws.Receiver, ws.CashierID, ws.SiteCode, "
                    + "w.ReceivedQuantity, w.Price, w.Amount FROM withdrawal w JOIN withdrawalsummary ws ON ws.WithdrawalNo = w.WithdrawalNo "
                    + "WHERE w.ItemCode = ?").setParameter(1, item.getItemCode()).getResultList();
            assertEquals(1, rows.size());
            Object[] row = rows.get(0);
            assertTrue("numbered with the branch code: " + row[0], row[0].toString().startsWith(site.getBranchCode() + "-"));
            assertEquals("A", row[1].toString());
            assertEquals("POS", row[2]);
            assertEquals("Take Out", row[3]);
            assertEquals(cashier.getEmployeeCode(), row[4]);
            assertEquals(site.getSiteCode(), row[5]);
            // quantity 1 at price 99 gives an amount of 99, compared with a 0.001 tolerance.
            assertEquals(1.0, ((Number) row[6]).doubleValue(), 0);
            assertEquals(99.0, ((Number) row[7]).doubleValue(), 0);
            assertEquals(99.0, ((Number) row[8]).doubleValue(), 0.001);

            // the first pending order can be cancelled from the home dialog
            JTable pending = field(home, "pendingOrdersTable");
            // polls up to 50 times at 100 ms, about five seconds, until the pending table has a
            // row.
            for (int i = 0; i < 50 && pending.getRowCount() == 0; i++) {
                Thread.sleep(100);
            }
            String[] first = new String[1];
            // selecting and reading the table run on the event thread; column 2 of row 0 is taken
            // as the withdrawal number the cancel should remove, which need not be this test's
            // order.
            SwingUtilities.invokeAndWait(() -> {
                pending.setRowSelectionInterval(0, 0);
                first[0] = pending.getValueAt(0, 2).toString();
            });
            AbstractButton cancel = component(home, AbstractButton.class, "Cancel Order");
            assertTrue("Cancel Order enabled for row 0", cancel.isEnabled());
            click(cancel);
            // after the cancel no summary row with that number is left, so the count is 0.
            assertEquals(0L, ((Number) check.createNativeQuery("SELECT COUNT(*) FROM withdrawalsummary WHERE WithdrawalNo = ?")
                    .setParameter(1, first[0]).getSingleResult()).longValue());

            SwingUtilities.invokeLater(() -> {
                home.setVisible(false);
                pos[0].dispose();
            });
        } finally {
            LoginInfo.setEmployee(null);
        }
    }

    /**
     * asserts the lookup found a button, then clicks on the event thread and waits, so the
     * action's effects are done before the next step.
     */
    private static void click(AbstractButton button) throws Exception {
        assertNotNull(button);
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }
}
