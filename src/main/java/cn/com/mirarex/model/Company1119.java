/*
 * Holds one company record with the same fields as Company06, plus IsRecommend, all stored as
 * strings. Jackson deserializes it through setters annotated with the exact JSON key names, and
 * getters return the stored text. Keys absent from the JSON leave their fields null.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Company1119 {
	private String ID;
	private String CompanyName;
	private String Address;
	private String Tel;
	private String About;
	private String AddX;
	private String AddY;
	private String CityId;
	private String CityName;
	/**
	 * UseCount is text; parse it before arithmetic and expect null when the key is absent.
	 */
	private String UseCount;
	private String CompanyTypeId;
	private String CouponIntroduce;
	/**
	 * IsRecommend holds the server's text rather than a boolean; callers compare the exact string
	 * and treat null as an absent key.
	 */
	private String IsRecommend;

	public String getID() {
		return ID;
	}

	@JsonProperty("ID")
	public void setID(String iD) {
		this.ID = iD;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; dropping it would assign
	 * the parameter to itself and leave the field null.
	 */
	@JsonProperty("CompanyName")
	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getAddress() {
		return Address;
	}

	@JsonProperty("Address")
	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getTel() {
		return Tel;
	}

	@JsonProperty("Tel")
	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public String getAbout() {
		return About;
	}

	@JsonProperty("About")
	public void setAbout(String About) {
		this.About = About;
	}

	public String getAddX() {
		return AddX;
	}

	@JsonProperty("AddX")
	public void setAddX(String AddX) {
		this.AddX = AddX;
	}

	public String getAddY() {
		return AddY;
	}

	@JsonProperty("AddY")
	public void setAddY(String AddY) {
		this.AddY = AddY;
	}

	public String getCityId() {
		return CityId;
	}

	@JsonProperty("CityId")
	public void setCityId(String cityId) {
		this.CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	@JsonProperty("CityName")
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public String getCompanyTypeId() {
		return CompanyTypeId;
	}

	@JsonProperty("CompanyTypeId")
	public void setCompanyTypeId(String companyTypeId) {
		this.CompanyTypeId = companyTypeId;
	}

	public String getCouponIntroduce() {
		return CouponIntroduce;
	}

	@JsonProperty("CouponIntroduce")
	public void setCouponIntroduce(String couponIntroduce) {
		this.CouponIntroduce = couponIntroduce;
	}

	public String getUseCount() {
		return UseCount;
	}

	@JsonProperty("UseCount")
	public void setUseCount(String useCount) {
		UseCount = useCount;
	}

	public String getIsRecommend() {
		return IsRecommend;
	}

	@JsonProperty("IsRecommend")
	public void setIsRecommend(String isRecommend) {
		IsRecommend = isRecommend;
	}

}
