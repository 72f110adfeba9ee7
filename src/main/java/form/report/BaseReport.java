/*
 * Base for report forms, with a yyyy-MM-dd format for dates in SQL text and a helper that copies
 * the whole baseTable to the system clipboard.
 */
package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.text.SimpleDateFormat;

import javax.swing.TransferHandler;

public abstract class BaseReport extends BaseForm {

    protected SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Selects all rows so the export covers the whole table, then restores the earlier selection.
     * A multi-row selection comes back as only its first row, and no selection is cleared again.
     */
    protected void copyToClipboard() {
        int row = baseTable.getSelectedRow();
        baseTable.selectAll();
        TransferHandler th = baseTable.getTransferHandler();
        if (th != null) {
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            th.exportToClipboard(baseTable, cb, TransferHandler.COPY);
        }
        if (row >= 0) {
            baseTable.setRowSelectionInterval(row, row);
        } else {
            baseTable.clearSelection();
        }
    }
}
