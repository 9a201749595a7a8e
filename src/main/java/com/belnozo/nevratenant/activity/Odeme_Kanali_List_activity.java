/*
 * Lists the payment channels kept in the OdemeKanallari table and lets the user add or rename one
 * through a full-screen dialog. onCreate sets up the toolbar and calls setupList, which builds a
 * new adapter and gives it a listener that holds this activity. Static helpers let other code open
 * the edit dialog, ask for delete confirmation or rebuild the list. The dialog writes straight to
 * the database, then calls reloadList so the list shows the change. A channel whose id is 0 is
 * inserted as new; any other id updates the row with that KanalID.
 */
package com.belnozo.nevratenant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.adapter.PaymentChannelAdapter;
import app.data.DatabaseHelper;
import app.listeners.PaymentChannelDeleteConfirmListener;
import app.listeners.PaymentChannelListBackListener;
import com.belnozo.nevratenant.utils.SystemBar;

import com.belnozo.nevratenant.R;

public class Odeme_Kanali_List_activity extends AppCompatActivity {
    /**
     * Set in onCreate before setupList runs; setupList uses it directly, so it must not be called
     * before onCreate has found the view.
     */
    public RecyclerView recyclerView;
    public PaymentChannelAdapter adapter;

    public static void openChannelDialog(Odeme_Kanali_List_activity activity, PaymentChannelAdapter.PaymentChannel channel) {
        activity.showChannelDialog(channel);
    }

    /**
     * Yes hands the channel to PaymentChannelDeleteConfirmListener, which does the delete; No has
     * a null listener, so it only closes the alert.
     */
    public static void confirmDelete(Odeme_Kanali_List_activity activity, PaymentChannelAdapter.PaymentChannel channel) {
        AlertDialog.Builder al_builder = new AlertDialog.Builder(activity);
        al_builder.setTitle(R.string.confirmation);
        al_builder.setMessage(R.string.confirm_delete);
        al_builder.setPositiveButton(R.string.vbYes, new PaymentChannelDeleteConfirmListener(activity, channel));
        al_builder.setNegativeButton(R.string.vbNo, null);
        al_builder.show();
    }

    /**
     * Rebuilds the whole adapter through setupList instead of notifying the current one, so the
     * list is read again from the start.
     */
    public static void reloadList(Odeme_Kanali_List_activity activity) {
        activity.setupList();
    }

    /**
     * The channel object is shared with the caller and changed in place: on save its name is
     * overwritten before the SQL runs, while Cancel leaves it as it was.
     */
    public final void showChannelDialog(final PaymentChannelAdapter.PaymentChannel channel) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_odemekanali_add);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts from the dialog window's own attributes so that only the size changes; these are
        // applied after the dialog is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        ((TextView) dialog.findViewById(R.id.et_kanal_adi)).setText(channel.name);
        final Button ButOnayla = dialog.findViewById(R.id.ButpopKaydet);
        ButOnayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = dialog.findViewById(R.id.et_kanal_adi);
                // An empty field shows a notice and leaves the dialog open with nothing saved;
                // only a length of 0 is rejected, so a name made only of spaces still passes.
                if (editText.getText().length()==0){
                    String message = getResources().getString(R.string.input_data);
                    AlertDialog.Builder al_builder = new AlertDialog.Builder(Odeme_Kanali_List_activity.this);
                    al_builder.setTitle(getResources().getString(R.string.app_name));
                    al_builder.setIcon(R.drawable.ic_launcher);
                    al_builder.setMessage(message);
                    al_builder.setNeutralButton(getResources().getString(R.string.vbok), null);
                    AlertDialog al_dialog = al_builder.create();
                    al_dialog.show();
                }
                else {
                    channel.name = ((EditText) dialog.findViewById(R.id.et_kanal_adi)).getText().toString();
                    DatabaseHelper mHelper = new DatabaseHelper(Odeme_Kanali_List_activity.this);
                    mHelper.openDatabase();
                    SQLiteDatabase mDb = mHelper.getReadableDatabase();
                    // Id 0 marks a new channel, as built by the menu handler, so it becomes an
                    // INSERT; a channel with id 5 would instead update the row where KanalID is 5.
                    if (channel.id == 0) {
                        mDb.execSQL("INSERT INTO OdemeKanallari (OdemeTuru) VALUES (?)",
                                new Object[]{channel.name}
                        );
                    } else {
                        mDb.execSQL("UPDATE OdemeKanallari SET OdemeTuru=? WHERE KanalID=?",
                                new Object[]{channel.name, channel.id});
                    }
                    mHelper.close();
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The keyboard was forced open when the dialog appeared, so toggling here is
                    // meant to close it again before dismissing.
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    dialog.dismiss();
                    // Runs after the write and the dismiss, so the rebuilt adapter can read the
                    // saved row.
                    reloadList(Odeme_Kanali_List_activity.this);
                }
            }
        });
        // Cancel writes nothing and leaves the channel untouched; it only toggles the keyboard and
        // closes the dialog.
        final Button ButVazgec = dialog.findViewById(R.id.butpopVazgec);
        ButVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Opens the keyboard as soon as the dialog appears, so the user can type the name at once.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Each call replaces the adapter with a new one; the listener is attached to that new adapter,
     * so one set on an earlier adapter is not kept.
     */
    public final void  setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaymentChannelAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.listener = new PaymentChannelListActivityListener(this);
    }

    /**
     * Only keeps a reference to the activity; the class body defines no methods of its own.
     */
    public static class PaymentChannelListActivityListener implements PaymentChannelAdapter.PaymentChannelListener {
        public final Odeme_Kanali_List_activity activity;

        public PaymentChannelListActivityListener(Odeme_Kanali_List_activity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odeme_kanali_list);
        recyclerView = findViewById(R.id.recycler_portfoy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.gm_payment_channel));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new PaymentChannelListBackListener(this));
        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens a blank dialog for a new channel; its id of 0 makes a later save
        // an INSERT.
        PaymentChannelAdapter.PaymentChannel channel = new PaymentChannelAdapter.PaymentChannel();
        channel.name = "";
        channel.id = 0;
        showChannelDialog(channel);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
