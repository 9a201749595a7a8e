/*
 * Applies the payment filter dialog. It reads the hidden selection fields and the date labels that
 * the pick listeners filled, stores them in the activity's shared filterState, rebuilds the
 * payment list adapter from that state, and shows a summary of the active criteria. The pick
 * listeners must run first so that the hidden fields hold ids. The dialog is dismissed last
 * because its views are still read while the summary is built.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.StringUtils;
import app.model.Payment;
import app.adapter.PaymentAdapter;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Odemeler_activity;

public class FilterApplyListener implements View.OnClickListener {
    private final Odemeler_activity activity;
    private final android.app.Dialog dialog;

    public FilterApplyListener(Odemeler_activity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The ids come from hidden TextViews written by the pick listeners, not from the visible
        // buttons; parseIntText turns their text into the int stored in filterState.
        activity.filterState.contractId =
                StringUtils.parseIntText((TextView) dialog.findViewById(R.id.selected_sozlesmeid));
        activity.filterState.currencyCode =
                StringUtils.parseIntText((TextView) dialog.findViewById(R.id.selected_doviz_kodu));
        activity.filterState.paymentChannelId =
                StringUtils.parseIntText((TextView) dialog.findViewById(R.id.selected_odeme_kanali1));

        // Each date label must carry a tag whose text parses as a long; a null tag or non-numeric
        // text throws before any filter state is used.
        activity.filterState.startDate = Long.valueOf(
                ((TextView) dialog.findViewById(R.id.lbl_baslangic_tarihi)).getTag().toString());
        activity.filterState.endDate = Long.valueOf(
                ((TextView) dialog.findViewById(R.id.lbl_bitis_tarihi)).getTag().toString());

        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.paymentList.setLayoutManager(layoutManager);
        // The adapter is rebuilt from the updated filterState, so the click listener below has to
        // be attached to this new instance; the old adapter's listener is not carried over.
        activity.paymentAdapter = new PaymentAdapter(activity, activity.filterState);
        activity.paymentList.setAdapter(activity.paymentAdapter);

        activity.paymentAdapter.listener = new PaymentAdapter.PaymentClickListener() {
            @Override
            public void onItemClick(View v, Payment payment, int position) {
                activity.openEditor(payment.id);
            }

            @Override
            public void onItemLongClick(View v, Payment payment, int position) {
                Odemeler_activity.confirmDelete(activity, payment);
            }
        };

        // The filter bar is shown even when no criterion is set, in which case lbl_filtre receives
        // empty text.
        activity.findViewById(R.id.ly_filtre).setVisibility(View.VISIBLE);

        String filterText = "";
        // A criterion counts as active only when its value is above zero. For example, contractId
        // 0 leaves the contract line out, while contractId 5 adds the contract button's current
        // label.
        if (activity.filterState.startDate > 0) {
            filterText = filterText + "Başlangıc Tarihi : " + ((TextView) dialog.findViewById(R.id.lbl_baslangic_tarihi)).getText().toString() + "\n";
        }
        if (activity.filterState.endDate > 0) {
            filterText = filterText + "Bitiş Tarihi : " + ((TextView) dialog.findViewById(R.id.lbl_bitis_tarihi)).getText().toString() + "\n";
        }
        if (activity.filterState.contractId > 0) {
            filterText = filterText + "Sözleşme : " + ((TextView) dialog.findViewById(R.id.spn_sozlesme_sec)).getText().toString() + "\n";
        }
        if (activity.filterState.paymentChannelId > 0) {
            filterText = filterText + "Ödeme Şekli : " + ((TextView) dialog.findViewById(R.id.spn_odeme_kanali_sec)).getText().toString() + "\n";
        }
        if (activity.filterState.currencyCode > 0) {
            filterText = filterText + "Döviz : " + ((TextView) dialog.findViewById(R.id.spn_doviz_sec)).getText().toString() + "\n";
        }

        ((TextView) activity.findViewById(R.id.lbl_filtre)).setText(filterText);
        dialog.dismiss();
    }
}
