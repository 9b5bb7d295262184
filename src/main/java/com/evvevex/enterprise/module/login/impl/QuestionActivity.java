/*
 * Shows the static help screen from the activity_have_question layout and binds its views with
 * ButterKnife. The back button's handler finishes the activity.
 */
package com.evvevex.enterprise.module.login.impl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class QuestionActivity extends BaseActivity{

    @Bind(R.id.btn_back) ImageView btnBack;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.ll_title) RelativeLayout llTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_question);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the back button by QuestionActivity$$ViewBinder; finish returns to the screen that
     * opened this one.
     */
    @OnClick(R.id.btn_back) public void onClick() {
        finish();
    }

}
