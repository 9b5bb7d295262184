/*
 * Callbacks ImageBrowserActivity implements: a code for each file operation, and each fetched
 * batch of images.
 */
package com.evvevex.enterprise.module.imagesBrowser.listener;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

public interface ImageBrowserView
{
    void setExecuteResult(int result);

    void loadImageResult(int result, List<CloudFileBean> fileBeans, int total, int offset);
}
