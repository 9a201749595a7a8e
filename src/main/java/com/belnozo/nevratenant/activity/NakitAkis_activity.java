/*
 * Shows a cash-flow list for one contract or for the general view, lets the user narrow it through
 * a filter dialog, and exports the listed rows to a PDF. onCreate parses the contract id from the
 * launching intent, fills a header panel from the database when that id is nonzero, and attaches a
 * CashFlowListAdapter to the RecyclerView. The clear button and the two radio buttons replace that
 * adapter, reading the radio choice through getFilterMode and the shared filter object. sharePdf
 * draws whatever rows the current adapter holds, adds per-currency totals, saves the file in the
 * cache directory and hands it to a PDF viewer.
 */
package com.belnozo.nevratenant.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CashFlowListAdapter;
import app.adapter.ContractDao;
import app.data.DatabaseHelper;
import app.data.Formats;
import app.listeners.CurrencySelectListener;
import app.listeners.NakitAkisDismissListener;
import app.listeners.NakitAkisFilterListener;
import app.listeners.NakitAkisSpinnerListener;
import app.listeners.PaymentChannelSelectListener;
import app.listeners.TenantStatusHelper;
import app.model.Contract2;
import app.model.ItemRecord;

import com.google.android.gms.ads.AdRequest;
import common.util.StringUtils;

import com.google.android.gms.ads.AdView;
import com.belnozo.nevratenant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

/**
 * Holds the view state shared by onCreate's listeners, the filter dialog and sharePdf; in the code
 * shown here, every assignment to adapter is followed by setAdapter, so the field always names the
 * adapter on screen.
 */
public class NakitAkis_activity extends AppCompatActivity implements CashFlowListAdapter.OnPlaceClickListener {
    // variables
    public Bundle extras = null;

    public RecyclerView recyclerView;
    /**
     * Parsed from the pSozlesmeID string extra in onCreate; 0 selects the plain title and hides
     * the contract panel, any other value fills that panel from the matching contract.
     */
    public int contractId=0;

    public Formats formats = new Formats();
    /**
     * Swapped out, not mutated, by the clear and radio handlers; sharePdf reads its items list, so
     * the PDF matches whichever adapter was set last.
     */
    public CashFlowListAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nakitakis);
        // filter must exist before any listener or the filter dialog touches it; its date fields
        // start null, which the dialog treats the same as 0.
        filter=new PaymentFilter();

        extras 				= getIntent().getExtras();
        // Precondition: the launching intent must carry pSozlesmeID as a numeric string; without
        // extras or with non-numeric text this line throws and setup stops.
        contractId= Integer.valueOf(extras.getString("pSozlesmeID"));
        recyclerView=findViewById(R.id.recycler_view);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A nonzero id appends the contract_based text in square brackets to the cash-flow title.
        if(contractId==0){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_cashflow));
        }else{
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_cashflow)+"["+
                    getResources().getString(R.string.contract_based)+"]");
        }


        // The toolbar's up arrow just finishes the activity rather than navigating to a parent
        // screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // reklam
        TenantStatusHelper tsh = new TenantStatusHelper(getBaseContext());
        // The banner ad is requested and made visible only while isTikDoneToday() returns false;
        // otherwise the AdView keeps its layout-defined visibility.
        if(!tsh.isTikDoneToday()){
            AdView mAdView = findViewById(R.id.lyreklam);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.loadAd(adRequestBuilder.build());
            mAdView.setVisibility(View.VISIBLE);
        }


       // For a specific contract, the panel is filled from the contract record plus two lookup
       // tables read in one database session.
       LinearLayout lyt_expand_gm = findViewById(R.id.lyt_expand_gm);
        if(contractId==0){
            lyt_expand_gm.setVisibility(View.GONE);
        }else{
            ContractDao contractDao=new ContractDao(this);
            Contract2 contract= contractDao.getContract(contractId);

            DatabaseHelper dbh;
            dbh=new DatabaseHelper(this);
            dbh.openDatabase();
            SQLiteDatabase db=dbh.getReadableDatabase();

            //ödeme kanalları
            Cursor odmkanalcursor = StringUtils.rawQuery("tr", db, "SELECT OdemeTuru,KanalID FROM OdemeKanallari ORDER BY OdemeTuru", null);
            // Two parallel arrays sized by the row count: index i of both comes from the same row,
            // which is why they are passed together to lookupLabel below. An empty table leaves
            // both at length 0.
            String[] OdemeTuru = new String[odmkanalcursor.getCount()];
            String[] OdemeTuruKanalID = new String[odmkanalcursor.getCount()] ;
            if (odmkanalcursor.getCount() > 0) {
                if(odmkanalcursor.moveToFirst()){
                    int i=0;
                    do{
                        OdemeTuru[i]=odmkanalcursor.getString(odmkanalcursor.getColumnIndex("OdemeTuru"));
                        OdemeTuruKanalID[i]=odmkanalcursor.getString(odmkanalcursor.getColumnIndex("KanalID"));
                        i++;
                    }while(odmkanalcursor.moveToNext());
                }
            }
            odmkanalcursor.close();
            //dövizler
            Cursor dovizcursor = db.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
            // Same parallel layout for currencies: dovizlerKodu[i] is the code whose display name
            // is dovizler[i].
            String[] dovizler = new String[dovizcursor.getCount()];
            String[] dovizlerKodu = new String[dovizcursor.getCount()] ;
            if (dovizcursor.getCount() > 0) {
                if(dovizcursor.moveToFirst()){
                    int i=0;
                    do{
                        dovizler[i]=dovizcursor.getString(dovizcursor.getColumnIndex("DovizAdi"));
                        dovizlerKodu[i]=dovizcursor.getString(dovizcursor.getColumnIndex("DovizKodu"));
                        i++;
                    }while(dovizcursor.moveToNext());
                }
            }
            dovizcursor.close();
            // Both cursors are closed before the helper, and nothing below uses db again.
            dbh.close();

            // The currency label is resolved once and reused for both channel lines and the rent
            // line. Example: amounts 1000 and 500 give two lines, each holding the channel name, "
            // : ", the formatted amount and this label.
            String pdoviz = Formats.lookupLabel(contract.rentCurrency, dovizlerKodu, dovizler);
            String kanal1Adi = Formats.lookupLabel(contract.paymentChannel1, OdemeTuruKanalID, OdemeTuru);
            String kanal2Adi = Formats.lookupLabel(contract.paymentChannel2, OdemeTuruKanalID, OdemeTuru);
            String kanal1Satiri = kanal1Adi + " : " + Formats.formatCurrency(contract.paymentAmount1) + " " + pdoviz;
            String kanal2Satiri= kanal2Adi + " : "+Formats.formatCurrency(contract.paymentAmount2)+" "+pdoviz;
            String kanalSatirlari = kanal1Satiri+"\n"+kanal2Satiri;
            TextView kanallar = findViewById(R.id.lbl_odeme_kanallari);
            kanallar.setText(kanalSatirlari);


            TextView lbl_adi = findViewById(R.id.lbl_adi);
            TextView lbl_adres = findViewById(R.id.lbl_adres);
            lbl_adi.setText(contract.name);
            // Each address part is trimmed before joining, giving the street on one line and
            // district/city on the next.
            String adres_ilce_il = contract.address.trim()+"\n"+
                    contract.district.trim()+"/"+contract.city.trim();
            lbl_adres.setText(adres_ilce_il);

            TextView lbl_borclu_adi = findViewById(R.id.lbl_borclu_adi);
            lbl_borclu_adi.setText(contract.tenantName);
            TextView lbl_sozlesme_araligi = findViewById(R.id.lbl_sozlesme_araligi);
            lbl_sozlesme_araligi.setText(contract.startDate.toString()+" - "+contract.endDate.toString());
            TextView lbl_kira = findViewById(R.id.lbl_kira);
            lbl_kira.setText(Formats.formatCurrency(contract.rentAmount)+" "+pdoviz);

        }


        // The first list uses the contractId constructor, with the mode taken from the radio
        // buttons as inflated.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        adapter = new CashFlowListAdapter(this, contractId,getFilterMode() );
        recyclerView.setAdapter(adapter);



        // ly_filtre is the filter bar whose visibility the radio handlers and sharePdf check.
        LinearLayout ly_filtre=findViewById(R.id.ly_filtre);

        ImageButton but_clear_filter = findViewById(R.id.but_clear_filter);
        // Clearing hides the bar, blanks its label and goes back to the contractId constructor
        // with a fresh layout manager; the fields of filter are left as they were.
        but_clear_filter.setOnClickListener(v->{
            ly_filtre.setVisibility(View.GONE);
            TextView lbl_filtre = findViewById(R.id.lbl_filtre);
            lbl_filtre.setText("");

            LinearLayoutManager llm1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm1);
            adapter = new CashFlowListAdapter(this ,contractId,getFilterMode());
            recyclerView.setAdapter(adapter);
        });

        RadioButton radio_tumu =  findViewById(R.id.radio_tumu);
        RadioButton radio_kalan = findViewById(R.id.radio_kalan);
        // Choosing this option zeroes both filter dates before rebuilding, so the date range is
        // dropped while the other filter fields stay; the adapter is built from filter here, not
        // from contractId.
        radio_tumu.setOnClickListener(v->{
            if(ly_filtre.getVisibility()==View.VISIBLE){
                filter.startDate=0l;
                filter.endDate=0l;
                adapter = new CashFlowListAdapter(this, getFilterMode(),filter );
                recyclerView.setAdapter(adapter);
            }else{
                filter.startDate=0l;
                filter.endDate=0l;
                adapter = new CashFlowListAdapter(this, getFilterMode(),filter);
                recyclerView.setAdapter(adapter);
            }
        });

        // Rebuilds from filter unchanged; getFilterMode returns 1 here because a RadioButton is
        // checked before its click listener runs.
        radio_kalan.setOnClickListener(v->{
            if(ly_filtre.getVisibility()==View.VISIBLE){
                adapter = new CashFlowListAdapter(this, getFilterMode(),filter );
                recyclerView.setAdapter(adapter);
            }else{
                adapter = new CashFlowListAdapter(this, getFilterMode(),filter );
                recyclerView.setAdapter(adapter);
            }
        });





    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_liste, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share builds and opens the PDF; an IOException while writing is only printed, so no
        // viewer opens in that case.
        if(item.getItemId() == R.id.action_share){
            try {
                sharePdf();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if(item.getItemId() == R.id.action_filter){
            // The filter dialog is rebuilt on every tap, and its date labels are prefilled from
            // filter, so earlier choices reappear.
            Dialog pop_gorunum = new Dialog(this);

            pop_gorunum.setContentView(R.layout.nakit_akis_filtre);
            pop_gorunum.setCancelable(true);

            // Params are copied from the dialog window and widened to full width with content
            // height; they are applied right after show() at the end of this branch.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(pop_gorunum.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //popup calendar start
            final LinearLayout ButBaslangicTarihi =  pop_gorunum.findViewById(R.id.ButBaslangicTarihi) ;
            final TextView lbl_baslangic_tarihi =  pop_gorunum.findViewById(R.id.lbl_baslangic_tarihi);
            // today is read once and used for both default dates, so the end default is exactly
            // the offset after the start default.
            Calendar today = Calendar.getInstance();
            String bugun = formats.formatDisplayDate(today.getTimeInMillis());


            // Default start is today; the tag keeps the raw milliseconds as a string, and a stored
            // filter.startDate above 0 replaces both.
            lbl_baslangic_tarihi.setText(bugun);
            lbl_baslangic_tarihi.setTag(String.valueOf(today.getTimeInMillis()) );
            if(filter.startDate!=null && filter.startDate>0){
                lbl_baslangic_tarihi.setText(formats.formatDisplayDate(filter.startDate));
                lbl_baslangic_tarihi.setTag(String.valueOf(filter.startDate) );
            }

            // Calendar.set(year, month, day) keeps the current time of day, so the stored
            // milliseconds carry the hour the date was picked; the month arrives zero-based from
            // DatePickerDialog, as Calendar expects.
            final DatePickerDialog.OnDateSetListener datePickerListener = (view, selectedYear, selectedMonth, selectedDay) -> {
                Calendar picked = Calendar.getInstance();
                picked.set(selectedYear, selectedMonth, selectedDay);
                String pickedText = formats.formatDisplayDate(picked.getTimeInMillis());
                lbl_baslangic_tarihi.setText(pickedText);
                lbl_baslangic_tarihi.setTag(String.valueOf(picked.getTimeInMillis()) );

            };

            // The picker always opens on today's date, not on the date already shown in the label.
            ButBaslangicTarihi.setOnClickListener(v -> {
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(NakitAkis_activity.this,
                        datePickerListener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));

                datePickerDialog.show();
            });

            //baslangıc bitis akışı
            final LinearLayout ButBitisTarihi =  pop_gorunum.findViewById(R.id.ButBitisTarihi) ;
            final TextView lbl_bitis_tarihi =  pop_gorunum.findViewById(R.id.lbl_bitis_tarihi);

            // The label text and the tag, which is the value read back, hold the same offset
            // time unless filter.endDate replaces them below.
            String defaultEndText = formats.formatDisplayDate(today.getTimeInMillis()+1471228928l);


            lbl_bitis_tarihi.setText(defaultEndText);
            lbl_bitis_tarihi.setTag(String.valueOf(today.getTimeInMillis()+1471228928l) );
            if(filter.endDate!=null && filter.endDate>0){
                lbl_bitis_tarihi.setText(formats.formatDisplayDate(filter.endDate));
                lbl_bitis_tarihi.setTag(String.valueOf(filter.endDate) );
            }

            // Mirrors the start listener, writing the end label and its tag.
            final DatePickerDialog.OnDateSetListener datePickerListener1 = (view, selectedYear, selectedMonth, selectedDay) -> {
                Calendar picked = Calendar.getInstance();
                picked.set(selectedYear, selectedMonth, selectedDay);
                String pickedText = formats.formatDisplayDate(picked.getTimeInMillis());
                lbl_bitis_tarihi.setText(pickedText);
                lbl_bitis_tarihi.setTag(String.valueOf(picked.getTimeInMillis()) );

            };

            final View.OnClickListener endDateClick = view -> {
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(NakitAkis_activity.this,
                        datePickerListener1, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));

                datePickerDialog1.show();
            };
            ButBitisTarihi.setOnClickListener(endDateClick);

            //ödeme kanalları dialog
            final Button spn_odeme_kanali_sec = pop_gorunum.findViewById(R.id.spn_odeme_kanali_sec);
            // The channel, currency and contract buttons each pass the tapped view and this dialog
            // to a static helper that queries the database on every tap.
            spn_odeme_kanali_sec.setOnClickListener(v-> showPaymentChannelDialog(NakitAkis_activity.this,v,pop_gorunum));

            //döviz seçim dialog
            final Button spn_doviz_sec = pop_gorunum.findViewById(R.id.spn_doviz_sec);
            spn_doviz_sec.setOnClickListener(v-> showCurrencyDialog(NakitAkis_activity.this,v,pop_gorunum));

            final Button spn_sozlesme_sec = pop_gorunum.findViewById(R.id.spn_sozlesme_sec);
            spn_sozlesme_sec.setOnClickListener(v-> showContractDialog(NakitAkis_activity.this,v,pop_gorunum));


            // vazgeç butonu
            final Button butpopKelimeBulVazgec = (Button) pop_gorunum.findViewById(R.id.butpopKelimeBulVazgec);
            // Cancel and apply are handled by separate listener classes that receive this activity
            // and the dialog.
            butpopKelimeBulVazgec.setOnClickListener(new NakitAkisDismissListener(NakitAkis_activity.this,pop_gorunum));
            // filtre butonu
            final Button ButpopKelimeBul = (Button) pop_gorunum.findViewById(R.id.ButpopKelimeBul);
            ButpopKelimeBul.setOnClickListener(new NakitAkisFilterListener(NakitAkis_activity.this,pop_gorunum));




            pop_gorunum.show();
            pop_gorunum.getWindow().setAttributes(lp);

        }

        // Handled items still fall through, and the superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads all payment channels into parallel name and id arrays, then chooses by count: several
     * rows open a single-choice list with nothing preselected, exactly one is written straight
     * into the dialog's button and selected_odeme_kanali1 label, and an empty table does nothing.
     */
    public static void showPaymentChannelDialog(NakitAkis_activity nakitAkis_activity, View v, Dialog pop_gorunum) {
        DatabaseHelper dbh;
        dbh = new DatabaseHelper(nakitAkis_activity);
        dbh.openDatabase();
        SQLiteDatabase db = dbh.getReadableDatabase();

        // The helper is closed right after the arrays are filled, so the dialogs below work only
        // from memory.
        Cursor odmkanalcursor1 = StringUtils.rawQuery("tr", db, "SELECT OdemeTuru,KanalID FROM OdemeKanallari  ORDER BY OdemeTuru", null);
        final String[] OdemeTuruKanalID1 = new String[odmkanalcursor1.getCount()];
        final String[] OdemeTuruarray1 = new String[odmkanalcursor1.getCount()];
        if (odmkanalcursor1.getCount() > 0) {
            if (odmkanalcursor1.moveToFirst()) {
                int i = 0;
                do {
                    OdemeTuruarray1[i] = odmkanalcursor1.getString(odmkanalcursor1.getColumnIndex("OdemeTuru"));
                    OdemeTuruKanalID1[i] = odmkanalcursor1.getString(odmkanalcursor1.getColumnIndex("KanalID"));
                    i++;
                } while (odmkanalcursor1.moveToNext());
            }
        }
        odmkanalcursor1.close();
        dbh.close();


        if (OdemeTuruarray1.length > 1) {

            AlertDialog.Builder builder2 = new AlertDialog.Builder(nakitAkis_activity);
            builder2.setTitle("\u00d6deme Kanal\u0131 Se\u00e7iniz");

            PaymentChannelSelectListener listener2 = new PaymentChannelSelectListener(nakitAkis_activity, v, OdemeTuruarray1, pop_gorunum, OdemeTuruKanalID1);

            builder2.setSingleChoiceItems(OdemeTuruarray1, -1, listener2);
            builder2.show();
        } else if (OdemeTuruarray1.length == 1) {
            // With a single channel no list appears: the button shows its name and the label
            // receives its id as text.
            final Button spn_odeme_kanali_sec = pop_gorunum.findViewById(R.id.spn_odeme_kanali_sec);
             final TextView selected_odeme_kanali1 = (TextView) pop_gorunum.findViewById(R.id.selected_odeme_kanali1);
            spn_odeme_kanali_sec.setText(OdemeTuruarray1[0]);
            selected_odeme_kanali1.setText(String.valueOf(OdemeTuruKanalID1[0]));
        }
    }

    /**
     * Unlike the channel helper, this always shows the list dialog, even for zero or one currency;
     * names are displayed and the code array is handed to CurrencySelectListener alongside them.
     */
    public static void showCurrencyDialog(NakitAkis_activity nakitAkis_activity, View v, Dialog pop_gorunum) {
        DatabaseHelper dbh;
        dbh = new DatabaseHelper(nakitAkis_activity);
        dbh.openDatabase();
        SQLiteDatabase db = dbh.getReadableDatabase();

        Cursor dovizlercursor1 = StringUtils.rawQuery("tr", db, "SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
        final String[] DovizKoduarray1 = new String[dovizlercursor1.getCount()];
        final String[] Dovizlerarray1 = new String[dovizlercursor1.getCount()];
        if (dovizlercursor1.getCount() > 0) {
            if (dovizlercursor1.moveToFirst()) {
                int i = 0;
                do {
                    Dovizlerarray1[i] = dovizlercursor1.getString(dovizlercursor1.getColumnIndex("DovizAdi"));
                    DovizKoduarray1[i] = dovizlercursor1.getString(dovizlercursor1.getColumnIndex("DovizKodu"));
                    i++;
                } while (dovizlercursor1.moveToNext());
            }
        }
        dovizlercursor1.close();
        dbh.close();


        AlertDialog.Builder builder2 = new AlertDialog.Builder(nakitAkis_activity);
        builder2.setTitle(nakitAkis_activity.getResources().getString(R.string.select_currency));

        CurrencySelectListener listener3 = new CurrencySelectListener(nakitAkis_activity, v, Dovizlerarray1, pop_gorunum,DovizKoduarray1);

        builder2.setSingleChoiceItems(Dovizlerarray1, -1, listener3);
        builder2.show();
    }

    /**
     * Loads every contract's name, id and KiraDK column into three arrays sharing one index,
     * ordered by SozlesmeID, and shows the names in a single-choice dialog with no item
     * preselected.
     */
    public static void showContractDialog(NakitAkis_activity nakitAkis_activity, View v, Dialog pop_gorunum) {
        DatabaseHelper dbh;
        dbh = new DatabaseHelper(nakitAkis_activity);
        dbh.openDatabase();
        SQLiteDatabase db = dbh.getReadableDatabase();

        Cursor sozlesmearray = StringUtils.rawQuery("tr", db, "SELECT Adi,SozlesmeID,KiraDK FROM sozlesmeler ORDER BY SozlesmeID", null);
        final String[] sozlesmeler = new String[sozlesmearray.getCount()];
        final String[] sozlesmeID = new String[sozlesmearray.getCount()];
        final String[] KiraDK = new String[sozlesmearray.getCount()];
        if (sozlesmearray.getCount() > 0) {
            if (sozlesmearray.moveToFirst()) {
                int i = 0;
                do {
                    sozlesmeler[i] = sozlesmearray.getString(sozlesmearray.getColumnIndex("Adi"));
                    sozlesmeID[i] = sozlesmearray.getString(sozlesmearray.getColumnIndex("SozlesmeID"));
                    KiraDK[i] = sozlesmearray.getString(sozlesmearray.getColumnIndex("KiraDK"));
                    i++;
                } while (sozlesmearray.moveToNext());
            }
        }
        sozlesmearray.close();
        dbh.close();

        AlertDialog.Builder builder2 = new AlertDialog.Builder(nakitAkis_activity);
        builder2.setTitle("S\u00f6zle\u015fme Se\u00e7iniz");


        NakitAkisSpinnerListener listener1 = new NakitAkisSpinnerListener(nakitAkis_activity, v, sozlesmeler, pop_gorunum, sozlesmeID,KiraDK);

        builder2.setSingleChoiceItems(sozlesmeler, -1, listener1);
        builder2.show();
    }



    /**
     * Maps the radio group to the adapter's mode argument: 1 when radio_kalan is checked, 0
     * otherwise, including when neither is checked. Views are looked up on each call, so it works
     * only after setContentView.
     */
    public final int getFilterMode(){
        RadioButton radio_tumu;
        radio_tumu = findViewById(R.id.radio_tumu);
        RadioButton radio_kalan;
        radio_kalan = findViewById(R.id.radio_kalan);

        if (radio_kalan.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }
   /**
    * Criteria shared by the filter dialog and the radio handlers. The int fields default to 0; the
    * dates stay null until set, and the dialog treats null and values up to 0 alike as no date.
    */
   public static class PaymentFilter{
        public int paymentChannelId, currencyCode, contractId;
        public Long startDate;
        public Long endDate;
    }
/**
 * Assigned in onCreate; the radio handlers and the filter dialog all work on this one instance.
 */
public PaymentFilter filter;


/**
 * Draws the current adapter rows on 1200x2010 pages, adds per-currency totals and opens the result
 * in a PDF viewer. Rows come from adapter.items up to getItemCount, so the export follows the last
 * rebuild. IOException from file writing propagates to the menu handler.
 */
public final void sharePdf() throws IOException {

    // requestPermissions returns at once; the export continues in this same call and writes only
    // to the app's cache directory.
    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);

    // Rows are placed by adding 50 before each one is drawn, so the first row sits at y=520 and
    // the tenth at 970. The footer is fixed at y=1900.
    int y = 470;

    // cal supplies the creation time printed under the header label.
    Calendar cal = Calendar.getInstance();


    // The launcher icon is scaled to 150x150 without filtering and drawn at the top-left corner.
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    Bitmap scaledbmp = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

    // Four paints with separate roles: myPaint for header text, lines, the total box, total labels
    // and footer; tmyPaint for the filter line and total amounts; toplamPaint for row cells; ap
    // for the centered title.
    PdfDocument myPdfDocument = new PdfDocument();
    Paint myPaint = new Paint();
    Paint tmyPaint = new Paint();
    Paint toplamPaint= new Paint();
    Paint ap = new Paint();

    // Fixed-size pages; a row, the total box or a total line that would pass y=1870, above the
    // footer at 1900, goes on a new page.
    PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(1200, 2010, 1).create();
    PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
    Canvas canvas = myPage.getCanvas();
    canvas.drawBitmap(scaledbmp, 10, 10, myPaint);

    // The bold size-70 title is centered at x=600, half the page width.
    ap.setTextAlign(Paint.Align.CENTER);
    Typeface newFont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    ap.setTypeface(newFont);
    ap.setTextSize(70);
    canvas.drawText(getResources().getString(R.string.cash_flow).toUpperCase(), 600, 170, ap);



    // The creation label and date are right-aligned to x=1160 at y=40 and y=80.
    myPaint.setColor(Color.rgb(0, 113, 188));
    myPaint.setTextSize(20);
    myPaint.setTextAlign(Paint.Align.RIGHT);
    String createDate = getResources().getString(R.string.create_time);

    canvas.drawText(createDate, 1160, 40, myPaint);
    canvas.drawText(formats.formatDisplayDate(cal.getTimeInMillis()).toString(), 1160, 40 + 40, myPaint);

    //filtre bilgilerini tablonun üzerinde ekrana yazdırma

    LinearLayout ly_filtre2 = findViewById(R.id.ly_filtre);




        //Dümdüz çizgi çiz
        myPaint.setStyle(Paint.Style.STROKE);
        // Stroke settings are for the header rules; the FILL style set at the column-title step is
        // what later fills the total rectangle.
        myPaint.setStrokeWidth(2);

        tmyPaint.setColor(Color.BLACK);
        tmyPaint.setStyle(Paint.Style.FILL);
        tmyPaint.setTextAlign(Paint.Align.LEFT);
        tmyPaint.setTextSize(30);

        toplamPaint.setColor(Color.BLACK);
        toplamPaint.setStyle(Paint.Style.FILL);
        toplamPaint.setTextAlign(Paint.Align.LEFT);
        toplamPaint.setTextSize(20);

    //eğer başka bir filtre ayarlanmışsa
    if(ly_filtre2.getVisibility()==View.VISIBLE){
        // The active filter's label text is printed once, on the first page, at y=260.
        TextView lbl_filtre2 = ( findViewById(R.id.lbl_filtre));
        canvas.drawText(lbl_filtre2.getText().toString(), 40, 180 + 80, tmyPaint);
    }

        //Title
        myPaint.setTextSize(25);
        myPaint.setColor(Color.BLACK);
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setTextAlign(Paint.Align.LEFT);
        // Column headers sit at y=430, at the x positions the row cells reuse: due date 40, amount
        // right-aligned at 300, currency 350, channel 450, portfolio 700, tenant 900.
        canvas.drawText(getResources().getString(R.string.due_date).toUpperCase(), 40, 430, myPaint);
        canvas.drawText(getResources().getString(R.string.amount).toUpperCase(), 200, 430, myPaint);
        canvas.drawText(getResources().getString(R.string.currency).toUpperCase(), 350, 430, myPaint);
        canvas.drawText(getResources().getString(R.string.gm_payment_channel).toUpperCase(), 450, 430, myPaint);
        canvas.drawText(getResources().getString(R.string.gayrimenkul_adi).toUpperCase(), 700, 430, myPaint);
        canvas.drawText(getResources().getString(R.string.gm_tenant_name).toUpperCase(), 900, 430, myPaint);

        // Each separator sits 20 px left of the header that follows it and spans y=390 to 440.
        canvas.drawLine(180, 390, 180, 440, myPaint);
        canvas.drawLine(330, 390, 330, 440, myPaint);
        canvas.drawLine(430, 390, 430, 440, myPaint);

        canvas.drawLine(680, 390, 680, 440, myPaint);
        canvas.drawLine(880, 390, 880, 440, myPaint);

            // The rule under the headers is at y=460, just above the first row at 520.
            canvas.drawLine(40, 440+20, 1350, 440 + 20, myPaint);

        // one row per list item
        for(int i=0;i<adapter.getItemCount();i++){
            // Worked placement: y starts at 470, so row k of the first page lands at 470+50k; row
            // 28 lands at 1870, the last that fits. Row 29 finds 1870+50 over the limit, starts a
            // page with y=20 and is drawn at 70.
            ItemRecord item= adapter.items.get(i);
            if(y+50>1870){
                myPdfDocument.finishPage(myPage);
                myPage = myPdfDocument.startPage(myPageInfo);
                canvas = myPage.getCanvas();
                y = 20;
            }

            y += 50;

            canvas.drawText(item.dueDate, 40, y, toplamPaint);
            // Alignment flips to RIGHT only for the amount cell and back to LEFT right after,
            // because one paint draws every cell of the row.
            toplamPaint.setTextAlign(Paint.Align.RIGHT);
            // The amount column shows the remaining value, budgetAmount minus paidAmount. For
            // example, 1500 with 500 already counted prints as 1000.
            canvas.drawText(Formats.formatCurrency(item.budgetAmount-item.paidAmount), 300, y, toplamPaint);
            toplamPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(item.currencyName, 350, y, toplamPaint);
            canvas.drawText(item.channelName, 450, y, toplamPaint);
            canvas.drawText(item.portfolioName, 700, y, toplamPaint);
            canvas.drawText(item.tenantName, 900, y, toplamPaint);

        }
    // The total block needs 100 px below the last row, the rule at y+25 and the box from y+50 to
    // y+100, so it moves to a new page when y+100 passes 1870.
    if(y+100>1870){
        myPdfDocument.finishPage(myPage);
        myPage = myPdfDocument.startPage(myPageInfo);
        canvas = myPage.getCanvas();
        y = 20;
    }
    //Dümdüz çizgi çiz
    canvas.drawLine(40, y + 20 + 5, 1150, y + 20 + 5, myPaint);

    //Toplam
    y += 50;
    myPaint.setTextAlign(Paint.Align.LEFT);
    myPaint.setColor(Color.rgb(247, 147, 30));
    // totalsY starts at the box's bottom edge and then advances on its own for each currency line;
    // y is used only for the box and its label.
    int totalsY = y + 50;
    // The box is filled orange because myPaint has used FILL style since the column-title step.
    canvas.drawRect(40, y, 400, totalsY, myPaint);

    myPaint.setColor(Color.BLACK);
    myPaint.setTextSize(30);
    myPaint.setTextAlign(Paint.Align.CENTER);
    // TOTAL is centered at x=200, the middle of the 40–400 box, 30 px below its top.
    canvas.drawText(getResources().getString(R.string.total).toUpperCase(), 200, y+30, myPaint);

    myPaint.setTextAlign(Paint.Align.LEFT);

    myPaint.setTextSize(30);




    // Currency names are read again here because the totals loop runs over the whole currency
    // table.
    DatabaseHelper dbh;
    dbh=new DatabaseHelper(this);
    dbh.openDatabase();
    SQLiteDatabase db=dbh.getReadableDatabase();
    Cursor dovizlercursor1 =db.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
    String[] DovizKoduarray1=new String[dovizlercursor1.getCount()];
    String[] Dovizlerarray1=new String[dovizlercursor1.getCount()];
    if (dovizlercursor1.getCount() > 0) {
        if(dovizlercursor1.moveToFirst()){
            int i=0;
            do{
                Dovizlerarray1[i]=dovizlercursor1.getString(dovizlercursor1.getColumnIndex("DovizAdi"));
                DovizKoduarray1[i]=dovizlercursor1.getString(dovizlercursor1.getColumnIndex("DovizKodu"));
                i++;
            }while(dovizlercursor1.moveToNext());
        }
    }
    dovizlercursor1.close();
    dbh.close();

    // per-currency totals
    for(int i=0;i<Dovizlerarray1.length;i++){
        // Each currency makes one full pass over the adapter rows; the match is a substring test
        // on the trimmed currency name, not an equality test.
        double toplamtutar=0;
        for(int j=0;j<adapter.getItemCount();j++){
            ItemRecord item= adapter.items.get(j);
            // Each row's budgetAmount minus its paidAmount is added to this currency's sum when
            // this match succeeds.
            if(Dovizlerarray1[i].trim().contains(item.currencyName)){
                toplamtutar+=item.budgetAmount-item.paidAmount;
            }

        }
        // Only a positive sum prints a line. Example: rows of 1000 minus 400 and 300 minus 300 in
        // one currency give 600, which is printed; a currency whose rows net to 0 or less is
        // skipped.
        if(toplamtutar>0){
            // Total lines page-break by the same 1870 rule, and on a new page the first of them
            // lands at y=70.
            if(totalsY+50>1870){
                myPdfDocument.finishPage(myPage);
                myPage = myPdfDocument.startPage(myPageInfo);
                canvas = myPage.getCanvas();
                totalsY = 20;
            }
            totalsY += 50;
            myPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Dovizlerarray1[i]+" "+getResources().getString(R.string.total), 50, totalsY, myPaint);
            // The label is left-aligned at x=50 and the amount right-aligned to x=400, the box's
            // right edge.
            tmyPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Formats.formatCurrency(toplamtutar), 400, totalsY, tmyPaint);

        }

    }

    // The footer is drawn only on the page current here, the last one, at the fixed y=1900; pages
    // closed by earlier breaks get none.
    myPaint.setTextSize(20);
    myPaint.setTextAlign(Paint.Align.CENTER);
    String footer = "----------------"+ getResources().getString(R.string.app_name)+"----------------";
    canvas.drawText(footer, 600, 1900, myPaint);
    // The last page must be finished before writeTo, which follows.
    myPdfDocument.finishPage(myPage);





    //Dosya adı belirleyin ve dosyalar klasörüne kaydedin
    File file = new File(this.getApplicationContext().getCacheDir(), "assets"); //directory of application
    // Output goes to cacheDir/assets; mkdirs does nothing if the folder exists, and the fixed name
    // nakitakis.pdf means each export overwrites the previous file.
    file.mkdirs(); //make directory

    File image = new File(file, "nakitakis.pdf");

     FileOutputStream fileOutputStream = new FileOutputStream(image);
     OutputStreamWriter myOutWriter =new OutputStreamWriter(fileOutputStream);

        // The PDF bytes are written straight to fileOutputStream, and the document is closed
        // before the streams.
        myPdfDocument.writeTo(fileOutputStream);
        myPdfDocument.close();
        myOutWriter.close();
        fileOutputStream.close();


        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider the app declares, and the cache path must be one
        // it exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.belnozo.nevratenant.provider", image);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant lets the viewer open the content URI, and request code 101 tags any
        // result; startActivityForResult throws ActivityNotFoundException when no app handles
        // application/pdf.
        startActivityForResult(intent,101);

}

}
