/*
 * Fluent builder: each setter stores one value and returns the same builder, and build() passes
 * the context, file bean, spec and listener to a new FileTransferTask.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.content.Context;

import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;

class DownloadTaskBuilder {
    private Context context;
    private FileSpec spec;
    private TransferListener listener;
    private IFileBean fileBean;

    public DownloadTaskBuilder(Context context){
        this.context = context;
    }

    public DownloadTaskBuilder withFileBean(IFileBean fileBean) {
        this.fileBean = fileBean;
        return this;
    }

    @Deprecated
    public DownloadTaskBuilder withSpec(FileSpec spec) {
        this.spec = spec;
        return this;
    }

    public DownloadTaskBuilder withListener(TransferListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fields never set stay null, and each call creates a fresh task from the current values.
     */
    public FileTransferTask build() {
        return new FileTransferTask(context,fileBean, spec, listener);
    }
}
