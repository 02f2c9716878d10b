package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipUpate;

public class VersionsResponse {
	private String Code;
	private VipUpate GetVipUpate;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public VipUpate getGetVipUpate() {
		return GetVipUpate;
	}
	@JsonProperty("GetVipUpate")
	public void setGetVipUpate(VipUpate getVipUpate) {
		this.GetVipUpate = getVipUpate;
	}
}
