/*
 * Routes a tap on the payment channel list's back control through the activity's own back-press
 * handling, so it acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Odeme_Kanali_List_activity;

public class PaymentChannelListBackListener implements View.OnClickListener {
    public final Odeme_Kanali_List_activity listActivity;

    public PaymentChannelListBackListener(Odeme_Kanali_List_activity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View v) {
        listActivity.onBackPressed();
    }
}
