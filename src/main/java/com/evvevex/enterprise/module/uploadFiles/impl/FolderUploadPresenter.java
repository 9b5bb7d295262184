/*
 * Loads local folders through the shared CloudFileManager and uploads chosen folders, forwarding
 * both results to a FolderUploadView. The manager callbacks post messages to a Handler created
 * with the presenter, so view calls run on that Handler's thread. The loaded list is parked in
 * loadedFolders before message 0 is sent. Upload progress travels in arg1 of message 1.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.FolderBean;
import com.evvevex.enterprise.module.uploadFiles.contract.FolderUploadView;
import com.evvevex.enterprise.module.uploadFiles.contract.LoadCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;

import java.util.List;

public class FolderUploadPresenter {

    private Context context;
    private FolderUploadView view;
    private CloudFileManager manager;
    private List<?> loadedFolders;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    view.setLocalFiles(loadedFolders);
                    break;
                case 1:
                    view.addFilesResult(msg.arg1);
                default:
                    break;
            }
        }
    };

    public FolderUploadPresenter(Context context, FolderUploadView view) {
        this.view = view;
        this.context = context;
        this.manager = CloudFileManager.getInstance();
    }

    public void loadFolders() {
        manager.loadFolders(context, new LoadCallback() {
            @Override
            public void onLoaded(List<?> list) {
                loadedFolders = list;
                // The list is stored first because the message carries no payload; handleMessage
                // reads the field instead.
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void cancelLoad() {
        manager.cancel();
    }

    public void uploadToFolder(Context context, List<FolderBean> list, CloudFileBean toFolder) {
        manager.uploadFolders(context, list, toFolder, new ProgressCallback() {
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
