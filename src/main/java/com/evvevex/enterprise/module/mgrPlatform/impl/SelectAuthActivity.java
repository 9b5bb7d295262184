/*
 * Lets the user pick one of four option codes and returns it to the caller. onCreate binds the
 * views, reads the current code and two flags from the intent, and draws the check boxes. Each
 * option row click goes through setAuth, which updates the code and redraws. Confirm sends the
 * code back under the same AUTH key it arrived on. Back finishes without setting a result, so the
 * caller gets the cancelled result.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

public class SelectAuthActivity extends BaseActivity {
    public static final String AUTH = "auth";
    public static final String IS_ENTERPRISE_DEPARTMENT = "IS_ENTERPRISE_DEPARTMENT";
    public static final String ALLOW_NOT_SELECTED = "ALLOW_NOT_SELECTED";

    /**
     * Static, so one value is shared by every instance and holds whatever the most recently
     * created instance read from its intent.
     */
    private static boolean enterpriseDepartment = false;
    /**
     * When true, clicking the row that is already chosen clears it. When false, a click always
     * sets that row's code.
     */
    private boolean allowNotSelected = true;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ic_selected_edit)
    CheckBox icSelectedEdit;
    @Bind(R.id.ic_selected_upload)
    CheckBox icSelectedUpload;
    @Bind(R.id.ic_selected_view)
    CheckBox icSelectedView;
    @Bind(R.id.ic_selected_unable_access)
    CheckBox icSelectedUnableAccess;
    @Bind(R.id.layout_edit)
    RelativeLayout layoutEdit;
    @Bind(R.id.layout_upload)
    RelativeLayout layoutUpload;
    @Bind(R.id.layout_view)
    RelativeLayout layoutView;
    @Bind(R.id.layout_unebable_view)
    RelativeLayout layoutUnebableView;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.select_auth_tip)
    TextView selectAuthTip;
    /**
     * The current code: "a", "w", "r" or "f" once a row has been clicked, or whatever string the
     * caller passed in.
     */
    private String auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_auth);
        ButterKnife.bind(this);
        // Extras must be read before showSelectedAuth, which draws the boxes from auth and
        // both flags and needs the views bound above.
        auth = getIntent().getStringExtra(AUTH);
        enterpriseDepartment = getIntent().getBooleanExtra(IS_ENTERPRISE_DEPARTMENT, false);
        allowNotSelected = getIntent().getBooleanExtra(ALLOW_NOT_SELECTED, true);
        showSelectedAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Maps each row to its code: edit gives "a", upload "w", view "r" and the last row "f".
     */
    @OnClick({R.id.btn_back, R.id.confirm, R.id.layout_edit, R.id.layout_upload, R.id.layout_view, R.id.layout_unebable_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                returnResult();
                break;
            case R.id.layout_edit:
                setAuth("a");
                break;
            case R.id.layout_upload:
                setAuth("w");
                break;
            case R.id.layout_view:
                setAuth("r");
                break;
            case R.id.layout_unebable_view:
                setAuth("f");
                break;
        }
    }

    private void showSelectedAuth() {
        // An empty or null auth clears all boxes and then selects "f" through setAuth, which calls
        // back into this method. The recursion stops after one round because auth is then "f".
        if (TextUtils.isEmpty(auth)) {
            icSelectedEdit.setSelected(false);
            icSelectedUpload.setSelected(false);
            icSelectedView.setSelected(false);
            icSelectedUnableAccess.setSelected(false);
            setAuth("f");
        } else {
            // A non-empty string that matches none of the four codes leaves all boxes as they
            // were.
            if (auth.equals("a")) {
                icSelectedEdit.setSelected(true);
                icSelectedUpload.setSelected(false);
                icSelectedView.setSelected(false);
                icSelectedUnableAccess.setSelected(false);
            } else if (auth.equals("w")) {
                icSelectedEdit.setSelected(false);
                icSelectedUpload.setSelected(true);
                icSelectedView.setSelected(false);
                icSelectedUnableAccess.setSelected(false);
            } else if (auth.equals("r")) {
                icSelectedEdit.setSelected(false);
                icSelectedUpload.setSelected(false);
                icSelectedView.setSelected(true);
                icSelectedUnableAccess.setSelected(false);
            } else if (auth.equals("f")) {
                icSelectedEdit.setSelected(false);
                icSelectedUpload.setSelected(false);
                icSelectedView.setSelected(false);
                icSelectedUnableAccess.setSelected(true);
            }
        }

        // When enterpriseDepartment is set, the "f" row is hidden, and the tip is shown only if
        // the selection can also be cleared.
        if (enterpriseDepartment) {
            //企业部门禁止开放
            layoutUnebableView.setVisibility(View.GONE);
            if (allowNotSelected) {
                selectAuthTip.setVisibility(View.VISIBLE);
            } else {
                selectAuthTip.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutUnebableView.setVisibility(View.VISIBLE);
            selectAuthTip.setVisibility(View.INVISIBLE);
        }
    }

    private void setAuth(String auth) {
        // Toggle example: with auth "a", clicking the edit row sets auth to "", and
        // showSelectedAuth then turns the empty value into "f". Clicking the "f" row while "f" is
        // chosen ends at "f" again in the same way.
        if (allowNotSelected) {
            //如果本身就选中，则点击取消选中，全清除
            if (!TextUtils.isEmpty(this.auth) && this.auth.equals(auth)) {
                this.auth = "";
            } else {
                this.auth = auth;
            }
        } else {
            this.auth = auth;
        }
        showSelectedAuth();
    }

    /**
     * By this point auth has always passed through showSelectedAuth, so the result is never empty.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra(AUTH, auth);
        setResult(RESULT_OK, result);
        finish();
    }
}
