/*
 * Success listener for the backup upload task started in GoogleSignInSuccessCallback. It receives
 * the task's String result but does not use it, and ends the wait on the given progress dialog
 * before telling the user the backup finished.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

/**
 * Closes the progress dialog and shows the completion toast.
 */
public class BackupCompleteCallback implements OnSuccessListener<String> {
    public final AyarlarYedekleme backupActivity;
    public final ProgressDialog dialog;

    public BackupCompleteCallback(AyarlarYedekleme backupActivity, ProgressDialog dialog) {
        this.backupActivity = backupActivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String id) {
        dialog.dismiss();
        backupActivity.showToast(backupActivity.getResources().getString(R.string.GDriveBackupComplate));
    }
}
