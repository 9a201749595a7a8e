/*
 * Click handler that routes a tap to AyarlarSozlesmeUyari_activity.onBackPressed, so the view acts
 * the same as the system back key on that screen.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.AyarlarSozlesmeUyari_activity;

public class AyarlarSozlesmeUyariBackListener implements View.OnClickListener {
    public final AyarlarSozlesmeUyari_activity activity;

    public AyarlarSozlesmeUyariBackListener(AyarlarSozlesmeUyari_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
