/*
 * Click handler that closes the dialog passed in at construction. The activity reference is stored
 * but never read here, so nothing on NakitAkis_activity changes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.belnozo.nevratenant.activity.NakitAkis_activity;

public class NakitAkisDismissListener implements View.OnClickListener {
    public final NakitAkis_activity activity;
    public final Dialog dialog;

    public NakitAkisDismissListener(NakitAkis_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
