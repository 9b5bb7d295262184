package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工可访问的部门公共文件夹：部门 id、部门名与该员工在其中的权限
 */
public class AccessDepartmentPublicFolder implements Parcelable {

    private int id;
    private String name;
    private String auths;

    public AccessDepartmentPublicFolder() {
    }

    private AccessDepartmentPublicFolder(Parcel in) {
        id = in.readInt();
        name = in.readString();
        auths = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuths() {
        return auths;
    }

    public void setAuths(String auths) {
        this.auths = auths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(auths);
    }

    public static final Parcelable.Creator<AccessDepartmentPublicFolder> CREATOR = new Parcelable.Creator<AccessDepartmentPublicFolder>() {
        public AccessDepartmentPublicFolder createFromParcel(Parcel in) {
            return new AccessDepartmentPublicFolder(in);
        }

        public AccessDepartmentPublicFolder[] newArray(int size) {
            return new AccessDepartmentPublicFolder[size];
        }
    };
}
