/*
 * Shows a form for creating a staff account or editing an existing one, saves it through
 * AccountMgrApi and closes on success. onCreate reads the account and the department list from the
 * intent and fetches the departments first when the list is missing; populateForm then fills the
 * form. The owning department is held in selectedGroup and left out of the list, which shows
 * per-department access rights for the other departments. Pickers for rights and for the
 * department are started for a result, and onActivityResult writes each answer into businessAuth,
 * selectedGroup or the list adapter according to the request code. On confirm, validateForm checks
 * the inputs, fillAccountFromForm copies them into the account bean and the save callback reports
 * the outcome.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.evvevex.enterprise.bean.AccessDepartmentPublicFolder;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.mgrPlatform.PlaceholderHolder;
import com.evvevex.enterprise.module.mgrPlatform.a.ActionCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.GroupsCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.MyListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AddOrEditAccountActivity extends BaseActivity {

    @Bind(R.id.btn_back) ImageView btnBack;
    @Bind(R.id.ed_account) EditText edAccount;
    @Bind(R.id.ed_name) EditText edName;
    @Bind(R.id.ed_job) EditText edJob;
    @Bind(R.id.tv_department) TextView textDepartment;
    @Bind(R.id.ed_phone) EditText edPhone;
    @Bind(R.id.ed_email) EditText edEmail;
    @Bind(R.id.ed_wechat) EditText edWechat;
    @Bind(R.id.ed_qq) EditText edQq;

    @Bind(R.id.checkBox_access) CheckBox checkBoxAccess;
    @Bind(R.id.rl_outside_access) RelativeLayout rlOutsideAccess;

    @Bind(R.id.listview) MyListView listview;
    @Bind(R.id.confirm) TextView confirm;

    @Bind(R.id.business_folder_name) TextView businessFolderName;
    @Bind(R.id.business_auth) TextView businessFolderAuth;
    @Bind(R.id.rl_business_auth) RelativeLayout rlBusinessAuth;

    @Bind(R.id.owner_department_folder_name) TextView ownerDepartmentFolderName;
    @Bind(R.id.owner_department_auth) TextView ownerDepartmentAuth;
    @Bind(R.id.rl_department_folder_auth) RelativeLayout rlDepartmentFolderAuth;

    @Bind(R.id.error_msg) TextView errorMsg;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.layout_department) LinearLayout layoutDepartment;

    /**
     * The four request codes are distinct so that onActivityResult can tell which picker returned;
     * a new picker needs a new value that none of these use.
     */
    private final int requestBusinessAuth = 1000;
    private final int requestOwnerDepartmentAuth = 2000;
    private final int requestMemberAuth = 3000;
    private final int requestSelectDepartment = 4000;

    private AddAccountActivityAdapter adapter;
    private ArrayList<AccountGroupBean> groupList = new ArrayList<>();
    private Context context;
    /**
     * Row index of the list item whose rights picker is open, saved on the click so the result can
     * be applied to the same row.
     */
    private int selectedPosition=0;
    /**
     * Rights code for the business folder, defaulting to "w" for a new account; in edit mode it is
     * replaced by the account's stored value.
     */
    private String businessAuth="w";
    private String memberAuth;

    public static final String ACCOUNT_INFO = "accountInfo";
    public static final String GROUP_INFO = "groupInfo";

    private AccountMgrApi accountFormHelper;
    private StaffAccountInfoBean staffAccount;
    private AccountGroupBean selectedGroup = new AccountGroupBean();
    /**
     * Chosen in populateForm from whether an account was passed in, and it decides both the save
     * mode and the success toast.
     */
    private boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        // Must run before the branch below, since it creates accountFormHelper, which the remote
        // load and loadGroups both call.
        initAdapter();
        // The subscription is sticky, so EventBus also delivers the last posted department list at
        // this point; initAdapter has already run, so the adapter exists for
        // createDepartmentEvent.
        EventBus.getDefault().register(this);
        context = AddOrEditAccountActivity.this;
        groupList = getIntent().getParcelableArrayListExtra(GROUP_INFO);
        staffAccount = getIntent().getParcelableExtra(ACCOUNT_INFO);

        // Edit mode matches account folders against groupList, so populateForm runs only once a
        // list exists, either from the intent or after the fetch succeeds. On a fetch error the
        // form is never populated and only a toast is shown.
        if (groupList == null) {
            accountFormHelper.fetchDepartments(new GroupsCallback() {
                @Override
                public void onGroupsLoaded(int errorCode, List<AccountGroupBean> groups) {
                    if (errorCode == 0) {
                        groupList = new ArrayList<>(groups);
                        populateForm();
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(
                                AddOrEditAccountActivity.this, errorCode));
                    }
                }
            });
        } else {
            populateForm();
        }
        // The storage name is fetched every time; its callback only changes the label when the
        // name is non-empty.
        accountFormHelper.fetchStorageCenterName(this::updateBusinessFolderName);
    }

    /**
     * A null or empty name leaves the current label as it is. Otherwise the name is shown and
     * cached on the shared account, and populateForm reads that cache for a new account.
     */
    void updateBusinessFolderName(String storageName) {
        if (!TextUtils.isEmpty(storageName)) {
            businessFolderName.setText(storageName);
            AccountManager.getInstance().getAccount().setStorageName(storageName);
        }
    }

    /**
     * Replaces the department list with a newly posted one and shows all of its groups; unlike
     * refreshOwnerDepartment, it does not filter out the selected department.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void createDepartmentEvent(ArrayList<AccountGroupBean> groups) {
        groupList=groups;
        adapter.setGroups(groups);
    }

    @OnClick({ R.id.confirm, R.id.btn_back, R.id.rl_business_auth, R.id.layout_department,
            R.id.rl_department_folder_auth }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Nothing is saved when validation fails; validateForm has already shown the
                // reason.
                if (validateForm()) {
                    fillAccountFromForm();
                    // Both save callbacks call dismissLoading before doing anything else, so the
                    // dialog shown here does not stay up after either outcome.
                    DialogHelper.showMessageDialog(this, "");
                    accountFormHelper.saveStaffAccount(editing, staffAccount, new ActionCallback() {
                        @Override
                        public void onComplete() {
                            DialogHelper.dismissLoading();
                            if (editing) {
                                ToastUtils.showToast(R.string.edit_account_success);
                            } else {
                                ToastUtils.showToast(R.string.create_account_success);
                            }
                            // The PlaceholderHolder event is posted before finish so that
                            // subscribers elsewhere learn that an account changed; an error leaves
                            // the screen open for another try.
                            EventBus.getDefault().post(new PlaceholderHolder());
                            finish();
                        }

                        @Override
                        public void onError(int errorCode) {
                            DialogHelper.dismissLoading();
                            ToastUtils.showToast(
                                    ErrorMessages.getErrorMessage(context, errorCode));
                        }
                    });
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_business_auth:
                // The current business rights are passed in as the preselection, and
                // ALLOW_NOT_SELECTED false asks the picker for a definite choice.
                Intent authIntent = new Intent(this, SelectAuthActivity.class);
                authIntent.putExtra("auth", businessAuth);
                authIntent.putExtra("IS_ENTERPRISE_DEPARTMENT", true);
                authIntent.putExtra("ALLOW_NOT_SELECTED", false);
                startActivityForResult(authIntent, requestBusinessAuth);
                break;
            case R.id.rl_department_folder_auth:
                Intent departmentAuthIntent = new Intent(this, SelectAuthActivity.class);
                departmentAuthIntent.putExtra("auth", selectedGroup.getAuth());
                departmentAuthIntent.putExtra("IS_ENTERPRISE_DEPARTMENT", true);
                departmentAuthIntent.putExtra("ALLOW_NOT_SELECTED", false);
                startActivityForResult(departmentAuthIntent, requestOwnerDepartmentAuth);
                break;
            case R.id.layout_department:
                Intent departmentIntent = new Intent(this, SelectDepartmentActivity.class);
                // The full list is sent, including the department currently hidden from the
                // adapter, so the picker can offer every department and mark the current one.
                departmentIntent.putExtra("groupInfo", groupList);
                departmentIntent.putExtra("selectedGroupInfo", selectedGroup);
                startActivityForResult(departmentIntent, requestSelectDepartment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestMemberAuth) {
                memberAuth = data.getStringExtra("auth");
                // An empty or "f" answer from the member picker is stored as "". For example, with
                // selectedPosition 2 and an answer of "f", row 2 of the adapter gets "".
                if (memberAuth == null || memberAuth.equals("f")) {
                    memberAuth = "";
                }
                adapter.updateAuth(selectedPosition, memberAuth);
            } else if (requestCode == requestBusinessAuth) {
                businessAuth = data.getStringExtra("auth");
                businessFolderAuth.setText(AccountMgrApi.getAuthLabelRes(businessAuth));
            } else if (requestCode == requestSelectDepartment) {
                // The picker returns its own copy of the group, so selectedGroup becomes a new
                // object whose rights come from that copy rather than from the entry in groupList.
                selectedGroup =
                        (AccountGroupBean) data.getParcelableExtra("selectedGroupInfo");
                textDepartment.setText(selectedGroup.getName());
                refreshOwnerDepartment();
            } else if (requestCode == requestOwnerDepartmentAuth) {
                // Only selectedGroup changes here; the matching bean in groupList keeps its old
                // rights, and fillAccountFromForm uses selectedGroup's value for that id.
                selectedGroup.setAuth(data.getStringExtra("auth"));
                ownerDepartmentAuth.setText(AccountMgrApi.getAuthLabelRes(selectedGroup.getAuth()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so no sticky or later event
        // reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initAdapter() {
        adapter = new AddAccountActivityAdapter(this);
        // accountFormHelper is created here rather than in a field initializer, so code that uses
        // it must run after this method.
        accountFormHelper = new AccountMgrApi(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;//要改变权限的 访问成员群 位置
                //auth select activity to choice auth
                Intent intent = new Intent(AddOrEditAccountActivity.this, SelectAuthActivity.class);
                intent.putExtra("auth", adapter.getGroup(position).getAuth());
                // Only the member rights picker allows an empty choice, which onActivityResult
                // stores as "".
                intent.putExtra("ALLOW_NOT_SELECTED", true);
                intent.putExtra("IS_ENTERPRISE_DEPARTMENT", true);
                startActivityForResult(intent, requestMemberAuth);
            }
        });
    }

    private void populateForm() {
        // A null account means creation: defaults are shown and every group is listed, because no
        // owning department has been chosen yet.
        if (staffAccount == null) {
            editing = false;
            businessFolderName.setText(AccountManager.getInstance().getAccount().getStorageName());
            businessFolderAuth.setText(AccountMgrApi.getAuthLabelRes(businessAuth));
            selectedGroup.setAuth("w");
            ownerDepartmentAuth.setText(AccountMgrApi.getAuthLabelRes(selectedGroup.getAuth()));
            adapter.setGroups(groupList);
            title.setText(R.string.add_account);
        } else {
            editing = true;
            title.setText(R.string.edit_account);
            List<AccessDepartmentPublicFolder> accessDepartmentPublicFolders =
                    staffAccount.getAccessDepartmentPublicFolders();
            // Copies each folder's rights onto the group with the same id, changing the beans in
            // groupList in place. If two folders share an id, the later one wins.
            for (AccountGroupBean accountGroup : groupList) {
                for (AccessDepartmentPublicFolder folder : accessDepartmentPublicFolders) {
                    if (accountGroup.getId() == folder.getId()) {
                        accountGroup.setAuth(folder.getAuths());
                    }
                }
            }

            edAccount.setText(staffAccount.getUsername());
            edName.setText(staffAccount.getName());
            edJob.setText(staffAccount.getPosition());
            // If the department id matches no group, the label is left empty.
            textDepartment.setText(getDepartmentNameById(staffAccount.getDepartmentId()));
            edPhone.setText(staffAccount.getCellPhone());
            edQq.setText(staffAccount.getQq());
            edWechat.setText(staffAccount.getWeixin());
            edEmail.setText(staffAccount.getEmail());
            checkBoxAccess.setChecked(staffAccount.isAccessFromOutside());

            businessAuth = staffAccount.getBusinessFolderAuth();
            businessFolderAuth.setText(AccountMgrApi.getAuthLabelRes(businessAuth));
            if (selectedGroup == null) {
                selectedGroup = new AccountGroupBean();
            }
            // The owning department is rebuilt from the account's department id, using the name
            // and rights that groupList now holds for it.
            selectedGroup.setAuth(
                    accountFormHelper.getGroupAuth(groupList, staffAccount.getDepartmentId()));
            selectedGroup.setName(
                    accountFormHelper.getGroupName(groupList, staffAccount.getDepartmentId()));
            selectedGroup.setId(staffAccount.getDepartmentId());
            ownerDepartmentAuth.setText(AccountMgrApi.getAuthLabelRes(selectedGroup.getAuth()));
            ownerDepartmentFolderName.setText(
                    accountFormHelper.getGroupName(groupList, staffAccount.getDepartmentId()));
            // Runs after selectedGroup is set, so the owning department is taken out of the
            // adapter's list.
            refreshOwnerDepartment();
        }
    }

    /**
     * Builds a new list without the selected department and gives it to the adapter; groupList
     * itself is unchanged. For example, with groups 1, 2 and 3 and department 2 selected, the
     * adapter shows 1 and 3. Empty rights on the owner default to "w" before the label is set.
     */
    private void refreshOwnerDepartment() {
        ArrayList<AccountGroupBean> newGroupList = new ArrayList<AccountGroupBean>();
        for (AccountGroupBean group : groupList) {
            if (group.getId() != selectedGroup.getId()) {
                newGroupList.add(group);
            }
        }
        if (TextUtils.isEmpty(selectedGroup.getAuth())) {
            selectedGroup.setAuth("w");
        }
        ownerDepartmentAuth.setText(AccountMgrApi.getAuthLabelRes(selectedGroup.getAuth()));
        ownerDepartmentFolderName.setText(selectedGroup.getName());
        adapter.setGroups(newGroupList);
    }

    /**
     * Checks run in order and only the first failure is reported. Account, name, job and
     * department are required and their errors go to errorMsg. Email, phone, QQ and WeChat are
     * checked only when filled in, and their errors appear as toasts.
     */
    private boolean validateForm() {
        boolean validate = false;
        // This emptiness check uses the raw text, while the later checks use trimmed text.
        if (TextUtils.isEmpty(edAccount.getText().toString())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.input_account);
        } else if (!Validator.isUsernameChars(edAccount.getText().toString().trim())) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.account_contain_illegal_char);
        } else if (edAccount.getText().toString().trim().length() > 40) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.string_too_long);
        } else {
            String name = edName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.input_name);
            } else if (!Validator.isChineseAlnumUnderscore(name)) {
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.name_contain_illegal_char);
            } else {
                String job = edJob.getText().toString().trim();
                if (TextUtils.isEmpty(job)) {
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.input_position);
                } else if (!Validator.isChineseAlnumUnderscore(job)) {
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.positon_contain_illegal_char);
                } else if (selectedGroup == null || TextUtils.isEmpty(selectedGroup.getName())) {
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.select_department);
                } else if (!TextUtils.isEmpty(edEmail.getText().toString().trim())
                        && !Validator.isEmail(edEmail.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.email_format_error);
                } else if (!TextUtils.isEmpty(edPhone.getText().toString().trim())
                        && !Validator.isPhoneNumber(edPhone.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.phone_num_format_error);
                } else if (!TextUtils.isEmpty(edQq.getText().toString().trim())
                        && !Validator.isQqNumber(edQq.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.qq_format_error);
                } else if (!TextUtils.isEmpty(edWechat.getText().toString().trim())
                        && !Validator.isAlphanumericUnderscore(edWechat.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.wechat_format_error);
                } else {
                    validate = true;
                }
            }
        }
        return validate;
    }

    /**
     * Copies trimmed form values into the account, creating a new bean for a new account. It then
     * rebuilds the access list from groupList with one entry per group except id 1.
     */
    private void fillAccountFromForm() {
        if (staffAccount == null) {
            staffAccount = new StaffAccountInfoBean();
        }
        staffAccount.setUsername(edAccount.getText().toString().trim());
        staffAccount.setName(edName.getText().toString().trim());
        staffAccount.setPosition(edJob.getText().toString().trim());
        staffAccount.setDepartmentId(selectedGroup.getId());
        staffAccount.setBusinessFolderAuth(businessAuth);
        staffAccount.setAccessFromOutside(checkBoxAccess.isChecked());
        staffAccount.setCellPhone(edPhone.getText().toString().trim());
        staffAccount.setQq(edQq.getText().toString().trim());
        staffAccount.setWeixin(edWechat.getText().toString().trim());
        staffAccount.setEmail(edEmail.getText().toString().trim());
        List<AccessDepartmentPublicFolder> accessDepartmentPublicFolders = new ArrayList<>();
        for (AccountGroupBean group : groupList) {
            // group id 1 gets no public folder entry
            if (group.getId() != 1) {
                AccessDepartmentPublicFolder accessDepartmentPublicFolder =
                        new AccessDepartmentPublicFolder();
                // The owner's entry takes its rights from selectedGroup, which can differ from the
                // list bean after either picker returns. For example, with groups 1, 2 and 3,
                // owner 3 with rights "r" gives entries 2 with group 2's rights and 3 with "r".
                if (group.getId() == selectedGroup.getId()) {
                    accessDepartmentPublicFolder.setAuths(selectedGroup.getAuth());
                    accessDepartmentPublicFolder.setId(selectedGroup.getId());
                } else {
                    accessDepartmentPublicFolder.setId(group.getId());
                    accessDepartmentPublicFolder.setAuths(group.getAuth());
                }
                accessDepartmentPublicFolders.add(accessDepartmentPublicFolder);
            }
        }
        staffAccount.setAccessDepartmentPublicFolders(accessDepartmentPublicFolders);
    }

    /**
     * Linear search returning the first group with the id, or "" when none matches.
     */
    private String getDepartmentNameById(int id) {
        for (AccountGroupBean group : groupList) {
            if (group.getId() == id) {
                return group.getName();
            }
        }
        return "";
    }
}
