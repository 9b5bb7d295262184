package com.evvevex.enterprise.module.downloadAndUpload.listener;

/**
 * 任务列表从数据库恢复后，任务状态更新的回调
 */
public interface TaskStatusCallback {
    void onStatusUpdate();
}
