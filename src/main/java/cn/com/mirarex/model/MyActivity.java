/*
 * Describes one activity in GetMyAcivityResponse: its ID, name, dates, description, phone,
 * headcount and a prompt text, all Strings. MyOldActivity extends it, and LoginGoneActivity
 * extends that in turn, so a field added here is read for all three.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyActivity {
	private String ID;
	private String Name;
	private String PublishDate;
	/**
	 * The field and key are spelled BenginDate, and the JSON must use that exact spelling for the
	 * value to bind.
	 */
	private String BenginDate;
	private String About;
	private String EndDate;
	private String Tel;
	/**
	 * PeopleCount is a String, so callers parse it before comparing or adding.
	 */
	private String PeopleCount;
	private String WarmPrompt;
	public String getID() {
		return ID;
	}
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
	public String getPublishDate() {
		return PublishDate;
	}
	@JsonProperty("PublishDate")
	public void setPublishDate(String publishDate) {
		this.PublishDate = publishDate;
	}
	public String getBenginDate() {
		return BenginDate;
	}
	@JsonProperty("BenginDate")
	public void setBenginDate(String benginDate) {
		this.BenginDate = benginDate;
	}
	public String getAbout() {
		return About;
	}
	@JsonProperty("About")
	public void setAbout(String about) {
		this.About = about;
	}
	public String getEndDate() {
		return EndDate;
	}
	@JsonProperty("EndDate")
	public void setEndDate(String endDate) {
		this.EndDate = endDate;
	}
	public String getTel() {
		return Tel;
	}
	@JsonProperty("Tel")
	public void setTel(String tel) {
		this.Tel = tel;
	}
	public String getPeopleCount() {
		return PeopleCount;
	}
	@JsonProperty("PeopleCount")
	public void setPeopleCount(String peopleCount) {
		this.PeopleCount = peopleCount;
	}
	public String getWarmPrompt() {
		return WarmPrompt;
	}
	@JsonProperty("WarmPrompt")
	public void setWarmPrompt(String warmPrompt) {
		this.WarmPrompt = warmPrompt;
	}
}
