/*
 * Base for transaction forms: it sets the inherited status converter and renderer to their
 * transaction variants.
 */
package form.transaction;

import converter.TransactionStatusConverter;

import form.BaseForm;

import renderer.TransactionStatusRenderer;

public abstract class BaseTransaction extends BaseForm {

    public BaseTransaction() { // constructor
        statusConverter = new TransactionStatusConverter();
        statusRenderer = new TransactionStatusRenderer();
    }
}
