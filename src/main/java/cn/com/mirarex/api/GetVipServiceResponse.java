/*
 * Reads the Vipservicelist array into VipService records, each ten String fields from ID to
 * CardAbout, returned next to the inherited Code.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipService;

public class GetVipServiceResponse extends VipResponse {
	private List<VipService> Vipservicelist;
	public List<VipService> getVipservicelist() {
		return Vipservicelist;
	}
	@JsonProperty("Vipservicelist")
	public void setVipservicelist(List<VipService> vipservicelist) {
		this.Vipservicelist = vipservicelist;
	}
}
