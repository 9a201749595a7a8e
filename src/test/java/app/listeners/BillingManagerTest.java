package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import c.b.a.a.a.n;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @After
    public void tearDown() {
        n.setOwnedForTest(null, null);
    }

    private int startUpCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BillingManager(activity, activity.getBaseContext());
        shadowOf(Looper.getMainLooper()).idle();
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("IsSubkt", -1);
    }

    @Test
    public void startUpCheckStoresZeroWhenNothingIsOwned() {
        assertEquals(0, startUpCheck());
    }

    @Test
    public void startUpCheckStoresOneWhenTheProductIsOwned() {
        n.setOwnedForTest("nevra_kt_abonelik", new Date());
        assertEquals(1, startUpCheck());
    }
}
