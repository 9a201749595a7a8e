/*
 * Loads payments in its constructor, joining each one with its contract, payment channel and
 * currency, and shows them in a RecyclerView as odemeler_card cards. One constructor selects rows
 * by a single contract id, or else every contract whose status is not 2. The other uses a
 * NakitAkis_activity.PaymentFilter that gives a date range plus an optional contract, channel and
 * currency. Both constructors sort by date, then payment id, and close their database objects
 * before returning. On each bind a card gets new click and long-click listener objects that carry
 * the payment and its position.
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
import app.data.Formats;
import app.model.Payment;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Holds rows in date order, then id order; adapter positions index straight into it.
     */
    public List<Payment> payments;
    /**
     * Both constructors set this to null and nothing in this class assigns it, so a caller that
     * wants click callbacks sets the public field itself.
     */
    public PaymentClickListener listener;
    public Formats formatter;

    /**
     * Runs synchronously on the calling thread. For example, a sozlesmeId of 7 loads only contract
     * 7's payments, while 0 takes the broad branch below.
     */
    public PaymentAdapter(Context context, int sozlesmeId){
        this.payments = new ArrayList<Payment>();
        this.listener = null;
        this.formatter=new Formats();
        this.context=context;
        String query = null;
        final DatabaseHelper mdb=new DatabaseHelper(context);
        mdb.openDatabase();
        SQLiteDatabase db =mdb.getReadableDatabase();
        query="select Odemeler.OdemeID,Odemeler.SozlesmeID,Odemeler.OdemeKanalID,Odemeler.Tarih,Odemeler.Tutar,Odemeler.Aciklama,Odemeler.TahsilatOdeme,sozlesmeler.Adi,sozlesmeler.AdSoyad,Odemeler.DovizKodu,Dovizler.DovizAdi,OdemeKanallari.OdemeTuru  ";
        // Inner joins drop any payment whose contract, channel or currency row is missing.
        query+=" FROM Odemeler INNER JOIN sozlesmeler ON Odemeler.SozlesmeID = sozlesmeler.SozlesmeID ";
        query+=" INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = Odemeler.OdemeKanalID ";
        query+=" INNER JOIN Dovizler ON Dovizler.DovizKodu = Odemeler.DovizKodu";
        // A single contract's payments, otherwise those of all contracts not in status 2
        if(sozlesmeId>0)
            query+=" WHERE Odemeler.SozlesmeID="+sozlesmeId;
        else
            query+=" WHERE sozlesmeler.Durum<>2";
        // Sorting by id after date puts payments that share a date in a fixed order.
        query+=" ORDER BY Odemeler.Tarih,Odemeler.OdemeID ";
        Cursor cursor=db.rawQuery(query,null);
        // An empty result leaves the list empty and the item count at zero.
        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name; the argument order must match the Payment
                    // constructor.
                    Payment payment = new Payment(
                        cursor.getInt(cursor.getColumnIndex("OdemeID")),
                        cursor.getInt(cursor.getColumnIndex("SozlesmeID")),
                        cursor.getInt(cursor.getColumnIndex("OdemeKanalID")),
                        cursor.getString(cursor.getColumnIndex("Tarih")),
                        cursor.getInt(cursor.getColumnIndex("Tutar")),
                        cursor.getInt(cursor.getColumnIndex("DovizKodu")),
                        cursor.getString(cursor.getColumnIndex("Aciklama")),
                        cursor.getInt(cursor.getColumnIndex("TahsilatOdeme")),
                        cursor.getString(cursor.getColumnIndex("Adi")),
                        cursor.getString(cursor.getColumnIndex("AdSoyad")),
                        cursor.getString(cursor.getColumnIndex("DovizAdi")),
                            cursor.getString(cursor.getColumnIndex("OdemeTuru")));
                    this.payments.add(payment);
                }while(cursor.moveToNext());
            }
        }
        // Closed in order: cursor, then database handle, then helper.
        cursor.close();
        db.close();
        mdb.close();
    }


    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PaymentViewHolder instances.
        PaymentViewHolder viewHolder =(PaymentViewHolder)  holder;
        Payment item=payments.get(position);
        viewHolder.payment=item;
        viewHolder.nameText.setText(item.portfolioName);
        // Only date goes through date parsing and display formatting; the other fields are shown
        // as stored.
        long tarih_l=formatter.parseDate(item.date);
        String tarih=formatter.formatDisplayDate(tarih_l);
        viewHolder.dateText.setText(tarih);
        viewHolder.tenantText.setText(item.tenantName);
        // amount and currencyName are joined with one space, e.g. 1500 and "TL" give "1500 TL".
        viewHolder.amountText.setText(item.amount+" "+item.currencyName);
        viewHolder.channelText.setText(item.channelName);
        // Each bind hands the adapter, this payment and its current position to new listener
        // objects, so a recycled card does not keep the values of its earlier row.
        viewHolder.card.setOnClickListener(
                new ItemClickListener(this,item,position)
        );
        viewHolder.card.setOnLongClickListener(
                new ItemLongClickListener(this,item,position)
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView= layoutInflater.inflate(R.layout.odemeler_card,parent,false);
        return new PaymentViewHolder(itemView);
    }

    /**
     * Looks up the card's text views once for each created view instead of on every bind.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final View card;
        public TextView dateText;
        public TextView nameText;
        public TextView tenantText;
        public TextView amountText;
        public TextView channelText;
        public Payment payment;
        public PaymentViewHolder(View view) {
            super(view);
            card = view;
            nameText = card.findViewById(R.id.lbl_odemecard_portfoyadi);
            dateText = card.findViewById(R.id.lbl_odemecard_tarihi);
            tenantText = card.findViewById(R.id.lbl_odemecard_borclu);
            amountText= card.findViewById(R.id.lbl_odemecard_tutar);
            channelText=card.findViewById(R.id.lbl_odemecard_odemekanali);
        }

        @Override
        public void onClick(View view) {

        }
    }
    /**
     * Callback pair for taps and long presses on a payment card; each method gets the view, the
     * payment and its adapter position.
     */
    public interface PaymentClickListener {
        public void onItemClick(View v, Payment data, int position);
        public void onItemLongClick(View v, Payment data, int position);
    }


    /**
     * startDate and endDate always restrict the rows, while contractId, paymentChannelId and
     * currencyCode narrow them only when above zero.
     */
    public PaymentAdapter(Context context,NakitAkis_activity.PaymentFilter filtre){
        this.payments = new ArrayList<Payment>();
        this.listener = null;
        this.formatter=new Formats();
        this.context=context;
        String query = null;
        final DatabaseHelper mdb=new DatabaseHelper(context);
        mdb.openDatabase();
        SQLiteDatabase db =mdb.getReadableDatabase();
        // This second Formats instance only turns the filter's dates into the strings that the SQL
        // compares against.
        Formats zd=new Formats();
        query="select Odemeler.OdemeID,Odemeler.SozlesmeID,Odemeler.OdemeKanalID,Odemeler.Tarih,Odemeler.Tutar,Odemeler.Aciklama,Odemeler.TahsilatOdeme,sozlesmeler.Adi,sozlesmeler.AdSoyad,Odemeler.DovizKodu,Dovizler.DovizAdi,OdemeKanallari.OdemeTuru  ";
        query+=" FROM Odemeler INNER JOIN sozlesmeler ON Odemeler.SozlesmeID = sozlesmeler.SozlesmeID ";
        query+=" INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = Odemeler.OdemeKanalID ";
        query+=" INNER JOIN Dovizler ON Dovizler.DovizKodu = Odemeler.DovizKodu ";
        // Tarih is compared with SQLite's date() of each formatted filter date, and both bounds
        // are inclusive.
        query += " WHERE Tarih>=Date('" + zd.formatDate(filtre.startDate) + "')";
        query += " AND Tarih<=date('" + zd.formatDate(filtre.endDate) + "')";
        // For example, a contractId of 0 adds no contract clause, while 5 appends AND
        // Odemeler.SozlesmeID=5.
        if (filtre.contractId > 0)
            query += " AND Odemeler.SozlesmeID=" + filtre.contractId;
        if (filtre.paymentChannelId > 0)
            query += " AND Odemeler.OdemeKanalID=" + filtre.paymentChannelId;
        if (filtre.currencyCode > 0)
            query += " AND Odemeler.DovizKodu=" + filtre.currencyCode;
        // Same sort as the other constructor, so both build lists in date order, then id order.
        query+=" ORDER BY Odemeler.Tarih,Odemeler.OdemeID ";
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    Payment payment = new Payment(
                            cursor.getInt(cursor.getColumnIndex("OdemeID")),
                            cursor.getInt(cursor.getColumnIndex("SozlesmeID")),
                            cursor.getInt(cursor.getColumnIndex("OdemeKanalID")),
                            cursor.getString(cursor.getColumnIndex("Tarih")),
                            cursor.getInt(cursor.getColumnIndex("Tutar")),
                            cursor.getInt(cursor.getColumnIndex("DovizKodu")),
                            cursor.getString(cursor.getColumnIndex("Aciklama")),
                            cursor.getInt(cursor.getColumnIndex("TahsilatOdeme")),
                            cursor.getString(cursor.getColumnIndex("Adi")),
                            cursor.getString(cursor.getColumnIndex("AdSoyad")),
                            cursor.getString(cursor.getColumnIndex("DovizAdi")),
                            cursor.getString(cursor.getColumnIndex("OdemeTuru")));
                    this.payments.add(payment);
                } while (cursor.moveToNext());
            }
        }
        // Closed in order: cursor, then database handle, then helper.
        cursor.close();
        db.close();
        mdb.close();

    }
}
