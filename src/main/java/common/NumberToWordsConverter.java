/*
 * Writes an amount as words. convert rounds the amount to centavos and splits it into pesos and
 * centavos. toWords breaks pesos into three-digit groups named by SCALES. hundreds writes each
 * group of 1 to 999 from the ONES and TENS tables.
 */
package common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in words for checks and vouchers, e.g. 1234.56 is "One
 * Thousand Two Hundred Thirty-Four Pesos and Fifty-Six Centavos Only".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
        "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
    private static final String[] SCALES = {"", "Thousand", "Million", "Billion", "Trillion"};

    public static String convert(Double amount) {
        if (amount == null) {
            return "";
        }
        // The sign is dropped, so a negative amount reads like a positive one. HALF_UP to two
        // places turns 0.005 into 0.01.
        BigDecimal value = BigDecimal.valueOf(Math.abs(amount)).setScale(2, RoundingMode.HALF_UP);
        long pesos = value.longValue();
        // The fraction moved two places gives the centavos: 1234.56 leaves 0.56, which becomes 56.
        int centavos = value.remainder(BigDecimal.ONE).movePointRight(2).intValue();

        StringBuilder sb = new StringBuilder();
        // "Zero Pesos" appears only when there are no centavos. So 0 reads "Zero Pesos Only",
        // while 0.50 reads "Fifty Centavos Only".
        if (pesos > 0 || centavos == 0) {
            sb.append(pesos == 0 ? "Zero" : toWords(pesos)).append(pesos == 1 ? " Peso" : " Pesos");
        }
        if (centavos > 0) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            sb.append(toWords(centavos)).append(centavos == 1 ? " Centavo" : " Centavos");
        }
        return sb.append(" Only").toString();
    }

    private static String toWords(long number) {
        StringBuilder sb = new StringBuilder();
        // Groups are taken from the lowest and inserted at the front, and empty groups are
        // skipped. 1,002,003 gives 3, then "Two Thousand", then "One Million", for "One Million
        // Two Thousand Three". SCALES reaches trillions, so pesos must be below 10^15.
        for (int scale = 0; number > 0; scale++, number /= 1000) {
            int group = (int) (number % 1000);
            if (group > 0) {
                String words = hundreds(group) + (SCALES[scale].isEmpty() ? "" : " " + SCALES[scale]);
                sb.insert(0, sb.length() == 0 ? words : words + " ");
            }
        }
        return sb.toString();
    }

    // 1 to 999
    private static String hundreds(int number) {
        StringBuilder sb = new StringBuilder();
        if (number >= 100) {
            sb.append(ONES[number / 100]).append(" Hundred");
            number %= 100;
        }
        if (number > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Values below 20 come straight from ONES, because eleven to nineteen have their own
            // words.
            if (number < 20) {
                sb.append(ONES[number]);
            } else {
                // 45 gives TENS[4] plus "-" plus ONES[5], "Forty-Five"; 40 gives just "Forty".
                sb.append(TENS[number / 10]);
                if (number % 10 > 0) {
                    sb.append('-').append(ONES[number % 10]);
                }
            }
        }
        return sb.toString();
    }
}
