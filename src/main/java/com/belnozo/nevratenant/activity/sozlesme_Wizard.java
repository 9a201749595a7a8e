/*
 * A wizard screen that creates a new rental contract or edits an existing one in six steps, with a
 * dedicated layout for each step. onCreate reads the payment channel and currency lookup arrays
 * from the SQLite database. It then either fills the form from a stored contract and up to four
 * stored images, or proposes a default name one above the highest contract id. Choices made in
 * dialogs are kept as text in the selected_* TextViews, and the step checks and saveWizard parse
 * them back to numbers. The next button checks the visible step before moving on; at step 5
 * saveWizard checks again, stores the contract and its four image slots, and closes the screen.
 * Image slots are filled in onActivityResult, into the slot named by pendingImageIndex.
 */
package com.belnozo.nevratenant.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.Image1LongClickListener;
import app.listeners.Image3LongClickListener;
import app.listeners.Image3SecondLongClickListener;
import app.listeners.Image4LongClickListener;
import app.listeners.TakeCamera1Listener;
import app.listeners.TakeCamera2Listener;
import app.listeners.SozlesmeWizardPick3Listener;
import app.listeners.SozlesmeWizardPick4Listener;
import app.listeners.WizardClearImage1Listener;
import app.listeners.WizardClearImage2Listener;
import app.listeners.WizardClearImage3Listener;
import app.listeners.WizardClearImage4Listener;
import app.listeners.WizardPaymentChannelListener;
import app.listeners.WizardRentSelectListener;
import app.listeners.WizardPaymentDaySelectListener;
import app.model.Contract2;
import app.adapter.ContractDao;
import app.data.DatabaseHelper;
import app.data.Formats;

import com.belnozo.nevratenant.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The wizard's shared state: lookup arrays built in onCreate, the current step, the pending image
 * slot, and the database handles that onCreate opens and onDestroy closes.
 */
public class sozlesme_Wizard extends AppCompatActivity {

    /**
     * Parallel to paymentChannelIds: entry i in both arrays comes from the same OdemeKanallari
     * row, so a position in one names the entry at the same position in the other.
     */
    public String[] paymentChannelNames;
    public String[] paymentChannelIds;
    /**
     * Rebuilt on every click of the payment-day button, holding the strings "1" to "30".
     */
    public String[] paymentDays;
    /**
     * Parallel to currencyCodes, filled from the same dovizler row at each index and ordered by
     * DovizKodu.
     */
    public String[] currencyNames;
    public String[] currencyCodes;
    /**
     * Runs from 0 to 5. The next button raises it after the step's checks pass, back lowers it but
     * not below 0, and at 5 next calls saveWizard instead.
     */
    public int wizardStep = 0;
    /**
     * Read by onActivityResult: the values 1 to 4 choose which image view and status view receive
     * the picked bitmap.
     */
    public int pendingImageIndex=0;
    /**
     * The Uri the last bitmap was loaded from in onActivityResult, kept across recreation by
     * onSaveInstanceState and onRestoreInstanceState.
     */
    public Uri pictureUri ;
    /**
     * Replaced in onCreate by the required permissions not yet granted; on devices before API 23
     * it ends up empty.
     */
    public ArrayList<String> missingPermissions = new ArrayList<String>();
    /**
     * Opened in onCreate and closed in onDestroy; mDb comes from it and serves the lookup queries,
     * fillAddressFromName and loadImageFromDb.
     */
    public DatabaseHelper myDbHelper;
    public SQLiteDatabase mDb;
    /**
     * Must contain "pSozlesmeID" as a string of decimal digits, or the parse in onCreate throws.
     */
    public Bundle extras = null;
    /**
     * One layout per wizard step; showStep hides all of them and then shows the one for the
     * requested step.
     */
    public LinearLayout propertyTypeLayout, propertyLayout, rentLayout, notesLayout, contractLayout, imagesLayout;
    /**
     * 1 or 2, set by the two type buttons, loaded from contract.rentType when editing and written
     * back as rentType on save.
     */
    public int propertyType = 1;

    /**
     * onCreate adds only the camera permission to this list.
     */
    public ArrayList<String> requiredPermissions = new ArrayList<String>();
    /**
     * 0 means a new contract; a positive value loads that contract for editing and is the id that
     * saveWizard writes back.
     */
    public int contractId = 0;
    /**
     * Loaded only when contractId is positive; saveWizard reads its status so an edit keeps it.
     */
    public Contract2 contract = null;

    /**
     * Instance used for the date conversions between stored strings, milliseconds and display
     * text.
     */
    public Formats formats = new Formats();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wizard);

        //get extras
        extras = getIntent().getExtras();

        // "0" opens an empty form with a proposed name, while a positive id loads that contract
        // into every step.
        contractId = Integer.valueOf(extras.getString("pSozlesmeID"));

        myDbHelper = new DatabaseHelper(this);

        // The helper is opened before the readable handle is taken, and that handle serves every
        // query in this activity.
        myDbHelper.openDatabase();

        mDb = myDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        // Channel id 1 is left out of the pick list. Both arrays are sized from getCount, so the
        // loop below fills them exactly, one slot per row.
        Cursor cursor = mDb.rawQuery("SELECT OdemeTuru,KanalID FROM OdemeKanallari WHERE KanalID<>1 ORDER BY OdemeTuru", null);
        paymentChannelIds = new String[cursor.getCount()];
        paymentChannelNames = new String[cursor.getCount()];
        // Row index shared by the two lookup loops; it is reset before the currency query reuses
        // it.
        int a = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    paymentChannelNames[a] = cursor.getString(cursor.getColumnIndex("OdemeTuru"));
                    paymentChannelIds[a] = cursor.getString(cursor.getColumnIndex("KanalID"));
                    a++;
                } while (cursor.moveToNext());
            }
        }

        // The same fill pattern as above, for currencies; the cursor variable is reused for the
        // new query.
        cursor = mDb.rawQuery("SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu", null);
        currencyCodes = new String[cursor.getCount()];
        currencyNames = new String[cursor.getCount()];
        a = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    currencyNames[a] = cursor.getString(cursor.getColumnIndex("DovizAdi"));
                    currencyCodes[a] = cursor.getString(cursor.getColumnIndex("DovizKodu"));
                    a++;
                } while (cursor.moveToNext());
            }
        }

        // Edit path: every field across the six steps is filled from the stored contract before
        // the first step is shown.
        if (contractId > 0) {
            ContractDao contractDao = new ContractDao(this);
            contract = contractDao.getContract(contractId);
            // A stored rentType of 0 becomes 1, the same value the first type button sets, so
            // propertyType is 1 or 2 whenever the stored value is 0, 1 or 2.
            propertyType = contract.rentType;
            if (propertyType == 0) {
                propertyType = 1;
            }

            ((EditText) this.findViewById(R.id.et_adi)).setText(contract.name);
            ((EditText) this.findViewById(R.id.et_sehir)).setText(contract.city);
            ((EditText) this.findViewById(R.id.et_ilce)).setText(contract.district);
            ((EditText) this.findViewById(R.id.et_adres)).setText(contract.address);
            ((EditText) this.findViewById(R.id.et_Borclu)).setText(contract.tenantName);
            ((EditText) this.findViewById(R.id.et_KimlikNo)).setText(contract.idNumber);
            ((EditText) this.findViewById(R.id.et_telefon1)).setText(contract.phone);
            ((EditText) this.findViewById(R.id.et_notlar)).setText(contract.notes);

            ((EditText) this.findViewById(R.id.et_kiralamasuresi)).setText(String.valueOf(contract.rentPeriod));
            // The tag keeps the start date in milliseconds as a Long. The date picker later stores
            // a String instead, and both read back through getTag().toString() and Long.valueOf in
            // the step 2 check and in saveWizard.
            long baslangicLong = formats.parseDate(contract.startDate);
            ((EditText) this.findViewById(R.id.bt_bas_tarih)).setText(formats.formatDisplayDate(baslangicLong));
            ((EditText) this.findViewById(R.id.bt_bas_tarih)).setTag(baslangicLong);
            long bitisLong = formats.parseDate(contract.endDate);
            ((EditText) this.findViewById(R.id.et_KiraBedeli)).setText(String.valueOf(contract.rentAmount));
            // lookupLabel is given the stored code and the parallel code and name arrays. Its
            // result is shown on the button, while selected_kira_dk keeps the numeric code that
            // the checks parse.
            String rent_currency = Formats.lookupLabel(contract.rentCurrency, currencyCodes, currencyNames);
            ((EditText) this.findViewById(R.id.et_DepozitoBedeli)).setText(String.valueOf(contract.depositAmount));

            ((Button) this.findViewById(R.id.spn_KiraDK)).setText(rent_currency);
            ((TextView) this.findViewById(R.id.selected_kira_dk)).setText(String.valueOf(contract.rentCurrency));

            // The deposit currency gets the same treatment: its label goes on the button and its
            // numeric code into selected_depozito_dk.
            String depozito_dk = Formats.lookupLabel(contract.depositCurrency, currencyCodes, currencyNames);
            ((Button) this.findViewById(R.id.spn_DepozitoDK)).setText(depozito_dk);
            ((TextView) this.findViewById(R.id.selected_depozito_dk)).setText(String.valueOf(contract.depositCurrency));

            ((Button) this.findViewById(R.id.spn_OdemeGunu1)).setText(String.valueOf(contract.paymentDay));
            ((TextView) this.findViewById(R.id.selected_kira_gunu)).setText(String.valueOf(contract.paymentDay));


            // For each payment channel the label goes on the button, and the channel id goes into
            // selected_odeme_kanali1 for the checks. Both payment amounts are shown with the rent
            // currency's label.
            String kanal1 = Formats.lookupLabel(contract.paymentChannel1, paymentChannelIds, paymentChannelNames);
            ((Button) this.findViewById(R.id.spn_OdemeKanali1)).setText(kanal1);
            ((EditText) this.findViewById(R.id.et_odeme1)).setText(String.valueOf(contract.paymentAmount1));
            ((TextView) this.findViewById(R.id.selected_odeme_kanali1)).setText(String.valueOf(contract.paymentChannel1));
            ((TextView) this.findViewById(R.id.lbl_odeme_doviz1)).setText(rent_currency);

            // Second channel, filled the same way as the first, with its id kept in
            // selected_odeme_kanali2.
            String srt_kanal2 = Formats.lookupLabel(contract.paymentChannel2, paymentChannelIds, paymentChannelNames);
            ((Button) this.findViewById(R.id.spn_OdemeKanali2)).setText(srt_kanal2);
            ((EditText) this.findViewById(R.id.et_odeme2)).setText(String.valueOf(contract.paymentAmount2));
            ((TextView) this.findViewById(R.id.selected_odeme_kanali2)).setText(String.valueOf(contract.paymentChannel2));
            ((TextView) this.findViewById(R.id.lbl_odeme_doviz2)).setText(rent_currency);

            // Image ids for this contract, in ascending order, fill slots 1 to 4 in that order;
            // rows beyond the fourth raise imageSlot past 4 and match no branch, so they are not
            // shown.
            String sql = "SELECT imageID FROM Sozlesme_Images WHERE SozlesmeID=" + contractId + " ORDER BY imageID";
            Cursor cursor2 = mDb.rawQuery(sql, null);
            // Counts the rows read so far; the first row read gives slot 1.
            int imageSlot = 0;
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        imageSlot++;

                        // Setting the status text to "1" marks the slot as holding an image, next
                        // to the bitmap decoded from the stored blob.
                        if (imageSlot == 1) {
                            ((TextView) this.findViewById(R.id.image_status1)).setText("1");
                            Bitmap b = loadImageFromDb(cursor2.getInt(0));
                            ((ImageView) findViewById(R.id.image1)).setImageBitmap(b);
                        }
                        if (imageSlot == 2) {
                            ((TextView) this.findViewById(R.id.image_status2)).setText("1");
                            Bitmap b2 = loadImageFromDb(cursor2.getInt(0));
                            ((ImageView) findViewById(R.id.image2)).setImageBitmap(b2);
                        }
                        if (imageSlot == 3) {
                            ((TextView) this.findViewById(R.id.image_status3)).setText("1");
                            Bitmap b3 = loadImageFromDb(cursor2.getInt(0));
                            ((ImageView) findViewById(R.id.image3)).setImageBitmap(b3);
                        }
                        if (imageSlot == 4) {
                            ((TextView) this.findViewById(R.id.image_status4)).setText("1");
                            Bitmap b4 = loadImageFromDb(cursor2.getInt(0));
                            ((ImageView) findViewById(R.id.image4)).setImageBitmap(b4);
                        }
                    } while (cursor2.moveToNext());
                }
            }
        } else {
            // New-contract path. Local variables with the same names hide the fields in this
            // branch, so the helper closed below is this local one, not the field that onDestroy
            // closes.
            DatabaseHelper myDbHelper = null;
            myDbHelper = new DatabaseHelper(this);
            myDbHelper.openDatabase();
            SQLiteDatabase mDb = null;
            mDb = myDbHelper.getReadableDatabase();

            EditText mEntry = this.findViewById(R.id.et_adi);
            int id = 0;
            // MAX returns a single row. On an empty table its value is NULL, newId is null and id
            // stays 0, so the proposed name becomes "Portfoy 1"; with a highest id of 7 it becomes
            // "Portfoy 8".
            Cursor cursor2 = mDb.rawQuery("SELECT MAX(SozlesmeID) as mSozlesmeID FROM sozlesmeler", null);
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        String newId = cursor2.getString(cursor2.getColumnIndex("mSozlesmeID"));
                        id = (newId == null ? 0 : cursor2.getInt(cursor2.getColumnIndex("mSozlesmeID")));
                    } while (cursor2.moveToNext());
                }
            }
            cursor2.close();
            myDbHelper.close();
            id++; //son eklenenin üstüne bir tane daha
            mEntry.setText("Portfoy " + id);
        }
        // The layouts must be looked up before showStep(0), which changes the visibility of all
        // six.
        propertyTypeLayout = (LinearLayout) findViewById(R.id.ly_gayrimenkulTuru);
        propertyLayout = (LinearLayout) findViewById(R.id.ly_gayrimenkul);
        contractLayout = (LinearLayout) findViewById(R.id.ly_sozlesme);
        rentLayout = (LinearLayout) findViewById(R.id.ly_kira);
        notesLayout = (LinearLayout) findViewById(R.id.ly_kira);
        imagesLayout = (LinearLayout) findViewById(R.id.ly_resimler);
        notesLayout = (LinearLayout) findViewById(R.id.ly_notlar);


        // Every session begins at the property-type step, even when editing.
        showStep(0);

        // The two buttons act as a toggle: each sets propertyType and swaps the selected and
        // normal backgrounds between them.
        final Button house = (Button) findViewById(R.id.but_house);
        final Button store = (Button) findViewById(R.id.but_store);
        house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propertyType = 1;
                house.setBackground(getResources().getDrawable(R.drawable.tab_rounded_menu_select));
                store.setBackground(getResources().getDrawable(R.drawable.tab_rounded_menu_normal));

            }
        });

        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propertyType = 2;
                store.setBackground(getResources().getDrawable(R.drawable.tab_rounded_menu_select));
                house.setBackground(getResources().getDrawable(R.drawable.tab_rounded_menu_normal));

            }
        });

        ((ImageButton) findViewById(R.id.bt_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed by touching outside it. Yes closes the screen
                // without saving, and No simply closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                builder.setMessage(getResources().getString(R.string.lost_data_are_you_sure));
                final String strDialog = getResources().getString(R.string.vbYes);

                builder.setCancelable(false);

                builder.setPositiveButton(strDialog, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.vbNo), null);
                builder.show();
            }
        });

        ((Button) findViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At step 5 the next button saves instead of advancing. If saveWizard shows an
                // alert it does not finish, so the user stays on step 5.
                if (wizardStep == 5) {
                    try {
                        saveWizard();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Step 1 needs a name that is not blank after trimming.
                if (wizardStep == 1) {
                    String editadi = ((TextView) findViewById(R.id.et_adi)).getText().toString().trim();
                    if (editadi.length() == 0) {
                        showAlert(getResources().getString(R.string.Please_Enter_Name));
                        return;
                    }
                }
                // Step 2 needs a tenant name, a start date, a non-zero rental period and, when a
                // deposit is entered, a deposit currency.
                if (wizardStep == 2) {
                    String strTenantName = ((TextView) findViewById(R.id.et_Borclu)).getText().toString().trim();
                    if (strTenantName.length() == 0) {
                        showAlert(getResources().getString(R.string.Enter_Tenant_Name));
                        return;
                    }
                    // The tag holds the start date in milliseconds, as a Long set in onCreate or a
                    // String set by the date picker, and a value of 0 counts as no date chosen.
                    long longSozlesmeBas = Long.valueOf(((EditText) findViewById(R.id.bt_bas_tarih)).getTag().toString());
                    if (longSozlesmeBas == 0) {
                        String strSelectRentalStartDate = getResources().getString(R.string.select_contract_start_date);
                        showAlert(strSelectRentalStartDate);
                        return;
                    }
                    // The period is parsed with parseAmount here, so "0" or a value that parses to
                    // 0 stops the step.
                    String strKiralamasuresi = ((EditText) findViewById(R.id.et_kiralamasuresi)).getText().toString();
                    double numKiralamasuresi = Formats.parseAmount(strKiralamasuresi);
                    if (numKiralamasuresi == 0) {
                        showAlert(getResources().getString(R.string.input_rent_period));
                        return;
                    }

                    // A deposit of 0 needs no currency. A positive deposit needs
                    // selected_depozito_dk to parse to a non-zero code.
                    String strDepozito = ((EditText) findViewById(R.id.et_DepozitoBedeli)).getText().toString();
                    double dblDepozito = Formats.parseAmount(strDepozito);
                    if(dblDepozito>0){
                        String strDepositCurrency = ((TextView) findViewById(R.id.selected_depozito_dk)).getText().toString();
                        double numDepSelect = Formats.parseAmount(strDepositCurrency);
                        if (numDepSelect == 0) {
                            showAlert(getResources().getString(R.string.Select_Deposit_Currency));
                            return;
                        }
                    }

                }
                // Step 3 checks the rent amount, rent currency, payment day and both payment
                // channels, then checks that the payments add up to the rent.
                if (wizardStep == 3) {
                    String strKiraBedeli = ((EditText) findViewById(R.id.et_KiraBedeli)).getText().toString();
                    double dblKiraBedeli = Formats.parseAmount(strKiraBedeli);
                    if (dblKiraBedeli == 0) {
                        showAlert(getResources().getString(R.string.input_rent_amount));
                        return;
                    }
                    String strRentCurrency = ((TextView) findViewById(R.id.selected_kira_dk)).getText().toString();
                    double numKirDk = Formats.parseAmount(strRentCurrency);
                    if (numKirDk == 0) {
                        showAlert(getResources().getString(R.string.Select_Rent_Currency));
                        return;
                    }

                    // Only a parsed value of -1 stops the step here; a payment day of 0 passes to
                    // step 4.
                    String strPaymentDay = ((TextView) findViewById(R.id.selected_kira_gunu)).getText().toString();
                    double numKirayagun = Formats.parseAmount(strPaymentDay);
                    if (numKirayagun == -1) {
                        showAlert(getResources().getString(R.string.select_payment_day));
                        return;
                    }

                    // A channel is required only for a non-zero amount, so an amount of 0 with no
                    // channel (id 0) passes.
                    String strOdeme1 = ((EditText) findViewById(R.id.et_odeme1)).getText().toString();
                    double dblPayment1 = Formats.parseAmount(strOdeme1);
                    String strChannel1 = ((TextView) findViewById(R.id.selected_odeme_kanali1)).getText().toString();
                    int Channel1 = Integer.valueOf(strChannel1);
                    if (dblPayment1 != 0 && Channel1 == 0) {
                        String strMsg = getResources().getString(R.string.select_payment_channel) + "[1]";
                        showAlert(strMsg);
                        return;
                    }

                    String strOdeme2 = ((EditText) findViewById(R.id.et_odeme2)).getText().toString();
                    double dblPayment2 = Formats.parseAmount(strOdeme2);
                    String strChannel2 = ((TextView) findViewById(R.id.selected_odeme_kanali2)).getText().toString();
                    int Channel2 = Integer.valueOf(strChannel2);
                    if (dblPayment2 != 0 && Channel2 == 0) {
                        String strMsg = getResources().getString(R.string.select_payment_channel) + "[2]";
                        showAlert(strMsg);
                        return;
                    }
                    // The two channel amounts must add up to the rent, to the cent. With a rent of
                    // 1000, amounts of 600 and 400 pass, while 600 and 300 stop here.
                    if (Math.abs(dblPayment1 + dblPayment2 - dblKiraBedeli) >= 0.005) {
                        String strMsg = getResources().getString(R.string.check_payment_channel_amount_rent_amount);
                        showAlert(strMsg);
                        return;
                    }
                }
                // Steps 0 and 4 have no checks, so next always advances from them.
                showStep(++wizardStep);
            }
        });

        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At step 0 the back button does nothing.
                if (wizardStep != 0) showStep(--wizardStep);
            }
        });
        ((Button) findViewById(R.id.spn_KiraDK)).setOnClickListener(new View.OnClickListener() {
            // The dialog opens with no item preselected (-1), and the listener gets the clicked
            // button, so one listener class serves both the rent and the deposit currency buttons.
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                builder.setTitle(getResources().getString(R.string.select_currency));
                builder.setSingleChoiceItems(currencyNames, -1, new WizardRentSelectListener(sozlesme_Wizard.this, v));
                builder.show();
            }
        });


        ((Button) findViewById(R.id.spn_OdemeKanali1)).setOnClickListener(new View.OnClickListener() {
            // Both channel buttons share the name list and the listener class, told apart by the
            // clicked view passed in.
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                builder.setTitle(getResources().getString(R.string.select_payment_channel));
                builder.setSingleChoiceItems(paymentChannelNames, -1, new WizardPaymentChannelListener(sozlesme_Wizard.this, v));
                builder.show();
            }
        });

        ((Button) findViewById(R.id.spn_OdemeKanali2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                builder.setTitle(getResources().getString(R.string.select_payment_channel));
                builder.setSingleChoiceItems(paymentChannelNames, -1, new WizardPaymentChannelListener(sozlesme_Wizard.this, v));
                builder.show();
            }
        });

        ((Button) findViewById(R.id.spn_DepozitoDK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                builder.setTitle(getResources().getString(R.string.select_currency));
                builder.setSingleChoiceItems(currencyNames, -1, new WizardRentSelectListener(sozlesme_Wizard.this, v));
                builder.show();
            }
        });
        ((Button) findViewById(R.id.spn_OdemeGunu1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Days 1 to 30 as strings, so dialog position i shows day i + 1.
                paymentDays = new String[30];
                for (int  i = 0; i < paymentDays.length; i++) {
                    paymentDays[i] = String.valueOf(i + 1);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(sozlesme_Wizard.this);
                String strMsg = getResources().getString(R.string.select_payment_day);
                builder.setTitle(strMsg);
                builder.setSingleChoiceItems(paymentDays, -1, new WizardPaymentDaySelectListener(sozlesme_Wizard.this, v));
                builder.show();
            }
        });

        final EditText dateText = (EditText)findViewById(R.id.bt_bas_tarih);
        // Calendar.set here changes only year, month and day, so the stored milliseconds keep the
        // current time of day. The text shows the display format and the tag keeps the
        // milliseconds as a String.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);
                dateText.setText(formats.formatDisplayDate(myCalendar.getTimeInMillis()));
                dateText.setTag(String.valueOf(myCalendar.getTimeInMillis()));
            }
        };
        // The picker opens on today's date, not on the date already chosen, and the keyboard is
        // hidden first.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Calendar myCalendar = Calendar.getInstance();
                new DatePickerDialog(sozlesme_Wizard.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(
                        Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        final EditText editadi = (EditText) this.findViewById(R.id.et_adi);
        // When focus leaves the name field and the address is still empty, the address, city and
        // district are copied from a stored contract whose name contains the typed text.
        editadi.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String editadi2 = ((TextView) findViewById(R.id.et_adres)).getText().toString().trim();
                    if(editadi2.length()==0){
                        fillAddressFromName(editadi.getText().toString().trim());
                    }
                }
            }
        });

        // On API 23 and above, the camera permission is requested with code 107 if not yet
        // granted; on earlier versions nothing is requested.
        requiredPermissions.add(Manifest.permission.CAMERA);
        ArrayList<String> notGranted = new ArrayList<String>();
        for (String permission : requiredPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        missingPermissions = notGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(missingPermissions.size()>0){
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 107);
            }
        }

        ((ImageView) findViewById(R.id.image1)).setOnLongClickListener(new Image1LongClickListener(this));
        ((ImageView) findViewById(R.id.image3)).setOnLongClickListener(new Image3LongClickListener(this));
        ((ImageView) findViewById(R.id.image3)).setOnLongClickListener(new Image3SecondLongClickListener(this));
        ((ImageView) findViewById(R.id.image4)).setOnLongClickListener(new Image4LongClickListener(this));


        ((ImageView) findViewById(R.id.take_camera1)).setOnClickListener(new TakeCamera1Listener(this));
        ((ImageView) findViewById(R.id.take_camera2)).setOnClickListener(new TakeCamera2Listener(this));
        ((ImageView) findViewById(R.id.take_camera3)).setOnClickListener(new SozlesmeWizardPick3Listener(this));
        ((ImageView) findViewById(R.id.take_camera4)).setOnClickListener(new SozlesmeWizardPick4Listener(this));

        ((ImageView) findViewById(R.id.remove_camera1)).setOnClickListener(new WizardClearImage1Listener(this));
        ((ImageView) findViewById(R.id.remove_camera2)).setOnClickListener(new WizardClearImage2Listener(this));
        ((ImageView) findViewById(R.id.remove_camera3)).setOnClickListener(new WizardClearImage3Listener(this));
        ((ImageView) findViewById(R.id.remove_camera4)).setOnClickListener(new WizardClearImage4Listener(this));

    }


    /**
     * Acts only on request code 1: if the first result is granted, it opens a pick from the
     * internal image store with request code 2. Any other code only reaches the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                sozlesme_Wizard.this.startActivityForResult(pickPhoto, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Checks rent amount, rent currency, deposit currency, both channels and the payment day in a
     * nested chain, where each failure shows an alert and stops without saving. If all pass, it
     * builds a Contract2, saves it through ContractDao, rewrites the contract's images and
     * finishes the screen.
     */
    private void saveWizard() throws IOException {
        String estr = ((EditText) this.findViewById(R.id.et_KiraBedeli)).getText().toString();
        double numKira = Formats.parseAmount(estr);
        String rent_currency = ((TextView) this.findViewById(R.id.selected_kira_dk)).getText().toString();
        // selected_kira_dk must hold integer text, and 0 means no currency was chosen.
        int numRentCurrency = Integer.valueOf(rent_currency);

        if (numKira == 0) {

            String strMsg = getResources().getString(R.string.input_rent_amount);
            showAlert(strMsg);
        } else if (numRentCurrency == 0) {
            String strMsg = getResources().getString(R.string.select_currency) + " [" + getResources().getString(R.string.gm_rent_amount) + "]";
            showAlert(strMsg);
        } else {
            String eMonths = ((EditText) this.findViewById(R.id.et_kiralamasuresi)).getText().toString();
            // Integer.valueOf here needs the rental period to be plain integer text, unlike the
            // parseAmount used in the step 2 check.
            int monthCount = Integer.valueOf(eMonths);
            String depozito = ((EditText) this.findViewById(R.id.et_DepozitoBedeli)).getText().toString();
            double numDeposito = Formats.parseAmount(depozito);
            String depozito_dk = ((TextView) this.findViewById(R.id.selected_depozito_dk)).getText().toString();
            int numDepositoDk = Integer.valueOf(depozito_dk);
            if (numDeposito > 0 && numDepositoDk == 0) {
                String strMsg = getResources().getString(R.string.select_currency) + " [" + getResources().getString(R.string.gm_deposit) + "]";
                showAlert(strMsg);
            } else {

                String strKira_gunu = ((TextView) this.findViewById(R.id.selected_kira_gunu)).getText().toString();
                int numKiraGunu = Integer.valueOf(strKira_gunu);

                String strOdeme1 = ((EditText) this.findViewById(R.id.et_odeme1)).getText().toString();
                double dOdeme1 = Formats.parseAmount(strOdeme1);
                String strOdemeKanali1 = ((TextView) this.findViewById(R.id.selected_odeme_kanali1)).getText().toString();
                int intOdemeKanali1 = Integer.valueOf(strOdemeKanali1);
                if (dOdeme1 != 0 && intOdemeKanali1 == 0) {
                    String strMsg = getResources().getString(R.string.select_payment_channel) + "[1]";
                    showAlert(strMsg);
                } else {


                    String strOdeme2 = ((EditText) this.findViewById(R.id.et_odeme2)).getText().toString();
                    double dOdeme2 = Formats.parseAmount(strOdeme2);
                    String strOdemeKanali2 = ((TextView) this.findViewById(R.id.selected_odeme_kanali2)).getText().toString();
                    int intOdemeKanali2 = Integer.valueOf(strOdemeKanali2);
                    if (dOdeme2 != 0 && intOdemeKanali2 == 0) {
                        String strMsg = getResources().getString(R.string.select_payment_channel) + "[2]";
                        showAlert(strMsg);
                    } else {

                        // With payment day 0, both amounts must be non-zero to pass. Day 0 with
                        // amounts 600 and 400 saves, while day 0 with 1000 and 0 stops at the
                        // second check.
                        if (numKiraGunu == 0 && dOdeme1 == 0) {
                            String strMsg = getResources().getString(R.string.select_payment_day);
                            showAlert(strMsg);
                        } else if (numKiraGunu == 0 && dOdeme2 == 0) {
                            String strMsg = getResources().getString(R.string.select_payment_day);
                            showAlert(strMsg);
                        } else {

                            // This local contract hides the field, so this.contract below refers
                            // to the one loaded in onCreate.
                            Contract2 contract = new Contract2();
                            contract.id = contractId;
                            // A new contract (contractId 0) starts active. An edit keeps the
                            // stored status.
                            if (contractId == 0) {
                                contract.status = 0;
                            } else {
                                contract.status = this.contract.status;
                            }
                            contract.rentType = this.propertyType;
                            contract.rentPeriod = monthCount;
                            contract.name = ((EditText) this.findViewById(R.id.et_adi)).getText().toString();
                            contract.city = ((EditText) this.findViewById(R.id.et_sehir)).getText().toString();
                            contract.district = ((EditText) this.findViewById(R.id.et_ilce)).getText().toString();
                            contract.address = ((EditText) this.findViewById(R.id.et_adres)).getText().toString();

                            contract.tenantName = ((EditText) this.findViewById(R.id.et_Borclu)).getText().toString();
                            contract.idNumber = ((EditText) this.findViewById(R.id.et_KimlikNo)).getText().toString();
                            contract.phone = ((EditText) this.findViewById(R.id.et_telefon1)).getText().toString();
                            // The tag's milliseconds are formatted to the stored date string and
                            // parsed back, so the end date is computed from the stored form. The
                            // end date is the start plus monthCount months, minus one day: a start
                            // on day 15 with 12 months ends on day 14, twelve months later.
                            contract.startDate = formats.formatDate(Long.valueOf(((EditText) this.findViewById(R.id.bt_bas_tarih)).getTag().toString()));
                            long startMillis = formats.parseDate(contract.startDate.toString());
                            Calendar beginTime = Calendar.getInstance();
                            beginTime.setTimeInMillis(startMillis);
                            // Calendar.add clamps the day to the target month's length before the
                            // one-day step back, so a start on day 31 plus one month lands on that
                            // month's last day and then one day earlier.
                            beginTime.add(Calendar.MONTH, monthCount);
                            beginTime.add(Calendar.DATE, -1);
                            contract.endDate = formats.formatDate(beginTime.getTimeInMillis());


                            contract.rentAmount = numKira;
                            contract.rentCurrency = numRentCurrency;
                            contract.depositAmount = numDeposito;
                            contract.depositCurrency = numDepositoDk;
                            contract.paymentDay = numKiraGunu;
                            // The second payment day is given the same value as the first.
                            contract.paymentDay2 = numKiraGunu;
                            contract.notes = ((EditText) this.findViewById(R.id.et_notlar)).getText().toString();
                            contract.paymentAmount1 = dOdeme1;
                            contract.paymentChannel1 = intOdemeKanali1;
                            contract.paymentAmount2 = dOdeme2;
                            contract.paymentChannel2 = intOdemeKanali2;
                            ContractDao contractDao = new ContractDao(this);
                            contractDao.saveContract(contract);
                            //Eski resimleri silelim
                            String sql = "DELETE FROM Sozlesme_Images WHERE SozlesmeID=" +contractId;
                            // The old image rows are deleted by contractId as it was when the
                            // screen opened, before the four slots are stored again below.
                            contractDao.database.execSQL(sql);
                            //resim1
                            int image1 = Integer.valueOf(((TextView) this.findViewById(R.id.image_status1)).getText().toString());
                            Bitmap bitmap1 = ((BitmapDrawable) ((ImageView) findViewById(R.id.image1)).getDrawable()).getBitmap();
                            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                            // Slots 1 and 3 are compressed as JPEG at quality 75, and slots 2 and
                            // 4 at 50.
                            bitmap1.compress(Bitmap.CompressFormat.JPEG, 75, stream1);
                            byte[] byteArray1 = stream1.toByteArray();
                            // Images are keyed by contract.id as it stands after
                            // saveContract has run.
                            contractDao.saveImage(contract.id,image1,byteArray1);
                            //resim2

                            int image2 = Integer.valueOf(((TextView) this.findViewById(R.id.image_status2)).getText().toString());
                            Bitmap bitmap2 = ((BitmapDrawable) ((ImageView) findViewById(R.id.image2)).getDrawable()).getBitmap();
                            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 50, stream2);
                            byte[] byteArray2 = stream2.toByteArray();
                            contractDao.saveImage(contract.id,image2,byteArray2);

                            //resim3
                            int image3 = Integer.valueOf(((TextView) this.findViewById(R.id.image_status3)).getText().toString());
                            Bitmap bitmap3 = ((BitmapDrawable) ((ImageView) findViewById(R.id.image3)).getDrawable()).getBitmap();
                            ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
                            bitmap3.compress(Bitmap.CompressFormat.JPEG, 75, stream3);
                            byte[] byteArray3 = stream3.toByteArray();
                            contractDao.saveImage(contract.id,image3,byteArray3);

                            //resim4
                            int image4 = Integer.valueOf(((TextView) this.findViewById(R.id.image_status4)).getText().toString());
                            Bitmap bitmap4 = ((BitmapDrawable) ((ImageView) findViewById(R.id.image4)).getDrawable()).getBitmap();
                            ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                            bitmap4.compress(Bitmap.CompressFormat.JPEG, 50, stream4);
                            byte[] byteArray4 = stream4.toByteArray();
                            contractDao.saveImage(contract.id,image4,byteArray4);

                            //resimbitti
                            finish();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The same confirmation as the close button, so back leaves the screen only after Yes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.lost_data_are_you_sure));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.vbYes),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        finish();

                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.vbNo),
                null);
        builder.show();
    }

    /**
     * Rows come newest id first and each one overwrites the three fields, so the match with the
     * lowest SozlesmeID is what remains. With no match the fields are left as they were.
     */
    private void fillAddressFromName(String strName) {

        String sql = "SELECT Adres,Sehir,Ilce FROM sozlesmeler WHERE Adi LIKE ? ORDER BY SozlesmeID DESC";
        // The name goes in as a bound parameter wrapped in % signs, so any stored name containing
        // it matches.
        Cursor cursor = mDb.rawQuery(sql, new String[]{"%" + strName + "%"});
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    ((EditText) findViewById(R.id.et_adres)).setText(cursor.getString(cursor.getColumnIndex("Adres")));
                    ((EditText) findViewById(R.id.et_sehir)).setText(cursor.getString(cursor.getColumnIndex("Sehir")));
                    ((EditText) findViewById(R.id.et_ilce)).setText(cursor.getString(cursor.getColumnIndex("Ilce")));
                } while (cursor.moveToNext());
            }
        }
    }

    /**
     * A dialog with the app name and icon and a single OK button that only dismisses it.
     */
    public final void showAlert(String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(errorMessage);
        builder.setNeutralButton(getResources().getString(R.string.vbok),
                null);
        builder.create().show();
    }

    // Keeps the picked image's Uri across activity recreation
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putParcelable("pic_uri", pictureUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Null when no Uri had been saved.
        pictureUri = savedInstanceState.getParcelable("pic_uri");
    }

    /**
     * All six layouts are hidden first, so exactly one is visible for steps 0 to 5 and none for
     * any other value. Step 5 relabels the next button to OK, since that press saves.
     */
    public final void showStep(int step) {
        propertyTypeLayout.setVisibility(View.GONE);
        propertyLayout.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        rentLayout.setVisibility(View.GONE);
        imagesLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        hideKeyboard();
        if (step == 0) {
            propertyTypeLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.next));

        } else if (step == 1) {
            propertyLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.next));
        } else if (step == 2) {
            contractLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.next));
        } else if (step == 3) {
            rentLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.next));
        } else if (step == 4) {
            imagesLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.next));
        } else if (step == 5) {
            notesLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_next)).setText(getResources().getString(R.string.vbok));
        }
    }

    public final void hideKeyboard() {
        // Works only when some view has focus, because the window token comes from that view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // A missing result intent is treated as a camera capture
    public Uri resolveImageUri(final Intent cameraIntent) {
        // A null intent, or one whose action is image capture, counts as a camera result and gets
        // the temp file Uri. Any other intent returns its own data Uri, which may be null.
        boolean isCamera = true;
        if (cameraIntent != null) {
            String action = cameraIntent.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? createTempImageUri() : cameraIntent.getData();
    }

    /**
     * The same fixed file name in the external cache each time, so each capture overwrites the
     * previous one. Returns null when the external cache directory is unavailable.
     */
    public final Uri createTempImageUri() {
        File file = getExternalCacheDir();
        if(file!=null)
            return Uri.fromFile(new File(file.getPath(), "profile.png"));
        return null;
    }

    /**
     * Builds one explicit intent per camera app, given the temp Uri as EXTRA_OUTPUT when it
     * exists, and one per gallery app for any image type. All of them are merged into a single
     * chooser.
     */
    public Intent buildCameraChooser(){
        final Uri finalUri = createTempImageUri();
        List<Intent> intents = new ArrayList<>();
        Intent target;
        ResolveInfo res;
        PackageManager pm = this.getPackageManager();
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> camera_list = pm.queryIntentActivities(camera_intent, 0);
        for (int i = 0; i < camera_list.size(); i++) {
            target = new Intent(camera_intent);
            res = camera_list.get(i);
            target.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            target.setPackage(res.activityInfo.packageName);
            if (finalUri != null) {
                target.putExtra(MediaStore.EXTRA_OUTPUT, finalUri);
            }
            intents.add(target);
        }
        Intent gallery_intent = new Intent(Intent.ACTION_GET_CONTENT);
        gallery_intent.setType("image/*");
        List<ResolveInfo> gallery_list = pm
                .queryIntentActivities(gallery_intent, 0);
        for (int i = 0; i < gallery_list.size(); i++) {
            target = new Intent(gallery_intent);
            res = gallery_list.get(i);
            target.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            target.setPackage(res.activityInfo.packageName);
            intents.add(target);
        }

        // The system document picker, if present, otherwise the last entry becomes the chooser's main intent
        Intent chooser = intents.get(intents.size() - 1);
        for(Intent intent: intents){
            // Every collected intent had its component set above, so getComponent is not null
            // here.
            if(intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")){
                chooser = intent;
                break;
            }
        }
        // The main intent is removed from the extra list so it appears only once in the chooser.
        intents.remove(chooser);

        Intent theChosenOne = Intent.createChooser(chooser, "Select source");
        theChosenOne.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intents.toArray(new Parcelable[intents.size()]));

        return theChosenOne;
    }
    /**
     * If several rows matched, the last one decoded wins; no row gives null.
     */
    public final Bitmap loadImageFromDb(int imageId) {
        Bitmap b = null;
        try {
            String sql = "SELECT imageData FROM Sozlesme_Images WHERE imageID="+imageId;
            Cursor cursor2 = mDb.rawQuery(sql, null);
            if (cursor2.getCount() > 0) {
                if (cursor2.moveToFirst()) {
                    do {
                        byte[] imageInByte = cursor2.getBlob(0);
                        b = BitmapFactory.decodeByteArray(imageInByte, 0, imageInByte.length);
                    } while (cursor2.moveToNext());
                }
            }
        }catch (Exception e){
            // On any failure while reading or decoding, the bitmap currently shown in image4 is
            // returned instead.
            b = ((BitmapDrawable) ((ImageView) findViewById(R.id.image4)).getDrawable()).getBitmap();
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        // Closes the field helper opened in onCreate.
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery leaves the slot as it was.
        if (resultCode != RESULT_OK) return;
        // Stays null unless pendingImageIndex is 1 to 4.
        ImageView image = null;
        // pendingImageIndex picks the slot the result goes to, and it must be 1 to 4 when a result
        // arrives, because image and status are used without a null check. requestCode is not
        // checked.
        if (pendingImageIndex == 1) image = findViewById(R.id.image1);
        if (pendingImageIndex == 2) image = findViewById(R.id.image2);
        if (pendingImageIndex == 3) image = findViewById(R.id.image3);
        if (pendingImageIndex == 4) image = findViewById(R.id.image4);

        TextView status = null;
        if (pendingImageIndex == 1) status = findViewById(R.id.image_status1);
        if (pendingImageIndex == 2) status = findViewById(R.id.image_status2);
        if (pendingImageIndex == 3) status = findViewById(R.id.image_status3);
        if (pendingImageIndex == 4) status = findViewById(R.id.image_status4);

        // For a camera result this is the temp file Uri, and for a gallery pick the returned data
        // Uri. The bitmap is read from that Uri and the slot's status is set to "1".
        if(resolveImageUri(data)!=null) {
            pictureUri = resolveImageUri(data);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pictureUri);
                image.setImageBitmap(bitmap);
                status.setText("1");
            } catch (IOException e) {
                // A failed read leaves the slot's bitmap and status unchanged.
                e.printStackTrace();
            }

        }else{
            // Reached when no Uri resolves, for example a camera result with no external cache.
            // The bitmap is taken from the result's "data" extra and the status text is not
            // changed.
            image.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

}
