/*
 * Takes a new admin password and its confirmation and checks them. It then forwards the password
 * as ADMIN_PWD, together with the enterprise name, device id, admin account and admin name from
 * its own intent, to GuideSettingEmailOrPhoneActivity. Nothing is sent to a server here; the
 * password travels only through the intent extras.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

/**
 * 设置密码
 */

public class GuideSettingPwdActivity extends BaseActivity{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.confirm_pwd)
    EditText confirmPwd;

    private String enterpriseName = "";
    private String devId = "";
    private String adminAccount = "";
    private String adminName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide_pwd);
        ButterKnife.bind(this);

        // Extras missing from the starting intent become null and are forwarded as null to the
        // next screen.
        enterpriseName = getIntent().getStringExtra("ENTERPRISE_NAME");
        devId = getIntent().getStringExtra("DEV_ID");
        adminAccount = getIntent().getStringExtra("ADMIN_ACCOUNT");
        adminName = getIntent().getStringExtra("ADMIN_NAME");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.next:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String pwdPsw = pwd.getText().toString().trim();
        String confirmPwdPsw = confirmPwd.getText().toString().trim();
        // Checks run in order and only the first failure is shown, so an empty confirmation with a
        // non-empty password is reported as a mismatch.
        if (pwdPsw.length() == 0) {
            ToastUtil.show(this, getString(R.string.input_new_pwd), 2000);
        } else if (!pwdPsw.equals(confirmPwdPsw)) {
            ToastUtil.show(this, getString(R.string.pwd_different), 2000);
        } else if (confirmPwdPsw.length() == 0) {
            ToastUtil.show(this, getString(R.string.confirm_new_pwd), 2000);
        } else if (pwdPsw.length() > 16 || confirmPwdPsw.length() < 6) {
            ToastUtil.show(this, getString(R.string.pwd_error), 2000);
        } else {
            //下一页
            Intent it = new Intent(this, GuideSettingEmailOrPhoneActivity.class);
            it.putExtra("ENTERPRISE_NAME", enterpriseName);
            it.putExtra("DEV_ID", devId);
            it.putExtra("ADMIN_ACCOUNT", adminAccount);
            it.putExtra("ADMIN_NAME", adminName);
            it.putExtra("ADMIN_PWD", pwdPsw);
            startActivity(it);
        }
    }
}
