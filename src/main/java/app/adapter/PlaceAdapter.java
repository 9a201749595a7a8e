/*
 * Loads the contracts of one status together with totals summed from their NakitAkis rows, and
 * shows each as a place_card with total rent, amount collected and remaining balance. The
 * constructor runs one grouped query and keeps only rows with a positive contract id; binding
 * formats dates and money through Formats. The hosting Context must implement PlaceListener, which
 * PlaceClickListener calls when a card is tapped.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DatabaseHelper;
import app.data.Formats;
import app.model.Contract2;

import com.belnozo.nevratenant.R;

import java.util.ArrayList;
import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Filled once by the constructor, in contract id order.
     */
    public List<Contract2> places;
    /**
     * The hosting Context cast to PlaceListener; PlaceClickListener reads it through the adapter.
     */
    public final PlaceListener listener;
    public Formats formatter;

    public interface PlaceListener {
        void onPlaceClick(Contract2 place);
    }

    /**
     * durum selects the single contract status to list and goes into the WHERE clause as a number.
     */
    public PlaceAdapter(Context context,int durum) {
        this.places = new ArrayList<Contract2>();
        this.formatter=new Formats();
        this.context=context;
        // The cast runs before any database work, so a Context without PlaceListener fails with a
        // ClassCastException and no query runs.
        try {
            this.listener = (PlaceListener) context;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement OnPlaceClickListener.");
        }

        final DatabaseHelper mdb=new DatabaseHelper(context);
        mdb.openDatabase();
        SQLiteDatabase db =mdb.getReadableDatabase();
        // tButce and tGerceklesen are the sums of ButceTutar and GerceklesenTutar over each
        // contract's NakitAkis rows.
        String query="SELECT sozlesmeler.SozlesmeID,Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,AdSoyad,KimlikNo,Telefon1,Notlar, SUM(ButceTutar) as tButce, SUM(GerceklesenTutar) as tGerceklesen ";
        // Because of the inner join and the OdemeKanaliID<>1 filter, a contract with no NakitAkis
        // row outside channel 1 is not listed at all.
        query+=" FROM sozlesmeler INNER JOIN NakitAkis ON sozlesmeler.SozlesmeID = NakitAkis.SozlesmeID ";
        query+=" WHERE sozlesmeler.Durum= "+durum+" AND NakitAkis.OdemeKanaliID<>1";
        // Grouping on every plain selected column gives one row per contract, carrying both sums.
        query+=" GROUP BY sozlesmeler.SozlesmeID,Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,AdSoyad,KimlikNo,Telefon1,Notlar";
        Cursor cursor=db.rawQuery(query+" ORDER BY sozlesmeler.SozlesmeID",null);
        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    // The id is read as a string and parsed; rows whose parsed id is zero or less
                    // are skipped.
                    int sozlesmeId = Formats.parseInteger(cursor.getString(cursor.getColumnIndex("SozlesmeID")));
                    if ( sozlesmeId > 0) {
                        Contract2 sozlesme = new Contract2();
                        sozlesme.id = cursor.getInt(cursor.getColumnIndex("SozlesmeID"));
                        sozlesme.name = cursor.getString(cursor.getColumnIndex("Adi"));
                        sozlesme.city = cursor.getString(cursor.getColumnIndex("Sehir"));
                        sozlesme.district = cursor.getString(cursor.getColumnIndex("Ilce"));
                        sozlesme.address = cursor.getString(cursor.getColumnIndex("Adres"));
                        sozlesme.status = cursor.getInt(cursor.getColumnIndex("Durum"));
                        sozlesme.startDate = cursor.getString(cursor.getColumnIndex("BaslangicTarihi"));
                        sozlesme.endDate = cursor.getString(cursor.getColumnIndex("BitisTarihi"));
                        // Currency codes, amounts and the payment day are read as strings and
                        // converted with the Formats parsers, not the cursor's numeric getters.
                        sozlesme.rentCurrency = Formats.parseInteger(cursor.getString(cursor.getColumnIndex("KiraDK")));
                        sozlesme.rentAmount = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("KiraBedeli")));
                        sozlesme.depositCurrency = Formats.parseInteger(cursor.getString(cursor.getColumnIndex("DepozitoDK")));
                        sozlesme.depositAmount = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("Depozito")));
                        sozlesme.paymentDay = Formats.parseInteger(cursor.getString(cursor.getColumnIndex("OdemeGunu")));
                        sozlesme.tenantName = cursor.getString(cursor.getColumnIndex("AdSoyad"));
                        sozlesme.idNumber = cursor.getString(cursor.getColumnIndex("KimlikNo"));
                        sozlesme.phone = cursor.getString(cursor.getColumnIndex("Telefon1"));
                        sozlesme.notes = cursor.getString(cursor.getColumnIndex("Notlar"));
                        // These totals are parsed the same way and feed the three money fields
                        // shown at bind time.
                        sozlesme.totalBudget = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("tButce")));
                        sozlesme.totalActual = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("tGerceklesen")));
                        this.places.add(sozlesme);
                    }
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
        return places.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PlaceViewHolder instances.
        PlaceViewHolder viewHolder =(PlaceViewHolder)  holder;
        Contract2 item=places.get(position);
        viewHolder.place=item;
        viewHolder.nameText.setText(item.name);
        // Shown as street, newline, then district/city.
        viewHolder.addressText.setText(item.address+"\n"+item.district+"/"+item.city);
        viewHolder.tenantText.setText(item.tenantName);
        long bas_tarih_l=formatter.parseDate(item.startDate);
        String bastarih=formatter.formatDisplayDate(bas_tarih_l);
        long bit_tarih_l=formatter.parseDate(item.endDate);
        String bittarih=formatter.formatDisplayDate(bit_tarih_l);
        viewHolder.periodText.setText(bastarih+" - "+bittarih);
        // Remaining is budget minus actual. For example, a totalBudget of 12000 and a totalActual
        // of 9000 show the formatted value of 3000, and an actual larger than the budget gives a
        // negative difference.
        viewHolder.remainingText.setText(Formats.formatCurrency(item.totalBudget-item.totalActual));
        viewHolder.totalRentText.setText(Formats.formatCurrency(item.totalBudget));
        viewHolder.collectedText.setText(Formats.formatCurrency(item.totalActual));
        // A new PlaceClickListener on each bind keeps a recycled card tied to the contract it now
        // shows.
        viewHolder.card.setOnClickListener(
            new PlaceClickListener(this,item)
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View itemView= layoutInflater.inflate(R.layout.place_card,parent,false);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new PlaceViewHolder(itemView);
    }
    /**
     * Looks up the card's text views once for each created view instead of on every bind.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final View card;
        public TextView nameText;
        public TextView addressText;
        public TextView tenantText;
        public TextView periodText;
        public TextView totalRentText;
        public TextView collectedText;
        public TextView remainingText;
        public Contract2 place;
        public PlaceViewHolder(View view) {
            super(view);
            card = view;
            nameText = card.findViewById(R.id.portfoyAdi);
            addressText = card.findViewById(R.id.adres);
            tenantText = card.findViewById(R.id.borcluadi);
            periodText= card.findViewById(R.id.sozlesme_zamani);
            totalRentText=card.findViewById(R.id.lbl_toplam_kira);
            collectedText=card.findViewById(R.id.lbl_alinan_tutar);
            remainingText=card.findViewById(R.id.lbl_kalan_tutar);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "Clicked Item",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
