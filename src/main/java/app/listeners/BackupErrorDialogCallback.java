/*
 * Failure listener paired with BackupCompleteCallback on the upload task. It closes the same
 * progress dialog the success path closes, so the wait indicator ends either way, and then shows
 * the generic error toast.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnFailureListener;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

public class BackupErrorDialogCallback implements OnFailureListener {
    public final AyarlarYedekleme backupActivity;
    public final ProgressDialog dialog;

    public BackupErrorDialogCallback(AyarlarYedekleme backupActivity, ProgressDialog dialog) {
        this.backupActivity = backupActivity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception exception) {
        dialog.dismiss();
        backupActivity.showToast(backupActivity.getResources().getString(R.string.HataOlustu));
    }
}
