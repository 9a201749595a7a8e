/*
 * Checks in Robolectric that ActivityWebView.openUrl starts ActivityWebView from another activity,
 * and that the started screen loads the given URL into its WebView. The Intent taken from the
 * caller's shadow is replayed into a second, newly built activity, so the URL has to travel inside
 * that Intent.
 */
package com.belnozo.nevratenant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belnozo.nevratenant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    @Test
    public void openUrlShowsTheUrlInTheWebView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebView.openUrl(caller, "https://example.com/help?t=1", false);
        // getNextStartedActivity pops the queued Intent, and this Intent is what feeds the second
        // build below.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), started.getComponent().getClassName());
        ActivityWebView activity = Robolectric.buildActivity(ActivityWebView.class, started).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The query part "?t=1" is compared as well, so the URL must reach the WebView unchanged.
        assertEquals("https://example.com/help?t=1", shadowOf(webView).getLastLoadedUrl());
    }
}
