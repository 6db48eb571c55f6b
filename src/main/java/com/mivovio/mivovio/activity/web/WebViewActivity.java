/*
 * Shows a titled page in an X5WebView, taking the title and URL from the intent extras built by
 * createIntent, or from saved state when the activity is recreated. createIntent and
 * onSaveInstanceState write the same two keys that initData reads back, so the three must stay in
 * step. initView has to run before loadData, onResume and onPause, because those use the webView
 * it looks up. onDestroy tears that view down and nulls it.
 */
package com.mivovio.mivovio.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.view.X5WebView;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseCommonActivity {

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title.extra", title);
        intent.putExtra("url.extra", url);
        return intent;
    }

    private String title;
    private String url;
    private X5WebView webView;

    /**
     * Links followed inside the page stay in this view, and network images are allowed once a page
     * has finished.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the network-image block after the page finishes, so any image loading held
            // back by that setting resumes.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true marks the navigation as handled, so it
            // opens in this activity's view.
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh launch reads the extras, while a recreated activity reads the values
        // onSaveInstanceState stored under the same keys.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            title = intent.getStringExtra("title.extra");
            url = intent.getStringExtra("url.extra");
        } else {
            title = savedInstanceState.getString("title.extra");
            url = savedInstanceState.getString("url.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title.extra", title);
        outState.putString("url.extra", url);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle(title);
        titleBarView.setCloseClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(v -> true);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Teardown is guarded, so any Throwable is only logged and the finally block still calls
        // super.onDestroy. The clients are detached and cookie sync stopped before destroy is
        // called.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                com.tencent.smtt.sdk.CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable throwable) {
            LogUtils.d(throwable);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

}
