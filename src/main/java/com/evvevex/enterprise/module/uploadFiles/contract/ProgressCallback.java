/*
 * Receives progress updates as an integer value.
 */
package com.evvevex.enterprise.module.uploadFiles.contract;

public interface ProgressCallback {

    void onProgress(int progress);

}
