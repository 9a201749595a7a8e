// Stand-in for the in-app billing library's start of a purchase (billing services are not rebuilt
// here): it has no purchase flow, so whatever the billing client answers, no purchase completes
// and the failure goes to the billing handler.
package c.b.a.a.a;

import android.app.Activity;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class o implements SkuDetailsResponseListener {
    private final n processor;

    public o(n processor, Activity activity, String oldProductId) {
        this.processor = processor;
    }

    @Override
    public void a(List<String> prices) {
        processor.z(112, null);
    }
}
