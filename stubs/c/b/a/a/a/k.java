// Stand-in for the in-app billing library's answer to a product-details query (billing services
// are not rebuilt here): it collects what the billing client found and hands it to the callback,
// or reports that nothing was found.
package c.b.a.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class k implements SkuDetailsResponseListener {
    private final n processor;
    private final ArrayList<String> found;
    private final n.j callback;
    private final ArrayList<String> productIds;

    public k(n processor, ArrayList found, n.j callback, ArrayList<String> productIds) {
        this.processor = processor;
        this.found = found;
        this.callback = callback;
        this.productIds = productIds;
    }

    @Override
    public void a(List<String> prices) {
        found.addAll(prices);
        if (found.isEmpty()) {
            processor.A("No product details found for " + productIds, callback);
        } else {
            callback.a(found);
        }
    }
}
