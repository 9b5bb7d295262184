/*
 * Shows the progress of downloading one cloud file and opens the file when it is done. onCreate
 * reads the CloudFileBean, fills the views, and then either opens a local copy with a matching
 * hash or queues a download with TransferManager and listens to it by server path. On the first
 * zero-percent report the listener asks the handler to start a one-second timer. Each tick of that
 * timer turns the byte difference into a speed and posts a refresh. State 3 stops the timer, shows
 * the finished UI, notifies the media scanner and opens the file.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.util.FileHasher;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadFileActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra key under which the caller must put a Parcelable CloudFileBean; onCreate reads
     * it with no null check.
     */
    public static final String FILE = "file";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.iv_file_image)
    ImageView ivFileImage;
    @Bind(R.id.file_name)
    TextView fileName;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.speed)
    TextView speedText;
    @Bind(R.id.downloaded_size)
    TextView textDownloadedSize;
    @Bind(R.id.total_size)
    TextView totalSize;
    @Bind(R.id.open_file)
    TextView openFile;

    private CloudFileBean fileBean = new CloudFileBean();
    private boolean finished = false;
    private String localFileUri = "";
    /**
     * downloaded is written by the transfer listener, and lastDownloaded and speed by the timer
     * thread; the handler reads them to redraw the labels.
     */
    private SpeedTimerTask speedTask;
    private long lastDownloaded = 0;
    private long downloaded = 0;
    private long speed = 0;
    private Timer timer = null;
    /**
     * Message codes: 0 starts the speed timer once, 1 redraws the downloaded size and speed, and 2
     * switches to the finished state and reveals the open-file button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The null check makes repeated 0 messages harmless, since only the first one
                    // schedules a task. After stopDownload has nulled both fields, a new timer and
                    // task are created.
                    if (speedTask == null) {
                        speedTask = new SpeedTimerTask();
                        if (timer == null) {
                            timer = new Timer();
                        }
                        timer.schedule(speedTask, 0, 1000);
                    }
                    break;
                case 1:// 刷新界面数据
                    textDownloadedSize.setText(FileSizeFormatter.format(downloaded) + " / ");
                    speedText.setText(getString(R.string.speed) + FileSizeFormatter.format(speed) + "/s");

                    break;
                case 2:// 刷新界面数据
                    // Shows the total size as the downloaded amount, since on this path the whole
                    // file is present.
                    textDownloadedSize.setText(FileSizeFormatter.format(fileBean.getTotalSize()) + " / ");
                    speedText.setText(R.string.download_end);
                    finished = true;
                    progressBar.setProgress(100);
                    openFile.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        ButterKnife.bind(this);
        // setupViews and startDownload both read fileBean, so it must be set first. setupViews
        // also sets localFileUri, which notifyMediaScanner later needs.
        fileBean = this.getIntent().getParcelableExtra(FILE);
        title.setText(R.string.download);
        btnRight.setVisibility(View.INVISIBLE);
        setupViews();
        startDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops posting refreshes for views that are about to be unbound.
        stopDownload();
        ButterKnife.unbind(this);

    }

    @Override
    public void onBackPressed() {
        // Leaving before completion removes the download from TransferManager. Once message 2 has
        // set finished, nothing is removed.
        if (!finished)
            TransferManager.getInstance().removeTask(false, fileBean);
        super.onBackPressed();
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        if (!finished)
            TransferManager.getInstance().removeTask(false, fileBean);
        finish();
    }

    @OnClick(R.id.open_file)
    public void onClick() {
        if (FileUtil.exists(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName())) {
            openFileAfterDownload(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName());
        }
    }

    private void setupViews() {
        String filename = fileBean.getFileName();
        fileName.setText(filename);
        totalSize.setText(FileSizeFormatter.format(fileBean.getTotalSize()));

        speedText.setText(getString(R.string.pending_download));
        ivFileImage.setImageResource(FileIcons.getLargeIconByType(fileBean.getFileType(),
                filename));
        // notifyMediaScanner builds its broadcast from this value, so setupViews must run before
        // any completion callback.
        localFileUri = "file:///" + CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName();
        long size = FileUtil.getFileSize(localFileUri);
        textDownloadedSize.setText(FileSizeFormatter.format(size));
    }

    private void startDownload() {
        String localCachePath = CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName();
        // 如果文件存在且哈希值相等则直接打开文件
        if (FileUtil.exists(localCachePath)
                && FileHasher.computeFileHash(localCachePath).equals(fileBean.getHashCode())) {
            openFileAfterDownload(CloudPathConfig.getDownloadDir()
                    + "/" + fileBean.getFileName());
            handler.sendEmptyMessage(2);
        } else {
            TransferManager.getInstance().addTask(false, fileBean);

            timer = new Timer();
            TransferManager.getInstance().putDownloadListener(fileBean.getServerPath(), new TransferListener() {

                @Override
                public void onProgress(String id, int percent, long transfered) {
                    // A zero-percent report triggers the speed timer; later reports only update
                    // the byte count that the timer samples.
                    if (percent == 0) {
                        downloaded = transfered;
                        handler.sendEmptyMessage(0);
                    } else if (percent > 0) {
                        downloaded = transfered;
                    }
                    progressBar.setProgress(percent);

                }

                @Override
                public void onStatusChanged(String id, int position, int state) {
                    // 3：下载完成
                    if (state == 3) {
                        // Stopping first drops any queued refresh, so a late message 1 cannot
                        // overwrite the finished text that message 2 sets.
                        stopDownload();
                        handler.sendEmptyMessage(2);
                        notifyMediaScanner(fileBean);
                        openFileAfterDownload(CloudPathConfig.getDownloadDir()
                                + "/" + fileBean.getFileName());
                    }
                }

                @Override
                public void onFinished(String id, final int errno) {
                    // The failure text is set for any errno, and the timer is stopped so the speed
                    // line is not redrawn over it.
                    speedText.setText(R.string.download_fail);
                    stopDownload();
                }
            });
        }
    }

    private void notifyMediaScanner(CloudFileBean fileBean) {
        // 文件类型为 2、3、4 时通知媒体库扫描该文件
        if (fileBean.getFileType() == 2
                || fileBean.getFileType() == 3
                || fileBean.getFileType() == 4) {
            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(localFileUri));
            sendBroadcast(intent2);
        }
    }

    public void openFileAfterDownload(String filePath) {
        Intent intent = FileUtil.getOpenFileIntent(
                SysApp.getAppContext(), new File(filePath));

        // startActivity throws ActivityNotFoundException when no installed app handles the intent;
        // that case becomes a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this,
                    getString(R.string.not_open_way), 3000);
        }
    }

    /**
     * Message 2 is not removed here, so an already queued finished update still runs.
     */
    private void stopDownload() {
        handler.removeMessages(0);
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

    class SpeedTimerTask extends TimerTask {

        @Override
        public void run() {
            // The task runs every 1000 ms, so the difference is bytes per second: 300000
            // downloaded now against 100000 at the last tick gives a speed of 200000.
            speed = downloaded - lastDownloaded;
            lastDownloaded = downloaded;
            handler.sendEmptyMessage(1);
        }
    }
}
