/*
 * Lays out a DashboardLayout holding two plain child views at left 50, top 100 of its parent,
 * after measuring it to exactly 200 by 200. It then checks that the last child's right and bottom
 * edges are in the grid's own coordinates and do not include that parent offset.
 */
package com.belnozo.nevratenant.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardLayoutTest {

    @Test
    public void aGridPlacedAwayFromItsParentsCornerKeepsItsTilesInsideItself() {
        Context context = RuntimeEnvironment.getApplication();
        DashboardLayout grid = new DashboardLayout(context, null);
        grid.addView(new View(context));
        grid.addView(new View(context));
        // Both specs are EXACTLY 200, so the measured size matches the 200 by 200 box the grid is
        // laid out in next.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(50, 100, 250, 300);

        // Two 200x200 tiles in a 200x200 grid: one column, no spacing, the last row ends at the grid's own edge.
        View last = grid.getChildAt(1);
        // Child edges are relative to the grid: with the offset wrongly added, these would read
        // 250 and 300 instead of 200.
        assertEquals(200, last.getRight());
        assertEquals(200, last.getBottom());
    }
}
