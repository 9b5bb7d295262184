/*
 * Lets an administrator reset a password by proving control of a phone number or email address
 * tied to a device id. The user picks the account kind with the radio group, requests a
 * verification code, and then submits the code with a new password. The code request stores a
 * proxy value from the response, which the reset request sends back. It also starts a
 * once-per-second countdown on a Handler that keeps the send button disabled. On success the
 * activity returns the account name and device id to its caller with RESULT_OK.
 */
package com.evvevex.enterprise.module.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.mgrPlatform.impl.AccountMgrApi;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class ResetAminPwdActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String NEW_DEV_ID = "new_dev_id";
    @Bind(R.id.phone)
    RadioButton radioPhone;
    @Bind(R.id.email)
    RadioButton radioEmail;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.ed_new_pwd)
    EditText edNewPwd;
    @Bind(R.id.ed_dev_id)
    EditText edDevId;
    /**
     * 注册类型 1：手机号，2：邮箱
     */
    private int accountType = 1;
    /**
     * Account kind values sent with both requests. accountType starts as phone and changes only
     * through onCheckedChanged.
     */
    private final int phoneType = 1;
    private final int emailType = 2;
    private Context context;
    private AccountMgrApi resetPresenter;

    /**
     * Set from the send-code response and passed to resetAdminPassword. It stays null if confirm
     * is tapped before any successful code request.
     */
    private String proxy;

    /**
     * Length of the resend lockout, counted in one-second ticks.
     */
    private final int countdownSeconds = 90;
    private int remainingSeconds = countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_admin_pwd);
        ButterKnife.bind(this);
        context = this;
        resetPresenter = new AccountMgrApi(this);

        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.send, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send:
                // The device id is required before either account kind is checked. The same
                // edPhone field holds the phone number or the email, depending on accountType.
                if (TextUtils.isEmpty(edDevId.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.input_device_id);
                    break;
                }
                if (accountType == phoneType) {
                    String phone = edPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(R.string.input_phone_num);
                        break;
                    }
                    if (!Validator.isPhoneNumber(phone)) {
                        ToastUtils.showToast(R.string.phone_num_format_error);
                        break;
                    }

                    sendVerifyCode();
                } else if (accountType == emailType) {
                    String email = edPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showToast(R.string.input_email);
                        break;
                    }
                    if (!Validator.isEmail(email)) {
                        ToastUtils.showToast(R.string.email_format_error);
                        break;
                    }
                    sendVerifyCode();
                }
                break;
            case R.id.confirm:
                submitNewPassword();
                break;
        }
    }

    /**
     * Changes the hint and the account kind together, so the validation in onClick and both
     * requests follow the selected radio button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.phone:
                this.edPhone.setHint(R.string.input_phone_num);
                this.accountType = phoneType;
                break;
            case R.id.email:
                this.edPhone.setHint(R.string.input_email);
                this.accountType = emailType;
                break;
        }
    }


    private void sendVerifyCode() {
        // The button is made unclickable before the request, so only the countdown ending or an
        // error makes it usable again.
        send.setText(R.string.sending);
        send.setClickable(false);
        resetPresenter.sendForgotCode(edPhone.getText().toString().trim(), accountType, edDevId.getText().toString().trim(), new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int arg0, JSONObject result) {
                // The proxy is kept for the later reset. Message 1 starts the countdown, while
                // message 2 on error restores the button.
                proxy = JsonBeanConverter.getStringByKey(result,"proxy");
                // 开始倒计时
                countdownHandler.sendEmptyMessage(1);
                ToastUtils.showToast(R.string.send_success);
            }

            @Override
            public void onError(int errorCode) {
                countdownHandler.sendEmptyMessage(2);
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errorCode));
            }
        }));
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick shows the remaining seconds, decrements, and posts itself again a
                    // second later. Starting from 90, the button shows 90 down to 1; on the 91st
                    // tick the count is reset to 90 and the button re-enabled.
                    if (remainingSeconds > 0) {// 倒计时没结束
                        String s = String.format(getString(R.string.wait_time), remainingSeconds);
                        send.setText(s);
                        send.setTextColor(context.getResources().getColor(R.color.grey));
                        remainingSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {// 倒计时结束
                        remainingSeconds = countdownSeconds;
                        send.setClickable(true);
                        send.setText(R.string.get_verify_code);
                        send.setTextColor(context.getResources().getColor(R.color.blue));
                    }
                    break;
                case 2:// 获取验证码失败
                    // Pending ticks are removed and the count restored, so a later request starts
                    // again from 90 seconds.
                    countdownHandler.removeMessages(1);
                    remainingSeconds = countdownSeconds;
                    send.setText(R.string.get_verify_code);
                    send.setTextColor(context.getResources().getColor(R.color.blue));
                    send.setClickable(true);
                    break;
            }
        }

        ;
    };

    private void submitNewPassword() {
        // Checks run in order, and only the first failing one shows a toast: empty code, then
        // empty password, then length.
        if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_verify_code);
        } else if (TextUtils.isEmpty(edNewPwd.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_new_admin_pwd);
        } else {
            // The 6 to 16 length limit is measured on the untrimmed text, while the trimmed text
            // is what gets sent. For example, "  abcde " has length 8 and passes, and "abcde" is
            // submitted.
            if (edNewPwd.getText().toString().length() > 16 || edNewPwd.getText().toString().length() < 6) {
                ToastUtils.showToastWithDuration(getString(R.string.pwd_error), 2000);
                return;
            }
            // The loading dialog opened here is dismissed in both callbacks.
            DialogHelper.showMessageDialog(context, "");

            String pwd = edNewPwd.getText().toString().trim();


            resetPresenter.resetAdminPassword(proxy,pwd, edCode.getText().toString().trim(), accountType, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int arg0, JSONObject result) {
                    ToastUtils.showToast(R.string.modify_pwd_success);
                    DialogHelper.dismissLoading();
                    Intent intent = new Intent();
                    // The username extra is added only when the response carries a non-empty
                    // value, while the device id is always returned.
                    String username = JsonBeanConverter.getStringByKey(result, "username");
                    if(!TextUtils.isEmpty(username)){
                        intent.putExtra(LoginActivity.ADMIN_ACCOUNT,username);
                    }
                    intent.putExtra(LoginActivity.DEVICE_ID, edDevId.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(int errorCode) {
                    DialogHelper.dismissLoading();
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errorCode));
                }
            }));
        }
    }
}
