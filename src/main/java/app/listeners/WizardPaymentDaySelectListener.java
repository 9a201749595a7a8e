/*
 * Handles a pick from the payment day list in the contract wizard. The chosen text from
 * wizard.paymentDays goes on the tapped button.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class WizardPaymentDaySelectListener implements DialogInterface.OnClickListener {
    public final sozlesme_Wizard wizard;
    public final View view;

    public WizardPaymentDaySelectListener(sozlesme_Wizard wizard, View view) {
        this.wizard = wizard;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) view).setText(wizard.paymentDays[which]);
        String spnName = wizard.getResources().getResourceName(view.getId());
        // For the spn_OdemeGunu1 button the stored value is the one-based position. Picking index
        // 0 stores 1, and index 4 stores 5.
        if (spnName.contains("spn_OdemeGunu1")) {
            ((TextView) wizard.findViewById(R.id.selected_kira_gunu)).setText(String.valueOf(which + 1));
        }
        dialog.dismiss();

    }
}
