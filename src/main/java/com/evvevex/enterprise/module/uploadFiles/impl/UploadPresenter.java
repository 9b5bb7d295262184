/*
 * Connects an UploadCallback view to the CloudFileManager singleton. Loading local files and
 * uploading both go through the manager with callbacks, and each callback posts a Message to a
 * Handler, so the view is updated on the thread that built this presenter. Message 0 hands over
 * the loaded groups held in pendingFiles, and message 1 passes upload progress in arg1.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.VideoBean;
import com.evvevex.enterprise.module.uploadFiles.contract.LoadCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;

import java.util.List;

public class UploadPresenter{
    private Context context;
    private UploadCallback view;
    private CloudFileManager taskManager;
    /**
     * Written by the load callback just before message 0 is sent, then read by the handler when it
     * delivers the list.
     */
    private List<?> pendingFiles;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    view.setLocalFiles(pendingFiles);
                    break;
                case 1:
                    view.addFilesResult(msg.arg1);
                    break;
                default:
                    break;
            }
        };
    };

    public UploadPresenter(Context context, UploadCallback view) {
        this.context = context;
        this.view = view;
        taskManager = CloudFileManager.getInstance();
    }

    public void loadLocalFiles(){
        taskManager.getLocalFiles(context, new LoadCallback() {
            @Override
            public void onLoaded(List<?> filesGroupByParentPath) {
                pendingFiles = filesGroupByParentPath;
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void uploadFiles(List<VideoBean> files, CloudFileBean target){
        taskManager.uploadFiles(files, target, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress travels in arg1 so the handler can forward it to addFilesResult.
                Message message = new Message();
                message.what = 1;
                message.arg1 = progress;
                handler.sendMessage(message);
            }
        });
    }

    public void cancel(){
        taskManager.cancel();
    }
}
