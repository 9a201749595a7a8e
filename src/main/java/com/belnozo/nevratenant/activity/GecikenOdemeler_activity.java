/*
 * Shows outstanding payments, either for every contract or for a single contract when the intent
 * carries a non-zero contract id. In the single-contract case a summary card shows the property,
 * tenant, term and rent. CashFlowAdapter supplies the rows both to the RecyclerView and to the PDF
 * export, which reads adapter.items directly. The share menu item draws those rows, per-currency
 * totals and a footer into a PdfDocument, writes it to the app cache and opens it with an
 * ACTION_VIEW intent through FileProvider. An ad banner is loaded only when TenantStatusHelper
 * reports isTikDoneToday as false.
 */
package com.belnozo.nevratenant.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import app.adapter.CashFlowAdapter;
import app.adapter.CashFlowListAdapter;
import app.adapter.ContractDao;
import app.model.Contract2;
import app.model.ItemRecord;
import app.tenant.core.ui.BackListener;
import app.listeners.TenantStatusHelper;
import app.data.DatabaseHelper;
import app.data.Formats;

import com.google.android.gms.ads.AdView;
import com.belnozo.nevratenant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class GecikenOdemeler_activity extends AppCompatActivity implements CashFlowListAdapter.OnPlaceClickListener {

    public RecyclerView recyclerView;

    public Bundle extras = null;
    /**
     * Zero means the list is not limited to one contract. It also hides the summary card and
     * leaves the title without its contract-based suffix.
     */
    public int contractId = 0;
    public CashFlowAdapter adapter = null;
    /**
     * Used only to format the creation time printed at the top of the PDF.
     */
    public Formats formatter = new Formats();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_geciken_odemeler);

        extras = getIntent().getExtras();
        // The intent must carry pSozlesmeID as a string holding an integer. A missing extra or
        // non-numeric text throws here and the screen does not open, and "0" selects the
        // all-contracts view.
        contractId = Integer.valueOf(extras.getString("pSozlesmeID")).intValue();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (contractId == 0)
            getSupportActionBar().setTitle(getResources().getString(R.string.db_overdue_payments));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.db_overdue_payments) + "[" + getResources().getString(R.string.contract_based)+ "]");

        toolbar.setNavigationOnClickListener(new BackListener(GecikenOdemeler_activity.this));

        TenantStatusHelper status = new TenantStatusHelper(getBaseContext());
        // The banner stays in its layout state unless isTikDoneToday is false, in which case an ad
        // is requested and the view is made visible.
        if (!status.isTikDoneToday())
        {
            AdView mAdView = findViewById(R.id.lyreklam);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.loadAd(adRequestBuilder.build());
            mAdView.setVisibility(View.VISIBLE);
        }

        LinearLayout lyt_expand_gm = (LinearLayout) findViewById(R.id.lyt_expand_gm);
        if (contractId==0)
        {
            lyt_expand_gm.setVisibility(View.GONE);
        }
        else
        {
            ContractDao indao = new ContractDao(this);
            Contract2 itemSozlesme = indao.getContract(contractId);

            TextView lbl_adi = findViewById(R.id.lbl_adi);
            TextView lbl_adres = findViewById(R.id.lbl_adres);

            lbl_adi.setText(itemSozlesme.name);
            // The address is shown on two lines: the address first, then district/city, with each
            // part trimmed.
            lbl_adres.setText(itemSozlesme.address.trim() + "\n" + itemSozlesme.district.trim() + "/" + itemSozlesme.city.trim());


            ((TextView) findViewById(R.id.lbl_borclu_adi)).setText(itemSozlesme.tenantName);
            ((TextView) findViewById(R.id.lbl_sozlesme_araligi)).setText(itemSozlesme.startDate.toString() + " - " + itemSozlesme.endDate.toString());

            TextView lbl_kira = findViewById(R.id.lbl_kira);
            // Rent is shown as the formatted amount followed by the currency name looked up in
            // dovizler by rentCurrency. stringForQuery throws SQLiteDoneException if no currency
            // has that code.
            lbl_kira.setText(Formats.formatCurrency(itemSozlesme.rentAmount)+" "+ DatabaseUtils.stringForQuery(indao.database,
                    "SELECT DovizAdi FROM dovizler WHERE DovizKodu=?", new String[]{String.valueOf(itemSozlesme.rentCurrency)}));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GecikenOdemeler_activity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The same contractId is handed to the adapter, which provides the rows for both the list
        // and the PDF.
        adapter = new CashFlowAdapter(GecikenOdemeler_activity.this,contractId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_liste_only_share, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item exports. An IOException while writing the PDF is printed, and no
        // viewer is opened.
        if (id== R.id.action_share) {
            try {
                exportPdf();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages are 1200x2010. Rows step 50 from y=520, so 28 rows end at y=1870, just above the
     * footer at y=1900; a row, the total box or a total line that would pass 1870 goes on a new
     * page.
     */
    public final void exportPdf() throws IOException {
        ActivityCompat.requestPermissions(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE" }, 0);

        Calendar calendar = Calendar.getInstance();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        // The logo is drawn 150 by 150 in the top-left corner.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint paint_ft = new Paint();
        Paint paint2 = new Paint();
        Paint title = new Paint();
        // This one PageInfo (1200 by 2010, page number 1) is reused for every page started below.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(1200, 2010, 1).create();
        PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);
        Canvas canvas = myPage.getCanvas();
        canvas.drawBitmap(scaledBitmap, 10, 10, paint);

        title.setTextAlign(Paint.Align.CENTER);
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title.setTextSize(70);
        String strTitle = this.getResources().getString(R.string.db_overdue_payments);
        // x=600 is half the 1200 page width, so the centre-aligned title sits in the middle.
        canvas.drawText(strTitle, 600, 170, title);

        paint.setColor(Color.rgb(0, 113, 188));
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The label and the formatted creation time are right-aligned against x=1160, at y=40 and
        // y=80.
        canvas.drawText(this.getResources().getString(R.string.create_time), 1160, 40, paint);
        canvas.drawText(formatter.formatDisplayDate(calendar.getTimeInMillis()).toString(), 1160, 80, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        paint_ft.setColor(Color.BLACK);
        paint_ft.setStyle(Paint.Style.FILL);
        paint_ft.setTextAlign(Paint.Align.LEFT);
        paint_ft.setTextSize(30);

        paint2.setColor(Color.BLACK);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setTextAlign(Paint.Align.LEFT);
        paint2.setTextSize(20);

        LinearLayout lyFilter = (LinearLayout)findViewById(R.id.ly_filtre);
        // The filter caption is printed at y=260 only while the filter bar is visible on screen.
        if (lyFilter.getVisibility() == View.VISIBLE) {

            TextView lblFiltre = (TextView) findViewById(R.id.lbl_filtre);
            canvas.drawText(lblFiltre.getText().toString(), 40, 260, paint_ft);
        }

        paint.setTextSize(25);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        // Column headings sit on baseline 430. The vertical lines at x=180, 330, 430, 680 and 880
        // separate them, and the rule at y=460 closes the header.
        canvas.drawText(this.getResources().getString(R.string.due_date).toUpperCase(), 40, 430, paint);
        canvas.drawText(this.getResources().getString(R.string.amount).toUpperCase(), 200, 430, paint);
        canvas.drawText(this.getResources().getString(R.string.currency).toUpperCase(), 350, 430, paint);
        canvas.drawText(this.getResources().getString(R.string.gm_payment_channel).toUpperCase(), 450, 430, paint);
        canvas.drawText(this.getResources().getString(R.string.gayrimenkul_adi).toUpperCase(), 700, 430, paint);
        canvas.drawText(this.getResources().getString(R.string.gm_tenant_name).toUpperCase(), 900, 430, paint);
        canvas.drawLine(180, 390, 180, 440, paint);
        canvas.drawLine(330, 390, 330, 440, paint);
        canvas.drawLine(430, 390, 430, 440, paint);
        canvas.drawLine(680, 390, 680, 440, paint);
        canvas.drawLine(880, 390, 880, 440, paint);
        canvas.drawLine(40, 460, 1350, 460, paint);

        int aralik = 50;
        // y holds the baseline of the last drawn row. Because the break check runs before the
        // step, the first page's 28th row lands at 1870 and the 29th starts a new page, where rows
        // restart at 70.
        int y = 470;
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            ItemRecord item = adapter.items.get(i);
            if (y + aralik > 1870) {
                pdfDocument.finishPage(myPage);
                myPage = pdfDocument.startPage(pageInfo);
                canvas = myPage.getCanvas();
                y = 20;
            }
            y += aralik;
            canvas.drawText(item.dueDate, 40, y, paint2);
            // Right alignment makes every amount end at x=300.
            paint2.setTextAlign(Paint.Align.RIGHT);
            // The printed value is budgetAmount minus paidAmount. For example, 1000 and 400 print
            // as 600.
            canvas.drawText(Formats.formatCurrency(item.budgetAmount-item.paidAmount), 300, y, paint2);
            paint2.setTextAlign(Paint.Align.LEFT);
            // Fields are placed by x position: currencyName under the currency header at 350,
            // channelName under payment channel at 450, portfolioName at 700 and tenantName at 900.
            canvas.drawText(item.currencyName, 350, y, paint2);
            canvas.drawText(item.channelName, 450, y, paint2);
            canvas.drawText(item.portfolioName, 700, y, paint2);
            canvas.drawText(item.tenantName, 900, y, paint2);
        }
        // The rule and the total box take 50 units below the last row, and the check reserves 100.
        // With 3 rows y is 620: the rule goes at 645, the orange box spans 670 to 720 with TOPLAM
        // at 700, and y ends at 720.
        if (y + 100 > 1870) {
            pdfDocument.finishPage(myPage);
            myPage = pdfDocument.startPage(pageInfo);
            canvas = myPage.getCanvas();
            y = 20;
        }
        y += 25;
        canvas.drawLine(40, y, 1150, y, paint);

        y += 25;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.rgb(247, 147, 30));
        canvas.drawRect(40,y,400,y+50,paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText("TOPLAM",200, y + 30, paint);
        y += 50;

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(30);

        DatabaseHelper dbtanim = new DatabaseHelper(this);
        dbtanim.openDatabase();
        SQLiteDatabase db = dbtanim.getReadableDatabase();
        String str = "SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu";
        Cursor cursor = db.rawQuery(str, null);
        // Both arrays are sized to the row count, so each code and its name share an index, in
        // code order.
        String[] arrayDovizKodu = new String[cursor.getCount()];
        String[] arrayDoviz = new String[cursor.getCount()];
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            int i = 0;
            do {
                arrayDoviz[i] = cursor.getString(cursor.getColumnIndex("DovizAdi"));
                arrayDovizKodu[i] = cursor.getString(cursor.getColumnIndex("DovizKodu"));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbtanim.close();

        // Each currency gets its own outstanding total over all rows. With matching items of 1000
        // minus 400 and 500 minus 0, toplam is 1100.
        for (int d =0; d < arrayDoviz.length; d++){
            double toplam = 0.00;
            for (int i = 0; i < adapter.getItemCount(); i++)
            {
                ItemRecord item = adapter.items.get(i);
                // An item counts toward a currency when that currency's trimmed name contains
                // item.currencyName, the same field printed in the currency column.
                if (arrayDoviz[d].trim().contains(item.currencyName)) {
                    toplam += (item.budgetAmount - item.paidAmount);
                }
            }

            // A currency with no matching rows, or with a total of zero or less, prints no line.
            if (toplam>0) {
                if (y + aralik > 1870) {
                    pdfDocument.finishPage(myPage);
                    myPage = pdfDocument.startPage(pageInfo);
                    canvas = myPage.getCanvas();
                    y = 20;
                }
                y += aralik;
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(arrayDoviz[d] + " " + "Toplam", 50, y, paint);
                // paint_ft stays right-aligned after this, so every total ends at x=400 while its
                // label starts at x=50.
                paint_ft.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(Formats.formatCurrency(toplam), 400, y, paint_ft);
            }
        }

        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        // The footer is drawn at y=1900 on the final page only; pages finished earlier inside the
        // loops carry none.
        canvas.drawText("----------------" + this.getResources().getString(R.string.app_name) + "----------------", 600, 1900, paint);

        pdfDocument.finishPage(myPage);

        // The file sits in the app cache under assets with a fixed name, so each export overwrites
        // the previous one.
        File cacheDir = new File(getApplicationContext().getCacheDir(), "assets");
        cacheDir.mkdirs();
        String desiredName = "gecikenodemeler.pdf";
        File file = new File(cacheDir, desiredName);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        // writeTo streams the whole document to the file. The PdfDocument is closed afterwards to
        // release its pages.
        pdfDocument.writeTo(fileOutputStream);

        pdfDocument.close();
        outputStreamWriter.close();
        fileOutputStream.close();

        Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
        // The authority string must match a FileProvider declared for the app. The read grant lets
        // the viewing app open the cached file.
        intentShareFile.setDataAndType(FileProvider.getUriForFile(this, "com.belnozo.nevratenant.provider", file), "application/pdf");
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivityForResult(intentShareFile, 101);
    }

}
