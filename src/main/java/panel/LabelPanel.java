/*
 * Edit form for sticker labels. setEntity puts a label summary into entityContainer, and Beans
 * Binding reads the assembly number and the assembled total from it. Packs and quantity per pack
 * are bound both ways, so the user's edits land on the summary. Print checks those two values and,
 * in a single transaction, merges the summary and replaces its details with one row per pack. It
 * then shows the label report and closes the owning dialog. The panel builds its own EntityManager
 * from the "PU" persistence unit, and this manager does both the saving and the report.
 */
package panel;

import common.ReportLoader;

import entity.Labeldetails;
import entity.Labelsummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * LabelPanel
 *
 * Sticker labels of an assembly (AssemblyEntry's label button): the assembled
 * quantity is split into packs, one label per pack. Print saves the label
 * summary with one detail per pack and shows the Sticker_Label report.
 */
public class LabelPanel extends BasePanel {

    /**
     * May be null; both buttons check for null before disposing it, so the panel also works
     * outside a dialog.
     */
    BaseDialog dialog;

    public LabelPanel(BaseDialog dialog) {
        this.dialog = dialog;
        initComponents();
    }

    @Override
    public Object getEntity() {
        // Returns the summary held in entityContainer, which is the same object the bindings read
        // and write, so it already carries the user's packs and quantity edits.
        return entityContainer.getLabelsummary();
    }

    @Override
    public void setEntity(Object entity) {
        Labelsummary labelsummary = (Labelsummary) entity;
        // Setting the summary on the container is what the bindings in initComponents observe;
        // itemField has no binding and is filled by hand below.
        entityContainer.setLabelsummary(labelsummary);

        // the assembled item is the first item of the assembly
        itemField.setText("");
        // Each link of the chain is checked for null and the list for emptiness, so a summary with
        // no receiving or no lines leaves the item field blank instead of failing.
        if (labelsummary != null && labelsummary.getReceivingNo() != null
                && labelsummary.getReceivingNo().getReceivingList() != null
                && !labelsummary.getReceivingNo().getReceivingList().isEmpty()
                && labelsummary.getReceivingNo().getReceivingList().get(0).getItemCode() != null) {
            itemField.setText(labelsummary.getReceivingNo().getReceivingList().get(0).getItemCode().toString());
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // At design time no persistence unit is opened, so the form builder can show the panel; at
        // run time each panel creates its own manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        receivingNoField = new JTextField();
        itemField = new JTextField();
        totalQuantityField = new JFormattedTextField();
        packsField = new JFormattedTextField();
        quantityPerPackField = new JFormattedTextField();
        printButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();

        receivingNoField.setEditable(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // READ only: the assembly number flows from the summary to the field and is never written
        // back, which matches the field being non-editable.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${labelsummary.receivingNo.receivingNo}"), receivingNoField, BeanProperty.create("text"), "receivingNoFieldText");
        // The empty string is shown when the value is null or when the path cannot be read, for
        // example while no summary is set.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemField.setEditable(false);
        itemField.setName("itemField"); // NOI18N

        // Shows two decimals with grouping, for example 1234.5 as 1,234.50.
        totalQuantityField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalQuantityField.setEditable(false);
        totalQuantityField.setName("totalQuantityField"); // NOI18N

        // The total comes from the linked receiving, read only, and a null or unreadable path
        // clears the field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${labelsummary.receivingNo.totalAssembledQty}"), totalQuantityField, BeanProperty.create("value"), "totalQuantityFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The packs format has no decimals, for example 1200 shows as 1,200.
        packsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        packsField.setName("packsField"); // NOI18N

        // setting the packs divides the assembled quantity into the quantity per pack
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${labelsummary.packs}"), packsField, BeanProperty.create("value"), "packsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // READ_WRITE with the inherited doubleConverter, so a typed value is converted before it
        // is stored on the summary's packs property.
        binding.setConverter(doubleConverter);
        bindingGroup.addBinding(binding);

        quantityPerPackField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        quantityPerPackField.setName("quantityPerPackField"); // NOI18N

        // Quantity per pack is also written back through doubleConverter, and
        // printButtonActionPerformed later checks that it is above zero.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${labelsummary.quantityPerPack}"), quantityPerPackField, BeanProperty.create("value"), "quantityPerPackFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(doubleConverter);
        bindingGroup.addBinding(binding);

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("Assembly No:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText("Item:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Total Quantity:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Packs:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel5.setText("Quantity per Pack:");
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(itemField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(totalQuantityField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(packsField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                            .addComponent(quantityPerPackField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(itemField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(totalQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(packsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(quantityPerPackField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds every binding added above; it has to come after they are all in the group.
        bindingGroup.bind();
    }

    // saves the label summary with one detail per pack, then shows the labels
    private void printButtonActionPerformed(ActionEvent evt) {
        // The summary returned here is the detached object the form edited; the managed copy from
        // merge is used for saving.
        Labelsummary labelsummary = (Labelsummary) getEntity();
        if (labelsummary == null) {
            return;
        }

        // Both checks run before any transaction opens, so a rejected value leaves the database
        // untouched and the dialog stays open.
        if (labelsummary.getPacks() == null || labelsummary.getPacks() < 1) {
            JOptionPane.showMessageDialog(this, "Number of packs must be at least 1.");
            return;
        }
        if (labelsummary.getQuantityPerPack() == null || labelsummary.getQuantityPerPack() <= 0) {
            JOptionPane.showMessageDialog(this, "Quantity per pack must be greater than zero.");
            return;
        }

        try {
            entityManager.getTransaction().begin();
            // merge returns a managed copy; the details are attached to this copy, not to the
            // form's object.
            Labelsummary saved = entityManager.merge(labelsummary);

            // a reprint replaces the labels printed before
            if (saved.getLabelNo() != null) {
                entityManager.createQuery("DELETE FROM Labeldetails d WHERE d.labelNo = :labelNo")
                        .setParameter("labelNo", saved)
                        .executeUpdate();
            }
            // A bulk delete does not touch objects already loaded, so the in-memory list is
            // cleared to match before the new details are added.
            saved.getLabeldetailsList().clear();

            // intValue drops any fraction. Example: 3 packs at 5.00 create details with seq 1, 2
            // and 3, each with quantity 5.00.
            int packs = labelsummary.getPacks().intValue();
            for (int i = 1; i <= packs; i++) {
                Labeldetails labeldetails = new Labeldetails();
                labeldetails.setLabelNo(saved);
                labeldetails.setSeq(i);
                labeldetails.setQuantity(labelsummary.getQuantityPerPack());
                // Each detail is both added to the managed list and persisted, so the list and the
                // database agree after commit.
                saved.getLabeldetailsList().add(labeldetails);
                entityManager.persist(labeldetails);
            }

            entityManager.getTransaction().commit();
            // The number produced by the save is copied back to the form's summary, so a second
            // Print merges onto the same row and its delete clears this set first.
            labelsummary.setLabelNo(saved.getLabelNo());
        } catch (Exception e) {
            // Rollback happens only if the transaction is still active; the error text is shown
            // and the method returns, so no report appears and the dialog stays open for another
            // try.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
            return;
        }

        try {
            // The report is looked up by the assembly number and uses the panel's own manager; a
            // report failure is only logged, because the labels are already committed.
            ReportLoader.showLabel(labelsummary.getReceivingNo().getReceivingNo(), entityManager);
        } catch (JRException | IOException ex) {
            Logger.getLogger(LabelPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The dialog closes after a successful save even if the report failed.
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Closes the dialog without saving, but edits already bound onto the summary object stay on
     * it.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    private EntityContainer entityContainer;
    /**
     * Owned by this panel and used for the merge, the delete and the report call.
     */
    private EntityManager entityManager;
    private JTextField receivingNoField;
    private JTextField itemField;
    private JFormattedTextField totalQuantityField;
    private JFormattedTextField packsField;
    private JFormattedTextField quantityPerPackField;
    private JButton printButton;
    private JButton cancelButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private BindingGroup bindingGroup;
}
