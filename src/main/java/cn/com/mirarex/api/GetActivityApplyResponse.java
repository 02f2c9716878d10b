/*
 * Wraps one ActivityApply object under the Activityapply key alongside the inherited Code. The
 * field stays null when the key is absent.
 */
package cn.com.mirarex.api;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.ActivityApply;

public class GetActivityApplyResponse extends VipResponse {
	private ActivityApply Activityapply;
	public ActivityApply getActivityapply() {
		return Activityapply;
	}
	@JsonProperty("Activityapply")
	public void setActivityapply(ActivityApply activityapply) {
		this.Activityapply = activityapply;
	}
}
