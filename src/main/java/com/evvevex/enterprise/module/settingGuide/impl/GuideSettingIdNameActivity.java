/*
 * Collects an enterprise name and a device id, validates them locally, then asks GuideService to
 * check the id against the device serial received as the SN extra. The result arrives in
 * checkDevIdResult. Code 0 opens GuideSettingAdminAccountActivity with the trimmed name and id as
 * ENTERPRISE_NAME and DEV_ID, and any other code is shown as an error message.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.settingGuide.callback.DevIdCheckCallback;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

/**
 * Description:设置名称和ID
 */
public class GuideSettingIdNameActivity extends BaseActivity implements DevIdCheckCallback{
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.enterprise_name)
    EditText enterpriseName;
    @Bind(R.id.enterprise_id)
    EditText enterpriseId;

    private GuideService presenter;
    /**
     * Always this activity, set in onCreate and handed to GuideService so that the check result
     * comes back to checkDevIdResult.
     */
    private DevIdCheckCallback callback;
    private String deviceSn;//设备sn 设备的唯一识别号

    public static final String SN = "sn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide_name_id);
        ButterKnife.bind(this);
        // deviceSn is null if the starting intent has no SN extra, and it is passed unchanged to
        // checkDevId.
        deviceSn = getIntent().getStringExtra(SN);
        presenter = new GuideService(this);
        callback = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.next:
                checkIdAndName();
                break;
        }
    }

    @Override
    public void checkDevIdResult(int resultCode) {
        switch (resultCode) {
            case 0:
                //符合要求，跳转下一页
                Intent it = new Intent(this, GuideSettingAdminAccountActivity.class);
                // The name and id are read from the fields again at result time, so an edit made
                // while the check is running would be forwarded instead of the checked id.
                it.putExtra("ENTERPRISE_NAME", enterpriseName.getText().toString().trim());
                it.putExtra("DEV_ID", enterpriseId.getText().toString().trim());
                // This activity stays open under the next screen, so back returns here.
                startActivity(it);
                break;
            default:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, resultCode));
                break;
        }
    }

    private void checkIdAndName() {
        String name = enterpriseName.getText().toString().trim();
        String id = enterpriseId.getText().toString().trim();
        // Checks run in order: empty name, empty id, then the Validator.isShortAlphanumeric rule.
        // Only the first failure is shown, and the server check runs only when all three pass.
        // Both values are trimmed, so whitespace-only input counts as empty.
        if(TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.input_enterprise_name);
        }else if(TextUtils.isEmpty(id)) {
            ToastUtils.showToast(R.string.input_device_id);
        }else if(!Validator.isShortAlphanumeric(id)) {
            ToastUtils.showToast(R.string.dev_id_contain_illegal_char);
        }else {
            presenter.checkDevId(deviceSn, id, callback);
        }
    }
}
