// Stand-in for the org.videolan.vlc player wrapper (not served): hands out one LibVLC; every CPU counts as compatible.
package org.videolan.vlc.util;

import android.content.Context;

import org.videolan.libvlc.LibVLC;

public final class VLCInstance {
    private static LibVLC instance;

    private VLCInstance() { }

    public static synchronized LibVLC get(Context context) {
        if (instance == null) instance = new LibVLC(context.getApplicationContext());
        return instance;
    }

    public static boolean testCompatibleCPU(Context context) { return true; }
}
