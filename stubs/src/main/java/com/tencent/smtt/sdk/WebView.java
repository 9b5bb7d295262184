// Stand-in for Tencent X5/TBS's WebView (closed SDK): a FrameLayout holding a system WebView that loads the URL it is handed.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;

    public WebView(Context context) { this(context, null); }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        web.setWebViewClient(new WebViewClient());
        settings = new WebSettings(web.getSettings());
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) { web.loadUrl(url); }

    public String getUrl() { return web.getUrl(); }

    public WebSettings getSettings() { return settings; }

    public void setWebChromeClient(final WebChromeClient client) {
        web.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }

    public void clearCache(boolean includeDiskFiles) { web.clearCache(includeDiskFiles); }
}
