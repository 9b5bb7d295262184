package com.evvevex.enterprise.module.notification.callback;

public interface ResultCallback {
    /**
     * Delivers the file-message count and the news count together in one call.
     */
    public void onResult(int fileMsgCount, int newsCount);
}
