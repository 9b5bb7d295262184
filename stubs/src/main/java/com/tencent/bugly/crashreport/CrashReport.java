// Stand-in for Tencent Bugly's CrashReport (closed SDK with native code): crash reporting is not set up, init does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() { }

    public static void initCrashReport(Context context, String appId, boolean debug) { }
}
