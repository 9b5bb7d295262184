// Stand-in for the Umeng social share SDK (closed, not served): the application Context the SDK keeps, set by UMShareAPI.get and ShareAction.
package com.umeng.socialize.utils;

import android.content.Context;

public final class DeviceConfig {
    private DeviceConfig() { }

    public static Context context;
}
