// Stand-in for the Umeng social share SDK (closed, not served): the SDK handle; tells whether a platform's app is installed (PackageManager) and takes activity results.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public final class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() { }

    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfig.context == null && context != null) DeviceConfig.context = context.getApplicationContext();
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg;
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                pkg = "com.tencent.mm";
                break;
            case QQ:
                pkg = "com.tencent.mobileqq";
                break;
            case SINA:
                pkg = "com.sina.weibo";
                break;
            default:
                return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Nothing is pending: shares finish at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
