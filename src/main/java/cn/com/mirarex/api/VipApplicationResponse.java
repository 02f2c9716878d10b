/*
 * Reads the VipApplication array into VipApplication records beside Code. Each record is ten
 * Strings, including a package name and three image fields.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.VipApplication;

public class VipApplicationResponse extends VipResponse {
	private List<VipApplication> VipApplication;
	public List<VipApplication> getVipApplication() {
		return VipApplication;
	}
	@JsonProperty("VipApplication")
	public void setVipApplication(List<VipApplication> vipApplication) {
		this.VipApplication = vipApplication;
	}
}
