/*
 * Holds three strings, qq, birthday and hobby, filled by Jackson through setters whose keys are
 * lowercase, unlike the capitalised keys of the other models.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserqqInformation {
	/**
	 * qq绑定服务器的信息接口
	 */
	private String qq;
	/**
	 * The birthday stays unparsed text.
	 */
	private String birthday;
	private String hobby;
	
	public String getQq() {
		return qq;
	}
	@JsonProperty("qq")
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getBirthday() {
		return birthday;
	}
	@JsonProperty("birthday")
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHobby() {
		return hobby;
	}
	@JsonProperty("hobby")
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	
	
}
