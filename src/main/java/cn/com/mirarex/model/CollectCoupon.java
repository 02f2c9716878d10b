/*
 * Holds one collected-coupon record joining the coupon, its issuing company, that company's city
 * and the user's collection and use state, all as strings. Jackson deserializes a JSON object by
 * calling each setter whose @JsonProperty name equals a key, matched case-sensitively, and the
 * getters return the stored text. Keys missing from the JSON leave fields null, so callers reading
 * dates or counts must check for null before parsing.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CollectCoupon {
private String ID;
private String UserId;
private String CouponId;
/**
 * The Is fields hold whatever text the server sends rather than booleans; callers compare the
 * exact string, and null means the key was absent.
 */
private String IsCollect;
private String AddDate;
private String CouponName;
private String CouponAbout;
/**
 * PublishDate, BDate and EDate are unparsed text; any date comparison must first convert them
 * using a format the caller knows.
 */
private String PublishDate;
private String BDate;
private String EDate;
/**
 * CompanyID ends in an uppercase ID, unlike CompanyId in Collect705, so this record's annotation
 * must match its own key exactly.
 */
private String CompanyID;
private String CompanyName;
private String Address;
private String Tel;
private String About;
private String CompanyIndex;
private String CompanyTypeID;
/**
 * AddX and AddY are kept as text and need parsing before any numeric use.
 */
private String AddX;
private String AddY;
private String CityID;
private String CityName;
private String ImageUrl;
/**
 * SumCount stays a string; a caller adding or comparing it must parse it and handle null or
 * non-numeric text.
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

public String getUserId() {
return UserId;
}

	@JsonProperty("UserId")
public void setUserId(String userId) {
this.UserId = userId;
}

public String getCouponId() {
return CouponId;
}

	@JsonProperty("CouponId")
public void setCouponId(String couponId) {
this.CouponId = couponId;
}

public String getIsCollect() {
return IsCollect;
}

	@JsonProperty("IsCollect")
public void setIsCollect(String isCollect) {
this.IsCollect = isCollect;
}

public String getAddDate() {
return AddDate;
}

	@JsonProperty("AddDate")
public void setAddDate(String addDate) {
this.AddDate = addDate;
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

public String getCompanyID() {
return CompanyID;
}

	@JsonProperty("CompanyID")
public void setCompanyID(String companyID) {
this.CompanyID = companyID;
}

public String getCompanyName() {
return CompanyName;
}

	@JsonProperty("CompanyName")
public void setCompanyName(String companyName) {
this.CompanyName = companyName;
}

public String getAddress() {
return Address;
}

	@JsonProperty("Address")
public void setAddress(String address) {
this.Address = address;
}

public String getTel() {
return Tel;
}

	@JsonProperty("Tel")
public void setTel(String tel) {
this.Tel = tel;
}

public String getAbout() {
return About;
}

	@JsonProperty("About")
public void setAbout(String about) {
this.About = about;
}

public String getCompanyIndex() {
return CompanyIndex;
}

	@JsonProperty("CompanyIndex")
public void setCompanyIndex(String companyIndex) {
this.CompanyIndex = companyIndex;
}

public String getCompanyTypeID() {
return CompanyTypeID;
}

	@JsonProperty("CompanyTypeID")
public void setCompanyTypeID(String companyTypeID) {
this.CompanyTypeID = companyTypeID;
}

public String getAddX() {
return AddX;
}

	@JsonProperty("AddX")
public void setAddX(String addX) {
this.AddX = addX;
}

public String getAddY() {
return AddY;
}

	@JsonProperty("AddY")
public void setAddY(String addY) {
this.AddY = addY;
}

public String getCityID() {
return CityID;
}

	@JsonProperty("CityID")
public void setCityID(String cityID) {
this.CityID = cityID;
}

public String getCityName() {
return CityName;
}

	@JsonProperty("CityName")
public void setCityName(String cityName) {
this.CityName = cityName;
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

	/**
	 * Jackson reaches these private fields only through setters like this one, so a new field also
	 * needs a setter for its JSON key to populate it.
	 */
	@JsonProperty("IsUse")
public void setIsUse(String isUse) {
this.IsUse = isUse;
}

}
