/*
 * Holds the details of an available app version (version code and name, changelog, download URL
 * and a hash string) and moves them through a Parcel.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionBean implements Parcelable {

	private int newVersionCode;
    private String newVersionName;
    private String changelog;
    private String downloadUrl;
    private String hashcode;
    
	public int getNewVersionCode() {
		return newVersionCode;
	}
	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public String getNewVersionName() {
		return newVersionName;
	}
	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public String getChangelog() {
		return changelog;
	}
	public void setChangelog(String strChangelog) {
		this.changelog = strChangelog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String strDownloadUrl) {
		this.downloadUrl = strDownloadUrl;
	}

	public String getHashcode() {
		return hashcode;
	}
	public void setHashcode(String strHashcode) {
		this.hashcode = strHashcode;
	}
	
	/**
	 * Leaves every field at its default, a code of 0 and null strings, until the setters run.
	 */
	public AppVersionBean(){
	}

	/**
	 * Reads the code as an int and then the four strings, in the same order writeToParcel writes
	 * them. Changing one side without the other shifts every later field.
	 */
	public AppVersionBean(Parcel in) {
		
		setNewVersionCode(in.readInt());
		setNewVersionName(in.readString());
		setChangelog(in.readString());
		setDownloadUrl(in.readString());
		setHashcode(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(newVersionCode);
		out.writeString(newVersionName);
		out.writeString(changelog);
		out.writeString(downloadUrl);
		out.writeString(hashcode);
	}

	/**
	 * Android uses this creator to rebuild instances from a Parcel and to size typed arrays of
	 * them.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AppVersionBean createFromParcel(final Parcel in) {
			return new AppVersionBean(in);
		}
		public AppVersionBean[] newArray(final int size) {
			return new AppVersionBean[size];
		}
	};
}
