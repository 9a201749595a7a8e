/*
 * Settings screen that opens the database with a Turkish locale, renames payment channel 1 to its
 * name in the current language, and links to the payment-channel, currency and contract-ending
 * screens. The field helper stays open until onDestroy, while the rename uses its own helper,
 * closed right away.
 */
package com.belnozo.nevratenant.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.belnozo.nevratenant.utils.SystemBar;
import app.data.DatabaseHelper;
import app.listeners.SettingsBackListener;

import com.belnozo.nevratenant.R;

import java.util.Locale;

public class Ayarlar_activity extends AppCompatActivity {

    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Über dieses Interface erhält man DB Zugriff
        dbHelper = new DatabaseHelper(this);
        // Datenbank Öffnen
        dbHelper.openDatabase();
        // Datenbank Lesezugriff
        database = dbHelper.getReadableDatabase();
        // DB auf Türkisch setzen
        database.setLocale(new Locale("tr"));

        // Kanal ID 1 (Nakit) nin adını ilgili dildeki isminde güncelle.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // A second, local helper that shadows the field; it is closed right after the update.
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String updateSql = "UPDATE OdemeKanallari SET OdemeTuru=? WHERE KanalID=1";

        // The localized name is a bound argument, so quote characters in the translated string
        // need no escaping.
        db.execSQL(updateSql, new Object[]{getResources().getString(R.string.gm_deposit)});
        dbHelper.close();

        // The two arrays pair by index: "Türkçe" at 0 goes with "tr", and "English" at 1 with
        // "en".
        languageLabels = new String[]{"Türkçe", "English"};
        languageCodes = new String[]{"tr", "en"};

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        // On back clicked
        toolbar.setNavigationOnClickListener(new SettingsBackListener(this));

        findViewById(R.id.ly_odeme_kanallari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Ayarlar_activity.this, Odeme_Kanali_List_activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.ly_doviz_turleri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Ayarlar_activity.this, Dovizler_List_activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.ly_sozlesme_bitimi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Ayarlar_activity.this, AyarlarSozlesmeUyari_activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the field helper opened in onCreate; the local helper was already closed there.
        dbHelper.close();
        super.onDestroy();
    }

    public String[] languageLabels;
    public String[] languageCodes;

}
