/*
 * A Swing main window for the program. main builds it on the event thread, shows it, then asks for
 * a login until one succeeds or the user cancels. login matches the user through a JPA query,
 * hands the user and the entity manager to LoginInfo, and only then fills the three menus. Each
 * menu title also serves as the rights key: addItem shows an item only when LoginInfo.hasRights
 * grants that exact title. addForm wraps a Supplier, so each click builds a new form instance and
 * places it on the desktop pane.
 */
package form;

import common.DataSync;
import common.LoginInfo;

import entity.User;

import form.master.AccountMaster;
import form.master.BankMaster;
import form.master.CategoryMaster;
import form.master.CustomerMaster;
import form.master.ExpensesMaster;
import form.master.ItemMaster;
import form.master.MachineMaster;
import form.master.SectionMaster;
import form.master.SubaccountMaster;
import form.master.SupplierMaster;
import form.master.TransactionTypeMaster;
import form.master.UnitofmeasureMaster;
import form.report.BranchInventory;
import form.report.DayInventory;
import form.report.Deliveries;
import form.report.MOQDayInventory;
import form.report.MOQInventory;
import form.report.PriceChangeHistory;
import form.report.PurchaseRequest;
import form.transaction.APVoucherNonTrade;
import form.transaction.APVoucherTrade;
import form.transaction.AREntry;
import form.transaction.AdjustmentEntry;
import form.transaction.AssemblyEntry;
import form.transaction.CheckVoucherEntry;
import form.transaction.ColllectionEntryAR;
import form.transaction.ColllectionEntryOR;
import form.transaction.ColllectionEntrySI;
import form.transaction.DirectTransaction;
import form.transaction.FulFillModule;
import form.transaction.JVEntry;
import form.transaction.MultipleEntry;
import form.transaction.PVEntry;
import form.transaction.PayableForDirectTransaction;
import form.transaction.PaymentEntry;
import form.transaction.PaymentEntry_Old;
import form.transaction.PurchaseEntry;
import form.transaction.ReceivingEntry;
import form.transaction.ReceivingEntryNew;
import form.transaction.TransferEntry;
import form.transaction.VoucherEntry;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

// The main window: its desktop holds the forms that the menu opens after the log-in.
public class MainMDI extends JFrame {

    /**
     * Content pane of the frame; every form opened from the menu is added here.
     */
    private JDesktopPane desktopPane;
    private JMenuBar menuBar;
    private JMenu masterMenu;
    private JMenu transactionMenu;
    private JMenu reportMenu;
    /**
     * Created on the first login attempt and reused for later attempts. After a successful login
     * it is shared through LoginInfo.
     */
    private EntityManager entityManager;

    public MainMDI() {
        initComponents();
    }

    /**
     * The three menus start empty and are filled only after a successful login. EXIT_ON_CLOSE ends
     * the program when the frame closes.
     */
    private void initComponents() {
        desktopPane = new JDesktopPane();
        menuBar = new JMenuBar();
        masterMenu = new JMenu("Master");
        transactionMenu = new JMenu("Transaction");
        reportMenu = new JMenu("Report");

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("ERP");
        setContentPane(desktopPane);
        menuBar.add(masterMenu);
        menuBar.add(transactionMenu);
        menuBar.add(reportMenu);
        setJMenuBar(menuBar);
        setSize(1280, 800);
    }

    public JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    // Finds the user by code and password; on success loads the user's rights and builds the menu.
    public boolean login(String userCode, String password) {
        if (entityManager == null) {
            // The factory for persistence unit "PU" is built once, together with the first
            // manager. Failed attempts reuse that manager rather than opening another.
            entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        }
        // User code and password are bound as parameters, so the input is used as values and not
        // as query text. The password is compared with the stored column value exactly as typed.
        List<User> userList = entityManager.createQuery("SELECT u FROM User u WHERE u.userCode = :userCode AND u.password = :password")
                .setParameter("userCode", userCode).setParameter("password", password).getResultList();
        // No match leaves the title, the menus and LoginInfo unchanged.
        if (userList.isEmpty()) {
            return false;
        }
        // LoginInfo must be filled before loadMenus, because addItem asks it for rights. If
        // several rows match, the first one is used.
        LoginInfo.setEntityManager(entityManager);
        LoginInfo.setUser(userList.get(0), entityManager);
        setTitle("ERP - " + userList.get(0).getUserCode());
        // loadMenus appends items rather than replacing them. main reaches this point once,
        // because showLogin stops at the first success.
        loadMenus();
        return true;
    }

    /**
     * The order of calls sets the order of the menu items. One form class can appear under several
     * titles with different FormFunction values: "Receiving" and "Conversion" both build
     * ReceivingEntry, and each title is checked against the rights on its own.
     */
    private void loadMenus() {
        addForm(masterMenu, "Account", () -> new AccountMaster());
        addForm(masterMenu, "Bank", () -> new BankMaster());
        addForm(masterMenu, "Category", () -> new CategoryMaster());
        addForm(masterMenu, "Customer", () -> new CustomerMaster());
        addForm(masterMenu, "Expenses", () -> new ExpensesMaster());
        addForm(masterMenu, "Item", () -> new ItemMaster());
        addForm(masterMenu, "Machine", () -> new MachineMaster());
        addForm(masterMenu, "Section", () -> new SectionMaster());
        addForm(masterMenu, "Subaccount", () -> new SubaccountMaster());
        addForm(masterMenu, "Supplier", () -> new SupplierMaster());
        addForm(masterMenu, "Transaction Type", () -> new TransactionTypeMaster());
        addForm(masterMenu, "Unit of Measure", () -> new UnitofmeasureMaster());

        addForm(transactionMenu, "Purchasing", () -> new PurchaseEntry());
        addForm(transactionMenu, "Receiving", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Receiving));
        addForm(transactionMenu, "Receiving Expenses", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Expenses));
        addForm(transactionMenu, "Receiving Accounting", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Accounting));
        addForm(transactionMenu, "Conversion", () -> new ReceivingEntry(ReceivingEntry.FormFunction.Conversion));
        addForm(transactionMenu, "Receiving (New)", () -> new ReceivingEntryNew());
        addForm(transactionMenu, "Direct Transactions", () -> new DirectTransaction());
        addForm(transactionMenu, "Transfer Out", () -> new TransferEntry(TransferEntry.FormFunction.TransferOUT));
        addForm(transactionMenu, "Transfer In", () -> new TransferEntry(TransferEntry.FormFunction.TransferIN));
        addForm(transactionMenu, "Transfer Accounting", () -> new TransferEntry(TransferEntry.FormFunction.Accounting));
        addForm(transactionMenu, "Inventory Adjustment", () -> new AdjustmentEntry(AdjustmentEntry.FormFunction.ADJUSTMENT));
        addForm(transactionMenu, "Repack", () -> new AdjustmentEntry(AdjustmentEntry.FormFunction.REPACK));
        addForm(transactionMenu, "Assembly", () -> new AssemblyEntry());
        addForm(transactionMenu, "Multiple Entry", () -> new MultipleEntry());
        addForm(transactionMenu, "Fulfill Module", () -> new FulFillModule());
        transactionMenu.addSeparator();
        addForm(transactionMenu, "Payable Trade", () -> new APVoucherTrade());
        addForm(transactionMenu, "Payable Non-Trade", () -> new APVoucherNonTrade());
        addForm(transactionMenu, "Accounts Receivable", () -> new AREntry());
        addForm(transactionMenu, "Check Voucher", () -> new CheckVoucherEntry());
        addForm(transactionMenu, "Journal Voucher", () -> new JVEntry());
        addForm(transactionMenu, "Petty Cash Voucher", () -> new PVEntry());
        addForm(transactionMenu, "Collection AR", () -> new ColllectionEntryAR());
        addForm(transactionMenu, "Collection OR", () -> new ColllectionEntryOR());
        addForm(transactionMenu, "Collection SI", () -> new ColllectionEntrySI());
        addForm(transactionMenu, "Payable of Direct Transactions", () -> new PayableForDirectTransaction());
        addForm(transactionMenu, "Payable", () -> new PaymentEntry(PaymentEntry.FormFunction.PAYABLE));
        addForm(transactionMenu, "Receivable", () -> new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE));
        addForm(transactionMenu, "Expenses Payable", () -> new PaymentEntry(PaymentEntry.FormFunction.Expenses));
        addForm(transactionMenu, "Payment Payable (Old)", () -> new PaymentEntry_Old(PaymentEntry_Old.FormFunction.PAYABLE));
        addForm(transactionMenu, "Payment Receivable (Old)", () -> new PaymentEntry_Old(PaymentEntry_Old.FormFunction.RECEIVABLE));
        addForm(transactionMenu, "Payment Cash (Old)", () -> new PaymentEntry_Old(PaymentEntry_Old.FormFunction.CASH));
        // Adds six items titled "Voucher " plus the constant's string form, so the rights entry
        // must match that text. For example, it must read "Voucher AP" when the constant prints as
        // its name. Each lambda captures its own final loop variable.
        for (final VoucherEntry.FormFunction function : new VoucherEntry.FormFunction[]{VoucherEntry.FormFunction.AP,
            VoucherEntry.FormFunction.AR, VoucherEntry.FormFunction.CV, VoucherEntry.FormFunction.OR,
            VoucherEntry.FormFunction.PV, VoucherEntry.FormFunction.JV}) {
            addForm(transactionMenu, "Voucher " + function, () -> new VoucherEntry(function));
        }

        addForm(reportMenu, "Branch Inventory", () -> new BranchInventory());
        addForm(reportMenu, "Day Inventory", () -> new DayInventory());
        addForm(reportMenu, "Deliveries", () -> new Deliveries());
        addForm(reportMenu, "MOQ Day Inventory", () -> new MOQDayInventory());
        addForm(reportMenu, "MOQ Inventory", () -> new MOQInventory());
        addForm(reportMenu, "Price Change History", () -> new PriceChangeHistory());
        addForm(reportMenu, "Purchase Request - Branch", () -> new PurchaseRequest(PurchaseRequest.FormFunction.BRANCH));
        addForm(reportMenu, "Purchase Request - Main", () -> new PurchaseRequest(PurchaseRequest.FormFunction.MAIN));

        // copies the head office's documents for this branch (Production) into the branch database
        addItem(transactionMenu, "Data Sync", () -> {
            // The three steps run in this order on the event thread, and the confirmation appears
            // only after all of them return.
            DataSync.withdrawal();
            DataSync.receiving();
            DataSync.transfer();
            JOptionPane.showMessageDialog(MainMDI.this, "Data Sync done.");
        });
    }

    // A menu item for the form, shown only where the user's rights grant its title.
    private void addForm(JMenu menu, final String title, final Supplier<BaseForm> form) {
        // The supplier runs on each click, not here, so every click opens a separate new instance
        // of the form.
        addItem(menu, title, () -> openForm(form.get(), title));
    }

    // A menu item that runs the action, shown only where the user's rights grant its title.
    private void addItem(JMenu menu, String title, final Runnable action) {
        JMenuItem item = new JMenuItem(title);
        // Rights are checked once, when the item is built. Items without the right are hidden, not
        // left out, and later rights changes do not show them.
        item.setVisible(LoginInfo.hasRights(title));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                action.run();
            }
        });
        menu.add(item);
    }

    /**
     * The form is added to the desktop before it gets its title and becomes visible. If selection
     * is vetoed, the exception is ignored and the form stays open without focus.
     */
    private void openForm(BaseForm form, String title) {
        desktopPane.add(form);
        form.setBaseTitle(title);
        form.setVisible(true);
        try {
            form.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
    }

    private boolean showLogin() {
        JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("User"));
        panel.add(userField);
        panel.add(new JLabel("Password"));
        panel.add(passwordField);
        // The same fields are reused on every pass, so the typed user code remains after a failed
        // attempt. Cancel or closing the dialog ends the loop with false.
        while (JOptionPane.showConfirmDialog(this, panel, "Log In", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            // getPassword returns a char array, which is turned into a String for the query.
            if (login(userField.getText(), new String(passwordField.getPassword()))) {
                return true;
            }
            JOptionPane.showMessageDialog(this, "Wrong user or password.");
        }
        return false;
    }

    /**
     * Everything runs on the event thread. The frame is shown behind the login dialog, and the
     * program exits with status 0 when the login is abandoned.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainMDI mainMDI = new MainMDI();
                mainMDI.setVisible(true);
                if (!mainMDI.showLogin()) {
                    System.exit(0);
                }
            }
        });
    }
}
