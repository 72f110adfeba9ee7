/*
 * Checks the converters between stored values and shown values. The status converter maps codes to
 * texts and back, and its combo box model holds seven texts that each survive a round trip. The
 * integer and long converters read numbers or text, give null on blank input and throw on other
 * text.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.ComboBoxModel;

import org.junit.Test;

public class ConverterTest {

    @Test
    public void statusConverterMapsCodesToTextsAndBack() {
        BaseConverter converter = new TransactionStatusConverter();
        assertEquals("Approved", converter.convertForward('A'));
        // A one-letter String is taken like the char code.
        assertEquals("Authorized", converter.convertForward("T"));
        // An empty or unknown code gives null, not an exception.
        assertNull(converter.convertForward(""));
        assertNull(converter.convertForward('X'));
        // The reverse conversion gives a Character, not a String.
        assertEquals('C', converter.convertReverse("Cancelled"));
        assertNull(converter.convertReverse("Unknown"));

        // every text of the combo box converts back to a code and forward to itself
        ComboBoxModel model = converter.getModel();
        assertEquals(7, model.getSize());
        for (int i = 0; i < model.getSize(); i++) {
            Object text = model.getElementAt(i);
            assertEquals(text, converter.convertForward(converter.convertReverse(text)));
        }
    }

    @Test
    public void integerConverterReadsNumbersAndText() {
        IntegerConverter converter = new IntegerConverter();
        assertEquals(30, converter.convertForward(30));
        assertEquals(30, converter.convertReverse(30L));
        // The fraction is cut off: 7.9 gives 7, not 8.
        assertEquals(7, converter.convertReverse(7.9));
        // Whitespace around the digits is ignored.
        assertEquals(15, converter.convertReverse(" 15 "));
        assertNull(converter.convertReverse(""));
        assertNull(converter.convertReverse(null));
    }

    /**
     * Only blank text gives null; text that is not a number throws.
     */
    @Test(expected = NumberFormatException.class)
    public void integerConverterRejectsText() {
        new IntegerConverter().convertReverse("abc");
    }

    @Test
    public void longConverterReadsNumbersAndText() {
        LongConverter converter = new LongConverter();
        // 12345678901 is beyond the int range and stays a long.
        assertEquals(12345678901L, converter.convertForward(12345678901L));
        assertEquals(42L, converter.convertReverse(42));
        assertEquals(12345678901L, converter.convertReverse("12345678901"));
        assertNull(converter.convertReverse(" "));
    }

    @Test(expected = NumberFormatException.class)
    public void longConverterRejectsText() {
        new LongConverter().convertReverse("12a");
    }
}
