/*
 * Click handler for the contract picker list on the payment entry screen. contractNames and
 * contractIds are parallel arrays indexed by the clicked item. The chosen name goes on the tapped
 * button. For the contract button, the chosen id also goes into a hidden label, and the total,
 * received and remaining amount labels are reset to a formatted zero.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.data.Formats;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.OdemeGiris;

public class ContractSelectListener implements DialogInterface.OnClickListener {
    public final View view;
    public final String[] contractNames;
    public final String[] contractIds;
    public final OdemeGiris paymentEntry;

    public ContractSelectListener(OdemeGiris paymentEntry, View view, String[] contractNames, String[] contractIds) {
        this.paymentEntry = paymentEntry;
        this.view = view;
        this.contractNames = contractNames;
        this.contractIds = contractIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button spnButton = (Button) view;
        spnButton.setText(contractNames[which]);
        // The branch is chosen by the tapped view's resource entry name, not by the view object.
        // It runs only when that name contains spn_sozlesme_sec; any other button just gets the
        // name text.
        String spnName = paymentEntry.getResources().getResourceName(view.getId());
        if (spnName.contains("spn_sozlesme_sec")) {
            ((Button) (paymentEntry.findViewById(R.id.spn_sozlesme_sec))).setText(contractNames[which]);
            ((TextView) (paymentEntry.findViewById(R.id.selected_sozlesmeid))).setText(String.valueOf(contractIds[which]));
            ((TextView) (paymentEntry.findViewById(R.id.lbl_toplam_kira))).setText(Formats.formatCurrency(0D));
            ((TextView) (paymentEntry.findViewById(R.id.lbl_alinan_tutar))).setText(Formats.formatCurrency(0D));
            ((TextView) (paymentEntry.findViewById(R.id.lbl_kalan_tutar))).setText(Formats.formatCurrency(0D));
        }
        dialog.dismiss();
    }
}
