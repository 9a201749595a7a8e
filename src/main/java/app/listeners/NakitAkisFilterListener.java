/*
 * Applies the choices from the filter dialog to NakitAkis_activity. It reads hidden id fields and
 * date tags from the dialog into activity.filter, gives the recycler view a new adapter built with
 * that filter, and shows a text summary of the active filters. The dialog is dismissed last. Each
 * value is parsed with no fallback, so non-numeric text or a missing date tag throws before
 * anything is applied.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CashFlowListAdapter;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;

public class NakitAkisFilterListener implements View.OnClickListener {
    public final NakitAkis_activity activity;
    public final Dialog dialog;

    public NakitAkisFilterListener(NakitAkis_activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The selected ids come from hidden TextViews, so their text must parse as an integer. A
        // value of 0 or less later counts as no filter in the summary.
        activity.filter.contractId = Integer.parseInt(((TextView) dialog.findViewById(R.id.selected_sozlesmeid)).getText().toString());
        activity.filter.currencyCode = Integer.parseInt(((TextView) dialog.findViewById(R.id.selected_doviz_kodu)).getText().toString());
        activity.filter.paymentChannelId = Integer.parseInt(((TextView) dialog.findViewById(R.id.selected_odeme_kanali1)).getText().toString());
        // The date is read from the label's tag as long text. The label's visible text is used
        // only for the summary line.
        activity.filter.startDate = Long.valueOf(((TextView) dialog.findViewById(R.id.lbl_baslangic_tarihi)).getTag().toString());
        activity.filter.endDate = Long.valueOf(((TextView) dialog.findViewById(R.id.lbl_bitis_tarihi)).getTag().toString());

        // A new layout manager and a new CashFlowListAdapter are built on every apply, using the
        // activity's current filter mode and the filter just filled.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.recyclerView.setLayoutManager(layoutManager2);
        activity.adapter = new CashFlowListAdapter(activity, activity.getFilterMode(), activity.filter);
        activity.recyclerView.setAdapter(activity.adapter);

        ((LinearLayout) activity.findViewById(R.id.ly_filtre)).setVisibility(View.VISIBLE);

        // Summary of the active filters
        String txtfiltre = "";
        // A line is added only for a value above 0. Example: startDate 0, contractId 5 and the
        // rest 0 give the single line "Sözleşme : " followed by the contract button's text.
        if (activity.filter.startDate > 0)
            txtfiltre = txtfiltre + "Başlangıc Tarihi : " + ((TextView) dialog.findViewById(R.id.lbl_baslangic_tarihi)).getText().toString() + "\n";
        if (activity.filter.endDate > 0)
            txtfiltre = txtfiltre + "Bitiş Tarihi : " + ((TextView) dialog.findViewById(R.id.lbl_bitis_tarihi)).getText().toString() + "\n";
        if (activity.filter.contractId > 0)
            txtfiltre = txtfiltre + "Sözleşme : " + ((TextView) dialog.findViewById(R.id.spn_sozlesme_sec)).getText().toString() + "\n";
        if (activity.filter.paymentChannelId > 0)
            txtfiltre = txtfiltre + "Ödeme Şekli : " + ((TextView) dialog.findViewById(R.id.spn_odeme_kanali_sec)).getText().toString() + "\n";
        if (activity.filter.currencyCode > 0)
            txtfiltre = txtfiltre + "Döviz : " + ((TextView) dialog.findViewById(R.id.spn_doviz_sec)).getText().toString() + "\n";

        ((TextView) activity.findViewById(R.id.lbl_filtre)).setText(txtfiltre);

        // Dismissed only after every dialog view has been read.
        dialog.dismiss();
    }
}
