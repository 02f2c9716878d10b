package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Province;

public class GetProvinceResponse {
	private String Code;
	private List<Province> Province;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<Province> getProvince() {
		return Province;
	}
	@JsonProperty("Province")
	public void setProvince(List<Province> province) {
		this.Province = province;
	}
}
