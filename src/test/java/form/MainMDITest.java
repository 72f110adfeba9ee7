/*
 * Logs in to MainMDI first with a wrong password and then with the right one. It then opens the
 * Unit of Measure form from the menu.
 */
package form;

import static form.MenuTestSupport.menuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

import org.junit.Test;

public class MainMDITest {

    @Test
    public void logsInWithTheRightPasswordOnlyAndOpensAFormFromTheMenu() {
        MainMDI mainMDI = new MainMDI();
        assertFalse(mainMDI.login("admin", "wrong"));
        // After the failed login, the first menu holds no items.
        assertEquals(0, mainMDI.getJMenuBar().getMenu(0).getItemCount());
        assertTrue(mainMDI.login("admin", "admin"));

        JMenuItem item = menuItem(mainMDI, "Unit of Measure");
        assertTrue(item.isVisible());
        item.doClick();

        JInternalFrame[] frames = mainMDI.getDesktopPane().getAllFrames();
        // A fresh MainMDI starts with an empty desktop, so the click must have added exactly one
        // form, and added it before doClick returned.
        assertEquals(1, frames.length);
        assertEquals("Unit of Measure", ((BaseForm) frames[0]).getBaseTitle());
        assertTrue(frames[0].isVisible());
    }
}
