/*
 * Lists the enterprise root items and lets the user pick one to edit or clear its share settings.
 * After the activity is created, the list, adapter and two presenters are set up and the root is
 * loaded; results return through IHomeView callbacks that fill the adapter. A selection made in
 * the adapter shows or hides the bottom bar. The bar's edit button opens the share settings
 * screen, and its clear button asks for confirmation and then has the share controller cancel the
 * share. Share results reload the list or update the adapter, and the back key first clears any
 * selection.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.shareAuthMgr.view.ShareAuthView;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareAuthController;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.List;

/**
 * 用于实现企业共享界面的文件列表展示.
 */
public class EnterpriseAuthFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IHomeView, ShareAuthView {

    @Bind(R.id.list_view)
    XListView listView;

    @Bind(R.id.iv_clear_share_auth)
    TextImageView ivClearShareAuth;
    @Bind(R.id.fl_clear_share_auth)
    FrameLayout flClearShareAuth;
    @Bind(R.id.iv_edit_share_auth)
    TextImageView ivEditShareAuth;
    @Bind(R.id.fl_edit_share_auth)
    FrameLayout flEditShareAuth;
    @Bind(R.id.ll_opeate_bar_bottom)
    LinearLayout llOpeateBarBottom;

    /**
     * Cancels shares; the outcome comes back through cancelShareResult.
     */
    private ShareAuthController sharePresenter;

    private EnterpriseAuthListAdapter adapter;
    /**
     * Loads the enterprise root; its results arrive in loadFileList or loadFileError.
     */
    private HomeFilePresenter presenter;

    /**
     * Switches the list between loading, empty and error states.
     */
    private ListEmptyManager listHelper;
    /**
     * 显示和隐藏的动画
     */
    private Animation showAnim;
    private Animation hideAnim;

    /**
     * Attaches an empty arguments bundle, so getArguments is not null after creation.
     */
    public static EnterpriseAuthFragment newInstance() {
        Bundle args = new Bundle();
        EnterpriseAuthFragment fragment = new EnterpriseAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EnterpriseAuthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_auth_list, container, false);
        // Binding here fills the @Bind fields before initView uses them; onDestroyView undoes it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits for onActivityCreated because it casts getActivity to
        // EnterpriseSpaceActivity and builds presenters on that activity.
        initView();
    }

    private void initView() {
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bar_bottom_in);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bar_bottom_out);
        sharePresenter = new ShareAuthController(getActivity(), this);

        ((EnterpriseSpaceActivity) getActivity()).hiddenBtn(true);
        // Search highlighting is off, so rows show file names as plain text.
        adapter = new EnterpriseAuthListAdapter(getActivity(), false);
        // Every selection toggle in the adapter calls back here to show or hide the operation bar.
        adapter.setSelectionListener(this::onSelectionChanged);
        listView.setAdapter(adapter);
        // Auto-loading starts off, and resetView(false) keeps it off after each load.
        listView.setAutoLoad(false);
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                presenter.loadEnterpriseRoot();
            }

            @Override
            public void b() {

            }
        });
        listView.setOnItemClickListener(this);
        listHelper = new ListEmptyManager(getActivity(), listView);

        presenter = new HomeFilePresenter(getActivity(), this);
        listHelper.showLoading();
        presenter.loadEnterpriseRoot();
    }

    /**
     * 选中变化时触发该函数.
     */
    final void onSelectionChanged() {
        updateOperateBar();
    }

    // ========================事件处理===========================
    @Override
    @OnClick({R.id.fl_edit_share_auth, R.id.fl_clear_share_auth})
    public void onClick(View view) {
        // Both buttons act on the first selected item and do nothing when nothing is selected.
        switch (view.getId()) {
            case R.id.fl_edit_share_auth:
                if (adapter.getSelectedItems().size() == 0) return;
                CloudFileBean file = adapter.getSelectedItems().get(0);
                Intent intent = new Intent(getActivity(), SetShareMemberAndAuthActivity.class);
                intent.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, file);
                // Enterprise and department folders cannot have their sharing cancelled and get no
                // cannot-view option; ordinary folders get both.
                intent.putExtra(SetShareMemberAndAuthActivity.ALLOW_CANCEL, !(file.isEnterprise() || file.isDepartment()));
                //是否有不能查看的权限，部门和企业的没有
                intent.putExtra(SetShareMemberAndAuthActivity.HAVE_UNABLE_VIEW_AUTH, !(file.isEnterprise() || file.isDepartment()) ? true : false);
                intent.putExtra(MemberInfoActivity.IS_SHARE, true);
                // Started from the activity, so the result for request code 1006 reaches the
                // activity, which hands it on to submitShareInfoResult.
                getActivity().startActivityForResult(intent, 1006);
                break;
            case R.id.fl_clear_share_auth:
                if (adapter.getSelectedItems().size() == 0) return;
                CloudFileBean fileBean = adapter.getSelectedItems().get(0);
                // Enterprise and department folders are refused with a toast before any dialog
                // opens.
                if (fileBean.isEnterprise() || fileBean.isDepartment()) {
                    ToastUtils.showToast(R.string.cant_clear_department_auth);
                    return;
                }
                AlertDialog.Builder builder = new ConfirmDialogBuilder(getActivity());
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.cancel_enterprise_auth_tip);
                builder.setPositiveButton(getActivity().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On failure cancelShareResult calls DialogHelper.dismissLoading. On
                        // success it reloads, and loadFileList or loadFileError make that call
                        // instead.
                        DialogHelper.showMessageDialog(getActivity(), "");
                        // The selection is read again when the user confirms, not when the dialog
                        // opened.
                        sharePresenter.cancelShare(adapter.getSelectedItems().get(0));
                    }
                });
                builder.setNegativeButton(getActivity().getString(R.string.cancel), null);
                builder.show();
                break;
        }
    }

    // ================== IHomeView 实现 =======================
    @Override
    public void requestResult(int requestKey) {

    }

    @Override
    public void requestInBatchResult(int transId, int errCode) {

    }

    @Override
    public void requestResultFilesDuplicated(int transId, CloudFileBean src, CloudFileBean des, boolean isImg, int errCode) {

    }

    @Override
    public void loadFileList(List<CloudFileBean> list, int position, int thumbLoadPosition) {
        // Results can arrive after the fragment is detached; they are dropped then, so no view or
        // activity is touched.
        if (!isAdded()) return;

        // 关闭所有dialog
        DialogHelper.dismissLoading();
        // Position 0 means a fresh load that replaces the rows; any other position appends a
        // further page.
        if (position == 0) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
        // The empty view's retry reloads the root without showing the loading state again.
        if (adapter.getCount() == 0) {
            listHelper.showEmptyFile(false, this::onLoadRetry);
        }
        // Finishes the list after each load through resetView, with auto-loading off.
        resetView(false);
    }

    final void onLoadRetry(View view) {
        presenter.loadEnterpriseRoot();
    }

    @Override
    public void loadFileError(int errCode) {
        if (!isAdded()) return;
        DialogHelper.dismissLoading();
        // The error view's retry goes through reloadFileList, which shows loading before it asks
        // again.
        listHelper.showError(ErrorMessages.getErrorMessage(getActivity(), errCode),
                this::reloadFileList);
    }

    final void reloadFileList(View view) {
        listHelper.showLoading();
        presenter.loadEnterpriseRoot();
    }

    @Override
    public void resetView(boolean isVisiBottom) {
        // Guards against calls after detach, or after unbinding has nulled listView.
        if (!isAdded() || listView == null) return;
        listView.a();
        listView.b();
        listView.setAutoLoad(isVisiBottom);
    }

    @Override
    public void hiddenMaskView() {

    }

    @Override
    public void createFolderSuccess(CloudFileBean fileBean) {

    }

    @Override
    public void showOrderDialog() {

    }

    @Override
    public void loadingView(String text, String optText) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no views past onDestroyView.
        ButterKnife.unbind(this);
    }

    /**
     * 列表项点击时间.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }


    /**
     * Reached through the activity with the outcome of the share settings screen opened by the
     * edit button. Result 0 marks the selected item shared and CANCEL_SHARE_RESULT marks it
     * unshared; both clear the selection. Any other code only shows a failure toast.
     */
    @Override
    public void submitShareInfoResult(int resultCode, String pwd) {
        if (resultCode == 0) {
            // Relies on the item that was selected when the settings screen opened still being
            // selected.
            adapter.markShared(adapter.getSelectedItems().get(0));
            clearSelection();
            ToastUtils.showToast(R.string.share_success);
        } else {
            //取消分享时返回自定义的结果码
            if (resultCode == SetShareMemberAndAuthActivity.CANCEL_SHARE_RESULT) {
                adapter.markUnshared(adapter.getSelectedItems().get(0));
                clearSelection();
                ToastUtils.showToast(R.string.cancel_share_auth);
            } else {
                ToastUtils.showToast(R.string.share_fail);
            }
        }
    }

    @Override
    public void cancelShareResult(int resultCode) {
        // Success reloads the root so the list reflects the cancelled share; the load callbacks
        // then close the loading dialog.
        if (resultCode == 0) {
            presenter.loadEnterpriseRoot();
            ToastUtils.showResultToast(R.string.cancel_share_auth, resultCode);
        } else {
            DialogHelper.dismissLoading();
            ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), resultCode));
        }
    }

    @Override
    public void loadShareInfo(int resultCode, List<IAccountBean> memeberLists) {

    }

    @Override
    public void setTagView(int tagType, List<IAccountBean> tagNames) {

    }

    // ================== 操作栏 =======================
    private void updateOperateBar() {
        // The bar slides in only on the change from hidden to visible, so repeated selection
        // events do not restart the animation.
        if (adapter.getSelectedItems().size() > 0) {
            if (llOpeateBarBottom.getVisibility() != View.VISIBLE) {
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarBottom.startAnimation(showAnim);
            }
            flClearShareAuth.setClickable(true);
            for (CloudFileBean file : adapter.getSelectedItems()) {
                if (file.isDepartment() || file.isEnterprise()) {
                    return;
                }
            }
        } else {
            // With nothing selected the bar is hidden and slides out, again only if it was
            // showing.
            if (llOpeateBarBottom.getVisibility() == View.VISIBLE) {
                llOpeateBarBottom.setVisibility(View.GONE);
                llOpeateBarBottom.startAnimation(hideAnim);
            }
        }
    }

    /**
     * Hides the bar directly, because the adapter's clearSelection does not call the selection
     * listener.
     */
    private void clearSelection() {
        adapter.clearSelection();
        if (llOpeateBarBottom.getVisibility() == View.VISIBLE) {
            llOpeateBarBottom.setVisibility(View.GONE);
            llOpeateBarBottom.startAnimation(hideAnim);
        }
    }

    /**
     * @return true 表示已处理返回事件
     */
    public boolean onBackPressed() {
        // Returns false when the fragment is not visible, so the activity handles back itself.
        // Otherwise any selection counts as edit mode: back clears it and returns true.
        boolean isBackHandled = false;
        if (!isVisible()) {
            return isBackHandled;
        }
        //处理点击返回时编辑状态取消
        boolean isInEditMode = false;
        // Uses the uncapped count, unlike getSelectedItems, which stops at 50.
        if (adapter.getSelectedCount() > 0) {
            isInEditMode = true;
        }
        if (isInEditMode) {
            clearSelection();
            isBackHandled = true;
        } else {
            isBackHandled = false;
        }
        return isBackHandled;
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
