package com.evvevex.enterprise.module.downloadAndUpload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A transfer record: a local file to upload, or a download read back from download_record.
 * Parcelled in CloudFileBean's order for the base fields: ints, strings, then longs.
 */
public class FileBean extends IFileBean {

    public FileBean() {
    }

    private FileBean(Parcel in) {
        setShareType(in.readInt());
        setId(in.readInt());
        setFileId(in.readInt());
        setStatus(in.readInt());
        setProgress(in.readInt());
        setFileType(in.readInt());
        setUserId(in.readInt());
        setShareStaffId(in.readInt());
        setOwnerId(in.readInt());
        setDepartmentId(in.readInt());

        setFileName(in.readString());
        setLocalPath(in.readString());
        setServerPath(in.readString());
        setHashCode(in.readString());
        setCloudUri(in.readString());
        setUploadByHashUri(in.readString());
        setOwnerName(in.readString());
        setShareStaffName(in.readString());

        setUpdateTime(in.readLong());
        setTotalSize(in.readLong());
        setCompletedSize(in.readLong());
        setCreateTime(in.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getShareType());
        dest.writeInt(getId());
        dest.writeInt(getFileId());
        dest.writeInt(getStatus());
        dest.writeInt(getProgress());
        dest.writeInt(getFileType());
        dest.writeInt(getUserId());
        dest.writeInt(getShareStaffId());
        dest.writeInt(getOwnerId());
        dest.writeInt(getDepartmentId());

        dest.writeString(getFileName());
        dest.writeString(getLocalPath());
        dest.writeString(getServerPath());
        dest.writeString(getHashCode());
        dest.writeString(getCloudUri());
        dest.writeString(getUploadByHashUri());
        dest.writeString(getOwnerName());
        dest.writeString(getShareStaffName());

        dest.writeLong(getUpdateTime());
        dest.writeLong(getTotalSize());
        dest.writeLong(getCompletedSize());
        dest.writeLong(getCreateTime());
    }

    public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
}
