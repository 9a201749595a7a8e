/*
 * Click handler that first opens the notes dialog of Portfoy_Karti through its static helper and
 * then reloads the contract details on the same screen.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfolioRefreshListener implements View.OnClickListener {
    public final Portfoy_Karti card;

    public PortfolioRefreshListener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Portfoy_Karti.showNotesDialog(card);
        card.loadContractDetails();
    }
}
