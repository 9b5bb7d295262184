package com.evvevex.enterprise.bean;

/**
 * 本地视频
 */
public class VideoBean {
    private String displayname = "";
    private String path = "";
    private String thumbPath = "";
    private String strVedioTime = "";//时长 mm:ss
    private long size;
    private boolean isChecked = false;

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getStrVedioTime() {
        return strVedioTime;
    }

    public void setStrVedioTime(String strVedioTime) {
        this.strVedioTime = strVedioTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void modifyCheckedState() {
        isChecked = !isChecked;
    }
}
