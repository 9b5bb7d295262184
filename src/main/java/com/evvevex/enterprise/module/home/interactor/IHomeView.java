package com.evvevex.enterprise.module.home.interactor;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

/**
 * Callbacks from the home presenter to its view: list loads, operation results, duplicate-file
 * conflicts and folder creation.
 */
public interface IHomeView
{
    void loadFileList(List<CloudFileBean> fileList, int reqSize, int totalFolderCount);

    void loadFileError(int errorCode);

    void loadingView(String action, String nextAction);

    void resetView(boolean result);

    void hiddenMaskView();

    void requestResult(int result);

    void requestInBatchResult(int successCount, int fail);

    void requestResultFilesDuplicated(int result,CloudFileBean sourceFile, CloudFileBean targetFile,boolean hasMore,int requestCode);

    void createFolderSuccess(CloudFileBean bean);

    void showOrderDialog();
}
