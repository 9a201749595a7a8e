/*
 * Click handler that forwards a tap to Portfoy_Karti.onBackPressed, making the view behave like
 * the system back key there.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfolioBackListener implements View.OnClickListener {
    public final Portfoy_Karti card;

    public PortfolioBackListener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.onBackPressed();
    }
}
