/*
 * Runs one editing session of a cloud document in an external editor app. On start it checks that
 * the editor is installed and asks the server whether the file is free. It then locks the file,
 * downloads it and opens the local copy in the editor. While the editor runs, a broadcast receiver
 * reacts to its save, close and key events. A save of the downloaded file reloads the server list
 * and uploads either over the original or as a per-user copy, while close or back releases the
 * lock. The flags hasLocked, saved and saveCompleted are shared by these callbacks and decide the
 * status text, whether cancelling asks for confirmation, and the result returned to the caller.
 */
package com.evvevex.enterprise.module.onLineEdit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.e_2;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.QqInstallChecker;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadSingleFile.DownloadFileDialog;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 *WPS在线编辑功能,此功能依赖于WPS
 */
public class OnLineEditDocActivity extends BaseActivity {

    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.btn_confirm)
    TextView btnClose;
    @Bind(R.id.btn_cancel)
    TextView btnCancelEdit;
    /**
     * Intent extra key under which the caller passes the CloudFileBean to edit; onCreate reads it
     * with getParcelableExtra.
     */
    public final static String FILE = "file";
    /**
     * Set once an upload reports state 3. saveAndFinish sets RESULT_OK with save_end only when
     * this is true.
     */
    private boolean saved = false;
    private CloudFileBean fileBean;
    /**
     * True from any startEdit answer until the first unlockFile. It picks the cancel prompt text
     * and keeps closeEdit from being sent twice.
     */
    public boolean hasLocked = false;
    /**
     * True when the latest upload went to a per-user copy instead of the original, which switches
     * the success text to the save-as message.
     */
    private boolean saveAsCopy = false;
    /**
     * Cleared while an upload reports progress and set when it ends, whether it succeeded or
     * failed. It starts false, so cancelling before any upload also asks for confirmation.
     */
    private boolean saveCompleted = false;
    public final static int EDIT_FILE_CODE = 4001;

    private EditFileReceiver editReceiver;
    private Context appContext;
    private OnLineEditManager lockManager;
    private TransferListener uploadListener;
    private DownloadFileDialog downloadDialog;
    /**
     * Local path of the downloaded copy. Only save broadcasts for this path lead to an upload.
     */
    private String editingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithFlag(savedInstanceState,false);
        setContentView(R.layout.activity_online_edit);
        ButterKnife.bind(this);
        fileBean = getIntent().getParcelableExtra(FILE);
        // The activity itself, reused as the context for toasts, dialogs, error text and the
        // download dialog.
        appContext = OnLineEditDocActivity.this;
        lockManager = new OnLineEditManager(this);

        // Without the editor package the screen only shows the not-installed text. No status check
        // or lock happens, and uploadListener stays null.
        if (QqInstallChecker.isInstalled(this, "cn.wps.moffice_eng")) {
            uploadListener = new TransferListener() {
                @Override
                public void onProgress(String path, int progress, long completedSize) {
                    Toast.makeText(appContext, R.string.uploading, Toast.LENGTH_LONG);
                    content.setText(R.string.uploading);
                    saveCompleted = false;
                }

                @Override
                public void onStatusChanged(String path, int fileId, int state) {
                    // Only state 3 changes anything here: the session is marked saved and the
                    // message is chosen by saveAsCopy.
                    if (state == 3) {
                        saved = true;
                        Toast.makeText(appContext, R.string.save_success, Toast.LENGTH_LONG);
                        String saveAsName = String.format(getString(R.string.save_as_name),
                                AccountManager.getInstance().getAccount().getUserName());
                        content.setText(saveAsCopy ? saveAsName : getString(R.string.save_success));
                        saveCompleted = true;
                    }
                }

                @Override
                public void onFinished(String path, int code) {
                    // Shows the failure text and logs the code, yet still sets saveCompleted, so
                    // cancelling afterwards closes without a dialog.
                    Toast.makeText(appContext, R.string.save_fail, Toast.LENGTH_LONG);
                    content.setText(R.string.save_fail);
                    e_2.b("failCode:" + code);
                    saveCompleted = true;
                }
            };

            content.setText(R.string.loading);
            // Order matters here: checkFileStatus checks the status, then the file is locked, then
            // downloaded, then opened. Code 2224 means someone else holds the file and shows their
            // staff_name. Only code 0 goes on to lock.
            lockManager.checkFileStatus(fileBean, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject body) {
                    // 2224: 文件已被他人锁定
                    if (code == 2224) {
                        String own = JsonBeanConverter.getStringByKey(body, "staff_name");
                        String message = String.format(getString(R.string.file_locked),own);
                        content.setText(message);
                    }else if(code==0) {
                        lockFile();
                    }else
                    {
                        content.setText(R.string.open_file_error);
                    }
                }

                @Override
                public void onError(int code) {
                    // A request error turns the code into readable text, and no lock is attempted.
                    content.setText(ErrorMessages.getErrorMessage(appContext,code));
                }
            }));
        } else {
            e_2.b("no exist wps");
            content.setText(R.string.no_install_wps);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only after the download reports state 3, so it may still be
        // null here.
        if (editReceiver !=null) {
            unregisterReceiver(editReceiver);
            editReceiver = null;
        }
        if (downloadDialog!=null){
            // Cancelling first stops a download that may still be running, then the dialog is
            // closed.
            downloadDialog.cancel();
            downloadDialog.dismiss();
        }
    }

    private void registerEditReceiver() {
        editReceiver = new EditFileReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Four editor broadcasts are watched: back key, file closed, home key and file saved.
        // EditFileReceiver handles each one.
        intentFilter.addAction("com.kingsoft.writer.back.key.down");
        intentFilter.addAction("cn.wps.moffice.file.close");
        intentFilter.addAction("com.kingsoft.writer.home.key.down");
        intentFilter.addAction("cn.wps.moffice.file.save");

        registerReceiver(editReceiver, intentFilter);
    }

    private void openFile(CloudFileBean fileBean) {
        downloadDialog = new DownloadFileDialog(appContext, fileBean, new TransferListener() {
            @Override
            public void onProgress(String path, int progress, long completedSize) {
                 OnLineEditDocActivity.this.content.setText(appContext.getString(R.string.loading_progress) + progress + "%");
            }

            @Override
            public void onStatusChanged(String path, int fileId, int state) {
                 // Only state 3 opens the file. The path is recorded before the receiver is
                 // registered, so a save broadcast arriving soon after opening can already be
                 // matched.
                 if(state == 3) {
                     editingPath = path;
                     registerEditReceiver();
                     OnLineEditDocActivity.this.content.setText(getString(R.string.editing_file));
                     FileOpener.openInWps(OnLineEditDocActivity.this,path);
                 }else{
                     ToastUtil.show(appContext,appContext.getString(R.string.not_open_way),3000);
                 }
            }

            @Override
            public void onFinished(String path, int queueCode) {
                // The queue code is shown next to the open-error text.
                ToastUtils.showToastWithNumber(R.string.open_file_error, queueCode);
            }
        });
       downloadDialog.downloadInBackground(this);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.btn_confirm:
                // Confirm releases the lock and closes without asking, whatever the save state.
                unlockFile();
                finish();
                break;

            case R.id.btn_cancel:
                cancelEdit();
                break;
        }
    }

    private void cancelEdit() {
        String cancelTip = getString(R.string.cancel_edit_tip);
        // The prompt wording depends on whether the file was locked.
        if (!hasLocked)
            cancelTip = getString(R.string.confirm_cancel_edit);

        // After a finished upload the lock is released and the screen closes at once. Otherwise,
        // including before any save, the user must confirm in a dialog first.
        if (saveCompleted) {
            unlockFile();
            finish();
        } else {
            DialogHelper.showConfirmDialog(appContext, cancelTip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    unlockFile();
                    finish();
                }
            });
        }
    }

    private void saveAndFinish(){
        unlockFile();
        // The result intent is set only when some upload succeeded. This method does not finish
        // the activity, and hiding the cancel button leaves confirm as the way out.
        if(saved) {
            Intent i = new Intent();
            i.putExtra("save_end", saved);
            setResult(RESULT_OK, i);
            btnCancelEdit.setVisibility(View.GONE);
        }
    }

    private void lockFile(){
        lockManager.startEdit(fileBean, new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject body) {
                // Any server answer to startEdit counts as locked, whatever its code; only onError
                // stops the flow before the download.
                hasLocked = true;
                openFile(fileBean);
            }

            @Override
            public void onError(int code) {
                e_2.b("lockFile fail:" + code);
                content.setText(getString(R.string.lock_file_error));
            }
        });
    }

    private boolean isEditingFile(String path) {
        // A missing path on either side means no match.
        if (path == null || editingPath == null) {
            return false;
        }
        try {
            // Canonical paths let two spellings of the same file match, such as one with '..' or a
            // symbolic link. A resolution failure counts as a mismatch.
            return new File(path).getCanonicalPath().equals(new File(editingPath).getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    private void promptUpload(final String path){
        // The file list is reloaded first, and the listener's inPlace answer decides whether the
        // upload replaces the original or becomes a copy.
        lockManager.reloadFileList(fileBean, new OnLineEditManager.RefreshListener() {
            @Override
            public void onRefresh(boolean inPlace) {
                uploadEditedFile(path,inPlace);
            }
        });
    }

    private void uploadEditedFile(String localPath, boolean inPlace) {
        // Remembered so that uploadListener later shows the matching success message.
        saveAsCopy = !inPlace;
        e_2.b("uploadFile:" + localPath);
        // A fresh bean describes the upload, so the bean being edited keeps its original name and
        // path for the later closeEdit call.
        CloudFileBean fileBean = new CloudFileBean();
        fileBean.setStatus(0);

        // The name is the text after the last '/'. With no '/', lastIndexOf returns -1 and the
        // whole path is kept. For example, /sdcard/docs/plan.docx gives plan.docx.
        String fileName = localPath.substring(localPath.lastIndexOf('/') + 1, localPath.length());
        String serverPath = this.fileBean.getServerPath();
        // For a copy, '_' and the user name go after the full name, extension included. For user
        // user1, plan.docx becomes plan.docx_user1, and the server path gets the same suffix.
        if (!inPlace){
            fileName = fileName+"_"+AccountManager.getInstance().getAccount().getUserName();
            serverPath = serverPath + "_"+AccountManager.getInstance().getAccount().getUserName();
        }
        fileBean.setFileName(fileName);
        fileBean.setLocalPath(localPath);
        fileBean.setServerPath(serverPath);
        fileBean.setTotalSize(FileUtil.getFileSize(localPath));
        // Share type, department, share staff, owner and file id are copied from the edited bean,
        // so the upload carries the same values as the original.
        fileBean.setShareType(this.fileBean.getShareType());
        fileBean.setDepartmentId(this.fileBean.getDepartmentId());
        fileBean.setShareStaffId(this.fileBean.getShareStaffId());
        fileBean.setOwnerId(this.fileBean.getOwnerId());
        fileBean.setFileId(this.fileBean.getFileId());
        lockManager.uploadFile(fileBean, uploadListener);
    }

    private void unlockFile(){
        if (hasLocked) {
            // Cleared before closeEdit, so a second call sends nothing. This happens when the
            // close broadcast runs unlockFile and then saveAndFinish.
            hasLocked = false;
            lockManager.closeEdit(fileBean);
        }
    }

    class EditFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.kingsoft.writer.back.key.down":
                    e_2.b("onReceive:com.kingsoft.writer.back.key.down");
                    // Back in the editor releases the lock but keeps this screen open and the
                    // receiver registered.
                    unlockFile();
                    break;

                case "cn.wps.moffice.file.save":
                    e_2.b("onReceive:cn.wps.moffice.file.save  parh:" +
                                intent.getStringExtra("SavePath"));
                    String path = intent.getStringExtra("SavePath");
                    // Saves of any other file, such as another document opened in the editor, are
                    // ignored.
                    if (isEditingFile(path)) {
                        promptUpload(path);
                    }
                    break;

                case "cn.wps.moffice.file.close":
                    e_2.b("onReceive:cn.wps.moffice.file.close");
                    // Releasing the lock here makes the unlockFile inside saveAndFinish a no-op.
                    // The result is then set only if something was saved.
                    unlockFile();
                    saveAndFinish();
                    break;

                case "com.kingsoft.writer.home.key.down":
                    e_2.b("onReceive:com.kingsoft.writer.home.key.down");
                    // The home key changes no state, and the lock stays held.
                    break;

                default:
                    e_2.b("onReceive:" + intent.getAction());
                    break;
            }
        }
    }
}
