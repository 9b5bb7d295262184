package com.evvevex.a.list;

import android.content.Context;
import android.content.pm.PackageManager;

public class QqInstallChecker {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }
}
