/*
 * Changes the account's device id after checking a one-time code sent to the admin's phone or
 * email. onCreate loads the admin's contact details, which decide which radio options show and
 * what fills the read-only contact field. The send button checks that contact and asks for a code,
 * then the handler turns the button into a countdown. Confirm sends the new id with the code,
 * saves it on the cached account and returns it to the caller. verifyType is the shared state that
 * ties the radio choice, the code request and the submit together.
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
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class ModifyDeviceIdActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.btn_back)            ImageView btnBack;
    @Bind(R.id.title)               TextView title;
    @Bind(R.id.confirm)             TextView confirm;
    @Bind(R.id.ll_title)            RelativeLayout llTitle;
    @Bind(R.id.phone)               RadioButton radioPhone;
    @Bind(R.id.email)               RadioButton radioEmail;
    @Bind(R.id.ed_phone)            EditText edPhone;
    @Bind(R.id.ed_code)             EditText edCode;
    @Bind(R.id.send)                TextView send;
    @Bind(R.id.ed_dev_id)           EditText edDevId;
    @Bind(R.id.radio_group)         RadioGroup radioGroup;

    private AccountMgrApi   accountApi;
    private String          email;
    private String          cellPhone;
    private StaffAccountInfoBean accountInfo;
    /**
     * Stays 0 until the admin info arrives or a radio is checked; with 0, neither send branch runs
     * and no code is requested.
     */
    private int             verifyType;
    private final int       phoneType = 1;
    private final int       emailType = 2;

    /**
     * One tick per second, so the button shows 90 down to 1 and re-enables about 90 seconds after
     * the first tick.
     */
    private final int       countdownTotal      = 90;
    private int             countdownRemaining  = countdownTotal;

    /**
     * Key of the extra in the result intent that holds the new device id.
     */
    public  final static String NEW_DEV_ID        = "new_dev_id";

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_dev_id);
        ButterKnife.bind(this);
        context = this;
        accountApi = new AccountMgrApi(this);
        radioGroup.setOnCheckedChangeListener(this);
        // The contact field cannot take focus, so its text comes only from setText with the loaded
        // phone or email.
        edPhone.setFocusable(false);
        edPhone.setFocusableInTouchMode(false);

        // The radio listener is registered before this request, so the setChecked call in the
        // callback also reaches onCheckedChanged.
        accountApi.fetchAdminInformation(new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject data) {
                accountInfo = JsonBeanConverter.parseStaffAccountInfo(data);
                email       = accountInfo.getEmail();
                cellPhone   = accountInfo.getCellPhone();

                // The email check runs first and the phone check overrides verifyType. Both
                // present: phone is chosen and shown. Only email: the phone radio hides and email
                // is checked. Both empty: both radios hide, verifyType becomes 2 and the field
                // stays blank.
                if (TextUtils.isEmpty(email)) {
                    radioEmail.setVisibility(View.GONE);
                    verifyType = phoneType;
                }

                if (TextUtils.isEmpty(cellPhone)) {
                    radioPhone.setVisibility(View.GONE);
                    verifyType = emailType;
                    // Checking this radio fires onCheckedChanged, which sets the same text and
                    // type as the lines around it.
                    radioEmail.setChecked(true);
                    edPhone.setText(email);
                } else {
                    edPhone.setText(cellPhone);
                    verifyType = phoneType;
                }
            }
            @Override
            public void onError(int errCode) {}
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick( {R.id.btn_back, R.id.confirm, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                submitDeviceId();
                break;
            case R.id.send:
                // Validation uses the untrimmed text, while sendVerifyCode sends the trimmed
                // text.
                String name = edPhone.getText().toString();
                if (verifyType == phoneType) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(R.string.input_phone_num);
                        break;
                    }

                    if (! Validator.isPhoneNumber(name)) {
                        ToastUtils.showToast(R.string.phone_num_format_error);
                        break;
                    }

                    sendVerifyCode();

                } else if (verifyType == emailType) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(R.string.input_email);
                        break;
                    }

                    if (! Validator.isEmail(name)) {
                        ToastUtils.showToast(R.string.email_format_error);
                        break;
                    }

                    sendVerifyCode();
                }
                break;
             default:
                 break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The choice swaps both the shown contact and verifyType. A value that has not loaded yet
        // shows as empty text.
        switch (checkedId) {
            case R.id.phone:
                edPhone.setText(cellPhone);
                verifyType = phoneType;
                break;
            case R.id.email:
                edPhone.setText(email);
                verifyType = emailType;
                break;
            default:
                break;
        }
    }


    private void sendVerifyCode() {
        // The button stays unclickable until the handler resets it, either at the end of the
        // countdown or on message 2, so the code cannot be requested twice meanwhile.
        send.setText(R.string.sending);
        send.setClickable(false);

        accountApi.requestVerifyCode(edPhone.getText().toString().trim(), verifyType, 4, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject data) {
                // Message 1 sent at once shows the first countdown value immediately.
                handler.sendEmptyMessage(1);
                ToastUtils.showToast(R.string.send_success);
            }

            @Override
            public void onError(int errCode) {
                // Message 2 gives the button back at once so the user can retry.
                handler.sendEmptyMessage(2);
                ToastUtils.showToast(R.string.send_fail);
            }
        }));
    }

    private void submitDeviceId() {
        // The code is checked first, so if both fields are blank only the code prompt shows.
        if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_verify_code);
            return;
        } else if (TextUtils.isEmpty(edDevId.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_device_id);
            return;
        }

        // The loading dialog is dismissed in both callbacks.
        DialogHelper.showMessageDialog(context, "");
        // Captured once so the cached account gets exactly the id that was sent.
        final String deviceId = edDevId.getText().toString().trim();

        accountApi.modifyRandomCode(deviceId, edCode.getText().toString().trim(), verifyType, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject data) {
                ToastUtils.showToast(R.string.setting_success);
                DialogHelper.dismissLoading();
                // The cached account is updated before finishing, so code that reads it after this
                // screen sees the new id.
                AccountManager.getInstance().getAccount().setDeviceId(deviceId);
                finishWithDeviceId();
            }

            @Override
            public void onError(int errCode) {
                DialogHelper.dismissLoading();
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errCode));
            }
        }));
    }

    private void finishWithDeviceId() {
        Intent data = new Intent();
        data.putExtra(ModifyDeviceIdActivity.NEW_DEV_ID, edDevId.getText().toString().trim());
        // The caller gets RESULT_OK with the trimmed new id under NEW_DEV_ID.
        setResult(RESULT_OK, data);
        finish();
    }

    // 1: one tick of the resend countdown, 2: sending failed, reset the send button
    Handler handler = new Handler() {
        // The handler is created while the activity is built, so these messages run on that thread
        // and may touch the views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // Trace: 90 shows "90", drops to 89 and schedules again; at 1 it shows "1" and
                    // drops to 0; the next tick takes the else branch.
                    if (countdownRemaining > 0) {
                        String time = String.format(getString(R.string.wait_time), countdownRemaining);
                        send.setText(time);
                        send.setTextColor(context.getResources().getColor(R.color.grey));
                        countdownRemaining -= 1;
                        // Each tick posts the next one 1000 ms later, and the chain ends when the
                        // count reaches 0.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Resetting the count lets the next request start a full countdown again.
                        countdownRemaining = countdownTotal;
                        send.setClickable(true);
                        send.setText(R.string.get_verify_code);
                        send.setTextColor(context.getResources().getColor(R.color.blue));
                    }
                    break;
                }
                case 2: {
                    // Removes any pending tick so the chain stops and cannot overwrite the reset
                    // text.
                    handler.removeMessages(1);
                    countdownRemaining  = countdownTotal;
                    send.setText(R.string.get_verify_code);
                    send.setTextColor(context.getResources().getColor(R.color.blue));
                    send.setClickable(true);
                    break;
                }
            }
        }
    };

}
