/*
 * Dialog button handler on the portfolio list that opens SatinAlma_activity and then dismisses the
 * dialog whose button was pressed.
 */
package app.listeners;

import android.content.Intent;

import com.belnozo.nevratenant.activity.Portfoy_List_activity;
import com.belnozo.nevratenant.activity.SatinAlma_activity;

public class BuyContractListener implements android.content.DialogInterface.OnClickListener {
    private final Portfoy_List_activity activity;

    public BuyContractListener(Portfoy_List_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, SatinAlma_activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish activities above an existing
        // SatinAlma_activity in the task rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
