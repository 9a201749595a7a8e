/*
 * Robolectric tests that drive the contract wizard step by step with btn_next and read the results
 * straight from the sozlesmeler, NakitAkis and Sozlesme_Images tables. The wizard is opened with
 * "0" for a new contract or with an existing id. type, next and pick act on the views;
 * fillUpToRent fills steps 0 to 2 of a new contract. schedule turns each NakitAkis row into
 * "channel date amount currency", ordered by channel and then due date, so a whole instalment plan
 * is compared as one list. Validation tests read the last message through Screens.message and the
 * current step from wizardStep.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.message;
import static testsupport.Screens.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belnozo.nevratenant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.adapter.ContractDao;
import testsupport.ContractFixture;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class sozlesme_WizardTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The fixture creates the database; the db field then queries the same data through
        // ContractDao.
        ContractFixture.createDatabase(app);
        db = new ContractDao(app).database;
        // Storage read permission is granted up front, so picture picking is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // a gallery app, so the picture chooser has something to offer
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    }

    /**
     * The id is passed as a String extra named pSozlesmeID.
     */
    private sozlesme_Wizard open(String contractId) {
        return Robolectric.buildActivity(sozlesme_Wizard.class,
                new Intent(app, sozlesme_Wizard.class).putExtra("pSozlesmeID", contractId)).setup().get();
    }

    private static void type(Activity w, int id, String text) {
        ((EditText) w.findViewById(id)).setText(text);
    }

    private static void next(Activity w) {
        w.findViewById(R.id.btn_next).performClick();
    }

    /** Opens the list behind a spn_* button and taps entry {@code item}. */
    private static void pick(Activity w, int button, int item) {
        w.findViewById(button).performClick();
        // item is a zero-based index into the opened list, so entry 4 of the payment-day list is
        // day 5 and entry 1 of the currency list is USD.
        Screens.pick(item);
    }

    /** Steps 0 to 2 of a new contract: a shop, tenant, start 2024-01-10, 3 months, deposit 2000 USD. */
    private static void fillUpToRent(sozlesme_Wizard w) {
        // The shop button sets the rented-item type, which is saved as "2".
        w.findViewById(R.id.but_store).performClick();
        next(w);
        type(w, R.id.et_sehir, "Izmir");
        next(w);
        type(w, R.id.et_Borclu, "Ali Veli");
        w.findViewById(R.id.bt_bas_tarih).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's date is changed directly, and the positive button then delivers it to the
        // wizard.
        date.updateDate(2024, Calendar.JANUARY, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback run before the term and deposit are typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(w, R.id.et_kiralamasuresi, "3");
        type(w, R.id.et_DepozitoBedeli, "2000");
        pick(w, R.id.spn_DepozitoDK, 1);   // USD, code 2
        next(w);
    }

    /**
     * The amount is read with getDouble, so amounts show as "2000.0". Rows are ordered by channel
     * and then due date, so the deposit on channel 1 comes first.
     */
    private List<String> schedule(int contractId) {
        Cursor c = db.rawQuery("SELECT OdemeKanaliID,VadeTarihi,ButceTutar,DovizKodu FROM NakitAkis WHERE SozlesmeID=? ORDER BY OdemeKanaliID,VadeTarihi",
                new String[]{String.valueOf(contractId)});
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getDouble(2) + " " + c.getInt(3));
        c.close();
        return rows;
    }

    /**
     * Reads the first column of the first row only, so it suits COUNT and SUM queries; getInt
     * keeps just the integer part of a SUM.
     */
    private int count(String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void newContractIsSavedWithItsInstalmentsDepositAndPictures() throws Exception {
        sozlesme_Wizard w = open("0");
        // A new contract opens with a default name already filled in.
        assertEquals("Portfoy 1", text(w, R.id.et_adi));
        fillUpToRent(w);
        type(w, R.id.et_KiraBedeli, "1000");
        pick(w, R.id.spn_KiraDK, 0);           // TL, code 1
        pick(w, R.id.spn_OdemeGunu1, 4);       // day 5
        pick(w, R.id.spn_OdemeKanali1, 1);     // Nakit, id 2
        type(w, R.id.et_odeme1, "600");
        pick(w, R.id.spn_OdemeKanali2, 0);     // Banka Havalesi, id 3
        // 600 + 400 = 1000 equals the rent, so the rent step accepts these amounts.
        type(w, R.id.et_odeme2, "400");
        next(w);

        // slot 1 from the gallery: the result carries the picture's Uri
        w.findViewById(R.id.take_camera1).performClick();
        // The picture button starts an activity for result; the captured request is answered below
        // with the picture's Uri.
        Intent request = shadowOf(w).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given bytes for the Uri so the wizard can read the picture.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        // slot 4 from the camera: no result intent, the picture is in the temp file
        w.findViewById(R.id.image4).performLongClick();
        request = shadowOf(w).getNextStartedActivityForResult().intent;
        // Bytes are written to the wizard's temp image path first, so a result with no data still
        // finds a picture there.
        try (FileOutputStream out = new FileOutputStream(w.createTempImageUri().getPath())) {
            out.write(new byte[]{4, 5, 6});
        }
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, null);
        // An image_status label reads "1" for a slot that holds a picture.
        assertEquals("1", text(w, R.id.image_status1));
        assertEquals("1", text(w, R.id.image_status4));
        next(w);
        type(w, R.id.et_notlar, "key at the neighbour");
        next(w);

        // The next tap after the notes step saves the contract and finishes the activity.
        assertTrue(w.isFinishing());
        Cursor c = db.rawQuery("SELECT SozlesmeID,Adi,Sehir,AdSoyad,KiralananTuru,KiralamaSuresi,BaslangicTarihi,BitisTarihi,"
                + "KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,Notlar FROM sozlesmeler", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        int id = c.getInt(0);
        // With a term of 3 months, the end date is the start date plus three months less one day.
        // Codes come back as strings: rent currency 1, deposit currency 2, payment day 5.
        assertEquals(Arrays.asList("Portfoy 1", "Izmir", "Ali Veli", "2", "3", "2024-01-10", "2024-04-09", "1", "1000", "2", "2000", "5", "key at the neighbour"),
                Arrays.asList(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                        c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13)));
        c.close();
        // Rows: one deposit row on channel 1 on the start date, in the deposit currency; then, for
        // each rent channel, one row per month for the 3-month term on payment day 5. The first
        // instalment falls on the 5th of the start month, even though the contract starts on the
        // 10th.
        assertEquals(Arrays.asList(
                "1 2024-01-10 2000.0 2",
                "2 2024-01-05 600.0 1", "2 2024-02-05 600.0 1", "2 2024-03-05 600.0 1",
                "3 2024-01-05 400.0 1", "3 2024-02-05 400.0 1", "3 2024-03-05 400.0 1"), schedule(id));
        // Slots 1 and 4 each got a picture, so two image rows are stored.
        assertEquals(2, count("SELECT COUNT(*) FROM Sozlesme_Images WHERE SozlesmeID=" + id));
    }

    @Test
    public void editingShowsTheContractAndSavesTheChanges() throws Exception {
        // The fixture contract has status 0; one picture is saved in slot 1 so the wizard shows it
        // when editing.
        int id = ContractFixture.save(app, "Home", 0).id;
        new ContractDao(app).saveImage(id, 1, new byte[]{1, 2, 3});

        sozlesme_Wizard w = open(String.valueOf(id));
        // Fixture amounts are shown as doubles, such as "2000.0"; the term is 6 months.
        assertEquals(Arrays.asList("Home", "Ankara", "Ali Veli", "6", "2000.0", "1000.0", "1"),
                Arrays.asList(text(w, R.id.et_adi), text(w, R.id.et_sehir), text(w, R.id.et_Borclu), text(w, R.id.et_kiralamasuresi),
                        text(w, R.id.et_DepozitoBedeli), text(w, R.id.et_odeme1), text(w, R.id.image_status1)));
        assertEquals(Arrays.asList("TL", "5", "Nakit"), Arrays.asList(text(w, R.id.spn_KiraDK), text(w, R.id.spn_OdemeGunu1), text(w, R.id.spn_OdemeKanali1)));

        // The wizard opens on step 0: two taps reach step 2, where the tenant and deposit are
        // edited.
        next(w);
        next(w);
        type(w, R.id.et_Borclu, "Ayse Kaya");
        type(w, R.id.et_DepozitoBedeli, "0");
        next(w);
        type(w, R.id.et_KiraBedeli, "1200");
        type(w, R.id.et_odeme1, "1200");
        // After the rent step, three more taps pass the pictures and notes steps and then save.
        next(w);
        next(w);
        next(w);

        assertTrue(w.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM sozlesmeler"));
        // The start date is not touched, so it keeps the fixture's value.
        assertEquals(1, count("SELECT COUNT(*) FROM sozlesmeler WHERE AdSoyad='Ayse Kaya' AND KiraBedeli=1200 AND Depozito=0 AND BaslangicTarihi='2024-01-01'"));
        // the schedule is rebuilt: the new rent, and no deposit row any more
        assertEquals(Arrays.asList("2 2024-01-05 1200.0 1", "2 2024-02-05 1200.0 1", "2 2024-03-05 1200.0 1",
                "2 2024-04-05 1200.0 1", "2 2024-05-05 1200.0 1", "2 2024-06-05 1200.0 1"), schedule(id));
        // the picture is written again, not added twice
        assertEquals(1, count("SELECT COUNT(*) FROM Sozlesme_Images WHERE SozlesmeID=" + id));
    }

    @Test
    public void anUnchangedEditKeepsTheNotesTheArchivedStatusAndTheReceivedAmounts() throws Exception {
        // Status 2 is archived, and it is expected to survive the edit.
        int id = ContractFixture.save(app, "Home", 2).id;
        db.execSQL("UPDATE sozlesmeler SET Notlar=? WHERE SozlesmeID=?", new Object[]{"Key with the neighbour", id});
        ContractFixture.pay(app, id, 1500);
        // A deposit payment of 2000 on channel 1 is added on top of the 1500 rent payment.
        db.execSQL("INSERT INTO Odemeler (SozlesmeID,OdemeKanalID,Tarih,Tutar,Aciklama,DovizKodu,TahsilatOdeme) VALUES (?,1,'2024-01-01',2000,'',1,0)", new Object[]{id});
        new ContractDao(app).allocatePayments(id, 1);

        sozlesme_Wizard w = open(String.valueOf(id));
        assertEquals("Key with the neighbour", text(w, R.id.et_notlar));
        // Six taps from step 0 pass every step and save without any change.
        for (int step = 0; step < 6; step++) next(w);

        assertTrue(w.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM sozlesmeler WHERE Notlar='Key with the neighbour' AND Durum=2"));
        // The received amounts carry over to the rebuilt schedule: 1500 + 2000 = 3500.
        assertEquals(3500, count("SELECT SUM(GerceklesenTutar) FROM NakitAkis WHERE SozlesmeID=" + id));
    }

    @Test
    public void aStepWithARequiredFieldLeftEmptyIsRefused() {
        sozlesme_Wizard w = open("0");
        next(w);
        // A name of only a space counts as empty, so the step is refused.
        type(w, R.id.et_adi, " ");
        next(w);
        assertEquals(app.getString(R.string.Please_Enter_Name), message());
        // A refused step leaves wizardStep where it was.
        assertEquals(1, w.wizardStep);

        type(w, R.id.et_adi, "Flat");
        next(w);
        type(w, R.id.et_Borclu, "Ali");
        next(w);   // no start date picked: the tag is still "0"
        assertEquals(app.getString(R.string.select_contract_start_date), message());
        assertEquals(2, w.wizardStep);
        // The contract panel stays on screen while the step is refused.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ly_sozlesme).getVisibility());
    }

    @Test
    public void rentStepRefusesAmountsThatDoNotMakeUpTheRentOrLackAChannel() {
        sozlesme_Wizard w = open("0");
        fillUpToRent(w);
        type(w, R.id.et_KiraBedeli, "1000");
        pick(w, R.id.spn_KiraDK, 0);
        pick(w, R.id.spn_OdemeGunu1, 0);
        pick(w, R.id.spn_OdemeKanali1, 1);
        type(w, R.id.et_odeme1, "600");
        type(w, R.id.et_odeme2, "400");
        next(w);   // amount 2 without its channel
        // The channel message ends with the payment slot's number in brackets.
        assertEquals(app.getString(R.string.select_payment_channel) + "[2]", message());

        pick(w, R.id.spn_OdemeKanali2, 0);
        // 600 + 300 = 900 does not equal the rent of 1000, so the step is refused even though both
        // channels are set.
        type(w, R.id.et_odeme2, "300");
        next(w);
        assertEquals(app.getString(R.string.check_payment_channel_amount_rent_amount), message());
        assertEquals(3, w.wizardStep);
        assertFalse(w.isFinishing());
    }
}
