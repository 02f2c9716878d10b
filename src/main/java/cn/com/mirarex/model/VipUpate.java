/*
 * The version record inside VersionsResponse: version name, publish date, info text and download
 * URL, each a String bound from its identically named key.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipUpate {
	private String VersionName;
	private String PublishDate;
	private String VersionInfo;
	private String DownUrl;
	public String getVersionName() {
		return VersionName;
	}
	@JsonProperty("VersionName")
	public void setVersionName(String versionName) {
		this.VersionName = versionName;
	}
	public String getPublishDate() {
		return PublishDate;
	}
	@JsonProperty("PublishDate")
	public void setPublishDate(String publishDate) {
		this.PublishDate = publishDate;
	}
	public String getVersionInfo() {
		return VersionInfo;
	}
	@JsonProperty("VersionInfo")
	public void setVersionInfo(String versionInfo) {
		this.VersionInfo = versionInfo;
	}
	public String getDownUrl() {
		return DownUrl;
	}
	/**
	 * DownUrl is stored as received; nothing here checks that it is a valid URL.
	 */
	@JsonProperty("DownUrl")
	public void setDownUrl(String downUrl) {
		this.DownUrl = downUrl;
	}
}
