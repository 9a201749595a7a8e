/*
 * Holds the payments screen and the payment that was long-pressed. On confirmation it updates the
 * stored data first and the list on screen second.
 */
package app.listeners;

import android.content.DialogInterface;

import app.adapter.ContractDao;
import app.model.Payment;

import com.belnozo.nevratenant.activity.Odemeler_activity;

/**
 * Confirm handler of the payments list: deletes the payment and drops it from the list shown.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Odemeler_activity paymentsActivity;
    public final Payment payment;

    public DeleteConfirmListener(Odemeler_activity paymentsActivity, Payment payment) {
        this.paymentsActivity = paymentsActivity;
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ContractDao(paymentsActivity).deletePayment(payment.id);
        // List.remove(Object) drops the first element equal to payment. The next line then makes
        // the list view redraw without that element.
        paymentsActivity.paymentAdapter.payments.remove(payment);
        paymentsActivity.paymentAdapter.notifyDataSetChanged();
    }
}
