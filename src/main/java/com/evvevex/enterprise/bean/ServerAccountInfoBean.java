/*
 * Holds a user's profile from the server: nickname, head figure, gender and signature. The account
 * name is read from the shared AccountManager account rather than from this object, so every
 * instance reports the same user name.
 */
package com.evvevex.enterprise.bean;

import com.evvevex.enterprise.data.AccountManager;

public class ServerAccountInfoBean {

	private String account = "";
	private String nickname = "";
	private HeadFigureBean figuer = new HeadFigureBean();
	private String qq;
	private String signature = "";
	private String constellation;
	private String gender;
	private String zodiac;
	private String brithday;
	private String photo;

	public ServerAccountInfoBean() {}

	@Deprecated
	public void setAccount(String account) {
        // Writes through to the singleton account as well as the local field, so getAccount
        // returns the last value set by any instance or by other users of AccountManager.
        AccountManager.getInstance().getAccount().setUserName(account);
        this.account = account;
	}

	public void setNickname(String nickanme) {
		this.nickname = nickanme;
	}

	public void setFiguer(HeadFigureBean figuer) {
		this.figuer = figuer;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	
	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Deprecated
	public String getAccount() {
        return AccountManager.getInstance().getAccount().getUserName();
	}

	public String getGender() {
		return gender;
	}

	
	public String getSignature() {
		return signature;
	}

	public HeadFigureBean getFigure() {
		return figuer;
	}

	public String getNickname() {
		return nickname;
	}

}
