package control;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table that shows the rows of a SQL result set. Column names are
 * the column labels of the query; DECIMAL values are shown as Double, like the
 * other amounts and quantities of the forms.
 */
public class ResultSetTable extends JTable {

    public void loadResultSet(ResultSet resultSet) {
        loadResultSet(resultSet, true);
    }

    /**
     * Reads the rows from the current cursor position to the end.
     *
     * @param close false to leave the result set open (a result set kept for
     * reuse, e.g. the cached lookup of a form)
     */
    public void loadResultSet(ResultSet resultSet, boolean close) {
        if (resultSet == null) {
            return;
        }
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();

            Vector<String> columnNames = new Vector<String>();
            Class[] columnClasses = new Class[columnCount];
            for (int i = 0; i < columnCount; i++) {
                columnNames.add(metaData.getColumnLabel(i + 1));
                columnClasses[i] = getColumnClass(metaData.getColumnClassName(i + 1));
            }

            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (resultSet.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 0; i < columnCount; i++) {
                    Object value = resultSet.getObject(i + 1);
                    if (value instanceof BigDecimal) {
                        value = ((BigDecimal) value).doubleValue();
                    }
                    row.add(value);
                }
                rows.add(row);
            }

            if (close) {
                resultSet.close();
            }

            setModel(new ResultSetTableModel(rows, columnNames, columnClasses));
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * @return the rows shown (filtered and sorted by the row sorter), in the
     * order shown, with the columns of the model
     */
    public TableModel getFilteredModel() {
        TableModel model = getModel();

        Vector<String> columnNames = new Vector<String>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            columnNames.add(model.getColumnName(i));
        }

        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        for (int i = 0; i < getRowCount(); i++) {
            int modelRow = convertRowIndexToModel(i);
            Vector<Object> row = new Vector<Object>();
            for (int j = 0; j < model.getColumnCount(); j++) {
                row.add(model.getValueAt(modelRow, j));
            }
            rows.add(row);
        }

        return new DefaultTableModel(rows, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    private static Class getColumnClass(String className) {
        if (BigDecimal.class.getName().equals(className)) {
            return Double.class;
        }
        try {
            return Class.forName(className);
        } catch (Exception e) {
            return Object.class;
        }
    }

    private static class ResultSetTableModel extends DefaultTableModel {

        private final Class[] columnClasses;

        ResultSetTableModel(Vector rows, Vector columnNames, Class[] columnClasses) {
            super(rows, columnNames);
            this.columnClasses = columnClasses;
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return columnClasses[columnIndex];
        }
    }
}
