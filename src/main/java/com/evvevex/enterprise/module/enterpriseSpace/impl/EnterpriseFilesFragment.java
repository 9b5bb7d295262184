/*
 * Shows the enterprise shared file tree as a paged list inside EnterpriseSpaceActivity, and lets
 * the user browse folders, select entries and run file, share and conference-room actions on them.
 * HomeFilePresenter fetches a folder by path, sort order and start position and reports back
 * through the IHomeView methods here, chiefly loadFileList, loadFileError and requestResult. Those
 * callbacks update HomeFileListAdapter, the empty-state manager and the host activity's bars and
 * buttons. Every openPathFromServer call reads the shared currentPath field, and
 * EnterpriseFilesHandler reads it too. The fragment hands that handler to its activity, which
 * routes toolbar clicks back here. Selection lives in the adapter, and most actions read it back,
 * usually its first file, when a result returns.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.conference.ConferenceFileInfoActivity;
import com.evvevex.enterprise.module.conference.CreateConferenceRoomActivity;
import com.evvevex.enterprise.module.conference.JoinRoomDialog;
import com.evvevex.enterprise.module.conference.RoomJoinListener;
import com.evvevex.enterprise.module.home.impl.FileInfoActivity;
import com.evvevex.enterprise.module.home.impl.FilesDuplicatedDialog;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.home.impl.HomeMenuPopupWindow;
import com.evvevex.enterprise.module.home.impl.MoreBtnPopupWindow;
import com.evvevex.enterprise.module.home.impl.OrderTypeDialog;
import com.evvevex.enterprise.module.home.impl.SelectUploadTypeDialog;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.impl.ShareDescribeDialog;
import com.evvevex.enterprise.module.home.impl.ShareInfoDialog;
import com.evvevex.enterprise.module.home.interactor.IFileDuplicated;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.home.interactor.IShareInfoLink;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;
import com.evvevex.enterprise.module.onLineEdit.OnLineEditDocActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareFiles.impl.CloudFileEvent;
import com.evvevex.enterprise.module.shareLink.ShareLinkPresenter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.PathView;
import com.njw.xlistview.library.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import java.util.List;

public class EnterpriseFilesFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        MoreBtnPopupWindow.MoreActionListener,
        OrderTypeDialog.OrderTypeListener,
        IFileDuplicated,
        IHomeView,
        IShareInfoLink,
        IShareLinkView,
        PathView.onPathItemListener {

    /**
     * The folder the list shows. It starts at "/" and changes on events, path-bar taps, the back
     * key and loadingView, and each reload passes it to the presenter.
     */
    String currentPath = "/";

    @Bind(R.id.dirview)
    PathView pathView;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.list_view)
    XListView listView;

    /**
     * Sort order sent with every load. It starts at 4 and is replaced by the order dialog's choice
     * in onClickOrderTypeListener.
     */
    private int orderType = 4;
    MoreBtnPopupWindow moreBtnPopupWindow;
    HomeMenuPopupWindow homeMenuPopupWindow;
    private OrderTypeDialog orderTypeDialog;

    /**
     * isAtRootDir compares currentPath with this value. At the root, delete, rename, move, copy
     * and link actions are turned off.
     */
    private String rootPath = "/";
    /**
     * Holds the name returned by the create-folder screen while the create request runs.
     */
    private String createFolderName = "";
    /**
     * Kept from the rename result until requestResult code 16 writes it into the selected row.
     */
    private String renamedFileName = "";

    private ListEmptyManager listStateView;
    private FilesDuplicatedDialog filesDuplicatedDialog;
    HomeFilePresenter fileManager;
    HomeFileListAdapter fileListAdapter;
    private ShareBoardDialog shareBoardDialog;
    private ShareDescribeDialog shareDescribeDialog;
    private ShareInfoDialog shareInfoDialog;
    SelectUploadTypeDialog selectUploadTypeDialog;
    private ShareLinkPresenter shareLinkPresenter;

    public EnterpriseFilesFragment() {
        // Required empty public constructor
    }

    /**
     * Built together with the fragment and given to the activity in onActivityCreated, after
     * initViews has set up the adapter and presenter it reads.
     */
    Handler mHandler = new EnterpriseFilesHandler(this);

    /**
     * Arguments are an empty bundle, so the fragment starts from the fixed root path and reads
     * nothing from them.
     */
    public static EnterpriseFilesFragment newInstance() {
        Bundle args = new Bundle();
        EnterpriseFilesFragment fragment = new EnterpriseFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_files, container, false);
        // Binding must come first, because initViews later uses pathView and listView.
        ButterKnife.bind(this, view);
        // onCreateView can run again on the same fragment after onDestroyView. EventBus throws
        // when one subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The path is reset to the root each time the activity is created, before initViews loads
        // it.
        currentPath = "/";
        initViews();
        ((EnterpriseSpaceActivity) getActivity()).setHandler(mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection and hides the bars first, then leaves the event bus so no more
        // CloudFileEvents arrive.
        clearSelection();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each CloudFileEvent and opens the event's folder. It hands the
     * bean to pushFolder, loads the folder from position 0, updates the path bar and hides the top
     * button. It returns at once when ButterKnife has unbound the views and pathView is null.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setPath(CloudFileEvent event) {
        if (pathView == null) {
            return;
        }
        currentPath = event.getFileBean().getServerPath();
        fileManager.pushFolder(event.getFileBean());
        fileManager.openPathFromServer(
                currentPath, orderType, 0);
        pathView.setPath(currentPath);
        ((EnterpriseSpaceActivity) getActivity()).showOrHiddenTopBtn(false);
    }

    private void initViews() {
        // The adapter is created first because the selection listener, the list view and the
        // presenter calls below all use it.
        fileListAdapter = new HomeFileListAdapter(getActivity(), false);
        // Every selection change in the adapter refreshes the selection bars and the action
        // buttons.
        fileListAdapter.setSelectionListener(() -> updateTopBottomState());

        pathView.setOnPathItemListener(this);
        pathView.setPath(currentPath);

        listView.setAdapter(fileListAdapter);
        listView.setAutoLoad(true);

        fileManager = new HomeFilePresenter(getActivity(), this);

        orderTypeDialog = new OrderTypeDialog(getActivity(), this, this);

        moreBtnPopupWindow = new MoreBtnPopupWindow(getActivity());
        moreBtnPopupWindow.setActionListener(this);

        homeMenuPopupWindow = new HomeMenuPopupWindow(getActivity(), this);
        // The menu is first set up for the "share" category with the bean for the root path, and
        // loadFileList refreshes it after each load.
        homeMenuPopupWindow.updateForCategoryAndFile(
                "share", fileManager.getBeanByPath(currentPath, true));

        shareDescribeDialog = new ShareDescribeDialog(getActivity());
        filesDuplicatedDialog = new FilesDuplicatedDialog(getActivity(), this);

        selectUploadTypeDialog = new SelectUploadTypeDialog(getActivity(), this, fileManager);
        shareBoardDialog = new ShareBoardDialog(getActivity());

        listStateView = new ListEmptyManager(getActivity(), listView);
        shareLinkPresenter = new ShareLinkPresenter(getActivity(), this);

        shareInfoDialog = new ShareInfoDialog(getActivity(), this);


        // Rows are cleared and the loading state is shown before the first request, so stale rows
        // never show. The first page starts at position 0.
        fileListAdapter.clearFiles();
        listStateView.showLoading();
        ((EnterpriseSpaceActivity) getActivity()).showOrHiddenTopBtn(true);
        fileManager.openPathFromServer(
                currentPath, orderType, 0);

        // a() clears the selection and reloads from position 0, which makes loadFileList replace
        // every row. b() requests the next page starting at the current row count. For example,
        // with 50 rows loaded it asks from 50, and loadFileList appends the result.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                clearSelection();
                fileManager.openPathFromServer(currentPath, orderType, 0);
            }

            @Override
            public void b() {
                fileManager.openPathFromServer(
                        currentPath,
                        orderType,
                        fileListAdapter.getCount());
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * The bars are shown whenever anything is selected, and the first selected file alone decides
     * the conference variant.
     */
    void updateTopBottomState() {
        boolean isConference = false;
        if (fileListAdapter.countSelected() > 0) {
            isConference = fileListAdapter.getSelectedFiles().get(0).isConferenceRoom();
        }
        ((EnterpriseSpaceActivity) getActivity()).setTopBottomVisibilty(
                fileListAdapter.countSelected() > 0, isConference);
        updateActionButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002: {
                // Rename result: if the new name equals the first selected file's name, the
                // selection is cleared and no request is sent. Otherwise renamedFileName is kept
                // for requestResult code 16.
                renamedFileName = data.getStringExtra("name");
                CloudFileBean file = fileListAdapter.getSelectedFilesLimited().get(0);

                if (file.getFileName().equals(renamedFileName)) {
                    fileListAdapter.clearSelection();
                    clearSelection();
                    return;
                }
                DialogHelper.showMessageDialog(getActivity(), "");
                fileManager.renameFile(file, renamedFileName);
                break;
            }
            case 1001:
                DialogHelper.showMessageDialog(getActivity(), "");
                createFolderName = data.getStringExtra("name");
                // The folder is created under the current path after addSharePrefix, with the
                // category "share".
                fileManager.createFolder(createFolderName, fileManager.addSharePrefix(currentPath), "share");
                break;
            case HomeActivity.MOVE_REQUEST: {
                DialogHelper.showMessageDialog(getActivity(), "");

                CloudFileBean destination = data.getParcelableExtra("select_folder");
                // The selected files and the chosen folder go to prepareDuplicatedMove. Then a tip
                // is shown if more than 100 files are selected.
                fileManager.prepareDuplicatedMove(fileListAdapter.getSelectedFilesLimited(), destination);
                showSelectionLimitTip();
                break;
            }
            case HomeActivity.COPY_REQUEST: {
                CloudFileBean destination = data.getParcelableExtra("select_folder");
                // The copy goes ahead only if the destination is readable. Otherwise an error
                // toast is shown and the selection is kept.
                if (fileManager.hasReadPermission(destination)) {
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileManager.prepareDuplicatedCopy(fileListAdapter.getSelectedFilesLimited(),
                            destination);
                    showSelectionLimitTip();
                } else {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 6000));
                }
                break;
            }
            case 1006: {
                DialogHelper.dismissLoading();
                // When the extra is missing the value read is -1, which is not 0, so the success
                // branch is skipped.
                int shareResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                if (shareResult == 0) {
                    CloudFileBean shareFileBean = fileListAdapter
                            .getSelectedFilesLimited().get(0);
                    fileListAdapter.markShared(shareFileBean);
                    clearSelection();
                    ToastUtils.showToast(R.string.share_success);
                } else if (shareResult == SetShareMemberAndAuthActivity.CANCEL_SHARE_RESULT) {
                    CloudFileBean shareFileBean = fileListAdapter
                            .getSelectedFilesLimited().get(0);
                    fileListAdapter.markUnshared(shareFileBean);
                    clearSelection();
                    ToastUtils.showToast(R.string.cancel_share_success);
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileManager.openPathFromServer(currentPath, orderType, 0);
                } else {
                    ToastUtils.showToast(R.string.share_fail);
                }
                break;
            }
            case 1007: {
                DialogHelper.dismissLoading();
                int shareResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                // A result of 0 marks the first selected file shared. Any other value only shows
                // the failure toast and leaves the selection in place.
                if (shareResult == 0) {
                    CloudFileBean shareFileBean = fileListAdapter
                            .getSelectedFilesLimited().get(0);
                    fileListAdapter.markShared(shareFileBean);
                    clearSelection();
                    ToastUtils.showToast(R.string.modify_share_success);
                } else {
                    ToastUtils.showToast(R.string.modify_share_fail);
                }
                break;
            }
            // Result of the create-room screen started in onClick: the current folder is reloaded
            // from position 0.
            case 1020: {
                fileManager.openPathFromServer(currentPath, orderType, 0);
                break;
            }
            case OnLineEditDocActivity.EDIT_FILE_CODE: {
                fileManager.openPathFromServer(currentPath, orderType, 0);
                break;
            }
            // Result of the conference share screen started by the handler with code 2001.
            case 2001: {
                clearSelection();
                ToastUtils.showToast(R.string.modify_share_success);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. This is why setPath checks pathView and resetView
        // checks listView before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and every other position is shifted down by one to index the
        // adapter, so list position 3 maps to adapter row 2.
        if (position == 0) {
            return;
        }
        position = position - 1;
        if (position < fileListAdapter.getCount()) {
            CloudFileBean currentFile = fileListAdapter.getFile(position);
            // While anything is selected, a tap toggles that row's selection. Otherwise it opens
            // the item through browseFolder. Either way the top button is then shown only at the
            // root.
            if (fileListAdapter.getSelectedFilesLimited().size()>0) {
                fileListAdapter.toggleSelect(currentFile);
                updateActionButtons();
            } else {
                fileManager.browseFolder(currentFile, fileListAdapter, orderType);
            }
            ((EnterpriseSpaceActivity) getActivity()).showOrHiddenTopBtn(isAtRootDir());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return true;
        }
        position = position - 1;
        if (position < fileListAdapter.getCount()) {
            CloudFileBean currentFile = fileListAdapter.getFile(position);
            if (currentFile.isConferenceRoom()) {
                Intent intent = new Intent(getActivity(), ConferenceFileInfoActivity.class);
                intent.putExtra(FileInfoActivity.FILE, currentFile);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), FileInfoActivity.class);
                intent.putExtra(FileInfoActivity.FILE, currentFile);
                startActivity(intent);
            }

        }
        return true;
    }

    @Override
    public void onClickMove() {
        // The permission check comes first. Moving a share folder needs one more confirmation
        // before the destination is chosen.
        if (!fileManager.hasPermission(fileListAdapter.getSelectedFilesLimited())) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 2000));
        } else if (fileManager.containsShareFolder(fileListAdapter.getSelectedFilesLimited())) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
            builder.setMessage(getString(R.string.move_share_folder_tip));
            builder.setPositiveButton(getString(R.string.continue_move),
                    this::onContinueMoveConfirmed);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
        } else {
            fileManager.selectMoveDestination("share");
        }
    }

    /**
     * The confirm button leads to the same destination chooser as a move that needs no
     * confirmation.
     */
    void onContinueMoveConfirmed(final DialogInterface dialog, int which) {
        fileManager.selectMoveDestination("share");
    }

    @Override
    public void onClickCopy() {
        fileManager.selectCopyDestination();
    }

    @Override
    public void onClickShareLink() {
        // Only the first selected file is used, even when several are selected.
        fileManager.openCreateShareLink(
                fileListAdapter.getSelectedFilesLimited().get(0));
    }

    @Override
    public void onClickShare(ShareLinkBean link) {

    }

    @Override
    public void onClickDeleteLink(final ShareLinkBean link) {
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.confirm_delete_link),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts deletion, behind a loading dialog. Other
                        // buttons just close the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                DialogHelper.showLoading(getActivity(), "", 0L);
                                shareLinkPresenter.deleteShareLink(link);
                                break;
                        }
                    }
                });
    }

    @Override
    public void showShareInfo(ShareLinkBean link) {
        if (link != null) {
            shareInfoDialog.showLink(link);
        } else {
            ToastUtils.showToast(R.string.cant_get_share_link_info);
        }
    }

    @Override
    public void deleteResult(final int res) {
        // The callback may arrive after the fragment has left its activity, and then it does
        // nothing.
        if (!isAdded()) {
            return;
        }
        DialogHelper.dismissLoading();
        if (res == 0) {
            // On success the first selected file's link flag is cleared. Any other result shows a
            // failure toast and keeps the selection.
            fileListAdapter.setLinkState(fileListAdapter.getSelectedFilesLimited().get(0), false);
            clearSelection();
        } else {
            ToastUtils.showToast(R.string.delete_link_fail);
        }
    }

    @Override
    public void loadShareLinkList(List<ShareLinkBean> arg0, int arg1) {

    }

    @Override
    public void resetListView(boolean enable) {

    }

    @Override
    public void loadShareLinkListFail(int arg0) {

    }

    @Override
    public void onClickInfo() {
        // With nothing selected this does nothing. A conference room is read from the full
        // selection list, while other files are read from the limited list.
        if (fileListAdapter.countSelected() > 0) {
            if (fileListAdapter.getSelectedFiles().get(0).isConferenceRoom()) {
                com.c.a.e_2.b("name:" + fileListAdapter.getSelectedFiles().get(0).getServerPath());
                Intent intent = new Intent(getActivity(), ConferenceFileInfoActivity.class);
                intent.putExtra(FileInfoActivity.FILE, fileListAdapter.getSelectedFiles().get(0));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), FileInfoActivity.class);
                intent.putExtra(FileInfoActivity.FILE, fileListAdapter.getSelectedFilesLimited().get(0));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClickOrderTypeListener(int type) {
        // A new sort order reloads the folder from position 0, because pages in the old order
        // cannot be mixed with the new one.
        orderType = type;
        DialogHelper.showMessageDialog(getActivity(), "");
        fileManager.openPathFromServer(currentPath, orderType, 0);
    }

    @Override
    public void onClickFileDuplicated(CloudFileBean target,
                                      int requestCode,
                                      int duplicateResult,
                                      boolean applyToOthers) {
        // A value of -2 only decides whether the dialog offers replace, based on
        // checkDuplicatePermission. All other values record a choice.
        if (duplicateResult == -2) {
            filesDuplicatedDialog.setReplaceVisible(
                    fileManager.checkDuplicatePermission(target, applyToOthers));
        } else {
            // With applyToOthers, markDuplicateFlagsUpTo applies the choice to all duplicates up
            // to the target. If duplicates remain, the presenter continues with onDuplicateChoice
            // and the method stops.
            if (applyToOthers) {
                fileManager.markDuplicateFlagsUpTo(target, duplicateResult);
                if (!fileManager.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileManager.onDuplicateChoice(requestCode);
                    return;
                }
            }

            // When markDuplicateFlag returns true and duplicates remain, the presenter continues.
            // When it returns false and duplicates remain, the next duplicate is requested:
            // request code 2 maps to 32 and any other code maps to 31.
            if (fileManager.markDuplicateFlag(target, duplicateResult)) {
                if (!fileManager.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileManager.onDuplicateChoice(requestCode);
                }
            } else {
                if (!fileManager.allDuplicatesResolved()) {
                    if (requestCode == 2) {
                        DialogHelper.dismissLoading();
                        fileManager.requestDuplicateResult(
                                this, 32);
                    } else {
                        DialogHelper.dismissLoading();
                        fileManager.requestDuplicateResult(
                                this, 31);
                    }
                }
            }
        }
    }

    @Override
    public void requestResultFilesDuplicated(int requestCode,
                                             CloudFileBean target,
                                             CloudFileBean destination,
                                             boolean multipleFiles,
                                             int availability) {
        // Code 31 shows the dialog with mode 3, and code 32 with mode 2. So a request code of 2 in
        // onClickFileDuplicated comes back as mode 2, and any other code comes back as mode 3.
        switch (requestCode) {
            case 31: {
                DialogHelper.dismissLoading();
                filesDuplicatedDialog.presentDuplicate(
                        target, destination, multipleFiles, 3, availability);
                break;
            }
            case 32: {
                DialogHelper.dismissLoading();
                filesDuplicatedDialog.presentDuplicate(
                        target, destination, multipleFiles, 2, availability);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void requestInBatchResult(int errorCode, int count) {
        // The callback may arrive after the fragment has left its activity, and then it does
        // nothing.
        if (!isAdded()) {
            return;
        }

        // Only code 2221 is handled. It shows how many files were refused, then reloads the folder
        // from offset 0.
        if (errorCode == 2221) {
            ToastUtils.showToast(String.format(
                    getString(R.string.not_have_auth_files_count), count));
            listStateView.showLoading();
            fileManager.openPathFromServer(currentPath, orderType, 0);
        }
    }

    @Override
    public void requestResult(int resultCode) {
        if (!isAdded()) {
            return;
        }
        // Every result first closes the loading dialog, and then the code picks a toast or a list
        // update.
        DialogHelper.dismissLoading();
        switch (resultCode) {
            case 1:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 1000));
                break;

            case 3:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 2000));
                break;

            // Code 10 removes the selected rows and shows the delete-success toast. The folder is
            // fetched again only when the list is now empty. Otherwise the remaining rows stay and
            // listView.c() is called.
            case 10:
                resetView(true);
                fileListAdapter.removeFiles(fileListAdapter.getSelectedFilesLimited());
                clearSelection();
                ToastUtils.showToast(R.string.delete_file_success);
                if (fileListAdapter.getCount() == 0) {
                    listStateView.showLoading();
                    fileManager.openPathFromServer(currentPath, orderType, 0);
                } else {
                    listView.c();
                }
                break;

            case 12:
                // Code 12 does the same for a move. When the list is empty, getCount() is 0, so
                // the reload starts at position 0.
                resetView(true);
                fileListAdapter.removeFiles(fileListAdapter.getSelectedFilesLimited());
                fileListAdapter.clearSelection();
                clearSelection();
                ToastUtils.showToast(R.string.move_file_success);
                if (fileListAdapter.getCount() == 0) {
                    listStateView.showLoading();
                    fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
                } else {
                    listView.c();
                }
                break;

            case 14: {
                ToastUtils.showToast(R.string.copy_success);

                fileListAdapter.clearSelection();
                clearSelection();

                break;
            }

            case 15: {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 3000));
                break;
            }

            case 16:
                // Code 16 writes renamedFileName, kept from the rename result, into the selected
                // row.
                fileListAdapter.renameSelected(renamedFileName);
                fileListAdapter.clearSelection();
                clearSelection();
                break;

            case 17:
                ToastUtils.showToast(R.string.add_download_queue);
                clearSelection();
                break;

            case 19: {
                fileListAdapter.markUnshared(fileListAdapter.getSelectedFilesLimited().get(0));
                clearSelection();
                break;
            }

            case 21:
                break;

            case 22:
                ToastUtils.showToast(R.string.create_share_fail);
                break;

            case 23: {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 5000));
                break;
            }

            case 24: {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 7000));
                break;
            }

            case 33:
                ToastUtils.showToast(R.string.to_path_equls_from_path);
                break;
            case 2217:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), resultCode));
                break;
            // Unlisted codes turn auto-load off. With no rows, the error message fills the empty
            // view with a retry. With rows present it is only toasted, so the list stays.
            default:

                resetView(false);
                String errorMessage =
                        ErrorMessages.getErrorMessage(getActivity(), resultCode);
                if (fileListAdapter.getCount() == 0) {
                    listStateView.showError(errorMessage, this::onRefreshClick);
                } else {
                    ToastUtils.showToast(errorMessage);
                }
                break;
        }
    }

    void onRefreshClick(View view) {
        // The reload starts at the current row count, which is 0 when the error view replaced an
        // empty list.
        listStateView.showLoading();
        fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
    }

    @Override
    public void loadFileList(List<CloudFileBean> fileList, int startPosition, int totalSize) {
        // The callback may arrive after the fragment has left its activity, and then it does
        // nothing.
        if (!isAdded()) {
            return;
        }

        DialogHelper.dismissLoading();

        // Position 0 means a fresh load: rows are replaced and the list scrolls to the top. Any
        // other position appends a page.
        if (startPosition == 0) {
            fileListAdapter.setFiles(fileList);
            listView.setSelection(0);
        } else {
            fileListAdapter.appendFiles(fileList);
        }

        // The empty view is shown only when no rows remain after this page.
        if (fileListAdapter.getCount() == 0) {
            listStateView.showEmptyFile(false, this::onLoadNextPageClick);
        }

        // Auto-load stays on only while the server's total is above the rows held and this page
        // was full. For example, with a total of 120 and a first page of 50, it stays on because
        // 120 > 50 and the page has 50 rows. A later page of 20 rows turns it off.
        boolean enableAutoLoading = totalSize > fileListAdapter.getCount();
        if (fileList.size() < 50) {
            enableAutoLoading = false;
        }

        resetView(enableAutoLoading);

        fileManager.setHasMore(enableAutoLoading);
        // The menu is refreshed for the current folder after each load, because the folder may
        // have changed.
        CloudFileBean currentBean = fileManager.getBeanByPath(currentPath, true);
        homeMenuPopupWindow.updateForCategoryAndFile(
                "share",
                currentBean);
        //处理视频会议目录
        updateEnterpriseMenu();
        // A current folder whose id is 2 shows the room bar and hides the activity's button. Any
        // other folder hides the room bar, and the button is hidden only at the root.
        if (currentBean != null && currentBean.getFileId() == 2) {
            layoutRoomBottom.setVisibility(View.VISIBLE);
            ((EnterpriseSpaceActivity) getActivity()).hiddenBtn(true);
        } else {
            layoutRoomBottom.setVisibility(View.GONE);
            if (isAtRootDir()) {
                ((EnterpriseSpaceActivity) getActivity()).hiddenBtn(true);
            } else {
                ((EnterpriseSpaceActivity) getActivity()).hiddenBtn(false);
            }
        }
    }

    void onLoadNextPageClick(View view) {
        // Loads from the current row count, which is 0 here because this runs from the empty-list
        // view.
        fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
    }

    @Override
    public void loadFileError(int errorCode) {
        if (!isAdded()) {
            return;
        }

        DialogHelper.dismissLoading();
        // The error replaces the list area, and the retry reloads from the current row count.
        listStateView.showError(
                ErrorMessages.getErrorMessage(getActivity(), errorCode), this::onReloadClick);
    }

    void onReloadClick(View view) {
        listStateView.showLoading();
        fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
    }

    @Override
    public void resetView(boolean autoLoading) {
        // Does nothing when the fragment is detached or its views are unbound. Otherwise it calls
        // listView.a() and b(), then sets auto-load.
        if (!isAdded() || listView == null) {
            return;
        }
        listView.a();
        listView.b();
        listView.setAutoLoad(autoLoading);
    }

    @Override
    public void showOrderDialog() {
        orderTypeDialog.show();
        homeMenuPopupWindow.dismiss();
    }

    @Override
    public void hiddenMaskView() {

    }

    @Override
    public void loadingView(String name, String path) {
        if(!isAdded()){
            return;
        }
        // The path is switched and the list emptied before the folder's rows arrive, and the
        // folder name is added to the path bar as a new level.
        currentPath = path;
        fileListAdapter.clearFiles();
        listStateView.showLoading();
        pathView.addNextDir(name);
        clearSelection();
    }


    @Override
    public void createFolderSuccess(CloudFileBean file) {
        // After a folder is created, auto-load is turned off and the folder reloads from position
        // 0 so the new entry appears.
        DialogHelper.dismissLoading();
        resetView(false);
        fileManager.openPathFromServer(
                currentPath,
                orderType,
                0);
    }

    @Override
    public void onItemPathClick(int position, String path) {
        clearSelection();
        // The rows are cleared before loading, so getCount() is 0 and the path-bar jump always
        // loads from position 0.
        currentPath = path;
        fileListAdapter.clearFiles();
        listStateView.showLoading();
        ((EnterpriseSpaceActivity) getActivity()).showOrHiddenTopBtn(isAtRootDir());
        fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
    }

    void clearSelection() {
        // Clears the adapter selection, then calls setTopBottomVisibilty once with each value of
        // the conference flag, so whichever bar variant is showing gets hidden.
        fileListAdapter.clearSelection();
        ((EnterpriseSpaceActivity) getActivity()).setTopBottomVisibilty(false, false);
        ((EnterpriseSpaceActivity) getActivity()).setTopBottomVisibilty(false, true);
    }

    void updateActionButtons() {
        // No selection clears everything. Otherwise setSelectedCount gets true only when every row
        // is selected. The first selected file alone decides conference mode.
        boolean isConference = false;
        if (fileListAdapter.countSelected() == 0) {
            clearSelection();
        } else if (fileListAdapter.countSelected() == fileListAdapter.getCount()) {
            isConference = fileListAdapter.getSelectedFiles().get(0).isConferenceRoom();
            ((EnterpriseSpaceActivity) getActivity()).setSelectedCount(true,
                    isConference, fileListAdapter.countSelected());
        } else {
            isConference = fileListAdapter.getSelectedFiles().get(0).isConferenceRoom();
            ((EnterpriseSpaceActivity) getActivity()).setSelectedCount(false,
                    isConference, fileListAdapter.countSelected());
        }
        // In conference mode, rename, share and info are clickable only when exactly one row is
        // selected.
        if (isConference) {
            ((EnterpriseSpaceActivity) getActivity()).setConferenceRenameClickable(fileListAdapter.countSelected() == 1);
            ((EnterpriseSpaceActivity) getActivity()).setConferenceShareClickable(fileListAdapter.countSelected() == 1);
            ((EnterpriseSpaceActivity) getActivity()).setConferenceInfoClickable(fileListAdapter.countSelected() == 1);
        } else {
            // A link can be created unless the first selected file is already a link.
            boolean isLinkCreatable = true;
            if (fileListAdapter.countSelected() > 0) {
                isLinkCreatable = !fileListAdapter.getSelectedFilesLimited().get(0).isLink();
            }

            // At the root, delete, rename, move, copy and link are all off. Below the root they
            // are on, but link and rename need a single selection.
            if (isAtRootDir()) {
                ((EnterpriseSpaceActivity) getActivity()).setDeleteClickable(false);
                ((EnterpriseSpaceActivity) getActivity()).setRenameClickable(false);
                moreBtnPopupWindow.updateMoveState(false);
                moreBtnPopupWindow.updateCopyState(false);
                moreBtnPopupWindow.updateShareLinkState(false, true);
            } else {
                ((EnterpriseSpaceActivity) getActivity()).setDeleteClickable(true);
                ((EnterpriseSpaceActivity) getActivity()).setRenameClickable(true);
                moreBtnPopupWindow.updateMoveState(true);
                moreBtnPopupWindow.updateCopyState(true);
                moreBtnPopupWindow.updateShareLinkState(fileListAdapter.getSelectedFilesLimited().size() == 1, isLinkCreatable);
                ((EnterpriseSpaceActivity) getActivity()).setRenameClickable(fileListAdapter.getSelectedFilesLimited().size() == 1);
            }
            ((EnterpriseSpaceActivity) getActivity()).setDownloadClickable(true);
            ((EnterpriseSpaceActivity) getActivity()).setShareClickable(true);
            // The loop can only turn buttons off. Any file of type 0 or 14 disables download. Any
            // department entry disables move, copy, link, rename and delete. For role 0, a file of
            // any other type disables share.
            for (CloudFileBean cloudFileBean : fileListAdapter.getSelectedFilesLimited()) {
                if (cloudFileBean.getFileType() == 0 || cloudFileBean.getFileType() == 14) {
                    ((EnterpriseSpaceActivity) getActivity()).setDownloadClickable(false);
                }
                if (cloudFileBean.isDepartment()) {
                    moreBtnPopupWindow.updateMoveState(false);
                    moreBtnPopupWindow.updateCopyState(false);
                    moreBtnPopupWindow.updateShareLinkState(false, true);
                    ((EnterpriseSpaceActivity) getActivity()).setRenameClickable(false);
                    ((EnterpriseSpaceActivity) getActivity()).setDeleteClickable(false);
                }
                if (AccountManager.getInstance().getAccount().getRole() == 0 && cloudFileBean.getFileType() != 0 && cloudFileBean.getFileType() != 14)
                    ((EnterpriseSpaceActivity) getActivity()).setShareClickable(false);
            }
            // Role 1 never gets share, whatever is selected.
            if (AccountManager.getInstance().getAccount().getRole() == 1)
                ((EnterpriseSpaceActivity) getActivity()).setShareClickable(false);
            moreBtnPopupWindow.updateInfoState(fileListAdapter.getSelectedFilesLimited().size() == 1);
        }

    }

    /**
     * Both "/" and an empty path count as the root.
     */
    boolean isAtRootDir() {
        return currentPath.equals(rootPath) || TextUtils.isEmpty(currentPath);
    }

    void showSelectionLimitTip() {
        // The tip appears only when more than 100 files are selected.
        if (fileListAdapter.countSelected() > 100) {
            ToastUtils.makeToast(R.string.file_limit, 3000);
        }
    }

    public boolean handleBackPressed() {
        // Back first clears a selection. Otherwise it goes up one path level and reloads from
        // position 0, since the rows were just cleared. It returns false when the fragment is
        // hidden or pathView.goBack() returns false, leaving the key to the activity.
        if (isVisible()) {
            if (fileListAdapter.countSelected() > 0) {
                clearSelection();
                return true;
            } else if (pathView.goBack()) {
                fileListAdapter.clearFiles();
                listStateView.showLoading();
                // The path is read back from the path bar after goBack, so it matches the level
                // now shown.
                currentPath = pathView.getPath();
                fileManager.openPathFromServer(currentPath, orderType, fileListAdapter.getCount());
                ((EnterpriseSpaceActivity) getActivity()).showOrHiddenTopBtn(isRootDir(currentPath));
                return true;
            }
        }
        return false;
    }

    private void updateEnterpriseMenu() {
        // When isNotWr701l is true, the menu switches to the "enterprise" category and replaces
        // the "share" setup done just before in loadFileList.
        if (AccountManager.getInstance().isNotWr701l()) {
            homeMenuPopupWindow.updateForCategoryAndFile("enterprise",
                    fileManager.getBeanByPath(currentPath, true));
        }
    }

    private boolean isRootDir(String path) {
        // Same root test as isAtRootDir, but applied to the given path instead of currentPath.
        return path.equals("/") || TextUtils.isEmpty(path);
    }

    @Bind(R.id.fl_create_room)
    FrameLayout flCreateRoom;
    @Bind(R.id.iv_edit_meeting)
    TextView ivEditMeeting;
    @Bind(R.id.fl_join_room)
    FrameLayout flJoinRoom;
    @Bind(R.id.layout_room_bottom)
    LinearLayout layoutRoomBottom;
    @Bind(R.id.text_create)
    TextView textCreate;

    @OnClick({R.id.fl_create_room, R.id.fl_join_room, R.id.layout_room_bottom})
    public void onClick(View view) {
        // Create room passes the current path and starts through the host activity with code 1020,
        // which onActivityResult handles by reloading. Join room opens a dialog that browses into
        // the room's parent folder once it is joined. A layout_room_bottom id matches no case, so
        // it falls out of the switch with no action.
        switch (view.getId()) {
            case R.id.fl_create_room:
                Intent intent = new Intent(getActivity(), CreateConferenceRoomActivity.class);
                intent.putExtra("path", currentPath);
                getActivity().startActivityForResult(intent, 1020);
                break;
            case R.id.fl_join_room:
                new JoinRoomDialog(getActivity(), new RoomJoinListener() {
                    @Override
                    public void onRoomJoined(CloudFileBean parent) {
                        fileManager.browseFolder(parent, fileListAdapter, orderType);

                    }
                }).show();
                break;
        }
    }

}
