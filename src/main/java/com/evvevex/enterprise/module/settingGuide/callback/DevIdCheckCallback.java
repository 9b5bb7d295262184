/*
 * Callback interface reporting one int result code through checkDevIdResult.
 */
package com.evvevex.enterprise.module.settingGuide.callback;

public interface DevIdCheckCallback {
    void checkDevIdResult(int code);
}
