/*
 * Shows a paged list of cloud files, either inside one folder filtered by a type key or as a
 * keyword search, and runs selection-based file operations on it. onCreate reads the intent extras
 * and initViews wires the adapter, list, popups and search box. HomeFilePresenter does the
 * requests and reports back through loadFileList, loadFileError, requestResult and the
 * duplicate-file callbacks. Selection lives in HomeFileListAdapter, and refreshSelection and
 * updateSelectionBar turn it into the operation bars. List reset state is pushed through
 * refreshHandler.
 */
package com.evvevex.enterprise.module.home.impl;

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
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.module.home.impl.search.SearchFileTypePopupWindow;
import com.evvevex.enterprise.module.home.interactor.IFileDuplicated;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.home.interactor.ISearchView;
import com.evvevex.enterprise.module.searchFiles.SearchActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.MemberInfoActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.util.List;

/**
 * 按类型查看文件
 */
public class FileByTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MoreBtnPopupWindow.MoreActionListener, IFileDuplicated, IHomeView, ISearchView {

    /**
     * Intent extra key whose value lands in searchArea. On isWr701l accounts the area buttons set
     * that field to 0 or 1.
     */
    public static final String SEARCH_AREA = "searchArea";

    /**
     * Intent extra key that selects search mode. It is also reused as the saved-state key for
     * isSearching.
     */
    public static final String IS_SEARCH_FILES = "is_search_files";
    public static final String CURRENT_FILE = "current_file";
    /**
     * Intent extra read into searchType outside search mode. That value then goes with every
     * folder request and to the move destination picker.
     */
    public static final String FILE_TYPE = "fileType";
    public static final int CREATE_FOLDER_REQUEST = 1001;
    /**
     * This class starts RENAME_REQUEST itself in onClickRename. Rename, move and copy results are
     * matched in handleActivityResult.
     */
    public static final int RENAME_REQUEST = 1002;
    public static final int MOVE_REQUEST = 1003;
    public static final int COPY_REQUEST = 1004;
    public static final int ADD_SHARE_MEMBER_RIGHT_REQUEST = 1005;
    /**
     * The fields below are filled by the binder class by id, so they must stay non-private and
     * match the layout's view types. All of them are null again after onDestroy unbinds.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.listview)
    XListView listView;
    @Bind(R.id.iv_down)
    TextImageView ivDownload;
    @Bind(R.id.fl_download)
    FrameLayout flDownload;
    @Bind(R.id.iv_rename)
    TextImageView ivRename;
    @Bind(R.id.fl_rename)
    FrameLayout flRename;
    @Bind(R.id.iv_share_together)
    TextView ivShareTogether;
    @Bind(R.id.fl_share)
    FrameLayout flShare;
    @Bind(R.id.iv_delete)
    TextView ivDelete;
    @Bind(R.id.fl_delete)
    FrameLayout flDelete;
    @Bind(R.id.iv_move)
    TextView ivMove;
    @Bind(R.id.fl_more)
    FrameLayout flMore;

    @Bind(R.id.ll_opeate_bar_bottom)
    LinearLayout llOpeateBarBottom;
    @Bind(R.id.cloud_cancel)
    TextView cloudCancel;
    @Bind(R.id.select_num)
    TextView selectNum;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.ll_opeate_bar_top)
    LinearLayout llOpeateBarTop;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.type)
    TextView typeView;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.search_top_bar)
    RelativeLayout searchTopBar;
    @Bind(R.id.count)
    TextView textCount;
    @Bind(R.id.search_from_private)
    TextView searchFromPrivate;
    @Bind(R.id.search_from_share)
    TextView searchFromShare;
    @Bind(R.id.rl_count)
    RelativeLayout rlCount;

    private HomeFileListAdapter fileAdapter;

    private HomeFilePresenter presenter;

    /**
     * True when the search bar replaces the folder title. It decides the header layout and adapter
     * mode in initViews, and whether loadPage searches or lists a folder.
     */
    private boolean isSearching;

    private MoreBtnPopupWindow morePopup;

    private FilesDuplicatedDialog duplicatedDialog;

    private ShareDialog shareDialog;

    /**
     * Type key sent with every request. It starts as all, is replaced by the FILE_TYPE extra
     * outside search mode, and is replaced by setSearchType in search mode.
     */
    private String searchType = "all";
    /**
     * Server path of the listed folder. It is taken from currentFile, updated when a folder row is
     * opened, and compared to the root slash in updateSelectionBar.
     */
    private String currentPath = "/";

    private Context context;

    private ListEmptyManager emptyView;

    private Animation popMaskAnim;

    private SearchFileTypePopupWindow searchTypePopup;

    /**
     * Last submitted query, captured by doSearch. loadPage reuses it, so later pages keep querying
     * this text even after the search box has changed.
     */
    private String keyword;
    private CloudFileBean currentFile;
    /**
     * Sort settings passed unchanged to every loadFolderContents call. Nothing in this class
     * alters them.
     */
    private String sortOrder = "time";
    private boolean sortDesc = false;
    /**
     * Whether more rows can be fetched. loadFileList recomputes it, and it is passed on to
     * FileOpener and resetView.
     */
    private boolean hasMore = true;
    private ShareBoardDialog shareBoardDialog;
    private  ShareDescribeDialog shareDescribeDialog;
    /**
     * Set to 0 or 1 by the area buttons on isWr701l accounts. A value of 1 makes opened folders
     * request the share type, flags the adapter's search mode as non-private, and switches the
     * selection bar to its single-file hint.
     */
    private int searchArea = 0;
    /**
     * Area choice used instead of searchArea when isWr701l is false. True marks the private button
     * selected, and the flag is sent with every search request.
     */
    private boolean searchFromPrivateFallback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_files);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so deleteImageFile only receives events
        // while the activity lives.
        EventBus.getDefault().register(this);
        context = this;
        btnRight.setVisibility(View.INVISIBLE);
        duplicatedDialog = new FilesDuplicatedDialog(this, this);
        // The mode flag must be read before initViews, which picks the header layout and adapter
        // mode from isSearching.
        isSearching = getIntent().getBooleanExtra(IS_SEARCH_FILES, false);
        searchArea = getIntent().getIntExtra(SEARCH_AREA, 0);
        currentFile = getIntent().getParcelableExtra(CURRENT_FILE);
        // In search mode on accounts where isNotWr701l holds, the search is handed to
        // SearchActivity with the same file and area, and this activity is finished.
        if (isSearching && AccountManager.getInstance().isNotWr701l()) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra(CURRENT_FILE, currentFile);
            intent.putExtra(SEARCH_AREA, searchArea);
            startActivity(intent);
            finish();
        }
        initViews();
        if (!isSearching) {
            searchType = getIntent().getStringExtra(FILE_TYPE);
            // Outside search mode the CURRENT_FILE extra must be present, because its name and
            // server path are read directly. An empty name shows the root label instead.
            if (TextUtils.isEmpty(currentFile.getFileName())) {
                title.setText(R.string.root);
            } else {
                title.setText(currentFile.getFileName());
            }
            emptyView.showLoading();
            currentPath = currentFile.getServerPath();
            // The first request uses offset 0, so loadFileList replaces the adapter contents
            // rather than appending.
            presenter.loadFolderContents(searchType, false, 0, currentPath, sortOrder, sortDesc);
        } else {


            // Search mode starts with an empty list and a prompt. Nothing is requested until
            // doSearch runs.
            emptyView.showSearchEmpty(getString(R.string.input_keyword_search));
        }

    }

    /**
     * Runs after onCreate, so the restored flag only affects later reads such as loadPage and
     * updateSelectionBar. The layout already chosen in initViews is not changed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isSearching = savedInstanceState.getBoolean(IS_SEARCH_FILES, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_SEARCH_FILES, isSearching);
        super.onSaveInstanceState(outState);
    }

    /**
     * EventBus delivers every posted CloudFileBean here on the main thread at priority 1, and the
     * matching row is dropped from the adapter.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MainThread)
    public void deleteImageFile(CloudFileBean file) {
        fileAdapter.removeFile(file);
    }

    /**
     * Both the local handling and UMShareAPI see only results returned with RESULT_OK. Cancelled
     * results are ignored entirely.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Builds all view wiring once per onCreate. isSearching must already be set when it runs.
     */
    private void initViews() {
        if (isSearching) {
            llTitle.setVisibility(View.GONE);
            searchTopBar.setVisibility(View.VISIBLE);
            rlCount.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            searchTopBar.setVisibility(View.GONE);
            rlCount.setVisibility(View.GONE);
        }
        presenter = new HomeFilePresenter(this, this);
        fileAdapter = new HomeFileListAdapter(this, isSearching);
        // Every selection change reported by the adapter goes through refreshSelection, which
        // keeps the bars in step.
        fileAdapter.setSelectionListener(new HomeFileListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                refreshSelection();
            }
        });
        emptyView = new ListEmptyManager(this, listView);
        listView.setAdapter(fileAdapter);
        listView.setAutoLoad(true);
        // Callback a reloads from offset 0. Callback b passes the number of rows already shown:
        // with 40 rows loaded, the next call is loadPage(40) and its result is appended.
        listView.setXListViewListener(new XListView.a_2() {
            @Override
            public void a() {
                loadPage(0);
            }

            @Override
            public void b() {
                loadPage(fileAdapter.getCount());
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // These animations are used by setOperateBarVisible. Their fields are declared further
        // down.
        barTopIn = AnimationUtils.loadAnimation(this, R.anim.bar_top_in);
        barTopOut = AnimationUtils.loadAnimation(this, R.anim.bar_top_out);
        barBottomIn = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_in);
        barBottomOut = AnimationUtils.loadAnimation(this, R.anim.bar_bottom_out);
        popMaskAnim = AnimationUtils.loadAnimation(this, R.anim.popwin_mask);

        morePopup = new MoreBtnPopupWindow(this);
        morePopup.setActionListener(this);
        shareDialog = new ShareDialog(this, presenter);
        searchTypePopup = new SearchFileTypePopupWindow(this, this);
         // The send action or the Enter key runs the search at once, without waiting for the
         // typing delay.
         editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 boolean handled = false;
                 if (actionId == EditorInfo.IME_ACTION_SEND
                         || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                     doSearch();
                     handled = true;
                 }
                 return handled;
             }
         });
        // Marks the area button that matches the initial searchArea or fallback flag.
        updateSearchFromState();

         editSearch.addTextChangedListener(searchTextWatcher);
        shareBoardDialog = new ShareBoardDialog(this);
        shareDescribeDialog = new ShareDescribeDialog(this);
        // Button labels depend on the account's product string. The product checked here gets the
        // private and share-folder labels, and every other product gets the all-path and
        // current-path labels.
        if (AccountManager.getInstance().getAccount().getProduct().equals("SL-WR701L")) {
            searchFromPrivate.setText(R.string.search_from_private);
            searchFromShare.setText(R.string.search_from_share_folder);
        } else {
            searchFromPrivate.setText(R.string.all_path);
            searchFromShare.setText(R.string.current_path);
        }
    }



    /**
     * Pending refreshHandler work, including a delayed searchRunnable, is dropped before the views
     * are unbound. Otherwise a queued task could run against fields that unbind has just nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
     finish();
    }
    @OnClick(R.id.btn_back_search)
    void onClickBackSearch() {
        finish();
    }
    /**
     * The tapped view anchors the type drop-down, which opens or closes on each tap.
     */
    @OnClick(R.id.type)
    void onClickType(View typeView) {
        searchTypePopup.toggleDropDown(typeView);
    }
    /**
     * On isWr701l accounts the buttons set searchArea, and on other accounts they flip
     * searchFromPrivateFallback. The buttons are then re-marked and the search is rerun with the
     * new area.
     */
    @OnClick({R.id.search_from_private, R.id.search_from_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_from_private:
                if (AccountManager.getInstance().isWr701l()) {
                    searchArea = 0;
                } else {
                    searchFromPrivateFallback = true;
                }
                updateSearchFromState();
                doSearch();
                break;
            case R.id.search_from_share:
                if (AccountManager.getInstance().isWr701l()) {
                    searchArea = 1;
                } else {
                    searchFromPrivateFallback = false;
                }
                updateSearchFromState();
                doSearch();
                break;
        }
    }

    /**
     * Exactly one of the two area buttons ends up selected. searchArea drives the choice on
     * isWr701l accounts, and the fallback flag drives it otherwise.
     */
    private void updateSearchFromState() {
        if (AccountManager.getInstance().isWr701l()) {
            //复选框的状态
            if (searchArea == 0) {
                searchFromPrivate.setSelected(true);
                searchFromShare.setSelected(false);
            } else {
                searchFromPrivate.setSelected(false);
                searchFromShare.setSelected(true);
            }
        } else {
            if (searchFromPrivateFallback) {
                searchFromPrivate.setSelected(true);
                searchFromShare.setSelected(false);
            } else {
                searchFromPrivate.setSelected(false);
                searchFromShare.setSelected(true);
            }
        }
    }
    /**
     * Works as a toggle: when every row is selected it clears, and otherwise it selects all. With
     * an empty list both counts are 0, so it clears.
     */
    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        if (fileAdapter.countSelected() == fileAdapter.getCount()) {
            clearSelection();
        } else {
            updateSelectionBar(true);
        }

    }

    @OnClick(R.id.cloud_cancel)
    void onClickCancel() {
        clearSelection();
    }

    @OnClick(R.id.fl_more)
    void onClickMore() {
        morePopup.toggleAt(flMore);
    }

    /**
     * Passes getSelectedFiles, unlike the delete, move and rename paths, which use
     * getSelectedFilesLimited.
     */
    @OnClick(R.id.fl_download)
    void onClickDownlaod() {
        presenter.downloadFiles(fileAdapter.getSelectedFiles());

    }

    /**
     * Opens the name editor seeded with the first selected file's name, and the new name returns
     * under RENAME_REQUEST. updateSelectionBar makes the rename button clickable only when exactly
     * one file is selected.
     */
    @OnClick(R.id.fl_rename)
    void onClickRename() {

        Intent intent = new Intent(this, CreateFolderActivity.class);
        intent.putExtra("oldname", fileAdapter.getSelectedFilesLimited().get(0).getFileName());
        intent.putExtra("title", "rename");
        startActivityForResult(intent, RENAME_REQUEST);
    }

    /**
     * Work starts only on the positive button. It shows a message dialog, sends the limited
     * selection to the presenter and runs checkSelectionLimit. The outcome arrives in
     * requestResult.
     */
    @OnClick(R.id.fl_delete)
    void onDeleteFiles() {
        DialogHelper.showConfirmDialog(context, context.getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        DialogHelper.showMessageDialog(context, "");
                        presenter.deleteFiles(fileAdapter.getSelectedFilesLimited());
                        checkSelectionLimit();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Needs at least one selected file. An already shared file opens the share dialog; otherwise
     * member setup opens with request code 1006.
     */
    @OnClick(R.id.fl_share)
    void onClickShare() {
        CloudFileBean file = fileAdapter.getSelectedFilesLimited().get(0);
        if (file.isShared()) {
            shareDialog.showDialog(file);
        } else {
            Intent intent = new Intent(this, MemberInfoActivity.class);
            intent.putExtra(MemberInfoActivity.SHARE_FOLDER, file);
            startActivityForResult(intent, 1006);
        }
    }

    /**
     * When the selection holds a share folder, the user must confirm first, and cancelling does
     * nothing. The destination picker receives searchType.
     */
    @Override
    public void onClickMove() {
        if (presenter.containsShareFolder(fileAdapter.getSelectedFilesLimited())) {
            new ConfirmDialog.ConfirmDialogBuilder(context).setMessage(getString(R.string.move_share_folder_tip))
                    .setPositiveButton(getString(R.string.continue_move), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.selectMoveDestination(searchType);
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).show();
        } else {
            presenter.selectMoveDestination(searchType);

        }
    }

    @Override
    public void onClickCopy() {
        presenter.selectCopyDestination();
    }

    @Override
    public void onClickShareLink() {
        presenter.openCreateShareLink(fileAdapter.getSelectedFilesLimited().get(0));

    }

    /**
     * Like onClickShareLink, this uses only the first selected file, so at least one must be
     * selected.
     */
    @Override
    public void onClickInfo() {
        Intent intent = new Intent(this, FileInfoActivity.class);
        intent.putExtra(FileInfoActivity.FILE, fileAdapter.getSelectedFilesLimited().get(0));
        startActivity(intent);
    }

    /**
     * Row 0 is the header, so the adapter index is the position minus 1: tapping position 3 opens
     * file 2. Positions past the adapter count are skipped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {// filter header view
            return
                    ;
        }
        if (position - 1 < fileAdapter.getCount()) {
            CloudFileBean file = fileAdapter.getFile(position - 1);
            // While anything is selected, taps only toggle selection and never open a file.
            if (fileAdapter.getSelectedFilesLimited().size() > 0) {
                fileAdapter.toggleSelect(file);
                refreshSelection();
            } else if (file.getFileType() == 0 || file.getFileType() == 14) {
                currentPath = file.getServerPath();
                String requestType = searchArea == 1 ? "share" : "all";
                presenter.openFolder(file, fileAdapter, requestType);
            } else {
                // Other files open together with the loaded files of the same type and the current
                // hasMore flag.
                FileOpener.openCloudFile(this, file, fileAdapter.getFilesByType(file.getFileType()), hasMore);
            }
        }
    }

    /**
     * Returning true consumes the long press, including one on the header, so no click follows.
     * Rows use the same position-minus-one mapping to open the info screen.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return true;
        }
        if (position - 1 < fileAdapter.getCount()) {
            Intent intent = new Intent(this, FileInfoActivity.class);
            intent.putExtra(FileInfoActivity.FILE, fileAdapter.getFile(position - 1));
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void createFolderSuccess(CloudFileBean folder) {

    }

    /**
     * Only code 2221 is reported, with the failure count formatted into the message.
     */
    @Override
    public void requestInBatchResult(int code, int faileCount) {
        if (code == 2221) {
            ToastUtils.showToast(String.format(getString(R.string.not_have_auth_files_count), faileCount));
        }
    }

    /**
     * Single sink for operation results. Once the activity is finishing it returns before any
     * toast or view update; otherwise it dismisses the loading dialog before branching on the
     * code.
     */
    @Override
    public void requestResult(int code) {
        if(isFinishing()){
            return;
        }
        DialogHelper.dismissLoading();
        switch (code) {

            // Branches 1, 3 and 15 only toast a text looked up under group 2219 and restore the
            // list's load state.
            case 1:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 1000));
                resetView(hasMore);
                break;
            case 3:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 2000));
                resetView(hasMore);
                break;
            // Branch 10 removes the selected rows before clearing the selection, because clearing
            // first would leave nothing to remove. refreshAfterOperation then reloads if the list
            // ran empty.
            case 10:
                fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                fileAdapter.clearSelection();
                clearSelection();
                ToastUtils.showToast(R.string.delete_file_success);
                refreshAfterOperation();
                resetView(hasMore);
                break;
            // This branch queues two resetView messages. refreshHandler handles them in order, so
            // the final auto-load state follows hasMore.
            case 12:
                resetView(true);
                fileAdapter.removeFiles(fileAdapter.getSelectedFilesLimited());
                fileAdapter.clearSelection();
                clearSelection();
                ToastUtils.showToast(R.string.move_file_success);
                refreshAfterOperation();
                resetView(hasMore);
                break;

            case 14:
                ToastUtils.showToast(R.string.copy_success);
                fileAdapter.clearSelection();
                clearSelection();
                resetView(hasMore);
                break;

            case 15:
                ToastUtils.showToast(ErrorMessages.getErrorMessage(this, 2219, 3000));
                resetView(hasMore);
                break;

            // Applies the newName stored by handleActivityResult to the selected row.
            case 16:
                fileAdapter.renameSelected(newName);
                fileAdapter.clearSelection();
                clearSelection();
                resetView(hasMore);
                break;
            case 17:
                ToastUtils.showToast(R.string.add_download_queue);
                clearSelection();
                break;
            // Marks the first selected file as unshared, so a selection must still exist when this
            // result arrives.
            case 19:
                fileAdapter.markUnshared(fileAdapter.getSelectedFilesLimited().get(0));
                clearSelection();
                resetView(hasMore);
                break;
            case 21:
                break;
            case 22:
                ToastUtils.showToast(R.string.create_share_fail);
                resetView(hasMore);
                break;
            case 33:
                ToastUtils.showToast(R.string.to_path_equls_from_path);
                break;
            // Unlisted codes turn auto-load off and show the mapped error. With no rows shown it
            // appears as a retryable empty state that reloads from offset 0; otherwise it is a
            // toast.
            default:
                resetView(false);
                String error = ErrorMessages.getErrorMessage(this, code);
                if (fileAdapter.getCount() == 0) {
                    emptyView.showError(error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            emptyView.showLoading();
                            loadPage(0);
                        }
                    });
                } else {
                    ToastUtils.showToast(error);
                }
                break;
        }
    }

    /**
     * Search mode reuses keyword, area, fallback flag and currentFile, and folder mode reuses
     * type, path and sort settings. loadFileList replaces the rows when the offset is 0 and
     * appends them for any other value.
     */
    private void loadPage(int pageIndex) {
        if (isSearching) {
            presenter.searchFileList(searchArea, false, keyword, searchType, pageIndex, searchFromPrivateFallback, currentFile);
        } else {
            presenter.loadFolderContents(searchType, false, pageIndex, currentPath, sortOrder, sortDesc);
        }
    }

    @Override
    public void loadFileList(List<CloudFileBean> files, int pageIndex, int total) {
        if (isFinishing()) {
            return;
        }
        // The adapter gets the keyword and whether the area is non-private before the rows are
        // set.
        fileAdapter.updateSearch(keyword, searchArea != 0);
        if (pageIndex == 0) {
            fileAdapter.setFiles(files);
        } else {
            fileAdapter.appendFiles(files);
        }
        // An empty result shows the not-found text in search mode. In folder mode it shows an
        // empty view whose action reloads from offset 0.
        if (fileAdapter.getCount() == 0) {
            if (isSearching) {
                emptyView.showSearchEmpty(getString(R.string.not_find_file));
            } else {
                emptyView.showEmptyFile(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage(0);
                    }
                });
            }
        }
        // With total 45 and 40 rows shown, hasMore is true. After the next page brings the count
        // to 45, it becomes false.
        hasMore = total > fileAdapter.getCount();
        // total unknown: assume more pages when a full page came back
        if (total == -999) {
            // This checks the size of the page just received, not the whole list: a page of 20
            // rows gives true, and a page of 12 gives false.
            hasMore = files.size() >= 20;
        }

        // Hides the searching label set by doSearch. The count argument is not used.
        hideSearchCount(fileAdapter.getCount());
        resetView(hasMore);
    }


    /**
     * Uses the same empty-list handling as requestResult's default branch. When rows are already
     * shown, it toasts and updates listView directly rather than through refreshHandler, leaving
     * auto-load on.
     */
    @Override
    public void loadFileError(int errorCode) {
        String error = ErrorMessages.getErrorMessage(this, errorCode);
        if (fileAdapter.getCount() == 0) {
            emptyView.showError(error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    loadPage(0);
                }
            });
        } else {
            ToastUtils.showToast(error);
            // listView is null once onDestroy has unbound the views, so the list calls are skipped
            // then.
            if (listView != null) {
                listView.a();
                listView.b();
                listView.setAutoLoad(true);
                listView.a(ErrorMessages.getErrorMessage(context, errorCode), -1);
            }
        }
    }

    @Override
    public void loadingView(String title, String path) {

    }

    @Override
    public void hiddenMaskView() {

    }

    private Animation barTopIn;
    private Animation barTopOut;
    private Animation barBottomIn;
    private Animation barBottomOut;

    /**
     * Each message is one resetView request: what 1 leaves auto-load on and 0 turns it off. The
     * handler is created during activity construction on the main thread, so it runs on the main
     * looper.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.a();
            listView.b();
            listView.setAutoLoad(msg.what == 1);

        }

    };
    /**
     * Name returned by the rename screen, kept until requestResult applies it.
     */
    private String newName = "";

    /**
     * Posting through refreshHandler means listView is always touched on the main looper,
     * whichever thread calls this. Nothing is posted once the activity is finishing.
     */
    @Override
    public void resetView(boolean hasMore) {
        if(isFinishing()){
            return;
        }
        refreshHandler.sendEmptyMessage(hasMore ? 1 : 0);
    }

    @Override
    public void showOrderDialog() {
    }

    /**
     * Receives only RESULT_OK results. Request codes not listed here are ignored.
     */
    private void handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case RENAME_REQUEST:
                newName = data.getStringExtra("name");
                CloudFileBean file = fileAdapter.getSelectedFilesLimited().get(0);
                // Renaming to the unchanged name just ends the selection without a request.
                // Otherwise the presenter renames the file, and requestResult later applies
                // newName.
                if (file.getFileName().equals(newName)) {
                    fileAdapter.clearSelection();
                    clearSelection();
                } else {
                    DialogHelper.showMessageDialog(context, "");
                    presenter.renameFile(file, newName);
                }
                break;
            case MOVE_REQUEST:
                DialogHelper.showMessageDialog(context, "");
                // Move and copy read the chosen folder from the select_folder extra and hand the
                // limited selection to the presenter's duplicate preparation.
                CloudFileBean moveFolder = data.getParcelableExtra("select_folder");
                presenter.prepareDuplicatedMove(fileAdapter.getSelectedFilesLimited(), moveFolder);
                checkSelectionLimit();
                break;
            case COPY_REQUEST:
                DialogHelper.showMessageDialog(context, "");
                CloudFileBean copyFolder = data.getParcelableExtra("select_folder");
                presenter.prepareDuplicatedCopy(fileAdapter.getSelectedFilesLimited(), copyFolder);
                checkSelectionLimit();
                break;
            // Request 4001 just reloads the list from offset 0.
            case 4001:
                loadPage(0);
                break;
        }
    }


    /**
     * Back first leaves selection mode. Only a press with nothing selected closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (fileAdapter.countSelected() > 0) {
            clearSelection();
        } else {
            finish();
        }

    }

    private String pendingText = "";

    /**
     * Debounces typing: each edit cancels the pending search, and afterTextChanged schedules a new
     * one. Typing ab quickly posts searchRunnable twice, but only the second runs, one second
     * after the last key.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // search once typing has paused for a second
            refreshHandler.postDelayed(searchRunnable, 1000);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Cancelling before every edit is what keeps only the latest delayed search alive.
            // resetSearch also cancels the presenter's outstanding requests.
            refreshHandler.removeCallbacks(searchRunnable);
            resetSearch();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    final void runSearch(){
            doSearch();
    }
    /**
     * Posted on refreshHandler, so onDestroy's removeCallbacksAndMessages also cancels a pending
     * search.
     */
    Runnable searchRunnable = new Runnable(){
        public void run(){
            runSearch();
        }
    };

    /**
     * Maps the type key to its label, and unknown keys leave the label unchanged. The new key is
     * stored before doSearch runs, because both doSearch and loadPage read searchType.
     */
    @Override
    public void setSearchType(String type) {
        switch (type) {
            case "all":
                typeView.setText(R.string.all);
                break;
            case "doc":
                typeView.setText(R.string.doc);
                break;
            case "video":
                typeView.setText(R.string.video);
                break;
            case "image":
                typeView.setText(R.string.album);
                break;
            case "music":
                typeView.setText(R.string.music);
                break;
        }
        if (searchType != type) {
            searchType = type;
            doSearch();
        }
    }

    /**
     * Captures the box text into keyword, which later pages reuse. An empty box clears the rows
     * and shows the prompt without any request. Otherwise the rows are cleared, loading is shown
     * and offset 0 is requested, with a searching label until loadFileList hides it.
     */
    private void doSearch() {
        keyword = editSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            textCount.setVisibility(View.GONE);
            fileAdapter.clearFiles();
            emptyView.showSearchEmpty(getString(R.string.input_keyword_search));
            hideSearchCount(0);
            return;
        }

        fileAdapter.clearFiles();
        emptyView.showLoading();

        presenter.searchFileList(searchArea, false, keyword, searchType, 0, searchFromPrivateFallback, currentFile);
        textCount.setVisibility(View.VISIBLE);
        textCount.setText(R.string.searching);
    }


    /**
     * Runs before every text edit, so the list shows the prompt while the user is typing.
     */
    private void resetSearch() {
        presenter.cancelRequests();
        emptyView.showSearchEmpty(getString(R.string.input_keyword_search));
    }

    private void hideSearchCount(int count) {
        textCount.setVisibility(View.GONE);
    }

    /**
     * Used after rows are removed. An emptied list is reloaded from offset 0; otherwise auto-load
     * is switched back on.
     */
    private void refreshAfterOperation() {
        if (fileAdapter.getCount() == 0) {
            emptyView.showLoading();
            loadPage(0);
        } else {
            listView.setAutoLoad(true);
            listView.c();
        }

    }

    /**
     * Only warns and leaves the selection unchanged: 101 selected files triggers the toast, 100
     * does not.
     */
    private void checkSelectionLimit() {
        if (fileAdapter.countSelected() > 100) {
            ToastUtils.makeToast(R.string.file_limit, 3000);
        }
    }

    /**
     * Pairs each duplicate request type with the operation code the dialog echoes back: 31 with 3
     * and 32 with 2. Other types are ignored.
     */
    @Override
    public void requestResultFilesDuplicated(int requestType, CloudFileBean existFile, CloudFileBean targetFile, boolean canReplace, int remainingCount) {
        switch (requestType) {
            case 31:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 3, remainingCount);
                break;
            case 32:
                DialogHelper.dismissLoading();
                duplicatedDialog.presentDuplicate(existFile, targetFile, canReplace, 2, remainingCount);
                break;
        }
    }

    @Override
    public void onClickFileDuplicated(CloudFileBean file, int operateCode, int choice, boolean applyAll) {
        // Choice -2 only updates whether the replace option is visible, based on the presenter's
        // permission check.
        if (choice == -2) {
            duplicatedDialog.setReplaceVisible(presenter.checkDuplicatePermission(file, applyAll));
        } else {

            // Apply-to-all marks every pending duplicate up to this file with the choice. If some
            // still remain unresolved, the operation continues and the single-file step is
            // skipped.
            if (applyAll) {
                presenter.markDuplicateFlagsUpTo(file, choice);
                if (!presenter.allDuplicatesResolved()) {

                    DialogHelper.showMessageDialog(context, "");
                    presenter.onDuplicateChoice(operateCode);
                    return;
                }
            }
            // When markDuplicateFlag returns true and duplicates remain, the operation continues.
            // When it returns false, the next duplicate is requested with 32 for operateCode 2 and
            // 31 for any other code.
            if (presenter.markDuplicateFlag(file, choice)) {
                if (!presenter.allDuplicatesResolved()) {
                    DialogHelper.showMessageDialog(context, "");
                    presenter.onDuplicateChoice(operateCode);
                }
            } else {
                if (!presenter.allDuplicatesResolved()) {

                    if (operateCode == 2) {
                        DialogHelper.dismissLoading();
                        presenter.requestDuplicateResult(this, 32);
                    } else {
                        DialogHelper.dismissLoading();
                        presenter.requestDuplicateResult(this, 31);
                    }
                }
            }
        }
    }

    /**
     * Turns the selected count into a bar state. None selected closes the bars, all selected shows
     * select-nothing, and anything in between shows select-all.
     */
    private void refreshSelection() {
        int countSelected = fileAdapter.countSelected();
        if (countSelected == 0) {
            clearSelection();
        } else if (countSelected == fileAdapter.getCount()) {
            updateSelectionBar(true);
        } else {
            updateSelectionBar(false);
        }
    }

    /**
     * The bars are hidden before the adapter is cleared. Hiding is a no-op when they are already
     * hidden.
     */
    private void clearSelection() {
        setOperateBarVisible(false);
        fileAdapter.clearSelection();
    }

    /**
     * Shows the bars, then sets button state in layers: the mode decides which actions are on,
     * then rename, info, download and share are narrowed by the selection. For example, outside
     * search with type doc and two plain files selected, rename and share end up off while
     * download, delete and move stay on.
     */
    private void updateSelectionBar(boolean isSelectAll) {
        setOperateBarVisible(true);
        if (isSelectAll) {
            // The adapter's return value replaces the flag, so the button text follows whether
            // selecting all actually took effect.
            isSelectAll = fileAdapter.selectAllFiles();
        }
        // When searching area 1, select-all is hidden and the single-file hint replaces the count.
        if (isSearching && searchArea == 1) {
            selectAll.setVisibility(View.INVISIBLE);
            selectNum.setText(R.string.suport_select_single_file);
        } else {
            selectAll.setVisibility(View.VISIBLE);
            selectAll.setText(isSelectAll ? R.string.select_nothing : R.string.select_all);
            selectNum.setText("" + fileAdapter.countSelected());
        }

        if (isSearching) {
            flRename.setClickable(false);
            flShare.setClickable(false);
            ivRename.setClickable(false);
            ivShareTogether.setClickable(false);
            morePopup.updateMoveState(true);
            morePopup.updateCopyState(true);
            flDelete.setClickable(true);
            ivDelete.setClickable(true);
        } else if (searchType.equals("share")) {
            flShare.setClickable(false);
            ivShareTogether.setClickable(false);
            // In the share type at the root path, delete and rename are turned off; in subfolders
            // they stay on.
            if (currentPath.equals("/")) {
                flDelete.setClickable(false);
                ivDelete.setClickable(false);
                morePopup.updateMoveState(true);
                morePopup.updateCopyState(true);
                flRename.setClickable(false);
                ivRename.setClickable(false);
            } else {
                flDelete.setClickable(true);
                ivDelete.setClickable(true);
                morePopup.updateMoveState(true);
                morePopup.updateCopyState(true);
                flRename.setClickable(true);
                ivRename.setClickable(true);
            }
        } else {
            flShare.setClickable(true);
            ivShareTogether.setClickable(true);
            flDelete.setClickable(true);
            ivDelete.setClickable(true);
            morePopup.updateMoveState(true);
            morePopup.updateCopyState(true);
            flRename.setClickable(true);
            ivRename.setClickable(true);
        }
        // Rename stays on only when the mode allowed it and exactly one file is selected.
        if (flRename.isClickable()) {
            flRename.setClickable(fileAdapter.countSelected() == 1);
            ivRename.setClickable(fileAdapter.countSelected() == 1);
        }
        setDownloadClickable(true);
        morePopup.updateInfoState(fileAdapter.countSelected() == 1);
        List<CloudFileBean> selectedFiles = fileAdapter.getSelectedFilesLimited();
        // 文件夹不能下载
        for (CloudFileBean file : selectedFiles) {
            // One type 0 or 14 item anywhere in the selection turns download off for the whole
            // selection.
            if (file.getFileType() == 0 || file.getFileType() == 14) {
                setDownloadClickable(false);
                break;
            }
        }
        // Share stays on only for a single selected item of type 14 or 0, and only if the mode
        // allowed sharing.
        if (flShare.isClickable()) {
            if (selectedFiles.size() == 1 && (selectedFiles.get(0).getFileType() == 14 || selectedFiles.get(0).getFileType() == 0)) {
                flShare.setClickable(true);
                ivShareTogether.setClickable(true);
            } else {
                flShare.setClickable(false);
                ivShareTogether.setClickable(false);
            }
        }
    }

    private void setDownloadClickable(boolean clickable) {
        ivDownload.setClickable(clickable);
        flDownload.setClickable(clickable);
    }

    /**
     * Animates only on an actual change, so repeated calls in the same state do nothing. Hiding
     * uses INVISIBLE, which keeps the bars' layout space.
     */
    private void setOperateBarVisible(boolean visible) {
        if (visible) {
            if (llOpeateBarTop.getVisibility() != View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.VISIBLE);
                llOpeateBarBottom.setVisibility(View.VISIBLE);
                llOpeateBarTop.startAnimation(barTopIn);
                llOpeateBarBottom.startAnimation(barBottomIn);
            }
        } else {
            if (llOpeateBarTop.getVisibility() == View.VISIBLE) {
                llOpeateBarTop.setVisibility(View.INVISIBLE);
                llOpeateBarBottom.setVisibility(View.INVISIBLE);
                llOpeateBarTop.startAnimation(barTopOut);
                llOpeateBarBottom.startAnimation(barBottomOut);
            }
        }
    }
}
