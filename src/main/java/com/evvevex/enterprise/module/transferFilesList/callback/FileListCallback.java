/*
 * Declares the callback for receiving a loaded list of file beans and for refresh requests.
 */
package com.evvevex.enterprise.module.transferFilesList.callback;

import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;

import java.util.List;

public interface FileListCallback {
    void onFilesLoaded(List<IFileBean> iFileBeans);

    void onRefresh();
}
