/*
 * Dialog button handler that deletes the contract shown in Portfoy_Karti, together with its rows
 * in odemeler and NakitAkis, then closes the database and finishes the screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.data.DatabaseHelper;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfolioDeleteAllListener implements DialogInterface.OnClickListener {
    public final Portfoy_Karti card;

    public PortfolioDeleteAllListener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseHelper db = new DatabaseHelper(card);
        db.openDatabase();
        SQLiteDatabase database = db.getReadableDatabase();
        int sozlesmeId = card.contract.id;
        // The odemeler and NakitAkis rows are removed before the sozlesmeler row, so none are left
        // with a sozlesmeID whose contract is gone. The id is an int concatenated into each
        // statement.
        database.execSQL("DELETE FROM odemeler WHERE sozlesmeID=" + sozlesmeId);
        database.execSQL("DELETE FROM NakitAkis WHERE sozlesmeID=" + sozlesmeId);
        database.execSQL("DELETE FROM sozlesmeler WHERE sozlesmeID=" + sozlesmeId);
        db.close();
        card.finish();
    }
}
