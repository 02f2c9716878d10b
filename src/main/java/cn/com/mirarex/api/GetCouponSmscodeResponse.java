/*
 * Extends GetSmscodeResponse, so one object carries Code, Smscode and Enddate plus the Alltimes
 * and Message added here, all as plain Strings.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetCouponSmscodeResponse extends GetSmscodeResponse {
	private String Alltimes;
	private String Message;
	public String getAlltimes() {
		return Alltimes;
	}
	@JsonProperty("Alltimes")
	public void setAlltimes(String alltimes) {
		this.Alltimes = alltimes;
	}
	public String getMessage() {
		return Message;
	}
	@JsonProperty("Message")
	public void setMessage(String message) {
		this.Message = message;
	}
}
