/*
 * Opens the system installer for the downloaded package in the cloud root directory as soon as the
 * service is started. UpgradeChecker starts this service after a download passes the hash check.
 * Binding is not supported, since onBind returns null.
 */
package com.evvevex.enterprise.module.upgrade;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.evvevex.enterprise.data.CloudPathConfig;

import java.io.File;

public class InstallSelfService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(CloudPathConfig.getRootDir(), "WenJianGuanLiJi.apk");
        
        if (Build.VERSION.SDK_INT >= 24) {
            // Starting an activity from a service requires a new task.
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri =
                    FileProvider.getUriForFile(this, "com.evvevex.enterprise.fileProvider", file);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(
                            CloudPathConfig.getRootDir(), "WenJianGuanLiJi.apk")
                    ),
                    "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(install);
        return super.onStartCommand(intent, flags, startId);
    }
}
