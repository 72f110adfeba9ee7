package control;

import java.awt.Toolkit;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * An editable combo box that completes what is typed with the first item that
 * starts with it (ignoring case). When strict, only text that begins an item
 * can be typed; otherwise any text is kept.
 */
public class Java2sAutoComboBox extends JComboBox {

    private boolean strict = true;
    private boolean adjusting = false;
    private final JTextComponent editorField;

    public Java2sAutoComboBox(List list) {
        super(list.toArray());
        setEditable(true);
        editorField = (JTextComponent) getEditor().getEditorComponent();
        editorField.setDocument(new AutoDocument());
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    @Override
    public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
        // the text of a chosen item is set as is, not completed
        adjusting = true;
        try {
            super.configureEditor(anEditor, anItem);
        } finally {
            adjusting = false;
        }
    }

    private String findMatch(String prefix) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item != null && item.toString().length() > 0
                    && item.toString().toLowerCase().startsWith(prefix.toLowerCase())) {
                return item.toString();
            }
        }
        return null;
    }

    private class AutoDocument extends PlainDocument {

        @Override
        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (adjusting || text == null || text.isEmpty()) {
                plainReplace(offset, length, text, attrs);
                return;
            }
            // typing over a selection (the completed part): keep what is before it
            String typed = getText(0, offset) + text;
            String match = findMatch(typed);
            if (match != null) {
                plainReplace(0, getLength(), match, attrs);
                editorField.setCaretPosition(match.length());
                editorField.moveCaretPosition(typed.length());
            } else if (strict) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                plainReplace(offset, length, text, attrs);
            }
        }

        private void plainReplace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (length > 0) {
                super.remove(offset, length);
            }
            if (text != null && !text.isEmpty()) {
                super.insertString(offset, text, attrs);
            }
        }

        @Override
        public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
            replace(offset, 0, text, attrs);
        }
    }
}
