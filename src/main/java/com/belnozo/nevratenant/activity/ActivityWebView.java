/*
 * openUrl packs the address into an intent extra and onCreate reads it back, so both must use the
 * same key. The page is loaded once per creation, with JavaScript enabled.
 */
package com.belnozo.nevratenant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belnozo.nevratenant.R;

/**
 * Shows a web page (the help videos) inside the app. Its address arrives in the "url" extra.
 */
public class ActivityWebView extends AppCompatActivity {

    /**
     * fromNotif tells whether a notification opened the page; the dashboard passes false and
     * nothing in the app opens it from a notification, so it changes nothing here.
     */
    public static void openUrl(Activity activity, String url, boolean fromNotif) {
        Intent i = new Intent(activity, ActivityWebView.class);
        i.putExtra("url", url);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links and redirects stay in this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The extra is read on every onCreate. Rotation or any other recreation therefore reloads
        // the page from the start, losing the scroll position and any pages followed inside the
        // view.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
