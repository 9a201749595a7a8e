package app.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.DatabaseHelper;
import app.model.ItemRecord;

public class WarningOffClickListener implements View.OnClickListener {
    public final CashFlowAdapter owner;
    public final ItemRecord item;
    public final CashFlowAdapter.CashFlowViewHolder holder;

    public WarningOffClickListener(CashFlowAdapter owner, ItemRecord item, CashFlowAdapter.CashFlowViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clears the warning flag (uyari=0) on the cash-flow row whose NaID is item.cashFlowId,
        // then shows the off button in place of the on button. Each click opens its own database
        // helper and closes it.
        DatabaseHelper databaseHelper = new DatabaseHelper(owner.context);
        databaseHelper.openDatabase();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String sql = "UPDATE NakitAkis SET uyari=0 WHERE NaID=" + item.cashFlowId;
        database.execSQL(sql);
        databaseHelper.close();
        item.warning = 0;
        this.holder.alarmOffButton.setVisibility(View.VISIBLE);
        this.holder.alarmOnButton.setVisibility(View.GONE);
    }
}
