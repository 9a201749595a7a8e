/*
 * Runs the home dashboard. On creation it sets up the toolbar, the ad settings and banner,
 * billing, a daily background job that is scheduled only once, and click handlers that open the
 * other screens. It then opens the local SQLite database and adds three columns to the contracts
 * table. refreshSummary reads that database to fill three figures: overdue totals per currency,
 * the count of active contracts and the count of suspended contracts. Several handlers clear the
 * shared upToDate flag when they open another screen, and onResume recomputes the summary only
 * while that flag is false. onCreate must open the database before the first refreshSummary,
 * because every query goes through the database field.
 */
package com.belnozo.nevratenant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import b.x.t;

import common.util.StringUtils;
import c.c.b.a.a.p;
import app.factory.ku;
import app.factory.xt;
import app.listeners.BillingManager;
import app.listeners.TenantStatusHelper;
import app.adapter.PlaceAdapter;
import app.model.Contract2;
import app.data.DatabaseHelper;
import app.data.Formats;
import app.DialogYesListener;
import app.DialogNoListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.internal.Preconditions;
import com.belnozo.nevratenant.activity.ActivityWebView;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;
import com.belnozo.nevratenant.activity.Ayarlar_activity;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;
import com.belnozo.nevratenant.activity.NakitAkis_activity;
import com.belnozo.nevratenant.activity.OdemeGiris;
import com.belnozo.nevratenant.activity.Odemeler_activity;
import com.belnozo.nevratenant.activity.Portfoy_Karti;
import com.belnozo.nevratenant.activity.Portfoy_List_activity;
import com.belnozo.nevratenant.activity.SatinAlma_activity;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;
import com.belnozo.nevratenant.utils.LiveUpdateWorker;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements PlaceAdapter.PlaceListener, so an adapter can report a tapped contract back to this
 * screen through onPlaceClick.
 */
public class MainActivity  extends AppCompatActivity implements PlaceAdapter.PlaceListener
{
    /**
     * Shared formatter that refreshSummary uses to format currency and dates, to parse amounts
     * from query results and to look up currency labels.
     */
    public Formats formatter = new Formats();
    public DatabaseHelper dbHelper;
    /**
     * Readable handle opened near the end of onCreate; it is null until then, so refreshSummary
     * cannot run before that point.
     */
    public SQLiteDatabase database;
    public Toolbar toolbar;
    public androidx.appcompat.app.ActionBar actionBar;

    /**
     * Created in onCreate and read again in onResume to decide whether the ad banner stays hidden.
     */
    public TenantStatusHelper settings;
    /**
     * Set to false by handlers that open screens which may change data; onResume refreshes the
     * summary only while this is false.
     */
    public boolean upToDate = false;


    /**
     * Fills the overdue-total labels and the two contract-count labels from three SQL queries,
     * after loading the currency table into memory so that currency codes can be shown as names.
     */
    public final void refreshSummary()
    {
        String[] dovizKodlari;
        String[] dovizAdlari;

        Cursor pCrs = database.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);

        // The two arrays are parallel: index i in each holds the code and the name from the same
        // row, in DovizKodu order.
        dovizKodlari = new String[pCrs.getCount()];
        dovizAdlari = new String[pCrs.getCount()];

        // With an empty currency table the loop is skipped and both arrays stay at length zero.
        if (pCrs.getCount() > 0 && pCrs.moveToFirst()) {
            int pIndex = 0;
            do {
                dovizAdlari[pIndex] = pCrs.getString(pCrs.getColumnIndex("DovizAdi")) ;
                dovizKodlari[pIndex] = pCrs.getString(pCrs.getColumnIndex("DovizKodu"));
                pIndex ++;
            } while (pCrs.moveToNext());
        }

        pCrs.close();



       ((TextView)findViewById(R.id.lbl_gecikenodemelertoplami_tutarlar)).setText( formatter.formatCurrency(0.0) );
       ((TextView)findViewById(R.id.lbl_gecikenodemelertoplami_dovizler)).setText("");

        //Toplam Gecikmis Odemeleri gosteriyoruz

        String pSQLToplam="SELECT SUM(ButceTutar-GerceklesenTutar) as tButceTutar,NakitAkis.DovizKodu " +
                "FROM NakitAkis  " +
                "WHERE SozlesmeID IN (SELECT SozlesmeID FROM Sozlesmeler WHERE Sozlesmeler.Durum<>2) " +
                " AND VadeTarihi<'" + formatter.formatDate(System.currentTimeMillis()) +
                "' GROUP BY NakitAkis.DovizKodu ORDER BY NakitAkis.DovizKodu";

        // Sums the unpaid remainder (ButceTutar minus GerceklesenTutar) per currency, over rows
        // due before today whose contract has a Durum other than 2. The result has one row per
        // currency.
        Cursor pCrstoplam = database.rawQuery(pSQLToplam, null);
        String Tutar="";
        String Doviz="";
        if (pCrstoplam.getCount() > 0 && pCrstoplam.moveToFirst()) {

            do {

                //Sadece pozitif Tutarlari topluyoruz.
                if (formatter.parseAmount(pCrstoplam.getString(pCrstoplam.getColumnIndex("tButceTutar"))) > 0.0) {

                    // Only positive sums are kept, and each one starts a new line in both strings,
                    // so amount and currency line up row for row. For example, sums of 150 in code
                    // 1, -20 in code 2 and 40 in code 3 give two lines: 150 with the name for code
                    // 1, then 40 with the name for code 3.
                    if (Tutar.length() > 0) {Tutar = Tutar + "\n";  Doviz = Doviz + "\n";};
                    Tutar = Tutar + formatter.formatCurrency(formatter.parseAmount(pCrstoplam.getString(pCrstoplam.getColumnIndex("tButceTutar"))));
                    // The currency name comes from the parallel arrays loaded at the top of the
                    // method, using this row's integer DovizKodu.
                    Doviz = Doviz + formatter.lookupLabel(StringUtils.getIntColumn(pCrstoplam,"DovizKodu"),dovizKodlari,dovizAdlari);
                }

            } while (pCrstoplam.moveToNext());
        }
        // When no sum is positive, both labels end up as empty strings, replacing the placeholder
        // set above.
        pCrstoplam.close();

        ((TextView)findViewById(R.id.lbl_gecikenodemelertoplami_tutarlar)).setText(Tutar);
        ((TextView)findViewById(R.id.lbl_gecikenodemelertoplami_dovizler)).setText(Doviz );


        //Aktif Sozlesmeleri gosteriyoruz
        ((TextView)findViewById(R.id.lbl_aktif_sozlesme)).setText("0");

        // Counts contracts with Durum of 0 or more. count(*) always returns exactly one row, so
        // the loop body runs once, and the label moves away from "0" only when the count is above
        // zero.
        String pSQLAktifSozlesme="SELECT count(*) as Aktifsozlesme " +
                "FROM Sozlesmeler " +
                "WHERE Sozlesmeler.Durum>=0";

        Cursor pCrsAktif = database.rawQuery(pSQLAktifSozlesme, null);


        if (pCrsAktif.getCount() > 0 && pCrsAktif.moveToFirst()) {

            do {

                if (formatter.parseAmount(pCrsAktif.getString(pCrsAktif.getColumnIndex("Aktifsozlesme"))) > 0.0) {

                    ((TextView)findViewById(R.id.lbl_aktif_sozlesme)).setText(pCrsAktif.getString(pCrsAktif.getColumnIndex("Aktifsozlesme")));
                }

            } while (pCrsAktif.moveToNext());
        }
        pCrsAktif.close();


        ((TextView)findViewById(R.id.lbl_askida_sozlesme)).setText("0");

        // Counts the same contracts, narrowed to those whose BitisTarihi is today or earlier; the
        // label is handled the same way as the active count.
        String pSQLAskidaSozlesme="SELECT count(*) as Askidasozlesme " +
                "FROM Sozlesmeler " +
                "WHERE Sozlesmeler.Durum>=0 " +
                "AND Sozlesmeler.BitisTarihi<=Date('"+formatter.formatDate(System.currentTimeMillis())+"')";

        Cursor pCrsAskida = database.rawQuery(pSQLAskidaSozlesme, null);


        if (pCrsAskida.getCount() > 0 && pCrsAskida.moveToFirst()) {

            do {

                if (formatter.parseAmount(pCrsAskida.getString(pCrsAskida.getColumnIndex("Askidasozlesme"))) > 0.0) {

                    ((TextView)findViewById(R.id.lbl_askida_sozlesme)).setText(pCrsAskida.getString(pCrsAskida.getColumnIndex("Askidasozlesme")));
                }

            } while (pCrsAskida.moveToNext());
        }
        pCrsAskida.close();
    }
    /**
     * Opens the contract card for the tapped contract and clears upToDate, so the summary is
     * recomputed when this screen resumes.
     */
    @Override
    public void onPlaceClick(Contract2 sozlesme) {

        final Bundle args2 = new Bundle();

        // The contract id travels as a string extra under "pSozlesmeID".
        args2.putString("pSozlesmeID", String.valueOf(sozlesme.id));
        final Intent intent = new Intent();
        intent.putExtras(args2);
        intent.setClass(this, Portfoy_Karti.class);
        startActivity(intent);

        upToDate = false;
    }
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_list);

            //add Toolbar
            toolbar = findViewById(R.id.toolbar);
            // The toolbar must become the support action bar before getSupportActionBar returns it
            // for the title and button settings below.
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(" " + getResources().getString(R.string.app_name) + "  (" + getResources().getString(R.string.versiyon) + ")");

            //change status bar color
            Window window = getWindow();
            // setStatusBarColor takes effect only while the window draws its system bar
            // backgrounds and is not using a translucent status bar, so both flags are set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            // Test device ids for the ads request configuration
            List<String> testDeviceIds = Arrays.asList("45B98D6B8454ABDF909DB9E93093DCDF");

            // Copies the test device ids into a mutable list, which is passed to the request
            // configuration below.
            List<String> testDeviceIds2 = new ArrayList<>();
            testDeviceIds2.clear();
            if (testDeviceIds != null) {
                testDeviceIds2.addAll(testDeviceIds);
            }

                p requestConfiguration = new p(-1, -1, null, testDeviceIds2);
                xt adsSettings = xt.a();
                Preconditions.checkArgument(true, "Null passed to setRequestConfiguration.");
                // The new configuration replaces adsSettings.f while the code holds the lock on
                // adsSettings.b_4, so the read of the old value and the swap happen together.
                synchronized (adsSettings.b_4) {
                    p oldConfiguration = adsSettings.f;
                    adsSettings.f = requestConfiguration;
                    // The new value is forwarded through c_4 only when c_4 is set and field a or b
                    // differs from the old value. A RemoteException there is logged and nothing
                    // else happens.
                    if (adsSettings.c_4 != null && (oldConfiguration.a != requestConfiguration.a || oldConfiguration.b != requestConfiguration.b)) {
                        try {
                            adsSettings.c_4.O2(new ku(requestConfiguration));
                        } catch (RemoteException e) {
                            t.L4("Unable to set request configuration parcel.", e);
                        }
                    }
                }

            new BillingManager(this, this.getBaseContext());




            settings = new TenantStatusHelper(getBaseContext());
            String s = settings.preferences.getString("ilkKullanim", "0");

            // The flag is stored as a string with a default of "0", so this block runs until "1"
            // has been written. A stored value that is not numeric would make Integer.valueOf
            // throw.
            if (Integer.valueOf(s) != 1) {
                settings.editor = settings.preferences.edit();
                settings.editor.putString("ilkKullanim", "1");
                // commit writes the flag synchronously, before the work is scheduled.
                settings.editor.commit();

                // cancel all previously scheduled work
                WorkManager.getInstance(this).cancelAllWork();

                // create a PeriodicWorkRequest and enqueue it as unique work
                PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(LiveUpdateWorker.class, 1L, TimeUnit.DAYS)
                        .build();

                // Enqueuing under the unique name "genelUyari" with REPLACE swaps out any existing
                // job of that name, so at most one daily LiveUpdateWorker job exists.
                WorkManager w = WorkManager.getInstance(this);
                ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.REPLACE;
                w.enqueueUniquePeriodicWork("genelUyari", policy, periodicWork);

            }


        // The banner is loaded and shown only when isTikDoneToday is false; otherwise it is hidden
        // without loading a request.
        if (!settings.isTikDoneToday() ) {

            AdView mAdView = (AdView) findViewById(R.id.lyreklam);
            AdRequest.Builder adb = new AdRequest.Builder();
            mAdView.loadAd(adb.build());
            mAdView.setVisibility(View.VISIBLE);


        } else {
            AdView adView = (AdView) findViewById(R.id.lyreklam);
            adView.setVisibility(View.GONE);
        }


        //add a listener to card_sozlesmeler
        CardView card = (CardView) findViewById(R.id.card_sozlesmeler);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(MainActivity.this, Portfoy_List_activity.class);
                startActivity(newActivity);
                upToDate = false;
            }
        });

        //add a listener to card_geciken_odemeler
        CardView card2 = (CardView) findViewById(R.id.card_geciken_odemeler);
        // Opens the overdue-payments list with a contract id of "0".
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Bundle args2 = new Bundle();
                args2.putString("pSozlesmeID", String.valueOf(0));
                final Intent intent = new Intent();
                intent.putExtras(args2);
                intent.setClass(MainActivity.this, GecikenOdemeler_activity.class);
                startActivity(intent);

                upToDate = true;

            }
        });

        //push sozlesmeler
        ImageButton but_sozlesmeler = (ImageButton) findViewById(R.id.but_sozlesmeler);
        but_sozlesmeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A fresh helper is built for this check; it hides the settings field within this
                // listener.
                TenantStatusHelper settings = new TenantStatusHelper(MainActivity.this);

                // With no contracts, the contract wizard opens directly. Otherwise a confirmation
                // dialog is shown instead.
                if (settings.hasNoContracts()) {

                    Bundle mBundle = new Bundle();
                    mBundle.putString("pSozlesmeID", String.valueOf(0));


                    Intent intent = new Intent();
                    intent.putExtras(mBundle);
                    intent.setClass(MainActivity.this, sozlesme_Wizard.class);
                    startActivity(intent);
                    upToDate = false;

                } else
                    {

                    // The dialog cannot be cancelled, so it closes only through the yes or no
                    // listener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage(getResources().getString(R.string.AbonelikTavsiye))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.vbYes), new DialogYesListener(MainActivity.this))
                            .setNegativeButton(getResources().getString(R.string.vbNo), new DialogNoListener(MainActivity.this));

                    AlertDialog alert = builder.create();
                    alert.setTitle(getResources().getString(R.string.SatinAl));
                    alert.setTitle(getResources().getString(R.string.app_name));
                    alert.setIcon(R.drawable.ic_launcher);
                    alert.show();

                }

            }
        });

        //push odeme
        ImageButton but_odemal = (ImageButton) findViewById(R.id.but_odemeal);
        but_odemal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both the payment id and the contract id are passed as "0".
                final Bundle args = new Bundle();
                args.putString("pOdemeID", "0");
                args.putString("pSozlesmeID", "0");

                final Intent intent = new Intent();
                intent.putExtras(args);
                intent.setClass(MainActivity.this, OdemeGiris.class);
                startActivity(intent);

                upToDate = false;

            }
        });


        //Odemeleri ac
        LinearLayout ly_odemeler = (LinearLayout) findViewById(R.id.ly_odemeler);
        ly_odemeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Bundle mBundle = new Bundle();
                mBundle.putString("pOdemeID", String.valueOf(0));

                final Intent intent = new Intent();
                intent.putExtras(mBundle);
                intent.setClass(MainActivity.this, Odemeler_activity.class);
                startActivity(intent);

                upToDate = false;

            }
        });


        // This handler leaves upToDate unchanged, so returning from the cash-flow screen does not
        // trigger a refresh.
        final LinearLayout ly_nakit_akis = (LinearLayout) findViewById(R.id.ly_nakit_akis);
        ly_nakit_akis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle args2 = new Bundle();
                args2.putString("pSozlesmeID", String.valueOf(0));
                final Intent intent = new Intent();
                intent.putExtras(args2);
                intent.setClass(MainActivity.this, NakitAkis_activity.class);
                startActivity(intent);

            }
        });


        LinearLayout ly_ayarlar = (LinearLayout) findViewById(R.id.ly_ayarlar);
        ly_ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, Ayarlar_activity.class);
                startActivity(intent);

            }


        });

        LinearLayout ly_Yedekleme = (LinearLayout) findViewById(R.id.ly_Yedekleme);
        ly_Yedekleme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(MainActivity.this, AyarlarYedekleme.class);
                startActivity(newActivity);
                upToDate = false;
            }
        });

        LinearLayout ly_yardim = (LinearLayout) findViewById(R.id.ly_yardim);
        ly_yardim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the help link with a t=<current millis> parameter added, so each request
                // URL is different.
                MainActivity pAct = MainActivity.this;
                String url = "https://www.youtube.com/playlist?list=PL_EXAMPLE_PLAYLIST";
                // append the current time as a query parameter
                String timeParam = "t=" + System.currentTimeMillis();
                try {
                    URI uri = new URI("https://www.youtube.com/playlist?list=PL_EXAMPLE_PLAYLIST");
                    String query = uri.getQuery();
                    // The base link already has a query, so for example list=X becomes
                    // list=X&t=12345. Without a query, the result would be just t=12345.
                    String newQuery = query != null ? query + "&" + timeParam : timeParam;
                    // If parsing or rebuilding throws, url keeps the base link set above.
                    url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQuery, uri.getFragment()).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An invalid URL shows a toast; a valid one opens in ActivityWebView.
                if (!URLUtil.isValidUrl(url)) {
                    Toast.makeText(pAct, "Ops, Cannot open url", Toast.LENGTH_LONG).show();
                } else {
                    ActivityWebView.openUrl(pAct, url, false);
                }
            }
        });

        LinearLayout ly_satinal = (LinearLayout) findViewById(R.id.ly_satinal);
        ly_satinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(MainActivity.this, SatinAlma_activity.class);
                startActivity(newActivity);
            }
        });

        LinearLayout ly_oyver = (LinearLayout) findViewById(R.id.ly_oyver);
        ly_oyver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the about dialog with no title bar and a transparent window background,
                // so only the layout's own drawing is visible.
                final Dialog d = new Dialog(MainActivity.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_about);
                d.setCancelable(true);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Copies the dialog window's current attributes and sets both sizes to
                // WRAP_CONTENT; they are applied after the dialog is shown.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(d.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                TextView txtVersion = (TextView) d.findViewById(R.id.tv_version);
                // The version label comes from the same string resource as the toolbar title.
                txtVersion.setText("Version " + getResources().getString(R.string.versiyon));



                ImageButton CloseButton = (ImageButton) d.findViewById(R.id.bt_close);
                CloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });


                Button RateButton = (Button) d.findViewById(R.id.bt_rate);
                RateButton.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {

                        Activity pAct = MainActivity.this;
                        // Tries the market: scheme first. If no activity handles it,
                        // ActivityNotFoundException triggers the fallback to the store's web page.
                        Uri uri = Uri.parse("market://details?id=" + pAct.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            pAct.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            pAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + pAct.getPackageName())));
                        }



                    }
                });

                Button FeedButton = (Button) d.findViewById(R.id.bt_portfolio);
                FeedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });

                d.show();
                // The sizing is applied after show(), once the dialog window is on screen.
                d.getWindow().setAttributes(lp);
            }
        });


        //Veritabanini yaratmak icin once bir cagrilma yapmaliyiz
        DatabaseHelper myDbHelper = dbHelper = new DatabaseHelper(this);
        // createDatabase must run before the database is opened. An IOException is rethrown as an
        // Error, which stops the app instead of letting it continue without a database.
        try {
            myDbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToCreateDatabase");

        }


        Log.i("main","database ok");

        dbHelper=new DatabaseHelper(this);
        dbHelper.openDatabase();
        // Fills the database field that refreshSummary and the column additions below depend on.
        // Setting the Turkish locale affects localized text collation.
        database = dbHelper.getReadableDatabase();
        database.setLocale(new Locale("tr"));

        // Each ALTER TABLE adds one column to sozlesmeler. If the column already exists, SQLite
        // throws, the catch logs it and startup goes on, so all three steps can run on every
        // start. The finally block logs in both cases.
        try {
            database.execSQL("ALTER TABLE sozlesmeler add KiralananTuru INT DEFAULT (1) NOT NULL ");
        } catch (Exception ex) {
            Log.i("main","table2 zaten var");
        }
        finally {Log.i("main","table2 ok");}

        try {
            database.execSQL("ALTER TABLE sozlesmeler add KiralamaSuresi INT DEFAULT (0) NOT NULL ");
        } catch (Exception ex) {
            Log.i("main","table2 zaten var");
        }
        finally {Log.i("main","table2 ok");}

        try {
            database.execSQL("ALTER TABLE sozlesmeler add KiralamaDonemi VARCHAR(1) DEFAULT ('m') NOT NULL ");
        } catch (Exception ex) {
            Log.i("main","table2 zaten var");
        }
        finally {Log.i("main","table2 ok");}


        // Set before the first refresh, so the onResume that follows onCreate does not run
        // refreshSummary a second time.
        upToDate = true;
        refreshSummary();






    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-checks the banner on every resume, so it is hidden once isTikDoneToday turns true. It
        // is never made visible again here.
        if(settings.isTikDoneToday()) {
            AdView adView = (AdView) findViewById(R.id.lyreklam);
            adView.setVisibility(View.GONE);
        }


        // Recomputes the summary only when a handler cleared the flag, then marks the data current
        // again.
        if (!upToDate)
            refreshSummary();

        upToDate = true;

        // Opens a separate, local helper and handle for one update and closes the helper
        // afterwards; the database field is not touched.
        DatabaseHelper dbHelper =  new DatabaseHelper(this);
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Rewrites OdemeTuru of channel 1 with the localized gm_deposit string on every resume, so
        // the stored label follows the current resource language.
        database.execSQL("UPDATE OdemeKanallari SET OdemeTuru=? WHERE KanalID=1", new Object[]{getResources().getString(R.string.gm_deposit)});
        dbHelper.close();




    }


}
