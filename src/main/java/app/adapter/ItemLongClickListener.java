/*
 * Forwards a long click on a payment row to the PaymentAdapter's listener, read at click time,
 * with the item and position captured at bind time. It returns true only when a listener exists,
 * otherwise it leaves the press unconsumed.
 */
package app.adapter;

import android.view.View;

import app.model.Payment;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final PaymentAdapter adapter;
    public final Payment item;
    public final int position;

    public ItemLongClickListener(PaymentAdapter adapter, Payment item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        final PaymentAdapter.PaymentClickListener listener = this.adapter.listener;
        if (listener == null) return false;

        // Forward the long click to the registered listener.
        listener.onItemLongClick(view, this.item, this.position);

        return true;

    }
}
