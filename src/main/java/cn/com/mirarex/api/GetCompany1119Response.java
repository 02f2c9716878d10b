/*
 * Uses the same Companylist key as GetCompany06Response, but binds each element to Company1119, so
 * the item class decides which fields are read.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Company1119;

public class GetCompany1119Response extends VipResponse {
	private List<Company1119> Companylist;
	public List<Company1119> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<Company1119> companylist) {
		this.Companylist = companylist;
	}
}
