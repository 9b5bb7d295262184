/*
 * Methods a folder browsing view implements to show the current path and its number and to toggle
 * buttons. It also resets the list and receives folder listings, folder creation results and
 * listing errors.
 */
package com.evvevex.enterprise.module.uploadFiles.contract;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

public interface FolderView {

    void setPathView(String path, String path_num);

    void setBtnClickable(boolean click, boolean isCurrent);

    void resetList(boolean click);

    void createFolderResult(int result);

    void setFolderList(List<CloudFileBean> list, int path_num);

    void getFolderListError(int error);
}
