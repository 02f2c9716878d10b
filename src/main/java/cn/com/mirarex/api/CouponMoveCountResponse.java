package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class CouponMoveCountResponse {
	private String Code;
	private String MoveCount;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public String getMoveCount() {
		return MoveCount;
	}
	@JsonProperty("MoveCount")
	public void setMoveCount(String moveCount) {
		this.MoveCount = moveCount;
	}
}
