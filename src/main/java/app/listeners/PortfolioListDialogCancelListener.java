/*
 * Dialog button handler for the portfolio list that cancels the dialog it was clicked in. Unlike
 * dismiss, cancel also fires any cancel listener set on that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.belnozo.nevratenant.activity.Portfoy_List_activity;

public class PortfolioListDialogCancelListener implements DialogInterface.OnClickListener {
    public final Portfoy_List_activity listActivity;

    public PortfolioListDialogCancelListener(Portfoy_List_activity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
