/*
 * Robolectric tests for the portfolio list screen. Each test seeds contracts with ContractFixture,
 * builds the screen through build(), and reads the first RecyclerView card through firstCard. The
 * tests check the card's labels and totals, the card tap, the archive radio button and what the
 * add menu item starts. The second argument to ContractFixture.save is a status number: 0 marks a
 * contract the default list is expected to show, and 2 marks one expected only under the archive
 * button.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.DatabaseHelper;
import app.model.Contract2;
import testsupport.ContractFixture;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class Portfoy_List_activityTest {

    /**
     * Application context shared by the fixture calls, the intents and the string lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume, so its views and adapter exist
     * when a test reads them.
     */
    private ActivityController<Portfoy_List_activity> build() {
        return Robolectric.buildActivity(Portfoy_List_activity.class, new Intent(app, Portfoy_List_activity.class)).setup();
    }

    private View firstCard(Portfoy_List_activity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler_portfoy);
        // Posted main-looper work runs first, so the adapter count and the laid-out children
        // reflect the seeded data.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one item is required, so the helper fails if a status filter lets both seeded
        // contracts through.
        assertEquals(1, recycler.getAdapter().getItemCount());
        // Returns the laid-out view for adapter position 0, which is the only card.
        return recycler.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void listsTheActiveContractsWithTheirRentTotalsAndATapOpensTheCard() throws Exception {
        Contract2 active = ContractFixture.save(app, "Daire 1", 0);
        // A status-2 contract is saved as well, so the count of one proves the default list leaves
        // it out.
        ContractFixture.save(app, "Daire 2", 2);
        // A payment of 1500 against the active contract gives the received and remaining labels
        // checked below.
        ContractFixture.pay(app, active.id, 1500);

        Portfoy_List_activity list = build().get();
        View card = firstCard(list);
        assertEquals("Daire 1", text(card, R.id.portfoyAdi));
        assertEquals("Ataturk Blv 1\nCankaya/Ankara", text(card, R.id.adres));
        assertEquals("Ali Veli", text(card, R.id.borcluadi));
        // Six rents of 1000; the deposit's channel 1 is left out.
        assertEquals("6,000.00", text(card, R.id.lbl_toplam_kira));
        assertEquals("1,500.00", text(card, R.id.lbl_alinan_tutar));
        // Remaining is total minus received: 6,000.00 - 1,500.00 = 4,500.00. All amounts are shown
        // with thousands grouping and two decimals.
        assertEquals("4,500.00", text(card, R.id.lbl_kalan_tutar));

        card.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Portfoy_Karti.class.getName(), next.getComponent().getClassName());
        // The contract id travels as a String extra, not an int, so it is compared with
        // String.valueOf.
        assertEquals(String.valueOf(active.id), next.getStringExtra("pSozlesmeID"));
    }

    @Test
    public void theArchiveButtonListsTheArchivedContracts() throws Exception {
        ContractFixture.save(app, "Daire 1", 0);
        ContractFixture.save(app, "Daire 2", 2);

        ActivityController<Portfoy_List_activity> controller = build();
        // The archive button switches the filter; idling lets the reload run, and the only card
        // left is then the status-2 contract.
        controller.get().findViewById(R.id.rb_arsivsozlesmeler).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daire 2", text(firstCard(controller.get()), R.id.portfoyAdi));
    }

    @Test
    public void addOpensTheWizardForANewContractWhileThereIsNone() throws Exception {
        // Only the database is created, with no contracts, which is the case where add goes
        // straight to the wizard.
        new DatabaseHelper(app).createDatabase();
        Portfoy_List_activity list = build().get();
        shadowOf(list).clickMenuItem(R.id.action_add_record);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(sozlesme_Wizard.class.getName(), next.getComponent().getClassName());
        // "0" is the id the wizard is opened with for a new contract.
        assertEquals("0", next.getStringExtra("pSozlesmeID"));
    }

    @Test
    public void addOffersTheSubscriptionOnceAContractExists() throws Exception {
        ContractFixture.save(app, "Daire 1", 0);
        Portfoy_List_activity list = build().get();

        shadowOf(list).clickMenuItem(R.id.action_add_record);
        AlertDialog advice = ShadowAlertDialog.getLatestAlertDialog();
        // With one contract saved, add is expected to show the subscription advice dialog instead
        // of opening the wizard.
        assertEquals(app.getString(R.string.AbonelikTavsiye), shadowOf(advice).getMessage().toString());
        advice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(advice.isShowing());
        // The negative button only closes the dialog: no activity is started.
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // A second tap raises a fresh dialog; its positive button is expected to start the
        // purchase screen.
        shadowOf(list).clickMenuItem(R.id.action_add_record);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SatinAlma_activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
