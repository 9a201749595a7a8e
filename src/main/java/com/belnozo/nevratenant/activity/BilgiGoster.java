/*
 * Shows a local file in a WebView by wrapping its path in an iframe, with a progress dialog that
 * closes when the page finishes or fails to load. The path comes from the "pRaporTuru" intent
 * extra.
 */
package com.belnozo.nevratenant.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.belnozo.nevratenant.utils.SystemBar;
import app.listeners.InfoBackListener;

import com.belnozo.nevratenant.R;

import java.io.File;

public class BilgiGoster extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gereklibilgiler);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Belge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        // On back clicked
        toolbar.setNavigationOnClickListener(new InfoBackListener(this));

        // getExtras() returns null when the intent has no extras, so the caller must always supply
        // this extra.
        final String dosyayol = getIntent().getExtras().getString("pRaporTuru");
        File fileWithinMyDir = new File(dosyayol);
        FileProvider.getUriForFile(this, this.getPackageName(), fileWithinMyDir);

        // htmlEncode escapes quotes, ampersands and angle brackets, so a path containing a single
        // quote stays inside the src attribute.
        String html = "<iframe src='" + TextUtils.htmlEncode(dosyayol) + "' width='100%' height='100%' style='border: none;'></iframe>";
        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // File access lets the iframe load the local file path, which resolves against the
        // file: base URL.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadDataWithBaseURL("file://" + dosyayol, html, "text/html", "UTF-8", null);

        // The dialog title is the file path itself, and the true argument makes it an
        // indeterminate spinner.
        final ProgressDialog pd = ProgressDialog.show(this, dosyayol, "Yükleniyor....", true);
        pd.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pd.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "Bir hata oluştu", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        });
    }
}
