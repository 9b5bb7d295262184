/*
 * Menu screen whose three rows each start another activity, with a back button that finishes it.
 * Views are bound in onCreate and released in onDestroy.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class MgrPlatformActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_account_mgr)
    RelativeLayout rlAccountMgr;
    @Bind(R.id.rl_enterprise_setting)
    RelativeLayout rlEnterpriseSetting;
    @Bind(R.id.admin)
    TextView admin;
    @Bind(R.id.rl_admin)
    RelativeLayout rlAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgr_platform);
        // Binding follows setContentView because the views are looked up in that layout. Nothing
        // else is loaded here, so the admin text keeps whatever the layout gives it.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the activity is torn down.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.rl_account_mgr, R.id.rl_enterprise_setting, R.id.rl_admin})
    public void onClick(View view) {
        // Targets are opened with startActivity rather than for a result, so this screen refreshes
        // nothing when they return.
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.rl_admin: {
                startActivity(new Intent(this, AdminActivity.class));
                break;
            }
            case R.id.rl_account_mgr: {
                startActivity(new Intent(this, AccountMgrActivity.class));
                break;
            }
            case R.id.rl_enterprise_setting: {
                startActivity(new Intent(this, EnterpriseSettingActivity.class));
                break;
            }
        }
    }
}
