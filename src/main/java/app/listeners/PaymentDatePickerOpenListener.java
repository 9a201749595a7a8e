/*
 * Opens a date picker on the payment entry screen, preset to today, and hands the picked date to
 * the listener given at construction.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.belnozo.nevratenant.activity.OdemeGiris;

import java.util.Calendar;

public class PaymentDatePickerOpenListener implements View.OnClickListener {
    public final OdemeGiris paymentEntry;
    public final DatePickerDialog.OnDateSetListener dateSetListener;
    public PaymentDatePickerOpenListener(OdemeGiris paymentEntry, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.paymentEntry = paymentEntry;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.getInstance uses the default time zone. MONTH is zero-based, as
        // DatePickerDialog also expects, so it is passed through unchanged.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        // Tarih seçici penceresini açar
        DatePickerDialog dateDialog = new DatePickerDialog(paymentEntry, dateSetListener, curYear, curMonth, curDay);
        dateDialog.show();
    }
}
