/*
 * Forwards a click on a payment row to the PaymentAdapter's listener, read at click time, passing
 * the item and position captured when the row was bound; with no listener set, the click is
 * ignored.
 */
package app.adapter;

import android.view.View;

import app.model.Payment;

public class ItemClickListener implements View.OnClickListener {

    public final PaymentAdapter adapter;
    public final Payment item;
    public final int position;

    public ItemClickListener(PaymentAdapter adapter, Payment item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final PaymentAdapter.PaymentClickListener listener = this.adapter.listener;
        if (listener == null) return;

        // Forward the click to the registered listener.
        listener.onItemClick(view, this.item, this.position);
    }
}
