/*
 * Robolectric tests for the purchase screen's two states: subscribe and remember panels shown with
 * the member panel gone, or the reverse. They also check the IsSubTenant value the screen writes
 * to the default shared preferences. Tests that call setOwnedForTest with the product id and a
 * date expect the member state. tearDown passes nulls so the next test starts with nothing owned.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.data.DatabaseHelper;
import c.b.a.a.a.n;

import com.belnozo.nevratenant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SatinAlma_activityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen opens against a created database.
        new DatabaseHelper(context).createDatabase();
    }

    @After
    public void tearDown() {
        // setOwnedForTest is static, so whatever a test set would otherwise carry into the next
        // test in the same runtime.
        n.setOwnedForTest(null, null);
    }

    private SatinAlma_activity open() {
        return Robolectric.buildActivity(SatinAlma_activity.class, new Intent(context, SatinAlma_activity.class)).setup().get();
    }

    private int stored() {
        // -1 is the default returned when IsSubTenant was never written, so a result of -1 means
        // the screen stored nothing.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IsSubTenant", -1);
    }

    /**
     * subscribe is the expected visibility of both lyAboneOl and ly_Hatirla, and member that of
     * ly_uyeyim; the tests always pass opposite VISIBLE/GONE pairs.
     */
    private void assertPanels(SatinAlma_activity activity, int subscribe, int member) {
        assertEquals(subscribe, activity.findViewById(R.id.lyAboneOl).getVisibility());
        assertEquals(subscribe, activity.findViewById(R.id.ly_Hatirla).getVisibility());
        assertEquals(member, activity.findViewById(R.id.ly_uyeyim).getVisibility());
    }

    @Test
    public void opensUnpaidWithSubscribeAndRememberPanelsAndThePriceFailure() {
        SatinAlma_activity activity = open();
        assertPanels(activity, View.VISIBLE, View.GONE);
        // When no product details are found, the price label shows the failure text naming the
        // product id instead of a price.
        assertEquals("No product details found for [nevra_kt_abonelik]",
                text(activity, R.id.lblFiyat));
    }

    @Test
    public void restoringFindsNothingSaysSoAndStoresZero() {
        // 1 is stored beforehand, so the later check for 0 proves the restore overwrote the value
        // rather than leaving the default.
        new app.listeners.TenantStatusHelper(context).setSubTenant(1);
        SatinAlma_activity activity = open();
        activity.findViewById(R.id.ly_Hatirla).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.SatinAlimBulunamadi), shadowOf(dialog).getMessage().toString());
        assertEquals(0, stored());
    }

    @Test
    public void subscribingDoesNotMakeTheAppPaid() {
        SatinAlma_activity activity = open();
        activity.findViewById(R.id.lyAboneOl).performClick();
        assertPanels(activity, View.VISIBLE, View.GONE);
        // Tapping subscribe leaves both panels as they were and writes nothing, so the value stays
        // at the -1 default.
        assertEquals(-1, stored());
    }

    @Test
    public void restoringAnOwnedProductShowsTheMemberPanelAndStoresOne() {
        SatinAlma_activity activity = open();
        // Set after the screen has opened unpaid, so only the restore tap can pick up the owned
        // product.
        n.setOwnedForTest("nevra_kt_abonelik", new Date(1709596800000L)); // 2024-03-05 UTC
        activity.findViewById(R.id.ly_Hatirla).performClick();
        assertPanels(activity, View.GONE, View.VISIBLE);
        // The start date is rendered as two-digit day, full month name and year, joined by dashes.
        assertEquals("05-March-2024", text(activity, R.id.lbl_AbonelikBaslangici));
        assertEquals(context.getString(R.string.AbonelikBilgisi), text(activity, R.id.txtAbonelikSure));
        assertEquals(1, stored());
    }

    @Test
    public void opensOnTheMemberPanelWhenTheProductIsOwned() {
        // Set before opening, so the screen finds the product owned while starting up; the epoch
        // date is arbitrary because only panels and the stored flag are checked.
        n.setOwnedForTest("nevra_kt_abonelik", new Date(0));
        assertPanels(open(), View.GONE, View.VISIBLE);
        assertEquals(1, stored());
    }
}
