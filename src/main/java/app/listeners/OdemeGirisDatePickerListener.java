/*
 * Writes a picked date into a TextView on OdemeGiris. The visible text comes from the screen's
 * formatter, and the tag holds the same instant as millisecond text.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belnozo.nevratenant.activity.OdemeGiris;

import java.util.Calendar;

public class OdemeGirisDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final OdemeGiris giris;
    public final TextView view;

    public OdemeGirisDatePickerListener(OdemeGiris giris, TextView view) {
        this.giris = giris;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker view1, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar.set changes only the date fields and keeps the current time of day, so the
        // stored millis are not midnight. The month is 0-based, as DatePicker delivers it.
        cal.set(year, month, day);
        view.setText(giris.formatter.formatDisplayDate(cal.getTimeInMillis()));
        view.setTag(String.valueOf(cal.getTimeInMillis()));
    }
}
