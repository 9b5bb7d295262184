/*
 * Represents one account member with an id, name, account, selection flag, auth and head picture,
 * and flattens it to a Parcel and back. The private constructor must read values in the same order
 * that writeToParcel writes them.
 */
package com.evvevex.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountMemberBean extends IAccountBean {

	private int memberId;
	private String username = "";
	private String account = "";

	private HeadFigureBean figure = new HeadFigureBean();

	private boolean isSelect = false;
	private String auth;
	
	public AccountMemberBean() {

	}

	/**
	 * The boolean travels as an int: 1 becomes true and any other value becomes false.
	 */
	private AccountMemberBean(Parcel in) {
		memberId = in.readInt();
		int isSelectInt = in.readInt();
		if (isSelectInt == 1) {
			isSelect = true;
		} else {
			isSelect = false;
		}

		auth = in.readString();
		username = in.readString();
		account = in.readString();
		// The sixth value, written from the base class getPyName, is restored here through
		// setPyName.
		setPyName(in.readString());

		// Only the picture string is parceled, so the restored figure always gets pic type 1,
		// whatever type it had when it was written.
		HeadFigureBean figure = new HeadFigureBean();
		figure.setPicType(1);
		figure.setPic(in.readString());

		setFigure(figure);

	}

	@Override
	public String getAuth() {
		return auth;
	}

	@Override
	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setFigureType(int figureType) {	
		figure.setPicType(figureType);
	}

	public void setFigurePic(String figurePic) {
		figure.setPic(figurePic);
	}

	public void setFigure(HeadFigureBean figure) {
		this.figure = figure;
	}

	public String getAccount() {
		return account;
	}

	public HeadFigureBean getFigure() {
		return figure;
	}

	public void setSelected(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isSelected() {
		return this.isSelect;
	}

	@Override
	public int getId() {
		return memberId;
	}

	@Override
	public void setId(int id) {
		memberId = id;
	}

	@Override
	public void setName(String name) {
		username = name;
	}

	@Override
	public String getName() {
		return username;
	}

	/**
	 * The target resolves to the user name, the same value that getName returns.
	 */
	@Override
	public String getTarget() {
		return username;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(memberId);
		// Written as 1 or 0 because the constructor decodes the flag from an int.
		int isSelectInt = isSelect ? 1 : 0;
		out.writeInt(isSelectInt);
		out.writeString(auth);
		out.writeString(username);
		out.writeString(account);
		out.writeString(super.getPyName());
		out.writeString(figure.getPic());
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AccountMemberBean createFromParcel(Parcel in) {
			return new AccountMemberBean(in);
		}

		public AccountMemberBean[] newArray(int size) {
			return new AccountMemberBean[size];
		}
	};
}
