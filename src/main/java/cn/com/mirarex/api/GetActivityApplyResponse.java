package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.ActivityApply;

public class GetActivityApplyResponse {
	private String Code;
	private ActivityApply Activityapply;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public ActivityApply getActivityapply() {
		return Activityapply;
	}
	@JsonProperty("Activityapply")
	public void setActivityapply(ActivityApply activityapply) {
		this.Activityapply = activityapply;
	}
}
