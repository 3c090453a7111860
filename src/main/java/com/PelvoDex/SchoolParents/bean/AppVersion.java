/*
 * Carries two Strings through plain getters and setters. Each stays null until its setter runs,
 * and nothing here checks or trims the values.
 */
package com.PelvoDex.SchoolParents.bean;

/**
 * Download address and name of the app package.
 */
public class AppVersion {
	private String downloadUrl;
	private String appName;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
