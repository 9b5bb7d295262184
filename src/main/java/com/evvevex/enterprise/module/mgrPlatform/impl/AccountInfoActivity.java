/*
 * Shows one staff account's details and folder permissions, and offers editing, password reset and
 * removal. The staff id arrives as an intent extra, init requests the account from AccountMgrApi,
 * and the response is parsed into accountInfo, which showAccountInfo and showAccessFolders then
 * render. Empty contact fields hide their rows, and the folder of the staff member's own
 * department goes into a fixed row while the rest go to AccountInfoAdapter's list. Reset and
 * removal each ask for confirmation, show a loading dialog during the request and toast the
 * outcome; a successful removal posts a StaffRemovedEvent and closes the screen.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccessDepartmentPublicFolder;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.mgrPlatform.StaffRemovedEvent;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.MyListView;

import de.greenrobot.event.EventBus;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账号信息
 */
public class AccountInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the staff id; a launch without it yields 0, which is still sent to
     * fetchStaffInformation.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String GROUP_INFO = "groupInfo";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ed_account)
    TextView edAccount;
    @Bind(R.id.ed_name)
    TextView edName;
    @Bind(R.id.ed_job)
    TextView edJob;
    @Bind(R.id.ed_department)
    TextView edDepartment;
    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.ed_email)
    TextView edEmail;
    @Bind(R.id.layout_email)
    LinearLayout layoutEmail;
    @Bind(R.id.ed_wechat)
    TextView edWechat;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @Bind(R.id.ed_qq)
    TextView edQq;
    @Bind(R.id.layout_qq)
    LinearLayout layoutQq;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;
    @Bind(R.id.rl_remove_staff)
    RelativeLayout rlRemoveStaff;
    @Bind(R.id.business_folder_name)
    TextView businessFolderName;
    @Bind(R.id.business_auth)
    TextView businessAuth;
    @Bind(R.id.access_auth)
    TextView accessAuth;
    @Bind(R.id.rl_business_auth)
    RelativeLayout rlBusinessAuth;
    @Bind(R.id.owner_department_folder_name)
    TextView ownerDepartmentFolderName;
    @Bind(R.id.owner_department_auth)
    TextView ownerDepartmentAuth;
    @Bind(R.id.rl_department_folder_auth)
    RelativeLayout rlDepartmentFolderAuth;
    private Context context;
    private AccountInfoAdapter adapter;
    /**
     * Starts as an empty bean so the click handlers see a non-null object even if pressed before
     * the fetch returns; replaced wholesale by the parsed response.
     */
    private StaffAccountInfoBean accountInfo = new StaffAccountInfoBean();
    private AccountMgrApi staffApi;
    /**
     * Staff id read from the intent in onCreate and used only for the initial fetch; later
     * requests take the id from accountInfo instead.
     */
    private int accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_member_info);
        // Views must be bound before init, because the response callback writes straight into
        // them.
        ButterKnife.bind(this);
        context = this;
        accountId = getIntent().getIntExtra(ACCOUNT_ID, 0);
        init();
    }

    private void init() {
        adapter = new AccountInfoAdapter(this);
        listview.setAdapter(adapter);
        staffApi = new AccountMgrApi(this);
        // On success the parsed response replaces accountInfo and both render steps run; on error
        // only a toast is shown and the bound views keep their layout defaults.
        staffApi.fetchStaffInformation(accountId, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int suc, JSONObject response) {
                accountInfo = JsonBeanConverter.parseStaffAccountInfo(response);
                showAccountInfo();
                showAccessFolders();
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(context, errorCode));
            }
        }));
    }

    private void showAccountInfo() {
        // The + "" forces String conversion, so the text overload of setText is used whatever type
        // getUsername returns.
        edAccount.setText(accountInfo.getUsername() + "");
        edName.setText(accountInfo.getName());
        edDepartment.setText(accountInfo.getDepartmentName());
        edJob.setText(accountInfo.getPosition());

        // TextUtils.isEmpty treats null and empty alike, so a missing phone hides the row; each
        // optional row is set both ways, so its visibility depends only on the current bean.
        if (TextUtils.isEmpty(accountInfo.getCellPhone())) {
            layoutPhone.setVisibility(View.GONE);
        } else {
            layoutPhone.setVisibility(View.VISIBLE);
            edPhone.setText(accountInfo.getCellPhone());
        }

        if (TextUtils.isEmpty(accountInfo.getEmail())) {
            layoutEmail.setVisibility(View.GONE);
        } else {
            layoutEmail.setVisibility(View.VISIBLE);
            edEmail.setText(accountInfo.getEmail());
        }

        if (TextUtils.isEmpty(accountInfo.getWeixin())) {
            layoutWechat.setVisibility(View.GONE);
        } else {
            layoutWechat.setVisibility(View.VISIBLE);
            edWechat.setText(accountInfo.getWeixin());
        }

        if (TextUtils.isEmpty(accountInfo.getQq())) {
            layoutQq.setVisibility(View.GONE);
        } else {
            layoutQq.setVisibility(View.VISIBLE);
            edQq.setText(accountInfo.getQq());
        }
        // The outside-access flag picks between two string resources, allow or ban.
        if (accountInfo.isAccessFromOutside()) {
            accessAuth.setText(R.string.allow);
        } else {
            accessAuth.setText(R.string.ban);
        }

        // The business folder name comes from the signed-in account, not from the staff record;
        // only its permission label comes from accountInfo.
        businessFolderName.setText(AccountManager.getInstance().getAccount().getStorageName());
        businessAuth.setText(AccountMgrApi.getAuthLabelRes(accountInfo.getBusinessFolderAuth()));
    }

    private void showAccessFolders() {
        // Splits the staff member's accessible folders by department id. For a department id of 7
        // and folders with ids 3, 7 and 9, folder 7 fills the owner row and the list gets 3 and 9.
        // If no folder matches, the owner row keeps its previous text; if several match, the last
        // one wins.
        List<AccessDepartmentPublicFolder> otherDepartmentFolders = new ArrayList<>();
        for (AccessDepartmentPublicFolder folder : accountInfo.getAccessDepartmentPublicFolders()) {
            if (folder.getId() != accountInfo.getDepartmentId()) {
                otherDepartmentFolders.add(folder);
            } else {
                ownerDepartmentAuth.setText(AccountMgrApi.getAuthLabelRes(folder.getAuths()));
                ownerDepartmentFolderName.setText(folder.getName());
            }
        }
        // The adapter copies this list into its own, so this local list is not kept.
        adapter.setFolders(otherDepartmentFolders);
    }


    @OnClick({R.id.btn_back, R.id.confirm, R.id.rl_reset_pwd, R.id.rl_remove_staff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                // Passes the whole loaded bean to the edit screen under the accountInfo key, then
                // finishes so leaving the edit screen does not return here.
                Intent intent = new Intent(this, AddOrEditAccountActivity.class);
                intent.putExtra("accountInfo", accountInfo);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_reset_pwd:
                AlertDialog.Builder builder = new ConfirmDialogBuilder(context);
                builder.setTitle(R.string.tip);
                builder.setMessage(context.getString(R.string.reset_pwd_tip));
                builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loading dialog shown for the request; both callbacks dismiss it before
                        // toasting the outcome.
                        DialogHelper.showMessageDialog(context, "");
                        // Uses the id from the loaded bean, not accountId from the intent.
                        staffApi.resetStaffPassword(accountInfo.getId(), new ResponseDispatcher(new ResponseCallback() {
                            @Override
                            public void onResult(int suc, JSONObject response) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.reset_pwd_success);
                            }

                            @Override
                            public void onError(int errorCode) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.reset_pwd_fail);
                            }
                        }));
                    }
                });
                // A null listener lets the negative button simply close the dialog.
                builder.setNegativeButton(context.getString(R.string.cancel), null);
                builder.show();
                break;
            case R.id.rl_remove_staff:
                AlertDialog.Builder builder2 = new ConfirmDialogBuilder(context);
                builder2.setTitle(R.string.tip);
                builder2.setMessage(context.getString(R.string.remove_staff_tip));
                builder2.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.showMessageDialog(context, "");
                        staffApi.removeStaff(accountInfo.getId(), new ResponseDispatcher(new ResponseCallback() {
                            @Override
                            public void onResult(int suc, JSONObject response) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.remove_staff_success);
                                // Tells EventBus subscribers which staff id was removed before
                                // this screen closes.
                                EventBus.getDefault().post(new StaffRemovedEvent(accountInfo.getId()));
                                finish();
                            }

                            @Override
                            public void onError(int errorCode) {
                                // On failure the screen stays open, so the removal can be tried
                                // again.
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.remove_staff_fail);
                            }
                        }));
                    }
                });
                builder2.setNegativeButton(context.getString(R.string.cancel), null);
                builder2.show();
                break;
        }
    }
}
