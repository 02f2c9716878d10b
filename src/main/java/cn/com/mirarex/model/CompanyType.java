/*
 * One ID and Name pair. GetCompanyTpyeResponse reads a list of these from its CompanyType array.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class CompanyType {
	private String ID;
	private String Name;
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
}
