/*
 * Tests GecikenOdemeler_activity over the data seeded by NakitAkis_activityTest.seed, reusing its
 * card and naIds helpers. open passes the pSozlesmeID extra: "0" lists overdue open instalments of
 * all active contracts, and "1" limits the list to one contract and shows its summary. uyari reads
 * a NakitAkis row's Uyari column, so that alarm clicks can be checked in storage. Further tests
 * cover recycled cards, the share chooser and the PDF export with its page count.
 */
package com.belnozo.nevratenant.activity;

import static com.belnozo.nevratenant.activity.NakitAkis_activityTest.card;
import static com.belnozo.nevratenant.activity.NakitAkis_activityTest.naIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.belnozo.nevratenant.R;

import app.adapter.ContractDao;
import testsupport.ContractFixture;
import testsupport.Screens;
import testsupport.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GecikenOdemeler_activityTest {

    private static GecikenOdemeler_activity open(String contractId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GecikenOdemeler_activity.class)
                .putExtra("pSozlesmeID", contractId);
        return Robolectric.buildActivity(GecikenOdemeler_activity.class, intent).setup().get();
    }

    private static String uyari(int naId) {
        // Queries the table by NaID, so it sees what a click stored and not what the card
        // displays.
        return ContractFixture.query(RuntimeEnvironment.getApplication(), "SELECT Uyari FROM NakitAkis WHERE NaID=" + naId);
    }

    @Before
    public void setUp() throws Exception {
        NakitAkis_activityTest.seed();
    }

    @Test
    public void listsExactlyTheOverdueOpenInstalmentsOfActiveContracts() {
        GecikenOdemeler_activity activity = open("0");
        // Of the seeded rows, only cash flows 2 and 7 qualify, and they are listed in that order.
        assertEquals(List.of(2, 7), naIds(activity.adapter.items));
        assertEquals("600.00 TL", text(card(activity.recyclerView, 0), R.id.lbl_kalan_tutar));
        // With "0" the contract summary panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_expand_gm).getVisibility());
    }

    @Test
    public void oneContractShowsItsSummaryAndBackCloses() {
        GecikenOdemeler_activity activity = open("1");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Ev A", text(screen, R.id.lbl_adi));
        // The address shows the street line, then district/city on a second line.
        assertEquals("Cadde 1\nBornova/Izmir", text(screen, R.id.lbl_adres));
        assertEquals("Ali Veli", text(screen, R.id.lbl_borclu_adi));
        assertEquals("1,000.00 TL", text(screen, R.id.lbl_kira));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation icon has no id, so it is found by type among the toolbar's children.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // navigation
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void warningSwitchSetsAndClearsUyari() {
        View card = card(open("0").recyclerView, 0);
        // Each card has two alarm buttons that swap visibility, so exactly one of them shows at a
        // time.
        View off = card.findViewById(R.id.but_alarm_of), on = card.findViewById(R.id.but_alarm_on);
        assertEquals(View.VISIBLE, off.getVisibility());
        off.performClick();
        // Row 2 is the first card, as the listing test shows.
        assertEquals("1", uyari(2));
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
        on.performClick();
        assertEquals("0", uyari(2));
        assertEquals(View.VISIBLE, off.getVisibility());
    }

    @Test
    public void aCardScrolledBackShowsOnlyTheAlarmButtonOfItsStoredUyari() {
        ContractDao dao = new ContractDao(RuntimeEnvironment.getApplication());
        // Adds days -14 to -10, five rows with a 100 budget and nothing paid.
        for (int day = -14; day < -9; day++) { // five more overdue rows, so the list outgrows the screen
            dao.database.execSQL("INSERT INTO NakitAkis "
                    + "(SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,GerceklesenTutar,DovizKodu) VALUES (1,2,?,100,0,1)",
                    new Object[]{NakitAkis_activityTest.day(day)});
        }
        GecikenOdemeler_activity activity = open("0");
        // Arms only the first card.
        card(activity.recyclerView, 0, 300).findViewById(R.id.but_alarm_of).performClick();
        for (int p = 0; p < 14; p++) {
            // Worked example: p 0 to 6 visits positions 0 to 6, and p 7 to 13 visits 6 back to 0.
            // Every card is bound again on the way up, so a reused view must take its buttons from
            // the stored Uyari and not from a card shown before.
            int position = p < 7 ? p : 13 - p; // down the list and back up
            View card = card(activity.recyclerView, position, 300);
            boolean armed = uyari(activity.adapter.items.get(position).cashFlowId).equals("1");
            // Both storage and visibility are checked, and only position 0 may be armed.
            assertEquals("row " + position, armed, position == 0);
            assertEquals("row " + position, armed ? View.VISIBLE : View.GONE, card.findViewById(R.id.but_alarm_on).getVisibility());
            assertEquals("row " + position, armed ? View.GONE : View.VISIBLE, card.findViewById(R.id.but_alarm_of).getVisibility());
        }
    }

    @Test
    public void shareButtonSendsAMessageNamingTenantAndAmount() {
        GecikenOdemeler_activity activity = open("0");
        card(activity.recyclerView, 0).findViewById(R.id.but_bildiri).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        // The amount appears as 1000.0 TL, unlike the 1,000.00 TL shown on the card.
        assertTrue(message, message.contains("Ali Veli") && message.contains("1000.0 TL"));
    }

    @Test
    public void pdfExportWritesTheFileAndOpensIt() {
        GecikenOdemeler_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Returns the file the activity opened for viewing after the export.
        File pdf = Screens.viewedPdf(activity);
        assertEquals("gecikenodemeler.pdf", pdf.getName());
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void aListLongerThanAPageRunsOnToASecondPage() {
        // Adds 28 more overdue rows, so the export no longer fits on one page.
        NakitAkis_activityTest.addOverdue(28);
        GecikenOdemeler_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Screens.viewedPdf(activity);
        // ShadowPdfDocument.latest holds the pages of the last document written.
        assertEquals(2, ShadowPdfDocument.latest.pages.size());
    }
}
