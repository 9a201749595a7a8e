/*
 * Robolectric tests for the cash-flow screen, which lists rent instalments with their open
 * amounts. Before every test, seed() builds the database and inserts two contracts and seven
 * instalments. All due dates are relative to today, so the overdue, today and future cases hold on
 * any run date. Each test opens NakitAkis_activity through open(), with a pSozlesmeID extra that
 * is "0" for the all-contracts view or a contract id. It then reads the adapter's items in order,
 * or forces a layout with card() to inspect one bound card. Filter and PDF tests drive the menu
 * and read dialogs and shadows through testsupport.Screens.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belnozo.nevratenant.R;

import app.adapter.ContractDao;
import app.data.Formats;
import app.model.ItemRecord;
import testsupport.ContractFixture;
import testsupport.Screens;
import testsupport.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NakitAkis_activityTest {

    /** Contract 1 (active, Ali Veli) and contract 2 (archived); instalments NaID 1..7, see rows below. */
    static void seed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContractFixture.createDatabase(context);
        SQLiteDatabase db = new ContractDao(context).database;
        // Positional parameters fill SozlesmeID, Adi, Durum, BaslangicTarihi, BitisTarihi and
        // AdSoyad; the rest is fixed. Both contracts therefore differ only in name, status (0
        // active, 2 archived) and debtor.
        String contract = "INSERT INTO sozlesmeler (SozlesmeID,Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,"
                + "KiraDK,KiraBedeli,DepozitoDK,Depozito,AdSoyad,OdemeKanalID1,OdemeTutar1,OdemeKanalID2,OdemeTutar2)"
                + " VALUES (?,?,'Izmir','Bornova','Cadde 1',?,?,?,1,1000,1,0,?,2,1000,3,0)";
        db.execSQL(contract, new Object[]{1, "Ev A", 0, day(-90), day(270), "Ali Veli"});
        db.execSQL(contract, new Object[]{2, "Dukkan B", 2, day(-90), day(270), "Veli Can"});
        // Columns follow the NakitAkis insert below. NaIDs are not in due-date order, so a list
        // sorted by VadeTarihi reads 1, 2, 5, 7, 6, 3, 4 (−60, −30, −20, −15, 0, +30, +60 days).
        // An order by id would read 1 to 7.
        Object[][] rows = {
                {1, 1, 2, day(-60), 1000, 1000, 1}, // fully received
                {2, 1, 2, day(-30), 1000, 400, 1},  // overdue, 600 open
                {5, 2, 3, day(-20), 700, 0, 1},     // overdue, but the contract is archived
                {7, 1, 2, day(-15), 1000, 0, 1},    // overdue
                {6, 1, 2, day(0), 300, 0, 1},       // due today
                {3, 1, 3, day(30), 1000, 0, 1},
                {4, 1, 3, day(60), 500, 0, 2}};     // USD
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO NakitAkis (NaID,SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,GerceklesenTutar,DovizKodu)"
                    + " VALUES (?,?,?,?,?,?,?)", row);
        }
        db.close();
        Screens.resetFileProvider();
    }

    /** count more open instalments of contract 1, due ten days ago. */
    static void addOverdue(int count) {
        // The inserts give no NaID, so the ids come from the table. Each added row is 100 of
        // budget with nothing received, due between NaID 7 (−15) and NaID 6 (today).
        SQLiteDatabase db = new ContractDao(RuntimeEnvironment.getApplication()).database;
        for (int i = 0; i < count; i++) {
            db.execSQL("INSERT INTO NakitAkis (SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,GerceklesenTutar,DovizKodu) VALUES (1,2,?,100,0,1)",
                    new Object[]{day(-10)});
        }
    }

    /**
     * Returns today shifted by offset days, formatted with the app's Formats so the stored text
     * matches what the screen parses. For example, day(-30) is the date thirty days ago.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new Formats().formatDate(calendar.getTimeInMillis());
    }

    /**
     * Keeps adapter order, so assertions check both which instalments are shown and their
     * sequence.
     */
    static List<Integer> naIds(List<ItemRecord> items) {
        List<Integer> ids = new ArrayList<>();
        for (ItemRecord item : items) ids.add(item.cashFlowId);
        return ids;
    }

    /** Lays the list out tall enough for every card and returns the card at position. */
    static View card(RecyclerView recyclerView, int position) {
        return card(recyclerView, position, 20000);
    }

    /** Scrolls the list, laid out height pixels high, to position and returns that card. */
    static View card(RecyclerView recyclerView, int position, int height) {
        // Scrolling before measure and layout makes the layout pass bind the requested position.
        // findViewHolderForAdapterPosition returns null for an unbound position, which would make
        // the next line throw. The width is fixed at 1080.
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, height);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static NakitAkis_activity open(String contractId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NakitAkis_activity.class)
                .putExtra("pSozlesmeID", contractId);
        return Robolectric.buildActivity(NakitAkis_activity.class, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        seed();
    }

    @Test
    public void listsEveryInstalmentWithItsRemainingAmount() {
        NakitAkis_activity activity = open("0");
        // The all-contracts view opens with every instalment, including NaID 5 of the archived
        // contract, sorted by due date.
        assertEquals(List.of(1, 2, 5, 7, 6, 3, 4), naIds(activity.adapter.items));
        View card = card(activity.recyclerView, 1);
        // Position 1 is NaID 2: budget 1000 minus 400 received leaves 600. Its due date is 30 days
        // ago, so the red dot shows.
        assertEquals("600.00 TL", text(card, R.id.lbl_kalan_tutar));
        assertEquals("400.00 TL", text(card, R.id.lbl_alinan_tutar));
        assertEquals("1,000.00", text(card, R.id.lbl_butce_tutar));
        assertEquals("Ali Veli", text(card, R.id.lbl_borclu));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_status_red).getVisibility());
        // With contract "0", the single-contract summary section stays hidden; compare the
        // contract "1" test below.
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_expand_gm).getVisibility());
    }

    @Test
    public void aCardScrolledBackShowsOnlyItsOwnStatusDot() {
        NakitAkis_activity activity = open("0");
        int[] dots = {R.id.img_status_red, R.id.img_status_yellow, R.id.img_status_blue};
        for (int p = 0; p < 14; p++) {
            // p 0..6 visits positions 0..6, then p 7..13 maps to 13−p = 6..0. The 300-pixel height
            // keeps only a few cards laid out, so cards are recycled on the way back up.
            int position = p < 7 ? p : 13 - p; // down the list and back up
            View card = card(activity.recyclerView, position, 300);
            // dueStatus is capped at 3 and shifted to a dot index. Status 1 gives red (index 0), 2
            // gives yellow, and 3 or more gives blue. Every other dot must be GONE, so a recycled
            // card may not keep a dot from its previous row.
            int shown = Math.min(activity.adapter.items.get(position).dueStatus, 3) - 1; // overdue, within 30 days, later
            for (int d = 0; d < dots.length; d++) {
                assertEquals("row " + position, d == shown ? View.VISIBLE : View.GONE, card.findViewById(dots[d]).getVisibility());
            }
        }
    }

    @Test
    public void oneContractShowsItsSummaryAndOnlyItsInstalments() {
        NakitAkis_activity activity = open("1");
        // Contract 1 alone drops NaID 5, which belongs to contract 2, and keeps the due-date
        // order.
        assertEquals(List.of(1, 2, 7, 6, 3, 4), naIds(activity.adapter.items));
        assertEquals("Ali Veli", text(activity, R.id.lbl_borclu_adi));
        assertEquals("1,000.00 TL", text(activity, R.id.lbl_kira));
        // Contract 1's first channel is id 2 with amount 1000, which the summary lists as "Nakit :
        // 1,000.00 TL".
        assertTrue(text(activity, R.id.lbl_odeme_kanallari).startsWith("Nakit : 1,000.00 TL"));
    }

    @Test
    public void openOnlyViewLeavesOutSettledAndArchivedInstalments() {
        NakitAkis_activity activity = open("0");
        // The open-only view drops NaID 1 (1000 of 1000 received) and NaID 5 (archived contract).
        // Switching back to all still leaves NaID 5 out, unlike the first list after opening.
        activity.findViewById(R.id.radio_kalan).performClick();
        assertEquals(List.of(2, 7, 6, 3, 4), naIds(activity.adapter.items));
        activity.findViewById(R.id.radio_tumu).performClick();
        assertEquals(List.of(1, 2, 7, 6, 3, 4), naIds(activity.adapter.items));
    }

    @Test
    public void filterDialogNarrowsByContractChannelCurrencyAndDates() {
        NakitAkis_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Each pick opens the dialog's choice list and selects an entry by index; the trailing
        // comments give the entry at that index.
        pick(filter, R.id.spn_sozlesme_sec, 0);    // Ev A
        pick(filter, R.id.spn_odeme_kanali_sec, 0); // Banka Havalesi
        pick(filter, R.id.spn_doviz_sec, 1);       // USD
        // The end date is moved to +90 days so that NaID 4, due at +60, falls inside the range.
        filter.findViewById(R.id.ButBitisTarihi).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 90);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the date picker's positive button queued on the main looper before the
        // search button reads the dates.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.ButpopKelimeBul).performClick();

        // Contract 1 with channel 3 and currency 2 leaves only NaID 4. NaID 3 has the same
        // contract and channel but currency 1.
        assertEquals(List.of(4), naIds(activity.adapter.items));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_filtre).getVisibility());
        String summary = text(activity, R.id.lbl_filtre);
        assertTrue(summary, summary.contains("Sözleşme : Ev A") && summary.contains("Ödeme Şekli : Banka Havalesi")
                && summary.contains("Döviz : USD"));

        activity.findViewById(R.id.but_clear_filter).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ly_filtre).getVisibility());
        // Clearing the filter brings back all seven rows, the archived contract's instalment
        // included.
        assertEquals(7, activity.adapter.getItemCount());
    }

    @Test
    public void filterAppliesTheEndDateItShows() {
        NakitAkis_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The label is read before the dialog is confirmed. The assertion ties the date the user
        // sees to the endDate the filter stores.
        String shown = ((TextView) filter.findViewById(R.id.lbl_bitis_tarihi)).getText().toString();
        filter.findViewById(R.id.ButpopKelimeBul).performClick();
        assertEquals(shown, new Formats().formatDisplayDate(activity.filter.endDate));
    }

    @Test
    public void withNoPaymentChannelsTheFilterLeavesTheChannelUnset() {
        // With no channel rows, clicking the channel picker must leave the label text as it was.
        new ContractDao(RuntimeEnvironment.getApplication()).database.execSQL("DELETE FROM OdemeKanallari");
        NakitAkis_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView channel = filter.findViewById(R.id.selected_odeme_kanali1);
        String unset = channel.getText().toString();
        filter.findViewById(R.id.spn_odeme_kanali_sec).performClick();
        assertEquals(unset, channel.getText().toString());
    }

    private static void pick(Dialog filter, int buttonId, int index) {
        // Clicks the button that opens a choice list, then Screens.pick selects the entry at
        // index.
        filter.findViewById(buttonId).performClick();
        Screens.pick(index);
    }

    @Test
    public void pdfExportWritesTheFileAndOpensIt() {
        NakitAkis_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Screens.viewedPdf returns the file the activity handed to a viewer.
        File pdf = Screens.viewedPdf(activity);
        assertEquals("nakitakis.pdf", pdf.getName());
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void aListLongerThanAPageRunsOnToASecondPage() {
        // Seven seeded rows plus 28 added give 35 instalments in the all-contracts export, which
        // must spill onto a second page.
        addOverdue(28);
        NakitAkis_activity activity = open("0");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Screens.viewedPdf(activity);
        assertEquals(2, ShadowPdfDocument.latest.pages.size());
    }
}
