/*
 * Sets up the EXPENSE item group with its EX- series, then adds an expense through the Expenses
 * form without picking a group. It checks that the saved item got the next code of that series,
 * the EXPENSE group and the PCS unit. It also checks that the form's table selects the new code.
 * The expected code is worked out from the series row before the save.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.select;
import static form.MenuTestSupport.setLookup;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;

import common.LoginInfo;

import entity.Item;
import entity.Itemgroup;
import entity.Series;
import entity.Unitofmeasure;

import form.MenuTestSupport;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Test;

/** A new expense item is put in the EXPENSE group and takes its code from that group's series. */
public class ExpensesMasterTest {

    @Test
    public void newExpenseTakesTheNextCodeOfTheExpenseSeries() throws Exception {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        // INSERT IGNORE leaves rows from an earlier run untouched, so the brand, unit, series and
        // group may already exist with other values or a higher last series than these.
        em.createNativeQuery("INSERT IGNORE INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('R', 'Regular', 'test', NOW())").executeUpdate();
        em.createNativeQuery("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PCS', 'Pieces', 'A', 'test', NOW())").executeUpdate();
        em.createNativeQuery("INSERT IGNORE INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES ('EX-', 'Expenses', 8, 0, 'test', NOW())").executeUpdate();
        em.createNativeQuery("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, SeriesCode, Inventory, Status, CreatedID, CreatedDate) VALUES ('EXPENSE', 'Expenses', 'EX-', 'N', 'A', 'test', NOW())").executeUpdate();
        em.getTransaction().commit();
        Series series = em.find(Itemgroup.class, "EXPENSE").getSeriesCode();
        // The number is padded to the series length less the prefix length. For example, EX- with
        // length 8 and last series 0 gives width 5 and the code EX-00001.
        String expected = series.getSeriesCode() + String.format("%0" + (series.getSeriesLength() - series.getSeriesCode().length()) + "d", series.getLastSeries() + 1);
        String description = unique("Expense ");

        ExpensesMaster form = open("Expenses");
        // Logging in again after the form opens reloads the usage types, so the brand R inserted
        // above can be chosen as Regular.
        LoginInfo.setUser(LoginInfo.getUser(), LoginInfo.getEntityManager()); // the usage types are read at log-in
        Object panel = field(form, "itemPanel");
        click(form, "addButton");
        select(panel, "typeField", "Regular");
        type(panel, "itemDescField", description);
        setLookup(panel, "useUnitField", em.find(Unitofmeasure.class, "PCS"));
        type(panel, "safetyField", "0");
        type(panel, "maximumLevelField", "0");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        // The item is looked up by the code worked out before the save, so any other numbering
        // leaves item null and fails the next line.
        Item item = em.find(Item.class, expected);
        assertEquals(description, item.getItemDesc());
        assertEquals("EXPENSE", item.getItemGroupCode().getItemGroupCode());
        assertEquals("PCS", item.getBuyUnit().getUnitOfMeasureCode());
        JTable table = field(form, "itemTable");
        // Column 2 of the selected row holds the item code, so this checks that the form selected
        // the new item after saving.
        assertEquals(expected, table.getValueAt(table.getSelectedRow(), 2));
    }
}
