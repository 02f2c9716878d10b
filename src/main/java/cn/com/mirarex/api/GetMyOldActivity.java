/*
 * Binds the Myoldactivity array to MyOldActivity items, which add SumUp and an ImageList to every
 * MyActivity field, alongside the inherited Code.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.MyOldActivity;

public class GetMyOldActivity extends VipResponse {
	private List<MyOldActivity> Myoldactivity;
	public List<MyOldActivity> getMyoldactivity() {
		return Myoldactivity;
	}
	@JsonProperty("Myoldactivity")
	public void setMyoldactivity(List<MyOldActivity> myoldactivity) {
		this.Myoldactivity = myoldactivity;
	}
}
