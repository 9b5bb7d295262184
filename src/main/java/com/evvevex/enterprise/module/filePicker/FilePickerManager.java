package com.evvevex.enterprise.module.filePicker;

import com.evvevex.enterprise.bean.CloudFileBean;

/**
 * 文件选择器的当前设置(最大数量、上传目录、文件过滤)，由 FilePicker 设置，FilePickerActivity 读取
 */
public class FilePickerManager {

    private static FilePickerManager instance;

    int maxCount;
    CloudFileBean uploadPath;
    String filterTitle;
    String[] extensions;
    int filterIcon;

    private FilePickerManager() {
        release();
    }

    public static synchronized FilePickerManager getInstance() {
        if (instance == null) {
            instance = new FilePickerManager();
        }
        return instance;
    }

    /**
     * 恢复默认设置：不限数量，不过滤
     */
    public void release() {
        maxCount = Integer.MAX_VALUE;
        uploadPath = null;
        filterTitle = "";
        extensions = new String[0];
        filterIcon = 0;
    }
}
