/*
 * On a long press, calls Odeme_Kanali_List_activity.confirmDelete with the activity from the
 * adapter's listener and the card's channel, then returns true to consume the press. With no
 * listener it returns false and does nothing else. A listener that is not a
 * PaymentChannelListActivityListener throws ClassCastException.
 */
package app.adapter;

import android.view.View;

import com.belnozo.nevratenant.activity.Odeme_Kanali_List_activity;

public class PaymentChannelLongClickListener implements View.OnLongClickListener {

    public final PaymentChannelAdapter adapter;
    public final PaymentChannelAdapter.PaymentChannel channel;
    public final int position;

    public PaymentChannelLongClickListener(PaymentChannelAdapter adapter, PaymentChannelAdapter.PaymentChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        final PaymentChannelAdapter.PaymentChannelListener listener = this.adapter.listener;
        if (listener == null) return false;
        Odeme_Kanali_List_activity.confirmDelete(((Odeme_Kanali_List_activity.PaymentChannelListActivityListener)listener).activity,channel);

        return true;
    }
}
