/*
 * Describes a file on the server together with its sharing state (shared, department, conference,
 * enterprise, link shares, share key, sharer list) and its list-selection state, on top of the
 * transfer fields inherited from IFileBean. It is Parcelable: writeToParcel writes booleans as 1/0
 * ints, then ints, the sharer name, inherited strings, longs and finally the sharer account list,
 * and the private Parcel constructor reads them back in exactly that order. A field added on one
 * side must be added at the same position on the other, or every later value lands in the wrong
 * field.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;

import java.util.ArrayList;
import java.util.List;

public class CloudFileBean extends IFileBean implements Parcelable {

    /**
     * 用于标识远程图片文件是否已经生成了缩略图
     */
    private boolean hasThumbnail = false;

    /**
     * UI selection state, yet still written to and restored from the Parcel like the share flags.
     */
    private boolean isSelected = false;

    private boolean isShared = false;

    /**
     * Zero until set; parceled as the last long, after the inherited timestamps and sizes.
     */
    private long shareTime = 0L;

    /**
     * 数据分区
     */
    private int dataSection = 0;

    /**
     * 分享文件夹下面的文件，默认为false
     */
    private boolean isChildShareFile = false;

    /**
     * 部门分享文件标识位
     */
    private boolean isDepartment = false;

    /**
     * 交流模式分享
     */
    private boolean isConferenceMode = false;
    /**
     * 多人会议
     */
    private boolean isConferenceRoom = false;

    /**
     * 企业分享
     */
    private boolean isEnterprise = false;

    /**
     * 文件权限
     */
    private int flag;

    /**
     * 分享者名字
     */
    private String shareUser;
    /**
     * 分享用户账号列表
     */
    private List<AccountMemberBean> shareUserAccountList = new ArrayList<AccountMemberBean>();
    /**
     * 是否是外链
     */
    private boolean isLink = false;
    /**
     * 分享key
     */
    private String shareKey = "";

    /**
     * Null until set; written and read as a string just after the share key.
     */
    private String shareRelativePath;
    /**
     * 独立权限
     */
    private boolean isIndependentAuth = false;

    /**
     * Leaves every field at its declared default: flags false, numbers 0, share key "" and an
     * empty sharer list.
     */
    public CloudFileBean() {

    }

    public boolean isConferenceRoom() {
        return isConferenceRoom;
    }

    public void setConferenceRoom(boolean conferenceRoom) {
        isConferenceRoom = conferenceRoom;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean hasThumbnail() {
        return hasThumbnail;
    }

    public void setHasThumbnail(boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }


    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }


    public int getDataSection() {
        return dataSection;
    }

    public void setDataSection(int dataSection) {
        this.dataSection = dataSection;
    }

    public List<AccountMemberBean> getShareUserAccountList() {
        return shareUserAccountList;
    }

    public void setShareUserAccountList(List<AccountMemberBean> shareUserAccountList) {
        this.shareUserAccountList = shareUserAccountList;
    }

    public boolean isChildShareFile() {
        return isChildShareFile;
    }

    public void setChildShareFile(boolean childShareFile) {
        isChildShareFile = childShareFile;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDepartment() {
        return isDepartment;
    }

    public boolean isConferenceMode() {
        return isConferenceMode;
    }

    public void setConferenceMode(boolean conferenceMode) {
        isConferenceMode = conferenceMode;
    }

    public void setDepartment(boolean department) {
        isDepartment = department;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public String getShareRelativePath() {
        return shareRelativePath;
    }

    public void setShareRelativePath(String shareRelativePath) {
        this.shareRelativePath = shareRelativePath;
    }

    public boolean isIndependentAuth() {
        return isIndependentAuth;
    }

    public void setIndependentAuth(boolean independentAuth) {
        isIndependentAuth = independentAuth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes an int, 1 for true and 0 for false; the reader treats only 1 as
        // true, so any other int read back becomes false.
        dest.writeInt(isShared? 1:0);
        dest.writeInt(isSelected? 1:0);
        dest.writeInt(hasThumbnail? 1:0);
        dest.writeInt(isChildShareFile? 1:0);
        dest.writeInt(isDepartment? 1:0);
        dest.writeInt(isConferenceMode? 1:0);
        dest.writeInt(isConferenceRoom? 1:0);
        dest.writeInt(isEnterprise? 1:0);
        dest.writeInt(isLink? 1:0);
        dest.writeInt(isIndependentAuth? 1:0);


        // Inherited int values follow the ten flags; shareType must stay first here because the
        // constructor reads it right after isIndependentAuth.
        dest.writeInt(getShareType());
        dest.writeInt(dataSection);
        dest.writeInt(flag);
        dest.writeInt(getId());
        dest.writeInt(getFileId());
        dest.writeInt(getStatus());
        dest.writeInt(getProgress());
        dest.writeInt(getFileType());
        dest.writeInt(getUserId());
        dest.writeInt(getShareStaffId());
        dest.writeInt(getOwnerId());
        dest.writeInt(getDepartmentId());

        // The one own string field sits between the inherited ints and the inherited strings;
        // moving it shifts every string read after it.
        dest.writeString(shareUser);

        dest.writeString(getFileName());
        dest.writeString(getLocalPath());
        dest.writeString(getServerPath());
        dest.writeString(getHashCode());
        dest.writeString(getCloudUri());
        dest.writeString(getUploadByHashUri());
        dest.writeString(getOwnerName());
        dest.writeString(getShareStaffName());
        dest.writeString(getShareKey());
        dest.writeString(getShareRelativePath());

        dest.writeLong(getUpdateTime());
        dest.writeLong(getTotalSize());
        dest.writeLong(getCompletedSize());
        dest.writeLong(getCreateTime());
        dest.writeLong(shareTime);

        // Written last, so readTypedList must remain the final read in the constructor.
        dest.writeTypedList(shareUserAccountList);

    }

    /**
     * Used by Android to rebuild instances through the private Parcel constructor and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CloudFileBean createFromParcel(Parcel in) {
            return new CloudFileBean(in);
        }

        public CloudFileBean[] newArray(int size) {
            return new CloudFileBean[size];
        }
    };

    /**
     * Field initializers run before this body, so shareUserAccountList is already a fresh empty
     * list when readTypedList fills it at the end.
     */
    private CloudFileBean(Parcel in){
        isShared = (in.readInt() == 1);
        isSelected = (in.readInt() == 1);
        hasThumbnail = (in.readInt() == 1);
        isChildShareFile = (in.readInt() == 1);
        isDepartment = (in.readInt() == 1);
        isConferenceMode = (in.readInt() == 1);
        isConferenceRoom = (in.readInt() == 1);
        isEnterprise = (in.readInt() == 1);
        isLink = (in.readInt() == 1);
        isIndependentAuth = (in.readInt() == 1);
        setShareType(in.readInt());
        dataSection = in.readInt();
        flag = in.readInt();

        setId(in.readInt());
        setFileId(in.readInt());
        setStatus(in.readInt());
        setProgress(in.readInt());
        setFileType(in.readInt());
        setUserId(in.readInt());
        setShareStaffId(in.readInt());
        setOwnerId(in.readInt());
        setDepartmentId(in.readInt());

        shareUser = in.readString();

        setFileName(in.readString());
        setLocalPath(in.readString());
        setServerPath(in.readString());
        setHashCode(in.readString());
        setCloudUri(in.readString());
        setUploadByHashUri(in.readString());
        setOwnerName(in.readString());
        setShareStaffName(in.readString());
        setShareKey(in.readString());
        setShareRelativePath(in.readString());

        setUpdateTime(in.readLong());
        setTotalSize(in.readLong());
        setCompletedSize(in.readLong());
        setCreateTime(in.readLong());
        shareTime = in.readLong();

        // Reads into the existing list using AccountMemberBean.CREATOR, which must rebuild exactly
        // what AccountMemberBean writes.
        in.readTypedList(shareUserAccountList,AccountMemberBean.CREATOR);
    }

}
