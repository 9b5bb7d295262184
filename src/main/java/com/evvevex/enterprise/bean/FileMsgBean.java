/*
 * Carries one share message: an action code, a path, the sender's user name, a share time, a share
 * authority string and the CloudFileBean concerned. It only holds values, with no validation or
 * conversion.
 */
package com.evvevex.enterprise.bean;

public class FileMsgBean {
	/**
	 * 分享操作
	 */
	private int action;
	private String path;
	private String fromUserName;
	/**
	 * Zero until setShareTime runs.
	 */
	private long shareTime;
	public long getShareTime() {
		return shareTime;
	}
	public void setShareTime(long shareTime) {
		this.shareTime = shareTime;
	}
	/**
	 * Kept as raw text; nothing here parses it.
	 */
	private String shareAuth;
	
	private CloudFileBean fileBean;
	
	
	
	public String getShareAuth() {
		return shareAuth;
	}
	public void setShareAuth(String shareAuth) {
		this.shareAuth = shareAuth;
	}
	public CloudFileBean getFileBean() {
		return fileBean;
	}
	public void setFileBean(CloudFileBean fileBean) {
		this.fileBean = fileBean;
	}
	
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	public String getFromUserName() {
		return fromUserName;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	
	
}
