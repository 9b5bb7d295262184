package com.evvevex.enterprise.module.downloadAndUpload.callback;

/**
 * 批量操作(全部开始/暂停/取消/清除)完成后的回调
 */
public interface TransferCallback {
    void onComplete();
}
