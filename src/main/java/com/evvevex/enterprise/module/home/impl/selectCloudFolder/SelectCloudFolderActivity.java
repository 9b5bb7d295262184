/*
 * Lets the user browse cloud folders and pick one, which is returned to the caller as the
 * SELECT_FOLDER extra along with RESULT_OK. onCreate reads the folder type, the shared-folder bean
 * and the current folder from the intent. It then builds a FolderAdapter and a
 * CloudFolderNavigator presenter, which fills that adapter and reports back through this
 * activity's FolderView methods. The PathView breadcrumb holds the current path. loadFolder asks
 * the presenter for a page of entries at a path and offset, and breadcrumb taps, back presses,
 * reloads and paging all go through it. New folders are named in CreateFolderActivity and then
 * created through the presenter.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.module.home.impl.CreateFolderActivity;
import com.evvevex.enterprise.module.uploadFiles.contract.FolderView;
import com.evvevex.enterprise.widget.PathView;
import com.njw.xlistview.library.XListView;

import java.util.List;

public class SelectCloudFolderActivity extends BaseActivity implements FolderView{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.ok)
    TextView ok;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.pathView)
    PathView pathView;
    @Bind(R.id.create_folder)
    ImageView createFolder;

    /**
     * The root path is the target of the first load in onCreate. After that, setPathView and
     * onBackPressed update it.
     */
    private String currentPath = "/";
    private String newFolderName;
    private Context context;
    private int currentFolder;
    private int selectFolderType;
    private ListEmptyManager listStateHelper;
    private FolderAdapter folderAdapter;
    /**
     * onActivityResult checks for this code to tell a CreateFolderActivity result apart from other
     * results.
     */
    private final int createFolderRequestCode = 1000;
    /**
     * onCreate overwrites this with the intent's parcelable extra, which is null when the caller
     * supplies none.
     */
    private CloudFileBean shareFolderBean = new CloudFileBean();
    private CloudFolderNavigator presenter;
    /**
     * Folder scopes passed in under SELECT_FOLDER_TYPE and handed on to the presenter. ALL_FOLDERS
     * is used when the extra is absent.
     */
    public static final int COMPANY_FOLDERS = 1;
    public static final int DEPARTMENT_FOLDERS = 2;
    public static final int ALL_FOLDERS = 7;
    public static final int MINE_FOLDERS = 0;
    public static final int OTHER_STAFF_SHARE_FOLDERS = 3;
    public static final int MINE_AND_COMPANY_FOLDERS = 4;
    public static final int MINE_AND_DEPARTMENT_FOLDERS = 5;
    public static final int MINE_AND_OTHER_STAFF_SHARE_FOLDERS = 6;
    public static final String SELECT_FOLDER = "select_folder";
    public static final String SELECT_FOLDER_TYPE = "select_folder_type";
    public static final String OTHER_STAFF_SHARE_FOLDER_BEAN = "other_staff_share_folder_cloud_file_bean";
    public static final String CURRENT_SHARE_FOLDER_ID = "current_folder_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_folder);
        ButterKnife.bind(this);
        selectFolderType = getIntent().getIntExtra(SELECT_FOLDER_TYPE,ALL_FOLDERS);
        shareFolderBean = getIntent().getParcelableExtra(OTHER_STAFF_SHARE_FOLDER_BEAN);
        // Falls back to MINE_FOLDERS when the caller passes no value under
        // CURRENT_SHARE_FOLDER_ID.
        currentFolder = getIntent().getIntExtra(CURRENT_SHARE_FOLDER_ID,MINE_FOLDERS);
        context = this;
        folderAdapter = new FolderAdapter(this);
        presenter = new CloudFolderNavigator(this, folderAdapter,this,selectFolderType,currentFolder,shareFolderBean);
        listStateHelper = new ListEmptyManager(this,listview);
        listview.setAutoLoad(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(loadListener);
        listview.setAdapter(folderAdapter);
        pathView.setOnPathItemListener(PathItemClickListener.create(this));
        // isEmpty is false here, so neither the breadcrumb nor the loading state is set before the
        // first request. Offset 0 asks for the first page.
        loadFolder(this.currentPath, 0, false);
    }

    /**
     * Only the path is used; the segment index is ignored.
     */
    void onPathItemSelected(int index, String path) {
        loadFolder(path, 0, false);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.ok)
    void onClickOK() {
        Intent intent = new Intent();
        // The result is the bean the presenter finds for the breadcrumb's current path, not the
        // last row the user tapped.
        intent.putExtra(SELECT_FOLDER, this.presenter.findFolderBean(pathView.getPath()));
        this.setResult(RESULT_OK,intent);
        finish();
    }

    @OnItemClick(R.id.listview)
    void onClickItem(int position) {
        // Position 0 is taken by the list header
        if ((position >= 1) && ((position - 1) < this.folderAdapter.getCount())) {
            // On false, the rows stay and a toast asks the user to pick a folder. On true, the
            // list is emptied and shows a loading state until the presenter delivers the next page
            // through setFolderList.
            boolean isSuccess = this.presenter.onItemClicked(position - 1, this.folderAdapter.getBean(position - 1));
            if (!isSuccess) {
                ToastUtils.showToast(R.string.please_select_folder);
            } else {
                this.folderAdapter.clear();
                listStateHelper.showLoading();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed, so no stale view references
        // remain.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.create_folder)
    void onClickCreate() {
        startActivityForResult(new Intent(this, CreateFolderActivity.class), createFolderRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // data is read only when the result is OK and the request code matches, so other
            // results are ignored.
            if (requestCode == createFolderRequestCode) {
                this.newFolderName = data.getStringExtra("name");
                // The loading dialog stays up until createFolderResult or setFolderList dismisses
                // it.
                DialogHelper.showLoading(context, "", 100L);
                presenter.createFolder(newFolderName, pathView.getPath());
            }
        }
    }

    /**
     * With isEmpty true, the load starts fresh: the rows are cleared, loading is shown and the
     * breadcrumb is set to path first. With false, the old rows stay until setFolderList replaces
     * them or adds to them.
     */
    private void loadFolder(String path, int offset, boolean isEmpty) {
        if (isEmpty) {
            this.folderAdapter.clear();
            listStateHelper.showLoading();
            pathView.setPath(path);
        }
        presenter.navigateTo(path, offset);
    }

    @Override
    public void createFolderResult(int code) {
        // The isFinishing check guards the whole if chain below. On code 0 the dialog is closed by
        // setFolderList after the reload, not here.
        if (!this.isFinishing())
        if (code == 0) {
            loadFolder(pathView.getPath(), 0, true);
        } else if (code == 2219) {
            DialogHelper.dismissLoading();
            ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code, 5000));
        } else {
            DialogHelper.dismissLoading();
            ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
        }
    }

    @Override
    public void setFolderList(List<CloudFileBean> mFileList, int loadType) {
        DialogHelper.dismissLoading();
        if (!this.isFinishing()) {
            // loadType 0 replaces the rows and any other value appends them. Both calls skip an
            // empty list, so the empty-folder state appears only when the adapter already had no
            // rows.
            if (loadType == 0) {
                this.folderAdapter.setItems(mFileList);
            } else {
                this.folderAdapter.addItems(mFileList);
            }
            if (this.folderAdapter.getCount() == 0) {
                this.listStateHelper.showEmptyFolder(null);
            }
        }
    }

    @Override
    public void getFolderListError(int errorCode) {
        DialogHelper.dismissLoading();
        if (!this.isFinishing())
            if (this.folderAdapter.getCount() == 0) {
                this.listStateHelper.showError(ErrorMessages.getErrorMessage(context, errorCode), RefreshClickListener.create(this));
            } else {
                this.listview.a(this.getResources().getString(R.string.load_data_fail),-1);
            }
    }

    /**
     * a reloads the current path from offset 0 without clearing the list. b requests entries
     * starting after the rows already shown: with 20 rows listed, the offset is 20.
     */
    XListView.a_2 loadListener = new XListView.a_2() {

        @Override
        public void a() {
            loadFolder(pathView.getPath(), 0, false);
        }

        @Override
        public void b() {
            loadFolder(pathView.getPath(), folderAdapter.getCount(), false);
        }
    };

    void onReload(android.view.View view) {
        this.listStateHelper.showLoading();
        loadFolder(pathView.getPath(), 0, true);
    }

    @Override
    public void onBackPressed() {
        // goBack returning true means the breadcrumb moved up one level, so the parent folder is
        // reloaded from scratch. Otherwise the default back action runs.
        if (this.pathView.goBack()) {
            this.currentPath = pathView.getPath();
            loadFolder(this.currentPath, 0, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void resetList(boolean bool) {
        if (!this.isFinishing()){
            // bool decides whether the list keeps loading further pages on its own.
            this.listview.setAutoLoad(bool);
            this.listview.b();
            this.listview.a();
        }
    }

    @Override
    public void setPathView(String name, String path) {
        if (!this.isFinishing()){
            // Adds name as the next breadcrumb segment and records path as the current path.
            this.pathView.addNextDir(name);
            this.currentPath = path;
        }
    }

    @Override
    public void setBtnClickable(boolean CreateClickable, boolean okClickable) {
        if (!this.isFinishing()){
            // The presenter decides separately whether creating a folder and confirming the choice
            // are allowed at this level.
            this.createFolder.setEnabled(CreateClickable);
            this.ok.setEnabled(okClickable);
        }
    }
}
