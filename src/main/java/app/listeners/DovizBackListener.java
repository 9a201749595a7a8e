/*
 * Click handler that sends a view tap in the currency list screen to the activity's back
 * navigation, as if the system back key were pressed.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Dovizler_List_activity;

public class DovizBackListener implements View.OnClickListener {
    private final Dovizler_List_activity activity;

    public DovizBackListener(Dovizler_List_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
