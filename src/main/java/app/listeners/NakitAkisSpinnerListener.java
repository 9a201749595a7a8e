/*
 * Handles a pick in a single-choice list opened for a button inside the NakitAkis filter dialog.
 * The picked name always goes on the tapped button. Only when that button's resource name contains
 * spn_sozlesme_sec are the id and currency at the same index of the parallel arrays copied into
 * hidden fields. Of those fields, NakitAkisFilterListener parses selected_sozlesmeid.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;

public class NakitAkisSpinnerListener implements DialogInterface.OnClickListener {
    public final NakitAkis_activity activity;
    public final View view;
    public final String[] names;
    public final Dialog dialog;
    public final String[] ids;
    public final String[] currencies;

    public NakitAkisSpinnerListener(NakitAkis_activity activity, View view, String[] names, Dialog dialog, String[] ids, String[] currencies) {
        this.activity = activity;
        this.view = view;
        this.names = names;
        this.dialog = dialog;
        this.ids = ids;
        this.currencies = currencies;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) view).setText(names[which]);
        if (activity.getResources().getResourceName(view.getId()).contains("spn_sozlesme_sec")) {
            ((Button) this.dialog.findViewById(R.id.spn_sozlesme_sec)).setText(names[which]);
            ((TextView) this.dialog.findViewById(R.id.selected_sozlesmeid)).setText(String.valueOf(ids[which]));
            ((TextView) this.dialog.findViewById(R.id.selected_sozlesme_dovizKodu)).setText(String.valueOf(currencies[which]));
        }
        // This dismisses the list's own DialogInterface parameter, which shadows the field, so the
        // filter dialog itself stays open.
        dialog.dismiss();
    }
}
