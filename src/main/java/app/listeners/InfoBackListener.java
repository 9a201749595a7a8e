/*
 * Routes a tap on the info screen's back control through the activity's own back-press handling,
 * the same as the system back key.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.BilgiGoster;

public class InfoBackListener implements View.OnClickListener {

    public final BilgiGoster infoActivity;

    public InfoBackListener(BilgiGoster infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public void onClick(View view) {
        infoActivity.onBackPressed();
    }
}
