/*
 * Public mutable fields describing a folder for display: name, path, ids, item count, a preview
 * Bitmap and a checked flag.
 */
package com.evvevex.enterprise.bean;

import android.graphics.Bitmap;

public class FolderBean {

    public String foldername;
    public String path;
    public long fileId;
    public int count = 0; // 元素的个数
    public Bitmap bitmap; // 图片
    public boolean isChecked = false;
    public String fileName;
    public String type;
    public String folderId;
}
