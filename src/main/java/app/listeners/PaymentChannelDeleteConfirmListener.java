package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

import common.util.StringUtils;

import app.adapter.PaymentChannelAdapter;
import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Odeme_Kanali_List_activity;

/**
 * Ödeme kanalı silme dialogunun onay butonu click listener
 */

public class PaymentChannelDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PaymentChannelAdapter.PaymentChannel channelCallback;

    public final Odeme_Kanali_List_activity listActivity;

    public PaymentChannelDeleteConfirmListener(Odeme_Kanali_List_activity listActivity, PaymentChannelAdapter.PaymentChannel c) {
        this.listActivity = listActivity;
        this.channelCallback = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A channel used as the first or second payment channel of any contract is not deleted.
        // The newest such contract, by highest SozlesmeID, is named in the warning.
        Context context = listActivity;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.openDatabase();
        SQLiteDatabase readableDb = databaseHelper.getReadableDatabase();
        int kanalId = channelCallback.id;
        String sql = "SELECT Adi FROM sozlesmeler" +
                " WHERE (OdemeKanalID1=" + kanalId + " or OdemeKanalID2=" + kanalId
                + ") ORDER BY SozlesmeID DESC LIMIT 1";
        String adi = "";
        Cursor cursor = readableDb.rawQuery(sql, null);
        // Because of LIMIT 1 the loop runs at most once. adi stays empty when no contract uses the
        // channel.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                adi = StringUtils.appendColumn(cursor, "Adi",
                        StringUtils.textWithSuffix(context.getResources().getString(R.string.delete_error_record), "\n\n ")
                                .append(context.getResources().getString(R.string.contract_info)).append(" : "));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A non-empty message means the channel is in use. The warning is shown and nothing is
        // deleted.
        if (adi.length() > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            String title = context.getResources().getString(R.string.app_name);
            alert.setTitle(title);
            alert.setIcon(R.drawable.ic_launcher);
            alert.setMessage(adi);
            alert.setNeutralButton(context.getResources().getString(R.string.vbok), null);
            alert.create().show();

        } else {
            // The delete runs only when no contract refers to this channel. The list is reloaded
            // in both cases.
            readableDb.execSQL("DELETE FROM OdemeKanallari WHERE KanalID=" + kanalId);
        }

        // listeyi yeniden yükle
        Odeme_Kanali_List_activity.reloadList(listActivity);
    }
}
