/*
 * Shows the contract list in a RecyclerView backed by a PlaceAdapter, with a toolbar, an ad banner
 * on some days, and radio buttons choosing between active and archived contracts. onResume builds
 * the adapter only while listLoaded is false, and the click handlers clear that flag so the list
 * is rebuilt when the screen returns or is recreated. Tapping a row opens Portfoy_Karti with the
 * contract ID. The options menu either shows a purchase dialog or opens sozlesme_Wizard, depending
 * on TenantStatusHelper.
 */
package com.belnozo.nevratenant.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnozo.nevratenant.utils.SystemBar;

import app.adapter.PlaceAdapter;
import app.listeners.BuyContractListener;
import app.listeners.PortfolioListDialogCancelListener;
import app.listeners.PortfoyBackListener;
import app.listeners.TenantStatusHelper;
import app.model.Contract2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnozo.nevratenant.R;

public class Portfoy_List_activity extends AppCompatActivity implements PlaceAdapter.PlaceListener {

    public RecyclerView recyclerView;

    // true once onResume has set up the list; reset to reload it on the next resume
    public boolean listLoaded = false;

    @Override
    public void onPlaceClick(Contract2 contract) {
        Bundle bundle = new Bundle();

        // The ID travels as a string under "pSozlesmeID" in the intent extras; the wizard below is
        // opened with the same key and the value "0".
        bundle.putString("pSozlesmeID", String.valueOf(contract.id));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(Portfoy_List_activity.this, Portfoy_Karti.class);
        startActivity(intent);
        // Cleared after starting the card screen so that coming back here rebuilds the adapter
        // instead of keeping the old list.
        this.listLoaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfoy_list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_portfoy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_contracts));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(Portfoy_List_activity.this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new PortfoyBackListener(Portfoy_List_activity.this));

        // The banner is loaded and made visible only when isTikDoneToday() returns false;
        // otherwise it keeps whatever visibility the layout gives it.
        TenantStatusHelper helper = new TenantStatusHelper(getBaseContext());
        if (!helper.isTikDoneToday()) {
            AdView adView = (AdView) findViewById(R.id.lyreklam);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adView.loadAd(adRequestBuilder.build());
            adView.setVisibility(View.VISIBLE);

        }
        listLoaded = false;

        final RadioButton archiveButton = (RadioButton) findViewById(R.id.rb_arsivsozlesmeler);
        final RadioButton activeButton = (RadioButton) findViewById(R.id.rb_aktifsozlesmeler);
        // Both buttons do the same thing: recreate() builds a new instance, and its onResume reads
        // the archive button again to choose the list type.
        archiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listLoaded = false;
                recreate();
            }
        });
        activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listLoaded = false;
                recreate();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TenantStatusHelper helper = new TenantStatusHelper(getBaseContext());

        // Every menu item reaches this method, since the item is never inspected. When
        // hasNoContracts() is false, a non-cancelable dialog with BuyContractListener and
        // PortfolioListDialogCancelListener is shown, and the method returns before the wizard is
        // started.
        if (!helper.hasNoContracts()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            dialogBuilder.setMessage(getResources().getString(R.string.AbonelikTavsiye)).setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.vbYes), new BuyContractListener(Portfoy_List_activity.this))
                    .setNegativeButton(getResources().getString(R.string.vbNo), new PortfolioListDialogCancelListener(Portfoy_List_activity.this));
            AlertDialog info = dialogBuilder.create();
            info.setTitle(getResources().getString(R.string.SatinAl));
            info.setTitle(getResources().getString(R.string.app_name));
            info.setIcon(R.drawable.ic_launcher);
            info.show();
            return super.onOptionsItemSelected(item);
        }

        Bundle bundle = new Bundle();

        // The wizard is opened with contract ID "0" under the same key that row clicks use for
        // real contract IDs.
        bundle.putString("pSozlesmeID", "0");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(Portfoy_List_activity.this, sozlesme_Wizard.class);
        startActivity(intent);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list type is 0 by default and 2 when the archive button is checked, as after tapping
        // it and recreating the screen. A new layout manager and PlaceAdapter then replace any
        // earlier ones.
        if (!listLoaded) {
            RadioButton archiveButton = (RadioButton) findViewById(R.id.rb_arsivsozlesmeler);
            int listType = 0;
            if (archiveButton.isChecked()) listType = 2;

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            PlaceAdapter adapter = new PlaceAdapter(Portfoy_List_activity.this, listType);
            recyclerView.setAdapter(adapter);
        }
        // Set on every resume, so later resumes keep the current adapter until a click clears the
        // flag again.
        listLoaded = true;
    }
}
