/*
 * Handles a pick in the payment channel list of sozlesme_Wizard. The chosen name from
 * paymentChannelNames goes on the tapped button. The button's resource name then decides which
 * hidden field receives the paymentChannelIds entry at the same index.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class WizardPaymentChannelListener implements DialogInterface.OnClickListener {
    public final sozlesme_Wizard wizard;
    public final View view;

    public WizardPaymentChannelListener(sozlesme_Wizard wizard, View view) {
        this.wizard = wizard;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) view).setText(wizard.paymentChannelNames[which]);

        String resourceName = wizard.getResources().getResourceName(view.getId());
        // Substring tests on the resource name pick the slot: spn_OdemeKanali1 fills
        // selected_odeme_kanali1, and spn_OdemeKanali2 fills selected_odeme_kanali2. A name
        // matching neither changes only the button text.
        if (resourceName.contains("spn_OdemeKanali1")) {
            ((Button) wizard.findViewById(R.id.spn_OdemeKanali1)).setText(wizard.paymentChannelNames[which]);
            ((TextView) wizard.findViewById(R.id.selected_odeme_kanali1)).setText(String.valueOf(wizard.paymentChannelIds[which]));
        }

        if (resourceName.contains("spn_OdemeKanali2")) {
            ((Button) wizard.findViewById(R.id.spn_OdemeKanali2)).setText(wizard.paymentChannelNames[which]);
            ((TextView) wizard.findViewById(R.id.selected_odeme_kanali2)).setText(String.valueOf(wizard.paymentChannelIds[which]));
        }

        // This dismisses the list dialog passed in as the parameter, not any dialog held by the
        // wizard.
        dialog.dismiss();
    }
}
