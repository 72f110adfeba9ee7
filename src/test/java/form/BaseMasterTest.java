/*
 * Checks that the status column of the unit of measure master shows the status text, not the
 * stored code.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import form.master.UnitofmeasureMaster;

import java.awt.Component;

import javax.persistence.EntityManager;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class BaseMasterTest {

    @Test
    public void masterStatusColumnShowsTheStatusName() throws Exception {
        EntityManager em = MenuTestSupport.entityManager();
        em.getTransaction().begin();
        // ON DUPLICATE KEY UPDATE lets reruns reuse row FBUOM while still resetting it to
        // inactive.
        em.createNativeQuery("INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) "
                + "VALUES ('FBUOM', 'Base master test', 'I', 'test', NOW()) "
                + "ON DUPLICATE KEY UPDATE Status = 'I'").executeUpdate();
        em.getTransaction().commit();

        // The form is created after the commit, so its table lists the row.
        UnitofmeasureMaster form = new UnitofmeasureMaster();
        JTable table = form.baseTable;
        int row = -1;
        // row stays -1 when FBUOM is not listed. When it is listed more than once, the last match
        // wins.
        for (int i = 0; i < table.getRowCount(); i++) {
            if ("FBUOM".equals(table.getValueAt(i, 0))) {
                row = i;
            }
        }
        assertTrue("the inserted unit is listed", row != -1);

        // prepareRenderer gives the component the table paints, so the assertion sees the
        // displayed text for code 'I'.
        Component cell = table.prepareRenderer(table.getCellRenderer(row, 2), row, 2);
        assertEquals("Inactive", ((JLabel) cell).getText());
        assertEquals("Active", form.statusConverter.convertForward('A'));
    }
}
