/*
 * Shows a window that lists released items from withdrawal documents of type DR or IV with status
 * A or O, with running totals of quantity and amount under the grid. The user narrows the list
 * with lookup fields, a substring filter on the system number and two inclusive date ranges.
 * Pressing Load turns the current filter values into one SQL string, runs it through the inherited
 * getResultSet, fills the table, styles its columns and recomputes the totals. Column positions
 * fixed by the SELECT list are shared by the renderer setup after loading and by refreshTotal, so
 * the three must change together. Print hands the table's filtered model to the report loader, so
 * it reflects the last Load.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Category;
import entity.Customer;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Site;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import renderer.DateTimeRenderer;

/**
 * Sales Report. <p/>
 * 
 */
public class Deliveries extends BaseReport {

    /**
     * Entity manager for persistence unit "PU", created in initComponents and handed to the base
     * class by the constructor; it stays null at design time.
     */
    private EntityManager entityManager;
    private BaseLookup agentFilter;
    /**
     * Display-only total of the Amount column, filled by refreshTotal.
     */
    private JFormattedTextField amountField;
    private BaseLookup categoryFilter;
    private JButton copyButton;
    private BaseLookup customerCodeField;
    /**
     * Lower bound on the date part of withdrawalsummary.CreatedDate; left empty, no lower bound is
     * applied.
     */
    private JDateChooser fromDateField;
    private BaseLookup itemCodeField;
    private BaseLookup itemGroupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private JButton printButton;
    /**
     * Display-only total of the Quantity column, filled by refreshTotal.
     */
    private JFormattedTextField quantityField;
    /**
     * Result grid whose columns come from the SELECT in loadButtonActionPerformed; refreshTotal
     * reads positions 6 and 9, so reordering the SELECT list breaks the totals.
     */
    private ResultSetTable resultTable;
    /**
     * Lower bound on the date part of DeliveryDate, shown as the Sales Date column.
     */
    private JDateChooser salesDateFromField;
    private JDateChooser salesDateToField;
    private BaseLookup siteCodeField;
    private JDateChooser toDateField;
    /**
     * Free-text substring matched against the withdrawal number; empty text matches every non-null
     * number.
     */
    private JTextField withdrawalNoFilter;

    /**
     * initComponents must run first because it assigns resultTable and entityManager; registering
     * them with the base class before that would pass null.
     */
    public Deliveries() {

        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.set(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, 00);
        date.set(Calendar.MINUTE, 00);
        date.set(Calendar.SECOND, 00);
        date.set(Calendar.MILLISECOND, 00);
        date.add(Calendar.DATE, -1);
        date.set(Calendar.DATE, 1);

        setFieldProperties(fromDateField);
        setFieldProperties(toDateField);

    }

    /**
     * Adds up column 6 (Quantity) and column 9 (Amount) over every row the table reports and
     * writes both sums to the total fields. Each of those cells must hold a non-null Double: a
     * null fails on unboxing and any other numeric type fails the cast. Sorting by header only
     * reorders rows, so it never changes the sums.
     */
    private void refreshTotal() {

        double quantity = 0.0d;
        double amount = 0.0d;

        // With no rows the loop is skipped and both totals are set to 0.0, which clears figures
        // left from an earlier load.
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                // Example: two rows with quantities 2.0 and 3.5 and amounts 100.0 and 50.25 give
                // totals of 5.5 and 150.25.
                quantity += (Double) resultTable.getValueAt(i, 6);
                amount += (Double) resultTable.getValueAt(i, 9);
            }
        }

        // setValue passes the numbers through each field's DecimalFormat, so an amount of 1234.5
        // shows as "1,234.50" and a quantity of 5.0 as "5".
        quantityField.setValue(quantity);
        amountField.setValue(amount);

    }

    /**
     * Creates every component, sets labels, formats, lookup types and button listeners, opens the
     * entity manager, then lays the window out with GroupLayout and packs it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Beans.isDesignTime() is true inside a GUI builder, where no database connection is
        // opened; at run time a new factory for persistence unit "PU" is built and one manager
        // taken from it.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        loadButton = new JButton();
        jLabel1 = new JLabel();
        fromDateField = new JDateChooser();
        toDateField = new JDateChooser();
        customerCodeField = new BaseLookup();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel5 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        itemCodeField = new BaseLookup();
        amountField = new JFormattedTextField();
        jLabel7 = new JLabel();
        quantityField = new JFormattedTextField();
        jLabel8 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        agentFilter = new BaseLookup();
        jLabel10 = new JLabel();
        categoryFilter = new BaseLookup();
        jLabel11 = new JLabel();
        printButton = new JButton();
        withdrawalNoFilter = new JTextField();
        jLabel4 = new JLabel();
        jLabel12 = new JLabel();
        salesDateFromField = new JDateChooser();
        salesDateToField = new JDateChooser();
        jLabel13 = new JLabel();

        setResizable(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a column header sorts rows in the view without touching the underlying model.
        resultTable.setAutoCreateRowSorter(true);
        // Starts with zero rows and zero columns; loadResultSet supplies both after the first
        // Load.
        resultTable.setModel(new DefaultTableModel(
                new Object[][]{
                        

                },
                new String[]{

                }));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setMnemonic('C');
        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        // Each button listener only forwards to a private handler, so behaviour lives in the
        // handlers below.
        copyButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                copyButtonActionPerformed(evt);

            }
        });

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                loadButtonActionPerformed(evt);

            }
        });

        jLabel1.setText("Date From:");
        jLabel1.setName("jLabel1"); // NOI18N

        // dateFormat is inherited from BaseReport and controls how a picked date is displayed, not
        // how it is sent to SQL, which uses sqlDateFormat.
        fromDateField.setDateFormatString(dateFormat);
        fromDateField.setName("fromDateField"); // NOI18N

        toDateField.setDateFormatString(dateFormat);
        toDateField.setName("toDateField"); // NOI18N

        // The customer, site and cashier lookups get a single-space filter, while the item group,
        // item and category lookups keep their default.
        customerCodeField.setFilter(" ");
        // The lookup type decides which entity class getEntity returns; the load handler casts to
        // Customer here, so the type and the cast must change together or a ClassCastException
        // follows.
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel2.setText("Date To:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel5.setText("Item:");
        jLabel5.setName("jLabel5"); // NOI18N

        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        jLabel6.setText("Group:");
        jLabel6.setName("jLabel6"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // Always two decimals with grouping: 1234.5 displays as "1,234.50" and 0 as "0.00".
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.TRAILING);
        amountField.setName("amountField"); // NOI18N

        jLabel7.setText("Amount:");
        jLabel7.setName("jLabel7"); // NOI18N

        // Up to two decimals with trailing zeros dropped: 3.0 displays as "3" and 1234.567 rounds
        // to "1,234.57".
        quantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        quantityField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityField.setName("quantityField"); // NOI18N

        jLabel8.setText("Quantity:");
        jLabel8.setName("jLabel8"); // NOI18N

        siteCodeField.setFilter(" ");
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel9.setText("Site:");
        jLabel9.setName("jLabel9"); // NOI18N

        agentFilter.setFilter(" ");
        agentFilter.setLookupType(BaseLookup.LookupType.Employee);
        agentFilter.setName("agentFilter"); // NOI18N

        // The label reads Cashier, and the selected employee is matched against
        // withdrawalsummary.CashierID.
        jLabel10.setText("Cashier:");
        jLabel10.setName("jLabel10"); // NOI18N

        categoryFilter.setLookupType(BaseLookup.LookupType.Category);
        categoryFilter.setName("categoryFilter"); // NOI18N

        jLabel11.setText("Category:");
        jLabel11.setName("jLabel11"); // NOI18N

        // setMnemonic(char) maps the lowercase 'p' to the same key as 'P', so Alt+P triggers Print
        // like Alt+C and Alt+L do for the other buttons.
        printButton.setMnemonic('p');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                printButtonActionPerformed(evt);

            }
        });

        withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

        // Label for withdrawalNoFilter, matching the 'System #' column heading of the query.
        jLabel4.setText("System #");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel12.setText("Sales Date From:");
        jLabel12.setName("jLabel12"); // NOI18N

        salesDateFromField.setDateFormatString(dateFormat);
        salesDateFromField.setName("salesDateFromField"); // NOI18N

        salesDateToField.setDateFormatString(dateFormat);
        salesDateToField.setName("salesDateToField"); // NOI18N

        jLabel13.setText("Sales Date To:");
        jLabel13.setName("jLabel13"); // NOI18N

        // Horizontally the totals row is pushed to the right by a flexible gap, the table spans
        // the full width, and below it sit a left block of six lookups with the three buttons
        // under them and a right block of the system number and four date pickers.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(jLabel8)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                .addGap(52, 52, 52)
                                                .addComponent(jLabel7)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jScrollPane1)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(12, 12, 12)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                                                                        .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                                                                        .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                                                                        .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                                                                        .addComponent(agentFilter, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                                                                        .addComponent(categoryFilter, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(loadButton)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(copyButton)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(printButton)))
                                                .addGap(12, 12, 12)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(withdrawalNoFilter, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(fromDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(toDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(salesDateFromField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(salesDateToField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        // Vertically the right-hand block of date pickers starts 32 pixels into the second row,
        // the table takes the remaining height (preferred 189, growing with the window), and the
        // totals row sits at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(withdrawalNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel4)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel3))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(agentFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel10))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel11)
                                                        .addComponent(categoryFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel6)
                                                        .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jLabel5)
                                                        .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(loadButton)
                                                        .addComponent(copyButton)
                                                        .addComponent(printButton)))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(32, 32, 32)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel2)
                                                        .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(salesDateFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel12))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel13)
                                                        .addComponent(salesDateToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7)
                                        .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8))
                                .addContainerGap())
        );

        // Each linkSize call gives a label the same height as its field so their text lines up
        // within a row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{customerCodeField, jLabel3});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{fromDateField, jLabel1});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel2, toDateField});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{itemCodeField, jLabel5});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{itemGroupCodeField, jLabel6});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel9, siteCodeField});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{agentFilter, jLabel10});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{categoryFilter, jLabel11});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel12, salesDateFromField});
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, salesDateToField});

        // Sizes the window to the preferred sizes set by the layout above.
        pack();

    }

    /**
     * Delegates to copyToClipboard inherited from BaseReport, which was given resultTable in the
     * constructor.
     */
    private void copyButtonActionPerformed(ActionEvent evt) {

        copyToClipboard();

    }

    /**
     * Builds the whole query as one string from fixed clauses plus one AND clause per filled
     * filter, runs it, then styles columns and recomputes totals. Text values are passed through
     * escapeLiteral before being placed in quotes; dates go through the inherited sqlDateFormat.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {

        StringBuilder sb = new StringBuilder();

        // Column order is fixed here: 0 System #, 1 Customer, 2 Date, 3 Cashier, 4 Product, 5
        // Size, 6 Quantity, 7 Price, 8 Discount, 9 Amount, 10 OR #, 11 Sales Date.
        sb.append("   SELECT withdrawal.WithdrawalNo 'System #' ");
        // Shows the Receiver when it is not null, otherwise the customer's name from the joined
        // customer row.
        sb.append("         ,IFNULL(Receiver,CustomerName) 'Customer' ");
        sb.append("         ,withdrawalsummary.CreatedDate 'Date' ");
        sb.append("         ,EmployeeName 'Cashier' ");
        sb.append("         ,ItemDesc 'Product' ");
        sb.append("         ,ItemSpecs 'Size' ");
        sb.append("         ,SUM(ReleasedQuantity) 'Quantity' ");
        sb.append("         ,withdrawal.Price 'Price' ");
        // Adds both stored percentages, plus (1 + VariancePercent/100) only when VariancePercent
        // is negative. Example: Percentage1 5, Percentage2 0, VariancePercent -10 gives 5 + 0 +
        // 0.9 = 5.9; with VariancePercent 3 it gives 5.
        sb.append("         ,withdrawal.Percentage1 + withdrawal.Percentage2 + (CASE WHEN VariancePercent < 0 THEN (1 + (VariancePercent/100.0)) ELSE 0 END) 'Discount' ");
        // A negative VariancePercent scales each line's amount by (1 + rounded percent/100) before
        // summing; other lines add unchanged. Example: Amount 200 with VariancePercent -5.004
        // rounds to -5.00 and contributes 200 * 0.95 = 190.
        sb.append("         ,SUM(CASE WHEN VariancePercent < 0 THEN (withdrawal.Amount * (1 + (round(VariancePercent,2)/100.0))) ELSE withdrawal.Amount END) AS 'Amount' ");
        // Shows StatementNo when present, otherwise DocumentNo.
        sb.append("         ,IFNULL(StatementNo, DocumentNo) AS 'OR #' ");
        sb.append("         ,DeliveryDate AS 'Sales Date' ");
        // Inner joins drop any withdrawal line lacking a summary, item, item group, customer or
        // site row; the LEFT JOINs keep lines with no receiving or employee match, leaving Cashier
        // null for them.
        sb.append("     FROM withdrawal");
        sb.append("     JOIN withdrawalsummary");
        sb.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("LEFT JOIN receiving ");
        sb.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        sb.append("     JOIN item");
        sb.append("       ON item.ItemCode = withdrawal.ItemCode ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN customer");
        sb.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        sb.append("     JOIN site");
        sb.append("       ON site.SiteCode = withdrawalsummary.SiteCode ");
        sb.append("LEFT JOIN employee ");
        sb.append("       ON employee.EmployeeCode = withdrawalsummary.CashierID ");
        // Only summaries with type DR or IV and status A or O are listed, whatever the other
        // filters say.
        sb.append("    WHERE withdrawalsummary.TypeCode IN ('DR', 'IV') ");
        sb.append("      AND withdrawalsummary.Status IN ('A','O') ");
        // escape the typed filter so it stays inside the string literal
        sb.append("      AND withdrawalsummary.WithdrawalNo LIKE '%").append(escapeLiteral(withdrawalNoFilter.getText())).append("%' ");

        // Each lookup adds its clause only when something is selected; a null entity means no
        // restriction on that column.
        if (siteCodeField.getEntity() != null) {
            sb.append("  AND withdrawalsummary.SiteCode = '").append(escapeLiteral(((Site) siteCodeField.getEntity()).getSiteCode())).append("' ");
        }

        if (customerCodeField.getEntity() != null) {
            sb.append("  AND withdrawalsummary.CustomerCode = '").append(escapeLiteral(((Customer) customerCodeField.getEntity()).getCustomerCode())).append("' ");
        }

        // DATE() drops the time part, so both bounds are inclusive whole days: choosing the same
        // day for From and To returns every record created on that day.
        if (fromDateField.getDate() != null) {
            sb.append("  AND DATE(withdrawalsummary.CreatedDate) >= '").append(sqlDateFormat.format(fromDateField.getDate())).append("' ");
        }

        if (toDateField.getDate() != null) {
            sb.append("  AND DATE(withdrawalsummary.CreatedDate) <= '").append(sqlDateFormat.format(toDateField.getDate())).append("' ");
        }

        // When either sales-date bound is set, rows with a null DeliveryDate drop out, since a
        // comparison with NULL is never true.
        if (salesDateFromField.getDate() != null) {
            sb.append("  AND DATE(DeliveryDate) >= '").append(sqlDateFormat.format(salesDateFromField.getDate())).append("' ");
        }

        if (salesDateToField.getDate() != null) {
            sb.append("  AND DATE(DeliveryDate) <= '").append(sqlDateFormat.format(salesDateToField.getDate())).append("' ");
        }

        // Item group is matched on the item's own group code, not on the joined itemgroup row.
        if (itemGroupCodeField.getEntity() != null) {
            sb.append("  AND item.ItemGroupCode = '").append(escapeLiteral(((Itemgroup) itemGroupCodeField.getEntity()).getItemGroupCode())).append("' ");
        }

        if (itemCodeField.getEntity() != null) {
            sb.append("  AND item.ItemCode = '").append(escapeLiteral(((Item) itemCodeField.getEntity()).getItemCode())).append("' ");
        }

        // Category is reached through the item group, so it selects every item whose group belongs
        // to the chosen category.
        if (categoryFilter.getEntity() != null) {
            sb.append("  AND itemgroup.CategoryCode = '").append(escapeLiteral(((Category) categoryFilter.getEntity()).getCategoryCode())).append("' ");
        }

        if (agentFilter.getEntity() != null) {
            sb.append("  AND withdrawalsummary.CashierID = '").append(escapeLiteral(((Employee) agentFilter.getEntity()).getEmployeeCode())).append("' ");
        }
        
        // Lines sharing withdrawal number, item, price and Percentage1 collapse into one row with
        // Quantity and Amount summed. Example: two lines of the same withdrawal and item at price
        // 10 and Percentage1 0, with quantities 2 and 3, show as a single row with Quantity 5.
        sb.append(" GROUP BY withdrawal.WithdrawalNo, item.ItemCode, withdrawal.Price, withdrawal.Percentage1 ");
        
        // Sorts by sales date, then withdrawal number, then item group description.
        sb.append(" ORDER BY DeliveryDate, withdrawal.WithdrawalNo, ItemGroupDesc ");

        // getResultSet is inherited and runs the built string; loadResultSet replaces the table
        // contents with its rows and columns.
        resultTable.loadResultSet(getResultSet(sb.toString()));

        // Renderers and widths are applied by position after loading: 2 and 11 as date-times, 3
        // widened to 300, 6 with the quantity format, and 7, 8 and 9 with the amount format.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(new DateTimeRenderer());
        resultTable.getColumnModel().getColumn(3).setPreferredWidth(300);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(11).setCellRenderer(new DateTimeRenderer());

        // Totals are recomputed only after the table holds the new rows, so they always match the
        // last Load.
        refreshTotal();

        // Echoes the final SQL to standard output after the table and totals are refreshed.
        System.out.println(sb.toString());

    }

    /**
     * Prepares a value for a single-quoted SQL literal by doubling backslashes and then single
     * quotes, so A'B\C becomes A''B\\C. String.valueOf turns null into the text "null". The % and
     * _ characters are left as they are, so inside the LIKE clause they still act as wildcards.
     */
    private static String escapeLiteral(Object value) {

        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");

    }

    /**
     * Sends the table's filtered model to the report named "Sales"; a JRException is shown to the
     * user as a message dialog, while other exceptions propagate to the caller.
     */
    private void printButtonActionPerformed(ActionEvent evt) {

        try {
            ReportLoader.loadReport("Sales", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }

}
