/*
 * Shared notification tests that each subclass runs through its own check(). setUp copies the app
 * database, inserts four current contracts for one tenant, each started 300 days ago, plus one
 * instalment of contract 1 due ten days ago, and then switches every notification setting off.
 * Each test switches on the settings it needs and calls check(). It then reads the posted
 * notifications through Robolectric's notification manager shadow, along with the intent each one
 * opens and the uyarilar column, where sent warnings leave their marks.
 */
package com.belnozo.nevratenant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.data.DatabaseHelper;
import app.data.Formats;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;
import com.belnozo.nevratenant.activity.Sozlesmeler_activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.ContractFixture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The checks that LiveUpdateWorker and AlarmReceiver both make, run through each of them by its
 * subclass: contracts ending in 3, 20, 50 and 80 days and one overdue instalment of Ali Veli.
 */
public abstract class NotificationChecks {

    /**
     * LEVELS, MARKS, NAMES and DAYS are parallel arrays: entry i of each belongs to contract i +
     * 1. They run from the nearest warning level to the farthest, the order in which the first
     * test switches levels on.
     */
    static final String[] LEVELS = {"SozlesmeUyari_1hafta", "SozlesmeUyari_1ay", "SozlesmeUyari_2ay", "SozlesmeUyari_3ay"};
    static final String[] MARKS = {"_hf1_", "_ay1_", "_ay2_", "_ay3_"};
    static final String[] NAMES = {"Hafta Evi", "Ay Evi", "Iki Ay Evi", "Uc Ay Evi"};
    /**
     * Days to each contract's end, each beyond the window of the level before it; the tests
     * require 3 to be caught by the one-week level and 20, 50 and 80 by the one-, two- and
     * three-month levels.
     */
    static final int[] DAYS = {3, 20, 50, 80};

    Application app;
    SQLiteDatabase db;
    NotificationManager manager;
    ShadowNotificationManager notifications;

    /** Runs the checks as the host would. */
    abstract void check() throws Exception;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new DatabaseHelper(app).createDatabase();
        db = new DatabaseHelper(app).getWritableDatabase();
        Formats formats = new Formats();
        // Dates come from the real clock, so the end dates stay 3 to 80 days ahead whenever the
        // tests run; formatDate gives the text form the tables store.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        for (int i = 0; i < NAMES.length; i++) {
            // Durum 0 marks each contract as current; the last test sets it to 2 on every row to
            // show those contracts are skipped.
            db.execSQL("INSERT INTO sozlesmeler (SozlesmeID, Adi, AdSoyad, Durum, BaslangicTarihi, BitisTarihi) VALUES (?, ?, 'Ali Veli', 0, ?, ?)",
                    new Object[]{i + 1, NAMES[i], formats.formatDate(now - 300 * day), formats.formatDate(now + DAYS[i] * day)});
        }
        // One instalment of 1000 in currency 1 on channel 2 for contract 1, due ten days before
        // now, so it is already overdue.
        db.execSQL("INSERT INTO NakitAkis (SozlesmeID, OdemeKanaliID, VadeTarihi, ButceTutar, DovizKodu) VALUES (1, 2, ?, 1000, 1)",
                new Object[]{formats.formatDate(now - 10 * day)});
        // Called with no names, switchOn only zeroes every setting, so each test begins with
        // nothing enabled.
        switchOn();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow records each notify call, so tests can count the posted notifications and
        // read them back.
        notifications = shadowOf(manager);
    }

    private void switchOn(String... settings) {
        // Every setting is zeroed first and only the named ones are then set to 1; the names are
        // placed into the SQL text, so each must be a column of ayarlar.
        db.execSQL("UPDATE ayarlar SET VadesiGecenOdeme=0, SozlesmeUyari_1hafta=0, SozlesmeUyari_1ay=0, SozlesmeUyari_2ay=0, SozlesmeUyari_3ay=0");
        for (String setting : settings) db.execSQL("UPDATE ayarlar SET " + setting + "=1");
    }

    private Notification posted() {
        List<Notification> all = notifications.getAllNotifications();
        // Exactly one notification must be posted; zero or several fail the test here before any
        // content is read.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private Intent tap(Notification notification) {
        // The saved intent is what the notification's PendingIntent starts when the notification
        // is tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private String uyarilar(int contractId) {
        // Reads the marks left on one contract for warnings already sent; an empty string means it
        // has none.
        return ContractFixture.query(app, "SELECT uyarilar FROM sozlesmeler WHERE SozlesmeID=" + contractId);
    }

    @Test
    public void eachEndWarningNamesItsContractOnceAndOpensTheContracts() throws Exception {
        for (int i = 0; i < LEVELS.length; i++) {
            // Levels go on one by one, nearest first: contracts already warned at a nearer level get no farther one.
            switchOn(Arrays.copyOf(LEVELS, i + 1));
            check();
            Notification n = posted();
            assertEquals(app.getString(R.string.sozlesme_sonu_yaklasan_sozlesmeler), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The big title ends with Adi: and the contract name, which shows which contract this
            // level reached.
            assertTrue(LEVELS[i], n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString().endsWith("Adi:" + NAMES[i]));
            assertEquals(Sozlesmeler_activity.class.getName(), tap(n).getComponent().getClassName());
            // The contract just within this level now carries the level's mark, the next one is untouched.
            assertEquals(MARKS[i], uyarilar(i + 1));
            // The guard stops at i = 3 because there is no contract 5 to look at.
            if (i < 3) assertEquals("", uyarilar(i + 2));

            // Clearing the posted notifications and running again shows that the mark just written
            // blocks a second warning at the same level.
            manager.cancelAll();
            check();
            assertEquals(LEVELS[i] + " sent twice", 0, notifications.size());
        }
    }

    @Test
    public void allEndWarningsOfOneRunStayPostedSideBySide() throws Exception {
        switchOn(LEVELS);
        check();
        // Each contract is warned at its nearest level, and every warning stays posted.
        List<String> named = new ArrayList<>();
        for (Notification n : notifications.getAllNotifications()) {
            String title = n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString();
            // Everything after Adi: is the contract name. Both lists are sorted, so the comparison
            // holds whatever order the notifications were posted in.
            named.add(title.substring(title.indexOf("Adi:") + 4));
        }
        named.sort(null);
        List<String> all = new ArrayList<>(Arrays.asList(NAMES));
        all.sort(null);
        assertEquals(all, named);
        // Each contract carries only its own level's mark, because it was warned once, at its
        // nearest level.
        for (int i = 0; i < NAMES.length; i++) assertEquals(MARKS[i], uyarilar(i + 1));
    }

    @Test
    public void overduePaymentNamesTheTenantAndOpensTheOverduePayments() throws Exception {
        switchOn("VadesiGecenOdeme");
        check();
        Notification n = posted();
        assertEquals(app.getString(R.string.db_overdue_payments), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Kiralayan :Ali Veli", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        Intent screen = tap(n);
        assertEquals(GecikenOdemeler_activity.class.getName(), screen.getComponent().getClassName());
        // The extra is read with getStringExtra, so it must have been put in as text; a number
        // extra would read back as null.
        assertEquals("0", screen.getStringExtra("pSozlesmeID"));
    }

    @Test
    public void nothingIsSentForWarningsSwitchedOffNorForArchivedContracts() throws Exception {
        // setUp left every setting off, so nothing may be posted even though contracts are ending
        // and an instalment is overdue.
        check();
        assertEquals(0, notifications.size());

        // With every contract at Durum 2, switching the overdue setting and the one-week level
        // back on must still post nothing and mark nothing.
        db.execSQL("UPDATE sozlesmeler SET Durum=2");
        switchOn("VadesiGecenOdeme", LEVELS[0]);
        check();
        assertEquals(0, notifications.size());
        // group_concat joins the uyarilar of every row with no separator, so an empty result means
        // no contract got a mark.
        assertEquals("", ContractFixture.query(app, "SELECT group_concat(uyarilar, '') FROM sozlesmeler"));
    }
}
