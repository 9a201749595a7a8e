/*
 * Forwards a click to Odemeler_activity.showContractPicker, passing the clicked view and the
 * dialog given at construction. The picking itself is done by that static method.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.belnozo.nevratenant.activity.Odemeler_activity;

public class PaymentsActionListener implements View.OnClickListener {
    public final Odemeler_activity paymentsActivity;
    public final Dialog dialog;

    public PaymentsActionListener(Odemeler_activity paymentsActivity, Dialog dialog) {
        this.paymentsActivity = paymentsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Odemeler_activity.showContractPicker(paymentsActivity, v, dialog);
    }
}
