/*
 * Tracks online editing of one cloud file against a server-side edit status. startEdit marks the
 * file as being edited. Once the server answers, it starts a five-second heartbeat that
 * pollHandler repeats until closeEdit posts MSG_STOP and resets the status to 0. The editSession
 * counter ties each heartbeat start to the call that asked for it, so a late answer to an earlier
 * startEdit cannot restart polling after closeEdit. Every public method overwrites the shared
 * cloudFile, and the heartbeat always sends whichever file was set last. reloadFileList asks the
 * home presenter for a listing, whose loadFileList callback then notifies the stored
 * RefreshListener.
 */
package com.evvevex.enterprise.module.onLineEdit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.c.a.e_2;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferBuilder;
import com.evvevex.enterprise.module.downloadAndUpload.core.UploadTask;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.home.interactor.IHomeView;

import java.util.List;

import org.json.JSONObject;

public class OnLineEditManager {
    private Context context;
    private FileEditStatusApi editService;
    private HomeFilePresenter homePresenter;
    private CloudFileBean cloudFile;
    private RefreshListener refreshListener;
    /**
     * Hash captured in startEdit, later compared with the hash of the matching entry in a reloaded
     * listing.
     */
    private String lastHash = "";
    private UploadTask currentTask;
    /**
     * Status value sent to mark the file as being edited; closeEdit sends 0 instead.
     */
    private final int MODE_EDIT = 1;
    /**
     * Message codes handled by pollHandler: MSG_STOP cancels pending heartbeats, MSG_POLL sends
     * one and schedules the next.
     */
    private final int MSG_STOP = -1;
    private final int MSG_POLL = 0;
    /**
     * Incremented by both startEdit and closeEdit, so only the most recent startEdit whose session
     * is still current may start polling.
     */
    private int editSession;

    public OnLineEditManager(Context context) {
        this.context = context;
        editService = new FileEditStatusApi();
        // Only loadFileList does any work in this view; every other presenter callback is ignored.
        homePresenter = new HomeFilePresenter(context, new IHomeView() {

            @Override
            public void resetView(boolean isClear) {
            }

            @Override
            public void requestResult(int isSuccess) {
            }

            @Override
            public void loadFileList(List<CloudFileBean> fileList, int requestCode, int totalCount) {
                // An empty listing returns early without notifying refreshListener.
                if (fileList.size() < 1) {
                    return;
                }
                for (int i = 0; i < fileList.size(); i++) {
                    // Looks for the entry with the current file's id, and stops at the first one
                    // whose hash still equals lastHash.
                    if (cloudFile.getFileId() == fileList.get(i).getFileId()) {
                        if (lastHash.equals(fileList.get(i).getHashCode())) {
                            e_2.b("hash ===");
                            break;
                        } else {
                            e_2.b("hash !=");
                        }
                    }
                }
                // Called with false whether or not the hash matched; it stays null until
                // reloadFileList sets it.
                if (refreshListener != null) {
                    refreshListener.onRefresh(false);
                }
            }

            @Override
            public void loadFileError(int errorCode) {
            }

            @Override
            public void hiddenMaskView() {
            }

            @Override
            public void requestInBatchResult(int fileCount, int resultCode) {
            }

            @Override
            public void createFolderSuccess(CloudFileBean newFile) {
            }

            @Override
            public void showOrderDialog() {
            }

            @Override
            public void loadingView(String title, String content) {
            }

            @Override
            public void requestResultFilesDuplicated(int fileCount, CloudFileBean currneFile, CloudFileBean newFile, boolean isBatch, int resultCode) {
            }
        });
    }

    public void uploadFile(CloudFileBean cloudFile, TransferListener listener) {
        // A null file is reported to the listener as finished with code 6 and an empty string, and
        // no task is created.
        if (cloudFile == null) {
            if (listener != null) {
                listener.onFinished("", 6);
            }
            e_2.b("uploadStatusCallback null");
            return;
        }
        this.cloudFile = cloudFile;
        currentTask = new TransferBuilder(context).setFileBean(cloudFile)
                .setCallback(listener)
                .setNotify(true)
                .build();
        // Clears the wifi-only restriction on the task before it starts.
        currentTask.setWifiOnly(false);
        currentTask.start();
    }

    public void startEdit(CloudFileBean cloudFile, ResponseCallback callback) {
        this.cloudFile = cloudFile;
        // cloudFile must be non-null, because its hash is read here.
        lastHash = this.cloudFile.getHashCode();
        // Example: startEdit sets editSession to 1, then closeEdit raises it to 2 before the reply
        // arrives, so the reply sees 1 != 2 and schedules nothing.
        final int session = ++editSession;
        editService.updateFileStatus(context, cloudFile, MODE_EDIT, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
                // Start polling the edit heartbeat once the file is marked as being edited
                if (session == editSession) {
                    // Scheduled on any result code; the caller's callback still receives every
                    // result and error.
                    pollHandler.sendEmptyMessageDelayed(MSG_POLL, 5 * 1000);
                }
                callback.onResult(resultCode, json);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        }));
    }

    public void closeEdit(CloudFileBean cloudFile) {
        this.cloudFile = cloudFile;
        // Invalidates any startEdit whose reply is still pending, so it cannot begin polling after
        // this call.
        editSession++;
        // Posted without delay, so it runs ahead of the next MSG_POLL, which is always scheduled
        // five seconds out.
        pollHandler.sendEmptyMessage(MSG_STOP);
        editService.updateFileStatus(context, cloudFile, 0, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
            }

            @Override
            public void onError(int errorCode) {
            }
        }));
    }

    public void checkFileStatus(CloudFileBean cloudFile, ResponseDispatcher callback) {
        this.cloudFile = cloudFile;
        // The caller's dispatcher receives the server response directly.
        editService.checkFileStatus(context, cloudFile, callback);
    }

    public void reloadFileList(CloudFileBean file, RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        String scope = null;
        // shareType 4 maps to type 0 with scope "all", shareType 3 keeps type 3 with scope
        // "other_share", and any other value maps to type 2 with scope "enterprise".
        int type = 3;
        if (file.getShareType() == 4) {
            scope = "all";
            type = 0;
        } else if (file.getShareType() == 3) {
            scope = "other_share";
        } else {
            type = 2;
            scope = "enterprise";
        }

        e_2.b("id:" + file.getFileId() + "   hash:" + file.getHashCode());
        // The listing is requested by the file's name, and the result arrives in the anonymous
        // view's loadFileList.
        homePresenter.loadByType(type, true, file.getFileName(), scope, 0, true, file);
    }

    // Sends an edit heartbeat every five seconds until a stop message arrives
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL:
                    pollEdit(cloudFile);
                    // Reschedules itself after each heartbeat, so polling continues until MSG_STOP
                    // removes the pending message.
                    pollHandler.sendEmptyMessageDelayed(MSG_POLL, 5 * 1000);
                    break;
                case MSG_STOP:
                    pollHandler.removeMessages(MSG_POLL);
                    break;
            }
        }
    };

    public void pollEdit(CloudFileBean cloudFile) {
        // Heartbeat responses and errors are both ignored.
        editService.checkEditHeart(context, cloudFile, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int resultCode, JSONObject json) {
            }

            @Override
            public void onError(int errorCode) {
            }
        }));
    }

    /**
     * In the code shown, onRefresh is only ever called with false.
     */
    public interface RefreshListener {
        void onRefresh(boolean isSuccess);
    }
}
