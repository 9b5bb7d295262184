/*
 * Shows a web page under a title bar. onCreate reads the page address and title from the launching
 * intent, configures the WebView, and loads the page if an address was given. While the page loads
 * it shows the rlLoad area, and the WebViewClient hides it again when the page finishes or fails.
 * The back button finishes the activity. onDestroy clears the WebView cache, then releases the
 * bound views.
 */
package com.evvevex.enterprise.module.home.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class PDFViewActivity extends BaseActivity {
	
	/**
	 * These are the intent extra keys. A caller puts the page address under URL and the title text
	 * under NAME before it starts this activity.
	 */
	public static final String URL = "url";
	
	public static final String NAME = "name";

	@Bind(R.id.btn_back)
	ImageView btnBack;

	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.ll_title)
	RelativeLayout llTitle;

	@Bind(R.id.rl_load)
	LinearLayout rlLoad;

	@Bind(R.id.webview)
	WebView webview;

	private String pageUrl = "";
	private String pageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);
		// Binding must follow setContentView, because every field used below comes from the
		// inflated layout.
		ButterKnife.bind(this);
		pageUrl = getIntent().getStringExtra(URL);
		pageName = getIntent().getStringExtra(NAME);
		title.setText(pageName);
		WebSettings webSettings = webview.getSettings();
		//1.设置参数
		webSettings.setJavaScriptEnabled(true);
		// A cached copy is used when one exists, even if stale. The network is used only when
		// there is no cache entry.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// The loading area starts hidden. With a null or empty address it stays hidden, because no
		// load is started.
		rlLoad.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(pageUrl)) {
			//设置加载内容
			webview.loadUrl(pageUrl);
			if (rlLoad != null) {
				rlLoad.setVisibility(View.VISIBLE);
			}
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					if (rlLoad != null) {
						rlLoad.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (rlLoad != null) {
						rlLoad.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	@OnClick(R.id.btn_back)
	void onBackClick() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview.clearCache(true);
		ButterKnife.unbind(this);
	}
}
