/*
 * Holds one image URL from the Imageurl key. The class is Serializable, so instances can be
 * written with Java object serialization.
 */
package cn.com.mirarex.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ActivityImage implements Serializable {
	private String Imageurl;
	public String getImageurl() {
		return Imageurl;
	}
	@JsonProperty("Imageurl")
	public void setImageurl(String imageurl) {
		this.Imageurl = imageurl;
	}
}
