/*
 * Supplies device identifiers for requests: an MD5 hex hash of the Android ID and a label made of
 * brand and model joined by a space.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public static String getHashedAndroidId(Context context) {
        // Returns null if the Android ID is null, because md5Hex catches the resulting exception.
        return Md5Utils.md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
