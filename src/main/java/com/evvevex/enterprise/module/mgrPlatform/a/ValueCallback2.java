/*
 * Callback that receives a single string value as its result.
 */
package com.evvevex.enterprise.module.mgrPlatform.a;

public interface ValueCallback2 {
    void onResult(String value);
}
