/*
 * Handles a tap in the currency list of the cash-flow filter dialog. The tapped button always
 * shows the picked name. Only when the view is the dialog's currency button is the picked code
 * also recorded for the filter.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;

public class CurrencySelectListener implements DialogInterface.OnClickListener {
    public final NakitAkis_activity activity;
    public final View view;
    public final String[] names;
    public final Dialog dialog;
    public final String[] codes;

    public CurrencySelectListener(NakitAkis_activity activity, View view, String[] names, Dialog dialog, String[] codes) {
        this.activity = activity;
        this.view = view;
        this.names = names;
        this.dialog = dialog;
        this.codes = codes;
    }

    /**
     * which indexes names and codes alike; the code goes into the filter dialog's hidden label,
     * which NakitAkisFilterListener parses.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) view).setText(names[which]);
        // The parameter dialog shadows the field, so this.dialog in the next line is the filter
        // dialog, while the final dismiss acts on the list. The view is matched by its resource
        // entry name containing spn_doviz_sec.
        if (activity.getResources().getResourceName(view.getId()).contains("spn_doviz_sec")) {
            ((TextView) this.dialog.findViewById(R.id.selected_doviz_kodu)).setText(String.valueOf(codes[which]));
        }
        // Closes only the list dialog; the filter dialog stays open.
        dialog.dismiss();
    }
}
