/*
 * Robolectric tests for the contract card screen. setUp forces UTC, saves the fixture contract
 * "Daire 1" and pays 1500 on it. tearDown restores the saved zone. build() opens Portfoy_Karti for
 * that contract. confirm() presses a menu item, accepts the dialog and expects the card to finish.
 * The tests cover totals, tabs, the picture slider, archive and reactivation, renewal, deletion,
 * notes, and returning from the wizard or the payment entry. They also check the PDF share and the
 * intents that open the related screens for this contract.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.ContractDao;
import app.model.Contract2;
import testsupport.ContractFixture;
import testsupport.Screens;
import testsupport.ShadowPdfDocument;

import com.belnozo.nevratenant.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class Portfoy_KartiTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before setUp changes the default, so tearDown
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Contract2 saved;

    @Before
    public void setUp() throws Exception {
        // Renewal adds the period's length in milliseconds, so a daylight-saving shift would move
        // its end date.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        saved = ContractFixture.save(app, "Daire 1", 0);
        // A single payment, so the received and remaining totals below differ from the full
        // schedule.
        ContractFixture.pay(app, saved.id, 1500);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ActivityController<Portfoy_Karti> build() {
        Intent intent = new Intent(app, Portfoy_Karti.class).putExtra("pSozlesmeID", String.valueOf(saved.id));
        return Robolectric.buildActivity(Portfoy_Karti.class, intent).setup();
    }

    private void confirm(Portfoy_Karti card, int item) {
        shadowOf(card).clickMenuItem(item);
        Screens.confirm();
        assertTrue(card.isFinishing());
    }

    private String query(String sql) {
        return ContractFixture.query(app, sql);
    }

    @Test
    public void showsTheContractWithTotalsFromAllItsInstalmentsAndItsPayments() {
        Portfoy_Karti card = build().get();
        assertEquals("Daire 1", text(card, R.id.lbl_adi));
        assertEquals("Ataturk Blv 1\nAnkara/Cankaya", text(card, R.id.lbl_adres));
        assertEquals("Phone : 555", text(card, R.id.lbl_telefon));
        // Six rents of 1000 and the 2000 deposit.
        assertEquals("8,000.00 TL", text(card, R.id.lbl_toplam_kira));
        assertEquals("1,500.00 TL", text(card, R.id.lbl_alinan_tutar));
        // Remaining is the 8,000 total minus the 1,500 received.
        assertEquals("6,500.00 TL", text(card, R.id.lbl_kalan_tutar));
        assertEquals("Nakit : 1,000.00TL [5. day]", text(card, R.id.lbl_odeme_kanallari));
        // The payments list holds the one payment made in setUp.
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.recycler_odemeler)).getAdapter().getItemCount());
    }

    @Test
    public void eachTabShowsOnlyItsSection() {
        Portfoy_Karti card = build().get();
        int[] tabs = {R.id.mnuSozlesme, R.id.mnuNotlar, R.id.mnuOdemeler, R.id.mnuResimler};
        int[] sections = {R.id.lyt_expand_gm, R.id.lyt_expand_notlar, R.id.lyt_expand_odemeler, R.id.lyt_expand_resimler};
        // Tabs are clicked from last to first. Each click must therefore also hide the section the
        // previous click showed, not just show its own.
        for (int t = tabs.length - 1; t >= 0; t--) {
            card.findViewById(tabs[t]).performClick();
            for (int s = 0; s < sections.length; s++) {
                assertEquals(s == t ? View.VISIBLE : View.GONE, card.findViewById(sections[s]).getVisibility());
            }
        }
    }

    @Test
    public void theSliderPagesThroughThePicturesWithOneDotEach() {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        new ContractDao(app).saveImage(saved.id, 1, jpeg.toByteArray());
        // Two identical pictures for the same contract give two slider pages and two dots.
        new ContractDao(app).saveImage(saved.id, 1, jpeg.toByteArray());

        Portfoy_Karti card = build().get();
        assertEquals(2, card.sliderAdapter.getCount());
        // After moving to page 1, dot 1 must carry the colorPrimaryLight tint applied with
        // SRC_ATOP.
        card.pager.setCurrentItem(1);
        assertEquals(2, card.dotsLayout.getChildCount());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(card, R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) card.dotsLayout.getChildAt(1)).getColorFilter());
    }

    @Test
    public void archivingTakesTheContractOutOfTheActiveOnes() {
        confirm(build().get(), R.id.action_send_archive);
        assertEquals("2", query("SELECT Durum FROM sozlesmeler WHERE SozlesmeID=" + saved.id));
    }

    @Test
    public void anArchivedContractOffersOnlyReactivation() {
        // Sets Durum 2 on every contract; only the fixture contract exists here.
        new ContractDao(app).database.execSQL("UPDATE sozlesmeler SET Durum=2");
        Portfoy_Karti card = build().get();
        RoboMenu menu = new RoboMenu(card);
        // The menu is built into a RoboMenu by calling onCreateOptionsMenu directly, so each
        // item's visibility can be read.
        card.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_send_active).isVisible());
        assertFalse(menu.findItem(R.id.action_send_archive).isVisible());
        assertFalse(menu.findItem(R.id.action_payment).isVisible());
        assertFalse(menu.findItem(R.id.action_cashflow).isVisible());

        confirm(card, R.id.action_send_active);
        assertEquals("0", query("SELECT Durum FROM sozlesmeler WHERE SozlesmeID=" + saved.id));
    }

    @Test
    public void renewingAddsTheNextPeriodWithItsSchedule() {
        confirm(build().get(), R.id.action_refresh_contract);
        String renewed = query("SELECT MAX(SozlesmeID) FROM sozlesmeler");
        // Renewal inserts a new contract, which has the highest id. Its dates are checked as
        // stored text.
        assertEquals("2024-07-01 2024-12-29", query("SELECT BaslangicTarihi || ' ' || BitisTarihi FROM sozlesmeler WHERE SozlesmeID=" + renewed));
        // The new period gets six channel 2 instalments, the first due on the 5th, the same day
        // shown in the payment channel label above.
        assertEquals("6 2024-07-05", query("SELECT COUNT(*) || ' ' || MIN(VadeTarihi) FROM NakitAkis WHERE OdemeKanaliID=2 AND SozlesmeID=" + renewed));
    }

    @Test
    public void deletingRemovesTheContractWithItsScheduleAndPayments() {
        confirm(build().get(), R.id.action_delete);
        // The three counts add up to zero only if the contract, its instalments and its payments
        // are all gone.
        assertEquals("0", query("SELECT (SELECT COUNT(*) FROM sozlesmeler) + (SELECT COUNT(*) FROM NakitAkis) + (SELECT COUNT(*) FROM Odemeler)"));
    }

    @Test
    public void theNotesDialogSavesTheNotes() {
        Portfoy_Karti card = build().get();
        card.findViewById(R.id.mnuNotlar).performClick();
        card.findViewById(R.id.bt_not_duzelt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_notlar)).setText("Key with the neighbour");
        dialog.findViewById(R.id.btn_kaydet).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Key with the neighbour", query("SELECT Notlar FROM sozlesmeler WHERE SozlesmeID=" + saved.id));
        assertEquals("Key with the neighbour", text(card, R.id.lbl_notlar));
        // Saving notes refreshes the card without losing the received total.
        assertEquals("1,500.00 TL", text(card, R.id.lbl_alinan_tutar));
    }

    @Test
    public void aRentChangedInTheWizardShowsOnTheCardWhenItCloses() {
        ActivityController<Portfoy_Karti> controller = build();
        shadowOf(controller.get()).clickMenuItem(R.id.action_edit);
        // Pausing the card stands in for leaving it while the wizard runs, so the resume below
        // triggers the card's reload.
        Portfoy_Karti card = controller.pause().get();
        sozlesme_Wizard w = Robolectric.buildActivity(sozlesme_Wizard.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // Six Next clicks walk the wizard to its end. Before the click at step 3, the rent and the
        // first channel amount are both set to 1200, and the last click finishes the wizard.
        for (int step = 0; step < 6; step++) {
            if (step == 3) {
                ((EditText) w.findViewById(R.id.et_KiraBedeli)).setText("1200");
                ((EditText) w.findViewById(R.id.et_odeme1)).setText("1200");
            }
            w.findViewById(R.id.btn_next).performClick();
        }
        assertTrue(w.isFinishing());

        controller.resume();
        assertEquals("1,200.00 TL", text(card, R.id.lbl_kira));
        assertEquals("1,500.00 TL", text(card, R.id.lbl_alinan_tutar));
    }

    @Test
    public void shareWritesThePdfAndHandsItToAViewer() throws Exception {
        Portfoy_Karti card = build().get();
        shadowOf(card).clickMenuItem(R.id.action_share);

        // The PDF is written to the cache's assets folder and named after the contract.
        File pdf = new File(card.getCacheDir(), "assets/Daire 1.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
        Intent view = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith(".pdf"));
        // The viewer needs the read grant to open the file's URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fourPicturesFitInsideThePdfPage() {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (int i = 0; i < 4; i++) new ContractDao(app).saveImage(saved.id, 1, jpeg.toByteArray());

        shadowOf(build().get()).clickMenuItem(R.id.action_share);
        Bitmap page = ShadowPdfDocument.latest.pages.get(0);
        int redInLastPicture = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            // Column 1150 counts the pixel rows the last red picture covers. The inner loop fails
            // on any red pixel from column 1161 to the page edge.
            if (Color.red(page.getPixel(1150, y)) > 200 && Color.green(page.getPixel(1150, y)) < 80) redInLastPicture++;
            for (int x = 1161; x < page.getWidth(); x++) {
                assertFalse(x + "," + y, Color.red(page.getPixel(x, y)) > 200 && Color.green(page.getPixel(x, y)) < 80);
            }
        }
        // In column 1150 the last picture spans exactly 250 pixel rows.
        assertEquals(250, redInLastPicture);
    }

    @Test
    public void editPaymentAndCashFlowOpenTheirScreensForThisContract() {
        Portfoy_Karti card = build().get();
        Class<?>[] screens = {sozlesme_Wizard.class, OdemeGiris.class, NakitAkis_activity.class};
        int[] items = {R.id.action_edit, R.id.action_payment, R.id.action_cashflow};
        for (int i = 0; i < items.length; i++) {
            shadowOf(card).clickMenuItem(items[i]);
            // Each menu click starts one screen, and getNextStartedActivity takes that intent in
            // turn.
            Intent next = shadowOf(card).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(saved.id), next.getStringExtra("pSozlesmeID"));
        }
    }

    @Test
    public void comingBackFromPaymentEntryReloadsThePayments() throws Exception {
        ActivityController<Portfoy_Karti> controller = build();
        shadowOf(controller.get()).clickMenuItem(R.id.action_payment);
        ContractFixture.pay(app, saved.id, 500);
        // The payment is added while the card is away. Pausing and resuming must reload the list,
        // which then holds two payments.
        controller.pause().resume();
        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.recycler_odemeler)).getAdapter().getItemCount());
    }
}
