/*
 * Handles a pick from a contract list dialog. The chosen label goes onto the button that opened
 * the list. When that button is the contract selector, the label, contract id and currency code
 * are also copied into the filter dialog, where a later apply step reads them back.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Odemeler_activity;

public class ContractPickListener implements android.content.DialogInterface.OnClickListener {
    private final Odemeler_activity activity;
    private final android.view.View view;
    /**
     * names, ids and currencyCodes are parallel arrays indexed by the list position, so all three
     * need the same order and at least that many entries, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private final String[] names;
    private final android.app.Dialog dialog;
    private final String[] ids;
    private final String[] currencyCodes;

    public ContractPickListener(
            Odemeler_activity activity,
            android.view.View view,
            String[] names,
            android.app.Dialog dialog,
            String[] ids,
            String[] currencyCodes) {
        this.activity = activity;
        this.view = view;
        this.names = names;
        this.dialog = dialog;
        this.ids = ids;
        this.currencyCodes = currencyCodes;
    }

    @Override
    public void onClick(android.content.DialogInterface listDialog, int index) {
        ((Button) view).setText(names[index]);

        String resName = activity.getResources().getResourceName(view.getId());
        // The button's resource entry name, not its numeric id, decides whether the filter fields
        // are filled, so any other button sharing this listener only gets its label changed.
        if (resName.contains("spn_sozlesme_sec")) {
            ((Button) dialog.findViewById(R.id.spn_sozlesme_sec)).setText(names[index]);
            ((TextView) dialog.findViewById(R.id.selected_sozlesmeid)).setText(String.valueOf(ids[index]));
            ((TextView) dialog.findViewById(R.id.selected_sozlesme_dovizKodu)).setText(String.valueOf(currencyCodes[index]));
            ((TextView) dialog.findViewById(R.id.selected_sozlesmeid)).setText(String.valueOf(ids[index]));
        }

        // Only the list dialog is closed here; the filter dialog stays open so the user can keep
        // choosing criteria.
        listDialog.dismiss();
    }
}
