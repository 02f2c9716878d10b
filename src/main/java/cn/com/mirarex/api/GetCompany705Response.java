/*
 * Binds Companylist again, this time to Company705 items. The list is null until Jackson calls the
 * annotated setter.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Company705;

public class GetCompany705Response extends VipResponse {
	private List<Company705> Companylist;
	public List<Company705> getCompanylist() {
		return Companylist;
	}
	@JsonProperty("Companylist")
	public void setCompanylist(List<Company705> companylist) {
		this.Companylist = companylist;
	}
}
