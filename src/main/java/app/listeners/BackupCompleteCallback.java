package app.listeners;

import android.app.ProgressDialog;

import c.c.b.a.j.e_2;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

/**
 * Closes the progress dialog and shows the completion toast. The result is cast to String, so any
 * other type throws ClassCastException.
 */
public class BackupCompleteCallback implements e_2 {
    public final AyarlarYedekleme backupActivity;
    public final ProgressDialog dialog;

    public BackupCompleteCallback(AyarlarYedekleme backupActivity, ProgressDialog dialog) {
        this.backupActivity = backupActivity;
        this.dialog = dialog;
    }

    @Override
    public void a(Object object) {
        String id = (String) object;
        dialog.dismiss();
        backupActivity.showToast(backupActivity.getResources().getString(R.string.GDriveBackupComplate));
    }
}
