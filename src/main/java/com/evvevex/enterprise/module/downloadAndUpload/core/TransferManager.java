/*
 * Coordinates uploads and downloads: each task is stored in the database through EcloudDbManager,
 * mirrored in TaskQueue, and announced by broadcast intents with action
 * "download_upload_server_broadcast" whose "action" extra names the event. init should run first,
 * because it stores the context that the broadcasts and the service check use and it starts
 * TransferService. Single-task changes run on the caller's thread or on a new thread. The bulk
 * commands are queued on one single-thread executor. The listener maps and the context are static
 * and shared by every caller of the singleton.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.callback.TaskLoadListener;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TaskStatusCallback;
import com.evvevex.enterprise.module.downloadAndUpload.callback.TransferCallback;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理器
 */
public class TransferManager {
    private static TransferManager instance = null;
    /**
     * Set only through init. A null value stops most broadcasts, but PauseTask, broadcastCancel,
     * pauseAll and cancelAll use it without a check.
     */
    private static Context context;
    private ExecutorService executor;
    // 任务状态更新相关回调接口
    private static TaskStatusCallback taskStatusCallback;
    // 文件上传/下载监听
    private static Map<String, TransferListener> uploadListeners = new HashMap<>();
    /**
     * Both maps are plain HashMaps keyed by request id. Putting a listener for an id already
     * present replaces the earlier one.
     */
    private static Map<String, TransferListener> downloadListeners = new HashMap<>();
    // 上传列表变化监听，按用户 id
    private static Map<Integer, TransferListener2> uploadChangeListeners = new HashMap<>();

    /**
     * This single-thread executor runs startAll, pauseAll, setAllFailed, cancelAll and
     * clearRecords one at a time, in submission order. Each of those methods recreates it if it has been shut
     * down.
     */
    private TransferManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * startIfNeeded calls this again with the stored context to restart the service.
     */
    public static void init(Context context) {
        TransferManager.context = context;
        startTransferService();
    }

    public void clearQueues() {
        TaskQueue.clearAll();
    }

    public EcloudDbManager getDbHelper() {
        return EcloudDbManager.getInstance();
    }

    /**
     * The first call creates the instance and its executor, and later calls return that same
     * instance.
     */
    public static TransferManager getInstance() {
        if (null == instance) {
            instance = new TransferManager();
        }
        return instance;
    }

    public void setTaskStatusUpdateCallback(TaskStatusCallback callback) {
        TransferManager.taskStatusCallback = callback;
    }

    /**
     * 重置(开始)全部任务
     */
    public void reloadTasks(final long userId, final TaskLoadListener listener) {
        // userId is narrowed to int for the queries. Both queues are rebuilt from uncleared
        // records, and restartFailed resets failed statuses before anyone is notified. The
        // listener and the status callback run on this background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskQueue.restoreList(true, EcloudDbManager.getInstance().getUnclearedRecords(true, (int) userId));
                TaskQueue.restoreList(false, EcloudDbManager.getInstance().getUnclearedRecords(false, (int) userId));
                TaskQueue.restartFailed();
                try {
                    // An interrupt only cuts the 100 ms pause short, and notification continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                notifyAllChanged();
                if (null != listener) {
                    listener.onLoaded();
                }
                if (null != TransferManager.taskStatusCallback) {
                    TransferManager.taskStatusCallback.onStatusUpdate();
                }
            }
        }).start();
    }

    private static void startTransferService() {
        if (null != context) {
            Intent intent = new Intent(context, TransferService.class);
            context.startService(intent);
        }
    }

    public static void stopTransferService() {
        if (null != context) {
            Intent intent = new Intent(context, TransferService.class);
            context.stopService(intent);
        }
    }

    private void notifyAllChanged() {
        // A null bean sends the action without extra_file_info, for uploads and for downloads.
        broadcastStatus(true, (IFileBean) null);
        broadcastStatus(false, (IFileBean) null);
    }

    /**
     * Makes sure the service is running, then broadcasts the bean nextBean picks. When no bean is
     * runnable the broadcast carries no bean.
     */
    public void startNext(boolean isUpload) {
        startIfNeeded();
        IFileBean next = TaskQueue.nextBean(isUpload);
        broadcastStatus(isUpload, next);
    }

    /**
     * 广播传输状态
     *
     * @param isUpload true:上传  false:下载
     * @param bean     文件信息
     */
    public void broadcastStatus(boolean isUpload, IFileBean bean) {
        // Upload changes also reach every TransferListener2 registered per user, even when context
        // is null and no intent is sent.
        Intent broadcastIntent = new Intent("download_upload_server_broadcast");
        broadcastIntent.putExtra("action", isUpload ?
                "action_upload" : "action_download");
        if (null != bean) {
            broadcastIntent.putExtra("extra_file_info", bean);
        }
        if (null != context) {
            context.sendBroadcast(broadcastIntent);
        }
        if (isUpload) {
            for (TransferListener2 listener : uploadChangeListeners.values()) {
                listener.onChanged();
            }
        }
    }

    /**
     * 广播等待传输状态的文件信息
     *
     * @param isUpload 是否上传
     * @param bean     文件信息
     */
    public void broadcastWait(boolean isUpload, IFileBean bean) {
        // The queue is updated before the intent goes out, so a status-3 bean is already in the
        // wait list when receivers get the wait action.
        TaskQueue.updateBeanStatus(isUpload, bean);
        Intent broadcastIntent = new Intent("download_upload_server_broadcast");
        broadcastIntent.putExtra("action", isUpload ?
                "action_upload_wait" : "action_download_wait");
        if (null != bean) {
            broadcastIntent.putExtra("extra_file_info", bean);
        }
        if (null != context) {
            context.sendBroadcast(broadcastIntent);
        }
    }

    public void pauseTask(final boolean isUpload, final IFileBean bean) {
        // The bean's new status must be set by the caller, because PauseTask only copies it into
        // the queue and announces it, on a fresh thread.
        new Thread(new PauseTask(isUpload, bean)).start();
    }

    class PauseTask implements Runnable {
        private boolean isUpload;
        private IFileBean fileBean;

        PauseTask(boolean isUpload, IFileBean fileBean) {
            this.isUpload = isUpload;
            this.fileBean = fileBean;
        }

        @Override
        public void run() {
            TaskQueue.updateBeanStatus(isUpload, fileBean);
            Intent pauseIntent = new Intent("download_upload_server_broadcast");
            pauseIntent.putExtra("action", isUpload
                    ? "action_upload_pause" : "action_download_pause");
            pauseIntent.putExtra("extra_file_info", fileBean);
            context.sendBroadcast(pauseIntent);
        }
    }
    ;

    public void broadcastCancel(boolean isUpload, IFileBean bean) {
        // The bean's current status picks the list to remove from, and the cancel broadcast goes
        // out even if no entry matched.
        TaskQueue.removeBean(isUpload, bean);
        Intent broadcastCancel = new Intent("download_upload_server_broadcast");
        broadcastCancel.putExtra("action", isUpload ?
                "action_upload_cancel" : "action_download_cancel");
        if (null != bean) {
            broadcastCancel.putExtra("extra_file_info", bean);
        }
        context.sendBroadcast(broadcastCancel);
    }

    public void removeTask(boolean isUpload, IFileBean bean) {
        // The database row is deleted by id before the bean is removed from the queue and
        // announced.
        EcloudDbManager.getInstance().deleteById(isUpload, bean.getId());
        broadcastCancel(isUpload, bean);
    }

    public void clearRecord(IFileBean fb) {
        // The record is marked cleared rather than deleted, and the cancel is sent as an upload.
        EcloudDbManager.getInstance().markCleared(fb);
        broadcastCancel(true, fb);
    }

    /**
     * 添加任务
     *
     * @param isUpload 是否上传
     * @param bean     文件信息
     */
    public void addTask(boolean isUpload, IFileBean bean) {
        insertTaskRecord(isUpload, false, bean);
    }

    public void insertTaskRecord(boolean isUpload, boolean clear, IFileBean fb) {
        // The database id comes back as a long and is narrowed to int on the bean before it is
        // queued and broadcast.
        long id = EcloudDbManager.getInstance().insertRecord(isUpload, clear, fb);
        fb.setId((int) id);
        TaskQueue.addBean(isUpload, fb);
        broadcastStatus(isUpload, fb);
    }

    public void addTasks(boolean isUpload, List<? extends IFileBean> fileInfos, int userId) {
        insertTaskList(isUpload, false, fileInfos, userId);
    }

    /**
     * A null or empty fileInfos does nothing, and no broadcast is sent.
     */
    public void insertTaskList(boolean isUpload, boolean clear, List<? extends IFileBean> fileInfos,
                               int userId) {
        if (null != fileInfos && 0 != fileInfos.size()) {
            for (IFileBean fi : fileInfos) {
                // Example: a download named report.pdf gets the local path of the download
                // directory plus "/report.pdf".
                if (!isUpload) {
                    // download
                    fi.setLocalPath(CloudPathConfig.getDownloadDir() + "/" + fi.getFileName());
                }
                fi.setUserId(userId);
            }
            EcloudDbManager.getInstance().insertRecords(isUpload, clear, fileInfos);

            // The new beans are not queued directly. The whole direction is rebuilt from the
            // database, so queued beans become the reloaded records with statuses 4 to 7 reset to
            // 0, and startNext then broadcasts the next bean.
            List<? extends IFileBean> unclearedRecords = EcloudDbManager.getInstance().getUnclearedRecords(isUpload, userId);
            TaskQueue.restoreList(isUpload, unclearedRecords);
            startNext(isUpload);
        }
    }

    public void broadcastWifiOnly(boolean isWifiOnly) {
        Intent broadcastIntent = new Intent("download_upload_server_broadcast");
        broadcastIntent.putExtra("action", "is_just_wifi");
        if (null != context) {
            context.sendBroadcast(broadcastIntent);
        }
    }

    public void putUploadListener(String requestId, TransferListener listener) {
        uploadListeners.put(requestId, listener);
    }

    /**
     * Keyed by user id. broadcastStatus calls every registered listener on upload changes.
     */
    public void putUploadListener(int userId, TransferListener2 listener) {
        uploadChangeListeners.put(userId, listener);
    }

    public void putDownloadListener(String requestId, TransferListener listener) {
        downloadListeners.put(requestId, listener);
    }

    protected static TransferListener getUploadListener(String requestId) {
        return uploadListeners.get(requestId);
    }

    protected static TransferListener getDownloadListener(String requestId) {
        return downloadListeners.get(requestId);
    }

    /**
     * getListByStatus with any status other than 3 returns the whole live active list, not only
     * the status-1 beans.
     */
    public List<IFileBean> getUploadList() {
        return TaskQueue.getListByStatus(true, 1);
    }

    public List<IFileBean> getDownloadList() {
        return TaskQueue.getListByStatus(false, 1);
    }


    public List<IFileBean> getDownloadWaitList() {
        return TaskQueue.getListByStatus(false, 3);
    }

    public List<IFileBean> getUploadWaitList() {
        return TaskQueue.getListByStatus(true, 3);
    }

    /**
     * Returns only finished upload records, read from the database and paged by begin and count.
     */
    public List<IFileBean> getTasks(int begin, int count) {
        EcloudDbManager helper = EcloudDbManager.getInstance();
        List<IFileBean> results = helper.getFinishedRecords(true, begin, count);
        return results;
    }

    public FileBean findFile(String hashCode) {
        return EcloudDbManager.getInstance().findByHashCode(hashCode);
    }

    public void startAll(final boolean isUpload, final TransferCallback callback) {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Statuses 2, 4, 6 and 7 return to 0 before startNext looks for a bean, so the
                // callback runs after the next bean has been broadcast.
                TaskQueue.resetFailedTasks(isUpload);
                TransferManager.this.startNext(isUpload);
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    public void pauseAll(final boolean isUpload, final TransferCallback callback) {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The pause-all broadcast goes out before the queued status-0 and status-1 beans
                // are set to 2.
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", isUpload ?
                        "action_upload_pause_all" :
                        "action_download_pause_all");
                context.sendBroadcast(intent);
                TaskQueue.pauseQueued(isUpload);
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    public void setAllFailed() {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Upload and download beans are moved to status 4 first, and then both the
                // broadcast and the "updateView" string posted on the default EventBus go out.
                // There is no callback here.
                TaskQueue.stopAll();

                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action",
                        "action_set_status_fail");
                if (null != context) {
                    context.sendBroadcast(intent);
                }
                EventBus.getDefault().post("updateView");
            }
        });
    }

    public void cancelAll(final boolean isUpload, final TransferCallback callback) {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The broadcast comes before deleteAndClear, and the wait list is kept.
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", isUpload ?
                        "action_upload_cancel_all" :
                        "action_download_cancel_all");
                context.sendBroadcast(intent);
                TaskQueue.deleteAndClear(isUpload);
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    public void clearRecords(final boolean isUpload, final TransferCallback callback) {
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Wait-list uploads are marked cleared in the database, and for downloads
                // deleteFinishedRecords gets the wait list. In both cases the in-memory wait list
                // is then emptied.
                if (isUpload) {
                    getDbHelper().markAllCleared(TaskQueue.getListByStatus(true, 3));
                } else {
                    getDbHelper().deleteFinishedRecords(isUpload, TaskQueue.getListByStatus(isUpload, 3));
                }
                TaskQueue.clearWaitList(isUpload);
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Restarts the service only for a logged-in user whose TransferService is not running. A null
     * context counts as not running, and init then starts nothing.
     */
    public void startIfNeeded() {
        if (LoginManager.getInstance().isLoggedIn() &&
                !isServiceRunning(context)) {
            init(context);
        }
    }

    private boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        if (null == context) {
            return isRunning;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Each running service's class name is compared with TransferService's full name, and the
        // first match ends the loop.
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
        if (0 == infos.size()) {
            return isRunning;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).service.getClassName().equals("com.evvevex.enterprise" +
                    ".module.downloadAndUpload.core.TransferService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
