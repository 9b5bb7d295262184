/*
 * Callbacks a file-list screen implements to receive pages of CloudFileBean items with offset and
 * total, and integer error codes. It also receives loading and reset states, single, batch and
 * duplicate-file results, a new folder, and a request to show ordering.
 */
package com.evvevex.enterprise.module.home.interactor;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

public interface IHomeView
{
    void loadFileList(List<CloudFileBean> fileList, int offset, int totalCount);

    void loadFileError(int errorCode);

    void loadingView(String title, String path);

    void resetView(boolean hasMoreData);

    void hiddenMaskView();

    void requestResult(int result);

    void requestInBatchResult(int resultCode, int count);

    void requestResultFilesDuplicated(int requestType,CloudFileBean existFile, CloudFileBean targetFile,boolean canReplace,int remainingCount);

    void createFolderSuccess(CloudFileBean bean);

    void showOrderDialog();
}
