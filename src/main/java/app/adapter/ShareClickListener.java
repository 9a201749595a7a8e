package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.ItemRecord;
import common.util.StringUtils;

import com.belnozo.nevratenant.R;

public class ShareClickListener implements View.OnClickListener {
    public final CashFlowAdapter owner;
    public final ItemRecord item;

    public ShareClickListener(CashFlowAdapter owner, ItemRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // item.dueDate holds the due date as stored text; it is parsed here and reformatted for
        // display.
        long vade = owner.formatter.parseDate(item.dueDate);

        String vadeStr = owner.formatter.formatDisplayDate(vade);
        // The message runs in this order: greeting with item.tenantName, debt notice, blank line,
        // due date, budgetAmount followed by item.currencyName, then the payment-channel label
        // followed by item.channelName.
        String message = StringUtils.appendClause(StringUtils.startBuilder(StringUtils.appendClause(StringUtils.startBuilder(StringUtils.startBuilder(StringUtils.startBuilder(StringUtils.appendClause(new StringBuilder().append(owner.context.getResources().getString(R.string.sayin)).append(" "), item.tenantName, ",\n")).append(owner.context.getResources().getString(R.string.borc_bildirimi)).append("\n\n").toString()).append(owner.context.getResources().getString(R.string.due_date)).append(": ").append(vadeStr).append("\n").toString()).append(owner.context.getResources().getString(R.string.amount)).append(": ").append(item.budgetAmount).append(" "), item.currencyName, "\n")).append(owner.context.getResources().getString(R.string.gm_payment_channel)).append(": "), item.channelName, "\n");
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // The message is shared as plain text through a chooser titled "send".
        owner.context.startActivity(Intent.createChooser(sharingIntent, "send"));


    }
}
