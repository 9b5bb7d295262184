package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享外链。Parcel layout: ints, strings, then longs; the constructor reads them in the same order.
 */
public class ShareLinkBean implements Parcelable {

    private int linkId;
    private int shareId;
    private int linkType;
    private int fileType;
    /**
     * 下载次数
     */
    private int downloads;
    /**
     * 浏览次数
     */
    private int views;
    private String key;
    private String url;
    /**
     * 提取码
     */
    private String pwd;
    private String description;
    private String fileName;
    private long createTime;
    private long expirationTime;
    private long fileSize;

    public ShareLinkBean() {
    }

    private ShareLinkBean(Parcel in) {
        linkId = in.readInt();
        shareId = in.readInt();
        linkType = in.readInt();
        fileType = in.readInt();
        downloads = in.readInt();
        views = in.readInt();
        key = in.readString();
        url = in.readString();
        pwd = in.readString();
        description = in.readString();
        fileName = in.readString();
        createTime = in.readLong();
        expirationTime = in.readLong();
        fileSize = in.readLong();
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(linkId);
        dest.writeInt(shareId);
        dest.writeInt(linkType);
        dest.writeInt(fileType);
        dest.writeInt(downloads);
        dest.writeInt(views);
        dest.writeString(key);
        dest.writeString(url);
        dest.writeString(pwd);
        dest.writeString(description);
        dest.writeString(fileName);
        dest.writeLong(createTime);
        dest.writeLong(expirationTime);
        dest.writeLong(fileSize);
    }

    public static final Parcelable.Creator<ShareLinkBean> CREATOR = new Parcelable.Creator<ShareLinkBean>() {
        public ShareLinkBean createFromParcel(Parcel in) {
            return new ShareLinkBean(in);
        }

        public ShareLinkBean[] newArray(int size) {
            return new ShareLinkBean[size];
        }
    };
}
