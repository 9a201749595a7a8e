/*
 * Routes a tap on the settings screen's back control through the activity's back-press handling,
 * matching the system back key.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Ayarlar_activity;

public class SettingsBackListener implements View.OnClickListener {
    public final Ayarlar_activity settingsActivity;

    public SettingsBackListener(Ayarlar_activity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.onBackPressed();
    }
}
