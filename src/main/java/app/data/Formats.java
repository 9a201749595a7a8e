/*
 * Converts between epoch milliseconds, yyyy-MM-dd text and locale display dates, formats and
 * parses money amounts, and maps numeric codes to labels. The date methods use java.util.Date in
 * the device's default time zone, so the same millisecond value can give different calendar days
 * on devices in different zones. No fields are kept, so calls do not affect one another.
 */
package app.data;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class Formats {

    /**
     * Pads day and month to two digits; day 5 of month index 2 ends in "-03-05".
     */
    public String formatDate(Long time) {
        Date date = new Date(time);
        String dYear = String.valueOf(date.getYear() + 1900);
        String dMonth = String.valueOf(date.getMonth() + 1);
        String dDay = String.valueOf(date.getDate());
        if (dDay.length() < 2){
            dDay = "0" + dDay;
        }
        if (dMonth.length() < 2){
            dMonth = "0" + dMonth;
        }
        return dYear + "-" + dMonth + "-" + dDay;
    }

    /**
     * setDate is lenient: day 0 gives the last day of the previous month, and day 32 in a 31-day
     * month gives the 1st of the next.
     */
    public String formatDateWithDay(Long time,int day) {
        Date date = new Date(time);
        date.setDate(day);
        String dYear = String.valueOf(date.getYear() + 1900);
        String dMonth = String.valueOf(date.getMonth() + 1);
        String dDay = String.valueOf(date.getDate());
        if (dDay.length() < 2){
            dDay = "0" + dDay;
        }
        if (dMonth.length() < 2){
            dMonth = "0" + dMonth;
        }
        return dYear + "-" + dMonth + "-" + dDay;
    }

    public String formatDisplayDate(long date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.DEFAULT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Separators are fixed whatever the locale: 1234567.891 becomes "1,234,567.89" and 0 becomes
     * "0.00".
     */
    public static String formatCurrency(double money) {
        DecimalFormatSymbols sembolci = new DecimalFormatSymbols();
        sembolci.setDecimalSeparator('.');
        sembolci.setGroupingSeparator(',');

        DecimalFormat currencyFormat = new DecimalFormat("#,##0.00", sembolci);

        return currencyFormat.format(money);
    }

    public static Double parseCurrency(String formatted) {
        DecimalFormatSymbols sembolci = new DecimalFormatSymbols();
        sembolci.setDecimalSeparator('.');
        sembolci.setGroupingSeparator(',');

        DecimalFormat plainFormat = new DecimalFormat("#", sembolci);

        if (formatted.isEmpty()) {
            return 0.0D;
        } else {

        plainFormat.setGroupingUsed(false);
        plainFormat.setDecimalSeparatorAlwaysShown(true);

            return Double.valueOf(formatted);
        }

    }

    /**
     * Passes the value through the "#" pattern, which drops the fraction with half-even rounding:
     * "12.5" gives 12.0 and "13.5" gives 14.0. Null and empty give 0, and non-numeric text throws
     * NumberFormatException.
     */
    public static Double parseAmount(String formatted) {
        DecimalFormatSymbols sembolci = new DecimalFormatSymbols();
        DecimalFormat plainFormat = new DecimalFormat("#", sembolci);

        if (formatted == null) {
            return 0.0D;
        } else if (formatted.isEmpty()) {
            return 0.0D;
        } else {
            plainFormat.setDecimalSeparatorAlwaysShown(false);
            plainFormat.setGroupingUsed(false);
            return Double.valueOf(plainFormat.format(Double.valueOf(formatted)));
        }
    }

    /**
     * Reads yyyy-MM-dd by position (characters 0-3, 5-6 and 8-9); the time of day comes from the
     * current clock, not midnight.
     */
    public Long parseDate(String str) {
        Date dts = new Date();
        dts.setYear(Integer.valueOf(str.substring(0, 4)) - 1900);
        dts.setMonth(Integer.valueOf(str.substring(5, 7)) - 1);
        dts.setDate(Integer.valueOf(str.substring(8, 10)));
        return dts.getTime();
    }

    /**
     * Null and empty input give 0; other non-numeric text throws NumberFormatException.
     */
    public static int parseInteger(String input) {
        int value = 0;
        if (input == null)
            return 0;
        else if (input.isEmpty()) {
            return 0;
        } else
            value = Integer.valueOf(input);
        return value;
    }

    /**
     * values and labels are parallel arrays: the first value whose integer equals id picks its
     * label, and no match returns an empty string.
     */
    public static String lookupLabel(int id, String[] values, String[] labels) {
        String label = "";

        for (int i = 0; i < values.length; i++) {
            if (Integer.valueOf(values[i]) == id) {
                label = labels[i];
                break;
            }

        }
        return label;
    }
}
