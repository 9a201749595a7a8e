/*
 * Holds the overdue payments screen it serves so that a click can call back into it. No other
 * state is kept.
 */
package app.tenant.core.ui;

import android.view.View;

import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;

public class BackListener implements View.OnClickListener {
    public final GecikenOdemeler_activity activity;

    public BackListener(GecikenOdemeler_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to onBackPressed, so this button behaves like the system back key.
        activity.onBackPressed();
    }
}
