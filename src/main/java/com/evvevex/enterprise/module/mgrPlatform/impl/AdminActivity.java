/*
 * Shows the administrator's profile and lets the user change the avatar, the password and the
 * profile details. onCreate binds the views, shows a loading message and asks AccountMgrApi for
 * the admin information. On success the response is parsed into a StaffAccountInfoBean, kept in
 * accountInfo and rendered by showAccountInfo. On failure the same placeholder shows an error
 * message instead. The edit button and password row open other activities. onActivityResult either
 * uploads a picked picture, then updates the shared AccountManager account, the database and
 * preferences and notifies EventBus, or reloads the info when the edit screen asks for it.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.upload.ImageUploader;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.util.FileHasher;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.setting.impl.AccountHeadChangedEvent;
import com.evvevex.enterprise.module.setting.impl.AccountModifyPwdActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;

import de.greenrobot.event.EventBus;

import io.valuesfeng.picker.engine.ImageLoaderEngine;

import java.util.List;

import org.json.JSONObject;

public class AdminActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ed_name)
    TextView edName;
    @Bind(R.id.ed_account)
    TextView edAccount;
    @Bind(R.id.ed_department)
    TextView edDepartment;
    @Bind(R.id.ed_job)
    TextView edJob;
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
    @Bind(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @Bind(R.id.textViewMessage)
    TextView textViewMessage;
    @Bind(R.id.buttonError)
    Button buttonError;
    @Bind(R.id.rl_empty)
    LinearLayout rlEmpty;
    @Bind(R.id.ic_user_img)
    ImageView icUserImg;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.ed_used_space)
    TextView usedSpace;
    @Bind(R.id.ed_total_space)
    TextView totalSpace;

    private AccountMgrApi accountPresenter;
    private Drawable errorDrawable;
    private Context context;
    /**
     * Null until the first successful fetch. The edit button stays invisible until then, and
     * onClick also checks it before starting EditAdminActivity.
     */
    private StaffAccountInfoBean accountInfo;
    /**
     * Request codes that let onActivityResult tell results apart: 100 is given in the rl_head
     * branch and 200 in the edit branch.
     */
    private final int requestPickImage = 100;
    private final int requestEditAccount = 200;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind, which needs the
     * inflated views. Both must come before showLoading, which writes to textViewMessage. Edit
     * stays hidden until a fetch succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        ButterKnife.bind(this);
        this.context = this;
        accountPresenter = new AccountMgrApi(this);
        errorDrawable = getResources().getDrawable(R.drawable.ic_error);
        edit.setVisibility(View.INVISIBLE);
        showLoading();
        loadAdminInformation();
    }

    /**
     * Unbinding nulls every bound field. Callbacks that finish after this point see those nulls
     * and return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Called at start-up and again after EditAdminActivity returns with refresh set. A reload does
     * not call showLoading.
     */
    private void loadAdminInformation() {
        accountPresenter.fetchAdminInformation(new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject response) {
                // edit is null once onDestroy has unbound the views. Going on would throw a
                // NullPointerException on the first setText.
                if (edit == null) {
                    return;
                }
                accountInfo = JsonBeanConverter.parseStaffAccountInfo(response);
                showAccountInfo(accountInfo);
                edit.setVisibility(View.VISIBLE);
                // rl_empty is hidden only here, so after an error it stays visible until a later
                // fetch succeeds.
                rlEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode) {
                // Same unbound-activity guard as onResult, checked on the view showError writes
                // to.
                if (textViewMessage == null) {
                    return;
                }
                showError(errorCode);
            }
        }));
    }

    /**
     * Optional contact rows (phone, email, WeChat, QQ) are hidden when TextUtils.isEmpty is true,
     * meaning null or empty, and shown again otherwise. A reload after an edit can therefore both
     * remove and restore rows.
     */
    private void showAccountInfo(final StaffAccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
        // Adding "" forces a String, so whatever getUsername returns is shown as text; a null
        // reference shows as "null".
        edAccount.setText(accountInfo.getUsername() + "");
        edName.setText(accountInfo.getName());
        // Department id 1 is shown with the localized default_group label instead of its stored
        // name. CreateDepartmentDialog refuses that same label as a group name.
        if (accountInfo.getDepartmentId() == 1) {
            edDepartment.setText(R.string.default_group);
        } else {
            edDepartment.setText(accountInfo.getDepartmentName());
        }
        edJob.setText(accountInfo.getPosition());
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
        // The storage figures and the avatar come from AccountManager's current account, not from
        // the fetched bean. FileSizeFormatter turns each value into display text.
        usedSpace.setText(FileSizeFormatter.format(Long.valueOf(AccountManager.getInstance().getAccount().getRouterUsedSpace())));
        totalSpace.setText(FileSizeFormatter.format(Long.valueOf(AccountManager.getInstance().getAccount().getRouterTotalSpace())));
        ImageLoaderWrapper.getInstance().displayAccountHead(icUserImg, AccountManager.getInstance().getAccount());
    }

    /**
     * A single handler for all bound click sources, told apart by view id.
     */
    @OnClick({R.id.btn_back, R.id.rl_modify_pwd, R.id.layout_phone, R.id.layout_email, R.id.rl_head, R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_head:
                // The chain is given requestPickImage, the code onActivityResult checks before
                // uploading a head picture.
                io.valuesfeng.picker.b_2.a(this).a().a(true).b(true)
                        .a(new ImageLoaderEngine())
                        .b(requestPickImage);
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this, AccountModifyPwdActivity.class));
                break;
            case R.id.edit:
                // Does nothing until accountInfo is loaded. The bean travels as the "accountInfo"
                // extra, and the result comes back under requestEditAccount.
                if (accountInfo != null) {
                    Intent intent = new Intent(AdminActivity.this, EditAdminActivity.class);
                    intent.putExtra("accountInfo", accountInfo);
                    startActivityForResult(intent, requestEditAccount);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick or edit does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestPickImage) {
                List<Uri> uris = io.valuesfeng.picker.a.g_2.b(data);
                // Exactly one picked item is accepted. A null, empty or multi-item list is ignored
                // with no message.
                if (uris != null && uris.size() == 1) {
                    final HeadFigureBean headFigure = new HeadFigureBean();
                    String uriString = uris.get(0).toString();
                    // The file name is the text after the last slash: ".../images/IMG_01.jpg"
                    // gives "IMG_01.jpg". With no slash, lastIndexOf returns -1 and the whole
                    // string is kept.
                    final String userHeadPic = uriString.substring(uriString.lastIndexOf("/") + 1);
                    headFigure.setPicType(1);
                    headFigure.setPic(userHeadPic);
                    // The figure is set on the shared account before the upload starts and set
                    // again in the success listener.
                    AccountManager.getInstance().getAccount().setFigure(headFigure);
                    String iconUrl = "file://" + uriString;
                    DialogHelper.showMessageDialog(this, getString(R.string.uploading));
                    // The URL is the account's cloud terminal URL plus /uploadStaffPortrait, with
                    // the token and a hash of the picked file as query parameters. The account
                    // cookie and file name go along as well. Both listeners close the dialog shown
                    // just above.
                    ImageUploader.upload(this, AccountManager.getInstance().getAccount().getCloudTerminalURL()
                                    + "/uploadStaffPortrait" + "?access_token=" + AccountManager.getInstance().getAccount().getToken() + "&hash=" + FileHasher.computeFileHash(uriString),
                            iconUrl, AccountManager.getInstance().getAccount().getCookie(), userHeadPic,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    DialogHelper.dismissLoading();
                                    AccountManager.getInstance().getAccount().setFigure(headFigure);
                                    // On success the account is persisted and the file name saved
                                    // under "login.account_head", so the new head survives a
                                    // restart.
                                    EcloudDbManager.getInstance().updateAccount(AccountManager.getInstance().getAccount());
                                    PreferenceStore.getInstance().put("login.account_head", userHeadPic);
                                    // icUserImg is null if the activity was destroyed during the
                                    // upload. The database, preference and event steps still run.
                                    if (icUserImg != null) {
                                        ImageLoaderWrapper.getInstance().displayAccountHead(icUserImg, AccountManager.getInstance().getAccount());
                                    }
                                    // Posted on the default EventBus so any subscriber showing the
                                    // account head can refresh.
                                    EventBus.getDefault().post(new AccountHeadChangedEvent());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On failure only the dialog and a toast are handled. The
                                    // figure already set on the in-memory account is left as it
                                    // is.
                                    DialogHelper.dismissLoading();
                                    ToastUtils.showToast(R.string.upload_fail);
                                }
                            });
                }
            } else if (requestCode == requestEditAccount && data.getBooleanExtra("refresh", false)) {
                loadAdminInformation();
            }
        }
    }

    /**
     * Clears the compound drawables so an error icon from an earlier showError does not remain
     * next to the loading text.
     */
    private void showLoading() {
        textViewMessage.setText(R.string.loading);
        textViewMessage.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Error text comes from ErrorMessages for the code. errorDrawable goes in the top slot, since
     * setCompoundDrawables takes left, top, right, bottom.
     */
    private void showError(int errorCode) {
        textViewMessage.setText(ErrorMessages.getErrorMessage(context, errorCode));
        textViewMessage.setCompoundDrawables(null, errorDrawable, null, null);
    }
}
