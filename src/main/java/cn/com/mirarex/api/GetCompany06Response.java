/*
 * Binds the Companylist array to Company06 items next to Code. GetCompany1119Response and
 * GetCompany705Response use the same key with other item types.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Company06;

public class GetCompany06Response extends VipResponse {
	private List<Company06> Companylist;
	public List<Company06> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<Company06> companylist) {
		this.Companylist = companylist;
	}
}
