package app.listeners;

import c.c.b.a.j.d_2;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

/**
 * Shows the same generic error toast for any exception it receives. The exception itself is not
 * shown or logged.
 */
public class BackupErrorCallback implements d_2 {
    public final AyarlarYedekleme backupActivity;

    public BackupErrorCallback(AyarlarYedekleme backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public void a(Exception exception) {
        backupActivity.showToast(backupActivity.getResources().getString(R.string.HataOlustu));
    }
}
