/*
 * Reads Companylist into CompanyMapList elements beside Code, adding one more element type for the
 * key shared with the other GetCompany responses.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CompanyMapList;

public class GetCompanyMapListResponse extends VipResponse {
	private List<CompanyMapList> Companylist;
	public List<CompanyMapList> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<CompanyMapList> companylist) {
		this.Companylist = companylist;
	}
}
