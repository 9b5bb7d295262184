// Stand-in for the small static logger the code calls as com.c.a.e_2 (not served): forwards to android.util.Log.
package com.c.a;

import android.util.Log;

public final class e_2 {
    private static final String TAG = "Logger";

    private e_2() { }

    public static void a(Object o) { Log.d(TAG, String.valueOf(o)); }

    public static void b(String s) { Log.d(TAG, String.valueOf(s)); }

    public static void c(String s) { Log.e(TAG, String.valueOf(s)); }
}
