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
        OdemeGiris view = giris;

        Cursor k = view.database.rawQuery("SELECT Adi,SozlesmeID,KiraDK FROM sozlesmeler ORDER BY SozlesmeID", null);
        // The arrays are sized from the cursor count and filled at the same index kk, so the same
        // position in each refers to one row. An empty table gives empty arrays.
        final String[] SozlesmeIDler = new String[k.getCount()];
        final String[] SozlesmeIsimleri = new String[k.getCount()];
        final String[] KiraDKler = new String[k.getCount()];
        int kk = 0;
        if (k.getCount() > 0) {
            if (k.moveToFirst()) {
                do {
                    SozlesmeIsimleri[kk] = k.getString(k.getColumnIndex("Adi"));
                    SozlesmeIDler[kk] = k.getString(k.getColumnIndex("SozlesmeID"));
                    KiraDKler[kk] = k.getString(k.getColumnIndex("KiraDK"));
                    kk++;
                } while (k.moveToNext());
            }
        }
        k.close();

        AlertDialog.Builder a = new AlertDialog.Builder(view);
        a.setTitle("Sözleşme Seçiniz");
        // Names and ids are passed as built above, so both must keep the same SozlesmeID order.
        a.setSingleChoiceItems(SozlesmeIsimleri, -1, new ContractSelectListener(view, v, SozlesmeIsimleri, SozlesmeIDler));
        a.show();
    }
}
