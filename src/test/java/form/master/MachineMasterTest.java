/*
 * Sets up an area and a site under one fresh code, adds a machine for that site in the Machine
 * form, edits it to Inactive, then presses Generate. The generated SQLite file pos.db in the
 * working folder must hold that one machine with its ID and its site. It must also hold as many
 * transaction types as the main database. tearDown removes the file after each test.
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
import static org.junit.Assert.assertTrue;

import entity.Machine;
import entity.Site;

import form.MenuTestSupport;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Test;

/** A machine of a site is saved with its status, and Generate writes its site's data to the local pos.db. */
public class MachineMasterTest {

    @After
    public void tearDown() {
        // Deleting the file keeps a later run from reading a pos.db left behind by this one.
        new File("pos.db").delete();
    }

    /**
     * Reads the first column of the first row as an int. It serves both for counts and for the
     * single MachineID, and it throws if the query returns no row.
     */
    private static int count(Connection conn, String sql) throws Exception {
        try (ResultSet rs = conn.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void savesAMachineAndGeneratesItsLocalDatabase() throws Exception {
        // The same unique code serves as the area code and the site code.
        String site = unique("ST");
        String name = unique("Machine ");
        EntityManager em = entityManager();
        em.getTransaction().begin();
        em.createNativeQuery("INSERT INTO area (AreaCode, AreaName, Status, CreatedID, CreatedDate) VALUES (?, 'Test area', 'A', 'test', NOW())").setParameter(1, site).executeUpdate();
        em.createNativeQuery("INSERT INTO site (SiteCode, SiteName, AreaCode, Markup, Franchise, Status, CreatedID, CreatedDate) VALUES (?, 'Test site', ?, 0, 0, 'A', 'test', NOW())")
                .setParameter(1, site).setParameter(2, site).executeUpdate();
        em.getTransaction().commit();

        MachineMaster form = open("Machine");
        Object panel = field(form, "machinePanel");
        click(form, "addButton");
        type(panel, "machineNameField", name);
        setLookup(panel, "siteCodeField", em.find(Site.class, site));
        click(form, "saveButton");
        // The name is unique, so exactly one machine matches it.
        Machine machine = (Machine) em.createQuery("SELECT m FROM Machine m WHERE m.machineName = :name").setParameter("name", name).getSingleResult();
        assertEquals(site, machine.getSiteCode().getSiteCode());

        click(form, "editButton");
        select(panel, "statusField", "Inactive");
        click(form, "saveButton");
        // Refresh reloads the status the edit saved; the form's Inactive choice is stored as 'I'.
        em.refresh(machine);
        assertEquals(Character.valueOf('I'), machine.getStatus());

        click(form, "generateButton");
        // The only message shown is the success message naming the machine.
        assertEquals("[Successfully generated local file for " + name + ".]", MenuTestSupport.messages.toString());
        assertTrue(new File("pos.db").exists());
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:pos.db")) {
            assertEquals(1, count(conn, "SELECT COUNT(*) FROM machine"));
            assertEquals(machine.getMachineID().intValue(), count(conn, "SELECT MachineID FROM machine"));
            assertEquals(1, count(conn, "SELECT COUNT(*) FROM site WHERE SiteCode = '" + site + "'"));
            // The whole transactiontype table is copied, so its row count must match the main
            // database's.
            assertEquals(((Number) em.createNativeQuery("SELECT COUNT(*) FROM transactiontype").getSingleResult()).intValue(),
                    count(conn, "SELECT COUNT(*) FROM transactiontype"));
        }
    }
}
