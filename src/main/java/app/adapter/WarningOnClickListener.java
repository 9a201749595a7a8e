package app.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.DatabaseHelper;
import app.model.ItemRecord;

public class WarningOnClickListener implements View.OnClickListener {
    public final CashFlowAdapter owner;
    public final ItemRecord item;
    public final CashFlowAdapter.CashFlowViewHolder holder;

    public WarningOnClickListener(CashFlowAdapter owner, ItemRecord item, CashFlowAdapter.CashFlowViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Sets the warning flag (uyari=1) on the cash-flow row whose NaID is item.cashFlowId, then
        // shows the on button in place of the off button. Each click opens its own database
        // helper and closes it.
        DatabaseHelper dbHelper = new DatabaseHelper(owner.context);
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String sql = "UPDATE NakitAkis SET uyari=1 WHERE NaID=" + item.cashFlowId;
        database.execSQL(sql);
        dbHelper.close();
        item.warning = 1;
        this.holder.alarmOnButton.setVisibility(View.VISIBLE);
        this.holder.alarmOffButton.setVisibility(View.GONE);
    }
}
