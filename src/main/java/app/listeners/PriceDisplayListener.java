/*
 * Each callback posts its text update with runOnUiThread, so the label is changed only on the UI
 * thread, whichever thread calls the callback.
 */
package app.listeners;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

/**
 * Answer of the subscription's product-details call: shows the first price it found in the price
 * label, or the failure message when the call fails.
 */
public class PriceDisplayListener implements c.b.a.a.a.n.j {
    private final Activity activity;
    private final TextView priceView;

    public PriceDisplayListener(Activity activity, TextView priceView) {
        this.activity = activity;
        this.priceView = priceView;
    }

    @Override
    public void a(final List<String> prices) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows element 0 only. The list must hold at least one entry, since get(0) on an
                // empty list throws, and it would throw on the UI thread.
                priceView.setText(prices.get(0));
            }
        });
    }

    @Override
    public void b(final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                priceView.setText(error);
            }
        });
    }
}
