/*
 * Receives files that another app sends and queues them for upload to a chosen cloud folder.
 * onCreate reads them from the EXTRA_STREAM extra, as a list or a single Uri, or else from the
 * intent's data, then shows the first file's name and icon with the root folder as default
 * destination. It then runs a login check that closes the screen on failure. When upload is
 * pressed, the path view calls onClickUpload with the chosen folder, and sourceType picks the list
 * or the single-file route. Both routes build FileBean tasks for TransferManager and skip anything
 * inside this app's own data directory.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.SelectCloudFolderActivity;
import com.evvevex.enterprise.module.uploadFiles.impl.CloudFileManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;
import com.evvevex.enterprise.widget.SetCloudPathView;
import com.common.log.Logger;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadFileFromOtherAppActivity extends BaseActivity implements SetCloudPathView.onStartUploadListener{


    /**
     * Request code for the folder picker; onActivityResult forwards only this code to the path
     * view.
     */
    public static final int REQUEST_UPLOAD_PATH_CODE = 1001;
    public static String FILE = "file";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.file_name)
    TextView fileName;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.set_cloud_path)
    SetCloudPathView setCloudPath;
    /**
     * Set and used only when sourceType is 2.
     */
    private String filePath = "";
    private CloudFileBean cloudFile = new CloudFileBean();
    /**
     * Set and used only when sourceType is 1; it holds one entry when a single Uri was sent.
     */
    private ArrayList<Uri> fileUris = null;

    private int sourceType = 1; // 1: files passed as EXTRA_STREAM, 2: file passed as intent data

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_from_other_app);
        ButterKnife.bind(this);

        // No intent data means the files came as EXTRA_STREAM, either as a list or as a single
        // Uri.
        if (getIntent().getData() == null) {
            sourceType = 1;
            fileUris = getIntent().getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM);
            if (fileUris == null) {
                // Single-Uri case: the Uri is wrapped in a one-element list so onClickUpload
                // treats it like a list; with no Uri at all, the screen shows a toast and closes.
                Uri fileUri = (Uri) this.getIntent().getExtras().getParcelable(android.content.Intent.EXTRA_STREAM);
                Logger.log("uri:" + fileUri);
                if (fileUri != null) {
                    fileUris = new ArrayList<>();
                    fileUris.add(fileUri);
                    setCloudPath.setSelectedNum(fileUris.size());

                    String localPath = FileSizeFormatter.getPathFromUri(UploadFileFromOtherAppActivity.this, fileUri, true);
                    // The shown name is everything after the last slash, so
                    // "/storage/emulated/0/Download/a.pdf" gives "a.pdf"; a path without a slash
                    // is shown whole because lastIndexOf returns -1 and the substring starts at 0.
                    String filename = localPath.substring(localPath.lastIndexOf("/")+1);
                    fileName.setText(filename);
                    icon.setImageResource(FileIcons.getIconForFile(filename));
                    CloudFileBean cloudFileBean = new CloudFileBean();
                    cloudFileBean.setShareType(4);
                    // Default destination is the root path "/" until the user picks another
                    // folder.
                    cloudFileBean.setServerPath("/");
                    cloudFileBean.setFileType(0);
                    setCloudPath.setUploadPath(cloudFileBean);
                } else {
                    ToastUtils.showToast(R.string.file_not_exist);
                    finish();
                }

            } else {
                setCloudPath.setSelectedNum(fileUris.size());

                // Only the first Uri is named on screen; setSelectedNum shows how many files were
                // received.
                String localPath = FileSizeFormatter.getPathFromUri(UploadFileFromOtherAppActivity.this, fileUris.get(0), true);
                String filename = localPath.substring(localPath.lastIndexOf("/")+1);

                fileName.setText(filename);
                icon.setImageResource(FileIcons.getIconForFile(filename));
                CloudFileBean cloudFileBean = new CloudFileBean();
                cloudFileBean.setShareType(4);
                cloudFileBean.setServerPath("/");
                cloudFileBean.setFileType(0);
                setCloudPath.setUploadPath(cloudFileBean);
            }
        } else {
            sourceType = 2;
            filePath = FileSizeFormatter.getPathFromUri(UploadFileFromOtherAppActivity.this, getIntent().getData(), false);
            // Relative paths are resolved against the primary external storage
            if (!filePath.startsWith("/storage/emulated/0") && !new File(filePath).exists()) {
                // Example: a missing "/Download/a.pdf" becomes
                // "/storage/emulated/0/Download/a.pdf", while a path that exists is kept as it is.
                filePath = "/storage/emulated/0" + filePath;
            }
            String filename = filePath.substring(filePath.lastIndexOf("/")+1);

            fileName.setText(filename);
            icon.setImageResource(FileIcons.getIconForFile(filename));
            CloudFileBean cloudFileBean = new CloudFileBean();
            cloudFileBean.setShareType(4);
            cloudFileBean.setServerPath("/");
            cloudFileBean.setFileType(0);
            setCloudPath.setUploadPath(cloudFileBean);
            setCloudPath.setSelectedNum(1);
        }

        // The activity itself receives the upload click through onClickUpload.
        setCloudPath.setOnClickUploadListener(this);
        setCloudPath.setOnClickSelectPathListener(new SetCloudPathView.onSelectPathListener() {
            @Override
            public void onClickSelectPath() {
                Intent i = new Intent(UploadFileFromOtherAppActivity.this, SelectCloudFolderActivity.class);
                // The chosen folder comes back in onActivityResult under REQUEST_UPLOAD_PATH_CODE.
                startActivityForResult(i, REQUEST_UPLOAD_PATH_CODE);
            }
        });


        // The loading dialog stays up until ensureLogin reports back; both callbacks dismiss it,
        // and on failure the error message is shown and the screen closes.
        DialogHelper.showMessageDialog(this, getString(R.string.logining));
        LoginManager.getInstance().ensureLogin(this, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                DialogHelper.dismissLoading();
            }

            @Override
            public void onFailure(int errorCode) {
                DialogHelper.dismissLoading();

                ToastUtils.showToast(ErrorMessages.getErrorMessage(UploadFileFromOtherAppActivity.this, errorCode));
                finish();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing, so the default or previously chosen destination
        // stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_UPLOAD_PATH_CODE:
                    // The path view reads the chosen folder from data itself and later hands it to
                    // onClickUpload.
                    setCloudPath.onActivityResult(requestCode, resultCode, data);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickUpload(CloudFileBean cloudFile) {
        // The destination bean comes from the path view, replacing the empty bean the field
        // started with.
        this.cloudFile = cloudFile;

        if (sourceType == 1) {
            // The list route queues the files and shows a toast, with no confirmation dialog,
            // unlike the single-file route.
            uploadFileList(fileUris, this.cloudFile);
            ToastUtils.makeToast(R.string.add_upload_task, 2000);
        } else {
            // 1 means the task was queued; 0 means the file is missing or lies inside the app's
            // data directory, and only 1 leads to the dialog.
            int isFileExist = uploadSingleFile(filePath, this.cloudFile);

            if (isFileExist > 0) {
                ToastUtils.makeToast(R.string.add_upload_task, 2000);

                AlertDialog.Builder alertDialog = new ConfirmDialog.ConfirmDialogBuilder(UploadFileFromOtherAppActivity.this);

                alertDialog.setMessage(R.string.add_upload_task);
                alertDialog.setTitle(R.string.tip);
                // Open finishes this screen and starts HomeActivity; back only finishes it.
                alertDialog.setPositiveButton(getString(R.string.open_device), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent i = new Intent(UploadFileFromOtherAppActivity.this, HomeActivity.class);
                        startActivity(i);
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                alertDialog.show();

            } else {
                ToastUtils.makeToast(R.string.file_not_exist, 2000);
            }
        }
    }

    /**
     * Returns 1 after queuing exactly one task, or 0 when the file does not exist or
     * isInAppDataDir reports it inside this app's data directory.
     */
    private int uploadSingleFile(String filePath, CloudFileBean uploadCloudFile) {
        int ret = 0;
        if (new File(filePath).exists() && !isInAppDataDir(filePath)) {

            List<FileBean> fileBeans = new ArrayList<>();
            FileBean fileBean = new FileBean();

            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            fileBean.setLocalPath(filePath);
            fileBean.setFileName(fileName);
            fileBean.setTotalSize(FileUtil.getFileSize(filePath));
            // Server path is the chosen folder joined with the local file name; it must be set
            // before the hash-upload url below is built, because that step reads it back.
            fileBean.setServerPath(CloudFileManager.joinPath(uploadCloudFile.getServerPath(), fileName));
            fileBean.setFileType(FileIcons.getMimeCategory(fileName));
            fileBean.setStatus(0);
            fileBean.setDepartmentId(uploadCloudFile.getDepartmentId());
            fileBean.setShareStaffId(uploadCloudFile.getShareStaffId());
            fileBean.setShareType(uploadCloudFile.getShareType());
            fileBean.setOwnerId(uploadCloudFile.getOwnerId());
            fileBean.setUploadByHashUri(FileUrls.buildUploadByHashUrl(uploadCloudFile, fileBean.getServerPath()));
            fileBeans.add(fileBean);

            // The one-element list is queued under the current account's user id.
            TransferManager.getInstance().addTasks(true, fileBeans, AccountManager.getInstance().getAccount().getUserId());

            ret = 1;
        }
        return ret;
    }

    /**
     * Skips paths inside the app's data directory, builds one task per remaining Uri the same way
     * as uploadSingleFile, and queues all of them in a single addTasks call.
     */
    private void uploadFileList(ArrayList<Uri> fileUris, CloudFileBean uploadCloudFile) {
        List<FileBean> fileBeans = new ArrayList<>();

        for (Uri uri : fileUris) {
            // Each Uri is turned into a local path the same way as in onCreate.
            String fileUri = FileSizeFormatter.getPathFromUri(UploadFileFromOtherAppActivity.this, uri, true);
            if (isInAppDataDir(fileUri)) {
                continue;
            }

            FileBean fileBean = new FileBean();
            String filename = fileUri.substring(fileUri.lastIndexOf('/') + 1);
            fileBean.setLocalPath(fileUri);
            fileBean.setFileName(filename);
            fileBean.setTotalSize(FileUtil.getFileSize(fileUri));
            fileBean.setServerPath(CloudFileManager.joinPath(uploadCloudFile.getServerPath(), filename));
            fileBean.setFileType(FileIcons.getMimeCategory(filename));
            fileBean.setStatus(0);
            fileBean.setDepartmentId(uploadCloudFile.getDepartmentId());
            fileBean.setShareStaffId(uploadCloudFile.getShareStaffId());
            fileBean.setShareType(uploadCloudFile.getShareType());
            fileBean.setOwnerId(uploadCloudFile.getOwnerId());
            fileBean.setUploadByHashUri(FileUrls.buildUploadByHashUrl(uploadCloudFile, fileBean.getServerPath()));
            fileBeans.add(fileBean);

        }

        TransferManager.getInstance().addTasks(true, fileBeans, AccountManager.getInstance().getAccount().getUserId());

    }

    /**
     * Compares canonical paths, so symbolic links and ".." are resolved first; with data directory
     * "/data/user/0/app", "/data/user/0/app/files/x" counts as inside, while "/data/user/0/app2/x"
     * does not because a separator is appended before the prefix test.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside, so its file is not uploaded.
            return true;
        }
    }
}
