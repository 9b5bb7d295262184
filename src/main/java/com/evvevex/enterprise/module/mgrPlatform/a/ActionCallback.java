/*
 * Callback reporting either completion of an action or failure with an integer code.
 */
package com.evvevex.enterprise.module.mgrPlatform.a;

public interface ActionCallback {
    void onComplete();

    void onError(int code);
}
