/*
 * Loads local music in one of two ways through CloudFileManager and uploads a selection to a cloud
 * folder, reporting to an UploadCallback. Manager callbacks post to a Handler bound to the
 * constructing thread. On message 0 the Handler hands the parked list to setLocalFiles, and on
 * message 1 it passes the progress value to addFilesResult.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.MusicShowBean;
import com.evvevex.enterprise.module.uploadFiles.contract.LoadCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;

import java.util.List;

public class MusicUploadPresenter {

    private Context context;
    private CloudFileManager manager;
    private UploadCallback view;
    private List<?> loadedMusic;

    /**
     * Message 0 reads loadedMusic, so that field must be set before the message is sent; message 1
     * carries its value in arg1.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    view.setLocalFiles(loadedMusic);
                    break;
                case 1:
                    view.addFilesResult(msg.arg1);
                default:
                    break;
            }
        }
    };

    public MusicUploadPresenter(Context context, UploadCallback view) {
        this.context = context;
        this.view = view;
        manager = CloudFileManager.getInstance();
    }

    public void loadMusic(int loadWay) {
        // Way 1 asks the manager for loadMusicList, and every other value uses loadMusicFiles.
        // Both callbacks store the list and send the same message.
        if (loadWay == 1) {
            manager.loadMusicList(context, new LoadCallback() {
                @Override
                public void onLoaded(List<?> list) {
                    loadedMusic = list;
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            manager.loadMusicFiles(context, new LoadCallback() {
                @Override
                public void onLoaded(List<?> list) {
                    loadedMusic = list;
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    public void uploadMusic(List<MusicShowBean> selectedMusic, CloudFileBean toFolder) {
        manager.uploadMusic(selectedMusic, toFolder, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = progress;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Cancel goes to the singleton manager, not to a task held by this presenter.
     */
    public void cancelUpload() {
        manager.cancel();
    }
}
