package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.UserInfo627;

public class GetUserAll627Response {
	private String Code;
	private UserInfo627 Uinfo;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public UserInfo627 getUinfo() {
		return Uinfo;
	}
	@JsonProperty("Uinfo")
	public void setUinfo(UserInfo627 uinfo) {
		this.Uinfo = uinfo;
	}
}
