/*
 * Click handler that sends a view tap in the portfolio list screen to the activity's back
 * navigation, as if the system back key were pressed.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Portfoy_List_activity;

public class PortfoyBackListener implements View.OnClickListener {
    private final Portfoy_List_activity activity;

    public PortfoyBackListener(Portfoy_List_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
