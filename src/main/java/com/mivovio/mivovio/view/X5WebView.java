/*
 * A WebView from the X5 SDK whose two constructors apply the same settings, so views built in code
 * and views inflated from a layout behave alike.
 */
package com.mivovio.mivovio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The web view the news and web screens load their pages in, on the X5 core.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Network images stay blocked while a page loads, so its text shows first; the screens' web
     * view clients unblock them when the page has finished.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets pages keep web storage such as localStorage.
        settings.setDomStorageEnabled(true);
        // Together with overview mode below, a wide page is zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(true);
    }
}
