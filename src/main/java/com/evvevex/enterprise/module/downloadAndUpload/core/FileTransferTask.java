/*
 * Downloads one file bean over HTTP on an AsyncTask, resumes from a .temp file and reports to
 * listeners. onPreExecute resets the bean status and sends the starting progress. doInBackground
 * runs transferFile, which returns an integer result and may set errorCode. onPostExecute or
 * onCancelled then map that result to a bean status, persist it through TaskQueue and notify
 * listeners. The background loop and the UI-thread handlers share transferred, paused and the bean
 * itself. pause() only sets a flag, which the loop reads between buffer reads, and with wifiOnly
 * set the loop stops whenever the active network is not Wi-Fi.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.evvevex.a.list.NetworkUtils;
import com.evvevex.a.list.StorageUtils;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.util.FileHasher;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class FileTransferTask extends AsyncTask<String,Integer,Integer>{
    private IFileBean fileBean;
    /**
     * Bytes written so far, including the resume offset. The loop updates it in the background,
     * and handleProgress copies it into the bean.
     */
    private long transferred = 0;
    /**
     * Listeners are keyed by Context, so there is at most one per context; every notify method
     * walks all of them and skips null values.
     */
    private Map<Context, TransferListener> listeners = new HashMap<>();
    /**
     * Reason code set together with a result of 4: 1000 for a malformed URL, 1001 when free space
     * drops under 10 MiB, 1003 for an HTTP 404, and 1004 for other I/O or argument failures or a
     * file name that resolves outside the download directory.
     */
    private int errorCode = 0;
    private boolean paused = false;
    private Context context;
    private boolean wifiOnly = false;

    /**
     * Time of the last progress update that got through, used by the 100 ms throttle in
     * handleProgress.
     */
    private long lastUpdateTime = 0;

    public FileTransferTask() {
    }

    /**
     * Registers the listener under the given context, which is also used for network checks and
     * the media-scan broadcast.
     */
    public FileTransferTask(Context context,IFileBean fileBean, FileSpec spec, TransferListener listener) {
        this.context = context;
        this.fileBean = fileBean;
        listeners.put(context,listener);
    }

    /**
     * Only sets a flag. The loop sees it at its next buffer read and returns 2, so the bean ends
     * in status 2 through either handleResult or handleCancelled.
     */
    public void pause() {
        this.paused = true;
    }

    public IFileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(IFileBean fileBean) {
        this.fileBean = fileBean;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fileBean.setStatus(0);
        // The starting percentage comes from the saved completed size, e.g. 300 of 1200 bytes
        // gives 25. A total of 0 sends 0 instead of dividing by zero.
        if(fileBean.getTotalSize() != 0) {
            notifyProgress((int) (fileBean.getCompletedSize() * 100 / fileBean.getTotalSize()),fileBean.getCompletedSize());
        }else {
            notifyProgress(0,fileBean.getCompletedSize());
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Clears any pause requested before the background work began.
        paused = false;
        return transferFile(fileBean);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    @Override
    protected void onCancelled(Integer result) {
        handleCancelled(result);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
        //防止更新太快，小于100ms的进度更新将被忽略
        if(System.currentTimeMillis() - lastUpdateTime > 100) {
            lastUpdateTime = System.currentTimeMillis();
            fileBean.setProgress(values[0]);
            fileBean.setCompletedSize(transferred);
            // The first progress update that gets through moves the bean to status 1 and persists
            // it once; later updates only notify listeners.
            if(fileBean.getStatus() != 1) {
                fileBean.setStatus(1);
                TaskQueue.updateBeanStatus(false,fileBean);
            }
            //广播进度
            notifyProgress(values[0], transferred);
            notifyStatusWithFileId(1);
        }
    }

    //任务取消,可能是暂停,也可能是等待网络超时
    protected void handleCancelled(Integer code) {
        super.onCancelled(code);
        // null means doInBackground produced no result, so the bean is marked 4 and its completed
        // size saved.
        if(code == null){
            fileBean.setStatus(4);
            TaskQueue.updateBeanStatus(false,fileBean);
            TaskQueue.updateCompletedSizeAsync(false,fileBean);
            //broadcast cancel status
            notifyStatusWithFileId(4);
        }else if (code == 3) {
            fileBean.setStatus(3);
            TaskQueue.updateBeanStatus(false,fileBean);
            notifyStatusWithFileId(3);
        }else {
            // Results other than null and 3 come here, and the paused flag, not the code, decides
            // the status.
            if (paused) {
                fileBean.setStatus(2);
                TaskQueue.updateBeanStatus(false,fileBean);
                notifyStatusWithFileId(2);
            } else {
                // When the wifi-only rule blocks the network, the status goes back to 0 without a
                // TaskQueue update. Every branch here still ends with the completed size
                // saved.
                if (!canContinue()) {
                    fileBean.setStatus(0);
                    notifyStatusWithFileId(0);
                } else {
                    fileBean.setStatus(4);
                    //broadcast cancel status
                    TaskQueue.updateBeanStatus(false,fileBean);
                    notifyStatusWithFileId(4);
                }
            }
            TaskQueue.updateCompletedSizeAsync(false,fileBean);
        }
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        // result is the value from transferFile: 3 after a full write or when the file is already
        // present, 2 or 5 from the pause and cancel checks, 0 when the Wi-Fi rule stops the loop,
        // and 4 on failure.
        switch (result) {
            case 3: {
                fileBean.setStatus(3);
                TaskQueue.updateBeanStatus(false,fileBean);
                notifyStatusWithFileId(3);
                notifyMediaScanner(fileBean);
                break;
            }
            // Status 5 is set and broadcast but is not written through TaskQueue.
            case 5:{
                fileBean.setStatus(5);
                notifyStatusWithFileId(5);
                break;
            }
            // The bean status is left as it was; listeners are only told 0.
            case 0:
                notifyStatusWithFileId(0);
                break;
            case 2:{
                fileBean.setStatus(2);
                TaskQueue.updateBeanStatus(false,fileBean);
                // Only this branch passes true to updateCompletedSizeAsync.
                TaskQueue.updateCompletedSizeAsync(true,fileBean);
                notifyStatusWithFileId(2);
                break;
            }
            // Result 4 and any other value end here. This is the only path that also calls
            // onFinished, through notifyStatus.
            default: {
                fileBean.setStatus(4);
                TaskQueue.updateBeanStatus(false,fileBean);
                TaskQueue.updateCompletedSizeAsync(false,fileBean);
                //broadcast cancel status
                notifyStatusWithFileId(4);
                notifyStatus(4);
                break;
            }
        }
    }

    private void notifyMediaScanner(IFileBean fileBean) {
        String path;
        // Only file types 2, 3 and 4 lead to a media-scan broadcast. Its URI is the download
        // directory plus the file name, and it is sent when exists() on a File built from that URI
        // string returns false.
        if(fileBean.getFileType() == 2 || fileBean.getFileType() == 3 || fileBean.getFileType() == 4) {
            path = "file:///" + CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName();
            File file = new File(path);
            if(!file.exists()) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
            }
        }
    }

    /**
     * Runs on the background thread and returns the code that handleResult or handleCancelled maps
     * to a status. The early checks reject names outside the download directory and short-circuit
     * empty or already-present files.
     */
    private Integer transferFile(IFileBean fileBean) {
        Integer result;
        if (!isInsideDownloadDir(fileBean.getFileName())) {
            errorCode = 1004;
            return 4;
        }
        long total = fileBean.getTotalSize();
        // A total of zero or less creates an empty file instead of downloading. A failed
        // createNewFile is only logged, and the result is still 3 with progress 100.
        if (total <= 0) {
            //create an empty file
            File emptyFile = new File(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName());
            try {
                emptyFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            publishProgress(100);
            return 3;
        } else {
            //check hashcode to determine if need to download again
            File localFile = new File(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName());
            // The request is skipped when the target exists and the bean's hash equals the hash
            // computed over the file at the bean's local path.
            if(localFile.exists() && fileBean.getHashCode().equals(FileHasher.computeFileHash(fileBean.getLocalPath()))) {
                publishProgress(100);
                return 3;
            }else {
                // Partial data goes to the local path plus .temp and is renamed only after the
                // stream ends.
                File file = new File(fileBean.getLocalPath() + ".temp");
                transferred = fileBean.getCompletedSize();
                // The resume offset is the current .temp length, or 0 if there is none, and is
                // sent as an open-ended Range. E.g. 500 bytes of a 2000-byte file gives bytes=500-
                // and a starting progress of 25.
                transferred = getResumeOffset(fileBean);
                int progress = (int) (transferred * 100 / total);
                publishProgress(progress);
                HttpURLConnection conn = null;
                InputStream is = null;
                RandomAccessFile out = null;
                fileBean.setStatus(1);
                try {
                    conn = (HttpURLConnection) new URL(FileUrlBuilder.getDownloadUrl(fileBean)).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Range", "bytes=" + transferred + "-");
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    // A 404 becomes result 4 with code 1003, without opening the response body.
                    if (conn.getResponseCode() == 404) {
                        errorCode = 1003;
                        result = 4;
                    }else {
                        is = conn.getInputStream();
                        // From here the bean's local path is the final target under the download
                        // directory, while the .temp file keeps the path computed earlier.
                        fileBean.setLocalPath(CloudPathConfig.getDownloadDir() + "/" + fileBean.getFileName());
                        out = new RandomAccessFile(file,"rw");//所在文件夹的路径必须存在
                        byte[] buf = new byte[5120];
                        int index;
                        // A 200 means the whole body is coming rather than the requested range, so
                        // writing restarts at offset 0; any other code keeps the resume offset.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            transferred = 0;
                        }
                        out.seek(transferred);
                        while ((index = is.read(buf)) > 0) {
                            // Each buffer checks, in this order, the Wi-Fi rule (0), cancellation
                            // (2 if also paused, else 5), pause (2) and free space under 10 MiB (4
                            // with 1001) before writing. Returning here leaves the .temp file for
                            // a later resume.
                            if(!canContinue()){
                                return 0;
                            }
                            //检查状态
                            if (isCancelled()) {
                                return paused ? 2 : 5;
                            }else if (paused) {
                                return 2;
                            }
                            if(StorageUtils.getAvailableBytes() < 10 * 1024 * 1024){
                                errorCode = 1001;
                                return 4;
                            }
                            out.write(buf, 0, index);
                            transferred += index;
                            // Progress is computed in float, e.g. 1500 of 2000 bytes gives 75.
                            progress = (int) (transferred * 100 * 1.f / total);
                            publishProgress(progress);
                        }
                        out.close();
                        if(new File(fileBean.getLocalPath()).exists()) {
                            //当重复下载名字一样的文件时将被保存为xxx_1
                            if(fileBean.getFileName().contains(".")) {
                                // The suffix goes before the last dot of the local path, e.g.
                                // /dl/report.pdf becomes /dl/report_1.pdf; a file name without a
                                // dot gets _1 appended instead.
                                String nameWithoutExt = fileBean.getLocalPath().substring(0,fileBean.getLocalPath().lastIndexOf("."));
                                String ext = fileBean.getLocalPath().substring(fileBean.getLocalPath().lastIndexOf(".") + 1);
                                file.renameTo(new File(nameWithoutExt + "_1." + ext));
                                fileBean.setLocalPath(nameWithoutExt + "_1." + ext);
                            }else {
                                file.renameTo(new File(fileBean.getLocalPath() + "_1"));
                                fileBean.setLocalPath(fileBean.getLocalPath() + "_1");
                            }
                        }else {
                            file.renameTo(new File(fileBean.getLocalPath()));
                        }
                        publishProgress(progress);
                        conn.disconnect();
                        is.close();
                        result = 3;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    result = 4;
                    errorCode = 1000;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = 4;
                    errorCode = 1004;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    result = 4;
                    errorCode = 1004;
                } finally {
                    closeQuietly(out);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }
        return result;
    }

    /**
     * Calls onFinished on every listener; only the default branch of handleResult uses this.
     */
    private void notifyStatus(int status) {
        if (listeners != null) {
            for (Map.Entry<Context, TransferListener> entry : listeners.entrySet()) {
                TransferListener listener = entry.getValue();
                if (listener != null) {
                    listener.onFinished(fileBean.getServerPath(), status);
                }
            }
        }
    }

    /**
     * Sends the file id as well as the server path; every status change goes through here.
     */
    private void notifyStatusWithFileId(int status) {
        if (listeners != null) {
            for (Map.Entry<Context, TransferListener> entry : listeners.entrySet()) {
                TransferListener listener = entry.getValue();
                if (listener != null) {
                    listener.onStatusChanged(fileBean.getServerPath(), fileBean.getFileId(), status);
                }
            }
        }
    }

    private void notifyProgress(int progress, long completedSize) {
        if (listeners != null) {
            for (Map.Entry<Context, TransferListener> entry : listeners.entrySet()) {
                TransferListener listener = entry.getValue();
                if (listener != null) {
                    listener.onProgress(fileBean.getServerPath(), progress, completedSize);
                }
            }
        }
    }

    /**
     * Length of the .temp file next to the bean's local path, or 0 when that file does not exist.
     */
    private long getResumeOffset(IFileBean bean) {
        long result = 0;
        File file = new File(bean.getLocalPath() + ".temp");
        if(file.exists()) {
            result = file.length();
        }
        return result;
    }

    /**
     * Close failures are logged and swallowed, so cleanup in finally never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the Wi-Fi rule is off or the active network type is TYPE_WIFI.
     */
    private boolean canContinue() {
        return !wifiOnly || (wifiOnly && NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Both paths are made canonical, so .. segments are resolved before the prefix test. The
     * trailing separator stops a sibling such as dl2 from matching base dl, and a name that
     * resolves to the base itself, such as ".", fails. A null name passes, and an IOException
     * fails.
     */
    private static boolean isInsideDownloadDir(String fileName) {
        if (fileName == null) {
            return true;
        }
        try {
            File base = new File(CloudPathConfig.getDownloadDir()).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
