/*
 * Checks a remote endpoint for a newer app version, downloads the package to the cloud root
 * directory, verifies it by SHA-1 and triggers installation. All state lives in static fields
 * shared by the single instance. checkVersion and downloadApk run their network work on background
 * threads, write results into those fields, and post numbered messages to a handler that reads
 * them and calls the registered UpgradeCallback. Callers need getInstance with a context, then
 * setCallback, then checkVersion. downloadApk relies on the URL and hash that a successful check
 * stored, and cancelDownload sets a flag the download loop polls.
 */
package com.evvevex.enterprise.module.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.c.a.e_2;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.NetworkUtils;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.AppUtils;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.bean.AppVersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class UpgradeChecker {
    /**
     * Set by cancelDownload and polled after each chunk is written. downloadApk clears it at the
     * start, so an earlier cancel does not stop a new download.
     */
    private static boolean cancelled = false;
    private static boolean hasNewVersion = false;
    /**
     * Holds the version name offered by the server (offers.current); the installed version is
     * tracked only by its code in currentVersionCode.
     */
    private static String currentVersionName;
    private static int currentVersionCode;
    private static AppVersionBean versionBean = new AppVersionBean();
    private static String downloadUrl;
    
    private static String latestVersionName;
    private static String changelog = "";
    private static String hash = "";
    
    private static int newVersionCode;
    /**
     * Percentage written by the download thread and read by the handler when it handles message 2.
     */
    private static int downloadProgress;
    /**
     * Replaced on every getInstance call, and used for the package lookup and for starting the
     * install service.
     */
    private static Context context;
    private static UpgradeCallback callback;
    
    public interface UpgradeCallback {
        void onVersionChecked(Boolean hasNewVersion, AppVersionBean versionBean);
        
        void onDownloadResult(Boolean success, CharSequence description);
        
        void onDownloadProgress(int progress);
        
        void onCheckFailed();
        
        void onDownloadCancelled();
    }
    
    private static class InstanceHolder {
        private static final UpgradeChecker instance = new UpgradeChecker();
    }
    
    private UpgradeChecker() {
    }
    
    /**
     * The holder class creates the instance, and with it the handler, on the first call here. That
     * first call must therefore come from a thread with a Looper, normally the main thread.
     */
    public static UpgradeChecker getInstance(Context context) {
        UpgradeChecker.context = context;
        return InstanceHolder.instance;
    }
    
    public void setCallback(UpgradeCallback callback) {
        UpgradeChecker.callback = callback;
    }
    
    public void cancelDownload() {
        cancelled = true;
    }
    
    public void checkVersion() {
        // Cleared first so a failed or skipped check never reports a stale result. When isWr701l
        // is true the method returns here and no callback fires.
        hasNewVersion = false;
        
        if (AccountManager.getInstance().isWr701l()) {
            return;
        }
        
        // Read on the calling thread before the background request starts, so the comparison below
        // has the installed versionCode.
        loadCurrentVersionCode();
        
        new Thread() {
            @Override
            public void run() {
                try {
                    String responseText =
                            NetworkUtils.fetchText(
                                    "http://api.updates.example" +
                                            "/api/client/check_version?softname=Android&product=E2&lang=" +
                                            AppUtils.getLanguageCode());
                    JSONObject response = new JSONObject(responseText);
                    JSONObject offers = response.getJSONObject("offers");
                    currentVersionName = offers.getString("current");
                    changelog = offers.getString("changelog");
                    // current_val arrives as a string; a non-numeric value throws and is reported
                    // as message 8.
                    newVersionCode = Integer.parseInt(offers.getString("current_val"));
                    downloadUrl = offers.getJSONObject("packages").getJSONObject("full").getString("url");
                    hash = offers.getJSONObject("packages").getJSONObject("full").getString("hash");
                    if (versionBean == null) {
                        versionBean = new AppVersionBean();
                    }
                    versionBean.setChangelog(changelog);
                    versionBean.setHashcode(hash);
                    versionBean.setDownloadUrl(downloadUrl);
                    // The bean keeps the offered code, while the field itself is reset to -1 just
                    // below.
                    versionBean.setNewVersionCode(newVersionCode);
                    versionBean.setNewVersionName(currentVersionName);
                    // Example: an offered code of 120 against an installed 115 sets hasNewVersion;
                    // an equal or lower code leaves it false.
                    if (newVersionCode > currentVersionCode) {
                        hasNewVersion = true;
                    }
                    newVersionCode = -1;
                    latestVersionName = currentVersionName;
                } catch (Exception e) {
                    handler.sendEmptyMessage(8);
                    return;
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }
    
    public void downloadApk() {
        cancelled = false;
        
        // The same fixed path is read by matchesPublishedHash and by InstallSelfService, so all
        // three must stay in step.
        final File apkFile = new File(CloudPathConfig.getRootDir(), "WenJianGuanLiJi.apk");
        // An existing package is checked against the published hash and removed if it does not match.
        if (apkFile.exists()) {
            try {
                String fileHashValue =
                        FileSizeFormatter.sha1OfFile(CloudPathConfig.getRootDir() + "/WenJianGuanLiJi.apk").toLowerCase(
                                Locale.getDefault());
                // A match is reported at once on the calling thread. No download happens and,
                // unlike message 4, the install service is not started.
                if (!TextUtils.isEmpty(hash) && hash.equals(fileHashValue)) {
                    callback.onDownloadResult(true, "");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on a hash mismatch, an empty hash or a read error, so a partial file left by
            // a cancelled download is removed here.
            apkFile.delete();
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();
                    int fileSize = httpURLConnection.getContentLength();
                    InputStream inputStream = httpURLConnection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(apkFile);
                    int receivedSize = 0;
                    int length;
                    boolean completed = false;
                    byte[] buffer = new byte[512];
                    // Reads 512-byte chunks until the stream ends or until cancelled is seen after
                    // a write; only the end of the stream sets completed.
                    do {
                        length = inputStream.read(buffer);
                        if (length <= 0) {
                            completed = true;
                            break;
                        }
                        receivedSize += length;
                        // Example: 1024 of 4096 bytes gives (1024/4096)*100 = 25. One progress
                        // message is posted for each chunk.
                        downloadProgress = (int) ((float) receivedSize / fileSize * 100);
                        handler.sendMessage(handler.obtainMessage(2));
                        outputStream.write(buffer, 0, length);
                    } while (!cancelled);
                    outputStream.close();
                    inputStream.close();
                    // After a cancel, completed stays false, so the partial file is neither
                    // checked nor deleted here, and message 5 follows.
                    if (completed) {
                        if (matchesPublishedHash()) {
                            handler.sendEmptyMessage(4);
                        } else {
                            apkFile.delete();
                            handler.sendMessage(handler.obtainMessage(3, "Package hash does not match"));
                        }
                    }
                    if (cancelled) {
                        handler.sendEmptyMessage(5);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(3, e.getMessage()));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(3, e.getMessage()));
                }
            }
        }.start();
    }
    
    // Delivers check and download results to the callback on the main thread.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 check done, 2 progress, 3 download failed with the reason in obj, 4
            // download verified, 5 cancelled, 8 check failed.
            switch (msg.what) {
                case 1:
                    callback.onVersionChecked(hasNewVersion, versionBean);
                    break;
                case 2:
                    callback.onDownloadProgress(downloadProgress);
                    break;
                case 3:
                    callback.onDownloadResult(false, msg.obj.toString());
                    break;
                case 4:
                    callback.onDownloadResult(true, "");
                    // Installation starts only after the callback has been told of success.
                    startInstallService();
                    break;
                case 5:
                    callback.onDownloadCancelled();
                    break;
                case 8:
                    callback.onCheckFailed();
                    break;
            }
        }
    };
    
    /**
     * Hashes the file on disk and compares it with the server hash after lowercasing the local
     * value. An empty server hash or a read error counts as a mismatch.
     */
    private static boolean matchesPublishedHash() {
        try {
            String fileHashValue =
                    FileSizeFormatter.sha1OfFile(CloudPathConfig.getRootDir() + "/WenJianGuanLiJi.apk").toLowerCase(
                            Locale.getDefault());
            return !TextUtils.isEmpty(hash) && hash.equals(fileHashValue);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    private void loadCurrentVersionCode() {
        PackageInfo packageInfo;
        try {
            // Flag 0 requests no extra package data, and only versionCode is used.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e_2.c(e.getMessage());
        }
    }
    
    public void startInstallService() {
        Intent intent = new Intent(context, InstallSelfService.class);
        if (context != null) {
            context.startService(intent);
        }
    }
}
