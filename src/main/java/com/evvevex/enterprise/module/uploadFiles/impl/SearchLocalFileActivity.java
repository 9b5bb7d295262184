/*
 * Searches local files by keyword, shows the matches in a list, tracks which ones the user
 * selects, and queues the selected files as upload tasks to a cloud folder. A search goes through
 * FileSearcher, and its callback turns each hit into an ItemFileBean for the adapter; the
 * searching flag refuses a second request while one is still pending. An upload runs
 * onClickUpload, then startUpload, then UploadThread on a worker thread, which builds FileBeans
 * from a copy of the selection and passes them to TransferManager. The results come back to
 * uiHandler as what codes 0, 1 or 2, which dismiss the loading dialog and usually close the
 * screen.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.FileManagerView;
import com.evvevex.enterprise.widget.SetCloudPathView;
import com.mivolix.FileSearcher;
import com.mivolix.entity.FileItem;
import com.njw.xlistview.library.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索文件
 */
public class SearchLocalFileActivity extends BaseActivity implements SetCloudPathView.onStartUploadListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.set_cloud_path)
    SetCloudPathView setCloudPath;
    @Bind(R.id.edit)
    EditText edit;
    
    /**
     * Holds the result rows and reports selection changes through the listener set in onCreate.
     */
    private FileListAdapter fileAdapter;
    /**
     * Replaced as a whole by the adapter's selection callback and never changed here; the upload
     * counts only entries whose isSelected() is true.
     */
    private ArrayList<ItemFileBean> selectedFiles = new ArrayList<ItemFileBean>();

    /**
     * Starts as the default path taken from setCloudPath, is replaced by onClickUpload, and is
     * read later by UploadThread on the worker thread.
     */
    private CloudFileBean uploadPath;
    private ListEmptyManager emptyManager;

    /**
     * Read on the worker thread in buildUploadTasks; if it is false once the items have been
     * walked, message 2 is posted and the screen closes.
     */
    private boolean running = true;
    /**
     * Set when a request goes to FileSearcher and cleared in both onResult and onError, so
     * search() refuses to start another one in between.
     */
    private boolean searching = false;
    private UploadThread uploadThread;

    /**
     * Handles the network and upload results on the UI thread.
     */
    Handler uiHandler = new Handler() {
        // Every message first dismisses the loading dialog opened in startUpload, whichever branch
        // follows.
        public void handleMessage(Message msg) {
            DialogHelper.dismissLoading();
            switch (msg.what) {
                case 0: // Network cannot use
                    ToastUtil.show(getApplicationContext(), getString(R.string.net_cannot_use), 2000);
                    break;
                // Tasks have been queued: confirm with a toast, reset the selected count in the
                // path view, and close the screen.
                case 1:
                    int count = (Integer) msg.obj;
                    ToastUtil.show(getApplicationContext(), getString(R.string.add_upload_task), 2000);
                    setCloudPath.setSelectedNum(0);
                    finish();
                    break;
                case 2:
                    SearchLocalFileActivity.this.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because binding looks up the view ids
        // inside this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_local_files);
        ButterKnife.bind(this);

        fileAdapter = new FileListAdapter(this);
        listview.setAdapter(fileAdapter);
        setCloudPath.setOnClickUploadListener(this);
        setCloudPath.setSelectedNum(0);
        // The returned path is written back into the same view so it shows the default upload
        // target.
        uploadPath = setCloudPath.initPath(6);
        setCloudPath.setUploadPath(uploadPath);
        fileAdapter.setOnEventListener(new FileManagerView.OnEventListener() {
            @Override
            public void onSelectFiles(ArrayList<ItemFileBean> files) {
                // The adapter hands over its own list; the count is recomputed from it at once so
                // the upload bar stays in step with the selection.
                selectedFiles = files;
                updateSelectedCount();
            }

            @Override
            public void onPath(String path) {

            }
        });

        emptyManager = new ListEmptyManager(this, listview);
        emptyManager.showSearchEmpty(getString(R.string.search_files));
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one key press searches once instead
                // of twice. Returning false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏输入法
                    SoftInputUtils.hideSoftInput(editSearch, SearchLocalFileActivity.this);
                    search(true);
                }
                return false;
            }
        });
        listview.setAutoLoad(false);
        // This listener's a() calls search(false), which passes reset = false to FileSearcher,
        // unlike the button and the Enter key, which pass true.
        listview.setXListViewListener(new XListView.a_2() {

            @Override
            public void a() {
                search(false);
            }

            @Override
            public void b() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped; only OK results reach the path view.
        if (resultCode == RESULT_OK) {
            setCloudPath.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClickUpload(CloudFileBean path) {
        // The path is stored before startUpload so that the worker thread reads the folder just
        // chosen.
        uploadPath = path;
        startUpload();
    }

    /**
     * The order of checks matters: empty input only shows a toast, a pending search only shows a
     * toast, and only otherwise is the flag set and the request sent. In the callback, each
     * FileItem becomes a bean marked as not a folder and not SD. The adapter is left alone if the
     * activity is already finishing.
     */
    private void search(boolean reset) {
        if (TextUtils.isEmpty(editSearch.getText().toString())) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_Info_null), Toast.LENGTH_LONG).show();
        } else if (searching) {
            Toast.makeText(getApplicationContext(), getString(R.string.searching), Toast.LENGTH_LONG).show();
        } else {
            //开始搜索
            searching = true;
            emptyManager.showSearchEmpty(getString(R.string.searching));
            FileSearcher.getInstance().with(SearchLocalFileActivity.this)
                    .search(reset, editSearch.getText().toString(), new FileSearcher.SearchCallback() {
                @Override
                public void onResult(List<FileItem> resultList) {
                    searching = false;
                    listview.a();
                    // An empty result shows the not-found message, and the adapter's existing rows
                    // are not touched.
                    if (resultList.isEmpty()) {
                        //提示空
                        emptyManager.showSearchEmpty(getString(R.string.not_find_file));
                    } else {
                        ArrayList<ItemFileBean> files = new ArrayList<>();
                        for (FileItem item : resultList) {
                            ItemFileBean fileBean = new ItemFileBean();
                            fileBean.setFileName(item.getName());
                            fileBean.setFilePath(item.getPath());
                            fileBean.setFolder(false);
                            fileBean.setSD(false);
                            files.add(fileBean);
                        }
                        if (!isFinishing()) {
                            fileAdapter.setFiles(files);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On error the flag is cleared as well, so the user can search again.
                    searching = false;
                    listview.a();
                    emptyManager.showSearchEmpty(message);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @OnClick({ R.id.btn_back, R.id.search, R.id.edit_search })
    public void onClick(View v) {
        // edit_search is also routed here but hits the default branch, so tapping the field itself
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                //退出
                this.finish();
                break;
            case R.id.search:
                //搜索
                search(true);
                break;
            default:
                break;
        }
    }

    /**
     * Counts the checked entries, and stops before showing any dialog if there are none. Example:
     * five results with two checked gives checkedCount 2, so the upload goes ahead. Both later
     * branches end in uiHandler, which closes the dialog opened at this point.
     */
    private void startUpload() {
        int checkedCount = 0;
        for (ItemFileBean bean : selectedFiles) {
            if (bean.isSelected()) {
                checkedCount++;
            }
        }
        if (checkedCount <= 0) {
            ToastUtil.show(getApplicationContext(), getString(R.string.choose_file_upload), 2000);
            return;
        }
        DialogHelper.showMessageDialog(this, "");
        //判断网络是否可用
        boolean isOpen = NetworkUtils.isNetworkAvailable(this);
        if (isOpen) {
            //网络可使用
            uploadThread = new UploadThread();
            uploadThread.start();
        } else {
            // Offline: no thread is started; message 0 is queued so the handler both closes the
            // dialog and shows the network toast.
            Message msg = new Message();
            msg.what = 0;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 更新选择的数量
     */
    private void updateSelectedCount() {
        // Example: if the adapter reports three beans and only one has isSelected() true, the path
        // view shows 1.
        int count = 0;
        for (ItemFileBean bean : selectedFiles) {
            if (bean.isSelected()) {
                count++;
            }
        }
        setCloudPath.setSelectedNum(count);
    }

    /**
     * 创建任务
     */
    private int buildUploadTasks(ArrayList<ItemFileBean> files, CloudFileBean uploadPath) {
        int selectedNum = 0;
        List<FileBean> uploadList = new ArrayList<FileBean>();
        synchronized (files) {
            Iterator<ItemFileBean> iterator = files.iterator();
            while (iterator.hasNext()) {
                if (running) {
                    ItemFileBean item = iterator.next();
                    if (!item.isFolder() && item.isSelected()) {
                        FileBean fileBean = new FileBean();
                        //直接上传到当前路径
                        String path = item.getFilePath();
                        // Takes the text after the last '/': "/sdcard/Docs/a.pdf" gives "a.pdf". A
                        // path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole path is
                        // used.
                        String filename = path.substring(path.lastIndexOf('/') + 1);
                        fileBean.setLocalPath(path);
                        fileBean.setFileName(filename);
                        fileBean.setTotalSize(FileUtil.getFileSize(path));
                        // The server path is the target folder joined with the bare filename, and
                        // both upload URLs below are built from it.
                        fileBean.setServerPath(CloudFileManager.joinPath(uploadPath
                                .getServerPath(), filename));
                        fileBean.setFileType(FileIcons.getMimeCategory(filename));
                        fileBean.setStatus(0);
                        // The department, share and owner fields are all copied from the chosen
                        // folder, so every file in a batch gets the same ownership.
                        fileBean.setDepartmentId(uploadPath.getDepartmentId());
                        fileBean.setShareStaffId(uploadPath.getShareStaffId());
                        fileBean.setShareType(uploadPath.getShareType());
                        fileBean.setOwnerId(uploadPath.getOwnerId());
                        fileBean.setCloudUri(FileUrls.buildUploadUrl(uploadPath, fileBean.getServerPath()));
                        fileBean.setUploadByHashUri(FileUrls.buildUploadByHashUrl(uploadPath, fileBean.getServerPath()));

                        selectedNum++;
                        uploadList.add(fileBean);
                    }
                }
            }
            if (!running) {
                Message msg = new Message();
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }
            TransferManager.getInstance().addTasks(true, uploadList, AccountManager.getInstance()
                    .getAccount().getUserId());
        }
        return selectedNum;
    }

    /**
     * Runs off the UI thread, so building the tasks (including the file-size lookups) does not
     * block the screen. The result count goes back to uiHandler as what 1.
     */
    class UploadThread extends Thread {
        public void run() {
            Message msg = new Message();
            // copy list to avoid concurrentmodify exceptions
            ArrayList<ItemFileBean> files = new ArrayList<ItemFileBean>(selectedFiles);
            int selectedNum = buildUploadTasks(files, uploadPath);
            msg.what = 1;
            msg.obj = selectedNum;
            uiHandler.sendMessage(msg);
        }
    }

}
