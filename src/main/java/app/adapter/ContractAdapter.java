/*
 * Loads every contract with a status of zero or more, joined with its portfolio and currency, into
 * a list in the constructor, then shows that list in a RecyclerView as sozlesme_card cards. The
 * hosting Context must implement ContractListener. Each bound card sends its button taps to a
 * ContractPortfolioClickListener and its card taps to a ContractButtonClickListener, and both call
 * back through the adapter's listener field. Nothing in this class reloads the list after
 * construction.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.data.DatabaseHelper;
import app.data.Formats;
import app.model.Contract;
import app.model.StatusCode;

import com.belnozo.nevratenant.R;

import java.util.ArrayList;
import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Filled only by the constructor, in ascending start-date order; RecyclerView positions index
     * straight into it.
     */
    public List<Contract> contracts;
    /**
     * Parses and formats the start and end dates when each card's period is bound.
     */
    public Formats formatter=new Formats();
    /**
     * The hosting Context cast to ContractListener; the click listener classes read it through the
     * adapter.
     */
    public final ContractListener listener;

    /**
     * Callbacks the hosting Context must provide: onPortfolioClick receives a StatusCode built
     * from a contract, and onContractButtonClick receives the tapped contract itself.
     */
    public interface ContractListener {
        void onPortfolioClick(StatusCode contract);
        void onContractButtonClick(Contract contract);
    }

    /**
     * Queries the database synchronously on the calling thread, so building the adapter costs one
     * full read of the matching contracts.
     */
    public ContractAdapter(Context context) {
        this.context = context;
        this.contracts = new ArrayList<Contract>();
        // The cast runs first, so a Context without ContractListener fails with a
        // ClassCastException before any database work starts.
        try {
            this.listener = (ContractListener) context;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement OnPlaceClickListener.");
        }
        // The helper, the readable handle and the cursor opened here are all closed at the end of
        // the constructor.
        final DatabaseHelper mdb=new DatabaseHelper(context);
        mdb.openDatabase();
        SQLiteDatabase db =mdb.getReadableDatabase();
        String query="";
        query+="select Sozlesmeler.SozlesmeID,portfoy.PortfoyID, portfoy.Adi,sozlesmeler.AdSoyad,sozlesmeler.KimlikNo,sozlesmeler.Telefon1,";
        query+="Sozlesmeler.BaslangicTarihi, Sozlesmeler.BitisTarihi, Sozlesmeler.KiraBedeli,Sozlesmeler.Depozito,";
        query+="Sozlesmeler.AidatDurumu,Sozlesmeler.AidatTutari,Sozlesmeler.OdemeGunu,sozlesmeler.ReferansBilgisi,sozlesmeler.Notlar,sozlesmeler.Durum,";
        query+="Sozlesmeler.DovizKodu,Dovizler.DovizAdi,portfoy.Sehir,portfoy.Ilce,portfoy.adres ";
        query+=" FROM Sozlesmeler";
        // Inner joins drop any contract that has no matching portfolio or currency row.
        query+="   INNER JOIN portfoy ON Sozlesmeler.PortfoyID = Portfoy.PortfoyID";
        query+="  INNER JOIN Dovizler ON Sozlesmeler.DovizKodu = Dovizler.DovizKodu";
        // Keeps status zero and above; contracts with a negative status are never loaded.
        query+="  WHERE Sozlesmeler.Durum>=0";
        query = query + " ORDER BY  Sozlesmeler.BaslangicTarihi ";
        Cursor cursor=db.rawQuery(query, null);
        // An empty result skips the loop, which leaves the list empty and the item count at zero.
        if(cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    // Built as street, newline, then city/district, so a card shows the street on
                    // one line and "city/district" beneath it.
                    String address=cursor.getString(cursor.getColumnIndex("Adres"))+"\n"+cursor.getString(cursor.getColumnIndex("Sehir"))+"/"+cursor.getString(cursor.getColumnIndex("Ilce"));
                    // Columns are looked up by name, so their order in the select list does not
                    // matter, but the argument order here must match the Contract constructor.
                    Contract sozlesme=new Contract(
                            cursor.getInt(cursor.getColumnIndex("SozlesmeID")),
                            cursor.getInt(cursor.getColumnIndex("PortfoyID")),
                            cursor.getString(cursor.getColumnIndex("BaslangicTarihi")),
                            cursor.getString(cursor.getColumnIndex("BitisTarihi")),
                            cursor.getInt(cursor.getColumnIndex("DovizKodu")),
                            cursor.getDouble(cursor.getColumnIndex("KiraBedeli")),
                            cursor.getDouble(cursor.getColumnIndex("Depozito")),
                            cursor.getInt(cursor.getColumnIndex("AidatDurumu")),
                            cursor.getDouble(cursor.getColumnIndex("AidatTutari")),
                            cursor.getInt(cursor.getColumnIndex("OdemeGunu")),
                            cursor.getString(cursor.getColumnIndex("AdSoyad")),
                            cursor.getString(cursor.getColumnIndex("KimlikNo")),
                            cursor.getString(cursor.getColumnIndex("Telefon1")),
                            cursor.getString(cursor.getColumnIndex("ReferansBilgisi")),
                            cursor.getString(cursor.getColumnIndex("Notlar")),
                            cursor.getInt(cursor.getColumnIndex("Durum")),
                            cursor.getString(cursor.getColumnIndex("DovizAdi")),
                            cursor.getString(cursor.getColumnIndex("Adi")),
                            address);
                    this.contracts.add(sozlesme);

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
        return contracts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContractViewHolder instances.
        ContractViewHolder viewHolder =(ContractViewHolder)  holder;
        Contract item=contracts.get(position);
        // The holder keeps the bound Contract, so the recycled view carries its current row.
        viewHolder.contract=item;
        viewHolder.portfolioNameText.setText(item.portfolioName);
        // Each stored date string is parsed to a long, formatted for display, and the two are
        // joined as "start - end".
        long bas_tarih_l=formatter.parseDate(item.startDate);
        String StartDate=formatter.formatDisplayDate(bas_tarih_l);
        long bit_tarih_l=formatter.parseDate(item.endDate);
        String EndDate=formatter.formatDisplayDate(bit_tarih_l);
        viewHolder.periodText.setText(StartDate+" - "+EndDate);
        viewHolder.addressText.setText(item.address);
        viewHolder.tenantText.setText(item.tenantName);
        viewHolder.phoneText.setText(item.phone);
        // New listener objects are made on every bind, so a recycled card always reports the
        // contract it now shows, not an earlier one.
        viewHolder.menkulButton.setOnClickListener(
            new ContractPortfolioClickListener(this,item)
        );
        viewHolder.card.setOnClickListener(
            new ContractButtonClickListener(this,item)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView= layoutInflater.inflate(R.layout.sozlesme_card,parent,false);
        return new ContractViewHolder(itemView);
    }

    /**
     * Looks up the card's views once for each created view instead of on every bind.
     */
    public class ContractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final View card;
        public TextView portfolioNameText;
        public TextView periodText;
        public TextView addressText;
        public TextView tenantText;
        public TextView phoneText;
        public Button menkulButton;
        public Contract contract;

        public ContractViewHolder(View view) {
            super(view);
            card = view;
            portfolioNameText = card.findViewById(R.id.soz_portfoyadi);
            periodText = card.findViewById(R.id.soz_tariharaligi);
            addressText = card.findViewById(R.id.soz_adres);
            tenantText = card.findViewById(R.id.soz_borcluadi);
            phoneText = card.findViewById(R.id.soz_borclutel);
            menkulButton=card.findViewById(R.id.bt_sozlesme_menkul);
        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "Clicked Item",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
