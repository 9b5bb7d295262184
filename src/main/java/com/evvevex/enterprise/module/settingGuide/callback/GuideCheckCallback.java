/*
 * Callback reporting a result code with a serial number; CheckDevInfoActivity implements it.
 */
package com.evvevex.enterprise.module.settingGuide.callback;

public interface GuideCheckCallback {
    void checkResult(int code ,String sn);
}
