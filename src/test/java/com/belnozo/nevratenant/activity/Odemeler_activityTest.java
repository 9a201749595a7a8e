package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import app.adapter.ContractDao;
import app.data.Formats;
import testsupport.ContractFixture;

import com.belnozo.nevratenant.R;

@RunWith(RobolectricTestRunner.class)
public class Odemeler_activityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Odemeler_activity activity;
    private int daire;

    @Before
    public void setUp() throws Exception {
        daire = ContractFixture.save(app, "Daire 5", 0).id;
        pay(daire, 1500, 1); // TL
        pay(ContractFixture.save(app, "Dukkan", 0).id, 700, 2);   // USD
        // FileProvider keeps each authority's roots in a static map; each test has its own cache dir
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        activity = Robolectric.buildActivity(Odemeler_activity.class, new Intent(app, Odemeler_activity.class)).setup().get();
    }

    @Test
    public void theListShowsEveryPaymentAndATapOpensIt() {
        assertEquals(2, activity.paymentAdapter.getItemCount());
        assertEquals("Daire 5", ((TextView) row(0).findViewById(R.id.lbl_odemecard_portfoyadi)).getText().toString());
        assertEquals("1500.0 TL", ((TextView) row(0).findViewById(R.id.lbl_odemecard_tutar)).getText().toString());
        row(0).performClick();
        assertEquals(ContractFixture.query(app, "SELECT MIN(OdemeID) FROM Odemeler"), editorStarted("0"));
    }

    @Test
    public void theMenuOpensAnEmptyPaymentEntry() {
        shadowOf(activity).clickMenuItem(R.id.action_add_record);
        assertEquals("0", editorStarted("0"));
    }

    @Test
    public void theFilterNarrowsTheListAndClearingItRestoresIt() {
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.spn_doviz_sec).performClick();
        pick(1); // USD
        filter.findViewById(R.id.ButpopKelimeBul).performClick();

        assertEquals(1, activity.paymentAdapter.getItemCount());
        assertEquals("Dukkan", activity.paymentAdapter.payments.get(0).dueDate);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_filtre).getVisibility());
        row(0).performClick();
        assertEquals(ContractFixture.query(app, "SELECT MAX(OdemeID) FROM Odemeler"), editorStarted("0"));

        activity.findViewById(R.id.but_clear_filter).performClick();
        assertEquals(2, activity.paymentAdapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_filtre).getVisibility());
    }

    @Test
    public void aLongPressDeletesThePaymentOnceConfirmed() {
        row(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("700", ContractFixture.query(app, "SELECT GROUP_CONCAT(Tutar) FROM Odemeler"));
        assertEquals("0", ContractFixture.query(app, "SELECT SUM(GerceklesenTutar) FROM NakitAkis WHERE SozlesmeID=" + daire));
        assertEquals(1, activity.paymentAdapter.getItemCount());
    }

    @Test
    public void theListIsWrittenAsPdfAndHandedToAViewer() {
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(new File(activity.getCacheDir(), "assets"), view.getData().getLastPathSegment());
        assertTrue(pdf.getName().startsWith("OdemeListesi") && pdf.length() > 0);
    }

    /** A payment dated today (the filter dialog's default range) on the rent channel 2. */
    private void pay(int contractId, int amount, int currency) {
        ContractDao dao = new ContractDao(app);
        dao.database.execSQL("INSERT INTO Odemeler (SozlesmeID,OdemeKanalID,Tarih,Tutar,Aciklama,DovizKodu,TahsilatOdeme) VALUES (?,2,?,?,'',?,0)",
                new Object[]{contractId, new Formats().formatDate(System.currentTimeMillis()), amount, currency});
        dao.allocatePayments(contractId, 2);
    }

    private String editorStarted(String contract) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OdemeGiris.class.getName(), started.getComponent().getClassName());
        assertEquals(contract, started.getStringExtra("pSozlesmeID"));
        return started.getStringExtra("pOdemeID");
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.paymentList.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
