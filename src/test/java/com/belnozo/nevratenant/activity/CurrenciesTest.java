package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class CurrenciesTest {

    private Dovizler_List_activity activity;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        activity = Robolectric.buildActivity(Dovizler_List_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Dovizler_List_activity.class)).setup().get();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void theMenuAddsAnUpperCasedCurrencyWithTheNextCode() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        save("gbp");
        assertEquals("GBP", query("SELECT DovizAdi FROM Dovizler WHERE DovizKodu=4"));
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void aClickRenamesTheCurrency() {
        row(0).performClick(); // TL, code 1
        save("try");
        assertEquals("TRY", query("SELECT DovizAdi FROM Dovizler WHERE DovizKodu=1"));
    }

    @Test
    public void aLongPressDeletesTheCurrencyOnceConfirmed() {
        row(2).performLongClick(); // EUR, code 3
        confirm();
        assertEquals("0", query("SELECT COUNT(*) FROM Dovizler WHERE DovizKodu=3"));
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void aCurrencyAContractUsesIsNotDeleted() {
        db.myDataBase.execSQL("INSERT INTO sozlesmeler (Adi, KiraDK, DepozitoDK) VALUES ('Dukkan', 1, 3)");
        row(2).performLongClick();
        confirm();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.startsWith(activity.getString(R.string.delete_error_record)));
        assertTrue(message.endsWith("Dukkan"));
        assertEquals("1", query("SELECT COUNT(*) FROM Dovizler WHERE DovizKodu=3"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        Dialog popup = ShadowDialog.getLatestDialog();
        save("");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.input_data), message.getText().toString());
        assertTrue(popup.isShowing());
        assertEquals("3", query("SELECT COUNT(*) FROM Dovizler"));
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void save(String name) {
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_kanal_adi)).setText(name);
        popup.findViewById(R.id.ButpopKaydet).performClick();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String query(String sql) {
        Cursor cursor = db.myDataBase.rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
