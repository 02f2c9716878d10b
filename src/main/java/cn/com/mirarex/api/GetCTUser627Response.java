package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CTUserInfo627;

public class GetCTUser627Response {
	private String Code;
	private CTUserInfo627 CtUserInfo;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public CTUserInfo627 getCtUserInfo() {
		return CtUserInfo;
	}
	@JsonProperty("CtUserInfo")
	public void setCtUserInfo(CTUserInfo627 ctUserInfo) {
		this.CtUserInfo = ctUserInfo;
	}
}
