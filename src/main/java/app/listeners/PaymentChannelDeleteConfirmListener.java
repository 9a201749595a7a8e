/*
 * Runs when the user confirms deleting a payment channel. The delete is refused while any contract
 * still names the channel in either of its two channel columns; in that case an alert shows that
 * contract's name. Otherwise the channel row is removed. In both cases the list activity is
 * reloaded afterwards.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;


import app.adapter.PaymentChannelAdapter;
import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Odeme_Kanali_List_activity;

/**
 * Ödeme kanalı silme dialogunun onay butonu click listener
 */

public class PaymentChannelDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PaymentChannelAdapter.PaymentChannel channel;

    public final Odeme_Kanali_List_activity listActivity;

    public PaymentChannelDeleteConfirmListener(Odeme_Kanali_List_activity listActivity, PaymentChannelAdapter.PaymentChannel channel) {
        this.listActivity = listActivity;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseHelper databaseHelper = new DatabaseHelper(listActivity);
        databaseHelper.openDatabase();
        SQLiteDatabase readableDb = databaseHelper.getReadableDatabase();
        int kanalId = channel.id;
        // Finds the contract with the highest SozlesmeID that uses the channel as first or second
        // channel, returning at most one row. For example, channel 3 matches a row with
        // OdemeKanalID1=3 or OdemeKanalID2=3.
        String sql = "SELECT Adi FROM sozlesmeler" +
                " WHERE (OdemeKanalID1=" + kanalId + " or OdemeKanalID2=" + kanalId
                + ") ORDER BY SozlesmeID DESC LIMIT 1";
        // An empty adi means no linked contract was found, and only then does the delete below
        // run.
        String adi = "";
        Cursor cursor = readableDb.rawQuery(sql, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                // The message is the error text, a blank line, then the contract label and that
                // contract's Adi value.
                adi = listActivity.getResources().getString(R.string.delete_error_record) + "\n\n "
                        + listActivity.getResources().getString(R.string.contract_info) + " : "
                        + cursor.getString(cursor.getColumnIndex("Adi"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (adi.length() > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(listActivity);
            String title = listActivity.getResources().getString(R.string.app_name);
            alert.setTitle(title);
            alert.setIcon(R.drawable.ic_launcher);
            alert.setMessage(adi);
            alert.setNeutralButton(listActivity.getResources().getString(R.string.vbok), null);
            alert.create().show();

        } else {
            readableDb.execSQL("DELETE FROM OdemeKanallari WHERE KanalID=" + kanalId);
        }

        // listeyi yeniden yükle
        Odeme_Kanali_List_activity.reloadList(listActivity);
    }
}
