/*
 * Holds one company record with contact details, location text, city, type, a use count and a
 * coupon description, all as strings. Jackson fills it by calling the setters whose @JsonProperty
 * names equal the JSON keys, and the getters return the values unchanged. Keys absent from the
 * JSON leave their fields null.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Company06 {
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
 * UseCount is a string; callers needing a number must parse it and handle null or non-numeric
 * text.
 */
private String UseCount;
private String CompanyTypeId;
private String CouponIntroduce;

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
	 * The parameter shadows the field, so the this qualifier is what makes the assignment reach
	 * the field.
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

	/**
	 * UseCount's accessors come after CouponIntroduce though the field is declared earlier;
	 * binding is by annotation name, so order does not matter.
	 */
	@JsonProperty("UseCount")
	public void setUseCount(String useCount) {
		UseCount = useCount;
	}

}
