/*
 * Writes the picked date into the filter's end-date label in two forms: readable text for the
 * user, and the epoch milliseconds as a string in the view's tag.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belnozo.nevratenant.activity.Odemeler_activity;

import java.util.Calendar;

public class EndDatePickListener implements DatePickerDialog.OnDateSetListener {
    public final Odemeler_activity paymentsActivity;
    public final TextView view;

    public EndDatePickListener(Odemeler_activity paymentsActivity, TextView view) {
        this.paymentsActivity = paymentsActivity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // getInstance starts at the current time of day and set changes only year, month and day.
        // The stored millis therefore keep the hour, minute and second of the moment the date was
        // picked.
        Calendar cal = Calendar.getInstance();
        // month is zero-based, as Calendar.set expects.
        cal.set(year, month, day);
        view.setText(paymentsActivity.formatter.formatDisplayDate(cal.getTimeInMillis()));
        // FilterApplyListener reads the tag back with Long.valueOf.
        view.setTag(String.valueOf(cal.getTimeInMillis()));
    }
}
