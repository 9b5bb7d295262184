package com.evvevex.enterprise.module.mgrPlatform.a;

/**
 * Delivers a string value and a flag telling whether it succeeded.
 */
public interface ResultCallback {
    void result(String value, boolean isSuccess);
}
