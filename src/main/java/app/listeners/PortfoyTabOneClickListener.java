/*
 * Switches the portfolio card to its first tab. Only gmExpandLayout is shown, the notes, payments
 * and pictures panels are hidden, and only the contract button gets the selected background.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfoyTabOneClickListener implements View.OnClickListener {
    public final Portfoy_Karti portfoyKarti;

    public PortfoyTabOneClickListener(Portfoy_Karti portfoyKarti) {
        this.portfoyKarti = portfoyKarti;
    }

    @Override
    public void onClick(View v) {
        portfoyKarti.gmExpandLayout.setVisibility(View.VISIBLE);
        portfoyKarti.notesExpandLayout.setVisibility(View.GONE);
        portfoyKarti.paymentsExpandLayout.setVisibility(View.GONE);
        portfoyKarti.picturesExpandLayout.setVisibility(View.GONE);

        // Every button's background is reset, not just the new one, since the earlier tab is
        // unknown here. With the other three tab listeners, exactly one panel and one button are
        // marked selected after each click.
        portfoyKarti.contractButton.setBackground(portfoyKarti.getResources().getDrawable(R.drawable.tab_rounded_menu_select));
        portfoyKarti.notesButton.setBackground(portfoyKarti.getResources().getDrawable(R.drawable.tab_rounded_menu_normal));
        portfoyKarti.paymentsButton.setBackground(portfoyKarti.getResources().getDrawable(R.drawable.tab_rounded_menu_normal));
        portfoyKarti.picturesButton.setBackground(portfoyKarti.getResources().getDrawable(R.drawable.tab_rounded_menu_normal));
    }
}
