/*
 * Checks LoadingWebView's progress bar, its first child. Progress below 100 shows the bar, while
 * 100 hides it and calls the page-finished listener once. The WebChromeClient the view installed
 * is driven directly, so no page is loaded.
 */
package com.vallavo.refuseapp.views;

import android.view.View;
import android.webkit.WebChromeClient;

import com.vallavo.refuseapp.GnjsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoadingWebView's progress bar and page-finished listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingWebViewTest {

    @Test
    public void progressShowsBarUntilFinishedThenTellsListener() {
        // The view is built in code with no attribute set.
        LoadingWebView webView = new LoadingWebView(Robolectric.setupActivity(GnjsActivity.class), null);
        int[] finished = {0};
        webView.setOnPageFinished(() -> finished[0]++);
        View bar = webView.getChildAt(0);
        // The shadow exposes the chrome client the view installed, so progress can be reported
        // without loading anything.
        WebChromeClient client = shadowOf(webView).getWebChromeClient();

        client.onProgressChanged(webView, 3);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, finished[0]);
        client.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(1, finished[0]);
    }
}
