/*
 * Describes the coupon nested in a LoginImage. It has the same twelve String fields as Coupon1106
 * under slightly different keys: Id instead of ID, and lower-case bDate and eDate. Every value is
 * a String, dates and counts included, and a key the JSON lacks leaves its field null. Because the
 * keys differ, one class with these annotations cannot bind both payloads.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginCoupon {
	private String Id;
	private String CouponName;
	private String CouponAbout;
	private String PublishDate;
	private String bDate;
	private String eDate;
	private String CompanyName;
	private String CompanyAddress;
	private String Tel;
	private String ImageUrl;
	private String SumCount;
	private String IsUse;
	public String getId() {
		return Id;
	}
	@JsonProperty("Id")
	public void setId(String id) {
		this.Id = id;
	}
	public String getCouponName() {
		return CouponName;
	}
	@JsonProperty("CouponName")
	public void setCouponName(String couponName) {
		this.CouponName = couponName;
	}
	public String getCouponAbout() {
		return CouponAbout;
	}
	@JsonProperty("CouponAbout")
	public void setCouponAbout(String couponAbout) {
		this.CouponAbout = couponAbout;
	}
	public String getPublishDate() {
		return PublishDate;
	}
	@JsonProperty("PublishDate")
	public void setPublishDate(String publishDate) {
		this.PublishDate = publishDate;
	}
	public String getbDate() {
		return bDate;
	}
	/**
	 * The key bDate starts lower-case, unlike Coupon1106's BDate; the two cannot be swapped
	 * without changing which payload binds.
	 */
	@JsonProperty("bDate")
	public void setbDate(String bDate) {
		this.bDate = bDate;
	}
	public String geteDate() {
		return eDate;
	}
	@JsonProperty("eDate")
	public void seteDate(String eDate) {
		this.eDate = eDate;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	@JsonProperty("CompanyName")
	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}
	public String getCompanyAddress() {
		return CompanyAddress;
	}
	@JsonProperty("CompanyAddress")
	public void setCompanyAddress(String companyAddress) {
		this.CompanyAddress = companyAddress;
	}
	public String getTel() {
		return Tel;
	}
	@JsonProperty("Tel")
	public void setTel(String tel) {
		this.Tel = tel;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	@JsonProperty("ImageUrl")
	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}
	/**
	 * SumCount arrives as a String, so callers must parse it before any arithmetic.
	 */
	public String getSumCount() {
		return SumCount;
	}
	@JsonProperty("SumCount")
	public void setSumCount(String sumCount) {
		this.SumCount = sumCount;
	}
	public String getIsUse() {
		return IsUse;
	}
	@JsonProperty("IsUse")
	public void setIsUse(String isUse) {
		this.IsUse = isUse;
	}
}
