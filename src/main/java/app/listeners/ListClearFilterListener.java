/*
 * Links each list row to two actions on the payments screen, both keyed by the tapped Payment.
 * openEditor receives only the payment's id, while confirmDelete receives the whole object.
 */
package app.listeners;

import android.view.View;

import app.adapter.PaymentAdapter;
import app.model.Payment;

import com.belnozo.nevratenant.activity.Odemeler_activity;

/**
 * Click callback of the unfiltered list built by clearFilter: a tap opens the editor for the
 * payment, a long press asks before deleting it.
 */
public class ListClearFilterListener implements PaymentAdapter.PaymentClickListener {
    public final Odemeler_activity paymentsActivity;

    public ListClearFilterListener(Odemeler_activity paymentsActivity) {
        this.paymentsActivity = paymentsActivity;
    }

    @Override
    public void onItemClick(View v, Payment data, int position) {
        paymentsActivity.openEditor(data.id);
    }

    @Override
    public void onItemLongClick(View v, Payment data, int position) {
        // confirmDelete is static, so the activity is passed in explicitly along with the payment.
        Odemeler_activity.confirmDelete(paymentsActivity, data);
    }
}
