/*
 * Keeps the payments activity and its filter dialog from construction. The static
 * showChannelPicker takes both as arguments, while a click callback receives only the clicked
 * view.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.belnozo.nevratenant.activity.Odemeler_activity;

/**
 * Passes the clicked view and the filter dialog on to showChannelPicker.
 */
public class ChannelPickClickListener implements View.OnClickListener {
    public final Odemeler_activity paymentsActivity;
    public final Dialog dialog;

    public ChannelPickClickListener(Odemeler_activity paymentsActivity, Dialog dialog) {
        this.paymentsActivity = paymentsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Odemeler_activity.showChannelPicker(paymentsActivity, v, dialog);
    }
}
