/*
 * Callback interface reporting one int result code through bindAdminResult.
 */
package com.evvevex.enterprise.module.settingGuide.callback;

public interface BindAdminCallback {
    void bindAdminResult(int code);
}
