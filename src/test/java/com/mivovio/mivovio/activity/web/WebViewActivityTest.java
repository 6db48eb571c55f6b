/*
 * Checks the web screen. It shows the given title and loads the given page into its X5WebView,
 * which wraps a platform WebView here. It blocks network images until the page finishes and keeps
 * links in the same view.
 */
package com.mivovio.mivovio.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTestCase {

    @Test
    public void loadsThePageAndItsLinksInPlace() {
        // A data URL needs no network, and its link points at a second data URL.
        String page = "data:text/html,<a href='data:text/html,next'>用户协议</a>";
        WebViewActivity screen = launch(WebViewActivity.class, WebViewActivity.createIntent(app, "用户协议", page));
        assertTrue(texts(screen).contains("用户协议"));
        X5WebView x5 = screen.findViewById(R.id.webView);
        // The wrapped view is a platform WebView, so Robolectric's shadow can report its loads and
        // its client.
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());

        // network images wait for the page's text
        assertTrue(x5.getSettings().getBlockNetworkImage());
        shadow.getWebViewClient().onPageFinished(web, page);
        assertFalse(x5.getSettings().getBlockNetworkImage());

        // The client returns true and loads the link itself, so the link opens in this screen.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "data:text/html,next"));
        assertEquals("data:text/html,next", shadow.getLastLoadedUrl());
    }
}
