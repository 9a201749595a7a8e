/*
 * Tests the four-page intro in Bilgilendirme. The next button advances the pager, the dot row
 * marks the current page with an orange SRC_IN filter, and after the last page the button reads
 * KullanmayaBasla and the activity finishes. The close button ends the intro from the first page.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnozo.nevratenant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BilgilendirmeTest {

    @Test
    public void nextPagesThroughFourPagesWithTheDotsAndClosesAfterTheLast() {
        Bilgilendirme activity = Robolectric.buildActivity(Bilgilendirme.class).setup().get();
        assertEquals(4, activity.pager.getAdapter().getCount());
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        // PorterDuffColorFilter equality compares colour and mode, so a newly made filter can
        // identify the active dot.
        PorterDuffColorFilter active = new PorterDuffColorFilter(
                activity.getResources().getColor(R.color.orange_400), PorterDuff.Mode.SRC_IN);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, activity.pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                // Exactly one dot, the one at the current page, carries the active filter. Every
                // other dot must not.
                assertEquals(i == page, active.equals(((ImageView) dots.getChildAt(i)).getColorFilter()));
            }
            assertFalse(activity.isFinishing());
            // The fourth click, made on page index 3, is the one expected to finish the activity.
            activity.nextButton.performClick();
        }
        assertEquals(activity.getString(R.string.KullanmayaBasla), activity.nextButton.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeEndsTheIntro() {
        Bilgilendirme activity = Robolectric.buildActivity(Bilgilendirme.class).setup().get();
        // Closes straight from the first page, without paging through.
        activity.findViewById(R.id.bt_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
