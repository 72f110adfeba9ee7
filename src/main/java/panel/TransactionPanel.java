/*
 * Shows a voucher summary's prepared date, authorizer and authorized date in read-only fields, and
 * closes its host dialog when OK is pressed. The summary is held in an EntityContainer. getEntity
 * and setEntity read and replace it there, and READ_WRITE Beans Binding links tie its createdDate,
 * authorizedBy and authorizedDate to the two date choosers and the lookup. The no-argument
 * constructor calls initComponents, which builds every component and binding and binds the group
 * only at its end. setDialog must supply the dialog before OK is clicked.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Vouchersummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import lookup.BaseDialog;
import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class TransactionPanel extends BasePanel {
    
    /**
     * Builds the components and activates their bindings; the summary to show is supplied later
     * through setEntity.
     */
    public TransactionPanel() {
        initComponents();
    }
    
    public TransactionPanel (EntityManager entityManager) {
        // Chains to the no-argument constructor first, so the widgets and bindings exist before
        // the entity manager is handed to the base panel and the OK button is made visible.
        this();
        setBaseEntityManager(entityManager);
        saveButton.setVisible(true);
    }
    
    /**
     * Returns the summary held by the container, so it includes any edits the READ_WRITE bindings
     * have written back into it.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getVouchersummary();
    }

    /**
     * Every binding path starts at ${vouchersummary}, so the bindings resolve against whatever
     * object is stored here. An argument of another class fails the cast with ClassCastException,
     * while null passes it.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setVouchersummary ((Vouchersummary) entity);        
    }
 
    /**
     * Host dialog closed by the OK button. It stays null until setDialog is called, and clicking
     * OK before then makes dispose throw NullPointerException.
     */
    BaseDialog dialog;
    
    private BaseLookup authorizedByField;
    private JDateChooser authorizedDateField;
    private EntityContainer entityContainer;
    private EntityManager entityManager;
    private JLabel jLabel11;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JDateChooser preparedDateField;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    // End of variables declaration                   


    private void initComponents() {
        // Bindings are collected in this group as they are created and are activated together by
        // the bind call at the end.
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer ();
        entityManager = getBaseEntityManager();
        jLabel3 = new JLabel();
        jLabel11 = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jLabel23 = new JLabel();
        saveButton = new JButton();
        preparedDateField = new JDateChooser();
        authorizedDateField = new JDateChooser();
        authorizedByField = new BaseLookup();

        jLabel3.setText("Prepared Date:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel11.setText("Authorized By:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator2.setName("jSeparator2"); // NOI18N

        jSeparator3.setName("jSeparator3"); // NOI18N

        jLabel23.setText("Authorized Date:");
        jLabel23.setName("jLabel23"); // NOI18N

        saveButton.setText("OK");
        saveButton.setName("saveButton"); // NOI18N
        // The anonymous listener only forwards to saveButtonActionPerformed, which closes the
        // dialog.
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });


        // dateFormat is inherited, and both choosers display dates with it. Both are disabled, so
        // the panel shows the dates without letting the user pick new ones.
        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField"); // NOI18N

        // Two-way link between the summary's createdDate and the chooser's date. The two setters
        // below make a null source or an unreadable path, such as no summary yet, show an empty
        // chooser.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer,
                ELProperty.create("${vouchersummary.createdDate}"),
                preparedDateField, BeanProperty.create("date"), "waybillFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        authorizedDateField.setDateFormatString(dateFormat);
        authorizedDateField.setEnabled(false);
        authorizedDateField.setName("authorizedDateField"); // NOI18N

        // The authorizedDate binding sets no null or unreadable value, so it keeps the library
        // defaults for those cases.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, 
                ELProperty.create("${vouchersummary.authorizedDate}"), 
                authorizedDateField, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);
        
        // Disabled lookup of Supplier type whose entity property is bound to authorizedBy, so it
        // displays whichever authorizer the summary holds.
        authorizedByField.setEnabled(false);
        authorizedByField.setLookupType(BaseLookup.LookupType.Supplier);
        authorizedByField.setName("authorizedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                entityContainer, ELProperty.create("${vouchersummary.authorizedBy}"), 
                authorizedByField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);
        
        // Horizontal layout: the separators span the full width and OK sits at the left. A column
        // of trailing-aligned labels faces a non-resizable column of fields, in which the
        // authorizer lookup prefers a width of 328.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2)
            .addComponent(jSeparator3, GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(saveButton)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel11)
                    .addComponent(jLabel23))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(authorizedByField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                    .addComponent(preparedDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(authorizedDateField, GroupLayout.Alignment.LEADING,  GroupLayout.DEFAULT_SIZE,  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: a 10-pixel separator, then the prepared date, authorizer and authorized
        // date rows, a 5-pixel separator and the OK button at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(preparedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel11)
                            .addComponent(authorizedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(authorizedDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addContainerGap())
        );
        // Runs after all bindings are added and the layout is set, so the fields are filled from
        // the container's current summary once everything is in place.
        bindingGroup.bind();
    }

    /**
     * Closes the host dialog without touching the entity manager; the summary keeps whatever the
     * bindings already wrote into it.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {                                           
        dialog.dispose();
    }                                          

    /**
     * Returns the host dialog, which is null until setDialog has been called.
     */
    public BaseDialog getDialog() {
        return dialog;
    }

    /**
     * Must be called before the user can press OK, since the OK handler disposes this dialog.
     */
    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }
}
