/*
 * Adds Smscode and Enddate, both Strings, to Code. GetCouponSmscodeResponse extends this class, so
 * changes here also alter what that response reads.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetSmscodeResponse extends VipResponse {
	private String Smscode;
	private String Enddate;
	public String getSmscode() {
		return Smscode;
	}
	@JsonProperty("Smscode")
	public void setSmscode(String smscode) {
		this.Smscode = smscode;
	}
	public String getEnddate() {
		return Enddate;
	}
	@JsonProperty("Enddate")
	public void setEnddate(String enddate) {
		this.Enddate = enddate;
	}
}
