/*
 * Searches cloud files by keyword and lets the user act on the results. Typed text starts a search
 * one second after the last edit, or at once from the keyboard's search key. HomeFilePresenter
 * fetches pages into HomeFileListAdapter, and callbacks such as loadFileList, loadFileError and
 * requestResult update the list, the empty view and the dialogs. Selecting items shows animated
 * top and bottom operation bars, whose buttons are enabled according to what is selected. The bar
 * actions read the first selected file, and shared state such as keyword, listType, filterType,
 * isAllArea, isFirstPage, hasMore and the progress flags from searchProgress ties the loads and
 * callbacks together.
 */
package com.evvevex.enterprise.module.searchFiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.home.impl.CreateFolderActivity;
import com.evvevex.enterprise.module.home.impl.FileInfoActivity;
import com.evvevex.enterprise.module.home.impl.FilesDuplicatedDialog;
import com.evvevex.enterprise.module.home.impl.HomeFileListAdapter;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.home.impl.MoreBtnPopupWindow;
import com.evvevex.enterprise.module.home.impl.ShareBoardDialog;
import com.evvevex.enterprise.module.home.impl.ShareDescribeDialog;
import com.evvevex.enterprise.module.home.impl.ShareDialog;
import com.evvevex.enterprise.module.home.impl.ShareInfoDialog;
import com.evvevex.enterprise.module.home.interactor.IFileDuplicated;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.home.interactor.IShareInfoLink;
import com.evvevex.enterprise.module.home.interactor.IShareLinkView;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.module.shareLink.ShareLinkPresenter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.util.List;

/**
 * Serves as the view for several collaborators at once. Many public methods are callbacks from the
 * presenters, from FilterDialog (filterResult), from MoreBtnPopupWindow (the onClick* actions) and
 * from the duplicate dialog (onClickFileDuplicated).
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MoreBtnPopupWindow.MoreActionListener, IFileDuplicated
        , IHomeView, IShareInfoLink, IShareLinkView, FilterDialog.FilterResultListener, SearchProgressListener {
    @Bind(R.id.select_num)
    TextView selectNum;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.iv_share_together)
    TextImageView ivShareTogether;
    @Bind(R.id.fl_share)
    FrameLayout flShare;
    @Bind(R.id.iv_rename)
    TextImageView ivRename;
    @Bind(R.id.fl_rename)
    FrameLayout flRename;
    @Bind(R.id.fl_delete)
    FrameLayout flDelete;
    @Bind(R.id.iv_delete)
    TextImageView ivDelete;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.filt)
    TextView filt;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.listview)
    XListView listView;
    @Bind(R.id.iv_down)
    TextImageView ivDownload;
    @Bind(R.id.fl_download)
    FrameLayout flDownload;
    @Bind(R.id.iv_move)
    TextView ivMove;
    @Bind(R.id.fl_more)
    FrameLayout flMore;
    @Bind(R.id.ll_opeate_bar_bottom)
    LinearLayout llOpeateBarBottom;
    @Bind(R.id.cloud_cancel)
    TextView cloudCancel;
    @Bind(R.id.ll_opeate_bar_top)
    LinearLayout llOpeateBarTop;
    @Bind(R.id.edit)
    EditText edit;

    private HomeFileListAdapter fileAdapter;
    private HomeFilePresenter filePresenter;
    private ListEmptyManager emptyView;
    private MoreBtnPopupWindow morePopup;
    private ShareDialog shareDialog;
    private ShareBoardDialog shareBoardDialog;
    private FilterDialog filterDialog;

    private FilesDuplicatedDialog duplicatedDialog;
    private ShareDescribeDialog shareDescribeDialog;
    private ShareInfoDialog shareInfoDialog;

    /**
     * CURRENT_FILE and SEARCH_AREA are the extra keys read in onCreate.
     */
    public static final String CURRENT_FILE = "current_file";
    public static final String FILE_TYPE = "fileType";
    public static final String SEARCH_AREA = "searchArea";
    /**
     * Request codes for startActivityForResult; handleActivityResult acts on RENAME_REQUEST,
     * MOVE_REQUEST and COPY_REQUEST.
     */
    public static final int CREATE_FOLDER_REQUEST = 1001;
    public static final int RENAME_REQUEST = 1002;
    public static final int MOVE_REQUEST = 1003;
    public static final int COPY_REQUEST = 1004;
    public static final int ADD_SHARE_MEMBER_RIGHT_REQUEST = 1005;


    private Animation barBottomOutAnim;
    private Animation barBottomInAnim;
    private Animation barTopOutAnim;
    private Animation barTopInAnim;
    /**
     * First argument of every loadByType call: 4 while searching all areas, otherwise the
     * searchArea value set through filterResult.
     */
    private int listType;
    /**
     * Filter sent with each load and with selectMoveDestination; filterResult replaces it.
     */
    private String filterType = "all";
    private String currentPath = "";
    private String sortKey = "time";
    private boolean loading = false;
    /**
     * Whether more result pages remain. loadFileList sets it, and resetView and FileOpener receive
     * it.
     */
    private boolean hasMore = true;
    /**
     * Holds the new name between handleActivityResult sending the rename and requestResult code 16
     * applying it to the adapter.
     */
    private String renameTarget = "";
    /**
     * Passed unchanged to every loadByType call.
     */
    private boolean recursive = true;
    private CloudFileBean currentFile;
    private ShareLinkPresenter shareLinkPresenter;
    private Context context;

    /**
     * 搜索区域
     */
    private int searchArea;

    /**
     * Last text taken from the search field by searchKeyword; filterResult searches again only
     * when it is non-empty.
     */
    private String keyword;
    private boolean isAllArea = true;
    /**
     * True when the pending load should replace the list rather than append to it; loadFileList
     * reads it together with the returned page.
     */
    private boolean isFirstPage = true;
    /**
     * Set only by searchProgress. loadFiles sends offset 0 while an all-area search is in
     * progress, and a finished all-area search makes loadFileList stop paging.
     */
    private boolean searchInProgress = false;
    private boolean searchFinished = false;
    /**
     * Set when loadFileError has already requested the next offset once; cleared by loadFileList.
     */
    private boolean retriedAfterError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_files);
        // Binding must come before initViews, which dereferences bound views such as listView and
        // editSearch; later binding would leave them null there.
        ButterKnife.bind(this);
        // A missing extra gives 0, which the filter dialog labels as my files.
        searchArea = getIntent().getIntExtra(SEARCH_AREA, 0);
        // May be null; it is passed as is to every loadByType call.
        currentFile = getIntent().getParcelableExtra(CURRENT_FILE);

        //获取当前的路径
        if (currentFile != null) {
            if (currentFile.getShareType() == 3) {
                listType = 3;
            } else if (currentFile.getShareType() == 4) {
                listType = 0;
            } else {
                listType = 2;
            }
            currentPath = currentFile.getServerPath();
        }
        //搜索全部
        listType = 4;
        // listType is 4 at this point, so searches start across all areas until filterResult
        // narrows them.
        isAllArea = listType == 4;
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        context = this;
        // The presenter reports back to this activity as IHomeView and as the search progress
        // listener, so it must exist before any search is started.
        filePresenter = new HomeFilePresenter(this, this);
        filePresenter.setSearchListener(this);//设置搜索监听者
        fileAdapter = new HomeFileListAdapter(this, true);
        // Every selection change in the adapter recomputes the operation bars through
        // refreshSelectionState.
        fileAdapter.setSelectionListener(new HomeFileListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                refreshSelectionState();
            }
        });

        emptyView = new ListEmptyManager(this, listView);
        filterDialog = new FilterDialog(this, this);
        listView.setAdapter(fileAdapter);
        listView.setAutoLoad(true);
        // Refresh restarts from offset 0 as a first page. Load-more asks for rows after those
        // already shown, e.g. offset 40 when 40 files are listed.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadFiles(0, true);
            }

            @Override
            public void b() {
                loadFiles(fileAdapter.getCount(),false);
            }
        });

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // 操作栏显示动画
        barTopInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        barBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        barBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);


        morePopup = new MoreBtnPopupWindow(this);
        morePopup.setActionListener(this);
        shareDialog = new ShareDialog(this, filePresenter);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search and send keys search at once, skipping the one-second delay.
                // Returning false for other actions leaves them to default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND)) {
                    SoftInputUtils.hideSoftInput(editSearch, context);
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(searchTextWatcher);
        shareBoardDialog = new ShareBoardDialog(this);
        shareDescribeDialog = new ShareDescribeDialog(this);
        shareLinkPresenter = new ShareLinkPresenter(this, this);
        shareInfoDialog = new ShareInfoDialog(this, this);
        duplicatedDialog = new FilesDuplicatedDialog(this, this);

        // The screen starts with a prompt in place of results, since no keyword has been entered.
        emptyView.showSearchEmpty(getString(R.string.search_files));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Giving focus to the title bar keeps the search field from holding focus when the screen
        // resumes.
        llTitle.setFocusable(true);
        llTitle.setFocusableInTouchMode(true);
        llTitle.requestFocus();
    }

    @OnClick({R.id.btn_back, R.id.fl_download, R.id.fl_share, R.id.fl_delete, R.id.cloud_cancel, R.id.select_all,
            R.id.filt, R.id.fl_rename, R.id.fl_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.fl_rename://重命名
                renameFile();
                break;
            case R.id.fl_share://分享
                shareFile();
                break;
            case R.id.fl_download://下载
                // Download runs only when updateSelectionUi left ivDownload clickable, which it
                // does not when a folder-type item is selected. The check reads the icon even
                // though the tap lands on its frame.
                if (ivDownload.isClickable()) {
                    filePresenter.downloadFiles(fileAdapter.getSelectedFiles());
                }
                break;
            case R.id.fl_delete://删除
                deleteFiles();
                break;
            case R.id.cloud_cancel:
                clearSelection();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
            case R.id.filt:
                String name;
                // searchArea only picks the label shown in the filter dialog: 0 and 2 have their
                // own strings, and every other value uses the other-share label.
                if (searchArea == 0) {
                    name = getString(R.string.my_files);
                } else if (searchArea == 2) {
                    name = getString(R.string.enterprise_space);
                } else {
                    name = getString(R.string.other_share);
                }
                filterDialog.showForPath(name);
                break;
            case R.id.fl_more:
                morePopup.toggleAt(flMore);
                break;
            default:
                break;
        }
    }

    private void renameFile() {
        // ivRename is clickable only when exactly one file is selected and it is not an
        // enterprise, department or root shared folder, so index 0 reads that file.
        if (ivRename.isClickable()) {
            Intent intent = new Intent(this, CreateFolderActivity.class);
            // The current name goes to CreateFolderActivity, and the new one comes back as the
            // "name" extra under RENAME_REQUEST.
            intent.putExtra("oldname", fileAdapter.getSelectedFilesLimited().get(0).getFileName());
            intent.putExtra("title", "rename");
            startActivityForResult(intent, RENAME_REQUEST);
        }
    }

    /**
     * 分享文件
     */
    private void shareFile() {
        // Clickable only for a single selected file with share type 4, as set at the end of
        // updateSelectionUi.
        if (ivShareTogether.isClickable()) {
            CloudFileBean fileBean = fileAdapter.getSelectedFilesLimited().get(0);
            // Files already shared open the share dialog. Others go to member selection under
            // request code 1006.
            if (fileBean.isShared()) {
                shareDialog.showDialog(fileBean);
            } else {
                Intent intent = new Intent(this, MemberInfoActivity.class);
                intent.putExtra(MemberInfoActivity.SHARE_FOLDER, fileBean);
                startActivityForResult(intent, 1006);
            }
        }
    }

    /**
     * 删除文件
     */
    private void deleteFiles() {
        // ivDelete is turned off by updateSelectionUi when a department or root shared folder is
        // selected.
        if (ivDelete.isClickable()) {
            DialogHelper.showConfirmDialog(context, context.getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            DialogHelper.showMessageDialog(context, "");
                            // checkSelectLimit only warns with a toast when more than 100 files
                            // are selected; the delete still runs.
                            checkSelectLimit();
                            filePresenter.deleteFiles(fileAdapter.getSelectedFilesLimited());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Event handler, run on the main thread at priority 1, that drops the posted file from the
     * shown results.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MainThread)
    public void deleteImageFile(CloudFileBean fileBean) {
        fileAdapter.removeFile(fileBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled and passed on to UMShareAPI, so a cancelled rename
        // or move changes nothing.
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }


    }

    private void handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case RENAME_REQUEST:
                // Kept in a field because the adapter entry is renamed later, when requestResult
                // receives code 16.
                renameTarget = data.getStringExtra("name");
                CloudFileBean fileBean = fileAdapter.getSelectedFilesLimited().get(0);
                // An unchanged name skips the server call and just leaves selection mode.
                if (fileBean.getFileName().equals(renameTarget)) {
                    fileAdapter.clearSelection();
                    clearSelection();
                    return;
                }
                DialogHelper.showMessageDialog(context, "");
                filePresenter.renameFile(fileBean, renameTarget);
                break;
            case MOVE_REQUEST:
                DialogHelper.showMessageDialog(context, "");
                CloudFileBean targetFolder = data.getParcelableExtra("select_folder");
                filePresenter.prepareDuplicatedMove(fileAdapter.getSelectedFilesLimited(), targetFolder);
                // checkSelectLimit runs after the request only to warn about more than 100
                // selected files.
                checkSelectLimit();
                break;
            case COPY_REQUEST:
                DialogHelper.showMessageDialog(context, "");
                CloudFileBean target = data.getParcelableExtra("select_folder");
                filePresenter.prepareDuplicatedCopy(fileAdapter.getSelectedFilesLimited(), target);
                checkSelectLimit();
                break;
            // Request 4001 reruns the current search from the field's text.
            case 4001:
                searchKeyword();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indexes: position 0 is ignored and position p
        // maps to file p-1, so position 3 opens file 2. Positions past the loaded data are ignored
        // too.
        if (position == 0 || position - 1 >= fileAdapter.getCount()) {
            return;
        }

        CloudFileBean fileBean = fileAdapter.getFile(position - 1);
        // While anything is selected, a tap toggles that item's selection instead of opening it.
        if (fileAdapter.getSelectedFilesLimited().size() > 0) {
            fileAdapter.toggleSelect(fileBean);
            refreshSelectionState();
            return;
        }
        // File types 0 and 14 open through openFolder; the share type sent is "share" only when
        // listType is 1.
        if (fileBean.getFileType() == 0 || fileBean.getFileType() == 14) {
            currentPath = fileBean.getServerPath();
            String shareType;
            if (listType == 1) {
                shareType = "share";
            } else {
                shareType = "all";
            }
            filePresenter.openFolder(fileBean, fileAdapter, shareType);
        } else {
            // Other files open in FileOpener together with the loaded files of the same type and
            // the current hasMore.
            FileOpener.openCloudFile(this, fileBean, fileAdapter.getFilesByType(fileBean.getFileType()),
                    hasMore);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //长按显示文件的详细信息
        if (position == 0 || position - 1 >= fileAdapter.getCount()) {
            // Returning true consumes the long press even when the position is ignored.
            return true;
        }
        Intent intent = new Intent(this, FileInfoActivity.class);
        intent.putExtra(FileInfoActivity.FILE, fileAdapter.getFile(position - 1));
        startActivity(intent);

        return true;
    }

    @Override
    public void filterResult(String filterType, boolean isHidden) {
        // isHidden true narrows the search to searchArea; false returns to all areas with listType
        // 4.
        this.filterType = filterType;
        isAllArea = !isHidden;
        if (isAllArea) {
            listType = 4;
        } else {
            listType = searchArea;
        }
        //如果已经搜索了，就重新列一遍
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword();
        }
    }

    @Override
    public void onClickMove() {
        // Moving a share folder needs confirmation first. Both paths end in selectMoveDestination
        // with the current filter.
        if (filePresenter.containsShareFolder(fileAdapter.getSelectedFilesLimited())) {
            new ConfirmDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.move_share_folder_tip))
                    .setPositiveButton(getString(R.string.continue_move), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            filePresenter.selectMoveDestination(filterType);
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).show();
        } else {
            filePresenter.selectMoveDestination(filterType);
        }
    }

    @Override
    public void onClickCopy() {
        filePresenter.selectCopyDestination();
    }

    @Override
    public void onClickShare(final ShareLinkBean shareLinkBean) {
    }

    @Override
    public void onClickDeleteLink(final ShareLinkBean bean) {
        // The link is deleted only on the positive button, behind a loading dialog.
        DialogHelper.showConfirmDialog(this, getString(R.string.confirm_delete_link), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        DialogHelper.showLoading(SearchActivity.this, "", 0L);
                        shareLinkPresenter.deleteShareLink(bean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showShareInfo(final ShareLinkBean info) {
        // Null info shows a toast instead of the dialog.
        if (info != null) {
            shareInfoDialog.showLink(info);
        } else {
            ToastUtils.showToast(R.string.cant_get_share_link_info);
        }
    }

    @Override
    public void loadShareLinkList(List<ShareLinkBean> datas, int total) {

    }

    @Override
    public void resetListView(boolean hasMore) {

    }

    @Override
    public void loadShareLinkListFail(int code) {

    }

    @Override
    public void deleteResult(int result) {
        // Skipped once the screen is finishing. Result 0 clears the link state of the first
        // selected file and leaves selection mode; any other value only shows a toast.
        if (!isFinishing()) {
            DialogHelper.dismissLoading();
            if (result == 0) {
                fileAdapter.setLinkState(fileAdapter.getSelectedFilesLimited().get(0), false);
                clearSelection();
            } else {
                ToastUtils.showToast(R.string.delete_link_fail);
            }
        }
    }

    @Override
    public void onClickShareLink() {
        // Reads the first selected file; updateSelectionUi passes "exactly one selected" as the
        // state for this popup entry.
        filePresenter.openCreateShareLink(fileAdapter.getSelectedFilesLimited().get(0));
    }

    @Override
    public void onClickInfo() {
        // Also reads the first selected file; the info entry's state is "exactly one selected".
        Intent intent = new Intent(this, FileInfoActivity.class);
        intent.putExtra(FileInfoActivity.FILE, fileAdapter.getSelectedFilesLimited().get(0));
        startActivity(intent);
    }

    @Override
    public void requestResult(final int code) {
        // Ignored once the screen is finishing. Codes that complete an operation on the selection
        // end selection mode, and resetView restores the list's autoload state.
        if (!isFinishing()) {
            DialogHelper.dismissLoading();
            switch (code) {
                case 17:
                    ToastUtils.showToast(R.string.add_download_queue);
                    clearSelection();
                    break;
                case 10:
                    // Deleted files are removed locally; reloadList fetches again only when no
                    // rows remain.
                    fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                    fileAdapter.clearSelection();
                    clearSelection();
                    ToastUtils.showToast(R.string.delete_file_success);
                    reloadList();
                    resetView(hasMore);
                    break;
                case 12:
                    resetView(true);
                    // Moved files leave these results the same way deleted ones do.
                    fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                    fileAdapter.clearSelection();
                    clearSelection();
                    ToastUtils.showToast(R.string.move_file_success);
                    reloadList();
                    resetView(hasMore);
                    break;
                case 14:
                    // A copy leaves the results unchanged and only ends selection mode.
                    ToastUtils.showToast(R.string.copy_success);
                    fileAdapter.clearSelection();
                    clearSelection();
                    resetView(hasMore);
                    break;
                case 1:
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 1000));
                    resetView(hasMore);
                    break;
                case 3:
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 2000));
                    resetView(hasMore);
                    break;
                case 15:
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 3000));
                    resetView(hasMore);
                    break;
                case 16://重命名成功
                    // Applies the name kept by handleActivityResult to the selected file.
                    fileAdapter.renameSelected(renameTarget);
                    fileAdapter.clearSelection();
                    clearSelection();
                    resetView(hasMore);
                    break;
                case 19:
                    // Marks the first selected file as unshared in the adapter.
                    fileAdapter.markUnshared(fileAdapter.getSelectedFilesLimited().get(0));
                    clearSelection();
                    resetView(hasMore);
                    break;
                case 21:
                    break;
                case 33:
                    ToastUtils.showToast(R.string.to_path_equls_from_path);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.create_share_fail);
                    resetView(hasMore);
                    break;
                default:
                    // Unknown codes stop autoload. With an empty list, the error fills the empty
                    // view with a retry that reloads from offset 0; otherwise it is only a toast.
                    resetView(false);
                    String message = ErrorMessages.getErrorMessage(this, code);
                    if (fileAdapter.getCount() == 0) {
                        emptyView.showError(message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                emptyView.showLoading();
                                loadFiles(0, true);
                            }
                        });
                    } else {
                        ToastUtils.showToast(message);
                    }
                    break;
            }
        }
    }

    @Override
    public void requestInBatchResult(int code, int count) {
        // Only code 2221 is handled: it dismisses loading and formats count into the
        // not_have_auth_files_count text.
        if (code == 2221) {
            DialogHelper.dismissLoading();
            ToastUtils.showToast(String.format(getString(R.string.not_have_auth_files_count), count));
        }
    }

    @Override
    public void onClickFileDuplicated(CloudFileBean fileBean, int actionType, int choice, boolean useForAll) {
        // Choice -2 only updates whether the replace option is shown; it never advances the
        // duplicate handling.
        if (choice == -2) {
            duplicatedDialog.setReplaceVisible(filePresenter.checkDuplicatePermission(fileBean, useForAll));
        } else {
            // With useForAll, the choice is recorded up to this file. If duplicates remain,
            // handling continues at once and the single-file step below is skipped.
            if (useForAll) {
                filePresenter.markDuplicateFlagsUpTo(fileBean, choice);
                if (!filePresenter.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.onDuplicateChoice(actionType);
                    return;
                }
            }
            // Otherwise only this file's choice is recorded. Its return decides whether handling
            // continues through onDuplicateChoice or the next duplicate is requested for the
            // dialog.
            if (filePresenter.markDuplicateFlag(fileBean, choice)) {
                if (!filePresenter.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(context, "");
                    filePresenter.onDuplicateChoice(actionType);
                }
            } else {
                if (!filePresenter.allDuplicatesResolved()) {
                    // actionType 2 requests result 32 and every other value requests 31.
                    // requestResultFilesDuplicated turns 32 into dialog mode 2 and 31 into mode 3.
                    if (actionType == 2) {
                        DialogHelper.dismissLoading();
                        filePresenter.requestDuplicateResult(this, 32);
                    } else {
                        DialogHelper.dismissLoading();
                        filePresenter.requestDuplicateResult(this, 31);
                    }
                }
            }
        }
    }


    @Override
    public void createFolderSuccess(CloudFileBean fileBean) {

    }

    @Override
    public void requestResultFilesDuplicated(int requestType, CloudFileBean existFile,CloudFileBean targetFile, boolean canReplace, int remainingCount) {
        // Loading is dismissed before the duplicate dialog opens; other request types change
        // nothing.
        switch (requestType) {
            case 32:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 2, remainingCount);
                break;
            case 31:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 3, remainingCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderDialog() {

    }

    @Override
    public void loadingView(String title, String path) {

    }

    @Override
    public void hiddenMaskView() {

    }

    @Override
    public void loadFileList(List<CloudFileBean> files, int page, int count) {
        // Results that arrive after the screen starts finishing are dropped. A delivered page also
        // clears retriedAfterError, so a later error may retry once again.
        if (!isFinishing()) {
            retriedAfterError = false;
            //收起键盘
            SoftInputUtils.hideSoftInput(editSearch, context);
            fileAdapter.updateSearch(keyword, true);
            // Only page 0 of a fresh first-page load replaces the list. Page 0 during a load-more,
            // sent by loadFiles while an all-area search is in progress, is appended.
            if (page == 0 && isFirstPage) {
                fileAdapter.setFiles(files);
            } else {
                fileAdapter.appendFiles(files);
            }
            if (fileAdapter.getCount() == 0) {
                emptyView.showSearchEmpty(getString(R.string.not_find_file));
            }
            // A finished all-area search stops paging. With count -999 only the page size decides
            // (20 gives true, 7 gives false); otherwise count is compared with the rows shown,
            // e.g. 45 against 40 gives true.
            if (isAllArea && searchFinished) {
                hasMore = false;
            } else if (count == -999) {
                hasMore = files.size() >= 20;
            } else {
                hasMore = count > fileAdapter.getCount();
            }
            updateCount(fileAdapter.getCount());
            // Each loaded page ends selection mode and hides the operation bars.
            clearSelection();
            //全盘搜索未结束且本页不足20条时继续加载
            if (isAllArea && !searchFinished && files.size() < 20) {
                hasMore = true;
                listView.c();
            }
            resetView(hasMore);
        }
    }

    @Override
    public void loadFileError(int code) {
        String message = ErrorMessages.getErrorMessage(this, code);
        // With no rows, the error replaces the empty view with a retry handler that restarts from
        // offset 0. Otherwise the rows stay, a toast is shown and autoload is re-enabled.
        if (fileAdapter.getCount() == 0) {
            emptyView.showError(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    loadFiles(0, true);
                }
            });
        } else {
            ToastUtils.showToast(message);
            if (listView != null) {
                listView.a();
                listView.b();
                listView.setAutoLoad(true);
                listView.a(ErrorMessages.getErrorMessage(context, code), -1);
            }
        }
        // An unfinished all-area search requests the next offset once after an error; further
        // retries wait for a successful result or the user.
        if (isAllArea && !searchFinished && !retriedAfterError) {
            retriedAfterError = true;
            loadFiles(fileAdapter.getCount(), false);
        }
    }

    @Override
    public void searchProgress(boolean inProgress, boolean finished) {
        // Called through the search listener set in initViews; loadFiles, loadFileList and
        // loadFileError read these flags.
        searchInProgress = inProgress;
        searchFinished = finished;
    }

    @Override
    public void resetView(boolean hasMore) {
        listView.a();
        listView.b();
        // Autoload of further pages stays on only while hasMore is true.
        listView.setAutoLoad(hasMore);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a press with nothing selected closes the screen.
        if (fileAdapter.countSelected() > 0) {
            clearSelection();
        } else {
            finish();
        }
    }

    /**
     * 根据listType加载文件列表
     */
    private void loadFiles(int page, boolean isFirstPage) {
        // A first page also resets searchFinished so all-area paging can continue. While an
        // all-area search is in progress the offset is forced to 0, e.g. load-more with 40 rows
        // shown still sends 0, and loadFileList appends because isFirstPage is false.
        this.isFirstPage = isFirstPage;
        if (isFirstPage) {
            searchFinished = false;
        }
        filePresenter.loadByType(listType, isFirstPage, keyword, filterType, isAllArea && searchInProgress ? 0 : page, recursive, currentFile);
    }

    //搜索一秒内输入就不会进行搜索
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Every edit drops the pending delayed search and cancels running requests, and
            // afterTextChanged schedules a new one. The search therefore runs 1000 ms after the
            // last keystroke.
            handler.removeCallbacks(searchRunnable);
            cancelSearch();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            handler.postDelayed(searchRunnable, 1000);
        }
    };
    /**
     * Main-thread handler used only to post and remove searchRunnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            runDelayedSearch();
        }
    };

    final void runDelayedSearch() {
        searchKeyword();
    }

    /**
     * 搜索操作
     */
    private void searchKeyword() {
        keyword = editSearch.getText().toString();
        // Empty text clears the results and shows the prompt without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            fileAdapter.clearFiles();
            emptyView.showSearchEmpty(getString(R.string.input_keyword_search));
            updateCount(0);
            return;
        }
        fileAdapter.clearFiles();
        emptyView.showLoading();
        // Dropping the pending delayed search keeps a keyboard-key search from repeating a second
        // later.
        handler.removeCallbacks(searchRunnable);
        // Starts at offset 0 as a first page, so loadFileList replaces the cleared list.
        isFirstPage = true;
        filePresenter.loadByType(listType, true, keyword, filterType, 0, recursive, currentFile);
    }

    /**
     * 全选或反选
     */
    private void toggleSelectAll() {
        // If everything is selected the tap clears the selection; otherwise it selects all. With
        // no files, 0 equals 0, so it clears.
        if (fileAdapter.countSelected() == fileAdapter.getCount()) {
            clearSelection();
        } else {
            updateSelectionUi(true);
        }
    }

    /**
     * 更新选择状态
     */
    private void refreshSelectionState() {
        // None selected hides the bars, all selected shows the select-nothing label, and anything
        // else shows the select-all label.
        int selectedCount = fileAdapter.countSelected();
        if (selectedCount == 0) {
            clearSelection();
        } else if (selectedCount == fileAdapter.getCount()) {
            updateSelectionUi(true);
        } else {
            updateSelectionUi(false);
        }
    }

    /**
     * 清空状态
     */
    private void clearSelection() {
        // Hides the bars before clearing the adapter's selection.
        setOperateBarVisible(false);
        fileAdapter.clearSelection();
    }

    /**
     * 更新选择的UI
     */
    private void updateSelectionUi(boolean selAll) {
        setOperateBarVisible(true);
        if (selAll) {
            // selAll becomes what selectAllFiles returns, so the label reads select-nothing only
            // when the adapter reports success.
            selAll = fileAdapter.selectAllFiles();
        }
        selectAll.setVisibility(View.VISIBLE);
        selectAll.setText(selAll ? R.string.select_nothing : R.string.select_all);
        selectNum.setText("" + fileAdapter.countSelected());//设置已选择的文件数量
        flShare.setClickable(true);
        // Share-together starts disabled and is settled at the end of this method.
        ivShareTogether.setClickable(false);
        morePopup.updateMoveState(true);
        morePopup.updateCopyState(true);
        flDelete.setClickable(true);
        ivDelete.setClickable(true);
        // Rename needs exactly one selected file; enterprise, department and root shared folders
        // turn it off again.
        boolean isClickable = fileAdapter.countSelected() == 1;
        flRename.setClickable(isClickable);
        ivRename.setClickable(isClickable);
        if (isClickable) {//只选中一个文件时
            CloudFileBean selectBean = fileAdapter.getSelectedFiles().get(0);
            if (selectBean.isEnterprise() || selectBean.isDepartment() || isRootSharedFolder(selectBean)) {
                ivRename.setClickable(false);
            }
        }
        // isCanLink is true when nothing is selected. Otherwise it follows the first selected
        // file, so a file that already has a link gives false.
        boolean isCanLink = fileAdapter.countSelected() > 0 ? !fileAdapter.getSelectedFilesLimited().get(0).isLink() : true;
        morePopup.updateShareLinkState(fileAdapter.countSelected() == 1, isCanLink);

        // Download starts enabled, and any item of type 0 or 14 in the loop below turns it off.
        setDownloadClickable(true);
        morePopup.updateInfoState(fileAdapter.countSelected() == 1);

        List<CloudFileBean> list = fileAdapter.getSelectedFilesLimited();
        for (CloudFileBean it : list) {//如果包含文件夹下载为不可点击
            if (it.getFileType() == 0 || it.getFileType() == 14) {
                setDownloadClickable(false);
            }
            //选中了部门文件夹或根共享文件夹时禁用相关操作
            if (it.isDepartment() || isRootSharedFolder(it)) {
                ivRename.setClickable(false);
                ivDelete.setClickable(false);
                morePopup.updateMoveState(false);
                morePopup.updateCopyState(false);
                morePopup.updateShareLinkState(false, false);
            }
        }
        // Only a single selected file with share type 4 enables share-together.
        if (list.size() == 1 && list.get(0).getShareType() == 4) {
            ivShareTogether.setClickable(true);
        } else {
            ivShareTogether.setClickable(false);
        }
    }

    /**
     * 是否是根共享文件夹
     */
    private boolean isRootSharedFolder(CloudFileBean cloudFileBean) {
        // Share type 3 with the last slash at index 0 counts as root, e.g. "/Team" gives 0 and
        // true, "/Team/Docs" gives 5 and false, and "Team" gives -1 and false.
        return (cloudFileBean.getShareType() == 3 && cloudFileBean.getShareRelativePath().lastIndexOf("/") == 0);
    }

    /**
     * 设置下载是否可点击
     *
     * @param click
     */
    private void setDownloadClickable(boolean click) {
        ivDownload.setClickable(click);
    }

    /**
     * 设置操作的UI
     *
     * @param visible
     */
    private void setOperateBarVisible(boolean visible) {
        // Only the top bar's visibility is checked and the bottom bar follows it, so repeated
        // calls don't restart the animations. Hiding uses INVISIBLE, which keeps the bars' space
        // in the layout.
        if (visible) {
            if (llOpeateBarTop.getVisibility() != View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.VISIBLE);
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarTop.startAnimation(barTopInAnim);
                llOpeateBarBottom.startAnimation(barBottomInAnim);
            }
        } else {
            if (llOpeateBarTop.getVisibility() == View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(barTopOutAnim);
                llOpeateBarBottom.startAnimation(barBottomOutAnim);
            }
        }
    }

    /**
     * 更新数量
     *
     * @param count 数量
     */
    private void updateCount(int count) {
    }

    private void cancelSearch() {
        // Runs on every edit, so the list shows the prompt until the next search starts.
        filePresenter.cancelRequests();
        emptyView.showSearchEmpty(getString(R.string.input_keyword_search));
    }

    private void reloadList() {
        // With nothing left, shows loading and restarts from offset 0; otherwise autoload is
        // turned back on for the rows still shown.
        if (fileAdapter.getCount() == 0) {
            emptyView.showLoading();
            loadFiles(0, true);
        } else {
            listView.setAutoLoad(true);
            listView.c();
        }
    }

    private void checkSelectLimit() {
        // Only warns above 100 selected files; nothing is limited here.
        if (fileAdapter.countSelected() > 100) {
            ToastUtils.makeToast(R.string.file_limit, 3000);
        }
    }
}
