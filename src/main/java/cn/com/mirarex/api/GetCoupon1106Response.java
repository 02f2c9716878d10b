/*
 * Binds the Couponlist array to Coupon1106 records, each a flat set of String fields, returned
 * alongside the inherited Code.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Coupon1106;

public class GetCoupon1106Response extends VipResponse {
	private List<Coupon1106> Couponlist;
	public List<Coupon1106> getCouponlist() {
		return Couponlist;
	}
	@JsonProperty("Couponlist")
	public void setCouponlist(List<Coupon1106> couponlist) {
		this.Couponlist = couponlist;
	}
}
