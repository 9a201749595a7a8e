/*
 * Exercises Dovizler_List_activity against the Dovizler table. The add menu and a row click open a
 * name popup that Screens.saveName fills in and saves; a long press asks for confirmation, which
 * Screens.confirm accepts. Each change is then checked in the table and in the adapter's item
 * count. The seeded table holds three currencies with codes 1 to 3, TL at position 0 and EUR at
 * position 2.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.confirm;
import static testsupport.Screens.message;
import static testsupport.Screens.saveName;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.ContractDao;
import app.data.DatabaseHelper;
import testsupport.ContractFixture;
import testsupport.Screens;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class CurrenciesTest {

    private Dovizler_List_activity activity;

    @Before
    public void setUp() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        // Every test builds a new activity on a newly created database, so row positions and codes
        // start from the seed.
        activity = Robolectric.buildActivity(Dovizler_List_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Dovizler_List_activity.class)).setup().get();
    }

    @Test
    public void theMenuAddsAnUpperCasedCurrencyWithTheNextCode() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        saveName("gbp");
        // Worked example: the seed uses codes 1 to 3, so the new row gets code 4, and "gbp" is
        // stored as "GBP".
        assertEquals("GBP", query("SELECT DovizAdi FROM Dovizler WHERE DovizKodu=4"));
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void aClickRenamesTheCurrency() {
        row(0).performClick(); // TL, code 1
        saveName("try");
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
        // A contract that uses code 1 for KiraDK and code 3 for DepozitoDK, which keeps EUR from
        // being deleted.
        new ContractDao(activity).database.execSQL("INSERT INTO sozlesmeler (Adi, KiraDK, DepozitoDK) VALUES ('Dukkan', 1, 3)");
        row(2).performLongClick();
        confirm();
        // The refusal names the cause: it starts with delete_error_record and ends with the name
        // of the blocking contract.
        String message = message();
        assertTrue(message.startsWith(activity.getString(R.string.delete_error_record)));
        assertTrue(message.endsWith("Dukkan"));
        assertEquals("1", query("SELECT COUNT(*) FROM Dovizler WHERE DovizKodu=3"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        // Taken before saving so the test can check that the popup is still open after the
        // refusal.
        Dialog popup = ShadowDialog.getLatestDialog();
        saveName("");
        assertEquals(activity.getString(R.string.input_data), message());
        assertTrue(popup.isShowing());
        // The row count stays at the seeded three.
        assertEquals("3", query("SELECT COUNT(*) FROM Dovizler"));
    }

    private View row(int position) {
        return Screens.row(activity.recyclerView, position);
    }

    private String query(String sql) {
        return ContractFixture.query(activity, sql);
    }
}
