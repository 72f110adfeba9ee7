/*
 * Pins the wording of NumberToWordsConverter.convert: title-case words, hyphenated tens, singular
 * Peso and Centavo for one, no peso part when below one, "Only" at the end, and an empty string
 * for null.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberToWordsConverterTest {

    @Test
    public void writesPesosAndCentavos() {
        assertEquals("One Thousand Two Hundred Thirty-Four Pesos and Fifty-Six Centavos Only", NumberToWordsConverter.convert(1234.56));
        assertEquals("One Peso and One Centavo Only", NumberToWordsConverter.convert(1.01));
        assertEquals("Fifty Centavos Only", NumberToWordsConverter.convert(0.5));
        assertEquals("Twenty-Nine Centavos Only", NumberToWordsConverter.convert(0.29));
        assertEquals("Ninety-Nine Pesos and Ninety-Nine Centavos Only", NumberToWordsConverter.convert(99.99));
        // 99.999 rounds to whole centavos first, carrying into 100 pesos with no centavo part.
        assertEquals("One Hundred Pesos Only", NumberToWordsConverter.convert(99.999));
        assertEquals("", NumberToWordsConverter.convert(null));
    }

    @Test
    public void writesZeroThousandsAndMillions() {
        // Zero alone still reads Zero Pesos, although 0.5 leaves the pesos out.
        assertEquals("Zero Pesos Only", NumberToWordsConverter.convert(0.0));
        assertEquals("Ten Thousand Pesos Only", NumberToWordsConverter.convert(10000.0));
        assertEquals("One Hundred Thousand Eleven Pesos Only", NumberToWordsConverter.convert(100011.0));
        assertEquals("Nine Hundred Ninety-Nine Thousand Nine Hundred Ninety-Nine Pesos Only", NumberToWordsConverter.convert(999999.0));
        assertEquals("One Million Pesos Only", NumberToWordsConverter.convert(1000000.0));
        assertEquals("Two Million Three Hundred Thousand Five Pesos and Seventy Centavos Only", NumberToWordsConverter.convert(2300005.70));
        // Scales reach billions; one above a billion still takes the plural Pesos, unlike the
        // amount one.
        assertEquals("One Billion One Pesos Only", NumberToWordsConverter.convert(1000000001.0));
    }
}
