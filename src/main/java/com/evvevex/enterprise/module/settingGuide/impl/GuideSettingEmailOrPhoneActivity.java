/*
 * Runs the last step of a guided setup: the user picks phone or email, requests a verification
 * code, then submits it together with the enterprise and admin details received through the
 * intent. The radio group sets inputType, which selects the validation done before sending and the
 * type passed to both the code request and the bind call. A Handler drives a 90-second countdown
 * on the send button with message 1 and resets it with message 2; onDestroy removes both.
 * GuideService reports the bind outcome to bindAdminResult, which on success stores the account in
 * AccountManager and opens LoginActivity.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.Validator;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.login.impl.LoginActivity;
import com.evvevex.enterprise.module.mgrPlatform.impl.AccountMgrApi;
import com.evvevex.enterprise.module.settingGuide.callback.BindAdminCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

/**
 * 修改绑定信息 绑定手机或邮箱
 */

public class GuideSettingEmailOrPhoneActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BindAdminCallback{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.phone)
    RadioButton radioPhone;
    @Bind(R.id.email)
    RadioButton radioEmail;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.ed_phone)
    EditText edContent;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.send)
    TextView send;

    private Context context;
    private int inputType = 1;//1 phone   2 email
    /**
     * Seconds left before the send button becomes usable again; it drops by one on each message-1
     * tick and is set back to 90 when the countdown ends or a send fails.
     */
    private int countdownSeconds = 90;//倒计时
    private AccountMgrApi verifyCodeSender;
    private GuideService bindPresenter;

    private String enterpriseName = "";
    private String devId = "";
    private String adminAccount = "";
    private String adminName = "";
    private String adminPwd = "";
    /**
     * Snapshot of edContent taken when send was pressed; it stays empty if submit is pressed
     * before any send.
     */
    private String inputContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide_email_phone);
        ButterKnife.bind(this);
        context = this;
        bindPresenter = new GuideService(this);
        verifyCodeSender = new AccountMgrApi(this);
        radioGroup.setOnCheckedChangeListener(this);
        // getStringExtra returns null for an extra the intent lacks, which replaces the
        // empty-string defaults above.
        enterpriseName = getIntent().getStringExtra("ENTERPRISE_NAME");
        devId = getIntent().getStringExtra("DEV_ID");
        adminAccount = getIntent().getStringExtra("ADMIN_ACCOUNT");
        adminName = getIntent().getStringExtra("ADMIN_NAME");
        // ADMIN_PWD comes from GuideSettingPwdActivity, which also forwards the other four extras.
        adminPwd = getIntent().getStringExtra("ADMIN_PWD");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Dropping pending countdown messages keeps the handler from updating views after the
        // activity is gone.
        countdownHandler.removeMessages(1);
        countdownHandler.removeMessages(2);
    }

    @OnClick({R.id.btn_back, R.id.send, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send:
                // The text is validated untrimmed here, while sendVerifyCode sends the trimmed
                // text.
                inputContent = edContent.getText().toString();
                // Checks run in order, empty and then format, and only input that passes both
                // reaches sendVerifyCode; an inputType other than 1 or 2 does nothing.
                if(inputType == 1) {
                    if(TextUtils.isEmpty(inputContent)) {
                        ToastUtils.showToast(R.string.input_phone_num);
                    }else if(!Validator.isPhoneNumber(inputContent)) {
                        ToastUtils.showToast(R.string.phone_num_format_error);
                    }else {
                        sendVerifyCode();
                    }
                }else if(inputType == 2) {
                    if(TextUtils.isEmpty(inputContent)) {
                        ToastUtils.showToast(R.string.input_email);
                    }else if(!Validator.isEmail(inputContent)) {
                        ToastUtils.showToast(R.string.email_format_error);
                    }else {
                        sendVerifyCode();
                    }
                }
                break;
            case R.id.submit:
                submitBinding();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known ids change state. Switching type does not clear edContent or stop a
        // running countdown.
        switch (checkedId) {
            case R.id.phone:
                edContent.setHint(R.string.input_phone_num);
                inputType = 1;
                break;
            case R.id.email:
                edContent.setHint(R.string.input_email);
                inputType = 2;
                break;
        }
    }

    /**
     * 绑定回调
     * @param result 结果 0 成功；其他-错误码
     */
    @Override
    public void bindAdminResult(int result) {
        // Closes the loading indicator before either outcome is shown.
        DialogHelper.dismissLoading();
        if(result == 0) {
            // The stored account combines the values carried through the setup screens with role 0
            // and the current server URL.
            CloudAccountBean bean = new CloudAccountBean();
            bean.setAccount(adminAccount);
            bean.setRole(0);
            bean.setCloudTerminalURL(NetworkUtils.getServerUrl(context));
            bean.setStorageName(enterpriseName);
            bean.setDeviceId(devId);
            bean.setUserName(adminName);
            AccountManager.getInstance().setAccount(bean);

            ToastUtils.showToast(R.string.set_success);
            Intent it = new Intent(this, LoginActivity.class);
            it.putExtra(LoginActivity.DEVICE_ID, devId);
            it.putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
            // CLEAR_TOP brings an existing LoginActivity in the task forward by finishing
            // everything above it, and finish() closes this screen in any case.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            finish();
        }else {
            // Non-zero codes are turned into readable text by ErrorMessages.
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, result));
        }
    }

    private void sendVerifyCode() {
        // The button is disabled at once so a second request cannot start while this one is
        // pending. It becomes clickable again only when message 1 counts down to zero or message 2
        // arrives.
        send.setText(R.string.sending);
        send.setClickable(false);
        // onResult ignores resultCode, so any response delivered there starts the countdown. Only
        // onError resets the button immediately.
        verifyCodeSender.requestVerifyCodeViaGateway(edContent.getText().toString().trim(), inputType, 1, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject result) {
                countdownHandler.sendEmptyMessage(1);
                ToastUtils.showToast(R.string.send_success);
            }

            @Override
            public void onError(int errorCode) {
                countdownHandler.sendEmptyMessage(2);
                ToastUtils.showToast(R.string.send_fail);
            }
        }));
    }

    private void submitBinding() {
        // Only emptiness of the code is checked here; the code is trimmed when it is passed on.
        if(TextUtils.isEmpty(edCode.getText().toString().toString())) {
            ToastUtils.showToast(R.string.input_verify_code);
            return;
        }
        DialogHelper.showMessageDialog(this, "");
        // Passes the trimmed current field text and the untrimmed snapshot taken at send, plus the
        // code, type and intent values. GuideService reports back to bindAdminResult on this
        // activity.
        bindPresenter.bindAdmin(edContent.getText().toString().trim(), inputContent, edCode.getText().toString().toString().trim(), inputType, adminAccount, adminName, adminPwd, devId, enterpriseName, this);
    }

    /**
     * Message 1 is a self-rescheduling one-second tick; message 2 resets the button after a failed
     * send.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stale messages are ignored once the activity is finishing, since the views may no
            // longer be usable.
            if(isFinishing()) return ;
            switch (msg.what) {
                case 1:
                    // Example: starting at 90, the first tick shows 90 and schedules the next
                    // after 1000 ms. The labels then run from 90 down to 1, and the 91st tick,
                    // about 90 s after sending, restores the button.
                    if(countdownSeconds > 0) {
                        String time = String.format(getString(R.string.wait_time), countdownSeconds);
                        send.setText(time);
                        send.setTextColor(context.getResources().getColor(R.color.grey));
                        countdownSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }else {
                        countdownSeconds = 90;
                        send.setClickable(true);
                        send.setText(R.string.get_verify_code);
                        send.setTextColor(context.getResources().getColor(R.color.blue));
                    }
                    break;
                case 2:
                    // Cancels any pending tick so that a running countdown cannot disable the
                    // button again after this reset.
                    countdownHandler.removeMessages(1);
                    countdownSeconds = 90;
                    send.setText(R.string.get_verify_code);
                    send.setTextColor(context.getResources().getColor(R.color.blue));
                    send.setClickable(true);
                    break;
            }
        }
    };
}
