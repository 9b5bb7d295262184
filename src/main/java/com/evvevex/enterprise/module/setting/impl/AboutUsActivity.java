/*
 * About screen: onCreate inflates the layout and lets ButterKnife wire views and clicks through
 * the generated binder, and onDestroy releases them. Back closes the screen and the agreement row
 * opens ServerAgreementActivity. The shared onClick sends a support email, opens a chat link, or
 * turns the debug flag off.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.logo)
	ImageView logo;
	@Bind(R.id.btn_debug)
	TextView btnDebug;
	private long lastClickTime = 0;
	private int clickCount = 0;
	private boolean debugMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must follow setContentView, since the binder looks the ids up in the inflated layout and
		// fails on a missing one.
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.btn_back) void onBackClick() {
		finish();
	}

	@OnClick(R.id.agreement) void onAgreementClick() {
		startActivity(new Intent(this, ServerAgreementActivity.class));
	}

	@OnClick({ R.id.email_layout, R.id.qq_layout, R.id.btn_debug, R.id.logo }) public void onClick(View view) {
		switch (view.getId()) {
		case R.id.email_layout:
			sendEmail();
			break;
		case R.id.qq_layout:
			openQqChat();
			break;
		case R.id.btn_debug:
			// Turning debug off hides the button, persists isDebug as false in PreferenceStore and
			// clears the local flag, so the setting lasts beyond this screen.
			btnDebug.setVisibility(View.GONE);

			PreferenceStore.getInstance().put("isDebug", false);
			debugMode = false;

			break;
		}
	}

	private void sendEmail() {
		Uri uri = Uri.parse("mailto:support@mail.example");
		// ACTION_SENDTO with a mailto: Uri limits the chooser to apps that handle email.
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_title));
		startActivity(Intent.createChooser(intent, getString(R.string.selcet_email_app)));
	}

	private void openQqChat() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000"));
		startActivity(intent);
	}
}
