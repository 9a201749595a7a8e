/*
 * Robolectric tests for the payment entry screen, which stores a payment and spreads its amount
 * over a contract's instalments. setUp saves one fixture contract. open() starts OdemeGiris with a
 * pOdemeID extra ("0" for a new payment) and a pSozlesmeID extra ("0" when no contract is
 * preselected). Tests fill the pickers and amount, press a menu item, then query Odemeler and the
 * instalments. realised() shows how a payment was applied, oldest due date first. storePayment()
 * creates a payment through ContractFixture and returns its id, so edit and delete tests start
 * from a real stored row.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.confirm;
import static testsupport.Screens.message;
import static testsupport.Screens.pick;
import static testsupport.Screens.text;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.adapter.ContractDao;
import testsupport.ContractFixture;
import testsupport.Screens;
import testsupport.ShadowPdfDocument;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class OdemeGirisTest {

    /**
     * The id of the fixture contract, used to scope every instalment query to it.
     */
    private int contractId;

    @Before
    public void setUp() throws Exception {
        // Six monthly instalments of 1000 on channel 2 (Nakit), all overdue, and a deposit on channel 1.
        contractId = ContractFixture.save(RuntimeEnvironment.getApplication(), "Daire 5", 0).id;
        Screens.resetFileProvider();
    }

    @Test
    public void aNewPaymentIsStoredAndMarkedAgainstTheInstalments() {
        OdemeGiris activity = open("0", "0");
        activity.findViewById(R.id.spn_sozlesme_sec).performClick();
        pick(0); // Daire 5
        activity.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        // The channel list is ordered with the deposit channel first, so index 1 picks channel 2.
        pick(1); // Nakit (Depozito comes first)
        // The total is six instalments of 1000 on the chosen channel.
        assertEquals("6,000.00", text(activity, R.id.lbl_toplam_kira));
        ((EditText) activity.findViewById(R.id.txt_tutar)).setText("1500");
        shadowOf(activity).clickMenuItem(R.id.action_done);

        // The stored row is the contract id, channel 2, the amount 1500 and currency 1, joined
        // with commas.
        assertEquals(contractId + ",2,1500,1", query("SELECT SozlesmeID||','||OdemeKanalID||','||Tutar||','||DovizKodu FROM Odemeler"));
        // 1500 is applied oldest first: the first instalment gets its full 1000 and the second
        // gets the remaining 500.
        assertEquals("1000,500,0,0,0,0", realised());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingAPaymentChangesItAndTheInstalments() {
        int id = storePayment(1500);
        OdemeGiris activity = open(String.valueOf(id), "0");
        // Opening with a payment id loads its stored amount into the field.
        assertEquals("1500", text(activity, R.id.txt_tutar));
        ((EditText) activity.findViewById(R.id.txt_tutar)).setText("2500");
        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertEquals("2500", query("SELECT Tutar FROM Odemeler WHERE OdemeID=" + id));
        // Editing replaces the old amount instead of adding to it. 2500 fills two instalments and
        // puts 500 on the third; 1500 plus 2500 would have filled four.
        assertEquals("1000,1000,500,0,0,0", realised());
    }

    @Test
    public void aPaymentMovedToAnotherChannelCountsOnTheNewOneOnly() {
        int id = storePayment(1500);
        OdemeGiris activity = open(String.valueOf(id), "0");
        activity.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        pick(0); // Depozito
        shadowOf(activity).clickMenuItem(R.id.action_done);

        // Moving the payment to channel 1 takes all 1500 off the channel 2 instalments and counts
        // it only on channel 1.
        assertEquals("0,0,0,0,0,0", realised());
        assertEquals("1500", query("SELECT SUM(GerceklesenTutar) FROM NakitAkis WHERE SozlesmeID=" + contractId + " AND OdemeKanaliID=1"));
    }

    @Test
    public void deletingAPaymentOnceConfirmedFreesTheInstalments() {
        int id = storePayment(1500);
        OdemeGiris activity = open(String.valueOf(id), "0");
        shadowOf(activity).clickMenuItem(R.id.action_sil);
        // The deletion and the release of the instalments happen only after the confirmation
        // dialog is accepted.
        confirm();

        assertEquals("0", query("SELECT COUNT(*) FROM Odemeler"));
        assertEquals("0,0,0,0,0,0", realised());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReceiptIsWrittenAsPdfAndHandedToAViewer() {
        OdemeGiris activity = open(String.valueOf(storePayment(1500)), "0");
        shadowOf(activity).clickMenuItem(R.id.action_share);

        File pdf = Screens.viewedPdf(activity);
        assertTrue(pdf.getName().endsWith(".pdf") && pdf.length() > 0);
    }

    @Test
    public void aSaveWithoutContractChannelOrAmountIsRefused() {
        // The checks run in order: contract first, then channel, then amount. Each save attempt
        // reports only the first missing field.
        OdemeGiris activity = open("0", "0");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(activity.getString(R.string.select_contract), message());

        // The contract is preselected through the extra, so the next refusal is for the missing
        // channel.
        activity = open("0", String.valueOf(contractId));
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(activity.getString(R.string.select_payment_channel), message());

        activity.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        pick(1);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(activity.getString(R.string.input_amount), message());

        // None of the refused saves wrote a payment or touched an instalment.
        assertEquals("0", query("SELECT COUNT(*) FROM Odemeler"));
        assertEquals("0,0,0,0,0,0", realised());
    }

    @Test
    public void aReceiptWithMoreOverdueRowsThanAPageRunsOnToASecondPage() {
        // Sixteen more open channel 2 instalments are added with a fixed due date, enough overdue
        // rows for the receipt to need a second page.
        for (int i = 0; i < 16; i++) {
            new ContractDao(RuntimeEnvironment.getApplication()).database.execSQL("INSERT INTO NakitAkis (SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,GerceklesenTutar,DovizKodu) VALUES (?,2,'2024-02-10',100,0,1)",
                    new Object[]{contractId});
        }
        storePayment(100); // so the receipt's payment id differs from its contract id
        OdemeGiris activity = open(String.valueOf(storePayment(500)), "0");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Screens.viewedPdf(activity);
        assertEquals(2, ShadowPdfDocument.latest.pages.size());
    }

    @Test
    public void withNoPaymentChannelsTheChannelPickerLeavesTheChannelUnset() {
        new ContractDao(RuntimeEnvironment.getApplication()).database.execSQL("DELETE FROM OdemeKanallari");
        OdemeGiris activity = open("0", String.valueOf(contractId));
        String unset = text(activity, R.id.selected_odeme_kanali1);
        activity.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        assertEquals(unset, text(activity, R.id.selected_odeme_kanali1));
    }

    private OdemeGiris open(String paymentId, String contract) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OdemeGiris.class)
                .putExtra("pOdemeID", paymentId).putExtra("pSozlesmeID", contract);
        return Robolectric.buildActivity(OdemeGiris.class, intent).setup().get();
    }

    private int storePayment(int amount) {
        ContractFixture.pay(RuntimeEnvironment.getApplication(), contractId, amount);
        // Takes the highest OdemeID as the payment just stored.
        return Integer.parseInt(query("SELECT MAX(OdemeID) FROM Odemeler"));
    }

    private String realised() {
        // Lists the received amounts of the contract's channel 2 instalments in due-date order as
        // one comma-separated string, for example "1000,500,0,0,0,0".
        return query("SELECT GROUP_CONCAT(GerceklesenTutar) FROM (SELECT GerceklesenTutar FROM NakitAkis WHERE SozlesmeID=" + contractId + " AND OdemeKanaliID=2 ORDER BY VadeTarihi)");
    }

    private static String query(String sql) {
        return ContractFixture.query(RuntimeEnvironment.getApplication(), sql);
    }
}
