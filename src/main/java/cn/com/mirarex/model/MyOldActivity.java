/*
 * Extends MyActivity with a SumUp text and an ImageList of ActivityImage, both bound from their
 * keys. LoginGoneActivity inherits all of this.
 */
package cn.com.mirarex.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyOldActivity extends MyActivity {
	private String SumUp;
	private List<ActivityImage> ImageList;
	public String getSumUp() {
		return SumUp;
	}
	@JsonProperty("SumUp")
	public void setSumUp(String sumUp) {
		this.SumUp = sumUp;
	}
	public List<ActivityImage> getImageList() {
		return ImageList;
	}
	@JsonProperty("ImageList")
	public void setImageList(List<ActivityImage> imageList) {
		this.ImageList = imageList;
	}
}
