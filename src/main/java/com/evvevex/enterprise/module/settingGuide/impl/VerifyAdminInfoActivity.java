/*
 * Screen where the admin picks phone or email, requests a verification code and confirms it to
 * bind data storage. verifyType follows the radio group (1 phone, 2 email) and decides both how
 * the input is checked and what is sent to the server. Sending a code disables the send button and
 * starts a countdown on countdownHandler. A failed send resets the button at once. Confirming
 * calls GuideService.bindDataStorage and, on success, finishes with RESULT_OK.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Context;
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

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.mgrPlatform.impl.AccountMgrApi;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class VerifyAdminInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Starts at 1 (phone) and is changed only by onCheckedChanged; both the send and confirm
     * requests carry it.
     */
    private int verifyType = 1;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.phone)
    RadioButton phone;
    @Bind(R.id.email)
    RadioButton email;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.ed_phone)
    EditText edContent;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.send)
    TextView send;
    /**
     * Seconds left before the send button can be used again; it is reset to 90 both when the
     * countdown ends and after a failed send.
     */
    private int countdownSeconds = 90;
    private String enterpriseName = "";
    private String devId = "";
    private String adminAccount = "";
    private String adminPwd = "";
    private GuideService guideService;
    private Context context;
    private String inputContent = "";
    private AccountMgrApi platformVerifyApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_admin_info);
        ButterKnife.bind(this);
        context = this;
        guideService = new GuideService(this);
        platformVerifyApi = new AccountMgrApi(this);
        radioGroup.setOnCheckedChangeListener(this);
        enterpriseName = getIntent().getStringExtra("ENTERPRISE_NAME");
        devId = getIntent().getStringExtra("DEV_ID");
        adminAccount = getIntent().getStringExtra("ADMIN_ACCOUNT");
        adminPwd = getIntent().getStringExtra("ADMIN_PWD");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed before the views are unbound; otherwise a late
        // tick would call setText on a send field that is already null.
        countdownHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.send, R.id.btn_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                inputContent = edContent.getText().toString();
                // The input is checked against the mode chosen now, so switching the radio button
                // after typing also changes the check. An empty or invalid value shows a toast and
                // sends nothing.
                if (verifyType == 1) {
                    if (TextUtils.isEmpty(inputContent)) {
                        ToastUtils.showToast(R.string.input_phone_num);
                        return;
                    }
                    if (!Validator.isPhoneNumber(inputContent)) {
                        ToastUtils.showToast(R.string.phone_num_format_error);
                        return;
                    }
                    sendVerifyCode();
                } else if (verifyType == 2) {
                    if (TextUtils.isEmpty(inputContent)) {
                        ToastUtils.showToast(R.string.input_email);
                        return;
                    }
                    if (!Validator.isEmail(inputContent)) {
                        ToastUtils.showToast(R.string.email_format_error);
                        return;
                    }
                    sendVerifyCode();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                confirmVerifyCode();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching mode changes only the hint and verifyType; the text already typed stays in the
        // field.
        switch (checkedId) {
            case R.id.phone:
                edContent.setHint(R.string.input_phone_num);
                verifyType = 1;
                break;
            case R.id.email:
                edContent.setHint(R.string.input_email);
                verifyType = 2;
                break;
        }
    }

    private void sendVerifyCode() {
        send.setText(R.string.sending);
        // The button stays unclickable until countdownHandler re-enables it, either when the
        // countdown ends or right after a send error.
        send.setClickable(false);
        platformVerifyApi.requestVerifyCodeViaGateway(edContent.getText().toString().trim(), verifyType, 6, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject json) {
                // Message 1 starts the countdown; each tick schedules the next one 1 s later.
                countdownHandler.sendEmptyMessage(1);
                ToastUtils.showToast(R.string.send_success);
            }

            @Override
            public void onError(int errorCode) {
                // Message 2 cancels any queued tick and restores the button right away.
                countdownHandler.sendEmptyMessage(2);
                ToastUtils.showToast(R.string.send_fail);
            }
        }));
    }

    private void confirmVerifyCode() {
        // The empty check uses the raw text while the trimmed text is sent, so a code of only
        // spaces passes this check and reaches the server as an empty string.
        if (TextUtils.isEmpty(edCode.getText().toString().toString())) {
            ToastUtils.showToast(R.string.input_verify_code);
        } else {
            DialogHelper.showMessageDialog(this, "");
            guideService.bindDataStorage(edCode.getText().toString().trim(),
                    verifyType, new ResponseDispatcher(new ResponseCallback() {
                        @Override
                        public void onResult(int code, JSONObject json) {
                            // RESULT_OK tells the calling screen that binding succeeded; on error
                            // the screen stays open and a toast shows the message for that code.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errorCode));
                        }
                    }));
        }
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Counting down from 90, the button shows 90, 89, … 1 over 90 ticks. The tick
                    // that finds 0 restores the button and sets the counter back to 90 for the
                    // next send.
                    if (countdownSeconds > 0) {
                        String str = String.format(getString(R.string.wait_time), countdownSeconds);
                        send.setText(str);
                        send.setTextColor(context.getResources().getColor(R.color.grey));
                        countdownSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        countdownSeconds = 90;
                        send.setClickable(true);
                        send.setText(R.string.get_verify_code);
                        send.setTextColor(context.getResources().getColor(R.color.blue));
                    }
                    break;
                case 2:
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
