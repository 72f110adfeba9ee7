/*
 * Shows the restaurant tables as a grid of toggle buttons, one per Tables row at a numbered
 * position, and tracks which table the user has picked. initialize() reads the grid size from the
 * Company row with companyCode 1 and places each table by its position. The constructor that takes
 * an EntityManager also starts a refresh that runs about once a second. The refresh recolours
 * every table named in the receiver of a 'POS' Withdrawalsummary record whose status is A or F.
 * Clicks either adopt such an open record or add a free table to a group of free tables. Callers
 * then read the choice through getTableID and getTables.
 */
package panel;

import control.VToggleButton;

import entity.Company;
import entity.Tables;
import entity.Withdrawalsummary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TablesPanel extends JPanel{
    
    /**
     * Built in initComponents from persistence unit "PU" and null at design time; the click
     * handler and initialize use it, while the refresh query uses the constructor's argument
     * instead.
     */
    private EntityManager entityManager;
    /**
     * Table chosen by the last click, either the table of an open record or the newest free table;
     * null when nothing is chosen.
     */
    private Tables primaryKey;
    
    /**
     * Each button initialize creates, hidden placeholders included, in row-major order.
     */
    private List<VToggleButton> buttonList = new ArrayList<>();
    /**
     * Free tables selected together; emptied as soon as a table with an open record is chosen.
     */
    private List<VToggleButton> activeButtonList = new ArrayList<>();
    
    /**
     * Receiver text of the open record that was chosen; while non-null, getTables returns it
     * instead of the joined button labels.
     */
    private String tables = null;
    
    Query query;
    Timer timer = new Timer();
    
    /**
     * Shared by every table button. Choosing a table named in an open record deselects and greys
     * any free tables picked before, and the clicked button itself does not join activeButtonList.
     * Choosing a free table appends it to the group.
     */
    private final ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            VToggleButton button = ((VToggleButton)e.getSource());
            
            if(button.isSelected()) {
                button.setBackground(new Color(150, 150, 220));
                
                Query active = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status IN ('A','F') AND w.receiver LIKE :tables ");
                // LIKE with % on both sides matches the table code anywhere in the receiver, so a
                // receiver naming several tables matches each of them.
                active.setParameter("tables", "%" + button.getEntityContainer().getTables().getTableCode() + "%");
                if(!active.getResultList().isEmpty()) {
                    setTableID(((Withdrawalsummary)active.getResultList().get(0)).getTableID());
                    tables = ((Withdrawalsummary)active.getResultList().get(0)).getReceiver();

                    if(activeButtonList.size() > 0) {
                        for(VToggleButton btn: activeButtonList) {
                            btn.setBackground(new Color(240, 240, 240));
                            btn.setSelected(false);
                        }
                        activeButtonList.removeAll(activeButtonList);
                    }

                } else {
                    tables = null;
                    activeButtonList.add(button);
                    // With several free tables chosen, primaryKey follows the most recently
                    // clicked one.
                    setTableID(button.getEntityContainer().getTables());
                }
            } else {
                button.setBackground(new Color(240, 240, 240));
                if(activeButtonList.contains(button))
                    activeButtonList.remove(button);
                // Only an empty selection clears the table; while tables holds a receiver,
                // deselecting a button leaves primaryKey unchanged.
                if(tables == null && activeButtonList.isEmpty())
                    setTableID(null);
            }
        }
    };
    
    
    public TablesPanel() {
        initComponents();
    }
    
    /**
     * Only this constructor starts the refresh loop; its query is bound to the given manager, not
     * the one initComponents creates.
     */
    public TablesPanel(EntityManager entityManager) {
        initComponents();
         query = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.typeCode.typeCode = 'POS' AND w.status IN ('A','F') AND w.receiver LIKE :tables ");
        
        loop();
    }
    
    public Tables getTableID() {
        return this.primaryKey;
    }
    
    public void setTableID(Tables table) {
        this.primaryKey = table;
    }
    
    public String getTables() {
        if(tables != null) return tables;
        StringBuilder sb = new StringBuilder();
        for(VToggleButton btn: activeButtonList) {
            sb.append(btn.getText()).append(", ");
        }
        
        // Joins the labels of the selected free buttons and cuts the trailing separator, e.g. "A1,
        // A2, " becomes "A1, A2".
        return sb.toString().substring(0, sb.toString().length() - 2);
    }
    
    /**
     * loadColors runs on the event dispatch thread; the Timer thread then waits one second and
     * calls loop again, so the next refresh is queued only after the current one has run.
     */
    private void loop() {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                loadColors();
                
                timer.schedule(new TimerTask(){
                    @Override
                    public void run() {
                        loop();    
                    }
                }, 1_000);
            }
        });
    }
    
    /**
     * Yellow marks a table with an open record and light grey a free one; a selected button is
     * blue in either case. Buttons holding no Tables entity keep their colour.
     */
    private void loadColors() {
        for(Component component: this.getComponents()) {
            if(component instanceof VToggleButton) {
                VToggleButton btn = (VToggleButton) component;
                
                if(btn.getEntityContainer().getTables() != null) {

                    query.setParameter("tables", "%" + btn.getEntityContainer().getTables().getTableCode() + "%");
                    if(!query.getResultList().isEmpty()) {
                        btn.setBackground(new Color(255, 255, 120));
                        if(btn.isSelected()) {
                            btn.setBackground(new Color(150, 150, 220));
                        }
                    } else {
                        btn.setBackground(new Color(240, 240, 240));
                        if(btn.isSelected()) {
                            btn.setBackground(new Color(150, 150, 220));
                        }
                    }
                }
            }
        }
    }
    
    private void initComponents() {
        
        // Returning null at design time lets a GUI builder create the panel without opening
        // persistence unit "PU".
        this.entityManager = Beans.isDesignTime()? null:Persistence.createEntityManagerFactory("PU").createEntityManager();
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A blank 400 by 300 layout that initialize replaces with a GridLayout.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );

    }
    
    /**
     * Rebuilds the grid from the database and resets the whole selection; no table buttons exist
     * until this runs.
     */
    public void initialize() {
        this.removeAll();
        activeButtonList.removeAll(activeButtonList);
        this.tables = null;
        this.primaryKey = null;
        
        Query layoutQuery = this.entityManager.createQuery("SELECT c FROM Company c WHERE c.companyCode = 1 ");
        Company company = (Company)layoutQuery.getSingleResult();
        
        int tableColumns = 12;
        int tableRows = 12;
        
        // The 12 by 12 default stays unless both values are present; non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if(!(company.getsNo() == null || company.getMinNo() == null)) {
        
           tableColumns = Integer.parseInt(company.getsNo());
           tableRows = Integer.parseInt(company.getMinNo());
        }
        
        GridLayout layout = new GridLayout(tableRows, tableColumns);
        this.setLayout(layout);
        
        
        for(int row = 1; row <= tableRows; row++) {
            for(int col = 1; col <= tableColumns; col++) {
                int rownum = row - 1;
                VToggleButton button = new VToggleButton();
                
                Query tablesQuery = this.entityManager.createQuery("SELECT t FROM Tables t WHERE t.position = :position ORDER BY t.position ");
                // Positions are 1-based in row-major order, e.g. with 12 columns row 2, column 3
                // gives 1 * 12 + 3 = 15.
                tablesQuery.setParameter("position", (rownum * tableColumns) + col);
                if(!tablesQuery.getResultList().isEmpty()) {
                    Tables positionTable = (Tables)tablesQuery.getResultList().get(0);
                
                    button.setFont(new Font("SansSerif", 0, 10));
                    button.setPreferredSize(new Dimension(15, 15));
                    button.getEntityContainer().setTables(positionTable);
                    button.addActionListener(actionListener);
                    button.setText(positionTable.getTableCode());
                    this.add(button);

                    if(positionTable.getTableCode().equals("exit"))
                        button.setEnabled(false);

                    button.setVisible(true);
                } else {
                    // An empty position still gets a hidden button so it keeps its cell and later
                    // positions stay in place.
                    this.add(button);
                    button.setVisible(false);
                }
                buttonList.add(button);
            }
                
        }
        
        // Refreshes the look after all the child buttons were replaced.
        this.updateUI();
    }
}
