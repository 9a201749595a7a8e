/*
 * Click handler that forwards a tap to AyarlarYedekleme.onBackPressed, giving the view the same
 * effect as pressing back on that screen.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.AyarlarYedekleme;

public class AyarlarYedeklemeBackListener implements View.OnClickListener {
    public final AyarlarYedekleme activity;

    public AyarlarYedeklemeBackListener(AyarlarYedekleme activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
