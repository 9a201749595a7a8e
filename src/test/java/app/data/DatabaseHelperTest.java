/*
 * Checks DatabaseHelper's first and repeat start-up under Robolectric. createDatabase must copy
 * the bundled file, with its seed rows, on the first run and leave an existing file alone on later
 * runs.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseHelperTest {

    @Test
    public void firstRunCopiesTheAssetWithItsSeedRows() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        // A non-empty file at DB_PATH shows that the copy happened before any table is read.
        assertTrue(new File(DatabaseHelper.DB_PATH + "gmtmobil.db").length() > 0);
        assertTrue(helper.openDatabase());

        Cursor channel = helper.myDataBase.rawQuery("SELECT OdemeTuru FROM OdemeKanallari WHERE KanalID=1", null);
        assertEquals(1, channel.getCount());
        // The seed currency codes must start at 1, and ayarlar must hold exactly one row, which
        // the settings screen's UPDATE without a WHERE relies on.
        Cursor currencies = helper.myDataBase.rawQuery("SELECT MIN(DovizKodu) FROM dovizler", null);
        currencies.moveToFirst();
        assertEquals(1, currencies.getInt(0));
        Cursor settings = helper.myDataBase.rawQuery("SELECT * FROM ayarlar", null);
        assertEquals(1, settings.getCount());
        helper.close();
    }

    @Test
    public void secondRunKeepsTheExistingDatabase() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        helper.openDatabase();
        // Adds a row after the first copy. If the second createDatabase copied the file again,
        // this row would be gone and the count below would be 0.
        helper.myDataBase.execSQL("INSERT INTO dovizler (DovizKodu, DovizAdi) VALUES (9, 'GBP')");
        helper.close();

        helper.createDatabase();
        helper.openDatabase();
        Cursor cursor = helper.myDataBase.rawQuery("SELECT DovizAdi FROM dovizler WHERE DovizKodu=9", null);
        assertEquals(1, cursor.getCount());
        helper.close();
    }
}
