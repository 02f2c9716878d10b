/*
 * Reads the Companycollectlist array into a List of Collect705 beside Code. The getter hands back
 * the very list the setter stored, or null if the key was absent.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Collect705;

public class GetCollect705Response extends VipResponse {
	private List<Collect705> Companycollectlist;
	public List<Collect705> getCompanycollectlist() {
		return Companycollectlist;
	}
	@JsonProperty("Companycollectlist")
	public void setCompanycollectlist(List<Collect705> companycollectlist) {
		this.Companycollectlist = companycollectlist;
	}
}
