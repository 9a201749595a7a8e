/*
 * Dialog button handler that sets Durum to 2 on the sozlesmeler row of the contract shown in
 * Portfoy_Karti. It then closes the database and finishes the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import app.data.DatabaseHelper;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfolioStatus2Listener implements DialogInterface.OnClickListener {
    public final Portfoy_Karti card;

    public PortfolioStatus2Listener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseHelper db = new DatabaseHelper(card);
        db.openDatabase();
        // The int contract id is appended to the statement, so only that contract's row changes.
        db.getReadableDatabase().execSQL("UPDATE sozlesmeler SET Durum=2  WHERE sozlesmeID=" + card.contract.id);
        db.close();
        card.finish();
    }
}
