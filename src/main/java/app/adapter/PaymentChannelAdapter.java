/*
 * Loads every payment channel except KanalID 1 from OdemeKanallari, sorted by name and then id,
 * and shows each name on a card. The constructor reads all rows into channels once, then closes
 * the cursor, database and helper. Binding then attaches a click and a long-click listener that
 * carry the channel and its position. Those listeners act only when the adapter's listener field
 * has been set, because it starts null.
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

import com.belnozo.nevratenant.R;

import app.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelAdapter extends RecyclerView.Adapter<PaymentChannelAdapter.PaymentChannelViewHolder> {

    public Context context;
    /**
     * Filled in OdemeTuru then KanalID order; an empty query result leaves it empty and the list
     * shows no cards.
     */
    public List<PaymentChannel> channels = new ArrayList<>();
    /**
     * Stays null until code outside the constructor sets it. While it is null, taps and long
     * presses on cards do nothing.
     */
    public PaymentChannelListener listener = null;


    public PaymentChannelAdapter(Context context){
        this.context = context;


        DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
        myDbHelper.openDatabase();
        SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // KanalID 1 never appears in the list; channels with equal names are ordered by id.
        String sql = "SELECT KanalID,OdemeTuru FROM OdemeKanallari WHERE KanalID<>1";


        Cursor c = db.rawQuery(sql+" ORDER BY OdemeTuru,KanalID",null);

        if(c.getCount()>0 && c.moveToFirst()){

            do{

                PaymentChannel m_item = new PaymentChannel();
                    m_item.id = c.getInt(c.getColumnIndex("KanalID"));
                    m_item.name = c.getString(c.getColumnIndex("OdemeTuru"));

                    channels.add(m_item);

            }while(c.moveToNext());

        }
        c.close();

        db.close();
        myDbHelper.close();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentChannelAdapter.PaymentChannelViewHolder holder, int position) {

        PaymentChannelAdapter.PaymentChannelViewHolder paymentViewHolder = (PaymentChannelAdapter.PaymentChannelViewHolder) holder;
        PaymentChannelAdapter.PaymentChannel item = this.channels.get(position);
        paymentViewHolder.channel = item;

        paymentViewHolder.nameText.setText(item.name);

        // New listeners are created on every bind, so a recycled card reports its current channel
        // and position, not those of a previous row.
        paymentViewHolder.itemView.setOnClickListener(new PaymentChannelClickListener(this,item,position));

        paymentViewHolder.itemView.setOnLongClickListener(new PaymentChannelLongClickListener(this,item,position));
    }

    @NonNull
    @Override
    public PaymentChannelAdapter.PaymentChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.odeme_kanali_card, parent, false);
        return new PaymentChannelAdapter.PaymentChannelViewHolder(view);
    }


    public interface PaymentChannelListener {
    }

    public class PaymentChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameText;
        public PaymentChannel channel;

        /**
         * Keeps the card's root view, which onBindViewHolder uses to attach the click listeners to
         * the whole card.
         */
        public final View itemView;

        public PaymentChannelViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.lbl_kanal_adi);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * One channel row: id comes from KanalID and name from OdemeTuru.
     */
    public static class PaymentChannel{
        public int id;
        public String name;

    }
}
