package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CompanyType;

public class GetCompanyTpyeResponse {
	private String Code;
	private List<CompanyType> CompanyType;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<CompanyType> getCompanyType() {
		return CompanyType;
	}
	@JsonProperty("CompanyType")
	public void setCompanyType(List<CompanyType> companyType) {
		this.CompanyType = companyType;
	}
}
