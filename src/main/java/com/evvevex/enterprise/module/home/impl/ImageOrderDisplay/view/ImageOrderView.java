/*
 * Callbacks an image-list view implements: result codes for searches and requests, a selected-item
 * count, and CloudFileBean items with total and offset values.
 */
package com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.view;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;

public interface ImageOrderView {
    void searchError(int code);
    void requestResult(int code);
    void setSelectedInfo(int count);
    void showImageList(List<CloudFileBean> imageList,int total,int offset);
}
