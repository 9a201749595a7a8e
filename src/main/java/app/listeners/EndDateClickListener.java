/*
 * Builds a new DatePickerDialog, owned by the payments activity, on every click, so a dismissed
 * picker is never reused. The field's current value is not read, so the picker never starts on a
 * date chosen earlier.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.belnozo.nevratenant.activity.Odemeler_activity;

import java.util.Calendar;

/**
 * Opens a date picker set to today for the filter's end date; the chosen date goes to the given
 * listener.
 */
public class EndDateClickListener implements View.OnClickListener {
    public final Odemeler_activity paymentsActivity;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public EndDateClickListener(Odemeler_activity paymentsActivity, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.paymentsActivity = paymentsActivity;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
        // adjustment is needed.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(paymentsActivity, dateSetListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }
}
