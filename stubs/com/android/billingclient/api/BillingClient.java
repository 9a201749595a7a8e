// Stand-in for the Play billing library's client (billing services are not rebuilt here): always
// ready, and its store holds no product, so every product-details query answers an empty list.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingClient {

    public boolean a() {
        return true;
    }

    public void b(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // Answers at once with no products, where Play Billing would query the store.
        listener.a(new ArrayList<String>());
    }
}
