/*
 * A shorter user record for GetCTUser627Response: name, mobile, email and a QQ field, all Strings
 * bound by exact JSON key.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CTUserInfo627 {
	private String Name;
	private String Mobile;
	private String Email;
	private String QQ;
	public String getName() {
		return Name;
	}
	@JsonProperty("Name")
	public void setName(String name) {
		this.Name = name;
	}
	public String getMobile() {
		return Mobile;
	}
	@JsonProperty("Mobile")
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	@JsonProperty("Email")
	public void setEmail(String email) {
		this.Email = email;
	}
	public String getQQ() {
		return QQ;
	}
	/**
	 * Binds QQ exactly; setter naming alone would give qq.
	 */
	@JsonProperty("QQ")
	public void setQQ(String qQ) {
		this.QQ = qQ;
	}
}
