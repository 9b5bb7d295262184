package com.evvevex.enterprise.module.downloadAndUpload.listener;

/**
 * 上传任务列表发生变化时的回调
 */
public interface TransferListener2 {
    void onChanged();
}
