package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.CollectCoupon;

public class GetCollectionCouponResponse {
	private String Code;
	private List<CollectCoupon> Couponcollectlist;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<CollectCoupon> getCouponcollectlist() {
		return Couponcollectlist;
	}
	@JsonProperty("Couponcollectlist")
	public void setCouponcollectlist(List<CollectCoupon> couponcollectlist) {
		this.Couponcollectlist = couponcollectlist;
	}
}
