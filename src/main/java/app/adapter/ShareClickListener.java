package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.ItemRecord;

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
        String message = owner.context.getResources().getString(R.string.sayin) + " " + item.tenantName + ",\n"
                + owner.context.getResources().getString(R.string.borc_bildirimi) + "\n\n"
                + owner.context.getResources().getString(R.string.due_date) + ": " + vadeStr + "\n"
                + owner.context.getResources().getString(R.string.amount) + ": " + item.budgetAmount + " " + item.currencyName + "\n"
                + owner.context.getResources().getString(R.string.gm_payment_channel) + ": " + item.channelName + "\n";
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
