/*
 * Holds one company entry carrying the same company fields as Company705 plus a distance value,
 * all as strings. Jackson populates it through setters whose @JsonProperty names must equal the
 * JSON keys exactly, and getters return the stored text. A missing key leaves its field null.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CompanyMapList {
	private String ID;
	private String CompanyName;
	private String Address;
	private String Tel;
	private String About;
	/**
	 * AddX and AddY are unparsed strings.
	 */
	private String AddX;
	private String AddY;
	private String CityId;
	private String CityName;
	private String CompanyTypeId;
	private String CouponIntroduce;
	/**
	 * The distance arrives as text with no unit or format fixed here, so a caller sorting by it
	 * must parse it and handle null or non-numeric values; string order differs from numeric
	 * order, for example "10" sorts before "9".
	 */
	private String CompanyDistanceByLL;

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

	@JsonProperty("CompanyName")
	public void setCompanyName(String CompanyName) {
		// this. is needed because the parameter shares the field's name.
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

	public String getCompanyDistanceByLL() {
		return CompanyDistanceByLL;
	}

	@JsonProperty("CompanyDistanceByLL")
	public void setCompanyDistanceByLL(String companyDistanceByLL) {
		this.CompanyDistanceByLL = companyDistanceByLL;
	}

}
