package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.MyActivity;

public class GetMyAcivityResponse {
	private String Code;
	private List<MyActivity> MyActivity;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<MyActivity> getMyActivity() {
		return MyActivity;
	}
	@JsonProperty("MyActivity")
	public void setMyActivity(List<MyActivity> myActivity) {
		this.MyActivity = myActivity;
	}
}
