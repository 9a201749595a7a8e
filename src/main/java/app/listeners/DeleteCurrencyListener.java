/*
 * Confirmation handler that deletes a currency only when no contract uses it as rent or deposit
 * currency. Otherwise it shows an alert naming the contract. In both cases the database is closed
 * and the activity's list is reloaded.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

import app.adapter.CurrencyAdapter;
import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Dovizler_List_activity;

public class DeleteCurrencyListener implements android.content.DialogInterface.OnClickListener {
    private final Dovizler_List_activity activity;
    private final CurrencyAdapter.CurrencyItem item;

    public DeleteCurrencyListener(Dovizler_List_activity activity, CurrencyAdapter.CurrencyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        DatabaseHelper db = new DatabaseHelper(activity);
        db.openDatabase();
        SQLiteDatabase database = db.getReadableDatabase();
        int kododeger = item.code;

        // A currency still used by a contract must not be deleted
        String sql = "SELECT Adi FROM sozlesmeler WHERE (KiraDK=" + kododeger + " or DepozitoDK=" + kododeger + ") ORDER BY SozlesmeID DESC LIMIT 1";
        // LIMIT 1 with the newest SozlesmeID first means the loop runs at most once, so the
        // message names the most recent contract that uses this currency.
        Cursor fetch = database.rawQuery(sql, null);
        String adi = "";

        if (fetch.getCount() > 0) {
            if (fetch.moveToFirst()) {
                do {
                    adi = activity.getResources().getString(R.string.delete_error_record) + "\n\n "
                            + activity.getResources().getString(R.string.contract_info) + " : "
                            + fetch.getString(fetch.getColumnIndex("Adi"));
                } while (fetch.moveToNext());
            }
        }
        fetch.close();

        // A non-empty message means a referencing contract was found. The alert only informs: its
        // neutral button has no listener, and nothing is deleted.
        if (adi.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String appName = activity.getResources().getString(R.string.app_name);
            builder.setTitle(appName);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(adi);
            builder.setNeutralButton(activity.getResources().getString(R.string.vbok), null);
            AlertDialog adialog = builder.create();
            adialog.show();
        } else {
            // The code is concatenated as an int, so it can only be a number and matches the
            // DovizKodu used in the usage check above.
            database.execSQL("DELETE FROM Dovizler WHERE DovizKodu=" + kododeger);
        }
        db.close();
        // The list is reloaded even when nothing was deleted, in which case it simply redraws
        // unchanged.
        activity.reloadList();
    }
}
