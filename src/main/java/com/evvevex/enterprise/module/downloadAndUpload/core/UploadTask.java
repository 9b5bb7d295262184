/*
 * Uploads one local file for an IFileBean. start() checks the file and the network, sends a simple
 * hash and may check for a same-named file, then passes the server reply to handleHashResponse,
 * which runs the chunked upload and the full-file hash on the executor. performUpload picks the
 * start offset, either from that reply or from a fresh queryUploadOffset request, and
 * uploadChunkWithRetry sends the chunks one by one through sendChunk, each server reply setting
 * uploadedOffset. Outcomes become integer codes posted to a main-looper Handler, which sets the
 * bean status, saves it through TaskQueue and notifies the listeners; a finished upload may go on
 * to a file-info request and a thumbnail post. The paused, canceled and timeExpired flags, read
 * through isCancelled, are checked between steps to stop the chain.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvevex.common.list.BitmapUtils;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.http.ChunkFileEntity;
import com.evvevex.enterprise.module.downloadAndUpload.http.ChunkInfo;
import com.evvevex.enterprise.module.downloadAndUpload.http.ProgressHttpEntity;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.util.FileHasher;
import com.common.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传在该类中进行 <br>
 * 步骤： <br>
 * 1.计算文件的简单hash并检查hash <br>
 * 2.如果不是分享类型的上传，先请求文件信息，检查同名<br>
 * 3.根据返回的code值：2218时计算完整hash后再查询上传偏移；否则使用返回的offset上传，同时计算完整hash<br>
 * 4.分块上传，see in {@link #uploadChunkWithRetry}<br>
 * 5.上传文件信息，如果需要再上传缩略图，see in {@link #uploadThumbnail}<br>
 */
public class UploadTask {

    /**
     * Negative sentinels, so they cannot collide with the non-negative offsets and the status
     * codes that performUpload also returns; RESULT_UNKNOWN (-5) is what queryUploadOffset yields
     * for an unrecognised reply or any exception.
     */
    private final int RESULT_FAILED = -1;
    private final int RESULT_RETRY_THUMB = -2;
    private final int RESULT_UNKNOWN = -5;

    /**
     * Counts IOException restarts in sendChunk across every chunk of this task; the check against
     * 2 allows at most three restarts before the stop code is returned.
     */
    private int retryCount = 0;

    private Context context;

    /**
     * Keyed by Context, so a second put with the same context replaces its listener; every notify
     * method walks all entries and skips null listeners.
     */
    private Map<Context, TransferListener> listeners = new HashMap<Context, TransferListener>();

    /**
     * Bytes sent so far, written by the chunk progress callback as uploadedOffset plus the bytes
     * of the current chunk; the stall watch compares it between checks and the handler copies it
     * into the bean.
     */
    private long completedSize = 0;

    private IFileBean fileBean;

    private Handler handler;

    private String hash = "";

    /**
     * Server-confirmed byte position where the next chunk starts; set from the hash-check reply,
     * from queryUploadOffset, or from the offset in each successful chunk reply.
     */
    private long uploadedOffset = 0;

    /**
     * Starts as a single thread; pause and cancel shut it down, and handleHashResponse and
     * startThumbnail replace a shut-down executor with a two-thread pool before submitting.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * File length read in performUpload and stored in the bean; it is the divisor for every
     * progress percentage.
     */
    private long totalSize = 0;

    /**
     * Any of paused, canceled or timeExpired makes isCancelled true; markUploading clears paused
     * and timeExpired, while the upload runnables clear canceled before they begin.
     */
    private boolean paused, canceled, timeExpired, wifiOnly;

    /**
     * Handshake between uploadAfterCheck and hashAfterCheck: each sets its own flag and reads the
     * other's inside one synchronized block on this task, so the one that finishes second sees
     * both set.
     */
    private boolean uploadReady = false;
    private boolean hashReady = false;

    /**
     * Percentage sent as a progress message before a thumbnail step, since the file bytes are
     * already on the server by then.
     */
    private final int PROGRESS_MAX = 100;

    private boolean overwrite = false;
    private boolean noThumbnail = false;

    /**
     * Reported through onFinished when status 4 is sent.
     */
    private int errorStatus = 4;

    /**
     * Result of performUpload from uploadAfterCheck, written under the same lock as uploadReady so
     * that hashAfterCheck can dispatch it if the hash finishes last.
     */
    private int lastResult = 4;

    // 网络连接
    private HttpURLConnection connection;
    // 定时器
    private Timer timer;
    // 定时器任务
    private TimerTask timeoutTask;

    private final int MAX_ATTEMPTS = 4;

    /**
     * Value of completedSize seen at the previous stall check; if the next check 20 seconds later
     * finds the same value, the upload is treated as stalled.
     */
    private long lastStallCheck;

    // 超时
    private final int TIMEOUT_MS = 20000;

    /**
     * Leaves fileBean, context and handler unset; only the five-argument constructor creates the
     * handler that every status path posts to.
     */
    public UploadTask() {

    }

    /**
     * 
     * @param context
     * @param bean
     * @param overwrite
     *            在上传文件之前，有没有同名
     * @param noThumbnail
     * @param listener
     *            状态和进度的回调
     */
    public UploadTask(Context context, IFileBean bean, boolean overwrite, boolean noThumbnail, TransferListener listener) {
        // The listener is stored under the given context, and createHandler must run here because
        // start and every worker report their outcome through handler.
        Logger.info("UploadTask:" + bean.getFileName() + "  fileBean Status:" + bean.getStatus());

        fileBean = bean;
        listeners.put(context, listener);

        this.context = context;
        this.overwrite = overwrite;
        this.noThumbnail = noThumbnail;

        createHandler();
    }

    /**
     * 步骤： <br>
     * 0.检查文件是否存在<br>
     * 1.检查网络<br>
     * 2.计算简单hash，向服务器检查hash<br>
     * 3.根据分享类型进行下一步操作
     */
    public void start() {
        Logger.info("UploadTask start" + fileBean.getLocalPath() + "  fileBean Status:" + fileBean.getStatus());
        // A missing local file is reported as status 6 before any network check, so the bean
        // records the deletion rather than a plain failure.
        File file = new File(fileBean.getLocalPath());
        if (!file.exists()) {
            handler.sendEmptyMessage(6);
            return;
        }
        // No network at all is a failure (message 4), which reaches listeners through onFinished
        // with errorStatus.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(4);
            return;
        }
        // 更新状态
        markUploading();

        // 计算简单hash
        String fileSimpleHash = FileHasher.computeFileHash(fileBean.getLocalPath());
        // The simple hash is computed on the calling thread and saved on the bean; the full hash
        // is computed later on the executor by computeFileHash.
        fileBean.setSimpleHash(fileSimpleHash);

        // 步骤1，检查hash
        FileRequests.checkFileHash(fileSimpleHash, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject obj) {
                // Share type 4 skips the same-name check and goes straight to handleHashResponse;
                // every other type first passes through requestUpload.
                if (fileBean.getShareType() == 4) {
                    handleHashResponse(obj);
                } else {
                    // 检查hash之后，再请求文件信息
                    requestUpload(obj);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError vErr) {
                // A failed hash-check request stops the task as a failure; no chunk is sent.
                handler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * 获取上传文件所需的文件信息<br>
     * 对分享类型进行判断：<br>
     * 1、类型为3时，请求文件详情检查同名
     * 2、否则请求文件信息检查同名
     * 
     * @param hashJson
     */
    private void requestUpload(final JSONObject hashJson) {
        // Both branches treat codes 2219 and 2216 as a same-named file (status 7) and otherwise
        // continue with the original hash-check reply captured in hashJson; they differ only in
        // which request is sent.
        if (fileBean.getShareType() == 3) {
            FileRequests.getFileDetail(fileBean, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject obj) {
                    int code = JsonBeanConverter.getCode(obj);
                    if (code == 2219 || code == 2216) {// 同名
                        handler.sendEmptyMessage(7);
                        return ;
                    }else{
                        // 不存在同名，那么继续上传
                        handleHashResponse(hashJson);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError vErr) {
                    handler.sendEmptyMessage(4);
                }
            });

        } else {
            FileRequests.getFileInfo(fileBean, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject obj) {
                    Logger.debug("" + obj);
                    int code = JsonBeanConverter.getCode(obj);
                    if (code == 2219 || code == 2216) {// 同名
                        handler.sendEmptyMessage(7);
                        return;
                    } else {
                        // 不存在同名，那么继续上传
                        handleHashResponse(hashJson);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError vErr) {
                    handler.sendEmptyMessage(4);
                }
            });
        }
    }

    private void handleHashResponse(JSONObject json) {
        int code = JsonBeanConverter.getCode(json);
        // pause or cancel may have shut the executor down, and submitting to a shut-down executor
        // is rejected, so a fresh pool is created first.
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
        // Code 2218 runs uploadAfterHash, which hashes the whole file and then queries the offset;
        // any other code uses the offset from this reply and runs the upload and the full hash
        // side by side.
        if (code == 2218) {
            executor.submit(uploadAfterHash);
        } else {
            uploadedOffset = JsonBeanConverter.getOffset(json);
            // Both flags are cleared under the lock before either runnable is submitted, so a flag
            // from an earlier run cannot trigger the dispatch early.
            synchronized (UploadTask.this) {
                uploadReady = false;
                hashReady = false;
            }
            executor.submit(uploadAfterCheck);
            executor.submit(hashAfterCheck);
        }
    }

    /**
     * 先计算完整hash，再查询上传偏移，开始文件的上传
     */
    Runnable uploadAfterHash = new Runnable() {
        @Override
        public void run() {
            // Clearing canceled lets a task that was cancelled earlier run again when it is
            // restarted.
            canceled = false;
            String fileHashcode = computeFileHash(fileBean.getLocalPath());
            fileBean.setHashCode(fileHashcode);
            // computeFileHash returns an empty string when the file cannot be read, and that ends
            // the task as a failure.
            if (TextUtils.isEmpty(fileHashcode)) {
                handler.sendEmptyMessage(4);
                return;
            }
            TaskQueue.updateHashCode(fileBean);
            // true makes performUpload ask the server for the offset through queryUploadOffset
            // instead of using uploadedOffset.
            int result = performUpload(true);
            if (result == RESULT_FAILED) {
                handler.sendEmptyMessage(3);
            } else if (result == RESULT_RETRY_THUMB && !noThumbnail) {
                startThumbnail();
            } else {
                dispatchResult(result, overwrite, noThumbnail);
            }
        }
    };
    /**
     * 使用服务器返回的偏移上传文件，hash计算完成后再分类处理结果
     */
    Runnable uploadAfterCheck = new Runnable() {

        @Override
        public void run() {
            canceled = false;
            uploadReady = false;
            int result = performUpload(false);
            boolean otherReady;
            synchronized (UploadTask.this) {
                // The result and the ready flag are published together under the lock, so
                // hashAfterCheck reads a lastResult that matches uploadReady.
                lastResult = result;
                uploadReady = true;
                otherReady = hashReady;
            }

            // These branches send their message whether or not the hash is done; only the final
            // branch waits for the hash.
            if (lastResult == 2219 || lastResult == 2216) {

                handler.sendEmptyMessage(7);
            }else if (lastResult == RESULT_FAILED) {
                handler.sendEmptyMessage(3);
            } else if (lastResult == RESULT_RETRY_THUMB && !noThumbnail) {
                startThumbnail();
            } else if (otherReady) {
                dispatchResult(lastResult, overwrite, noThumbnail);
            }

        }
    };
    /**
     * 与uploadAfterCheck同时执行，计算文件的完整hash，上传完成后再分类处理结果
     */
    Runnable hashAfterCheck = new Runnable() {

        @Override
        public void run() {
            // The shared hash field is cleared first, so a value from an earlier run is never
            // stored on the bean.
            hashReady = false;
            hash = "";
            hash = computeFileHash(fileBean.getLocalPath());
            fileBean.setHashCode(hash);
            boolean otherReady;
            synchronized (UploadTask.this) {
                hashReady = true;
                otherReady = uploadReady;
            }

            // 更新数据库中的文件hash
            TaskQueue.updateHashCode(fileBean);
            // Dispatching here covers the case where the upload finished first; it uses the
            // lastResult that uploadAfterCheck published.
            if (otherReady) {
                dispatchResult(lastResult, overwrite, noThumbnail);
            }
        }
    };

    /**
     * 暂停上传，关闭网络，中断线程执行里面的任务
     */
    public void pause() {
        // shutdownNow runs on the calling thread and interrupts the worker at once; the helper
        // thread then drops any thumbnail connection and waits, and every path ends in message 5,
        // which resolveStopState turns into status 2, 0 or 4.
        paused = true;
        executor.shutdownNow();
        new Thread(new Runnable() {

            @Override
            public void run() {
                disconnect();
                try {
                    if (!executor.awaitTermination(100, TimeUnit.SECONDS)) {
                        executor.shutdownNow();

                        if (!executor.awaitTermination(100, TimeUnit.SECONDS)) {
                            handler.sendEmptyMessage(5);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    public void cancel() {
        // The flag is set before the helper thread starts, so a chunk progress callback sees
        // isCancelled and shuts its client down; every path ends in message 2.
        canceled = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                executor.shutdownNow();
                disconnect();
                try {
                    if (!executor.awaitTermination(50, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                        if (!executor.awaitTermination(50, TimeUnit.SECONDS)) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Only the HttpURLConnection made by postThumbnail is held here; chunk uploads are stopped
     * instead by the progress callback shutting down its HttpClient connection manager.
     */
    private void disconnect() {
        if (null != connection) {
            connection.disconnect();
        }
    }

    private void startThumbnail() {
        // 只有图片文件需要上传缩略图
        if (fileBean.getFileType() != 4) {
            handler.sendEmptyMessage(3);
        } else {
            // The executor may have been shut down by pause or cancel, so it is replaced before
            // thumbnailTask is submitted.
            if (null == executor || executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(2);
            }
            executor.submit(thumbnailTask);
        }
    }

    /**
     * 对result，也就是 {@link #performUpload(boolean)} 返回的值进行分类发送消息
     */
    private void dispatchResult(int result, boolean overwrite, final boolean noThumbnail) {
        // Only a completed chunk upload (3) leads to uploadFileInfo; a 2219 or 2216 reply becomes
        // status 7, and 0 or 2010 mean success.
        if (result == 3) {
            FileRequests.uploadFileInfo(fileBean, overwrite, noThumbnail, new FileRequests.UploadCallback() {

                @Override
                public void onResult(int code, boolean needThumb, IFileBean fileBean) {
                    Logger.debug("code:" + code);
                    if (code == 2219 || code == 2216) {
                        handler.sendEmptyMessage(7);
                        return;
                    }
                    // Any other server code is posted as the message itself; unless it matches one
                    // of the handler's cases it falls to the failure branch.
                    if (code != 0 && code != 2010) {
                        handler.sendEmptyMessage(code);
                        return;
                    }

                    if (needThumb && !noThumbnail) {
                        startThumbnail();
                    } else {
                        // The callback's parameter hides the field, so UploadTask.this is needed
                        // to copy the server file id onto this task's bean.
                        UploadTask.this.fileBean.setFileId(fileBean.getFileId());
                        handler.sendEmptyMessage(3);
                    }

                }
            });
        } else if (result == RESULT_RETRY_THUMB && !noThumbnail) {
            startThumbnail();
        } else {
            // Stop codes 5, 2 and 0 and failure codes are passed straight to the handler as the
            // message.
            handler.sendEmptyMessage(result);
        }
    }

    private void createHandler() {
        // Bound to the main looper, so status changes, database updates and listener calls from
        // messages all run on the main thread; each message first cancels any pending timer.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                cancelTimers();

                switch (message.what) {
                case 0:// 当前网络不允许上传
                    notifyStatus(0);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    TaskQueue.updateCompletedSizeAsync(true, fileBean);
                    notifyStatus(0);
                    break;
                case 1:// 进度更新
                    // The payload is the Integer boxed by sendProgressMessage.
                    updateProgress((int) message.obj);
                    break;
                case 2:// 取消
                    fileBean.setStatus(2);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    TaskQueue.updateCompletedSizeAsync(true, fileBean);// 取消上传任务，更新数据库中已完成的大小
                    notifyStatus(2);
                    break;
                case 5:// 暂停
                    resolveStopState();
                    break;
                case 3:// 上传完成
                    fileBean.setStatus(3);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    notifyStatus(3);
                    break;
                case 7:
                    // the same file
                    errorStatus = 7;
                    fileBean.setStatus(7);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    notifyStatus(7);
                    break;
                case 6:// 本地文件已经删除
                    errorStatus = 6;
                    fileBean.setStatus(6);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    notifyStatus(6);
                    break;
                // Any unlisted code, including 4 and server error codes, counts as failure and
                // saves the completed size.
                default:
                    Logger.debug("status:"+message.what);
                    fileBean.setStatus(4);
                    TaskQueue.updateBeanStatus(true, fileBean);
                    TaskQueue.updateCompletedSizeAsync(true, fileBean);// 上传失败过后，更新数据库中已完成的大小
                    notifyStatus(4);
                    break;
                }
            }
        };
    }

    public IFileBean getFileBean() {
        return fileBean;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean isCancelled() {
        // A timer expiry counts as a stop just like pause or cancel, so every isCancelled check in
        // the upload path also ends the task on a timeout.
        return paused || canceled || timeExpired;
    }

    private int stoppedCode() {
        cancelTimers();
        // 5 暂停，2 取消，4 失败
        return paused ? 5 : canceled ? 2 : 4;
    }

    private void markUploading() {
        paused = false;
        timeExpired = false;
        // Status 1 is saved before any request; the starting percentage uses integer math, so 250
        // of 1000 bytes completed gives 250 * 100 / 1000 = 25, and a zero total size skips the
        // division.
        fileBean.setStatus(1);
        TaskQueue.updateBeanStatus(true, fileBean);

        if (fileBean.getTotalSize() > 0) {
            notifyProgress((int) (fileBean.getCompletedSize() * 100 / fileBean.getTotalSize()), fileBean.getCompletedSize());
        } else {
            notifyProgress(0, fileBean.getCompletedSize());
        }
    }

    private long lastProgressTime = 0;

    /**
     * 每50毫秒更新文件的进度一次
     * 
     * @param progress
     */
    private void updateProgress(Integer progress) {
        // Throttles updates to one every 50 ms, but 100 always passes: a 40 at 30 ms after the
        // last update is dropped, while a 100 at 10 ms is sent.
        if (System.currentTimeMillis() - lastProgressTime > 50 || progress >= 100) {
            lastProgressTime = System.currentTimeMillis();
            if (!isCancelled()) {
                fileBean.setProgress(progress);
                fileBean.setCompletedSize(completedSize);
                notifyProgress(progress, completedSize);
                notifyStatus(1);

                // The status is saved only when it is not 1 already, so the steady stream of
                // progress messages does not write to the database each time.
                if (fileBean.getStatus() != 1) {
                    fileBean.setStatus(1);
                    TaskQueue.updateBeanStatus(true, fileBean);
                }
            }
        }
    }

    /**
     * 对暂停的状态处理<br>
     * 如果是取消任务，状态改为取消<br>
     * 否则根据当前网络进行判断 <br>
     * 根据判断情况，更新文件状态，清除数据库中上传信息，通知接口改变ui
     */
    private void resolveStopState() {
        cancelTimers();

        // A cancel that happens during a pause is reported as cancelled (2); otherwise status 0
        // means the Wi-Fi-only rule now blocks uploading, and 4 is a plain stop.
        if (canceled) {
            fileBean.setStatus(2);
            TaskQueue.updateBeanStatus(true, fileBean);
            notifyStatus(2);
        } else {
            if (!canUpload()) {
                fileBean.setStatus(0);
                notifyStatus(0);
            } else {
                fileBean.setStatus(4);
                TaskQueue.updateBeanStatus(true, fileBean);

                TaskQueue.updateCompletedSizeAsync(true, fileBean);
                notifyStatus(4);
            }
            
        }
        // Runs on every path, so the completed size is saved even after a cancel or a network
        // that forbids upload.
        TaskQueue.updateCompletedSizeAsync(true, fileBean);
    }

    /**
     * 状态改变时，通知接口回调
     * 
     * @param status
     */
    private void notifyStatus(int status) {
        // Status 4 goes to onFinished with errorStatus, the last server code, 6 or 7, or the initial
        // 4; every other status goes to onStatusChanged.
        if(status == 4){
            if (null != listeners) {
                for (Map.Entry<Context, TransferListener> listener : listeners.entrySet()) {
                    TransferListener l = listener.getValue();
                    if (l != null) {
                        l.onFinished(fileBean.getServerPath(), errorStatus);
                    }
                }
            }
        }else {
            if (null != listeners) {
                for (Map.Entry<Context, TransferListener> listener : listeners.entrySet()) {
                    TransferListener l = listener.getValue();
                    if (l != null) {
                        l.onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), status);
                    }
                }
            }
        }
        
    }

    /**
     * total is a byte count, not the size of the file, and each listener receives it with the
     * bean's server path.
     */
    private void notifyProgress(int progress, long total) {
        if (null != listeners) {
            for (Map.Entry<Context, TransferListener> listener : listeners.entrySet()) {
                TransferListener l = listener.getValue();
                if (l != null)
                    l.onProgress(fileBean.getServerPath(), progress, total);
            }
        }
    }

    /**
     * 上传文件前的准备，相关业务逻辑的判断<br>
     * 如下：<br>
     * 1.是否取消或暂停上传 {@link #isCancelled()}<br>
     * 2.开启计时器任务 {@link #startStallWatch()}，用来判断上传过程中网络是否断掉<br>
     * 3.获取上传偏移，分块上传<br>
     * 
     * @param hasChecked
     *            为true时向服务器查询偏移，否则使用已获取的偏移
     */
    private int performUpload(boolean hasChecked) {

        String path = fileBean.getLocalPath();
        // An empty local path is replaced with "/" so that the File built below has a path to
        // read.
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
        fileBean.getFileName();
        fileBean.getHashCode();

        int result;

        // The length is read again from disk on every call, so the total and every percentage
        // follow the file as it is now.
        completedSize = fileBean.getCompletedSize();
        totalSize = new File(path).length();
        fileBean.setTotalSize(totalSize);

        // 是否取消上传
        if (isCancelled()) {
            result = stoppedCode();
            return result;
        }

        // The stall watch runs only across the offset query; cancelTimers below stops it before
        // any chunk is sent.
        startStallWatch();

        long checked;
        if (hasChecked) {
            checked = queryUploadOffset(fileBean.getServerPath());
            Logger.debug("upResult:" + checked);
        } else {
            checked = uploadedOffset;
        }
        cancelTimers();// 关闭定时任务
        // These values come from queryUploadOffset. The callers turn -1 into completion (message 3)
        // and -2 into a thumbnail upload.
        if (checked == RESULT_FAILED) {// 服务器已有该文件，不需要上传缩略图
            result = RESULT_FAILED;
        } else if (checked == RESULT_RETRY_THUMB) {// 服务器已有该文件，需要上传缩略图
            result = RESULT_RETRY_THUMB;
        } else {
            // Offsets are clamped to the file: with totalSize 1000, a reply of 400 sets
            // uploadedOffset to 400, 1500 sets it to 1000, and -5 or another negative value leaves
            // it unchanged.
            if (checked >= 0 && checked < totalSize) {
                uploadedOffset = checked;
            } else if (checked >= totalSize) {
                uploadedOffset = totalSize;
            }

            // 每块 2621440 字节
            chunkCount = (int) ((totalSize - uploadedOffset) / 2621440L + 1);

            // With totalSize 6,000,000 and uploadedOffset 2,621,440 the chunk count above is
            // 3,378,560 / 2,621,440 + 1 = 2; the first chunk URL carries the starting offset.
            result = startChunkUpload(path, FileUrlBuilder.getUploadBlockUrl(fileBean, uploadedOffset, overwrite, noThumbnail));
        }
        return result;
    }

    /**
     * Chunks still to send; set in performUpload and decremented once per sendChunk call in
     * uploadChunkWithRetry.
     */
    int chunkCount = 0;

    /**
     * 上传前，查询文件的上传偏移<br>
     * @param fileName
     * @return <br>
     * -1 服务器已有该文件，不需要上传缩略图 <br>
     * -2 服务器已有该文件，需要上传缩略图 <br>
     * code为2027时，返回服务器给出的offset <br>
     * 0 当前网络不允许上传，-5 其它情况
     */
    private long queryUploadOffset(String fileName) {
        JSONObject json;

        // Stays -5 unless one of the recognised codes below sets it.
        long result = RESULT_UNKNOWN;

        // Returns 0 when the Wi-Fi-only rule blocks uploading; performUpload treats that as offset
        // 0, and uploadChunkWithRetry then reports status 0 without sending.
        if (!canUpload()) {
            return 0;
        }
        HttpClient client = new DefaultHttpClient();
        BasicHttpContext httpContext = new BasicHttpContext();
        HttpPost request = new HttpPost(FileUrlBuilder.getUploadUrl(fileBean, noThumbnail));
        try {
            // The request asks the server to close the connection once it has replied.
            request.setHeader("Connection", "close");
            HttpResponse response = client.execute(request, httpContext);
            String hashResponse = EntityUtils.toString(response.getEntity());
            Logger.debug("hash Respone:" + hashResponse);
            json = new JSONObject(hashResponse);

            int code = JsonBeanConverter.getCode(json);
            // Codes 0 and 2010 mean the server already holds the file: code 0 takes the id from
            // file_id, or from share_id when file_id is null, and 2010 stores -1.
            if (code == 0 || code == 2010) {
                // Id

                if (json.isNull("file_id")) {// 没有file_id时使用share_id
                    fileBean.setFileId(code == 0 ? json.getInt("share_id") : -1);
                }else{
                    fileBean.setFileId(code == 0 ? json.getInt("file_id") : -1);
                }

                // Thumbnail
                result = (json.getBoolean("thumb_upload") && !noThumbnail) ? RESULT_RETRY_THUMB : RESULT_FAILED;
                return result;
            } else if (JsonBeanConverter.getCode(json) == 2027) {// 从返回的offset处继续上传
                try {
                    result = json.getLong("offset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
        } catch (Exception e) {
            // Network, parse and missing-key errors all end here, and the method returns -5.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Goes through the handler so that progress reaches listeners on the main thread.
     */
    private void sendProgressMessage(int percent) {
        Message message = new Message();
        message.what = 1;
        message.obj = percent;
        handler.sendMessage(message);
    }

    /**
     * 为图片文件上传缩略图<br>
     * 返回值：
     * 3 上传完成，4 失败
     */

    private int uploadThumbnail(String uploadURI) {
        // 4 stays the result if postThumbnail throws.
        int result = 4;

        File file = new File(uploadURI);

        String filename = fileBean.getFileName();
        String hash = fileBean.getHashCode();
        long fileSize = totalSize;

        // A stop set while the chunks were sent ends here with 5, 2 or 4 and nothing is posted.
        if (isCancelled()) {
            result = stoppedCode();
            return result;
        }

        int type = fileBean.getFileType();
        if (type == 4) {
            // The bar is set to 100 before the thumbnail is made, because the file data is already
            // stored.
            sendProgressMessage(PROGRESS_MAX);

            if (type == 4) {
                if (!canUpload()) {
                    result = 0;
                    return result;
                }
                if (canceled) {
                    result = 2;
                    return result;
                }
                // A 40-second timer guards the decode and post; if it fires it sets timeExpired,
                // which isCancelled reports from then on.
                scheduleTimeout();
                // The image is decoded at 80 by 80; if no bitmap can be made the file itself is
                // already stored, so the result is 3.
                Bitmap bitmap = BitmapUtils.decodeBitmap(context, file.getAbsolutePath(), 80, 80);
                if (bitmap == null) { resetTimers(); return 3; } // stored; no thumbnail can be made

                try {
                    boolean res = postThumbnail(bitmap, hash, String.valueOf(fileSize), filename, "normal");
                    bitmap.recycle();
                    resetTimers();
                    // The bitmap is recycled and the timer cleared before the result is set, so
                    // neither survives a finished post.
                    result = res ? 3 : 4;
                } catch (Exception e) {
                    e.printStackTrace();
                    resetTimers();
                }
            }

            else {
                result = 3;
            }
        } else {
            // 非图片文件，不需要上传缩略图
            sendProgressMessage(PROGRESS_MAX);
            // Files without a thumbnail count as complete once the progress bar is full.
            result = 3;
        }
        return result;
    }

    /**
     * 上传缩略图，成功时返回true
     */
    private boolean postThumbnail(Bitmap bmp, String fid, String fsize, String filename, String artist) throws NullPointerException {
        // Parts of a single-part multipart/form-data body: a boundary line, headers, a blank line,
        // the bytes, then the closing boundary followed by two hyphens.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";


        // Returns false at once when the Wi-Fi-only rule blocks uploading, before the image is
        // compressed.
        if (!canUpload()) {
            return false;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole JPEG at quality 100 is held in memory as a byte array before the request is
        // opened.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] fb = stream.toByteArray();

        String thumbnailURL = FileUrlBuilder.getThumbnailUrl(fileBean);
        try {
            URL url = new URL(thumbnailURL);

            // Kept in a field so that pause and cancel can abort this request through disconnect.
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            connection.connect();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\"" + filename + "\"" + end);
            dos.writeBytes(end);
            dos.write(fb, 0, fb.length);
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            dos.close();

            InputStream is = null;

            is = connection.getInputStream();
           
            String line = null;

            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line of the reply is parsed as JSON; code 0 returns true, and any
            // other code, an empty reply or a parse error ends in false.
            line = bufferedReader.readLine();
            if (line != null) {
                JSONObject o = new JSONObject(line);
                int code = JsonBeanConverter.getCode(o);
                if (code == 0) {
                    return true;
                }else{
                    Logger.error("upload thumbnail error msg:"+line);
                }
            }

            sendProgressMessage(PROGRESS_MAX);

            inputStreamReader.close();
            is.close();
            dos.close();
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return of true, so the connection is always
            // released.
            if (null != connection) {
                connection.disconnect();
            }
        }
        return false;
    }

    private void createTimeoutTask() {
        if (null == timeoutTask) {
            // Inside this anonymous TimerTask, the bare cancel() resolves to TimerTask.cancel, not
            // UploadTask.cancel, so firing only stops this task; the upload sees the expiry
            // through timeExpired.
            timeoutTask = new TimerTask() {

                @Override
                public void run() {
                    timeExpired = true;
                    cancel();
                }
            };
        }
    }

    private void scheduleTimeout() {
        // A Timer is created only if none exists, because cancelTimers leaves the field null after
        // cancelling.
        if (null == timer) {
            timer = new Timer();
        }
        createTimeoutTask();

        if (null != timer && null != timeoutTask) {
            try {
                // The task fires once, 40 seconds after scheduling, and does not repeat.
                timer.schedule(timeoutTask, 40000);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void resetTimers() {
        cancelTimers();
    }

    private void cancelTimers() {
        // A cancelled Timer cannot be used again, and a TimerTask cannot be scheduled twice, so
        // both fields are set to null and rebuilt on the next schedule.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timeoutTask) {
            try {
                timeoutTask.cancel();
                timeoutTask = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    // 在上传文件时，开启定时任务，判断上传进度是否停滞
    private void startStallWatch() {

        // Clearing the old timer and timeExpired first lets each call start a fresh 20-second
        // check, TIMEOUT_MS.
        cancelTimers();
        timeExpired = false;

        if (null == timer) {
            timer = new Timer();
        }
        if (null == timeoutTask) {
            timeoutTask = new TimerTask() {

                @Override
                public void run() {
                    // If completedSize reads 5,000,000 at two checks in a row, the upload is
                    // treated as stalled: timeExpired is set and pause() here is UploadTask.pause,
                    // since TimerTask has no pause method.
                    if (lastStallCheck == completedSize) {
                        timeExpired = true;
                        pause();
                    } else {
                        lastStallCheck = completedSize;
                        timeExpired = false;
                        cancelTimers();
                        // When progress moved, the value is recorded and a new one-shot check is
                        // scheduled, which chains checks every 20 seconds.
                        startStallWatch();
                    }
                }
            };
        }
        if (null != timer && null != timeoutTask) {
            timer.schedule(timeoutTask, TIMEOUT_MS);
        }
    }

    private String computeFileHash(String path) {
        String fileHash = "";
        try {
            // The hash string is lowercased; an IOException leaves the result empty, which
            // uploadAfterHash treats as a failure.
            fileHash = FileSizeFormatter.sha1OfFile(path).toLowerCase(Locale.getDefault());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileHash;
    }

    /**
     * 如果只允许在wifi下上传，判断当前网络是否允许上传
     */
    private boolean canUpload() {
        // 网络类型 1 为 wifi
        return !(wifiOnly && (NetworkUtils.getNetworkType(context) != 1));
    }

    /**
     * 分块上传
     * 
     * @param path
     *            本地路径
     * @param urlString
     *            上传路径 {@link FileUrlBuilder#getUploadBlockUrl(IFileBean, long, boolean, boolean)}
     */
    private Integer startChunkUpload(final String path, final String urlString) {
        // The chunk index starts at 0 and the offset at uploadedOffset, the position where the
        // server said the data ends.
        ChunkInfo chunkInfo = new ChunkInfo();
        chunkInfo.setLocalPath(fileBean.getLocalPath());
        chunkInfo.setChunk(0);
        chunkInfo.setChunks(chunkCount);
        chunkInfo.setOffset(uploadedOffset);

        return uploadChunkWithRetry(chunkInfo, path, urlString);

    }

    /**
     * 上传文件，如果没上传完，那么继续上传下一块<br>
     * 最终结果，返回<br>
     * 所有分块上传成功时返回 3
     * @param chunkInfo
     * @param path
     * @param urlString
     */
    private Integer uploadChunkWithRetry(final ChunkInfo chunkInfo, final String path, final String urlString) {

        int result;
        if (isCancelled()) {
            result = stoppedCode();
        } else if (!canUpload()) {
            // This status 0 reaches listeners directly from the worker thread instead of through
            // the handler.
            fileBean.setStatus(0);
            notifyStatus(0);
            return 0;
        } else {
            result = sendChunk(chunkInfo, path, urlString);
            // chunkCount drops on every send, success or not, so it reaches zero after the
            // expected number of successful chunks.
            chunkCount--; 

            if (result != 3 || chunkCount <= 0) {// 上传失败，或已没有剩余分块
                if (result == 3 && chunkCount <= 0) {
                }
            } else {// 上传成功，还有剩余分块
                // The next chunk starts at the offset the server returned in sendChunk, and its
                // URL is built again with that offset.
                chunkInfo.setOffset(uploadedOffset);
                chunkInfo.setChunk(chunkInfo.getChunk() + 1);
                String url = FileUrlBuilder.getUploadBlockUrl(fileBean, uploadedOffset, overwrite, noThumbnail);
                result = uploadChunkWithRetry(chunkInfo, path, url);
            }
        }

        return result;
    }

    /**
     * 上传文件，可分块上传
     * 
     * @param cnkInfo
     *            文件信息
     * @param path
     *            当前要上传的文件块
     * @param urlString
     *            上传地址
     */
    private Integer sendChunk(final ChunkInfo cnkInfo, String path, String urlString) {

        BasicHttpParams params = new BasicHttpParams();
        // Waiting for a pooled connection is limited to 60 seconds; connecting and each socket
        // read time out after 10 seconds.
        ConnManagerParams.setTimeout(params, 60000L);
        HttpConnectionParams.setConnectionTimeout(params, 10000);// 设置连接超时和 Socket 超时
        HttpConnectionParams.setSoTimeout(params, 10000);

        final HttpClient client = new DefaultHttpClient(params);
        client.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));// 请求超时
        client.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));// 读取超时

        HttpPost post = new HttpPost(urlString);
        Logger.info("uploadUri:" + urlString);
        new File(path);
        
        try {
            ProgressHttpEntity entity = new ProgressHttpEntity(new ProgressHttpEntity.ProgressListener() {
                @Override
                public void onProgress(long progress) {
                    // Update progress
                    completedSize = uploadedOffset + progress;
                    // With uploadedOffset 2,621,440, progress 1,000,000 and totalSize 6,000,000,
                    // completedSize is 3,621,440 and the percentage is (int) 60.36 = 60.
                    sendProgressMessage((int) (completedSize * 100.0f / totalSize));

                    if (isCancelled()) {
                        Logger.debug("isCancelled:" + isCancelled());
                        // Shutting down the connection manager aborts the request in progress,
                        // which reaches the IOException branch below, where the stop code is
                        // returned.
                        client.getConnectionManager().shutdown();
                    }
                }
            });
            // The chunk is sent as a multipart part named file, read through ChunkFileEntity for
            // the given ChunkInfo.
            entity.addPart("file", new ChunkFileEntity(cnkInfo));

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            // Any HTTP status other than 200 skips parsing and returns 4, with errorStatus
            // unchanged.
            if (response.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(response.getEntity(), "utf-8");
                JSONObject json = null;
                try {
                    json = new JSONObject(strResult);
                    int code = json.getInt("code");
                    if (code == 0) {
                        // A success reply without offset means the file is complete, so
                        // uploadedOffset moves to totalSize.
                        if (json.isNull("offset")) {
                            uploadedOffset = totalSize;
                        } else {
                            uploadedOffset = json.getLong("offset");
                        }
                        return 3;
                    }
                    // The server code is kept for onFinished. The method then falls through to return
                    // 4.
                    errorStatus = code;
                } catch (Exception e) {
                    Logger.error("Exception:" + e);
                    // A reply that is not valid JSON or has no code returns the stop code, which
                    // is 4 unless the task was paused or cancelled.
                    return stoppedCode();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("IOException:" + e);
            // When retries are used up or the network is gone, the stop code is returned;
            // otherwise the chunk chain restarts with the same URL.
            if (retryCount > 2 || !NetworkUtils.isNetworkAvailable(context)) {
                return stoppedCode();
            }
            retryCount++;
            return startChunkUpload(path, urlString);
        }
        return 4;
    }

    /**
     * 上传缩略图并发送结果
     */
    Runnable thumbnailTask = new Runnable() {
        @Override
        public void run() {
            // uploadThumbnail returns 3, 4 or a stop code, 0, 2 or 5, and it is posted to the
            // handler as is.
            int result = uploadThumbnail(fileBean.getLocalPath());
            handler.sendEmptyMessage(result);
        }
    };
}
