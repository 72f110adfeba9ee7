/*
 * Shared base for data-entry internal frames that show a list of JPA entities in a bound JTable
 * and edit them through one EntityManager. Subclasses register their table, list, entity class,
 * binding group, buttons and input components through the protected setters, then call
 * setBaseTitle, which runs formLoad. Add and Edit begin a transaction on baseEntityManager and
 * switch formState to ADD or EDIT; that transaction stays open while the user types and is ended
 * by Save (commit) or Cancel (rollback), with setFormState enabling and disabling controls to
 * match. Pending History entries kept in LoginInfo are persisted with each save or delete, and the
 * series helpers build numbered codes from counter rows held in Series entities.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.BaseConverter;
import converter.DoubleConverter;
import converter.FloatConverter;
import converter.IntegerConverter;
import converter.PaymentTypeConverter;
import converter.VatTypeConverter;

import entity.BaseEntity;
import entity.History;
import entity.Series;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.PessimisticLockException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.BelowMinimumRenderer;
import renderer.DateColorRenderer;
import renderer.DateRenderer;
import renderer.PaymentTypeRenderer;
import renderer.PercentageRenderer;
import renderer.QuantityRenderer;

public abstract class BaseForm extends JInternalFrame {

    /**
     * Every subclass frame can be closed, iconified and maximized inside the desktop.
     */
    public BaseForm() { // constructor
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);

    }

    protected BaseConverter statusConverter;
    protected DefaultTableCellRenderer statusRenderer;
    protected DoubleConverter doubleConverter = new DoubleConverter();
    protected FloatConverter floatConverter = new FloatConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    protected DateRenderer dateRenderer = new DateRenderer();
    protected DateColorRenderer dateColorRenderer = new DateColorRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();
    protected BelowMinimumRenderer belowMinimumRenderer = new BelowMinimumRenderer();
    protected PercentageRenderer percentageRenderer = new PercentageRenderer("0.00");
    /**
     * Pattern performFilter uses to parse typed text when the chosen filter column's name contains
     * "Date".
     */
    protected String dateFormat = "MM/dd/yyyy";
    protected String dateTimeFormat = "MM/dd/yyyy HH:mm";
    protected PaymentTypeRenderer paymentTypeRenderer = new PaymentTypeRenderer();
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
    protected VatTypeConverter vatTypeConverter = new VatTypeConverter();
    /**
     * Exposed through getResultSet() and setResultSet; getResultSet(String) returns its result
     * without storing it here.
     */
    protected ResultSet resultSet;
    protected SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * Runs raw SQL on the JDBC connection behind baseEntityManager. If no transaction is active it
     * opens one so the connection can be unwrapped, and rolls back only that one afterwards; a
     * transaction already opened by Add or Edit is left running. On SQLException the message is
     * shown and null is returned.
     */
    protected ResultSet getResultSet(String query) {
        ResultSet rs = null;
        boolean close = false;

        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
            close = true;
        }
        Connection conn = baseEntityManager.unwrap(Connection.class);
        Statement stmt = null;
        try {
            // A scroll-sensitive, updatable cursor lets callers move backwards and write through
            // the returned ResultSet.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(query);
        }catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        if (close) {
            baseEntityManager.getTransaction().rollback();
        }
        return rs;
    }
    
    /**
     * Hooks for subclasses: canDelete and canSave veto an action by returning false, customSave
     * and customDelete run inside the open transaction just before the entity is merged or
     * removed.
     */
    protected boolean canDelete() {
        return true;
    }

    protected boolean canSave() {
        return true;
    }
    
    protected void customSave() {
        
    }
    
    protected void customDelete() {
        
    }

    /**
     * Returns the list element behind the selected table row, or null when nothing is selected.
     * The cast to T is unchecked, so a caller asking for the wrong type fails only when it uses
     * the result.
     */
    protected <T> T fetchEntityFromList() {
        if (baseTable.getSelectedRow() == -1) {
            return null;
        } else {
            // Sorting and filtering make view and model indices differ, so the view row is mapped
            // to the model index before indexing baseList.
            return (T) baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
        }
    }
    
    /**
     * Looks the selected entity up by primary key in a fresh EntityManager built from persistence
     * unit "PU", so it only sees rows already committed, not the pending changes in
     * baseEntityManager. A null key yields null without any query.
     */
    protected Object fetchEntityFromDB() {
        BaseEntity e = (BaseEntity) fetchEntityFromList();
        if (e.getPrimarykey() == null)
            return null;
        else
            return Persistence.createEntityManagerFactory("PU").createEntityManager().find(baseClass, e.getPrimarykey());
    }

    /**
     * NORMAL means browsing; ADD and EDIT mean a transaction is open on baseEntityManager for the
     * selected row.
     */
    public enum FormState {

        NORMAL, ADD, EDIT
    };
    protected FormState formState = FormState.NORMAL;
    protected BindingGroup baseBindingGroup;
    protected JTable baseTable;
    protected JComboBox baseFilterCombo;
    protected JTextField baseFilterField;
    protected JButton baseFilterButton;
    protected String baseTitle;
    protected JButton baseAddButton;
    protected JButton baseEditButton;
    protected JButton baseDeleteButton;
    protected JButton baseSaveButton;
    protected JButton baseCancelButton;
    protected JButton basePostButton;
    protected JButton basePrintButton;
    protected TableRowSorter baseSorter;
    /**
     * Components enabled in ADD and EDIT (baseEditableAlways) or only in ADD (baseEditableOnAdd);
     * both lists are disabled in NORMAL. Fill them through the add methods so setFieldProperties
     * runs on each component.
     */
    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();

    public FormState getFormState() {
        return formState;
    }

    /**
     * Applies the state to whichever controls have been registered, skipping null ones. In NORMAL
     * the filter, table, add/edit/delete, print and post controls are on and save/cancel are off;
     * ADD and EDIT invert that.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean isNormal = formState == FormState.NORMAL;

        if (baseFilterCombo != null) {
            baseFilterCombo.setEnabled(isNormal);
        }
        if (baseFilterField != null) {
            baseFilterField.setEnabled(isNormal);
        }
        if (baseFilterButton != null) {
            baseFilterButton.setEnabled(isNormal);
        }
        if (baseTable != null) {
            baseTable.setEnabled(isNormal);
        }
        if (baseAddButton != null) {
            // Add, Edit and Delete also need a right named after the form title, e.g. title
            // "Customers" checks "Customers - Add".
            baseAddButton.setEnabled(isNormal && LoginInfo.hasRights(baseTitle + " - Add"));
        }
        if (baseEditButton != null) {
            baseEditButton.setEnabled(isNormal && LoginInfo.hasRights(baseTitle + " - Edit"));
        }
        if (baseDeleteButton != null) {
            baseDeleteButton.setEnabled(isNormal && LoginInfo.hasRights(baseTitle + " - Delete"));
        }
        if (baseSaveButton != null) {
            baseSaveButton.setEnabled(!isNormal);
        }
        if (baseCancelButton != null) {
            baseCancelButton.setEnabled(!isNormal);
        }
        if (basePrintButton != null) {
            basePrintButton.setEnabled(isNormal);
        }
        if (basePostButton != null) {
            basePostButton.setEnabled(isNormal);
        }

        // Fields on the add-only list are enabled here but never in EDIT, where they stay disabled
        // from the last NORMAL pass.
        if (formState == FormState.ADD) {
            Iterator components = baseEditableOnAdd.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(true);
            }
        }
        if (formState == FormState.ADD || formState == FormState.EDIT) {
            Iterator components = baseEditableAlways.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(true);
            }
        }
        // A merged copy is used so both lists are disabled in one pass without changing either
        // registered list.
        if (formState == FormState.NORMAL) {
            List<Component> mergedComponents = new ArrayList<Component>(baseEditableOnAdd);
            mergedComponents.addAll(baseEditableAlways);

            Iterator components = mergedComponents.listIterator();
            while (components.hasNext()) {
                Component component = (Component) components.next();
                component.setEnabled(false);
            }
        }
    }

    /**
     * Collapses a column to zero width so it stays in the model but is not visible. An identifier
     * not in the column model makes getColumnIndex throw, which is caught and leaves the table
     * unchanged.
     */
    protected void hideColumn(JTable table, String identifier) {
        try {
            TableColumn tc = table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex(identifier));
            tc.setWidth(0);
            tc.setMinWidth(0);
            tc.setMaxWidth(0);
        } catch (Exception e) {
        }
    }

    protected void enableColumn(String col, boolean val) {
        enableColumn(baseTable, col, val);
    }

    protected void enableColumn(JTable table, String col, boolean val) {
        enableColumn(table, col, val, baseBindingGroup);
    }

    /**
     * Searches every JTableBinding in the group whose target is this table and sets editability on
     * each column binding whose name equals col; a name that matches nothing changes nothing.
     */
    protected void enableColumn(JTable table, String col, boolean val, BindingGroup bindingGroup) {
        for (Binding binding : bindingGroup.getBindings()) {
            if (binding instanceof JTableBinding) {
                if (binding.getTargetObject().equals(table)) {
                    List<JTableBinding.ColumnBinding> columns = ((JTableBinding) binding).getColumnBindings();
                    for (int i = 0; i < columns.size(); i++) {
                        if (columns.get(i).getColumnName().equals(col)) {
                            columns.get(i).setEditable(val);
                        }
                    }
                }
            }
        }
    }

    protected void enableColumn(int col, boolean val) {
        enableColumn(baseTable, col, val);
    }

    protected void enableColumn(JTable table, int col, boolean val) {
        enableColumn(table, col, val, baseBindingGroup);
    }

    /**
     * Same as the name-based version, but col is the position in the binding's column list, which
     * is model order rather than the current view order.
     */
    protected void enableColumn(JTable table, int col, boolean val, BindingGroup bindingGroup) {
        for (Binding binding : bindingGroup.getBindings()) {
            if (binding instanceof JTableBinding) {
                if (binding.getTargetObject().equals(table)) {
                    ((JTableBinding) binding).getColumnBinding(col).setEditable(val);
                }
            }
        }
    }

    /**
     * Instance shortcut that draws the next number from baseEntityManager, so the counter change
     * is written when that manager's transaction commits.
     */
    public String generateSeries(String seriesCode) {
        return generateSeries(baseEntityManager, seriesCode);
    }

    /**
     * Returns the next code for a counter row keyed by seriesID, creating the row at 0 if absent.
     * The row is read with a pessimistic lock, and JPA requires an active transaction for that;
     * without one, or on any other failure, the catch returns an empty string.
     */
    public static String generateSeries(EntityManager entityManager, String seriesID) {
        try {
            String result = seriesID;
            Series s = entityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(Long.valueOf(0));
                // A new row's total length is the code length plus five, which gives five counter
                // digits below.
                s.setSeriesLength(result.length() + 5);
                entityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1);
            // Pad width is length minus code length: for new code "INV", length 8 gives "%05d", so
            // the first call returns "INV00001" and the next "INV00002".
            result = s.getSeriesCode() + String.format("%0" + Integer.toString(s.getSeriesLength() - s.getSeriesCode().length()) + "d", s.getLastSeries());
            return result;
        } catch (Exception e) {
            // Any failure yields "", so callers must check for an empty result rather than expect
            // an exception.
            return "";
        }
    }

    /**
     * Keys the counter by "seriesCode-areaCode-" and always pads to four digits, e.g. "SO" and
     * "A1" give "SO-A1-0001" on the first call.
     */
    public String generateSeries(String seriesCode, String areaCode) {
        try {
            String result = seriesCode + "-" + areaCode + "-";
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(Long.valueOf(0));
                s.setSeriesLength(result.length() + 5);
                baseEntityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1);
            return result + String.format("%04d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the key from series code, the transaction date as two-digit year and month, site and
     * access code, then appends a five-digit counter. A null date drops the date part, so "SI",
     * "S01", "X" give "SI-S01-X-00001".
     */
    public String generateTransactionSeries(String seriesCode, String siteCode, String accessCode, Date transactionDate) {
        try {
            String result = seriesCode + (transactionDate != null ? new SimpleDateFormat("yyMM").format(transactionDate) : "") + "-" + siteCode + "-" + accessCode + "-";
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(Long.valueOf(0));
                // The stored length is fixed at 17; the returned code's width comes only from the
                // five-digit format below.
                s.setSeriesLength(17);
                baseEntityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1);
            return result + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as the four-argument version without the access code, e.g. a null date with "SI" and
     * "S01" gives "SI-S01-00001".
     */
    public String generateTransactionSeries(String seriesCode, String siteCode, Date transactionDate) {
        try {
            String result = seriesCode + (transactionDate != null ? new SimpleDateFormat("yyMM").format(transactionDate) : "") + "-" + siteCode + "-";
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(Long.valueOf(0));
                s.setSeriesLength(11);
                baseEntityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1);
            return result + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Registers each listed component in turn through the single-component overload, so every one
     * gets setFieldProperties.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways) {
        for (int i = 0; i < baseEditableAlways.size(); i++) {
            addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    protected void addBaseEditableAlways(Component baseEditableAlways) {
        this.baseEditableAlways.add(baseEditableAlways);
        setFieldProperties(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd) {
        for (int i = 0; i < baseEditableOnAdd.size(); i++) {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
        }
    }

    /**
     * Registers a component enabled only in ADD and applies the shared field settings to it.
     */
    protected void addBaseEditableOnAdd(Component baseEditableOnAdd) {
        this.baseEditableOnAdd.add(baseEditableOnAdd);
        setFieldProperties(baseEditableOnAdd);
    }

    /**
     * Gives formatted text fields live-commit typing behaviour and makes date choosers keep only
     * the day.
     */
    protected void setFieldProperties(Component component) {
        if (component instanceof JFormattedTextField) {
            DefaultFormatterFactory factory = (DefaultFormatterFactory) ((JFormattedTextField) component).getFormatterFactory();
            if (factory != null) {
                // Clearing the display and edit formatters makes the factory fall back to its
                // default formatter for both modes.
                factory.setDisplayFormatter(null);
                factory.setEditFormatter(null);
                ((JFormattedTextField) component).setFormatterFactory(factory);
            }
            // Commit on each valid edit pushes the value to bindings while typing; allowing
            // invalid text and insert mode lets partial input stay in the field.
            if (((JFormattedTextField) component).getFormatter() instanceof DefaultFormatter) {
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setCommitsOnValidEdit(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setAllowsInvalid(true);
                ((DefaultFormatter) ((JFormattedTextField) component).getFormatter()).setOverwriteMode(false);
            }
        }
        // On each new non-null date the time is cut to midnight and the value is written back to
        // the chooser.
        if (component instanceof JDateChooser) {
            ((JDateChooser) component).addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent pce) {
                    Calendar date = Calendar.getInstance();

                    if (pce.getPropertyName().equals("date") && pce.getNewValue() != null) {
                        date.setTime((Date) pce.getNewValue());
                        date.set(Calendar.HOUR_OF_DAY, 00);
                        date.set(Calendar.MINUTE, 00);
                        date.set(Calendar.SECOND, 00);
                        date.set(Calendar.MILLISECOND, 00);

                        // A year typed with two digits is read as a year below 100, so 2000 is
                        // added; year 24 becomes 2024.
                        if (date.get(Calendar.YEAR) < 100) {
                            date.add(Calendar.YEAR, 2000);
                        }

                        ((JDateChooser) pce.getSource()).setDate(date.getTime());
                    }
                }
            });
        }

    }
    /**
     * The single manager used for the list, every edit transaction and the series counters.
     */
    protected EntityManager baseEntityManager;

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    /**
     * COMMIT flush mode keeps pending edits out of the database until commit, instead of flushing
     * them before each query.
     */
    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        baseEntityManager.setFlushMode(FlushModeType.COMMIT);
        this.baseEntityManager = baseEntityManager;
    }
    /**
     * The list bound to baseTable; add, edit, cancel and delete replace or remove elements here so
     * the table follows.
     */
    protected List<Object> baseList;

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }
    /**
     * Entity class performAdd instantiates and performCancel/fetchEntityFromDB look up; it needs a
     * no-argument constructor.
     */
    protected Class baseClass;

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    /**
     * Shows the row position in the title and, outside ADD, reloads the selected entity from the
     * database through a merged copy so the detail fields show current values. In ADD the new
     * entity has not been committed, so no reload is attempted.
     */
    protected void rowSelectionChanged() {
        if (baseTable.getSelectedRow() == -1) {
            this.setTitle(baseTitle);
        } else {
            // Uses the view row and the visible row count, e.g. third of ten visible rows gives
            // "Customers (Row 3 of 10)".
            this.setTitle(baseTitle + " (Row " + String.valueOf(baseTable.getSelectedRow() + 1) + " of " + String.valueOf(baseTable.getRowCount()) + ")");
            if (formState != FormState.ADD && baseList != null) {
                baseEntityManager.refresh(baseEntityManager.merge(fetchEntityFromList()));
            }
        }
    }

    /**
     * Stores the table, fixes row height at 20 and hooks selection changes to rowSelectionChanged.
     */
    protected void setBaseTable(JTable baseTable) {
        baseTable.setRowHeight(20);
        this.baseTable = baseTable;
        ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events come in bursts while a selection is being dragged; only the
                // final one triggers a reload.
                if (!e.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        };
        this.baseTable.getSelectionModel().addListSelectionListener(listener);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * Also runs formLoad, so the table, filter controls and buttons must be registered before this
     * is called, or they miss the initial state and column list.
     */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        formLoad();
    }

    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
    }

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    protected void setBaseFilterButton(JButton baseFilterButton) {
        this.baseFilterButton = baseFilterButton;
        // Each call adds another listener, so calling a button setter twice makes one click run
        // the action twice.
        this.baseFilterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void setBaseAddButton(JButton baseAddButton) {
        this.baseAddButton = baseAddButton;
        this.baseAddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton baseEditButton) {
        this.baseEditButton = baseEditButton;
        this.baseEditButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton baseDeleteButton) {
        this.baseDeleteButton = baseDeleteButton;
        this.baseDeleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton baseSaveButton) {
        this.baseSaveButton = baseSaveButton;
        this.baseSaveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton baseCancelButton) {
        this.baseCancelButton = baseCancelButton;
        this.baseCancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    /**
     * Post and print buttons get no listener here; only their enabled state is managed by
     * setFormState.
     */
    protected void setBasePostButton(JButton basePostButton) {
        this.basePostButton = basePostButton;
    }

    protected void setBasePrintButton(JButton basePrintButton) {
        this.basePrintButton = basePrintButton;
    }

    protected void setBaseSorter(TableRowSorter baseSorter) {
        this.baseSorter = baseSorter;
    }

    /**
     * Puts the form in NORMAL, lists the table's column names in the filter combo and selects the
     * first row if any. Calling it again appends the column names a second time.
     */
    protected void formLoad() {
        setFormState(FormState.NORMAL);
        if (baseTable != null) {
            baseTable.doLayout();

            if (baseFilterCombo != null) {
                // Combo items follow view column order; performFilter passes the selected index to
                // regexFilter, which reads it as a model column index.
                for (int i = 0; i < baseTable.getColumnModel().getColumnCount(); i++) {
                    baseFilterCombo.addItem(baseTable.getColumnName(i));
                }
            }
            if (baseTable.getRowCount() > 0) {
                selectRow(0);
            }
        }
    }

    protected void refreshRow(JTable table) {
        selectRow(table, table.getSelectedRow());
    }

    protected void refreshRow() {
        selectRow(baseTable.getSelectedRow());
    }

    /**
     * Selects and scrolls to a view row; -1 and rows past the end are ignored, leaving the current
     * selection.
     */
    protected void selectRow(int row) {
        selectRow(baseTable, row);
    }

    protected void selectRow(JTable table, int row) {
        if (row != -1) {
            if (table.getRowCount() > row) {
                table.clearSelection();
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
            }
        }
    }

    /**
     * Filters rows case-insensitively. Without a combo the text is split on "&" and each part must
     * match at least one searchable column; with a combo the text is matched only against the
     * chosen column. Rows whose first model column is null always stay visible, and the first
     * remaining row is selected.
     */
    protected void performFilter(ActionEvent evt) {
        if (baseSorter == null) {
            baseSorter = new TableRowSorter(baseTable.getModel());
        }

        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);
        String filter = baseFilterField.getText();

        if (baseFilterCombo == null) {
            // Each part is a regex, e.g. "abc&12" keeps rows where some column matches "abc" and
            // some column matches "12". Empty text gives one empty part, which matches every row.
            String[] text = filter.split("&");
            List<RowFilter<Object, Object>> andFilters = new ArrayList<RowFilter<Object, Object>>();
            List<RowFilter<Object, Object>> orFilters = new ArrayList<RowFilter<Object, Object>>();
            for (int i = 0; i < text.length; i++) {
                for (int j = 0; j < baseTable.getColumnModel().getColumnCount(); j++) {
                    // Columns whose identifier starts with "EXCLUDE" are left out of the free-text
                    // search.
                    if (!baseTable.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                        orFilters.add(RowFilter.regexFilter("(?i)" + text[i], j));
                    }
                }
                andFilters.add(RowFilter.orFilter(orFilters));
                orFilters.clear();
            }
            filters.add(RowFilter.andFilter(andFilters));
        } else {
            // For status columns only the first typed character is kept.
            if (baseFilterCombo.getSelectedItem().toString().contains("Status") && filter.length() > 0) {
                filter = Character.toString(filter.charAt(0));
            } else if (baseFilterCombo.getSelectedItem().toString().contains("Date")) {
                SimpleDateFormat df = new SimpleDateFormat(dateFormat);
                try {
                    Date date = df.parse(filter);
                    filter = date.toString();
                } catch (Exception e) {
                }
            }
            filters.add(RowFilter.regexFilter("(?i)" + filter, baseFilterCombo.getSelectedIndex()));
        }

        // Passes any row whose first model column is null, whatever the typed filter.
        filters.add(new RowFilter() {
            @Override
            public boolean include(RowFilter.Entry entry) {
                if (entry.getValue(0) == null)
                    return true;
                else
                    return false;
            }
        });

        // OR-combining lets the null-first-column rule override the typed filter.
        baseSorter.setRowFilter(RowFilter.orFilter(filters));
        baseTable.setRowSorter(baseSorter);
        if (baseTable.getRowCount() > 0) {
            selectRow(0);
        }
    }

    /**
     * Opens the edit transaction, persists a new empty entity, appends it to baseList, enters ADD
     * and selects its view row. Errors are shown, and the method still returns whatever entity was
     * created, or null.
     */
    protected Object performAdd(ActionEvent evt) {
        BaseEntity o = null;
        try {
            // An already active transaction makes begin throw, which is shown as a message and
            // stops the add.
            baseEntityManager.getTransaction().begin();
            o = (BaseEntity) baseClass.newInstance();
            baseEntityManager.persist(o);

            if (baseList != null && baseTable != null) {
                baseList.add(o);
                setFormState(FormState.ADD);
                // The new element is last in the model; converting to a view index finds it even
                // when the table is sorted.
                int row = baseTable.convertRowIndexToView(baseList.size() - 1);
                selectRow(row);
            }

            // Focus goes to the first add-only field, otherwise the first always-editable one.
            if (!baseEditableOnAdd.isEmpty()) {
                baseEditableOnAdd.get(0).requestFocusInWindow();
            } else if (!baseEditableAlways.isEmpty()) {
                baseEditableAlways.get(0).requestFocusInWindow();
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

        return o;
    }

    /**
     * Variant of the edit locking step on the base table and list that lets exceptions reach the
     * caller; it needs an active transaction and a selected row.
     */
    protected Object refreshAndLockEntity() throws Exception {
        Object o = fetchEntityFromList();
        baseEntityManager.refresh(baseEntityManager.merge(o), LockModeType.PESSIMISTIC_READ);
        o = baseEntityManager.merge(o);
        baseList.set(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()), o);
        return o;
    }

    /**
     * Opens a transaction, locks and reloads the selected entity, and swaps the managed copy into
     * the list so bound fields edit that copy. On success the transaction stays open for Save or
     * Cancel; on failure it is rolled back and false is returned.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        try {
            if (table.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this, "No record selected for edit.");
                return false;
            }
            entityManager.getTransaction().begin();
            BaseEntity entity = (BaseEntity) list.get(table.convertRowIndexToModel(table.getSelectedRow()));
            // The pessimistic lock makes a second concurrent edit of the same row fail with
            // PessimisticLockException, handled below.
            entityManager.refresh(entityManager.merge(entity), LockModeType.PESSIMISTIC_READ);
            entity = entityManager.merge(entity);
            // The list must hold the managed instance, otherwise commits would not include what
            // the user types.
            list.set(table.convertRowIndexToModel(table.getSelectedRow()), entity);
            entity.addUpdateListener();
            // Reselecting the same row fires the selection listener so the detail components
            // rebind to the new instance.
            refreshRow(table);
            return true;
        } catch (PessimisticLockException e) {
            // Another user holds the lock; the transaction begun above is rolled back at once.
            JOptionPane.showMessageDialog(this, "This record is currently being edited by another user.");
            entityManager.getTransaction().rollback();
            return false;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            return false;
        }
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Deletes the selected entity after the canDelete hook and a Yes/No confirmation, in its own
     * transaction. A History row records the deletion with the entity's text, and any pending
     * History entries from LoginInfo go in the same commit.
     */
    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else {
            if (canDelete()) {
                Object o = baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));

                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    baseEntityManager.getTransaction().begin();
                    try {
                        // Runs first so a subclass can remove or change related rows inside the
                        // same transaction.
                        customDelete();

                        baseEntityManager.remove(baseEntityManager.merge(o));
                        // The deleted entity's toString() is the only record of its contents in
                        // the log row.
                        History history = new History(baseTitle, "Delete", "", "", o.toString());
                        baseEntityManager.persist(history);

                        for (History h : LoginInfo.getHistoryList()) {
                            baseEntityManager.persist(h);
                        }

                        baseEntityManager.getTransaction().commit();
                    } catch (Exception e) {
                        if (baseEntityManager.getTransaction().isActive()) {
                            baseEntityManager.getTransaction().rollback();
                        }
                        JOptionPane.showMessageDialog(this, e.getMessage());
                        // On failure the list and pending history stay as they were, so the row
                        // remains visible.
                        return;
                    }
                    // The list is only updated after a successful commit.
                    baseList.remove(o);
                    LoginInfo.getHistoryList().clear();
                    JOptionPane.showMessageDialog(this, "Record successfully deleted.");
                }
            }
        }
    }

    /**
     * Whole days from date1 to date2. Both dates go through Date.toString() and are parsed back,
     * which drops milliseconds. Integer division truncates toward zero: 36 hours gives 1, and
     * minus 36 hours gives -1. A parse failure is logged and 0 is returned.
     */
    public static final long getDaysDifference(Date date1, Date date2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy");
            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(date1.toString());
            d2 = format.parse(date2.toString());

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            return diff / (24 * 60 * 60 * 1000);
        } catch (ParseException ex) {
            // Logged under MainMDI's logger name.
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Walks the component tree depth-first and stops any cell editing in JTables so typed cell
     * values reach the model. It returns false only if an exception occurs, which stops the walk.
     */
    private boolean endEditComponent(Component component) {
        try {
            /* Check for nested container children */
            if (component instanceof Container) {
                Component[] children;
                children = ((Container) component).getComponents();
                for (int j = 0; j < children.length; j++) {
                    if (!endEditComponent(children[j])) {
                        return false;
                    }
                }
            }

            /*Stop editing for any edited JTable*/
            if (component instanceof JTable) {
                if (((JTable) component).isEditing()) {
                    ((JTable) component).getCellEditor().stopCellEditing();
                }
            }
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getStackTrace());
            return false;
        }
    }

    /**
     * Commits open table edits in the frame, then asks the selected entity for its save error. Any
     * text other than the entity's no-error message is shown and blocks the save.
     */
    protected boolean baseValidation() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (!endEditComponent(components[i])) {
                return false;
            }
        }

        // Requires a selected row; the entity validates its own fields.
        BaseEntity baseEntity = (BaseEntity) fetchEntityFromList();
        String errorMsg = baseEntity.getSaveError();

        if (!errorMsg.equals(baseEntity.msgNoError())) {
            JOptionPane.showMessageDialog(this, errorMsg);
            return false;
        } else {
            return true;
        }
    }
    
    protected void beforeSave() {
        
    }
    
    protected void afterSave() {
        
    }
    
    /**
     * Runs beforeSave, validation and canSave, rejects an added record whose key already exists in
     * committed data, then runs customSave, merges the selected entity with pending history and
     * commits the open transaction. Only after the commit are history cleared, afterSave run and
     * NORMAL restored. A failed check leaves the form in ADD or EDIT with the transaction still
     * open.
     */
    protected void performSave(ActionEvent evt) {
        beforeSave();
        if (baseValidation()) {
            if (canSave()) {
                // fetchEntityFromDB reads through a separate manager, so this catches only keys
                // already committed.
                if (formState == FormState.ADD && fetchEntityFromDB() != null) {
                        JOptionPane.showMessageDialog(this, "There is already a previous record of same ID saved.");
                        return;
                }
                customSave();
                
                // Merging the element at the selected model index covers an element replaced in
                // the list by a subclass.
                baseEntityManager.merge(baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow())));
                for (History h : LoginInfo.getHistoryList()) {
                    baseEntityManager.persist(h);
                }
                // Needs the transaction begun by performAdd or performEdit; saving without one
                // makes commit throw.
                baseEntityManager.getTransaction().commit();
                LoginInfo.getHistoryList().clear();
                afterSave();
                setFormState(FormState.NORMAL);
            }
        }
    }

    /**
     * Rolls back the open transaction, then undoes the list change: in ADD the appended element is
     * removed; in EDIT the selected element is replaced by the entity found by its primary key and
     * the row is reselected so bound fields redisplay it.
     */
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        
        if (formState == FormState.ADD) {
            // performAdd appends the new entity at the end, so the last element is the one to
            // drop.
            baseList.remove(baseList.size() - 1);
            if (baseTable.getRowCount() > 0) {
                selectRow(0);
            }
        } else {
            baseList.set(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()), baseEntityManager.find(baseClass, ((BaseEntity) fetchEntityFromList()).getPrimarykey()));
            refreshRow();
        }
        
        setFormState(FormState.NORMAL);
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }
    
    /**
     * Returns a value in [min, max], both ends included: randInt(1, 6) draws nextInt(6) in 0..5
     * and adds 1. max below min makes the bound zero or negative, which nextInt rejects.
     */
    protected int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
    
    /**
     * Yearly counter: code plus two-digit year and "-", then five digits, e.g. a null date with
     * "PO" gives "PO-00001".
     */
    public String generateTransactionSeries(String seriesCode, Date transactionDate) {
        try {
            String result = seriesCode + (transactionDate != null ? new SimpleDateFormat("yy").format(transactionDate) : "") + "-";
            Series s = baseEntityManager.find(Series.class, result, LockModeType.PESSIMISTIC_READ);
            if (s == null) {
                s = new Series();
                s.setSeriesCode(result);
                s.setSeriesDesc(result);
                s.setLastSeries(Long.valueOf(0));
                s.setSeriesLength(9);
                baseEntityManager.persist(s);
            }
            s.setLastSeries(s.getLastSeries() + 1);
            return result + String.format("%05d", s.getLastSeries());
        } catch (Exception e) {
            return "";
        }
    }
    
     /**
      * Persists one History row through the given manager; it is written when that manager's
      * transaction commits. The constructor receives the values as baseClass, type, primaryKey,
      * detail, fieldName, uniqueKey, an order that differs from the parameters.
      */
     public static void addLog(String baseClass, String fieldName, String type, String primaryKey, String detail, String uniqueKey, EntityManager entityManager) {
        History log = new History(baseClass, type, primaryKey, detail, fieldName, uniqueKey);
        entityManager.persist(log);
    }
     
    /**
     * Null becomes "", otherwise toString().
     */
    public static String getString(Object object) {
        return object == null?"":object.toString();
    }
    
    /**
     * Null becomes 0.0 so arithmetic on unset amounts does not throw.
     */
    public Double get(Double value) {
        return value == null?0D:value;
    }
    
}
