/*
 * Base for master-data forms: it sets the inherited status converter to MasterStatusConverter,
 * plus a table cell renderer that displays each status value through that converter's
 * convertForward.
 */
package form.master;

import converter.MasterStatusConverter;

import form.BaseForm;

import javax.swing.table.DefaultTableCellRenderer;

public abstract class BaseMaster extends BaseForm {

    public BaseMaster() { // constructor
        statusConverter = new MasterStatusConverter();
        statusRenderer = new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                super.setValue(statusConverter.convertForward(value));
            }
        };
    }
}
