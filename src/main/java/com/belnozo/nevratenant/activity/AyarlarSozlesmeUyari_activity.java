/*
 * Reads the settings row once in onCreate to set the check boxes, then leaves each box's listener
 * to update its own column. The database opened here is kept for those later writes while the
 * screen lives.
 */
package com.belnozo.nevratenant.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.belnozo.nevratenant.utils.SystemBar;
import app.data.DatabaseHelper;
import app.listeners.AyarlarSozlesmeUyariBackListener;

import com.belnozo.nevratenant.R;

/**
 * Notification settings: one check box per column of the single ayarlar row (0 or 1), read by
 * LiveUpdateWorker and AlarmReceiver. Each change is written to the row at once.
 */
public class AyarlarSozlesmeUyari_activity extends AppCompatActivity {

    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;

    // Check boxes and columns pair by index.
    public final int[] checkBoxIds = {R.id.chk_vadesi_gecen_odeme, R.id.chk_sozlesme_uyari_1hafta,
            R.id.chk_sozlesme_uyari_1ay, R.id.chk_sozlesme_uyari_2ay, R.id.chk_sozlesme_uyari_3ay};
    /**
     * Must keep the same length and order as checkBoxIds; for example, index 2 ties
     * chk_sozlesme_uyari_1ay to SozlesmeUyari_1ay. These names are concatenated into the SQL, so
     * they must be fixed column names.
     */
    public final String[] columns = {"VadesiGecenOdeme", "SozlesmeUyari_1hafta",
            "SozlesmeUyari_1ay", "SozlesmeUyari_2ay", "SozlesmeUyari_3ay"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ayarlar_sozlesme_uyari);

        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        database = dbHelper.getReadableDatabase();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sozlesme_sonu_yaklasan_sozlesmeler));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        // On back clicked
        toolbar.setNavigationOnClickListener(new AyarlarSozlesmeUyariBackListener(this));

        // The table has no id column and a single row, so the UPDATE has no WHERE.
        Cursor cursor = database.rawQuery("SELECT * FROM ayarlar", null);
        // With no row, moveToFirst returns false and every box starts unchecked instead of reading
        // from an empty cursor.
        boolean hasRow = cursor.moveToFirst();
        for (int i = 0; i < columns.length; i++) {
            // Copied into a final local because the anonymous listener captures it, so each
            // listener updates its own index's column.
            final String column = columns[i];
            CheckBox checkBox = findViewById(checkBoxIds[i]);
            // Only a stored 1 checks the box. A 0, any other number, or NULL leaves it clear.
            checkBox.setChecked(hasRow && cursor.getInt(cursor.getColumnIndex(column)) == 1);
            // setChecked runs before the listener is attached, so setting the initial state writes
            // nothing back to the database.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Sets the column in every row of the table. If the table is empty, nothing is
                    // stored.
                    database.execSQL("UPDATE ayarlar SET " + column + "=?", new Object[]{isChecked ? 1 : 0});
                }
            });
        }
        cursor.close();
    }
}
