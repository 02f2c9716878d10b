package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CTUserInfo;

public class UserLoginResponse {
	private String Code;
	private CTUserInfo UserInfo;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public CTUserInfo getUserInfo() {
		return UserInfo;
	}
	@JsonProperty("UserInfo")
	public void setUserInfo(CTUserInfo userInfo) {
		this.UserInfo = userInfo;
	}
}
