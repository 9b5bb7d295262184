// Stand-in for Tencent X5/TBS (closed SDK): the settings of the X5 WebView, applied to the system WebView inside it.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) { this.settings = settings; }

    public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }

    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
}
