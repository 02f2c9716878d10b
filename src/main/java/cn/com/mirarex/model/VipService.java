/*
 * Describes one service in GetVipServiceResponse with ten String fields: ID, name, contents,
 * Sobject, address, contact, two phone numbers, an about text and a CardAbout text. Every field is
 * bound through its setter's annotation to the identically spelled key, and absent keys leave
 * nulls.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipService {
	private String ID;
	private String Name;
	private String Contents;
	private String Sobject;
	private String Address;
	private String ContactMan;
	/**
	 * Tel and ComplaintsTel are two separate numbers kept as text, so any formatting from the JSON
	 * is preserved.
	 */
	private String Tel;
	private String ComplaintsTel;
	/**
	 * About and CardAbout are separate keys; filling one never fills the other.
	 */
	private String About;
	private String CardAbout;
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
	public String getContents() {
		return Contents;
	}
	@JsonProperty("Contents")
	public void setContents(String contents) {
		this.Contents = contents;
	}
	public String getSobject() {
		return Sobject;
	}
	/**
	 * Sobject binds from the key spelled exactly that way.
	 */
	@JsonProperty("Sobject")
	public void setSobject(String sobject) {
		this.Sobject = sobject;
	}
	public String getAddress() {
		return Address;
	}
	@JsonProperty("Address")
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getContactMan() {
		return ContactMan;
	}
	@JsonProperty("ContactMan")
	public void setContactMan(String contactMan) {
		this.ContactMan = contactMan;
	}
	public String getTel() {
		return Tel;
	}
	@JsonProperty("Tel")
	public void setTel(String tel) {
		this.Tel = tel;
	}
	public String getComplaintsTel() {
		return ComplaintsTel;
	}
	@JsonProperty("ComplaintsTel")
	public void setComplaintsTel(String complaintsTel) {
		this.ComplaintsTel = complaintsTel;
	}
	public String getAbout() {
		return About;
	}
	@JsonProperty("About")
	public void setAbout(String about) {
		this.About = about;
	}
	public String getCardAbout() {
		return CardAbout;
	}
	@JsonProperty("CardAbout")
	public void setCardAbout(String cardAbout) {
		this.CardAbout = cardAbout;
	}
}
