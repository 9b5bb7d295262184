/*
 * Loads files of a given type under a root path through CloudFileManager and uploads cloud file
 * beans to a target folder, reporting through an UploadCallback. Manager callbacks are relayed
 * through a Handler on the constructing thread. Message 0 delivers the list stored in loadedFiles,
 * and message 1 carries the upload progress in arg1.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.uploadFiles.contract.LoadCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;

import java.util.List;

public class VideoUploadPresenter {

    private Context context;
    private UploadCallback view;
    private CloudFileManager manager;
    private List<?> loadedFiles;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    view.setLocalFiles(loadedFiles);
                    break;
                case 1:
                    view.addFilesResult(msg.arg1);
                default:
                    break;
            }
        }
    };

    public VideoUploadPresenter(Context context, UploadCallback callback) {
        this.context = context;
        view = callback;
        manager = CloudFileManager.getInstance();
    }

    public void loadFolder(int type, String rootPath) {
        // type and rootPath go to the manager unchanged; this presenter gives them no meaning of
        // its own.
        manager.loadFiles(context, type, rootPath, new LoadCallback() {
            @Override
            public void onLoaded(List<?> list) {
                loadedFiles = list;
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void uploadFiles(List<CloudFileBean> fileBeans, CloudFileBean toFolder) {
        // Each progress report becomes its own message, so addFilesResult runs once for every
        // report the manager makes during one upload.
        manager.uploadFiles(fileBeans, toFolder, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = progress;
                handler.sendMessage(message);
            }
        });
    }
}
