/*
 * Checks that a ResultSetTable filled from a live MariaDB query takes its column names, value
 * classes and rows from the result set and keeps cells read-only. It also checks that
 * getFilteredModel gives the rows that the table's row sorter leaves, in the sorter's order.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

public class ResultSetTableTest {

    @Test
    public void loadsResultSetFromMariaDB() throws Exception {
        // The test needs a MariaDB server on the local host with an erp database that user erp can
        // open.
        try (Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/erp", "erp", "erp");
                Statement stmt = conn.createStatement()) {
            // A temporary table is seen only by this connection and is dropped when the connection
            // closes, so runs cannot collide.
            stmt.execute("CREATE TEMPORARY TABLE rst_test (code VARCHAR(10), qty DECIMAL(10,2), price DOUBLE, id INT)");
            stmt.execute("INSERT INTO rst_test VALUES ('A1', 2.50, 10.0, 1), ('B2', 4.00, 20.5, 2), ('C3', NULL, 30.0, 3)");

            ResultSetTable table = new ResultSetTable();
            table.setAutoCreateRowSorter(true);
            // The aliases become the column names, while id has no alias and keeps its own name.
            // ORDER BY code fixes the model rows as A1, B2, C3.
            table.loadResultSet(stmt.executeQuery("SELECT code 'Code', qty 'Quantity', price 'Price', id FROM rst_test ORDER BY code"));

            assertEquals(3, table.getRowCount());
            assertEquals(4, table.getColumnCount());
            assertEquals("Quantity", table.getColumnName(1));
            assertEquals("id", table.getColumnName(3));
            // DECIMAL is read as Double, other types as the driver gives them
            assertEquals(Double.class, table.getColumnClass(1));
            // The DECIMAL 2.50 of A1 comes back as the Double 2.5.
            assertEquals(2.5, table.getValueAt(0, 1));
            assertEquals(20.5, table.getValueAt(1, 2));
            assertEquals(1, table.getValueAt(0, 3));
            assertEquals(null, table.getValueAt(2, 1));
            assertFalse(table.isCellEditable(0, 0));

            // the filtered model holds the rows shown, in the order shown
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
            // The regex on column 0 keeps A1 and C3 and drops B2. Sorting by price descending then
            // puts C3 (30.0) before A1 (10.0).
            sorter.setRowFilter(RowFilter.regexFilter("A1|C3", 0));
            sorter.setSortKeys(java.util.Collections.singletonList(new javax.swing.RowSorter.SortKey(2, javax.swing.SortOrder.DESCENDING)));
            table.setRowSorter(sorter);
            TableModel filtered = table.getFilteredModel();
            assertEquals(2, filtered.getRowCount());
            assertEquals("Price", filtered.getColumnName(2));
            assertEquals("C3", filtered.getValueAt(0, 0));
            assertEquals("A1", filtered.getValueAt(1, 0));
        }
    }
}
