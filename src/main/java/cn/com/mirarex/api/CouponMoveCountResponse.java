/*
 * Adds a MoveCount to VipResponse's Code. MoveCount is kept as a String, so callers parse it
 * themselves.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class CouponMoveCountResponse extends VipResponse {
	private String MoveCount;
	public String getMoveCount() {
		return MoveCount;
	}
	@JsonProperty("MoveCount")
	public void setMoveCount(String moveCount) {
		this.MoveCount = moveCount;
	}
}
