/*
 * Maps the CompanyType array to a List of CompanyType, each holding an ID and a Name, together
 * with the inherited Code.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CompanyType;

public class GetCompanyTpyeResponse extends VipResponse {
	private List<CompanyType> CompanyType;
	public List<CompanyType> getCompanyType() {
		return CompanyType;
	}
	@JsonProperty("CompanyType")
	public void setCompanyType(List<CompanyType> companyType) {
		this.CompanyType = companyType;
	}
}
