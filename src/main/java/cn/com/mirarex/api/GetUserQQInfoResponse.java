/*
 * Holds a single UserqqInformation bound from the Userqqinfo key together with Code. The getter
 * returns null if the key is absent.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.UserqqInformation;

public class GetUserQQInfoResponse extends VipResponse {
	private UserqqInformation Userqqinfo;
	public UserqqInformation getUserqqinfo() {
		return Userqqinfo;
	}
	@JsonProperty("Userqqinfo")
	public void setUserqqinfo(UserqqInformation userqqinfo) {
		this.Userqqinfo = userqqinfo;
	}
}
