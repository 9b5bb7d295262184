package com.evvevex.enterprise.module.downloadAndUpload.callback;

/**
 * 任务列表从数据库恢复完成后的回调
 */
public interface TaskLoadListener {
    void onLoaded();
}
