/*
 * Holds one province record (its ID, ProvinceName and Pindex) as strings that Jackson fills
 * through setters annotated with the exact JSON keys.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class Province {
	private String ID;
	private String ProvinceName;
	private String Pindex;
	public String getID() {
		return ID;
	}
	@JsonProperty("ID")
	public void setID(String iD) {
		this.ID = iD;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	@JsonProperty("ProvinceName")
	public void setProvinceName(String provinceName) {
		this.ProvinceName = provinceName;
	}
	public String getPindex() {
		return Pindex;
	}
	/**
	 * Pindex is stored as text and stays null if the key is absent.
	 */
	@JsonProperty("Pindex")
	public void setPindex(String pindex) {
		this.Pindex = pindex;
	}
}
