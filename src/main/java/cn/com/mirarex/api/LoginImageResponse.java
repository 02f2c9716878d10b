/*
 * Binds the Images array to LoginImage items, each of which nests a coupon and two activity
 * objects, beside Code.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.LoginImage;

public class LoginImageResponse extends VipResponse {
	private List<LoginImage> Images;
	public List<LoginImage> getImages() {
		return Images;
	}
	@JsonProperty("Images")
	public void setImages(List<LoginImage> images) {
		this.Images = images;
	}
}
