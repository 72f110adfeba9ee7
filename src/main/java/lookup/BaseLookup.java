/*
 * Provides a compound field made of a read-only text box and one button. Through it a form can
 * pick a database entity from a lookup dialog, or view the current entity in a panel. The caller's
 * lookupType decides which dialog class is built on Select and which panel class is built on View,
 * and setEnabled switches the button between these two actions. On the first click the component
 * walks up its Swing parents to find its form and, if none was set, the EntityManager to query
 * with. A chosen primary key is reloaded through that manager, optionally under a pessimistic read
 * lock, and published through setEntity as an "entity" property change.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AdjustmentTypePanel;
import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CategoryPanel;
import panel.CustomerPanel;
import panel.DepartmentPanel;
import panel.EmployeePanel;
import panel.HeadAccountPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.SalesmanPanel;
import panel.SectionPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SubaccountPanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;
import panel.VehiclePanel;

public class BaseLookup extends JPanel {

    public void setHasTransaction(boolean bln) {
    }

    /**
     * Selects the classes the button builds: a lookup dialog for Select and, where a case exists,
     * a panel for View. A constant works with Select only if the Select switch has a case for it,
     * and with View only if the View switch has one.
     */
    public enum LookupType {

        Account, AdjustmentType, Area, Bank, Category, Customer, Department, Discount, Employee, Headaccount, Item, Itemgroup, Gasoline, Passenger, PickAndPack, Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType, Salesman, Section, Series, Shipper, Site, Subaccount, Supplier, Tax, Terms, Transfer, Unitofmeasure, User, Usergroup, Vehicle, Withdrawal, Withdrawalsummary, WithdrawalType, Vouchersummary
    };
    /**
     * Must be set before the button is used, because both switch statements in
     * selectButtonActionPerformed read it directly.
     */
    LookupType lookupType;
    /**
     * Current selection, normally the BaseEntity loaded from the dialog's primary key; the text
     * field shows its toString and the View panel is given it.
     */
    Object entity;
    /**
     * When true, Select loads the chosen row with a PESSIMISTIC_READ lock; when false it loads the
     * row normally and then refreshes it from the database.
     */
    boolean lockEntity = false;
    /**
     * Cached by the parent walk in selectButtonActionPerformed; baseForm stays null until a
     * BaseForm ancestor is found, so the walk repeats on each click until then.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * Query context handed to each lookup dialog; if left null it is taken from an enclosing
     * BaseForm during the parent walk.
     */
    EntityManager entityManager;
    /**
     * Passed unchanged to the dialog constructors; some types receive it in more than one
     * argument, e.g. Purchasing twice and Withdrawal three times.
     */
    String filter = null;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Instead of disabling the component, this only switches the button's label and action
     * command, and that command picks the branch in selectButtonActionPerformed. A disabled lookup
     * therefore still responds to clicks, opening the View panel instead of the selection dialog.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus goes to the button, the only control a user can act on, and true is reported
        // whether or not the request was granted.
        selectButton.requestFocusInWindow();
        return true;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        // The display is updated before the field and the event, so listeners already see the new
        // text; a null entity shows an empty field.
        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            // Caret at 0 keeps the start of a long toString value visible in the narrow field.
            textField.setCaretPosition(0);
        }

        Object oldEntity = this.entity;
        this.entity = entity;
        // Bound property "entity"; Swing fires nothing when the old and new values are equal and
        // non-null, so re-selecting an equal entity raises no event.
        firePropertyChange("entity", oldEntity, entity);
    }

    public BaseLookup() {
        initComponents();
    }

    private void initComponents() {

        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setPreferredSize(new Dimension(200, 23));

        // The text field is display-only; the value changes only through the button or a call to
        // setEntity.
        textField.setEnabled(false);
        textField.setName("textField");

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton");
        selectButton.setPreferredSize(new Dimension(67, 24));
        selectButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text field stretches with the panel (preferred 127, no upper bound), while the
        // button stays fixed at 67 pixels, separated by the look-and-feel's related gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(textField, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Handles both button modes: the action command set by setEnabled chooses between picking a
     * new entity (Select) and opening the current one in a panel (View); any other command does
     * nothing.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {
        if (baseForm == null) {
            // Locate the enclosing panel, form and MDI window
            Container c = getParent();
            // The loop keeps climbing past each match. With nested forms, the outermost BaseForm
            // therefore ends up in baseForm. entityManager comes from the nearest BaseForm that
            // returns a non-null one, because the null check blocks later assignments.
            while (c != null) {
                if (c instanceof BasePanel) {
                    basePanel = (BasePanel) c;
                }
                if (c instanceof BaseForm) {
                    baseForm = (BaseForm) c;
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                }
                if (c instanceof MainMDI) {
                    mainMDI = (MainMDI) c;
                }

                c = c.getParent();
            }
        }

        // Each dialog gets a null owner frame plus filter and entityManager, and is later centred
        // over baseForm.
        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;
            switch (lookupType) {
                case Account:
                    dialog = new AccountDialog(null, filter, entityManager);
                    break;
                case AdjustmentType:
                    dialog = new AdjustmentTypeDialog(null, filter, entityManager);
                    break;
                case Area:
                    dialog = new AreaDialog(null, filter, entityManager);
                    break;
                case Bank:
                    dialog = new BankDialog(null, filter, entityManager);
                    break;
                case Category:
                    dialog = new CategoryDialog(null, filter, entityManager);
                    break;
                case Customer:
                    dialog = new CustomerDialog(null, filter, entityManager);
                    break;
                case Department:
                    dialog = new DepartmentDialog(null, filter, entityManager);
                    break;
                case Discount:
                    dialog = new DiscountDialog(null, filter, entityManager);
                    break;
                case Employee:
                    dialog = new EmployeeDialog(null, filter, entityManager);
                    break;
                case Headaccount:
                    dialog = new HeadaccountDialog(null, filter, entityManager);
                    break;
                case Item:
                    dialog = new ItemDialog(null, filter, entityManager);
                    break;
                case Itemgroup:
                    dialog = new ItemgroupDialog(null, filter, entityManager);
                    break;
                case Passenger:
                    dialog = new PassengerDialog(null, filter, entityManager);
                    break;
                case PickAndPack:
                    dialog = new PickAndPackDialog(null, filter, entityManager);
                    break;
                case Purchasing:
                    dialog = new PurchasingDialog(null, filter, filter, entityManager);
                    break;
                case Receiving:
                    dialog = new ReceivingDialog(null, null, null, filter, entityManager);
                    break;
                case ReceivingForPayment:
                    dialog = new ReceivingsummaryDialogForPayment(null, filter, filter, false, entityManager);
                    break;
                case Receivingsummary:
                    dialog = new ReceivingsummaryDialog(null, filter, null, entityManager);
                    break;
                case ReceivingType:
                    dialog = new ReceivingTypeDialog(null, filter, entityManager);
                    break;
                case Salesman:
                    dialog = new SalesmanDialog(null, filter, entityManager);
                    break;
                case Section:
                    dialog = new SectionDialog(null, filter, entityManager);
                    break;
                case Series:
                    dialog = new SeriesDialog(null, filter, entityManager);
                    break;
                case Shipper:
                    dialog = new ShipperDialog(null, filter, entityManager);
                    break;
                case Site:
                    dialog = new SiteDialog(null, filter, entityManager);
                    break;
                case Subaccount:
                    dialog = new SubaccountDialog(null, filter, entityManager);
                    break;
                case Supplier:
                    dialog = new SupplierDialog(null, filter, entityManager);
                    break;
                case Terms:
                    dialog = new TermsDialog(null, filter, entityManager);
                    break;
                case Tax:
                    dialog = new TaxDialog(null, filter, entityManager);
                    break;
                case Transfer:
                    dialog = new TransferDialog(null, filter, entityManager);
                    break;
                case Unitofmeasure:
                    dialog = new UnitofmeasureDialog(null, filter, entityManager);
                    break;
                case User:
                    dialog = new UserDialog(null, filter, entityManager);
                    break;
                case Usergroup:
                    dialog = new UsergroupDialog(null, filter, entityManager);
                    break;
                case Vehicle:
                    dialog = new VehicleDialog(null, filter, entityManager);
                    break;
                case Withdrawal:
                    dialog = new WithdrawalDialog(null, filter, false, filter, filter, entityManager);
                    break;
                case Withdrawalsummary:
                    dialog = new WithdrawalsummaryDialog(null, filter, null, entityManager);
                    break;
                case WithdrawalType:
                    dialog = new WithdrawalTypeDialog(null, filter, entityManager);
                    break;
                case Vouchersummary:
                    dialog = new VouchersummaryDialogForFund(null, filter, entityManager);
                    break;
            }

            // loadData runs before setVisible so the list is filled when it appears; the selection
            // is read only after setVisible returns.
            dialog.loadData();
            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);

            BaseEntity returnedEntity = null;

            // A null primary key clears the lookup instead of keeping the previous entity.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    try {
                        // If acquiring the lock fails, the message is shown, returnedEntity stays
                        // null and setEntity below clears the field.
                        returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // Finding, merging and then refreshing makes the entity carry the database's
                    // current values rather than a copy cached in the persistence context from an
                    // earlier load.
                    returnedEntity = (BaseEntity) entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    entityManager.refresh(entityManager.merge(returnedEntity));
                }
                setEntity(returnedEntity);
            } else {
                setEntity(null);
            }
        } else if (evt.getActionCommand().equals("View")) {
            // View shows the current entity in the panel that matches lookupType.
            BaseDialog dialog = new BaseDialog(null, true);
            BasePanel panel = null;
            // Types without a case here, such as Account, Tax or Transfer, leave panel null, and
            // View then opens nothing.
            switch (lookupType) {
                case AdjustmentType:
                    panel = new AdjustmentTypePanel();
                    break;
                case Area:
                    panel = new AreaPanel();
                    break;
                case Bank:
                    panel = new BankPanel();
                    break;
                case Category:
                    panel = new CategoryPanel();
                    break;
                case Customer:
                    panel = new CustomerPanel();
                    break;
                case Department:
                    panel = new DepartmentPanel(null);
                    break;
                case Employee:
                    panel = new EmployeePanel();
                    break;
                case Headaccount:
                    panel = new HeadAccountPanel();
                    break;
                case Item:
                    panel = new ItemPanel(null);
                    break;
                case Itemgroup:
                    panel = new ItemgroupPanel();
                    break;
                case Salesman:
                    panel = new SalesmanPanel();
                    break;
                case Section:
                    panel = new SectionPanel();
                    break;
                case Series:
                    panel = new SeriesPanel();
                    break;
                case Shipper:
                    panel = new ShipperPanel();
                    break;
                case Site:
                    panel = new SitePanel();
                    break;
                case Subaccount:
                    panel = new SubaccountPanel();
                    break;
                case Supplier:
                    panel = new SupplierPanel();
                    break;
                case Terms:
                    panel = new TermsPanel();
                    break;
                case Unitofmeasure:
                    panel = new UnitofmeasurePanel();
                    break;
                case User:
                    panel = new UserPanel();
                    break;
                case Usergroup:
                    // UsergroupPanel is the only panel given the entity manager; DepartmentPanel
                    // and ItemPanel take a null argument.
                    panel = new UsergroupPanel(entityManager);
                    break;
                case Vehicle:
                    panel = new VehiclePanel();
                    break;
            }

            if (panel != null) {
                // The panel receives the current entity, which is null if nothing has been
                // selected yet; pack then sizes the dialog to the panel.
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);
            }
        }
    }

    private void selectButtonKeyPressed(KeyEvent evt) {
    }

    private void moveDialog(JDialog dialog) {
        Point p = getLocationOnScreen();

        if (p.x > dialog.getOwner().getWidth() / 2) {
            p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
        }

        if (p.y > dialog.getOwner().getHeight() / 2) {
            p.move(p.x, p.y - dialog.getHeight() - 5);
        } else {
            p.move(p.x, p.y + getHeight() + 5);
        }

        dialog.setLocation(p);
    }

    /**
     * A programmatic press runs whichever mode the last setEnabled call chose, including the
     * parent walk on first use.
     */
    public void doClick() {
        selectButton.doClick();
    }
    /**
     * Visible within the package; its action command, "Select" or "View", decides what
     * selectButtonActionPerformed does.
     */
    JButton selectButton;
    private JTextField textField;
}
