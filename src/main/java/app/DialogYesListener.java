/*
 * Opens the purchase screen from the main activity when the dialog's positive button is clicked.
 * The dialog is dismissed only after the start request has been made.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;

import com.belnozo.nevratenant.MainActivity;
import com.belnozo.nevratenant.activity.SatinAlma_activity;

/**
 * Yes on the dashboard's subscription advice: opens SatinAlma_activity.
 */
public class DialogYesListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public DialogYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, SatinAlma_activity.class);
        // If that screen already sits in the task, CLEAR_TOP closes every activity above it rather
        // than stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
