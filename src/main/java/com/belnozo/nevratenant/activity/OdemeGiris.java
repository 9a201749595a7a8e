/*
 * Runs a screen for entering, editing, deleting and sharing one payment against a contract.
 * onCreate reads the payment and contract ids from the intent, opens the database, loads the
 * currency list, and fills the form from a stored payment or from a preselected contract. Hidden
 * TextViews hold the chosen contract, channel and currency ids as text, and updateAmounts,
 * selectPaymentChannel and the menu handler read them back with Integer.valueOf. Saving writes the
 * Odemeler row and then asks ContractDao to allocate payments for the affected contract and
 * channel pairs. Sharing draws a PDF receipt from the stored row plus the totalRent and paidAmount
 * fields that updateAmounts last computed.
 */
package com.belnozo.nevratenant.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.belnozo.nevratenant.R;
import app.adapter.ContractDao;
import app.data.DatabaseHelper;
import app.data.DialogClickListener;
import app.data.Formats;
import app.listeners.OdemeGirisBackListener;
import app.listeners.OdemeGirisContractPickerListener;
import app.listeners.OdemeGirisDatePickerListener;
import app.listeners.OdemeGirisPickerListener;
import app.listeners.PaymentChannelSelectListener;
import app.listeners.PaymentDatePickerOpenListener;
import app.model.ItemRecord;
import app.model.Payment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity whose public fields carry state shared by onCreate, the static helpers that listener
 * classes call, and the receipt builder. The database handle opened in onCreate stays in use until
 * onDestroy closes its helper.
 */
public class OdemeGiris extends AppCompatActivity {

    /**
     * Formatter used for the displayed date, the stored date text and the receipt's dates.
     */
    public Formats formatter = new Formats();
    /**
     * Readable handle taken from dbHelper in onCreate, with the Turkish locale set on it.
     * updateAmounts and selectPaymentChannel query through it, so they depend on onCreate having
     * run and onDestroy not yet having closed the helper.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    /**
     * Intent extras; onCreate reads both ids from them as strings.
     */
    public Bundle extras = null;
    /**
     * Results of the last updateAmounts call: the summed budget for the contract and channel, and
     * the sum of the other payments on that pair. generateReceiptPdf reuses these values instead
     * of querying again, so the receipt reflects whichever channel was last refreshed.
     */
    public Double totalRent=0.0, paidAmount=0.0;
    /**
     * paymentId 0 means a new payment and any other value edits that Odemeler row; contractId 0
     * means no contract was preselected.
     */
    public int paymentId=0, contractId=0;
    /**
     * Parallel arrays in DovizKodu order, where index i of one matches index i of the other. They
     * are passed to Formats.lookupLabel to turn a currency code into its name.
     */
    public String[] currencyCodes, currencyNames;

    /**
     * Static entry point so that listener classes holding the activity can refresh the three
     * amount labels for a channel.
     */
    public static void refreshAmounts(OdemeGiris pContext, int channelId) {
        pContext.updateAmounts(channelId);
    }

    /**
     * Recomputes the total, received and remaining labels for the contract id held in
     * selected_sozlesmeid and the given channel. It also writes the budget rows' currency code
     * into selected_odeme_dovizKodu, which the save step reads back as the payment's currency.
     */
    public final void updateAmounts(int channelId) {

        // Channel 0 means nothing has been chosen yet, so all three labels show zero while the
        // totalRent and paidAmount fields and the currency views keep their previous values.
        if (channelId==0){
            ((TextView) findViewById(R.id.lbl_toplam_kira)).setText(Formats.formatCurrency(0.00));
            ((TextView) findViewById(R.id.lbl_alinan_tutar)).setText(Formats.formatCurrency(0.00));
            ((TextView) findViewById(R.id.lbl_kalan_tutar)).setText(Formats.formatCurrency(0.00));
        } else {
            // This stays 0 when the contract has no budget rows on this channel, and that 0 is
            // then written to selected_odeme_dovizKodu.
            int currencyCode=0;
            // SUM without GROUP BY returns exactly one row, so the loop runs once. DovizKodu is a
            // bare column next to the aggregate, so SQLite takes it from one of the summed rows.
            // With no matching rows the sum column is NULL and getString hands Formats.parseAmount
            // a null.
            Cursor ac_cursor_tt1 = database.rawQuery("SELECT SUM(ButceTutar) as tButceTutar,DovizKodu FROM NakitAkis WHERE SozlesmeID="+Integer.valueOf(((TextView) findViewById(R.id.selected_sozlesmeid)).getText().toString())+" AND OdemeKanaliID = "+channelId, null);
            // Reset before reading so a previous channel's total never carries over.
            totalRent=0.0;
            if (ac_cursor_tt1.getCount() > 0) {
                if (ac_cursor_tt1.moveToFirst()) {
                    do {
                        currencyCode=ac_cursor_tt1.getInt(ac_cursor_tt1.getColumnIndex("DovizKodu"));
                        totalRent=Formats.parseAmount(ac_cursor_tt1.getString(ac_cursor_tt1.getColumnIndex("tButceTutar")));
                    } while (ac_cursor_tt1.moveToNext());
                }
            }
            ac_cursor_tt1.close();

            ((TextView) findViewById(R.id.lbl_toplam_kira)).setText(Formats.formatCurrency(totalRent));
            ((TextView) findViewById(R.id.lbl_odeme_doviz1)).setText(Formats.lookupLabel(currencyCode,currencyCodes, currencyNames));
            ((TextView) findViewById(R.id.selected_odeme_dovizKodu)).setText(String.valueOf(currencyCode));

            // The condition odemeID<>paymentId leaves the payment being edited out, so paidAmount
            // counts only the other payments on this contract and channel. For a new payment
            // paymentId is 0, and the condition excludes only a row whose id is 0.
            Cursor ac_cursor_tt2 = database.rawQuery("SELECT SUM(Tutar) as tTutar FROM Odemeler WHERE SozlesmeID="+Integer.valueOf(((TextView) findViewById(R.id.selected_sozlesmeid)).getText().toString())+" AND OdemeKanalID = "+channelId+" AND odemeID<>"+paymentId, null);
            paidAmount=0.0;
            if (ac_cursor_tt2.getCount() > 0) {
                if (ac_cursor_tt2.moveToFirst()) {
                    do {
                        paidAmount=Formats.parseAmount(ac_cursor_tt2.getString(ac_cursor_tt2.getColumnIndex("tTutar")));
                    } while (ac_cursor_tt2.moveToNext());
                }
            }
            ac_cursor_tt2.close();

            ((TextView) findViewById(R.id.lbl_alinan_tutar)).setText(Formats.formatCurrency(paidAmount));
            ((TextView) findViewById(R.id.lbl_kalan_tutar)).setText(Formats.formatCurrency(totalRent-paidAmount));
        }
    }

    /**
     * Sets up the form. The database and the currency arrays are prepared first because
     * updateAmounts, which the edit branch calls at the end, needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lytahsilatgiris);

        extras = getIntent().getExtras();
        // Both ids arrive as strings under these keys and must be numeric text for Integer.valueOf
        // to parse them.
        paymentId = Integer.valueOf(extras.getString("pOdemeID"));
        contractId = Integer.valueOf(extras.getString("pSozlesmeID"));


        dbHelper = new DatabaseHelper(this);
        // openDatabase runs before getReadableDatabase. The Turkish locale set on the handle
        // governs the LOCALIZED collation for this connection.
        dbHelper.openDatabase();
        database = dbHelper.getReadableDatabase();
        database.setLocale(new Locale("tr"));

        // Loads the currency table once into the parallel arrays that updateAmounts uses for
        // labels.
        Cursor cursor = database.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);

        // The arrays are sized from the row count, so the counter below indexes both arrays in
        // step with the cursor position.
        currencyCodes = new String[cursor.getCount()];
        currencyNames = new String[cursor.getCount()];
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int i_cursor1 = 0;
                do {
                    currencyNames[i_cursor1] = cursor.getString(cursor.getColumnIndex("DovizAdi"));
                    currencyCodes[i_cursor1] = cursor.getString(cursor.getColumnIndex("DovizKodu"));
                    i_cursor1++;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.payment_entry));
        // The toolbar's navigation click goes to OdemeGirisBackListener, while the Up item is also
        // handled by onOptionsItemSelected, which finishes the activity.
        toolbar.setNavigationOnClickListener(new OdemeGirisBackListener(this));

        ((Button)this.findViewById(R.id.spn_odeme_kanali_sec)).setOnClickListener(new OdemeGirisPickerListener(this));
        ((Button)this.findViewById(R.id.spn_sozlesme_sec)).setOnClickListener(new OdemeGirisContractPickerListener(this));

        LinearLayout butTarih = (LinearLayout) this.findViewById(R.id.ButTahsilatTarihi);
        final TextView tarih = (TextView) this.findViewById(R.id.lbl_tahsilat_tarihi);

        // The date label starts at the current time. Its tag holds the epoch milliseconds that
        // saving converts into the stored date text, while the visible text is for display only.
        final Calendar c2 = Calendar.getInstance();
        long curr_millis=c2.getTimeInMillis();
        String curr_date=this.formatter.formatDisplayDate(curr_millis);
        tarih.setText(curr_date);
        tarih.setTag(String.valueOf(curr_millis));
        OdemeGirisDatePickerListener dateSetListener = new OdemeGirisDatePickerListener(OdemeGiris.this, tarih);

        butTarih.setOnClickListener(new PaymentDatePickerOpenListener(this, dateSetListener));

        // Edit mode fills every field from the stored payment joined to its contract, channel and
        // currency. Because the joins are inner joins, a payment whose contract, channel or
        // currency row is missing yields no row, and the form keeps its new-payment state.
        if (paymentId != 0) {
            Cursor cursor2 = database.rawQuery("select Odemeler.OdemeID,Odemeler.SozlesmeID,Odemeler.OdemeKanalID,Odemeler.Tarih,Odemeler.Tutar,Odemeler.Aciklama,sozlesmeler.Adi,Odemeler.DovizKodu,Dovizler.DovizAdi,OdemeKanallari.OdemeTuru   FROM Odemeler INNER JOIN sozlesmeler ON Odemeler.SozlesmeID = sozlesmeler.SozlesmeID  INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = Odemeler.OdemeKanalID  INNER JOIN Dovizler ON Dovizler.DovizKodu = Odemeler.DovizKodu WHERE Odemeler.OdemeID="+paymentId, null);

            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        ((TextView) findViewById(R.id.txt_odeme_notu)).setText(cursor2.getString(cursor2.getColumnIndex("Aciklama")));
                        // The tag is set to a long here but to a String at startup. Saving reads
                        // it through toString before Long.valueOf, so either form parses.
                        long millis=this.formatter.parseDate(cursor2.getString(cursor2.getColumnIndex("Tarih")));
                        ((TextView) findViewById(R.id.lbl_tahsilat_tarihi)).setText(this.formatter.formatDisplayDate(millis));
                        ((TextView) findViewById(R.id.lbl_tahsilat_tarihi)).setTag(millis);
                        ((TextView) findViewById(R.id.txt_tutar)).setText(cursor2.getString(cursor2.getColumnIndex("Tutar")));
                        ((TextView) findViewById(R.id.selected_sozlesmeid)).setText(cursor2.getString(cursor2.getColumnIndex("SozlesmeID")));
                        ((Button) findViewById(R.id.spn_sozlesme_sec)).setText(cursor2.getString(cursor2.getColumnIndex("Adi")));
                        ((TextView) findViewById(R.id.lbl_toplam_kira)).setText(Formats.formatCurrency(0.00));
                        ((TextView) findViewById(R.id.lbl_alinan_tutar)).setText(Formats.formatCurrency(0.00));
                        ((TextView) findViewById(R.id.lbl_kalan_tutar)).setText(Formats.formatCurrency(0.00));
                        ((Button) findViewById(R.id.spn_odeme_kanali_sec)).setText(cursor2.getString(cursor2.getColumnIndex("OdemeTuru")));
                        ((TextView) findViewById(R.id.selected_odeme_kanali1)).setText(cursor2.getString(cursor2.getColumnIndex("OdemeKanalID")));
                        ((TextView) findViewById(R.id.lbl_odeme_doviz1)).setText(cursor2.getString(cursor2.getColumnIndex("DovizAdi")));
                        ((TextView) findViewById(R.id.selected_odeme_dovizKodu)).setText(cursor2.getString(cursor2.getColumnIndex("DovizKodu")));
                    } while (cursor2.moveToNext());
                }
            }
            cursor2.close();
            // After the loop, selected_odeme_kanali1 holds the stored channel id, and
            // updateAmounts recomputes the three labels the loop had zeroed. That view must hold
            // numeric text even when the query returned no row.
            int odemeKanali1 = Integer.valueOf(((TextView) findViewById(R.id.selected_odeme_kanali1)).getText().toString());
            updateAmounts(odemeKanali1);
        } else if (contractId != 0) {
            Cursor cursor2 = database.rawQuery("select sozlesmeler.SozlesmeID,sozlesmeler.Adi,sozlesmeler.KiraDK,Dovizler.DovizAdi   FROM sozlesmeler  INNER JOIN Dovizler ON Dovizler.DovizKodu = sozlesmeler.KiraDk" +
                            " WHERE sozlesmeler.SozlesmeID="+contractId
                    , null);
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        ((TextView) findViewById(R.id.selected_sozlesmeid)).setText(cursor2.getString(cursor2.getColumnIndex("SozlesmeID")));
                        ((Button) findViewById(R.id.spn_sozlesme_sec)).setText(cursor2.getString(cursor2.getColumnIndex("Adi")));
                        ((TextView) findViewById(R.id.lbl_toplam_kira)).setText(Formats.formatCurrency(0.00));
                        ((TextView) findViewById(R.id.lbl_alinan_tutar)).setText(Formats.formatCurrency(0.00));
                    } while (cursor2.moveToNext());
                }
            }
            cursor2.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper that owns the database field; nothing may query through that field
        // after this point.
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Offers the payment channels allowed for the chosen contract. With several candidates it
     * shows a single-choice dialog handled by PaymentChannelSelectListener. With exactly one it
     * selects that channel directly and refreshes the amounts. With none it does nothing.
     */
    public static void selectPaymentChannel(final OdemeGiris pContext, View view) {

        int contractId = Integer.valueOf(((TextView) pContext.findViewById(R.id.selected_sozlesmeid)).getText().toString());
        final DialogInterface.OnClickListener dialogClickListener;

        // Without a contract there is nothing to look up, so the user is prompted to choose one
        // first and no dialog opens.
        if (contractId == 0) {
            String msg = pContext.getResources().getString(R.string.select_contract);
            AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
            builder.setTitle(pContext.getResources().getString(R.string.app_name)).setIcon(R.drawable.ic_launcher).setMessage(msg)
                    .setPositiveButton("OK", null).show();
        }
        else {
            String _sql = "SELECT OdemeKanalID1,OdemeKanalID2 FROM sozlesmeler WHERE sozlesmeID="+Integer.valueOf(((TextView) pContext.findViewById(R.id.selected_sozlesmeid)).getText().toString());
            Cursor ac_cursor = pContext.database.rawQuery(_sql, null);
            // The list starts with 0 so the IN list is never empty. For example, channels 3 and 5
            // build "0,3,5", and the query below becomes IN (0,3,5,1), so channel 1 is always a
            // candidate when it exists.
            String _query_selection = "0";
            if (ac_cursor.getCount() > 0) {
                if (ac_cursor.moveToFirst()) {
                    do {
                        _query_selection = _query_selection + "," + ac_cursor.getString(ac_cursor.getColumnIndex("OdemeKanalID1")) + "," + ac_cursor.getString(ac_cursor.getColumnIndex("OdemeKanalID2"));
                    } while (ac_cursor.moveToNext());
                }
            }
            ac_cursor.close();

            // IN matches each channel row at most once, so an id listed twice, such as
            // OdemeKanalID1 also being 1, still gives a single entry. The entries are ordered by
            // channel name.
            String PaymentChannelQuery = "SELECT OdemeTuru,KanalID FROM OdemeKanallari WHERE KanalID IN (" + _query_selection + ",1) ORDER BY OdemeTuru";
            Cursor cursor = pContext.database.rawQuery(PaymentChannelQuery, null);

            // Parallel arrays: ListItem holds the names shown in the dialog and ListItemID holds
            // the matching channel ids at the same index.
            final String[] ListItemID = new String[cursor.getCount()];
            final String[] ListItem = new String[cursor.getCount()];

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int i_cursor = 0;
                    do {
                        ListItem[i_cursor] = cursor.getString(cursor.getColumnIndex("OdemeTuru"));
                        ListItemID[i_cursor] = cursor.getString(cursor.getColumnIndex("KanalID"));
                        i_cursor++;
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            if (ListItem.length > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
                String title = pContext.getResources().getString(R.string.select_payment_channel);
                builder.setTitle(title);// Set the dialog title
                dialogClickListener = new PaymentChannelSelectListener(pContext,view,ListItem,ListItemID);
                // Passing -1 as the checked item leaves no option preselected.
                builder.setSingleChoiceItems(ListItem, -1, dialogClickListener);
                builder.show();
            }
            else if (ListItem.length == 1) {
                ((Button)pContext.findViewById(R.id.spn_odeme_kanali_sec)).setText(ListItem[0]);
                ((TextView) pContext.findViewById(R.id.selected_odeme_kanali1)).setText(String.valueOf(ListItemID[0]));
                // Reads back the id it just wrote so the amounts match the selection on screen.
                pContext.updateAmounts(Integer.valueOf(((TextView) pContext.findViewById(R.id.selected_odeme_kanali1)).getText().toString()));
            }
        }
    }

    /**
     * Removes the current payment through ContractDao and closes the screen. The menu calls it
     * from the confirmation dialog's Yes button.
     */
    public static void deletePayment(OdemeGiris pContext) {

        ContractDao contractDao=new ContractDao(pContext);
        contractDao.deletePayment(pContext.paymentId);
        pContext.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_done; its items are matched by id in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_done) {

            // Both ids are parsed from the hidden views before validation, so
            // selected_odeme_dovizKodu must hold numeric text even when no channel has been
            // chosen.
            int contractId = Integer.valueOf(((TextView) findViewById(R.id.selected_sozlesmeid)).getText().toString());
            int currencyId = Integer.valueOf(((TextView) findViewById(R.id.selected_odeme_dovizKodu)).getText().toString());

            // The checks run in order: first the contract, then the channel, then the amount. Each
            // failure shows a dialog and returns to the form without writing anything.
            if (contractId == 0) {
                String msg = getResources().getString(R.string.select_contract);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name)).setIcon(R.drawable.ic_launcher).setMessage(msg)
                        .setPositiveButton("OK", null).show();
            } else {

                int channelId = Integer.valueOf(((TextView) findViewById(R.id.selected_odeme_kanali1)).getText().toString());

                if (channelId == 0) {
                    String msg = getResources().getString(R.string.select_payment_channel);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.app_name)).setIcon(R.drawable.ic_launcher).setMessage(msg)
                            .setPositiveButton("OK", null).show();
                } else {
                    // The write goes through a writable handle from the same helper, with the
                    // Turkish locale set to match the readable one.
                    SQLiteDatabase db_transaction = dbHelper.getWritableDatabase();
                    db_transaction.setLocale(new Locale("tr"));

                    double amount = Formats.parseInteger(((EditText) findViewById(R.id.txt_tutar)).getText().toString());

                    // An amount that parses to 0 blocks the save; the dialog's button is handled
                    // by DialogClickListener.
                    if (amount == 0) {
                        String msg = getResources().getString(R.string.input_amount);
                        new android.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
                                .setIcon(R.drawable.ic_launcher).setMessage(msg)
                                .setPositiveButton("Tamam", new DialogClickListener(this.formatter)).show();
                    } else {
                        TextView tv_tahsilat_tarihi = (TextView) findViewById(R.id.lbl_tahsilat_tarihi);
                        Calendar last_date = Calendar.getInstance();
                        // The Calendar and the stored date text are both derived from the tag's
                        // milliseconds, not from the label text.
                        last_date.setTimeInMillis(Long.valueOf(tv_tahsilat_tarihi.getTag().toString()));
                        String db_date = this.formatter.formatDate(Long.valueOf(tv_tahsilat_tarihi.getTag().toString()));
                        String description = ((EditText) findViewById(R.id.txt_odeme_notu)).getText().toString();


                        // date and note are bound as arguments so quotes in the note cannot break
                        // the statement
                        int oldContractId = contractId, oldChannelId = channelId;
                        // A new payment is inserted with TahsilatOdeme 0. The ids, amount and
                        // currency code are concatenated into the statement, and only the date and
                        // note are bound.
                        if (paymentId == 0) {
                            db_transaction.execSQL("INSERT INTO Odemeler (Tarih,SozlesmeID,OdemeKanalID,Aciklama,Tutar,DovizKodu,TahsilatOdeme) "
                                    + "VALUES (?," + contractId + "," + channelId + ",?," + amount + "," + currencyId + ",0)",
                                    new Object[]{db_date, description});
                        } else {
                            // The contract and channel the payment leaves are read before the
                            // UPDATE.
                            Cursor old = db_transaction.rawQuery("SELECT SozlesmeID,OdemeKanalID FROM Odemeler WHERE OdemeID=?", new String[]{String.valueOf(paymentId)});
                            old.moveToFirst();
                            // The columns are read by position, 0 for SozlesmeID and 1 for
                            // OdemeKanalID, following the SELECT order.
                            oldContractId = old.getInt(0);
                            oldChannelId = old.getInt(1);
                            old.close();
                            db_transaction.execSQL("UPDATE Odemeler SET Tarih=?,SozlesmeID=" + contractId + ", OdemeKanalID=" + channelId
                                    + ",Aciklama=?, Tutar=" + amount + ", DovizKodu=" + currencyId + " WHERE OdemeID=" + paymentId,
                                    new Object[]{db_date, description});
                        }

                        // This runs after the write, so the allocation sees the new or changed
                        // row. The pair a moved payment left is spread again without it.
                        ContractDao monthlyRateDao=new ContractDao(this);
                        // For a new payment the old pair equals the new pair, so the same
                        // allocation runs twice over the same contract and channel.
                        monthlyRateDao.allocatePayments(contractId,channelId);
                        monthlyRateDao.allocatePayments(oldContractId,oldChannelId);

                        // The screen closes only on the path that wrote the row and ran the
                        // allocations.
                        finish();
                    }
                }
            }
        } else if (item.getItemId() == R.id.action_sil) {
            // Deletion asks for confirmation first. No only dismisses the dialog, and Yes calls
            // deletePayment.
            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
            deleteBuilder.setTitle(R.string.confirmation);
            deleteBuilder.setMessage(R.string.confirm_delete);
            deleteBuilder.setPositiveButton(R.string.vbYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deletePayment(OdemeGiris.this);
                }
            });
            deleteBuilder.setNegativeButton(R.string.vbNo, null);
            deleteBuilder.show();
        }
        else if (item.getItemId() == R.id.action_share) {
            // Sharing needs a stored row, so a new payment with id 0 does nothing. An IOException
            // from writing the file is printed and reported with a toast.
            try {
                if (paymentId>0) {
                    generateReceiptPdf(paymentId);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.HataOlustu, Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a receipt PDF for the stored payment, with the overdue rows listed below it.
     * It writes the file to the cache directory and opens it in a PDF viewer.
     */
    public final void generateReceiptPdf(int paymentId) throws IOException {

        // requestPermissions is asynchronous, so the method continues without waiting for the
        // answer. The PDF is written to the app's cache directory in any case.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        // Opens its own helper and closes it after the single query, independent of the activity's
        // dbHelper.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Stays null if the query returns no row.
        Payment payment=null;

        // Uses the same joins as the edit branch of onCreate, adding TahsilatOdeme and AdSoyad for
        // the receipt.
        Cursor ac_cursor = database.rawQuery("select Odemeler.OdemeID,Odemeler.SozlesmeID,Odemeler.OdemeKanalID,Odemeler.Tarih,Odemeler.Tutar,Odemeler.Aciklama,Odemeler.TahsilatOdeme,sozlesmeler.Adi,sozlesmeler.AdSoyad,Odemeler.DovizKodu,Dovizler.DovizAdi,OdemeKanallari.OdemeTuru   FROM Odemeler INNER JOIN sozlesmeler ON Odemeler.SozlesmeID = sozlesmeler.SozlesmeID  INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = Odemeler.OdemeKanalID  INNER JOIN Dovizler ON Dovizler.DovizKodu = Odemeler.DovizKodu WHERE Odemeler.OdemeID="+paymentId, null);

        if (ac_cursor.getCount() > 0) {
            if (ac_cursor.moveToFirst()) {
                do {
                    payment = new Payment(
                            ac_cursor.getInt(ac_cursor.getColumnIndex("OdemeID")),
                            ac_cursor.getInt(ac_cursor.getColumnIndex("SozlesmeID")),
                            ac_cursor.getInt(ac_cursor.getColumnIndex("OdemeKanalID")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("Tarih")),
                            ac_cursor.getInt(ac_cursor.getColumnIndex("Tutar")),
                            ac_cursor.getInt(ac_cursor.getColumnIndex("DovizKodu")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("Aciklama")),
                            ac_cursor.getInt(ac_cursor.getColumnIndex("TahsilatOdeme")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("Adi")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("AdSoyad")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("DovizAdi")),
                            ac_cursor.getString(ac_cursor.getColumnIndex("OdemeTuru")));
                } while (ac_cursor.moveToNext());
            }
        }
        ac_cursor.close();
        dbHelper.close();

        final Calendar now = Calendar.getInstance();
        // This locale text of the current time is used only to build the file name.
        String currentDateTimeString = now.getTime().toLocaleString();

        int width = 100;
        int height = 100;
        Bitmap imgLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The logo is scaled to 100 by 100 without filtering and drawn at the top-left corner.
        Bitmap scaledLogo = Bitmap.createScaledBitmap(imgLogo, width, height, false);

        // create a new document
        PdfDocument document = new PdfDocument();

        Paint paint = new Paint();
        Paint paintValues = new Paint();
        Paint paintListValues = new Paint();
        Paint paintGray = new Paint();

        // A single page size of 1200 by 1710 points is reused for every page this method starts.
        PageInfo pageInfo = new PageInfo.Builder(1200, 1710,1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        int nextY;

        // draw logo image
        canvas.drawBitmap(scaledLogo,10,10,paint);

        // The title is centred at x=600, which is half the page width.
        paintGray.setTextAlign(Align.CENTER);
        paintGray.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintGray.setTextSize(70);
        String pagePaymentReceipt = getResources().getString(R.string.receipt).toUpperCase();
        canvas.drawText(pagePaymentReceipt, 600, 120, paintGray);

        // write the create time
        paint.setColor(Color.rgb(0,113,188));
        // The creation label and date are blue and right-aligned at x=1160, near the right edge.
        paint.setTextSize(20);
        paint.setTextAlign(Align.RIGHT);

        canvas.drawText(getResources().getString(R.string.create_time), 1160, 40, paint);
        canvas.drawText(this.formatter.formatDisplayDate(now.getTimeInMillis()).toString(), 1160, 80, paint);

        paint.setStyle(Style.STROKE);
        // Canvas.drawLine ignores the paint style, so this stroke width of 2 still applies to the
        // later rules drawn after the style returns to FILL.
        paint.setStrokeWidth(2);

        paintValues.setColor(Color.BLACK);
        paintValues.setStyle(Style.FILL);
        paintValues.setTextAlign(Align.LEFT);
        // paintValues draws the per-currency total values at 30 points, and paintListValues draws
        // the overdue rows at 20 points.
        paintValues.setTextSize(30);

        paintListValues.setColor(Color.BLACK);
        paintListValues.setStyle(Style.FILL);
        paintListValues.setTextAlign(Align.LEFT);
        paintListValues.setTextSize(20);

        paint.setTextSize(25);
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.FILL);
        paint.setTextAlign(Align.LEFT);

        // The receipt fields sit 50 points apart: portfolio at y=250, date at 300, channel at 350
        // and amount at 400, followed by a rule at 430.
        nextY=250;
        canvas.drawText(getResources().getString(R.string.gayrimenkul_adi).toUpperCase(), 40, nextY, paint);
        canvas.drawText(payment.portfolioName, 350, nextY, paint);

        nextY+=50;
        canvas.drawText(getResources().getString(R.string.vbDate).toUpperCase(), 40, nextY, paint);
        // The stored date text is parsed back to milliseconds and then formatted for display.
        canvas.drawText(this.formatter.formatDisplayDate(this.formatter.parseDate(payment.date)), 350, nextY, paint);

        nextY+=50;
        canvas.drawText(getResources().getString(R.string.gm_payment_channel).toUpperCase(), 40, nextY, paint);
        canvas.drawText(payment.channelName, 350, nextY, paint);

        nextY+=50;
        canvas.drawText(getResources().getString(R.string.amount).toUpperCase(), 40, nextY, paint);
        canvas.drawText(Formats.formatCurrency(payment.amount)+" "+payment.currencyName, 350, nextY, paint);
        nextY+=30;
        canvas.drawLine(30, nextY, 1000, nextY, paint);

        nextY+=45;
        // The three-column summary header lands at y=475, and its values follow at 510, with a
        // rule at 530.
        canvas.drawText(getResources().getString(R.string.contract_amount).toUpperCase(), 40, nextY, paint);
        canvas.drawText(getResources().getString(R.string.total_payment).toUpperCase(), 390, nextY, paint);
        canvas.drawText(getResources().getString(R.string.balance).toUpperCase(), 740, nextY, paint);

        nextY+=35;
        canvas.drawText(Formats.formatCurrency(totalRent)+" "+payment.currencyName, 50, nextY, paint);
        // paidAmount excludes this payment, so its amount is added back. Example: totalRent 12000,
        // paidAmount 3000 and a 1000 payment print 12000, 4000 paid and a balance of 8000.
        canvas.drawText(Formats.formatCurrency(paidAmount+payment.amount)+" "+payment.currencyName, 400, nextY, paint);
        canvas.drawText(Formats.formatCurrency(totalRent-paidAmount-payment.amount)+" "+payment.currencyName, 740, nextY, paint);
        nextY+=20;
        canvas.drawLine(30, nextY, 1000, nextY, paint);

        List<ItemRecord> lastTransactions = new ArrayList<ItemRecord>();
        Formats formatter = new Formats();
        // A third helper serves the overdue query and is closed right after reading.
        DatabaseHelper transactionHelper = new DatabaseHelper(this);
        transactionHelper.openDatabase();
        SQLiteDatabase transactionDatabase = transactionHelper.getReadableDatabase();

        // An overdue row must belong to a contract whose Durum is not 2, must have a non-zero
        // unpaid remainder, and must have a VadeTarihi text that sorts before today's text from
        // formatDate.
        String _sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi,NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar,sozlesmeler.Adi,sozlesmeler.AdSoyad,NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru,Dovizler.DovizAdi,NakitAkis.Uyari FROM NakitAkis INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu WHERE sozlesmeler.Durum<>2 AND (ButceTutar-GerceklesenTutar)<>0  "
                + " AND VadeTarihi<'" + formatter.formatDate(Long.valueOf(System.currentTimeMillis())) + "'";

        // From the share menu paymentId is above 0, so there the list is narrowed to the contract
        // shown in selected_sozlesmeid.
        if(paymentId>0) {
            _sql += " AND NakitAkis.SozlesmeID=" + Integer.valueOf(((TextView) findViewById(R.id.selected_sozlesmeid)).getText().toString());
        }

        // Rows come out by due date, with ties ordered by contract start date.
        _sql+=" ORDER BY NakitAkis.VadeTarihi,Sozlesmeler.BaslangicTarihi ";
        Cursor cursor = transactionDatabase.rawQuery(_sql, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int r = 0;
                do {
                    // r numbers the rows from 1 in query order before it is passed to ItemRecord.
                    r++;
                    ItemRecord itemRecord = new ItemRecord(r, cursor.getInt(cursor.getColumnIndex("NaID")), cursor.getString(cursor.getColumnIndex("Adi")), cursor.getString(cursor.getColumnIndex("AdSoyad")), cursor.getString(cursor.getColumnIndex("VadeTarihi"))
                            , cursor.getDouble(cursor.getColumnIndex("ButceTutar")), cursor.getDouble(cursor.getColumnIndex("GerceklesenTutar")), cursor.getString(cursor.getColumnIndex("DovizAdi")), cursor.getString(cursor.getColumnIndex("OdemeTuru")));
                    // Every row is marked with dueStatus 0, and its warning flag is copied from
                    // Uyari.
                    itemRecord.dueStatus=0;
                    itemRecord.warning=cursor.getInt(cursor.getColumnIndex("Uyari"));
                    lastTransactions.add(itemRecord);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        transactionDatabase.close();
        transactionHelper.close();

        // With no overdue rows the whole section, totals included, is skipped, and the footer
        // follows the summary on the first page.
        if (lastTransactions.size() > 0) {

            paint.setColor(Color.rgb(247, 147, 30));
            // An orange band spans x 40 to 500 and y 620 to 680, and the heading's baseline at 670
            // sits inside it.
            canvas.drawRect(40, 620, 500, 680, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(30);
            canvas.drawText(getResources().getString(R.string.db_overdue_payments).toUpperCase(), 40, 670, paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawLine(30, 690, 410, 690, paint);

            // The column headers at y=730 use the same x positions as the row text below: 40, 200,
            // 340, 450, 700 and 1000.
            canvas.drawText(getResources().getString(R.string.due_date).toUpperCase(), 40, 730, paint);
            canvas.drawText(getResources().getString(R.string.amount).toUpperCase(), 200, 730, paint);
            canvas.drawText(getResources().getString(R.string.currency).toUpperCase(), 340, 730, paint);
            canvas.drawText(getResources().getString(R.string.gm_payment_channel).toUpperCase(), 450, 730, paint);
            canvas.drawText(getResources().getString(R.string.gayrimenkul_adi).toUpperCase(), 700, 730, paint);
            canvas.drawText(getResources().getString(R.string.gm_tenant_name).toUpperCase(), 1000, 730, paint);

            // Vertical separators run from 690 to 740 between the header columns.
            canvas.drawLine(180, 690, 180, 740, paint);
            canvas.drawLine(330, 690, 330, 740, paint);
            canvas.drawLine(430, 690, 430, 740, paint);
            canvas.drawLine(680, 690, 680, 740, paint);
            canvas.drawLine(980, 690, 980, 740, paint);

            // This rule at y=760 separates the headers from the first row.
            canvas.drawLine(40, 760, 1350, 760, paint);

            // Rows sit 50 points apart starting at y=820. With the footer at y=1650, 16 rows fit
            // before it; a row, the closing line or a total line that would pass 1620 goes on a
            // new page.
            int itemTop = 770;
            for (int i = 0; i < lastTransactions.size(); i++) {
                ItemRecord listItem = lastTransactions.get(i);
                // On a continued page itemTop restarts at 20, so rows start at 70. The check
                // 20+50k+75>1620 first holds at k=31, so each continued page takes 31 rows.
                if (itemTop+75 > 1620) {
                    document.finishPage(page);
                    page = document.startPage(pageInfo);
                    canvas = page.getCanvas();
                    itemTop = 20;
                }
                itemTop+=50;
                canvas.drawText(listItem.dueDate, 40, itemTop, paintListValues);
                // This column shows budgetAmount minus paidAmount for each row. Example: a budget
                // of 1000 with 400 paid prints 600.
                canvas.drawText(Formats.formatCurrency(listItem.budgetAmount-listItem.paidAmount), 200, itemTop, paintListValues);
                canvas.drawText(listItem.currencyName, 340, itemTop, paintListValues);

                canvas.drawText(listItem.channelName, 450, itemTop, paintListValues);
                canvas.drawText(listItem.portfolioName, 700, itemTop, paintListValues);

                canvas.drawText(listItem.tenantName, 1000, itemTop, paintListValues);
            }
            // The closing rule sits 25 points below the baseline of the last row.
            canvas.drawLine(40, itemTop+25, 1150, itemTop+25, paint);

            paint.setTextAlign(Align.LEFT);
            paint.setTextSize(30);

            // The currency list is read again into local arrays that shadow the fields of the same
            // names, using a fourth helper.
            DatabaseHelper currenciesHelper = new DatabaseHelper(this);
            currenciesHelper.openDatabase();
            SQLiteDatabase currenciesDatabase = currenciesHelper.getReadableDatabase();
            Cursor kb_cursor3 = currenciesDatabase.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);

            String[] currencyNames = new String[kb_cursor3.getCount()];
            String[] currencyCodes = new String[kb_cursor3.getCount()];
            if (kb_cursor3.getCount() > 0) {
                if (kb_cursor3.moveToFirst()) {
                    int i_cursor3 = 0;
                    do {
                        currencyNames[i_cursor3] = kb_cursor3.getString(kb_cursor3.getColumnIndex("DovizAdi"));
                        currencyCodes[i_cursor3] = kb_cursor3.getString(kb_cursor3.getColumnIndex("DovizKodu"));
                        i_cursor3++;
                    } while (kb_cursor3.moveToNext());
                }
            }
            kb_cursor3.close();
            currenciesHelper.close();

            itemTop+=50;

            // overdue totals per currency
            for (int i_chart=0; i_chart < currencyNames.length; i_chart++) {
                double currencyAmount = 0;
                for (int lt = 0; lt < lastTransactions.size(); lt++) {
                    ItemRecord listItem = lastTransactions.get(lt);
                    // A row counts toward a currency when its currencyName text appears inside the
                    // trimmed currency name.
                    if (listItem.currencyName != null && currencyNames[i_chart].trim().contains(listItem.currencyName)) {
                        currencyAmount += listItem.budgetAmount-listItem.paidAmount;
                    }
                }
                if (currencyAmount > 0) {
                    // Total lines use the same page-break rule as the rows, with a 50-point margin
                    // instead of 75.
                    if (itemTop+50 > 1620) {
                        document.finishPage(page);
                        page = document.startPage(pageInfo);
                        canvas = page.getCanvas();
                        itemTop = 20;
                    }
                    itemTop+=50;
                    paint.setTextAlign(Align.LEFT);
                    canvas.drawText(currencyNames[i_chart] + " " + getResources().getString(R.string.total), 50, itemTop, paint);
                    // Values are right-aligned so their right edge sits at x=400.
                    paintValues.setTextAlign(Align.RIGHT);
                    canvas.drawText(Formats.formatCurrency(currencyAmount), 400, itemTop, paintValues);
                }
            }
        }

        // The footer is centred at x=600 and y=1650 on whichever page is current, which is the
        // last page.
        paint.setTextSize(20);
        paint.setTextAlign(Align.CENTER);
        canvas.drawText("----------------"+getResources().getString(R.string.app_name)+"----------------", 600, 1650, paint);

        // finish the page
        document.finishPage(page);

        // The file name is the payment label without spaces, followed by the time text with
        // spaces, commas, dots, colons and hyphens removed.
        String fileName = getResources().getString(R.string.payment).replace(" ","") + currentDateTimeString.replace(" ","").replace(",","").replace(".","").replace(":","").replace("-","");
        fileName = fileName + ".pdf";
        // Files go into an "assets" folder inside the cache directory; mkdirs has no effect if the
        // folder already exists.
        File dir = new File(getApplicationContext().getCacheDir(), "assets");
        dir.mkdirs();
        File file = new File(dir, fileName);

        // writeTo streams the PDF bytes straight into outputStream, and the document is closed
        // before the streams.
        FileOutputStream outputStream = new FileOutputStream(file);
        OutputStreamWriter osw = new OutputStreamWriter(outputStream);

        // write the document content
        document.writeTo(outputStream);

        // close the document
        document.close();
        osw.close();
        outputStream.close();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the cache file into a content URI under the app's provider authority,
        // because a file path cannot be handed to another app.
        Uri uri = FileProvider.getUriForFile(this,"com.belnozo.nevratenant.provider",file);
        intent.setDataAndType(uri, "application/pdf");

        // The read grant lets the PDF viewer open the content URI. The viewer is started with
        // request code 101.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, 101);
    }
}
