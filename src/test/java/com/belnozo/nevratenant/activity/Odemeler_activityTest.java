/*
 * Robolectric tests for the payments list screen. setUp saves two contracts, each paid once today:
 * 1500 in currency 1 on Daire 5 and 700 in currency 2 on Dukkan. Today is the filter dialog's
 * default range, so both payments show. The activity is then built over that data. Row taps and
 * the add menu start OdemeGiris. editorStarted() checks the started intent and returns its
 * pOdemeID. Filter, long-press delete and PDF export tests read the adapter and the database after
 * each action.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.confirm;
import static testsupport.Screens.pick;
import static testsupport.Screens.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.adapter.ContractDao;
import app.data.Formats;
import testsupport.ContractFixture;
import testsupport.Screens;
import testsupport.ShadowPdfDocument;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class Odemeler_activityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Odemeler_activity activity;
    private int daire;

    @Before
    public void setUp() throws Exception {
        // Payments dated today (the filter dialog's default range) on the rent channel 2.
        String today = new Formats().formatDate(System.currentTimeMillis());
        daire = ContractFixture.save(app, "Daire 5", 0).id;
        // The arguments after the contract id are the payment date, the amount and the currency
        // code.
        ContractFixture.pay(app, daire, today, 1500, 1); // TL
        ContractFixture.pay(app, ContractFixture.save(app, "Dukkan", 0).id, today, 700, 2);   // USD
        Screens.resetFileProvider();
        activity = Robolectric.buildActivity(Odemeler_activity.class, new Intent(app, Odemeler_activity.class)).setup().get();
    }

    @Test
    public void theListShowsEveryPaymentAndATapOpensIt() {
        assertEquals(2, activity.paymentAdapter.getItemCount());
        assertEquals("Daire 5", text(row(0), R.id.lbl_odemecard_portfoyadi));
        // This screen shows the amount as a plain number with one decimal, not in the grouped
        // two-decimal form the other screens use.
        assertEquals("1500.0 TL", text(row(0), R.id.lbl_odemecard_tutar));
        row(0).performClick();
        // Row 0 is the Daire 5 payment, stored first and so holding the lower OdemeID. The editor
        // gets that id with contract "0".
        assertEquals(ContractFixture.query(app, "SELECT MIN(OdemeID) FROM Odemeler"), editorStarted("0"));
    }

    @Test
    public void theMenuOpensAnEmptyPaymentEntry() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        assertEquals("0", editorStarted("0"));
    }

    @Test
    public void theFilterNarrowsTheListAndClearingItRestoresIt() {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.spn_doviz_sec).performClick();
        // Index 1 of the currency list is USD, which leaves only the Dukkan payment.
        pick(1); // USD
        filter.findViewById(R.id.ButpopKelimeBul).performClick();

        assertEquals(1, activity.paymentAdapter.getItemCount());
        assertEquals("Dukkan", activity.paymentAdapter.payments.get(0).portfolioName);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_filtre).getVisibility());
        row(0).performClick();
        // With the filter on, row 0 maps to the filtered list and opens the Dukkan payment, the
        // later and higher id.
        assertEquals(ContractFixture.query(app, "SELECT MAX(OdemeID) FROM Odemeler"), editorStarted("0"));

        activity.findViewById(R.id.but_clear_filter).performClick();
        assertEquals(2, activity.paymentAdapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_filtre).getVisibility());
    }

    @Test
    public void aLongPressDeletesThePaymentOnceConfirmed() {
        // The long-pressed row 0 is the Daire 5 payment. Confirming removes it and takes its 1500
        // off that contract's instalments, so their received sum falls to 0.
        row(0).performLongClick();
        confirm();

        assertEquals("700", ContractFixture.query(app, "SELECT GROUP_CONCAT(Tutar) FROM Odemeler"));
        assertEquals("0", ContractFixture.query(app, "SELECT SUM(GerceklesenTutar) FROM NakitAkis WHERE SozlesmeID=" + daire));
        assertEquals(1, activity.paymentAdapter.getItemCount());
    }

    @Test
    public void theListIsWrittenAsPdfAndHandedToAViewer() {
        shadowOf(activity).clickMenuItem(R.id.action_share);

        File pdf = Screens.viewedPdf(activity);
        assertTrue(pdf.getName().startsWith("OdemeListesi") && pdf.length() > 0);
    }

    @Test
    public void aListLongerThanAPageRunsOnToASecondPage() {
        String today = new Formats().formatDate(System.currentTimeMillis());
        // Adds 28 more payments for today, 30 in all. The activity is rebuilt because the one from
        // setUp was created before these rows existed.
        for (int i = 0; i < 28; i++) ContractFixture.pay(app, daire, today, 10, 1);
        activity = Robolectric.buildActivity(Odemeler_activity.class, new Intent(app, Odemeler_activity.class)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Screens.viewedPdf(activity);
        assertEquals(2, ShadowPdfDocument.latest.pages.size());
    }

    @Test
    public void withNoPaymentChannelsTheChannelPickerLeavesTheChannelUnset() {
        new ContractDao(app).database.execSQL("DELETE FROM OdemeKanallari");
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView channel = filter.findViewById(R.id.selected_odeme_kanali1);
        String unset = channel.getText().toString();
        filter.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        assertEquals(unset, channel.getText().toString());
    }

    private String editorStarted(String contract) {
        // getNextStartedActivity consumes the intent, so each call checks the most recent start
        // only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OdemeGiris.class.getName(), started.getComponent().getClassName());
        assertEquals(contract, started.getStringExtra("pSozlesmeID"));
        return started.getStringExtra("pOdemeID");
    }

    private View row(int position) {
        return Screens.row(activity.paymentList, position);
    }
}
