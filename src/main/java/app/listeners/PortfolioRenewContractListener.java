/*
 * Creates the next term of the contract shown in Portfoy_Karti. It loads the contract through
 * ContractDao and clears its id. It then shifts the dates so the new term starts 24 hours after
 * the old end and keeps the old length. Finally it saves the result and closes the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import app.adapter.ContractDao;
import app.model.Contract2;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

import java.util.Calendar;

public class PortfolioRenewContractListener implements DialogInterface.OnClickListener {
    public final Portfoy_Karti card;

    public PortfolioRenewContractListener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContractDao c = new ContractDao(card);
        Contract2 contract_ = c.getContract(card.contract.id);
        // Id 0 is set before saving, so saveContract receives the copy without the existing
        // contract's id.
        contract_.id = 0;

        long baslangticTarihi = c.formatter.parseDate(contract_.startDate.toString());
        long bitisTarihi = c.formatter.parseDate(contract_.endDate.toString());

        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(baslangticTarihi);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(bitisTarihi);

        // The new period starts 24 hours after the current end and keeps the same length
        calStart.setTimeInMillis(bitisTarihi);
        calStart.add(Calendar.HOUR, 24);
        // Example: a start at day 0 and an end at day 30 give a new start at day 31 and a new end
        // at day 61, keeping the 30-day gap.
        calEnd.setTimeInMillis(calStart.getTimeInMillis() + (bitisTarihi - baslangticTarihi));

        contract_.startDate = c.formatter.formatDate(calStart.getTimeInMillis());
        contract_.endDate = c.formatter.formatDate(calEnd.getTimeInMillis());

        c.saveContract(contract_);
        card.finish();
    }
}
