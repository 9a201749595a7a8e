/*
 * Finishes the activity directly, so the screen closes without back-press handling and whichever
 * pager page is showing.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Bilgilendirme;

/**
 * Bilgilendirme ekranını kapatan click listener
 */

public class InfoCloseListener implements View.OnClickListener {
    public final Bilgilendirme infoActivity;

    public InfoCloseListener(Bilgilendirme infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public void onClick(View v) {
        infoActivity.finish();
    }
}
