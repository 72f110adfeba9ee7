/*
 * A modal lookup dialog runs a native SQL query that subclasses build in the protected query
 * buffer, shows the rows in a ResultSetTable and narrows them as the user types. No constructor
 * calls loadData, so the table stays empty until a caller runs it; loadData fetches or reuses a
 * result set, then calls the format hook (subclasses set renderers and widths there) and filter.
 * Enter or a double click records the chosen row's key column and last column in primaryKey and
 * value, plus lists for every selected row, then hides the dialog. Escape clears them, so callers
 * read the getters after setVisible returns.
 */
package lookup;

import common.LoginInfo;

import control.ResultSetTable;

import converter.ItemTypeConverter;

import entity.Itemgroup;

import form.BaseForm;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class LookupDialog extends BaseDialog {
    private TableRowSorter sorter; // used in combination with JTextField for filtering data while it is being entered by the user
    /**
     * Cell of column primaryKeyIndex in the first selected row at the moment of an Enter or double
     * click, or null after Escape.
     */
    private Object primaryKey;
    /**
     * Cell of the last table column in the same row as primaryKey, so each subclass's last query
     * column is what this returns.
     */
    private Object value;
    /**
     * One key per selected row, in ascending view order; each pick or Escape assigns a fresh list,
     * so a list a caller already holds is not changed later.
     */
    private List<Object> primaryKeyList = new ArrayList<>();
    private BaseForm baseForm;
    /**
     * When true and baseForm is non-null, loadData stores the executed result set on baseForm and
     * later loads reread it instead of querying again.
     */
    protected boolean bCache = false;
    protected boolean bMultiselect = false;
    /**
     * Column read as the key; the default 0 means the first column of the query.
     */
    private int primaryKeyIndex = 0;
    /**
     * Last-column cells of all selected rows; every key press assigns a new empty list before
     * Enter fills it, so after Escape or typing it is empty.
     */
    private List<Object> valueList;
    private EntityManager entityManager;
    /**
     * The raw cast does not convert elements: they are the table's cell objects, so they are
     * Doubles only when the last column holds Double values.
     */
    public List<Double> getValueList() {
        return (List) valueList;
    }

    /**
     * Setter method for valueList
     *
     * @param valueList valueList to set
     */
    public void setValueList(List<Object> valueList) {
        this.valueList = valueList;
    }

    /**
     * Getter method for primaryKey
     *
     * @return the primaryKey
     */
    public Object getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Getter method for value
     *
     * @return the value
     */
    public Object getValue() {
        return value;
    }

    /**
     * Getter method for primaryKeyList
     *
     * @return the primaryKeyList
     */
    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    /**
     * Takes effect on the next pick, so it must be set before the dialog is shown to read a key
     * from a column other than the first.
     */
    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    /**
     * Native SQL text that subclass constructors append to; loadData runs it unchanged on each
     * uncached load.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * Set by subclasses and returned by getEntityClass; nothing else in this class reads it.
     */
    protected Class entityClass;

    /**
     * Getter method for entityClass
     *
     * @return the entityClass
     */
    public Class getEntityClass() {
        return entityClass;
    }

    /**
     * Creates new form LookupDialog
     */
    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        initComponents();

        this.entityManager = entityManager;
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);

        table.addMouseListener(mouseListener);

        brandCombo.setVisible(false);
        brandCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });

        textField.requestFocusInWindow();

    }

    /**
     * Fills the combo with item group descriptions from LoginInfo and clears the selection, so
     * filter adds no brand term until the user or setBrand chooses one.
     */
    public void showBrand() {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (Itemgroup itemgroup : LoginInfo.getItemgroupList()) {
            model.addElement(itemgroup.getItemGroupDesc());
        }
        brandCombo.setModel(model);
        brandCombo.setVisible(true);
        brandCombo.setSelectedItem(null);
    }

    /**
     * Choosing an entry fires the combo's action listener, which re-runs filter with the brand as
     * an extra term.
     */
    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }
    // filters results while the user is typing
    KeyAdapter keyListener = new KeyAdapter() {
        // Enter with no selected row does nothing here but reset valueList. Example: rows 2 and 5
        // selected give primaryKey from row 2 and two-element lists. Reads use view row indices,
        // so they follow the filtered and sorted view.
        @Override
        public void keyPressed(KeyEvent evt) {
            valueList = new ArrayList<>();
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) { // ENTER
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                value = table.getValueAt(table.getSelectedRow(), table.getColumnCount() - 1);
                primaryKeyList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    valueList.add(table.getValueAt(table.getSelectedRows()[i], table.getColumnCount() - 1));
                }
                setVisible(false);
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) { // ESCAPE
                primaryKey = null;
                value = null;
                primaryKeyList = new ArrayList<>();
                setVisible(false);
            }
        }

        // In the text field, arrow and page keys move the focus to the table and replay the key
        // through Robot so the table selection moves; a Robot failure is ignored, with the focus
        // already moved. Any other key re-runs filter on the text typed so far.
        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() instanceof JTextField) {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                        robot.keyRelease(evt.getKeyCode());
                    } catch (Exception e) {
                    }
                } else {
                    filter();
                }
            } else if (evt.getSource() instanceof JTable) {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)) {
                    // navigation keys keep the focus in the table; other keys go back to the text field
                } else {
                    textField.requestFocus();
                }
            }
        }
    };
    /**
     * A double press picks the selected rows just as Enter does; it resets valueList itself
     * because no key press did so.
     */
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            if (evt.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                value = table.getValueAt(table.getSelectedRow(), table.getColumnCount() - 1);
                primaryKeyList = new ArrayList<>();
                valueList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    valueList.add(table.getValueAt(table.getSelectedRows()[i], table.getColumnCount() - 1));
                }
                setVisible(false);
            }
        }
    };

    /**
     * filters table contents using input entered in text field
     */
    private void filter() {
        // Built once from the model present at the first call and reused on later calls.
        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }

        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(textField.getText().split("&")));

        if (brandCombo.isVisible() && brandCombo.getSelectedItem() != null) {
            list.add(brandCombo.getSelectedItem().toString());
        }

        // every term must match at least one searchable column
        List<RowFilter<Object, Object>> andFilters = new ArrayList<>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<>();
        for (String item : list) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                // if column name begins with EXCLUDE, it is not used for searching
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                    // regexFilter looks for the pattern anywhere in the cell's text, so a term
                    // matches substrings.
                    orFilters.add(RowFilter.regexFilter("(?i)" + item, j));
                }
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            // Cleared so the next term collects only its own column filters.
            orFilters.clear();
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);

        // Selecting the top match lets Enter pick it at once; with no matches nothing is selected
        // and Enter does nothing.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Loads SQL result set into table model.
     */
    public void loadData() {
        if (bCache && baseForm != null && baseForm.getResultSet() != null) { // the resultset is already retrieved from the database
            // An SQLException in this block is ignored, and format and filter still run.
            try {
                // move the cursor before the first row so the table reads it from the start
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false);

            } catch (SQLException e) {
            }
        } else {  // resultset is not yet retrieved from the database
            // If no transaction is open one is begun here and rolled back at the end, leaving the
            // transaction state as the caller had it; an already open transaction is used and left
            // open.
            boolean closeConnection = false;
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            Connection conn = (Connection) entityManager.unwrap(Connection.class);
            try {
                Statement stmt = conn.createStatement();
                if (bCache && baseForm != null) {
                    baseForm.setResultSet(stmt.executeQuery(query.toString()));
                    table.loadResultSet(baseForm.getResultSet(), false);
                } else {
                    table.loadResultSet(stmt.executeQuery(query.toString()));
                }
            } catch (Exception ex) {
                // A query error is shown to the user, and the rollback below still runs because it
                // follows the catch.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            if (closeConnection) {
                entityManager.getTransaction().rollback();
            }
            
        }
        // format runs before filter so the renderers and widths apply to the newly loaded columns;
        // filter then reapplies the current text and brand and selects the first row.
        format();
        filter();
    }

    /**
     * Hook with no effect here; overrides address columns by index, so the indices must match the
     * column order of their own query.
     */
    protected void format() {
    }

    // a value quoted for a string literal of the native query
    protected static String escape(String value) {
        // Backslashes are doubled first, then single quotes are doubled: "O'Brien" becomes
        // "O''Brien" and "a\b" becomes "a\\b"; null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();
        brandCombo = new JComboBox<>();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The table starts with no rows or columns; loadData fills it.
        table.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {

        }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // This model is shown only until showBrand replaces it, and the constructor hides the
        // combo meanwhile.
        brandCombo.setModel(new ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textField, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    // Variables declaration - do not modify
    private JComboBox brandCombo;
    private JScrollPane jScrollPane1;
    /**
     * Protected so subclasses can reach the column model in format.
     */
    protected ResultSetTable table;
    private JTextField textField;
    // End of variables declaration
}
