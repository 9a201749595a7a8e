/*
 * Opens a single-choice contract picker on OdemeGiris. It reads every sozlesmeler row through the
 * screen's database and builds parallel name, id and KiraDK arrays. The names and ids go to a
 * ContractSelectListener together with the tapped view.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belnozo.nevratenant.activity.OdemeGiris;

public class OdemeGirisContractPickerListener implements View.OnClickListener {
    public final OdemeGiris giris;

    public OdemeGirisContractPickerListener(OdemeGiris giris) {
        this.giris = giris;
    }

    @Override
    public void onClick(View v) {
        // Ordering by SozlesmeID fixes each contract's list position, and that index is what maps
        // a choice back to its id.
        Cursor cursor = giris.database.rawQuery("SELECT Adi,SozlesmeID,KiraDK FROM sozlesmeler ORDER BY SozlesmeID", null);
        // The arrays are sized from the cursor count and filled at the same index row, so the same
        // position in each refers to one row. An empty table gives empty arrays.
        final String[] SozlesmeIDler = new String[cursor.getCount()];
        final String[] SozlesmeIsimleri = new String[cursor.getCount()];
        final String[] KiraDKler = new String[cursor.getCount()];
        int row = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SozlesmeIsimleri[row] = cursor.getString(cursor.getColumnIndex("Adi"));
                    SozlesmeIDler[row] = cursor.getString(cursor.getColumnIndex("SozlesmeID"));
                    KiraDKler[row] = cursor.getString(cursor.getColumnIndex("KiraDK"));
                    row++;
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the dialog is built, since every value has already been
        // copied into the arrays.
        cursor.close();

        AlertDialog.Builder builder = new AlertDialog.Builder(giris);
        builder.setTitle("Sözleşme Seçiniz");
        // -1 starts the list with nothing checked. The listener gets the tapped view and the
        // same-index name and id arrays.
        builder.setSingleChoiceItems(SozlesmeIsimleri, -1, new ContractSelectListener(giris, v, SozlesmeIsimleri, SozlesmeIDler));
        builder.show();
    }
}
