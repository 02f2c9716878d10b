package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.MyOldActivity;

public class GetMyOldActivity {
	private String Code;
	private List<MyOldActivity> Myoldactivity;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<MyOldActivity> getMyoldactivity() {
		return Myoldactivity;
	}
	@JsonProperty("Myoldactivity")
	public void setMyoldactivity(List<MyOldActivity> myoldactivity) {
		this.Myoldactivity = myoldactivity;
	}
}
