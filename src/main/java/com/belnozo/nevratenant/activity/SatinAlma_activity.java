/*
 * Runs the subscription screen. It sets up a toolbar and two tappable help links, creates billing
 * as an n object with an n.h callback, and switches between the subscribe layouts and a member
 * layout that shows the active subscription. The callback's d() marks billingReady, queries
 * details for "nevra_kt_abonelik" with a PriceDisplayListener bound to lblFiyat, and then runs
 * a(). a() shows the member layout for each product ID that billing.o() accepts. Tapping the
 * subscribe layout starts the purchase through the same billing object. onButRestoreClicked
 * repeats the ownership check and stores the result through TenantStatusHelper.setSubTenant.
 */
package com.belnozo.nevratenant.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import c.b.a.a.a.k;
import c.b.a.a.a.n;
import c.b.a.a.a.o;
import c.b.a.a.a.r;

import app.listeners.PriceDisplayListener;
import app.listeners.TenantStatusHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.belnozo.nevratenant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SatinAlma_activity extends AppCompatActivity {
    /**
     * Created in onCreate and released in onDestroy through y(); the callbacks, click handler and
     * showSubscriptionState all read it from here.
     */
    public n billing;
    /**
     * Set to true only in the d() callback.
     */
    public boolean billingReady;
    public TenantStatusHelper statusHelper;
    public String licenseKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_satinal);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.SatinAl));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        statusHelper = new TenantStatusHelper(getBaseContext());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatinAlma_activity.this.onBackPressed();
            }
        });
        // Hides the soft keyboard only if some view already holds focus, using that view's window
        // token.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        ((TextView)findViewById(R.id.textView32)).setMovementMethod(LinkMovementMethod.getInstance());
        // Both help texts are built as HTML anchors around a resource string and given
        // LinkMovementMethod, so the anchor text can be tapped to follow the link.
        String link = "<a href=https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=tr> " + getResources().getString(R.string.Abonelikbilgilendirme3)+"</a>" ;
        ((TextView)findViewById(R.id.textView32)).setText(Html.fromHtml(link));

        ((TextView)findViewById(R.id.txtAbonelikler)).setMovementMethod(LinkMovementMethod.getInstance());
        link = "<a href=https://play.google.com/store/account/subscriptions>"+ getResources().getString(R.string.Abonelikbilgilendirme4)+ "</a>" ;
        ((TextView)findViewById(R.id.txtAbonelikler)).setText(Html.fromHtml(link));

       // When the static n.n check on this activity returns false, hideLoading() runs before the
       // billing object is created.
       if (!n.n(SatinAlma_activity.this)) {
            String subscriptionsText = getResources().getString(R.string.Abonelikbilgilendirme4);
            hideLoading();
        }

        // The constructor receives this activity, the license key, a null third argument and the
        // n.h callback whose four methods update this screen.
        this.billing = new n(this, this.licenseKey, null, new n.h() {
            @Override
            public void a() {
                hideLoading();
                // Walks the IDs returned by billing.v() and shows the member layout for each one
                // billing.o() accepts. With several such IDs, the last one shown wins, since each
                // call rewrites the same views.
                List<String> ownedSubscriptions = SatinAlma_activity.this.billing.v();

                for (String productId : ownedSubscriptions) {
                    if (SatinAlma_activity.this.billing.o(productId)) {
                        Log.d("KT", "Owned Subscription: " + productId);
                        SatinAlma_activity.showSubscriptionState(SatinAlma_activity.this, productId);
                    }
                }
            }

            @Override
            public void b(String productId, r purchaseInfo) {
                hideLoading();

                // showSubscriptionState looks up the purchase details itself through billing.h()
                // for this product ID.
                showSubscriptionState(SatinAlma_activity.this, productId);
            }

            @Override
            public void c(int errorCode, Throwable error) {
                // Shows a long toast ending with the error code. It then passes the literal "" to
                // showSubscriptionState so the subscribe and remember layouts are shown.
                Toast.makeText(SatinAlma_activity.this, "\u0130nternet Ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz. (Error Code) :" + errorCode, Toast.LENGTH_LONG).show();

                showSubscriptionState(SatinAlma_activity.this, "");
            }

            @Override
            public void d() {
                hideLoading();
                billingReady = true;
                TextView priceView = (TextView) findViewById(R.id.lblFiyat);
                n processor = SatinAlma_activity.this.billing;
                PriceDisplayListener priceListener = new PriceDisplayListener(SatinAlma_activity.this, priceView);

                // Query the subscription details to show its price
                ArrayList<String> productIds = new ArrayList<>();
                productIds.add("nevra_kt_abonelik");
                // Detail results reach PriceDisplayListener through a j object built from the
                // billing object. The empty-list, exception and not-connected paths below all hand
                // A() a message along with this same callback.
                c.b.a.a.a.j detailsCallback = new c.b.a.a.a.j(processor, priceListener);
                BillingClient billingClient = processor.c_4;
                // The query runs only when the client held in c_4 exists and its a() check passes;
                // otherwise A() gets the not-connected message.
                if (billingClient != null && billingClient.a()) {
                    if (productIds.isEmpty()) {
                        processor.A("Empty products list", detailsCallback);
                    } else {
                        try {
                            SkuDetailsParams.Builder builder = new SkuDetailsParams.Builder(null);
                            // The builder gets a copy of the single-ID list in b and the type
                            // "subs" in a before its a() builds the parameters. The k callback
                            // receives an empty list along with the original IDs.
                            builder.b = new ArrayList<>(productIds);
                            builder.a = "subs";
                            SkuDetailsParams params = builder.a();
                            ArrayList skuDetailsList = new ArrayList<>();
                            processor.c_4.b(params, new k(processor, skuDetailsList, detailsCallback, productIds));
                        } catch (Exception e) {
                            Log.e("iabv3", "Failed to call getSkuDetails", e);
                            processor.z(112, e);
                            processor.A(e.getLocalizedMessage(), detailsCallback);
                        }
                    }
                } else {
                    processor.A("Failed to call getSkuDetails. Service may not be connected", detailsCallback);
                }
                // Called directly, so the owned-subscription check and member layout refresh run
                // every time d() runs.
                a();
            }
        });

        LinearLayout rememberLayout;
        rememberLayout = (LinearLayout) findViewById(R.id.ly_Hatirla);
        LinearLayout subscribeLayout;
        subscribeLayout = (LinearLayout) findViewById(R.id.lyAboneOl);
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SatinAlma_activity activity = SatinAlma_activity.this;
                // Both TextUtils checks test non-empty literals, so the branch depends only on
                // processor.m(). When it is true, C() receives "subs:nevra_kt_abonelik" and a
                // details query with an o callback bound to this activity follows. When it is
                // false, B() is called.
                n processor = activity.billing;
                // Start the subscription purchase flow
                if (processor.m() && !TextUtils.isEmpty("nevra_kt_abonelik") && !TextUtils.isEmpty("subs")) {
                    if (TextUtils.isEmpty("nevra_kt_abonelik")) {
                        processor.z(106, null);
                    } else {
                        try {
                            processor.C("subs:nevra_kt_abonelik");
                            ArrayList<String> productIds = new ArrayList<>();
                            productIds.add("nevra_kt_abonelik");
                            SkuDetailsParams.Builder builder = new SkuDetailsParams.Builder(null);
                            builder.b = new ArrayList<>(productIds);
                            builder.a = "subs";
                            SkuDetailsParams params = builder.a();
                            processor.c_4.b(params, new o(processor, activity, null));
                        } catch (Exception e) {
                            Log.e("iabv3", "Error in purchase", e);
                            processor.z(110, e);
                        }
                    }
                } else if (!processor.m()) {
                    processor.B();
                }
            }
        });
    }

    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        // y() is called before the activity's own teardown, and only if onCreate got far enough to
        // assign billing.
        if (billing != null) {
            billing.y();
        }
        super.onDestroy();

    }


    /**
     * Takes the activity explicitly and is called from the n.h callback methods and from
     * onButRestoreClicked. The member branch stores sub-tenant 1 before reading the purchase
     * through billing.h() with the billing object's f field.
     */
    public static void showSubscriptionState(SatinAlma_activity activity, String productId) {



        LinearLayout rememberLayout = (LinearLayout) activity.findViewById(R.id.ly_Hatirla);
        LinearLayout subscribeLayout = (LinearLayout) activity.findViewById(R.id.lyAboneOl);
        LinearLayout memberLayout = (LinearLayout) activity.findViewById(R.id.ly_uyeyim);

        // The "" passed by the error callback selects this branch, which shows the subscribe and
        // remember layouts and hides the member layout.
        if (productId == "") {
            subscribeLayout.setVisibility(View.VISIBLE);
            rememberLayout.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.GONE);


        } else {
            activity.statusHelper.setSubTenant(1);

            subscribeLayout.setVisibility(View.GONE);
            rememberLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.VISIBLE);


            r purchaseInfo = activity.billing.h(productId, activity.billing.f);

            TextView startDateView;
            startDateView = (TextView) activity.findViewById(R.id.lbl_AbonelikBaslangici);

            TextView periodView;
            periodView = (TextView) activity.findViewById(R.id.txtAbonelikSure);
            // A purchase whose g.f contains "_aylik_" gets the fixed one-month text; any other
            // gets the AbonelikBilgisi string.
            if (purchaseInfo.g.f.contains("_aylik_")) {

                String periodText = "Tarihinden itibaren 1 AYLIK aboneli\u011finiz bulunmaktad\u0131r.";
                periodView.setText(periodText);
            } else {
                periodView.setText((activity.getResources().getString(R.string.AbonelikBilgisi)));
            }

            SimpleDateFormat dateFormat;
            // The start date in g.g is printed in UTC as day, full month name and four-digit year,
            // with month names from the default locale.
            dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDateView.setText(dateFormat.format(purchaseInfo.g.g));
        }


    }

    public void onButRestoreClicked(View view) {

        // w() gets an n.i callback. Its a() repeats the owned-product check, and its b() shows the
        // SatinAlimOkunamadi dialog.
        this.billing.w(new n.i() {
            @Override
            public void a() {
                List<String> ownedSubscriptions = SatinAlma_activity.this.billing.v();

                // Stays false unless billing.o() accepts at least one ID from billing.v(). An
                // empty list therefore stores sub-tenant 0 and shows the SatinAlimBulunamadi
                // dialog.
                boolean found = false;
                for (String productId : ownedSubscriptions) {
                    if (SatinAlma_activity.this.billing.o(productId)) {
                        Log.d("KT", "Owned Subscription: " + productId);

                        if (SatinAlma_activity.this.billing.o(productId)) {
                            found = true;
                            statusHelper.setSubTenant(1);
                            showSubscriptionState(SatinAlma_activity.this, productId);
                        }
                    }
                }
                if ((!found)) {
                    statusHelper.setSubTenant(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SatinAlma_activity.this);

                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage(getResources().getString(R.string.SatinAlimBulunamadi));
                    builder.setNeutralButton("OK", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

            @Override
            public void b() {
                hideLoading();

                AlertDialog.Builder builder = new AlertDialog.Builder(SatinAlma_activity.this);

                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(getResources().getString(R.string.SatinAlimOkunamadi));
                builder.setNeutralButton("OK", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
