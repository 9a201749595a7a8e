/*
 * Verifies that AyarlarSozlesmeUyari_activity writes each checkbox toggle into the ayarlar table
 * and shows the stored flags when it is opened again. The database is created before each test.
 * open builds a fresh activity through its full lifecycle. checked reads the five boxes in the
 * order of BOXES, which matches the column order of the SQL concatenation, so a single string or
 * array compares all five flags at once.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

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
public class AyarlarSozlesmeUyariTest {

    /**
     * Index i here pairs with the i-th column joined in the query and with the i-th slot of the
     * expected arrays, so the order must stay in step with both.
     */
    private static final int[] BOXES = {R.id.chk_vadesi_gecen_odeme, R.id.chk_sozlesme_uyari_1hafta,
            R.id.chk_sozlesme_uyari_1ay, R.id.chk_sozlesme_uyari_2ay, R.id.chk_sozlesme_uyari_3ay};

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, because the first assertion expects the boxes to show
        // stored values as soon as the screen opens.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDatabase();
    }

    @Test
    public void eachChangeIsSavedAndReadBackOnReopening() {
        AyarlarSozlesmeUyari_activity activity = open();
        assertArrayEquals(new boolean[]{true, false, true, false, false}, checked(activity)); // the seed row
        activity.findViewById(R.id.chk_vadesi_gecen_odeme).performClick();
        activity.findViewById(R.id.chk_sozlesme_uyari_1hafta).performClick();
        activity.findViewById(R.id.chk_sozlesme_uyari_3ay).performClick();

        // Worked example: the seed is 1,0,1,0,0 and the clicks flip boxes 0, 1 and 4, which gives
        // 0,1,1,0,1. The columns hold 0 or 1, so the joined text can be compared directly.
        assertEquals("0,1,1,0,1", ContractFixture.query(activity, "SELECT VadesiGecenOdeme||','||SozlesmeUyari_1hafta||','||SozlesmeUyari_1ay"
                + "||','||SozlesmeUyari_2ay||','||SozlesmeUyari_3ay FROM ayarlar"));

        // A second activity built from scratch must show the same values, so the state comes from
        // the table and not from the first activity's views.
        assertArrayEquals(new boolean[]{false, true, true, false, true}, checked(open()));
    }

    private AyarlarSozlesmeUyari_activity open() {
        return Robolectric.buildActivity(AyarlarSozlesmeUyari_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), AyarlarSozlesmeUyari_activity.class)).setup().get();
    }

    private boolean[] checked(AyarlarSozlesmeUyari_activity activity) {
        boolean[] result = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) result[i] = ((CheckBox) activity.findViewById(BOXES[i])).isChecked();
        return result;
    }
}
