/*
 * Loads every currency (code and name) from the dovizler table once, in the constructor, ordered
 * by code, and shows each name on a card in a RecyclerView. Each bind attaches a click listener
 * that calls clickListener.onEdit and a long-click listener that calls clickListener.onDelete for
 * that item. Both read clickListener at the moment of the click, so it can be set after the
 * adapter is created.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

    /**
     * The constructor fills this list; getItemCount and onBindViewHolder read positions straight
     * from it.
     */
    public List<CurrencyItem> items = new ArrayList<>();
    /**
     * Null until a caller sets it. While it is null, clicks are ignored and long presses are not
     * consumed.
     */
    public ItemClickListener clickListener=null;
    public static class CurrencyItem {

        public int code;
        public String name;

    }
    public Context context;
    public CurrencyAdapter (Context context){
        this.context=context;
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.openDatabase();
        SQLiteDatabase database= dbHelper.getReadableDatabase();

        String sql = "SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu";
        Cursor cursor = database.rawQuery(sql, null);

        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    CurrencyAdapter.CurrencyItem item = new CurrencyAdapter.CurrencyItem();
                    item.code = cursor.getInt(cursor.getColumnIndex("DovizKodu"));
                    item.name = cursor.getString(cursor.getColumnIndex("DovizAdi"));

                    items.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        // The database is closed right after loading, since the items are plain objects and no
        // cursor is kept.
        database.close();
        dbHelper.close();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        CurrencyItem entry = items.get(position);
        holder.currency = entry;

        holder.nameLabel.setText(entry.name);
        // New listeners are made on every bind, so they carry the entry now shown at this
        // position.
        holder.view.setOnClickListener( new CurrencyClickListener(CurrencyAdapter.this,entry,position));
        holder.view.setOnLongClickListener( new CurrencyLongClickListener(CurrencyAdapter.this,entry,position));
    }

    @NonNull
    @Override
    public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.odeme_kanali_card, parent, false);
        return new CurrencyViewHolder(view);
    }


    /**
     * A click calls onEdit and a long click calls onDelete (CurrencyClickListener,
     * CurrencyLongClickListener).
     */
    public interface ItemClickListener {
        void onEdit(CurrencyItem item);
        void onDelete(CurrencyItem item);
        void onItemSelected(CurrencyItem item, String type);
    }

    public class CurrencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View view;
        public CurrencyItem currency;
        public TextView   nameLabel ;


        public CurrencyViewHolder(View view) {
            super(view);
            this.view = view;
            nameLabel= (TextView)view.findViewById(R.id.lbl_kanal_adi);
        }

        @Override
        public void onClick(View view) {
        }

    }
}
