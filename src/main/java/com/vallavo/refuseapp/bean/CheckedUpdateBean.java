/*
 * Holds the result of an update check: a build number, a minimum version number, a size, the
 * update text, a download url and a version string, each behind a plain getter and setter. Being
 * Serializable, an instance can be put whole into an Intent or Bundle.
 */
package com.vallavo.refuseapp.bean;

import java.io.Serializable;

/**
 * 检查更新Bean
 *
 */

public class CheckedUpdateBean implements Serializable {
	
	private int buildVersion;
	private int minVersion;
	private long size;
	private String updateContent;
	private String url;
	private String version;
	
	public int getBuildVersion() {
		return buildVersion;
	}
	public int getMinVersion() {
		return minVersion;
	}
	public long getSize() {
		return size;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	public void setBuildVersion(int buildVersion) {
		this.buildVersion = buildVersion;
	}
	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
