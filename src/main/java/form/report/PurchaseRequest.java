/*
 * Lists purchase requests (type 'PR') as one row per request, with counts of approved and
 * disapproved request lines. The constructor sets the form mode, builds the components, registers
 * the table and entity manager with BaseReport, trims the status choices and selects "New".
 * formLoad and the Load button both call loadData, which turns the status choice, the
 * request-number text and, in BRANCH mode, the user's site into SQL conditions. loadData then
 * loads the grouped result into the table.
 */
package form.report;

import common.LoginInfo;

import control.ResultSetTable;

import converter.TransactionStatusNewConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import renderer.TransactionStatusNewRenderer;

public class PurchaseRequest extends BaseReport {

    /**
     * MAIN lists requests from every site; BRANCH adds a site condition in loadData.
     */
    public enum FormFunction{BRANCH, MAIN};
    private final FormFunction formFunction; // BRANCH limits the report to the user's site

    int totalColIndex = -1;

    private ButtonGroup buttonGroup;
    private EntityManager entityManager;
    private JTextField filterField;
    private JLabel jLabel21;
    private JScrollPane jScrollPane1;
    private JButton loadButton;
    private ResultSetTable resultTable;
    private JComboBox statusFilter;

    /**
     * The mode is fixed at construction and read on every load.
     */
    public PurchaseRequest(FormFunction formFunction) {

        this.formFunction = formFunction;
        initComponents();

        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);

        // JComboBox.removeItem only works on a mutable model, so this depends on the converter's
        // model being a MutableComboBoxModel. It must come after initComponents, which installs
        // that model.
        statusFilter.removeItem("Fulfilled");
        statusFilter.removeItem("Cancelled");
        statusFilter.setSelectedItem("New"); // LOAD THE FORM IN NEW STATUS
    }

    private void initComponents() {

        // In a GUI designer there is no database connection. At run time a new factory for "PU" is
        // created per form.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();
        filterField = new JTextField();
        loadButton = new JButton();
        statusFilter = new JComboBox<>();
        jLabel21 = new JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        filterField.setName("filterField"); // NOI18N

        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        // The converter's display labels are what loadData compares against ("All", "New",
        // "Approved", "Fulfilled", "Returned"). A label that matches none of them adds no status
        // condition.
        statusFilter.setModel(new TransactionStatusNewConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel21.setText("Status:");
        jLabel21.setName("jLabel21"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The status label and combo sit on the top row, the request-number field stretches beside
        // the Load button, and the table spans the full width below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel21)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(filterField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loadButton)))
                .addContainerGap())
        );
        // Vertically: the status row, then the filter field and button aligned on their bottoms,
        // an 8-pixel gap, then the table at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadButton))
                .addGap(8, 8, 8)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void loadButtonActionPerformed(ActionEvent evt) {
        loadData();
    }

    /**
     * Builds one grouped query per load. Request Date, Request #, Status, Remarks, Approved Items
     * and Disapproved Items come out as columns 0 to 5.
     */
    private void loadData() {
// Request Date -- Request No -- Status -- Remarks -- Approved Items -- Disapproved Items

        StringBuilder sb = new StringBuilder();
        sb.append("    SELECT requestsummary.createdDate 'Request Date' ");
        sb.append("    , requestsummary.RequestNo 'Request #' ");
        sb.append("          ,requestsummary.Status ");
        sb.append("          ,requestsummary.remarks 'Remarks', ");
        // Each request line adds 1 to one counter depending on its approved flag. Example: lines
        // flagged 1, 1, 0 give 2 approved and 1 disapproved. A line whose flag is neither 1 nor 0
        // counts in neither column.
        sb.append("          sum(case when request.approved = 1 THEN 1 ELSE 0 END) 'Approved Items', ");
        sb.append("           sum(case when request.approved = 0 THEN 1 ELSE 0 END) 'Disapproved Items' ");
        sb.append("      FROM requestsummary ");
        sb.append("      JOIN site ");
        sb.append("        ON site.siteCode = requestsummary.siteCode1 ");
        // Inner joins, so a request summary with no request lines, or with no matching site, does
        // not appear at all.
        sb.append("       JOIN request on request.requestno = requestsummary.requestNo ");
        // Status 'C' is always excluded, even when "All" is chosen.
        sb.append("     WHERE requestsummary.status <> 'C' ");

        // Map the selected status to its status code
        if (!statusFilter.getSelectedItem().toString().equals("All")) {

            // Each recognised label becomes its one-letter status code. "All" skips this block, so
            // only the 'C' exclusion above applies.
            if (statusFilter.getSelectedItem().toString().equals("New")) {
                sb.append("AND requestsummary.status = 'N' ");

            } else if (statusFilter.getSelectedItem().toString().equals("Approved")) {
                sb.append("AND requestsummary.status = 'A' ");

            } else if (statusFilter.getSelectedItem().toString().equals("Fulfilled")) {
                sb.append("AND requestsummary.status = 'F' ");

            } else if (statusFilter.getSelectedItem().toString().equals("Returned")) {
                sb.append("AND requestsummary.status = 'R' ");
            }
        }
        // All conditions are ANDed, so placing the type check after the status checks does not
        // change the result.
        sb.append("     AND requestsummary.type = 'PR' ");

        // BRANCH mode compares against the logged-in user's site code. It assumes LoginInfo
        // already holds a user whose site is set.
        if (formFunction == FormFunction.BRANCH) {
            sb.append("     AND site.siteCode = '").append(LoginInfo.getUser().getSiteCode().getSiteCode()).append("' ");
        }

        if (!filterField.getText().isEmpty()) {
            // Escape the typed text so it stays inside the string literal
            String filterText = filterField.getText().replace("\\", "\\\\").replace("'", "''");
            // The text is escaped by doubling backslashes and single quotes, then wrapped in % on
            // both sides, so it matches anywhere in the request number. For example, typing 12
            // finds both 0012 and 1203. Any % or _ the user types still acts as a LIKE wildcard.
            sb.append("     AND requestsummary.requestNo LIKE '%").append(filterText).append("%' ");
        }

        // Grouping by request number folds all of a request's lines into one row, which is what
        // makes the two SUM counts per request.
        sb.append("     group by requestsummary.requestNo ");

        resultTable.loadResultSet(getResultSet(sb.toString()));
        // Renderer indexes follow the SELECT order: column 0 is the request date (using
        // BaseReport's dateRenderer) and column 2 is the raw status code.
        resultTable.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(2).setCellRenderer(new TransactionStatusNewRenderer());
        // Prints the full SQL to standard output on every load.
        System.out.println(sb.toString());
    }


    /**
     * Runs the query as soon as the form loads, so it opens already showing requests in the status
     * the constructor selected.
     */
    @Override
    protected void formLoad() {
        super.formLoad();
        loadData();
    }
}
