/*
 * Lists payments in a RecyclerView fed by PaymentAdapter and lets the user open a payment for
 * editing, delete it, add a new one, filter the list or export it as a PDF. The adapter is rebuilt
 * in onResume only while refreshPending is false. onCreate and each trip to the OdemeGiris editor
 * clear that flag, so the list is reloaded on return, and any other resume keeps the current
 * adapter and its filter. The static picker methods read lookup tables from SQLite into parallel
 * arrays and pass them to listener classes that fill the filter dialog. exportPdf draws the
 * adapter's current rows and per-currency totals onto PdfDocument pages, saves the file in the
 * cache directory and opens it in an external viewer.
 */
package com.belnozo.nevratenant.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import app.listeners.ChannelPickClickListener;
import app.listeners.ChannelPickListener;
import app.listeners.CurrencyPickClickListener;
import app.listeners.DeleteConfirmListener;
import app.listeners.EndDateClickListener;
import app.listeners.EndDatePickListener;
import app.listeners.FilterApplyListener;
import app.listeners.ListClearFilterListener;
import app.listeners.PaymentPickListener;
import app.listeners.PaymentsActionListener;
import app.listeners.PaymentsDialogDismissListener;
import app.listeners.ContractPickListener;
import app.listeners.TenantStatusHelper;
import app.adapter.PaymentAdapter;
import app.model.Payment;
import app.data.DatabaseHelper;
import app.data.Formats;
import common.util.StringUtils;

import com.google.android.gms.ads.AdView;
import com.belnozo.nevratenant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class Odemeler_activity extends AppCompatActivity {

	/**
	 * Replaced with a fresh PaymentAdapter(this, 0) by onResume and clearFilter; exportPdf reads
	 * its payments list, so the PDF shows exactly the rows this adapter currently holds.
	 */
	public PaymentAdapter paymentAdapter = null;
	public Formats formatter = new Formats();
	public RecyclerView paymentList; 
	/**
	 * Created anew in onCreate, so a filter does not survive activity recreation; the filter
	 * dialog reads startDate and endDate from it to prefill its labels.
	 */
	public NakitAkis_activity.PaymentFilter filterState;

	/** When false, the next onResume rebuilds the list.
	 *  Set false before navigating to OdemeGiris (editor), true after onResume. */
	public boolean refreshPending = false;

	/**
	 * Shows a confirmation dialog and deletes the payment if confirmed.
	 */
	public static void confirmDelete(Odemeler_activity activity, Payment payment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.confirmation);
		builder.setMessage(R.string.confirm_delete);
		// DeleteConfirmListener performs the deletion on "Yes"; the null listener on "No" just
		// lets the dialog close.
		builder.setPositiveButton(R.string.vbYes, new DeleteConfirmListener(activity, payment));
		builder.setNegativeButton(R.string.vbNo, null);
		builder.show();
	}

	/**
	 * Opens a currency picker dialog.
	 */
	public static void showCurrencyPicker(Odemeler_activity activity,
			View button, Dialog dialog) {
		// Each call opens its own helper; the cursor is closed once the arrays are filled.
		DatabaseHelper dbHelper = new DatabaseHelper(activity);
		dbHelper.openDatabase();
		Cursor c = StringUtils.rawQuery(
				"tr",
				dbHelper.getReadableDatabase(),
				"SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
		// Arrays are sized from the cursor count and filled in cursor order, so names[i] and
		// codes[i] describe the same row and the listener can map a clicked position to its code.
		String[] codes = new String[c.getCount()];
		String[] names = new String[c.getCount()];
		// An empty table leaves both arrays at length zero and the picker opens with an empty
		// list.
		if (c.getCount() > 0 && c.moveToFirst()) {
			int i = 0;
			do {
				names[i] = c.getString(c.getColumnIndex("DovizAdi"));
				codes[i] = c.getString(c.getColumnIndex("DovizKodu"));
				i++;
			} while (c.moveToNext());
		}
		c.close();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.select_currency));
		// single-choice list with nothing checked initially
		builder.setSingleChoiceItems(names, -1, new PaymentPickListener(activity, button, names, dialog, codes));
		builder.show();
	}

	/**
	 * Opens a payment channel picker dialog.
	 * If only one channel exists, selects it directly.
	 */
	public static void showChannelPicker(Odemeler_activity activity,
			View button, Dialog dialog) {
		DatabaseHelper dbHelper = new DatabaseHelper(activity);
		dbHelper.openDatabase();
		Cursor c = StringUtils.rawQuery(
				"tr",
				dbHelper.getReadableDatabase(),
				"SELECT OdemeTuru,KanalID FROM OdemeKanallari  ORDER BY OdemeTuru", null);
		// ids and names are parallel, as in the currency picker, and ordered by OdemeTuru rather
		// than by id.
		String[] ids = new String[c.getCount()];
		String[] names = new String[c.getCount()];
		if (c.getCount() > 0 && c.moveToFirst()) {
			int i = 0;
			do {
				names[i] = c.getString(c.getColumnIndex("OdemeTuru"));
				ids[i] = c.getString(c.getColumnIndex("KanalID"));
				i++;
			} while (c.moveToNext());
		}
		c.close();
		// With more than one channel the user picks from a list. A single row is written straight
		// into the dialog's channel button and its hidden id label, with no picker shown; with no
		// rows the channel stays unset.
		if (names.length > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getString(R.string.select_payment_channel));
			// single-choice list with nothing checked initially
			builder.setSingleChoiceItems(names, -1, new ChannelPickListener(activity, button, names, dialog, ids));
			builder.show();
		} else if (names.length == 1) {
			((Button) dialog.findViewById(R.id.spn_odeme_kanali_sec))
				.setText(names[0]);
			((TextView) dialog.findViewById(R.id.selected_odeme_kanali1))
				.setText(String.valueOf(ids[0]));
		}
	}

	/**
	 * Opens a contract picker dialog.
	 */
	public static void showContractPicker(Odemeler_activity activity,
			View button, Dialog dialog) {
		DatabaseHelper dbHelper = new DatabaseHelper(activity);
		dbHelper.openDatabase();
		Cursor c = StringUtils.rawQuery(
				"tr",
				dbHelper.getReadableDatabase(),
				"SELECT Adi,SozlesmeID,KiraDK FROM sozlesmeler ORDER BY SozlesmeID",
				null);
		String[] ids = new String[c.getCount()];
		String[] names = new String[c.getCount()];
		// Rents from KiraDK travel alongside ids so ContractPickListener can use the contract's
		// rent for the picked row as well as its id.
		String[] rents = new String[c.getCount()];
		if (c.getCount() > 0 && c.moveToFirst()) {
			int i = 0;
			do {
				names[i] = c.getString(c.getColumnIndex("Adi"));
				ids[i] = c.getString(c.getColumnIndex("SozlesmeID"));
				rents[i] = c.getString(c.getColumnIndex("KiraDK"));
				i++;
			} while (c.moveToNext());
		}
		c.close();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.select_contract));
		// single-choice list with nothing checked initially
		builder.setSingleChoiceItems(names, -1, new ContractPickListener(activity, button, names, dialog, ids, rents));
		builder.show();
	}

	/**
	 * Sends the payment id as a string extra, for example id 42 as pOdemeID "42", with contract id
	 * "0".
	 */
	public void openEditor(int paymentId) {
		Bundle extras = new Bundle();
		extras.putString("pOdemeID", String.valueOf(paymentId));
		extras.putString("pSozlesmeID", String.valueOf(0));
		Intent editIntent = new Intent();
		editIntent.putExtras(extras);
		editIntent.setClass(this, OdemeGiris.class);
		this.startActivity(editIntent);
		// Cleared after starting the editor so that coming back runs the rebuild in onResume and
		// shows the edited data.
		refreshPending = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_odemeler_list);

		filterState = new NakitAkis_activity.PaymentFilter();

		Toolbar toolbar = findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setTitle(getResources().getString(R.string.menu_payments));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		this.paymentList = findViewById(R.id.recycler_odemeler);

		// An ad is loaded and made visible only when isTikDoneToday is false; otherwise the ad
		// view keeps the visibility set by the layout.
		TenantStatusHelper authHelper = new TenantStatusHelper(getBaseContext());
		if (!authHelper.isTikDoneToday()) {
			AdView adView = (AdView) findViewById(R.id.lyreklam);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adView.loadAd(adRequestBuilder.build());
			adView.setVisibility(View.VISIBLE);
		}
		// Guarantees the first onResume after creation builds the list.
		refreshPending = false;

		final LinearLayout lyFiltre = findViewById(R.id.ly_filtre);
		final ImageButton butClearFilter = findViewById(R.id.but_clear_filter);
		butClearFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearFilter(lyFiltre, view);
			}
		});

		// Hides the soft keyboard only when some view already holds focus; with no focus there is
		// no window token to use.
		View focus = getCurrentFocus();
		if (focus != null)
			((InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/**
	 * Hides the filter bar, empties its label and installs a new unfiltered adapter, built the
	 * same way as in onResume but with ListClearFilterListener for item events.
	 */
	public void clearFilter(LinearLayout lyFiltre, View view) {
		lyFiltre.setVisibility(View.GONE);
		TextView txtInfo = findViewById(R.id.lbl_filtre);
		txtInfo.setText("");
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false);
		paymentList.setLayoutManager(mLayoutManager);
		paymentAdapter = new PaymentAdapter(this, 0);
		paymentList.setAdapter(paymentAdapter);
		paymentAdapter.listener = new ListClearFilterListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_odeme_liste, menu);
		return true;
	}

	public final void exportPdf() throws IOException
	{
		// requestPermissions returns at once and the export continues without waiting for the
		// user's answer; the file is written under the app cache directory.
		ActivityCompat.requestPermissions(this,new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},0);

		Payment pays;
		
		Calendar cal=Calendar.getInstance();
        // Kept as text only to build the file name further down.
        String currenttimestr=cal.getTime().toLocaleString();
		float xPos = 10,yPos =10;
		final Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// The launcher icon is scaled to 150 by 150 and drawn at the top-left corner (10, 10) of
		// the first page.
		final Bitmap logobm=Bitmap.createScaledBitmap(icon, 150, 150, false);
		
		// Pages of 1200 x 2010. Rows start at baseline 520 and step 50; a row, the total box or a
		// total line that would pass 1870 goes on a new page. The footer line is fixed at
		// 2010 - 110 = 1900.
		int pagewidth=1200;
		int pageheight=2010;
		
        PdfDocument document = new PdfDocument();
        Paint pain = new Paint();
        Paint pp1 = new Paint();
        Paint pp2 = new Paint();
        Paint title = new Paint();
        
        // The same PageInfo is reused for every page started below.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageheight, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        canvas.drawBitmap(logobm, xPos, yPos, pain);
        
        title.setTextAlign(Paint.Align.CENTER);
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title.setTextSize(70);
        String page_title=getResources().getString(R.string.menu_payments);
        // Centred horizontally at x 600 with baseline 170.
        canvas.drawText(page_title, pagewidth/2, 170, title);
        
        pain.setColor(Color.rgb(0, 113, 188));
        pain.setTextSize(20.0f);
        pain.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x 1160; yPos*4 and yPos*8 give baselines 40 and 80 for the label and
        // the formatted creation time.
        canvas.drawText(getResources().getString(R.string.create_time), pagewidth-40, yPos*4, pain);
        canvas.drawText(formatter.formatDisplayDate(cal.getTimeInMillis()).toString(), pagewidth-40, yPos*8, pain);
        
        
        pain.setStyle(Paint.Style.STROKE);
        pain.setStrokeWidth(2);
        pp1.setColor(Color.BLACK);
        pp1.setStyle(Paint.Style.FILL);
        pp1.setTextAlign(Paint.Align.LEFT);
        pp1.setTextSize(30.0f);
        pp2.setColor(Color.BLACK);
        pp2.setStyle(Paint.Style.FILL);
        pp2.setTextAlign(Paint.Align.LEFT);
        pp2.setTextSize(20.0f);  
        
        // The filter description is printed at baseline 260 only while the filter bar is visible,
        // so the PDF records which filter produced the rows.
        LinearLayout filterlayout= (LinearLayout) findViewById(R.id.ly_filtre);
        if(filterlayout.getVisibility()== View.VISIBLE)
        {
            TextView filttex= (TextView) findViewById(R.id.lbl_filtre);
            canvas.drawText(filttex.getText().toString(), 40, 260, pp1);
        }
        
        pain.setTextSize(25.0f);
        pain.setColor(Color.BLACK);
        pain.setStyle(Paint.Style.FILL);
        pain.setTextAlign(Paint.Align.LEFT);
        // Header baseline is 430; the vertical separators run from 390 to 440 and the header rule
        // sits at 460.
        int xcoord=40, ycoord1=430, ycoord2=390;
        
        //Headers
		canvas.drawText(getResources().getString(R.string.vbDate).toUpperCase(), xcoord, ycoord1, pain);
        // Header x positions step 40, 200, 350, 450, 700, 900, matching where each row column is
        // drawn in the loop below.
        xcoord+=160;
        canvas.drawText(getResources().getString(R.string.amount).toUpperCase(), xcoord, ycoord1, pain);
        xcoord+=150;
        canvas.drawText(getResources().getString(R.string.currency).toUpperCase(), xcoord, ycoord1, pain);
        xcoord+=100;
        canvas.drawText(getResources().getString(R.string.gm_payment_channel).toUpperCase(), xcoord, ycoord1, pain);
        xcoord+=250;
        canvas.drawText(getResources().getString(R.string.gayrimenkul_adi).toUpperCase(), xcoord, ycoord1, pain);
        xcoord+=200;
        canvas.drawText(getResources().getString(R.string.gm_tenant_name).toUpperCase(), xcoord, ycoord1, pain);
        xcoord=40;
        
        //Table Header Lines
        canvas.drawLine(180,ycoord2, 180, 440, pain);
        canvas.drawLine(330,ycoord2, 330, 440, pain); 
        canvas.drawLine(430,ycoord2, 430, 440, pain); 
        canvas.drawLine(680,ycoord2, 680, 440, pain);
        canvas.drawLine(880,ycoord2, 880, 440, pain); 
        canvas.drawLine(xcoord,460, 1350, 460, pain);
        
        // Worked numbers: the break test fires when rowsheight+50 exceeds 1870, so the first page
        // holds 28 rows (baselines 520 to 1870) and each continuation page, reset to 20, holds 37
        // rows (70 to 1870). Continuation pages carry no header.
        int rowsheight=  470;
        for(int o=0;o<paymentAdapter.getItemCount();o++)
        {
            Payment pm=paymentAdapter.payments.get(o);
            if (rowsheight+50 > pageheight-140) {
                document.finishPage(page);
                page = document.startPage(pageInfo);
                canvas = page.getCanvas();
                rowsheight = 20;
            }
            rowsheight= rowsheight+50;
            canvas.drawText(pm.date, xcoord, rowsheight, pp2);
            // pp2 is shared, so it is switched to right alignment for the amount (ending at x 300)
            // and back to left before the remaining columns.
            pp2.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Formats.formatCurrency(pm.amount), 300, rowsheight, pp2);
            pp2.setTextAlign(Paint.Align.LEFT);
            // The currency name is drawn under the currency header. The per-currency totals below
            // match on this same field.
            canvas.drawText(pm.currencyName, 350, rowsheight, pp2);
            canvas.drawText(pm.channelName, 450, rowsheight, pp2);
            canvas.drawText(pm.portfolioName, 700, rowsheight, pp2);
            canvas.drawText(pm.tenantName, 900, rowsheight, pp2);
        }
        
        //LastLine
        if (rowsheight+100 > pageheight-140) {
            document.finishPage(page);
            page = document.startPage(pageInfo);
            canvas = page.getCanvas();
            rowsheight = 20;
        }
        // Separator line sits 25 below the last row and the orange total box starts 25 below that.
        rowsheight+=25;
        canvas.drawLine(xcoord,rowsheight, 1150, rowsheight, pain);
        rowsheight=  rowsheight+25;
        
        //Footer
        pain.setTextAlign(Paint.Align.LEFT);
        pain.setColor(Color.rgb(247, 147, 30));
		// y2 is the box's bottom edge; per-currency total lines are stacked below it in 50-unit
		// steps.
		int y2=rowsheight+50;
        int x2=400;
        canvas.drawRect(xcoord, rowsheight,x2,y2, pain);
        pain.setColor(Color.BLACK);
        pain.setTextSize(30.0f);
        pain.setTextAlign(Paint.Align.CENTER);
        // TOTAL is centred at x 200, inside the box that spans x 40 to 400, with baseline 30 below
        // the box top.
        canvas.drawText(getResources().getString(R.string.total).toUpperCase(), xcoord+160, rowsheight+30, pain);
        
        pain.setTextAlign(Paint.Align.LEFT);
        pain.setTextSize(30.0f);
        
        //TOTALS
        DatabaseHelper dbH = new DatabaseHelper(this);
		dbH.openDatabase();
		SQLiteDatabase dB =dbH.getReadableDatabase() ;
		// Queries dovizler directly rather than through StringUtils.rawQuery; the helper is closed
		// once the arrays are filled.
		Cursor crsD = dB.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
		String[] dovizkodu = new String[crsD.getCount()];
		String[] dovizadi = new String[crsD.getCount()];
		if(crsD.getCount() > 0 && crsD.moveToFirst()) {
			int index = 0;
			do {
				dovizadi[index] = crsD.getString(crsD.getColumnIndex("DovizAdi"));
				dovizkodu[index] = crsD.getString(crsD.getColumnIndex("DovizKodu"));
				index++;
			} while(crsD.moveToNext());
		}
		crsD.close();
		dbH.close();
			
			// One pass over all payments per currency; a currency whose sum is zero or below
			// prints no line.
			for(int k=0;k<dovizkodu.length;k++)
			{
				double total_current=0.0;
				
				for(int m=0;m<paymentAdapter.getItemCount();m++)
				{
					pays= paymentAdapter.payments.get(m);
					// A payment counts toward a currency when its currency name appears inside that
					// currency's trimmed name.
					if(dovizadi[k].trim().contains(pays.currencyName)) {
						total_current += pays.amount;
					}		
				}
				
				if(total_current > 0)
				{
					// Same page break rule as the rows, so a long list of currencies can spill
					// onto a new page that restarts at y 20.
					if (y2+50 > pageheight-140) {
						document.finishPage(page);
						page = document.startPage(pageInfo);
						canvas = page.getCanvas();
						y2 = 20;
					}
			        y2=y2+50;
					pain.setTextAlign(Paint.Align.LEFT);
			        // Label is left-aligned at x 50 and the amount right-aligned at x 400, the
			        // box's right edge.
			        canvas.drawText(dovizadi[k]+" "+getResources().getString(R.string.total), xcoord+10, y2, pain);
			        pp1.setTextAlign(Paint.Align.RIGHT);
			        canvas.drawText(Formats.formatCurrency(total_current), x2, y2, pp1);
				}
			}
        
        pain.setTextSize(20.0f);
        pain.setTextAlign(Paint.Align.CENTER);
		// Drawn only on the page that is open at this point, so with several pages the footer
		// appears on the last one alone.
		canvas.drawText("----------------"+getResources().getString(R.string.app_name)+"----------------", pagewidth/2, pageheight-110, pain);
        document.finishPage(page);
        // Spaces, commas, periods, colons and hyphens are removed from the locale time text so it
        // can be used in a file name.
        String tempfiletime=currenttimestr.replace(" " , ""); tempfiletime=tempfiletime.replace("," , ""); tempfiletime=tempfiletime.replace("." , ""); tempfiletime=tempfiletime.replace(":" , ""); tempfiletime=tempfiletime.replace("-" , "");
        String tName="OdemeListesi"+tempfiletime+".pdf";
       
        // The file goes into an assets folder under the cache directory; mkdirs creates the folder
        // on first use.
        File outputFile = new File(new File(getApplicationContext().getCacheDir(), "assets"), tName);
        outputFile.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(outputFile);
		OutputStreamWriter osw = new OutputStreamWriter(fos);
		// The PDF bytes are written straight to fos; the writer wrapped around it carries no data.
		document.writeTo(fos);
		document.close();
		osw.close();
		fos.close();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FileProvider.getUriForFile throws IllegalArgumentException unless this authority and
		// cache path are configured for the app's provider.
		Uri uri = FileProvider.getUriForFile(this, "com.belnozo.nevratenant.provider",outputFile);
		intent.setDataAndType(uri, "application/pdf");
		// Grants the receiving viewer temporary read access to the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, 101);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An IOException while writing the PDF is reported with a short toast rather than ending
		// the activity.
		if (item.getItemId() == R.id.action_share) {
			try {
				exportPdf();
			}
			catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.HataOlustu, Toast.LENGTH_SHORT).show();
			}
		} else
		if (item.getItemId() == R.id.action_filter) {

			final Dialog popfiltre = new Dialog(this);
			popfiltre.setContentView(R.layout.nakit_akis_filtre);
			popfiltre.setCancelable(true);
			// Copies the dialog window's attributes so only width and height change; they are
			// applied after show(), once the window exists.
			WindowManager.LayoutParams p = new WindowManager.LayoutParams();
			p.copyFrom(popfiltre.getWindow().getAttributes());
			p.width                 = WindowManager.LayoutParams.MATCH_PARENT;
			p.height                = WindowManager.LayoutParams.WRAP_CONTENT;
			LinearLayout butpopbaslangictar = (LinearLayout) popfiltre.findViewById(R.id.ButBaslangicTarihi);
			final TextView lblbaslangictar = (TextView) popfiltre.findViewById(R.id.lbl_baslangic_tarihi);
			Calendar mcurrentDate=Calendar.getInstance();
			// Both date labels default to now and keep the chosen time as epoch millis in their
			// tag, beside the display text.
			lblbaslangictar.setText(formatter.formatDisplayDate(mcurrentDate.getTimeInMillis()));
			lblbaslangictar.setTag(String.valueOf(mcurrentDate.getTimeInMillis()));
			// A stored start date above zero replaces the default, so reopening the dialog shows
			// the active filter.
			if(filterState.startDate!=null && filterState.startDate > 0)
			{
				lblbaslangictar.setText(formatter.formatDisplayDate(filterState.startDate));
				lblbaslangictar.setTag(String.valueOf(filterState.startDate));
			}
			final DatePickerDialog.OnDateSetListener dateListenerBasTar = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Calendar myCalendar = Calendar.getInstance();
					// set() changes only year, month and day, so the stored millis keep the
					// current time of day.
					myCalendar.set(year, monthOfYear, dayOfMonth);
					lblbaslangictar.setText(formatter.formatDisplayDate(myCalendar.getTimeInMillis()));
					lblbaslangictar.setTag(String.valueOf(myCalendar.getTimeInMillis()));
				}
			};
			
			butpopbaslangictar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker always opens on today's date, not on the date already shown in
					// the label.
					Calendar mcurrentDate=Calendar.getInstance();
					int mYear=mcurrentDate.get(Calendar.YEAR);
					int mMonth=mcurrentDate.get(Calendar.MONTH);
					int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog pickertar=new DatePickerDialog(Odemeler_activity.this, dateListenerBasTar, mYear, mMonth, mDay);
					pickertar.show();
				}
			});
			
			LinearLayout butpopbitistarih = (LinearLayout) popfiltre.findViewById(R.id.ButBitisTarihi);
			final TextView lblbitistarih = (TextView) popfiltre.findViewById(R.id.lbl_bitis_tarihi);
			lblbitistarih.setText(formatter.formatDisplayDate(mcurrentDate.getTimeInMillis()));
			lblbitistarih.setTag(String.valueOf(mcurrentDate.getTimeInMillis()));
			if (filterState.endDate != null && filterState.endDate > 0) {
				lblbitistarih.setText(formatter.formatDisplayDate(filterState.endDate));
				lblbitistarih.setTag(String.valueOf(filterState.endDate));
			}
			// End date handling goes through EndDatePickListener and EndDateClickListener instead
			// of the inline listeners used for the start date.
			EndDatePickListener dateListenerBitisTar = new EndDatePickListener(this, lblbitistarih);
			butpopbitistarih.setOnClickListener(new EndDateClickListener(this, dateListenerBitisTar));
			
			Button but_doviz_sec;
			but_doviz_sec = popfiltre.findViewById(R.id.spn_doviz_sec);
			but_doviz_sec.setOnClickListener(new CurrencyPickClickListener(this, popfiltre));

			Button but_odeme_kanali_sec;
			but_odeme_kanali_sec = popfiltre.findViewById(R.id.spn_odeme_kanali_sec);
			but_odeme_kanali_sec.setOnClickListener(new ChannelPickClickListener(this, popfiltre));
			
			Button but_sozlesme_sec;
			but_sozlesme_sec = popfiltre.findViewById(R.id.spn_sozlesme_sec);
			// The contract button is handled by PaymentsActionListener.
			but_sozlesme_sec.setOnClickListener(new PaymentsActionListener(this, popfiltre));
			
			Button butpopKelimeBulVazgec = popfiltre.findViewById(R.id.butpopKelimeBulVazgec);
			butpopKelimeBulVazgec.setOnClickListener(new PaymentsDialogDismissListener(this, popfiltre));
			
			Button butpopKelimeBul = popfiltre.findViewById(R.id.ButpopKelimeBul);
			butpopKelimeBul.setOnClickListener(new FilterApplyListener(this, popfiltre));
			
			popfiltre.show();
			popfiltre.getWindow().setAttributes(p);
		}
		else if (item.getItemId() == R.id.action_add_record) {
			Bundle extras = new Bundle();
			// Both ids are "0" here, whereas openEditor passes a real payment id.
			extras.putString("pOdemeID", "0");
			extras.putString("pSozlesmeID", "0");
			Intent editIntent = new Intent();
			editIntent.putExtras(extras);
			editIntent.setClass(this, OdemeGiris.class);
			this.startActivity(editIntent);
			// Same as in openEditor: forces a list rebuild when the user returns from the editor.
			refreshPending = false;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds a fresh adapter with the click listener that opens the editor and the long-click
		// listener that asks to delete.
		if (!refreshPending) {
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					Odemeler_activity.this, LinearLayoutManager.VERTICAL, false);
			paymentList.setLayoutManager(mLayoutManager);
			paymentAdapter = new PaymentAdapter(Odemeler_activity.this, 0);
			paymentList.setAdapter(paymentAdapter);
			paymentAdapter.listener = new PaymentAdapter.PaymentClickListener() {
				@Override
				public void onItemClick(View view, Payment data, int position) {
					openEditor(data.id);
				}
				@Override
				public void onItemLongClick(View view, Payment data, int position) {
					confirmDelete(Odemeler_activity.this, data);
				}
			};
		}
		// Set after every resume so that returning from dialogs or the PDF viewer keeps the
		// current adapter, including a filtered one.
		refreshPending = true;
	}
}
