/*
 * Closes the payments dialog given at construction on any click, whichever view was tapped,
 * without reading any of its inputs.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.belnozo.nevratenant.activity.Odemeler_activity;

public class PaymentsDialogDismissListener implements View.OnClickListener {
    public final Odemeler_activity paymentsActivity;
    public final Dialog dialog;

    public PaymentsDialogDismissListener(Odemeler_activity paymentsActivity, Dialog dialog) {
        this.paymentsActivity = paymentsActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
