/*
 * Drives MainActivity through Robolectric with native graphics on a 360 by 640 dp screen. Each
 * test starts the activity as the launcher would, then checks the dashboard figures, the screens
 * its buttons open together with their extras, the about dialog, and the gates tied to
 * setOwnedForTest. setUp rebuilds WorkManager for every test and tearDown clears setOwnedForTest,
 * so tests share neither.
 */
package com.belnozo.nevratenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import app.data.DatabaseHelper;
import app.data.Formats;

import c.b.a.a.a.n;

import com.belnozo.nevratenant.activity.AyarlarYedekleme;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;
import com.belnozo.nevratenant.activity.MyApplication;
import com.belnozo.nevratenant.activity.Portfoy_List_activity;
import com.belnozo.nevratenant.activity.SatinAlma_activity;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    private Application app;

    @After
    public void tearDown() {
        // Runs even when a test fails midway, so no later test starts with the gates open.
        n.setOwnedForTest(null, null);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host creates WorkManager's provider before any activity, as the manifest declares it;
        // each test is a new process for the app, so the previous one's instance goes.
        WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
    }

    /**
     * Starts MainActivity with the package's own launcher intent and runs it through creation and
     * resume. onCreate therefore sees the same intent as a real launch.
     */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Reads a TextView's text by id. A wrong id, or a view that is not a TextView, fails with an
     * exception rather than an assertion.
     */
    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The start command: the app starts as Android starts it and shows a fresh install's dashboard. */
    @Test
    public void startsFromTheLauncher() throws Exception {
        // The application must be the class the manifest names, since Robolectric builds it from
        // the manifest.
        assertTrue(app instanceof MyApplication);
        MainActivity activity = launch();

        String overdue = text(activity, R.id.lbl_gecikenodemelertoplami_tutarlar);
        String active = text(activity, R.id.lbl_aktif_sozlesme);
        String ended = text(activity, R.id.lbl_askida_sozlesme);
        System.out.println("Dashboard: overdue [" + overdue + "] active [" + active + "] ended [" + ended + "]");
        assertEquals("", overdue);
        assertEquals("0", active);
        assertEquals("0", ended);
        // The first run copied the asset and added the three columns.
        activity.database.rawQuery("SELECT KiralananTuru, KiralamaSuresi, KiralamaDonemi FROM sozlesmeler", null).close();

        // Start-up must have enqueued unique work named genelUyari. get() blocks until WorkManager
        // answers.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("genelUyari").get();
        assertEquals(1, work.size());

        View root = activity.getWindow().getDecorView();
        // Draws the laid-out decor view into a bitmap of its own size. This relies on the native
        // graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }

    @Test
    public void dashboardSumsOverdueInstalmentsPerCurrencyAndCountsContracts() throws Exception {
        // Copies the database before the activity exists, so the rows below are in place when
        // onCreate reads them. createDatabase then keeps this file on launch.
        new DatabaseHelper(app).createDatabase();
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        Formats formats = new Formats();
        // Forty days either side of now, in milliseconds: 40 × 24 × 3600 × 1000 = 3,456,000,000.
        // The L keeps the product in long, since that value overflows int.
        String past = formats.formatDate(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        String future = formats.formatDate(System.currentTimeMillis() + 40L * 24 * 3600 * 1000);
        db.execSQL("INSERT INTO sozlesmeler (SozlesmeID, Adi, Durum, BaslangicTarihi, BitisTarihi) VALUES (1, 'A', 0, ?, ?)", new Object[]{past, past});
        db.execSQL("INSERT INTO sozlesmeler (SozlesmeID, Adi, Durum, BaslangicTarihi, BitisTarihi) VALUES (2, 'B', 0, ?, ?)", new Object[]{past, future});
        db.execSQL("INSERT INTO sozlesmeler (SozlesmeID, Adi, Durum, BaslangicTarihi, BitisTarihi) VALUES (3, 'C', 2, ?, ?)", new Object[]{past, future});
        String insert = "INSERT INTO NakitAkis (SozlesmeID, OdemeKanaliID, VadeTarihi, ButceTutar, GerceklesenTutar, DovizKodu) VALUES (?, 2, ?, ?, ?, ?)";
        // Expected overdue per currency: code 1 gets 1000 − 250 = 750 from contract 1, leaving out
        // contract 3's 900, whose contract has Durum 2. Code 2 gets contract 2's past 500, while
        // its future 700 is not yet due.
        db.execSQL(insert, new Object[]{1, past, 1000, 250, 1});
        db.execSQL(insert, new Object[]{2, past, 500, 0, 2});
        db.execSQL(insert, new Object[]{2, future, 700, 0, 2});
        db.execSQL(insert, new Object[]{3, past, 900, 0, 1});
        db.close();

        MainActivity activity = launch();

        // Amounts and currency names are joined by newlines in matching order: 750.00 pairs with
        // TL and 500.00 with USD, each amount with two decimals.
        assertEquals("750.00\n500.00", text(activity, R.id.lbl_gecikenodemelertoplami_tutarlar));
        assertEquals("TL\nUSD", text(activity, R.id.lbl_gecikenodemelertoplami_dovizler));
        assertEquals("3", text(activity, R.id.lbl_aktif_sozlesme));
        assertEquals("1", text(activity, R.id.lbl_askida_sozlesme));
    }

    @Test
    public void dashboardOpensEachScreenWithItsExtras() {
        MainActivity activity = launch();

        activity.findViewById(R.id.card_sozlesmeler).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity that the click just started.
        assertEquals(Portfoy_List_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.card_geciken_odemeler).performClick();
        Intent overdue = shadowOf(activity).getNextStartedActivity();
        assertEquals(GecikenOdemeler_activity.class.getName(), overdue.getComponent().getClassName());
        assertEquals("0", overdue.getStringExtra("pSozlesmeID"));

        // Parallel arrays: the view to click, the class expected to start, and the expected
        // pSozlesmeID and pOdemeID string extras, where null means the extra must be absent.
        int[] ids = {R.id.but_sozlesmeler, R.id.but_odemeal, R.id.ly_odemeler, R.id.ly_nakit_akis, R.id.ly_ayarlar,
                R.id.ly_Yedekleme, R.id.ly_yardim, R.id.ly_satinal};
        String[] screens = {"activity.sozlesme_Wizard", "activity.OdemeGiris", "activity.Odemeler_activity",
                "activity.NakitAkis_activity", "activity.Ayarlar_activity", "activity.AyarlarYedekleme",
                "activity.ActivityWebView", "activity.SatinAlma_activity"};
        String[] contractIds = {"0", "0", null, "0", null, null, null, null};
        String[] paymentIds = {null, "0", "0", null, null, null, null, null};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Checked first, so a click that starts nothing fails with the screen's name instead
            // of a NullPointerException.
            assertNotNull(screens[i], started);
            assertEquals("com.belnozo.nevratenant." + screens[i], started.getComponent().getClassName());
            assertEquals(screens[i], contractIds[i], started.getStringExtra("pSozlesmeID"));
            assertEquals(screens[i], paymentIds[i], started.getStringExtra("pOdemeID"));
        }
    }

    @Test
    public void aboutDialogRateButtonHandsOnTheMarketIntent() {
        MainActivity activity = launch();
        activity.findViewById(R.id.ly_oyver).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.bt_rate).performClick();
        // The rate button must start an ACTION_VIEW intent for the market details page of this
        // package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.belnozo.nevratenant", market.getDataString());
    }

    /** The start-up purchase check alone unlocks a second contract and the backup, and locks them again. */
    @Test
    public void startUpPurchaseCheckUnlocksASecondContractAndTheBackupAndLocksThemAgain() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyreklam).getVisibility());
        // One existing contract is enough for the add-contract button to show the advice dialog
        // instead of opening the wizard.
        activity.database.execSQL("INSERT INTO sozlesmeler (Adi) VALUES ('A')");
        activity.findViewById(R.id.but_sozlesmeler).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AlertDialog advice = (AlertDialog) ShadowDialog.getLatestDialog();
        advice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that anything posted by the click has run before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SatinAlma_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With setOwnedForTest given a name and the current date, every fresh launch must open
        // both gates and hide lyreklam. Once it is reset to null, both gates must close again.
        n.setOwnedForTest("nevra_kt_abonelik", new Date());
        assertGates(true);
        assertEquals(View.GONE, launch().findViewById(R.id.lyreklam).getVisibility());
        n.setOwnedForTest(null, null);
        assertGates(false);
    }

    /** Restarts the app, then asks for a second contract and for a backup. */
    private void assertGates(boolean open) {
        MainActivity activity = launch();
        // Runs whatever the launch posted to the main looper before the click, so the gate is
        // checked after start-up has finished.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.but_sozlesmeler).performClick();
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        // When open is false, the click must start nothing, or an activity other than the wizard.
        assertEquals(open, wizard != null && wizard.getComponent().getClassName().equals(sozlesme_Wizard.class.getName()));
        // The backup screen is built on its own rather than reached from the dashboard. Its
        // butYedekAlGDRIVE button must start an activity only when the gate is open.
        AyarlarYedekleme backup = Robolectric.buildActivity(AyarlarYedekleme.class).setup().get();
        backup.findViewById(R.id.butYedekAlGDRIVE).performClick();
        assertEquals(open, shadowOf(backup).getNextStartedActivity() != null);
    }
}
