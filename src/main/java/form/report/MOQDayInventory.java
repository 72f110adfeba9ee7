/*
 * Builds a per-site stock report as of a chosen day. It lists inventory items whose computed
 * ending quantity is below their Safety level or below zero. A load goes through performFilter,
 * which requires a site, then loadData builds one SQL query from the site, the optional category,
 * the group and name text and the date, and loads the result into resultTable; refreshTotal then
 * sums the Ending column into totalField. Buttons read the selected row's first column as an item
 * code to open a stock card, a cross-site inventory dialog or an item image, while Print and Copy
 * hand the table to the report loader or the clipboard.
 */
package form.report;

import com.toedter.calendar.JDateChooser;

import common.ImageDialog;
import common.LoginInfo;
import common.ReportLoader;

import control.ResultSetTable;

import entity.Category;
import entity.Image;
import entity.Item;
import entity.Site;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.InventoryDialog;
import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

/**
 * Report window on top of BaseReport; inherited members used here include copyToClipboard,
 * getResultSet, setFieldProperties, dateFormat, baseSorter and the quantity and amount renderers.
 */
public class MOQDayInventory extends BaseReport
{

    /**
     * Column that refreshTotal sums; it stays -1 until loadData sets it to 13 (Ending), so
     * refreshTotal must only run after loadData.
     */
    int totalColIndex = -1;
    /**
     * Optional category filter; when it holds no entity the query skips the category condition.
     */
    private BaseLookup categoryCodeField;
    private JButton copyButton;
    /**
     * The "as of" day; every subquery compares transaction dates against it, so it must hold a
     * date whenever loadData runs.
     */
    private JDateChooser dateField;
    /**
     * Shared by the stock card, inventory and delivery receipt dialogs and by the item and image
     * lookups; it is handed to BaseReport in the constructor.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    /**
     * Registered as BaseReport's filter field and also matched with LIKE against ItemGroupDesc in
     * loadData.
     */
    private JTextField groupField;
    private JTextField itemNameField;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private ButtonGroup meatOrSupplies;
    private JButton printButton;
    /**
     * Holds the query result; columns are read by fixed position (0 Code through 17 MOQ), so the
     * SELECT order in loadData and the indexes used elsewhere must stay in step.
     */
    private ResultSetTable resultTable;
    /**
     * Required site; performFilter refuses to load without it and loadData puts its code into the
     * site join.
     */
    private BaseLookup siteCodeField;
    private ButtonGroup summaryOrDetail;
    /**
     * Read-only display of the summed Ending quantity, written only by refreshTotal.
     */
    private JFormattedTextField totalField;
    private JButton viewImageButton;
    private JButton viewStockCardButton;
    private JButton viewTotalStocks;

    /**
     * Components must exist before they are registered with BaseReport, so initComponents runs
     * first.
     */
    public MOQDayInventory()
    {
        initComponents();

        // Hands the table, entity manager, Load button and group field to BaseReport so its shared
        // report behaviour works on this window's controls.
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(groupField);

        // Presets the site to the logged-in user's site, so Load works without picking one.
        siteCodeField.setEntity(LoginInfo.getSite());

        PropertyChangeListener pcs = new PropertyChangeListener()
        {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (!evt.getPropertyName().equals("entity"))
                {
                    if (evt.getPropertyName().equals("date"))
                    {
                    }
                }
            }
        };
        dateField.addPropertyChangeListener(pcs);
        setFieldProperties(dateField);

        // The chooser opens on the current day; adding zero days leaves the calendar as it is.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        dateField.setDate(cal.getTime());
    }

    private void initComponents()
    {

        // Opens an EntityManager on persistence unit "PU" at run time; in a GUI designer it stays
        // null so the form can be drawn without a database.
        entityManager = (java.beans.Beans.isDesignTime()) ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        summaryOrDetail = new ButtonGroup();
        meatOrSupplies = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        copyButton = new JButton();
        printButton = new JButton();
        groupField = new JTextField();
        filterButton = new JButton();
        totalField = new JFormattedTextField();
        jLabel1 = new JLabel();
        viewStockCardButton = new JButton();
        jLabel3 = new JLabel();
        itemNameField = new JTextField();
        jLabel4 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel6 = new JLabel();
        viewImageButton = new JButton();
        dateField = new JDateChooser();
        jLabel5 = new JLabel();
        categoryCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        viewTotalStocks = new JButton();
        jScrollPane1.setName("jScrollPane1");
        // With the auto row sorter on, getValueAt and setValueAt on resultTable use view rows, so
        // the handlers and loops below read rows in the order shown on screen.
        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no columns; loadData replaces the model through loadResultSet.
        resultTable.setModel(new DefaultTableModel(new Object[][]
                {
        }, new String[]
                {
                }));
        resultTable.setName("resultTable");
        jScrollPane1.setViewportView(resultTable);
        copyButton.setText("Copy");
        copyButton.setName("copyButton");
        // Copy delegates to the inherited clipboard routine.
        copyButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });
        groupField.setName("groupField");
        // Alt+L triggers Load; the button's action comes from BaseReport through
        // setBaseFilterButton, not from a listener added here.
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");

        totalField.setEditable(false);
        // Shows the total with grouping and two decimals, for example 1234.5 as "1,234.50".
        totalField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalField.setName("totalField");
        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1");
        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton");
        viewStockCardButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Group:");
        jLabel3.setName("jLabel3");
        itemNameField.setName("itemNameField");
        jLabel4.setText("Item Name:");
        jLabel4.setName("jLabel4");
        // Lookup type decides which entity the field picks; getEntity is cast to Site in loadData
        // and the handlers.
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");
        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6");
        viewImageButton.setMnemonic('v');
        viewImageButton.setText("View Image");
        viewImageButton.setName("viewImageButton");
        viewImageButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                viewImageButtonActionPerformed(evt);
            }
        });

        // Uses the display pattern inherited from BaseReport; the SQL uses its own yyyy-MM-dd
        // format.
        dateField.setDateFormatString(dateFormat);
        dateField.setName("dateField");
        jLabel5.setText("As of:");
        jLabel5.setName("jLabel5");
        // Lookup for a Category entity, cast to Category in loadData.
        categoryCodeField.setLookupType(BaseLookup.LookupType.Category);
        categoryCodeField.setName("categoryCodeField");
        jLabel7.setText("Category:");
        jLabel7.setName("jLabel7");
        // Alt+T opens the all-warehouse stock dialog for the selected row.
        viewTotalStocks.setMnemonic('t');
        viewTotalStocks.setText("View Total Stocks (All Warehouse)");
        viewTotalStocks.setName("viewTotalStocks");
        viewTotalStocks.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                viewTotalStocksActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in a right-aligned column beside their inputs; the table fills the spare
        // width, and Load, Copy and Print sit left with the two view buttons pushed to the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 722, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel4).addComponent(jLabel6).addComponent(jLabel5).addComponent(jLabel3).addComponent(jLabel7)).addGap(12, 12, 12).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE).addComponent(groupField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addComponent(itemNameField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addComponent(categoryCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(viewImageButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(totalField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(filterButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(viewTotalStocks).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(viewStockCardButton))).addContainerGap()))));
        // Gives the group, item name and site inputs one shared width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]
                {
                    groupField, itemNameField, siteCodeField
                });
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(groupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel3)).addGap(8, 8, 8).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(itemNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(printButton).addComponent(copyButton).addComponent(filterButton).addComponent(viewStockCardButton).addComponent(viewTotalStocks)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(totalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1).addComponent(viewImageButton)).addContainerGap()));
        // Keeps the site label and lookup the same height, and the next call does the same for the
        // category pair.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]
                {
                    jLabel6, siteCodeField
                });
        layout.linkSize(SwingConstants.VERTICAL, new Component[]
                {
                    categoryCodeField, jLabel7
                });
        // Sizes the window to the preferred sizes from the layout.
        pack();
    }

    /**
     * Copies through the inherited copyToClipboard, which works on the table registered in the
     * constructor.
     */
    private void copyButtonActionPerformed(ActionEvent evt)
    {
        copyToClipboard();
    }

    /**
     * Feeds the table's filtered model to the "Inventory_1" report, so only the rows left after
     * filtering are printed.
     */
    private void printButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            ReportLoader.loadReport("Inventory_1", resultTable.getFilteredModel());
        }
        catch (JRException ex)
        {
            // A report error is shown to the user as its message rather than thrown.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Does nothing when no row is selected.
     */
    private void viewStockCardButtonActionPerformed(ActionEvent evt)
    {
        if (resultTable.getSelectedRow() != -1)
        {
            // Column 0 is the item Code from the query.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            String site = null;
            // Site stays null when the lookup is empty; the stock card dialog receives that null.
            if (siteCodeField.getEntity() != null)
            {
                site = ((Site) siteCodeField.getEntity()).getSiteCode();
            }
            StockCardDialog dialog = new StockCardDialog(null, null, site, itemCode, entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + viewStockCardButton.getWidth() + 5, p.y + viewStockCardButton.getHeight() + 5);
            // Centers the dialog on the screen.
            dialog.setLocationRelativeTo(null);
            // Data is loaded before the dialog is shown so it opens filled.
            dialog.loadData();
            dialog.setVisible(true);
            // After the dialog closes, a primary key that begins with "DR" opens the matching
            // delivery receipt; any other key or none does nothing.
            if (dialog.getPrimaryKey() != null)
            {
                if (dialog.getPrimaryKey().toString().startsWith("DR"))
                {
                    ReportLoader.showDeliveryReceipt(dialog.getPrimaryKey().toString(), entityManager);
                }
            }
        }
    }

    /**
     * Opens the item's picture in an ImageDialog when the selected row's item has an Image row
     * keyed by the same item code.
     */
    private void viewImageButtonActionPerformed(ActionEvent evt)
    {
        if (resultTable.getSelectedRow() == -1)
        {
            return;
        }
        // Looks the item up by the Code column, then uses its code as the Image key.
        Item item = entityManager.find(Item.class, resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString());
        Image image = entityManager.find(Image.class, item.getItemCode());
        // No Image row means no dialog and no message.
        if (image != null)
        {
            ImageDialog imageDialog = new ImageDialog(null, true);
            imageDialog.setImage(image.getImageIcon().getImage());
            imageDialog.setLocationRelativeTo(this);
            imageDialog.setVisible(true);
        }
    }

    /**
     * Shows stock for the selected item across all warehouses; the null site argument is what
     * distinguishes this from the stock card view.
     */
    private void viewTotalStocksActionPerformed(ActionEvent evt)
    {
        if (resultTable.getSelectedRow() != -1)
        {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            // Stays empty when no Item matches the code, so the dialog still opens with just the
            // code.
            String itemDesc = "";
            Item item = entityManager.find(Item.class, itemCode);
            if (item != null)
            {
                itemDesc = item.toString();
            }

            InventoryDialog dialog = new InventoryDialog(null, itemCode, itemDesc, null, entityManager);
            Point p = viewTotalStocks.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + viewTotalStocks.getWidth() + 5, p.y + viewTotalStocks.getHeight() + 5);
            dialog.setLocationRelativeTo(null);
            // Loads the data before showing the dialog, as the stock card handler does.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }

    /**
     * Sums column totalColIndex over the visible rows and writes it to totalField; with no rows
     * the total is 0. For example, Ending values 5.0 and -2.5 give 2.5, displayed as "2.50".
     */
    private void refreshTotal()
    {
        double total = 0;
        if (resultTable.getRowCount() > 0)
        {
            for (int i = 0; i < resultTable.getRowCount(); i++)
            {
                // Each cell is cast to double, which only works when the value in that column is a
                // Double.
                total = total + ((double) resultTable.getValueAt(i, totalColIndex));
            }
        }
        totalField.setValue(total);
    }

    /**
     * Load entry point: checks for a site, rebuilds the table, then recomputes the total; the
     * total must come second because it reads the freshly loaded rows and the column index
     * loadData sets.
     */
    @Override
    protected void performFilter(ActionEvent evt)
    {
        // Without a site the query's site join has no code to use, so the load stops here with a
        // localized "value required" message.
        if (siteCodeField.getEntity() == null)
        {
            JOptionPane.showMessageDialog(this, LoginInfo.getUser().msgValueRequired("Site"));
            return;
        }
        loadData();
        refreshTotal();
    }

    // Escapes text typed by the user before it is put inside a quoted SQL literal.
    private static String escapeSql(String value)
    {
        // For example, kid's becomes kid''s and a\b becomes a\\b; the LIKE wildcards % and _ pass
        // through unchanged.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Builds one SQL statement with the chosen date and site written straight into the text, runs
     * it through getResultSet, formats the columns, then fills the Beginning column row by row.
     */
    private void loadData()
    {
        StringBuilder sb = new StringBuilder();
        // Formats the chooser date as a plain day; each subquery compares DATE() of its timestamp
        // with it, so anything at any time on the chosen day counts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Output columns by index: 0 Code, 1 Category, 2 Group, 3 Item Description, 4 Beginning, 5
        // Received, 6 ADJ IN, 7 Assembly In, 8 Trans IN, 9 Sales, 10 ADJ OUT, 11 Assembly Out, 12
        // Trans OUT, 13 Ending, 14 Unit, 15 Cost/Unit, 16 Cost, 17 MOQ.
        sb.append("   SELECT item.ItemCode 'Code' ");
        sb.append("         ,CategoryName 'Category' ");
        sb.append("         ,ItemGroupDesc 'Group' ");
        sb.append("         ,ItemDesc 'Item Description' ");
        // Selected as 0 and overwritten per row by the loop at the end of this method.
        sb.append("         ,0 AS 'Beginning' ");
        // Received: RR receipts at this site with status A or F up to the date. When buy and use
        // units match, the quantity is ReceivedQuantity times conversion (2 received with
        // conversion 12 gives 24); otherwise the stored ConvertedQuantity is used. IFNULL turns
        // "no rows" into 0.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("               FROM receiving ");
        sb.append("               JOIN receivingsummary ");
        sb.append("                 ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("              WHERE ItemCode = item.ItemCode ");
        sb.append("                AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                AND receivingsummary.TypeCode = 'RR' ");
        sb.append("                AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'Received' ");
        // ADJ IN uses the same unit rule but falls back to ReceivedQuantity instead of
        // ConvertedQuantity when the units differ.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) ");
        sb.append("                FROM receiving ");
        sb.append("                JOIN receivingsummary ");
        sb.append("                  ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("               WHERE ItemCode = item.ItemCode ");
        sb.append("                 AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                 AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                 AND receivingsummary.TypeCode = 'ADJ' ");
        sb.append("                 AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'ADJ IN' ");
        // Assembly In: same as Received but for receipt type AS.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("                FROM receiving ");
        sb.append("                JOIN receivingsummary ");
        sb.append("                  ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("               WHERE ItemCode = item.ItemCode ");
        sb.append("                 AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                 AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                 AND receivingsummary.TypeCode = 'AS' ");
        sb.append("                 AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) AS 'Assembly In' ");
        // Trans IN: approved or final transfers whose SiteCode2 matches SiteCode, up to the date.
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode2 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) 'Trans IN' ");
        // Sales: non-cancelled IV and POS withdrawals of any item linked in itemitem, with Item2
        // equal to this item. Each is multiplied by itemitem.Quantity, so 3 withdrawn of Item1
        // with a link quantity of 0.5 count as 1.5 here. The inner join means withdrawals with no
        // itemitem link add nothing.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = withdrawal.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode IN ('IV','POS') ");
        // Counts a withdrawal when it has no TableID or when its number starts with the site's
        // BranchCode.
        sb.append("                     AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) ");
        // ApprovedDate is used when present, otherwise DeliveryDate.
        sb.append("                     AND IFNULL(DATE(ApprovedDate),DATE(DeliveryDate)) <= '").append(sdf.format(dateField.getDate())).append("'),0) AS 'Sales' ");
        // ADJ OUT: non-cancelled ADJ withdrawals of this exact item at the site, dated by
        // ApprovedDate only.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                   WHERE withdrawal.ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode = 'ADJ' ");
        sb.append("                     AND DATE(ApprovedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) AS 'ADJ OUT' ");
        // Assembly Out: the same query for withdrawal type AS.
        sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                   WHERE withdrawal.ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode = 'AS' ");
        sb.append("                     AND DATE(ApprovedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) AS 'Assembly Out' ");
        // Trans OUT mirrors Trans IN but matches the sending side, SiteCode1.
        sb.append("         ,IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode1 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) 'Trans OUT' ");
        // Ending starts here as a single expression: non-ADJ receipts plus ADJ receipts, minus
        // Sales, minus every withdrawal type other than IV and POS, plus transfers in, minus
        // transfers out.
        sb.append("         ,IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("                    FROM receiving ");
        sb.append("                    JOIN receivingsummary ");
        sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        // Takes in every receipt type except ADJ, so types other than RR and AS also raise Ending
        // even though no separate column shows them.
        sb.append("                     AND TypeCode <> 'ADJ' ");
        sb.append("                     AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                     AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                     AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) ");
        sb.append("                  FROM receiving ");
        sb.append("                  JOIN receivingsummary ");
        sb.append("                    ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                 WHERE ItemCode = item.ItemCode ");
        sb.append("                   AND TypeCode = 'ADJ' ");
        sb.append("                   AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                   AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                   AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = withdrawal.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode IN ('IV','POS') ");
        sb.append("                     AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) ");
        sb.append("                     AND IFNULL(DATE(ApprovedDate),DATE(DeliveryDate)) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                   WHERE withdrawal.ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        // Subtracts every non-IV/POS withdrawal type, which covers ADJ OUT and Assembly Out plus
        // any other types.
        sb.append("                     AND TypeCode NOT IN ('IV','POS') ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND DATE(ApprovedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode2 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode1 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Closes the Ending expression; the same formula is repeated in the WHERE clause, so a
        // change here has to be made there too.
        sb.append(" AS 'Ending' ");
        sb.append("         ,UseUnit 'Unit' ");
        // A missing cost reads as 0, and the Cost column below then also comes out as 0.
        sb.append("         ,IFNULL(Cost, 0) 'Cost/Unit' ");
        // Cost is a quantity built from several terms and multiplied by Cost/Unit at the end. The
        // first term adds receipts of items linked through itemitem, scaled by itemitem.Quantity.
        sb.append("         ,(IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) * itemitem.Quantity ");
        sb.append("                    FROM receiving ");
        sb.append("                    JOIN receivingsummary ");
        sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = receiving.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                     AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                     AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Adds direct receipts of the item of every type, including ADJ, with status A or F.
        sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("                    FROM receiving ");
        sb.append("                    JOIN receivingsummary ");
        sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                   WHERE item.ItemCode = ItemCode ");
        sb.append("                     AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                     AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                     AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Subtracts withdrawals linked through itemitem, dated by DeliveryDate, scaled by the link
        // quantity.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) * itemitem.Quantity ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = withdrawal.ItemCode ");
        sb.append("                   WHERE item.ItemCode = withdrawal.ItemCode ");
        sb.append("                     AND item.ItemCode = Item2 ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND DATE(DeliveryDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Subtracts branchdata quantities whose CustomerFrom matches SiteCode, skipping any item
        // whose code contains an X.
        sb.append("         -IFNULL((SELECT SUM(Quantity) ");
        sb.append("                   FROM branchdata ");
        sb.append("                   JOIN branchdatasummary ");
        sb.append("                     ON branchdatasummary.BranchDataNo = branchdata.BranchDataNo ");
        sb.append("                  WHERE item.ItemCode = branchdata.ItemCode ");
        sb.append("                    AND SiteCode = branchdatasummary.CustomerFrom ");
        sb.append("                    AND item.ItemCode NOT LIKE '%X%' ");
        sb.append("                    AND DATE(branchdatasummary.CreatedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Subtracts every non-cancelled withdrawal of the item by DeliveryDate, whatever its type.
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        sb.append("                   WHERE item.ItemCode = ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND DATE(DeliveryDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Net transfers through itemitem links: a row whose SiteCode1 matches counts negative,
        // otherwise positive, so 10 sent away gives -10 and 10 received gives +10.
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) * itemitem.Quantity ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = transfer.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        // Net transfers of the item itself, with the same sign rule; the closing parenthesis then
        // multiplies the whole quantity by IFNULL(Cost,0).
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity * CASE WHEN SiteCode1 = SiteCode THEN -1 ELSE 1 END) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE item.ItemCode = ItemCode ");
        sb.append("                     AND (SiteCode1 = SiteCode OR SiteCode2 = SiteCode) ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0)) * IFNULL(Cost,0) 'Cost' ");
        // MOQ shows Safety, or 0 when it is null.
        sb.append("         ,IFNULL(Safety, 0) 'MOQ' ");
        sb.append("     FROM item ");
        sb.append("     JOIN itemgroup ");
        sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        sb.append("     JOIN category ");
        sb.append("       ON category.CategoryCode = itemgroup.CategoryCode ");
        // Joining site on the chosen code gives every row the single site row, so subqueries can
        // use site.SiteCode and site.BranchCode. This assumes the site lookup holds an entity,
        // which performFilter checks.
        sb.append("     JOIN site ");
        sb.append("       ON site.SiteCode = '").append(((Site) siteCodeField.getEntity()).getSiteCode()).append("' ");
        // Only items flagged Inventory = 1 are listed.
        sb.append("    WHERE Inventory = 1 ");
        // The category condition is added only when a category is chosen.
        if (categoryCodeField.getEntity() != null)
        {
            sb.append("  AND category.CategoryCode = '").append(((Category) categoryCodeField.getEntity()).getCategoryCode()).append("' ");
        }
        // Group text matches anywhere in ItemGroupDesc; an empty field adds no condition.
        if (!groupField.getText().isEmpty())
        {
            sb.append("  AND ItemGroupDesc LIKE '%").append(escapeSql(groupField.getText())).append("%' ");
        }
        // Item name text matches anywhere in either ItemSpecs or ItemDesc.
        if (!itemNameField.getText().isEmpty())
        {
            sb.append("  AND (ItemSpecs LIKE '%").append(escapeSql(itemNameField.getText())).append("%' OR ItemDesc LIKE '%").append(escapeSql(itemNameField.getText())).append("%'  ) ");
        }
        // The row is kept when the recomputed Ending is below Safety or below zero. If Safety is
        // null, "< Safety" is unknown, so an Ending of -3 is still listed through the second test,
        // but an Ending of 5 is dropped.
        sb.append("     AND (IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("                    FROM receiving ");
        sb.append("                    JOIN receivingsummary ");
        sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND TypeCode <> 'ADJ' ");
        sb.append("                     AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                     AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                     AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) ");
        sb.append("                  FROM receiving ");
        sb.append("                  JOIN receivingsummary ");
        sb.append("                    ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                 WHERE ItemCode = item.ItemCode ");
        sb.append("                   AND TypeCode = 'ADJ' ");
        sb.append("                   AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                   AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                   AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = withdrawal.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode IN ('IV','POS') ");
        sb.append("                     AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) ");
        sb.append("                     AND IFNULL(DATE(ApprovedDate),DATE(DeliveryDate)) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                   WHERE withdrawal.ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND TypeCode NOT IN ('IV','POS') ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND DATE(ApprovedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode2 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode1 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) < Safety ");
        // Second copy of the Ending formula, tested against zero so negative stock shows even when
        // Safety is null or low.
        sb.append("     OR IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ConvertedQuantity END) ");
        sb.append("                    FROM receiving ");
        sb.append("                    JOIN receivingsummary ");
        sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND TypeCode <> 'ADJ' ");
        sb.append("                     AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                     AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                     AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         +IFNULL((SELECT SUM(CASE WHEN item.BuyUnit = item.UseUnit THEN ReceivedQuantity * item.conversion ELSE ReceivedQuantity END) ");
        sb.append("                  FROM receiving ");
        sb.append("                  JOIN receivingsummary ");
        sb.append("                    ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        sb.append("                 WHERE ItemCode = item.ItemCode ");
        sb.append("                   AND TypeCode = 'ADJ' ");
        sb.append("                   AND (receivingsummary.Status = 'A' OR receivingsummary.Status = 'F') ");
        sb.append("                   AND receivingsummary.SiteCode = site.SiteCode ");
        sb.append("                   AND DATE(ActualReceivedDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = withdrawal.ItemCode THEN itemitem.Quantity ELSE 1 END) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                    JOIN itemitem ");
        sb.append("                      ON Item1 = withdrawal.ItemCode ");
        sb.append("                   WHERE Item2 = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND withdrawalsummary.TypeCode IN ('IV','POS') ");
        sb.append("                     AND (withdrawalsummary.TableID IS NULL OR withdrawalsummary.WithdrawalNo LIKE CONCAT(site.BranchCode,'%')) ");
        sb.append("                     AND IFNULL(DATE(ApprovedDate),DATE(DeliveryDate)) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         -IFNULL((SELECT SUM(ReceivedQuantity) ");
        sb.append("                    FROM withdrawal ");
        sb.append("                    JOIN withdrawalsummary ");
        sb.append("                      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        sb.append("                   WHERE withdrawal.ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode = site.SiteCode ");
        sb.append("                     AND TypeCode NOT IN ('IV','POS') ");
        sb.append("                     AND withdrawalsummary.Status <> 'C' ");
        sb.append("                     AND DATE(ApprovedDate) <= '").append(sdf.format(dateField.getDate())).append("'),0) ");
        sb.append("         +IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode2 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) ");
        sb.append("         -IFNULL((SELECT SUM(transfer.Quantity) ");
        sb.append("                    FROM transfer ");
        sb.append("                    JOIN transfersummary ");
        sb.append("                      ON transfersummary.TransferNo = transfer.TransferNo ");
        sb.append("                   WHERE ItemCode = item.ItemCode ");
        sb.append("                     AND SiteCode1 = SiteCode ");
        sb.append("                     AND (transfersummary.Status = 'A' OR transfersummary.Status = 'F') ");
        sb.append("                     AND DATE(TransferDate) <= '").append(sdf.format(dateField.getDate())).append("'), 0) < 0) ");
        // Sorts by Category, then Group, then Item Description.
        sb.append("ORDER BY 2,3,4 ");

        // The column indexes used below depend on the SELECT order above.
        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Widens Item Description so long names stay readable.
        resultTable.getColumnModel().getColumn(3).setPreferredWidth(250); //Item Description
        // Quantity formatting for columns 4 to 14, from Beginning through Unit.
        resultTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(8).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(9).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(10).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(11).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(12).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(13).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(14).setCellRenderer(quantityRenderer);
        // Money formatting for Cost/Unit and Cost.
        resultTable.getColumnModel().getColumn(15).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(16).setCellRenderer(amountRenderer);
        // MOQ gets a narrow preferred width and quantity formatting.
        resultTable.getColumnModel().getColumn(17).setPreferredWidth(5);
        resultTable.getColumnModel().getColumn(17).setCellRenderer(quantityRenderer);

        // Points refreshTotal at the Ending column.
        totalColIndex = 13;
        // Clears the inherited baseSorter reference after the model is replaced.
        baseSorter = null;
        // Derives Beginning per row by taking Ending and reversing the movements shown: add back
        // Sales, ADJ OUT, Assembly Out and Trans OUT, then remove Received, ADJ IN, Assembly In
        // and Trans IN.
        for (int i = 0; i < resultTable.getRowCount(); i++)
        {
            double beginning = 0;
            // For example, Ending 40, Trans OUT 0, Assembly Out 0, ADJ OUT 5, Sales 15, Trans IN
            // 10, Assembly In 0, ADJ IN 0 and Received 50 give 40+0+0+5+15-10-0-0-50 = 0. Any
            // nonzero result comes from movement types counted in Ending but not shown in their
            // own column. Every cell must hold a Double for the casts.
            beginning = (double) resultTable.getValueAt(i, 13)
                    + (double) resultTable.getValueAt(i, 12)
                    + (double) resultTable.getValueAt(i, 11)
                    + (double) resultTable.getValueAt(i, 10)
                    + (double) resultTable.getValueAt(i, 9)
                    - (double) resultTable.getValueAt(i, 8)
                    - (double) resultTable.getValueAt(i, 7)
                    - (double) resultTable.getValueAt(i, 6)
                    - (double) resultTable.getValueAt(i, 5);
            // Writes the result into view row i, column 4 (Beginning).
            resultTable.setValueAt(beginning, i, 4);
        }
    }

    /**
     * Adds nothing of its own beyond the inherited form-load behaviour.
     */
    @Override
    protected void formLoad()
    {
        super.formLoad();
    }
}
