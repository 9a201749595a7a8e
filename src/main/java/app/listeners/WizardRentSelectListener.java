package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

/**
 * currencyNames and currencyCodes are parallel arrays. The label is shown on the button, and the value
 * at the same index is stored in a hidden field.
 */
public class WizardRentSelectListener implements DialogInterface.OnClickListener {
    public final sozlesme_Wizard wizard;
    public final View view;

    public WizardRentSelectListener(sozlesme_Wizard wizard, View view) {
        this.wizard = wizard;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) view).setText(wizard.currencyNames[which]);
        String spnName = wizard.getResources().getResourceName(view.getId());
        // The rent currency also sets both currency labels in the payment table.
        if (spnName.contains("spn_KiraDK")) {
            ((TextView) wizard.findViewById(R.id.selected_kira_dk)).setText(String.valueOf(wizard.currencyCodes[which]));
            ((TextView) (wizard.findViewById(R.id.lbl_odeme_doviz1))).setText(wizard.currencyNames[which]);           // tablodaki döviz birimleri
            ((TextView) (wizard.findViewById(R.id.lbl_odeme_doviz2))).setText(wizard.currencyNames[which]);
        }
        // The deposit currency only stores its value.
        if (spnName.contains("spn_DepozitoDK")) {
            ((TextView) wizard.findViewById(R.id.selected_depozito_dk)).setText(String.valueOf(wizard.currencyCodes[which]));
        }
        dialog.dismiss();
    }
}
