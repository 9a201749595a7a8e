/*
 * Handles a pick from a currency list dialog. The chosen label goes onto the button that opened
 * the list. When that button is the currency selector, the filter dialog's currency button and its
 * hidden currency-code field are updated too.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Odemeler_activity;

public class PaymentPickListener implements android.content.DialogInterface.OnClickListener {
    private final Odemeler_activity activity;
    private final android.view.View view;
    private final String[] names;
    private final android.app.Dialog dialog;
    private final String[] ids;

    public PaymentPickListener(
            Odemeler_activity activity,
            android.view.View view,
            String[] names,
            android.app.Dialog dialog,
            String[] ids) {
        this.activity = activity;
        this.view = view;
        this.names = names;
        this.dialog = dialog;
        this.ids = ids;
    }

    @Override
    public void onClick(android.content.DialogInterface listDialog, int index) {
        ((Button) view).setText(names[index]);

        String resName = activity.getResources().getResourceName(view.getId());
        // Matching on the resource entry name means other buttons sharing this listener only get
        // their label. names and ids must be parallel arrays indexed by the list position.
        if (resName.contains("spn_doviz_sec")) {
            ((Button) dialog.findViewById(R.id.spn_doviz_sec)).setText(names[index]);
            ((TextView) dialog.findViewById(R.id.selected_doviz_kodu)).setText(String.valueOf(ids[index]));
        }

        listDialog.dismiss();
    }
}
