/*
 * Pins down the string conversions in Formats: zero-padded dates, day rollover, grouped currency
 * with two decimals, half-even rounding to whole numbers, and zero for null or empty input.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class FormatsTest {

    private final Formats formats = new Formats();

    @Test
    public void datesArePaddedAndDayRollsOver() {
        // The Date constructor takes the year minus 1900 and a zero-based month, so 2 here stands
        // for March.
        long march7 = new Date(2024 - 1900, 2, 7).getTime();
        assertEquals("2024-03-07", formats.formatDate(march7));
        assertEquals("2024-03-05", formats.formatDateWithDay(march7, 5));
        // Day 32 in a 31-day month rolls over to day 1 of the following month instead of failing.
        assertEquals("2024-04-01", formats.formatDateWithDay(march7, 32));
        assertEquals("2024-03-07", formats.formatDate(formats.parseDate("2024-03-07")));
    }

    @Test
    public void currencyIsGroupedWithTwoDecimals() {
        // Rounds to two places, so .891 becomes .89, and groups the digits in threes with commas.
        assertEquals("1,234,567.89", Formats.formatCurrency(1234567.891));
        assertEquals(1234.5, Formats.parseCurrency("1234.5"), 0);
        assertEquals(0.0, Formats.parseCurrency(""), 0);
    }

    @Test
    public void parseAmountRoundsHalfEvenToWholeNumbers() {
        // Half-even rounding: 2.5 goes down to the even 2, while 3.5 goes up to the even 4.
        assertEquals(2.0, Formats.parseAmount("2.5"), 0);
        assertEquals(4.0, Formats.parseAmount("3.5"), 0);
        assertEquals(0.0, Formats.parseAmount(null), 0);
        assertEquals(0.0, Formats.parseAmount(""), 0);
    }

    @Test
    public void parseIntegerTakesNullAndEmptyAsZero() {
        assertEquals(0, Formats.parseInteger(null));
        assertEquals(0, Formats.parseInteger(""));
        assertEquals(12, Formats.parseInteger("12"));
    }

    @Test(expected = NumberFormatException.class)
    public void parseIntegerRefusesText() {
        Formats.parseInteger("12a");
    }

    @Test
    public void lookupLabelTakesTheFirstMatchOrEmpty() {
        // With 2 listed twice, the first match wins: index 1 gives USD, not EUR.
        String[] values = {"1", "2", "2"};
        String[] labels = {"TL", "USD", "EUR"};
        assertEquals("USD", Formats.lookupLabel(2, values, labels));
        assertEquals("", Formats.lookupLabel(7, values, labels));
    }
}
