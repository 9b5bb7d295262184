package com.evvevex.enterprise.module.notification.callback;

public interface ResultCallback {
    /**
     * Delivers an int result and a news id together in one call.
     */
    public void onResult(int result, int newsId);
}
