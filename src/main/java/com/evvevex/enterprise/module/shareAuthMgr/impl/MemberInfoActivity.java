/*
 * Edits the list of staff that a cloud folder is shared with, shown as name tags that can be
 * removed. ShareAuthPresenter holds the member list and makes the server calls, and reports back
 * through the MemberInfoView methods here. In share mode the screen first loads the folder's
 * existing share relations; otherwise it opens the group picker at once. Picked members come back
 * through onActivityResult, the presenter merges them and the tags are redrawn. Tapping a tag
 * removes that member, and confirm submits the list and returns SHARE_RESULT on success.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.shareAuthMgr.view.MemberInfoView;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class MemberInfoActivity extends BaseActivity implements
    MemberInfoView, TagCloudView.OnTagClickListener {

    @Bind(R.id.btn_back)ImageView btnBack;
    @Bind(R.id.title)TextView title;
    @Bind(R.id.tag_cloud_view)TagCloudView tagCloudView;
    @Bind(R.id.confirm)TextView confirm;
    @Bind(R.id.tip)TextView tip;

    /**
     * ShareAuthPresenter.handleMemberResult compares against this same field, so picker results
     * are accepted only under this code.
     */
    public static int REQUEST_CODE = 200;
    // 调用新页面必须的参数
    public static String SHARE_FOLDER = "shareFolder";
    // 从新页面返回的参数
    public static String SHARE_RESULT = "SHARE_RESULT";

    /**
     * Intent extra key. When true, the screen loads existing members; when false or absent, it
     * goes straight to the picker.
     */
    public static String IS_SHARE = "isShare";
    private ShareAuthPresenter presenter;
    private boolean shareMode = false;

    /**
     * This initial instance is replaced in onCreate by the SHARE_FOLDER extra.
     */
    private CloudFileBean folder = new CloudFileBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ButterKnife.bind(this);

        shareMode = getIntent().getBooleanExtra(IS_SHARE, false);
        folder = getIntent().getParcelableExtra(SHARE_FOLDER);
        presenter = new ShareAuthPresenter(this, this);
        tagCloudView.setOnTagClickListener(this);

        // Outside share mode the picker opens with SHOW_SELECTED set, and the tag view stays empty
        // until its result comes back.
        if(!shareMode){
            Intent intent = new Intent(MemberInfoActivity.this, SelectShareMemberSortByGroupActivity.class);
            intent.putExtra(SelectShareMemberSortByGroupActivity.SHOW_SELECTED, true);
            startActivityForResult(intent, REQUEST_CODE);
        }else{
            // Confirm stays disabled until refreshTags runs with a non-empty list after the load.
            tip.setText(R.string.loading);
            confirm.setEnabled(false);
            presenter.loadShareInfo(folder.getServerPath());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the presenter's member list unchanged.
        if(resultCode == RESULT_OK) {
            presenter.handleMemberResult(requestCode, data);
        }
    }

    @OnClick(R.id.btn_right)
    void onClickAdd() {
        Intent intent = new Intent(MemberInfoActivity.this, SelectShareMemberSortByGroupActivity.class);
        intent.putExtra(SelectShareMemberSortByGroupActivity.SHOW_SELECTED, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.confirm)
    void onClickConfirm() {
        // A dialog with an empty message is shown during the submit; submitShareInfoResult later
        // calls DialogHelper.dismissLoading.
        DialogHelper.showMessageDialog(this, "");
        presenter.submitShareInfo(shareMode, folder);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onTagClick(int position) {
        // Positions of -1 are skipped, so only real tag indexes reach the presenter.
        if(position != -1) {
            tagCloudView.a(position);
            // The tag view and the presenter's list are changed at the same index, which keeps tag
            // i matched with member i. Example: with tags [A, B, C], tapping index 1 removes B
            // from both.
            presenter.removeMember(position);
            // Once the last member is removed, confirm is disabled and the add hint is shown
            // again.
            if(presenter.isMemberListEmpty()) {
                tip.setVisibility(View.VISIBLE);
                confirm.setEnabled(false);
                tip.setText(R.string.click_add_staff);
            }else {
                tip.setVisibility(View.INVISIBLE);
                confirm.setEnabled(true);
            }
        }
    }

    /**
     * Tags are built in list order, so each tag's index equals its member's index in the
     * presenter, which onTagClick relies on.
     */
    private void refreshTags(List<IAccountBean> members) {
        List<String> tags = new ArrayList<String>();
        for(int i = 0; i < members.size(); i++) {
            tags.add(members.get(i).getName());
        }
        tagCloudView.setTags(tags);
        // An empty list disables confirm and shows the hint; a non-empty list hides the hint and
        // enables confirm.
        if(Validator.isEmptyCollection(tags)) {
            confirm.setEnabled(false);
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.click_add_staff);
        }else {
            tip.setVisibility(View.INVISIBLE);
            confirm.setEnabled(true);
        }
    }

    @Override
    public void submitShareInfoResult(int errorCode) {
        DialogHelper.dismissLoading();
        // Zero means success: the code is returned to the caller and the screen closes. Any other
        // code shows its message and leaves the screen open, so the user can try again.
        if(errorCode == 0) {
            Intent data = new Intent();
            data.putExtra(SHARE_RESULT, errorCode);
            setResult(RESULT_OK, data);

            finish();
        }else {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, errorCode));
        }
    }

    @Override
    public void loadShareInfo(int errorCode, List<IAccountBean> members) {
        if(errorCode == 0) {
            refreshTags(members);
        }else {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(this, errorCode));
        }
    }

    public void modifyShareInfoReslt(int errorCode) {
    }

    @Override
    public void setTagView(List<IAccountBean> members) {
        refreshTags(members);
    }
}
