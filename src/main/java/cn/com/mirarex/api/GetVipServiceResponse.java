package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipService;

public class GetVipServiceResponse {
	private String Code;
	private List<VipService> Vipservicelist;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<VipService> getVipservicelist() {
		return Vipservicelist;
	}
	@JsonProperty("Vipservicelist")
	public void setVipservicelist(List<VipService> vipservicelist) {
		this.Vipservicelist = vipservicelist;
	}
}
