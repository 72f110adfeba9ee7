/*
 * Shows a table of item price changes read from the history table, filtered by date range,
 * supplier and item. The constructor builds the Swing components, hands the table, entity manager
 * and filter button to BaseReport, and starts the From date at today. performFilter calls
 * loadData, which builds one SQL string from whichever filters are set and loads its rows into the
 * shared result table. loadData then attaches date renderers to the date columns.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import entity.Item;
import entity.Supplier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;

import renderer.DateRenderer;
import renderer.DateTimeRenderer;

public class PriceChangeHistory extends BaseReport {

    int totalColIndex = -1;

    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateField;
    private BaseLookup itemFilter;
    private JLabel jLabel10;
    private JLabel jLabel5;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private ButtonGroup meatOrSupplies;
    private ResultSetTable resultTable;
    private ButtonGroup summaryOrDetail;
    private BaseLookup supplierFilter;
    private JDateChooser toDateField;

    /**
     * initComponents must run first, because the setBase calls and the date default below use the
     * fields it creates.
     */
    public PriceChangeHistory() {
        initComponents();

        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        // Only the From chooser starts with a value, so the first load covers today onward with no
        // upper bound.
        setFieldProperties(fromDateField);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);      //Current Date
        fromDateField.setDate(cal.getTime()); //Current Date
    }

    private void initComponents() {

        // Inside a GUI designer no database is opened. At run time each form builds its own
        // factory and entity manager from the persistence unit "PU".
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new ButtonGroup();
        meatOrSupplies = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        filterButton = new JButton();
        fromDateField = new JDateChooser();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();
        toDateField = new JDateChooser();
        supplierFilter = new BaseLookup();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        itemFilter = new BaseLookup();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table model starts with no rows or columns. Real columns only appear once a query
        // result is loaded, so column renderers can only be set after loading.
        resultTable.setModel(new DefaultTableModel(
                new Object[][]{

        },
                new String[]{

        }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        // dateFormat is inherited from BaseReport, so both choosers show dates the same way as
        // other reports.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        jLabel5.setText("From:");
        jLabel5.setName("jLabel5"); // NOI18N

        jLabel8.setText("To:");
        jLabel8.setName("jLabel8"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        // The lookup type makes this lookup return Supplier entities, which loadData relies on
        // when it casts getEntity().
        supplierFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierFilter.setName("supplierFilter"); // NOI18N

        jLabel9.setText("Supplier:");
        jLabel9.setName("jLabel9"); // NOI18N

        jLabel10.setText("Item:");
        jLabel10.setName("jLabel10"); // NOI18N

        // Item lookup, matching the Item cast in loadData.
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the Supplier and Item labels and lookups are stacked on the left with Load
        // below them. The From and To labels and choosers sit to their right, and the table's
        // scroll pane spans the full width underneath.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(itemFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(supplierFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                .addComponent(filterButton))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel5))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(144, Short.MAX_VALUE))))
        );
        // Vertically, the date pair and the lookup/button column are side by side at the top. The
        // scroll pane below has a preferred height of 189 and takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(toDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(supplierFilter, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                                                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(filterButton)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                        .addContainerGap())
        );

        pack();
    }

    private void filterButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Routes BaseReport's filter action to loadData, so pressing Load reruns the whole query with
     * the current filter values.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        loadData();
    }

    /**
     * Builds the query in a fixed column order: Supplier, Item, Old Price, Last Purchased, new
     * Price, Date Of Change (indexes 0 to 5). The renderer calls at the end use those indexes, so
     * reordering the SELECT means updating them too.
     */
    private void loadData() {

        StringBuilder sb = new StringBuilder();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        sb.append("   SELECT supplierName 'Supplier' ");
        sb.append("         ,itemDesc 'Item' ");
        sb.append("         ,oldPrice 'Old Price' ");
        // Correlated subquery for each change row. It takes the createdDate of the latest earlier
        // history row with the same type and itemCode, across all suppliers. Example: if an item
        // changed price on days 1, 5 and 9, the day 9 row shows day 5 and the day 1 row shows
        // NULL.
        sb.append("          ,(select createdDate from history h where h.type = history.type and h.itemCode =history.itemCode and h.createdDate < history.CreatedDate order by h.createddate desc limit 1 ) 'Last Purchased' ");
        sb.append("         ,newPrice 'new Price' ");
        sb.append("         ,history.createdDate AS 'Date Of Change' ");
        sb.append("     FROM history ");
        sb.append("     JOIN supplier ");
        sb.append("       ON supplier.supplierCode = history.supplierCode ");
        sb.append("     JOIN item ");
        sb.append("       ON item.itemCode = history.itemCode ");
        // Only rows typed 'Price Change' are listed, and rows whose baseClass is 'Conversion' are
        // left out.
        sb.append("    WHERE history.type = 'Price Change' AND history.baseClass != 'Conversion' ");

        // DATE() on both sides compares whole days, so the From day is included in full whatever
        // time of day the change was recorded. An empty chooser adds no lower bound.
        if (fromDateField.getDate() != null) {
            sb.append("  AND DATE(history.createdDate) >= DATE('").append(new SimpleDateFormat("yyyy-MM-dd").format(fromDateField.getDate())).append("') ");
        }

        // Same rule for the upper bound: changes made at any time on the To day are included, and
        // an empty To chooser leaves the range open.
        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(history.createdDate) <= DATE('").append(new SimpleDateFormat("yyyy-MM-dd").format(toDateField.getDate())).append("') ");
        }

        // An empty lookup adds no condition. A chosen one limits rows to that supplier's code,
        // written into the SQL as a quoted literal.
        if (supplierFilter.getEntity() != null) {
            sb.append("   AND supplier.supplierCode = '").append(((Supplier) supplierFilter.getEntity()).getSupplierCode()).append("'");
        }

        // Same pattern for the item lookup, matching on item code.
        if (itemFilter.getEntity() != null) {
            sb.append("   AND item.itemCode = '").append(((Item) itemFilter.getEntity()).getItemCode()).append("'");
        }

        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Column 3 is Last Purchased, shown as a day-month-year date. Column 5 is Date Of Change
        // and uses the date-time renderer so the time of the change is visible.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer("dd-MMM-yy"));
        resultTable.getColumnModel().getColumn(5).setCellRenderer(new DateTimeRenderer());
        totalColIndex = 4;

        baseSorter = null;
    }

    /**
     * Adds nothing to BaseReport's load behaviour; this form does not query on open.
     */
    @Override
    protected void formLoad() {
        super.formLoad();
    }
}
