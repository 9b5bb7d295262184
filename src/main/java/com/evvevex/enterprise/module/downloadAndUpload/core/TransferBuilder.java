/*
 * Gathers the settings for one upload through setters that each return the builder, and build()
 * turns the current fields into an UploadTask.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.content.Context;

import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;

public class TransferBuilder {
    private Context context;

    private IFileBean fileBean;

    /**
     * notify and background are false unless their setters are called.
     */
    private boolean notify = false;

    private FileSpec listener;

    private TransferListener callback;

    private boolean background = false;

    public TransferBuilder(Context context) {
        this.context = context;
    }

    public TransferBuilder setFileBean(IFileBean fileBean) {
        this.fileBean = fileBean;
        return this;
    }

    @Deprecated
    public TransferBuilder setListener(FileSpec listener) {
        this.listener = listener;
        return this;
    }

    public TransferBuilder setCallback(TransferListener callback) {
        this.callback = callback;
        return this;
    }

    public TransferBuilder setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }

    public TransferBuilder setBackground(boolean background) {
        this.background = background;
        return this;
    }

    /**
     * Each call creates a new UploadTask from the fields as they are at that moment, and a null
     * bean or callback is passed on unchanged.
     */
    public UploadTask build() {
        return new UploadTask(context, fileBean, notify, background, callback);
    }
}
