/*
 * A loading dialog that downloads one cloud file, either visibly or in the background, and relays
 * transfer events to the caller's TransferListener. If a local copy with the matching hash already
 * exists, startDownload reports state 3 at once. Otherwise it queues the file with TransferManager
 * and registers a listener, keyed by server path, that forwards progress, completion and failure.
 * The percent is drawn on the text only after showAndDownload, not after downloadInBackground.
 * Hiding, pressing back and cancelling all end in cancel, which clears pending messages and stops
 * the timer.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.util.FileHasher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadFileDialog extends Dialog {


    @Bind(R.id.customFrameLoadImg)
    ImageView customFrameLoadImg;
    @Bind(R.id.progress_text)
    TextView progressText;
    private Context context;
    private Activity activity;

    /**
     * Receives every progress, completion and failure event; for completion, the id it gets is the
     * local download path rather than the server path.
     */
    private TransferListener callback;

    private CloudFileBean fileBean = new CloudFileBean();
    private boolean finished = false;
    private String localFileUri = "";
    /**
     * progressText is bound only in onCreate, which runs when the dialog is first shown, so it may
     * still be null in background mode. This flag keeps message 1 from touching it then.
     */
    private boolean autoShow = true;
    private DialogSpeedTimerTask speedTask;
    private long lastDownloaded = 0;
    private long downloaded = 0;
    private long progressPercent = 0;
    private long speed = 0;
    private Timer timer = null;
    /**
     * Message codes: 0 starts the once-per-second timer, 1 redraws the percent, and 2 sets
     * finished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (speedTask == null) {
                        speedTask = new DialogSpeedTimerTask();
                        if (timer == null) {
                            timer = new Timer();
                        }
                        timer.schedule(speedTask, 0, 1000);
                    }
                    break;
                case 1:// 刷新界面数据
                    if(autoShow)
                        progressText.setText(context.getString(R.string.loading_progress) + progressPercent +"%");
                    break;
                case 2:// 刷新界面数据
                    finished = true;
                    break;
            }
        }
    };

    public DownloadFileDialog(Context context, CloudFileBean fileBean, TransferListener callback) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.callback = callback;
        this.fileBean = fileBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_file);
        ButterKnife.bind(this);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        customFrameLoadImg.startAnimation(loadingAnimation);
    }

    @Override
    public void hide() {
        super.hide();
        // Because hide also cancels, hiding always stops the timer; the cached-file branch of
        // startDownload relies on this to finish at once.
        cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();
    }

    @Override
    public void cancel() {
        // Clearing all three codes first means no queued update runs after cancellation, including
        // the finished flag from message 2.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        stopDownload();
        super.cancel();
    }

    public void downloadInBackground(Activity activity) {
        autoShow = false;
        this.activity = activity;
        startDownload();
    }

    public void showAndDownload(Activity activity) {
        // show runs before startDownload so that onCreate has bound progressText before any
        // progress message uses it.
        show();
        this.activity = activity;
        startDownload();
    }

    private void startDownload() {
        String localCachePath = CloudPathConfig.getDownloadDir() + "/"
                + fileBean.getFileName();
        localFileUri = "file:///" + localCachePath;
        if (FileUtil.exists(localCachePath)
                && FileHasher.computeFileHash(localCachePath).equals(fileBean.getHashCode())) {
            // 3：下载完成
            callback.onStatusChanged(CloudPathConfig.getDownloadDir()
                    + "/" + fileBean.getFileName(), fileBean.getFileId(), 3);
            // On this path the reported position is the file id, and no download is queued.
            handler.sendEmptyMessage(2);
            this.hide();
        } else {
            TransferManager.getInstance().addTask(false, fileBean);
            timer = new Timer();
            TransferManager.getInstance().putDownloadListener(fileBean.getServerPath(), new TransferListener() {

                @Override
                public void onProgress(String id, int percent, long transfered) {
                    progressPercent = percent;
                    callback.onProgress(id,percent,transfered);
                    // Every positive report also posts message 1, so the text follows each
                    // callback as well as the timer ticks.
                    if (progressPercent == 0) {
                        downloaded = transfered;
                        handler.sendEmptyMessage(0);
                    } else if (progressPercent > 0) {
                        downloaded = transfered;
                        handler.sendEmptyMessage(1);
                    }

                }

                @Override
                public void onStatusChanged(String id, int position, int state) {
                    // 3：下载完成
                    if (state == 3) {
                        stopDownload();
                        handler.sendEmptyMessage(2);
                        notifyMediaScanner(fileBean);
                        callback.onStatusChanged(CloudPathConfig.getDownloadDir()
                                + "/" + fileBean.getFileName(),position,state);
                        if (isShowing()) {
                            // dismiss closes the dialog without going through the overridden hide
                            // or cancel; the timer was already stopped above.
                            dismiss();
                        }
                    }
                }

                @Override
                public void onFinished(String id, final int errno) {
                    stopDownload();
                    callback.onFinished(id,errno);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    private void notifyMediaScanner(CloudFileBean fileBean) {
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse(localFileUri));
        // Always broadcasts, whatever the file type, and uses the application context rather than
        // the dialog's.
        SysApp.getAppContext().sendBroadcast(intent2);
    }

    private void stopDownload() {
        // Only message 1 is removed here, so a queued message 2 still marks the download finished.
        handler.removeMessages(1);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (speedTask != null) {
            speedTask.cancel();
            speedTask = null;
        }
    }

    class DialogSpeedTimerTask extends TimerTask {

        @Override
        public void run() {
            speed = downloaded - lastDownloaded;
            lastDownloaded = downloaded;
            // Each tick posts message 1, so the percent text is redrawn at least once a second
            // while the timer runs.
            handler.sendEmptyMessage(1);
        }
    }
}
