/*
 * Carries out the toolbar and menu actions of the enterprise space activity on the files fragment.
 * handleMessage switches on msg.what, which holds a view resource id, and reads or changes the
 * fragment's adapter, presenter, popups and current path directly. The fragment's views and
 * helpers must therefore be set up before any message arrives. Actions that need another screen
 * start it through the host activity with codes 1002, 2001 and 1006, which the fragment's
 * onActivityResult handles. The delete actions confirm first, and their callbacks delete only on
 * the positive button.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.home.impl.CreateFolderActivity;
import com.evvevex.enterprise.module.home.impl.FileByTypeActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

class EnterpriseFilesHandler extends Handler {

    /**
     * The fragment whose fields every action reads, held for the handler's whole life.
     */
    final EnterpriseFilesFragment fragment;

    /**
     * Constructor  without a looper.
     *
     */
    EnterpriseFilesHandler(EnterpriseFilesFragment paramEnterpriseFilesFragment) {
        // The no-argument Handler constructor ties the handler to the looper of the thread that
        // builds it. The fragment builds it in a field initializer.
        super();
        this.fragment = paramEnterpriseFilesFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
            case R.id.cloud_cancel:
                // Cancel clears the adapter selection and calls setTopBottomVisibilty only with
                // the conference flag false, while fragment.clearSelection also calls it with
                // true.
                this.fragment.fileListAdapter.clearSelection();
                ((EnterpriseSpaceActivity) this.fragment.getActivity()).setTopBottomVisibilty(false, false);
                break;
            case R.id.select_all:
                // Select-all toggles. With 5 rows and all 5 selected, it clears. With 3 selected,
                // it selects all 5. An empty list has 0 of 0 selected, so it clears and never
                // reads get(0) from an empty selection.
                if (this.fragment.fileListAdapter.countSelected() == this.fragment.fileListAdapter.getCount()) {
                    this.fragment.clearSelection();
                } else {
                    this.fragment.fileListAdapter.selectAllFiles();
                    // Buttons are updated before setSelectedCount(true, ...), so the count shown
                    // reflects the full selection.
                    this.fragment.updateActionButtons();
                    ((EnterpriseSpaceActivity) this.fragment.getActivity()).setSelectedCount(true,
                            this.fragment.fileListAdapter.getSelectedFiles().get(0).isConferenceRoom(), this.fragment.fileListAdapter.countSelected());
                }
                break;
            case R.id.fl_conference_rename:
                // This flag is true only when updateActionButtons saw exactly one conference row
                // selected.
                if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isConferenceRenameClickable()) {
                    Intent createFolderIntent = new Intent(this.fragment.getActivity(), CreateFolderActivity.class);
                    createFolderIntent.putExtra("oldname", this.fragment.fileListAdapter.getSelectedFilesLimited().get(0).getFileName());
                    createFolderIntent.putExtra("title", "rename");
                    // Code 1002 brings the new name back to the fragment's rename handling.
                    this.fragment.getActivity().startActivityForResult(createFolderIntent, 1002);
                }
                break;
            case R.id.fl_conference_share:
                if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isConferenceShareClickable()) {
                    // More than one selected gives a toast, none does nothing, and exactly one
                    // opens the member and auth screen.
                    if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() > 1) {
                        ToastUtils.showToast(R.string.mutile_files_can_not_share);
                    } else if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() != 0) {
                        CloudFileBean bean = this.fragment.fileListAdapter.getSelectedFilesLimited().get(0);
                        Intent intent1 = new Intent(this.fragment.getActivity(), SetShareMemberAndAuthActivity.class);
                        intent1.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, bean);
                        intent1.putExtra(SetShareMemberAndAuthActivity.HAVE_UNABLE_VIEW_AUTH, false);
                        intent1.putExtra(SetShareMemberAndAuthActivity.SETTING_TYPE, 3);
                        intent1.putExtra(SetShareMemberAndAuthActivity.ALLOW_CANCEL, false);
                        // The fragment handles code 2001 by clearing the selection and showing the
                        // modify-success toast.
                        this.fragment.getActivity().startActivityForResult(intent1, 2001);
                    }
                }
                break;
            case R.id.fl_conference_delete:
                /*
                 * 点击菜单删除
                 */
                if (!this.fragment.fileManager.hasPermission(this.fragment.fileListAdapter.getSelectedFilesLimited())) {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this.fragment.getActivity(), 2219, 1000));
                } else {
                    DialogHelper.showConfirmDialog(this.fragment.getActivity(), this.fragment
                                    .getActivity().getString(R.string.confirm_delete),
                            this::onConferenceDeleteConfirmed);
                }
                break;
            case R.id.fl_conference_info:
                if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isConferenceInfoClickable()) {
                    this.fragment.onClickInfo();
                }
                break;
            // Rename needs a single selection, the clickable flag, and an entry that is neither a
            // department nor the enterprise.
            case R.id.fl_rename:
                /*
                 * 点击菜单重命名
                 */
                if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() == 1
                        && ((EnterpriseSpaceActivity) this.fragment.getActivity()).isRenameClickable()
                        && !this.fragment.fileListAdapter.getSelectedFilesLimited().get(0).isDepartment()
                        && !this.fragment.fileListAdapter.getSelectedFilesLimited().get(0).isEnterprise()) {
                    Intent createFolderIntent = new Intent(this.fragment.getActivity(), CreateFolderActivity.class);
                    createFolderIntent.putExtra("oldname", this.fragment.fileListAdapter.getSelectedFilesLimited().get(0).getFileName());
                    createFolderIntent.putExtra("title", "rename");
                    this.fragment.getActivity().startActivityForResult(createFolderIntent, 1002);
                }
                break;
            case R.id.upload:
                // The upload dialog targets the bean of the folder currently shown.
                this.fragment.selectUploadTypeDialog.showForUploadPath(
                        this.fragment.fileManager.getBeanByPath(this.fragment.currentPath, true));
                break;
            case R.id.search_2:
                // Opens search scoped to the current folder's bean.
                Intent intent = new Intent(this.fragment.getActivity(), FileByTypeActivity.class);
                intent.putExtra("is_search_files", true);
                intent.putExtra("searchArea", 2);
                intent.putExtra("current_file", this.fragment.fileManager.getBeanByPath(this.fragment.currentPath, true));
                this.fragment.getActivity().startActivity(intent);
                break;
            case R.id.menu:
                // At the root, the menu button opens the same search as search_2. Below the root
                // it toggles the menu popup anchored to the activity's menu view.
                if (this.fragment.isAtRootDir()) {
                    Intent search = new Intent(this.fragment.getActivity(), FileByTypeActivity.class);
                    search.putExtra("is_search_files", true);
                    search.putExtra("searchArea", 2);
                    search.putExtra("current_file", this.fragment.fileManager.getBeanByPath(this.fragment.currentPath, true));
                    this.fragment.getActivity().startActivity(search);
                } else {
                    this.fragment.homeMenuPopupWindow.toggleMenu(
                            ((EnterpriseSpaceActivity) this.fragment.getActivity()).menu);
                }
                break;
            case R.id.fl_delete:
                /*
                 * 点击菜单删除
                 */
                if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isDeleteClickable()) {
                    if (!this.fragment.fileManager.hasPermission(this.fragment.fileListAdapter.getSelectedFilesLimited())) {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(
                                this.fragment.getActivity(),
                                2219,
                                1000));
                    } else {
                        DialogHelper.showConfirmDialog(this.fragment.getActivity(), this.fragment
                                        .getActivity().getString(R.string.confirm_delete),
                                this::onDeleteConfirmed);
                    }
                }
                break;
            case R.id.fl_download:
                // The limited selection must be non-empty, but the download is given the full
                // selected list.
                if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() != 0) {
                    if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isDownloadClickable()) {
                        this.fragment.fileManager.downloadFiles(this.fragment.fileListAdapter.getSelectedFiles());
                    }
                }
                break;
            case R.id.fl_share:
                if (((EnterpriseSpaceActivity) this.fragment.getActivity()).isShareClickable()) {
                    if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() > 1) {
                        ToastUtils.showToast(R.string.mutile_files_can_not_share);
                    } else if (this.fragment.fileListAdapter.getSelectedFilesLimited().size() != 0) {
                        CloudFileBean bean = this.fragment.fileListAdapter.getSelectedFilesLimited().get(0);
                        Intent intent1 = new Intent(this.fragment.getActivity(), SetShareMemberAndAuthActivity.class);
                        intent1.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, bean);
                        intent1.putExtra(MemberInfoActivity.IS_SHARE, bean.isShared());
                        // Cancelling and the unable-to-view option are both allowed only for
                        // entries that are neither the enterprise nor a department.
                        intent1.putExtra(SetShareMemberAndAuthActivity.ALLOW_CANCEL, (!bean.isEnterprise() && !bean.isDepartment()));
                        intent1.putExtra(SetShareMemberAndAuthActivity.HAVE_UNABLE_VIEW_AUTH,
                                (bean.isEnterprise() || bean.isDepartment()) ? false : true);
                        // The fragment handles code 1006 by marking the first selected file shared
                        // or unshared.
                        this.fragment.getActivity().startActivityForResult(intent1, 1006);
                    }
                }
                break;
            case R.id.fl_more:
                // The popup toggles at the activity's flMore view. Its items call back into the
                // fragment as its action listener.
                this.fragment.moreBtnPopupWindow.toggleAt(((EnterpriseSpaceActivity) this.fragment.getActivity()).flMore);
                break;
        }
    }

    final void onConferenceDeleteConfirmed(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE. It deletes the limited selection behind a
            // message dialog and shows the over-100 tip. Any other button does nothing.
            case -1:
                DialogHelper.showMessageDialog(this.fragment.getActivity(), "");
                this.fragment.fileManager.deleteFiles(this.fragment.fileListAdapter.getSelectedFilesLimited());
                this.fragment.showSelectionLimitTip();
                return;
            default:
                return;
        }
    }

    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        switch (which) {
            // Same steps as the conference delete. Only the positive button, -1, deletes the
            // limited selection.
            case -1:
                DialogHelper.showMessageDialog(this.fragment.getActivity(), "");
                this.fragment.fileManager.deleteFiles(this.fragment.fileListAdapter.getSelectedFilesLimited());
                this.fragment.showSelectionLimitTip();
                return;
            default:
                return;
        }
    }
}
