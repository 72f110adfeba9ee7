/*
 * Edits a Series through four fields (code, description, last series and length), each bound
 * read-write to the series inside an EntityContainer. getEntity and setEntity read and replace
 * that series, and the bindings carry values in both directions. The constructor builds and binds
 * the form, then registers the code field with addBaseEditableOnAdd and the other three with
 * addBaseEditableAlways. The two number fields use integer formatters plus converters between
 * field values and entity properties, while the two text fields write back only on Enter or when
 * focus is lost.
 */
package panel;

import converter.LongConverter;

import entity.Series;

import java.text.NumberFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SeriesPanel extends BasePanel {
    
    /** Creates new form SeriesPanel */
    public SeriesPanel() {
        initComponents();
        // All four fields start disabled in initComponents; only the code field uses the on-add
        // registration.
        addBaseEditableOnAdd(seriesCodeField);
        addBaseEditableAlways(seriesDescField);
        addBaseEditableAlways(lastSeriesField);
        addBaseEditableAlways(seriesLengthField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getSeries();
    }

    @Override
    public void setEntity(Object entity) {
        // A non-Series argument makes the cast throw ClassCastException; a null series leaves the
        // text fields showing "" and the number fields blank, through the substitutes set in
        // initComponents.
        entityContainer.setSeries((Series) entity);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        lastSeriesField = new JFormattedTextField();
        seriesLengthField = new JFormattedTextField();
        seriesDescField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        seriesCodeField = new JTextField();

        jLabel3.setText("Last Series:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText("Length:");
        jLabel4.setName("jLabel4"); // NOI18N

        // The integer instance parses whole numbers only and follows the default locale's
        // grouping, so in a locale that groups with commas, typing 1,250 gives 1250; digits after
        // a decimal point are not parsed.
        lastSeriesField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getIntegerInstance())));
        lastSeriesField.setEnabled(false);
        lastSeriesField.setName("lastSeriesField"); // NOI18N

        // Bound to "value", not to the text, so the entity changes only when the formatted field
        // commits an edit; a null lastSeries leaves the field empty, and the new LongConverter
        // converts between the series property and the field's value.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastSeries}"), lastSeriesField, BeanProperty.create("value"), "lastSeriesFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new LongConverter());
        bindingGroup.addBinding(binding);

        seriesLengthField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getIntegerInstance())));
        seriesLengthField.setEnabled(false);
        seriesLengthField.setName("seriesLengthField"); // NOI18N

        // Same pattern as lastSeries, but the converter is the inherited integerConverter, because
        // this class declares no such field itself.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesLength}"), seriesLengthField, BeanProperty.create("value"), "seriesLengthFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(integerConverter);
        bindingGroup.addBinding(binding);

        seriesDescField.setEnabled(false);
        seriesDescField.setName("seriesDescField"); // NOI18N

        // The text_ON_ACTION_OR_FOCUS_LOST property writes the description back only on Enter or
        // when focus leaves the field, unlike a plain "text" binding, which syncs on every
        // keystroke; a null description shows as "".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesDesc}"), seriesDescField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "seriesDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        seriesCodeField.setEnabled(false);
        seriesCodeField.setName("seriesCodeField"); // NOI18N

        // The code field also writes back only on Enter or focus loss, so a half-typed code never
        // reaches the series.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "seriesCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 367 gap in the outer parallel group sets the panel's preferred width. Labels are
        // right-aligned, and fields have a preferred width of 284 and can stretch without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 367, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel4)
                        .addComponent(jLabel3)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(seriesCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                        .addComponent(seriesDescField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                        .addComponent(lastSeriesField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                        .addComponent(seriesLengthField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE))
                    .addGap(6, 6, 6)))
        );
        // The 141 gap plays the same role for height; the rows stack with preferred gaps, and
        // spare space goes to the bottom container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 141, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(seriesDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lastSeriesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(seriesLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // Must follow every addBinding call, since bind() starts only the bindings already in the
        // group and fills the fields from the container's current series.
        bindingGroup.bind();
    }


    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JFormattedTextField lastSeriesField;
    private JTextField seriesCodeField;
    private JTextField seriesDescField;
    private JFormattedTextField seriesLengthField;
    private BindingGroup bindingGroup;
    
}
