// Stand-in for the Play billing library's product-details query (billing services are not rebuilt
// here): the builder takes the product ids (b) and the product type (a).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static class Builder {
        public String a;
        public List<String> b;

        public Builder(Object unused) {
        }

        public SkuDetailsParams a() {
            // The ids and type set on the builder are dropped.
            return new SkuDetailsParams();
        }
    }
}
