/*
 * Cancels the dialog it is attached to. Unlike dismiss, cancel also runs any cancel listener set
 * on that dialog before the dialog closes.
 */
package app;

import android.content.DialogInterface;

import com.belnozo.nevratenant.MainActivity;

/**
 * No on the dashboard's subscription advice: closes the dialog.
 */
public class DialogNoListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public DialogNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
