/*
 * Holds only an ID and an image URL, bound from the keys ID and ImageURL, for LoginImage's
 * recent-activity slot.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginRecentActivity {
	private String ID;
	private String ImageURL;
	public String getID() {
		return ID;
	}
	@JsonProperty("ID")
	public void setID(String iD) {
		this.ID = iD;
	}
	public String getImageURL() {
		return ImageURL;
	}
	@JsonProperty("ImageURL")
	public void setImageURL(String imageURL) {
		this.ImageURL = imageURL;
	}
}
