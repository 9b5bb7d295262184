package com.evvevex.enterprise.module.filePicker;

import android.app.Activity;
import android.content.Intent;

import com.evvevex.enterprise.bean.CloudFileBean;

/**
 * 文件选择器：按扩展名列出本地文件，选中后上传到 uploadPath
 */
public class FilePicker {

    private static FilePicker instance;

    public static synchronized FilePicker getInstance() {
        if (instance == null) {
            instance = new FilePicker();
        }
        return instance;
    }

    public FilePicker setMaxCount(int maxCount) {
        FilePickerManager.getInstance().maxCount = maxCount;
        return this;
    }

    public FilePicker setUploadPath(CloudFileBean uploadPath) {
        FilePickerManager.getInstance().uploadPath = uploadPath;
        return this;
    }

    /**
     * @param title      标题
     * @param extensions 扩展名，如 ".zip"
     * @param icon       标题图标
     */
    public FilePicker setFileFilter(String title, String[] extensions, int icon) {
        FilePickerManager manager = FilePickerManager.getInstance();
        manager.filterTitle = title;
        manager.extensions = extensions;
        manager.filterIcon = icon;
        return this;
    }

    public void show(Activity activity) {
        activity.startActivity(new Intent(activity, FilePickerActivity.class));
    }
}
