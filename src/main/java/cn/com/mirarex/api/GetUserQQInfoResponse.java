package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.UserqqInformation;

public class GetUserQQInfoResponse {
	private String Code;
	private UserqqInformation Userqqinfo;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public UserqqInformation getUserqqinfo() {
		return Userqqinfo;
	}
	@JsonProperty("Userqqinfo")
	public void setUserqqinfo(UserqqInformation userqqinfo) {
		this.Userqqinfo = userqqinfo;
	}
}
