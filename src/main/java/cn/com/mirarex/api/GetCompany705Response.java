package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Company705;

public class GetCompany705Response {
	private String Code;
	private List<Company705> Companylist;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<Company705> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<Company705> companylist) {
		this.Companylist = companylist;
	}
}
