/*
 * Represents a local or remote file or folder entry in a picker list, with its selection state and
 * the row's check ImageView. Identity rests only on filepath: equals and hashCode both use it, so
 * two entries with the same path count as one in sets and maps. filepath must stay non-null, since
 * both methods call methods on it.
 */
package com.evvevex.enterprise.bean;

import android.widget.ImageView;

public class ItemFileBean{
    /**
     * 本地文件文件名 | 网络文件UUID
     */
    private String filename = "";
    /**
     * 本地文件文件路径 | 网络文件路径
     */
    private String filepath = "";
    /**
     * 是否已选择
     */
    private boolean isSelecteded = false;
    /**
     * 是否是文件夹
     */
    private boolean isFolder = true;
    /**
     * A view held by the data item; setIvChecked stores whatever reference it is given.
     */
    private ImageView ivChecked;

    /**
     * 是否是sd卡
     */
    private boolean isSD = false;

    /**
     * 待显示的文件路径
     */
    private String displayPath = "";

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public boolean isSD() {
        return isSD;
    }

    public void setSD(boolean SD) {
        isSD = SD;
    }

    public String getFilenName() {
        return filename;
    }

    public String getFilePath() {
        return filepath;
    }

    public ImageView getIvChecked() {
        return ivChecked;
    }

    public boolean isSelected() {
        return isSelecteded;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setSelected(boolean value) {
        isSelecteded = value;
    }

    public void setFileName(String value) {
        filename = value;
    }

    public void setFilePath(String value) {
        filepath = value;
    }

    public void setFolder(boolean value) {
        isFolder = value;
    }

    public void setIvChecked(ImageView iv) {
        ivChecked = iv;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes. Changing the path of an entry already in
        // a HashSet leaves it under its old hash.
        return filepath.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null) {
            if (object == this) {
                result = true;
            } else if (object.getClass() == this.getClass()) {
                ItemFileBean beanDst = (ItemFileBean) object;
                result = this.getFilePath().equals(beanDst.getFilePath());
            }
        }
        return result;
    }
}
