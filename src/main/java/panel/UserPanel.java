/*
 * Builds an edit form for one User record: text fields for ID, password and three name parts, two
 * lookup controls for access group and site, a status combo box and a clickable image label, all
 * bound to properties of the user held in an EntityContainer. setEntity stores the record in the
 * container and getEntity reads it back, and the binding group copies values between that record
 * and the widgets in both directions. A double click on the image, while the entity manager's
 * transaction is active, loads the bytes of a chosen file into the user's image. initComponents
 * must run before the constructor registers the inputs, because the fields are null until then.
 */
package panel;

import control.ImageLabel;

import entity.User;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class UserPanel extends BasePanel
{
    /**
     * Holds the user being edited; each binding path begins at its user property, so the form
     * shows whatever record setEntity put here, and the image handler writes into that same
     * record.
     */
    private EntityContainer entityContainer;
    /**
     * Created once and reused on every double click, so the dialog reopens in the directory of the
     * previous choice.
     */
    private JFileChooser fileChooser;
    private JTextField firstNameField;
    private BaseLookup groupCodeField;
    private ImageLabel imageIDField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JTextField lastNameField;
    private JTextField middleNameField;
    private JPasswordField passwordField;
    private BaseLookup siteCodeField;
    private JComboBox statusField;
    private JTextField userCodeField;
    private BindingGroup bindingGroup;

    public UserPanel()
    {
        initComponents();
        // Only the user ID goes through addBaseEditableOnAdd; password, the three names, both
        // lookups and status go through addBaseEditableAlways. The image label is in neither
        // group, and its only input path is the double-click handler.
        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(lastNameField);
        addBaseEditableAlways(firstNameField);
        addBaseEditableAlways(middleNameField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity()
    {
        // Returns the user currently in the container, with any edits the bindings have already
        // written back.
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity)
    {
        // Any argument that is not a User throws ClassCastException; null passes the cast.
        entityContainer.setUser((User)entity);
    }

    private void initComponents()
    {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        fileChooser = new JFileChooser();
        userCodeField = new JTextField();
        jLabel6 = new JLabel();
        passwordField = new JPasswordField();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        lastNameField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        middleNameField = new JTextField();
        jLabel4 = new JLabel();
        firstNameField = new JTextField();
        groupCodeField = new BaseLookup();
        jLabel7 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        jPanel1 = new JPanel();
        imageIDField = new ImageLabel();

        fileChooser.setName("fileChooser");

        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField");

        // Two-way binding of the ID text to user.userCode; typed text reaches the record only on
        // Enter or when the field loses focus.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "userCodeFieldText");
        // A null userCode, or a path that cannot be read because no user is set, shows as an empty
        // string rather than null; the password and name bindings below use the same pair of
        // settings.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        passwordField.setEnabled(false);
        passwordField.setName("passwordField");

        // Follows the ID field's pattern: both directions, written back on Enter or focus loss,
        // empty text for a null or unreadable source.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "passwordFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The inherited statusConverter provides both the combo's items and the converter on the
        // status binding, so the listed items are the values it translates to and from
        // user.status.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Unlike the text fields, a null or unreadable status maps to null, which leaves the combo
        // with no selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("User ID:");
        jLabel1.setName("jLabel1");

        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.lastName}"), lastNameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "lastNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Password:");
        jLabel2.setName("jLabel2");

        jLabel3.setText("Last Name:");
        jLabel3.setName("jLabel3");

        jLabel5.setText("Middle Name:");
        jLabel5.setName("jLabel5");

        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.middleName}"), middleNameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "middleNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("First Name:");
        jLabel4.setName("jLabel4");

        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.firstName}"), firstNameField, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"), "firstNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        groupCodeField.setEnabled(false);
        // Configures this lookup with the Usergroup type; the site control below is given the Site
        // type.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField");

        // Binds the lookup's entity property, so user.groupCode is exchanged as an object rather
        // than as text; a null or unreadable source gives the control a null entity.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Access Group:");
        jLabel7.setName("jLabel7");

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");

        // Same arrangement as the group lookup, here tied to user.siteCode, with null for a
        // missing or unreadable value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Site:");
        jLabel8.setName("jLabel8");

        jPanel1.setName("jPanel1");

        imageIDField.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        imageIDField.setText("l1");
        imageIDField.setIconTextGap(2);
        imageIDField.setName("imageIDField");

        // The label's icon is read from user.imageIcon; this binding sets no replacement for a
        // null or unreadable source, unlike the text and lookup bindings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.imageIcon}"), imageIDField, BeanProperty.create("icon"));
        bindingGroup.addBinding(binding);

        // Every click is passed on, and the handler itself filters for double clicks.
        imageIDField.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                imageIDFieldMouseClicked(evt);
            }
        });

        // The inner panel wraps only the image label, with container gaps around it and a
        // preferred size of 141 by 48 that can grow in both directions.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(imageIDField, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(imageIDField, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each label is pushed right by its own fixed leading gap (45, 28, 25, 25, 13, 49), then a
        // 6-pixel gap separates it from its input, which keeps the inputs in one column. The
        // status row pairs a 178-wide combo with a fixed 188 gap, and 178 + 188 = 366, the
        // preferred width of the text fields, so the combo stops well short of their right edge.
        // The group and site lookups share a 207-wide column next to jPanel1.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(6, 6, 6)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel7)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(58, 58, 58)
                                                                .addComponent(jLabel8)))
                                                .addGap(6, 6, 6)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                                                        .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(45, 45, 45)
                                                .addComponent(jLabel1)
                                                .addGap(6, 6, 6)
                                                .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(28, 28, 28)
                                                .addComponent(jLabel2)
                                                .addGap(6, 6, 6)
                                                .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(25, 25, 25)
                                                .addComponent(jLabel3)
                                                .addGap(6, 6, 6)
                                                .addComponent(lastNameField, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(25, 25, 25)
                                                .addComponent(jLabel4)
                                                .addGap(6, 6, 6)
                                                .addComponent(firstNameField, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(13, 13, 13)
                                                .addComponent(jLabel5)
                                                .addGap(6, 6, 6)
                                                .addComponent(middleNameField, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(49, 49, 49)
                                                .addComponent(jLabel6)
                                                .addGap(6, 6, 6)
                                                .addComponent(statusField, 0, 178, Short.MAX_VALUE)
                                                .addGap(188, 188, 188)))
                                .addGap(6, 6, 6))
        );
        // Rows stack with 6-pixel gaps, and a small top gap of 3 to 5 before each label lowers it
        // toward the middle of its taller input. The group and site rows sit beside jPanel1; the
        // labels are fixed at 23 and 27 high and the site lookup at 27, with a 9-pixel gap in both
        // columns so labels and lookups stay level.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(4, 4, 4)
                                                .addComponent(jLabel1))
                                        .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(3, 3, 3)
                                                .addComponent(jLabel2))
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(4, 4, 4)
                                                .addComponent(jLabel3))
                                        .addComponent(lastNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(4, 4, 4)
                                                .addComponent(jLabel4))
                                        .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(4, 4, 4)
                                                .addComponent(jLabel5))
                                        .addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                .addGap(9, 9, 9)
                                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(9, 9, 9)
                                                .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(5, 5, 5)
                                                .addComponent(jLabel6))
                                        .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(1, 1, 1))
        );

        // Must come after all addBinding calls; binding the group performs the first copy from the
        // container's user into the widgets.
        bindingGroup.bind();
    }

    /**
     * Lets the user pick a file as the signature image of the current record; any click that fails
     * the test below does nothing.
     */
    private void imageIDFieldMouseClicked(MouseEvent evt)
    {
        // getClickCount() == 2 limits loading to double clicks, and the transaction test allows
        // the change only while a transaction is open on the inherited entity manager.
        if (evt.getClickCount() == 2 && getEntityManager().getTransaction().isActive())
        {
            // The second argument becomes the approve-button text; the dialog is modal, so the
            // file check below runs after it closes.
            fileChooser.showDialog(this, "Load Signature Image");
            if (fileChooser.getSelectedFile() != null)
            {
                try
                {
                    // Reads the whole file into memory and passes the raw bytes to setImage on the
                    // user held in the container, the same object the bindings display.
                    entityContainer.getUser().setImage(Files.readAllBytes(fileChooser.getSelectedFile().toPath()));
                } catch (IOException e)
                {
                }
            }
        }
    }
}
