package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.data.WifiUploadSettings;
import com.evvevex.enterprise.bean.AppVersionBean;
import com.evvevex.enterprise.module.dailyReport.callback.PositionChangeListener;
import com.evvevex.enterprise.module.dailyReport.impl.CleanReportEvent;
import com.evvevex.enterprise.module.dailyReport.impl.DailyReportActivity;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.notification.IntRange;
import com.evvevex.enterprise.module.notification.callback.ResultCallback;
import com.evvevex.enterprise.module.notification.impl.NotificationActivity;
import com.evvevex.enterprise.module.notification.impl.NotificationCounter;
import com.evvevex.enterprise.module.notification.impl.NotifyDialog;
import com.evvevex.enterprise.module.transferFilesList.impl.TransferFilesActivity;
import com.evvevex.enterprise.module.upgrade.DialogUpdate;
import com.evvevex.enterprise.module.upgrade.UpgradeChecker;

import de.greenrobot.event.EventBus;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferService extends Service {
    //context
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Receiver. Only apps signed like this one hold the permission, so no other app can drive
        // the transfers.
        msgReceiver = new TransferService.MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_upload_server_broadcast");
        registerReceiver(msgReceiver, filter, "com.evvevex.enterprise.permission.TRANSFER", null);
        // Wifi sync only value
        wifiOnly = WifiUploadSettings.isUploadWithWifi();

        upgradeChecker = UpgradeChecker.getInstance(context);
        upgradeChecker.setCallback(new UpgradeChecker.UpgradeCallback() {
            @Override
            public void onDownloadResult(Boolean errorCode, CharSequence errorContent) {

            }

            @Override
            public void onDownloadProgress(int iProgress) {
                //do nothing
            }

            @Override
            public void onCheckFailed() {
                //do nothing
            }

            @Override
            public void onDownloadCancelled() {
                //do nothing
            }

            @Override
            public void onVersionChecked(Boolean type, AppVersionBean appVersionBean) {
                if (type) {
                    RedDotManager.getInstance().markNeedUpgrade();
                    showUpdateDialog(appVersionBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertNotificationManager != null) {
            alertNotificationManager.cancelAll();
        }
        if (serverSyncTimer != null) {
            serverSyncTimer.cancel();
            serverSyncTimer = null;
        }
        if (serverSyncTask != null) {
            serverSyncTask.cancel();
            serverSyncTask = null;
        }

        if (upgradeTimer != null) {
            upgradeTimer.cancel();
            upgradeTimer = null;
        }

        if (notificationTimer != null) {
            notificationTimer.cancel();
            notificationTimer = null;
        }

        if (upgradeTimer != null) {
            upgradeTimer.cancel();
            upgradeTimer = null;
        }

        if (notificationPollTask != null) {
            notificationPollTask.cancel();
            notificationPollTask = null;
        }
        unregisterReceiver(msgReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent service = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, R.string.app_name, service, 0);
        // 版本号最低为4.1
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            Notification.Builder builder = new Notification.Builder(this).setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.app_name))
                    .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis());
            // From Android 8 on, a foreground service's notification needs a channel
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel("transfer", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                builder.setChannelId("transfer");
            }
            notification = builder.build();
        }
        startForeground(3, notification);        //Implementation scheduler in 5 minutes
        if (serverSyncTimer == null) {
            serverSyncTimer = new Timer();
            serverSyncTask = new ServerSyncTask();
            long period = 60 * 5 * 1000;
            serverSyncTimer.schedule(serverSyncTask, period, period);
        }

        if (notificationTimer == null) {
            notificationTimer = new Timer();
            notificationPollTask = new NotificationPollTask();
            long period = 30 * 1000;
            notificationTimer.schedule(notificationPollTask, 0, period);
        }

        if (upgradeTimer == null) {
            upgradeTimer = new Timer();
            upgradeCheckTask = new UpgradeCheckTask();
            long upgradeTime = 10 * 60 * 1000;
            upgradeTimer.schedule(upgradeCheckTask, 0, upgradeTime);
        }

        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    protected String baseUri = "";
    protected String token = "";
    private boolean wifiOnly = false;

    private void startNextDownload() {
        // Return if the downloadTask is running
        if (downloadTask != null) {
            IFileBean runningBean = TaskQueue.findRunningBean(false);
            IFileBean currentBeanInDownloadTask = downloadTask.getFileBean();
            if (runningBean == null || currentBeanInDownloadTask == null ||
                    !runningBean.getServerPath().equals(currentBeanInDownloadTask.getServerPath())) {
                downloadTask = null;
            } else {
                return;
            }
        }

        IFileBean bean = TaskQueue.nextBean(false);
        if (null != bean) {
            TransferListener transferListener = TransferManager.getDownloadListener(bean.getServerPath());
            if (transferListener != null) {
                transferListener.onStatusChanged(bean.getServerPath(), bean.getFileId(), 1);
            }
            startDownload(bean);
        }
    }

    private void startNextUpload() {

        // Return if the uploadTask is running
        if (uploadTask != null) {
            IFileBean runningBean = TaskQueue.findRunningBean(true);
            IFileBean currentBeanInDownloadTask = uploadTask.getFileBean();
            if (runningBean == null || currentBeanInDownloadTask == null ||
                    !runningBean.getServerPath().equals(uploadTask.getFileBean().getServerPath())) {
                uploadTask = null;
            } else {
                return;
            }
        }

        IFileBean bean = TaskQueue.nextBean(true);
        if (null == bean) {
            Logger.info("startUpload file null   ");
            return;
        }
        Logger.info("startUpload file :" + bean.getLocalPath());
        TransferListener transferListener = TransferManager.getUploadListener(bean.getServerPath());
        if (transferListener != null) {
            transferListener.onStatusChanged(bean.getServerPath(), bean.getFileId(), 1);
        }
        startUpload(bean);
    }

    TransferListener downloadListener = new TransferListener() {
        @Override
        public void onProgress(String path, int progress, long completedSize) {
            if (TransferManager.getDownloadListener(path) != null)
                TransferManager.getDownloadListener(path).onProgress(path, progress, completedSize);
        }

        @Override
        public void onStatusChanged(String path, int fileId, int newStatus) {
            if (TransferManager.getDownloadListener(path) != null)
                TransferManager.getDownloadListener(path).onStatusChanged(path, fileId, newStatus);
            switch (newStatus) {
                case 2:
                case 3:
                case 4:
                case 5:
                    EventBus.getDefault().post("updateView");
                    startNextDownload();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinished(String path, int code) {
            // listener in Context first
            if (TransferManager.getDownloadListener(path) != null)
                TransferManager.getDownloadListener(path).onFinished(path, code);
            // Next download must be invoked the last
            startNextDownload();
        }
    };

    TransferListener uploadListener = new TransferListener() {
        @Override
        public void onProgress(String path, int progress, long completedSize) {
            if (TransferManager.getUploadListener(path) != null)
                TransferManager.getUploadListener(path).onProgress(path, progress, completedSize);
        }

        @Override
        public void onStatusChanged(String path, int fileId, int newStatus) {
            if (TransferManager.getUploadListener(path) != null)
                TransferManager.getUploadListener(path).onStatusChanged(path, fileId, newStatus);
            switch (newStatus) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:

                    Logger.debug("upload onTaskStatus:" + newStatus);
                    showUploadResult(true);
                    startNextUpload();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinished(String path, int code) {
            if (TransferManager.getUploadListener(path) != null)
                TransferManager.getUploadListener(path).onFinished(path, code);
            showUploadResult(true);
            startNextUpload();
        }
    };

    private ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    private void startDownload(IFileBean fileBean) {
        if (null != fileBean) {
            wifiOnly = WifiUploadSettings.isUploadWithWifi();
            // Ignore the duplicate File while is downloading.
            if (downloadTask == null || downloadTask.getFileBean() == null
                    || !fileBean.getServerPath().equals(downloadTask.getFileBean().getServerPath())) {
                if (downloadTask != null) {
                    downloadTask = null;
                }
                downloadTask = new DownloadTaskBuilder(context)
                        .withFileBean(fileBean)
                        .withSpec(new FileSpec(baseUri, token, fileBean.getCloudUri()))
                        .withListener(downloadListener)
                        .build();

                downloadTask.setWifiOnly(wifiOnly);
                prepareDownloadTask(downloadTask);
                downloadListener.onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), 1);
                if (downloadExecutor == null || downloadExecutor.isShutdown()) {
                    downloadExecutor = Executors.newSingleThreadExecutor();
                }
                downloadTask.executeOnExecutor(downloadExecutor);
            }
        }
    }

    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    private void startUpload(IFileBean fileBean) {
        wifiOnly = WifiUploadSettings.isUploadWithWifi();
        if (fileBean == null) {
            Logger.debug(" startUpload uploadTask");
            return;
        }
        // 忽略正在上传的文件
        if (uploadTask == null || uploadTask.getFileBean() == null
                || !fileBean.getServerPath().equals(uploadTask.getFileBean().getServerPath())) {
            if (uploadTask != null) {
                uploadTask = null;
            }
            uploadTask = new TransferBuilder(context)
                    .setFileBean(fileBean)
                    .setListener(new FileSpec(baseUri, token, fileBean.getCloudUri(), fileBean.getUploadByHashUri()))
                    .setCallback(uploadListener)
                    .build();

            uploadTask.setWifiOnly(wifiOnly);
            uploadListener.onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), 1);
            uploadTask.start();
        }
    }

    private void queueDownload(IFileBean fileBean) {
        if (downloadTask != null) {
            TransferManager.getDownloadListener(fileBean.getServerPath()).onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), 0);
        } else {
            startDownload(fileBean);
        }
    }

    private void queueUpload(IFileBean fileBean) {
        if (uploadTask != null) {
            TransferManager.getUploadListener(fileBean.getServerPath()).onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), 0);
        } else {
            startUpload(fileBean);
        }

    }

    private void pauseDownload(IFileBean fileBean) {
        Logger.info("pauseDownload" + fileBean.getServerPath());
        if (isDownloading(fileBean)) {
            downloadTask.pause();
            downloadTask.cancel(true);
            Logger.info("pauseDownload:" + fileBean.getFileName());
        }
    }

    private void pauseUpload(IFileBean fileBean) {
        Logger.info("pauseUpload" + fileBean.getServerPath() + "  isUploading:" + isUploading(fileBean));
        if (isUploading(fileBean)) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    private void cancelDownload(IFileBean fileBean) {
        if (isDownloading(fileBean)) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    private void cancelUpload(IFileBean fileBean) {
        if (isUploading(fileBean)) {
            uploadTask.pause();
            uploadTask = null;
        }
    }

    private void cancelAllDownloads() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    private void cancelAllUploads() {
        if (uploadTask != null) {
            uploadTask.pause();
            uploadTask = null;
        }
    }

    private void pauseAllDownloads() {
        if (downloadTask != null) {
            downloadTask.pause();
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    private void pauseAllUploads() {
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    private void restartAllDownloads() {
        if (downloadTask == null) {
            IFileBean bean = TaskQueue.nextBean(false);
            if (bean != null) {
                startDownload(bean);
            }
        }
    }

    private void restartAllUploads() {
        if (uploadTask == null) {
            IFileBean bean = TaskQueue.nextBean(true);
            if (bean != null) {
                startUpload(bean);
            }
        }
    }

    private void applyWifiOnlySetting() {
        boolean doWifiOnly = WifiUploadSettings.isUploadWithWifi();
        if (wifiOnly != doWifiOnly) {
            wifiOnly = doWifiOnly;

            if (uploadTask != null) {
                uploadTask.setWifiOnly(wifiOnly);
            }

            if (downloadTask != null) {
                downloadTask.setWifiOnly(wifiOnly);
            }

            if (!wifiOnly) {
                // continue to upload or download
                startNextUpload();
                startNextDownload();
            }

        }
    }

    /**
     * Set localPath and download DIR
     *
     * @param downloadTask task
     */
    private void prepareDownloadTask(FileTransferTask downloadTask) {
        IFileBean fileBean = downloadTask.getFileBean();
        if (TextUtils.isEmpty(fileBean.getLocalPath())) {
            fileBean.setLocalPath(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName());
        } else {
            File file = new File(fileBean.getLocalPath());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        downloadTask.setFileBean(fileBean);
    }

    private boolean isDownloading(IFileBean fileBean) {
        return (fileBean != null) && (downloadTask != null) && (downloadTask.getFileBean() != null) &&
                (fileBean.getServerPath().equals(downloadTask.getFileBean().getServerPath()));
    }

    private boolean isUploading(IFileBean fileBean) {
        return (fileBean != null) && (uploadTask != null) && uploadTask.getFileBean() != null &&
                (fileBean.getServerPath().equals(uploadTask.getFileBean().getServerPath()));
    }

    private void showUploadResult(boolean isUpload) {
        IFileBean fileBean = TaskQueue.nextBean(isUpload);
        String value = null;
        List<IFileBean> failedUploads = TaskQueue.getFailedUploads();
        if (fileBean == null) {
            if (failedUploads.size() <= 0) {
                value = getString(R.string.upload_over);
            } else {
                value = String.format(getString(R.string.upload_fail_size), failedUploads.size());
            }

            alertNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Intent activityIntent = new Intent(this, TransferFilesActivity.class);
            activityIntent.putExtra(TransferFilesActivity.MODE, 1);
            Intent dialogIntent = new Intent(this, NotifyDialog.class);
            dialogIntent.putExtra("msg", value);
            dialogIntent.putExtra("type", 1);
            PendingIntent dialogPendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Android OS 4.1
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                notification = new Notification.Builder(this).setAutoCancel(true)
                        .setContentTitle(getString(R.string.app_name)).setContentText(value)
                        .setContentIntent(dialogPendingIntent).setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis()).setFullScreenIntent(pendingIntent, false).build();
            }
            // id 0: upload/download notification
            alertNotificationManager.notify(0, notification);
        }
    }

    private NotificationManager alertNotificationManager;    // For new file alert

    private void showNotificationCount(int newCount) {
        String value = null;
        value = String.format(getString(R.string.notification_count), newCount);
        alertNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent activityIntent = new Intent(this, NotificationActivity.class);
        Intent dialogIntent = new Intent(this, NotifyDialog.class);
        dialogIntent.putExtra("msg", value);
        dialogIntent.putExtra("type", 0);
        PendingIntent contentIndent = PendingIntent.getActivity(this, 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent dialogPendingIntent = PendingIntent.getActivity(this, 2, dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Android OS 4.1
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification = new Notification.Builder(this).setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name)).setContentText(value)
                    .setContentIntent(contentIndent).setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis()).setFullScreenIntent(dialogPendingIntent, false).build();
        }
        // id 1: message notification
        alertNotificationManager.notify(1, notification);
        ShortcutBadger.applyCount(context, RedDotManager.getInstance().getUnreadCount());
    }

    private void showDailyReportCount(int newCount) {
        String value;
        value = String.format(getString(R.string.daily_report_count), newCount);
        alertNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent activityIntent = new Intent(this, DailyReportActivity.class);
        activityIntent.putExtra("item", 1);
        Intent dialogIntent = new Intent(this, NotifyDialog.class);
        dialogIntent.putExtra("msg", value);
        dialogIntent.putExtra("type", 2);
        PendingIntent contentIndent = PendingIntent.getActivity(this, 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent dialogPendingIntent = PendingIntent.getActivity(this, 2, dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification = new Notification.Builder(this).setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name)).setContentText(value)
                    .setContentIntent(contentIndent).setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis()).setFullScreenIntent(dialogPendingIntent, false).build();
        }
        // id 2: daily report notification
        alertNotificationManager.notify(2, notification);
        ShortcutBadger.applyCount(context, RedDotManager.getInstance().getUnreadCount());
    }

    private void cancelNotification(int id){
        if(alertNotificationManager !=null ){
            alertNotificationManager.cancel(id);
        }
        ShortcutBadger.removeCount(context);
    }

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESTART_TASK:
                    if (uploadTask == null) {
                        IFileBean bean = TaskQueue.nextBean(true);
                        startUpload(bean);
                    }
                    if (downloadTask == null) {
                        IFileBean bean = TaskQueue.nextBean(false);
                        startDownload(bean);
                    }
                    EventBus.getDefault().post("updateView");
                    break;
                default:
                    break;
            }
        }
    };

    private class UpgradeCheckTask extends TimerTask {

        UpgradeCheckTask() {
        }

        @Override
        public void run() {
            if (!LoginManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", "action_restart_login");
                context.sendBroadcast(intent);
            } else {
                checkUpgrade();
            }
        }
    }

    private class ServerSyncTask extends TimerTask {

        ServerSyncTask() {
        }

        @Override
        public void run() {
            if (!LoginManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent("download_upload_server_broadcast");
                intent.putExtra("action", "action_restart_login");
                context.sendBroadcast(intent);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TaskQueue.restartFailed();
                        uiHandler.sendEmptyMessage(RESTART_TASK);
                    }
                }).start();
            }
        }
    }

    private class NotificationPollTask extends TimerTask {

        private NotificationCounter counter = new NotificationCounter();

        @Override
        public void run() {
            if (LoginManager.getInstance().isLoggedIn()) {
                counter.loadNotificationCounts(SysApp.getAppContext(), new ResultCallback() {
                    @Override
                    public void onResult(int _opposite, int _fromAdmin) {
                        int oldCount = RedDotManager.getInstance().getRedEvent().getNotificationCount();
                        RedDotManager.getInstance().getRedEvent().setNotification(_opposite, _fromAdmin);
                        EventBus.getDefault().postSticky(new IntRange(_opposite, _fromAdmin));
                        if (_opposite + _fromAdmin > 0) {
                            if (_opposite + _fromAdmin != oldCount) {
                                showNotificationCount(_opposite + _fromAdmin);
                            }
                        } else {
                            cancelNotification(1);
                        }
                    }
                });

                counter.loadDailyReportCounts(SysApp.getAppContext(), new PositionChangeListener() {
                    @Override
                    public void onReportCountLoaded(int position, int unreadReports) {
                        int oldCount = RedDotManager.getInstance().getRedEvent().getReportCount();
                        RedDotManager.getInstance().getRedEvent().setReportCount(unreadReports);
                        EventBus.getDefault().postSticky(new CleanReportEvent(unreadReports));
                        if (unreadReports > 0) {
                            if (unreadReports != oldCount) {
                                showDailyReportCount(unreadReports);
                            }
                        }else {
                            cancelNotification(2);
                        }
                    }
                });
            }
        }
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getStringExtra("action");
                intent.getIntExtra("extra_position", 0);
                IFileBean fileBean = intent.getParcelableExtra("extra_file_info");
                String baseUri = intent.getStringExtra("extra_base_uri");
                String token = intent.getStringExtra("extra_token");

                if (TextUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    case "action_set_status_fail":
                        cancelAllUploads();
                        cancelAllDownloads();
                        break;
                    case "action_restart_login":
                        LoginManager.getInstance().restartLogin();
                        break;
                    case "action_upload_restart_all":
                        restartAllUploads();
                        break;
                    case "action_upload_cancel_all":
                        cancelAllUploads();
                        break;
                    case "action_upload_pause_all":
                        pauseAllUploads();
                        break;
                    case "action_upload_wait":
                        queueUpload(fileBean);
                        break;
                    case "action_upload_cancel":
                        cancelUpload(fileBean);
                        break;
                    case "action_upload_pause":
                        pauseUpload(fileBean);
                        break;
                    case "action_upload":
                        if (fileBean == null) {
                            startNextUpload();
                        } else {
                            startUpload(fileBean);
                        }
                        break;
                    case "action_download_restart_all":
                        restartAllDownloads();
                        break;
                    case "action_download_cancel_all":
                        cancelAllDownloads();
                        break;
                    case "action_download_pause_all":
                        pauseAllDownloads();
                        break;
                    case "action_download_wait":
                        queueDownload(fileBean);
                        break;
                    case "action_download_cancel":
                        cancelDownload(fileBean);
                        break;
                    case "action_download_pause":
                        pauseDownload(fileBean);
                        break;
                    case "action_download":
                        if (fileBean == null) {
                            startNextDownload();
                        } else {
                            startDownload(fileBean);
                        }
                        break;
                    case "action_base_uri":
                        TransferService.this.baseUri = baseUri;
                        TransferService.this.token = token;
                        break;
                    case "is_just_wifi":
                        applyWifiOnlySetting();
                        break;
                    case "ACTION_CLEAN_MSG_NOTIFICATION":
                        cancelNotification(1);
                        break;
                    case "ACTION_CLEAN_UPLOAD_DOWNLOAD_NOTIFICATION":
                        cancelNotification(0);
                        break;
                    case "ACTION_CLEAN_DAILY_REPORT_NOTIFICATION":
                        cancelNotification(2);
                        break;
                    case "ACTION_DOWNLOAD_APK":
                        downloadApk();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void checkUpgrade() {
        upgradeChecker.checkVersion();
    }

    private void showUpdateDialog(AppVersionBean info) {
        Object ignore = PreferenceStore.getInstance().getValue("ignore_version");
        if (ignore == null || info.getNewVersionCode() != ((Integer) ignore)) {
            Intent intent = new Intent(getBaseContext(), DialogUpdate.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("APP_VERSION", info);
            getApplication().startActivity(intent);
        }
    }

    private void downloadApk() {
        if (upgradeChecker != null) {
            upgradeChecker.downloadApk();
        }
    }

    private static final int RESTART_TASK = 0;

    private MsgReceiver msgReceiver;
    // Upload and Download Notification (share one time)
    private NotificationManager notificationManager;
    private Notification notification;

    // Background task
    private FileTransferTask downloadTask;

    private UploadTask uploadTask;

    private ServerSyncTask serverSyncTask;
    // Notification Timer
    private NotificationPollTask notificationPollTask;
    // Timer
    private UpgradeCheckTask upgradeCheckTask;
    // Timer
    private Timer notificationTimer = null;
    private Timer upgradeTimer = null;
    private Timer serverSyncTimer = null;
    // Code revision monitor
    private UpgradeChecker upgradeChecker = null;
}
