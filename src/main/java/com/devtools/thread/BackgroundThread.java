package com.devtools.thread;

import android.os.HandlerThread;
import android.os.Process;

/**
 * A looper thread at background priority for the debug-only tools SysApp starts.
 */
public class BackgroundThread extends HandlerThread {
    public BackgroundThread() {
        super("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }
}
