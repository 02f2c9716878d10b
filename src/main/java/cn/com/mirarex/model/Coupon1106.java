/*
 * Describes one coupon in a GetCoupon1106Response list: its name, text, dates, issuing company,
 * contact number, image and counters. Every value, dates and counts included, stays a String, so
 * callers parse it themselves. Each setter's annotation names the exact JSON key, and a key that
 * never appears leaves its field null. LoginCoupon has the same fields but spells its id and date
 * keys differently.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Coupon1106 {
	private String ID;
	private String CouponName;
	private String CouponAbout;
	private String PublishDate;
	private String BDate;
	private String EDate;
	private String CompanyName;
	private String CompanyAddress;
	private String Tel;
	private String ImageUrl;
	/**
	 * SumCount and IsUse are Strings too; nothing here checks that they hold a number or a flag.
	 */
	private String SumCount;
	private String IsUse;
	public String getID() {
		return ID;
	}
	@JsonProperty("ID")
	public void setID(String iD) {
		this.ID = iD;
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
	public String getBDate() {
		return BDate;
	}
	/**
	 * The annotation is needed because setBDate alone would map to the key bdate, not BDate.
	 */
	@JsonProperty("BDate")
	public void setBDate(String bDate) {
		this.BDate = bDate;
	}
	public String getEDate() {
		return EDate;
	}
	@JsonProperty("EDate")
	public void setEDate(String eDate) {
		this.EDate = eDate;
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
