/*
 * Shows a document, given by URL and name intent extras, in an embedded WebView by loading it
 * inside an online office viewer page. A loading overlay and progress bar cover the web view until
 * the page reports 100% progress. If the current account has no proxy URL yet, the activity first
 * asks the device server for one, stores it on the account and prefixes it to the document URL; on
 * failure it loads the URL unchanged. Rotating to landscape hides the title bar and gives the web
 * view the whole screen.
 */
package com.evvevex.enterprise.module.home.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ScreenUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeViewActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.rl_load)
    LinearLayout rlLoad;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;

    /**
     * Replaced by the intent extra in onCreate, which may be null; TextUtils.isEmpty treats null
     * and empty the same.
     */
    private String url = "";
    private String name = "";

    private int screenWidth = 0;
    private int webviewHeight = 0;

    /**
     * Intent extra keys callers use to pass the document name and URL.
     */
    public static final String NAME = "name";
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_viewer);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(URL);
        name = getIntent().getStringExtra(NAME);
        title.setText(name);
        WebSettings settings = webview.getSettings();
        computeLayoutSize();
        settings.setJavaScriptEnabled(true);// 支持js代码加载
        settings.setCacheMode(1);// LOAD_CACHE_ELSE_NETWORK: 优先从缓存中加载资源
        // With no URL nothing is loaded and only the title bar shows.
        if (!TextUtils.isEmpty(url)) {
            if (rlLoad != null) {
                rlLoad.setVisibility(View.VISIBLE);
            }
            // Once parseProxyUrl has stored a proxy on the account, later openings take the else
            // branch and skip the server request.
            if (TextUtils.isEmpty(AccountManager.getInstance().getAccount().getStrProxyUrl())) {
                requestDeviceInfo(this, AccountManager.getInstance().getAccount().getDeviceId(),
                        new ResponseDispatcher(
                                new ResponseCallback() {
                                    @Override
                                    public void onResult(int code, JSONObject response) {
                                        // On success the proxy is read back from the account
                                        // rather than from parseProxyUrl's return value, then
                                        // formatted and prepended to the document URL.
                                        if (code == 0) {
                                            parseProxyUrl(response);
                                            url = UrlEncoder.formatUrl(AccountManager.getInstance().getAccount().getStrProxyUrl()) + url;
                                            loadDocument(url);
                                        } else {
                                            loadDocument(url);
                                        }
                                    }

                                    @Override
                                    public void onError(int code) {
                                        // The overlay is hidden here, but loadDocument shows it
                                        // again at once until progress reaches 100.
                                        if (rlLoad != null) {
                                            rlLoad.setVisibility(View.INVISIBLE);
                                        }
                                        loadDocument(url);
                                    }
                                }));
            } else {
                loadDocument(url);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape drops the title bar and stretches the web view to fill its parent; portrait
        // shows the title bar again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 隐藏标题栏
            llTitle.setVisibility(View.GONE);
            webview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llTitle.setVisibility(View.VISIBLE);
            computeLayoutSize();
        }
    }

    /**
     * Height is derived as width squared over screen height with integer division. Example: a 1080
     * × 1920 screen gives 1080 × 1080 / 1920 = 1166400 / 1920 = 607.
     */
    private void computeLayoutSize() {
        // 计算屏幕宽度和高度
        screenWidth = ScreenUtils.getScreenWidth(this);

        webviewHeight = ScreenUtils.getScreenHeight(this);
        webviewHeight = screenWidth * screenWidth / webviewHeight;

        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webviewHeight);
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true clears cached files as well as memory, so pages cached under the
        // cache-first mode set in onCreate do not outlive this screen.
        webview.clearCache(true);

        ButterKnife.unbind(this);
    }

    /**
     * 加载在线预览界面
     */
    private void loadDocument(String url) {
        // The document URL is sent as the src query parameter of the viewer page.
        webview.loadUrl("https://office-viewer.example/op/view.aspx?src=" + url);
        if (rlLoad != null) {
            rlLoad.setVisibility(View.VISIBLE);
            webview.setVisibility(View.INVISIBLE);
        }
        // A new chrome client replaces the previous one on each load. Below 100% the overlay and
        // progress bar show the value; at 100% the progress bar goes away and the web view is
        // revealed. The null checks cover callbacks that arrive after views are unbound.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        if (rlLoad != null) {
                            rlLoad.setVisibility(View.INVISIBLE);
                            webview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlLoad != null) {
                            rlLoad.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.INVISIBLE);
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * Sends a POST with no body, passing the device code in the query string. The retry policy
     * allows one 10-second attempt with no retries. The context tag lets queued requests for this
     * screen be found by tag, and results reach the ResponseCallback through the dispatcher's
     * listeners.
     */
    private void requestDeviceInfo(Context context, String deviceCode, ResponseDispatcher dispatcher) {
        String url = "https://device-server.example/api/client/get_device_info?certificate_code=" + deviceCode;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url.trim(), null,
                dispatcher.jsonListener, dispatcher.errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0f));
        request.setTag(context);
        NetRequestManager.getQueue().add(request);
    }

    /**
     * 从响应中读取代理地址并保存到账户，读取失败时返回空字符串
     */
    private String parseProxyUrl(JSONObject response) {
        // isNull is true both for a missing key and for an explicit JSON null.
        if (!response.isNull("proxy")) {
            String proxyUrl;
            try {
                proxyUrl = response.getString("proxy");
                AccountManager.getInstance().getAccount().setStrProxyUrl(proxyUrl);
                return proxyUrl;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
