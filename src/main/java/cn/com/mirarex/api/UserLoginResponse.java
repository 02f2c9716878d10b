/*
 * Carries one CTUserInfo from the UserInfo key plus the inherited Code. A missing key leaves it
 * null.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CTUserInfo;

public class UserLoginResponse extends VipResponse {
	private CTUserInfo UserInfo;
	public CTUserInfo getUserInfo() {
		return UserInfo;
	}
	@JsonProperty("UserInfo")
	public void setUserInfo(CTUserInfo userInfo) {
		this.UserInfo = userInfo;
	}
}
