/*
 * Reads the MyActivity array into a List of MyActivity records next to Code. GetMyOldActivity
 * reads the richer MyOldActivity subtype instead.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.MyActivity;

public class GetMyAcivityResponse extends VipResponse {
	private List<MyActivity> MyActivity;
	public List<MyActivity> getMyActivity() {
		return MyActivity;
	}
	@JsonProperty("MyActivity")
	public void setMyActivity(List<MyActivity> myActivity) {
		this.MyActivity = myActivity;
	}
}
