/*
 * Checks that LoginInfo.setUser loads only the active rights of a user's group. It seeds a System
 * row and site T1 when missing, a fresh user group granted one active (A) and one inactive (I)
 * right, and a user of that group, all in one committed transaction, then queries rights and sites
 * through LoginInfo.
 */
package common;

import static form.MenuTestSupport.created;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Access;
import entity.Site;
import entity.User;
import entity.Usergroup;
import entity.Usergroupaccess;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

public class LoginInfoTest {

    @Test
    public void setUserLoadsTheActiveRightsOfTheGroupOnTheGeneratedSchema() {
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        em.getTransaction().begin();
        // The System row and site T1 are inserted only when missing, since the schema may already
        // hold them from earlier tests.
        if (em.createNamedQuery("System.findAll").getResultList().isEmpty()) {
            entity.System system = created(new entity.System());
            system.setPrimarykey(1);
            system.setSite("T1");
            em.persist(system);
        }
        Site site = em.find(Site.class, "T1");
        if (site == null) {
            site = created(new Site());
            site.setSiteCode("T1");
            site.setSiteName("Test Site");
            site.setBranchCode("T1");
            em.persist(site);
        }
        Usergroup group = created(new Usergroup());
        // nanoTime modulo 100000 gives a group code that likely differs between runs; the user
        // reuses it as its own code.
        group.setGroupCode("TESTGROUP" + java.lang.System.nanoTime() % 100000);
        group.setGroupDesc("Test group");
        em.persist(group);
        String[][] rights = {{"Item - Add", "A"}, {"Item - Delete", "I"}};
        for (String[] right : rights) {
            Access access = em.find(Access.class, right[0]);
            if (access == null) {
                access = created(new Access());
                access.setAccessCode(right[0]);
                access.setAccessName(right[0]);
                em.persist(access);
            }
            Usergroupaccess groupAccess = created(new Usergroupaccess());
            groupAccess.setGroupCode(group);
            groupAccess.setAccessCode(access);
            // The second letter of each pair becomes the status: 'A' for Item - Add and 'I' for
            // Item - Delete, which the assertions expect granted and denied.
            groupAccess.setStatus(right[1].charAt(0));
            em.persist(groupAccess);
        }
        User user = created(new User());
        user.setUserCode(group.getGroupCode());
        user.setPassword("secret");
        user.setGroupCode(group);
        user.setSiteCode(site);
        em.persist(user);
        em.getTransaction().commit();

        // LoginInfo is handed the same entity manager that wrote and committed the rows.
        LoginInfo.setEntityManager(em);
        LoginInfo.setUser(user, em);

        assertTrue(LoginInfo.hasRights("Item - Add"));
        assertFalse(LoginInfo.hasRights("Item - Delete"));
        // a right is granted by its whole name: "Item - Add" does not grant the menu "Item"
        assertFalse(LoginInfo.hasRights("Item"));
        assertEquals(site, LoginInfo.getSite());
        assertTrue(LoginInfo.getSiteList().contains(site));
    }
}
