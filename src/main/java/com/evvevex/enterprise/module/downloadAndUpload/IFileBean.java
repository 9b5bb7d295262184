package com.evvevex.enterprise.module.downloadAndUpload;

import android.os.Parcelable;

/**
 * Base of the transfer and cloud file beans (CloudFileBean, FileBean): the fields a transfer task
 * and the download_record table need. Subclasses parcel these fields themselves, in CloudFileBean's
 * order: ints, then strings, then longs.
 */
public abstract class IFileBean implements Parcelable {

    private int id;
    private int fileId;
    /**
     * 传输状态
     */
    private int status;
    private int progress;
    private int fileType;
    private int userId;
    private int shareStaffId;
    private int ownerId;
    private int departmentId;
    private int shareType;

    private String fileName;
    private String localPath = ""; // cloud files have no local copy yet; callers build File objects and SQL args from it
    private String serverPath = ""; // "" (like "/") marks a top-level row in the folder pickers, which call equals on it
    private String hashCode;
    private String cloudUri;
    private String uploadByHashUri;
    private String ownerName;
    private String shareStaffName;
    /**
     * 抽样哈希，上传时计算，不写入 Parcel
     */
    private String simpleHash;

    private long updateTime;
    private long totalSize;
    private long completedSize;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShareStaffId() {
        return shareStaffId;
    }

    public void setShareStaffId(int shareStaffId) {
        this.shareStaffId = shareStaffId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getCloudUri() {
        return cloudUri;
    }

    public void setCloudUri(String cloudUri) {
        this.cloudUri = cloudUri;
    }

    public String getUploadByHashUri() {
        return uploadByHashUri;
    }

    public void setUploadByHashUri(String uploadByHashUri) {
        this.uploadByHashUri = uploadByHashUri;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getShareStaffName() {
        return shareStaffName;
    }

    public void setShareStaffName(String shareStaffName) {
        this.shareStaffName = shareStaffName;
    }

    public String getSimpleHash() {
        return simpleHash;
    }

    public void setSimpleHash(String simpleHash) {
        this.simpleHash = simpleHash;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
