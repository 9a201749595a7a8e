package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.belnozo.nevratenant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BilgiGosterTest {

    @Test
    public void showsTheGivenFileInTheWebView() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "belge.html");
        // Creates an empty file. Only its path matters to the strings asserted below.
        new FileOutputStream(file).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BilgiGoster.class)
                .putExtra("pRaporTuru", file.getPath());
        BilgiGoster activity = Robolectric.buildActivity(BilgiGoster.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView1);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("file://" + file.getPath(), page.baseUrl);
        // Uses contains rather than equals, so the surrounding markup may change as long as the
        // iframe source stays.
        assertTrue(page.data.contains("<iframe src='" + file.getPath() + "'"));
    }
}
