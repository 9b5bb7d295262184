/*
 * Implements the login screen. It collects the device id, account and password, validates them,
 * and passes the login to LoginHelper, which answers through the LoginView methods. onCreate reads
 * needTryCookieLogin and deviceId from saved state or from the starting intent, builds the views
 * and the helper, and loads saved accounts from EcloudDbManager. If an account is restored and
 * cookie login is allowed, it then logs in automatically. A password field holding the fixed mask
 * stands for the stored cookie, and selected login error codes open upgrade dialogs or the
 * device-setup activities.
 */
package com.evvevex.enterprise.module.login.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.comm.BaseFullScreenActivity;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.login.callback.LoginView;
import com.evvevex.enterprise.module.setting.impl.CheckAppUpdateActivity;
import com.evvevex.enterprise.module.settingGuide.impl.CheckDevInfoActivity;
import com.evvevex.enterprise.module.settingGuide.impl.VerifyAdminInfoActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.CustomEditText.WithClearableAndHistoryEditText;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.util.List;

public class LoginActivity extends BaseFullScreenActivity implements LoginView,
        WithClearableAndHistoryEditText.OnClickDeleteListener, WithClearableAndHistoryEditText.OnSelectedItemListener {
    @Bind(R.id.account) WithClearableAndHistoryEditText edAccount;
    @Bind(R.id.password) WithClearableAndHistoryEditText edPassword;
    @Bind(R.id.btn_login) TextView btnLogin;
    @Bind(R.id.deviceId) WithClearableAndHistoryEditText edDeviceId;
    @Bind(R.id.head) ImageView head;
    @Bind(R.id.btn_guide) TextView btnGuide;

    /**
     * Used as both an intent-extra key and a saved-state key; LogoViewActivity sets both extras
     * when it starts this screen.
     */
    public static String NEED_TRY_COOKIE_LOGIN = "need_try_cookie_login";
    public static String DEVICE_ID = "device_id";

    private List<CloudAccountBean> historyAccounts;
    private LoginHelper presenter;
    /**
     * Shown in place of a password when a stored cookie can be used. performLogin treats this
     * exact text, trimmed, as a request to autoLogin and never sends it as a password. At 8
     * characters it passes the 6 to 18 length check in validateInputs.
     */
    private final String passwordMask = "********";
    private String deviceId = "";
    /**
     * Defaults to true. OnSelectedItem clears it, after which initAccountInfo no longer shows the
     * mask. The value is saved in onSaveInstanceState, so it survives recreation.
     */
    private boolean needTryCookieLogin = true;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;

        // Saved state takes precedence, so values changed after launch survive recreation instead
        // of being replaced by the intent's. getStringExtra returns null when the extra is absent,
        // which replaces the "" default.
        if (savedInstanceState != null) {
            needTryCookieLogin = savedInstanceState.getBoolean(NEED_TRY_COOKIE_LOGIN, true);
            deviceId = savedInstanceState.getString(DEVICE_ID);
        } else {
            needTryCookieLogin = getIntent().getBooleanExtra(NEED_TRY_COOKIE_LOGIN, true);
            deviceId = getIntent().getStringExtra(DEVICE_ID);
        }

        // initViews must run before restoreAccount because it is the step that creates presenter.
        initViews();
        loadAccountHistory();

        // restoreAccount runs even when cookie login is off; autoLogin runs only when both
        // conditions hold.
        boolean result = presenter.restoreAccount(deviceId);
        if (needTryCookieLogin && result) {
            presenter.autoLogin();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(NEED_TRY_COOKIE_LOGIN, needTryCookieLogin);
        outState.putString(DEVICE_ID, deviceId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the VerifyAdminInfoActivity request made in setLoginFail, and its
        // results are excluded here. The values are read from getIntent(), this activity's
        // starting intent, not from data.
        if (resultCode == Activity.RESULT_OK && requestCode !=100) {
            deviceId = getIntent().getStringExtra(DEVICE_ID);
            adminAccount = getIntent().getStringExtra(ADMIN_ACCOUNT);
            edDeviceId.setText(deviceId + "");
            edAccount.setText(adminAccount);
            edPassword.setText("");
        }
    }

    @OnClick(R.id.question) public void onClick() {
        Intent intent = new Intent(LoginActivity.this,QuestionActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This runs on every destroy, including after setLoginSuccess finishes the activity.
        LoginManager.getInstance().reset();
    }

    @OnClick(R.id.btn_login) void onClickLogin() {
        performLogin();
    }

    @Override public void setLoginLoadingView() {
        DialogHelper.showLoadingByResId(LoginActivity.this, R.string.logining, 100L, new DialogHelper.CancelCallback() {
            @Override
            public void onCancelClick() {
                DialogHelper.dismissLoading();
                presenter.logout();
            }
        });
    }

    /**
     * The mask appears only when the cookie and account are both non-empty and needTryCookieLogin
     * is still true; otherwise the password is cleared. An empty account leaves the account
     * field's current text unchanged.
     */
    @Override public void initAccountInfo(String deviceId, CloudAccountBean account) {
        String accountStr = account.getAccount();
        String cookie = account.getCookie();

        edDeviceId.setText(deviceId);
        edDeviceId.setFocus(false);

        if (!TextUtils.isEmpty(accountStr)) {
            edAccount.setText(accountStr);
            edAccount.setFocus(false);
        }

        if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(accountStr) && needTryCookieLogin) {
            edPassword.setText(passwordMask);
        } else {
            edPassword.setText("");
        }

        edPassword.setFocus(false);

        ImageLoaderWrapper.getInstance().displayAccountHead(head, account);
    }

    @Override public void setCookieParamsFail() {
        // The isFinishing check skips dialog work once the activity is closing; setLoginSuccess
        // and setLoginFail use the same guard.
        if (!isFinishing()) DialogHelper.dismissLoading();
    }

    @Override public void setLoginSuccess() {
        if (!isFinishing()) {
            DialogHelper.dismissLoading();
            SoftInputUtils.hideSoftInput(edAccount.getEditText(), this);

            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override public void setLoginFail(int error) {
        if (!isFinishing()) {
            DialogHelper.dismissLoading();
            // The error toast or dialog is shown first, and navigation follows for the codes
            // below.
            showLoginError(error);
            // Code 2147 opens VerifyAdminInfoActivity with request code 100. Because 2147 is taken
            // by the first branch, the else-if opens CheckDevInfoActivity only for 2145, 2146,
            // 2155 and 2156.
            if (error == 2147) {
                Intent intent = new Intent(LoginActivity.this, VerifyAdminInfoActivity.class);
                startActivityForResult(intent,100);
            } else if (error == 2147 || error == 2146 || error == 2145 || error == 2155 || error == 2156) {
                Intent intent = new Intent(LoginActivity.this, CheckDevInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override public void onClickDelete(int position) {
        // position indexes historyAccounts. The database row is removed first, then the in-memory
        // entry, so both keep the same order.
        EcloudDbManager.getInstance().deleteAccount(historyAccounts.get(position));
        historyAccounts.remove(position);
    }

    @Override public void OnSelectedItem(int position) {
        // Picking a saved account turns off cookie login for the rest of this activity. The
        // password is cleared, the device id is taken from that account, and focus moves to the
        // account field.
        needTryCookieLogin = false;

        CloudAccountBean account = historyAccounts.get(position);

        edDeviceId.setText(account.getDeviceId());
        edPassword.setText("");
        edPassword.setFocus(false);
        edDeviceId.setFocus(false);
        edAccount.setFocus(true);


        ImageLoaderWrapper.getInstance().displayAccountHead(head, account);
        showDeviceName(account.getStorageName());
    }

    private void initViews() {
        presenter = new LoginHelper(this, this);

        edPassword.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action or the Enter key starts the login
                boolean isConsumed = false;
                // event is null when the action comes from the soft keyboard's send action, so the
                // key code is read only when an event is present.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performLogin();
                    isConsumed = true;
                }

                // Return true if you have consumed the action, else false.
                return isConsumed;
            }
        });

        edAccount.setOnClickDeleteListener(this);
        edAccount.setOnSelectedItemListener(this);
        edAccount.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edAccount.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edDeviceId.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edDeviceId.getEditText().setHint(R.string.input_device_id);
        edAccount.getEditText().setHint(R.string.input_account);
        edPassword.getEditText().setHint(R.string.input_password);
        edPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * Checks run in order: device id, account, empty password, then password length 6 to 18
     * inclusive. The first failure shows a toast and returns false. Example: a 5-character
     * password fails, an 18-character one passes and a 19-character one fails. The password is not
     * trimmed, so spaces count toward its length.
     */
    private boolean validateInputs() {
        String account = edAccount.getText();
        String password = edPassword.getText();

        if (TextUtils.isEmpty(edDeviceId.getText())) {
            ToastUtils.showToast(R.string.device_id_cant_empty);
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.account_cant_empty);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.pwd_cant_empty);
        } else if (password.length() > 18 || password.length() < 6) {
            ToastUtils.showToast(R.string.pwd_lenght_error);
        } else {
            return true;
        }

        return false;
    }

    private void showLoginError(int error) {
        // With no message text, a generic toast ends with the code in parentheses. Otherwise, 2215
        // gets a 3000 ms toast, 16 opens the app-upgrade dialog, 9 opens the firmware dialog, and
        // any other code gets a plain toast. Codes 16 and 9 reach their dialogs only when a
        // message exists.
        String msg = ErrorMessages.getErrorMessage(SysApp.getAppContext(), error, false);

        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getString(R.string.connect_router_fail) + " (" + error + ")");
        } else if (error == 2215) {
            ToastUtils.showToastWithDuration(msg, 3000);
        } else if (error == 16) {
            showUpgradeAppDialog();
        } else if (error == 9) {
            showUpgradeFirmwareDialog();
        } else {
            ToastUtils.showToast(msg);
        }
    }

    private void showUpgradeAppDialog() {
        AlertDialog.Builder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        // The positive button opens CheckAppUpdateActivity; the negative button just closes the
        // dialog.
        builder.setTitle(R.string.tip).setMessage(R.string.need_upgrade_app).setPositiveButton(context.getString(R.string.upgrade_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LoginActivity.this, CheckAppUpdateActivity.class);
                startActivity(intent);
            }
        }).setNegativeButton(context.getString(R.string.cancel), null).show();
    }

    private void showUpgradeFirmwareDialog() {
        AlertDialog.Builder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        builder.setTitle(R.string.tip).setMessage(R.string.need_upgrade_firmver).setPositiveButton(context.getString(R.string.i_know), null).show();
    }

    private void showDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            String title = String.format(getString(R.string.login_device_name), getString(R.string.cloud_router));
        } else {
            String title = String.format(getString(R.string.login_device_name), deviceName);
        }
    }

    private void performLogin() {
        // After validation, a cancelable loading dialog appears, and cancelling it logs out. The
        // same account and device together with the masked password lead to autoLogin; any other
        // case sends a password login.
        if (!validateInputs()) return;

        DialogHelper.showLoadingWithCallback(this, getString(R.string.logining), 100L, new DialogHelper.CancelCallback() {
            @Override public void onCancelClick() {
                presenter.logout();
                DialogHelper.dismissLoading();
            }
        });

        boolean isSameAccount = presenter.isSameAccount(edAccount.getText(), edDeviceId.getText());

        // Trimming means the mask with surrounding spaces also counts as the cookie login.
        if (isSameAccount && edPassword.getText().toString().trim().equals(passwordMask)) {
            presenter.autoLogin();
        } else {
            // Only the device id is trimmed; the account and password are sent as typed.
            presenter.loginWithPassword(edAccount.getText(), edPassword.getText(), edDeviceId.getText().trim());
        }
    }

    private void loadAccountHistory() {
        // Loaded once per creation; onClickDelete and OnSelectedItem index into this list.
        historyAccounts = EcloudDbManager.getInstance().getAccounts();
        edAccount.setHistoryData(historyAccounts);
    }

    @OnClick(R.id.forgot_admin_pwd) public void onClickForgotPwd() {
        Intent intent = new Intent(LoginActivity.this, ResetAminPwdActivity.class);
        startActivity(intent);
    }

    /**
     * Key read back in onActivityResult to refill the account field.
     */
    public static String ADMIN_ACCOUNT="username";
    private String adminAccount;
    @OnClick(R.id.btn_guide) public void onClickGuide(){
        Intent intent = new Intent(LoginActivity.this, CheckDevInfoActivity.class);
        startActivity(intent);
    }
}
