/*
 * Robolectric tests for the contract list screen. The first test reaches the screen through the
 * intent saved in a posted notification's contentIntent. It then checks the one card, its tap, and
 * the status filter value set by the all-contracts radio button. The second test checks that a
 * search action on the search field hides the soft keyboard at once and again after a one-second
 * delay.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.NotificationHelper;
import app.data.DatabaseHelper;
import testsupport.ContractFixture;

import com.belnozo.nevratenant.R;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Sozlesmeler_activityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private Sozlesmeler_activity open() {
        return Robolectric.buildActivity(Sozlesmeler_activity.class, new Intent(app, Sozlesmeler_activity.class)).setup().get();
    }

    @Test
    public void theContractEndNotificationListsTheSavedContractsAndATapOpensTheCard() throws Exception {
        int id = ContractFixture.save(app, "Daire 1", 0).id;
        // Posts a notification, then the list is built from the intent inside its contentIntent,
        // so the test follows the same path a notification tap would.
        new NotificationHelper().showNotification("m", "s", app, "1");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

        Sozlesmeler_activity list = Robolectric.buildActivity(Sozlesmeler_activity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // No looper idle is needed here; the adapter already holds the one seeded contract after
        // setup().
        assertEquals(1, recycler.getAdapter().getItemCount());
        View card = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Daire 1", text(card, R.id.soz_portfoyadi));
        // The term is shown as two medium-format dates joined by " - ".
        assertEquals("Jan 1, 2024 - Jun 30, 2024", text(card, R.id.soz_tariharaligi));
        // The address is the street line, a newline, then the two place fields in the reverse
        // order to the portfolio card.
        assertEquals("Ataturk Blv 1\nAnkara/Cankaya", text(card, R.id.soz_adres));
        assertEquals("Ali Veli", text(card, R.id.soz_borcluadi));
        assertEquals("555", text(card, R.id.soz_borclutel));

        card.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Portfoy_Karti.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("pSozlesmeID"));

        list.findViewById(R.id.rb_tumsozlesmeler).performClick();
        // The all-contracts button is expected to set the filter field to -1.
        assertEquals(-1, list.statusFilter);
    }

    @Test
    public void searchHidesTheKeyboardAtOnceAndAgainASecondLater() throws Exception {
        // Only the database is created, so the list is empty and the test concerns the keyboard
        // alone.
        new DatabaseHelper(app).createDatabase();
        Sozlesmeler_activity list = open();
        EditText search = list.findViewById(R.id.et_search);
        InputMethodManager keyboard = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
        search.requestFocus();
        // Both the view and the shadow activity are given the focus before the keyboard is shown.
        shadowOf(list).setCurrentFocus(search);

        keyboard.showSoftInput(search, 0);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action hides the keyboard immediately, with no looper time passing.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The keyboard is shown again after the first hide, so the next check can only pass if a
        // second, delayed hide runs.
        keyboard.showSoftInput(search, 0);
        // Advancing the main looper clock by one second runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
