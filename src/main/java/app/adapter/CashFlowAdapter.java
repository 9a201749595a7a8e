/*
 * Builds a RecyclerView list of cash flow entries that are past due and still have a nonzero
 * remaining amount, optionally for one contract, and binds each to a card with amounts, dates and
 * warning buttons. The constructor does all the database work once. It opens the helper, runs one
 * joined query and copies every row into an ItemRecord with a 1-based row number and the Uyari
 * flag. It then closes the cursor, database and helper before returning. Binding reads only the
 * cached items list, so database changes show up only when a new adapter is built.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnozo.nevratenant.R;

import app.data.DatabaseHelper;
import app.data.Formats;
import app.model.ItemRecord;

import java.util.ArrayList;
import java.util.List;

public class CashFlowAdapter extends RecyclerView.Adapter<CashFlowAdapter.CashFlowViewHolder> {

    /**
     * Used for the database helper, the layout inflater and the holder's toast.
     */
    public Context context;
    /**
     * Filled once by the constructor in query order; an index in this list is the adapter
     * position.
     */
    public List<ItemRecord> items = new ArrayList();
    /**
     * Contract filter from the constructor; 0 or less means entries of every contract.
     */
    public int contractId = 0;
    /**
     * Shared by the constructor, which formats today's date for the SQL filter, and by binding,
     * which parses and reformats due dates.
     */
    public Formats formatter = new Formats();

    /**
     * A cid above 0 limits the list to that contract; 0 or a negative id keeps all contracts. The
     * query runs synchronously on the calling thread.
     */
    public CashFlowAdapter(Context context, int cid) {

        this.context = context;
        this.contractId = cid;

        // openDatabase is called before getReadableDatabase; the helper, database and cursor are
        // all closed at the end of the constructor.
        DatabaseHelper myDbHelper = new DatabaseHelper(this.context);
        myDbHelper.openDatabase();
        SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // The inner joins drop any entry whose contract, payment channel or currency row is
        // missing. Only contracts with Durum other than 2 and entries where budget minus paid is
        // nonzero are kept, so an overpaid entry with a negative remainder is listed too.
        String sql = "select NakitAkis.NaID,NakitAkis.VadeTarihi," +
                "NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar," +
                "sozlesmeler.Adi,sozlesmeler.AdSoyad," +
                "NakitAkis.DovizKodu,OdemeKanallari.OdemeTuru," +
                "Dovizler.DovizAdi,NakitAkis.Uyari " +
                "FROM NakitAkis " + "" +
                "INNER JOIN sozlesmeler ON NakitAkis.SozlesmeID = sozlesmeler.SozlesmeID " +
                "INNER JOIN OdemeKanallari on OdemeKanallari.KanalID = NakitAkis.OdemeKanaliID " +
                "INNER JOIN Dovizler ON Dovizler.DovizKodu = nakitAkis.Dovizkodu " +
                "WHERE sozlesmeler.Durum<>2 AND (ButceTutar-GerceklesenTutar)<>0  ";

        // Only entries whose due date has already passed
        String overSql = sql + " AND VadeTarihi<'" + formatter.formatDate(System.currentTimeMillis()) + "'";
        // Appended only for a positive cid; for example, cid 7 adds AND NakitAkis.SozlesmeID=7
        // after the due date condition.
        if(cid>0) overSql = overSql + " AND NakitAkis.SozlesmeID=" + cid;

        // Entries are sorted by due date, then by contract start date when due dates are equal.
        // This order fixes the row numbers.
        Cursor c = db.rawQuery(overSql + " ORDER BY NakitAkis.VadeTarihi,Sozlesmeler.BaslangicTarihi ", null);

        // An empty result leaves items empty, so the list shows no cards.
        if (c.getCount() > 0 && c.moveToFirst()) {
            // count gives each record a 1-based row number in sorted order, so the earliest due
            // entry is 1 and rowNo equals position + 1.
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



                        // dueStatus stays 0 because this adapter picks its buttons from warning,
                        // not from dueStatus.
                        m_item.dueStatus = 0;

                // Stored unchanged. onBindViewHolder shows alarmOffButton for 0 and alarmOnButton
                // for 1.
                int flag = c.getInt(c.getColumnIndex("Uyari"));
                m_item.warning  = flag;

                items.add(m_item);

            } while (c.moveToNext());

        }

        // Items hold values already read from the cursor, so nothing reads the cursor after it is
        // closed here.
        c.close();
        db.close();
        myDbHelper.close();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CashFlowAdapter.CashFlowViewHolder holder, int position) {

        CashFlowViewHolder cashFlowViewHolder = (CashFlowViewHolder) holder;
        ItemRecord item = items.get(position);

        // The holder keeps the bound item, so it always refers to the row the recycled card
        // currently shows.
        cashFlowViewHolder.item = item;
        cashFlowViewHolder.orderNoText.setText(String.valueOf(item.rowNo));





        // For example, budgetAmount 1500.0 and paidAmount 400.0 give 1100.0. currencyName is
        // appended after both amounts as a suffix.
        double remaining = item.budgetAmount - item.paidAmount;
        cashFlowViewHolder.remainingText.setText(Formats.formatCurrency(remaining)+" "+item.currencyName);
        cashFlowViewHolder.paidText.setText(Formats.formatCurrency(item.paidAmount)+" "+item.currencyName);

        // dueDate is parsed to milliseconds, then reformatted for display.
        long date = formatter.parseDate(item.dueDate);
        String sdate = formatter.formatDisplayDate(date);
        cashFlowViewHolder.dueDateText.setText(sdate);

        cashFlowViewHolder.debtorText.setText(item.tenantName);
        cashFlowViewHolder.portfolioText.setText(item.portfolioName);

        // The budget amount is shown without the currency suffix that the paid and remaining
        // amounts carry.
        cashFlowViewHolder.budgetText.setText(Formats.formatCurrency(item.budgetAmount));

        cashFlowViewHolder.channelText.setText(item.channelName);


        int flag = item.warning;
        // Both buttons are hidden first, so a reused card shows only this row's button. Flags other
        // than 0 or 1 show neither.
        cashFlowViewHolder.alarmOffButton.setVisibility(View.GONE);
        cashFlowViewHolder.alarmOnButton.setVisibility(View.GONE);
        if(flag==0) {
            cashFlowViewHolder.alarmOffButton.setVisibility(View.VISIBLE);
        }else if(flag==1){
            cashFlowViewHolder.alarmOnButton.setVisibility(View.VISIBLE);
        }

        // The notice button is set visible on every bind, whatever the warning flag.
        cashFlowViewHolder.noticeButton.setVisibility(View.VISIBLE);


        // Listeners are replaced on every bind, so a recycled card's buttons act on the newly
        // bound item rather than the previous one.
        cashFlowViewHolder.noticeButton.setOnClickListener(new ShareClickListener(this,item));

        // alarmOnButton, visible when warning is 1, gets WarningOffClickListener, and
        // alarmOffButton, visible for 0, gets WarningOnClickListener. Both also receive this
        // holder.
        cashFlowViewHolder.alarmOnButton.setOnClickListener(new WarningOffClickListener(this,item,cashFlowViewHolder));
        cashFlowViewHolder.alarmOffButton.setOnClickListener(new WarningOnClickListener(this,item,cashFlowViewHolder));
    }

    @NonNull
    @Override
    public CashFlowAdapter.CashFlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the inflated card itself.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.nakitakis_card, parent, false);
        return new CashFlowViewHolder(view);
    }

    /**
     * Looks up every card view once, so binding does not repeat findViewById. The three status
     * images are looked up here but this adapter never changes their visibility.
     */
    public class CashFlowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView orderNoText;
        public TextView dueDateText;
        public TextView debtorText;
        public TextView portfolioText;

        public TextView budgetText;
        public TextView channelText;

        public TextView paidText;
        public TextView remainingText;

        public ImageView blueStatusImage,yellowStatusImage,redStatusImage;
        public ImageButton alarmOnButton,alarmOffButton;
        public Button noticeButton;

        /**
         * Set in onBindViewHolder to the row this card currently shows.
         */
        public ItemRecord item;

        public CashFlowViewHolder(View itemView) {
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

            this.alarmOffButton = (ImageButton) itemView.findViewById(R.id.but_alarm_of);
            this.alarmOnButton = (ImageButton) itemView.findViewById(R.id.but_alarm_on);

            this.noticeButton = (Button) itemView.findViewById(R.id.but_bildiri);

        }

        @Override
        public void onClick(View view) {
            Toast.makeText(context, "Clicked Item", Toast.LENGTH_SHORT).show();
        }
    }

}
