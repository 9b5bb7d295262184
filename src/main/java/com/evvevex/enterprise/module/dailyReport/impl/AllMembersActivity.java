package com.evvevex.enterprise.module.dailyReport.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.dailyReport.impl.decoration.DividerDecoration;
import com.evvevex.enterprise.module.dailyReport.impl.decoration.SectionDecoration;
import com.evvevex.enterprise.module.shareAuthMgr.view.MemberListView;
import com.evvevex.enterprise.module.shareAuthMgr.impl.AccountMemberPresenter;
import com.evvevex.enterprise.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Member picker. It returns the chosen accounts to the caller in the SELECT_ACCOUNT extra.
 */
public class AllMembersActivity extends BaseActivity implements MemberListView {
    public static String SELECT_ACCOUNT = "SELECT_ACCOUNT";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.count)
    TextView countText;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @Bind(R.id.indexBar)
    IndexBar mIndexBar;
    private MemberSelectAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SectionDecoration itemDecoration;
    private List<AccountMemberBean> selectedAccounts;
    private AccountMemberPresenter authHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_members);
        ButterKnife.bind(this);
        // Accounts that were already chosen are passed in. A missing extra becomes an empty list,
        // so size() and markSelectedMembers never see null.
        selectedAccounts = getIntent().getParcelableArrayListExtra(SELECT_ACCOUNT);
        if (selectedAccounts == null) {
            selectedAccounts = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new DividerDecoration(this, 1));

        // initAdapter creates authHelper, so it must run before requestAccountMembers.
        initAdapter();
        authHelper.loadMembers();
    }

    private void initAdapter() {
        adapter = new MemberSelectAdapter(AllMembersActivity.this);
        authHelper = new AccountMemberPresenter(this, this);
        mRv.setAdapter(adapter);
        adapter.setSelectionListener(new MemberSelectAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectionCount) {
                // The second count is a fixed 4, whatever the selection.
                countText.setText(String.format(getString(R.string.choose_num_2), selectionCount, 4));
            }
        });
        // Shows the preselected count before any members have loaded.
        countText.setText(String.format(getString(R.string.choose_num_2), selectedAccounts.size(), 4));
    }

    @Override
    public void loadAccountMemberList(List<AccountMemberBean> memberList) {
        // On a null or empty list the adapter, decoration and index bar stay unset.
        if (memberList == null || memberList.isEmpty()) {
            return;
        }
        // Selection flags are set before the list reaches the adapter.
        markSelectedMembers(memberList);
        adapter.setMembers(memberList);

        itemDecoration = new SectionDecoration(this, memberList);
        mRv.addItemDecoration(itemDecoration);

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(memberList);
    }

    /**
     * Matches by id in nested loops. It only ever sets selected to true, so duplicate ids are
     * harmless.
     */
    private void markSelectedMembers(List<AccountMemberBean> memberList) {
        for (AccountMemberBean account : memberList) {
            for (AccountMemberBean selectedAccount : selectedAccounts) {
                if (account.getId() == selectedAccount.getId()) {
                    account.setSelected(true);
                }
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:

                // With nothing selected, no result is set and the caller gets the default
                // RESULT_CANCELED.
                if (adapter.getSelectedMembers().size() == 0) {
                    finish();
                    return;
                }

                Intent intent = new Intent();
                // Copied into an ArrayList because putParcelableArrayListExtra takes only that
                // type.
                intent.putParcelableArrayListExtra(SELECT_ACCOUNT, new ArrayList<>(adapter.getSelectedMembers()));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
