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
public class PaymentChannelsTest {

    private Odeme_Kanali_List_activity activity;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        activity = Robolectric.buildActivity(Odeme_Kanali_List_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Odeme_Kanali_List_activity.class)).setup().get();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void theMenuAddsAChannel() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        save("Kredi Karti");
        assertEquals("1", query("SELECT COUNT(*) FROM OdemeKanallari WHERE OdemeTuru='Kredi Karti'"));
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void aClickRenamesTheChannel() {
        row(0).performClick(); // Banka Havalesi, KanalID 3
        save("Havale");
        assertEquals("Havale", query("SELECT OdemeTuru FROM OdemeKanallari WHERE KanalID=3"));
    }

    @Test
    public void aLongPressDeletesTheChannelOnceConfirmed() {
        row(0).performLongClick();
        confirm();
        assertEquals("0", query("SELECT COUNT(*) FROM OdemeKanallari WHERE KanalID=3"));
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void aChannelAContractUsesIsNotDeleted() {
        db.myDataBase.execSQL("INSERT INTO sozlesmeler (Adi, OdemeKanalID1) VALUES ('Dukkan', 3)");
        row(0).performLongClick();
        confirm();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.startsWith(activity.getString(R.string.delete_error_record)));
        assertTrue(message.endsWith("Dukkan"));
        assertEquals("1", query("SELECT COUNT(*) FROM OdemeKanallari WHERE KanalID=3"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        Dialog popup = ShadowDialog.getLatestDialog();
        save("");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.input_data), message.getText().toString());
        assertTrue(popup.isShowing());
        assertEquals("3", query("SELECT COUNT(*) FROM OdemeKanallari"));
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
