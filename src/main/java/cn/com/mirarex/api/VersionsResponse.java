/*
 * Wraps one VipUpate, read from the GetVipUpate key, holding a version name, publish date, info
 * text and download URL.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipUpate;

public class VersionsResponse extends VipResponse {
	private VipUpate GetVipUpate;
	public VipUpate getGetVipUpate() {
		return GetVipUpate;
	}
	@JsonProperty("GetVipUpate")
	public void setGetVipUpate(VipUpate getVipUpate) {
		this.GetVipUpate = getVipUpate;
	}
}
