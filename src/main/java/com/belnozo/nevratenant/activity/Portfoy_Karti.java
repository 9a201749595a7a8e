/*
 * Shows one rental contract: onCreate reads the contract id from the "pSozlesmeID" extra, opens
 * the database and fills the channel and currency lookup arrays. It then calls loadContractDetails
 * and loadPayments to fill the views, and builds an image slider from the hidden status and image
 * views that loadContractDetails set. Menu actions open yes/no dialogs whose answers go to
 * listener classes, start other activities, or export a one-page PDF. Actions that hand editing to
 * another screen set a dirty flag, and onResume reloads only the sections whose flag is set. The
 * contract, the lookup arrays and the open database are shared by every loader, the PDF export and
 * the listeners, so the lookups must be filled before the first details load.
 */
package com.belnozo.nevratenant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnozo.nevratenant.utils.SystemBar;
import app.adapter.ContractDao;
import app.adapter.PaymentAdapter;
import app.data.DatabaseHelper;
import app.data.Formats;
import app.listeners.PortfolioBackListener;
import app.listeners.PortfolioDeleteAllListener;
import app.listeners.PortfolioPageListener;
import app.listeners.PortfolioRefreshListener;
import app.listeners.PortfolioRenewContractListener;
import app.listeners.PortfolioStatus0Listener;
import app.listeners.PortfolioStatus2Listener;
import app.listeners.PortfoyDialogCloseListener;
import app.listeners.PortfoyNoteDialogCloseListener;
import app.listeners.PortfoyNotesSaveListener;
import app.listeners.PortfoyTabFourClickListener;
import app.listeners.PortfoyTabOneClickListener;
import app.listeners.PortfoyTabThreeClickListener;
import app.listeners.PortfoyTabTwoClickListener;
import app.listeners.TenantStatusHelper;
import app.model.Contract2;
import app.model.IconHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnozo.nevratenant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public, and each listener object below is built with this activity as its argument.
 */
public class Portfoy_Karti extends AppCompatActivity {
    public Bundle extras=null;
    /**
     * Kept as text from the intent. It is turned into an int with Integer.valueOf for ContractDao
     * and PaymentAdapter, and pasted into the image SQL, so a non-numeric value throws
     * NumberFormatException on the first details load.
     */
    public String contractID="";
    public DatabaseHelper databaseHelper;
    public SQLiteDatabase database;
    public LinearLayout gmExpandLayout,notesExpandLayout,picturesExpandLayout,paymentsExpandLayout;
    public Button contractButton,notesButton,picturesButton,paymentsButton;
    /**
     * Parallel arrays: the code at index i belongs to the name at index i. onCreate fills channels
     * from OdemeKanallari and currencies from dovizler, and Formats.lookupLabel maps a code to its
     * name through a pair.
     */
    public String[] currencyCodes,currencyNames,channelCodes,channelNames;
    public Formats formatter = new Formats();
    /**
     * Null until loadContractDetails runs. onCreateOptionsMenu reads contract.status, so the
     * contract has to be loaded before the menu is built.
     */
    public Contract2 contract=null;
    /**
     * Set when the payment entry screen is started and cleared by loadPayments, so onResume
     * reloads the list only after a possible change.
     */
    public boolean paymentsDirty = false;
    /**
     * Set when the edit wizard is started and cleared at the end of loadContractDetails, the same
     * way as paymentsDirty.
     */
    public boolean detailsDirty = false;
    public LinearLayout dotsLayout;
    public ImageSliderAdapter sliderAdapter;
    public ViewPager pager;

    /**
     * Draws one 1200x2010 page: a logo, a centred title, the creation time, boxed label/value rows
     * (labels at x+20, values at x+370 after a divider at x+360), up to three note lines, a row of
     * up to four pictures and a footer. It writes the page to cache/assets and opens it in a PDF
     * viewer. IOException comes from the file writes, and the share menu action catches it.
     */
    public final void createContractPdf() throws IOException {
        Formats formatter = new Formats();
        String[] permissionStorage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        int permissionnumber = 0;

        // Request storage permission
        ActivityCompat.requestPermissions(this,permissionStorage, permissionnumber);

        Calendar cal=Calendar.getInstance();
        Resources res=getResources();
        Bitmap bmapLogo = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        // The logo is forced to 150x150 and drawn at (10,10), so it ends at y=160, just above the
        // title baseline at 170.
        bmapLogo =    Bitmap.createScaledBitmap(bmapLogo, 150, 150, false);
        // PdfDocument sizes are in PostScript points, so every coordinate below is in that unit on
        // a 1200-wide, 2010-tall page.
        int pageWidth = 1200;
        int pageHeight = 2010;

        PdfDocument pdfDocument = new PdfDocument();

        Paint paint = new Paint();
        Paint textline = new Paint();
        Paint textlineValue = new Paint();
        Paint yazi = new Paint();

        // A single page, numbered 1. Everything below lands on it, and there is no overflow onto a
        // second page.
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();

        PdfDocument.Page myPage = pdfDocument.startPage(myPageInfo);

        Canvas canvas = myPage.getCanvas();

        canvas.drawBitmap(bmapLogo, 10, 10, paint);

        // With CENTER alignment, drawText at pageWidth/2 = 600 centres the title across the page.
        yazi.setTextAlign(Paint.Align.CENTER);
        yazi.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        yazi.setTextSize(70);

        String baslik = res.getString(R.string.contract_info).toUpperCase();
        canvas.drawText(baslik, (pageWidth/2), 170, yazi);

        // Blue, right-aligned at x=1160: the creation-time label at y=40 and today's date under it
        // at y=80.
        paint.setColor(Color.rgb(0, 113, 188));
        int uygulamaAdiBoyutu = 30;

        paint.setTextSize(uygulamaAdiBoyutu);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(res.getString(R.string.create_time) , 1160, 40, paint);
        canvas.drawText(formatter.formatDisplayDate(cal.getTimeInMillis()).toString(), 1160, 80, paint);

        // paint now switches to a 2-pixel stroke, still blue, and outlines every box below.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        //*Text line
        textline.setColor(Color.BLACK);
        textline.setStyle(Paint.Style.FILL);
        textline.setTextAlign(Paint.Align.LEFT);
        textline.setTextSize(30);
        int textlineValueSize=25;
        textlineValue.setTextSize(textlineValueSize);

        //*Border
        int y=20;
        int x=20;
        int h=1180;
        int b=60;
        // The divider runs from y=270 to y+290 = 310, inside the 260–320 box.
        canvas.drawRect(x,260,h,320, paint);
        canvas.drawLine(x+360,270,x+360,y+290, paint);
        //*Type of property to be rented by the tenant 1-house 2-Store
        canvas.drawText("Kiralananın Cinsi", x+20, 290, textline);
        // A rentType of 2 prints the store label. Any other value prints the house label.
        if (contract.rentType==2){
            canvas.drawText(res.getString(R.string.gm_store), x+370,  290, textlineValue);
        }else{
            canvas.drawText(res.getString(R.string.gm_house), x+370,  290, textlineValue);
        }
        //*Address
        canvas.drawRect(x,260,h,320, paint);
        canvas.drawLine(x+360,330,x+360,370, paint);
        canvas.drawText(res.getString(R.string.gm_address), x+20, 350, textline);
        canvas.drawText(contract.address, x+370, 350 , textlineValue);

        //*Tenant's name
        canvas.drawRect(x,320,h,380, paint);
        canvas.drawLine(x+360,390,x+360,430, paint);
        canvas.drawText(res.getString(R.string.gm_tenant_name), x+20, 405, textline);
        canvas.drawText(contract.tenantName, x+370, 410, textlineValue);

        //*Tenant's phone number
        canvas.drawRect(x,380,h,440, paint);
        canvas.drawLine(x+360,450,x+360,490, paint);
        canvas.drawText(res.getString(R.string.gm_tenant_tel), x+20, 470, textline);
        canvas.drawText(contract.phone, x+370, 470 , textlineValue);
        //*Contract Time
        long originalDate= formatter.parseDate(contract.startDate);
        long validityDate = formatter.parseDate(contract.endDate);
        canvas.drawRect(x,440,h,500, paint);
        canvas.drawLine(x+360,510,x+360,550, paint);
        canvas.drawText(res.getString(R.string.contract_period), x+20, 530, textline);
        canvas.drawText(formatter.formatDisplayDate(originalDate) + " - " + formatter.formatDisplayDate(validityDate), x+370, 530, textlineValue);

        //*Deposit
        canvas.drawRect(x,500,h,560, paint);
        canvas.drawLine(x+360,570,x+360,610, paint);
        canvas.drawText(res.getString(R.string.gm_deposit), x+20, 590, textline);
        // The deposit uses its own currency code. The contract amount and the rent below both use
        // rentCurrency.
        canvas.drawText(formatter.formatCurrency(contract.depositAmount) + " " + formatter.lookupLabel(contract.depositCurrency,currencyCodes,currencyNames).toString(), x+370, 590, textlineValue);

        //*Contracted amount
        canvas.drawRect(x,560,h,620, paint);
        canvas.drawLine(x+360,630,x+360,670, paint);
        canvas.drawText(res.getString(R.string.contract_amount), x+20, 650, textline);
        canvas.drawText(formatter.formatCurrency(contract.totalBudget) + " " + formatter.lookupLabel(contract.rentCurrency,currencyCodes,currencyNames).toString(), x+370, 650, textlineValue);

        //*Rent amount
        canvas.drawRect(x,620,h,680, paint);
        canvas.drawLine(x+360,690,x+360,730, paint);
        canvas.drawText(res.getString(R.string.gm_rent_amount), x+20, 710, textline);
        canvas.drawText(formatter.formatCurrency(contract.rentAmount) + " " + formatter.lookupLabel(contract.rentCurrency,currencyCodes,currencyNames).toString(), x+370, 710, textlineValue);

        //*Payment channels of the tenant
        String firstChannel="";
        String secondChannel="";
        String strCurrency="";
        String strFirstPayType="";
        String strSecondPayType="";
        String strFirstPayDay="";
        String strSecondPayDay="";
        String strFirstPayAmount="";
        String strSecondPayAmount="";
        strCurrency=formatter.lookupLabel(contract.rentCurrency,currencyCodes,currencyNames); //Currency
        strFirstPayType=formatter.lookupLabel(contract.paymentChannel1,channelCodes,channelNames); //payment type
        strSecondPayType=formatter.lookupLabel(contract.paymentChannel2,channelCodes,channelNames); //payment type
        strFirstPayAmount=formatter.formatCurrency(contract.paymentAmount1); //amount
        String strPaymentDaylabel=res.getString(R.string.gm_payment_day); //Payment day
        strFirstPayDay=String.valueOf(contract.paymentDay); //First payment day
        strSecondPayDay=String.valueOf(contract.paymentDay2); //Second payment day
        strFirstPayDay = strPaymentDaylabel + " : " + strFirstPayDay +"."+ getResources().getString(R.string.day);
        strSecondPayDay = strPaymentDaylabel + " ["+strSecondPayDay +"." + getResources().getString(R.string.day) + "]";
        firstChannel = strFirstPayType + " : " + strFirstPayAmount + strCurrency + " [" + strFirstPayDay+"]";
        // The second channel is used only when paymentAmount2 is above zero. Otherwise
        // secondChannel stays "", and the draw call at y=800 puts nothing on the page.
        if(contract.paymentAmount2 >0) {
            strSecondPayAmount=formatter.formatCurrency(contract.paymentAmount2); //amount
            secondChannel = strSecondPayType + " : " + strSecondPayAmount + " " + strCurrency + " [" + strSecondPayDay;
        }

        canvas.drawRect(x,680,h,740, paint);
        canvas.drawLine(x+360,750,x+360,790, paint);
        canvas.drawText(res.getString(R.string.gm_payment_channel), x+20, 775, textline);
        canvas.drawText(firstChannel, x+370, 770 , textlineValue);
        canvas.drawText(secondChannel, x+370, 800 , textlineValue);

        //*Notes to be displayed on the contract info page, up to three lines of 60 characters
        String tmpNotes = contract.notes;
        canvas.drawRect(x,740,h,860, paint);
        canvas.drawLine(x+360,810,x+360,850, paint);
        canvas.drawText(res.getString(R.string.gm_notes), x+20, 830, textline);

        y=800;
        if(tmpNotes.length()>60){
            String tmpOne = tmpNotes.substring(0,60);
            canvas.drawText(tmpOne,x+370, 830 , textlineValue);
            tmpNotes=tmpNotes.substring(60,tmpNotes.length());
            y=850;
        }else{
            y=800;
        }
        // Trace with 40 characters: both earlier tests fail, y stays 800, and the else branch at
        // the end draws the whole text at 830.
        if(tmpNotes.length()>60){
            String tmpOne = tmpNotes.substring(0,60);
            canvas.drawText(tmpOne,x+370, y+30 , textlineValue);
            y=y+60;
            y=y-10;
            tmpNotes=tmpNotes.substring(60,tmpNotes.length());
        }
        // When more than 60 characters are still left here, only the next 60 are drawn. Past 180
        // characters the rest is not printed, and y ends at 950.
        if(tmpNotes.length()>60){
            String tmpOne = tmpNotes.substring(0,60);
            canvas.drawText(tmpOne,x+370, y+30 , textlineValue);
            y=y+60;
            y=y-10;
        }else{
            canvas.drawText(tmpNotes,x+370, y+30 , textlineValue);
        }

        //------------------------------------------------------------------------------------------
        y=y+60;
        canvas.drawRect(x,y-b,h,y, paint);
        // paint turns black and filled for the PICTURE heading. It is drawn at y+b (920 for short
        // notes), with a line about 40 below it.
        paint.setTextSize(35);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(res.getString(R.string.gm_picture).toUpperCase(), 40, y+b, paint);
        canvas.drawLine(40, y+b + 40,1150,y+b+30, paint);

        //*Images

            int resimX = 40;
            // Images sit side by side as 250x250 squares with a 40-pixel gap, starting at x = 40.
            // Empty slots take no space, so filled slots pack to the left: x = 40, 330, 620, 910,
            // and the fourth ends at 1160, inside the 1200-wide page.
            int resimY = y+b+60;
            // The hidden status views hold "1" for each slot that loadContractDetails filled.
            // parseInt needs the layout's default text to be numeric, or NumberFormatException
            // ends the export.
            TextView v1 = (TextView) findViewById(R.id.image_status1);
            int status1 = Integer.parseInt(v1.getText().toString());
            if (status1 ==1) {
                ImageView imageView1 = (ImageView) findViewById(R.id.image1);
                // The cast holds for slots filled through setImageBitmap, which installs a
                // BitmapDrawable.
                BitmapDrawable drawable1 = (BitmapDrawable) imageView1.getDrawable();
                Bitmap bmapImage = drawable1.getBitmap();
                // Scaled to a fixed 250x250 square without filtering, so images that are not
                // square are stretched.
                bmapImage =   Bitmap.createScaledBitmap(bmapImage, 250, 250, false);
                canvas.drawBitmap(bmapImage, resimX, resimY, paint);
                resimX=resimX+290;

            }
            TextView v2 = (TextView) findViewById(R.id.image_status2);
            int status2 = Integer.parseInt(v2.getText().toString());
            if (status2 ==1) {
                ImageView imageView2 = (ImageView) findViewById(R.id.image2);
                BitmapDrawable drawable2 = (BitmapDrawable) imageView2.getDrawable();
                Bitmap bmapImage = drawable2.getBitmap();
                bmapImage=   Bitmap.createScaledBitmap(bmapImage, 250, 250, false);
                canvas.drawBitmap(bmapImage, resimX, resimY, paint);
                resimX=resimX+250;
                resimX=resimX+40;
            }
            TextView v3 = (TextView) findViewById(R.id.image_status3);
            int status3 = Integer.parseInt(v3.getText().toString());
            if (status3 ==1) {
                ImageView imageView3 = (ImageView) findViewById(R.id.image3);
                BitmapDrawable drawable3 = (BitmapDrawable) imageView3.getDrawable();
                Bitmap bmapImage = drawable3.getBitmap();
                bmapImage=   Bitmap.createScaledBitmap(bmapImage, 250, 250, false);
                canvas.drawBitmap(bmapImage, resimX, resimY, paint);
                resimX=resimX+250;
                resimX=resimX+40;
            }
            TextView v4 = (TextView) findViewById(R.id.image_status4);
            int status4 = Integer.parseInt(v4.getText().toString());
            if (status4 ==1) {
                ImageView imageView4 = (ImageView) findViewById(R.id.image4);
                BitmapDrawable drawable4 = (BitmapDrawable) imageView4.getDrawable();
                Bitmap bmapImage = drawable4.getBitmap();
                bmapImage=   Bitmap.createScaledBitmap(bmapImage, 250, 250, false);
                canvas.drawBitmap(bmapImage, resimX, resimY, paint);
            }
        //------------------------------------------------------------------------------------------

        //Uygulama Adı
        int imzaSize=20;
        paint.setTextSize(imzaSize);
        paint.setTextAlign(Paint.Align.CENTER);
        String strImza="----------------" + res.getString(R.string.app_name) + "----------------";
        canvas.drawText(strImza, (pageWidth/2), 1800, paint);

        // finishPage must come before writeTo, because a page still open cannot be written.
        pdfDocument.finishPage(myPage);

        // The default file name is the app name with spaces removed. A contract name that is not
        // blank replaces it, untrimmed, so one contract always maps to the same file.
        String strFileName = res.getString(R.string.app_name).replace(" ", "");

        if(!contract.name.trim().isEmpty()){
            strFileName = contract.name;
        }

        strFileName = strFileName + ".pdf";

        // mkdirs returns false when the folder already exists, and the result is not needed. The
        // FileProvider authority below must cover this cache subfolder, or getUriForFile throws
        // IllegalArgumentException.
        File exCacheDir = new File(getApplicationContext().getCacheDir(), "assets");
        exCacheDir.mkdirs();
        File file= new File(exCacheDir, strFileName);
        // FileOutputStream truncates an existing file, so exporting the same contract again
        // replaces the older PDF.
        FileOutputStream fos = new FileOutputStream(file);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        // write data in file
        pdfDocument.writeTo(fos);
        // close output stream
        pdfDocument.close();
        osw.close();
        fos.close();
        // Request code 101 goes with the viewer launch. FLAG_GRANT_READ_URI_PERMISSION lets the
        // viewer read the content URI without access to the app's files.
        int requestCode = 101;

        Intent testIntent = new Intent(android.content.Intent.ACTION_VIEW);
        testIntent.setDataAndType(FileProvider.getUriForFile(this, "com.belnozo.nevratenant.provider", file), "application/pdf");
        testIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(testIntent, requestCode);
    }

    /**
     * Pager adapter with one page per IconHolder. Each page inflates item_slider_image and shows
     * the holder's drawable. onCreate swaps the images list in after construction.
     */
    @SuppressWarnings("deprecation")
    public static class ImageSliderAdapter extends PagerAdapter
    {
        public Activity activity;
        public List<IconHolder> images;

        /**
         * Only the activity and the list reference are stored. The list is not copied, so
         * replacing the images field and calling notifyDataSetChanged changes what the pager
         * shows.
         */
        public ImageSliderAdapter(Activity activity, List<IconHolder> imagesArray, PortfolioBackListener backListener)
        {
            this.activity = activity;
            this.images = imagesArray;
        }

        @Override
        public int getCount()
        {
            return this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The key returned by instantiateItem is the page view itself, so an identity check is
            // enough. The casts require item_slider_image's root to be a RelativeLayout, or a
            // ClassCastException follows.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            IconHolder menuIcon = images.get(position);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false, then added by hand, because PagerAdapter expects
            // instantiateItem to add its own page to the container.
            View viewLayout = inflater.inflate(R.layout.item_slider_image, container, false);

            ImageView imgFlag = (ImageView) viewLayout.findViewById(R.id.image);
            imgFlag.setImageDrawable(menuIcon.icon);

            ((ViewPager) container).addView(viewLayout);

            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    /**
     * Rebuilds the page indicator: old dots are removed, then `size` 15x15 circles with 10-pixel
     * margins are added, tinted with the dim overlay colour. The one at current_position gets the
     * primary-light tint. current_position must be below size.
     */
    public final void addBottomDots(LinearLayout lyt_indicator, int size, int current_position) {
        ImageView[] dots = new ImageView[size];

        lyt_indicator.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.overlay_dark_10), PorterDuff.Mode.SRC_ATOP);
            lyt_indicator.addView(dots[i]);
        }

        // The guard skips the highlight when size is zero, so a contract with no pictures leaves
        // an empty indicator.
        if (dots.length > 0) {
            dots[current_position].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fills the header, amounts, payment channels and up to four image slots from the database,
     * then clears detailsDirty. Image rows come in ascending imageID order into slots 1–4, and any
     * fifth or later row matches no branch and is skipped.
     */
    public final void loadContractDetails(){
        // Draws the stored contract, so a redraw after the wizard or the notes dialog shows what
        // they saved.
        contract = new ContractDao(this).getContract(Integer.valueOf(contractID));
        ImageView pic = (ImageView) findViewById(R.id.img_kiralananturu);
        // rentType 1 gets the house icon. Every other value gets the store icon.
        if(contract.rentType==1){
            pic.setBackground(this.getResources().getDrawable(R.drawable.ic_baseline_house_24));
        } else {
            pic.setBackground(this.getResources().getDrawable(R.drawable.ic_baseline_store_24));
        }

        TextView tv_portfoyAdi = (TextView) findViewById(R.id.lbl_adi);
        TextView tv_portfoyAdres = (TextView) findViewById(R.id.lbl_adres);
        tv_portfoyAdi.setText(contract.name);
        // Address on one line, city/district on the next. Each part is trimmed, so none of the
        // three can be null.
        final String addressAndDetail = contract.address.trim() + "\n" + contract.city.trim() +"/" + contract.district.trim();
        tv_portfoyAdres.setText(addressAndDetail);

        TextView tv_borcluAdi= (TextView) findViewById(R.id.lbl_borclu_adi);
        tv_borcluAdi.setText(contract.tenantName);

        TextView tv_borcluTel= (TextView) findViewById(R.id.lbl_telefon);
        String strTel = getResources().getString(R.string.gm_tenant_tel);
        tv_borcluTel.setText(strTel + " : " + contract.phone);

        TextView tv_sozlesmeAraligi = (TextView) findViewById(R.id.lbl_sozlesme_araligi);
        String strBas = formatter.formatDisplayDate(formatter.parseDate(contract.startDate.toString()));
        String strSon = formatter.formatDisplayDate(formatter.parseDate(contract.endDate.toString()));
        tv_sozlesmeAraligi.setText(strBas + " - " + strSon);

        String dovizAdi="";
        // The rentCurrency label is looked up once and reused for rent, total, received, remaining
        // and both channel lines. The deposit looks up its own currency.
        dovizAdi=formatter.lookupLabel(contract.rentCurrency,currencyCodes,currencyNames).toString();
        TextView tv_Tutar = (TextView) findViewById(R.id.lbl_kira);
        tv_Tutar.setText(formatter.formatCurrency(contract.rentAmount) + " " + dovizAdi);

        TextView tv_Depozito = (TextView) findViewById(R.id.lbl_depozito);
        tv_Depozito.setText(formatter.formatCurrency(contract.depositAmount) + " " +
                formatter.lookupLabel(contract.depositCurrency,currencyCodes,currencyNames).toString());

        TextView tv_Notlar = (TextView) findViewById(R.id.lbl_notlar);
        tv_Notlar.setText(contract.notes);

        TextView tv_Toplam = (TextView) findViewById(R.id.lbl_toplam_kira);
        tv_Toplam.setText(formatter.formatCurrency(contract.totalBudget) + " " + dovizAdi);

        TextView tv_AlinanTutar = (TextView) findViewById(R.id.lbl_alinan_tutar);
        tv_AlinanTutar.setText(formatter.formatCurrency(contract.totalActual) + " " + dovizAdi);
        TextView tv_KalanTutar = (TextView) findViewById(R.id.lbl_kalan_tutar);
        // Remaining is budget minus collected. For example, 12000 budgeted and 4500 collected show
        // 7500. Collecting more than budgeted shows a negative amount.
        tv_KalanTutar.setText(formatter.formatCurrency(contract.totalBudget - contract.totalActual) + " " + dovizAdi);

        String strFirstPayType=""; // referans değerler.
        String strSecondPayType=""; // referans değerler.
        String strFirstPayAmount="";
        String strSecondPayAmount="";
        String strFirstPayDay="";
        String strSecondPayDay="";
        String strDayLabel=getResources().getString(R.string.day); //Day

        strFirstPayType=formatter.lookupLabel(contract.paymentChannel1,channelCodes,channelNames); //first payment type.
        strSecondPayType=formatter.lookupLabel(contract.paymentChannel2,channelCodes,channelNames); //second payment type.
        strFirstPayAmount=formatter.formatCurrency(contract.paymentAmount1); //first payment amount

        strFirstPayDay=String.valueOf(contract.paymentDay); //Payment day
        strSecondPayDay=String.valueOf(contract.paymentDay2); //Payment day

        // Built like the PDF line, but with the day shown as "5. <day label>". The second channel
        // joins on a new line only when paymentAmount2 is above zero.
        String strPaymentChannels=strFirstPayType + " : " + strFirstPayAmount + dovizAdi + " [" + strFirstPayDay+ ". " +strDayLabel + "]";
        if(contract.paymentAmount2 >0) {
            strSecondPayAmount=formatter.formatCurrency(contract.paymentAmount2); //second payment amount
            strPaymentChannels=strPaymentChannels + "\n" + strSecondPayType + " : " + strSecondPayAmount + " " + dovizAdi + " [" + strSecondPayDay+ ". "+strDayLabel + "]";
        }

        final TextView tvOdemeKanallari = (TextView) findViewById(R.id.lbl_odeme_kanallari);
        tvOdemeKanallari.setText(strPaymentChannels);

        // contractID already got through Integer.valueOf at the top of this method, so only a
        // number reaches this SQL text.
        String strSql="SELECT imageID FROM Sozlesme_Images WHERE SozlesmeID=" + contractID + " ORDER BY imageID";
        Cursor cursor=database.rawQuery(strSql, null);
        int count=cursor.getCount();
        if(count>0)
        {
            int sira=0;
            if (cursor.moveToFirst()){
                do{
                    sira=sira+1;
                    Bitmap bitmap;

                    // Each slot sets its hidden status text to "1" and shows the decoded bitmap.
                    // The PDF export and the slider later read these views instead of querying
                    // again.
                    if(sira==1){
                        TextView statusView = (TextView) findViewById(R.id.image_status1);
                        statusView.setText("1");
                        ImageView image1 = (ImageView) findViewById(R.id.image1);
                        bitmap = loadImage(cursor.getInt(0));
                        image1.setImageBitmap(bitmap);
                    }
                    if(sira==2){
                        TextView statusView = (TextView) findViewById(R.id.image_status2);
                        statusView.setText("1");
                        ImageView image2 = (ImageView) findViewById(R.id.image2);
                        bitmap = loadImage(cursor.getInt(0));
                        image2.setImageBitmap(bitmap);
                    }
                    if(sira==3){
                        TextView statusView = (TextView) findViewById(R.id.image_status3);
                        statusView.setText("1");
                        ImageView image3 = (ImageView) findViewById(R.id.image3);
                        bitmap = loadImage(cursor.getInt(0));
                        image3.setImageBitmap(bitmap);
                    }
                    if(sira==4){
                        TextView statusView = (TextView) findViewById(R.id.image_status4);
                        statusView.setText("1");
                        ImageView image4 = (ImageView) findViewById(R.id.image4);
                        bitmap = loadImage(cursor.getInt(0));
                        image4.setImageBitmap(bitmap);
                    }
                }while(cursor.moveToNext());
            }
        }
        cursor.close();
        detailsDirty = false;
    }

    /**
     * Reads the blob for one imageID and decodes it. When no row matches, null is returned.
     * BitmapFactory also returns null for bytes it cannot decode. Any exception returns the bitmap
     * currently shown in the fourth image view instead.
     */
    public final Bitmap loadImage(int imgid){
        String qrGet ="SELECT imageData FROM Sozlesme_Images WHERE imageID=" + imgid;
        Bitmap bitmap=null;
        try {
            Cursor cursor = database.rawQuery(qrGet,null);
            if(cursor.getCount()>0) {
                if(cursor.moveToFirst()) {
                    do {
                        byte[] byteArr = cursor.getBlob(0);
                        bitmap=  BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            ImageView btnImage = (ImageView) findViewById(R.id.image4);
            bitmap = ((BitmapDrawable)btnImage.getDrawable()).getBitmap();
        }
        return bitmap;
    }

    /**
     * A new layout manager and a new PaymentAdapter each call replace the old ones, so the list is
     * built again for the current contract id.
     */
    public final void loadPayments(){
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_odemeler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PaymentAdapter adapter = new PaymentAdapter(this, Integer.valueOf(contractID));
        recyclerView.setAdapter(adapter);
        paymentsDirty = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfoy_karti);

        extras = getIntent().getExtras();
        // The starting intent must carry extras with a "pSozlesmeID" string. Without extras
        // getExtras returns null, and without the key the later Integer.valueOf fails.
        contractID = extras.getString("pSozlesmeID");

        ContractDao contractDao = new ContractDao(this);

        this.currencyNames = contractDao.getCurrencyNames();

        this.databaseHelper = new DatabaseHelper(this);
        databaseHelper.openDatabase();
        this.database = databaseHelper.getReadableDatabase();
        // setLocale sets the locale SQLite's LOCALIZED collation uses for this connection.
        database.setLocale(new Locale("tr"));

        String sql = "SELECT OdemeTuru,KanalID FROM OdemeKanallari ORDER BY OdemeTuru";
        Cursor cursor = database.rawQuery(sql, null);

        // The arrays are sized from the row count and filled by row index, so names and codes stay
        // paired at the same index.
        this.channelCodes = new String[cursor.getCount()];
        this.channelNames = new String[cursor.getCount()];
        if(cursor.getCount()>0)
        {
            int sira=0;
            if (cursor.moveToFirst()){
                do{
                    // Columns are looked up by name. If a column is missing, getColumnIndex gives
                    // -1 and getString throws.
                    channelNames[sira] = cursor.getString(cursor.getColumnIndex("OdemeTuru"));
                    channelCodes[sira] = cursor.getString(cursor.getColumnIndex("KanalID"));
                    sira++;
                }while(cursor.moveToNext());
            }
        }
        cursor.close();

        sql = "SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu";
        cursor = database.rawQuery(sql, null);

        this.currencyCodes = new String[cursor.getCount()];
        this.currencyNames = new String[cursor.getCount()];
        if(cursor.getCount()>0)
        {
            int sira=0;
            if (cursor.moveToFirst()){
                do{
                    currencyNames[sira] = cursor.getString(cursor.getColumnIndex("DovizAdi"));
                    currencyCodes[sira] = cursor.getString(cursor.getColumnIndex("DovizKodu"));
                    sira++;
                }while(cursor.moveToNext());
            }
        }
        cursor.close();

        // check user
        TenantStatusHelper tenantStatusHelper = new TenantStatusHelper(getBaseContext());
        // The banner is loaded and made visible only when the helper reports that the daily check
        // has not been done.
        if (!tenantStatusHelper.isTikDoneToday()) {
            com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.lyreklam);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

        // Order matters: the lookup arrays must exist before the details are formatted, and the
        // slider below reads the status and image views this call fills.
        loadContractDetails();
        loadPayments();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.contract_info));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new PortfolioBackListener(this));


        // The notes edit button hands its click to PortfolioRefreshListener with this activity.
        Button refresh_not = ((Button) findViewById(R.id.bt_not_duzelt));
        refresh_not.setOnClickListener(new PortfolioRefreshListener(this));


        // The four section layouts and their buttons are kept in fields so the tab listeners can
        // reach them through the activity. The payments button uses the third-tab listener and the
        // pictures button the fourth.
        gmExpandLayout = (LinearLayout) findViewById(R.id.lyt_expand_gm);
        notesExpandLayout = (LinearLayout) findViewById(R.id.lyt_expand_notlar);
        picturesExpandLayout = (LinearLayout) findViewById(R.id.lyt_expand_resimler);
        paymentsExpandLayout = (LinearLayout) findViewById(R.id.lyt_expand_odemeler);
        contractButton = (Button) findViewById(R.id.mnuSozlesme);
        notesButton = (Button) findViewById(R.id.mnuNotlar);
        picturesButton = (Button) findViewById(R.id.mnuResimler);
        paymentsButton = (Button) findViewById(R.id.mnuOdemeler);
        contractButton.setOnClickListener(new PortfoyTabOneClickListener(this));
        notesButton.setOnClickListener(new PortfoyTabTwoClickListener(this));
        paymentsButton.setOnClickListener(new PortfoyTabThreeClickListener(this));
        picturesButton.setOnClickListener(new PortfoyTabFourClickListener(this));

        dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);
        pager = (ViewPager) findViewById(R.id.pager);
        // Created with an empty list and no back listener. The real list is assigned after the
        // status views are read.
        sliderAdapter = new ImageSliderAdapter(this, new ArrayList<IconHolder>(), null);

        List<IconHolder> iconHolder = new ArrayList<>();

        // Each slot whose status text is above zero adds its current drawable in slot order. Three
        // stored pictures give a three-page slider and three dots.
        TextView v1 = (TextView) findViewById(R.id.image_status1);
        int status1 = Integer.parseInt(v1.getText().toString());
        if (status1 > 0) {
            ImageView imageView1 = (ImageView) findViewById(R.id.image1);

            IconHolder iconHolder1 = new IconHolder();
            iconHolder1.icon = imageView1.getDrawable();

            iconHolder.add(iconHolder1);
        }
        TextView v2 = (TextView) findViewById(R.id.image_status2);
        int status2 = Integer.parseInt(v2.getText().toString());
        if (status2 > 0) {
            ImageView imageView2 = (ImageView) findViewById(R.id.image2);

            IconHolder iconHolder2 = new IconHolder();
            iconHolder2.icon = imageView2.getDrawable();

            iconHolder.add(iconHolder2);
        }
        TextView v3 = (TextView) findViewById(R.id.image_status3);
        int status3 = Integer.parseInt(v3.getText().toString());
        if (status3 > 0) {
            ImageView imageView3 = (ImageView) findViewById(R.id.image3);

            IconHolder iconHolder3 = new IconHolder();
            iconHolder3.icon = imageView3.getDrawable();

            iconHolder.add(iconHolder3);
        }
        TextView v4 = (TextView) findViewById(R.id.image_status4);
        int status4 = Integer.parseInt(v4.getText().toString());
        if (status4 > 0) {
            ImageView imageView4 = (ImageView) findViewById(R.id.image4);

            IconHolder iconHolder4 = new IconHolder();
            iconHolder4.icon = imageView4.getDrawable();

            iconHolder.add(iconHolder4);
        }

        // The list is set, the adapter notified and attached, page 0 selected, and the dots built
        // for the final count, with the first dot lit.
        sliderAdapter.images = iconHolder;
        sliderAdapter.notifyDataSetChanged();
        pager.setAdapter(sliderAdapter);
        pager.setCurrentItem(0);
        addBottomDots(dotsLayout, sliderAdapter.getCount(), 0);

        pager.addOnPageChangeListener(new PortfolioPageListener(this));

        // Rebuilds the menu so its visible items follow the contract status just loaded.
        invalidateOptionsMenu();
    }

    /**
     * Status 2 shows only the send-active item and hides send-archive, payment and cash flow. Any
     * other status shows the opposite set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_portfoy_karti, menu);

        MenuItem menuItemSendArchive = menu.findItem(R.id.action_send_archive);
        MenuItem menuItemSendActive = menu.findItem(R.id.action_send_active);

        MenuItem menuItemPayment = menu.findItem(R.id.action_payment);
        MenuItem menuItemCashFlow = menu.findItem(R.id.action_cashflow);

        if (contract.status == 2){
            menuItemSendArchive.setVisible(false);
            menuItemSendActive.setVisible(true);

            menuItemPayment.setVisible(false);
            menuItemCashFlow.setVisible(false);
        } else {
            menuItemSendArchive.setVisible(true);
            menuItemSendActive.setVisible(false);

            menuItemPayment.setVisible(true);
            menuItemCashFlow.setVisible(true);
        }

        return true;
    }


    /**
     * The archive, activate, renew and delete actions show the same non-cancellable yes/no dialog
     * with a different message and Yes listener. No has a null listener, which only closes the
     * dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_send_archive) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.contract_archive_are_you_sure));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.vbYes), new PortfolioStatus2Listener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.vbNo), null);
            alertDialogBuilder.show();
        } else if  (item.getItemId() == R.id.action_send_active){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.contract_active_are_you_sure));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.vbYes), new PortfolioStatus0Listener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.vbNo), null);
            alertDialogBuilder.show();
        } else if  (item.getItemId() == R.id.action_refresh_contract){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.contract_renew_are_you_sure));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.vbYes), new PortfolioRenewContractListener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.vbNo), null);
            alertDialogBuilder.show();
        } else if (item.getItemId() == R.id.action_delete) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getResources().getString(R.string.contract_delete_are_you_sure));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.vbYes), new PortfolioDeleteAllListener(this));
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.vbNo), null);
            alertDialogBuilder.show();
        } else if (item.getItemId() == R.id.action_edit) {
            Bundle bundle = new Bundle();
            // contractID is already a String, so String.valueOf passes the same text on to the
            // wizard.
            bundle.putString("pSozlesmeID", String.valueOf(contractID));
            Intent i = new Intent();
            i.putExtras(bundle);
            i.setClass(this, sozlesme_Wizard.class);
            startActivity(i);
            // Set after the wizard starts so onResume, run on the way back, reloads the details.
            detailsDirty = true;
        } else if (item.getItemId() == R.id.action_share) {
            try {
                createContractPdf();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_payment) {
            Bundle bundle = new Bundle();
            bundle.putString("pSozlesmeID", String.valueOf(contractID));
            // The payment entry screen receives "0" as pOdemeID along with the contract id.
            // paymentsDirty then makes onResume reload the payment list.
            bundle.putString("pOdemeID", String.valueOf(0));
            Intent i = new Intent();
            i.putExtras(bundle);
            i.setClass(this, OdemeGiris.class);
            startActivity(i);
            paymentsDirty = true;
        } else if (item.getItemId() == R.id.action_cashflow) {
            Bundle bundle = new Bundle();
            bundle.putString("pSozlesmeID", String.valueOf(contractID));
            Intent i = new Intent();
            i.putExtras(bundle);
            // The cash flow screen is opened without setting a dirty flag, so nothing on this
            // screen reloads afterwards.
            i.setClass(this, NakitAkis_activity.class);
            startActivity(i);
        }

        // Every branch falls through to the superclass, so its result is the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * onResume also runs right after onCreate. Both flags are false then, so nothing loads twice.
     * The menu is rebuilt every time so status changes made elsewhere appear.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (paymentsDirty) {
            loadPayments();
        }

        if (detailsDirty) {
            loadContractDetails();
        }

        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Static, and takes the activity as its argument. It opens a title-less dialog with a
     * transparent background, fills the editor with the current notes, and wires close, save and
     * cancel to listeners that get both the activity and the dialog.
     */
    public static void showNotesDialog(Portfoy_Karti portfolioDetail) {
        final Dialog d = new Dialog(portfolioDetail);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_edit_notlar);
        d.setCancelable(true);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // lp copies the window's current attributes with a size of MATCH_PARENT both ways. It is
        // applied only after show, so the full-screen size goes onto the shown window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(d.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        EditText et_Notlar = ((EditText) d.findViewById(R.id.et_notlar));
        et_Notlar.setText(portfolioDetail.contract.notes);

        ImageButton closeButton = (ImageButton) d.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new PortfoyNoteDialogCloseListener(portfolioDetail, d));

        Button kaydet = ((Button) d.findViewById(R.id.btn_kaydet));
        kaydet.setOnClickListener(new PortfoyNotesSaveListener(portfolioDetail, d));

        Button vazgec = ((Button) d.findViewById(R.id.btn_vazgec));

        vazgec.setOnClickListener(new PortfoyDialogCloseListener(portfolioDetail, d));

        d.show();
        window.setAttributes(lp);

        InputMethodManager imm = (InputMethodManager) portfolioDetail.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard at once so the notes can be edited without tapping
        // the field first.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }
}
