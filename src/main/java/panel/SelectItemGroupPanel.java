/*
 * Shows one button per item group that is in the 'final' category, has status 'A' and has one of
 * four fixed codes, laid out two columns wide. When a button is clicked, the enclosing POS form
 * loads that group's items. The EntityManager constructor lays out an empty form; initialize must
 * be called next to run the query and add the buttons. All buttons share one listener, which reads
 * the group back from the button's entity container, resets every sibling's colour and highlights
 * the clicked button in cyan.
 */
package panel;

import control.VButton;

import entity.Itemgroup;

import form.POS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;

public class SelectItemGroupPanel extends JPanel {

    /** Creates new form SelectItemGroupPanel */
    public SelectItemGroupPanel() {
    }

    /**
     * initialize queries through the EntityManager stored here; the no-argument constructor stores
     * none and does not build the form.
     */
    public SelectItemGroupPanel(EntityManager entityManager) {
        this.entityManager = entityManager;
        initComponents();
    }
    EntityManager entityManager; List<VButton> buttonList;
    public void initialize() {
        buttonList = new ArrayList();
        UIDefaults reserved = new UIDefaults();
        reserved.put("Button.background",Color.yellow);
        UIDefaults repair = new UIDefaults();
        repair.put("Button.background",Color.red);
        // Zero rows with two columns lets the grid add rows as buttons arrive; for example, three
        // groups fill two rows, and the second row holds one button.
        GridLayout layout = new GridLayout(0,2,1,1);
        this.setLayout(layout);
        List<String> groupCodes = new ArrayList();
        groupCodes.add("a. UNLIMITED");
        groupCodes.add("c. CHICKEN ORDERS");
        groupCodes.add("d. ADD ONS");
        groupCodes.add("i. ADD ONS");
        // The four codes are bound to :list in the IN clause. The query has no ORDER BY, so the
        // buttons appear in whatever order the provider returns the rows.
        Query itemgroupQuery = entityManager.createQuery(
                                   "SELECT i FROM Itemgroup i " +
                                   "WHERE i.categoryCode.categoryCode = 'final' " +
                                   "AND i.status = 'A' " +
                                   "AND i.itemGroupCode " +
                                   "IN :list "
                                   );
        itemgroupQuery.setParameter("list",groupCodes);
        List<Itemgroup> itemgroupList = itemgroupQuery.getResultList();
        for (int i=0;i<itemgroupList.size();i++) {
            Itemgroup itemgroup = itemgroupList.get(i);
            VButton button = new VButton();
            // The group itself is kept on the button so the click handler can read its code, while
            // the visible text is only the description.
            button.getEntityContainer().setItemgroup(itemgroup);
            button.addActionListener(actionListener);
            button.setText(itemgroup.getItemGroupDesc());
            // Applies the current look and feel to the new button before it joins the panel.
            SwingUtilities.updateComponentTreeUI(button);
            add(button);
            buttonList.add(button);
            button.setVisible(true);
        }
        updateUI();
    }
    private final ActionListener actionListener
            = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                VButton button = (VButton) e.getSource();
                String itemgroupcode = button.getEntityContainer().getItemgroup().getItemGroupCode();
                POS posentry = null;
                // Every sibling is reset to a plain JButton's background before the clicked one
                // turns cyan, so only the latest choice stays highlighted.
                for (Component component : button.getParent().getComponents()) {
                    component.setBackground(getDefault());
                }
                // find the enclosing POS form
                for (Container container = button.getParent();
                        container != null; container = container.getParent()) {
                    // The walk goes on to the top of the hierarchy and keeps the last match, so
                    // the outermost POS ancestor is the one used.
                    if (container instanceof POS) {
                        posentry = (POS) container;
                    }
                }
                posentry.loadItems(itemgroupcode);
                button.setBackground(Color.CYAN);
            }
        };
    /**
     * Builds a throwaway JButton on each call to read the look and feel's default button
     * background.
     */
    private Color getDefault() {
        JButton button = new JButton();
        return button.getBackground();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Placeholder layout that gives the empty panel a preferred size of 400 by 300; initialize
        // replaces it with a GridLayout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }

}
