/*
 * The fuller user record inside GetUserAll627Response: name, mobile, sex, email, type and city
 * names, an expiry time and a DimensionCode, all Strings. Unlike CTUserInfo, it carries names
 * rather than IDs for type and city.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserInfo627 {
	private String Name;
	private String Mobile;
	private String Sex;
	private String Email;
	private String TypeName;
	private String CityName;
	/**
	 * ExpriedTime is bound from the key of that exact spelling and kept as raw text; no date
	 * parsing happens here.
	 */
	private String ExpriedTime;
	private String DimensionCode;
	public String getName() {
		return Name;
	}
	@JsonProperty("Name")
	public void setName(String name) {
		this.Name = name;
	}
	public String getMobile() {
		return Mobile;
	}
	@JsonProperty("Mobile")
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getSex() {
		return Sex;
	}
	@JsonProperty("Sex")
	public void setSex(String sex) {
		this.Sex = sex;
	}
	public String getEmail() {
		return Email;
	}
	@JsonProperty("Email")
	public void setEmail(String email) {
		this.Email = email;
	}
	public String getTypeName() {
		return TypeName;
	}
	@JsonProperty("TypeName")
	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}
	public String getCityName() {
		return CityName;
	}
	@JsonProperty("CityName")
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}
	public String getExpriedTime() {
		return ExpriedTime;
	}
	@JsonProperty("ExpriedTime")
	public void setExpriedTime(String expriedTime) {
		this.ExpriedTime = expriedTime;
	}
	public String getDimensionCode() {
		return DimensionCode;
	}
	/**
	 * A missing DimensionCode key leaves the field null.
	 */
	@JsonProperty("DimensionCode")
	public void setDimensionCode(String dimensionCode) {
		this.DimensionCode = dimensionCode;
	}
}
