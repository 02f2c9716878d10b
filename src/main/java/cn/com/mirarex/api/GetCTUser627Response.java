/*
 * Pairs the inherited Code with one CTUserInfo627 read from the CtUserInfo key. If that key is
 * missing, the getter returns null.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CTUserInfo627;

public class GetCTUser627Response extends VipResponse {
	private CTUserInfo627 CtUserInfo;
	public CTUserInfo627 getCtUserInfo() {
		return CtUserInfo;
	}
	@JsonProperty("CtUserInfo")
	public void setCtUserInfo(CTUserInfo627 ctUserInfo) {
		this.CtUserInfo = ctUserInfo;
	}
}
