package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipApplication;

public class VipApplicationResponse {
	private String Code;
	private List<VipApplication> VipApplication;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<VipApplication> getVipApplication() {
		return VipApplication;
	}
	@JsonProperty("VipApplication")
	public void setVipApplication(List<VipApplication> vipApplication) {
		this.VipApplication = vipApplication;
	}
}
