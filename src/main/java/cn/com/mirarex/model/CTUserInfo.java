/*
 * Holds the user record that UserLoginResponse carries. It has eight String fields, each bound by
 * @JsonProperty to the JSON key of the same spelling.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CTUserInfo {
	private String ID;
	private String Name;
	private String UserTypeID;
	private String CityId;
	private String CityName;
	private String Sex;
	private String Mobile;
	private String Email;
	public String getID() {
		return ID;
	}
	/**
	 * The annotation pins the key to ID. From the setter name alone, Jackson would look for id,
	 * and keys are matched case-sensitively.
	 */
	@JsonProperty("ID")
	public void setID(String iD) {
		this.ID = iD;
	}
	public String getName() {
		return Name;
	}
	@JsonProperty("Name")
	public void setName(String name) {
		this.Name = name;
	}
	public String getUserTypeID() {
		return UserTypeID;
	}
	@JsonProperty("UserTypeID")
	public void setUserTypeID(String userTypeID) {
		this.UserTypeID = userTypeID;
	}
	public String getCityId() {
		return CityId;
	}
	/**
	 * CityId and CityName arrive as separate keys, and nothing here checks that they agree.
	 */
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
	public String getSex() {
		return Sex;
	}
	@JsonProperty("Sex")
	public void setSex(String sex) {
		this.Sex = sex;
	}
	public String getMobile() {
		return Mobile;
	}
	@JsonProperty("Mobile")
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public String getEmail() {
		return Email;
	}
	@JsonProperty("Email")
	public void setEmail(String email) {
		this.Email = email;
	}
}
