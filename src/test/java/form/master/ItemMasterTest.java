/*
 * Each test makes its own item group tied to a fresh series, then adds items through the Item form
 * by way of fillNewItem and checks the codes the saves give them. A new item gets the series
 * prefix plus the next five-digit number and can be found again by the code filter. An item of a
 * group on the I- series gets a bare six-digit number. A second item that lists the first as a
 * part with quantity 3 saves that part.
 */
package form.master;

import static form.MenuTestSupport.click;
import static form.MenuTestSupport.clickAndChoose;
import static form.MenuTestSupport.entityManager;
import static form.MenuTestSupport.field;
import static form.MenuTestSupport.open;
import static form.MenuTestSupport.select;
import static form.MenuTestSupport.setLookup;
import static form.MenuTestSupport.type;
import static form.MenuTestSupport.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import entity.Item;
import entity.Itemgroup;
import entity.Itemitem;
import entity.Series;
import entity.Unitofmeasure;

import form.MenuTestSupport;

import javax.persistence.EntityManager;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** Items take their code from their group's series; an assembled item saves its parts. */
public class ItemMasterTest {

    /**
     * Shared by setUp and the test methods; every test gets a new manager, group and series.
     */
    private EntityManager em;
    private String group;
    private String series;

    @Before
    public void setUp() throws Exception {
        em = entityManager();
        // Unique codes give every test a series whose last number starts at 0, so the first item
        // saved in a test is numbered 00001.
        group = unique("G");
        series = unique("T") + "-";
        em.getTransaction().begin();
        em.createNativeQuery("INSERT IGNORE INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('R', 'Regular', 'test', NOW())").executeUpdate();
        em.createNativeQuery("INSERT IGNORE INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES ('PCS', 'Pieces', 'A', 'test', NOW())").executeUpdate();
        // The length is the prefix length plus 5, which leaves five digits for the number: a
        // three-character prefix gets length 8, and codes such as prefix + 00001.
        em.createNativeQuery("INSERT INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES (?, 'Test items', ?, 0, 'test', NOW())")
                .setParameter(1, series).setParameter(2, series.length() + 5).executeUpdate();
        em.createNativeQuery("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, SeriesCode, Inventory, Status, CreatedID, CreatedDate) VALUES (?, 'Test group', ?, 'Y', 'A', 'test', NOW())")
                .setParameter(1, group).setParameter(2, series).executeUpdate();
        em.getTransaction().commit();
        MenuTestSupport.mainMDI();
        // the usage types (brands) are read at log-in
        LoginInfo.setUser(LoginInfo.getUser(), LoginInfo.getEntityManager());
    }

    /**
     * Clicks Add and fills the group, type, description, unit, safety, maximum and cost fields a
     * new item needs. It does not save, so a caller can add parts before pressing Save.
     */
    private void fillNewItem(ItemMaster form, String description) throws Exception {
        Object panel = field(form, "itemPanel");
        click(form, "addButton");
        setLookup(panel, "itemGroupCodeField", em.find(Itemgroup.class, group));
        select(panel, "typeField", "Regular");
        type(panel, "itemDescField", description);
        setLookup(panel, "useUnitField", em.find(Unitofmeasure.class, "PCS"));
        type(panel, "safetyField", "1");
        type(panel, "maximumLevelField", "10");
        type(panel, "costField", "12.5");
    }

    @Test
    public void newItemTakesTheNextCodeOfItsGroupSeries() throws Exception {
        ItemMaster form = open("Item");
        fillNewItem(form, "Test item");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        // This is the first item of the test's fresh series, so it is numbered 00001.
        Item item = em.find(Item.class, series + "00001");
        assertEquals("Test item", item.getItemDesc());
        assertEquals("PCS", item.getBuyUnit().getUnitOfMeasureCode());
        assertEquals(group, item.getItemGroupCode().getItemGroupCode());

        // found again through the Load button
        type(form, "filterField", series + "00001");
        // The filter on the code must leave exactly one row, with that code in column 2.
        click(form, "filterButton");
        JTable table = field(form, "itemTable");
        assertEquals(1, table.getRowCount());
        assertEquals(series + "00001", table.getValueAt(0, 2));
    }

    @Test
    public void itemOfTheISeriesGetsAPlainNumber() throws Exception {
        em.getTransaction().begin();
        // INSERT IGNORE keeps an I- series that already exists with its own last number, so the
        // expected code reads the counter from the database.
        em.createNativeQuery("INSERT IGNORE INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES ('I-', 'Items', 8, 0, 'test', NOW())").executeUpdate();
        group = unique("GI");
        em.createNativeQuery("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, SeriesCode, Inventory, Status, CreatedID, CreatedDate) VALUES (?, 'Test group', 'I-', 'Y', 'A', 'test', NOW())")
                .setParameter(1, group).executeUpdate();
        em.getTransaction().commit();
        // Items of the I- series get the number alone in six digits, without the prefix: a last
        // series of 41 gives 000042.
        String expected = String.format("%06d", em.find(Series.class, "I-").getLastSeries() + 1);

        ItemMaster form = open("Item");
        fillNewItem(form, "Plain numbered item");
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());
        assertEquals("Plain numbered item", em.find(Item.class, expected).getItemDesc());
    }

    @Test
    public void assembledItemSavesItsParts() throws Exception {
        ItemMaster form = open("Item");
        fillNewItem(form, "Part");
        click(form, "saveButton");
        // The part is the first item saved in this test's series.
        String part = series + "00001";

        fillNewItem(form, "Assembled");
        Object panel = field(form, "itemPanel");
        // The part is chosen by its code through the Add Item button, which must add exactly one
        // row to the parts table.
        clickAndChoose(panel, "addItemButton", part);
        JTable parts = field(panel, "itemitemTable");
        assertEquals(1, parts.getRowCount());
        // Column 2 of the parts row is the quantity, set on the event thread.
        MenuTestSupport.onEdt(() -> parts.setValueAt(3.0, 0, 2));
        click(form, "saveButton");
        assertEquals(MenuTestSupport.messages.toString(), 0, MenuTestSupport.messages.size());

        em.clear();
        // The assembled item is the second of the series, so it is numbered 00002.
        Item assembled = em.find(Item.class, series + "00002");
        assertEquals(1, assembled.getItemitemList().size());
        Itemitem itemitem = assembled.getItemitemList().get(0);
        assertEquals(part, itemitem.getItem2().getItemCode());
        assertEquals(3.0, itemitem.getQuantity(), 0.001);
        assertTrue(assembled.getCost() > 0);
    }
}
