package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetImageUrlResponse {
	private String Code;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
}
