/*
 * Robolectric tests for the payment channel list. setUp builds the database with DatabaseHelper
 * and opens Odeme_Kanali_List_activity over it. The table starts with three channels while the
 * list shows two, so adding one shows three and deleting one leaves one. Row 0 is KanalID 3. Add,
 * rename and delete go through the popup and confirmation helpers in Screens. Each result is
 * checked in OdemeKanallari and in the adapter count.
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
public class PaymentChannelsTest {

    private Odeme_Kanali_List_activity activity;

    @Before
    public void setUp() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        activity = Robolectric.buildActivity(Odeme_Kanali_List_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Odeme_Kanali_List_activity.class)).setup().get();
    }

    @Test
    public void theMenuAddsAChannel() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        // saveName enters the name into the open popup and saves it.
        saveName("Kredi Karti");
        assertEquals("1", query("SELECT COUNT(*) FROM OdemeKanallari WHERE OdemeTuru='Kredi Karti'"));
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void aClickRenamesTheChannel() {
        row(0).performClick(); // Banka Havalesi, KanalID 3
        saveName("Havale");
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
        // A contract whose first channel is KanalID 3 makes that channel in use. The delete must
        // then be refused and the row kept.
        new ContractDao(activity).database.execSQL("INSERT INTO sozlesmeler (Adi, OdemeKanalID1) VALUES ('Dukkan', 3)");
        row(0).performLongClick();
        confirm();
        String message = message();
        // The refusal message starts with the delete-error text and ends with the name of the
        // contract that uses the channel.
        assertTrue(message.startsWith(activity.getString(R.string.delete_error_record)));
        assertTrue(message.endsWith("Dukkan"));
        assertEquals("1", query("SELECT COUNT(*) FROM OdemeKanallari WHERE KanalID=3"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        Dialog popup = ShadowDialog.getLatestDialog();
        saveName("");
        assertEquals(activity.getString(R.string.input_data), message());
        // After an empty name is refused, the popup stays open so the name can be entered again,
        // and nothing is inserted.
        assertTrue(popup.isShowing());
        assertEquals("3", query("SELECT COUNT(*) FROM OdemeKanallari"));
    }

    private View row(int position) {
        return Screens.row(activity.recyclerView, position);
    }

    private String query(String sql) {
        return ContractFixture.query(activity, sql);
    }
}
