/*
 * Failure listener that turns any task failure into the backup screen's generic error toast. The
 * exception is neither shown nor logged, and no progress dialog is dismissed.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

public class BackupErrorCallback implements OnFailureListener {
    public final AyarlarYedekleme backupActivity;

    public BackupErrorCallback(AyarlarYedekleme backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public void onFailure(Exception exception) {
        backupActivity.showToast(backupActivity.getResources().getString(R.string.HataOlustu));
    }
}
