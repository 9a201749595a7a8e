// Stand-in for the in-app billing library's billing processor (billing services are not rebuilt
// here), under the names the app calls. It answers unpaid: no product is owned and no purchase
// completes. It reads no key or setting; only a test's own call to setOwnedForTest makes a
// product owned.
package c.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class n {

    // Billing events: a() purchases restored, b() product purchased, c() error, d() ready
    public interface h {
        void a();

        void b(String productId, r purchaseInfo);

        void c(int errorCode, Throwable error);

        void d();
    }

    // Answer of loading the owned purchases: a() loaded, b() failed
    public interface i {
        void a();

        void b();
    }

    // Answer of a product-details query: a() the price texts found, b() the failure. The build's
    // name for it is not known.
    public interface j {
        void a(List<String> prices);

        void b(String error);
    }

    // Set only by tests: the one owned product, or null
    static r owned;

    public BillingClient c_4;
    public Object f;
    private final h handler;

    public n(Context context, String licenseKey, String merchantId, final h handler) {
        this.handler = handler;
        this.c_4 = new BillingClient();
        // Ready comes later, as from a service connection, so the caller has kept this object
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.d();
            }
        });
    }

    public static boolean n(Context context) {
        return true;
    }

    // Only tests call this: makes productId owned since purchaseTime (null productId: none owned)
    public static void setOwnedForTest(String productId, Date purchaseTime) {
        owned = null;
        if (productId != null) {
            owned = new r();
            owned.g = new r.a();
            owned.g.f = productId;
            owned.g.g = purchaseTime;
        }
    }

    public List<String> v() {
        List<String> subscriptions = new ArrayList<>();
        if (owned != null) {
            subscriptions.add(owned.g.f);
        }
        return subscriptions;
    }

    public boolean o(String productId) {
        return owned != null && owned.g.f.equals(productId);
    }

    public r h(String productId, Object cache) {
        return o(productId) ? owned : null;
    }

    /**
     * Calls a() at once with nothing queried, where the library's loading of owned purchases first
     * asks the billing service and answers later.
     */
    public void w(i listener) {
        listener.a();
    }

    public void y() {
        c_4 = null;
    }

    public boolean m() {
        return c_4 != null;
    }

    public void B() {
        c_4 = new BillingClient();
    }

    public void z(int errorCode, Throwable error) {
        handler.c(errorCode, error);
    }

    public void A(String error, j listener) {
        listener.b(error);
    }

    // The purchase payload is kept nowhere: no purchase follows it
    public void C(String payload) {
    }
}
