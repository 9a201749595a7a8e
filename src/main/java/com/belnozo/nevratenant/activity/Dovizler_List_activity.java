/*
 * Lists the currencies stored in the Dovizler table and lets the user add, rename or delete them.
 * setupList puts a fresh CurrencyAdapter on the RecyclerView and routes its edit and delete
 * callbacks. Both editing a row and the options menu's add action go through showEditDialog, which
 * writes the row and then calls reloadList to rebuild the adapter. Deletion is first confirmed in
 * an AlertDialog and then handed to DeleteCurrencyListener.
 */
package com.belnozo.nevratenant.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

import app.adapter.CurrencyAdapter;
import app.listeners.DeleteCurrencyListener;
import app.listeners.DovizBackListener;
import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.utils.SystemBar;

public class Dovizler_List_activity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Replaced by a new instance every time setupList runs, so a reference kept from before a save
     * points at the old adapter.
     */
    public CurrencyAdapter adapter;


    //region Popup
    public final void showEditDialog(CurrencyAdapter.CurrencyItem _item)
    {
        // One dialog serves both adding and renaming. An item whose code is 0 is inserted as a new
        // row on save, and any other code updates the existing row. The item passed in is changed
        // in place.
        final Dialog popup_dialog = new Dialog(this);
        popup_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup_dialog.setContentView(R.layout.activity_dovizler_add);
        popup_dialog.setCancelable(true);
        popup_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The full-screen size is prepared here but is only applied to the window after show()
        // below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popup_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //Dialog width
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //Dialog height

        TextView textView = popup_dialog.findViewById(R.id.et_kanal_adi);
        textView.setText(_item.name);

        Button btnSave = popup_dialog.findViewById(R.id.ButpopKaydet);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows an alert and leaves the edit dialog open so the user can try
                // again. A name of spaces only has a non-zero length and is accepted.
                if (((EditText) popup_dialog.findViewById(R.id.et_kanal_adi)).getText().length() == 0) {

                    String str = getResources().getString(R.string.input_data);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Dovizler_List_activity.this);

                    String title = getResources().getString(R.string.app_name);
                    builder.setTitle(title);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage(str);
                    builder.setNeutralButton(getResources().getString(R.string.vbok), null);
                    AlertDialog create = builder.create();
                    create.show();
                }
                else
                {
                    // Names are stored upper-cased, so typing usd saves USD.
                    _item.name = ((EditText) popup_dialog.findViewById(R.id.et_kanal_adi)).getText().toString().toUpperCase();

                    DatabaseHelper dbtanim = new DatabaseHelper(Dovizler_List_activity.this);
                    dbtanim.openDatabase();
                    SQLiteDatabase db = dbtanim.getReadableDatabase();
                    // A new code is one more than the largest code in the table. With codes 1, 2
                    // and 5 present, MAX returns 5 and the new row gets 6.
                    if (_item.code==0) {
                        String sql = "SELECT MAX(DovizKodu) FROM Dovizler";
                        Cursor cursor = db.rawQuery(sql, null);

                        if(cursor.getCount()>0 && cursor.moveToFirst())
                        {
                            do {
                                _item.code = cursor.getInt(0);
                            }while(cursor.moveToNext());
                        }
                        cursor.close();
                        _item.code++;

                        // The values are bound as arguments, so a name containing quotes is stored
                        // as typed and does not alter the statement.
                        db.execSQL("INSERT INTO Dovizler (DovizKodu,DovizAdi) VALUES (?,?)", new Object[]{_item.code, _item.name});
                    }
                    else
                    {
                        db.execSQL("UPDATE Dovizler SET DovizAdi=? WHERE DovizKodu=?", new Object[]{_item.name, _item.code});
                    }
                    dbtanim.close();

                    // The keyboard was force-shown when the dialog opened, and toggling it here
                    // hides it again before the dialog closes. The cancel button does the same.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    popup_dialog.dismiss();
                    // Rebuilding the list is what makes the inserted or renamed row appear.
                    reloadList();
                }
            }
        });

        Button btnCancel = popup_dialog.findViewById(R.id.butpopVazgec);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                popup_dialog.dismiss();
            }
        });
        popup_dialog.show();   //This is line when dialog gets visible in first time.
        // Now that the dialog is showing, this gives its window the MATCH_PARENT width and height
        // prepared above.
        popup_dialog.getWindow().setAttributes(lp);
        //Show the keyboard
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced show, which the save and cancel handlers toggle back off.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    //endregion

    //region List
    public final void setupList() {
        // Each call creates a new layout manager and adapter, so calling this again is how the
        // list is refreshed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Dovizler_List_activity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CurrencyAdapter(Dovizler_List_activity.this);
        recyclerView.setAdapter(adapter);

        // set on item selected
        adapter.clickListener = new CurrencyAdapter.ItemClickListener() {

            @Override
            public void onEdit(CurrencyAdapter.CurrencyItem item) {
                showEditDialog(item);
            }

            // Asks for confirmation first. Only the Yes button runs DeleteCurrencyListener with
            // this activity and item; No just closes the dialog.
            public void onDelete(CurrencyAdapter.CurrencyItem item)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Dovizler_List_activity.this);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.confirm_delete);
                builder.setPositiveButton(R.string.vbYes,new DeleteCurrencyListener(Dovizler_List_activity.this,item));
                builder.setNegativeButton(R.string.vbNo, null);
                builder.show();
            }

            // Selection is ignored on this screen; only the edit and delete callbacks react.
            @Override
            public void onItemSelected(CurrencyAdapter.CurrencyItem item, String type) {

            }

        };
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dovizler_list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_portfoy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.currency));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SystemBar.setColor(this, R.color.grey_900);

        // The toolbar's back arrow is handled by DovizBackListener rather than by
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new DovizBackListener(this));

        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_record_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item, whatever its id, opens the dialog with a blank item of code 0, so saving
        // it inserts a new currency.
        CurrencyAdapter.CurrencyItem newItem = new CurrencyAdapter.CurrencyItem();
        newItem.name = "";
        newItem.code = 0;
        showEditDialog(newItem);
        return super.onOptionsItemSelected(item);
    }


    public void reloadList()
    {
        // Discards the current adapter and builds a new one through setupList.
        setupList();
    }
}
