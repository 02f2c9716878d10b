package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CompanyMapList;

public class GetCompanyMapListResponse {
	private String Code;
	private List<CompanyMapList> Companylist;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<CompanyMapList> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<CompanyMapList> companylist) {
		this.Companylist = companylist;
	}
}
