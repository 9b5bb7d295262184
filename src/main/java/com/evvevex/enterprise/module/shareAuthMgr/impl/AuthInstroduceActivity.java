/*
 * Shows a static page that introduces share permissions, with a working back button and a hidden
 * right-hand button.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class AuthInstroduceActivity extends BaseActivity{

    @Bind(R.id.btn_back)ImageView btnBack;
    @Bind(R.id.btn_right)ImageView btnRight;
    @Bind(R.id.title)TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instroduce_right);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        // INVISIBLE hides the button but keeps its space in the layout.
        btnRight.setVisibility(View.INVISIBLE);
        title.setText(R.string.auth_introduce);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view references once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }
}
