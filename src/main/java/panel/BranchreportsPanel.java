/*
 * Panel with five checkboxes, each two-way bound to one flag of a Branchreports bean reached
 * through an EntityContainer. initComponents creates the container and checkboxes, adds one
 * read-write binding per box to a single group, lays the boxes out in a column and then binds the
 * whole group. setEntity and getEntity exchange the bean through the container, which is the
 * bindings' source.
 */
package panel;

/**
 * getEntity and setEntity come from BasePanel's abstract contract.
 */
public class BranchreportsPanel extends BasePanel {
    /**
     * Source object of every binding: each path starts at the container's branchreports property.
     */
    private EntityContainer entityContainer;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JCheckBox jCheckBox4;
    private javax.swing.JCheckBox jCheckBox5;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    public BranchreportsPanel() {
        initComponents();
    }    
    
    @Override
    public Object getEntity() {
        return entityContainer.getBranchreports();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Branchreports instance fails the cast with ClassCastException. The
        // bindings start from the container rather than from a fixed bean, so this setter is how
        // callers point the boxes at other data.
        entityContainer.setBranchreports((Branchreports) entity);
    }    
     
     
    private void initComponents() {
        // The group is created first so each binding can join it as it is built; none of them
        // syncs until bind() at the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Must exist before the bindings below, which take it as their source.
        entityContainer = new EntityContainer();
        jCheckBox1 = new javax.swing.JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();
        jCheckBox3 = new javax.swing.JCheckBox();
        jCheckBox4 = new javax.swing.JCheckBox();
        jCheckBox5 = new javax.swing.JCheckBox();

        jCheckBox1.setText("Branch Year Summary");
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        
        // READ_WRITE keeps the box's selected state and the flag in step both ways: a new flag
        // value changes the box, and a click writes the flag back.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${branchreports.branchYearSummary}"), jCheckBox1, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);
        
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jCheckBox2.setText("Branch Month Summary");
        jCheckBox2.setName("jCheckBox2"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${branchreports.branchMonthSummary}"), jCheckBox2, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        jCheckBox3.setText("Branch Month Sales");
        jCheckBox3.setName("jCheckBox3"); // NOI18N

        // The last argument names this binding "branchMonthSalesSelected", so it can be looked up
        // in the group by that name.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${branchreports.branchMonthSales}"), jCheckBox3, org.jdesktop.beansbinding.BeanProperty.create("selected"), "branchMonthSalesSelected");
        // Only this box maps a null or unreadable source, such as a missing bean, to false, so it
        // then shows unchecked. The other boxes use the library's default for those cases.
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jCheckBox4.setText("Branch Month Details");
        jCheckBox4.setName("jCheckBox4"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${branchreports.branchMonthDetails}"), jCheckBox4, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        jCheckBox5.setText("Branch Month Details with Checks");
        jCheckBox5.setName("jCheckBox5"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${branchreports.branchMonthDetailsWithChecks}"), jCheckBox5, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All boxes share one left-aligned column; the trailing gap can grow to Short.MAX_VALUE,
        // so extra width goes to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBox4)
                    .addComponent(jCheckBox1)
                    .addComponent(jCheckBox2)
                    .addComponent(jCheckBox3)
                    .addComponent(jCheckBox5))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom the order is boxes 4, 5, 3, 2, 1, not the creation order. Box 4 is pinned
        // to an 18-pixel height, while box 5 may grow without limit and takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox4, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox5, javax.swing.GroupLayout.PREFERRED_SIZE, 23, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addContainerGap())
        );

        // Boxes 1 to 4 are forced to one shared height; box 5 is left out, so its stretchable
        // height stays independent.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jCheckBox1, jCheckBox2, jCheckBox3, jCheckBox4});

        // Every binding added above starts syncing here, so the boxes first show the container's
        // current flag values at this point.
        bindingGroup.bind();
     
     } 
    
    private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
}
