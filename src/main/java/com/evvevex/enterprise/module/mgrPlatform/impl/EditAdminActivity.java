/*
 * Shows a form for editing a staff administrator account and sends the edited values to the
 * server. onCreate fills the form from the parcelable passed in the intent or, when the
 * complete-info flag is set, from the logged-in account's id and username. Department, phone and
 * email are changed in child activities, whose results come back through onActivityResult and are
 * told apart by three request codes. Confirm runs validateInput, then collectInput, then
 * AccountMgrApi.editAdmin, whose callback either shows an error or finishes the screen.
 * finishEditing and handleBack decide whether the screen returns a refresh result or opens the
 * home screen.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.mgrPlatform.a.ActionCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

public class EditAdminActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ed_account)
    EditText edAccount;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_job)
    EditText edJob;
    @Bind(R.id.ed_department)
    TextView textDepartment;
    @Bind(R.id.ed_phone)
    TextView edPhone;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.ed_email)
    TextView edEmail;
    @Bind(R.id.layout_email)
    LinearLayout layoutEmail;
    @Bind(R.id.ed_wechat)
    EditText edWechat;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @Bind(R.id.ed_qq)
    EditText edQq;
    @Bind(R.id.layout_qq)
    LinearLayout layoutQq;
    @Bind(R.id.rl_modify_pwd)
    RelativeLayout rlModifyPwd;
    @Bind(R.id.error_msg)
    TextView errorMsg;
    /**
     * Intent extra keys for the caller: ACCOUNT_INFO carries the StaffAccountInfoBean to edit, and
     * NEED_COMPLETE_INFO switches the screen into first-time completion mode.
     */
    public static final String ACCOUNT_INFO = "accountInfo";
    public static final String NEED_COMPLETE_INFO = "NEDD_COMPLETE_INFO";
    /**
     * Distinct request codes let onActivityResult tell which child activity answered: 4000 for the
     * department picker, 5000 for the phone and 6000 for the email.
     */
    private final int groupRequestCode = 4000;
    private final int phoneRequestCode = 5000;
    private final int emailRequestCode = 6000;
    /**
     * Starts as an empty bean rather than null, so collectInput can read its id. validateInput
     * still rejects it until populateForm or the picker gives it a name.
     */
    private AccountGroupBean selectedGroup = new AccountGroupBean();
    private Context context;
    private AccountMgrApi editPresenter;
    private StaffAccountInfoBean accountInfo;
    private boolean needCompleteInfo = false;
    /**
     * Set only when a new phone or email comes back from the child activity; handleBack uses it to
     * report a refresh even if confirm was never pressed.
     */
    private boolean infoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it,
        // and populateForm below depends on those fields.
        setContentView(R.layout.activity_edit_admin);
        ButterKnife.bind(this);
        context = this;
        editPresenter = new AccountMgrApi(EditAdminActivity.this);
        accountInfo = getIntent().getParcelableExtra(ACCOUNT_INFO);
        needCompleteInfo = getIntent().getBooleanExtra(NEED_COMPLETE_INFO, false);
        if (accountInfo != null) {
            populateForm(accountInfo);
        }
        // In completion mode, any account that was passed in is replaced with a bean holding only
        // the logged-in user's id and username, so the form shows just the account name. The phone
        // and email rows become INVISIBLE, which keeps their space but stops them from taking
        // clicks.
        if (needCompleteInfo) {
            title.setText(R.string.continute_edit_admin_info);
            CloudAccountBean bean = AccountManager.getInstance().getAccount();
            accountInfo = new StaffAccountInfoBean();
            accountInfo.setId(bean.getUserId());
            accountInfo.setUsername(bean.getAccount());
            populateForm(accountInfo);
            layoutPhone.setVisibility(View.INVISIBLE);
            layoutEmail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Routed through handleBack so the system back key behaves like the title bar's back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void populateForm(StaffAccountInfoBean accountInfo) {
        edAccount.setText("" + accountInfo.getUsername());
        if (!TextUtils.isEmpty(accountInfo.getName())) {
            edName.setText(accountInfo.getName());
        }
        if (!TextUtils.isEmpty(accountInfo.getDepartmentName())) {
            // Department id 1 is shown as the localized default-group label, while selectedGroup
            // still stores the server's name and id. For example, id 1 with any name shows the
            // default label, and id 1 is what gets saved.
            if (accountInfo.getDepartmentId() == 1) {
                textDepartment.setText(R.string.default_group);
            } else {
                textDepartment.setText(accountInfo.getDepartmentName());
            }
            selectedGroup.setName(accountInfo.getDepartmentName());
            selectedGroup.setId(accountInfo.getDepartmentId());
        }
        if (!TextUtils.isEmpty(accountInfo.getPosition())) {
            edJob.setText(accountInfo.getPosition());
        }
        // An empty phone or email shows the "not set" text as a hint, so collectInput reads "".
        if (TextUtils.isEmpty(accountInfo.getCellPhone())) {
            edPhone.setHint(R.string.not_setting);
        } else {
            edPhone.setText(accountInfo.getCellPhone());
        }
        if (TextUtils.isEmpty(accountInfo.getEmail())) {
            edEmail.setHint(R.string.not_setting);
        } else {
            edEmail.setText(accountInfo.getEmail());
        }
        // An empty WeChat or QQ value hides the whole row with GONE, but collectInput still reads
        // the hidden edit field.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled child activity, leaves the form
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == groupRequestCode) {
                // The picker's returned group replaces selectedGroup entirely, so its id is what
                // collectInput later saves.
                selectedGroup = data.getParcelableExtra("selectedGroupInfo");
                textDepartment.setText(selectedGroup.getName());
            } else if (requestCode == emailRequestCode) {
                String newEmail = data
                        .getStringExtra("NEW_PHONE_OR_EMAIL");
                // An empty returned value is ignored. A non-empty one is written to both the field
                // and accountInfo and sets infoChanged, so backing out afterwards still returns a
                // refresh result.
                if (!TextUtils.isEmpty(newEmail)) {
                    edEmail.setText(newEmail);
                    accountInfo.setEmail(newEmail);
                    infoChanged = true;
                }
            } else if (requestCode == phoneRequestCode) {
                String newphone = data
                        .getStringExtra("NEW_PHONE_OR_EMAIL");
                if (!TextUtils.isEmpty(newphone)) {
                    edPhone.setText(newphone);
                    accountInfo.setCellPhone(newphone);
                    infoChanged = true;
                }
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.confirm, R.id.ed_department, R.id.layout_phone,
            R.id.layout_email, R.id.rl_modify_pwd})
    public void onClick(View view) {
        // Clicks from all the views listed in the annotation arrive here, and ids without a case
        // reach default and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.confirm:
                saveAccount();
                break;
            case R.id.ed_department:
                startActivityForResult(new Intent(this, SelectDepartmentActivity.class),
                        groupRequestCode);
                break;
            case R.id.layout_phone:
                startModifyContact(true);
                break;
            case R.id.layout_email:
                startModifyContact(false);
                break;
            default:
                break;
        }
    }

    // VERIFY_TYPE: 1 verifies by phone, 2 by email; SETTING_TYPE: 200 sets the phone, 100 the email
    private void startModifyContact(boolean isPhone) {
        // Covers the case where the screen opened without an account, so the getters below have a
        // bean to read.
        if (accountInfo == null) {
            accountInfo = new StaffAccountInfoBean();
        }
        String phone = accountInfo.getCellPhone();
        String email = accountInfo.getEmail();
        Intent intent = new Intent(EditAdminActivity.this, ModifyPhoneOrEmailActivity.class);
        if (isPhone) {
            if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email)) {
                intent.putExtra("OLD_PHONE_OR_EMAIL", email);
                intent.putExtra("VERIFY_TYPE", 2);
            } else if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("OLD_PHONE_OR_EMAIL", phone);
                intent.putExtra("VERIFY_TYPE", 1);
            }
            intent.putExtra("SETTING_TYPE", 200);
            startActivityForResult(intent, phoneRequestCode);
        } else {
            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                intent.putExtra("OLD_PHONE_OR_EMAIL", phone);
                intent.putExtra("VERIFY_TYPE", 1);
            } else if (!TextUtils.isEmpty(email)) {
                intent.putExtra("OLD_PHONE_OR_EMAIL", email);
                intent.putExtra("VERIFY_TYPE", 2);
            }
            intent.putExtra("SETTING_TYPE", 100);
            startActivityForResult(intent, emailRequestCode);
        }
    }

    private boolean validateInput() {
        // The checks run in a fixed order, and only the first failure is written to errorMsg.
        boolean isLegal = false;
        // The account emptiness test uses untrimmed text, so "  " passes it and is then judged by
        // isUsernameChars on the empty trimmed string.
        if (TextUtils.isEmpty(edAccount.getText().toString())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.input_account);
        } else if (!Validator.isUsernameChars(edAccount.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.account_contain_illegal_char);
        } else if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.input_name);
        } else if (!Validator.isChineseAlnumUnderscore(edName.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.name_contain_illegal_char);
        } else if (edName.getText().toString().trim().length() > 50) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.string_too_long);
        } else if (TextUtils.isEmpty(edJob.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.input_position);
        } else if (!Validator.isChineseAlnumUnderscore(edJob.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.positon_contain_illegal_char);
        } else if (edJob.getText().toString().trim().length() > 50) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.string_too_long);
        } else if (selectedGroup == null || TextUtils.isEmpty(selectedGroup.getName())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.select_department);
        } else {
            isLegal = true;
        }

        return isLegal;
    }

    /**
     * Writes the trimmed form values into accountInfo, overwriting anything loaded earlier; of the
     * department, only the id from selectedGroup is copied.
     */
    private void collectInput() {
        if (accountInfo == null) {
            accountInfo = new StaffAccountInfoBean();
        }
        accountInfo.setUsername(edAccount.getText().toString().trim());
        accountInfo.setName(edName.getText().toString().trim());
        accountInfo.setPosition(edJob.getText().toString().trim());
        accountInfo.setDepartmentId(selectedGroup.getId());
        accountInfo.setEmail(edEmail.getText().toString().trim());
        accountInfo.setCellPhone(edPhone.getText().toString().trim());
        accountInfo.setWeixin(edWechat.getText().toString().trim());
        accountInfo.setQq(edQq.getText().toString().trim());
    }

    private void saveAccount() {
        // Nothing is sent unless validation passes, and collectInput runs after it so accountInfo
        // holds only values that passed.
        if (validateInput()) {
            collectInput();
            // The loading dialog shown here is closed in both callback branches, success and
            // error.
            DialogHelper.showMessageDialog(EditAdminActivity.this, "");
            editPresenter.editAdmin(accountInfo, new ActionCallback() {
                @Override
                public void onComplete() {
                    DialogHelper.dismissLoading();
                    ToastUtils.showToast(R.string.edit_account_success);
                    // In completion mode, the cached logged-in account is updated locally with
                    // role 0 and the saved name, account, position and department name.
                    if (needCompleteInfo) {
                        CloudAccountBean bean = AccountManager.getInstance().getAccount();
                        bean.setRole(0);
                        bean.setUserName(accountInfo.getName());
                        bean.setAccount(accountInfo.getUsername());
                        bean.setPosition(accountInfo.getPosition());
                        bean.setDepartmentName(accountInfo.getDepartmentName());
                    }
                    finishEditing();
                }

                @Override
                public void onError(int returnCode) {
                    DialogHelper.dismissLoading();
                    // On failure the screen stays open with the entered values, and the server's
                    // return code is turned into a message.
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(context, returnCode));
                }
            });
        }
    }

    private void finishEditing() {
        // Completion mode replaces this screen with the home screen; otherwise the caller receives
        // RESULT_OK with refresh set to true.
        if (needCompleteInfo) {
            startActivity(new Intent(EditAdminActivity.this, HomeActivity.class));
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Without a phone or email change, finish sets no result, so the caller gets the default
     * RESULT_CANCELED and no refresh flag.
     */
    private void handleBack() {
        if (infoChanged) {
            finishEditing();
        } else {
            finish();
        }
    }
}
