/*
 * Reads the Couponcollectlist array into a List of CollectCoupon alongside Code. The list is
 * stored by reference, so changes a caller makes to it show through the getter.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CollectCoupon;

public class GetCollectionCouponResponse extends VipResponse {
	private List<CollectCoupon> Couponcollectlist;
	public List<CollectCoupon> getCouponcollectlist() {
		return Couponcollectlist;
	}
	@JsonProperty("Couponcollectlist")
	public void setCouponcollectlist(List<CollectCoupon> couponcollectlist) {
		this.Couponcollectlist = couponcollectlist;
	}
}
