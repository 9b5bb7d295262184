/*
 * Carries one staff member's directory record: ids, department, position, portrait, login and
 * display names, contact handles for several messaging services, a folder permission string and
 * the department public folders the member may access. It implements Parcelable so a record can
 * pass between Android components. writeToParcel flattens the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. Contact
 * fields and portrait default to empty strings, while departmentName, position, username, name and
 * businessFolderAuth start as null.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StaffAccountInfoBean implements Parcelable {
    private int code;
    private int id;
    private int departmentId;
    private String departmentName;
    private String position;
    private String portrait = "";
    private String username;
    private String name;
    private String cellPhone = "";
    private String qq = "";
    private String businessFolderAuth;
    private String whatsapp = "";
    private String email =  "";
    private String line = "";
    private String weixin = "";
    private String twitter = "";
    private String facebook = "";
    private String linkedin = "";
    private boolean accessFromOutside;
    /**
     * Starts as an empty list, so callers and the Parcel constructor always have a list to add to.
     * The setter stores the caller's list as is, and the getter returns that same list, so outside
     * changes show up here.
     */
    private List<AccessDepartmentPublicFolder> accessDepartmentPublicFolders = new ArrayList<AccessDepartmentPublicFolder>();

    public StaffAccountInfoBean() {}

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }
    public int getDepartmentId() {
        return this.departmentId;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return this.id;
    }

    public void setPosition(String position) {
        this.position = position;
    }
    public String getPosition() {
        return this.position;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
    public String getPortrait() {
        return this.portrait;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getUsername() {
        return this.username;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
    public String getCellPhone() {
        return this.cellPhone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
    public String getQq() {
        return this.qq;
    }

    public void setAccessFromOutside(boolean accessFromOutside) {
        this.accessFromOutside = accessFromOutside;
    }
    public boolean isAccessFromOutside() {
        return this.accessFromOutside;
    }

    public void setBusinessFolderAuth(String businessFolderAuth) {
        this.businessFolderAuth = businessFolderAuth;
    }
    public String getBusinessFolderAuth() {
        return this.businessFolderAuth;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
    public String getWeixin() {
        return weixin;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }
    public String getTwitter() {
        return twitter;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
    public String getFacebook() {
        return facebook;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }
    public String getLinkedin() {
        return linkedin;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
    public String getWhatsapp() {
        return whatsapp;
    }

    public void setLine(String line) {
        this.line = line;
    }
    public String getLine() {
        return line;
    }

    public void setAccessDepartmentPublicFolders(List<AccessDepartmentPublicFolder> accessDepartmentPublicFolders) {
        this.accessDepartmentPublicFolders = accessDepartmentPublicFolders;
    }
    public List<AccessDepartmentPublicFolder> getAccessDepartmentPublicFolders() {
        return this.accessDepartmentPublicFolders;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Required by Parcelable; the framework calls it to rebuild single instances and arrays when a
     * parcel is read back.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public StaffAccountInfoBean createFromParcel(Parcel parcel) {
            return new StaffAccountInfoBean(parcel);
        }

        @Override
        public StaffAccountInfoBean[] newArray(int size) {
            return new StaffAccountInfoBean[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: two ints, fifteen strings, the boolean as
     * an int, then the typed list. Adding, removing or moving a field on one side without the
     * other shifts every later read and yields wrong values.
     */
    private StaffAccountInfoBean(Parcel src) {
        id = src.readInt();
        departmentId = src.readInt();
        position = src.readString();
        portrait = src.readString();
        username = src.readString();
        name = src.readString();
        cellPhone = src.readString();
        qq = src.readString();
        businessFolderAuth = src.readString();

        email = src.readString();
        weixin = src.readString();
        twitter = src.readString();
        facebook = src.readString();
        linkedin = src.readString();
        whatsapp = src.readString();
        line = src.readString();
        departmentName = src.readString();

        // The flag arrives as the int written by writeToParcel; 1 becomes true and any other value
        // becomes false.
        accessFromOutside = src.readInt() == 1 ? true : false;
        // The field initializer has already created an empty list before this body runs, so
        // readTypedList fills that list with elements built by the folder type's CREATOR.
        src.readTypedList(accessDepartmentPublicFolders, AccessDepartmentPublicFolder.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(departmentId);
        parcel.writeString(position);
        parcel.writeString(portrait);
        parcel.writeString(username);
        parcel.writeString(name);
        parcel.writeString(cellPhone);
        parcel.writeString(qq);
        parcel.writeString(businessFolderAuth);

        parcel.writeString(email);
        parcel.writeString(weixin);
        parcel.writeString(twitter);
        parcel.writeString(facebook);
        parcel.writeString(linkedin);
        parcel.writeString(whatsapp);
        parcel.writeString(line);

        parcel.writeString(departmentName);
        parcel.writeInt(accessFromOutside ? 1 : 0);
        parcel.writeTypedList(accessDepartmentPublicFolders);
    }
}
