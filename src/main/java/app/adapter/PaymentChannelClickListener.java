/*
 * On a tap, calls Odeme_Kanali_List_activity.openChannelDialog with the channel bound to this
 * card. The adapter's listener is read at click time, and nothing happens while it is null.
 * Otherwise it is cast to PaymentChannelListActivityListener to get its activity, so any other
 * listener type throws ClassCastException.
 */
package app.adapter;

import android.view.View;

import com.belnozo.nevratenant.activity.Odeme_Kanali_List_activity;

public class PaymentChannelClickListener implements View.OnClickListener {

    public final PaymentChannelAdapter adapter;
    public final PaymentChannelAdapter.PaymentChannel channel;
    public final int position;

    public PaymentChannelClickListener(PaymentChannelAdapter adapter, PaymentChannelAdapter.PaymentChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        final PaymentChannelAdapter.PaymentChannelListener listener = this.adapter.listener;
        if (listener == null) return;
        Odeme_Kanali_List_activity.openChannelDialog(((Odeme_Kanali_List_activity.PaymentChannelListActivityListener)listener).activity,channel);
    }
}
