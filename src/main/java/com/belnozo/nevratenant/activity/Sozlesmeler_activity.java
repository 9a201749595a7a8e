/*
 * Shows the contract list in a RecyclerView filled by a ContractAdapter, with a search field and
 * radio buttons that set statusFilter. Tapping a contract's button opens Portfoy_Karti with its
 * ID. Pressing the keyboard's search key hides the keyboard at once and again one second later.
 */
package com.belnozo.nevratenant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ContractAdapter;
import app.listeners.DismissKeyboardRunnable;
import app.model.Contract;
import app.model.StatusCode;

import com.belnozo.nevratenant.R;

public class Sozlesmeler_activity extends AppCompatActivity implements ContractAdapter.ContractListener {

    public RecyclerView recyclerView;
    public EditText searchText;
    public RadioGroup statusGroup;
    public RadioButton activeButton;
    public RadioButton allButton;
    // 0 for active contracts, -1 for all contracts
    public int statusFilter;

    @Override
    public void onContractButtonClick(Contract contract) {
        Bundle bundle = new Bundle();

        // The ID goes as a string under "pSozlesmeID" in the extras, the same key
        // Portfoy_List_activity uses to open the card screen.
        bundle.putString("pSozlesmeID", String.valueOf(contract.id));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(Sozlesmeler_activity.this, Portfoy_Karti.class);
        startActivity(intent);
    }

    @Override
    public void onPortfolioClick(StatusCode statusCode) {

    }

    /**
     * Static entry point for code that holds only the activity reference; it forwards to
     * hideKeyboard().
     */
    public static void dismissKeyboard(Sozlesmeler_activity activity) {
        activity.hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sozlesmeler);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("S\u00f6zle\u015fmeler");

        searchText = (EditText) findViewById(R.id.et_search);
        statusGroup = (RadioGroup) findViewById(R.id.rgroup_sozlesme);
        activeButton = (RadioButton) findViewById(R.id.rb_aktifsozlesmeler);
        allButton = (RadioButton) findViewById(R.id.rb_tumsozlesmeler);
        // Only the two known button IDs change statusFilter; any other checked ID leaves its
        // current value.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_aktifsozlesmeler) {
                    statusFilter = 0;
                } else if (checkedId == R.id.rb_tumsozlesmeler) {
                    statusFilter = -1;
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // For the search action, the keyboard is hidden now and DismissKeyboardRunnable is
                // posted 1000 ms later. Returning true consumes the action, while any other action
                // returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Sozlesmeler_activity.dismissKeyboard(Sozlesmeler_activity.this);

                    new Handler().postDelayed(new DismissKeyboardRunnable(Sozlesmeler_activity.this), 1000);
                    return true;
                }
                return false;
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sozlesmeler_activity.this.onBackPressed();
            }
        });


        // get a reference to recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        // set layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is given this activity, which implements ContractAdapter.ContractListener.
        ContractAdapter contractAdapter = new ContractAdapter(this);
        recyclerView.setAdapter(contractAdapter);
        // Acts only if a view already has focus when onCreate reaches this point.
        hideKeyboard();

    }

    /**
     * Does nothing when no view has focus; otherwise asks InputMethodManager to hide the soft
     * input for the focused view's window.
     */
    public final void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
