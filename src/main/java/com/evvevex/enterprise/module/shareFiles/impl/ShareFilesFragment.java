/*
 * Shows a browsable list of shared cloud files, either the user's own shares or those from other
 * staff, and drives selection, navigation and file actions on it. The fragment turns list,
 * path-bar, popup and dialog events into calls on a HomeFilePresenter. That presenter reports back
 * through the IHomeView callbacks loadFileList, loadingView, requestResult and loadFileError,
 * which update the adapter, the empty-state manager and the host ShareFilesActivity's top and
 * bottom bars. The host posts toolbar actions to shareHandler, and results of launched screens
 * come back through onActivityResult keyed by request code. currentPath is the shared navigation
 * state, and almost every reload sends addSharePrefix(currentPath) with offset 0 and the current
 * orderType.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.home.impl.CreateFolderActivity;
import com.evvevex.enterprise.module.home.impl.FileByTypeActivity;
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
import com.evvevex.enterprise.module.home.interactor.ISelectedFileCallback;
import com.evvevex.enterprise.module.home.interactor.IShareInfoLink;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;
import com.evvevex.enterprise.module.onLineEdit.OnLineEditDocActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.module.shareLink.ShareLinkPresenter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.PathView;
import com.njw.xlistview.library.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.util.List;

public class ShareFilesFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MoreBtnPopupWindow.MoreActionListener, OrderTypeDialog.OrderTypeListener
    , IFileDuplicated, IHomeView, IShareInfoLink, IShareLinkView,PathView.onPathItemListener {

    /**
     * Path of the folder being listed; "/" or an empty string counts as the root in isAtRootPath.
     * It is overwritten by loadPath, loadingView, path-bar taps and back navigation, and read by
     * every reload.
     */
    String currentPath = "/";
    @Bind(R.id.dirview)
    PathView pathView;
    @Bind(R.id.line)
    View line;

    @Bind(R.id.list_view)
    XListView listView;

    private ListEmptyManager emptyManager;
    HomeFileListAdapter fileAdapter;
    /**
     * Sort order passed to every loadSortedFolder call; onClickOrderTypeListener replaces it when
     * the order dialog reports a choice.
     */
    private int orderType = 4;
    HomeFilePresenter fileController;
    SelectUploadTypeDialog uploadTypeDialog;
    HomeMenuPopupWindow homeMenuPopup;
    private OrderTypeDialog orderTypeDialog;
    private ShareDescribeDialog describeDialog;
    private FilesDuplicatedDialog duplicatedDialog;

    MoreBtnPopupWindow moreBtnPopup;
    private ShareBoardDialog shareBoardDialog;
    private ShareLinkPresenter shareLinkPresenter;
    private ShareInfoDialog shareInfoDialog;
    /**
     * Index handed in through setSelectedIndex; onActivityCreated checks it once, and
     * clearSelection sets it to -1.
     */
    private int selectedIndex;
    boolean isOtherStaffShare = false;
    /**
     * pendingSelect and pendingPosition hold the row to highlight once the root list of
     * other-staff shares has loaded. The presenter callback in onActivityCreated sets them and
     * clearSelection resets pendingSelect.
     */
    private boolean pendingSelect;
    private int pendingPosition = -1;

    /**
     * Compared against currentPath in isAtRootPath; no code here assigns it again.
     */
    private String rootPath = "/";

    String newFolderName = "";
    /**
     * Target name of a rename, stored in onActivityResult and applied to the adapter when
     * requestResult later reports code 16.
     */
    private String renamedName = "";

    /**
     * Stores the share mode in the arguments Bundle. onCreate reads that argument unconditionally,
     * so the fragment has to be built through this factory.
     */
    public static ShareFilesFragment newInstance(boolean isOtherStaffShare) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOtherStaffShare", isOtherStaffShare);

        final ShareFilesFragment fragment = new ShareFilesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOtherStaffShare = getArguments().getBoolean("isOtherStaffShare");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enterprise_files, container, false);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same fragment after its view is destroyed, while the
        // EventBus registration lasts until onDestroy, so the check keeps a single registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ShareFilesActivity)getActivity()).setHandler(shareHandler);

        // initViews has to run before the selection step below because it creates fileController
        // and the adapter.
        initViews();

        // Selection starts only in other-staff mode with an index above 0 set earlier through
        // setSelectedIndex; the field starts at 0, so an unset index never triggers it. If the
        // presenter finds the row, its index waits in pendingPosition for loadFileList; otherwise
        // the highlight state is cleared.
        if (isOtherStaffShare && selectedIndex > 0) {
            fileController.startSelecting(selectedIndex,  new ISelectedFileCallback() {
                @Override
                public void selectePosition(boolean existed, int index) {
                    pendingSelect = existed;
                    if (existed)
                        pendingPosition = index;
                    else
                        clearSelection();
                }
            });
        }
    }

    /**
     * Receives CloudFileEvent on the main thread. It lists the event's folder through loadPath,
     * hands the bean to fileController.pushFolder and hides the host's top button.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setPath(CloudFileEvent result) {
        loadPath(result.getFileBean().getServerPath());
        fileController.pushFolder(result.getFileBean());
        ((ShareFilesActivity)getActivity()).showOrHiddenTopBtn(false);
    }

    /**
     * Resets only currentPath; the path bar and the list keep their content until the next load.
     */
    public void resetPath() {
        currentPath = "/";
    }

    //用于设置好path后，刷新列表
    private void loadPath(String path){
        // currentPath is set before the reload so that both this request and later reloads use the
        // new folder with the share prefix.
        currentPath = path;
        fileController.refreshLoadingTitle();
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    private void initViews() {
        fileAdapter = new HomeFileListAdapter(getActivity(), false);
        fileAdapter.setSelectionListener(this::onSelectionChanged);
        pathView.setOnPathItemListener(this);
        listView.setAdapter(fileAdapter);
        listView.setAutoLoad(true);

        fileController = new HomeFilePresenter(getActivity(), this);
        orderTypeDialog = new OrderTypeDialog(getActivity(), this, this);
        moreBtnPopup = new MoreBtnPopupWindow(getActivity());
        moreBtnPopup.setActionListener(this);
        homeMenuPopup = new HomeMenuPopupWindow(getActivity(), this);
        // The home menu gets category "share" or "all" according to the mode, plus the bean looked
        // up for the current path.
        homeMenuPopup.updateForCategoryAndFile(isOtherStaffShare ? "share" : "all", fileController.getBeanByPath(currentPath, isOtherStaffShare));
        describeDialog = new ShareDescribeDialog(getActivity());
        duplicatedDialog = new FilesDuplicatedDialog(getActivity(), this);
        uploadTypeDialog = new SelectUploadTypeDialog(getActivity(), this, fileController);

        shareBoardDialog = new ShareBoardDialog(getActivity());

        emptyManager = new ListEmptyManager(getActivity(), listView);
        shareLinkPresenter = new ShareLinkPresenter(getActivity(), this);
        shareInfoDialog = new ShareInfoDialog(getActivity(), this);

        ((ShareFilesActivity)getActivity()).showOrHiddenTopBtn(true);

        emptyManager.showLoading();
        // The first load sends "/" directly, without addSharePrefix, behind the loading state
        // shown just before.
        fileController.loadSortedFolder("/", 0, orderType, isOtherStaffShare);
        // The listener's a() hides the bars, drops the highlight and reloads the current folder
        // starting at 0. Its b() requests more rows starting at fileAdapter.getCount(), for
        // example at 50 after one full page.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                hideSelectionBar();
                clearSelection();
                fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType
                , isOtherStaffShare);
            }

            @Override
            public void b() {
                fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), fileAdapter.getCount(), orderType
                , isOtherStaffShare);
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The fragment starts with no selection and the host's selection bars hidden.
        fileAdapter.clearSelection();
        hideSelectionBar();
    }

    /**
     * Called by the adapter when its selection changes. It shows the host's top and bottom bars
     * while at least one file is selected, then recomputes the enabled state of every action.
     */
    final void onSelectionChanged() {
        ((ShareFilesActivity)getActivity()).setTopBottomVisibilty(fileAdapter.countSelected() > 0);
        updateSelectionState();
    }

    /**
     * Receives host toolbar actions. msg.what is either 1001, whose obj carries the create-folder
     * Intent, or a view id. The handler exists as soon as the fragment does, but its cases use
     * fileAdapter and fileController, so messages work only after initViews.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001 :
                    DialogHelper.showMessageDialog(getActivity(), "");
                    Intent intent = (Intent) msg.obj;
                    // Without an Intent in obj, no folder is created.
                    if (null != intent) {
                        newFolderName = intent.getStringExtra("name");
                        // The folder goes under the share-prefixed current path, with category
                        // "other_share" or "all" according to the mode; the name is kept in
                        // newFolderName.
                        fileController.createFolder(newFolderName, fileController.addSharePrefix(currentPath), isOtherStaffShare ? "other_share" : "all");
                    }
                    break;

                case R.id.cloud_cancel:
                    fileAdapter.clearSelection();
                    ((ShareFilesActivity)getActivity()).setTopBottomVisibilty(false);
                    break;

                case R.id.search_2 :
                case R.id.menu:
                    // Search always opens the search screen, and the menu button does so only at
                    // the root; elsewhere the menu button toggles the home menu anchored at the
                    // host's menu view. The search scope is 3 for other-staff shares and 0
                    // otherwise, and the current path's bean is looked up with true whatever the
                    // fragment's mode.
                    if ( msg.what ==R.id.search_2 || isAtRootPath()) {
                        final Intent intent1 = new Intent(getActivity(), FileByTypeActivity.class);
                        intent1.putExtra("is_search_files", true);
                        intent1.putExtra("searchArea", isOtherStaffShare ? 3 : 0);
                        intent1.putExtra("current_file", fileController.getBeanByPath(currentPath, true));
                        getActivity().startActivity(intent1);
                    } else
                        homeMenuPopup.toggleMenu(((ShareFilesActivity)getActivity()).menu);
                    break;

                case R.id.upload:
                    uploadTypeDialog.showForUploadPath(fileController.getBeanByPath(currentPath, isOtherStaffShare));
                    break;

                case R.id.select_all:
                    // Select-all acts as a toggle: when every row is already selected it clears
                    // the selection and hides the bars; otherwise it selects all and reports the
                    // full count to the host.
                    if (fileAdapter.countSelected() == fileAdapter.getCount()) {
                        hideSelectionBar();
                    } else {
                        fileAdapter.selectAllFiles();
                        updateSelectionState();
                        ((ShareFilesActivity)getActivity()).setSelectedCount(true, fileAdapter.getCount());
                    }
                    break;

                case R.id.fl_download:
                    if (((ShareFilesActivity)getActivity()).isDownloadClickable()) {
                        fileController.downloadFiles(fileAdapter.getSelectedFiles());
                    }
                    break;

                case R.id.fl_share:
                    if (((ShareFilesActivity)getActivity()).isShareClickable()) {
                        // Sharing handles exactly one file. More than one shows a toast, none does
                        // nothing, and one opens the member and permission screen under request
                        // code 1006, whose result onActivityResult reads.
                        if (fileAdapter.getSelectedFilesLimited().size() > 1) {
                            ToastUtils.showToast(R.string.mutile_files_can_not_share);
                            break;
                        }
                        if (fileAdapter.getSelectedFilesLimited().size() == 1) {
                            CloudFileBean file = fileAdapter.getSelectedFilesLimited().get(0);
                            Intent setShareMemberAndAuthIntent = new Intent(getActivity(), SetShareMemberAndAuthActivity.class);
                            setShareMemberAndAuthIntent.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, file);
                            setShareMemberAndAuthIntent.putExtra(MemberInfoActivity.IS_SHARE, file.isShared());
                            getActivity().startActivityForResult(setShareMemberAndAuthIntent, 1006);
                        }
                    }
                    break;
                case R.id.fl_rename:
                    // Rename needs the host's rename action enabled and exactly one selected file;
                    // the new name returns under request code 1002.
                    if (((ShareFilesActivity)getActivity()).isRenameClickable() && 1 == fileAdapter.getSelectedFilesLimited().size()) {
                        final Intent createIntent = new Intent(getActivity(), CreateFolderActivity.class);
                        createIntent.putExtra("oldname", fileAdapter.getSelectedFilesLimited().get(0).getFileName());
                        createIntent.putExtra("title", "rename");
                        getActivity().startActivityForResult(createIntent, 1002);
                    }
                    break;
                case R.id.fl_more:
                    moreBtnPopup.toggleAt(((ShareFilesActivity)getActivity()).flMore);
                    break;

                case R.id.fl_delete:
                    // The permission check on the selection comes before the clickable check, so a
                    // selection without permission gets the error toast even when delete is
                    // enabled. Otherwise a confirm dialog leads to onDeleteConfirmed.
                    if (!fileController.hasPermission(fileAdapter.getSelectedFilesLimited())) {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 1000));
                        break;
                    }
                    if (((ShareFilesActivity)getActivity()).isDeleteClickable()) {
                        DialogHelper.showConfirmDialog(getActivity(), getActivity().getString(R.string.confirm_delete), this::onDeleteConfirmed);
                    }
                    break;
            }
        }


        // Only the positive button deletes. It shows a message dialog, asks the presenter to
        // delete the limited selection, and checkFileLimit warns above 100 selected files; the
        // outcome arrives later through requestResult.
        void onDeleteConfirmed(DialogInterface dialog, int which) {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileController.deleteFiles(fileAdapter.getSelectedFilesLimited());
                    checkFileLimit();
                    break;
            }
        }
    };

    /**
     * Takes effect only when called before onActivityCreated, which is where the value is checked.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Branches on the request code alone and reads the returned Intent's extras in each case;
     * resultCode is not consulted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                DialogHelper.showMessageDialog(getActivity(), "");
                newFolderName = data.getStringExtra("name");
                fileController.createFolder(newFolderName, fileController.addSharePrefix(currentPath)
                    , isOtherStaffShare ? "other_share" : "all");

                break;

            case 1002:
                // The new name is compared with the selected file's current name. If they are the
                // same, the selection is simply cleared; otherwise the presenter renames the file,
                // and requestResult code 16 later applies renamedName to the adapter.
                String newName = data.getStringExtra("name");
                renamedName = newName;

                CloudFileBean renameFile = fileAdapter.getSelectedFilesLimited().get(0);

                if (!renameFile.getFileName().equals(renamedName)) {
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileController.renameFile(renameFile, renamedName);
                } else {
                    fileAdapter.clearSelection();
                    hideSelectionBar();
                }

                break;

            // Move destination chosen. Duplicate names are resolved through onClickFileDuplicated
            // before files are moved.
            case HomeActivity.MOVE_REQUEST:
                DialogHelper.showMessageDialog(getActivity(), "");

                CloudFileBean moveFolder = data.getParcelableExtra("select_folder");
                fileController.prepareDuplicatedMove(fileAdapter.getSelectedFilesLimited(), moveFolder);

                // checkFileLimit only warns; the move preparation has already been requested.
                checkFileLimit();

                break;
            case HomeActivity.COPY_REQUEST:
                CloudFileBean selectedFolder = data.getParcelableExtra("select_folder");
                // Copying needs read permission on the destination folder; without it only an error
                // toast is shown.
                if (fileController.hasReadPermission(selectedFolder)) {
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileController.prepareDuplicatedCopy(fileAdapter.getSelectedFilesLimited(), selectedFolder);

                    checkFileLimit();
                } else {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 6000));
                }

                break;
            case 1006:
                DialogHelper.dismissLoading();
                // A missing extra defaults to -1, which falls into the failure toast. A cancelled
                // share marks the file unshared and also reloads the current folder starting at 0.
                int shareResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                if (shareResult == 0) {
                    fileAdapter.markShared(fileAdapter.getSelectedFilesLimited().get(0));
                    hideSelectionBar();
                    ToastUtils.showToast(R.string.share_success);
                } else if (shareResult == SetShareMemberAndAuthActivity.CANCEL_SHARE_RESULT) { //取消共享
                    fileAdapter.markUnshared(fileAdapter.getSelectedFilesLimited().get(0));
                    hideSelectionBar();
                    ToastUtils.showToast(R.string.cancel_share_success);
                    DialogHelper.showMessageDialog(getActivity(), "");
                    fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
                } else {
                    ToastUtils.showToast(R.string.share_fail);
                }
                break;
            case 1007:
                DialogHelper.dismissLoading();
                // Follows the same protocol as 1006 but has no cancel branch; the size check lets
                // a success pass even with an empty selection.
                int modifyResult = data.getIntExtra(MemberInfoActivity.SHARE_RESULT, -1);
                if (modifyResult == 0) {
                    if (fileAdapter.getSelectedFilesLimited().size() > 0)
                        fileAdapter.markShared(fileAdapter.getSelectedFilesLimited().get(0));
                    hideSelectionBar();
                    ToastUtils.showToast(R.string.modify_share_success);
                } else {
                    ToastUtils.showToast(R.string.modify_share_fail);
                }
                break;
            // Returning from the online editor reloads the current folder starting at 0.
            case OnLineEditDocActivity.EDIT_FILE_CODE:
                fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls pathView, line and listView, so later callbacks that touch listView
        // depend on resetView's null check.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a file row: positions are shifted by one, so position 3 maps to
        // adapter index 2, and positions past the last file are ignored. While anything is
        // selected, a tap toggles that file; otherwise the presenter enters it with the current
        // order and mode.
        if (position != 0 && position - 1 < fileAdapter.getCount()) {
            CloudFileBean file = fileAdapter.getFile(position - 1);
            if (fileAdapter.getSelectedFilesLimited().size() > 0) {
                fileAdapter.toggleSelect(file);
                updateSelectionState();
            } else {
                fileController.enterFolder(file, fileAdapter, isOtherStaffShare, orderType);
            }
            ((ShareFilesActivity)getActivity()).showOrHiddenTopBtn(isAtRootPath());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the info screen for the file row, using the same position-minus-one mapping.
        // Returning true consumes the long press even for position 0.
        if (position != 0 && position - 1 < fileAdapter.getCount()) {
            Intent intent = new Intent(getActivity(), FileInfoActivity.class);
            intent.putExtra(FileInfoActivity.FILE, fileAdapter.getFile(position - 1));
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onClickMove() {
        // Moving needs permission on the whole selection. If a shared folder is among the files, a
        // confirm dialog asks first and its positive button reaches onMoveConfirmed; otherwise the
        // destination picker opens directly with "other_share" or "all".
        if (!fileController.hasPermission(fileAdapter.getSelectedFilesLimited())) {
            ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 2000));
        } else {
            if (fileController.containsShareFolder(fileAdapter.getSelectedFilesLimited())){
                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                        .setMessage(getString(R.string.move_share_folder_tip))
                        .setPositiveButton(getString(R.string.continue_move), this::onMoveConfirmed)
                        .setNegativeButton(getString(R.string.cancel),null)
                        .show();
            }
            else {
                fileController.selectMoveDestination(isOtherStaffShare ? "other_share" : "all");
            }
        }
    }
    /**
     * Ignores which button fired, because the dialog wires this method only to its positive
     * button.
     */
    final void onMoveConfirmed(DialogInterface dialog, int which) {
        fileController.selectMoveDestination(isOtherStaffShare ? "other_share" : "all");
    }

    @Override
    public void onClickCopy() {
        fileController.selectCopyDestination();
    }

    @Override
    public void onClickShareLink() {
        // Uses only the first selected file.
        fileController.openCreateShareLink(fileAdapter.getSelectedFilesLimited().get(0));
    }

    @Override
    public void onClickInfo() {
        Intent intent = new Intent(getActivity(), FileInfoActivity.class);
        intent.putExtra(FileInfoActivity.FILE, fileAdapter.getSelectedFilesLimited().get(0));
        startActivity(intent);
    }

    @Override
    public void onClickOrderTypeListener(int type) {
        // Stores the new order so that later reloads and paging keep it, then reloads starting at
        // 0.
        orderType = type;
        DialogHelper.showMessageDialog(getActivity(), "");
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    @Override
    public void onClickFileDuplicated(CloudFileBean newFile, int checkId, int duplicatedId, boolean isChecked) {
        if (duplicatedId == -2) {
            if (fileController.checkDuplicatePermission(newFile, isChecked)) {
                duplicatedDialog.setReplaceVisible(true);
            } else {
                duplicatedDialog.setReplaceVisible(false);
            }

            return;
        } else if (isChecked) {
            fileController.markDuplicateFlagsUpTo(newFile, duplicatedId);

            if (!fileController.allDuplicatesResolved()) {
                DialogHelper.showMessageDialog(getActivity(), "");
                fileController.onDuplicateChoice(checkId);
                return;
            }
        }


        // markDuplicateFlag picks the path. true with duplicates left continues through
        // onDuplicateChoice; false with duplicates left asks for the next conflict, with flag 32
        // when checkId is 2 and 31 otherwise. Once all duplicates are resolved, nothing further
        // happens here.
        if (fileController.markDuplicateFlag(newFile, duplicatedId)) {
            if (!fileController.allDuplicatesResolved()) {
                DialogHelper.showMessageDialog(getActivity(), "");
                fileController.onDuplicateChoice(checkId);
            }
        } else {
            if (!fileController.allDuplicatesResolved()) {
                if (checkId == 2) {
                    DialogHelper.dismissLoading();
                    fileController.requestDuplicateResult(this, 32);
                } else {
                    DialogHelper.dismissLoading();
                    fileController.requestDuplicateResult(this, 31);
                }
            }
        }
    }

    @Override
    public void requestResultFilesDuplicated(int duplicatedFlag, CloudFileBean oldFile, CloudFileBean newFile, boolean isRename, int count) {
        // Maps the flags sent from onClickFileDuplicated to the dialog mode: 32 presents the
        // conflict in mode 2 and 31 in mode 3, and other flags are ignored.
        switch (duplicatedFlag) {
            case 32:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(oldFile, newFile, isRename, 2, count);
                break;
            case 31:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(oldFile, newFile, isRename, 3, count);
                break;
        }
    }

    @Override
    public void requestInBatchResult(int errorCode, int count) {
        // Skipped once the host is finishing, and only code 2221 is handled. count is formatted
        // into not_have_auth_files_count (for example 3), then the selection is dropped and the
        // folder reloads starting at 0 behind the loading state.
        if (getActivity().isFinishing()) {
            return;
        }

        switch (errorCode) {
            case 2221:
                ToastUtils.showToast(String.format(getString(R.string.not_have_auth_files_count),count));
                hideSelectionBar();
                emptyManager.showLoading();
                fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
                break;
        }
    }

    @Override
    public void requestResult(int resultCode) {
        // Results that arrive after the fragment is detached or while the host is finishing are
        // dropped before any view is touched.
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        DialogHelper.dismissLoading();

        switch (resultCode) {
            case 1:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 1000));
                break;

            case 3:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 2000));
                break;

            // The delete result (10) and the move result (12) both remove the selected files from
            // the adapter locally. removeFiles reads the selection, so clearSelection must come
            // after it. If the list becomes empty, the folder reloads starting at 0; otherwise
            // listView.c() is called.
            case 10:
                resetView(true);
                listView.setAutoLoad(true);
                fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                fileAdapter.clearSelection();
                hideSelectionBar();
                ToastUtils.showToast(R.string.delete_file_success);

                if (fileAdapter.getCount() == 0) {
                    emptyManager.showLoading();
                    fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
                } else {
                    listView.c();
                }
                break;

            case 12:
                resetView(true);
                listView.setAutoLoad(true);
                fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                fileAdapter.clearSelection();
                hideSelectionBar();
                ToastUtils.showToast(R.string.move_file_success);

                if (fileAdapter.getCount() == 0) {
                    emptyManager.showLoading();
                    fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
                } else {
                    listView.c();
                }
                break;

            case 14:
                ToastUtils.showToast(R.string.copy_success);
                fileAdapter.clearSelection();
                hideSelectionBar();
                break;

            case 15:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 3000));
                break;

            // Applies renamedName, stored when the rename screen returned, to the selected file
            // before the selection is cleared.
            case 16:
                fileAdapter.renameSelected(renamedName);
                fileAdapter.clearSelection();
                hideSelectionBar();
                break;

            case 17:
                ToastUtils.showToast(R.string.add_download_queue);
                hideSelectionBar();
                break;

            case 19:
                fileAdapter.markUnshared(fileAdapter.getSelectedFilesLimited().get(0));
                hideSelectionBar();
                break;

            case 21:
                break;

            case 22:
                ToastUtils.showToast(R.string.create_share_fail);
                break;

            case 23:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 5000));
                break;

            case 24:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), 2219, 7000));
                break;
            case 33:
                ToastUtils.showToast(R.string.to_path_equls_from_path);
                break;
            case 2217:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(getActivity(), resultCode));
                break;
            // Any other code is turned into an error message after paging is switched off with
            // resetView(false). With an empty list it becomes the empty-state error whose retry
            // reloads; otherwise it is a toast over the existing rows.
            default:
                resetView(false);
                String errorMsg = ErrorMessages.getErrorMessage(getActivity(), resultCode);
                if (fileAdapter.getCount() == 0) {
                    emptyManager.showError(errorMsg, this::onEmptyRetry);
                } else {
                    ToastUtils.showToast(errorMsg);
                }
                break;
        }
    }


    /**
     * Retry from the error state: shows loading, then reloads the current folder starting at 0.
     */
    final void onEmptyRetry(View v) {
        emptyManager.showLoading();
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    @Override
    public void loadFileList(List<CloudFileBean> fileList, int refreshType, int totalCount) {
        if (isAdded()) {
            DialogHelper.dismissLoading();

            if (refreshType == 0)
                fileAdapter.setFiles(fileList);
            else
                fileAdapter.appendFiles(fileList);

            if (fileAdapter.getCount() == 0) {
                if (isAtRootPath()) {
                    if (isOtherStaffShare) {
                        emptyManager.showOtherShareEmpty(this::onNetRetry);
                    } else {
                        emptyManager.showMyShareEmpty(this::onLoadRetry);
                    }
                } else {
                    emptyManager.showEmptyFile(false, this::onListRetry);
                }
            } else if (isOtherStaffShare && isAtRootPath() && pendingSelect && pendingPosition >= 0) {
                listView.setSelection(pendingPosition + 1);
                fileAdapter.setHighlightedPosition(pendingPosition);
            } else {
                clearSelection();

                if (refreshType == 0) {
                    listView.setSelection(0);
                }
            }

            // More rows exist only when the total exceeds what the adapter holds and this page had
            // at least 50 rows. For example, a total of 120 with 100 rows held after a 50-row page
            // gives true, while a 20-row page gives false whatever the total.
            boolean canLoadMoreData = totalCount > fileAdapter.getCount();
            if (fileList.size() < 50) {
                canLoadMoreData = false;
            }

            // The flag both sets the list's auto-load and is passed to the presenter; the home
            // menu is then refreshed for the current path.
            resetView(canLoadMoreData);
            fileController.setHasMore(canLoadMoreData);

            refreshOtherShareList();
        }
    }

    /**
     * onNetRetry, onLoadRetry and onListRetry each reload the current folder starting at 0 without
     * showing the loading state first.
     */
    final void onNetRetry(View v) {
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    final void onLoadRetry(View v) {
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    private void onListRetry(View v) {
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    /**
     * Re-configures the home menu as "other_share", with the current path's bean looked up with
     * true, only when AccountManager's isNotWr701l returns true. It is called at the end of each
     * loadFileList while the fragment is added.
     */
    private void refreshOtherShareList() {
        if (AccountManager.getInstance().isNotWr701l()) {
            homeMenuPopup.updateForCategoryAndFile("other_share", fileController.getBeanByPath(currentPath, true));
        }
    }

    /**
     * Drops the pending highlight by setting pendingSelect to false, resetting the adapter
     * highlight and setting selectedIndex to -1. The adapter's file selection is separate and is
     * cleared by hideSelectionBar.
     */
    private void clearSelection() {
        pendingSelect = false;
        fileAdapter.resetHighlight();
        selectedIndex = -1;
    }

    @Override
    public void loadFileError(int code) {
        // Ignored once the fragment is detached. Otherwise it shows the mapped error in the
        // empty-state view, with a retry that shows loading and then reloads.
        if (isAdded()) {
            DialogHelper.dismissLoading();
            emptyManager.showError(ErrorMessages.getErrorMessage(getActivity(), code), this::onRetryAndReset);
        }
    }


    void onRetryAndReset(View v) {
        emptyManager.showLoading();

        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }


    @Override
    public void resetView(boolean setEnable) {
        // listView is null after onDestroyView unbinds it, so a late presenter callback changes
        // nothing here; setEnable is passed on to setAutoLoad.
        if (null != listView) {
            listView.a();
            listView.b();
            listView.setAutoLoad(setEnable);
        }
    }

    @Override
    public void showOrderDialog() {
        // Closes the home menu before showing the order dialog, whose choice returns through
        // onClickOrderTypeListener.
        homeMenuPopup.dismiss();
        orderTypeDialog.show();
    }


    @Override
    public void hiddenMaskView() {

    }

    @Override
    public void loadingView(String title, String currentPath) {
        if (isAdded()) {
            this.currentPath = currentPath;
            fileAdapter.clearFiles();
            emptyManager.showLoading();
            if (!pathView.getPath().equals(currentPath)){
                if (pathView.getPath().equals("/")){
                    pathView.setPath(currentPath);
                }else {
                    pathView.addNextDir(title);
                }
            }
            hideSelectionBar();
        }
    }

    @Override
    public void createFolderSuccess(CloudFileBean file) {
        if (isAdded()) {
            resetView(false);
            fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
        }
    }

    /**
     * True for rootPath "/" or an empty path. At the root, loads show the share empty views and
     * updateSelectionState disables delete, rename, move, copy and link.
     */
    final boolean isAtRootPath() {
        return currentPath.equals(rootPath) || TextUtils.isEmpty(currentPath);
    }

    /**
     * Clears the adapter selection and hides the host's top and bottom bars; reloads, navigation
     * and finished actions all call it.
     */
    final void hideSelectionBar() {
        fileAdapter.clearSelection();
        ((ShareFilesActivity)getActivity()).setTopBottomVisibilty(false);
    }

    /**
     * Recomputes the host's bar state and the more-popup entries from the current selection.
     * Sharing is always disabled for other-staff shares and otherwise needs exactly one file. At
     * the root, delete, rename, move, copy and link are disabled; deeper down, rename and link
     * need exactly one file, and link creation depends on whether that file is already a link.
     */
    final void updateSelectionState() {
        int count = fileAdapter.countSelected();

        if (count == 0) {
            hideSelectionBar();
        } else {
            if (count == fileAdapter.getCount()) {
                ((ShareFilesActivity)getActivity()).setSelectedCount(true, count);
            } else {
                ((ShareFilesActivity)getActivity()).setSelectedCount(false, count);
            }
        }
        if (isOtherStaffShare) {
            ((ShareFilesActivity)getActivity()).setShareClickable(false);
        } else {
            ((ShareFilesActivity)getActivity()).setShareClickable(fileAdapter.getSelectedFilesLimited().size() == 1);
        }

        // With no selection the flag defaults to true, so index 0 is never read from an empty
        // list.
        boolean isLinkCreatable = count > 0 ? !fileAdapter.getSelectedFilesLimited().get(0).isLink() : true;

        moreBtnPopup.updateInfoState(count == 1);
        if (isAtRootPath()) {
            ((ShareFilesActivity)getActivity()).setDeleteClickable(false);
            ((ShareFilesActivity)getActivity()).setRenameClickable(false);
            moreBtnPopup.updateMoveState(false);
            moreBtnPopup.updateCopyState(false);
            moreBtnPopup.updateShareLinkState(false, false);
        } else {
            ((ShareFilesActivity)getActivity()).setDeleteClickable(true);
            moreBtnPopup.updateMoveState(true);
            moreBtnPopup.updateCopyState(true);

            if (count == 1) {
                ((ShareFilesActivity)getActivity()).setRenameClickable(true);
                moreBtnPopup.updateShareLinkState(true, isLinkCreatable);
            } else {
                moreBtnPopup.updateShareLinkState(false, true);
                ((ShareFilesActivity)getActivity()).setRenameClickable(false);
            }

        }

        ((ShareFilesActivity)getActivity()).setDownloadClickable(true);
        // Download starts enabled and is switched off as soon as any selected file has type 0 or
        // 14.
        for (CloudFileBean file : fileAdapter.getSelectedFilesLimited()) {
            if (file.getFileType() == 0 || file.getFileType() == 14) {
                ((ShareFilesActivity)getActivity()).setDownloadClickable(false);
                break;
            }
        }
    }

    /**
     * Warns once more than 100 files are selected (for example 101); the caller's action still
     * goes ahead.
     */
    final void checkFileLimit() {
        if (fileAdapter.countSelected() > 100)
            ToastUtils.makeToast(R.string.file_limit, 3000);
    }

    @Override
    public void onItemPathClick(int position, String path) {
        hideSelectionBar();
        currentPath = path;
        fileAdapter.clearFiles();
        emptyManager.showLoading();
        ((ShareFilesActivity)getActivity()).showOrHiddenTopBtn(isAtRootPath());
        fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
    }

    @Override
    public void onClickShare(ShareLinkBean shareLink) {
        
    }

    /**
     * Only the positive button deletes. The loading dialog stays until deleteResult dismisses it,
     * and a success clears the link state of the first selected file.
     */
    @Override
    public void onClickDeleteLink(final ShareLinkBean link) {
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.confirm_delete_link), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        if (link != null)
            shareInfoDialog.showLink(link);
        else
            ToastUtils.showToast(R.string.cant_get_share_link_info);
    }

    @Override
    public void loadShareLinkList(List<ShareLinkBean> links, int count) {

    }

    @Override
    public void resetListView(boolean shouldLoadMore) {

    }

    @Override
    public void loadShareLinkListFail(int errorCode) {

    }

    @Override
    public void deleteResult(int resultCode) {
        if (isAdded()) {
            DialogHelper.dismissLoading();

            if (resultCode == 0) {
                fileAdapter.setLinkState(fileAdapter.getSelectedFilesLimited().get(0), false);
                hideSelectionBar();
            } else {
                ToastUtils.showToast(R.string.delete_link_fail);
            }
        }
    }

    /**
     * Back press is handled in two steps: a selection is cleared first; otherwise the path bar
     * steps back and the list reloads that level. false is returned only when there was no
     * selection and pathView.goBack returned false.
     */
    public boolean onBackPressed() {
        if (fileAdapter.countSelected() > 0) {
            hideSelectionBar();
            return true;
        }

        if (pathView.goBack()) {
            fileAdapter.clearFiles();
            emptyManager.showLoading();
            currentPath = pathView.getPath();
            fileController.loadSortedFolder(fileController.addSharePrefix(currentPath), 0, orderType, isOtherStaffShare);
            ((ShareFilesActivity)getActivity()).showOrHiddenTopBtn(isRootPathString(currentPath));
            return true;
        }

        return false;
    }

    /**
     * Performs the same test as isAtRootPath for a given string, but compares with the literal "/"
     * instead of rootPath.
     */
    private boolean isRootPathString(String aPath) {
        return  aPath.equals("/") || TextUtils.isEmpty(aPath);
    }
}
