/*
 * Password-change form wired by hand with findViewById. The OK button validates the three inputs,
 * then submitModifyPwd sends the encoded old and new passwords. A success reply carries a fresh
 * cookie, which fetchAccessToken uses to log in again and store a new access token before the
 * screen closes. If that second call fails, the user is sent to LoginActivity instead.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.StringCodec;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.module.login.impl.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_old_pwd;
	private EditText et_new_pwd_1;
	private EditText et_new_pwd_2;
	private ImageView backBtn;
	private TextView okBtn;
	private Context context;
	private AccountApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_account_modify_pwd);
		api = new AccountApi();
		initViews();
	}

	private void initViews() {
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd_1 = (EditText) findViewById(R.id.et_new_pwd_1);
		et_new_pwd_2 = (EditText) findViewById(R.id.et_new_pwd_2);
		okBtn = (TextView) findViewById(R.id.btn_ok);
		backBtn = (ImageView) findViewById(R.id.btn_back);
		// The shared title bar's right button is hidden with INVISIBLE, which keeps its space in
		// the layout.
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title)).setText(R.string.modify_pwd);
		backBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_ok:
			// Checks run in order, and the first failure shows a toast for 2000 ms and stops: old
			// password empty, new and confirmation differ, new empty, confirmation empty, then
			// length. Because the mismatch test comes before the empty tests, a blank new password
			// with a non-blank confirmation reports pwd_different.
			if (et_old_pwd.getText().toString().length() == 0) {
				ToastUtil.show(this, getString(R.string.input_old_pwd), 2000);
				break;
			}

			if (!et_new_pwd_1.getText().toString().equals(et_new_pwd_2.getText().toString())) {
				ToastUtil.show(this, getString(R.string.pwd_different), 2000);
				break;
			}

			if (et_new_pwd_1.getText().toString().length() == 0) {
				ToastUtil.show(this, getString(R.string.input_new_pwd), 2000);
				break;
			}

			if (et_new_pwd_2.getText().toString().length() == 0) {
				ToastUtil.show(this, getString(R.string.confirm_new_pwd), 2000);
				break;
			}

			// The new password must be 6 to 16 characters inclusive: 5 or 17 characters show
			// pwd_error, while 6 and 16 pass.
			if (et_new_pwd_1.getText().toString().length() > 16 || et_new_pwd_1.getText().toString().length() < 6) {
				ToastUtil.show(this, getString(R.string.pwd_error), 2000);
				break;
			}

			submitModifyPwd();
			break;
		}
	}

	private void submitModifyPwd() {
		// The loading dialog stays up across both requests; it is dismissed in onError here or in
		// either callback of fetchAccessToken.
		DialogHelper.showLoading(this, null, 100);
		// Both passwords go through StringCodec.encode before they are sent, so raw text never
		// reaches changePassword.
		api.changePassword(this, StringCodec.encode(et_old_pwd.getText().toString()), StringCodec.encode(et_new_pwd_1.getText().toString()), new ResponseDispatcher(new ResponseCallback() {
			@Override
			public void onResult(int code, JSONObject json) {
				try {
					// The server sends a new cookie after the change. It replaces the session
					// cookie and is stored under pwdcookie, where the next start reads it, before
					// the token fetch uses it.
					String cookie = json.getString("cookie");
					AccountManager.getInstance().getAccount().setCookie(cookie);
					PreferenceStore.getInstance().put("pwdcookie", cookie);
					fetchAccessToken(cookie);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int code) {
				DialogHelper.dismissLoading();
				// Only error code 2205 gets the old_pwd_error message; every other code shows
				// modify_fail, and the inputs stay filled for another try.
				if (code == 2205) {
					ToastUtil.show(AccountModifyPwdActivity.this, getString(R.string.old_pwd_error), 2000);
				} else {
					ToastUtil.show(AccountModifyPwdActivity.this, getString(R.string.modify_fail), 2000);
				}
			}
		}));
	}

	private void fetchAccessToken(String cookie) {
		api.loginWithCookie(this, cookie, new ResponseDispatcher(new ResponseCallback() {
			@Override
			public void onResult(int code, JSONObject json) {
				DialogHelper.dismissLoading();
				// The new token replaces the account's token; the inputs are cleared before finish
				// so no password text stays in the views.
				String token = JsonBeanConverter.getStringByKey(json, "access_token");
				AccountManager.getInstance().getAccount().setToken(token);
				ToastUtils.showToastWithDuration(getString(R.string.modify_pwd_success), 2000);
				clearInputs();
				finish();
			}

			@Override
			public void onError(int code) {
				// The password was changed, but a new token could not be fetched: log in again
				DialogHelper.dismissLoading();
				ToastUtils.showToastWithDuration(getString(R.string.modify_pwd_success), 2000);
				Intent intent = new Intent(AccountModifyPwdActivity.this, LoginActivity.class);
				// This screen is not finished here, so it stays on the back stack under the login
				// screen.
				intent.putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
				startActivity(intent);
			}
		}));
	}

	private void clearInputs() {
		et_old_pwd.setText("");
		et_new_pwd_1.setText("");
		et_new_pwd_2.setText("");
	}
}
