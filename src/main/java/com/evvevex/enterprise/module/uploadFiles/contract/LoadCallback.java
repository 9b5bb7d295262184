/*
 * Receives a list of files once they have been loaded.
 */
package com.evvevex.enterprise.module.uploadFiles.contract;

import java.util.List;

public interface LoadCallback {

    void onLoaded(List<?> files);

}
