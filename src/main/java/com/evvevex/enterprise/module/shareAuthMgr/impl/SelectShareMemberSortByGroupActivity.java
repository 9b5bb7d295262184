/*
 * Lets the user pick staff from department groups in an expandable list and returns the picks to
 * the calling activity. onCreate reads the intent extras, shows a loading state and asks
 * AccountMemberPresenter for the groups. The presenter answers through loadAccountMemberList,
 * which fills ShareMemberAdapter and, in SHOW_SELECTED mode, marks the members passed in. Taps on
 * a child toggle its selection and refresh the counter. Confirm returns the selected accounts
 * together with the members of the group given by departmentId.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.shareAuthMgr.view.GroupView;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class SelectShareMemberSortByGroupActivity extends BaseActivity implements GroupView {
    @Bind(R.id.btn_back)ImageView btnBack;
    @Bind(R.id.btn_confirm)TextView btnConfirm;
    @Bind(R.id.listview)AnimatedExpandableListView listview;
    @Bind(R.id.count)TextView count;

    public static final String SHOW_SELECTED = "SHOW_SELECTED";
    private boolean showSelected = false;
    private AccountMemberPresenter groupPresenter;
    private ShareMemberAdapter adapter;
    /**
     * Set to 0 when no DEPARTMENT_ID extra is given; it is read only at confirm, to pick which
     * group's members go back.
     */
    private int departmentId;
    private ListEmptyManager listHelper;
    /**
     * Replaced in onCreate by the MEMBER extra, and read only when showSelected is true.
     */
    private ArrayList<IAccountBean> selectedMembers = new ArrayList<IAccountBean>();
    public static final String MEMBER = "MEMBER";
    /**
     * The same key names the intent extra read in onCreate and the result list written in
     * onClickConfirm.
     */
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_share_member);
        ButterKnife.bind(this);

        showSelected = getIntent().getBooleanExtra(SHOW_SELECTED, false);
        selectedMembers = getIntent().getParcelableArrayListExtra(MEMBER);
        departmentId = getIntent().getIntExtra(DEPARTMENT_ID, 0);
        adapter = new ShareMemberAdapter(this);
        listHelper = new ListEmptyManager(this, listview);
        listview.setAdapter(adapter);
        registerForContextMenu(listview);
        // The counter starts at zero and is rewritten from the adapter's selected-account count
        // after each child tap and in onMemberSelectionChanged.
        count.setText(String.format(getString(R.string.choose_num), 0));

        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listview.isGroupExpanded(groupPosition)) {
                    listview.collapseGroupWithAnimation(groupPosition);
                } else {
                    listview.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's default expand or collapse does
                // not also run on top of the animated one.
                return true;
            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter holds the selection state; the count is then read back from it
                // rather than tracked here.
                adapter.toggleMemberSelection(groupPosition, childPosition);
                count.setText(String.format(getString(R.string.choose_num), adapter.getSelectedAccounts().size()));
                return true;
            }
        });

        // The adapter reports selection changes through a listener created for this activity.
        adapter.setSelectionListener(ActivityRefreshListener.create(this));
        groupPresenter = new AccountMemberPresenter(this, this);
        // Loading shows before the request starts; the presenter calls loadAccountMemberList once
        // the staff data arrives.
        listHelper.showLoading();
        groupPresenter.loadGroups();
    }

    /**
     * 更新选中计数
     */
    final void onMemberSelectionChanged() {
        count.setText(String.format(getString(R.string.choose_num), adapter.getSelectedAccounts().size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void loadAccountMemberList(List<AccountGroupBean> groups) {
        adapter.setGroups(groups);
        // Pre-selection runs only in SHOW_SELECTED mode, using the members received in the intent.
        if(showSelected) {
            adapter.applyAccountSelection(selectedMembers);
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    void onClickConfirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // MEMBER carries every selected account, which ShareAuthPresenter.handleMemberResult reads
        // back. DEPARTMENT_ID carries the members of the group whose id equals departmentId.
        bundle.putParcelableArrayList(MEMBER, adapter.getSelectedAccounts());
        bundle.putParcelableArrayList(DEPARTMENT_ID, adapter.getMembersByGroupId(departmentId));
        intent.putExtras(bundle);

        // In both modes the lists return to the caller through onActivityResult.
        if (showSelected) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        // Closing the picker hands control back to the caller's onActivityResult with the bundle
        // set above.
        finish();
    }

}
