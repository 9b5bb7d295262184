// Stand-in for Tencent X5/TBS (closed SDK): page progress callbacks of the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) { }
}
