/*
 * Builds a two-level button menu: first item groups, then the items of the chosen group, and each
 * clicked item goes to the enclosing POS form. initialize() rebuilds the panel with one button per
 * group whose status is not 'I', taken either from five fixed codes or from the single code set by
 * setItemGroupCode. A group click calls initialize(code), which swaps in that group's items plus a
 * Done button, and Done calls initialize() again. buttonList holds only the item buttons of the
 * latest item view, which enableButton and enableAllButtons scan.
 */
package panel;

import control.VButton;

import entity.Item;
import entity.Itemgroup;

import form.POS;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;

public class SelectItemPanel extends JPanel {

    /** Creates new form SelectItemPanel */
    public SelectItemPanel() {
        // This constructor only sets the placeholder layout and stores no EntityManager.
        initComponents();
    }
    private EntityManager entityManager;
    private ArrayList<VButton> buttonList;
    private String itemgroupcode;

    public SelectItemPanel(EntityManager entityManager) {
        this.entityManager = entityManager;
        // itemgroupcode is still null at this point, so the first view built here always lists the
        // five fixed groups.
        initialize();
    }

    public void setItemGroupCode(String itemgroupcode) {
        // Nothing is rebuilt here; the code takes effect on the next initialize() call.
        this.itemgroupcode = itemgroupcode;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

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

    public void initialize() {
        // Group buttons are never added to this list, so once the group view is rebuilt,
        // enableButton and enableAllButtons find nothing until an item view is built again.
        buttonList = new ArrayList();
        UIDefaults reserved = new UIDefaults();
        reserved.put("Button.background",Color.yellow);
        UIDefaults repair = new UIDefaults();
        repair.put("Button.background",Color.red);
        // Removes the previous view, whether groups or items with Done, so rebuilding does not
        // stack buttons.
        this.removeAll();
        Query itemgroupQuery;
        if (itemgroupcode == null) {
            itemgroupQuery = entityManager.createQuery(
                                  "SELECT i FROM Itemgroup i "
                                  + "WHERE i.status <> \'I\' "
                                  + "AND i.itemGroupCode "
                                  + "IN ('WINGS','CHICKEN','RICE','FRIES','WATER') "
                                  );
        } else {
            itemgroupQuery = entityManager.createQuery(
                                  "SELECT i FROM Itemgroup i "
                                  + "WHERE i.status <> \'I\' "
                                  + "AND i.itemGroupCode = :itemgroupcode "
                                  ).setParameter("itemgroupcode", itemgroupcode);

        }
        List<Itemgroup> itemgroupList = itemgroupQuery.getResultList();

        // One column with one row per group, so five groups give five rows; an empty result gives
        // zero rows, which GridLayout accepts because the column count is 1.
        GridLayout layout = new GridLayout(itemgroupList.size(), 1, 1, 1);
        this.setLayout(layout);
        // Sorts the result list in place by Itemgroup's natural ordering, so button order does not
        // depend on the query, which has no ORDER BY.
        Collections.sort(itemgroupList);
        for (int i = 0; i < itemgroupList.size(); i++) {
            Itemgroup itemgroup = itemgroupList.get(i);
            VButton button = new VButton();
            button.getEntityContainer().setItemgroup(itemgroup);
            // Group buttons get listener, which drills into items, not actionListener, which adds
            // an item.
            button.addActionListener(listener);
            button.setText(itemgroup.getItemGroupDesc());
            SwingUtilities.updateComponentTreeUI(button);
            add(button);
            button.setVisible(true);
        }

        updateUI();
    }

    /**
     * The parameter shadows the field and leaves it unchanged, so Done later returns to the groups
     * chosen by the field, not to this code.
     */
    public void initialize(final String itemgroupcode) {
        buttonList = new ArrayList();
        UIDefaults reserved = new UIDefaults();
        reserved.put("Button.background",Color.yellow);
        UIDefaults repair = new UIDefaults();
        repair.put("Button.background",Color.red);
        this.removeAll();
        Query itemgroupQuery;
        if (itemgroupcode == null) {
            // With no code, items from the five fixed groups are ordered by i.lazada; a single
            // group's items have no ORDER BY.
            itemgroupQuery = entityManager.createQuery(
                                  "SELECT i FROM Item i "
                                  + "WHERE i.status <> \'I\' "
                                  + "AND i.itemGroupCode.itemGroupCode "
                                  + "IN ('WINGS','CHICKEN','RICE','FRIES','WATER') "
                                  + "ORDER BY i.lazada "
                                  );
        } else {
            itemgroupQuery = entityManager.createQuery(
                                   "SELECT i FROM Item i "
                                   + "WHERE i.status <> \'I\' "
                                   + "AND i.itemGroupCode.itemGroupCode = :itemgroupcode "
                                   ).setParameter("itemgroupcode", itemgroupcode);

        }
        List<Item> itemgroupList = itemgroupQuery.getResultList();
        // One extra row is kept for the Done button, so four items give GridLayout(5, 1).
        GridLayout layout = new GridLayout(itemgroupList.size() + 1, 1, 1, 1);
        this.setLayout(layout);
        for (int i = 0; i < itemgroupList.size(); i++) {
            Item item = itemgroupList.get(i);
            VButton button = new VButton();
            button.getEntityContainer().setItem(item);
            button.addActionListener(actionListener);
            button.setText(item.getItemDesc());
            SwingUtilities.updateComponentTreeUI(button);
            // Only item buttons are recorded, which lets the enable methods re-enable them by
            // description.
            add(button);buttonList.add(button);
            button.setVisible(true);
        }

        // returns to the item group list
        JButton doneButton = new JButton("Done");
        SwingUtilities.updateComponentTreeUI(doneButton);
        add(doneButton);
        // Done calls initialize(), which rebuilds the group view from the field's code and resets
        // buttonList.
        doneButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                initialize();
            }
        });


        updateUI();
    }

    /**
     * Matches by exact button text, meaning the item description compared with equals; every match
     * is re-enabled, and no match leaves the buttons as they are.
     */
    public void enableButton(String itemDesc) {
        if (!buttonList.isEmpty()) {
            for(VButton button : buttonList) {
                if (button.getText().equals(itemDesc)) {
                    button.setEnabled(true);
                }
            }
        }
    }

    public void enableAllButtons() {
        if (!buttonList.isEmpty()) {
            for(VButton button : buttonList) {
              button.setEnabled(true);
            }
        }
    }
    private final ActionListener actionListener
            = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                VButton button = (VButton) e.getSource();
                Item item = button.getEntityContainer().getItem();
                POS posentry = null;
                // find the enclosing POS form
                for (Container container = button.getParent();
                        container != null; container = container.getParent()) {
                    if (container instanceof POS) {
                        posentry = (POS) container;
                    }
                }
                // Hands the Item stored on the clicked button to the outermost POS ancestor found
                // above; the button stays enabled afterwards.
                posentry.addItem(item);
            }
        };
    private final ActionListener listener
            = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                VButton button = (VButton) e.getSource();
                Itemgroup itemgroup = button.getEntityContainer().getItemgroup();
                // Replaces the whole panel with the items of the group stored on the clicked
                // button.
                initialize(itemgroup.getItemGroupCode());
                button.setEnabled(false);
            }
        };

}
