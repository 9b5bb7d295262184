/*
 * Shows the staff of the company grouped by department in an expandable list and lets the user
 * open, add, search, rename and remove entries. Data enters through the AccountMgrApi callbacks
 * loadStaffsSuccess and loadFail and through sticky EventBus events. All of these replace or patch
 * the groups list and push it to the adapter. The groups list is shared state: long-press lookups,
 * renaming and removal read it by id. The rename flow needs onClickRename to store selectedGroupId
 * before result runs with isNew false.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.mgrPlatform.PlaceholderHolder;
import com.evvevex.enterprise.module.mgrPlatform.StaffRemovedEvent;
import com.evvevex.enterprise.module.mgrPlatform.a.ResultCallback;
import com.evvevex.enterprise.module.mgrPlatform.a.StaffListCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

//成员列表
public class AccountMgrActivity extends BaseActivity implements StaffListCallback, ResultCallback,
        DialogEditGroup.GroupActionListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.add_account)
    TextView addAccount;
    @Bind(R.id.rl_add_account)
    RelativeLayout rlAddAccount;
    @Bind(R.id.add_group)
    TextView addGroup;
    @Bind(R.id.rl_add_group)
    RelativeLayout rlAddGroup;
    @Bind(R.id.listview)
    AnimatedExpandableListView listview;
    private MemberGroupAdapter accountAdapter;
    /**
     * Replaced as a whole by every successful load and by createDepartmentEvent. Rename and remove
     * patch it in place and then hand it back to the adapter.
     */
    private ArrayList<AccountGroupBean> groups = new ArrayList<>();
    private Context activityContext;
    private AccountMgrApi accountPresenter;
    private ListEmptyManager stateHelper;
    private CreateDepartmentDialog createDepartmentDialog;
    private DialogEditGroup editGroupDialog;
    /**
     * Written by onClickRename and read later by the rename branch of result and by renameGroup;
     * it keeps the last group chosen.
     */
    private int selectedGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mgr);
        // Binding has to follow setContentView because the views are looked up in the content that
        // was just set; listview is used right below.
        ButterKnife.bind(this);
        activityContext = this;
        EventBus.getDefault().register(this);
        accountPresenter = new AccountMgrApi(this);
        accountAdapter = new MemberGroupAdapter(this);
        createDepartmentDialog = new CreateDepartmentDialog(this, this);
        stateHelper = new ListEmptyManager(this, listview);
        editGroupDialog = new DialogEditGroup(this, this);

        listview.setAdapter(accountAdapter);
        accountPresenter.loadStaffs(0,"",0, this);
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent i = new Intent(AccountMgrActivity.this, AccountInfoActivity.class);
                i.putExtra("accountId", accountAdapter.getMember(groupPosition,childPosition).getId());
                startActivity(i);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the detail screen is started.
                return false;
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-pressed row's x and y are mapped back to a flat list position, then
                // unpacked into group and child indexes. A child index of INVALID_POSITION means a
                // group header was pressed.
                int itemPoint = listview.pointToPosition((int) view.getX(), (int) view.getY());
                if (itemPoint != AdapterView.INVALID_POSITION) {
                    long pos = listview.getExpandableListPosition(itemPoint);
                    int childPos = ExpandableListView.getPackedPositionChild(pos);
                    int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                    if (childPos == AdapterView.INVALID_POSITION) {
                        // The group with id 1 is never offered for editing. For example, a long
                        // press on the header of a group with id 5 opens the edit dialog for 5 and
                        // consumes the press; any other press returns false.
                        if (groups.get(groupPos).getId() != 1) {
                            editGroupDialog.showAt(groups.get(groupPos).getId());
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sticky delivery means an event posted before this screen registered is still handed over on
     * registration, on the main thread because the adapter is touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void createDepartmentEvent(ArrayList<AccountGroupBean> groups) {
        this.groups = groups;
        accountAdapter.setGroups(groups);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void deleteAccountEvent(StaffRemovedEvent staffRemovedEvent) {
        accountAdapter.removeMemberById(staffRemovedEvent.staffId);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void updateAccountEvent(PlaceholderHolder phholder) {
        // Unlike the other reloads, this one puts up a loading dialog first, which
        // loadStaffsSuccess or loadFail dismisses.
        DialogHelper.showMessageDialog(this, getString(R.string.loading));
        accountPresenter.loadStaffs(0, "",0, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * isNew true creates a department and then reloads the whole list. isNew false renames
     * selectedGroupId and patches only the local copy, with no reload.
     */
    @Override
    public void result(final String name, boolean isNew) {
        DialogHelper.showMessageDialog(this, "");

        if (isNew) {
            accountPresenter.createDepartment(name, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int errCode, JSONObject response) {
                    ToastUtils.showToast(R.string.create_department_success);
                    // The loading dialog stays up here; the reload's own callbacks dismiss it.
                    accountPresenter.loadStaffs(0,"", 0, AccountMgrActivity.this);
                }

                @Override
                public void onError(int errCode) {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(AccountMgrActivity.this, errCode));
                    DialogHelper.dismissLoading();
                }
            }));
        } else {
            accountPresenter.renameGroup(name, selectedGroupId, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int errCode, JSONObject response) {
                    DialogHelper.dismissLoading();
                    renameGroup(name);
                }

                @Override
                public void onError(int errCode) {
                    DialogHelper.dismissLoading();
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(activityContext, errCode));
                }
            }));
        }
    }

    @Override
    public void loadStaffsSuccess(ArrayList<AccountGroupBean> groups) {
        DialogHelper.dismissLoading();
        this.groups = groups;
        accountAdapter.setGroups(groups);

        // The adapter is still updated before this check, so an empty result clears the list and
        // then shows the empty state with a retry tap.
        if (Validator.isEmptyCollection(groups)) {
            stateHelper.showEmpty(this::refreshAccountList);
        }
    }

    void refreshAccountList(View v) {
        accountPresenter.loadStaffs(0, "",0, this);
    }

    @Override
    public void loadFail(int errCode) {
        DialogHelper.dismissLoading();
        // The error text comes from the error code, and tapping the error state reloads with the
        // same arguments as the first load.
        stateHelper.showError(ErrorMessages.getErrorMessage(activityContext, errCode), this::retryLoadStaffs);
    }

    void retryLoadStaffs(View clickedView) {
        accountPresenter.loadStaffs(0, "",0, this);
    }

    @OnClick({R.id.btn_back,R.id.search, R.id.rl_add_account, R.id.rl_add_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchAccountActivity.class));
                break;
            case R.id.rl_add_account:
                startActivity(new Intent(this, AddOrEditAccountActivity.class));
                break;
            case R.id.rl_add_group:
                // 1: create a new group
                createDepartmentDialog.showWithMode(1, "");
                break;
        }
    }

    @Override
    public void onClickRename(int groupId) {
        selectedGroupId = groupId;
        // 2: rename an existing group
        createDepartmentDialog.showWithMode(2, getGroupName(groupId));
    }

    @Override
    public void onClickRemove(final int groupId) {
        // Removal is confirmed first. The negative button has no listener, so it only closes the
        // dialog.
        AlertDialog.Builder builder = new ConfirmDialogBuilder(activityContext);
        builder.setTitle(R.string.tip);
        builder.setMessage(activityContext.getString(R.string.remove_group_tip));
        builder.setPositiveButton(activityContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DialogHelper.showMessageDialog(activityContext, "");
                deleteGroup(groupId);
            }
        });
        builder.setNegativeButton(activityContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void deleteGroup(final int groupId) {
        // On failure only the loading dialog is dismissed; no message is shown and the local list
        // is left as it was.
        accountPresenter.removeDepartment(groupId, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int errCode, JSONObject response) {
                removeGroupLocally(groupId);
                DialogHelper.dismissLoading();
            }

            @Override
            public void onError(int errCode) {
                DialogHelper.dismissLoading();
            }
        }));
    }

    /**
     * Returns the first matching name, or an empty string when no group has that id, so the rename
     * dialog then opens blank.
     */
    private String getGroupName(int groupId) {
        for (AccountGroupBean group : groups) {
            if (group.getId() == groupId) {
                return group.getName();
            }
        }

        return "";
    }

    private void renameGroup(String newName) {
        // Every group whose id matches is renamed, not just the first.
        for (AccountGroupBean group : groups) {
            if (group.getId() == selectedGroupId) {
                group.setName(newName);
            }
        }

        accountAdapter.setGroups(groups);
    }

    private void removeGroupLocally(int groupId) {
        // Removal goes through the iterator because removing from the list inside a for-each would
        // throw ConcurrentModificationException; all groups with the id are dropped.
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            AccountGroupBean group = (AccountGroupBean)iterator.next();
            if (group.getId() == groupId) {
                iterator.remove();
            }
        }

        accountAdapter.setGroups(groups);
    }
}
