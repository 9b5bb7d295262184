package com.evvevex.enterprise.module.downloadAndUpload.listener;

/**
 * 上传/下载任务的进度与状态回调，path 为文件的服务器路径
 */
public interface TransferListener {
    void onProgress(String path, int progress, long completedSize);

    void onStatusChanged(String path, int fileId, int status);

    void onFinished(String path, int code);
}
