/*
 * Wraps a list of Coupon1106 objects read from the JSON key CouponImageList.
 */
package cn.com.mirarex.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ImageURL {
	private List<Coupon1106> coupon1106;
	public List<Coupon1106> getCoupon1106() {
		return coupon1106;
	}
	/**
	 * The key differs from the field's name, so without this annotation the key would not reach
	 * this setter.
	 */
	@JsonProperty("CouponImageList")
	public void  setCoupon1106(List<Coupon1106> coupon1106) {
		this.coupon1106 = coupon1106;
	}
}
