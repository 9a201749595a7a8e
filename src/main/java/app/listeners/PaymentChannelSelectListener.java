/*
 * Handles a pick from the payment channel list for two screens. kanalNames and kanalIds are
 * parallel arrays indexed by the clicked item. The first constructor serves the payment entry
 * screen. The second leaves paymentEntry null and keeps the filter dialog, and whether that dialog
 * is set decides the branch taken in onClick.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.util.StringUtils;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;
import com.belnozo.nevratenant.activity.OdemeGiris;

/**
 * Ödeme kanalı seçme seçeneğinin item büttonuna click event
 */

public class PaymentChannelSelectListener implements DialogInterface.OnClickListener {
    public final OdemeGiris paymentEntry;
    public final View view;
    public final String[] kanalNames;
    public final String[] kanalIds;

    public PaymentChannelSelectListener(OdemeGiris paymentEntry, View view, String[] kanalNames, String[] kanalIds) {
        this.paymentEntry = paymentEntry;
        this.view = view;
        this.kanalNames = kanalNames;
        this.kanalIds = kanalIds;
    }

    /** The filter dialog the channel is picked for (NakitAkis_activity); null from OdemeGiris. */
    public Dialog dialog;

    public PaymentChannelSelectListener(NakitAkis_activity activity, View view, String[] kanalNames, Dialog dialog, String[] kanalIds) {
        this(null, view, kanalNames, kanalIds);
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button spnButton = (Button) view;
        spnButton.setText(kanalNames[which]);
        // The branch is chosen by the tapped view's resource entry name. Only a button whose id
        // name contains spn_odeme_kanali_sec updates labels; any other button just gets the name.
        String spnName = view.getResources().getResourceName(view.getId());

        if (spnName.contains("spn_odeme_kanali_sec") && this.dialog != null) {
            // In the filter dialog only the id is kept, in its hidden label.
            ((TextView) this.dialog.findViewById(R.id.selected_odeme_kanali1)).setText(String.valueOf(kanalIds[which]));
        } else if (spnName.contains("spn_odeme_kanali_sec")) {
            ((Button) (paymentEntry.findViewById(R.id.spn_odeme_kanali_sec))).setText(kanalNames[which]); // ödeme kanalının adını göster
            ((TextView) (paymentEntry.findViewById(R.id.selected_odeme_kanali1))).setText(String.valueOf(kanalIds[which])); // ödeme kanalının id sini sakla
            // The id is read back from the label just written, parsed to an int and passed to
            // OdemeGiris.refreshAmounts.
            int opt_odeme_kanali = StringUtils.parseIntText((TextView)(paymentEntry.findViewById(R.id.selected_odeme_kanali1)));
            OdemeGiris.refreshAmounts(paymentEntry, opt_odeme_kanali);

        }
        // This dismisses the list dialog passed to onClick, not the filter dialog field.
        dialog.dismiss();

    }
}
