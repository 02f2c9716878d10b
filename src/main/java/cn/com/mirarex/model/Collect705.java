/*
 * Holds one collected-company record as strings: who collected it, when, and the company's
 * details, type and city. Jackson fills the fields through setters annotated with exact JSON key
 * names, and the getters return them unchanged. Any key absent from the JSON leaves its field
 * null, so readers of the getters must allow for null.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Collect705 {
  private String ID;

  private String UserId;

	/**
	 * CompanyId here ends in a lowercase d, while CollectCoupon uses CompanyID; each setter's
	 * annotation must match the key this record's JSON actually uses.
	 */
	private String CompanyId;

	private String AddDate;

	private String CompanyName;

	private String Address;

	private String Tel;

	private String About;

	/**
	 * AddX and AddY are kept as text; a caller using them as numbers must parse both and handle
	 * null or malformed values, since nothing here validates them.
	 */
	private String AddX;
	
	private String AddY;
	
	private String CompanyTypeID;

	private String CompanyTypeName;
    
	private String TypeIndex;
	
	private String CityID;

	private String CityName;
	
	private String CouponIntroduce;
	
	
	public String getID() {
		return ID;
	}

	@JsonProperty("ID")
	public void setID(String iD) {
		ID = iD;
	}

	public String getUserId() {
		return UserId;
	}

	@JsonProperty("UserId")
	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	@JsonProperty("CompanyId")
	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getAddDate() {
		return AddDate;
	}

	@JsonProperty("AddDate")
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	@JsonProperty("CompanyName")
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getAddress() {
		return Address;
	}

	@JsonProperty("Address")
	public void setAddress(String address) {
		Address = address;
	}

	public String getTel() {
		return Tel;
	}

	@JsonProperty("Tel")
	public void setTel(String tel) {
		Tel = tel;
	}

	public String getAbout() {
		return About;
	}

	@JsonProperty("About")
	public void setAbout(String about) {
		About = about;
	}

	public String getAddX() {
		return AddX;
	}

	@JsonProperty("AddX")
	public void setAddX(String addX) {
		AddX = addX;
	}

	public String getAddY() {
		return AddY;
	}

	@JsonProperty("AddY")
	public void setAddY(String addY) {
		AddY = addY;
	}

	/**
	 * These accessors are grouped out of field order; Jackson binds by annotation name, not
	 * position, so reordering them changes nothing.
	 */
	public String getCompanyTypeName() {
		return CompanyTypeName;
	}

	@JsonProperty("CompanyTypeName")
	public void setCompanyTypeName(String companyTypeName) {
		CompanyTypeName = companyTypeName;
	}

	public String getTypeIndex() {
		return TypeIndex;
	}

	@JsonProperty("TypeIndex")
	public void setTypeIndex(String typeIndex) {
		TypeIndex = typeIndex;
	}

	public String getCompanyTypeID() {
		return CompanyTypeID;
	}

	@JsonProperty("CompanyTypeID")
	public void setCompanyTypeID(String companyTypeID) {
		CompanyTypeID = companyTypeID;
	}

	public String getCityID() {
		return CityID;
	}

	@JsonProperty("CityID")
	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public String getCityName() {
		return CityName;
	}

	@JsonProperty("CityName")
	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCouponIntroduce() {
		return CouponIntroduce;
	}

	@JsonProperty("CouponIntroduce")
	public void setCouponIntroduce(String couponIntroduce) {
		CouponIntroduce = couponIntroduce;
	}

 
}
