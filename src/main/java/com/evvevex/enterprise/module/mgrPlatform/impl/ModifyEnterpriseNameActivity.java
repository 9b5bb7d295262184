/*
 * Edits the enterprise name, starting from the current name passed in the launching intent.
 * Confirm sends the edited name to the server behind a loading dialog. On success it saves the
 * trimmed name on the cached account and finishes with RESULT_OK. On failure it shows the mapped
 * error and stays open for another try.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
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

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class ModifyEnterpriseNameActivity extends BaseActivity {

    @Bind(R.id.btn_back)            ImageView btnBack;
    @Bind(R.id.title)               TextView title;
    @Bind(R.id.confirm)             TextView confirm;
    @Bind(R.id.ll_title)            RelativeLayout llTitle;
    @Bind(R.id.ed_enterprise_name)  EditText edEnterpriseName;

    private AccountMgrApi   accountApi;
    private String          oldName;
    private String          newName;

    private Context context;

    /**
     * Intent extra key for the current name; the caller must supply it.
     */
    public final  static String OLD_NAME = "old_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_enterprise_name);
        ButterKnife.bind(this);
        context = this;
        // Without this extra, oldName is null and the length call below throws.
        oldName = getIntent().getStringExtra(OLD_NAME);
        accountApi = new AccountMgrApi(context);
        edEnterpriseName.setText(oldName);
        // Puts the cursor after the last character, e.g. "abcd" gives position 4.
        edEnterpriseName.setSelection(oldName.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick( {R.id.btn_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                // The emptiness check uses the trimmed text. setStorageCenterName receives the untrimmed
                // text, while finishWithNewName stores the trimmed text locally.
                if (TextUtils.isEmpty(edEnterpriseName.getText().toString().trim())) {
                    // A blank or spaces-only name stops here with a prompt and sends no request.
                    ToastUtils.showToast(R.string.input_enterprise);
                    break;
                }
                // The loading dialog is dismissed in both callbacks below.
                DialogHelper.showMessageDialog(context, "");
                // Kept in a field because finishWithNewName runs later, after the asynchronous
                // reply.
                newName = edEnterpriseName.getText().toString().trim();
                accountApi.setStorageCenterName(edEnterpriseName.getText().toString(), new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject data) {
                        DialogHelper.dismissLoading();
                        ToastUtils.showToast(R.string.setting_success);
                        finishWithNewName();
                    }

                    @Override
                    public void onError(int errCode) {
                        DialogHelper.dismissLoading();
                        // The error code is mapped to a message; the screen stays open so the user
                        // can retry.
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errCode));
                    }
                }));
                break;
            default:
                break;

        }
    }

    private void finishWithNewName() {
        // The result intent carries no extras; the new name is stored only on the cached account.
        setResult(RESULT_OK, new Intent());
        AccountManager.getInstance().getAccount().setStorageName(newName);
        finish();
    }

}
