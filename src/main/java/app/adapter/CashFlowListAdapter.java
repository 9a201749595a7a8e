/*
 * Loads cash flow entries from the local database into a RecyclerView list and computes a due
 * status for each one. Both constructors follow the same path. They confirm that the context
 * implements OnPlaceClickListener, build a joined query, and for ftype 1 narrow it to entries with
 * a nonzero remaining amount. They then apply their own filters, copy each row into an ItemRecord
 * and close the cursor, database and helper. The due status is computed once at load time against
 * the clock at that moment, so the colors do not change while the adapter lives, even if a due
 * date passes. onBindViewHolder reads only the cached items.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.NakitAkis_activity;

import app.data.DatabaseHelper;
import app.data.Formats;
import app.model.ItemRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cash flow entries with a status colour: red if overdue, yellow if due within 30 days, blue
 * if later. One constructor filters by contract id, the other by a PaymentFilter.
 */
public class CashFlowListAdapter extends RecyclerView.Adapter<CashFlowListAdapter.CashFlowListViewHolder> {
    /**
     * First checked to implement OnPlaceClickListener, then used for the database helper, the
     * inflater and the toast.
     */
    public Context context;
    /**
     * Filled by whichever constructor runs, in query order; an index here is the adapter position.
     */
    public List<ItemRecord> items = new ArrayList();
    /**
     * Set only by the contract-id constructor. The PaymentFilter constructor leaves it 0 and
     * filters by fs.contractId instead.
     */
    public int contractId = 0;
    /**
     * Used to parse due dates into milliseconds when classifying them, to format filter dates into
     * the SQL and to format display dates.
     */
    public Formats formatter = new Formats();

    /**
     * A cid above 0 limits the list to one contract. An ftype of 1 drops entries with nothing left
     * to pay, and any other value lists them too. If the context does not implement
     * OnPlaceClickListener, the constructor throws ClassCastException before touching the
     * database.
     */
    public CashFlowListAdapter(Context context, int cid,int ftype) {
        // Verify that the host activity implements the callback interface
        try {
            // The cast serves only as a check; the resulting reference is not stored.
            OnPlaceClickListener listener = (OnPlaceClickListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException("Activity must implement OnPlaceClickListener.");
        }

        this.context = context;
        this.contractId = cid;

        // openDatabase runs before getReadableDatabase, and all three resources are closed once
        // items is filled.
        DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
        myDbHelper.openDatabase();
        SQLiteDatabase db = myDbHelper.getReadableDatabase();



        // Unlike the PaymentFilter constructor, this base query keeps contracts of any Durum and
        // only requires SozlesmeID to be above 0.
        String sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi," +
                "NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar," +
                "sozlesmeler.Adi,sozlesmeler.AdSoyad," +
                "NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru," +
                "Dovizler.DovizAdi " +
                "FROM NakitAkis " + "" +
                "INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID " +
                "INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID " +
                "INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu WHERE " +
                "NakitAkis.SozlesmeID>0";

        // ftype 1 replaces the whole query with one that adds the remaining-amount condition. Any
        // other ftype keeps the base query, so fully paid entries stay in the list.
        if(ftype==1) {
            sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi," +
                    "NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar," +
                    "sozlesmeler.Adi,sozlesmeler.AdSoyad," +
                    "NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru," +
                    "Dovizler.DovizAdi " +
                    "FROM NakitAkis " + "" +
                    "INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID " +
                    "INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID " +
                    "INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu WHERE " +
                    "NakitAkis.SozlesmeID>0" + " AND (ButceTutar-GerceklesenTutar)<>0 ";
        }


        // This reads the field just set from cid; for example, cid 12 appends AND
        // NakitAkis.SozlesmeID=12 after any remaining-amount condition.
        if(contractId>0) sql = sql + " AND NakitAkis.SozlesmeID=" + contractId;


        // Sorted by due date, then by contract start date, so the row numbers and the status order
        // follow due dates.
        Cursor c = db.rawQuery(sql + " ORDER BY NakitAkis.VadeTarihi,Sozlesmeler.BaslangicTarihi ", null);

        if (c.getCount() > 0 && c.moveToFirst()) {
            // Row numbers start at 1 and follow the sorted order.
            int count = 0;
            do {
                count=count+1;

                ItemRecord m_item = new ItemRecord(count,c.getInt(c.getColumnIndex("NaID")),
                        c.getString(c.getColumnIndex("Adi")),
                        c.getString(c.getColumnIndex("AdSoyad")),
                        c.getString(c.getColumnIndex("VadeTarihi")),
                        c.getDouble(c.getColumnIndex("ButceTutar")),
                        c.getDouble(c.getColumnIndex("GerceklesenTutar")),
                        c.getString(c.getColumnIndex("DovizAdi")),
                        c.getString(c.getColumnIndex("OdemeTuru")));

                // 1: overdue, 2: due within 30 days, 3: later
                long date = formatter.parseDate(m_item.dueDate);
                // An entry due exactly at the current millisecond is not below it, so it falls
                // through to the 30-day check. Each branch reads the clock again, so the two
                // thresholds can differ by the time between the calls.
                if(date<System.currentTimeMillis()){
                    m_item.dueStatus = 1;
                }else if(date<System.currentTimeMillis()+(30L*24*60*60*1000)){
                    m_item.dueStatus = 2;
                }else{
                    m_item.dueStatus = 3;
                }

                items.add(m_item);

            } while (c.moveToNext());

        }

        // The cursor is closed before its database and helper; items already holds every value
        // read from it.
        c.close();
        db.close();
        myDbHelper.close();
    }


    @NonNull
    @Override
    public CashFlowListAdapter.CashFlowListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself. The same card
        // layout is used as in CashFlowAdapter.
        View view = LayoutInflater.from(this.context).inflate(R.layout.nakitakis_card, parent, false);
        return new CashFlowListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CashFlowListAdapter.CashFlowListViewHolder holder, int position) {

        CashFlowListViewHolder cashFlowListViewHolder = (CashFlowListViewHolder) holder;
        // Items are read by position from the list that the constructor filled.
        ItemRecord item = items.get(position);

        cashFlowListViewHolder.item = item;
        cashFlowListViewHolder.orderNoText.setText(String.valueOf(item.rowNo));

        // For example, budgetAmount 1500.0 and paidAmount 400.0 give a remaining amount of 1100.0.
        // currencyName is appended after each amount.
        double remaining = item.budgetAmount - item.paidAmount;
        cashFlowListViewHolder.remainingText.setText(Formats.formatCurrency(remaining)+" "+item.currencyName);
        cashFlowListViewHolder.paidText.setText(Formats.formatCurrency(item.paidAmount)+" "+item.currencyName);

        // The stored due date string is parsed to milliseconds and reformatted for display. The
        // same parse decided dueStatus at load time.
        long date = formatter.parseDate(item.dueDate);
        String sdate = formatter.formatDisplayDate(date);
        cashFlowListViewHolder.dueDateText.setText(sdate);

        cashFlowListViewHolder.debtorText.setText(item.tenantName);
        cashFlowListViewHolder.portfolioText.setText(item.portfolioName);

        // The budget amount has no currency suffix, unlike the paid and remaining amounts above.
        cashFlowListViewHolder.budgetText.setText(Formats.formatCurrency(item.budgetAmount));
        cashFlowListViewHolder.channelText.setText(item.channelName);

        // dueStatus 1 shows red and 2 shows yellow. Any other value, including 0, shows blue.
        int flag = item.dueStatus;
        // A reused card may still show another row's dot.
        cashFlowListViewHolder.redStatusImage.setVisibility(View.GONE);
        cashFlowListViewHolder.yellowStatusImage.setVisibility(View.GONE);
        cashFlowListViewHolder.blueStatusImage.setVisibility(View.GONE);
        // After these branches exactly one of the three dots is visible, whatever the card showed
        // before.
        if(flag==1) {
            cashFlowListViewHolder.redStatusImage.setVisibility(View.VISIBLE);
        }else if(flag==2){
            cashFlowListViewHolder.yellowStatusImage.setVisibility(View.VISIBLE);
        }else {
            cashFlowListViewHolder.blueStatusImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the same text and status views as CashFlowAdapter's holder, but without the alarm and
     * notice buttons, so binding never touches those.
     */
    public class CashFlowListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView orderNoText;
        public TextView dueDateText;
        public TextView debtorText;
        public TextView portfolioText;

        public TextView budgetText;
        public TextView channelText;

        public TextView paidText;
        public TextView remainingText;

        public ImageView blueStatusImage,yellowStatusImage,redStatusImage;

        /**
         * Set in onBindViewHolder to the row this card currently shows.
         */
        public ItemRecord item;

        public CashFlowListViewHolder(View itemView) {
            super(itemView);

            this.orderNoText = (TextView) itemView.findViewById(R.id.lbl_orderno);
            this.dueDateText = (TextView) itemView.findViewById(R.id.lbl_odeme_tarihi);
            this.debtorText = (TextView) itemView.findViewById(R.id.lbl_borclu);
            this.portfolioText = (TextView) itemView.findViewById(R.id.lbl_odeme_portfoy_adi);
            this.budgetText = (TextView) itemView.findViewById(R.id.lbl_butce_tutar);
            this.channelText = (TextView) itemView.findViewById(R.id.lbl_odeme_kanali);

            this.paidText = (TextView) itemView.findViewById(R.id.lbl_alinan_tutar);
            this.remainingText = (TextView) itemView.findViewById(R.id.lbl_kalan_tutar);

            this.blueStatusImage = (ImageView) itemView.findViewById(R.id.img_status_blue);
            this.redStatusImage = (ImageView) itemView.findViewById(R.id.img_status_red);
            this.yellowStatusImage = (ImageView) itemView.findViewById(R.id.img_status_yellow);

        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "Clicked Item", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null fs applies no extra filters. Each PaymentFilter field narrows the list only when it is
     * set: dates must be non-null and positive, and ids must be positive.
     */
    public CashFlowListAdapter(Context context,int ftype, NakitAkis_activity.PaymentFilter fs) {
        // Verify that the host activity implements the callback interface
        try {
            // The cast is only a check. A context that does not implement OnPlaceClickListener
            // makes the constructor throw before the database is opened.
            OnPlaceClickListener listener = (OnPlaceClickListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException("Activity must implement OnPlaceClickListener.");
        }

        // contractId is not set here, so it stays 0; the contract filter comes from fs instead.
        this.context = context;

        DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
        myDbHelper.openDatabase();
        SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // Unlike the contract-id constructor, this base query keeps only contracts whose Durum is
        // not 2. It does not test SozlesmeID>0.
        String sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi," +
                "NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar," +
                "sozlesmeler.Adi,sozlesmeler.AdSoyad," +
                "NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru," +
                "Dovizler.DovizAdi " +
                "FROM NakitAkis " + "" +
                "INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID " +
                "INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID " +
                "INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu WHERE " +
                "Sozlesmeler.Durum<>2  " ;

        // As in the other constructor, ftype 1 rebuilds the query with the nonzero
        // remaining-amount condition, and any other value keeps fully paid entries.
        if(ftype==1) {
            sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi," +
                    "NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar," +
                    "sozlesmeler.Adi,sozlesmeler.AdSoyad," +
                    "NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru," +
                    "Dovizler.DovizAdi " +
                    "FROM NakitAkis " + "" +
                    "INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID " +
                    "INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID " +
                    "INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu WHERE " +
                    "Sozlesmeler.Durum<>2  " + " AND (ButceTutar-GerceklesenTutar)<>0 ";
        }


        // Every filter that is set adds its own AND clause, so the conditions combine. For
        // example, a channel id of 3 with a currency code of 2 keeps only entries that match both.
        if(fs!=null){

            // startDate may be null, so it is checked first; only then is it unboxed for the > 0
            // test, which would throw on null. The bound is inclusive because of >=.
            if(fs.startDate!=null && fs.startDate>0){
                sql = sql + " AND VadeTarihi>=Date('" + formatter.formatDate(fs.startDate) + "')";
            }

            // endDate follows the same null-then-positive rule, and <= makes the end bound
            // inclusive.
            if(fs.endDate!=null && fs.endDate>0){
                sql = sql + " AND VadeTarihi<=date('" + formatter.formatDate(fs.endDate) + "')";
            }

            // The id is appended as a number; 0 or a negative value leaves the list open to every
            // contract.
            if(fs.contractId>0){
                sql = sql + " AND NakitAkis.SozlesmeID=" + fs.contractId;
            }

            if(fs.paymentChannelId>0){
                sql = sql + " AND NakitAkis.OdemeKanaliID=" + fs.paymentChannelId;
            }

            // The currency code is compared as a number, and only a positive code adds the clause.
            if(fs.currencyCode>0){
                sql = sql + " AND NakitAkis.DovizKodu=" + fs.currencyCode;
            }
        }


        // The ORDER BY is appended after all filters, so the row numbers follow the due date order
        // within the filtered set.
        Cursor c = db.rawQuery(sql + " ORDER BY NakitAkis.VadeTarihi,Sozlesmeler.BaslangicTarihi ", null);

        if (c.getCount() > 0 && c.moveToFirst()) {
            int count = 0;
            do {
                count=count+1;

                ItemRecord m_item = new ItemRecord(count,c.getInt(c.getColumnIndex("NaID")),
                        c.getString(c.getColumnIndex("Adi")),
                        c.getString(c.getColumnIndex("AdSoyad")),
                        c.getString(c.getColumnIndex("VadeTarihi")),
                        c.getDouble(c.getColumnIndex("ButceTutar")),
                        c.getDouble(c.getColumnIndex("GerceklesenTutar")),
                        c.getString(c.getColumnIndex("DovizAdi")),
                        c.getString(c.getColumnIndex("OdemeTuru")));

                // 1: overdue, 2: due within 30 days, 3: later
                long date = formatter.parseDate(m_item.dueDate);
                // Classified exactly as in the contract-id constructor: 1 if the due time is
                // already past, 2 if it falls within the next 2,592,000,000 ms (30 days),
                // otherwise 3.
                if(date<System.currentTimeMillis()){
                    m_item.dueStatus = 1;
                }else if(date<System.currentTimeMillis()+(30L*24*60*60*1000)){
                    m_item.dueStatus = 2;
                }else{
                    m_item.dueStatus = 3;
                }

                items.add(m_item);

            } while (c.moveToNext());

        }

        // Closed only after the loop finishes; an empty result skips the loop and leaves items
        // empty.
        c.close();
        db.close();
        myDbHelper.close();
    }

    /**
     * This interface declares no methods. Both constructors only check that the context implements
     * it.
     */
    public interface OnPlaceClickListener {
    }
}
