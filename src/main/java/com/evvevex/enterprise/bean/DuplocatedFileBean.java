/*
 * Pairs a CloudFileBean with a source path string; plain accessors, no checks, and both fields
 * stay null until set.
 */
package com.evvevex.enterprise.bean;

public class DuplocatedFileBean {
	private String fromePath;
	private CloudFileBean cloudFileBean;
	
	public String getFromePath() {
		return fromePath;
	}
	public void setFromePath(String fromePath) {
		this.fromePath = fromePath;
	}
	public CloudFileBean getCloudFileBean() {
		return cloudFileBean;
	}
	public void setCloudFileBean(CloudFileBean cloudFileBean) {
		this.cloudFileBean = cloudFileBean;
	}
	
	
}
