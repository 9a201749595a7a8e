// Stand-in for the Play billing library's product-details answer (billing services are not
// rebuilt here): a() gets the price texts of the products found.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void a(List<String> prices);
}
