/*
 * Collects an admin account and name, validates them when next is pressed, and starts
 * GuideSettingPwdActivity. It passes on the two values together with the ENTERPRISE_NAME and
 * DEV_ID extras it received. Back finishes without passing anything on.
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
import com.evvevex.enterprise.util.ToastUtils;

public class GuideSettingAdminAccountActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.name)
    EditText name;

    /**
     * Both start empty but onCreate overwrites them with the extras, which are null when the
     * starting Intent lacks them; they are forwarded unchanged.
     */
    private String enterpriseName="";
    private String devId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide_account);
        ButterKnife.bind(this);
        enterpriseName = getIntent().getStringExtra("ENTERPRISE_NAME");
        devId = getIntent().getStringExtra("DEV_ID");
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
                submitAdminAccount();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first toast: empty account, then the isUsernameChars
     * check on the account, then empty name. Both fields are trimmed, so input of only spaces
     * counts as empty.
     */
    private void submitAdminAccount() {
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_admin_account);
            return;
        }
        if(!Validator.isUsernameChars(account.getText().toString().trim())){
            ToastUtils.showToast(R.string.account_contain_illegal_char);
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtils.showToast(R.string.input_admin_name);
        } else {
            // Only trimmed values are sent, so the next screen gets no leading or trailing spaces.
            Intent intent = new Intent(this,GuideSettingPwdActivity.class);
            intent.putExtra("ENTERPRISE_NAME",enterpriseName);
            intent.putExtra("DEV_ID",devId);
            intent.putExtra("ADMIN_ACCOUNT", account.getText().toString().trim());
            intent.putExtra("ADMIN_NAME", name.getText().toString().trim());
            // This screen is not finished here, so going back from the password step returns to
            // it.
            startActivity(intent);
        }
    }

}
