/*
 * Builds a billing client in the constructor and reduces its callbacks to a single int stored in
 * the default shared preferences. The d callback asks billing.w for a refresh, and that refresh's
 * a callback walks billing.v, so the scan runs only after both steps have reported back. The outer
 * a callback repeats the scan but has no fallback write. Error and purchase callbacks only pass
 * text to logMessage. Every preference write goes through saveSubscriptionState.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;

/**
 * Stores the result in the IsSubTenant preference that the purchase gates read: 1 when billing.o
 * accepts any listed product, and 0 when a full check in the d callback finds none.
 */
public class BillingManager {
    /**
     * context and preferences are set once in the constructor, while editor is replaced on every
     * saveSubscriptionState call rather than held open.
     */
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public c.b.a.a.a.n billing;
    public String publicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    public BillingManager(Activity activity, Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This static call on the client class takes the activity and runs before the instance
        // below is created.
        c.b.a.a.a.n.n(activity);
        // Every preference write below happens inside these callbacks, so IsSubTenant keeps its
        // old value until the client calls back.
        billing = new c.b.a.a.a.n(context, publicKey, null, new c.b.a.a.a.n.h() {
            @Override
            public void c(int errorCode, Throwable error) {
                // The error code is turned into text only for logMessage, so a failure leaves
                // IsSubTenant untouched.
                logMessage(BillingManager.this, "onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void d() {
                logMessage(BillingManager.this, "onBillingInitialized");
                // The scan waits for the inner a callback of billing.w. If b runs instead, only a
                // log call happens and no state is written.
                billing.w(new c.b.a.a.a.n.i() {
                    @Override
                    public void a() {
                        List<String> subscriptions = billing.v();
                        // This flag makes 0 be written at most once, after the loop, and only when
                        // no id matched. Example: ids [x, y] with only y accepted give one write
                        // of 1, and an empty list gives one write of 0.
                        boolean islicenced = false;

                        for (String sub : subscriptions) {
                            // Each accepted id writes 1 again, so several accepted ids give
                            // several identical commits.
                            if (billing.o(sub)) {
                                Log.d("KT", "Owned Subscription: " + sub);
                                if (billing.o(sub)) {
                                    saveSubscriptionState(1);
                                    logMessage(BillingManager.this, String.format("%s is%s subscribed", sub, " YES"));
                                    islicenced = true;
                                }

                            }

                        }
                        if (!islicenced) saveSubscriptionState(0);

                        if (billing != null) {
                            billing.y();
                        }
                    }

                    @Override
                    public void b() {
                        logMessage(BillingManager.this, "Subscriptions update eroor.");
                    }

                });
            }

            @Override
            public void b(String productId, c.b.a.a.a.r details) {
                // A purchase only reaches logMessage here, and IsSubTenant is not changed by this
                // callback.
                logMessage(BillingManager.this, "onProductPurchased: " + productId);

            }

            @Override
            public void a() {
                logMessage(BillingManager.this, "onPurchaseHistoryRestored");
                // Unlike the d path, this loop has no write of 0, so a stored 1 stays when nothing
                // is accepted. It also logs every id before testing it.
                List<String> subscription = billing.v();
                for (String sub : subscription) {
                    Log.d("KT", "Owned Subscription: " + sub);
                    if (billing.o(sub)) {
                        saveSubscriptionState(1);
                        logMessage(BillingManager.this, String.format("%s is%s subscribed", sub, " YES"));
                    }
                }
            }
        });

    }

    // Logging is disabled; only the null check on the instance remains
    public static void logMessage(BillingManager billingManager, String message) {
        if (billingManager == null)
            throw null;
    }

    public void saveSubscriptionState(int value) {
        // Each call takes a fresh editor. commit writes synchronously and returns only after the
        // write, so a read of IsSubTenant right after sees the new value.
        editor = preferences.edit();
        editor.putInt("IsSubTenant", value);
        editor.commit();
    }
}
