/*
 * Robolectric tests for the settings screen. setUp creates the database and builds a fresh
 * Ayarlar_activity for every test. One test taps each settings row and checks which screen it
 * starts. Another reads the deposit channel's name straight from the database after the screen has
 * opened.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DatabaseHelper;
import testsupport.ContractFixture;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Ayarlar_activity activity;

    @Before
    public void setUp() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
        activity = Robolectric.buildActivity(Ayarlar_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Ayarlar_activity.class)).setup().get();
    }

    @Test
    public void eachRowOpensItsScreen() {
        // getNextStartedActivity consumes one started intent per call, so each row's click is
        // checked against its own intent in turn.
        assertRowOpens(R.id.ly_odeme_kanallari, Odeme_Kanali_List_activity.class);
        assertRowOpens(R.id.ly_doviz_turleri, Dovizler_List_activity.class);
        assertRowOpens(R.id.ly_sozlesme_bitimi, AyarlarSozlesmeUyari_activity.class);
    }

    @Test
    public void openingNamesTheDepositChannelInTheAppLanguage() {
        // Channel id 1 is expected to be named with the app's gm_deposit string once the settings
        // screen has opened.
        assertEquals(activity.getString(R.string.gm_deposit), ContractFixture.query(activity, "SELECT OdemeTuru FROM OdemeKanallari WHERE KanalID=1"));
    }

    private void assertRowOpens(int rowId, Class<?> screen) {
        activity.findViewById(rowId).performClick();
        // Reads the most recent started intent; if the row started nothing, the result is null and
        // getComponent throws.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
