package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public abstract class BaseConverter extends Converter {

    // display texts of the codes, for the combo box bound through this converter
    public abstract ComboBoxModel getModel();
}
