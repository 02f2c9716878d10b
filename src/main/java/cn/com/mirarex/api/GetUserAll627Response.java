/*
 * Wraps one UserInfo627 read from the Uinfo key, next to the inherited Code.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.UserInfo627;

public class GetUserAll627Response extends VipResponse {
	private UserInfo627 Uinfo;
	public UserInfo627 getUinfo() {
		return Uinfo;
	}
	@JsonProperty("Uinfo")
	public void setUinfo(UserInfo627 uinfo) {
		this.Uinfo = uinfo;
	}
}
