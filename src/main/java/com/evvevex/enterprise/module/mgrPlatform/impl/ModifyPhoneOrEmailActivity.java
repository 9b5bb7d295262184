/*
 * Lets the user verify a phone number or email and then replace it, or set one for the first time,
 * and hands the new value back to the caller. onCreate reads the intent extras and picks a
 * starting mode: with an old value it first verifies that value, and without one it goes straight
 * to entering a new one. Send asks AccountMgrApi for a code, then runs a 90-second countdown on
 * the send button through the handler. Confirm either checks the code for the old value, which
 * switches the screen to new-value mode, or saves the new value and finishes with it as the
 * result. The click handlers, network callbacks and handler all share isNewInfoMode, verifyType
 * and countdown.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

/**
 * 修改手机或者邮箱验证
 */
public class ModifyPhoneOrEmailActivity extends BaseActivity {

    /**
     * 验证类型 1：手机  2：邮箱
     */
    public static final String VERIFY_TYPE = "VERIFY_TYPE";

    /**
     * 旧的手机号或者邮箱
     */
    public static final String OLD_PHONE_OR_EMAIL = "OLD_PHONE_OR_EMAIL";

    /**
     * 新的手机号或者邮箱
     * <p>
     * 返回值
     */
    public static final String NEW_PHONE_OR_EMAIL = "NEW_PHONE_OR_EMAIL";

    /**
     * 设置类型 200 手机  其他 邮箱
     */
    public static final String SETTING_TYPE = "SETTING_TYPE";

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ed_phone)
    EditText edNewInfo;
    @Bind(R.id.ed_code)
    EditText edCode;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.tip)
    TextView tip;

    private String oldInfo;
    private AccountMgrApi request;
    private Context context;
    /**
     * Message codes for handler: tickMessage advances the countdown one step, and resetMessage
     * stops it and restores the send button.
     */
    private final int tickMessage = 1;
    private final int resetMessage = 2;
    private final int countdownTotal = 90;
    /**
     * Counts down from 90. One tick runs per second, and the value goes back to 90 when the
     * countdown ends or is reset.
     */
    private int countdown = countdownTotal;
    /**
     * False while verifying the old value, true while entering a new one. It picks the send type
     * and which request confirmChange makes. It only changes from false to true after checkVerifyCode
     * succeeds.
     */
    private boolean isNewInfoMode = false;
    /**
     * 1 is phone and 2 is email. It picks the validator that send applies and is passed to
     * requestVerifyCode and checkVerifyCode.
     */
    private int verifyType;
    /**
     * 200 phone, anything else email; drives the title, hints and the setAdminPhoneOrEmail call.
     */
    private int settingType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_email);
        ButterKnife.bind(this);
        context = this;

        // A missing VERIFY_TYPE becomes 1 and a missing SETTING_TYPE becomes 200, so a bare intent
        // means phone.
        verifyType = getIntent().getIntExtra(VERIFY_TYPE, 1);
        oldInfo = getIntent().getStringExtra(OLD_PHONE_OR_EMAIL);
        settingType = getIntent().getIntExtra(SETTING_TYPE, 200);

        request = new AccountMgrApi(this);

        // A null or empty old value starts the screen in set mode.
        if (!TextUtils.isEmpty(oldInfo)) {
            isNewInfoMode = false;
            edNewInfo.setText(oldInfo);
            // The old value is shown but the field can't take focus, so the code is requested for
            // exactly that value.
            setInputEnabled(false); //旧的手机号或者邮箱禁止输入
            tip.setText((verifyType == 1) ? R.string.verify_old_phone : R.string.verify_old_email);
            edNewInfo.setHint((verifyType == 1) ? R.string.input_old_phone : R.string.input_old_email);
        } else {
            //说明是设置手机号或者邮箱模式
            isNewInfoMode = true;
            setInputEnabled(true);
            // In set mode the VERIFY_TYPE extra is overridden. For example, settingType 300 gives
            // verifyType 2, so send validates an email.
            verifyType = (settingType == 200) ? 1 : 2;

            tip.setText((settingType == 200) ? R.string.input_phone : R.string.input_email);
            edNewInfo.setHint((settingType == 200) ? R.string.input_phone : R.string.input_email);
        }

        // The title follows settingType alone, not verifyType.
        title.setText((settingType == 200) ? R.string.set_phone : R.string.set_email);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.btn_back, R.id.confirm, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm: //确认
                confirmChange();
                break;
            case R.id.send: //发送验证码
                String targetStr = edNewInfo.getText().toString().trim();
                // If verifyType is neither 1 nor 2, which an intent extra can cause, tapping send
                // does nothing.
                if (verifyType == 1) {
                    if (TextUtils.isEmpty(targetStr)) {
                        ToastUtils.showToast(R.string.input_phone_num);
                    } else if (!Validator.isPhoneNumber(targetStr)) {
                        ToastUtils.showToast(R.string.phone_num_format_error);
                    } else {
                        sendVerifyCode();
                    }
                } else if (verifyType == 2) {
                    if (TextUtils.isEmpty(targetStr)) {
                        ToastUtils.showToast(R.string.input_email);
                    } else if (!Validator.isEmail(targetStr)) {
                        ToastUtils.showToast(R.string.email_format_error);
                    } else {
                        sendVerifyCode();
                    }
                }
                break;
        }
    }

    /**
     * On tickMessage the button shows the seconds left in grey, countdown drops by one and the
     * next tick is posted 1000 ms later. After a successful send it shows 90, 89 and so on down to
     * 1. The following tick finds 0, restores the value to 90, makes the button clickable and
     * turns it blue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case tickMessage:
                    if (countdown > 0) {
                        String text = String.format(getString(R.string.wait_time),
                                countdown);
                        send.setText(text);
                        send.setTextColor(context.getResources()
                                .getColor(R.color.grey));
                        countdown--;
                        handler.sendEmptyMessageDelayed(tickMessage, 1000);
                    } else {
                        countdown = countdownTotal;
                        send.setClickable(true);
                        send.setText(R.string.get_verify_code);
                        send.setTextColor(context.getResources()
                                .getColor(R.color.blue));
                    }
                    break;
                case resetMessage:
                    // Removing pending ticks breaks the self-posting chain, so a queued tick can't
                    // overwrite the restored text.
                    handler.removeMessages(tickMessage);
                    countdown = countdownTotal;
                    send.setText(R.string.get_verify_code);
                    send.setTextColor(context.getResources()
                            .getColor(R.color.blue));
                    send.setClickable(true);
                    break;

            }
        }
    };

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        send.setText(R.string.sending);
        // The button stays unclickable until the countdown ends or resetMessage arrives, so only
        // one request can be pending.
        send.setClickable(false);
        // The value the user is setting is sent with type 1, and the old value being verified with
        // type 2.
        int type = isNewInfoMode ? 1 : 2; // 设置为新的手机可邮箱，发送得type为1，验证为2
        request.requestVerifyCode(edNewInfo.getText().toString().trim(), verifyType, type,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int code, JSONObject result) {
                        // One message starts the countdown, and the handler schedules each later
                        // tick itself.
                        handler.sendEmptyMessage(tickMessage);
                        ToastUtils.showToast(R.string.send_success);
                    }

                    @Override
                    public void onError(int code) {
                        // On failure the button is restored at once so the user can retry.
                        handler.sendEmptyMessage(resetMessage);
                        ToastUtils.showToast(R.string.send_fail);
                    }
                }));
    }


    /**
     * 提交验证码,并显示更新后的信息
     */
    private void confirmChange() {
        if (isNewInfoMode) {
            // Both branches check the code the same way: it must be non-empty, then
            // Validator.isNumericCode must accept it.
            if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                ToastUtils.showToast(R.string.input_verify_code);
            } else if (!Validator.isNumericCode(edCode.getText().toString().trim())) {
                ToastUtils.showToast(R.string.verify_code_error);
            } else {
                // The loading dialog opened here is dismissed in both the success and the error
                // callback.
                DialogHelper.showMessageDialog(context, "");
                request.setAdminPhoneOrEmail(edNewInfo.getText().toString().trim(),
                        edCode.getText().toString().trim(), settingType, new ResponseDispatcher(new ResponseCallback() {
                            @Override
                            public void onResult(int code, JSONObject result) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.setting_success);
                                // finishWithResult reads edNewInfo again, so the returned value is
                                // the trimmed text at that moment.
                                finishWithResult();
                            }

                            @Override
                            public void onError(int code) {
                                // Resetting the countdown lets the user ask for a fresh code right
                                // after a rejected one.
                                handler.sendEmptyMessage(resetMessage);
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                            }
                        }));

            }
        } else {
            if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                ToastUtils.showToast(R.string.input_verify_code);
            } else if (!Validator.isNumericCode(edCode.getText().toString().trim())) {
                ToastUtils.showToast(R.string.verify_code_error);
            } else {
                DialogHelper.showMessageDialog(context, "");
                // 是否有原来的邮箱或者手机号，没有为第一次修改
                request.checkVerifyCode(edNewInfo.getText().toString().trim(),
                        edCode.getText().toString().trim(), verifyType, !TextUtils.isEmpty(oldInfo),
                        new ResponseDispatcher(new ResponseCallback() {
                            @Override
                            public void onResult(int code, JSONObject result) {
                                DialogHelper.dismissLoading();
                                // Resets the countdown so a code for the new value can be
                                // requested straight away.
                                handler.sendEmptyMessage(resetMessage);
                                // From now on confirm calls setAdminPhoneOrEmail and send uses
                                // type 1. Nothing switches the mode back.
                                isNewInfoMode = true;
                                setInputEnabled(true); //输入新的手机号或者邮箱
                                confirm.setText(R.string.confirm);
                                // Both fields are cleared so the old value and its used code are
                                // not submitted as the new ones.
                                edNewInfo.setText("");
                                edCode.setText("");
                                edNewInfo.setHint(settingType == 200 ? R.string.input_new_phone : R.string.input_new_email);

                                ToastUtils.showToast(R.string.verify_success);

                                tip.setText((settingType == 200) ? R.string.input_phone : R.string.input_email);

                                // verifyType follows settingType from here, so send validates the
                                // new value as a phone for 200 and as an email otherwise.
                                verifyType = (settingType == 200) ? 1 : 2;
                            }

                            @Override
                            public void onError(int code) {
                                handler.sendEmptyMessage(resetMessage);
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                            }
                        }));

            }
        }

    }

    /**
     * 返回新的邮箱或者手机号
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(NEW_PHONE_OR_EMAIL, edNewInfo.getText().toString().trim());
        // The caller receives RESULT_OK with the new value under NEW_PHONE_OR_EMAIL.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 设置edNewInfo是否可输入
     */
    private void setInputEnabled(boolean enable) {
        if (enable) {//获取焦点
            // Both focus flags are set before requestFocus, because a field that isn't focusable
            // can't take the focus or the cursor.
            edNewInfo.setFocusableInTouchMode(true);
            edNewInfo.setFocusable(true);
            edNewInfo.requestFocus();
        } else {//清除焦点
            // With both flags off, the field can't be focused by touch, so its text can't be
            // edited.
            edNewInfo.setFocusable(false);
            edNewInfo.setFocusableInTouchMode(false);
        }
    }

}
